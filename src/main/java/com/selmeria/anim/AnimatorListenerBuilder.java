/*
 * Gathers callbacks for the start, end and repeat events of a property Animator and runs them when
 * that Animator notifies this listener; cancel events run nothing. Callbacks are added by chaining
 * start, end and repeat, or by first calling one of the one-letter static factories, and they run
 * in the order added. Each event list is created on its first add, so an event with no callbacks
 * allocates nothing.
 */
package com.selmeria.anim;

import android.animation.Animator;
import android.annotation.TargetApi;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * A utility for building a Android Animation callbacks
 */
@TargetApi(11)
public class AnimatorListenerBuilder implements Animator.AnimatorListener {

	public static interface AnimationCallable {
		public void call(Animator animation);
	}

	/**
	 * Each list stays null until its adder first runs, and a null list is read as having no
	 * callbacks.
	 */
	List<AnimationCallable> start;
	List<AnimationCallable> end;
	List<AnimationCallable> repeat;

	public AnimatorListenerBuilder() {

	}

	public static AnimatorListenerBuilder s(AnimationCallable callback) {
		return new AnimatorListenerBuilder().start(callback);
	}
	public static AnimatorListenerBuilder e(AnimationCallable callback) {
		return new AnimatorListenerBuilder().end(callback);
	}
	public static AnimatorListenerBuilder r(AnimationCallable callback) {
		return new AnimatorListenerBuilder().repeat(callback);
	}

	public AnimatorListenerBuilder start(AnimationCallable callback) {
		if (start == null) start = Lists.newArrayListWithCapacity(3);
		start.add(callback);
		return this;
	}
	public AnimatorListenerBuilder end(AnimationCallable callback) {
		if (end == null) end = Lists.newArrayListWithCapacity(3);
		end.add(callback);
		return this;
	}
	public AnimatorListenerBuilder repeat(AnimationCallable callback) {
		if (repeat == null) repeat = Lists.newArrayListWithCapacity(3);
		repeat.add(callback);
		return this;
	}

	/**
	 * Returns a separate builder with the same callback objects in the same order; later adds to
	 * one do not reach the other.
	 */
	public AnimatorListenerBuilder copy() {
		AnimatorListenerBuilder b = new AnimatorListenerBuilder();
		if (this.start != null) for (AnimationCallable ac : start) b.start(ac);
		if (this.end != null) for (AnimationCallable ac : end) b.end(ac);
		if (this.repeat != null) for (AnimationCallable ac : repeat) b.repeat(ac);
		return b;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		doCallbacks(start, animation);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		doCallbacks(end, animation);
	}

	/**
	 * No callback list exists for cancel events, so nothing added to this builder runs on a
	 * cancel.
	 */
	@Override
	public void onAnimationCancel(Animator animation) {
		// ignore
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		doCallbacks(repeat, animation);
	}

	/**
	 * Runs each callback synchronously in list order; if one throws, the remaining callbacks for
	 * that event are skipped.
	 */
	private static void doCallbacks(final Iterable<AnimationCallable> callbacks, Animator animation) {
		if (callbacks != null) {
			for (AnimationCallable ac : callbacks) ac.call(animation);
		}
	}

}
