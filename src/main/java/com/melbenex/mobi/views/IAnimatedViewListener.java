/*
 * Callbacks receiving the AnimatedView whose animation started or ended.
 */
package com.melbenex.mobi.views;

public interface IAnimatedViewListener {
	abstract public void onAnimationStart(AnimatedView aAnimatedView);

	abstract public void onAnimationEnd(AnimatedView aAnimatedView);
}
