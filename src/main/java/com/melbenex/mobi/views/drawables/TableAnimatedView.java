/*
 * Builds a standings table (league, playoff or group stage) that slides up over the keyboard and
 * is torn down again by the SlidingAnimatedView base class. initView sizes the panel from the
 * device height before calling super.initView, and createSlidingView then builds the header, close
 * and share buttons and a ListView fed by TableAdapter. Open, close and left/right swap animations
 * are JSON strings passed to AnimationsUtils, whose "#getViewStart" and "#getKeyboardCoverEndY"
 * tokens name getters on this class. Those getters return fields that only hold values after
 * createSlidingView has run. Table rows are comma-separated strings built from MagicData
 * attributes, one cell per attribute path.
 */
package com.melbenex.mobi.views.drawables;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.animations.AnimationsUtils;
import com.melbenex.mobi.classes.extensions.TextViewAutoFitText;
import com.melbenex.mobi.classes.magicwords.IMagicObject;
import com.melbenex.mobi.classes.magicwords.MagicData;
import com.melbenex.mobi.classes.magicwords.MagicValue;
import com.melbenex.mobi.classes.magicwords.MagicViewHelper;
import com.melbenex.mobi.links.Links;
import com.melbenex.mobi.utils.DrawableUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.views.SlidingAnimatedView;
import com.welrelor.analytics.Analytics;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

import java.util.List;

/**
 * The generic parameter ties this view to TableAnimatedViewParams, whose view height initView
 * overwrites before the base class lays anything out.
 */
public class TableAnimatedView extends SlidingAnimatedView<TableAnimatedViewParams> {


    /**
     * Open animation, with all animators played together: player_frame, static_layout and
     * background_layout move their Y from the view start to the view end over 1000 ms, and the
     * keyboard cover moves down over 1200 ms. close_x scales and fades in from 0.1 to 1 after a
     * 600 ms offset. It then rotates from -30 to 30 and back to 0, and the last rotation starts at
     * 1200 ms with setValueFrom false.
     */
    public static String json_example_in = "{\"animator_sets\":{" +
            "\"play\":\"together\"," +
            "\"animators\":[" +
            "{\"target_tag\":\"player_frame\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewStart\",\"valueTo\":\"#getViewEnd\",\"duration\":\"1000\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
            "{\"target_tag\":\"keyboard_cover\",\"propertyName\":\"translationY\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"#getKeyboardCoverEndY\",\"duration\":\"1200\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
            "{\"target_tag\":\"static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewStart\",\"valueTo\":\"#getViewEnd\",\"duration\":\"1000\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
            "{\"target_tag\":\"background_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewStart\",\"valueTo\":\"#getViewEnd\",\"duration\":\"1000\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
            "{\"target_tag\":\"close_x\",\"propertyName\":\"scaleX\",\"valueType\":\"floatType\",\"valueFrom\":\"0.1\",\"valueTo\":\"1\",\"duration\":\"1000\",\"startOffset\":\"600\"}," +
            "{\"target_tag\":\"close_x\",\"propertyName\":\"scaleY\",\"valueType\":\"floatType\",\"valueFrom\":\"0.1\",\"valueTo\":\"1\",\"duration\":\"1000\",\"startOffset\":\"600\"}," +
            "{\"target_tag\":\"close_x\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"0.1\",\"valueTo\":\"1\",\"duration\":\"1000\",\"startOffset\":\"600\"}," +
            "{\"target_tag\":\"close_x\",\"propertyName\":\"rotation\",\"valueType\":\"floatType\",\"valueFrom\":\"-30\",\"valueTo\":\"30\",\"duration\":\"1000\",\"startOffset\":\"600\"}," +
            "{\"target_tag\":\"close_x\",\"propertyName\":\"rotation\",\"valueType\":\"floatType\",\"valueFrom\":\"30\",\"valueTo\":\"0\",\"duration\":\"1000\",\"startOffset\":\"1200\",\"setValueFrom\":\"false\"}" +
            "]" +
            "}" +
            "}";
    /**
     * Close animation, the reverse of the open one: every frame, including the next_* frames left
     * by a swap, moves from the view end to the keyboard top while the keyboard cover returns to
     * translationY 0.
     */
    public static String json_example_out = "{\"animator_sets\":{" +
            "\"play\":\"together\"," +
            "\"animators\":[" +
            "{\"target_tag\":\"background_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getKeyboardTop\",\"duration\":\"1000\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
            "{\"target_tag\":\"keyboard_cover\",\"propertyName\":\"translationY\",\"valueType\":\"floatType\",\"valueFrom\":\"#getKeyboardCoverEndY\",\"valueTo\":\"0\",\"duration\":\"1000\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
            "{\"target_tag\":\"player_frame\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getKeyboardTop\",\"duration\":\"1000\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
            "{\"target_tag\":\"static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getKeyboardTop\",\"duration\":\"1000\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
            "{\"target_tag\":\"next_static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getKeyboardTop\",\"duration\":\"1000\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
            "{\"target_tag\":\"next_player_frame\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getKeyboardTop\",\"duration\":\"1000\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}" +
            "]" +
            "}" +
            "}";

    /**
     * Attribute paths for league and group rows, in the same order as the ten header columns
     * written in createDataForleague; a dotted entry such as "team.name" reads a nested object.
     */
    private static  final String ARR_LEAGE[] ={
            "position","team.name","overall_played","overall_win","overall_draw","overall_loose", "overall_goals_scored","overall_goals_attempted","goal_difference", "points"
    };

    /**
     * Attribute paths for playoff rows; each entry becomes one comma-terminated cell.
     */
    private static  final String ARR_PLAYOFF[] ={"status","team_name_for", "team_name_against", "goals_for", "goals_against","penalty_for","penalty_against"};

    /**
     * Assigned only in createSlidingView, so initView and onReadyOnAnimationStart depend on that
     * method having run first.
     */
    private ListView mLvwLeague;
    /**
     * Receives the header and data rows as comma-separated strings and reports the row to scroll
     * to through getCurrentTeamPosition.
     */
    private TableAdapter mTableAdapter;
    /**
     * Top Y at which the panel starts its open animation; set in createSlidingView from the
     * measured height.
     */
    private float mViewStart;
    /**
     * Negative of mKeyboardCoverEndY; set together with it in createSlidingView.
     */
    private float mKeyboardCoverStartY;
    /**
     * Keyboard view height minus the reduced keyboard height, used as the cover's translationY
     * target in both the open and close JSON.
     */
    private float mKeyboardCoverEndY;
    /**
     * Height left for the keyboard strip under the panel; derived in initView as the usable height
     * minus the panel height.
     */
    private int keyboardHeightNew;
    /**
     * Taken as 4% of the device height, not measured from the system bar.
     */
    private int mStatusBarHeight;
    /**
     * 12% of the device height; becomes viewEnd, the panel's final top.
     */
    private int mTopMarginNew;
    /**
     * Device height minus the top margin and status bar share, split between panel and keyboard.
     */
    private int mKeyboardAndViewHeightNew;
    /**
     * Usable height divided by 1.4, so the panel gets about 71% and the keyboard strip the rest.
     */
    private int mViewHeightNew;
    /**
     * Kept as a field so getCloseButton can hand it to the base class and the click listener can
     * animate it.
     */
    private ImageView closeButtonX;
    private int mWidth;
    /**
     * Recorded by getMainViewHeight; mViewStart and the share screenshot offset are computed from
     * it.
     */
    private int mHeight;
    private int mScreenHeight;

    /**
     * Named by the "#getViewStart" token in the open animation JSON.
     */
    public float getViewStart(){
        return mViewStart;
    }

    public float getKeyboardCoverStartY(){
        return mKeyboardCoverStartY;
    }

    /**
     * Named by the "#getKeyboardCoverEndY" token in both the open and close animation JSON.
     */
    public float getKeyboardCoverEndY(){
        return mKeyboardCoverEndY;
    }

    /**
     * Each constructor only forwards to the base class; sizing and view creation wait for
     * initView.
     */
    public TableAnimatedView(Context context, TableAnimatedViewParams aParams) {
        super(context, aParams);
    }

    public TableAnimatedView(Context context, AttributeSet attrs, TableAnimatedViewParams aParams) {
        super(context, attrs, aParams);
    }

    public TableAnimatedView(Context context, AttributeSet attrs, int defStyleAttr, TableAnimatedViewParams aParams) {
        super(context, attrs, defStyleAttr, aParams);
    }

    /**
     * Logs a "kbd_screen_view" event tagged "league_table" on every attach, not once per instance.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Analytics.getInstance(getContext()).logEvent("kbd_screen_view",new String[]{"league_table"});
    }

    /**
     * The order matters: the swap JSON and view height must be set before super.initView builds
     * the views, and the list selection can only run after it.
     */
    @Override
    protected void initView(TableAnimatedViewParams aParams) {
        // Swap animation for going to the previous table: zero-duration animators pin the Y of
        // every frame at the view end. player_frame slides in X from 0 to "%100,width" while
        // next_player_frame comes from "%-100,width" to 0 over 800 ms, and the two cross-fade
        // between 1 and 0.1 over 600 ms.
        json_example_left = "{\"animator_sets\":{" +
                "\"play\":\"together\"," +
                "\"animators\":[" +
                "{\"target_tag\":\"next_player_frame\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getViewEnd\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"player_frame\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"%100,width\",\"duration\":\"800\",\"startOffset\":\"0\"}," +
                "{\"target_tag\":\"background_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getViewEnd\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"next_player_frame\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"%-100,width\",\"valueTo\":\"0\",\"duration\":\"800\",\"startOffset\":\"0\"}," +
                "{\"target_tag\":\"player_frame\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"1\",\"valueTo\":\"0.1\",\"duration\":\"600\",\"startOffset\":\"0\"}," +
                "{\"target_tag\":\"next_player_frame\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"0.1\",\"valueTo\":\"1\",\"duration\":\"600\",\"startOffset\":\"0\"}," +
                "{\"target_tag\":\"static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getViewEnd\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"static_layout\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"0\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"next_static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getViewEnd\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"next_static_layout\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"0\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}" +
                "]" +
                "}" +
                "}";

        // Mirror of the left swap; only the signs of the two "%…,width" values are swapped, so the
        // frames move the other way.
        json_example_right = "{\"animator_sets\":{" +
                "\"play\":\"together\"," +
                "\"animators\":[" +
                "{\"target_tag\":\"next_player_frame\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getViewEnd\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"player_frame\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"%-100,width\",\"duration\":\"800\",\"startOffset\":\"0\"}," +
                "{\"target_tag\":\"background_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getViewEnd\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"next_player_frame\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"%100,width\",\"valueTo\":\"0\",\"duration\":\"800\",\"startOffset\":\"0\"}," +
                "{\"target_tag\":\"player_frame\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"1\",\"valueTo\":\"0.1\",\"duration\":\"600\",\"startOffset\":\"0\"}," +
                "{\"target_tag\":\"next_player_frame\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"0.1\",\"valueTo\":\"1\",\"duration\":\"600\",\"startOffset\":\"0\"}," +
                "{\"target_tag\":\"static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getViewEnd\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"static_layout\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"0\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"next_static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEnd\",\"valueTo\":\"#getViewEnd\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"next_static_layout\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"0\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}" +
                "]" +
                "}" +
                "}";

        // Uses the device's full size rather than this view's measured size, so the split does not
        // depend on layout having happened.
        Point deviceSize = SystemUtils.getDeviceWidthAndHeight();
        int height = deviceSize.y;
        int width = deviceSize.x;
        // Worked example with a device height of 2000: top margin 240, status bar 80, usable 1680,
        // panel 1680 / 1.4 = 1200, keyboard strip 480.
        mTopMarginNew = (int) (height * 0.12f);
        mStatusBarHeight = (int) (height * 0.04f);
        mKeyboardAndViewHeightNew = height - mTopMarginNew - mStatusBarHeight;
        // Integer truncation of the division goes to the panel height; the keyboard strip on the
        // next line absorbs the remainder, so the two always add up to the usable height.
        mViewHeightNew = (int) (mKeyboardAndViewHeightNew / 1.4);
        keyboardHeightNew = mKeyboardAndViewHeightNew - mViewHeightNew;
        // Pushes the computed panel height into the params so the base class uses it instead of
        // any height supplied by the caller.
        aParams.setViewHeight(mViewHeightNew);
        super.initView(aParams);
        // Scrolls the list so the current team's row is visible; mLvwLeague is only assigned in
        // createSlidingView, so this relies on super.initView having built the sliding view.
        mLvwLeague.setSelection(mTableAdapter.getCurrentTeamPosition());
    }

    /**
     * Records the width in mWidth and returns it unchanged, leaving the base class's sizing as is.
     */
    @Override
    protected int getMainViewWidth(int width) {
        mWidth = width;
        return width;
    }

    /**
     * Stores the height for createSlidingView and the share handler, then returns it unchanged.
     */
    @Override
    protected int getMainViewHeight(int height) {
        mHeight = height;
        return height;
    }

    /**
     * Builds the open AnimatorSet from json_example_in together with the base class's map.
     */
    @Override
    protected AnimatorSet getOpenAnimatorSet() {
        return AnimationsUtils.getRecOpenAnimatorSet(this, map, json_example_in);
    }

    /**
     * Uses the same helper as the open path, but with json_example_out.
     */
    @Override
    public AnimatorSet getCloseAnimatorSet() {
        return AnimationsUtils.getRecOpenAnimatorSet(this, map, json_example_out);
    }

    /**
     * Called from the base class; `width`, `mViewHeight`, `topTransperentPadding` and `viewEnd`
     * are inherited fields, and the panel proportions below are fractions of `width`.
     */
    @Override
    protected View createSlidingView(final Context context, final MagicData aMagicData, boolean firstTimeCreation) {
        // Reads the live keyboard view height; with a 700 px keyboard and a 480 px strip the cover
        // ends at 220 and starts at -220.
        mKeyboardCoverEndY = LatinIME.getInstance().getKeyboardView().getHeight() - keyboardHeightNew;
        mKeyboardCoverStartY = -mKeyboardCoverEndY;
        // The panel starts just above where the keyboard strip and status bar share end, measured
        // from the bottom of the main view height.
        mViewStart = mHeight - keyboardHeightNew - mStatusBarHeight;
        // The open animation ends with the panel top at the 12% top margin.
        viewEnd = mTopMarginNew;
        // Width of both arrow images, about 3% of the screen width.
        int backArrowWidth =  (int) ((width*0.0305));
        int minHeight = (int) getResources().getDimension(R.dimen.player_stats_previous_player_layout_height); // back arrow height

        FrameLayout mainLayout = new FrameLayout(context);
        mainLayout.setTag("player_frame");
        FrameLayout defaultMovingFrame = new FrameLayout(context);
        defaultMovingFrame.setTag("moving_frame_layout");
        // The content frame sits a small width-based gap below the top of player_frame.
        FrameLayout.LayoutParams mDetailsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mViewHeight);
        mDetailsParams.setMargins(0, (int) (width * 0.045833334f), 0, 0);
        mainLayout.addView(defaultMovingFrame, mDetailsParams);
        // With a 1440 px width the radius is 45, so the close button is 90 px square.
        int close_button_radius = (int) ((width) * 0.0625f / 2.0f);
        //close button
        closeButtonX = new ImageView(context);
        closeButtonX.setTag("close_x");
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(close_button_radius * 2, close_button_radius * 2);
        int[] backResources = {R.drawable.close_back, R.drawable.close_top};
        int[] colors = {R.color.magic_close_back_color, R.color.magic_close_top_color};
        Drawable closeButtonDrawable = DrawableUtils.createLayerDrawableIfPossible(R.drawable.ic_x_icon, backResources, colors);
        closeButtonX.setImageDrawable(closeButtonDrawable);
        closeButtonX.measure(0,0);

        // At 1440 px the close button's left margin is 1305, placing it near the right edge.
        int closeButtonMargin = (int) (width * 0.90625f);
        // Shifting up by the radius centres the button vertically on the edge of the transparent
        // top padding.
        closeParams.setMargins(closeButtonMargin, (int) (topTransperentPadding - close_button_radius), 0, 0);
        mainLayout.addView(closeButtonX, closeParams);
        // set on click listener
        closeButtonX.setOnClickListener(new OnClickListener() {
            // Plays the base class close-button animation instead of dismissing directly.
            @Override
            public void onClick(View v) {
                startCloseButtonAnimation(closeButtonX);
            }
        });

        //share
        final ImageView shareView = new ImageView(context);
        // The share icon is sized from the drawable's intrinsic dimensions.
        Drawable shareButton = MagicViewHelper.getShareButton();
        int buttonWidth = shareButton.getIntrinsicWidth();
        int buttonHeight = shareButton.getIntrinsicHeight();
        final FrameLayout.LayoutParams shareParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
        shareParams.topMargin = 0;
        // Mirrors the close button on the left: 1440 - 1305 - 90 = 45 px at a 1440 px width.
        shareParams.leftMargin = width - closeButtonMargin - closeButtonX.getLayoutParams().width;
        shareView.setLayoutParams(shareParams);
        shareView.setImageDrawable(shareButton);
        mainLayout.addView(shareView, shareParams);
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // The shadowed `height` here is the panel height, not the inherited width-based
                // sizing.
                int height = mViewHeightNew;
                // Vertical start of the screenshot: the space above the panel and keyboard block,
                // minus the share button height so the button's row is included.
                int yOffset = mHeight - mKeyboardAndViewHeightNew - shareParams.height;
                Drawable createdBy = MagicViewHelper.getCreatedBy();
                int createdByWidth = createdBy.getIntrinsicWidth();
                int createdByHeight = createdBy.getIntrinsicHeight();

                // Captures this view from yOffset for the panel height and draws the created-by
                // drawable at the share button's left margin, at the top of the image.
                Bitmap bmp =  MagicViewHelper.takeViewshot(TableAnimatedView.this,yOffset, height,
                        createdBy,
                        shareParams.leftMargin,0,
                        createdByWidth,
                        createdByHeight);
                // Shares the bitmap with the link stored under "table_sharing_link", then logs the
                // share click.
                MagicViewHelper.shareBitmap(getContext(), bmp,new Links().get("table_sharing_link"));
                Analytics.getInstance(getContext()).logEvent("popup_table_share_clk");
            }
        });


        //header
        RelativeLayout layout = new RelativeLayout(context);
        defaultMovingFrame.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Hit areas about 20% by 15% of the width, on the left and right of the header.
        final int imageWidth = (int) (width * 0.20069444f);
        final int imageHeight = (int) (width * 0.15277778f);

        //touch areas for previous / next table
        FrameLayout prevLayout = new FrameLayout(mContext);
        // The left hit area goes to the previous table and the right one goes to the next, through
        // the base class goToNextScreen flag.
        layout.addView(prevLayout, new FrameLayout.LayoutParams(imageWidth, imageHeight));
        prevLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreen(false);
            }
        });
        // Placed at 79.9% of the width, so it ends at roughly the right edge of the header.
        FrameLayout nextLayout = new FrameLayout(mContext);
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        nextParams.setMargins((int) (width * 0.79930556f), 0, 0, 0);
        layout.addView(nextLayout, nextParams);
        nextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreen(true);
            }
        });

        //back arrow
        ImageView backArrow = new ImageView(context);
        backArrow.setTag("left_arrow");
        backArrow.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.ic_left_arrow));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(backArrowWidth, minHeight);
        // Left arrow inset about 12% of the width from the left edge.
        backParams.setMargins((int) (width * 0.12083333f),(int) (width*0.017361112f),0,0);
        layout.addView(backArrow, backParams);

        int min_iconWidthPrev = (int)(width * 0.055555556f);
        int min_iconHeightPrev = (int)(width * 0.0625f);
        ImageView historyMatchIconImage = new ImageView(context);
        historyMatchIconImage.setColorFilter(SkinsManager.getInstance().getColor(R.color.table_side_tournament_icon_color));
        RelativeLayout.LayoutParams historyMatchIconParams = new RelativeLayout.LayoutParams(min_iconWidthPrev, min_iconHeightPrev);
        historyMatchIconParams.setMargins((int)(width * 0.04097222f),(int)(width * 0.044444446f),0,0);
        layout.addView(historyMatchIconImage, historyMatchIconParams);

        // The arrow and tournament icon for the previous table are hidden with INVISIBLE, not
        // GONE, so the header keeps its spacing.
        if (mMagicData.hasPrev()){
            backArrow.setVisibility(VISIBLE);
            historyMatchIconImage.setVisibility(VISIBLE);
            // The icon URL comes from the "prev_table_icon_url" attribute of the neighbouring
            // table's data.
            String historyMatchIconUrl = aMagicData.getPrev().getAttribute("prev_table_icon_url").getString();
            Glide.with(context).load(historyMatchIconUrl).into(historyMatchIconImage);
        } else {
            backArrow.setVisibility(INVISIBLE);
            historyMatchIconImage.setVisibility(INVISIBLE);
        }

        ImageView nextHistoryMatchIconImage = new ImageView(context);
        nextHistoryMatchIconImage.setColorFilter(SkinsManager.getInstance().getColor(R.color.table_side_tournament_icon_color));
        RelativeLayout.LayoutParams nextHistoryMatchIconParams = new RelativeLayout.LayoutParams(min_iconWidthPrev, min_iconHeightPrev);
        // Right-aligned with the same 4.1% inset used for the left icon.
        nextHistoryMatchIconParams.setMargins(width - (int) (width * 0.04097222f) - min_iconWidthPrev,(int)(width * 0.04236111f),0,0);
        layout.addView(nextHistoryMatchIconImage, nextHistoryMatchIconParams);

        //next arrow
        ImageView nextArrow = new ImageView(context);
        nextArrow.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.ic_right_arrow));
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(backArrowWidth, minHeight);
        // Right edge minus the arrow width minus the same 12% inset, so it mirrors the back arrow.
        params3.setMargins(width - backArrowWidth -  (int) (width * 0.12083333f),(int) (width*0.017361112f),0,0);
        layout.addView(nextArrow, params3);
        // Same show/hide rule as the previous side; the next table's icon is read with the same
        // attribute key.
        if (mMagicData.hasNext()){
            nextArrow.setVisibility(VISIBLE);
            nextHistoryMatchIconImage.setVisibility(VISIBLE);
            String historyMatchIconUrl = aMagicData.getNext().getAttribute("prev_table_icon_url").getString();
            Glide.with(context).load(historyMatchIconUrl).into(nextHistoryMatchIconImage);
        } else{
            nextArrow.setVisibility(INVISIBLE);
            nextHistoryMatchIconImage.setVisibility(INVISIBLE);
        }

        //Text
        TextViewAutoFitText contentText = new TextViewAutoFitText(context);
        contentText.setLines(1);
        String tournamentName = aMagicData.getAttribute("title").getString();
        contentText.setText(tournamentName);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.table_tournament_name_font_size));
        contentText.setTextColor(SkinsManager.getInstance().getColor(R.color.table_tournament_name_text_view_color));
        contentText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        // Measuring with unspecified specs gives the text's natural single-line size, which sizes
        // the icon and title group below.
        contentText.measure(0, 0);
        int min_text_height = contentText.getMeasuredHeight();
        int min_text_width = contentText.getMeasuredWidth();
        int min_iconWidth = (int)(width * 0.083333336f);
        int min_iconHeight = (int)(width * 0.09375f);
        int spaceBetwenImageAndText=(int)(width * 0.023611112f);
        FrameLayout layoutForImageAndTextMagicView = new FrameLayout(context);
        // The group is icon + gap + text wide and as tall as the icon.
        RelativeLayout.LayoutParams layoutForImageAndTextMagicViewParams = new RelativeLayout.LayoutParams(min_iconWidth + spaceBetwenImageAndText + min_text_width, min_iconHeight);
        // Centred by hand: at 1440 px the icon is 120 and the gap 34; with 400 px of text the
        // group is 554 wide, so the left margin is (1440 - 554) / 2 = 443.
        layoutForImageAndTextMagicViewParams.setMargins((width - (min_iconWidth + spaceBetwenImageAndText + min_text_width))/2,(int)(width * 0.03125f),0,0);
        ImageView iconImage = new ImageView(context);
        iconImage.setColorFilter(SkinsManager.getInstance().getColor(R.color.table_tournament_icon_color));
        FrameLayout.LayoutParams tableImageParams = new FrameLayout.LayoutParams(min_iconWidth, min_iconHeight);
        tableImageParams.setMargins(0,0,0,0);
        String tableLogoImage = aMagicData.getAttribute("table_icon_url").getString();
        Glide.with(context).load(tableLogoImage).into(iconImage);
        layoutForImageAndTextMagicView.addView(iconImage, tableImageParams);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(min_text_width, min_text_height);
        TextPaint textPaint = new TextPaint();
        Rect bounds = new Rect();
        textPaint.getTextBounds(tournamentName, 0, tournamentName.length(), bounds);
        // The text starts right after the icon and gap, slightly lower than the icon's top.
        contentParams.setMargins(min_iconWidth + spaceBetwenImageAndText,(int)(width * 0.020833334f),0,0);
        layoutForImageAndTextMagicView.addView(contentText, contentParams);
        layout.addView(layoutForImageAndTextMagicView, layoutForImageAndTextMagicViewParams);

        //gap
        LinearLayout gapLayout = new LinearLayout(context);
        gapLayout.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.table_header_divider_color));
        // The divider line under the header; it sits at 14.7% of the width from the top.
        float min_bottomDivider = (int) getResources().getDimension(R.dimen.table_header_divider_height);
        float min_topFrameForDivider = (int) (width * 0.14722222f);
        RelativeLayout.LayoutParams gapParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) min_bottomDivider);
        gapParams.setMargins(0, (int) min_topFrameForDivider, 0, 0);
        layout.addView(gapLayout, gapParams);

        //table frame
        FrameLayout tableFrame = new FrameLayout(context);
        FrameLayout.LayoutParams kheloFrameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int tableFrameMarginTop = (int) getResources().getDimension(R.dimen.table_layout_top_margin);
        // The table starts below the transparent top padding plus a fixed dimen, overlapping the
        // header area rather than stacking after it.
        kheloFrameParams.setMargins(0, tableFrameMarginTop + (int)topTransperentPadding, 0, 0);
        mainLayout.addView(tableFrame, kheloFrameParams);

        //table view
        mLvwLeague = new ListView(context);
        mTableAdapter = new TableAdapter(context, width);
        // The "type" attribute selects how rows are built; a type other than league, playoff or
        // group leaves the adapter without rows.
        String tableType = aMagicData.getAttribute("type").getString();
        mTableAdapter.setType(tableType);
        // Each builder must run before setAdapter so the list sees the complete row set.
        switch (tableType) {
            case "league":
                createDataForleague(aMagicData);
                break;
            case "playoff":
                createDataForPlayoff(aMagicData);
                break;
            case "group":
                createDataForChampions(aMagicData);
                break;
        }
        mLvwLeague.setAdapter(mTableAdapter);
        // Bottom padding keeps the last row clear of the shadow overlay added below.
        mLvwLeague.setPadding(0,0,0, (int) getResources().getDimension(R.dimen.table_list_view_bottom_padding));
        // Lets horizontal flings on the table reach the outer fling handler.
        mLvwLeague.setOnTouchListener(new ListViewGestureListener(context));

        FrameLayout.LayoutParams kheloTableFrameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tableFrame.addView(mLvwLeague, kheloTableFrameParams);

        //bottom shadow
        View bottomLayout = new android.view.View(mContext);
        // The skin's shadow shape is recoloured with skin gradient colours and pinned to the
        // bottom of the table frame.
        Drawable drawable = SkinsManager.getInstance().getDrawable(R.drawable.table_bottom_tab_layout_shadow_shape);
        int gradientStartColor = SkinsManager.getInstance().getColor(R.color.table_shadow_gradient_start_color);
        int gradientEndColor = SkinsManager.getInstance().getColor(R.color.table_shadow_gradient_end_color);
        DrawableUtils.setGradientDrawableColors(drawable, gradientStartColor, gradientEndColor);
        bottomLayout.setBackground(drawable);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.table_bottom_shadow_height));
        bottomParams.gravity = Gravity.BOTTOM;
        tableFrame.addView(bottomLayout, bottomParams);


        // Both arrows get the base class start colour at full opacity.
        nextArrow.setColorFilter(getArrowStartColor());
        nextArrow.setImageAlpha(255);
        backArrow.setColorFilter(getArrowStartColor());
        backArrow.setImageAlpha(255);

        return mainLayout;
    }

    /**
     * Inserts the header at index 0 with the header flag; the empty first column is the position
     * column.
     */
    private void createDataForleague(MagicData aMagicData) {
        // Ten columns in the same order as ARR_LEAGE.
        mTableAdapter.addItem(0, ",TEAM,GP,W,D,L,GF,GA,GD,PTS", true);
        List<MagicValue> mTeamList = aMagicData.getAttribute("teams").getList();
        addItemsToTable(mTableAdapter, mTeamList,ARR_LEAGE);
    }

    /**
     * Each group gets its own header row with the group name in the team column, followed by its
     * teams.
     */
    private void createDataForChampions(MagicData aMagicData) {
        List<MagicValue> mGroups = aMagicData.getAttribute("groups").getList();
        for (int i = 0; i < mGroups.size(); i++) {
            IMagicObject mChampionGroups = mGroups.get(i).getMagicObject();
            String groupName = mChampionGroups.getAttribute("name").getString();
            mTableAdapter.addItem("," + groupName + ",GP,W,D,L,GF,GA,GD,PTS", true);
            // Standings sit two levels deep: group → "standings" → "data" list.
            List<MagicValue> teamsList = mChampionGroups.getAttribute("standings").getMagicObject().getAttribute("data").getList();
            addItemsToTable(mTableAdapter, teamsList,ARR_LEAGE);
        }
    }

    /**
     * Round names and blank separators are added as non-header rows.
     */
    private void createDataForPlayoff(MagicData aMagicData) {
        List<MagicValue> mRounds = aMagicData.getAttribute("rounds").getList();
        for (int i = 0; i < mRounds.size(); i++) {
            // A blank row goes before every round except the first, so there is no leading gap.
            if (i != 0) {
                mTableAdapter.addItem("",false);
            }
            IMagicObject mRoundsList = mRounds.get(i).getMagicObject();
            String roundName = mRoundsList.getAttribute("name").getString();
            mTableAdapter.addItem(roundName,false);
            List<MagicValue> mTeamsStats = mRoundsList.getAttribute("teams").getList();
            addItemsToTable(mTableAdapter, mTeamsStats, ARR_PLAYOFF);
        }
    }

    /**
     * Builds rows from fixed keys; unlike the array-driven version, the row has no trailing comma
     * and no team id.
     */
    private void addItemsToTable(TableAdapter aTableAdapter, List<MagicValue> aTeams) {
        for (int i = 0; i < aTeams.size(); i++) {
            MagicValue team = aTeams.get(i);
            String teamDetails = "";
            String
                    teamPosition = team.getMagicObject().getAttribute("position").getString(),
                    teamName = team.getMagicObject().getAttribute("name").getString(),
                    gamesPlayed = team.getMagicObject().getAttribute("games_played").getString(),
                    gamesWon = team.getMagicObject().getAttribute("games_won").getString(),
                    gamesTied = team.getMagicObject().getAttribute("games_tied").getString(),
                    gamesLost = team.getMagicObject().getAttribute("games_lost").getString(),
                    goalsFor = team.getMagicObject().getAttribute("goals_for").getString(),
                    goalsAgainst = team.getMagicObject().getAttribute("goals_against").getString(),
                    goalDifference = team.getMagicObject().getAttribute("goal_difference").getString(),
                    points = team.getMagicObject().getAttribute("points").getString();

            // Example row: "1,Team A,10,7,2,1,20,8,12,23".
            teamDetails = teamPosition + "," + teamName + "," + gamesPlayed + "," + gamesWon + ","
                    + gamesTied + "," + gamesLost + "," + goalsFor + "," + goalsAgainst + "," + goalDifference + "," + points;
            aTableAdapter.addItem(teamDetails, false);
        }
    }

    /**
     * One row per team: every path's value is followed by a comma, then team_id; with ARR_LEAGE a
     * row looks like "1,Team A,10,7,2,1,20,8,12,23,42,".
     */
    private void addItemsToTable(TableAdapter aTableAdapter, List<MagicValue> aTeamsStat, String[] arrAttributes) {
        StringBuilder teamDetails = new StringBuilder();
            for (int i = 0; i < aTeamsStat.size(); i++) {
            MagicValue team = aTeamsStat.get(i);
                // The builder is reused across teams, so it is cleared before each row.
                teamDetails.setLength(0);
                for (String attr : arrAttributes) {
                    teamDetails.append(getAttrValue(team, attr));
                }
                // The team id is always the last cell, after the displayed columns.
                teamDetails.append(getAttrValue(team, "team_id"));
            // Each row string gets a fresh toString copy, so clearing the builder does not change
            // rows already added.
            aTableAdapter.addItem(teamDetails.toString(), false);
        }
    }

    // Resolves a dotted attribute path (e.g. "team.name") and returns its value followed by a comma
    private String getAttrValue(MagicValue aMagicValue, String aAttr) {
    	// Defaults to empty, so a missing value still gives a comma and keeps later columns in
    	// place.
    	String retVal ="";
        // "team.name" becomes the steps "team" and "name"; a path without a dot is a single step.
        String[] pathSteps = aAttr.split("\\.");
        for (String element : pathSteps) {
        	// When a step finds no attribute, the walk stops and the null carries through to the
        	// empty result below.
        	if (aMagicValue == null) {
        		break;
        	}
        	aMagicValue = aMagicValue.getMagicObject().getAttribute(element) ;
        }
        // A value that cannot be read as a string also becomes an empty cell instead of failing
        // the whole table.
        try {
        	retVal = aMagicValue != null ? aMagicValue.getString() : "";
        } catch (UnsupportedOperationException e) {
        	retVal="";
        }
		return retVal+ ",";
    }

    /**
     * Playoff row in the order for, against, status, goals for, goals against; each cell ends with
     * a comma.
     */
    private void addItemsPlayOffToTable(TableAdapter aTableAdapter, List<MagicValue> aTeamsStat) {
        StringBuilder teamDetails = new StringBuilder();
        for (int i = 0; i < aTeamsStat.size(); i++) {
            MagicValue team = aTeamsStat.get(i);
            teamDetails.setLength(0);
            teamDetails.append(team.getMagicObject().getAttribute("team_name_for").getString() + ",");
            teamDetails.append(team.getMagicObject().getAttribute("team_name_against").getString() + ",");
            teamDetails.append(team.getMagicObject().getAttribute("status").getString() + ",");
            teamDetails.append(team.getMagicObject().getAttribute("goals_for").getString() + ",");
            teamDetails.append(team.getMagicObject().getAttribute("goals_against").getString() + ",");
            aTableAdapter.addItem(teamDetails.toString(), false);
        }
    }

    /**
     * Returns an empty FrameLayout.
     */
    @Override
    protected View createStaticView(Context context, MagicData aMagicData) {
        FrameLayout mainLayout = new FrameLayout(context);
        return mainLayout;
    }

    /**
     * Returns null until createSlidingView has created the button.
     */
    @Override
    protected View getCloseButton() {
        return closeButtonX;
    }

    /**
     * Re-selects the current team's row when the animation starts, in case layout moved the list
     * after initView.
     */
    @Override
    protected void onReadyOnAnimationStart() {
        super.onReadyOnAnimationStart();
        mLvwLeague.setSelection(mTableAdapter.getCurrentTeamPosition());
    }

    /**
     * Forwards list touches to a GestureDetector that uses this same object as its listener.
     */
    private class ListViewGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

        GestureDetector gestureDetector;
        Context context;

        public ListViewGestureListener(Context aContext) {
            this(aContext,null);
        }
        /**
         * Passing null makes the listener create its own detector that reports back to itself.
         */
        public ListViewGestureListener(Context aContext, GestureDetector aGestureDetector) {

            if(aGestureDetector == null)
                aGestureDetector = new GestureDetector(aContext, this);

            context = aContext;
            gestureDetector = aGestureDetector;
        }

        /**
         * Returns the detector's result: true when a fling is claimed, while the default false
         * returns of the other SimpleOnGestureListener callbacks let the list keep handling
         * scrolls and taps.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        /**
         * The outer view's fling handler gets the first try; the default handler is only used when
         * it declines.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result =  TableAnimatedView.this.gestureDetectoreOnFling(e1,e2,velocityX,velocityY);
            if(!result)
                result = super.onFling(e1,e2,velocityX,velocityY);
            return result;
        }

        /**
         * Defers to the default, which does not consume the tap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
    }

}
