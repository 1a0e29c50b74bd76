/*
 * Supplies window transitions for entering and leaving an activity and builds a spinning animation
 * set, optionally combined with a fade-in.
 */
package com.selmeria.util;

import android.app.Activity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import com.selmeria.anim.AnimationListenerBuilder;

public class AnimationUtil {

    public static final long ANIMATION_DURATION = 300l;

    public static void applyEnterTransitionAnimation(Activity act) {
        // overridePendingTransition affects only the transition just requested, so call this right
        // after startActivity or finish.
        act.overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out_to_back);
    }

    public static void applyExitTransitionAnimation(Activity act) {
        act.overridePendingTransition(R.anim.fade_in_to_front, R.anim.slide_out_to_right);
    }

    public static AnimationSet getSpinnerAnimation(int spinTime) {
        return getSpinnerAnimation(spinTime, null);
    }

    public static AnimationSet getSpinnerAnimation(int spinTime,
            AnimationListenerBuilder.AnimationCallable startFadeInListener) {

        // true makes every child share the set's interpolator.
        AnimationSet set = new AnimationSet(true);

        // Pivots at half the view's width and height, so the view turns about its own centre, one
        // full turn per spinTime milliseconds.
        RotateAnimation ra = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // With this many repeats the spin effectively runs until cleared; e.g. a spinTime of 1000
        // gives over a day of rotation.
        ra.setRepeatCount(100000);
        ra.setDuration(spinTime);
        set.addAnimation(ra);

        // optionally, set an animation listener so that you can update views when
        // the fade in is complete
        if (startFadeInListener != null) {
            AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
            // The fade from transparent to opaque lasts as long as one rotation.
            a.setDuration(spinTime);

            a.setAnimationListener(AnimationListenerBuilder.s(startFadeInListener));
            set.addAnimation(a);
        }

        return set;

    }

}
