package judi.com.kottlinbase.ui.normal;

import judi.com.kottlinbase.ui.test.AnimationEndListener;

/**
 * The end listener of the band overlay's fade: the same redraw as the earlier overlay's.
 */
public class FadeEndListener2 extends AnimationEndListener {

    public FadeEndListener2(DrawerRectView view) {
        super(view);
    }
}
