/*
 * Builds animators on a given view without starting them, so callers start, chain or repeat them.
 * Each changes the view's own scale, alpha or rotation properties.
 */
package com.syteno.stencil.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The scene button's animations: a short press-and-grow, a loading spin, and the tick that pops in
 * when the scene has run.
 */
public class AnimationUtil {

    public static AnimatorSet enlargeAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // Scale goes from 1 to 1.1 and back within the 300 ms, so the view ends at its normal
        // size.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f, 1f));
        set.setDuration(300);
        return set;
    }

    public static Animator rotateAnimation(View view, long duration) {
        // A linear interpolator keeps the speed constant, so a repeated spin joins without slowing
        // at each turn.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    public static Animator completeAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // Fades in from transparent while growing from half size, all over 300 ms.
        set.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0.5f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.5f, 1f));
        set.setDuration(300);
        return set;
    }
}
