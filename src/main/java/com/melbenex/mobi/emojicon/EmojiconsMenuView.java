/*
 * Builds the skinned emoji popup: a top tab strip tied to a paging view, plus ABC, backspace and
 * plus buttons whose clicks go to a Listener. create() inflates the layout through a themed
 * context and only then sets the listener. Because onFinishInflate() runs during that inflation,
 * its click handlers read the listener field at click time and skip the call while it is null.
 * updatePerActiveSkin() reapplies skin colours and passes the call on to the brand view and the
 * pager adapter, so it needs onFinishInflate() to have run first. The nested RepeatListener turns
 * a held backspace into repeated clicks.
 */
package com.melbenex.mobi.emojicon;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melbenex.mobi.emojicon.PagerAdapters.MainPagerAdapter;
import com.melbenex.mobi.emojicon.emojiconClasses.MainAndNestedTabLayoutCategories;
import com.melbenex.mobi.views.KeyboardViewBrand;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

/**
 * Emojicon menu popup view
 */
public class EmojiconsMenuView extends FrameLayout {

    /**
     * Listener which notifies about clicks over emojicons.
     */
    protected Listener listener;

    /**
     * Button used for backspace emulation
     */
    protected ImageButton mDeleteButton;

    /**
     * Plus button; it is tinted with the selected colour and forwards clicks to
     * onEmojiconPlusClicked.
     */
    protected ImageButton mPlusButton;

    /**
     * ABC button
     */
    private Button mAbcButton;

    //TabLayout

    private TabLayout mTabLayout;

    /**
     * Pager holding the top-level pages; tab selection sets its current item.
     */
    ViewPager mViewPager;

    /**
     * Kept so skin changes can be passed on to the pages it created.
     */
    private MainPagerAdapter mMainPagerAdapter;

    /**
     * Brand header inside this layout; it is shown and themed on inflate and themed again on each
     * skin update.
     */
    private KeyboardViewBrand keyboardViewBrand;

    /**
     * Inflates the menu view from XML and attaches the given listener.
     */
    public static EmojiconsMenuView create(Context context, Listener listener) {
        // The AppCompat theme wrapper lets widgets such as TabLayout inflate even when the
        // caller's context does not carry a suitable theme.
        Context wrapper = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar_FullScreen);
        LayoutInflater layoutInflater = (LayoutInflater) wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getSystemService may return null, so this fails early instead of with a
        // NullPointerException on the next line.
        if (layoutInflater == null) {
            throw new IllegalStateException();
        }
        // The layout's root element must be this class or the cast fails. onFinishInflate() has
        // already run by the time inflate returns, so the listener is still null during setup.
        EmojiconsMenuView popupView = (EmojiconsMenuView) layoutInflater.inflate(R.layout.emojicons, null, false);
        // Set after inflation; the handlers installed in onFinishInflate() read this field on
        // every click, so they pick up this value.
        popupView.listener = listener;
        return popupView;
    }

    /**
     * The constructors only forward to FrameLayout. Child lookup and wiring happen in
     * onFinishInflate(), so an instance built in code without inflation keeps null view fields.
     */
    public EmojiconsMenuView(Context context) {
        super(context);
    }

    public EmojiconsMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconsMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmojiconsMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Colours come from the active skin at inflate time; updatePerActiveSkin() fetches them
        // again later.
        int mainColor = SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_main_color);
        int tabLayoutColor = SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_tab_layout_color);
        int actionColor = SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_selected_color);
        SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_top_divider_color);


        mTabLayout = (TabLayout) findViewById(R.id.main_tab_layout);
        mTabLayout.setBackgroundColor(tabLayoutColor);

        // Fill gravity in fixed mode splits the strip width equally among the tabs.
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);


        keyboardViewBrand = findViewById(R.id.lorelBrandMainInclude);
        keyboardViewBrand.setVisibility(View.VISIBLE);
        keyboardViewBrand.applyTheme();
        mViewPager = (ViewPager) findViewById(R.id.main_view_pager);

        mMainPagerAdapter = new MainPagerAdapter(getContext());

        mViewPager.setAdapter(mMainPagerAdapter);

        // Swiping the pager moves the tab indicator; the opposite direction, tab to pager, is
        // handled by the tab listener below.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mDeleteButton = (ImageButton) findViewById(R.id.imageButtonDelete);
        mPlusButton = (ImageButton) findViewById(R.id.imageButtonPlus);
        mPlusButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_menu_sticker_plus_icon));
        mPlusButton.setColorFilter(actionColor, PorterDuff.Mode.SRC_ATOP);
        mPlusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmojiconPlusClicked(v);
                }
            }
        });
        // The delete key repeats while held. The first delete fires on touch-down, the second 1000
        // ms later, then one every 50 ms. For example, a 1.2 s hold gives deletes at 0, 1000,
        // 1050, 1100 and 1150 ms, five in all.
        mDeleteButton.setOnTouchListener(new RepeatListener(1000, 50, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmojiconBackspaceClicked(v);
                }
            }
        }));
        mDeleteButton.setColorFilter(actionColor, PorterDuff.Mode.SRC_ATOP);


        //ABC button
        mAbcButton = (Button) findViewById(R.id.buttonABC);
        mAbcButton.setBackgroundColor(mainColor);
        mAbcButton.setTextColor(actionColor);

        mAbcButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAbcKeyClicked(v);
                }
            }
        });


        // Tab clicks move the pager and decide which side button is visible. Tab positions are
        // compared with enum ordinals, so the tab order must match the declaration order of
        // MainAndNestedTabLayoutCategories.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == MainAndNestedTabLayoutCategories.EMOJIS.ordinal()) {
                    mDeleteButton.setVisibility(View.VISIBLE);
                    mPlusButton.setVisibility(View.GONE);
                }
                else {
                    mDeleteButton.setVisibility(View.GONE);
                    mPlusButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * Reapplies the current skin's colours to the views found in onFinishInflate(), so calling it
     * before inflation would throw. Unlike inflation, it also paints the delete button's
     * background with the main colour.
     */
    public void updatePerActiveSkin() {
        int mainColor = SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_main_color);
        int tabLayoutColor = SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_tab_layout_color);
        int selectedColor = SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_selected_color);
        SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_top_divider_color);

        mAbcButton.setBackgroundColor(mainColor);
        mAbcButton.setTextColor(selectedColor);

        mDeleteButton.setBackgroundColor(mainColor);
        mDeleteButton.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);

        mTabLayout.setBackgroundColor(tabLayoutColor);

        keyboardViewBrand.applyTheme();
        // Passes the skin change on so the pages the adapter created can recolour themselves.
        mMainPagerAdapter.updatePerActiveSkin();

    }

    /**
     * Implemented by the host to receive button clicks; each callback gets the view that was
     * clicked.
     */
    public interface Listener {
        /**
         * Called when the ABC button clicked
         */
        void onAbcKeyClicked(View v);

        /**
         * Called when the backspace button has been clicked.
         */
        void onEmojiconBackspaceClicked(View v);

        /**
         * Called when the plus button has been clicked.
         */
        void onEmojiconPlusClicked(View v);
    }

    /**
     * A class, that can be used as a TouchListener on any view (e.g. a Button).
     * It cyclically runs a clickListener, emulating keyboard-like behaviour. First
     * click is fired immediately, next one after the initialInterval, and subsequent
     * ones after the normalInterval.
     */
    public static class RepeatListener implements OnTouchListener {

        /**
         * A Handler built with no Looper argument binds to the constructing thread's Looper, so
         * the listener must be created on a thread that has one, normally the UI thread.
         */
        Handler handler = new Handler();

        private int initialInterval;
        final int normalInterval;
        final OnClickListener clickListener;
        /**
         * The view currently held down, or null when released. It also serves as the token for
         * posted callbacks, so they can be removed in bulk.
         */
        View downView;

        /**
         * Each run first clears any pending repeats for the token, then schedules the next one
         * before firing the click. The cadence is therefore measured from the start of each run.
         * If the press has ended, downView is null and the chain stops.
         */
        private Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                if (downView == null) {
                    return;
                }
                handler.removeCallbacksAndMessages(downView);
                handler.postAtTime(this, downView, SystemClock.uptimeMillis() + normalInterval);
                clickListener.onClick(downView);
            }
        };

        /**
         * @param initialInterval The interval after first click event
         * @param normalInterval  The interval after second and subsequent click
         *                        events
         * @param clickListener   The OnClickListener, that will be called
         *                        periodically
         */
        public RepeatListener(int initialInterval, int normalInterval, OnClickListener clickListener) {
            // The listener must be non-null and both intervals non-negative; zero is allowed and
            // makes the next repeat due immediately.
            if (clickListener == null) {
                throw new IllegalArgumentException("null runnable");
            }
            if (initialInterval < 0 || normalInterval < 0) {
                throw new IllegalArgumentException("negative interval");
            }

            this.initialInterval = initialInterval;
            this.normalInterval = normalInterval;
            this.clickListener = clickListener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downView = view;
                    // Clears a repeat still pending from an earlier press, then schedules the
                    // first repeat initialInterval ms from now under the new view's token.
                    handler.removeCallbacks(handlerRunnable);
                    handler.postAtTime(handlerRunnable, downView, SystemClock.uptimeMillis() + initialInterval);
                    // The first click fires at once on touch-down; the delayed repeats only follow
                    // it.
                    clickListener.onClick(view);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // Removes every callback posted under the held view's token. Setting downView
                    // to null also stops a run that was already dequeued.
                    handler.removeCallbacksAndMessages(downView);
                    downView = null;
                    return true;
            }
            // Other actions, such as moves, are not consumed, so the view's own touch handling
            // still receives them.
            return false;
        }
    }
}
