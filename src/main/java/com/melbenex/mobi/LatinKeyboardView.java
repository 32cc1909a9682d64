/*
 * Draws an on-screen soft keyboard into an off-screen bitmap and turns touches into key actions
 * through one tracker per pointer. The constructor loads colors, drawables, sizes and delays from
 * the skin manager and theme config. setKeyboard installs a layout, resets the trackers and marks
 * the whole bitmap dirty; onDraw then repaints keys through drawKey and blits the bitmap.
 * onTouchEvent sends each event to this view's trackers or, while a long-press mini keyboard is
 * showing, rewrites the opening pointer's coordinates and sends it to that child view. A message
 * handler orders delayed previews, preview dismissal, key repeat and long press, and an inner
 * helper chosen from the view id supplies key backgrounds, text size, hysteresis and the whole
 * background.
 */
package com.melbenex.mobi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.preferences.KiboTrayConstants;
import com.melbenex.mobi.proxies.ThemesProxy;
import com.melbenex.mobi.swipe.GestureTrailsPreview;
import com.melbenex.mobi.swipe.SwipeExperimentalView;
import com.melbenex.mobi.swipe.SwipeHandler;
import com.melbenex.mobi.utils.CoordinateUtils;
import com.melbenex.mobi.utils.DrawableUtils;
import com.melbenex.mobi.views.IceCreamParameters;
import com.melbenex.mobi.views.InfoPlacerView;
import com.melbenex.mobi.views.drawables.BackgroundKeyBoardPainter;
import com.melbenex.mobi.views.drawables.IceCreamPreviewView;
import com.melbenex.mobi.views.drawables.KeyboardPopupDrawable;
import com.welrelor.analytics.Analytics;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.fonts.FontTarget;
import com.welrelor.fonts.FontsManager;
import com.welrelor.skins.SkinsManager;
import com.melrizo.textinput.CoordPair;
import com.melrizo.textinput.Language;
import com.melrizo.textinput.TextInputAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Acts as the trackers' UI proxy and drawer (previews, key invalidation, gesture trails, space-key
 * moves) and as a font listener that re-themes the view when keyboard fonts change.
 */
public class LatinKeyboardView extends View implements BasePointerTracker.UIProxy, BasePointerTracker.UIDraw, FontsManager.Listener {
    /**
     * Scale applied to a popup icon's intrinsic size in drawKey; a 48-pixel icon is drawn at
     * round(48 * 0.58) = 28 pixels in the key's upper right corner.
     */
    static final double ICON_TO_VIEW_RATIO = 0.58;

    /**
     * Negative codes mark function keys that produce no character; onLongPress compares a key's
     * first code with several of these to decide which action code to send instead of opening a
     * popup.
     */
    static final int KEYCODE_ALT_LEFT = -57;
    static final int KEYCODE_COMPOSE = -10024;
    static final int KEYCODE_SPACE = 32;
    static final int KEYCODE_DPAD_CENTER = -23;
    static final int KEYCODE_THEME_STORE = -500;
    static final int KEYCODE_META_LEFT = -117;
    static final int KEYCODE_CTRL_LEFT = -113;
    static final int KEYCODE_FN = -119;
    static final int KEYCODE_F1 = -103;

    static final int KEYCODE_SYMBOLS = -2;
    static final int KEYCODE_OPTIONS = -100;
    static final int KEYCODE_OPTIONS_LONGPRESS = -101;
    static final int KEYCODE_VOICE = -102;
    static final int KEYCODE_NEXT_LANGUAGE = -104;
    static final int KEYCODE_PREV_LANGUAGE = -105;
    static final int KEYCODE_SMILEYS = -300;
    static final int KEYCODE_GLOBE = -400;
    /**
     * Character keys use the character value itself as the code, so '.' is 46 and '\n' is 10.
     */
    static final int KEYCODE_DOT = '.';
    static final int KEYCODE_RETURN = '\n';
    static final int KEYCODE_COMMA = ',';
    static final int KEYCODE_SLASH = '/';
    static final int KEYCODE_EMOJI = -110;
    /**
     * Sentinel key index; passing it to showPreview and to the trackers' updateKey clears the
     * current preview target.
     */
    static final int NOT_A_KEY = -1;
    static final int KEYCODE_GLOBE_LONGPRESS = -401;
    /**
     * Coordinate reported to onKey when an action is produced without a touch point, as
     * invokeOnKey does.
     */
    public static final int NOT_A_TOUCH_COORDINATE = -1;

    /**
     * Capital H is measured to get one label height per text size that does not depend on each
     * label's own glyphs, so labels of one size share the same baseline offset.
     */
    private static final String KEY_LABEL_HEIGHT_REFERENCE_CHAR = "H";
    /**
     * Only the center and portrait factors are read, by getVerticalAdjusment, which picks between
     * them by language.
     */
    private static final float KEY_LABEL_VERTICAL_ADJUSTMENT_CENTER = 0.5f;
    private static final float KEY_LABEL_VERTICAL_ADJUSTMENT_FACTOR_PORTRAIT = 0.8f;
    private static final float KEY_LABEL_VERTICAL_ADJUSTMENT_FACTOR_LANDSCAPE = 0.4f;
    private static final int NUMBER_HINT_VERTICAL_ADJUSTMENT_PIXEL = -1;
    protected static final String LOG_TAG = "LatinKeyboardView";
    /**
     * Static lookup sets shared by every instance: only the presence of a key matters, the stored
     * value is always true. The constructor fills them and drawKey reads them to choose colors,
     * backgrounds and icon tints.
     */
    static HashMap<Integer, Boolean> mSpecialKeysCodesMap;
    static HashMap<CharSequence, Boolean> mSpecialKeysLabelsMap;
    static HashMap<Integer, Boolean> mSpecialKeysCodesThatShouldNotBeRecoloredMap;

    /**
     * Skin manager singleton that supplies theme colors and drawables; it is null only when the
     * view is built in the layout editor, where the constructor returns early.
     */
    protected final SkinsManager sm;
    /**
     * Popup keyboards built for long-pressed keys, one cache per case state so a key shows the
     * right letters when shifted or in caps. Weak keys let entries go once a key object is no
     * longer referenced; setKeyboard and closing clear all three.
     */
    protected final WeakHashMap<Keyboard.Key, Keyboard> mMiniKeyboardCacheMain = new WeakHashMap<Keyboard.Key, Keyboard>();
    protected final WeakHashMap<Keyboard.Key, Keyboard> mMiniKeyboardCacheShift = new WeakHashMap<Keyboard.Key, Keyboard>();
    protected final WeakHashMap<Keyboard.Key, Keyboard> mMiniKeyboardCacheCaps = new WeakHashMap<Keyboard.Key, Keyboard>();
    private Paint mPaint;
    private Paint mPaintHint;
    private Rect mPadding;

    /**
     * Key index that showPreview last targeted; it is compared with the new index so preview
     * messages are only sent when the key under the finger changes.
     */
    protected int mOldPreviewKeyIndex = NOT_A_KEY;
    protected boolean mShowPreview = true;

    /**
     * True for the view that hosts a long-press popup: its labels use the ice-cream colors and its
     * trackers are plain BasePointerTrackers rather than PointerTrackers.
     */
    protected boolean mIsMiniKeyboard = false;
    /**
     * Set by setKeyboard; the next onDraw then hands the measured view width to the keyboard and
     * redraws every key.
     */
    private boolean mKeyboardChanged;
    protected Keyboard.Key[] mKeys;
    protected Keyboard mKeyboard;
    /**
     * Squared distance in pixels above which a single move counts as a sudden jump in
     * handleSuddenJump. setKeyboard sets it to (minWidth / 7) squared, e.g. 140 * 140 = 19600 for
     * a 980-pixel keyboard.
     */
    protected int mJumpThresholdSquare = Integer.MAX_VALUE;
    protected Client client;
    /**
     * Maps touch points to keys; the mini keyboard's copy is replaced by a MiniKeyboardKeyDetector
     * with a slide allowance.
     */
    protected KeyDetector mKeyDetector = new ProximityKeyDetector();

    /**
     * Last touch position seen by handleSuddenJump, used to measure how far the next move
     * travelled.
     */
    protected int mLastX;
    protected int mLastY;
    /**
     * Top of the bottom row, set in setKeyboard as height * (rows - 1) / rows, e.g. 600 for an
     * 800-pixel keyboard with 4 rows.
     */
    protected int mLastRowY;
    /**
     * This view's window location taken when a mini keyboard opens; popup positions are computed
     * in window coordinates from it.
     */
    protected int[] mWindowOffset;
    protected boolean mShouldShowVoiceButton = false;

    /**
     * Draws swipe trails on the overlay view; enabled only when both swipe input and trails are
     * enabled by the user.
     */
    protected GestureTrailsPreview mGestureTrailsPreview;
    protected SwipeExperimentalView mSwipeExperimentalView;
    protected ContainerKeyboardManager mContainerKeyboardManager;

    OnKeyboardActionListener mKeyboardActionListener;
    // Drawing
    /** Whether the keyboard bitmap needs to be redrawn before it's blitted. **/
    private boolean mDrawPending;
    /** The dirty region in the keyboard bitmap */
    private final Rect mDirtyRect = new Rect();
    /** The keyboard bitmap for faster updates */
    private DrawingCache drawingCache;
    /**
     * One tracker per pointer id, created on demand by getPointerTracker, so index i always holds
     * the tracker for pointer id i.
     */
    private final ArrayList<BasePointerTracker> mPointerTrackers = new ArrayList<>();
    /**
     * Order in which pointers went down, shared with every tracker; openPopupIfRequired removes a
     * tracker from it once its long press opens a popup.
     */
    private final PointerQueue mPointerQueue = new PointerQueue();
    /**
     * Handler that delays previews, dismisses them and drives key repeat and long press.
     */
    private final UIHandler mHandler = new UIHandler();

    /**
     * Label height in pixels per text size, measured once by getLabelHeight; the key is the size
     * alone, whatever typeface the paint has.
     */
    private final HashMap<Integer, Integer> mTextHeightCache = new HashMap<>();
    /**
     * Popup for the ice-cream key preview, created only when the preview layout attribute names a
     * real layout; applyTheme and the handler use it without a null check and so rely on that
     * attribute.
     */
    protected PopupWindow mPreviewPopup;
    // Variables for dealing with multiple pointers
    private int mOldPointerCount = 1;
    /**
     * True from a detected sudden jump until the next finger up; while set, handleSuddenJump
     * reports move events as dropped.
     */
    private boolean mDroppingEvents;
    /**
     * Whole-keyboard background; onDraw rebuilds it from the helper on every full redraw and also
     * installs it as the view background.
     */
    protected Drawable mBackground;
    private Drawable mKeyBackground;
    /**
     * Passed to every tracker with the keys; only the popup helper returns a nonzero value.
     */
    private float mKeyHysteresisDistance;
    /**
     * Added to the vertical offset handed to the key detector in setKeyboard, shifting where
     * touches are matched to keys.
     */
    private float mVerticalCorrection;
    private int mKeyboardVerticalGap;
    private float mKeyTextSize;
    private int mKeyTextColor;
    private int mPopupKeyTextColor;
    private int mKeyHintColor;
    private int mKeyCursorColor;
    private float mLabelTextSize;
    /**
     * When true, drawKey builds color filters that tint icons and paint their shadow.
     */
    private boolean mRecolorSymbols;
    /**
     * Reused buffer for the canvas clip test in drawKey.
     */
    private final Rect mClipRegion = new Rect(0, 0, 0, 0);

    /**
     * Space key background cached for one size; getSpaceBackground rebuilds it only when the key's
     * width or height differs.
     */
    private Drawable keySpaceBackground;
    private int keySpaceWidth;
    private int keySpaceHeight;

    private int keyNumberIconColor;
    private int keyDeleteColor;
    private int iceCreamBackgroundColor;
    private int iceCreamTextColor;
    private int iceCreamSelectedTextColor;
    protected int iceCreamSelectedBackgroundColor;
    private Typeface mKeyTextStyle = Typeface.DEFAULT;
    private Typeface mKeyTextHintStyle = Typeface.DEFAULT;
    /**
     * Multiplier on label and hint sizes from the label-scale preference, adjusted in setKeyboard
     * for layouts with 4 or more rows.
     */
    private float mLabelScale = 1;
    /**
     * CLEAR transfer mode paint; drawKey wipes the key's rectangle with it first, so a translucent
     * background is not drawn over the previous pixels of that key.
     */
    private Paint mPaintClear = new Paint();
    /**
     * Alpha for key backgrounds; at 255 the drawable's own alpha is left untouched.
     */
    private int mBackgroundAlpha;
    /**
     * Hint text size as a fraction of the key text size; 0.6 when the attribute is absent from the
     * style.
     */
    private float mTextToHintShrinkRation;

    private int mThemeSpecialKeysKeySymbolColor;
    private int mThemeSpecialKeysKeyTextColor;
    private int mThemeSpecialKeysKeyShadowColor;

    private float mShadowRadius;
    private float mKeyHintPaddingFromCornerDimension;
    private Drawable mkeySpecialKeyBackgroundShape;
    private float mKeySpecialKeySymbolPaddingFromCorner;
    private int mBtnKeyboardKeyTextColor;
    private int mThemePopupIconColor;
    /**
     * Read once from the package manager; it decides whether pointers are tracked separately or
     * all events go to tracker 0.
     */
    private boolean mHasDistinctMultitouch;
    /**
     * Width from the last size change, handed to the keyboard on the next redraw after a keyboard
     * change.
     */
    private int mViewWidth;
    /**
     * Set by handleSuddenJump as soon as an event has more than one pointer; it stays set,
     * bypassing jump detection, until an ACTION_UP arrives.
     */
    private boolean mDisableDisambiguation;
    protected PopupWindow mExtensionPopup;

    /**
     * Popup window holding the inflated mini keyboard container; it exists only when a popup
     * layout is configured.
     */
    protected PopupWindow mMiniKeyboardPopup;
    protected View mMiniKeyboardParent;
    protected LatinKeyboardView mMiniKeyboard;
    /**
     * Down time used for every synthesized mini keyboard event, so all of them form one gesture in
     * the mini keyboard.
     */
    protected long mMiniKeyboardPopupTime;
    /**
     * Pointer id that opened the mini keyboard; only that pointer's coordinates are forwarded to
     * it.
     */
    protected int mMiniKeyboardTrackerId;
    protected boolean mMiniKeyboardVisible;
    /**
     * Popup x clamped to the display width, used as the reference when aligning the stripe to a
     * mini key.
     */
    private int mMiniKeyboardX;
    /**
     * Delay between key repeats, read from the theme config.
     */
    int mKeyRepeatInterval;
    protected int mPreviewOffset;
    /**
     * Screen y of this view, refreshed each time a preview is positioned.
     */
    protected int mWindowY;
    protected int mPreviewHeight;
    /**
     * This view's window location plus the popup offsets, refreshed each time a preview is
     * positioned.
     */
    protected int[] mOffsetInWindow;
    // Popup mini keyboard
    protected int mPopupPreviewOffsetX;
    /**
     * Offsets set through setPopupOffset and added to the view's window location when a preview is
     * placed.
     */
    protected int mPopupPreviewOffsetY;
    /**
     * Screen y at which the last preview was placed; a one-row mini keyboard opens at this y so it
     * replaces the preview in place.
     */
    protected int mPopupPreviewDisplayedY;

    // Ice Cream
    protected TextView mPreviewText;
    /**
     * Preview text size for single-character labels, shrunk for vowel-sign languages in showKey.
     */
    protected int mPreviewTextSizeLarge;
    /**
     * View drawn inside the preview popup; showKey and updateIceCreamForMiniKeyboard set its size,
     * colors and label.
     */
    protected IceCreamPreviewView mIceCreamView;
    /**
     * Horizontal center of the previewed key plus the preview direction (-1, 0 or 1), in keyboard
     * coordinates; onLongPress uses it to point the popup's stripe at the key.
     */
    private int mStipeX;
    private Rect canvasClipBounds = new Rect();
    /**
     * Delays read from the theme config; showPreview schedules the preview after
     * mDelayBeforePreview.
     */
    protected int mDelayBeforePreview;
    protected int mDelayBeforeSpacePreview;
    /**
     * Layout resource inflated for long-press popups; 0 disables them, and openPopupIfRequired and
     * onLongPress return false.
     */
    protected int mPopupLayout;
    protected Keyboard mPhoneKeyboard;
    protected Keyboard mNumberKeyboard;

    // For generating MiniKeyboard's MotionEvent when the PopupWindow is not
    // shown.
    protected int mMiniKeyboardOriginX;
    /**
     * Position of the mini keyboard's content relative to this view, subtracted from touch
     * coordinates before they are forwarded to it.
     */
    protected int mMiniKeyboardOriginY;
    /**
     * Slide allowance handed to the mini keyboard's detector so a finger can slide a little
     * outside its keys.
     */
    protected float mMiniKeyboardSlideAllowance;
    /**
     * Stripe position inside a mini keyboard's background, set by the parent view before the mini
     * keyboard draws.
     */
    protected int mIceCreamStipeX;

    protected int mDelayAfterPreview;

    /**
     * Reused pair of target view and event, rewritten by updateKeyboardEvent for every touch.
     */
    private KeyboardEvent mKeyboardEvent = new KeyboardEvent();
    /**
     * Range of tracker ids that the current event is sent to.
     */
    private IntRange mAffectedPointerTrackersRange = new IntRange();
    /**
     * Set by the trackers through startMoveOnSpaceKey and read back through getStartFromSpaceKey.
     */
    private boolean mStartFromSpaceKey = false;

    /**
     * Host callbacks the view needs for drawing and trackers: the keyboard switcher, the alphabet
     * and vowel-sign state, and a notice once the swipe overlay is installed.
     */
    public interface Client extends OnKeyLongPressListener {
        KeyboardSwitcher getKeyboardSwitcher();

        void onInstallPreviewPlacerView();

        boolean isAlphabetMode();

        boolean isVowelSignLanguage();
    }

    /**
     * Chosen from the view id in a field initializer, which runs after the View constructor has
     * read the id from XML but before the constructor body; an id other than the three handled
     * ones throws.
     */
    private final InnerHelper innerHelper = createInnerHelper(getId());

    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Placeholder client installed by the constructor, with no-op callbacks and false answers
     * until setClient replaces it.
     */
    static class DefaultClient implements Client {
        @Override
        public void onKeyLongPress(Keyboard.Key popupKey) {
        }

        @Override
        public KeyboardSwitcher getKeyboardSwitcher() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isAlphabetMode() {
            return false;
        }

        @Override
        public boolean isVowelSignLanguage() {
            return false;
        }

        @Override
        public void onInstallPreviewPlacerView() {
        }
    }

    /**
     * Cancels a pending preview, queues the dismiss with no delay and then clears every tracker's
     * key, which also passes through showPreview with no key.
     */
    public void dismissAllPreviews() {
        mHandler.cancelPopupPreview();
        mHandler.dismissPreview(0);
        dismissKeyPreview();
    }

    public boolean isMiniKeyboardVisible() {
        return mMiniKeyboardVisible;
    }

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Loads everything in a fixed order: skin colors, the static key maps, the layer type, styled
     * attributes, paints and popups. In the layout editor it stops right after setting the client
     * and background, leaving sm and most fields unset.
     */
    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        client = new DefaultClient();
        mBackground = null;

        if (isInEditMode()) {
            sm = null;
            return;
        }

        sm = SkinsManager.getInstance();
        keyNumberIconColor = sm.getColor(R.color.key_number_icon_color);
        keyDeleteColor = sm.getColor(R.color.key_delete_color);
        iceCreamBackgroundColor = sm.getColor(R.color.ice_cream_background_color);
        iceCreamTextColor = sm.getColor(R.color.ice_cream_text_color);
        iceCreamSelectedTextColor = sm.getColor(R.color.ice_cream_selected_text_color);
        iceCreamSelectedBackgroundColor = sm.getColor(R.color.ice_cream_selected_background_color);

        // The static maps are refilled on every construction; putting the same keys again leaves
        // them unchanged.
        initSpecialKeysCodesMap();
        initSpecialKeysLabelsMap();
        initSpecialKeysCodesThatShouldNotBeRecoloredMap();
        // Layer type comes from the render mode preference; setRenderModeIfPossible skips the call
        // when the mode matches the last one applied.
        setRenderModeIfPossible(KiboSharedPreferences.getStringAsInt(
                "pref_render_mode",
                KiboTrayConstants.DEFAULT_RENDER_MODE));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LatinKeyboardView, defStyle,
                R.style.LatinKeyboardView);
        // Only attributes present in the XML or the style are visited, so a field whose index
        // never appears keeps its default of 0, false or null.
        int N = a.getIndexCount();

        // Attribute indices of R.styleable.LatinKeyboardView
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);

            // Indices are positions within the LatinKeyboardView styleable. Most branches ignore
            // the attribute's value and read a theme color or a dimension resource instead, so the
            // attribute only decides whether that field is loaded.
            if (attr == 9) {
                mKeyBackground = innerHelper.createKeyBackground(false);
                mIsMiniKeyboard = innerHelper.isMiniKeyboard();
            } else if (attr == 13)
                mKeyHysteresisDistance = innerHelper.getKeyHysteresisDistance();
            else if (attr == 75)
                mVerticalCorrection = getResources().getDimension(R.dimen.keyboard_vertical_correction);
            else if (attr == 27) {
                mKeyTextSize = innerHelper.getKeyTextSize();
            } else if (attr == 26) {
                mKeyTextColor = sm.getColor(R.color.key_text_color);
            } else if (attr == 34) {
                mPopupKeyTextColor = sm.getColor(R.color.popup_key_text_color);
            } else if (attr == 11) {
                mKeyHintColor = sm.getColor(R.color.key_hint_color);
            } else if (attr == 10) {
                mKeyCursorColor = sm.getColor(R.color.key_cursor_color);
            } else if (attr == 36) {
                mRecolorSymbols = a.getBoolean(attr, false);
            } else if (attr == 31) {
                mLabelTextSize = getResources().getDimension(R.dimen.key_label_text_size);
            } else if (attr == 38) {
                mShadowRadius = a.getDimension(attr, 0f);
            } else if (attr == 74) {
                mTextToHintShrinkRation = a.getFloat(attr, 0.6f);
            } else if (attr == 0) {
                mBackgroundAlpha = a.getInteger(attr, 255);
            } else if (attr == 29) {
                // The typeface derived from the style value is replaced two lines later by the
                // font manager's keyboard typeface, so the font manager decides the face actually
                // used.
                int style = a.getInt(attr, Typeface.NORMAL);
                switch (style) {
                    case Typeface.BOLD:
                        mKeyTextStyle = Typeface.DEFAULT_BOLD;
                        break;
                    case Typeface.NORMAL:
                        mKeyTextStyle = Typeface.DEFAULT;
                        break;
                    default:
                        mKeyTextStyle = Typeface.defaultFromStyle(style);
                }
                // Keyboard typeface
                mKeyTextStyle = FontsManager.getInstance().getTypeface(FontTarget.KEYBOARD);
                mKeyTextHintStyle = FontsManager.getInstance().getTypeface(FontTarget.KEYBOARD_HINT);
            } else if (attr == 28) {
                mThemeSpecialKeysKeyTextColor = sm.getColor(R.color.key_special_key_text_color);
            } else if (attr == 23) {
                mThemeSpecialKeysKeySymbolColor = sm.getColor(R.color.key_special_key_symbol_color);
            } else if (attr == 25) {
                mThemeSpecialKeysKeyShadowColor = sm.getColor(R.color.key_special_key_symbol_shadow_color);
            } else if (attr == 12) {
                mKeyHintPaddingFromCornerDimension = getResources().getDimension(R.dimen.key_hint_padding_from_corner);
            } else if (attr == 20) {
                // Special keys shape
                mkeySpecialKeyBackgroundShape = createSpecialKeyBackground();
            } else if (attr == 24) {
                mKeySpecialKeySymbolPaddingFromCorner = getResources().getDimension(R.dimen.key_special_key_symbol_padding_from_corner);
            } else if (attr == 4) {
                mBtnKeyboardKeyTextColor = sm.getColor(R.color.key_preview_text_color);
            }
        }

        // Keyboard typeface
        mKeyTextStyle = FontsManager.getInstance().getTypeface(FontTarget.KEYBOARD);
        mThemePopupIconColor = sm.getColor(R.color.ice_cream_key_icon_filter_color);

        // Previews stay off until setPreviewEnabled turns them on.
        mShowPreview = false;

        // Delays are theme values, reloaded by applyTheme whenever the theme changes.
        mDelayBeforePreview = ThemesProxy.getConfigByThemeInteger("config_delay_before_preview");
        mDelayBeforeSpacePreview = ThemesProxy.getConfigByThemeInteger("config_delay_before_space_preview");
        mDelayAfterPreview = ThemesProxy.getConfigByThemeInteger("config_delay_after_preview");

        mPopupLayout = 0;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAlpha(255);

        mPaintHint = new Paint();
        mPaintHint.setAntiAlias(true);
        mPaintHint.setTextAlign(Paint.Align.RIGHT);
        mPaintHint.setAlpha(255);
        mPaintHint.setTypeface(mKeyTextHintStyle);

        // mKeyBackground must have been set by its attribute in the loop above; its padding insets
        // every label, hint and icon position in drawKey.
        mPadding = new Rect(0, 0, 0, 0);
        mKeyBackground.getPadding(mPadding);
        // CLEAR mode makes any draw with this paint erase pixels to transparent.
        mPaintClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mMiniKeyboardSlideAllowance = getResources().getDimension(R.dimen.mini_keyboard_slide_allowance);
        // Without distinct multitouch, onTouchEvent ignores events while two or more pointers stay
        // down and every event goes to tracker 0.
        mHasDistinctMultitouch =
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
        mKeyRepeatInterval = ThemesProxy.getConfigByThemeInteger("config_key_repeat_interval");

        // The array is recycled before the second pass below obtains a new one.
        a.recycle();

        mContainerKeyboardManager = new ContainerKeyboardManager(context);
        mSwipeExperimentalView = new SwipeExperimentalView(context);
        mInfoPlacerView = new InfoPlacerView(context);
        mGestureTrailsPreview = new GestureTrailsPreview();

        // A second pass over the same attributes reads the preview layout, preview offset and
        // height, and the popup layout.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LatinKeyboardView, defStyle,
                R.style.LatinKeyboardView);
        int N1 = ta.getIndexCount();
        int rid = 0;
        for (int i = 0; i < N1; i++) {
            int attr = ta.getIndex(i);
            if (attr == 15) {
                rid = ta.getResourceId(attr, 0);
                // null_layout counts as no layout, so rid stays 0 and no preview popup is created.
                if (rid == R.layout.null_layout)
                    rid = 0;
            } else if (attr == 16) {
                mPreviewOffset = ta.getDimensionPixelOffset(attr, 0);
            } else if (attr == 14) {
                // 60 pixels when the attribute has no value.
                mPreviewHeight = ta.getDimensionPixelSize(attr, 60);
            } else if (attr == 35) {
                mPopupLayout = ta.getResourceId(attr, 0);
                if (mPopupLayout == R.layout.null_layout)
                    mPopupLayout = 0;
            }
        }
        ta.recycle();

        // mPreviewText is inflated only to measure and style preview text; what the popup actually
        // shows is the ice-cream view.
        if (rid != 0) {
            mPreviewPopup = new PopupWindow(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater == null) {
                throw new IllegalStateException();
            }

            mPreviewText = (TextView) inflater.inflate(rid, null);
            mPreviewTextSizeLarge = (int) getResources().getDimension(R.dimen.key_preview_text_size_large);

            mIceCreamView = new IceCreamPreviewView(context);
            mPreviewPopup.setContentView(mIceCreamView);
            // No background and not touchable, so the preview never takes touches away from the
            // keyboard underneath.
            mPreviewPopup.setBackgroundDrawable(null);
            mPreviewPopup.setTouchable(false);
            mPreviewPopup.setAnimationStyle(R.style.KeyPreviewAnimation);
        } else {
            mShowPreview = false;
        }

        // With a popup layout, long-press popups are anchored to this view until setPopupParent
        // changes the parent.
        if (mPopupLayout != 0) {
            mMiniKeyboardParent = this;
            mMiniKeyboardPopup = new PopupWindow(context);
            mMiniKeyboardPopup.setBackgroundDrawable(null);
            mMiniKeyboardPopup.setAnimationStyle(R.style.MiniKeyboardAnimation);
            mMiniKeyboardVisible = false;
        }

        // Alpha 0 makes the overlay's own background fully transparent, so only what is drawn on
        // it shows.
        mSwipeExperimentalView.setBackgroundColor(Color.argb(0, 0, 250, 0));
        mGestureTrailsPreview.setDrawingView(mSwipeExperimentalView);
    }

    /**
     * Builds a pressed/normal state list of themed gradient shapes; the empty state set matches
     * any state, so it is added after the pressed state.
     */
    private Drawable createSpaceBackground() {
        StateListDrawable states = new StateListDrawable();
        Drawable shape = sm.getDrawable(R.drawable.btn_keyboard_key_space_normal_shape);
        DrawableUtils.setGradientDrawableColors(shape, sm.getColor(R.color.btn_keyboard_key_space_normal_background_gradient_start_color),
                sm.getColor(R.color.btn_keyboard_key_space_normal_background_gradient_end_color));
        DrawableUtils.setGradientDrawableStroke(shape, getResources()
                .getDimensionPixelSize(R.dimen.btn_keyboard_key_space_stroke_dimen), sm
                .getColor(R.color.btn_keyboard_key_space_normal_stroke_color));
        Drawable shape_pressed = sm.getDrawable(R.drawable.btn_keyboard_key_space_pressed_shape);
        DrawableUtils.setGradientDrawableColors(shape_pressed,
                sm.getColor(R.color.btn_keyboard_key_space_pressed_background_gradient_start_color),
                sm.getColor(R.color.btn_keyboard_key_space_pressed_background_gradient_end_color));
        DrawableUtils.setGradientDrawableStroke(shape_pressed, getResources()
                .getDimensionPixelSize(R.dimen.btn_keyboard_key_space_stroke_dimen), sm
                .getColor(R.color.btn_keyboard_key_space_pressed_stroke_color));
        states.addState(new int[] {android.R.attr.state_pressed }, shape_pressed);
        states.addState(new int[] {}, shape);
        return states;
    }

    /**
     * Gradient and stroke colors come from the skin, so each call returns a shape in the current
     * theme's colors.
     */
    private Drawable createSpecialKeyBackground() {
        Drawable shape = sm.getDrawable(R.drawable.keyboard_special_key_background_shape);
        DrawableUtils.setGradientDrawableColors(shape,
                sm.getColor(R.color.btn_keyboard_special_key_normal_background_gradient_start_color),
                sm.getColor(R.color.btn_keyboard_special_key_normal_background_gradient_end_color));
        DrawableUtils.setGradientDrawableStroke(shape, getResources()
                .getDimensionPixelSize(R.dimen.btn_keyboard_special_key_background_shape_stroke_dimen), sm
                .getColor(R.color.btn_keyboard_special_key_background_shape_stroke_color));
        return shape;
    }

    protected void setIceCreamStipeX(int aStipeX) {
        mIceCreamStipeX = aStipeX;
    }

    /**
     * Returns the current rendering as one drawable: the key bitmap layered over the background. A
     * missing bitmap or background is logged as an analytics error; with no bitmap yet a
     * transparent drawable is returned. The BitmapDrawable wraps the cache bitmap, so later
     * redraws change what it shows.
     */
    public Drawable getKeyboardDrawable() {
        if (drawingCache == null) {
            Analytics.getInstance(this.getContext()).logEvent("error", new String[] {"keyboard_buffer_null"});
            return new ColorDrawable(0);
        }
        BitmapDrawable keyboardDrawable = new BitmapDrawable(getResources(), drawingCache.bitmap);
        if (mBackground == null) {
            Analytics.getInstance(this.getContext()).logEvent("error", new String[] {"keyboard_background_null"});
            return keyboardDrawable;
        }
        return new LayerDrawable(new Drawable[] {mBackground, keyboardDrawable });
    }

    /**
     * Returns 0.8 for vowel-sign languages and 0.5 otherwise.
     */
    private float getVerticalAdjusment() {
        float returnValue =
                client.isVowelSignLanguage() ? KEY_LABEL_VERTICAL_ADJUSTMENT_FACTOR_PORTRAIT
                        : KEY_LABEL_VERTICAL_ADJUSTMENT_CENTER;
        return returnValue;
    }

    /**
     * Window location of this view, filled by locatePreviewPlacerView and handed to the swipe
     * overlay as the keyboard's origin.
     */
    private final int[] mOriginCoords = CoordinateUtils.newInstance();

    public int[] getOriginCoords() {
        return mOriginCoords;
    }

    public ContainerKeyboardManager getContainerKeyboardManager() {
        return mContainerKeyboardManager;
    }

    /**
     * Reloads every theme-dependent value the way the constructor does, whatever attributes the
     * XML had, and drops the mini keyboard container so the next long press inflates one with the
     * new theme. Nothing here invalidates, so keys keep their old look until the next full redraw.
     */
    public void applyTheme() {
        mKeyBackground = innerHelper.createKeyBackground(true);
        mKeyHysteresisDistance = innerHelper.getKeyHysteresisDistance();
        mVerticalCorrection = getResources().getDimension(R.dimen.keyboard_vertical_correction);
        mKeyTextSize = innerHelper.getKeyTextSize();
        mKeyTextColor = sm.getColor(R.color.key_text_color);
        mPopupKeyTextColor = sm.getColor(R.color.popup_key_text_color);
        mKeyHintColor = sm.getColor(R.color.key_hint_color);
        mKeyCursorColor = sm.getColor(R.color.key_cursor_color);
        mLabelTextSize = getResources().getDimension(R.dimen.key_label_text_size);
        mKeyTextStyle = FontsManager.getInstance().getTypeface(FontTarget.KEYBOARD);
        mKeyTextHintStyle = FontsManager.getInstance().getTypeface(FontTarget.KEYBOARD_HINT);
        mThemeSpecialKeysKeyTextColor = sm.getColor(R.color.key_special_key_text_color);
        mThemeSpecialKeysKeySymbolColor = sm.getColor(R.color.key_special_key_symbol_color);
        mThemeSpecialKeysKeyShadowColor = sm.getColor(R.color.key_special_key_symbol_shadow_color);
        mKeyHintPaddingFromCornerDimension = getResources().getDimension(R.dimen.key_hint_padding_from_corner);
        mkeySpecialKeyBackgroundShape = createSpecialKeyBackground();
        mKeySpecialKeySymbolPaddingFromCorner = getResources().getDimension(R.dimen.key_special_key_symbol_padding_from_corner);
        mBtnKeyboardKeyTextColor = sm.getColor(R.color.key_preview_text_color);
        mKeyTextStyle = FontsManager.getInstance().getTypeface(FontTarget.KEYBOARD);

        mDelayBeforePreview = ThemesProxy.getConfigByThemeInteger("config_delay_before_preview");
        mDelayBeforeSpacePreview = ThemesProxy.getConfigByThemeInteger("config_delay_before_space_preview");

        mDelayAfterPreview = ThemesProxy.getConfigByThemeInteger("config_delay_after_preview");
        mPaintHint.setTypeface(mKeyTextHintStyle);
        mKeyRepeatInterval = ThemesProxy.getConfigByThemeInteger("config_key_repeat_interval");
        // A null container makes onLongPress inflate a fresh mini keyboard that reads the new
        // colors.
        mMiniKeyboardContainer = null;
        mGestureTrailsPreview.applyTheme();
        if (mIceCreamView == null) {
            mIceCreamView = new IceCreamPreviewView(getContext());
        }
        mPreviewPopup.setContentView(mIceCreamView);
    }

    /**
     * An empty list counts as not one row; only the first key's edge flags are checked.
     */
    private static boolean isOneRowKeys(List<Keyboard.Key> keys) {
        if (keys.size() == 0) {
            return false;
        } else {
            // The first key touches both the top (4) and the bottom (8) edge
            return ((keys.get(0).edgeFlags & 4) != 0)
                    && ((keys.get(0).edgeFlags & 8) != 0);
        }
    }

    /**
     * True when either end of the popup characters is an ASCII digit; drawKey then draws the key's
     * icon over the whole key.
     */
    private static boolean isNumberAtEdgeOfPopupChars(Keyboard.Key key) {
        return isNumberAtLeftmostPopupChar(key) || isNumberAtRightmostPopupChar(key);
    }

    /**
     * E.g. popup characters "1!" give true; null or empty popup characters give false.
     */
    static boolean isNumberAtLeftmostPopupChar(Keyboard.Key key) {
        if (key.popupCharacters != null && key.popupCharacters.length() > 0
                && isAsciiDigit(key.popupCharacters.charAt(0))) {
            return true;
        }

        return false;
    }

    /**
     * E.g. popup characters "!1" give true; null or empty popup characters give false.
     */
    static boolean isNumberAtRightmostPopupChar(Keyboard.Key key) {
        if (key.popupCharacters != null && key.popupCharacters.length() > 0
                && isAsciiDigit(key.popupCharacters.charAt(key.popupCharacters.length() - 1))) {
            return true;
        }

        return false;
    }

    /**
     * Character.isDigit accepts digits of many scripts; the below-0x80 test keeps only '0' to '9'.
     */
    private static boolean isAsciiDigit(char c) {
        return (c < 0x80) && Character.isDigit(c);
    }

    /**
     * -1 is not a valid layer type, so the first call to setRenderModeIfPossible always applies
     * its mode.
     */
    private int mPrevRenderMode = -1;

    private void setRenderModeIfPossible(int aRenderMode) {
        // The last mode is kept per instance. A view only calls setLayerType when the mode
        // differs from the last one it applied.
        if (aRenderMode != mPrevRenderMode) {
            this.setLayerType(aRenderMode, null);
            mPrevRenderMode = aRenderMode;
        }
    }

    /**
     * Marks each given key as present; repeated keys and repeated calls are harmless.
     */
    private <T> void initSpecialKeysMap(HashMap<T, Boolean> aMap, T... aKeys) {
        for (T key : aKeys) {
            aMap.put(key, true);
        }
    }

    /**
     * The code 0 is included, so keys whose first code is 0 count as special; drawKey exempts them
     * on the two emoticon modes.
     */
    private void initSpecialKeysCodesMap() {
        if (mSpecialKeysCodesMap == null) {
            mSpecialKeysCodesMap = new HashMap<Integer, Boolean>();
        }

        Resources res = getResources();

        initSpecialKeysMap(mSpecialKeysCodesMap, res.getInteger(R.integer.key_symbol),
                res.getInteger(R.integer.key_smileys), res.getInteger(R.integer.key_return),
                res.getInteger(R.integer.key_space), res.getInteger(R.integer.key_delete),
                res.getInteger(R.integer.key_caps_lock), res.getInteger(R.integer.key_globe),
                res.getInteger(R.integer.key_shift), 0);
    }

    /**
     * Keys in this set skip the shadow and the delete and popup tints in drawKey and get only the
     * plain symbol filter, or none for return.
     */
    private void initSpecialKeysCodesThatShouldNotBeRecoloredMap() {
        if (mSpecialKeysCodesThatShouldNotBeRecoloredMap == null) {
            mSpecialKeysCodesThatShouldNotBeRecoloredMap = new HashMap<Integer, Boolean>();
        }

        Resources res = getResources();

        initSpecialKeysMap(mSpecialKeysCodesThatShouldNotBeRecoloredMap,
                res.getInteger(R.integer.key_number0), res.getInteger(R.integer.key_number1),
                res.getInteger(R.integer.key_number2), res.getInteger(R.integer.key_number3),
                res.getInteger(R.integer.key_number4), res.getInteger(R.integer.key_number5),
                res.getInteger(R.integer.key_number6), res.getInteger(R.integer.key_number7),
                res.getInteger(R.integer.key_number8), res.getInteger(R.integer.key_number9),
                res.getInteger(R.integer.key_return), res.getInteger(R.integer.key_caps_lock),
                res.getInteger(R.integer.key_pound), res.getInteger(R.integer.key_star));
    }

    /**
     * Labels that get the special key look, but only when drawKey's modifier and keyboard mode
     * conditions also hold.
     */
    private void initSpecialKeysLabelsMap() {
        if (mSpecialKeysLabelsMap == null) {
            mSpecialKeysLabelsMap = new HashMap<CharSequence, Boolean>();
        }

        initSpecialKeysMap(mSpecialKeysLabelsMap, ".", "?", "/", "\u060c", ":", ",", "-", "123",
                "@","_",">","<","\u061f");
    }

    /**
     * Hint mode preference, read on each call; mode 0 passes false for both flags to the key's
     * hint getters, 1 enables the 7-bit flag and 2 or more enables both.
     */
    private boolean showHints7Bit() {
        int mode = KiboSharedPreferences.getStringAsInt("pref_hint_mode", KiboTrayConstants.DEFAULT_HINT_MODE);
        return mode >= 1;
    }

    /**
     * True only for hint mode 2 or higher, so it implies showHints7Bit.
     */
    private boolean showHintsAll() {
        int mode = KiboSharedPreferences.getStringAsInt("pref_hint_mode", KiboTrayConstants.DEFAULT_HINT_MODE);
        return mode >= 2;
    }

    /**
     * Returns the {@link OnKeyboardActionListener} object.
     *
     * @return the listener attached to this keyboard
     */
    protected OnKeyboardActionListener getOnKeyboardActionListener() {
        return mKeyboardActionListener;
    }

    /**
     * Attaches a keyboard action listener to this {@link LatinKeyboardView}. The listener will
     * be called on key presses.
     *
     * @param listener
     *            the listener to attach
     */
    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        // Trackers created later get the listener in getPointerTracker, so it may be set before or
        // after the first touch.
        mKeyboardActionListener = listener;
        for (BasePointerTracker tracker : mPointerTrackers) {
            tracker.setOnKeyboardActionListener(listener);
        }
    }

    /**
     * Returns the {@link Keyboard} attached to this view.
     */
    public Keyboard getKeyboard() {
        return mKeyboard;
    }

    /**
     * Attaches a {@link Keyboard} to this view. The keyboard can be switched at any time and the
     * view will re-layout itself to accommodate the keyboard.
     *
     * @param aKeyboard
     *            the keyboard to display in this view
     * @see Keyboard
     */
    public void setKeyboard(Keyboard aKeyboard) {
        // Switches layouts: releases the old one, cancels key timers and the pending preview,
        // rebuilds the key array and trackers, and queues a full redraw. The mini keyboard caches
        // are cleared because they are keyed by the old layout's keys.
        Keyboard previousKeyboard = getKeyboard();
        // Lets the old layout release any key it still holds as pressed before it is replaced.
        if (previousKeyboard instanceof LatinKeyboard) {
            ((LatinKeyboard)previousKeyboard).keyReleased();
        }

        if (mKeyboard != null) {
            dismissKeyPreview();
        }
        // Remove any pending messages, except dismissing preview
        mHandler.cancelKeyTimers();
        mHandler.cancelPopupPreview();
        mKeyboard = aKeyboard;
        // The detector offsets undo the view padding so trackers work in keyboard coordinates; it
        // returns the key array that trackers and drawKey share.
        mKeys = mKeyDetector.setKeyboard(aKeyboard, -getPaddingLeft(), -getPaddingTop() + mVerticalCorrection);
        mKeyboardVerticalGap = (int) getResources().getDimension(R.dimen.key_bottom_gap);

        for (BasePointerTracker tracker : mPointerTrackers) {
            tracker.setKeyboard(mKeyboard, mKeys, mKeyHysteresisDistance);
        }

        // Scale preference read each time, e.g. 1.0 on a 6-row layout becomes 1.0 * 5 / 6, about
        // 0.83, while a 4-row layout gets 1.25 and larger labels.
        mLabelScale = KiboSharedPreferences.getStringAsFloat("pref_label_scale", "1.0");

        // Shrink labels on keyboards with many rows.
        if (aKeyboard.mLayoutRows >= 4) {
            mLabelScale *= 5.0f / aKeyboard.mLayoutRows;
        }

        requestLayout();

        mKeyboardChanged = true;
        invalidateAllKeys();
        // Runs after mKeys and mKeyboardVerticalGap are set above, because the threshold is
        // averaged over those keys.
        computeProximityThreshold(aKeyboard);
        mMiniKeyboardCacheMain.clear();
        mMiniKeyboardCacheShift.clear();
        mMiniKeyboardCacheCaps.clear();
        setRenderModeIfPossible(KiboSharedPreferences.getStringAsInt(
                "pref_render_mode",
                KiboTrayConstants.DEFAULT_RENDER_MODE));

        // Computed as (minWidth / 7) squared with integer division, e.g. 1080 / 7 = 154, squared
        // 23716.
        mJumpThresholdSquare = aKeyboard.getMinWidth() / 7;
        mJumpThresholdSquare = mJumpThresholdSquare * mJumpThresholdSquare;
        int rowCount = aKeyboard.mRowCount;
        mLastRowY = aKeyboard.getHeight() * (rowCount - 1) / rowCount;
    }

    @Override
    public boolean hasDistinctMultitouch() {
        return mHasDistinctMultitouch;
    }

    /**
     * Center computed as (2x + width) / 2 in integers, e.g. x 10 and width 25 give 22; a null key
     * gives (0, 0).
     */
    public Point keyCenterPoint(Keyboard.Key k) {
        Point p = new Point();
        if (k != null) {
            final int x1 = k.x;
            final int y1 = k.y;
            final int x = x1 + x1 + k.width;
            final int y = y1 + y1 + k.height;
            p.x = x / 2;
            p.y = y / 2;
        }
        return p;
    }

    /**
     * Registers the layout's letter positions with the text input engine for swipe typing, only
     * when no swipe layout exists for this orientation and a swipe model and a valid language are
     * present. Each key with a one-character case label becomes a character and center pair; the
     * engine then builds swipe paths and reports back to a listener that ignores the result.
     */
    public void getCenterKeysOnKeyboard(boolean aIsLandscape) {
        TextInputAPI textInput = KiboTextInputAPI.getInstance();
        if ((textInput.getSwipeState(aIsLandscape) == TextInputAPI.SwipeLayoutState.NOT_AVAILABLE) && SwipeHandler.hasSwipeModel()
                && SwipeHandler.isValidLanguage()) {
            List<CoordPair> layoutList = new ArrayList<CoordPair>();
            getKeyboard().getMinWidth();
            getKeyboard().getHeight();

            for (Keyboard.Key k : getKeyboard().getKeys()) {
                final String s = k.getCaseLabel();
                final Point p = keyCenterPoint(k);

                // Keys with no label or with multi-character labels, such as function keys, are
                // left out of the swipe layout.
                if ((s != null) && (s.length() == 1)) {
                    layoutList.add(new CoordPair(s.charAt(0), p.x, p.y));
                }

            }
            Log.d("SWIPE", "Initializing layout: " + layoutList.get(0).getC());

            final StringBuilder layoutVar = new StringBuilder();
            layoutVar.append(aIsLandscape ? "landscape" : "portrait").append(".layout= {");

            for (final CoordPair k : layoutList) {
                layoutVar.append("'").append(k.getC()).append("' : (").append(k.getX()).append(",").append(k.getY())
                        .append("),");
            }
            layoutVar.append('}');

            textInput.setNumSwipeCandidates(50000);
            textInput.buildSwipePaths(
                    layoutList.toArray(new CoordPair[layoutList.size()]),
                    aIsLandscape,
                    new TextInputAPI.SwipeBuilderListener() {
                        @Override
                        public void swipeLoadFinished(Language aLanguage, boolean aIsLandscape, boolean aResult,
                                String aMessage) {
                        }

                    });
        }
    }

    public GestureTrailsPreview getGestureTrailsPreview() {
        return mGestureTrailsPreview;
    }

    /**
     * Makes sure the overlay is attached and knows the keyboard position before it receives the
     * stroke points and down time.
     */
    @Override
    public void showGestureTrail(SwipeHandler aSwipeHandler) {
        locatePreviewPlacerView();
        mGestureTrailsPreview.setPreviewPosition(aSwipeHandler.getGestureStrokeWithPreviewPoints(),
                aSwipeHandler.getDownTime());
    }

    /**
     * Sets the state of the shift key of the keyboard, if any.
     *
     * @param shiftState
     *            whether or not to enable the state of the shift key
     * @return true if the shift key state changed, false if there was no change
     */
    public boolean setShiftState(ShiftState shiftState) {
        if ((mKeyboard != null) && mKeyboard.setShiftState(shiftState)) {
            invalidateAllKeys();
            return true;
        }
        return false;
    }

    /**
     * Returns the state of the shift key of the keyboard, if any.
     *
     * @return the shift state of the keyboard, or {@link ShiftState#OFF} if there is no keyboard.
     */
    public ShiftState getShiftState() {
        if (mKeyboard != null) {
            return mKeyboard.getShiftState();
        } else {
            return ShiftState.OFF;
        }
    }

    /**
     * Any shift state other than off counts as caps here.
     */
    public boolean isShiftCaps() {
        return !getShiftState().isOff();
    }

    public void setPhoneKeyboard(Keyboard aPhoneKeyboard) {
        mPhoneKeyboard = aPhoneKeyboard;
    }

    public void setNumberKeyboard(Keyboard aNumberKeyboard) {
        mNumberKeyboard = aNumberKeyboard;
    }

    /**
     * Phone and number keyboards never preview; the comparison uses the keyboard attached at call
     * time, so the call must follow setKeyboard to take effect for the new layout.
     */
    public void setPreviewEnabled(boolean previewEnabled) {
        mShowPreview = (getKeyboard() != mPhoneKeyboard) && (getKeyboard() != mNumberKeyboard) && previewEnabled;
    }

    /**
     * Sets the parent view for finding out offset of Popup Keyboard and MiniKeyboard popups.
     *
     * @param parentView
     *            holds the parent view.
     */
    public void setPopupParent(View parentView) {
        mMiniKeyboardParent = parentView;
    }

    /**
     * Set the parent offset for popup keyboard os pupup preview position relative to parent.
     *
     * @param x
     *            the horizontal offset of popup keyboard position.
     * @param y
     *            the vertical offset of popup keyboard position.
     */
    public void setPopupOffset(int x, int y) {
        // Any showing preview is dismissed because its position was computed with the old offset.
        mPopupPreviewOffsetX = x;
        mPopupPreviewOffsetY = y;
        if (mPreviewPopup != null) {
            mPreviewPopup.dismiss();
        }
    }

    /**
     * When enabled, calls to {@link OnKeyboardActionListener#onKey} will include key
     * codes for adjacent keys. When disabled, only the primary key code will be reported.
     *
     * @param enabled
     *            whether or not the proximity correction is enabled
     */
    public void setProximityCorrectionEnabled(boolean enabled) {
        mKeyDetector.setProximityCorrectionEnabled(enabled);
    }

    /**
     * Width is the keyboard's minimum width plus padding whatever the parent offers; a narrower
     * offer is only logged. E.g. min width 1080, no padding, offer 1085: below 1090 and not 1080,
     * so it is logged and the measured width stays 1080.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mKeyboard == null) {
            setMeasuredDimension(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
        } else {
            int width = mKeyboard.getMinWidth() + getPaddingLeft() + getPaddingRight();

            if (MeasureSpec.getSize(widthMeasureSpec) < (width + 10)) {
                final int specSize = MeasureSpec.getSize(widthMeasureSpec);
                if (specSize != width) {
                    Log.i(LOG_TAG, "ignoring unexpected width=" + specSize);
                }
            }
            setMeasuredDimension(width, mKeyboard.getHeight() + getPaddingTop() + getPaddingBottom());
        }
    }

    /**
     * Computes the proximity threshold from the average key dimension (the smaller of width and
     * height plus the vertical gap, plus the key gap).
     *
     * @param keyboard
     */
    private void computeProximityThreshold(Keyboard keyboard) {
        // Averages min(width, height + vertical gap) + gap over all keys and scales by 1.4, e.g.
        // keys of 100 x 150 with gaps 5 and 0 give an average of 100 and a threshold of 140.
        if (keyboard == null) {
            return;
        }

        final Keyboard.Key[] keys = mKeys;
        if (keys == null) {
            return;
        }

        int length = keys.length;
        int dimensionSum = 0;

        for (int i = 0; i < length; i++) {
            Keyboard.Key key = mKeys[i];
            dimensionSum += Math.min(key.width, key.height + mKeyboardVerticalGap) + key.gap;
        }

        // An overflowed, negative sum or an empty key array leaves the detector's previous
        // threshold in place.
        if ((dimensionSum < 0) || (length == 0)) {
            return;
        }

        mKeyDetector.setProximityThreshold((int) (1.4f * dimensionSum / length));
    }

    /**
     * Width is stored for the next onDraw after a keyboard change, which hands it to the keyboard.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
    }

    /**
     * Renders the keyboard to a bitmap for faster subsequent rendering.
     *
     * @param canvas
     *            the canvas to draw the view on
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Blits the cached key bitmap, first repainting it when a full redraw is pending. There is
        // no bitmap until the view has a nonzero size, and nothing is drawn before that.
        final DrawingCache buffers = acquireDrawingCache();
        if (buffers == null) {
            return;
        }

        // The background is rebuilt on every full redraw, not only after a keyboard change.
        if (mDrawPending || mKeyboardChanged) {
            mBackground = innerHelper.createBackground();
            setBackground(mBackground);

            // invalidateAllKeys here marks the whole view dirty again with the new width and sets
            // mDrawPending, which the steps below clear after drawing.
            if (mKeyboardChanged && (mKeyboard != null)) {
                mKeyboard.setKeyboardWidth(mViewWidth);
                invalidateAllKeys();
                mKeyboardChanged = false;
            }

            final Canvas canvas1 = buffers.canvas;
            // The bitmap canvas is not clipped, so this sets the dirty rect to the whole bitmap
            // and every key passes drawKey's dirty test.
            canvas1.getClipBounds(mDirtyRect);

            if (null != mBackground) {
                mBackground.setBounds(mDirtyRect);
                mBackground.draw(canvas1);
            }

            for (Keyboard.Key key : mKeys) {
                drawKey(key);
            }

            // Cleared so the next full redraw does not skip keys because of an earlier single-key
            // invalidation.
            mInvalidatedKey = null;
            mDrawPending = false;
            mDirtyRect.setEmpty();
        }

        // Helpers that ask for an extra background get it painted on the real canvas under the
        // bitmap, which is then drawn on top at the origin.
        if (this.innerHelper.shouldDrawExtraBackground() && canvas.getClipBounds(canvasClipBounds)) {
            if (mBackground == null) {
                mBackground = innerHelper.createBackground();
                setBackground(mBackground);
            }
            if (mBackground != null) {
                mBackground.setBounds(canvasClipBounds);
                mBackground.draw(canvas);
            }
        }
        canvas.drawBitmap(buffers.bitmap, 0, 0, null);
    }

    /**
     * Draws the placeholder glyph and the spacing form of the accent at the same point, so a
     * combining mark appears over a visible base rather than on its own.
     */
    private void drawDeadKeyLabel(Canvas canvas, String label, int x, float y, Paint paint) {
        String deadAccentChar = DeadAccentSequence.getSpacing(label.charAt(0));
        canvas.drawText(Keyboard.DEAD_KEY_PLACEHOLDER_STRING, x, y, paint);
        canvas.drawText(deadAccentChar, x, y, paint);
    }

    /**
     * Measures the reference character once per text size and returns the cached height
     * afterwards.
     */
    private int getLabelHeight(Paint paint, int textSize) {
        Integer labelHeight = mTextHeightCache.get(textSize);
        if (labelHeight != null) {
            return labelHeight;
        } else {
            Rect textBounds = new Rect();
            paint.getTextBounds(KEY_LABEL_HEIGHT_REFERENCE_CHAR, 0, 1, textBounds);
            int actualHeight = textBounds.height();
            mTextHeightCache.put(textSize, actualHeight);

            return actualHeight;
        }
    }

    /**
     * Returns a canvas over a bitmap of the view's size, reallocating when the size changes; the
     * old bitmap is recycled first. Width or height of zero gives null, and callers skip drawing.
     */
    private DrawingCache acquireDrawingCache() {
        int width = getWidth();
        int height = getHeight();
        if ((width <= 0) || (height <= 0)) {
            return null;
        }
        if ((drawingCache != null)) {
            if ((drawingCache.bitmap.getWidth() != width) || (drawingCache.bitmap.getHeight() != height)) {
                drawingCache.bitmap.recycle();
                drawingCache = null;
            } else {
                return drawingCache;
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawingCache = new DrawingCache(bitmap);
        return drawingCache;
    }

    /**
     * Renders a key and puts the result on the canvas of the drawing cache.
     *
     * @param key
     *            the key to draw.
     */
    protected void drawKey(Keyboard.Key key) {
        // Repaints one key into the bitmap: picks a background and text color from the special key
        // rules, clears and draws the background, then the hints, label, and icon with its tint
        // and shadow. Keys outside the dirty rect are left as they are.
        final DrawingCache buffers = acquireDrawingCache();
        if (buffers == null) {
            return;
        }

        final Canvas canvas = buffers.canvas;
        Resources r = getResources();
        // Starts from the shared key background; the branches below may swap in the special shape,
        // the space background or the normal one again, and the last matching branch wins.
        Drawable drawable = getKeyBackground(key);
        final Rect padding = mPadding;
        final CharSequence label = key.label;
        // The first code drives the special key lookups, so each key needs at least one code.
        final int keycode = key.codes[0];
        int keyboardMode = mKeyboard.getKeyboardMode();
        final Boolean isSpecialKey = mSpecialKeysCodesMap.containsKey(keycode);
        final Boolean shouldNotBeRecolored = mSpecialKeysCodesThatShouldNotBeRecoloredMap.containsKey(keycode);

        boolean isVowelSignLanguageSelected = client.isVowelSignLanguage();
        boolean designTwoColor = ThemesProxy.getConfigByThemeBoolean("config_two_color_design_keyboard");
        int hintColor = getHintColor(key);
        mPaintHint.setColor(hintColor);
        Rect bounds = mClipRegion;
        final int kbdPaddingLeft = this.getPaddingLeft();
        final int kbdPaddingTop = this.getPaddingTop();

        // When a single key was invalidated, skip every other key inside its clip region.
        final boolean isInvalidedKey =
                ((mInvalidatedKey != null) && canvas.getClipBounds(bounds)
                        && ((mInvalidatedKey.x + kbdPaddingLeft - 1) <= bounds.left)
                        && ((mInvalidatedKey.y + kbdPaddingTop - 1) <= bounds.top)
                        && ((mInvalidatedKey.x + mInvalidatedKey.width + kbdPaddingLeft + 1) >= bounds.right) && ((mInvalidatedKey.y
                        + mInvalidatedKey.height + kbdPaddingTop + 1) >= bounds.bottom));

        // The skip applies only when the canvas clip lies inside the invalidated key widened by
        // one pixel on each side.
        if (isInvalidedKey && (mInvalidatedKey != key)) {
            return;
        }

        // Keys outside the dirty rect keep their pixels; invalidateKey grows the rect by its key
        // before calling here, and onDraw makes it the whole bitmap.
        if (!mDirtyRect.intersects(key.x + kbdPaddingLeft, key.y + kbdPaddingTop, key.x + key.width + kbdPaddingLeft, key.y
                + key.height + kbdPaddingTop)) {
            return;
        }

        final int paintColor = getPaintColor(key);
        mPaint.setColor(paintColor);
        // Special codes get the theme special text color and shape, except a code-0 key on the two
        // emoticon modes.
        if (isSpecialKey && !((keycode == 0) && ((keyboardMode == R.id.mode_emoticons)||(keyboardMode == R.id.mode_emoticons_with_settings_key)))){
                mPaint.setColor(mThemeSpecialKeysKeyTextColor);
                drawable = mkeySpecialKeyBackgroundShape;
        }
        if (label != null) {
            boolean isSpecialLabel = mSpecialKeysLabelsMap.containsKey(label);
            boolean isModifier = key.modifier;
            boolean isAtSignLabel = label.toString().compareTo("@") == 0;
            // A special label gets the special look when the key is a modifier, except '@': it is
            // special on the two email modes whatever its modifier flag, and on the symbols email
            // mode only when it is also a modifier.
            if (isSpecialLabel && ((!isAtSignLabel && isModifier) || (isAtSignLabel && (keyboardMode == R.id.mode_email)) || (isAtSignLabel&& (keyboardMode == R.id.mode_email_with_settings_key))||(isAtSignLabel&& (keyboardMode == R.id.mode_symbols_email_with_settings_key) && isModifier))) {
                mPaint.setColor(mThemeSpecialKeysKeyTextColor);
                drawable = mkeySpecialKeyBackgroundShape;
                mPaintHint.setColor(mKeyHintColor);
                // Hints on these keys take the special text color when the popup characters
                // contain '!' or are exactly ':' or '/'; other special labels use the plain hint
                // color.
                if (key.popupCharacters != null && key.popupCharacters.toString().contains("!")) {
                    mPaintHint.setColor(mThemeSpecialKeysKeyTextColor);
                }
                if (key.popupCharacters != null && key.popupCharacters.equals(":")){
                    mPaintHint.setColor(mThemeSpecialKeysKeyTextColor);
                }
                if (key.popupCharacters != null && key.popupCharacters.equals("/")){
                    mPaintHint.setColor(mThemeSpecialKeysKeyTextColor);
                }
            }
        }
        // With the two-color design the space key gets its own size-cached state background
        // instead of the shared one.
        if (key.getPrimaryCode() == r.getInteger(R.integer.key_space) && designTwoColor) {
            drawable = getSpaceBackground(key.width, key.height);
        }
        // Keys with a multi-letter popup go back to the normal color and background even if a
        // special rule matched above.
        if (key.isSpecialKeyWithMultyLetterPopup){
            mPaint.setColor(mKeyTextColor);
            drawable = mKeyBackground;
        }


        drawable.setState(key.getCurrentDrawableState());
        final String caseLabel = key.getCaseLabel();

        // Draw key background.
        final Rect bgBounds = drawable.getBounds();
        float bgHeightRatio = 1.0f;
        final Rect copiedKeyBound = new Rect(bgBounds);
        if ((key.width != bgBounds.right) || (key.height != bgBounds.bottom)) {
            int minHeight = drawable.getMinimumHeight();
            if (minHeight > key.height) {
                bgHeightRatio = key.height / (float) minHeight;
                drawable.setBounds(0, 0, key.width, minHeight);
                copiedKeyBound.set(0, 0, key.width, minHeight);
            } else {
                drawable.setBounds(0, 0, key.width, key.height);
                copiedKeyBound.set(0, 0, key.width, key.height);
            }
        }
        // Everything below draws relative to the key's top-left corner; the translate at the end
        // of the method moves the canvas back.
        canvas.translate(key.x + kbdPaddingLeft, key.y + kbdPaddingTop);
        if (bgHeightRatio != 1f) {
            canvas.save();
            canvas.scale(1.0f, bgHeightRatio);
        }

        // Sets alpha on the shared drawable, so the value stays on it for later keys too.
        if (mBackgroundAlpha != 255) {
            drawable.setAlpha(mBackgroundAlpha);
        }

        // The rectangle is cleared first so a translucent background does not stack on the key's
        // previous pixels.
        canvas.drawRect(copiedKeyBound, mPaintClear);
        drawable.draw(canvas);
        if (bgHeightRatio != 1f) {
            canvas.restore();
        }

        boolean shouldDrawLabelAndIcon = true;

        if (caseLabel != null) {
            int labelSize;

            int adjustedKeyWidth = key.width;

            // Multi-character labels on single-code keys, such as "123", use the smaller label
            // size; all others use the key text size, both multiplied by mLabelScale.
            if ((caseLabel.length() > 1) && (key.codes.length < 2)) {
                labelSize = (int) (mLabelTextSize * mLabelScale);
                mPaint.setTypeface(Typeface.DEFAULT);
                mPaint.setTypeface(mKeyTextStyle);
            } else {
                labelSize = (int) (mKeyTextSize * mLabelScale);
                mPaint.setTypeface(mKeyTextStyle);
            }

            // Shrink the label until it fits the key background width
            if (label != null && isVowelSignLanguageSelected) {
                String measuredText = label.toString();
                Rect tbounds = new Rect();
                mPaint.setTextSize(mKeyTextSize);
                mPaint.getTextBounds(measuredText, 0, measuredText.length(), tbounds);
                int keyTextWidth = tbounds.width();
                // Width and size shrink together by 10% per step until the text fits, e.g. text
                // 120 pixels wide on a 100-pixel background takes two steps, 108 then 97, so size
                // 30 becomes 27 then 24.
                while (keyTextWidth > bgBounds.width()) {
                    keyTextWidth *= 0.90;
                    labelSize *= 0.90;
                }
            }
            mPaint.setTextSize(labelSize);
            // The label height for this size is used below to place the baseline.
            final int labelHeight = getLabelHeight(mPaint, labelSize);

            // Draw hint if there is one.
            if (key.isShownHint) {
                final String hint = key.getHintLabel(showHints7Bit(), showHintsAll());
                // The hint is skipped when empty, or when the key is shifted and the hint starts
                // with the shift label's first character, so the corner does not repeat what the
                // key shows.
                if (!hint.equals("") && (!key.isShifted() || (key.shiftLabel == null)
                        || (hint.charAt(0) != key.shiftLabel.charAt(0)))) {
                    final int hintTextSize = (int) (mKeyTextSize * mTextToHintShrinkRation * mLabelScale);
                    mPaintHint.setTextSize(hintTextSize);
                    final int hintLabelHeight = getLabelHeight(mPaintHint, hintTextSize);
                    // Hints are right-aligned at the right padding minus the corner padding; the
                    // baseline is 1.2 hint heights below the top padding, e.g. height 20, top
                    // padding 4 and corner padding 6 give y = 4 + 24 + 6 = 34.
                    final int hintPositionX = adjustedKeyWidth - padding.right - (int) mKeyHintPaddingFromCornerDimension;
                    final int hintPositionY =
                            padding.top + hintLabelHeight * 12 / 10 + (int) mKeyHintPaddingFromCornerDimension;
                    // Combining marks go through the dead key drawing so they have a base, except
                    // when a vowel-sign language is selected.
                    if ((Character.getType(hint.charAt(0)) == Character.NON_SPACING_MARK)
                            && !isVowelSignLanguageSelected) {
                        drawDeadKeyLabel(canvas, hint, hintPositionX, hintPositionY, mPaintHint);
                    } else {
                        canvas.drawText(hint, hintPositionX, hintPositionY, mPaintHint);
                    }

                }

                // With a vowel-sign language the alternative hint is drawn only when it is exactly
                // "?"; otherwise any non-empty one is drawn.
                String altHint = key.getAltHintLabel(showHints7Bit(), showHintsAll());
                boolean isAltHintForVowelSuggest =
                        !altHint.equals("") && isVowelSignLanguageSelected && altHint.equals("?");
                if ((!altHint.equals("") && !isVowelSignLanguageSelected) || isAltHintForVowelSuggest) {
                    final int hintTextSize = (int) (mKeyTextSize * mTextToHintShrinkRation * mLabelScale);

                    mPaintHint.setTextSize(hintTextSize);
                    final int hintLabelHeight = getLabelHeight(mPaintHint, hintTextSize);
                    final int hintPositionX = adjustedKeyWidth - padding.right - (int) mKeyHintPaddingFromCornerDimension;
                    // When a main hint exists the alternative sits one line lower at 2.6 hint
                    // heights, e.g. 4 + 52 + 6 = 62 for a 20-pixel hint; otherwise it takes the
                    // 1.2 position.
                    final int hintPositionY =
                            padding.top
                                    + ((hint.equals("") ? hintLabelHeight * 12 / 10 : hintLabelHeight * 26 / 10))
                                    + (int) mKeyHintPaddingFromCornerDimension;
                    if ((Character.getType(altHint.charAt(0)) == Character.NON_SPACING_MARK)
                            && !isVowelSignLanguageSelected) {
                        drawDeadKeyLabel(canvas, altHint, hintPositionX, hintPositionY, mPaintHint);
                    } else {
                        canvas.drawText(altHint, hintPositionX, hintPositionY, mPaintHint);
                    }
                }
            }

            // Label center inside the padded area, e.g. a 100 x 80 key with padding 4 left, 6
            // right, 5 top and 5 bottom gives x = 49 and y = 40; the paint centers text on x and
            // the baseline is y plus half the label height.
            final int labelX = (key.width + padding.left - padding.right) / 2;
            final int labelY = (key.height + padding.top - padding.bottom) / 2;
            getVerticalAdjusment();
            final float baseline = labelY + labelHeight / 2;

            // Draw key label.
            if (key.isDeadKey() && !isVowelSignLanguageSelected) {
                drawDeadKeyLabel(canvas, caseLabel, labelX, baseline, mPaint);
            } else {
                // The mini keyboard draws labels in the ice-cream colors, selected or normal by
                // the key's pressed state.
                if (mIsMiniKeyboard) {
                    if (key.pressed) {
                        mPaint.setColor(iceCreamSelectedTextColor);
                    } else {
                        mPaint.setColor(iceCreamTextColor);
                    }
                }
                canvas.drawText(caseLabel, labelX, baseline, mPaint);
            }
            // Cursor keys are drawn four more times, half a pixel off in each direction, which
            // thickens the glyph.
            if (key.isCursor) {
                mPaint.setShadowLayer(0f, 0f, 0f, 0);
                float x = labelX;
                float y = baseline;
                canvas.drawText(caseLabel, x + 0.5f, y, mPaint);
                canvas.drawText(caseLabel, x - 0.5f, y, mPaint);
                canvas.drawText(caseLabel, x, y + 0.5f, mPaint);
                canvas.drawText(caseLabel, x, y - 0.5f, mPaint);
            }
            // Turn off drop shadow
            mPaint.setShadowLayer(0, 0, 0, 0);

            // Only keys with a case label reach this line; keys without one keep the default of
            // true.
            shouldDrawLabelAndIcon = shouldDrawLabelAndIcon(key);
        }

        // Draw icon.
        Drawable icon = null;

        // In alphabet mode shift and globe icons come from the Latin keyboard, so shift shows the
        // current state; these casts rely on mKeyboard being a LatinKeyboard whenever the client
        // reports alphabet mode.
        if ((key.codes[0] == r.getInteger(R.integer.key_shift)) && client.isAlphabetMode()) {
            icon = getShiftDrawable(getShiftState());
        } else if ((key.codes[0] == r.getInteger(R.integer.key_globe)) && client.isAlphabetMode()) {
            icon = getGlobeDrawable();
        } else {
            icon = key.icon;
        }
        PorterDuffColorFilter colorFilterSymbol = null;
        PorterDuffColorFilter colorFilterPopup = null;
        PorterDuffColorFilter colorFilterShadow = null;

        // With recoloring off all three filters stay null and icons keep their own colors, except
        // the number keyboard tint below.
        if (mRecolorSymbols) {
            colorFilterSymbol = new PorterDuffColorFilter(mThemeSpecialKeysKeySymbolColor, PorterDuff.Mode.MULTIPLY);
            if (key.pressed) {
                colorFilterPopup = new PorterDuffColorFilter(SkinsManager.getInstance().getColor(R.color.ice_cream_selected_text_color), PorterDuff.Mode.SRC_ATOP);
            } else {
                colorFilterPopup = new PorterDuffColorFilter(mThemePopupIconColor, PorterDuff.Mode.SRC_ATOP);
            }
            colorFilterShadow = new PorterDuffColorFilter(mThemeSpecialKeysKeyShadowColor, PorterDuff.Mode.SRC_ATOP);
        }

        final boolean keyOrLabelHasIcon = icon != null;
        final boolean shouldShowPopupKey = shouldShowPopupKey(key);
        final boolean shouldShowVoiceInputKey =
                shouldShowVoiceButton() && isVoicePopupKey(key);
        Drawable popupIcon = shouldShowPopupKey ? key.popupIcon : null;

        // On number keyboards, other than the phone mode and the two-color design, icons are
        // tinted with the number icon color.
        if ((icon != null) && KeyboardSwitcher.isModeOfNumberKeyboards(mKeyboard.getKeyboardMode()) && !designTwoColor
                && (mKeyboard.getKeyboardMode() != KeyboardSwitcher.MODE_PHONE)) {
            icon.setColorFilter(keyNumberIconColor, PorterDuff.Mode.SRC_ATOP);
        }
        if (keyOrLabelHasIcon && shouldShowPopupKey) {
            // Key has both an icon and a popup icon: draw neither
            icon = null;
        } else if (!keyOrLabelHasIcon) {
            // Key has no icon, so draw the popup icon, if any, except for the voice
            // popup key when the voice input key should not be shown
            if (shouldShowPopupKey && (shouldShowVoiceInputKey || !isVoicePopupKey(key))) {
                icon = popupIcon;
                shouldDrawLabelAndIcon = true;
            } else {
                icon = null;
            }
        }
        final int codePointSpace = r.getInteger(R.integer.key_space);
        // On the two-color design the space key never gets a label or icon over its background.
        shouldDrawLabelAndIcon = designTwoColor && (keycode == codePointSpace) ? false : shouldDrawLabelAndIcon;

        if ((icon != null) && shouldDrawLabelAndIcon) {
            int width1;
            int height1;
            int labelX;

            int labelY;
            final boolean shouldDrawIconFully = shouldDrawIconFully(key);
            // Popup icons are drawn small in the upper right corner
            if (shouldShowPopupKey) {
                // E.g. a 48-pixel popup icon becomes 28 pixels and, with corner padding 8 on a
                // 100-pixel key, starts at x = 100 - 8 - 28 = 64.
                width1 = (int) Math.round(icon.getIntrinsicWidth() * ICON_TO_VIEW_RATIO);
                height1 = (int) Math.round(icon.getIntrinsicHeight() * ICON_TO_VIEW_RATIO);
                labelX = key.width - (int) mKeySpecialKeySymbolPaddingFromCorner - width1;
                labelY = (int) mKeySpecialKeySymbolPaddingFromCorner;
            } else {
                // Full icons cover the whole key, starting one pixel above its top.
                if (shouldDrawIconFully) {
                    width1 = key.width;
                    height1 = key.height;
                    labelX = 0;
                    labelY = -1;
                } else {
                    width1 = icon.getIntrinsicWidth();
                    height1 = icon.getIntrinsicHeight();
                    // Centered in the padded area, e.g. a 40-pixel icon on a 100-pixel key with
                    // padding 4 left and 6 right starts at x = (100 + 4 - 6 - 40) / 2 = 29.
                    labelX = (key.width + padding.left - padding.right - width1) / 2;
                    labelY = (key.height + padding.top - padding.bottom - height1) / 2;
                }
            }

            canvas.translate(labelX, labelY);
            icon.setBounds(0, 0, width1, height1);

            // Without recolor filters, or for keys in the no-recolor set, only the symbol filter
            // is set, which is null when recoloring is off; the return key keeps whatever filter
            // it already has.
            if (colorFilterShadow == null || shouldNotBeRecolored) {
                if (key.getPrimaryCode() != KEYCODE_RETURN)
                    icon.setColorFilter(colorFilterSymbol);
                icon.draw(canvas);

            } else {


                // The shadow is the icon's alpha blurred outward, tinted with the shadow color and
                // drawn at the offset extractAlpha reports; the icon itself is drawn on top
                // afterwards.
                if (mShadowRadius > 0) {

                    // create blur bitmap
                    BlurMaskFilter blurFilter = new BlurMaskFilter(mShadowRadius, BlurMaskFilter.Blur.OUTER);
                    Paint tPaint = new Paint();
                    tPaint.setMaskFilter(blurFilter);

                    // create the shape bitmap and masking to the blur bitmap
                    Bitmap bm = Bitmap.createBitmap(key.width, key.height, Bitmap.Config.ARGB_8888);
                    Canvas tempCanvas = new Canvas(bm);
                    icon.draw(tempCanvas);
                    int[] offsetXY = new int[2];
                    Bitmap bmAlpha = bm.extractAlpha(tPaint, offsetXY);

                    //draw to canvas the alpha bitmap
                    tPaint = new Paint();
                    tPaint.setColorFilter(colorFilterShadow);
                    canvas.drawBitmap(bmAlpha, offsetXY[0], offsetXY[1], tPaint);
                }
                    // Shift in alphabet mode keeps its state drawable's colors; delete gets its
                    // own tint and other keys the multiply symbol tint, which voice, settings and
                    // emoji then replace with the popup tint.
                    if (key.codes[0] != r.getInteger(R.integer.key_shift) || !client.isAlphabetMode()){
                        icon.setColorFilter(
                            ((key.codes[0] == r.getInteger(R.integer.key_delete))
                                ? new PorterDuffColorFilter(keyDeleteColor, PorterDuff.Mode.SRC_ATOP)
                                : new PorterDuffColorFilter(mThemeSpecialKeysKeySymbolColor, PorterDuff.Mode.MULTIPLY)));
                     }
                    if ((key.codes[0] == r.getInteger(R.integer.key_voice)) || (key.codes[0] == r.getInteger(R.integer.key_settings)) || (key.codes[0] == r.getInteger(R.integer.key_emoji))) {
                        icon.setColorFilter(colorFilterPopup);

                }
                icon.draw(canvas);
                // clear the color filter of the shared icon
                icon.setColorFilter(null);
            }

            // Undoes the icon offset so the final translate below returns the canvas to its
            // origin.
            canvas.translate(-labelX, -labelY);
        }
        canvas.translate(-key.x - kbdPaddingLeft, -key.y - kbdPaddingTop);
    }

    /**
     * Returns the cached space background when the size matches, otherwise builds and caches one
     * for the new size.
     */
    private Drawable getSpaceBackground(int width, int height) {
        if ((keySpaceBackground != null) && (keySpaceWidth == width) && (keySpaceHeight == height)) {
            return keySpaceBackground;
        }
        keySpaceBackground = createSpaceBackground(width, height);
        keySpaceWidth = width;
        keySpaceHeight = height;
        return keySpaceBackground;
    }

    /**
     * From API 23 it tints the first two layers of the space layer drawables with the theme's top
     * and bottom colors; mutate keeps the tint off other users of the same drawable. Older APIs or
     * a missing drawable fall back to bitmaps painted in two colors; non-layer drawables are used
     * as they are.
     */
    private Drawable createSpaceBackground(int w, int h) {
        if (Build.VERSION.SDK_INT < 23) {
            return create2ColorsSpaceBackground(w, h);
        }
        Drawable normalDrawable = sm.getDrawable(R.drawable.space);
        Drawable pressedDrawable = sm.getDrawable(R.drawable.space_pressed);

        if (normalDrawable instanceof LayerDrawable && pressedDrawable instanceof LayerDrawable) {
            LayerDrawable normalLayerDrawable = (LayerDrawable)normalDrawable;
            if (normalLayerDrawable.getNumberOfLayers() > 1) {
                LayerDrawable mutatedNormalLayerDrawable = (LayerDrawable)normalLayerDrawable.mutate();
                mutatedNormalLayerDrawable.getDrawable(0).setTint(
                        sm.getColor(R.color.btn_keyboard_key_space_top_normal_color));
                mutatedNormalLayerDrawable.getDrawable(1).setTint(
                        sm.getColor(R.color.btn_keyboard_key_space_bottom_normal_color));
                normalDrawable = mutatedNormalLayerDrawable;
            }

            LayerDrawable pressedLayerDrawable = (LayerDrawable)pressedDrawable;
            if (pressedLayerDrawable.getNumberOfLayers() > 1) {
                LayerDrawable mutatedPressedLayerDrawable = (LayerDrawable)pressedLayerDrawable.mutate();
                mutatedPressedLayerDrawable.getDrawable(0).setTint(
                        sm.getColor(R.color.btn_keyboard_key_space_top_pressed_color));
                mutatedPressedLayerDrawable.getDrawable(1).setTint(
                        sm.getColor(R.color.btn_keyboard_key_space_bottom_pressed_color));
                pressedDrawable = mutatedPressedLayerDrawable;
            }
        } else if ((normalDrawable == null) || (pressedDrawable == null)) {
            return create2ColorsSpaceBackground(w, h);
        }

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed }, pressedDrawable);
        // The wildcard state matches anything, so it comes after the pressed state.
        states.addState(StateSet.WILD_CARD, normalDrawable);
        return states;
    }

    /**
     * Paints normal and pressed bitmaps of the key's size, each a top band with rounded upper
     * corners and a bottom band with rounded lower corners; the band is 0.3 of the height, e.g. 30
     * pixels on a 100-pixel key.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    private Drawable create2ColorsSpaceBackground(int w, int h) {
        StateListDrawable states = new StateListDrawable();

        float cornerRadius = getResources().getDimension(R.dimen.btn_keyboard_key_space_corner_dimen);

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Path path = new Path();

        // Eight radii, an x and y pair per corner starting top-left and going clockwise; the top
        // array rounds only the upper two corners.
        float radArrayTop[] = new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
        float radArrayBottom[] = new float[] {0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        float topPaddingPercent = 0.6f;
        RectF rect = new RectF(0, 0, w, topPaddingPercent * h / 2);
        int topColor = sm.getColor(R.color.btn_keyboard_key_space_top_normal_color);
        int bottomColor = sm.getColor(R.color.btn_keyboard_key_space_bottom_normal_color);
        drawTwoColorRectOnCanvas(canvas, path, radArrayTop, radArrayBottom, rect, topColor, bottomColor, h);

        Drawable normalDrawable = new BitmapDrawable(getResources(), result);

        Bitmap resultPressed = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(resultPressed);
        path = new Path();

        topColor = sm.getColor(R.color.btn_keyboard_key_space_top_pressed_color);
        bottomColor = sm.getColor(R.color.btn_keyboard_key_space_bottom_pressed_color);
        drawTwoColorRectOnCanvas(canvas, path, radArrayTop, radArrayBottom, rect, topColor, bottomColor, h);
        Drawable pressedDrawable = new BitmapDrawable(getResources(), resultPressed);

        states.addState(new int[] {android.R.attr.state_pressed }, pressedDrawable);
        states.addState(StateSet.WILD_CARD, normalDrawable);

        return states;
    }

    /**
     * Draws the top shape shifted down by 0.2 of the height and the bottom shape at half the
     * height, e.g. for height 100 and a 30-pixel rect the bands cover 20 to 50 and 50 to 80. The
     * last translate is left in place; each caller gives a new canvas per bitmap.
     */
    private void drawTwoColorRectOnCanvas(Canvas aCanvas, Path aPath, float[] radArrayTop, float[] radArrayBottom,
            RectF aRect, int aColorTop, int aColorBottom, int aHeight) {
        Paint p = new Paint();
        p.setColor(aColorTop);
        aPath.addRoundRect(aRect, radArrayTop, Path.Direction.CW);
        aCanvas.translate(0f, 0.4f * aHeight / 2);
        aCanvas.drawPath(aPath, p);
        aCanvas.translate(0f, aHeight * -0.4f / 2);

        aPath.reset();

        aPath.addRoundRect(aRect, radArrayBottom, Path.Direction.CW);
        p.setColor(aColorBottom);

        aCanvas.translate(0f, aHeight / 2);
        aCanvas.drawPath(aPath, p);
    }

    /**
     * Cursor keys use the cursor color, all others the key text color.
     */
    private int getPaintColor(Keyboard.Key key) {
        return (key != null && key.isCursor) ? mKeyCursorColor : mKeyTextColor;
    }

    /**
     * Every key gets the same hint color.
     */
    private int getHintColor(Keyboard.Key key) {
        return mKeyHintColor;
    }

    protected boolean isVoicePopupKey(Keyboard.Key key) {
        return key.isVoiceButton;
    }

    public void setShouldShowVoiceButton(boolean shouldShowVoiceButton) {
        mShouldShowVoiceButton = shouldShowVoiceButton;
    }

    protected boolean shouldShowVoiceButton() {
        return mShouldShowVoiceButton;
    }

    /**
     * A key shows its popup icon whenever it has one.
     */
    private boolean shouldShowPopupKey(Keyboard.Key key) {
        return key.popupIcon != null;
    }

    /**
     * Clears every tracker's key and then runs showPreview with no key and no tracker, which
     * counts as a space preview and queues a dismiss when a preview was targeted.
     */
    private void dismissKeyPreview() {
        for (BasePointerTracker tracker : mPointerTrackers) {
            tracker.updateKey(NOT_A_KEY);
        }
        showPreview(NOT_A_KEY, null);
    }

    /**
     * Reacts only when the tracked key changes. A new non-space key schedules showKey after
     * mDelayBeforePreview; moving to no key, or to or from space while not sliding, cancels it and
     * dismisses after mDelayAfterPreview. With previews off, only the space case acts, and only if
     * the Latin keyboard has language switching enabled.
     */
    @Override
    public void showPreview(int keyIndex, BasePointerTracker tracker) {
        final int oldKeyIndex = mOldPreviewKeyIndex;
        mOldPreviewKeyIndex = keyIndex;

        final int delay = mShowPreview ? mDelayBeforePreview : mDelayBeforeSpacePreview;
        final boolean isLanguageSwitchEnabled = (mKeyboard instanceof LatinKeyboard)
                && ((LatinKeyboard) mKeyboard).isLanguageSwitchEnabled();
        // Whether the old or new key is the space key while not sliding
        final boolean isSpacePreview = (tracker == null)
                || ((tracker.isSpaceKey(keyIndex) || tracker.isSpaceKey(oldKeyIndex))
                        && !tracker.isInSlidingKeyInput());

        // If key changed and preview is not disabled, show preview for the new
        // key.
        if ((oldKeyIndex != keyIndex) && (mShowPreview || (isSpacePreview && isLanguageSwitchEnabled))) {
            if ((keyIndex != NOT_A_KEY) && !isSpacePreview) {
                mHandler.popupPreview(delay, keyIndex, tracker);
            } else {
                mHandler.cancelPopupPreview();
                mHandler.dismissPreview(mDelayAfterPreview);
            }
        }
    }

    /**
     * Runs from the handler once the preview delay expires. Delete, enter, smiley, space and globe
     * keys and keys with no case label get no preview; otherwise it styles the preview text, sizes
     * the ice-cream view above the key and shows or moves the popup. A preview that would cross a
     * display edge is pinned to the key's edge and direction -1 or 1 tells the ice-cream view
     * which way its stripe leans.
     */
    void showKey(final int keyIndex, BasePointerTracker tracker) {
        Keyboard.Key key = tracker.getKey(keyIndex);

        if (key == null) {
            return;
        }
        if (isLatinDeleteKey(key)) {
            return;
        }
        if (isLatinEnterKey(key)) {
            return;
        }
        if (isSmileyKey(key)) {
            return;
        }
        if (isSpaceKey(key)) {
            return;
        }
        if (isGlobeKey(key)) {
            return;
        }

        final String labelText = key.getCaseLabel();
        if (labelText == null) {
            return;
        }
        final ViewGroup.LayoutParams lp = mPreviewText.getLayoutParams();
        mPreviewText.setTextColor(mBtnKeyboardKeyTextColor);

        final Drawable keyIcon = key.icon;
        // Icon-only keys preview their icon, or the preview icon when one is set, with no text.
        if ((keyIcon != null) && !shouldDrawLabelAndIcon(key)) {
            mPreviewText.setCompoundDrawables(null, null, null, key.iconPreview != null ? key.iconPreview : keyIcon);
            if (lp != null) {
                mPreviewText.setText(null);
            }
        } else {
            mPreviewText.setCompoundDrawables(null, null, null, null);
            if (lp != null) {
                mPreviewText.setText(labelText);
            }

            // Multi-character labels on single-code keys preview at the key text size; other
            // labels use the large preview size.
            if ((key.label != null) && (key.label.length() > 1) && (key.codes.length < 2)) {
                mPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mKeyTextSize);
                mPreviewText.setTypeface(Typeface.DEFAULT_BOLD);
                mPreviewText.setTypeface(mKeyTextStyle);
            } else {
                int adjustedPreviewTextSizeLarge = mPreviewTextSizeLarge;
                if (client.isVowelSignLanguage()) {
                    // Shrink the preview text until it fits the key width
                    String measuredText = mPreviewText.getText().toString();
                    Rect tbounds = new Rect();
                    mPaint.setTextSize(mPreviewTextSizeLarge);
                    mPaint.getTextBounds(measuredText, 0, measuredText.length(), tbounds);

                    int keyTextWidth = tbounds.width();
                    int keyWidth = key.width;
                    int drawTextLabelSize = mPreviewTextSizeLarge;
                    while (keyTextWidth > keyWidth) {
                        keyTextWidth *= 0.90;
                        drawTextLabelSize *= 0.90;
                    }
                    adjustedPreviewTextSizeLarge = drawTextLabelSize;
                }
                mPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adjustedPreviewTextSizeLarge);
                mPreviewText.setTypeface(mKeyTextStyle);
            }
        }
        int displayWidth = this.getResources().getDisplayMetrics().widthPixels;
        int popupWidth;
        // Keys wider than a tenth of the display size the text to the measured width or the key
        // width plus padding, whichever is larger; narrower keys get a tenth, e.g. 108 pixels on a
        // 1080-pixel display.
        if (((float)(tracker.getKey(keyIndex).width) / (float)displayWidth) > 0.10) {
            mPreviewText.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            popupWidth = Math.max(mPreviewText.getMeasuredWidth(),
                    key.width + mPreviewText.getPaddingLeft() + mPreviewText.getPaddingRight());
        } else {
            popupWidth = (int)(0.1 * this.getResources().getDisplayMetrics().widthPixels);
        }
        final int popupHeight = mPreviewHeight;
        if (lp != null) {
            lp.width = popupWidth;
            lp.height = popupHeight;
        }

        final int popupPreviewX = key.x;
        final int popupPreviewY = key.y - popupHeight;

        // A pending dismiss is cancelled so moving between keys keeps one preview up rather than
        // hiding and reshowing it.
        mHandler.cancelDismissPreview();
        mOffsetInWindow = new int[2];
        getLocationInWindow(mOffsetInWindow);
        mOffsetInWindow[0] += mPopupPreviewOffsetX; // Offset may be zero
        mOffsetInWindow[1] += mPopupPreviewOffsetY; // Offset may be zero
        final int[] windowLocation = new int[2];
        getLocationOnScreen(windowLocation);
        mWindowY = windowLocation[1];

        Drawable iceCreamBg = sm.getDrawable(R.drawable.btn_keyboard_key_preview_background_shape);
        if (iceCreamBg != null) {
            mPreviewText.setBackground(iceCreamBg);
        }

        boolean delayBeforeDismissPreview = (mOffsetInWindow[1] + popupPreviewY + mWindowY) < 0;
        if (delayBeforeDismissPreview) {
            int touchX = (key.x + key.width) <= (getWidth() / 2) ? key.width : key.width;
        }
        int stripeWidth = (int) IceCreamParameters.getStipeWidth();
        int stripeHeight = (int) IceCreamParameters.getStipeHeight();
        int mainRadius = (int) IceCreamParameters.getMainRadius();
        int previewWidth = (int) IceCreamParameters.getFullWidth();
        int previewHeight = (int) IceCreamParameters.getFullHeight();
        // Centers the main circle on the key, e.g. key x 200, width 100 and radius 60 give 200 -
        // (60 - 50) = 190; the bottom lines up with the key's bottom shifted by the window y
        // offset.
        int previewPosX = key.x - (mainRadius - key.width / 2);
        int previewPosY = key.y + key.height - previewHeight + mOffsetInWindow[1];
        int direction = 0;
        // Off the left edge the preview starts at the key's x; off the right edge it ends at the
        // key's right edge.
        if (previewPosX < 0) {
            previewPosX = key.x;
            direction = -1;
        } else if ((previewPosX + previewWidth) > IceCreamParameters.getDisplayWidth()) {
            previewPosX = key.x + (key.width) - (previewWidth);
            direction = 1;
        }
        float textSize = IceCreamParameters.getTextSize();
        mIceCreamView.init(mainRadius, stripeWidth, stripeHeight, direction, iceCreamBackgroundColor, labelText,
                mKeyTextStyle, textSize, iceCreamTextColor);
        ViewGroup.LayoutParams layout = mIceCreamView.getLayoutParams();
        if (layout != null) {
            layout.width = previewWidth;
            layout.height = previewHeight;
            mIceCreamView.setLayoutParams(layout);
        }
        mStipeX = (key.x + (key.width / 2) + direction);

        // A showing popup is moved and resized in place; otherwise it is shown at the position on
        // the window of the popup parent.
        if (mPreviewPopup.isShowing()) {
            mPreviewPopup.update(previewPosX, previewPosY, previewWidth, previewHeight);
            mIceCreamView.invalidate();
        } else {
            mPreviewPopup.setWidth(previewWidth);
            mPreviewPopup.setHeight(previewHeight);
            mPreviewPopup.showAtLocation(mMiniKeyboardParent, Gravity.NO_GRAVITY, previewPosX, previewPosY);
        }
        // Remembered so a one-row mini keyboard can open at the same height.
        mPopupPreviewDisplayedY = previewPosY;
        mPreviewText.setVisibility(VISIBLE);
    }

    /**
     * Same geometry as showKey but only sets up the ice-cream view, the stripe x and the displayed
     * y without showing anything, so a long press with previews off still has the values
     * onLongPress needs. Only the direction is taken from the edge tests; the x is not recorded. A
     * failure while measuring the preview text is reported and ends the update.
     */
    void updateIceCreamForMiniKeyboard(Keyboard.Key key) {
        if (key == null) {
            return;
        }
        if (isLatinDeleteKey(key)) {
            return;
        }
        if (isLatinEnterKey(key)) {
            return;
        }
        if (isSmileyKey(key)) {
            return;
        }
        if (isSpaceKey(key)) {
            return;
        }
        if (isGlobeKey(key)) {
            return;
        }

        double fractionOfKeyboard  = ((float)(key.width))/(float)(this.getResources().getDisplayMetrics().widthPixels);
        int popupWidth;
        if (fractionOfKeyboard > 0.10) {
            try {
                mPreviewText.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } catch (Exception e) {
                CrashReporter.report(e);
                return;
            }
            popupWidth = Math.max(mPreviewText.getMeasuredWidth(),
                    key.width + mPreviewText.getPaddingLeft() + mPreviewText.getPaddingRight());
        } else {
            popupWidth = (int)(0.1 * this.getResources().getDisplayMetrics().widthPixels);
        }
        final int popupHeight = mPreviewHeight;
        ViewGroup.LayoutParams lp = mPreviewText.getLayoutParams();
        if (lp != null) {
            lp.width = popupWidth;
            lp.height = popupHeight;
        }

        mOffsetInWindow = new int[2];
        this.getLocationInWindow(mOffsetInWindow);
        mOffsetInWindow[0] += mPopupPreviewOffsetX; // Offset may be zero
        mOffsetInWindow[1] += mPopupPreviewOffsetY; // Offset may be zero
        final int[] windowLocation = new int[2];
        this.getLocationOnScreen(windowLocation);
        mWindowY = windowLocation[1];
        int stripeWidth = (int) IceCreamParameters.getStipeWidth();
        int stripeHeight = (int) IceCreamParameters.getStipeHeight();
        int mainRadius = (int) IceCreamParameters.getMainRadius();
        int previewWidth = (int) IceCreamParameters.getFullWidth();
        int previewHeight = (int) IceCreamParameters.getFullHeight();
        int previewPosX = key.x - (mainRadius - key.width / 2);
        int previewPosY = key.y + key.height - previewHeight + mOffsetInWindow[1];
        int direction = 0;
        if (previewPosX < 0) {
            direction = -1;
        } else if ((previewPosX + previewWidth) > IceCreamParameters.getDisplayWidth()) {
            direction = 1;
        }
        float textSize = IceCreamParameters.getTextSize();
        mIceCreamView.init(mainRadius, stripeWidth, stripeHeight, direction, iceCreamBackgroundColor, key.getCaseLabel(),
                mKeyTextStyle, textSize, iceCreamTextColor);
        ViewGroup.LayoutParams layout = mIceCreamView.getLayoutParams();
        if (layout != null) {
            layout.width = previewWidth;
            layout.height = previewHeight;
            mIceCreamView.setLayoutParams(layout);
        }
        mStipeX = (key.x + (key.width / 2) + direction);

        mPopupPreviewDisplayedY = previewPosY;
    }

    /**
     * Requests a redraw of the entire keyboard. Calling {@link #invalidate} is not sufficient
     * because the keyboard renders the keys to an off-screen buffer and an invalidate() only
     * draws the cached buffer.
     *
     * @see #invalidateKey(Keyboard.Key)
     */
    public void invalidateAllKeys() {

        // Grows the dirty rect to the whole view; the next onDraw redraws every key and then
        // empties it.
        mDirtyRect.union(0, 0, getWidth(), getHeight());
        mDrawPending = true;
        invalidate();
    }

    /**
     * Last key redrawn alone; drawKey's skip test compares against it and onDraw clears it after a
     * full redraw.
     */
    private Keyboard.Key mInvalidatedKey;

    /**
     * Draws the key into the bitmap at once and then requests a frame, which blits the bitmap; the
     * dirty rect keeps this key until the next full redraw empties it. A null key is ignored.
     */
    @Override
    public void invalidateKey(Keyboard.Key key) {
        if (key == null) {
            return;
        }
        mInvalidatedKey = key;

        mDirtyRect.union(key.x + this.getPaddingLeft(), key.y + this.getPaddingTop(), key.x + key.width + this.getPaddingLeft(), key.y
                + key.height + this.getPaddingTop());
        drawKey(key);
        invalidate();
    }

    /**
     * Called by the long-press timer. A tracker sliding between keys never opens a popup. On
     * success the tracker is marked processed and leaves the pointer queue, so queue releases do
     * not send it an up, and its pointer id is stored so later events go to the mini keyboard.
     */
    boolean openPopupIfRequired(int keyIndex, BasePointerTracker tracker) {
        // Check if we have a popup layout specified first.
        if (this.mPopupLayout == 0) {
            return false;
        }
        Keyboard.Key popupKey = tracker.getKey(keyIndex);
        if (popupKey == null) {
            return false;
        }
        if (tracker.isInSlidingKeyInput()) {
            return false;
        }
        boolean result = onLongPress(popupKey);
        if (result) {
            dismissKeyPreview();
            mMiniKeyboardTrackerId = tracker.mPointerId;
            // Mark this tracker "already processed" and remove it from the pointer queue
            tracker.setAlreadyProcessed();
            mPointerQueue.remove(tracker);
        }

        return result;
    }
    protected InfoPlacerView mInfoPlacerView;

    protected View mMiniKeyboardContainer;

    /**
     * Inflates the popup layout and wires its inner keyboard view: same client, popup text color,
     * a sliding detector, and a listener that forwards each action to this view's listener and
     * closes the popup after a key, text or cancel. Press and release are forwarded without
     * closing, so the popup stays while the finger is down. The layout must hold a view with id
     * LatinKeyboardView, which also gives that view the ice-cream helper.
     */
    private void inflateMiniKeyboardContainer() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(this.mPopupLayout, null);
        mMiniKeyboard = (LatinKeyboardView) container.findViewById(R.id.LatinKeyboardView);

        mMiniKeyboard.setClient(client);
        // Written straight into the child's field after it was constructed, replacing the text
        // color it read from the theme.
        mMiniKeyboard.mKeyTextColor = mPopupKeyTextColor;

        mMiniKeyboard.setOnKeyboardActionListener(new OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes, int x, int y) {
                mKeyboardActionListener.onKey(primaryCode, keyCodes, x, y);
                dismissPopupKeyboard();
            }

            @Override
            public void onText(java.lang.CharSequence text) {
                mKeyboardActionListener.onText(text);
                dismissPopupKeyboard();
            }

            @Override
            public void onCancel() {
                mKeyboardActionListener.onCancel();
                dismissPopupKeyboard();
            }

            @Override
            public void onPress(int primaryCode) {
                mKeyboardActionListener.onPress(primaryCode);
            }

            @Override
            public void onRelease(int primaryCode) {
                mKeyboardActionListener.onRelease(primaryCode);
            }

            @Override
            public void swipeCompletionProcessFromRawData(CoordPair[] aCoordPairs) {
            }
        });
        mMiniKeyboard.mKeyDetector = new MiniKeyboardKeyDetector(mMiniKeyboardSlideAllowance);
        mMiniKeyboard.setPopupParent(this);

        mMiniKeyboardContainer = container;

        mMiniKeyboard.mIsMiniKeyboard = true;
    }

    private void applyTheme(View container) {
        LinearLayout llContainer = (LinearLayout) container.findViewById(R.id.loll_input_popup);
        sm.getDrawable(R.drawable.btn_keyboard_key_popup_panel_background_shape);
    }

    /**
     * Returns a PopupKeyboard for a key that has a popup with keyboard characters attached to it.
     * If the key does not have a popup or there is a system error, return null. The default
     * implementation uses <code>popupCharacters</code> defined in the {@link Keyboard.Key} to
     * create the keyboard layout. Subclasses may override this method to modify or replace this
     * popup keyboard.
     *
     * @param popupKey
     *            the key for which a popup is needed
     * @return an instance of Keyboard for the popup
     */
    private Keyboard getLongPressKeyboard(Keyboard.Key popupKey) {
        // Caps takes precedence over shift when choosing the cache.
        final WeakHashMap<Keyboard.Key, Keyboard> keyboardCache;
        if (popupKey.isDistinctCaps()) {
            keyboardCache = mMiniKeyboardCacheCaps;
        } else if (popupKey.isShifted()) {
            keyboardCache = mMiniKeyboardCacheShift;
        } else {
            keyboardCache = mMiniKeyboardCacheMain;
        }
        Keyboard keyboard = keyboardCache.get(popupKey);
        if (keyboard == null) {
            // Create popup keyboard instance if needed
            keyboard = popupKey.getPopupKeyboard(getContext(), getPaddingLeft() + getPaddingRight());
            if (keyboard != null) {
                // New popup keyboards are laid out for the ice-cream style once, before caching,
                // so cached ones are not corrected twice.
                iceCreamKeysCorrection(keyboard.getKeys());
                iceCreamKbdCorrection(keyboard);
                keyboardCache.put(popupKey, keyboard);
            }

        }
        // Runs on every long press; applyTheme drops the mini keyboard container, so onLongPress
        // inflates a new one each time.
        applyTheme();
        return keyboard;
    }

    /**
     * Width is one full preview width per key and height a full width plus the stripe, e.g. 3 keys
     * with full width 90 and a 20-pixel stripe give 270 x 110.
     */
    private void iceCreamKbdCorrection(Keyboard aKbd) {
        IceCreamParameters.getFullHeight();
        aKbd.setKeyboardWidth2((int) IceCreamParameters.getFullWidth() * aKbd.getKeys().size());
        aKbd.setKeyboardHeight((int) (IceCreamParameters.getFullWidth() + IceCreamParameters
                .getStipeHeight()));
    }

    /**
     * Lays the popup keys in one row of circles: key i starts at i * 2 * radius + padding and is 2
     * * (radius - padding) square, e.g. radius 45 and padding 5 give keys at x 5, 95 and 185, each
     * 80 wide.
     */
    private void iceCreamKeysCorrection(List<Keyboard.Key> aKeys) {
        int iceCreamPadding = (int) IceCreamParameters.getKeyPadding();
        int buttonTextSize = (int) IceCreamParameters.getMainRadius() - iceCreamPadding;
        int i = 0;
        for (final Keyboard.Key k : aKeys) {
            k.x = i * 2 * ((int) IceCreamParameters.getMainRadius()) + iceCreamPadding;
            k.y = iceCreamPadding;
            k.width = buttonTextSize * 2;
            k.height = buttonTextSize * 2;
            i++;
        }
    }

    /**
     * True for a '.' key with more than two popup characters; onLongPress then moves a
     * right-aligned popup one key width right. It expects a String label and non-null popup
     * characters.
     */
    private boolean isShiftPopUpLayout(Keyboard.Key aKey) {
        String keyLabel = (String) aKey.label;
        int lenghtPopUpChars = aKey.popupCharacters.length();
        return keyLabel.equals(".") && (lenghtPopUpChars > 2);
    }

    /**
     * Called when a key is long pressed. By default this will open any popup keyboard associated
     * with this key through the attributes popupLayout and popupCharacters.
     *
     * @param popupKey
     *            the key that was long pressed
     * @return true if the long press is handled, false otherwise. Subclasses should call the
     *         method on the base class if the subclass doesn't wish to handle the call.
     */
    protected boolean onLongPress(Keyboard.Key popupKey) {
        // With previews off, no ice-cream geometry exists yet for this key, so it is computed now
        // for the popup placement below.
        if (!mShowPreview) {
            updateIceCreamForMiniKeyboard(popupKey);
        }

        BasePointerTracker.clearSlideKeys();

        // These keys send an action code instead of opening a popup and report it handled, e.g.
        // '0' on the phone keyboard sends '+'. A voice key with voice input hidden goes on to the
        // popup path.
        if (isVoicePopupKey(popupKey)) {
            if (shouldShowVoiceButton()) {
                return invokeOnKey(KEYCODE_VOICE);
            }
        } else if (popupKey.codes[0] == KEYCODE_OPTIONS) {
            return invokeOnKey(KEYCODE_OPTIONS_LONGPRESS);
        } else if (popupKey.codes[0] == KEYCODE_GLOBE) {
            return invokeOnKey(KEYCODE_GLOBE_LONGPRESS);
        } else if (popupKey.codes[0] == KEYCODE_SPACE) {
            return invokeOnKey(KEYCODE_SPACE);
        } else if (popupKey.codes[0] == KEYCODE_DPAD_CENTER) {
            return invokeOnKey(KEYCODE_COMPOSE);
        } else if (popupKey.codes[0] == KEYCODE_THEME_STORE) {
            return invokeOnKey(KEYCODE_THEME_STORE);
        } else if ((popupKey.codes[0] == '0') && (getKeyboard() == mPhoneKeyboard)) {
            return invokeOnKey('+');
        }

        // The client hears of every long press that reaches the popup path, before any popup is
        // built.
        client.onKeyLongPress(popupKey);
        if (mPopupLayout == 0) {
            return false;
        }
        final Keyboard popupKeyboard = getLongPressKeyboard(popupKey);
        if (popupKeyboard == null) {
            return false;
        }
        if (mMiniKeyboardContainer == null) {
            inflateMiniKeyboardContainer();
        }
        if (mMiniKeyboard == null) {
            return false;
        }
        mMiniKeyboard.setKeyboard(popupKeyboard);
        // Measured before showing so the popup size and the alignment below can use the
        // container's measured width and height.
        mMiniKeyboardContainer.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        mWindowOffset = new int[2];
        getLocationInWindow(mWindowOffset);

        // Get the width of the first key in the mini keyboard.
        List<Keyboard.Key> miniKeyboardKeys = mMiniKeyboard.getKeyboard().getKeys();
        final int miniKeyboardSingleKeyWidth;
        if (miniKeyboardKeys.size() > 0) {
            miniKeyboardSingleKeyWidth = miniKeyboardKeys.get(0).width;
        } else {
            miniKeyboardSingleKeyWidth = 0;
        }

        // Adding window offset and paddings to popup's origin.
        final int x = popupKey.x + mWindowOffset[0] + getPaddingLeft();
        int popupX;
        // Left alignment puts the first popup key over the pressed key, e.g. key x 300, width 100
        // and popup key width 80 give 300 + 10 minus the left padding; reversed popups right-align
        // the container so the last key sits over it.
        if (shouldAlignLeftmost(popupKey)) {
            popupX = x + ((popupKey.width - miniKeyboardSingleKeyWidth) / 2) - mMiniKeyboardContainer.getPaddingLeft();
        } else {
            popupX =
                    (x + ((popupKey.width - miniKeyboardSingleKeyWidth) / 2) + miniKeyboardSingleKeyWidth)
                            - mMiniKeyboardContainer.getMeasuredWidth() + mMiniKeyboardContainer.getPaddingRight();
            if (isShiftPopUpLayout(popupKey)) {
                popupX += miniKeyboardSingleKeyWidth;
            }

        }
        final int y = popupKey.y + mWindowOffset[1] + getPaddingTop();
        // The popup ends just above the key, with the container's bottom padding allowed to
        // overlap it.
        int popupY = y - mMiniKeyboardContainer.getMeasuredHeight() + mMiniKeyboardContainer.getPaddingBottom();
        if (isOneRowKeys(miniKeyboardKeys)) {
            popupY = mPopupPreviewDisplayedY;
        }
        // Adjust the position to fit within the screen.
        int adjustedPopupX = popupX;
        if (adjustedPopupX < 0) {
            adjustedPopupX = 0;
        } else if (adjustedPopupX > (getMeasuredWidth() - mMiniKeyboardContainer.getMeasuredWidth())) {
            adjustedPopupX = getMeasuredWidth() - mMiniKeyboardContainer.getMeasuredWidth();
        }
        // Origin of the mini keyboard content relative to this view, used to translate forwarded
        // touches.
        mMiniKeyboardOriginX = adjustedPopupX + mMiniKeyboardContainer.getPaddingLeft() - mWindowOffset[0];
        mMiniKeyboardOriginY = popupY + mMiniKeyboardContainer.getPaddingTop() - mWindowOffset[1];
        // Mini keyboard needs no pop-up key preview displayed.
        mMiniKeyboard.setPopupOffset(adjustedPopupX, popupY);
        mMiniKeyboard.setShiftState(getShiftState());
        mMiniKeyboard.setPreviewEnabled(false);
        mMiniKeyboardPopup.setContentView(mMiniKeyboardContainer);
        mMiniKeyboardPopup.setWidth(mMiniKeyboardContainer.getMeasuredWidth());
        mMiniKeyboardPopup.setHeight(mMiniKeyboardContainer.getMeasuredHeight());

        // Keep the mini keyboard within the display width.
        mMiniKeyboardX = popupX;
        if (mMiniKeyboardX < 0) {
            mMiniKeyboardX = 0;
        }
        int dispayWidth = getResources().getDisplayMetrics().widthPixels;
        if ((mMiniKeyboardX + mMiniKeyboardContainer.getMeasuredWidth()) > dispayWidth) {
            mMiniKeyboardX = dispayWidth - mMiniKeyboardContainer.getMeasuredWidth();
        }
        // From here the popup x is recomputed so that a mini key's center lies under mStipeX, and
        // the stripe offset is passed to the mini keyboard for its background.
        int iceCreamStipeOffset = (int) IceCreamParameters.getStipeWidth() / 2;
        if (popupX < 0) { // popup starts at the left edge, move the stripe to the center of the key
            popupX = popupKey.x;
            mMiniKeyboard.setIceCreamStipeX(iceCreamStipeOffset);
        } else if ((mStipeX + ((int) IceCreamParameters.getMainRadius())) <= dispayWidth) {
            final List<Keyboard.Key> miniKeyboardKeys2 = mMiniKeyboard.getKeyboard().getKeys();
            int minDistance = Integer.MAX_VALUE;
            int currentStipe = -mMiniKeyboardX + mStipeX;
            int keyIndex = 0;
            int numKeys = miniKeyboardKeys2.size();

            // Find the mini keyboard key closest to the stripe
            for (int i = 0; i < numKeys; i++) {
                Keyboard.Key key = miniKeyboardKeys2.get(i);
                // Distance from stripe to key center inside the popup, e.g. stripe 130 and a key
                // at x 95 and width 80 give 130 - 135 = -5.
                int distance = currentStipe - (key.x + (key.width / 2));
                if (distance == 0) {
                    minDistance = distance;
                    keyIndex = i;
                    break;
                }
                if (Math.abs(distance) < Math.abs(minDistance)) {
                    minDistance = distance;
                    keyIndex = i;
                }
            }

            if (minDistance == 0) {
                mMiniKeyboard.setIceCreamStipeX(-mMiniKeyboardX + mStipeX);
            } else if (numKeys > 0) {
                // If moving the popup by that distance would push it past either display edge, the
                // neighbouring key in the distance's direction is used instead, when one exists.
                int ptCenter = popupX + minDistance;
                if ((ptCenter < 0) || ((ptCenter + mMiniKeyboardContainer.getMeasuredWidth()) > dispayWidth)) {
                    if (minDistance > 0) {
                        keyIndex++;
                    } else {
                        keyIndex--;
                    }
                    if ((keyIndex >= 0) && (keyIndex < numKeys)) {
                        Keyboard.Key key = miniKeyboardKeys2.get(keyIndex);
                        minDistance = currentStipe - (key.x + (key.width / 2));
                    }
                }
                // The popup is shifted by the distance so the chosen key's center lies under the
                // stripe.
                popupX = mMiniKeyboardX + minDistance;

                mMiniKeyboard.setIceCreamStipeX(-popupX + mStipeX);

                mMiniKeyboardOriginX = popupX;
            }

        } else { // popup would overflow on the right, align it with the right edge of the key
            popupX = popupKey.x + popupKey.width - mMiniKeyboardContainer.getMeasuredWidth();

            mStipeX = (popupKey.x + popupKey.width - iceCreamStipeOffset);
            mMiniKeyboard.setIceCreamStipeX(-popupX + mStipeX);
        }
        mMiniKeyboardPopup.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
        mMiniKeyboardVisible = true;

        // The pressed key's center is sent to the mini keyboard as a down event, so the finger
        // that opened the popup is already tracking a key there.
        mMiniKeyboardPopupTime = SystemClock.uptimeMillis();
        MotionEvent downEvent =
                generateMiniKeyboardMotionEvent(MotionEvent.ACTION_DOWN, popupKey.x + (popupKey.width / 2), popupKey.y
                        + (popupKey.height / 2), mMiniKeyboardPopupTime);
        mMiniKeyboard.onTouchEvent(downEvent);
        downEvent.recycle();
        invalidateAllKeys();
        return true;
    }

    /**
     * Icons of these keys are stretched over the whole key instead of being centered.
     */
    private boolean shouldDrawIconFully(Keyboard.Key key) {
        return isNumberAtEdgeOfPopupChars(key) || isLatinF1Key(key) || LatinKeyboard.hasPuncOrSmileysPopup(key);
    }

    /**
     * Keys for which both label and icon are drawn; showKey also uses it to choose between icon
     * and text previews.
     */
    private boolean shouldDrawLabelAndIcon(Keyboard.Key key) {
        return isNonMicLatinF1Key(key) || LatinKeyboard.hasPuncOrSmileysPopup(key)
                || Keyboard.hasDrawableMiniKeyboard(key, getContext());
    }

    private boolean shouldAlignLeftmost(Keyboard.Key popupKey) {
        return !popupKey.popupReversed;
    }

    /**
     * This and the tests below are false on keyboards that are not LatinKeyboard instances.
     */
    private boolean isLatinF1Key(Keyboard.Key key) {
        return (mKeyboard instanceof LatinKeyboard) && ((LatinKeyboard) mKeyboard).isF1Key(key);
    }

    private boolean isLatinDeleteKey(Keyboard.Key key) {
        return (mKeyboard instanceof LatinKeyboard) && ((LatinKeyboard) mKeyboard).isDeleteKey(key);
    }

    private boolean isLatinEnterKey(Keyboard.Key key) {
        return (mKeyboard instanceof LatinKeyboard) && ((LatinKeyboard) mKeyboard).isEnterKey(key);
    }

    private boolean isSmileyKey(Keyboard.Key key) {
        return (mKeyboard instanceof LatinKeyboard) && ((LatinKeyboard) mKeyboard).isSmileyKey(key);
    }

    private boolean isSpaceKey(Keyboard.Key key) {
        return (mKeyboard instanceof LatinKeyboard) && ((LatinKeyboard) mKeyboard).isSpaceKey(key);
    }

    private boolean isGlobeKey(Keyboard.Key key) {
        return (mKeyboard instanceof LatinKeyboard) && ((LatinKeyboard) mKeyboard).isGlobeKey(key);
    }

    private boolean isNonMicLatinF1Key(Keyboard.Key key) {
        return isLatinF1Key(key) && (key.label != null);
    }

    /**
     * Shifts coordinates by the mini keyboard origin, e.g. a touch at (420, 300) with origin (350,
     * 120) becomes (70, 180); the popup time serves as the down time so all events since opening
     * form one gesture.
     */
    private MotionEvent generateMiniKeyboardMotionEvent(int action, int x, int y, long eventTime) {
        return MotionEvent.obtain(mMiniKeyboardPopupTime, eventTime, action, x - mMiniKeyboardOriginX, y
                - mMiniKeyboardOriginY, 0);
    }

    /**
     * Both getters cast mKeyboard, so they are only called when the client reports alphabet mode.
     */
    private Drawable getShiftDrawable(ShiftState state) {
        return ((LatinKeyboard) mKeyboard).getShiftDrawable(state);
    }

    private Drawable getGlobeDrawable() {
        return ((LatinKeyboard) mKeyboard).getGlobeIcon();
    }

    /**
     * Every key gets the same shared background drawable.
     */
    public Drawable getKeyBackground(Keyboard.Key aKey) {
        return mKeyBackground;
    }

    private BasePointerTracker getPointerTracker(final int id) {
        // Create pointer trackers until we can get 'id+1'-th tracker, if
        // needed.
        for (int i = mPointerTrackers.size(); i <= id; i++) {
            // New trackers get the current keyboard and listener, so one made mid-gesture for a
            // new pointer id behaves like the others.
            final BasePointerTracker tracker = createTracker(i);
            if (mKeys != null) {
                tracker.setKeyboard(mKeyboard, mKeys, mKeyHysteresisDistance);
            }
            if (mKeyboardActionListener != null) {
                tracker.setOnKeyboardActionListener(mKeyboardActionListener);
            }
            mPointerTrackers.add(tracker);
        }

        return mPointerTrackers.get(id);
    }

    private BasePointerTracker createTracker(int id) {
        // This calls client.getKeyboardSwitcher(). The DefaultClient throws there, so setClient
        // must be called with a real client before the first touch. A mini keyboard does not swipe.
        if (mIsMiniKeyboard) {
            return new BasePointerTracker(id, mHandler, mKeyDetector, this, getResources(), enableSlideKeyHack(),
                    mPointerQueue, client.getKeyboardSwitcher(), client) {};
        }
        return new PointerTracker(id, mHandler, mKeyDetector, this, getResources(), enableSlideKeyHack(), mPointerQueue,
                client.getKeyboardSwitcher(), client);
    }

    /**
     * Always reports the press as handled; a listener must be set first.
     */
    protected boolean invokeOnKey(int primaryCode) {
        getOnKeyboardActionListener().onKey(primaryCode, null, NOT_A_TOUCH_COORDINATE, NOT_A_TOUCH_COORDINATE);
        return true;
    }

    /**
     * Receive key events before the times when it is passed to the pointer trackers or mini
     * keyboard.
     *
     * @param me
     * @return true if the event should be dropped without further handling.
     */
    private boolean handleSuddenJump(MotionEvent me) {
        // Drops a move that jumps far in one step: it sends a synthetic up for the old point,
        // swallows moves until the finger lifts, then sends a down at the release point. Any event
        // with more than one pointer turns this off until an ACTION_UP.
        final int action = me.getAction();
        final int x = (int) me.getX();
        final int y = (int) me.getY();
        int pointerCount = me.getPointerCount();

        boolean result = false;

        if (pointerCount > 1) {
            mDisableDisambiguation = true;
        }

        if (mDisableDisambiguation) {
            if (action == MotionEvent.ACTION_UP) {
                mDisableDisambiguation = false;
            }
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                result = false;
                mDroppingEvents = false;
                mDisableDisambiguation = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final int dx = mLastX - x;
                final int dy = mLastY - y;
                // A move is a jump when its squared length exceeds the threshold and it starts or
                // ends above the last row, e.g. a 200-pixel move gives 40000, above 19600, and is
                // dropped unless both points lie in the bottom row.
                if ((((dx * dx) + (dy * dy)) > mJumpThresholdSquare) && ((mLastY < mLastRowY) || (y < mLastRowY))) {
                    if (!mDroppingEvents) {
                        // Drop all events until a valid finger-up event comes.
                        mDroppingEvents = true;
                        // Send finger-up event for the last pointer immediately.
                        final MotionEvent upEvent =
                                MotionEvent.obtain(me.getEventTime(), me.getEventTime(), MotionEvent.ACTION_UP, mLastX,
                                        mLastY, me.getMetaState());
                        // The synthetic up goes to View.onTouchEvent, not this class's override,
                        // so the trackers do not see it.
                        super.onTouchEvent(upEvent);
                        upEvent.recycle();
                    }
                    result = true;
                    break;
                }
                result = mDroppingEvents;
                break;
            }
            case MotionEvent.ACTION_UP:
                // The real up is answered with a down at the release point sent to
                // View.onTouchEvent; false lets the up itself go on.
                if (mDroppingEvents) {
                    // Send finger-down event for the current finger.
                    final MotionEvent downEvent =
                            MotionEvent.obtain(me.getEventTime(), me.getEventTime(), MotionEvent.ACTION_DOWN, x, y,
                                    me.getMetaState());
                    super.onTouchEvent(downEvent);
                    downEvent.recycle();

                    mDroppingEvents = false;
                    result = false;
                } else {
                    result = false;
                }
                break;
        }
        mLastX = x;
        mLastY = y;
        return result;
    }

    /**
     * While the mini keyboard is showing, its own queue answers; otherwise this view's queue does.
     */
    public boolean isInSlidingKeyInput() {
        if (mMiniKeyboardVisible) {
            return mMiniKeyboard.isInSlidingKeyInput();
        } else {
            return mPointerQueue.isInSlidingKeyInput();
        }
    }

    public int getPointerCount() {
        return mOldPointerCount;
    }

    /**
     * Trails are only enabled when swipe handling itself is enabled.
     */
    public void setSwipeHandlingEnabledByUser(final boolean isGestureHandlingEnabledByUser, final boolean isGestureTrailEnabled) {
        PointerTracker.setSwipeHandlingEnabledByUser(isGestureHandlingEnabledByUser);
        setSwipePreviewMode(isGestureHandlingEnabledByUser && isGestureTrailEnabled);
    }

    private void setSwipePreviewMode(final boolean isGestureTrailEnabled) {
        mGestureTrailsPreview.setPreviewEnabled(isGestureTrailEnabled);
    }

    public void removePreviewPlacerView() {
    }

    /**
     * Only keyboard and hint font changes re-theme the view; applyTheme reloads both typefaces and
     * all other theme values.
     */
    @Override
    public void onFontUpdated(FontTarget fontTarget, Typeface typeface) {
        switch (fontTarget) {
        case KEYBOARD:
        case KEYBOARD_HINT:
            applyTheme();
        }
    }

    /**
     * Performs the specific action for this listener.
     *
     */
    public interface OnKeyboardActionListener {
        /**
         * Called when the user presses a key. This is sent before the {@link #onKey} is called.
         * For keys that repeat, this is only called once.
         *
         * @param primaryCode
         *            the unicode of the key being pressed.
         */
        void onPress(int primaryCode);

        /**
         * Called when the user releases a key. This is sent after the {@link #onKey} is called.
         * For keys that repeat, this is only called once.
         *
         * @param primaryCode
         *            the code of the key that was released
         */
        void onRelease(int primaryCode);

        /**
         * Send a key press to the listener.
         *
         * @param primaryCode
         *            this is the key that was pressed
         * @param keyCodes
         *            the codes for all the possible alternative keys with the primary code being
         *            the first.
         */
        void onKey(int primaryCode, int[] keyCodes, int x, int y);

        /**
         * Sends a chunk of text typed by the onscreen keyboard.
         *
         * @param text
         *            the text to be sent
         */
        void onText(CharSequence text);

        /**
         * Called when user released a finger outside any key.
         */
        void onCancel();

        /**
         * Called when ending of a gesture.
         *
         * @param aCoordinates
         *            The gesture coordinates
         */
        void swipeCompletionProcessFromRawData(CoordPair[] aCoordinates);
    }

    /**
     * Dismisses the preview, cancels every pending handler message, closes the mini keyboard and
     * empties the popup caches; an extension popup is dropped only while it is showing.
     */
    public void closing() {
        if (mPreviewPopup != null) {
            mPreviewPopup.dismiss();
        }
        mHandler.cancelAllMessages();

        dismissPopupKeyboard();
        mMiniKeyboardCacheMain.clear();
        mMiniKeyboardCacheShift.clear();
        mMiniKeyboardCacheCaps.clear();

        if ((mExtensionPopup != null) && mExtensionPopup.isShowing()) {
            mExtensionPopup.dismiss();
            mExtensionPopup = null;
        }
    }

    /**
     * Installs the overlay on first use and then tells it where the keyboard sits in the window
     * and its size.
     */
    protected void locatePreviewPlacerView() {
        if (mSwipeExperimentalView.getParent() == null) {
            installPreviewPlacerView();
        }
        getLocationInWindow(mOriginCoords);
        mSwipeExperimentalView.setKeyboardGeometry(mOriginCoords, getWidth(), getHeight());
    }

    /**
     * Moves the swipe overlay into the window's content view so it draws over the keyboard,
     * removing it from any earlier parent first since a view has one parent. It stops quietly when
     * no root or content view is found.
     */
    protected void installPreviewPlacerView() {
        final View rootContainer = getRootView();
        if (rootContainer == null) {
            return;
        }
        final ViewGroup windowContentView = (ViewGroup) rootContainer.findViewById(android.R.id.content);
        if (windowContentView == null) {
            return;
        }

        if (mSwipeExperimentalView != null) {
            final ViewParent previewParent = mSwipeExperimentalView.getParent();

            // Remove mSwipeExperimentalView from its current parent.
            if (previewParent instanceof ViewGroup) {
                final ViewGroup previewParentView = (ViewGroup) previewParent;
                previewParentView.removeView(mSwipeExperimentalView);
            }
            windowContentView.addView(mSwipeExperimentalView);
        }
        mContainerKeyboardManager.initForwardContainer(this);
        client.onInstallPreviewPlacerView();
    }

    /**
     * Registers for font updates and installs the overlay; onDetachedFromWindow removes the
     * listener again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FontsManager.getInstance().addListener(this);
        installPreviewPlacerView();
    }

    /**
     * Unregisters the font listener, closes popups and timers, and empties the overlay and both
     * info containers.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FontsManager.getInstance().removeListener(this);
        closing();
        mSwipeExperimentalView.removeAllViews();
        mContainerKeyboardManager.cleanContainer(ContainerKeyboardManager.ContainerType.INFO_CONTAINER_FORWARD);
        mContainerKeyboardManager.cleanContainer(ContainerKeyboardManager.ContainerType.INFO_CONTAINER_BACK);
    }

    /**
     * Dismisses the popup mini keyboard, if any.
     */
    protected void dismissPopupKeyboard() {
        // Clears the visible flag even if the popup was already gone, so touches go back to this
        // view; the redraw removes any pressed look.
        if (mMiniKeyboardPopup != null) {
            if (mMiniKeyboardPopup.isShowing()) {
                mMiniKeyboardPopup.dismiss();
            }
            mMiniKeyboardVisible = false;
            invalidateAllKeys();
        }
    }

    /**
     * Reports the back key handled only when it closed a showing mini keyboard.
     */
    public boolean handleBack() {
        if ((mMiniKeyboardPopup != null) && mMiniKeyboardPopup.isShowing()) {
            dismissPopupKeyboard();
            return true;
        }

        return false;
    }

    @Override
    public void startMoveOnSpaceKey(boolean isStartFromSpaceKey) {
        mStartFromSpaceKey = isStartFromSpaceKey;
    }

    public boolean getStartFromSpaceKey() {
        return mStartFromSpaceKey;
    }

    /**
     * Points of variation chosen by view id: key background, whole background, hysteresis, key
     * text size, the mini keyboard flag and whether onDraw paints an extra background.
     */
    abstract class InnerHelper {
        abstract Drawable createKeyBackground(boolean applyTheme);

        abstract Drawable createBackground();

        abstract float getKeyHysteresisDistance();

        abstract float getKeyTextSize();

        abstract boolean isMiniKeyboard();

        abstract boolean shouldDrawExtraBackground();
    }

    /**
     * Defaults: the standard key text size, no hysteresis, not a mini keyboard and no extra
     * background.
     */
    abstract class DefaultHelper extends InnerHelper {
        @Override
        public float getKeyTextSize() {
            return LatinKeyboardView.this.getResources().getDimension(R.dimen.key_text_size);
        }

        @Override
        float getKeyHysteresisDistance() {
            return 0;
        }


        @Override
        boolean isMiniKeyboard() {
            return false;
        }

        @Override
        boolean shouldDrawExtraBackground() {
            return false;
        }
    }

    /**
     * Used for the general keyboard view id: key shapes are painted into a keyboard-sized bitmap
     * reused while the size stays the same, and onDraw paints that background under the key bitmap
     * too.
     */
    class GeneralHelper extends DefaultHelper {
        @Override
        Drawable createKeyBackground(boolean applyTheme) {
            Drawable shape = sm.getDrawable(R.drawable.btn_keyboard_key_normal_shape);
            DrawableUtils.setGradientDrawableColors(shape,
                    sm.getColor(R.color.btn_keyboard_key_normal_background_gradient_start_color),
                    sm.getColor(R.color.btn_keyboard_key_normal_background_gradient_end_color));
            DrawableUtils.setGradientDrawableStroke(shape, getResources()
                    .getDimensionPixelSize(R.dimen.btn_keyboard_key_stroke_dimen), sm
                    .getColor(R.color.btn_keyboard_key_normal_stroke_color));
            return shape;
        }

        @Override
        Drawable createBackground() {
            // A missing keyboard, missing keys or an empty size give a transparent drawable and an
            // analytics error instead of a failure.
            if (mKeyboard == null) {
                Analytics.getInstance(getContext()).logEvent("error", new String[] {"create_bg_keyboard_null"});
                return new ColorDrawable(0);
            } else if (mKeys == null) {
                Analytics.getInstance(getContext()).logEvent("error", new String[] {"create_bg_keys_null"});
                return new ColorDrawable(0);
            }
            final int keysHeight = mKeyboard.getHeight();
            final int keysWidth = mKeyboard.getMinWidth();
            if ((keysWidth < 1) || (keysHeight < 1)) {
                Analytics.getInstance(getContext()).logEvent("error", new String[] {"create_bg_wrong_size"});
                return new ColorDrawable(0);
            }
            // A cached bitmap of another size is recycled and replaced.
            if ((background != null)
                    && ((background.bitmap.getWidth() != keysWidth) || (background.bitmap.getHeight() != keysHeight))) {
                background.bitmap.recycle();
                background = null;
            }
            if (background == null) {
                background = new DrawingCache(Bitmap.createBitmap(keysWidth, keysHeight, Bitmap.Config.ARGB_8888));
            }
            // The painter draws onto the cached bitmap each time, so the returned drawable shares
            // its pixels with earlier ones.
            new BackgroundKeyBoardPainter(getResources()).draw(background.canvas, mKeyboard, mKeys);
            return new BitmapDrawable(getResources(), background.bitmap);
        }

        DrawingCache background;

        @Override
        boolean shouldDrawExtraBackground() {
            return true;
        }
    }

    /**
     * Used for the mini keyboard view id: ice-cream background, popup text size and a mini
     * keyboard flag. Without theming the key background has only a pressed state tinted with the
     * selected ice-cream color, so unpressed keys get no background.
     */
    class BaseHelper extends DefaultHelper {
        @Override
        Drawable createBackground() {
            return createIceCreamBackground();
        }

        @Override
        public float getKeyTextSize() {
            return LatinKeyboardView.this.getResources().getDimension(R.dimen.keyboard_popup_key_text_size_dimension);
        }

        @Override
        Drawable createKeyBackground(boolean applyTheme) {
            if (applyTheme) {
                return sm.getDrawable(R.drawable.btn_keyboard_key_popup_background);
            } else {
                Drawable pressedDefaultDrawable =
                        getResources().getDrawable(R.drawable.ice_cream_key_background_pressed);
                pressedDefaultDrawable =
                        DrawableUtils.setShapeColor(pressedDefaultDrawable, iceCreamSelectedBackgroundColor);

                StateListDrawable states = new StateListDrawable();
                states.addState(new int[] {android.R.attr.state_pressed }, pressedDefaultDrawable);
                return states;
            }
        }

        @Override
        boolean isMiniKeyboard() {
            return true;
        }
    }

    /**
     * Used for the popup keyboard view id: plain key shapes, the ice-cream background and a
     * hysteresis distance from resources.
     */
    class PopupHelper extends DefaultHelper {
        @Override
        Drawable createKeyBackground(boolean applyTheme) {
            return sm.getDrawable(R.drawable.btn_keyboard_key_normal_shape);
        }

        @Override
        Drawable createBackground() {
            return createIceCreamBackground();
        }

        @Override
        float getKeyHysteresisDistance() {
            return getResources().getDimension(R.dimen.key_hysteresis_distance);
        }
    }

    /**
     * Width is one full preview width per key and height the circle diameter plus the stripe, e.g.
     * 3 keys, full width 90, radius 45 and a 20-pixel stripe give 270 x 110. mIceCreamStipeX
     * places the stripe; mKeys must already be set.
     */
    Drawable createIceCreamBackground() {
        int mainRadius = (int) IceCreamParameters.getMainRadius();

        IceCreamParameters.getFullHeight();
        int fullWidth = ((int) IceCreamParameters.getFullWidth()) * mKeys.length;
        int stripeWidth = (int) IceCreamParameters.getStipeWidth();
        int stripeHeight = (int) IceCreamParameters.getStipeHeight();
        Drawable iceCream =
                KeyboardPopupDrawable.create(fullWidth, 2 * mainRadius, stripeWidth, stripeHeight, mIceCreamStipeX,
                        iceCreamBackgroundColor);
        iceCream.setBounds(0, 0, fullWidth, 2 * mainRadius + stripeHeight);
        return iceCream;
    }

    /**
     * Maps each of the three supported layout ids to its helper; any other id throws with the id's
     * resource name.
     */
    InnerHelper createInnerHelper(int aId) {
        switch (aId) {
        case R.id.LatinKeyboardView:
            return new BaseHelper();
        case R.id.LatinKeyboardViewGeneral:
            return new GeneralHelper();
        case R.id.LatinKeyboardViewKeyboardPopUp:
            return new PopupHelper();
        }
        throw new IllegalArgumentException(getResources().getResourceEntryName(aId));
    }

    /**
     * Passed to every tracker this view creates.
     */
    boolean enableSlideKeyHack() {
        return true;
    }

    /**
     * Inclusive range of tracker ids; set with one value makes it a single id.
     */
    private static class IntRange {
        int mFrom;

        int mTo;

        public void set(int aFrom, int aTo) {
            mFrom = aFrom;
            mTo = aTo;
        }

        public void set(int aValue) {
            mTo = aValue;
            mFrom = aValue;
        }
    }

    /**
     * Pointers in the order they went down, shared by all trackers of one view; it also keeps the
     * last touch point and one SwipeHandler.
     */
    static class PointerQueue {
        private LinkedList<BasePointerTracker> mQueue = new LinkedList<BasePointerTracker>();

        private int mLastX;

        private int mLastY;

        private SwipeHandler mSwipeHandler = new SwipeHandler();

        public PointerQueue() {
        }

        public SwipeHandler getSwipeHandler() {
            return mSwipeHandler;
        }

        public void setLastXY(float aLastX, float aLastY) {
            mLastX = (int) aLastX;
            mLastY = (int) aLastY;
        }

        public int getLastX() {
            return mLastX;
        }

        public int getLastY() {
            return mLastY;
        }

        public void add(BasePointerTracker tracker) {
            mQueue.add(tracker);
        }

        /**
         * Searches from the end by identity; -1 when the tracker is absent.
         */
        public int lastIndexOf(BasePointerTracker tracker) {
            LinkedList<BasePointerTracker> queue = mQueue;
            for (int index = queue.size() - 1; index >= 0; index--) {
                BasePointerTracker t = queue.get(index);
                if (t == tracker) {
                    return index;
                }
            }
            return -1;
        }

        /**
         * Sends an up to every non-modifier pointer queued before the given one and removes it;
         * modifiers stay down. If the tracker is not queued, every non-modifier pointer is
         * released.
         */
        public void releaseAllPointersOlderThan(BasePointerTracker tracker, long eventTime) {
            for (Iterator<BasePointerTracker> it = mQueue.iterator(); it.hasNext();) {
                BasePointerTracker t = it.next();
                if (t == tracker) {
                    break;
                }
                if (t.isModifier()) {
                    continue;
                }
                t.onUpEvent(t.getLastX(), t.getLastY(), eventTime);
                t.setAlreadyProcessed();
                it.remove();
            }
        }

        /**
         * Sends an up to all others, modifiers included, and leaves only the given tracker queued;
         * null empties the queue.
         */
        public void releaseAllPointersExcept(BasePointerTracker tracker, long eventTime) {
            for (BasePointerTracker t : mQueue) {
                if (t == tracker) {
                    continue;
                }
                t.onUpEvent(t.getLastX(), t.getLastY(), eventTime);
                t.setAlreadyProcessed();
            }
            mQueue.clear();
            if (tracker != null) {
                mQueue.add(tracker);
            }
        }

        public void remove(BasePointerTracker tracker) {
            mQueue.remove(tracker);
        }

        /**
         * True when any queued tracker is sliding.
         */
        public boolean isInSlidingKeyInput() {
            for (BasePointerTracker tracker : mQueue) {
                if (tracker.isInSlidingKeyInput()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Target view and event for one dispatch; recycle reports any exception to the crash reporter
     * instead of throwing it.
     */
    private static class KeyboardEvent {
        MotionEvent mEvent;
        LatinKeyboardView mKeyboardView;

        public void setKeyboardView(LatinKeyboardView aKeyboardView) {
            mKeyboardView = aKeyboardView;
        }

        public void setEvent(MotionEvent aEvent) {
            mEvent = aEvent;
        }

        public void set(LatinKeyboardView aKeyboardView, MotionEvent aEvent) {
            mKeyboardView = aKeyboardView;
            mEvent = aEvent;
        }

        public void recycle() {
            try {
                mEvent.recycle();
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }

    }

    /**
     * A bitmap paired with a canvas that draws into it.
     */
    static final class DrawingCache {
        final Bitmap bitmap;
        final Canvas canvas;

        public DrawingCache(Bitmap bitmap) {
            super();
            this.bitmap = bitmap;
            canvas = new Canvas(bitmap);
        }
    }

    /**
     * Bound to the looper of the thread that constructed the view. Each message kind has its own
     * code, so each can be cancelled alone.
     */
    class UIHandler extends Handler {
        private static final int MSG_POPUP_PREVIEW = 1;
        private static final int MSG_DISMISS_PREVIEW = 2;
        private static final int MSG_REPEAT_KEY = 3;
        private static final int MSG_LONGPRESS_KEY = 4;

        private boolean mInKeyRepeat;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POPUP_PREVIEW:
                    showKey(msg.arg1, (BasePointerTracker)msg.obj);
                    break;
                case MSG_DISMISS_PREVIEW:
                    mPreviewPopup.dismiss();
                    break;
                // Repeat reposts itself after each repeat until cancelKeyRepeatTimer removes it.
                case MSG_REPEAT_KEY: {
                    final BasePointerTracker tracker = (BasePointerTracker)msg.obj;
                    tracker.repeatKey(msg.arg1);
                    startKeyRepeatTimer(mKeyRepeatInterval, msg.arg1, tracker);
                    break;
                }
                case MSG_LONGPRESS_KEY: {
                    final BasePointerTracker tracker = (BasePointerTracker)msg.obj;
                    openPopupIfRequired(msg.arg1, tracker);
                    break;
                }
            }
        }

        /**
         * Only the newest preview request stays queued; when a preview is already on screen the
         * new key shows at once.
         */
        public void popupPreview(long delay, int keyIndex, BasePointerTracker tracker) {
            removeMessages(MSG_POPUP_PREVIEW);
            if (mPreviewPopup.isShowing() && (mPreviewText.getVisibility() == VISIBLE)) {
                // Show right away, if it's already visible.
                showKey(keyIndex, tracker);
            } else {
                sendMessageDelayed(obtainMessage(MSG_POPUP_PREVIEW, keyIndex, 0, tracker), delay);
            }
        }

        public void cancelPopupPreview() {
            removeMessages(MSG_POPUP_PREVIEW);
        }

        /**
         * Does nothing when no preview is showing.
         */
        public void dismissPreview(long delay) {
            if (mPreviewPopup.isShowing()) {
                sendMessageDelayed(obtainMessage(MSG_DISMISS_PREVIEW), delay);
            }
        }

        public void cancelDismissPreview() {
            removeMessages(MSG_DISMISS_PREVIEW);
        }

        public void startKeyRepeatTimer(long delay, int keyIndex, BasePointerTracker tracker) {
            mInKeyRepeat = true;
            sendMessageDelayed(obtainMessage(MSG_REPEAT_KEY, keyIndex, 0, tracker), delay);
        }

        public void cancelKeyRepeatTimer() {
            mInKeyRepeat = false;
            removeMessages(MSG_REPEAT_KEY);
        }

        public boolean isInKeyRepeat() {
            return mInKeyRepeat;
        }

        /**
         * At most one long press is pending; a new start replaces the old one.
         */
        public void startLongPressTimer(long delay, int keyIndex, BasePointerTracker tracker) {
            removeMessages(MSG_LONGPRESS_KEY);
            sendMessageDelayed(obtainMessage(MSG_LONGPRESS_KEY, keyIndex, 0, tracker), delay);
        }

        public void cancelLongPressTimer() {
            removeMessages(MSG_LONGPRESS_KEY);
        }

        public void cancelKeyTimers() {
            cancelKeyRepeatTimer();
            cancelLongPressTimer();
        }

        public void cancelAllMessages() {
            cancelKeyTimers();
            cancelPopupPreview();
            cancelDismissPreview();
        }
    }

    /**
     * While the mini keyboard shows, only the pointer that opened it is forwarded, as a new event
     * in mini keyboard coordinates with the same masked action; if that pointer is missing from
     * the event the target is cleared and onTouchEvent swallows it. Otherwise the event goes
     * unchanged to this view.
     */
    private void updateKeyboardEvent(MotionEvent aMotionEvent) {
        if (mMiniKeyboardVisible) {
            final int miniKeyboardPointerIndex = aMotionEvent.findPointerIndex(mMiniKeyboardTrackerId);

            if ((miniKeyboardPointerIndex >= 0) && (miniKeyboardPointerIndex < aMotionEvent.getPointerCount())) {
                final int x = (int) aMotionEvent.getX(miniKeyboardPointerIndex);
                final int y = (int) aMotionEvent.getY(miniKeyboardPointerIndex);

                final MotionEvent me =
                        generateMiniKeyboardMotionEvent(aMotionEvent.getActionMasked(), x, y, aMotionEvent.getEventTime());
                mKeyboardEvent.set(mMiniKeyboard, me);
            } else {
                mKeyboardEvent.set(null, null);
            }
        } else {
            mKeyboardEvent.set(this, aMotionEvent);
        }
    }

    /**
     * Id of the pointer that caused this action, used as the tracker index.
     */
    private int getMotionEventId(MotionEvent aMotionEvent) {
        final int pointerId;

        int pointerIndex = aMotionEvent.getActionIndex();
        pointerId = aMotionEvent.getPointerId(pointerIndex);
        return pointerId;
    }

    /**
     * Without distinct multitouch only tracker 0 gets events; moves go to trackers 0 to
     * pointerCount - 1; other actions go to the acting pointer's tracker, e.g. a second finger
     * down with id 1 reaches only tracker 1.
     */
    private void updateAffectedPointerTrackersRange(MotionEvent aMotionEvent) {
        if (!mHasDistinctMultitouch) {
            mAffectedPointerTrackersRange.set(0);
        } else if (aMotionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mAffectedPointerTrackersRange.set(0, aMotionEvent.getPointerCount() - 1);
        } else {
            mAffectedPointerTrackersRange.set(getMotionEventId(aMotionEvent));
        }
    }

    /**
     * Entry for all touches: drops events while two or more pointers stay down without distinct
     * multitouch, chooses this view or the mini keyboard as target, records the acting pointer's
     * position in the queue and dispatches. A synthesized mini keyboard event is recycled here;
     * the original is left to the framework.
     */
    @Override
    public boolean onTouchEvent(MotionEvent aMotionEvent) {
        final int oldPointerCount = mOldPointerCount;
        mOldPointerCount = aMotionEvent.getPointerCount();
        // Only when both this event and the previous one had several pointers, so the first
        // multi-pointer event still passes.
        if (!mHasDistinctMultitouch && (aMotionEvent.getPointerCount() > 1) && (oldPointerCount > 1)) {
            return true;
        }

        updateKeyboardEvent(aMotionEvent);

        if (mKeyboardEvent.mKeyboardView == null) {
            return true;
        }

        final int actionIndex = aMotionEvent.getActionIndex();

        mPointerQueue.setLastXY(aMotionEvent.getX(actionIndex), aMotionEvent.getY(actionIndex));

        boolean result = mKeyboardEvent.mKeyboardView.onTouchEventInternal(mKeyboardEvent.mEvent);

        if (aMotionEvent != mKeyboardEvent.mEvent) {
            mKeyboardEvent.recycle();
        }

        return result;
    }

    /**
     * During key repeat, moves are ignored and a second pointer that is not a modifier stops the
     * repeat; then each tracker in the affected range handles the event. The event is always
     * consumed.
     */
    private boolean onTouchEventInternal(MotionEvent aMotionEvent) {
        final BasePointerTracker tracker;

        if (mHandler.isInKeyRepeat()) {
            if (aMotionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                return true;
            }

            tracker = getPointerTracker(getMotionEventId(aMotionEvent));
            if ((aMotionEvent.getPointerCount() > 1) && !tracker.isModifier()) {
                mHandler.cancelKeyRepeatTimer();
            }
        }

        updateAffectedPointerTrackersRange(aMotionEvent);
        for (int i = mAffectedPointerTrackersRange.mFrom; i <= mAffectedPointerTrackersRange.mTo; i++) {
            final BasePointerTracker pointerTracker = getPointerTracker(i);
            pointerTracker.onTouchEvent(aMotionEvent);
        }

        return true;
    }
}
