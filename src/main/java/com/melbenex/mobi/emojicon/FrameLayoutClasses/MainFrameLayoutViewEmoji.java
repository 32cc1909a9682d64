/*
 * Shows the emoji page of the menu. It inflates a nested layout holding a six-tab category strip
 * bound to a child pager, and paints a fade at the pager's bottom edge. After the first layout
 * pass, it sizes the ABC and delete buttons, which it finds through the root view, to fit beside
 * the tabs. Every constructor runs init(). updatePerActiveSkin() rebuilds the tinted tab icons and
 * the gradient, then passes the call on to the pager adapter.
 */
package com.melbenex.mobi.emojicon.FrameLayoutClasses;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melbenex.mobi.emojicon.EmojisMenuUtils;
import com.melbenex.mobi.emojicon.PagerAdapters.EmojiNestedPagerAdapter;
import com.melbenex.mobi.emojicon.emojiconClasses.EmojiconRecentsManager;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class MainFrameLayoutViewEmoji extends FrameLayout {


    /**
     * Pager holding one page per emoji category; its adapter's page count comes from the tab
     * count.
     */
    ViewPager mViewPagerChild;
    private ViewPager mViewPagerParent;
    EmojiNestedPagerAdapter mEmojiNestedPagerAdapter;
    TabLayout mTabLayout;
    /**
     * The ABC and delete buttons are not part of this view's inflated layout; they are assigned
     * only after the first global layout.
     */
    Button mAbcButton;
    ImageButton mImageButtonDelete;
    /**
     * The context is kept for icon rebuilding on skin changes; unlike init(), that rebuilding uses
     * this raw context rather than the themed wrapper.
     */
    private Context context;

    public MainFrameLayoutViewEmoji(Context context) {
        super(context);
        init(context);
    }

    public MainFrameLayoutViewEmoji(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainFrameLayoutViewEmoji(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MainFrameLayoutViewEmoji(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }




    /**
     * Runs from each constructor and is meant to run once per instance, since every call inflates
     * and adds another copy of the layout.
     */
    public void init(Context aContext) {
        context = aContext;

        Context themedContext = new ContextThemeWrapper(aContext, R.style.Theme_AppCompat_Light_NoActionBar_FullScreen);
        LayoutInflater layoutInflater = (LayoutInflater) themedContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root and then calling addView without params gives the child
        // FrameLayout's default MATCH_PARENT size, so any layout_ attributes on the layout's root
        // are ignored.
        View nestedLayoutView = layoutInflater.inflate(R.layout.tab_fragment_main_emoji, null, false);
        addView(nestedLayoutView);

        int mainColor = SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_main_color);

        mTabLayout = (TabLayout) findViewById(R.id.nested_tab_layout_emoji);
        mTabLayout.setBackgroundColor(mainColor);
        // Tabs are added in a fixed order, from recents at position 0 to symbols at position 5.
        // The tab listener, the initial page choice and updatePerActiveSkin() all depend on these
        // positions.
        mTabLayout.addTab(mTabLayout.newTab().setIcon(EmojisMenuUtils.generateTabIconDrawableSelector(R.drawable.ic_recent_normal, R.drawable.ic_recent_selected, themedContext)));
        mTabLayout.addTab(mTabLayout.newTab().setIcon(EmojisMenuUtils.generateTabIconDrawableSelector(R.drawable.ic_smiley_normal, R.drawable.ic_smiley_selected, themedContext)));
        mTabLayout.addTab(mTabLayout.newTab().setIcon(EmojisMenuUtils.generateTabIconDrawableSelector(R.drawable.ic_nature_normal, R.drawable.ic_nature_selected, themedContext)));
        mTabLayout.addTab(mTabLayout.newTab().setIcon(EmojisMenuUtils.generateTabIconDrawableSelector(R.drawable.ic_crown_normal, R.drawable.ic_crown_selected, themedContext)));
        mTabLayout.addTab(mTabLayout.newTab().setIcon(EmojisMenuUtils.generateTabIconDrawableSelector(R.drawable.ic_transport_normal, R.drawable.ic_transport_selected, themedContext)));
        mTabLayout.addTab(mTabLayout.newTab().setIcon(EmojisMenuUtils.generateTabIconDrawableSelector(R.drawable.ic_symbols_normal, R.drawable.ic_symbols_selected, themedContext)));


        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        mViewPagerChild = (ViewPager) nestedLayoutView.findViewById(R.id.nested_emoji_pager);
        mViewPagerParent = (ViewPager) findViewById(R.id.main_view_pager);
        // The buttons can only be sized once the tab strip and pager have been measured, so this
        // step is deferred until after layout.
        initDeleteAnd123Buttons(nestedLayoutView);

        //Pager
        mEmojiNestedPagerAdapter = new EmojiNestedPagerAdapter(mTabLayout.getTabCount(), getContext());

        mViewPagerChild.setAdapter(mEmojiNestedPagerAdapter);
        // Pager swipes move the tab indicator; the tab listener below moves the pager, keeping the
        // two in step both ways.
        mViewPagerChild.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // No recents yet: open the smileys tab instead of the empty recents tab
        if (EmojiconRecentsManager.getInstance(themedContext).size() == 0) {
            mViewPagerChild.setCurrentItem(1);
        }


        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPagerChild.setCurrentItem(tab.getPosition());
                // Recents tab: refresh its content
                if (tab.getPosition() == 0) {
                    mEmojiNestedPagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        //GRADIENT
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        // The gradient fades from opaque at the bottom to fully transparent at the top in the same
        // hue. For example, 0xFF202020 & 0x00FFFFFF gives 0x00202020, which keeps the RGB and
        // drops the alpha to zero.
        gradientDrawable.setColors(new int[]{mainColor, mainColor & 0x00FFFFFF});
        findViewById(R.id.view_pager_bottom_edge).setBackground(gradientDrawable);

    }


    //Buttons
    private void initDeleteAnd123Buttons(final View view) {
        //Waits until tabs are shown
        view.getViewTreeObserver().

                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Global layout fires on every layout pass, and the setLayoutParams calls
                        // below trigger another pass, so the listener is removed first to run this
                        // only once.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int mainColor = SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_main_color);
                        // Looked up from the root view because these buttons live outside this
                        // view's subtree; if either id is missing from that hierarchy, the next
                        // lines throw.
                        mAbcButton = (Button) view.getRootView().findViewById(R.id.buttonABC);
                        mImageButtonDelete = (ImageButton) view.getRootView().findViewById(R.id.imageButtonDelete);
                        mAbcButton.setBackgroundColor(mainColor);
                        mImageButtonDelete.setBackgroundColor(mainColor);

                        int height = mTabLayout.getHeight();
                        // Each side button takes half the width the pager has beyond the tab
                        // strip, and both match the strip's height. For example, a 1080 px pager
                        // and an 840 px strip give 120 px per button.
                        final int sideButtonWidth = (mViewPagerChild.getWidth() - mTabLayout.getWidth()) / 2;
                        ViewGroup.LayoutParams params = mAbcButton.getLayoutParams();
                        params.height = height;
                        params.width = sideButtonWidth;
                        mAbcButton.setLayoutParams(params);

                        ViewGroup.LayoutParams deleteButtonParams = mImageButtonDelete.getLayoutParams();
                        deleteButtonParams.height = height;
                        deleteButtonParams.width = sideButtonWidth;
                        mImageButtonDelete.setLayoutParams(deleteButtonParams);

                    }
                });
    }


    /**
     * Requires init() to have run and all six tabs to exist. The icons are rebuilt because
     * generateTabIconDrawableSelector bakes the skin's tint into each drawable when it creates it.
     */
    public void updatePerActiveSkin() {
        int mainColor = SkinsManager.getInstance().getColor(R.color.emojicons_popup_window_main_color);

        mTabLayout.setBackgroundColor(mainColor);

        mTabLayout.getTabAt(0).setIcon(EmojisMenuUtils.generateTabIconDrawableSelector(R.drawable.ic_recent_normal, R.drawable.ic_recent_selected, context));
        mTabLayout.getTabAt(1).setIcon(EmojisMenuUtils.generateTabIconDrawableSelector(R.drawable.ic_smiley_normal, R.drawable.ic_smiley_selected, context));
        mTabLayout.getTabAt(2).setIcon(EmojisMenuUtils.generateTabIconDrawableSelector(R.drawable.ic_nature_normal, R.drawable.ic_nature_selected, context));
        mTabLayout.getTabAt(3).setIcon(EmojisMenuUtils.generateTabIconDrawableSelector(R.drawable.ic_crown_normal, R.drawable.ic_crown_selected, context));
        mTabLayout.getTabAt(4).setIcon(EmojisMenuUtils.generateTabIconDrawableSelector(R.drawable.ic_transport_normal, R.drawable.ic_transport_selected, context));
        mTabLayout.getTabAt(5).setIcon(EmojisMenuUtils.generateTabIconDrawableSelector(R.drawable.ic_symbols_normal, R.drawable.ic_symbols_selected, context));


        //GRADIENT
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        gradientDrawable.setColors(new int[]{mainColor, mainColor & 0x00FFFFFF});
        findViewById(R.id.view_pager_bottom_edge).setBackground(gradientDrawable);
        // Passes the skin change on to the adapter so the category pages can recolour themselves.
        mEmojiNestedPagerAdapter.updatePerActiveSkin();
    }
}
