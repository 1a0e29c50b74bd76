/*
 * Collects callbacks for the start, end and repeat events of a view Animation and runs them when
 * the platform calls this listener. Callers chain start, end and repeat, or begin with one of the
 * one-letter static factories, to add callbacks, then set the builder as the Animation's listener.
 * Each event list stays null until its first callback is added, and callbacks for an event run in
 * the order they were added.
 */
package com.selmeria.anim;

import android.view.animation.Animation;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * A utility for building Animation API callbacks
 */
public class AnimationListenerBuilder implements Animation.AnimationListener {

	public static interface AnimationCallable {
		public void call(Animation animation);
	}

	/**
	 * Null until the matching adder first runs; doCallbacks reads a null list as no callbacks.
	 */
	List<AnimationCallable> start;
	List<AnimationCallable> end;
	List<AnimationCallable> repeat;

	public AnimationListenerBuilder() {

	}

	public static AnimationListenerBuilder s(AnimationCallable callback) {
		return new AnimationListenerBuilder().start(callback);
	}
	public static AnimationListenerBuilder e(AnimationCallable callback) {
		return new AnimationListenerBuilder().end(callback);
	}
	public static AnimationListenerBuilder r(AnimationCallable callback) {
		return new AnimationListenerBuilder().repeat(callback);
	}

	public AnimationListenerBuilder start(AnimationCallable callback) {
		if (start == null) start = Lists.newArrayListWithCapacity(3);
		start.add(callback);
		return this;
	}
	public AnimationListenerBuilder end(AnimationCallable callback) {
		if (end == null) end = Lists.newArrayListWithCapacity(3);
		end.add(callback);
		return this;
	}
	public AnimationListenerBuilder repeat(AnimationCallable callback) {
		if (repeat == null) repeat = Lists.newArrayListWithCapacity(3);
		repeat.add(callback);
		return this;
	}

	/**
	 * Builds a new listener holding the same callback objects in the same order, so later adds to
	 * either builder do not reach the other's lists.
	 */
	public AnimationListenerBuilder copy() {
		AnimationListenerBuilder b = new AnimationListenerBuilder();
		if (this.start != null) for (AnimationCallable ac : start) b.start(ac);
		if (this.end != null) for (AnimationCallable ac : end) b.end(ac);
		if (this.repeat != null) for (AnimationCallable ac : repeat) b.repeat(ac);
		return b;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		doCallbacks(start, animation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		doCallbacks(end, animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		doCallbacks(repeat, animation);
	}

	/**
	 * Runs every callback on the calling thread in list order; if one throws, the rest for that
	 * event do not run.
	 */
	private static void doCallbacks(final Iterable<AnimationCallable> callbacks, Animation animation) {
		if (callbacks != null) {
			for (AnimationCallable ac : callbacks) ac.call(animation);
		}
	}

}
