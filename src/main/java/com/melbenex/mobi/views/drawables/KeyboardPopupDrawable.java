/*
 * Builds a key-popup shape as a bitmap drawable: a rounded head on top and a stem below it,
 * rounded only at its bottom corners. createPath adds both rounded rectangles to one path. create
 * paints that path in a single colour onto a transparent ARGB bitmap tall enough for head plus
 * stem, then wraps it with the app resources.
 */
package com.melbenex.mobi.views.drawables;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.melbenex.mobi.common.StaticContext;

/**
 * The pop up of the keys
 */
public class KeyboardPopupDrawable {

    public static Drawable create(int aWidth, int aHeight, int aStipeWidth, int aStipeHeight, int aStipeX, int aColor) {

        // Bitmap.createBitmap throws if the width or the total height is not positive.
        Bitmap bit = Bitmap.createBitmap(aWidth, aHeight + aStipeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bit);

        Paint paint = new Paint();
        paint.setColor(aColor);
        paint.setStyle(Paint.Style.FILL);

        Path path = createPath(aWidth, aHeight, aStipeWidth, aStipeHeight, aStipeX);

        canvas.drawPath(path, paint);
        Resources aResources = StaticContext.getContext().getResources();
        return new BitmapDrawable(aResources, bit);
    }

    public static Path createPath(float aWidth, float aHeight, float aStipeWidth, float aStipeHeight, float aStipeX) {
        Path tPath = new Path();

        // main circle
        RectF circleRect = new RectF(0, 0, aWidth, aHeight);
        // The corner radius is half the height, so an equal width and height give a circle and a
        // wider head gives a pill.
        tPath.addRoundRect(circleRect, aHeight / 2f, aHeight / 2f, Path.Direction.CW);

        // lower stipe, rounded only at the bottom corners
        RectF stipeRect = new RectF();
        // The stem starts at the head's vertical middle so the overlap hides the join. Height 80,
        // stem height 20 and stem width 20 give a stem from y 40 to 70, inside the 100 px bitmap.
        stipeRect.top = aHeight / 2f;
        stipeRect.left = aStipeX - aStipeWidth / 2f;
        stipeRect.bottom = stipeRect.top + aStipeHeight + aStipeWidth / 2f;
        stipeRect.right = aStipeX + aStipeWidth / 2f;
        float rX = aStipeWidth / 2f;
        float rY = aStipeWidth / 2f;

        // Pairs of x and y radii for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the bottom two are rounded.
        float[] radii = new float[]{
                0, 0,
                0, 0,
                rX, rY,
                rX, rY
        };

        tPath.addRoundRect(stipeRect, radii, Path.Direction.CW);
        return tPath;
    }
}
