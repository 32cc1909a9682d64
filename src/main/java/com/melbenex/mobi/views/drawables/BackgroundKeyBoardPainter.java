/*
 * Paints the themed keyboard background onto a canvas in layers. The constructor reads a JSON
 * string resource of on/off flags and keeps one boolean per layer. When that resource is empty it
 * falls back to the built-in JSONtest string. draw then runs each enabled layer in a fixed order:
 * background shape, odd-row bands, even-row bands, alpha-stepped bands, cake layers, row lines and
 * the top separator, so later layers paint over earlier ones. Every row-based layer gets its
 * vertical positions from getKeyHeightByLocation. Colours come from the SkinsManager singleton and
 * sizes from the Resources passed to the constructor.
 */
package com.melbenex.mobi.views.drawables;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.melbenex.mobi.Keyboard;
import com.melbenex.mobi.proxies.ThemesProxy;
import com.melbenex.mobi.utils.DrawableUtils;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundKeyBoardPainter {

    /**
     * Used for every dimension lookup made while drawing, so it must stay valid for as long as
     * this painter draws.
     */
    private final Resources resources;

    /**
     * Fallback layer configuration, parsed when the theme string resource is empty; each key the
     * constructor reads must be present, or getBoolean throws.
     */
    public final static String JSONtest = "{\n" +
            "  \"get_background_drawable_from_png\": false,\n" +
            "  \"draw_background_drawable\": true,\n" +
            "  \"draw_lines\": true,\n" +
            "  \"draw_highlights_odd_rows\": false,\n" +
            "  \"draw_highlights_even_rows\": true,\n" +
            "  \"draw_alpha_change_rows\": false,\n" +
            "  \"draw_cake_layers\": false,\n" +
            "  \"draw_keyboard_separator\": true\n" +
            "}";

    private final static String LOG_TAG = BackgroundKeyBoardPainter.class.getSimpleName();
    private boolean mIsDrawBackgroundShape;
    private boolean mIsDrawLines;
    private boolean mIsHintLightsOddRows;
    private boolean mIsHintLightsEvenRows;
    private boolean mIsRowAlphaChange;
    private boolean mIsDrawCakeLayers;
    private boolean mIsDrawKeyboardSeparator;

    public BackgroundKeyBoardPainter(Resources aResources) {
        this.resources = aResources;
        // A malformed string or a missing key makes getBoolean throw JSONException. Flags read
        // before the failing key keep their parsed values, and the rest stay at their default of
        // false. The error is reported and not rethrown.
        try {
            String jsonTesting = aResources.getString(R.string.theme_json_draw_background_on_keyboard);
            // Covers both a null and an empty resource value.
            if (TextUtils.isEmpty(jsonTesting)) {
                jsonTesting = JSONtest;
            }
            JSONObject jsonObject = new JSONObject(jsonTesting);
            mIsDrawBackgroundShape = jsonObject.getBoolean("draw_background_drawable");
            mIsDrawLines = jsonObject.getBoolean("draw_lines");
            mIsHintLightsOddRows = jsonObject.getBoolean("draw_highlights_odd_rows");
            mIsHintLightsEvenRows = jsonObject.getBoolean("draw_highlights_even_rows");
            mIsRowAlphaChange = jsonObject.getBoolean("draw_alpha_change_rows");
            mIsDrawCakeLayers = jsonObject.getBoolean("draw_cake_layers");
            mIsDrawKeyboardSeparator = jsonObject.getBoolean("draw_keyboard_separator");
        } catch (JSONException e) {
            CrashReporter.report(e);
        } finally {
            // the background shape is always drawn, whatever the theme config says
        	mIsDrawBackgroundShape = true;
        }
    }

    /**
     * The order of these checks is the paint order. Every row layer reads aKeys[0], so the key
     * array must not be empty when any of those layers is enabled.
     */
    public void draw(Canvas aCanvas, Keyboard aKeyBoard, Keyboard.Key[] aKeys) {
        if (mIsDrawBackgroundShape) {
            drawBackgroundPicture(aCanvas);
        }
        if (mIsHintLightsOddRows) {
            drawHighlightsOddOnKeyboard(aCanvas, aKeyBoard, aKeys);
        }
        if (mIsHintLightsEvenRows) {
            drawHighlightsEvenOnKeyboard(aCanvas, aKeyBoard, aKeys);
        }
        if (mIsRowAlphaChange) {
            drawAlphaHighlightsOnKeyboard(aCanvas, aKeyBoard, aKeys);
        }
        if (mIsDrawCakeLayers) {
            drawCakeLayersOnKeyboard(aCanvas, aKeyBoard, aKeys);
        }
        if (mIsDrawLines) {
            drawLinesForKeyboardBackground(aCanvas, aKeyBoard, aKeys);
        }
        if (mIsDrawKeyboardSeparator) {
            drawKeyboardSeparator(aCanvas);
        }
    }

    /**
     * Draw background shape which located at theme skins
     */
    private void drawBackgroundPicture(Canvas aCanvas) {
        Drawable backgroundDrawable = SkinsManager.getInstance().getDrawable(R.drawable.keyboard_background_shape);
        // With no skin drawable, no background is painted and the other layers draw over whatever
        // the canvas already holds.
        if (backgroundDrawable == null)
            return;
        // The gradient colours are reapplied from the current skin on every draw, so a skin change
        // shows up on the next draw without rebuilding this painter.
        DrawableUtils.setGradientDrawableColors(backgroundDrawable,
                SkinsManager.getInstance().getColor(R.color.keyboard_background_gradient_start_color),
                SkinsManager.getInstance().getColor(R.color.keyboard_background_gradient_end_color));
        // Stretches the shape over the whole canvas, not just the keyboard's minimum width.
        backgroundDrawable.setBounds(0, 0, aCanvas.getWidth(), aCanvas.getHeight());
        backgroundDrawable.draw(aCanvas);
    }

    private void drawKeyboardSeparator(Canvas aCanvas) {
        Paint tPaint = new Paint();
        tPaint.setColor(SkinsManager.getInstance().getColor(R.color.keyboard_separator_color));
        float tStrokeWidth = resources.getDimension(R.dimen.keyboard_separator_stroke_width_dimen);
        tPaint.setStrokeWidth(tStrokeWidth);
        // The line is centred on y = stroke width. With a 2 px stroke it covers y 1 to 3, leaving
        // a gap the size of half the stroke above it.
        aCanvas.drawLine(0, tStrokeWidth, aCanvas.getWidth(), tStrokeWidth, tPaint);
    }

    /**
     * Draw lines on keyboard
     */
    private void drawLinesForKeyboardBackground(Canvas aCanvas, Keyboard aKeyboard, Keyboard.Key[] aKeys) {
        int tLineColorStart = SkinsManager.getInstance().getColor(R.color.theme_keyboard_line_color_start);
        int tLineColorEnd = SkinsManager.getInstance().getColor(R.color.theme_keyboard_line_color_end);
        float tStrokeWidth = resources.getDimension(R.dimen.theme_line_stroke_width);
        // Draws one line at the top edge of each row, for i from 0 to mRowCount - 1. No line is
        // drawn below the last row.
        for (int i = 0; i <= aKeyboard.mRowCount - 1; i++) {
            int tHeight = (int) getKeyHeightByLocation(aKeys[0], i);
            Paint tPaint = new Paint();
            // A gradient is used only when the two colours differ. It spans half the keyboard
            // width, and MIRROR reflects it back. For a width of 1080 the colour runs start at x
            // 0, end at 540, and start again at 1080.
            if (tLineColorStart != tLineColorEnd) {
                tPaint.setShader(new LinearGradient(
                        0,
                        tHeight,
                        aKeyboard.getMinWidth() / 2,
                        tHeight,
                        tLineColorStart,
                        tLineColorEnd,
                        Shader.TileMode.MIRROR
                ));
            } else {
                tPaint.setColor(tLineColorStart);
            }
            tPaint.setStrokeWidth(tStrokeWidth);
            // The line spans the keyboard's minimum width rather than the canvas width.
            aCanvas.drawLine(0, tHeight, aKeyboard.getMinWidth(), tHeight, tPaint);
        }
    }

    /**
     * Highlight odd rows on keyboard
     */
    private void drawHighlightsOddOnKeyboard(Canvas aCanvas, Keyboard aKeyboard, Keyboard.Key[] aKeys) {
        int tBackgroundColor = SkinsManager.getInstance().getColor(R.color.theme_keyboard_row_odd_color);
        // Covers row indices 0, 2, 4 and so on. Each band runs from the top of row i to the top of
        // row i + 1. With 4 rows, bands are drawn for rows 0 and 2.
        for (int i = 0; i <= aKeyboard.mRowCount - 1; i += 2) {
            int tHeightTop = (int) getKeyHeightByLocation(aKeys[0], i);
            int tHeightBottom = (int) getKeyHeightByLocation(aKeys[0], i + 1);
            Paint tPaint = new Paint();
            tPaint.setColor(tBackgroundColor);
            aCanvas.drawRect(0, tHeightTop, aKeyboard.getMinWidth(), tHeightBottom, tPaint);
        }
    }

    /**
     * Highlight even rows on keyboard
     */
    private void drawHighlightsEvenOnKeyboard(Canvas aCanvas, Keyboard aKeyboard, Keyboard.Key[] aKeys) {
        int tBackgroundColor = SkinsManager.getInstance().getColor(R.color.theme_keyboard_row_even_color);
        // Covers row indices 1, 3 and so on. With 4 rows, rows 1 and 3 are filled, and the last
        // band's bottom is computed from index 4, which is mRowCount.
        for (int i = 1; i <= aKeyboard.mRowCount - 1; i += 2) {
            int tHeightTop = (int) getKeyHeightByLocation(aKeys[0], i);
            int tHeightBottom = (int) getKeyHeightByLocation(aKeys[0], i + 1);
            Paint tPaint = new Paint();
            tPaint.setColor(tBackgroundColor);
            aCanvas.drawRect(0, tHeightTop, aKeyboard.getMinWidth(), tHeightBottom, tPaint);
        }
    }

    /**
     * Draw rows on keyboard. Every row has different alpha
     */
    private void drawAlphaHighlightsOnKeyboard(Canvas aCanvas, Keyboard aKeyboard, Keyboard.Key[] aKeys) {
        // The starting alpha and the per-row step come from theme integer settings, not from
        // resources.
        int tAlphaStart = ThemesProxy.getConfigByThemeInteger("theme_keyboard_alpha_start");
        int tAlphaChangeEachLine = ThemesProxy.getConfigByThemeInteger("theme_keyboard_background_alpha_change_each_line");
        int tBackgroundColor = SkinsManager.getInstance().getColor(R.color.theme_keyboard_row_highlight_alpha_change_color);
        // A single Paint is shared by all rows; only its alpha changes between rows.
        Paint tPaint = new Paint();
        tPaint.setColor(tBackgroundColor);
        for (int i = 0; i <= aKeyboard.mRowCount - 1; i++) {
            int tHeightTop = (int) getKeyHeightByLocation(aKeys[0], i);
            int tHeightBottom = (int) getKeyHeightByLocation(aKeys[0], i + 1);
            // The alpha falls by a fixed step per row. A start of 200 and a step of 40 give rows 0
            // to 3 the alphas 200, 160, 120 and 80.
            tPaint.setAlpha(tAlphaStart);
            aCanvas.drawRect(0, tHeightTop, aKeyboard.getMinWidth(), tHeightBottom, tPaint);
            tAlphaStart = tAlphaStart - tAlphaChangeEachLine;
        }
    }

    /**
     * Return keyboard row height
     *
     * @param aKey        Key from keyboard
     * @param aIIndexRows row number
     * @return keyboard row height
     */
    private double getKeyHeightByLocation(Keyboard.Key aKey, int aIIndexRows) {
        // Returns the y of row aIIndexRows as index × (key height + key_vertical_pad + (int)
        // key_bottom_gap) − tAlignPixel. The first key's height stands in for every row. Row 0 is
        // pushed down by half the line stroke. Later rows are shifted by padding_top − (int)(gap /
        // 2) − 1. Example: height 100, pad 0, gap 10, padding top 4, stroke 2. Row 0 gives 0 + 1 =
        // 1, row 1 gives 110 − 2 = 108, and row 2 gives 220 − 2 = 218.
        int tKeyboardPadding = (int) resources.getDimension(R.dimen.keyboard_padding_top);
        double tAlignPixel;
        if (aIIndexRows == 0) {
            tAlignPixel = -((resources.getDimension(R.dimen.theme_line_stroke_width)) / 2);
        } else {
            tAlignPixel = ((int) (resources.getDimension(R.dimen.key_bottom_gap) / 2)) + 1 - tKeyboardPadding;
        }
        return aKey.height * aIIndexRows + resources.getDimension(R.dimen.key_vertical_pad) * aIIndexRows
                + ((int) resources.getDimension(R.dimen.key_bottom_gap)) * aIIndexRows - tAlignPixel;
    }

    /**
     * Draw rows on keyboard. Every row different color
     */
    private void drawCakeLayersOnKeyboard(Canvas aCanvas, Keyboard aKeyBoard, Keyboard.Key[] aKeys) {
        // Six theme colours, picked by how far a row is from the bottom.
        int totalColors = 6;
        int[] tColors = new int[totalColors];
        tColors[0] = SkinsManager.getInstance().getColor(R.color.theme_keyboard_row_cake_color_one);
        tColors[1] = SkinsManager.getInstance().getColor(R.color.theme_keyboard_row_cake_color_two);
        tColors[2] = SkinsManager.getInstance().getColor(R.color.theme_keyboard_row_cake_color_three);
        tColors[3] = SkinsManager.getInstance().getColor(R.color.theme_keyboard_row_cake_color_four);
        tColors[4] = SkinsManager.getInstance().getColor(R.color.theme_keyboard_row_cake_color_five);
        tColors[5] = SkinsManager.getInstance().getColor(R.color.theme_keyboard_row_cake_color_six);
        // Walks the rows from the bottom up, so the bottom row always takes colour one. With 4
        // rows, row 3 takes colour one, row 2 colour two, row 1 colour three and row 0 colour
        // four.
        for (int indexRows = aKeyBoard.mRowCount - 1, index = 0; indexRows >= 0; indexRows--, index++) {
            int tHeightTop = (int) getKeyHeightByLocation(aKeys[0], indexRows);
            int tHeightBottom = (int) getKeyHeightByLocation(aKeys[0], indexRows + 1);
            Paint tPaint = new Paint();
            tPaint.setColor(tColors[index]);
            aCanvas.drawRect(0, tHeightTop, aKeyBoard.getMinWidth(), tHeightBottom, tPaint);
        }
    }
}
