/*
 * Adds no behaviour to AnimationEndListener; it only narrows the accepted view to a
 * DrawerRectView.
 */
package judi.com.kottlinbase.ui.normal;

import judi.com.kottlinbase.ui.test.AnimationEndListener;

/**
 * The end listener of the band overlay's fade: the same redraw as the earlier overlay's.
 */
public class FadeEndListener extends AnimationEndListener {

    public FadeEndListener(DrawerRectView view) {
        super(view);
    }
}
