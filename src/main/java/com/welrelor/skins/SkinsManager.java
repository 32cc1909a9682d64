package com.welrelor.skins;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinResolver;
import com.welrelor.utils.Holder;

import java.io.IOException;
import java.io.InputStream;

/**
 * A manager of "skins".
 * Resolves different resources. First it tries to resolve a resource in the active skin,
 * if no such resource is found it falls back to the default skin.
 */
public class SkinsManager {

	private static final String LOG_TAG = "SkinsManager";

	/**
	 * Resolvers are read from the holders on every call, so a skin switch takes effect on the next
	 * lookup without rebuilding this manager.
	 */
	private final Holder<SkinResolver> activeResolverHolder;
	private final Holder<SkinResolver> defaultResolverHolder;

	public static SkinsManager getInstance() {
		return ContainerManager.getInstance().getSkinsManager();
	}

	public SkinsManager(Holder<SkinResolver> activeResolverHolder, Holder<SkinResolver> fallbackResolverHolder) {
		this.activeResolverHolder = activeResolverHolder;
		this.defaultResolverHolder = fallbackResolverHolder;
	}

	private SkinResolver getActiveResolver() {
		return activeResolverHolder.get();
	}

	private SkinResolver getDefaultResolver() {
		return defaultResolverHolder.get();
	}

	/**
	 * Checks only the active skin; the default skin is not consulted.
	 */
	public boolean hasOverriddenImage(@DrawableRes int resId) {
		return getActiveResolver().hasImage(resId);
	}

	public boolean hasOverriddenImage(String resName) {
		return getActiveResolver().hasImage(resName);
	}

	@Nullable
	public Bitmap getBitmap(@DrawableRes int resId) {
		Bitmap bmp = getActiveResolver().getBitmap(resId);
		if (bmp == null) {
			bmp = getDefaultResolver().getBitmap(resId);
		}
		return bmp;
	}

	/**
	 * <p>Finds a bitmap by resource name in the active skin, then in the default skin.</p>
	 */
	public Bitmap getBitmapByName(String resourceName) {
		Bitmap bmp = getActiveResolver().getBitmap(resourceName);
		if (bmp == null) {
			bmp = getDefaultResolver().getBitmap(resourceName);
		}
		return bmp;
	}

	@Nullable
	public Drawable getDrawable(@DrawableRes int resId) {
		Drawable dr = getActiveResolver().getDrawable(resId);
		if (dr == null) {
			dr = getDefaultResolver().getDrawable(resId);
		}
		return dr;
	}

	/**
	 * <p>Finds a drawable by resource name in the active skin, then in the default skin.</p>
	 */
	public Drawable getDrawableByName(String resourceName) {
		Drawable dr = getActiveResolver().getDrawable(resourceName);
		if (dr == null) {
			dr = getDefaultResolver().getDrawable(resourceName);
		}
		return dr;
	}

	/**
	 * <p>Finds overridden color in both active and default skins.</p>
	 *
	 * @return the color found or 0 if does not exist in either of the skins.
	 */
	@ColorInt
	public int getColor(@ColorRes int resId) {
		Integer color = getActiveResolver().getColor(resId);
		if (color == null) {
			color = getDefaultResolver().getColor(resId);
		}
		// A missing colour yields 0, which is also transparent black, so callers cannot tell it
		// apart from a real transparent colour.
		return color != null ? color : 0;
	}

	/**
	 * <p>Finds overridden color in both active and default skins.</p>
	 *
	 * @return the color found or 0 if does not exist in either of the skins.
	 */
	@ColorInt
	public int getColorByName(String resName) {
		Integer color = getActiveResolver().getColor(resName);
		if (color == null) {
			color = getDefaultResolver().getColor(resName);
		}
		return color != null ? color : 0;
	}

	public float getDimen(@DimenRes int resId) {
		Float val = getActiveResolver().getDimen(resId);
		if (val == null) {
			val = getDefaultResolver().getDimen((resId));
		}
		// A missing dimension yields 0.
		return val != null ? val : 0f;
	}

	@Nullable
	public InputStream openRawResource(@RawRes int resId) {
		// Only an IOException moves on to the default skin. A null from the active resolver is
		// returned as is.
		try {
			return getActiveResolver().openRawResource(resId);
		} catch (IOException e) {
		}
		try {
			return getDefaultResolver().openRawResource(resId);
		} catch (IOException e) {
		}
		return null;
	}

	@Nullable
	public InputStream openRawResource(String resName) {
		try {
			return getActiveResolver().openRawResource(resName);
		} catch (IOException e) {
		}
		try {
			return getDefaultResolver().openRawResource(resName);
		} catch (IOException e) {
		}
		return null;
	}

	public boolean rawResourceExists(String resName) {
		// The default skin is queried only when the active one reports no resource.
		return getActiveResolver().rawResourceExists(resName) || getDefaultResolver().rawResourceExists(resName);
	}

	public String getSkinId() {
		return "";
	}
}
