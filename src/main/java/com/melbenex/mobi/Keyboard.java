package com.melbenex.mobi;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.util.Xml;

import com.welrelor.core.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A keyboard loaded from a layout in res/xml: a Keyboard element with Row elements holding Key
 * elements (attributes in attrs.xml, styleables Keyboard, Keyboard_Row and Keyboard_Key). A row
 * with a keyboardMode is laid out only when the keyboard is built for that mode. Sizes given as
 * fractions (%p) are shares of the keyboard width. The keyboard also keeps the shift state, which
 * decides the case its keys show.
 */
public class Keyboard {

    private static final String TAG_KEYBOARD = "Keyboard";
    private static final String TAG_ROW = "Row";
    private static final String TAG_KEY = "Key";

    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_TOP = 4;
    public static final int EDGE_BOTTOM = 8;

    /** Drawn under a combining mark so the mark has a base to sit on. */
    public static final String DEAD_KEY_PLACEHOLDER_STRING = "\u25cc";

    /** Rows laid out for the keyboard mode. */
    public int mLayoutRows;
    /** Rows of keys, equal to mLayoutRows and at least 1, so callers may divide by it. */
    public int mRowCount = 1;
    /** The width most keys have, the yardstick of a swipe. */
    public int mMostCommonKeyWidth;

    private final int mKeyboardMode;
    private final List<Key> mKeys = new ArrayList<Key>();
    private ShiftState mShiftState = ShiftState.OFF;
    private boolean mCurrentMoveOnSpace;

    /** The width the keys are laid out for, and the keyboard's size. */
    private int mLayoutWidth;
    private int mTotalWidth;
    private int mTotalHeight;

    private int mDefaultWidth;
    private int mDefaultHeight;
    private int mDefaultHorizontalGap;
    private int mDefaultVerticalGap;

    /**
     * Loads the layout for the display width.
     *
     * @param context the context whose resources hold the layout
     * @param xmlLayoutResId the layout, an R.xml.kbd_* id
     * @param modeId the keyboard mode: rows with another keyboardMode are left out
     */
    public Keyboard(Context context, int xmlLayoutResId, int modeId) {
        mKeyboardMode = modeId;
        mLayoutWidth = context.getResources().getDisplayMetrics().widthPixels;
        loadKeyboard(context, context.getResources().getXml(xmlLayoutResId));
    }

    /**
     * A mini keyboard holding one key per character, each the size of the long-pressed key, in as
     * many rows as the display width needs.
     */
    private Keyboard(Context context, CharSequence characters, Key parentKey, int horizontalPadding) {
        mKeyboardMode = parentKey.mKeyboard.mKeyboardMode;
        mLayoutWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int count = characters.length();
        final int columns = Math.max(1, Math.min(count,
                (mLayoutWidth - horizontalPadding) / Math.max(1, parentKey.width)));
        final int rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            final Key key = new Key(this);
            final char c = characters.charAt(i);
            key.codes = new int[] {c};
            key.label = String.valueOf(c);
            key.width = parentKey.width;
            key.height = parentKey.height;
            key.x = (i % columns) * key.width;
            key.y = (i / columns) * key.height;
            key.edgeFlags = edgeFlags(i % columns, Math.min(columns, count - (i / columns) * columns),
                    i / columns, rows);
            mKeys.add(key);
        }
        mLayoutRows = rows;
        mRowCount = rows;
        mMostCommonKeyWidth = parentKey.width;
        mTotalWidth = columns * parentKey.width;
        mTotalHeight = rows * parentKey.height;
    }

    private void loadKeyboard(Context context, XmlResourceParser parser) {
        final Resources res = context.getResources();
        // Each row's keys are kept apart first, so the edge flags can be set once the row is read.
        final List<List<Key>> rows = new ArrayList<List<Key>>();
        List<Key> rowKeys = null;
        int rowHeight = 0;
        int rowVerticalGap = 0;
        int rowWidth = 0;
        int rowHorizontalGap = 0;
        int x = 0;
        int y = 0;
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    final String tag = parser.getName();
                    if (TAG_KEYBOARD.equals(tag)) {
                        final TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
                        mDefaultWidth = getDimensionOrFraction(a, R.styleable.Keyboard_keyWidth, mLayoutWidth, mLayoutWidth / 10);
                        mDefaultHeight = getDimensionOrFraction(a, R.styleable.Keyboard_keyHeight, mLayoutWidth, 50);
                        mDefaultHorizontalGap = getDimensionOrFraction(a, R.styleable.Keyboard_horizontalGap, mLayoutWidth, 0);
                        mDefaultVerticalGap = getDimensionOrFraction(a, R.styleable.Keyboard_verticalGap, mLayoutWidth, 0);
                        a.recycle();
                    } else if (TAG_ROW.equals(tag)) {
                        final TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Row);
                        final int mode = a.getResourceId(R.styleable.Keyboard_Row_keyboardMode,
                                a.getInt(R.styleable.Keyboard_Row_keyboardMode, 0));
                        rowWidth = getDimensionOrFraction(a, R.styleable.Keyboard_Row_keyWidth, mLayoutWidth, mDefaultWidth);
                        rowHeight = getDimensionOrFraction(a, R.styleable.Keyboard_Row_keyHeight, mLayoutWidth, mDefaultHeight);
                        rowHorizontalGap = getDimensionOrFraction(a, R.styleable.Keyboard_Row_horizontalGap, mLayoutWidth,
                                mDefaultHorizontalGap);
                        rowVerticalGap = getDimensionOrFraction(a, R.styleable.Keyboard_Row_verticalGap, mLayoutWidth,
                                mDefaultVerticalGap);
                        a.recycle();
                        if (mode != 0 && mode != mKeyboardMode) {
                            skipToEndOf(parser, TAG_ROW);
                            continue;
                        }
                        rowKeys = new ArrayList<Key>();
                        rows.add(rowKeys);
                        x = 0;
                    } else if (TAG_KEY.equals(tag) && rowKeys != null) {
                        final Key key = new Key(this, res, parser, rowWidth, rowHeight, rowHorizontalGap);
                        x += key.gap;
                        key.x = x;
                        key.y = y;
                        x += key.width;
                        rowKeys.add(key);
                        mKeys.add(key);
                        mTotalWidth = Math.max(mTotalWidth, x);
                    }
                } else if (event == XmlPullParser.END_TAG && TAG_ROW.equals(parser.getName()) && rowKeys != null) {
                    y += rowHeight + rowVerticalGap;
                    rowKeys = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad keyboard layout", e);
        } finally {
            parser.close();
        }
        // The last row's gap below it is not part of the keyboard.
        mTotalHeight = Math.max(0, y - rowVerticalGap);
        mLayoutRows = rows.size();
        mRowCount = Math.max(1, rows.size());
        for (int r = 0; r < rows.size(); r++) {
            final List<Key> row = rows.get(r);
            for (int i = 0; i < row.size(); i++) {
                row.get(i).edgeFlags = edgeFlags(i, row.size(), r, rows.size());
            }
        }
        mMostCommonKeyWidth = mostCommonWidth();
        updatePopupDirections();
    }

    private static void skipToEndOf(XmlResourceParser parser, String tag) throws XmlPullParserException, IOException {
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.END_TAG && tag.equals(parser.getName())) {
                return;
            }
        }
    }

    private static int edgeFlags(int column, int columns, int row, int rows) {
        int flags = 0;
        if (column == 0) flags |= EDGE_LEFT;
        if (column == columns - 1) flags |= EDGE_RIGHT;
        if (row == 0) flags |= EDGE_TOP;
        if (row == rows - 1) flags |= EDGE_BOTTOM;
        return flags;
    }

    static int getDimensionOrFraction(TypedArray a, int index, int base, int defValue) {
        final TypedValue value = a.peekValue(index);
        if (value == null) {
            return defValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return a.getDimensionPixelOffset(index, defValue);
        } else if (value.type == TypedValue.TYPE_FRACTION) {
            // Example: 10%p of a 1080 px wide keyboard is 108 px.
            return Math.round(a.getFraction(index, base, base, defValue));
        }
        return defValue;
    }

    private int mostCommonWidth() {
        final Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        int best = 0;
        int bestCount = 0;
        for (Key key : mKeys) {
            Integer count = counts.get(key.width);
            count = count == null ? 1 : count + 1;
            counts.put(key.width, count);
            if (count > bestCount) {
                bestCount = count;
                best = key.width;
            }
        }
        return best;
    }

    /** Keys on the right half open their mini keyboard leftwards, so it stays on the screen. */
    private void updatePopupDirections() {
        for (Key key : mKeys) {
            key.popupReversed = key.x + key.width / 2 > mTotalWidth / 2;
        }
    }

    public List<Key> getKeys() {
        return mKeys;
    }

    /** The width of the keys' area. */
    public int getMinWidth() {
        return mTotalWidth;
    }

    public int getHeight() {
        return mTotalHeight;
    }

    /** The mode the keyboard was built for: an R.id.mode_* or a KeyboardSwitcher MODE_* value. */
    public int getKeyboardMode() {
        return mKeyboardMode;
    }

    /**
     * Lays the keys out again, stretched from the width they were laid out for to the given one.
     * A width of 0 or less (a view not measured yet) changes nothing.
     */
    public void setKeyboardWidth(int newWidth) {
        if (newWidth <= 0 || newWidth == mLayoutWidth) {
            return;
        }
        final float scale = newWidth / (float) mLayoutWidth;
        for (Key key : mKeys) {
            final int right = Math.round((key.x + key.width) * scale);
            key.gap = Math.round(key.gap * scale);
            key.x = Math.round(key.x * scale);
            key.width = right - key.x;
        }
        mTotalWidth = Math.round(mTotalWidth * scale);
        mLayoutWidth = newWidth;
        mMostCommonKeyWidth = mostCommonWidth();
        updatePopupDirections();
    }

    /** Sets the width without moving the keys, for a mini keyboard whose keys were placed by hand. */
    public void setKeyboardWidth2(int width) {
        mTotalWidth = width;
    }

    public void setKeyboardHeight(int height) {
        mTotalHeight = height;
    }

    /**
     * @return true if the state changed
     */
    public boolean setShiftState(ShiftState shiftState) {
        if (mShiftState == shiftState) {
            return false;
        }
        mShiftState = shiftState;
        return true;
    }

    public ShiftState getShiftState() {
        return mShiftState;
    }

    /** Releases the keys still shown pressed. */
    public void keyReleased() {
        for (Key key : mKeys) {
            key.pressed = false;
        }
    }

    /** Whether the finger moved along the space key (a slide that switches the language). */
    public boolean getCurrentMoveOnSpace() {
        return mCurrentMoveOnSpace;
    }

    public void setCurrentMoveOnSpace(boolean moveOnSpace) {
        mCurrentMoveOnSpace = moveOnSpace;
    }

    /**
     * Whether the key's mini keyboard is a layout of its own (popupKeyboard) with drawn keys.
     */
    public static boolean hasDrawableMiniKeyboard(Key key, Context context) {
        if (key.mPopupResId == 0) {
            return false;
        }
        for (Key popupKey : new Keyboard(context, key.mPopupResId, key.mKeyboard.mKeyboardMode).getKeys()) {
            if (popupKey.icon != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A key of the keyboard, read from a Key element of the layout.
     */
    public static class Key {
        private static final int[] KEY_STATE_NORMAL_ON = {android.R.attr.state_checkable, android.R.attr.state_checked};
        private static final int[] KEY_STATE_PRESSED_ON = {android.R.attr.state_pressed,
                android.R.attr.state_checkable, android.R.attr.state_checked};
        private static final int[] KEY_STATE_NORMAL_LOCKED = {android.R.attr.state_checkable,
                android.R.attr.state_checked, android.R.attr.state_activated};
        private static final int[] KEY_STATE_PRESSED_LOCKED = {android.R.attr.state_pressed,
                android.R.attr.state_checkable, android.R.attr.state_checked, android.R.attr.state_activated};
        private static final int[] KEY_STATE_NORMAL_OFF = {android.R.attr.state_checkable};
        private static final int[] KEY_STATE_PRESSED_OFF = {android.R.attr.state_pressed, android.R.attr.state_checkable};
        private static final int[] KEY_STATE_NORMAL = {};
        private static final int[] KEY_STATE_PRESSED = {android.R.attr.state_pressed};

        /** The codes the key sends; codes[0] is its own. */
        public int[] codes;
        public CharSequence label;
        /** The label while shifted, when it is not the upper case of the label. */
        public CharSequence shiftLabel;
        /** The characters of the mini keyboard a long press opens. */
        public CharSequence popupCharacters;
        public Drawable icon;
        public Drawable iconPreview;
        /** Drawn small in the key's corner to show what a long press gives. */
        public Drawable popupIcon;
        public int x;
        public int y;
        public int width;
        public int height;
        /** The gap left of the key. */
        public int gap;
        /** EDGE_* flags of the sides on the keyboard's edges. */
        public int edgeFlags;
        /** The long-press time in ms, -1 for the user's preference. */
        public int longDuration = -1;
        public boolean modifier;
        public boolean pressed;
        public boolean isCursor;
        /** Whether hints (getHintLabel, getAltHintLabel) are drawn on the key. */
        public boolean isShownHint;
        /** A special-looking key whose mini keyboard holds letters: it is drawn like a letter key. */
        public boolean isSpecialKeyWithMultyLetterPopup;
        public boolean isVoiceButton;
        /** The mini keyboard opens leftwards from the key. */
        public boolean popupReversed;

        private final Keyboard mKeyboard;
        private boolean mSticky;
        private int mPopupResId;

        Key(Keyboard keyboard) {
            mKeyboard = keyboard;
        }

        Key(Keyboard keyboard, Resources res, XmlResourceParser parser, int defaultWidth, int defaultHeight,
                int defaultGap) {
            this(keyboard);
            final TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Key);
            final int base = keyboard.mLayoutWidth;
            width = getDimensionOrFraction(a, R.styleable.Keyboard_Key_keyWidth, base, defaultWidth);
            height = getDimensionOrFraction(a, R.styleable.Keyboard_Key_keyHeight, base, defaultHeight);
            gap = getDimensionOrFraction(a, R.styleable.Keyboard_Key_horizontalGap, base, defaultGap);
            label = a.getString(R.styleable.Keyboard_Key_keyLabel);
            shiftLabel = a.getString(R.styleable.Keyboard_Key_shiftLabel);
            popupCharacters = a.getString(R.styleable.Keyboard_Key_popupCharacters);
            mPopupResId = a.getResourceId(R.styleable.Keyboard_Key_popupKeyboard, 0);
            icon = a.getDrawable(R.styleable.Keyboard_Key_keyIcon);
            iconPreview = a.getDrawable(R.styleable.Keyboard_Key_iconPreview);
            popupIcon = a.getDrawable(R.styleable.Keyboard_Key_popupIcon);
            modifier = a.getBoolean(R.styleable.Keyboard_Key_isModifier, false);
            mSticky = a.getBoolean(R.styleable.Keyboard_Key_isSticky, false);
            isCursor = a.getBoolean(R.styleable.Keyboard_Key_isCursor, false);
            longDuration = a.getInt(R.styleable.Keyboard_Key_longDuration, -1);
            codes = parseCodes(a.peekValue(R.styleable.Keyboard_Key_codes), label);
            a.recycle();
            isShownHint = !modifier && popupCharacters != null && popupCharacters.length() > 0;
            isSpecialKeyWithMultyLetterPopup = label != null && label.length() == 1
                    && !Character.isLetterOrDigit(label.charAt(0)) && countLetters(popupCharacters) > 1;
        }

        /** Codes are an integer or a comma-separated list; without them the label's first character. */
        private static int[] parseCodes(TypedValue value, CharSequence label) {
            if (value != null && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
                return new int[] {value.data};
            }
            if (value != null && value.type == TypedValue.TYPE_STRING && value.string != null) {
                final String[] parts = value.string.toString().split(",");
                final int[] result = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    result[i] = Integer.parseInt(parts[i].trim());
                }
                return result;
            }
            if (label != null && label.length() > 0) {
                return new int[] {Character.codePointAt(label, 0)};
            }
            return new int[] {0};
        }

        private static int countLetters(CharSequence s) {
            int count = 0;
            for (int i = 0; s != null && i < s.length(); i++) {
                if (Character.isLetter(s.charAt(i))) {
                    count++;
                }
            }
            return count;
        }

        public int getPrimaryCode() {
            return codes[0];
        }

        /** Whether the key shows its shifted case: shift is on, or caps lock is on and this is not a
         * key whose caps lock look differs from its shifted one (isDistinctCaps). */
        public boolean isShifted() {
            final ShiftState state = mKeyboard.getShiftState();
            return !modifier && (state.isOn() || (state.isLocked() && !isDistinctCaps()));
        }

        /**
         * Whether caps lock shows the key otherwise than shift: caps lock upper-cases letters but
         * leaves keys whose shift label is another character (1 and !) unshifted.
         */
        public boolean isDistinctCaps() {
            return !modifier && mKeyboard.getShiftState().isLocked() && shiftLabel != null && label != null
                    && !shiftLabel.toString().equals(label.toString().toUpperCase(Locale.getDefault()));
        }

        /** Whether the key is a combining mark (a dead key) that is drawn over a placeholder. */
        public boolean isDeadKey() {
            return codes != null && codes.length > 0 && Character.getType(codes[0]) == Character.NON_SPACING_MARK;
        }

        /** The label in the case the shift state gives, or null for a key without a label. */
        public String getCaseLabel() {
            if (label == null) {
                return null;
            }
            if (isShifted()) {
                if (shiftLabel != null) {
                    return shiftLabel.toString();
                }
                if (label.length() == 1) {
                    return label.toString().toUpperCase(Locale.getDefault());
                }
            }
            return label.toString();
        }

        /**
         * The hint drawn in the key's corner: the first character of the mini keyboard, in the
         * key's case. Only ASCII characters are shown with wantAscii7 alone, all with wantAll.
         *
         * @return the hint, "" for none
         */
        public String getHintLabel(boolean wantAscii7, boolean wantAll) {
            if (!isShownHint || popupCharacters == null || popupCharacters.length() == 0) {
                return "";
            }
            return filterHint(String.valueOf(popupCharacters.charAt(0)), wantAscii7, wantAll);
        }

        /**
         * The second hint, under the first: the shift label when it is another character than the
         * upper-case label (the ! on 1), while the key is not shifted.
         *
         * @return the hint, "" for none
         */
        public String getAltHintLabel(boolean wantAscii7, boolean wantAll) {
            if (shiftLabel == null || shiftLabel.length() == 0 || label == null || isShifted()
                    || shiftLabel.toString().equals(label.toString().toUpperCase(Locale.getDefault()))) {
                return "";
            }
            return filterHint(shiftLabel.toString(), wantAscii7, wantAll);
        }

        private String filterHint(String hint, boolean wantAscii7, boolean wantAll) {
            if (wantAll || (wantAscii7 && hint.charAt(0) < 0x80)) {
                return isShifted() ? hint.toUpperCase(Locale.getDefault()) : hint;
            }
            return "";
        }

        /**
         * The drawable state of the key: pressed, and for a sticky key (shift) whether it is on
         * (checked) or locked (checked and activated).
         */
        public int[] getCurrentDrawableState() {
            if (mSticky) {
                final ShiftState state = mKeyboard.getShiftState();
                if (state.isLocked()) {
                    return pressed ? KEY_STATE_PRESSED_LOCKED : KEY_STATE_NORMAL_LOCKED;
                } else if (state.isOn()) {
                    return pressed ? KEY_STATE_PRESSED_ON : KEY_STATE_NORMAL_ON;
                }
                return pressed ? KEY_STATE_PRESSED_OFF : KEY_STATE_NORMAL_OFF;
            }
            return pressed ? KEY_STATE_PRESSED : KEY_STATE_NORMAL;
        }

        /**
         * The mini keyboard of a long press: the key's popupKeyboard layout, or one key per popup
         * character. horizontalPadding is the mini keyboard view's padding, taken from the room
         * its rows may fill.
         *
         * @return the keyboard, or null if the key has no popup
         */
        public Keyboard getPopupKeyboard(Context context, int horizontalPadding) {
            if (mPopupResId != 0) {
                return new Keyboard(context, mPopupResId, mKeyboard.mKeyboardMode);
            }
            if (popupCharacters == null || popupCharacters.length() == 0) {
                return null;
            }
            return new Keyboard(context, popupCharacters, this, horizontalPadding);
        }
    }
}
