/*
 * Placeholder drawable that writes in black a resource name split at underscores, one part per
 * line, followed by a line with its current bounds as "WxH".
 */
package com.welrelor.skins;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DebugDrawable extends Drawable {

	private String[] nameParts;
	private Paint paint;

	public DebugDrawable(@NonNull String name) {
		this.nameParts = name.split("_");

		paint = new Paint();
		paint.setColor(Color.BLACK);
	}

	@Override
	public void draw(@NonNull Canvas canvas) {

		final Rect bounds = getBounds();
		// The height is shared among the parts plus the size line; for example, "btn_ok_bg" in 200
		// px gets 50 px text with baselines at 50, 100, 150 and 200.
		final int textHeight = bounds.height() / (1 + nameParts.length);

		paint.setTextSize(textHeight);

		int lineNumber = 1;
		for (String line : nameParts) {
			// Text starts at x 0 and baselines count from the canvas origin, not from bounds.left
			// or bounds.top.
			canvas.drawText(line, 0, lineNumber * textHeight, paint);
			lineNumber++;
		}

		canvas.drawText(String.valueOf(bounds.width()) + "x" + bounds.height(), 0, lineNumber * textHeight, paint);
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter) {

	}

	@Override
	public int getOpacity() {
		// 0 is PixelFormat.UNKNOWN.
		return 0;
	}
}
