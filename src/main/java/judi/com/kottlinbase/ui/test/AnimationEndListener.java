/*
 * Animator listener that invalidates one view when an animation ends; the other callbacks keep the
 * adapter's empty bodies.
 */
package judi.com.kottlinbase.ui.test;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Redraws the overlay once its fade has ended, so the last frame shows the final alpha.
 */
public class AnimationEndListener extends AnimatorListenerAdapter {

    private final View view;

    public AnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.invalidate();
    }
}
