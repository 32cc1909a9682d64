package com.melbenex.mobi;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import com.melbenex.mobi.swipe.SwipeHandler;
import com.melbenex.mobi.swipe.SwipeRawData;
import com.welrelor.core.R;
import com.melrizo.textinput.CoordPair;

import java.util.ArrayList;

/**
 * Tracks one pointer (finger) on the keyboard and turns its touches into key actions for the
 * keyboard's OnKeyboardActionListener: onPress when it goes down on a key, onKey and onRelease when
 * it is lifted, onCancel when it is lifted outside every key. A key held down repeats (delete) or,
 * after the long-press time, opens its popup. Moving onto another key slides to it; a slide off a
 * modifier key (shift, symbols) sends the modifier before the key the finger is lifted on. A slide
 * along the space key switches the language. The pointer's raw points are kept for swipe input.
 */
public abstract class BasePointerTracker {

    /** What the tracker has drawn by the keyboard view. */
    public interface UIDraw {
        void invalidateKey(Keyboard.Key key);

        void showPreview(int keyIndex, BasePointerTracker tracker);

        void showGestureTrail(SwipeHandler swipeHandler);
    }

    /** The keyboard view as the tracker sees it. */
    public interface UIProxy extends UIDraw {
        boolean hasDistinctMultitouch();

        /** Tells whether the current touch went down on the space key. */
        void startMoveOnSpaceKey(boolean isStartFromSpaceKey);
    }

    static final int NOT_A_KEY = -1;
    private static final int KEYCODE_DELETE = -5;
    private static final int KEYCODE_SPACE = ' ';
    /** The delay before a held key starts repeating. */
    private static final int REPEAT_START_DELAY = 400;
    /** How many nearby codes are reported with a key. */
    private static final int MAX_NEARBY_KEYS = 12;

    /** Modifier keys slid off during the current touch, sent before the key it ends on. */
    private static final ArrayList<Keyboard.Key> sSlideKeys = new ArrayList<>();

    protected final int mPointerId;
    protected final LatinKeyboardView.UIHandler mHandler;
    protected final KeyDetector mKeyDetector;
    protected final UIProxy mProxy;
    protected final LatinKeyboardView.PointerQueue mPointerQueue;
    protected final KeyboardSwitcher mKeyboardSwitcher;
    protected final ArrayList<SwipeRawData> mSwipeRawDataList = new ArrayList<>();
    protected Keyboard mKeyboard;
    protected boolean mIsInSlidingKeyInput;

    private final Resources mResources;
    private final boolean mEnableSlidingKeyInput;
    private final OnKeyLongPressListener mKeyLongPressListener;
    private LatinKeyboardView.OnKeyboardActionListener mListener;
    private Keyboard.Key[] mKeys;
    private int mKeyHysteresisDistanceSquared;
    private boolean mKeyboardLayoutHasBeenChanged;

    /** The key the pointer is on, where it went down on it, and when. */
    private int mKeyIndex = NOT_A_KEY;
    private int mKeyX;
    private int mKeyY;
    private int mLastX;
    private int mLastY;
    /** The key shown pressed. */
    private int mPreviousKey = NOT_A_KEY;
    /** The touch has been handled (by a popup or another pointer's release); ignore the rest. */
    private boolean mKeyAlreadyProcessed;
    /** The key repeats while held, and was sent on the way down. */
    private boolean mIsRepeatableKey;
    /** The held key has been reported to the long-press listener. */
    private boolean mKeyLongPressed;
    /** The touch went down on the space key and has not switched the language yet. */
    private boolean mMayMoveOnSpace;

    public BasePointerTracker(int id, LatinKeyboardView.UIHandler handler, KeyDetector keyDetector,
            UIProxy proxy, Resources resources, boolean enableSlidingKeyInput,
            LatinKeyboardView.PointerQueue pointerQueue, KeyboardSwitcher keyboardSwitcher,
            OnKeyLongPressListener keyLongPressListener) {
        mPointerId = id;
        mHandler = handler;
        mKeyDetector = keyDetector;
        mProxy = proxy;
        mResources = resources;
        mEnableSlidingKeyInput = enableSlidingKeyInput;
        mPointerQueue = pointerQueue;
        mKeyboardSwitcher = keyboardSwitcher;
        mKeyLongPressListener = keyLongPressListener;
    }

    public void setOnKeyboardActionListener(LatinKeyboardView.OnKeyboardActionListener listener) {
        mListener = listener;
    }

    /**
     * @param keys the keyboard's keys, in the key detector's order
     * @param keyHysteresisDistance how far a finger may stray off its key before it slides
     */
    public void setKeyboard(Keyboard keyboard, Keyboard.Key[] keys, float keyHysteresisDistance) {
        mKeyboard = keyboard;
        mKeys = keys;
        mKeyHysteresisDistanceSquared = (int) (keyHysteresisDistance * keyHysteresisDistance);
        // Mark that keyboard layout has been changed.
        mKeyboardLayoutHasBeenChanged = true;
    }

    public static void clearSlideKeys() {
        sSlideKeys.clear();
    }

    private boolean isValidKeyIndex(int keyIndex) {
        return mKeys != null && keyIndex >= 0 && keyIndex < mKeys.length;
    }

    public Keyboard.Key getKey(int keyIndex) {
        return isValidKeyIndex(keyIndex) ? mKeys[keyIndex] : null;
    }

    private boolean isModifierInternal(int keyIndex) {
        final Keyboard.Key key = getKey(keyIndex);
        return key != null && key.modifier;
    }

    /** Whether the pointer is on a modifier key (which other pointers do not release). */
    public boolean isModifier() {
        return isModifierInternal(mKeyIndex);
    }

    public boolean isOnModifierKey(int x, int y) {
        return isModifierInternal(mKeyDetector.getKeyIndexAndNearbyCodes(x, y, null));
    }

    public boolean isSpaceKey(int keyIndex) {
        final Keyboard.Key key = getKey(keyIndex);
        return key != null && key.codes[0] == KEYCODE_SPACE;
    }

    private static boolean isRepeatable(Keyboard.Key key) {
        return key.codes[0] == KEYCODE_DELETE;
    }

    public boolean isInSlidingKeyInput() {
        return mIsInSlidingKeyInput;
    }

    public int getLastX() {
        return mLastX;
    }

    public int getLastY() {
        return mLastY;
    }

    /** The rest of the touch is ignored: a popup took it, or another pointer released it. */
    public void setAlreadyProcessed() {
        mKeyAlreadyProcessed = true;
    }

    /** Shows the key as pressed (and the previous one as released). */
    public void updateKey(int keyIndex) {
        if (mKeyAlreadyProcessed) {
            return;
        }
        final int oldKeyIndex = mPreviousKey;
        mPreviousKey = keyIndex;
        if (keyIndex != oldKeyIndex) {
            if (isValidKeyIndex(oldKeyIndex)) {
                mKeys[oldKeyIndex].pressed = false;
                mProxy.invalidateKey(mKeys[oldKeyIndex]);
            }
            if (isValidKeyIndex(keyIndex)) {
                mKeys[keyIndex].pressed = true;
                mProxy.invalidateKey(mKeys[keyIndex]);
            }
        }
    }

    public void showKeyPreviewAndUpdateKey(int keyIndex) {
        updateKey(keyIndex);
        // With distinct multitouch a modifier is held while other keys are typed: no preview.
        if (mProxy.hasDistinctMultitouch() && isModifier()) {
            mProxy.showPreview(NOT_A_KEY, this);
        } else {
            mProxy.showPreview(keyIndex, this);
        }
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onDownEvent(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                onMoveEvent(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                onUpEvent(motionEvent);
                break;
            case MotionEvent.ACTION_CANCEL:
                onCancelEvent(motionEvent);
                break;
            default:
                break;
        }
    }

    /** The index of this tracker's pointer in the event, else the acting pointer's. */
    private int pointerIndex(MotionEvent motionEvent) {
        final int index = motionEvent.findPointerIndex(mPointerId);
        return index >= 0 ? index : motionEvent.getActionIndex();
    }

    protected void onDownEvent(MotionEvent motionEvent) {
        final int index = pointerIndex(motionEvent);
        final int x = (int) motionEvent.getX(index);
        final int y = (int) motionEvent.getY(index);
        final long eventTime = motionEvent.getEventTime();
        // A modifier going down releases the keys already held.
        if (isOnModifierKey(x, y)) {
            mPointerQueue.releaseAllPointersExcept(null, eventTime);
        }
        onDownEvent(x, y, eventTime);
        mPointerQueue.add(this);
    }

    protected void onMoveEvent(MotionEvent motionEvent) {
        final int index = pointerIndex(motionEvent);
        onMoveEvent((int) motionEvent.getX(index), (int) motionEvent.getY(index), motionEvent.getEventTime());
    }

    protected void onUpEvent(MotionEvent motionEvent) {
        final int index = pointerIndex(motionEvent);
        final int x = (int) motionEvent.getX(index);
        final int y = (int) motionEvent.getY(index);
        final long eventTime = motionEvent.getEventTime();
        if (isModifier()) {
            // A modifier's release first releases the keys typed while it was held.
            mPointerQueue.releaseAllPointersExcept(this, eventTime);
        } else {
            if (mPointerQueue.lastIndexOf(this) < 0) {
                // Released already, by another pointer.
                return;
            }
            mPointerQueue.releaseAllPointersOlderThan(this, eventTime);
        }
        onUpEvent(x, y, eventTime);
        mPointerQueue.remove(this);
    }

    protected void onCancelEvent(MotionEvent motionEvent) {
        mHandler.cancelKeyTimers();
        mHandler.cancelPopupPreview();
        showKeyPreviewAndUpdateKey(NOT_A_KEY);
        mIsInSlidingKeyInput = false;
        final Keyboard.Key key = getKey(mKeyIndex);
        if (key != null) {
            mProxy.invalidateKey(key);
            if (mListener != null && !mKeyAlreadyProcessed) {
                mListener.onRelease(key.codes[0]);
            }
        }
        mKeyIndex = NOT_A_KEY;
        mPointerQueue.remove(this);
    }

    private void onDownEvent(int x, int y, long eventTime) {
        int keyIndex = mKeyDetector.getKeyIndexAndNearbyCodes(x, y, null);
        mKeyAlreadyProcessed = false;
        mIsRepeatableKey = false;
        mKeyLongPressed = false;
        mIsInSlidingKeyInput = false;
        if (isValidKeyIndex(keyIndex) && mListener != null) {
            mListener.onPress(mKeys[keyIndex].codes[0]);
            // The listener may have switched the keyboard (a chorded shift or symbols key).
            if (mKeyboardLayoutHasBeenChanged) {
                mKeyboardLayoutHasBeenChanged = false;
                keyIndex = mKeyDetector.getKeyIndexAndNearbyCodes(x, y, null);
            }
        }
        mKeyboardLayoutHasBeenChanged = false;
        mKeyIndex = keyIndex;
        mKeyX = x;
        mKeyY = y;
        mLastX = x;
        mLastY = y;
        mMayMoveOnSpace = isSpaceKey(keyIndex);
        mProxy.startMoveOnSpaceKey(mMayMoveOnSpace);
        if (isValidKeyIndex(keyIndex)) {
            final Keyboard.Key key = mKeys[keyIndex];
            if (isRepeatable(key)) {
                sendKey(keyIndex, x, y);
                mHandler.startKeyRepeatTimer(REPEAT_START_DELAY, keyIndex, this);
                mIsRepeatableKey = true;
            }
            startLongPressTimer(keyIndex);
        }
        showKeyPreviewAndUpdateKey(keyIndex);
    }

    private void onMoveEvent(int x, int y, long eventTime) {
        if (mKeyAlreadyProcessed) {
            return;
        }
        mLastX = x;
        mLastY = y;
        if (mMayMoveOnSpace && moveOnSpace(x)) {
            return;
        }
        final int keyIndex = mKeyDetector.getKeyIndexAndNearbyCodes(x, y, null);
        final int oldKeyIndex = mKeyIndex;
        if (isValidKeyIndex(keyIndex)) {
            if (oldKeyIndex == NOT_A_KEY) {
                // Moved onto a key from outside the keys.
                moveToKey(keyIndex, x, y);
                if (mListener != null) {
                    mListener.onPress(mKeys[keyIndex].codes[0]);
                }
            } else if (!isMinorMoveBounce(x, y, keyIndex)) {
                // Slid from one key to another: the old one is released, the new one pressed.
                mIsInSlidingKeyInput = true;
                final Keyboard.Key oldKey = getKey(oldKeyIndex);
                if (mEnableSlidingKeyInput && oldKey != null && oldKey.modifier) {
                    sSlideKeys.add(oldKey);
                }
                if (mListener != null && oldKey != null) {
                    mListener.onRelease(oldKey.codes[0]);
                }
                moveToKey(keyIndex, x, y);
                if (mListener != null) {
                    mListener.onPress(mKeys[keyIndex].codes[0]);
                }
            }
        } else if (oldKeyIndex != NOT_A_KEY && !isMinorMoveBounce(x, y, keyIndex)) {
            // Slid off the keys.
            mIsInSlidingKeyInput = true;
            final Keyboard.Key oldKey = getKey(oldKeyIndex);
            if (mListener != null && oldKey != null) {
                mListener.onRelease(oldKey.codes[0]);
            }
            mHandler.cancelKeyTimers();
            mKeyIndex = NOT_A_KEY;
        }
        showKeyPreviewAndUpdateKey(mKeyIndex);
    }

    private void moveToKey(int keyIndex, int x, int y) {
        mHandler.cancelKeyTimers();
        mIsRepeatableKey = false;
        mKeyIndex = keyIndex;
        mKeyX = x;
        mKeyY = y;
        startLongPressTimer(keyIndex);
    }

    /**
     * A touch that went down on the space key and moved sideways more than a key's width switches
     * the language (rightwards to the next, leftwards to the previous), once; the rest of the
     * touch then types nothing, the space included.
     *
     * @return whether the move was taken as a move on the space key
     */
    private boolean moveOnSpace(int x) {
        if (!(mKeyboard instanceof LatinKeyboard) || !((LatinKeyboard) mKeyboard).isLanguageSwitchEnabled()) {
            return false;
        }
        final int dx = x - mKeyX;
        if (Math.abs(dx) <= mKeyboard.mMostCommonKeyWidth) {
            return false;
        }
        mMayMoveOnSpace = false;
        mKeyAlreadyProcessed = true;
        mHandler.cancelKeyTimers();
        if (mListener != null) {
            mListener.onKey(dx > 0 ? PointerTracker.KEYCODE_NEXT_LANGUAGE : PointerTracker.KEYCODE_PREV_LANGUAGE,
                    null, x, mKeyY);
        }
        // Set on the keyboard of the new language, which the lift reads.
        mKeyboard.setCurrentMoveOnSpace(true);
        return true;
    }

    /** Lifts the pointer at the given place: sends the key there. */
    public void onUpEvent(int x, int y, long eventTime) {
        mHandler.cancelKeyTimers();
        mHandler.cancelPopupPreview();
        showKeyPreviewAndUpdateKey(NOT_A_KEY);
        mIsInSlidingKeyInput = false;
        if (mKeyAlreadyProcessed) {
            return;
        }
        int keyIndex = mKeyDetector.getKeyIndexAndNearbyCodes(x, y, null);
        if (isMinorMoveBounce(x, y, keyIndex)) {
            keyIndex = mKeyIndex;
            x = mKeyX;
            y = mKeyY;
        }
        if (!mIsRepeatableKey) {
            if (isValidKeyIndex(keyIndex) && !mKeys[keyIndex].modifier) {
                sendSlideKeys();
            }
            clearSlideKeys();
            detectAndSendKey(keyIndex, x, y);
        }
        if (isValidKeyIndex(keyIndex)) {
            mProxy.invalidateKey(mKeys[keyIndex]);
        }
        mKeyIndex = NOT_A_KEY;
    }

    private void sendSlideKeys() {
        for (Keyboard.Key key : sSlideKeys) {
            sendKey(key, key.x + key.width / 2, key.y + key.height / 2);
        }
    }

    /** The timer's repeat of a held key; the first repeat is the key's long press. */
    public void repeatKey(int keyIndex) {
        final Keyboard.Key key = getKey(keyIndex);
        if (key == null) {
            return;
        }
        if (!mKeyLongPressed) {
            mKeyLongPressed = true;
            if (mKeyLongPressListener != null) {
                mKeyLongPressListener.onKeyLongPress(key);
            }
        }
        sendKey(keyIndex, key.x, key.y);
    }

    private void startLongPressTimer(int keyIndex) {
        final Keyboard.Key key = getKey(keyIndex);
        if (key != null) {
            mHandler.startLongPressTimer(LatinIME.getGlobals().getLongpressTimeout(key), keyIndex, this);
        }
    }

    private boolean isMinorMoveBounce(int x, int y, int newKey) {
        final int curKey = mKeyIndex;
        if (newKey == curKey) {
            return true;
        } else if (isValidKeyIndex(curKey)) {
            return getSquareDistanceToKeyEdge(x, y, mKeys[curKey]) < mKeyHysteresisDistanceSquared;
        }
        return false;
    }

    private static int getSquareDistanceToKeyEdge(int x, int y, Keyboard.Key key) {
        final int left = key.x;
        final int right = key.x + key.width;
        final int top = key.y;
        final int bottom = key.y + key.height;
        final int edgeX = x < left ? left : (x > right ? right : x);
        final int edgeY = y < top ? top : (y > bottom ? bottom : y);
        final int dx = x - edgeX;
        final int dy = y - edgeY;
        return dx * dx + dy * dy;
    }

    /** Sends the key, or onCancel when the pointer is on no key. */
    private void detectAndSendKey(int keyIndex, int x, int y) {
        if (mListener == null) {
            return;
        }
        if (!isValidKeyIndex(keyIndex)) {
            mListener.onCancel();
        } else {
            sendKey(keyIndex, x, y);
        }
    }

    private void sendKey(int keyIndex, int x, int y) {
        sendKey(mKeys[keyIndex], x, y);
    }

    private void sendKey(Keyboard.Key key, int x, int y) {
        if (mListener == null) {
            return;
        }
        final int[] codes = new int[MAX_NEARBY_KEYS];
        mKeyDetector.getKeyIndexAndNearbyCodes(x, y, codes);
        // The key's own code comes first even when the point lies nearer another key.
        if (codes[0] != key.codes[0]) {
            System.arraycopy(codes, 0, codes, 1, codes.length - 1);
            codes[0] = key.codes[0];
        }
        mListener.onKey(key.codes[0], codes, x, y);
        mListener.onRelease(key.codes[0]);
    }

    /** Gives the text engine the swipe layout of the main keyboard, if it has none yet. */
    public void getCenterKeysOnKeyboard() {
        final View inputView = mKeyboardSwitcher.getInputView();
        if (inputView == null) {
            return;
        }
        final LatinKeyboardView keyboardView =
                (LatinKeyboardView) inputView.findViewById(R.id.LatinKeyboardViewGeneral);
        if (keyboardView != null && keyboardView.getKeyboard() != null) {
            keyboardView.getCenterKeysOnKeyboard(
                    mResources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    public void clearSwipeRawData() {
        mSwipeRawDataList.clear();
    }

    public void addSwipeRawData(int x, int y) {
        mSwipeRawDataList.add(new SwipeRawData(x, y));
    }

    /** Hands the swipe's points to the listener, each with the key it lies on. */
    public void sendSwipeProcess() {
        if (mListener == null || mSwipeRawDataList.isEmpty()) {
            return;
        }
        final CoordPair[] coordinates = new CoordPair[mSwipeRawDataList.size()];
        for (int i = 0; i < coordinates.length; i++) {
            final SwipeRawData point = mSwipeRawDataList.get(i);
            final int x = (int) point.mX;
            final int y = (int) point.mY;
            final Keyboard.Key key = getKey(mKeyDetector.getKeyIndexAndNearbyCodes(x, y, null));
            coordinates[i] = new CoordPair(key != null ? (char) key.codes[0] : ' ', x, y);
        }
        mListener.swipeCompletionProcessFromRawData(coordinates);
    }
}
