/*
 * Contract for an object that supplies a Drawable and offers a recycle step.
 */
package com.melbenex.mobi.classes.magicwords;

import android.graphics.drawable.Drawable;

public interface IKeyboardCover {
	Drawable getDrawable();
	void recycle();
}
