/*
 * Base for overlay views that play an open AnimatorSet and a close AnimatorSet and tell weakly
 * held listeners when each starts and ends. The three parameterised constructors size the view
 * from the display through subclass hooks, then call initView, then initAnimatorSets.
 * initAnimatorSets takes both sets from overridable factories, attaches inner listeners that track
 * state flags and forward end events, and closes the view when a finger lifts.
 * startOpen/CloseAnimation start a set and send onAnimationStart right away. The set's end
 * callback later reaches finishOpen/CloseAnimation, which sends onAnimationEnd.
 */
package com.melbenex.mobi.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.welrelor.skins.SkinsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class AnimatedView<TParams> extends FrameLayout
        implements IAnimatedView {

    private String mMagicWord;

    protected AnimatorSet mOpenAnimationSet;
    protected AnimatorSet mCloseAnimationSet;

    /**
     * Weak references keep registration from holding listeners alive; cleared entries stay in the
     * list and are skipped when notifying.
     */
    private ArrayList<WeakReference<IAnimatedViewListener>> mAnimatedViewOpenListenerList;
    private ArrayList<WeakReference<IAnimatedViewListener>> mAnimatedViewCloseListenerList;
    protected final Context mContext;
    protected TParams mParams;

    /**
     * Set only by the inner animator listeners below, so subclasses can tell whether an open has
     * finished or a close is running.
     */
    protected boolean isOpenAnimationEnd;
    protected boolean isCloseAnimationStart;
    protected int mMainViewWidth;
    protected int mMainViewHeight;

    protected final SkinsManager sm = SkinsManager.getInstance();

    /**
     * Subclasses map the full display width in pixels to the width of their main view; the height
     * hook below does the same for height.
     */
    protected abstract int getMainViewWidth(int aWidth);

    protected abstract int getMainViewHeight(int aHeight);

    protected abstract void initView(TParams aParams);

    /**
     * The abstract hooks run from this constructor before any subclass field initialisers, so
     * getMainViewWidth, getMainViewHeight and initView cannot rely on the subclass's own fields.
     */
    public AnimatedView(Context context, TParams aParams) {
        super(context);
        mAnimatedViewOpenListenerList = new ArrayList<>();
        mAnimatedViewCloseListenerList = new ArrayList<>();

        mContext = context;
        mParams = aParams;

        setViewGeometry(aParams);
        initView(aParams);
        initAnimatorSets();
    }

    public AnimatedView(Context context, AttributeSet attrs, TParams aParams) {
        super(context, attrs);
        mAnimatedViewOpenListenerList = new ArrayList<>();
        mAnimatedViewCloseListenerList = new ArrayList<>();

        mContext = context;
        mParams = aParams;

        setViewGeometry(aParams);
        initView(aParams);
        initAnimatorSets();
    }

    public AnimatedView(Context context, AttributeSet attrs, int defStyle, TParams aParams) {
        super(context, attrs, defStyle);
        mAnimatedViewOpenListenerList = new ArrayList<>();
        mAnimatedViewCloseListenerList = new ArrayList<>();

        mContext = context;
        mParams = aParams;

        setViewGeometry(aParams);
        initView(aParams);
        initAnimatorSets();
    }

    /**
     * This constructor skips geometry, initView and initAnimatorSets, so mParams stays null, both
     * sizes stay 0, and no animator sets or touch handler are set up.
     */
    public AnimatedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mAnimatedViewOpenListenerList = new ArrayList<>();
        mAnimatedViewCloseListenerList = new ArrayList<>();

        mContext = context;
    }

    /**
     * Sizes come from the display metrics, not from the measured layout. For a 1080-wide display,
     * mMainViewWidth is whatever getMainViewWidth(1080) returns.
     */
    protected void setViewGeometry(TParams aParams) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        mMainViewWidth = getMainViewWidth(width);
        mMainViewHeight = getMainViewHeight(height);
    }

    public int getTouchableAreaTop() {
        return 0;
    }

    public int getMainViewWidth() {
        return mMainViewWidth;
    }

    public int getMainViewHeight() {
        return mMainViewHeight;
    }

    protected void setOpenAnimationListener() {
        if (mOpenAnimationSet != null) {
            mOpenAnimationSet.addListener(new OpenAnimationListener());
        }
    }

    protected void setCloseAnimationListener() {
        if (mCloseAnimationSet != null) {
            mCloseAnimationSet.addListener(new CloseAnimationListener());
        }
    }

    /**
     * The factories must be called before the listener setters, because those setters attach
     * nothing while the sets are still null.
     */
    protected void initAnimatorSets() {
        mOpenAnimationSet = getOpenAnimatorSet();
        mCloseAnimationSet = getCloseAnimatorSet();
        setOpenAnimationListener();
        setCloseAnimationListener();
        // Returning true for every action keeps the gesture here so that ACTION_UP arrives; only
        // ACTION_UP triggers closeView.
        setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        closeView();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void addGlobalOpenAnimationListener(IAnimatedViewListener aListener) {
        // Duplicates are found with equals against live referents only, and a null listener is
        // never added.
        if ( !listenerExists(aListener, mAnimatedViewOpenListenerList) && aListener != null) {
            mAnimatedViewOpenListenerList.add(new WeakReference<IAnimatedViewListener>(aListener));
        }
    }

    private boolean listenerExists(IAnimatedViewListener aListener,
                                   ArrayList<WeakReference<IAnimatedViewListener>> aList) {
        for (WeakReference<IAnimatedViewListener> current : aList) {
            if(current.get() != null && aListener != null && aListener.equals(current.get())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void addGlobalCloseAnimationListener(IAnimatedViewListener aListener) {
        if ( !listenerExists(aListener, mAnimatedViewCloseListenerList)
                && aListener != null) {
            mAnimatedViewCloseListenerList.add(new WeakReference<IAnimatedViewListener>(aListener));
        }
    }

    /**
     * Listeners get onAnimationStart as soon as start() is called, and also when there is no set;
     * in that case nothing later calls finishOpenAnimation.
     */
    @Override public void startOpenAnimation() {
        if (mOpenAnimationSet != null) {
            mOpenAnimationSet.start();
        }

        for (WeakReference<IAnimatedViewListener> current : mAnimatedViewOpenListenerList) {
            IAnimatedViewListener listener = current.get();
            if (listener != null) {
                listener.onAnimationStart(this);
            }
        }
    }

    @Override public void startCloseAnimation() {
        if (mCloseAnimationSet != null) {
            mCloseAnimationSet.start();
        }

        // Close listeners also receive onAnimationStart, not a close-specific callback.
        for (WeakReference<IAnimatedViewListener> current : mAnimatedViewCloseListenerList) {
            IAnimatedViewListener listener = current.get();
            if (listener != null) {
                listener.onAnimationStart(this);
            }
        }
    }

    /**
     * The default does nothing, so touching does not close the view unless a subclass overrides
     * this.
     */
    protected void closeView() { };

    public abstract void onBackCloseView();

    /**
     * Returning null means no animation: the start methods then only notify listeners.
     */
    protected AnimatorSet getOpenAnimatorSet() {
        return null;
    }

    public AnimatorSet getCloseAnimatorSet() {
        return null;
    }

    public abstract void startCloseButtonHintAnimation();
    
    public abstract void cancelCloseButtonHintAnimation();

    @Override
    public void finishOpenAnimation() {
        for (WeakReference<IAnimatedViewListener> current : mAnimatedViewOpenListenerList) {
            IAnimatedViewListener listener = current.get();
            if (listener != null) {
                listener.onAnimationEnd(this);
            }
        }
    }

    @Override
    public void finishCloseAnimation() {
        for (WeakReference<IAnimatedViewListener> current : mAnimatedViewCloseListenerList) {
            IAnimatedViewListener listener = current.get();
            if (listener != null) {
                listener.onAnimationEnd(this);
            }
        }
    }

    public class CloseAnimationListener implements Animator.AnimatorListener {

        /**
         * Animator.cancel is followed by onAnimationEnd, so a cancelled close still reaches
         * finishCloseAnimation and the global close listeners.
         */
        @Override
        public void onAnimationCancel(Animator arg0) {
            isCloseAnimationStart = false;
        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            finishCloseAnimation();
            isCloseAnimationStart = false;
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {

        }

        @Override
        public void onAnimationStart(Animator arg0) {
            isCloseAnimationStart = true;
        }
    }

    public class OpenAnimationListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationCancel(Animator arg0) {
            // A cancelled open counts as ended, and onAnimationEnd follows to notify the open
            // listeners.
            isOpenAnimationEnd = true;
        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            finishOpenAnimation();
            isOpenAnimationEnd = true;
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {

        }

        @Override
        public void onAnimationStart(Animator arg0) {
            isOpenAnimationEnd = false;
        }
    }

}
