/*
 * Re-encodes a Glide GifDrawable frame by frame into a GIF file, drawing a watermark in the
 * bottom-right corner of every frame. It returns false only if the file cannot be opened or
 * closed. Decoding stops early at the first frame that cannot be read, and the frames written up
 * to that point are kept.
 */
package com.melbenex.mobi.superbutton.panels.gifs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GifsHelper {
	public static boolean createWithText(Context context, GifDrawable gif, File dst, Drawable watermarkDrawable) {

		final GifDecoder decoder = gif.getDecoder();
		GifEncoder e = new GifEncoder();
		FileOutputStream os;
		try {
			os = new FileOutputStream(dst);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return false;
		}
		e.start(os);
		e.setSize(decoder.getWidth(), decoder.getHeight());
		e.setRepeat(0);
		e.setQuality(15);

		final int frameCount = gif.getFrameCount();
		// Moves the decoder onto the first frame so that each getNextFrame call reads the current
		// frame before the loop advances again.
		decoder.advance();
		for (int i = 0; i < frameCount; i++) {
			Bitmap bitmap = decoder.getNextFrame();
			if (bitmap == null) break;
			Bitmap bitmapWithWatermark = drawWatermark(context, bitmap,
					watermarkDrawable);
			e.addFrame(bitmapWithWatermark);
			e.setDelay(decoder.getNextDelay());
			decoder.advance();
		}

		e.finish();
		try {
			os.close();
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		return true;
	}

	private static Bitmap drawWatermark(Context context, Bitmap bitmap, Drawable watermarkDrawable) {
		Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
		// A mutable copy is needed because a Canvas can only draw onto a mutable bitmap.
		bitmap = bitmap.copy(config, true);
		Canvas canvas = new Canvas(bitmap);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		// E.g. a 480 px wide frame on a 1080 px screen gives a scale of about 0.444, so a 200 by
		// 60 watermark is drawn at about 89 by 27, starting at x ≈ 391.
		float scale = (float) bitmap.getWidth() / screenWidth;

		// place the watermark in the bottom-right corner, scaled relative to the screen width
		int watermarkW = watermarkDrawable.getIntrinsicWidth();
		int watermarkH = watermarkDrawable.getIntrinsicHeight();
		canvas.translate(bitmap.getWidth() - watermarkW * scale,
				bitmap.getHeight() - watermarkH * scale);
		canvas.scale(scale, scale);
		watermarkDrawable.setBounds(0, 0, watermarkW, watermarkH);

		watermarkDrawable.draw(canvas);
		return bitmap;
	}
}
