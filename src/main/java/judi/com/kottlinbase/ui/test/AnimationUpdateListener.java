/*
 * Per-frame listener for an alpha animation on DrawerRectView, writing straight into its three
 * paints.
 */
package judi.com.kottlinbase.ui.test;

import android.animation.ValueAnimator;

/**
 * Applies the fade's animated alpha to the band's three paints and redraws it.
 */
public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final DrawerRectView view;

    public AnimationUpdateListener(DrawerRectView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // makes this cast throw.
        int alpha = (int) animation.getAnimatedValue();
        view.strokePaint.setAlpha(alpha);
        view.fillPaint.setAlpha(alpha);
        view.dashPaint.setAlpha(alpha);
        view.invalidate();
    }
}
