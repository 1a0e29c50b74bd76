/*
 * Animation listener that collects callbacks for start, end and repeat and runs them in the order
 * added when the animator reports each event; cancel runs nothing. The static factories start a
 * new builder with one callback. The adders create each list on first use and return this for
 * chaining. copy builds a new builder with the same callbacks in new lists.
 */
package com.selmeria.leasingpro.anim;

import com.google.common.collect.Lists;
import com.nineoldandroids.animation.Animator;

import java.util.List;

public class NOAAnimatorListenerBuilder implements Animator.AnimatorListener {

    /**
     * Each list stays null until its first callback is added, and doCallbacks treats null as no
     * callbacks.
     */
    List<AnimationCallable> start, end, repeat;

    // factories for chaining

    public static NOAAnimatorListenerBuilder s(AnimationCallable callback) {
        return new NOAAnimatorListenerBuilder().start(callback);
    }

    public static NOAAnimatorListenerBuilder e(AnimationCallable callback) {
        return new NOAAnimatorListenerBuilder().end(callback);
    }

    public static NOAAnimatorListenerBuilder r(AnimationCallable callback) {
        return new NOAAnimatorListenerBuilder().repeat(callback);
    }

    // adders

    public NOAAnimatorListenerBuilder start(AnimationCallable callback) {
        if (start == null) {
            // Adding the same callback twice keeps both entries, so it runs twice per event.
            start = Lists.newArrayListWithCapacity(3);
        }
        start.add(callback);
        return this;
    }

    public NOAAnimatorListenerBuilder end(AnimationCallable callback) {
        if (end == null) {
            end = Lists.newArrayListWithCapacity(3);
        }
        end.add(callback);
        return this;
    }

    public NOAAnimatorListenerBuilder repeat(AnimationCallable callback) {
        if (repeat == null) {
            repeat = Lists.newArrayListWithCapacity(3);
        }
        repeat.add(callback);
        return this;
    }

    public NOAAnimatorListenerBuilder copy() {
        // Callbacks are shared, not cloned: the copy gets new lists holding the same objects, so
        // later adds to either builder leave the other unchanged.
        NOAAnimatorListenerBuilder animationListenerBuilder = new NOAAnimatorListenerBuilder();
        if (start != null) {
            for (AnimationCallable ac : start) {
                animationListenerBuilder.start(ac);
            }
        }
        if (end != null) {
            for (AnimationCallable ac : end) {
                animationListenerBuilder.end(ac);
            }
        }
        if (repeat != null) {
            for (AnimationCallable ac : repeat) {
                animationListenerBuilder.repeat(ac);
            }
        }
        return animationListenerBuilder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        doCallbacks(start, animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        doCallbacks(end, animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        doCallbacks(repeat, animation);
    }

    // statics

    private static void doCallbacks(Iterable<AnimationCallable> callbacks, Animator animation) {
        if (callbacks == null) {
            return;
        }
        else {
            for (AnimationCallable ac : callbacks) {
                ac.call(animation);
            }
        }
    }

    public interface AnimationCallable {
        void call(Animator animation);
    }

}
