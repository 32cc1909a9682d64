/*
 * Renders a view into a bitmap, optionally cropped to a horizontal band and stamped with a
 * drawable, and shares such a bitmap as a PNG through ACTION_SEND. Sharing writes temp.png to the
 * external cache and exposes it through a FileProvider URI. It targets the app
 * SystemUtils.canShare returns for the current editor's package, else it shows a chooser. Also
 * builds skin-coloured drawables, styles loading indicators and converts dp to px.
 */
package com.melbenex.mobi.classes.magicwords;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.FileProvider;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.utils.DrawableUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.views.LoadingIndicator;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MagicViewHelper {
	private static final String MIME_TYPE = "image/png";
	private static final String LOG_TAG = MagicViewHelper.class.getSimpleName();

	/**
	 * Plain capture with no overlay; the drawable arguments are passed as null and zeros.
	 */
	public static Bitmap takeViewshot(View aView, int yoffset, int height) {
		return takeViewshot(aView,yoffset,height,null,0,0,0,0);
	}

	/**
	 * The first bitmap is the view's width and yoffset + height tall, so the view is drawn from
	 * its top. When yoffset is positive, rows yoffset to yoffset + height are copied into a new
	 * bitmap that is height tall. For example, yoffset 100 and height 300 draw 400 rows and keep
	 * rows 100 to 400. With yoffset 0 no copy is made.
	 */
	public static Bitmap takeViewshot(View aView, int yoffset , int height, Drawable drawable, int dleft, int dtop, int dwidth, int dheight) {
		Bitmap bitmap = Bitmap.createBitmap(aView.getWidth(), yoffset + height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Drawable bgDrawable = aView.getBackground();
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			canvas.drawColor(Color.TRANSPARENT);
		}
		aView.draw(canvas);
		if (yoffset>0) {
			Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), height, Bitmap.Config.ARGB_8888);
			Rect srcRect = new Rect(0, yoffset, bitmap.getWidth(), yoffset + height);
			Rect dstRect = new Rect(0, 0, bm.getWidth(), height);
			canvas = new Canvas(bm);
			canvas.drawBitmap(bitmap, srcRect, dstRect, null);
			bitmap = bm;
		}

		// The overlay is drawn after cropping, onto the canvas of the returned bitmap, so dleft
		// and dtop are measured from its top-left corner.
		if (drawable != null) {
			drawable.setBounds(0, 0, dwidth, dheight);
			canvas.translate(dleft, dtop);
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Overwrites the same temp.png on every call and returns null when writing fails.
	 */
	private static File createFile(Context aContext, Bitmap aBitmap) {
		File file = null;
		File folder = aContext.getExternalCacheDir();
		try {
			file = new File(folder, "temp.png");
			FileOutputStream outputStream = new FileOutputStream(file);
			aBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is set on both intents so they can be started from a context that is
	 * not an Activity.
	 */
	private static void shareBitmap(final Context aContext, final String aMagicWord, Uri aBitmapUri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_STREAM, aBitmapUri);
		intent.putExtra(Intent.EXTRA_TEXT, aMagicWord);
		intent.setType(MIME_TYPE);
		Intent shareIntent = Intent.createChooser(intent, "Share");
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		aContext.startActivity(shareIntent);
	}

	/**
	 * Any exception, from writing the file to starting the activity, is reported to CrashReporter
	 * and nothing further happens.
	 */
	public static void shareBitmap(final Context context, final Bitmap aBitmap, final String aMagicWord) {
		try {
			File uploadFile;
			final File folder = context.getExternalCacheDir();
			uploadFile = new File(folder, "temp.png");
			FileOutputStream outputStream = new FileOutputStream(uploadFile);
			aBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
			// Makes the file readable by everyone, not only the owner.
			uploadFile.setReadable(true, false);
			// The authority must match a FileProvider declared for this package, or getUriForFile
			// throws and the share is abandoned.
			final Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".sharing_provider", uploadFile);
			ResolveInfo suggestedApp = null;
			LatinIME latinIME = LatinIME.getInstance();
			// Without a running input method instance, no direct target is looked up and the
			// chooser is shown.
			if (latinIME != null)
				suggestedApp = SystemUtils.canShare(StaticContext.getContext(), MIME_TYPE, latinIME.getCurrentInputEditorInfo().packageName);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			// The share text is the magic_word_share_text resource with the magic word filled in
			// by String.format.
			shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.magic_word_share_text), aMagicWord));
			shareIntent.setType(MIME_TYPE);
			if (null != suggestedApp) {
				shareIntent.setComponent(new ComponentName(suggestedApp.activityInfo.packageName, suggestedApp.activityInfo.name));
				context.startActivity(shareIntent);
			} else {
				Intent shareIntent1 = Intent.createChooser(shareIntent, "Share");
				shareIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(shareIntent1);
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		}
	}

	/**
	 * Converts density-independent pixels to pixels and truncates; for example, 10 dp at density
	 * 2.625 gives 26.25, returned as 26.
	 */
	public static int px(Context aContext, int aDP) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, aDP, aContext.getResources().getDisplayMetrics());
	}

	public static Drawable getCreatedBy()
	{
		return DrawableUtils.createLayerDrawableIfPossible(R.drawable.created_by,
				new int[]	{R.drawable.created_by_back,R.drawable.created_by_top},
				new int[]	{R.color.created_by_back_color,R.color.created_by_top_color});
	}


	public static Drawable getShareButton()
	{
		return DrawableUtils.createLayerDrawableIfPossible(R.drawable.share_button,
				new int[]	{R.drawable.share_back,R.drawable.share_button_top},
				new int[]	{R.color.share_back_color,R.color.share_top_color});
	}

	/**
	 * Colours come from the current skin; the text is fixed at 16 sp and the progress duration at
	 * 1500.
	 */
	public static void prepareLoadingIndicator(LoadingIndicator loadingIndicator){
		SkinsManager skinsManager = SkinsManager.getInstance();
		loadingIndicator.setBackgroundColor(skinsManager.getColor(R.color.magic_word_loading_background_color));
		loadingIndicator.setTextColor(skinsManager.getColor(R.color.magic_word_loading_text_color));
		loadingIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		loadingIndicator.setText(StaticContext.getContext().getString(R.string.loading));

		loadingIndicator.setProgressColors(
				skinsManager.getColor(R.color.magic_word_progress_first_color),
				skinsManager.getColor(R.color.magic_word_progress_second_color));
		loadingIndicator.setProgressDuration(1500);
	}

}
