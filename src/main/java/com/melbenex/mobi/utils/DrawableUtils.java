/*
 * Static helpers that recolor, compose and rasterize drawables, preferring images the SkinsManager
 * overrides. The IfPossible and setImageOrGradient methods first ask
 * SkinsManager.hasOverriddenImage for the old resource id and use that image when it exists.
 * Otherwise they build a fallback: tinted layers or a top-to-bottom two-color linear gradient.
 * Colors given as resource ids pass through SkinsManager.getColor; px converts dp to pixels with
 * the display metrics from StaticContext.
 */
package com.melbenex.mobi.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.melbenex.mobi.common.StaticContext;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class DrawableUtils
{
    public static Drawable setShapeColor(Drawable d, int color)
    {
        // mutate() gives this drawable its own state, so the new color does not spread to other
        // drawables loaded from the same resource. A drawable of any other type comes back mutated
        // but with its colors unchanged.
        d = d.mutate();
        if (d instanceof ShapeDrawable)
        {
            ((ShapeDrawable) d).getPaint().setColor(color);
        } else if (d instanceof GradientDrawable)
        {
            ((GradientDrawable) d).setColor(color);
        } else if (d instanceof ColorDrawable)
        {
            ((ColorDrawable) d).setColor(color);
        }

        return d;
    }

    // only for gradient
    public static Drawable setGradientDrawableColors(Drawable d, int... colors)
    {
        // A drawable that is not a GradientDrawable is returned as is, without being mutated.
        if (d instanceof GradientDrawable)
        {
            d = d.mutate();
            ((GradientDrawable) d).setColors(colors);
        }

        return d;
    }

    // only for gradient
    public static Drawable setGradientDrawableStroke(Drawable d,
                                                     int width, int color)
    {
        if (d instanceof GradientDrawable)
        {
            d = d.mutate();
            ((GradientDrawable) d).setStroke(width, color);
        }

        return d;
    }

    public static Drawable createGradient(int aColor1, int aColor2)
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // Unlike the public createLayerDrawable, both colors here go through SkinsManager.getColor
        // rather than being used as given.
        drawable.setColors(new int[]{SkinsManager.getInstance().getColor(aColor1), SkinsManager.getInstance().getColor(aColor2)});
        return drawable;
    }

    public static Drawable createLayerDrawable(Drawable[] aDrawables, int[] aTintColors)
    {
        // Each drawable needs exactly one tint color: two drawables with three colors throw
        // IllegalArgumentException before any drawable is touched.
        if (aDrawables.length != aTintColors.length)
        {
            throw new IllegalArgumentException();
        }

        for (int i = 0; i < aDrawables.length; i++)
        {
            // The color filter is set on the caller's own drawable objects, so the array passed in
            // is changed as well as wrapped.
            aDrawables[i].setColorFilter(aTintColors[i], PorterDuff.Mode.SRC_ATOP);
        }

        return new LayerDrawable(aDrawables);
    }

    private static Drawable createLayerDrawable(int[] aResourceIDs, int[] aTintColors, PorterDuff.Mode[] aTintModes)
    {
        if (aResourceIDs.length != aTintColors.length)
        {
            throw new IllegalArgumentException();
        }

        Drawable[] layers = new Drawable[aResourceIDs.length];

        for (int i = 0; i < aResourceIDs.length; i++)
        {
            layers[i] = SkinsManager.getInstance().getDrawable(aResourceIDs[i]);
            // A null mode array means SRC_ATOP for every layer. The length check covers only the
            // colors, so a non-null mode array shorter than the id array throws
            // ArrayIndexOutOfBoundsException.
            PorterDuff.Mode mode = aTintModes  == null ? PorterDuff.Mode.SRC_ATOP : aTintModes[i];
            layers[i].setColorFilter(SkinsManager.getInstance().getColor(aTintColors[i]), mode);
        }

        return new LayerDrawable(layers);
    }

    public static Drawable createLayerDrawableIfPossible(int aOldResourceID,
                                                         int[] aResourceIDs, int[] aTintColors)
    {
        SkinsManager skinsManager = SkinsManager.getInstance();
        // A skin override of the old image takes priority over building the tinted composition.
        if (skinsManager.hasOverriddenImage(aOldResourceID))
        {
            return skinsManager.getDrawable(aOldResourceID);
        }
        else
        {
            return createLayerDrawable(aResourceIDs, aTintColors, null);
        }
    }

    public static Drawable createLayerDrawableIfPossible(int aOldResourceID,
                                                         int[] aResourceIDs, int[] aTintColors, PorterDuff.Mode[] aTintModes)
    {
        SkinsManager skinsManager = SkinsManager.getInstance();
        if (skinsManager.hasOverriddenImage(aOldResourceID))
        {
            return skinsManager.getDrawable(aOldResourceID);
        }
        else
        {
            return createLayerDrawable(aResourceIDs, aTintColors, aTintModes);
        }
    }

    /**
     * Ids are tried in argument order and the first one with an override wins. Null comes back
     * when none has one, or when no ids are given.
     */
    public static Drawable firstAvailable(int ... aResourceIDs)
    {
        SkinsManager skinsManager = SkinsManager.getInstance();
        for (int resourceID : aResourceIDs)
        {
            if (skinsManager.hasOverriddenImage(resourceID))
            {
                return skinsManager.getDrawable(resourceID);
            }
        }
        return null;
    }

    public static Bitmap drawableToBitmap(Drawable aDrawable)
    {
        if (aDrawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) aDrawable;
            // The drawable's own Bitmap object is returned, not a copy. A BitmapDrawable with no
            // bitmap falls through and is drawn like any other drawable.
            if (bitmapDrawable.getBitmap() != null)
            {
                return ((BitmapDrawable) aDrawable).getBitmap();
            }
        }

        Bitmap bitmap;

        // A ColorDrawable reports -1 for its intrinsic width and height, so it is drawn into a 1x1
        // bitmap instead of failing on a nonpositive size.
        if (aDrawable.getIntrinsicWidth() <= 0 || aDrawable.getIntrinsicHeight() <= 0)
        {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        }
        else
        {
            bitmap = Bitmap.createBitmap(aDrawable.getIntrinsicWidth(), aDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // This overwrites the drawable's bounds with the bitmap's size, and the drawable keeps
        // them after the call.
        aDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        aDrawable.draw(canvas);
        return bitmap;
    }

    public static void setImageOrGradient(ImageView aView, int aOldResourceID, int aColor1, int aColor2)
    {
        final SkinsManager skinsManager = SkinsManager.getInstance();
        if (skinsManager.hasOverriddenImage(aOldResourceID))
        {
            aView.setImageDrawable(skinsManager.getDrawable(aOldResourceID));
        }
        else
        {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            drawable.setColors(new int[]{skinsManager.getColor(aColor1), skinsManager.getColor(aColor2)});
            aView.setBackground(drawable);
            // Clearing the image keeps an old picture from covering the gradient now set as the
            // background.
            aView.setImageDrawable(null);
        }
    }

    /**
     * On a plain View both branches write the background, since a View has no separate image
     * content.
     */
    public static void setImageOrGradient(View aView, int aOldResourceID, int aColor1, int aColor2)
    {
        final SkinsManager skinsManager = SkinsManager.getInstance();
        if (skinsManager.hasOverriddenImage(aOldResourceID))
        {
            aView.setBackground(skinsManager.getDrawable(aOldResourceID));
        }
        else
        {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            drawable.setColors(new int[]{skinsManager.getColor(aColor1), skinsManager.getColor(aColor2)});
            aView.setBackground(drawable);
        }
    }

    /**
     * Same top-to-bottom gradient as createGradient, with fixed error start and end colors from
     * resources.
     */
    public static Drawable createErrorGradientBackground()
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(new int[]{SkinsManager.getInstance().getColor(R.color.error_background_start_color), SkinsManager.getInstance().getColor(R.color.error_background_end_color)});

        return drawable;
    }

    public static int px(int aDpValue)
    {
        // dp times the display density, truncated toward zero by the cast: 10 dp at density 2.75
        // is 27.5 and becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                aDpValue,
                StaticContext.getContext().getResources().getDisplayMetrics());
    }

}
