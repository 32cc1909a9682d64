/*
 * Contract for a view that runs open and close animations and reports their start and end to
 * registered global listeners.
 */
package com.melbenex.mobi.views;

public interface IAnimatedView {

	public void addGlobalCloseAnimationListener(
			IAnimatedViewListener aGlobalCloseAnimationListener);

	public void addGlobalOpenAnimationListener(
			IAnimatedViewListener aGlobalOpenAnimationListener);

	public void startCloseAnimation();

	public void finishCloseAnimation();

	public void startOpenAnimation();

    public void finishOpenAnimation();
}
