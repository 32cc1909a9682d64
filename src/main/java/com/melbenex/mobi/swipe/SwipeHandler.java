/*
 * Decides whether a touch sequence is a swipe and feeds its points into a gesture stroke that is
 * drawn as a trail. setMayBeSwipeInput enables detection and refreshes the loading state,
 * mayBeSwipeDown records the origin and marks the touch MAY_BE, mayBeSwipeMove promotes it to YES
 * past a distance threshold and adds points, and mayBeSwipeUp resets the stroke and shows the
 * trail. Trail display goes through the UI proxy, so setUIProxy must be called before any up event
 * or any move that adds points. showMessage toasts the loading state cached by the last
 * getSwipeLoadingState call.
 */
package com.melbenex.mobi.swipe;

import android.content.res.Resources;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.melbenex.mobi.BasePointerTracker;
import com.melbenex.mobi.Keyboard;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.downloading.LanguageDownloadRetry;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.language.LanguageUtils;
import com.welrelor.core.R;
import com.melrizo.textinput.TextInputAPI;

public class SwipeHandler {
    public static final int NUMBER_SWIPE_CANDIDATES = 50000;
    private static final String TAG = "SwipeHandler";
    /**
     * Default threshold, used until setKeyboardGeometry replaces it with a key width.
     */
    private static final float SWIPE_THRESHOLD = 60f;
    private static final boolean DEBUG_LISTENER = false;
    private static final boolean DEBUG_MOVE_EVENT = false;
    private static final boolean DEBUG_UP_EVENT = false;
    private Toast mToast;
    private int mPointerId = 0;
    private float mSwipeThresholdDistance = SWIPE_THRESHOLD;
    /**
     * Gate for detection: when false, a down event leaves the state at NO.
     */
    private boolean mMayBeSwipeInput;
    private SwipeState mSwipeState;
    private int mDownX;
    private int mDownY;
    private long mDownTime;
    /**
     * Static, so shared by all instances and reassigned on each construction.
     */
    private static GestureStroke.GestureStrokeParams sGestureStrokeParams;
    private static GestureStrokeWithPreviewPoints.GestureStrokePreviewParams sGesturePreviewParams;
    private final GestureStrokeWithPreviewPoints mGestureStrokeWithPreviewPoints;
    private TextInputAPI.SwipeLayoutState mSwipeLayoutState;
    /**
     * Cached result of getSwipeLoadingState; move points reach the stroke only while it is
     * SWIPE_LAYOUT_STATE_AVAILABLE, and showMessage picks its text from it.
     */
    private SwipeLoadingState mSwipeLoadingState = SwipeLoadingState.NO_MODEL;
    private BasePointerTracker.UIProxy mUIProxy;

    public SwipeHandler() {
        initGestureParams();
        // initGestureParams must run first so the static params passed here are set on the first
        // construction; the stroke uses pointer id 0.
        mGestureStrokeWithPreviewPoints = new GestureStrokeWithPreviewPoints(
                0, sGestureStrokeParams, sGesturePreviewParams);
        mSwipeState = SwipeState.NO;
    }

    public SwipeState getSwipeState() {
        return mSwipeState;
    }

    public void setUIProxy(BasePointerTracker.UIProxy aUIProxy) {
        mUIProxy = aUIProxy;
    }

    /**
     * SWIPE_LAYOUT_STATE_AVAILABLE is the one state with no message in showMessage and the one
     * that lets move points through.
     */
    public enum SwipeLoadingState {
        NO_MODEL,
        LANGUAGE_MODEL_NOT_LOADED,
        LANGUAGE_MODEL_ERROR_STATUS,
        LANGUAGE_MODEL_DOWNLOAD_PROCESS,
        SWIPE_LAYOUT_STATE_AVAILABLE,
        SWIPE_LAYOUT_STATE_DOWNLOADING,
        SWIPE_LAYOUT_STATE_ERROR_DOWNLOADING,
    }

    /**
     * MAY_BE after an enabled down event, YES once the threshold is crossed, NO otherwise.
     */
    public enum SwipeState {
        YES,
        NO,
        MAY_BE,
    }

    /**
     * A swipe therefore starts once the finger is more than one common key width from the down
     * point.
     */
    public void setKeyboardGeometry(Keyboard aKeyboard) {
        mSwipeThresholdDistance = aKeyboard.mMostCommonKeyWidth;
    }

    /**
     * Checks in order: no model gives NO_MODEL, an unvalidated language gives
     * LANGUAGE_MODEL_NOT_LOADED or, while its retry is not done, LANGUAGE_MODEL_DOWNLOAD_PROCESS,
     * and otherwise the layout state is mapped; if that state matches none of the three branches,
     * the previous value is kept.
     */
    public SwipeLoadingState getSwipeLoadingState() {
        if (!hasSwipeModel()) {
            mSwipeLoadingState = SwipeLoadingState.NO_MODEL;
        } else {
            if (!isValidLanguage()) {
                mSwipeLoadingState = SwipeLoadingState.LANGUAGE_MODEL_NOT_LOADED;
                if (!LanguageDownloadRetry.isDone(LatinIME.getInstance().getLanguage().code)){
                    mSwipeLoadingState = SwipeLoadingState.LANGUAGE_MODEL_DOWNLOAD_PROCESS;
                }
            } else {
                // Queried for the current orientation and stored for getCurrentLayoutState; a
                // LOADING layout in landscape yields SWIPE_LAYOUT_STATE_DOWNLOADING.
                mSwipeLayoutState =
                    KiboTextInputAPI.getInstance().getSwipeState(SystemUtils.isLandscape());

                if (mSwipeLayoutState == TextInputAPI.SwipeLayoutState.LOADING)
                    mSwipeLoadingState = SwipeLoadingState.SWIPE_LAYOUT_STATE_DOWNLOADING;
                else if (mSwipeLayoutState == TextInputAPI.SwipeLayoutState.ERROR)
                    mSwipeLoadingState = SwipeLoadingState.SWIPE_LAYOUT_STATE_ERROR_DOWNLOADING;
                else if (mSwipeLayoutState == TextInputAPI.SwipeLayoutState.AVAILABLE) 
                    mSwipeLoadingState = SwipeLoadingState.SWIPE_LAYOUT_STATE_AVAILABLE;
            }
        }
        return mSwipeLoadingState;
    }

    public static boolean hasSwipeModel() {
        final String languageCode = LatinIME.getInstance().getLanguage().code;
        // True if the language has a model, or if the testing flag is on and the language is in
        // the testing set.
        return LanguageUtils.isSkateModelLanguage(languageCode) ||
            (LanguageUtils.LANG_TESTING_SKATE_MODEL_VERSION &&
                    LanguageUtils.isTestingSkateLanguage(languageCode));
    }

    public static boolean isValidLanguage() {
        final TextInputAPI textInputAPI = KiboTextInputAPI.getInstance();
        return textInputAPI.isLanguageValidated(textInputAPI.getCurrentLanguage());
    }

    public int getDownX() {
        return mDownX;
    }

    public void setDownX(int aDownX) {
        mDownX = aDownX;
    }

    public int getDownY() {
        return mDownY;
    }

    public void setDownY(int aDownY) {
        mDownY = aDownY;
    }

    public long getDownTime() {
        return mDownTime;
    }

    public void setDownTime(long aDownTime) {
        mDownTime = aDownTime;
    }

    public boolean isMayBeSwipeInput() {
        return mMayBeSwipeInput;
    }

    public void setMayBeSwipeInput(boolean aMayBeSwipeInput) {
        mMayBeSwipeInput = aMayBeSwipeInput;
        // Disabling drops any swipe in progress at once; enabling recomputes the loading state.
        if (!mMayBeSwipeInput)
            mSwipeState = SwipeState.NO;
        else
            mSwipeLoadingState = getSwipeLoadingState();
    }

    public GestureStrokeWithPreviewPoints getGestureStrokeWithPreviewPoints() {
        return mGestureStrokeWithPreviewPoints;
    }

    public TextInputAPI.SwipeLayoutState getCurrentLayoutState() {
        return mSwipeLayoutState;
    }

    /**
     * Cancels any earlier toast before showing a new one so messages do not stack.
     */
    public void showMessage() {
        String str = null;
        Resources res = StaticContext.getContext().getResources();
        switch (mSwipeLoadingState) {
            case NO_MODEL: {
                str = res.getString(R.string.skate_is_not_available_for_this_language);
                break;
            }
            case LANGUAGE_MODEL_NOT_LOADED:
                str = res.getString(R.string.language_model_is_not_loaded_please_try_again);
                break;
            case LANGUAGE_MODEL_DOWNLOAD_PROCESS:
                str = res.getString(R.string.language_model_loading);
                break;
            case LANGUAGE_MODEL_ERROR_STATUS:
                str = res.getString(R.string.language_model_is_not_loaded_please_try_again);
                break;
            case SWIPE_LAYOUT_STATE_DOWNLOADING:
                str = res.getString(R.string.skate_is_still_loading);
                break;
            case SWIPE_LAYOUT_STATE_ERROR_DOWNLOADING:
                str = res.getString(R.string.skate_is_currently_unavailable);
                break;
        }
        if (str != null) {
            if (mToast != null) mToast.cancel();
            mToast = Toast.makeText(StaticContext.getContext(), str,
                Toast.LENGTH_LONG);
            mToast.show();
        }
    }

    /**
     * The down time becomes the origin for the relative times given to each stroke point.
     */
    public void mayBeSwipeDown(int x, int y, long eventTime) {
        if (mMayBeSwipeInput) {
            mSwipeState = SwipeState.MAY_BE;
            mDownX = x;
            mDownY = y;
            mDownTime = eventTime;
            mGestureStrokeWithPreviewPoints.onDownEvent(x, y, eventTime, eventTime, 0);
        } else {
            mSwipeState = SwipeState.NO;
        }
    }

    public static void initGestureParams() {
        sGestureStrokeParams = GestureStroke.GestureStrokeParams.DEFAULT;
        sGesturePreviewParams = GestureStrokeWithPreviewPoints.GestureStrokePreviewParams.DEFAULT;
    }

    /**
     * Example with threshold 60: down at (100,200), move to (130,240) gives hypot(30,40)=50 and
     * stays MAY_BE; (160,280) gives 100 and becomes YES, which holds until the next down event or
     * until detection is disabled.
     */
    public void mayBeSwipeMove(int x, int y, long eventTime, final MotionEvent me) {
        if (mSwipeState == SwipeState.MAY_BE) {
            float distanceFromDown = (float) Math.hypot(x - mDownX, y - mDownY);
            if (distanceFromDown > mSwipeThresholdDistance) {
                mSwipeState = SwipeState.YES;
            }
        }

        // Forwarded whatever the swipe state; onGestureMoveEvent itself drops points unless the
        // state is YES.
        if (mSwipeLoadingState ==  SwipeLoadingState.SWIPE_LAYOUT_STATE_AVAILABLE) {
            onMoveEvent(x, y, eventTime, me);
        }
    }

    /**
     * The stroke is reset before the trail is requested, and the request is made even if the touch
     * never became a swipe.
     */
    public void mayBeSwipeUp(int x, int y, long eventTime) {
        mGestureStrokeWithPreviewPoints.reset();
        onUpEvent(x, y, eventTime);
    }

    private void onMoveEvent(int x, int y, long eventTime, final MotionEvent me) {

        // With a null event only the current point is added.
        if (me!=null)
        {
            // Only the history of pointer index 0 is replayed.
            final int pointerIndex = 0;
            final int count = me.getPointerCount();
            me.findPointerIndex(0);

            final int historicalSize = me.getHistorySize();

            Log.d(TAG,"****onMoveEvent: pointerIndex="+ pointerIndex+ ",count="+count+",historicalSize="+historicalSize);
            // Replays the batched historical points of the move event
            for (int i = 0; i < historicalSize; ++i) {
                try
                {

                    int historicalX = (int)me.getHistoricalX(pointerIndex, i);
                    int historicalY = (int)me.getHistoricalY(pointerIndex, i);
                    long historicalTime = me.getHistoricalEventTime(i);
                    final Object key = null;

                    // Batched points are passed as non-major, while the current point below is
                    // major.
                    onGestureMoveEvent(historicalX, historicalY, historicalTime, false,key);
                }
                catch(Exception e){
                    Log.e(TAG,">>>>>>>Exception!!!: pointerIndex="+ pointerIndex+ ",count="+count+", " + e.getMessage());
                    // Returning here also skips the current point, so the whole move is dropped.
                    return;
                }
            }
        }
        onGestureMoveEvent(x, y, eventTime, true, null);
    }

    private void onGestureMoveEvent(int x, int y, long eventTime, final boolean isMajorEvent,
            final Object key) {
        // Relative to the down event and cast to int, e.g. down at 1000 and event at 1250 gives
        // 250.
        int time = (int) (eventTime - mDownTime);

        // Only a confirmed swipe adds points and refreshes the trail on each one.
        if(mSwipeState == SwipeState.YES){
            mGestureStrokeWithPreviewPoints.getLength();
            mGestureStrokeWithPreviewPoints.addPointOnKeyboard(x, y, time, isMajorEvent);
            mGestureStrokeWithPreviewPoints.getLength();
            mayStartBatchInput(key, mUIProxy);
        }
    }

    private void onUpEvent(int x, int y, long eventTime) {
        showGestureTrail(mUIProxy);

    }

    private void mayStartBatchInput(Object key, BasePointerTracker.UIProxy aUIProxy) {
        if (mSwipeState == SwipeState.YES){
            showGestureTrail(mUIProxy);

        }
    }


    public void showGestureTrail(BasePointerTracker.UIProxy aUIProxy) {
        // Passes this handler to the proxy, which must not be null.
        aUIProxy.showGestureTrail(this);
    }



    /**
     * Logs the pointer id, title, coordinates and time in fixed-width columns.
     */
    private void printTouchEvent(String title, int x, int y, long eventTime) {
        Log.d(TAG, String.format("[%d]%s %4d %4d %5d ", mPointerId, title, x,
                y, eventTime));
    }
}
