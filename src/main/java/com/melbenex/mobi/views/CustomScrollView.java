/*
 * A horizontal scroll view that pages between two regions, each one display width wide. A drag
 * past the touch slop snaps to the other region, chosen by the drag's direction, and a tap snaps
 * to the region under the finger. onInterceptTouchEvent tracks drags and forwards down, up and
 * cancel events to onTouchEvent, which does nothing but consume events until
 * setmEnableScrollCandidates(true) is called. Snapping runs on the base class's own OverScroller,
 * fetched by reflection so the resource-defined or setDuration duration applies, and falls back to
 * smoothScrollBy when that fetch failed.
 */
package com.melbenex.mobi.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;

import java.lang.reflect.Field;

public class CustomScrollView extends HorizontalScrollView{

    private final static String LOG_TAG = "CustomScrollView";

    private boolean mIsActionUp;

    /**
     * Shared by the intercept and touch paths; it turns true once horizontal movement from the
     * down point exceeds touchSlop.
     */
    boolean mIsBeingDragged=false;
    /**
     * Signed x movement when the drag started; on ACTION_UP its sign picks the snap target, e.g.
     * moving left by 30 px with a slop of 10 stores -30, which shows the candidate view.
     */
    private float mLastDelta;

    private boolean mEnableScrollCandidates;
    private int mActivePointerId;
    /**
     * Down x used by the intercept path; onTouchEvent keeps its own copy in mXlastMotion.
     */
    int mLastMotionX;
    private float mXlastMotion;

    private int mDuration;
    private int touchSlop;

    /**
     * The same scroller the base class animates while drawing, so a startScroll on it is played by
     * the platform; stays null if reflection fails.
     */
    private OverScroller myScroller;

    /**
     * Screen width in pixels, read once at construction and used as the page width.
     */
    private int mWidth;
    /**
     * -1 until the first snap, then 0 for the brand view or 1 for the candidate view.
     */
    public int mCurrentPosition;

    public CustomScrollView(Context context) {
        super(context);
        init();
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mCurrentPosition = -1;
        touchSlop= getResources().getDimensionPixelSize(R.dimen.unified_bar_touch_slop);
        mDuration = getResources().getInteger(R.integer.config_unified_bar_scroll_duration);
        try {
            Class<HorizontalScrollView> scrollViewClass = HorizontalScrollView.class;
            Field scrollerField = scrollViewClass.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // Reads the private mScroller field of HorizontalScrollView; the cast expects an
            // OverScroller.
            myScroller = (OverScroller)scrollerField.get(this);
        } catch (Throwable e) {
            // On any failure myScroller stays null, and customSmoothScrollBy then uses
            // smoothScrollBy.
            CrashReporter.report(e);
        }

    }

    public int getCurrentPosition(){
        return mCurrentPosition;
    }

    public void setDuration(int aDuration){
        mDuration = aDuration;
    }

    /**
     * Left empty so release velocity never carries the content; movement after release comes only
     * from the snap in onTouchEvent.
     */
    @Override
    public void fling(int velocityX) {
        // Ignore for custom
    }

    /**
     * Clamps the horizontal target to [0, maxX] before animating and drops dy on the scroller
     * path. Example: child 2160 wide, view 1080 wide, so maxX is 1080; at scrollX 900 with dx 500
     * the target is min(1400, 1080) = 1080, so dx becomes 180.
     */
    public void customSmoothScrollBy(int dx, int dy){
        if (null==myScroller){
            smoothScrollBy(dx, dy);
        }else{
            if (getChildCount() == 0){
                return;
            }
            int width = getWidth() - getPaddingRight() - getPaddingLeft();
            int right = getChildAt(0).getWidth();
            int maxX = Math.max(0, right - width);
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            dx = Math.max(0, Math.min(scrollX + dx, maxX)) - scrollX;
            myScroller.startScroll(scrollX, scrollY, dx, 0, mDuration);
            // Requests a redraw so the base class starts stepping the scroller.
            invalidate();
        }
    }

    public void customSmoothScrollTo(int x, int y){
        customSmoothScrollBy(x - getScrollX(), y - getScrollY());
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base result is discarded; only mIsBeingDragged decides interception.
        super.onInterceptTouchEvent(ev);
        /*
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onMotionEvent will be called and we do the actual
         * scrolling there.
         */

        /*
        * Shortcut the most recurring case: the user is in the dragging
        * state and he is moving his finger.  We want to intercept this
        * motion.
        */
        final int action =ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && mIsBeingDragged) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                /*
                 * mIsBeingDragged == false, otherwise the shortcut would have caught it.
                 */
                /*
                 * Locally do absolute value. mLastMotionX is set to the x value
                 * of the down event.
                 */
                final int activePointerId = mActivePointerId;
                // Set to INVALID_POINTER_ID (-1) after up or cancel.
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }

                final int x = (int) ev.getX(pointerIndex);
                // Signed, so the sign of mLastDelta records the drag direction.
                final int xDiff = x - mLastMotionX;

                if (Math.abs(xDiff) > touchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionX = x;
                    mLastDelta = xDiff;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                final int xDown = (int) ev.getX();

                /*
                 * Remember location of down touch.
                 * ACTION_DOWN always refers to pointer index 0.
                 */
                mIsBeingDragged = false;
                mLastMotionX = xDown;
                mActivePointerId = ev.getPointerId(0);
                // Forwarded so the touch path records its own down x and pointer id even when a
                // child takes the gesture.
                onTouchEvent(ev);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                /*
                * Release the drag.
                */
                mIsBeingDragged = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                // The flag is cleared first, so a forwarded ACTION_UP takes onTouchEvent's tap
                // branch, while ACTION_CANCEL reaches its default branch.
                onTouchEvent(ev);
                break;
            // A new finger takes over tracking, and its x becomes the new reference.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                mLastMotionX = (int) ev.getX(index);
                mActivePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The active pointer is kept; only its x is refreshed if it is still in the event.
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex >= 0) {
                    mLastMotionX = (int) ev.getX(pointerIndex);
                }
                break;
            }
        }
        /*
         * The only time we want to intercept motion events is if we are in the
         * drag mode.
         */
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        // While disabled, every event is consumed without scrolling, so the content stays put.
        if(!mEnableScrollCandidates){

            return true;
        }

        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                if (activePointerIndex == -1) {
                    break;
                }
                // Drag detection repeated here for gestures that reached this view without being
                // intercepted.
                if (!mIsBeingDragged) {
                    final float xDiff = ev.getX(activePointerIndex) - mXlastMotion;
                    if (Math.abs(xDiff) > touchSlop) {
                        mIsBeingDragged = true;
                        mLastDelta = xDiff;
                    }
                }
                // The base class moves the content with the finger during the drag.
                super.onTouchEvent(ev);
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                final int x = (int) ev.getX();
                mXlastMotion = x;
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                super.onTouchEvent(ev);
                break;
            }
            // The base class is not called here, so it gets no release handling; a drag snaps by
            // direction and a tap snaps to the touched region.
            case MotionEvent.ACTION_UP:{
                if(mIsBeingDragged){
                    if(getChildCount()>0){
                        scrollToNextView((int)mLastDelta);
                        // Cleared only when a child exists; otherwise the flag stays set until the
                        // next down.
                        mIsBeingDragged = false;
                    }
                }else{
                    needForceScroll((int) ev.getX(),(int) ev.getY());
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                break;
            }
            default:{
                // ACTION_CANCEL and any other action go straight to the base class.
                return super.onTouchEvent(ev);
            }
        }

        return true;
    }

    public void showBrandView(){
        if(!mEnableScrollCandidates){

            return;
        }
        mCurrentPosition = 0;
        customSmoothScrollTo(0,0);
    }

    public void showCandidateView(){
        if(!mEnableScrollCandidates){

            return;
        }
        if(getChildCount()>0){
            mCurrentPosition = 1;
            // The target is mWidth, but customSmoothScrollBy clamps it to the child's scroll
            // range.
            customSmoothScrollTo(mWidth, 0);
        }
    }

    /**
     * Converts the tap x to content coordinates and returns the index of the matching slot among
     * the first child's children, or -1. The first child must be a ViewGroup. Example with mWidth
     * 1080: at scrollX 1080, a tap at x 200 gives 1280, which misses [0,1080] and hits
     * [1080,2160], so the result is 1. Bounds are inclusive, so 1080 itself matches slot 0 first.
     */
    private int getChildNumberOnTouch(int aX,int aY){
        int number = -1;
        int count = getChildCount();

        if(count==0)
            return number;

        ViewGroup container = (ViewGroup)getChildAt(0);

        count = container.getChildCount();

        int x = getScrollX();
        int start = 0;
        int end = mWidth;
        int top = 0;
        int bottom =getHeight();
        aX+=x;
        for(int i=0;i<count;i++){

            start = start+(mWidth*i);
            end = end+(mWidth*i);

            if(((aX)>=start)&&((aX)<=end)){
                // The tap must also lie within [0, view height].
                if((aY>=top)&&(aY<=bottom)){
                    number = i;
                    break;
                }
            }
        }


        return number;
    }

    /**
     * Only slots 0 and 1 cause a scroll; -1 or any higher slot is ignored.
     */
    private void needForceScroll(int aX,int aY){
        int index = getChildNumberOnTouch(aX,aY);
        switch (index){
            case 0:
                showBrandView();
                break;
            case 1:
                showCandidateView();
                break;
            default:
                break;
        }
    }

    /**
     * Negative (finger moved left) shows the candidate view, positive shows the brand view, zero
     * does nothing.
     */
    private void scrollToNextView(int aDist){
        if(aDist<0){
            showCandidateView();
        }else if(aDist>0){
            showBrandView();
        }
    }

    public void setmEnableScrollCandidates(boolean mEnableScrollCandidates) {
        this.mEnableScrollCandidates = mEnableScrollCandidates;
    }
}
