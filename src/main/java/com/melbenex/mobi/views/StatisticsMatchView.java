/*
 * Builds and animates a full-screen match statistics panel that slides in over the keyboard. It
 * shows one row per MatchInfo: a home value, a centred position name and an away value, plus two
 * coloured bars whose lengths scale with getHomeDataPer and getAwayDataPer. initView takes the
 * rows and the keyboard view from the params, and initChildViews then sizes every panel from the
 * screen height, keyboard height and match view height and builds all open animators into
 * mAnimOpenSetMain. Closing is built late: closeView or closeViewToMatchInfo records the close
 * type and asks the container manager to remove the view, and startCloseAnimation then fills
 * mAnimCloseSetMain for that type from the views' current positions. getOpenAnimatorSet and
 * getCloseAnimatorSet expose the two sets through the AnimatedView overrides.
 */
package com.melbenex.mobi.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.mobi.LatinKeyboardView;
import com.melbenex.mobi.classes.magicwords.MagicViewHelper;
import com.melbenex.mobi.classes.magicwords.MatchInfo;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.links.Links;
import com.melbenex.mobi.utils.DrawableUtils;
import com.melbenex.mobi.views.drawables.MatchAnimatedView;
import com.melbenex.mobi.views.interpolators.StatisticsKeyboardFullCloseInterpolator;
import com.melbenex.mobi.views.interpolators.StatisticsKeyboardPartyCloseInterpolator;
import com.melbenex.mobi.views.interpolators.StatisticsViewFullCloseInterpolator;
import com.melbenex.mobi.views.interpolators.StatisticsViewPartyCloseInterpolator;
import com.melbenex.mobi.views.interpolators.StatistisViewOpenInterpolator;
import com.welrelor.analytics.Analytics;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layout measurements are computed once in initChildViews and shared by the row builders through
 * fields, so the builders depend on those fields being set first. Sizes are pixels, scaled by
 * DisplayMetrics.scaledDensity.
 */
public class StatisticsMatchView extends AnimatedView<StatisticsMatchViewParams> {

    /**
     * Per-row stagger for the horizontal spread: row i starts i * 33 ms later, so with ten rows
     * the last row starts 297 ms after the first.
     */
    private static final int DELAY_BETWEEN_LINES_X = 33;
    private static final int DELAY_BETWEEN_LINES_Y = 33;
    private static final int DELAY_KEYBOARD_PARTY_CLOSE = 233;
    private static final int DELAY_CANDIDATES_FULL_CLOSE = 333;
    /**
     * Start delay of the position-name fade, which runs DURATION_ALPHA_POSITION_NAME (99 ms) once
     * the delay has passed.
     */
    private static final int DELAY_ALPHA_POSITION_NAME = 700;

    private static final int DELAY_TRANSLATION_X_1 = 433;
    /**
     * Start delay of each row's bar reveal (front slide or zero fade), counted from the end of
     * that row's horizontal spread.
     */
    private static final int DELAY_TRANSLATION_X_2 = 67;
    /**
     * Start delay shared by the set of all rows' spreads and the set of all rows' vertical
     * gathers, so both begin 433 ms into the open set.
     */
    private static final int DELAY_TRANSLATION_Y_1 = 433;


    /**
     * Duration of the left group's X move, the away text's XTop move and the left front layer's
     * slide.
     */
    private static final int DURATION_TRANSLATION_X_1 = 266;

    /**
     * Duration of the right group's X move, the home text's XTop move and the right front layer's
     * slide.
     */
    private static final int DURATION_TRANSLATION_X_2 = 266;


    /**
     * Duration of every vertical gather: both groups' Y and both texts' YTop.
     */
    private static final int DURATION_TRANSLATION_Y_1 = 266;
    private static final int DURATION_KEYBOARD_OPEN = 866;
    private static final int DURATION_KEYBOARD_FULL_CLOSE = 533;
    private static final int DURATION_KEYBOARD_PARTY_CLOSE = 433;
    private static final int DURATION_FM_FIRST_OPEN = 866;
    private static final int DURATION_FM_ZERO_OPEN = 866;
    private static final int DURATION_FM_ZERO_PARTY_CLOSE = 433;
    private static final int DURATION_FM_ZERO_FULL_CLOSE = 533;
    private static final int DURATION_CANDIDATES_FULL_CLOSE = 200;
    private static final int DURATION_ALPHA_POSITION_NAME = 99;

    private static final int DURATION_APLPHA_TEXT = 66;
    /**
     * Alpha that a zero-valued front circle fades to from TEXT_0_ALPHA_START over
     * DURATION_ALPHA_TEXT_0 ms. TEXT_0_ALPHA_START is also the starting alpha of both value texts.
     */
    private static final float TEXT_0_ALPHA_END = 0.64f;
    private static final float TEXT_0_ALPHA_START = 1.0f;

    private static final int DURATION_ALPHA_TEXT_0 = 266;

    private static final int KOEFF_DEBUG = 1;

    /**
     * Full-close timing for the close button: it scales from 1 to 1.37 over 99 ms, and its alpha
     * fades to 0 over 132 ms after a 33 ms delay, so it vanishes at 165 ms.
     */
    public static final int DURATION_X_BTN_ALPHA_FULL_CLOSE = 132;
    public static final int DURATION_X_BTN_SCALE_FULL_CLOSE = 99;
    public static final float X_BTN_SCALE_START = 1f;
    public static final float X_BTN_SCALE_END = 1.37f;
    public static final int DELAY_X_BTN_ALPHA_FULL_CLOSE = 33;

    /**
     * Top-level open parts: both panel slides, the name fade and the keyboard drop. They are
     * played together by mAnimSet.
     */
    List<Animator> mAnimList = new ArrayList<Animator>();

    AnimatorSet mAnimSet = new AnimatorSet();

    /**
     * One set per row, each holding the row's spread followed by its bar reveal; mAnimSetCircle
     * plays them together.
     */
    List<Animator> mAnimListCircle = new ArrayList<Animator>();

    AnimatorSet mAnimSetCircle = new AnimatorSet();

    AnimatorSet mAnimSetMaskCircle = new AnimatorSet();
    List<Animator> mAnimListMaskCircle = new ArrayList<Animator>();

    /**
     * Root open set returned by getOpenAnimatorSet. It groups mAnimSet, mAnimSetCircle and
     * mAnimSetMarginY after a 1000 ms start delay.
     */
    AnimatorSet mAnimOpenSetMain = new AnimatorSet();

    /**
     * Root close set returned by getCloseAnimatorSet. It is created in initView and filled by the
     * build method that matches mTypeCloseAnimation.
     */
    AnimatorSet mAnimCloseSetMain;


    /**
     * Height of the LatinKeyboardView when the panel is built, and also the height given to the
     * keyboard cover image.
     */
    int mHeightKeyBoard;

    /**
     * A quarter of the view height. The open animation lowers the keyboard image by
     * mHeightKeyBoard minus this amount, and both close builds raise it by the same amount.
     */
    int mHeightKeyBoardAfterAnim;

    private float mIm_keyboard_Y_anim_open;

    private float ratioTranslate_1 = 0.3f;

    private float ratioTranslate_2 = 0.2f;

    private LatinKeyboardView mLatinKeyboardView;

    private ImageView mIm_keyboard;

    /**
     * Side of one row's square cell; circles, value texts and row pitch are all derived from it.
     */
    private int width_circle;
    private int height_circle;
    /**
     * Gap between rows, 7 scaled units.
     */
    private int margin_y;

    /**
     * Panel that slides up from y to its laid-out place on open. Both close builds move it again,
     * and the share button captures it.
     */
    private FrameLayout fm_zero;
    /**
     * Fraction of the screen width that each side group moves outward when a row spreads, leaving
     * room for the position name in the middle.
     */
    private float ratioBack = 0.2f;
    /**
     * Share of the current side for the row being built. The loop writes it before each
     * getCentralView call, because those builders read the field to size the bar.
     */
    private float ratioBackLine = 0.2f;
    private Button mButtonStart;
    private StatisticsTitleView mFm_match;
    private FullCloseAnimatorListener mFullCloseAnimatorListener;
    private ImageView mIm_close;
    private int mHeightMatchView;
    /**
     * Offset of the whole layout from the top: 58 scaled units.
     */
    private int mLocation_y;
    private float mScale;
    private int mTopMargin;
    private int mTopMargin_matchView;
    private int mHeight_actual;
    private int mTopMargin_actual;
    private int mHeight_statistics;
    private int mHeight_main;
    private int mWidth;
    private int mHeight;
    private int mPaddingLine;
    private List<MatchInfo> mMatchInfoList = new ArrayList<MatchInfo>();
    private List<Animator> mListAnimatorMarginY;
    private AnimatorSet mAnimSetMarginY;

    public StatisticsMatchView(Context aContext, StatisticsMatchViewParams aParams) {
        super(aContext, aParams);
    }

    public StatisticsMatchView(Context aContext, AttributeSet attrs, StatisticsMatchViewParams aParams) {
        super(aContext, attrs, aParams);
    }

    public StatisticsMatchView(Context aContext, AttributeSet attrs, int defStyleAttr,
                               StatisticsMatchViewParams aParams) {
        super(aContext, attrs, defStyleAttr, aParams);
    }

    /**
     * Logs a screen-view event with the match_full parameter each time the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Analytics.getInstance(getContext()).logEvent("kbd_screen_view", new String[]{"match_full"});
    }

    /**
     * JSON in the form getStatisicsData reads: a "stats" array whose elements each hold one key,
     * the position name, mapped to string "home" and "away" counts. Parsing it yields ten
     * MatchInfo rows such as ("Corners", 7, 8).
     */
    public static String JSON_stat = "{\n" +
            "  \"status\": \"valid\",\n" +
            "  \"category\": \"103\",\n" +
            "  \"id\": \"2\",\n" +
            "  \"home\": \"Barcelona\",\n" +
            "  \"away\": \"Arsenal\",\n" +
            "  \"home_image_url\": \"url_barca\",\n" +
            "  \"home_goals\": \"3\",\n" +
            "  \"away_image_url\": \"url_villarreal\",\n" +
            "  \"away_goals\": \"1\",\n" +
            "  \"stats\": [\n" +
            "    {\n" +
            "      \"Possession (%):\": {\n" +
            "        \"home\": \"62\",\n" +
            "        \"away\": \"38\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"Total attempts\": {\n" +
            "        \"home\": \"17\",\n" +
            "        \"away\": \"19\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"On Target\": {\n" +
            "        \"home\": \"8\",\n" +
            "        \"away\": \"4\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"Off Target\": {\n" +
            "        \"home\": \"5\",\n" +
            "        \"away\": \"8\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"Corners\": {\n" +
            "        \"home\": \"7\",\n" +
            "        \"away\": \"8\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"Offsides\": {\n" +
            "        \"home\": \"2\",\n" +
            "        \"away\": \"1\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"Yellow Cards\": {\n" +
            "        \"home\": \"1\",\n" +
            "        \"away\": \"4\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"Red Cards\": {\n" +
            "        \"home\": \"0\",\n" +
            "        \"away\": \"0\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"Fouls\": {\n" +
            "        \"home\": \"8\",\n" +
            "        \"away\": \"11\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"Passes\": {\n" +
            "        \"home\": \"746\",\n" +
            "        \"away\": \"408\"\n" +
            "      }\n" +
            "    }\n" +
            "  ],\n" +
            "  \"match_timestamp\": \"1234567890\",\n" +
            "  \"next_match_info_id\": \"1\",\n" +
            "  \"prev_match_info_id\": \"1\"\n" +
            "}\n";

    /**
     * Returns the height most recently stored by setViewGeometry or getMainViewHeight(int).
     */
    @Override
    public int getMainViewHeight() {
        return mHeight;
    }

    /**
     * Gives this build fresh lists and sets, because initChildViews only appends to them. The rows
     * and the keyboard view are taken from the params before initChildViews reads their count and
     * height.
     */
    @Override
    protected void initView(StatisticsMatchViewParams aParams) {
        mAnimList = new ArrayList<Animator>();
        mAnimSet = new AnimatorSet();
        mAnimListCircle = new ArrayList<Animator>();
        mAnimSetCircle = new AnimatorSet();
        mAnimSetMaskCircle = new AnimatorSet();
        mAnimListMaskCircle = new ArrayList<Animator>();
        mAnimOpenSetMain = new AnimatorSet();
        mAnimCloseSetMain = new AnimatorSet();
        mListAnimatorMarginY = new ArrayList<Animator>();
        mAnimSetMarginY = new AnimatorSet();
        ratioBack = 0.2f;
        // Placeholder share; the row loop overwrites it with each side's value before building
        // that side.
        ratioBackLine = 1;
        mMatchInfoList = aParams.getMatchInfoList();
        mLatinKeyboardView = aParams.getLatinKeyboardView();
        initChildViews(mContext);
    }

    /**
     * FULL_CLOSE dismisses the panel together with the match view; PARTY_CLOSE slides the panel
     * back to uncover the match info.
     */
    public enum TypeCloseAnimation {
        FULL_CLOSE,
        PARTY_CLOSE
    }

    /**
     * Written by closeView and closeViewToMatchInfo, and read when startCloseAnimation builds the
     * close set.
     */
    private TypeCloseAnimation mTypeCloseAnimation = TypeCloseAnimation.FULL_CLOSE;

    private void buildCloseAnimationForType() {
        switch (mTypeCloseAnimation) {
            case FULL_CLOSE:
                buildCloseFullAnimation();
                break;
            case PARTY_CLOSE:
                buildClosePartylAnimation();
                break;
        }
    }

    /**
     * Raises the keyboard image by mHeightKeyBoard - mHeightKeyBoardAfterAnim, undoing the open
     * drop: with 800 and 400 it rises 400 px in 533 ms. fm_zero drops to mHeight_main -
     * mHeightKeyBoard, e.g. 1426 - 800 = 626. The close button pops and fades at the same time.
     */
    private void buildCloseFullAnimation() {
        float im_keyboard_Y = mIm_keyboard.getY();
        float set_to = im_keyboard_Y - (mHeightKeyBoard - mHeightKeyBoardAfterAnim);
        ObjectAnimator im_keyboard_Y_anim = ObjectAnimator.ofFloat(mIm_keyboard, "Y", im_keyboard_Y, set_to).setDuration(DURATION_KEYBOARD_FULL_CLOSE);
        im_keyboard_Y_anim.setInterpolator(new StatisticsKeyboardFullCloseInterpolator());


        float fm_zero_Y = fm_zero.getY();
        float set_to_fmZero = mHeight_main - mHeightKeyBoard;
        ObjectAnimator fm_zero_Y_anim = ObjectAnimator.ofFloat(fm_zero, "Y", fm_zero_Y, set_to_fmZero).setDuration(DURATION_FM_ZERO_FULL_CLOSE);
        fm_zero_Y_anim.setInterpolator(new StatisticsViewFullCloseInterpolator());

        // Close-button pop: both axes scale to 1.37 in 99 ms while the alpha fade starts at 33 ms.
        ArrayList<Animator> list = new ArrayList<Animator>();

        list.add(ObjectAnimator.ofFloat(mIm_close, "ScaleY", X_BTN_SCALE_START, X_BTN_SCALE_END).setDuration(DURATION_X_BTN_SCALE_FULL_CLOSE));
        list.add(ObjectAnimator.ofFloat(mIm_close, "ScaleX", X_BTN_SCALE_START, X_BTN_SCALE_END).setDuration(DURATION_X_BTN_SCALE_FULL_CLOSE));
        ObjectAnimator alphaX = ObjectAnimator.ofFloat(mIm_close, "Alpha", 1f, 0f).setDuration(DURATION_X_BTN_ALPHA_FULL_CLOSE);
        alphaX.setStartDelay(DELAY_X_BTN_ALPHA_FULL_CLOSE);
        list.add(alphaX);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(list);

        mAnimCloseSetMain.playTogether(im_keyboard_Y_anim, fm_zero_Y_anim, animatorSet);

        // A new listener is attached at each full build and kept in a field, so that a later
        // partial build can detach it from the shared set.
        mFullCloseAnimatorListener = new FullCloseAnimatorListener();
        mAnimCloseSetMain.addListener(mFullCloseAnimatorListener);

    }

    /**
     * Uses the same keyboard rise over 433 ms. fm_zero returns to mHeight_main - mTopMargin -
     * mHeightKeyBoard - the match title height, which equals its opening y: 1426 - 60 - 800 - 300
     * = 266. The panel therefore sits below the match title again.
     */
    private void buildClosePartylAnimation() {
        float im_keyboard_Y = mIm_keyboard.getY();
        float set_to = im_keyboard_Y - (mHeightKeyBoard - mHeightKeyBoardAfterAnim);
        ObjectAnimator im_keyboard_Y_anim = ObjectAnimator.ofFloat(mIm_keyboard, "Y", im_keyboard_Y, set_to).setDuration(DURATION_KEYBOARD_PARTY_CLOSE);
        im_keyboard_Y_anim.setInterpolator(new StatisticsKeyboardPartyCloseInterpolator());

        float fm_zero_Y = fm_zero.getY();
        float set_to_fmZero = mHeight_main - mTopMargin - mHeightKeyBoard - mFm_match.getHeight();
        ObjectAnimator fm_zero_Y_anim = ObjectAnimator.ofFloat(fm_zero, "Y", fm_zero_Y, set_to_fmZero).setDuration(DURATION_FM_ZERO_PARTY_CLOSE);
        fm_zero_Y_anim.setStartDelay(0);
        fm_zero_Y_anim.setInterpolator(new StatisticsViewPartyCloseInterpolator());


        mAnimCloseSetMain.playTogether(fm_zero_Y_anim, im_keyboard_Y_anim);

        // mAnimCloseSetMain is reused. A listener left by an earlier full build would remove the
        // match view at start, which a return to match info must not do.
        if (mFullCloseAnimatorListener != null) {
            mAnimCloseSetMain.removeListener(mFullCloseAnimatorListener);
        }

    }

    /**
     * Back goes to the match info, not to a full dismissal.
     */
    @Override
    public void onBackCloseView() {
        closeViewToMatchInfo();
    }

    @Override
    public void startCloseButtonHintAnimation() {
        /*NOP*/
    }

    @Override
    public void cancelCloseButtonHintAnimation() {
        /*NOP*/
    }

    /**
     * The close set is built here at close time because it starts from the current Y of the
     * keyboard image and fm_zero, which the open animation has moved. It must be filled before the
     * superclass runs.
     */
    @Override
    public void startCloseAnimation() {
        buildCloseAnimationForType();
        super.startCloseAnimation();
    }

    protected void initChildViews(Context aContext) {
        // Runs first because every size below uses mScale, mLocation_y and the mWidth it sets.
        initData();
        addView(LayoutInflater.from(aContext).inflate(R.layout.statistics_view, null));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = mLocation_y;
        mButtonStart = (Button) findViewById(R.id.button_start);
        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView im_keyboard = (ImageView) StatisticsMatchView.this.findViewById(R.id.im_keyboard);
                int y = im_keyboard.getTop();

                int fm_match_Y = y - mHeightKeyBoard + mHeightKeyBoardAfterAnim;
                int fm_zero_Y = y - mHeightKeyBoard;
                int fm_first_Y = y + mHeightKeyBoardAfterAnim;
            }
        });

        FrameLayout fm_main = (FrameLayout) findViewById(R.id.main_layout);

        fm_zero = (FrameLayout) findViewById(R.id.layout_zero);
        FrameLayout fm_first = (FrameLayout) findViewById(R.id.layout_first);
        FrameLayout fm_second = (FrameLayout) findViewById(R.id.layout_second);
        // Row area background. The same skin colour fills the covers in each row's front layer, so
        // those covers blend into it.
        fm_first.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.stats_background_color));

        // Returns true for every event, so touches inside fm_first stop there and never reach the
        // views beneath it.
        fm_first.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The title reuses the match view's drawing view, and its current height sizes the layout,
        // so that view must already be measured.
        View matchView = ((MatchAnimatedView) mParams.getMatchView()).getDrawMatchView();

        // Example with scaledDensity 3: mTopMargin and mTopMargin_matchView are 60 and margin_y is
        // 21.
        mTopMargin = (int) (20 * mScale);
        mTopMargin_matchView = (int) (20 * mScale);

        int height = mHeight;

        margin_y = (int) (7 * mScale);
        mHeightMatchView = matchView.getHeight();
        mHeightKeyBoard = mLatinKeyboardView.getHeight();

        // A quarter of the view height: 1600 gives 400.
        mHeightKeyBoardAfterAnim = (int) (height * 0.25);

        // Height below the 58-unit top offset: 1600 - 174 = 1426.
        mHeight_main = height - mLocation_y;

        // Space left for rows once the lowered keyboard strip, the title and its margin are
        // removed: 1426 - 400 - 300 - 60 = 666.
        mHeight_actual = mHeight_main - mHeightKeyBoardAfterAnim - mHeightMatchView - mTopMargin_matchView;

        // Rows start one gap below the title: 300 + 21 = 321.
        mTopMargin_actual = mHeightMatchView + margin_y;
        mPaddingLine = (int) (10 * mScale);

        mHeight_statistics = mHeight_actual - margin_y;

        int size = mMatchInfoList.size();

        // Each of the size rows takes one gap plus a square cell: (645 - 21 * 10) / 10 = 43.5,
        // truncated to 43. The list must hold at least one row for this to be a finite size.
        height_circle = width_circle = (int) ((float) (mHeight_statistics - margin_y * size) / (float) (size));

        // Opening Y of fm_zero: 1426 - 800 - 300 - 60 = 266. The open animation then drives its
        // translationY from this value to 0.
        int y = mHeight_main - mHeightKeyBoard - mHeightMatchView - mTopMargin;

        fm_zero.setY(y);

        // fm_second starts above the screen at -1426 + 300 + 300 = -826 and slides down to 0.
        int y1 = -mHeight_main + mHeightMatchView + mHeightMatchView;
        fm_second.setY(y1);

        // Right edge of the left group, the screen centre plus half a cell: 540 + 21 = 561. The
        // bar-slide distances are measured from it.
        int location_mask_translate_to_begin_circle = mWidth / 2 + width_circle / 2;

        mFm_match = (StatisticsTitleView) fm_main.findViewById(R.id.fm_match);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFm_match.getLayoutParams();
        layoutParams.height = mHeightMatchView;
        layoutParams.topMargin = mTopMargin_matchView;
        mFm_match.setLayoutParams(layoutParams);
        mFm_match.setDrawView(matchView);
        mFm_match.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.stat_match_background));

        mIm_close = (ImageView) fm_main.findViewById(R.id.close_button);
        FrameLayout.LayoutParams closeButtonLayoutParams = (FrameLayout.LayoutParams) mIm_close.getLayoutParams();
        closeButtonLayoutParams.height = mParams.getCloseButtonHeight();
        closeButtonLayoutParams.width = mParams.getCloseButtonWidth();
        // Centres the close button vertically on mTopMargin, the top edge of fm_first: with 60 and
        // a 48 px button, the top margin is 36.
        closeButtonLayoutParams.topMargin = (int) ((float) mTopMargin - (float) mParams.getCloseButtonHeight() / 2);
        closeButtonLayoutParams.leftMargin = mParams.getCloseButtonLeftMargin();
        mIm_close.setLayoutParams(closeButtonLayoutParams);
        Drawable icon = DrawableUtils.createLayerDrawableIfPossible(R.drawable.ic_x_icon,
                new int[]{R.drawable.close_back, R.drawable.close_top},
                new int[]{R.color.magic_close_back_color, R.color.magic_close_top_color});
        mIm_close.setImageDrawable(icon);
        mIm_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsMatchView.this.closeViewToMatchInfo();
            }
        });


        final ImageView shareBtn = (ImageView) fm_main.findViewById(R.id.share_button);
        final Drawable drawable = MagicViewHelper.getShareButton();
        final FrameLayout.LayoutParams shareButtonLayoutParams = (FrameLayout.LayoutParams) shareBtn.getLayoutParams();
        shareButtonLayoutParams.topMargin = (MagicViewHelper.px(getContext(), 3));
        // Mirrors the close button: the share button is placed as far from the right edge as the
        // close button is from the left.
        shareButtonLayoutParams.leftMargin = mWidth - closeButtonLayoutParams.leftMargin - mIm_close.getLayoutParams().width;
        shareBtn.setLayoutParams(shareButtonLayoutParams);
        shareBtn.setImageDrawable(drawable);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Drawable kiboLogoDrawable = MagicViewHelper.getCreatedBy();
                final int logo_w = kiboLogoDrawable.getIntrinsicWidth();
                final int logo_h = kiboLogoDrawable.getIntrinsicHeight();
                // Captures fm_zero at a height of its own height minus the keyboard height plus
                // the share button's height and top margin. The logo drawable and its intrinsic
                // size go to takeViewshot, together with the share button's left margin.
                Bitmap bitmap = MagicViewHelper.takeViewshot(fm_zero, 0, fm_zero.getHeight() - mHeightKeyBoard + shareBtn.getHeight() + shareButtonLayoutParams.topMargin, kiboLogoDrawable, shareButtonLayoutParams.leftMargin, 0, logo_w, logo_h);
                MagicViewHelper.shareBitmap(getContext(), bitmap, new Links().get("match_stats_sharing_link"));
                Analytics.getInstance(getContext()).logEvent("popup_stat_share_clk");
            }
        });

        // Full-size layer for the value texts. It is added to fm_second after the loop so it draws
        // above every row's bars.
        FrameLayout tvLayout = new FrameLayout(aContext);
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(mWidth, mHeight_main);
        tvLayout.setLayoutParams(l);
        tvLayout.setVisibility(VISIBLE);

        ClipTextView tv = null;

        // Layer for the position names, inserted at index 0 of fm_second so it sits under the
        // bars. It starts fully transparent and fades in during the open animation.
        FrameLayout fmPosition = new FrameLayout(aContext);
        l = new FrameLayout.LayoutParams(mWidth, mHeight_main);
        fmPosition.setLayoutParams(l);
        fmPosition.setAlpha(0);
        fm_second.addView(fmPosition, 0);
        mIm_keyboard = (ImageView) findViewById(R.id.im_keyboard);
        // The cover image takes the keyboard's full size at the bottom and shows the keyboard
        // cover drawable.
        params = new FrameLayout.LayoutParams(mWidth, mHeightKeyBoard);
        params.gravity = Gravity.BOTTOM;
        mIm_keyboard.setLayoutParams(params);
        mIm_keyboard.setBackground(mParams.getKeyboardCover().getDrawable());
        // Tapping the keyboard cover dismisses the panel fully.
        mIm_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsMatchView.this.closeView();
            }
        });
        // fm_zero spans the whole view and gets its opening Y once more as its layout params are
        // replaced.
        FrameLayout.LayoutParams params_fm_zero = (FrameLayout.LayoutParams) fm_zero.getLayoutParams();
        params_fm_zero.height = mHeight;
        params_fm_zero.width = mWidth;
        fm_zero.setY(y);
        fm_zero.setLayoutParams(params_fm_zero);

        FrameLayout.LayoutParams params_fm_main = (FrameLayout.LayoutParams) fm_main.getLayoutParams();
        params_fm_main.topMargin = mLocation_y;
        fm_main.setLayoutParams(params_fm_main);

        FrameLayout.LayoutParams params_fm_first = (FrameLayout.LayoutParams) fm_first.getLayoutParams();
        params_fm_first.height = mHeight_main;
        params_fm_first.width = mWidth;
        // The row area starts mTopMargin below fm_main, which itself sits mLocation_y below the
        // top.
        params_fm_first.topMargin = mTopMargin;
        fm_first.setLayoutParams(params_fm_first);

        FrameLayout.LayoutParams params_fm_second = (FrameLayout.LayoutParams) fm_second.getLayoutParams();
        params_fm_second.height = mHeight_main;
        params_fm_second.width = mWidth;
        fm_second.setLayoutParams(params_fm_second);

        // Builds each row's name, values, left group and right group, and collects the row's
        // spread/reveal animator and gather animator.
        for (int i = 0; i < size; i++) {
            FrameLayout addFPMatchDescrView = getPositionNameView(aContext);
            ViewGroup.MarginLayoutParams params_position = (ViewGroup.MarginLayoutParams) addFPMatchDescrView.getLayoutParams();
            // Row top, the same for every layer of the row: 321 + i * (21 + 43), so row 2 starts
            // at 449.
            params_position.topMargin = mTopMargin_actual + margin_y * i + height_circle * i;
            params_position.leftMargin = 0;
            fmPosition.addView(addFPMatchDescrView, params_position);
            TextView tp = (TextView) addFPMatchDescrView.findViewWithTag("tvPosition");
            // Replaces the default "Position" text with this row's name.
            tp.setText(mMatchInfoList.get(i).getPositionName());


            FrameLayout tableStatisticsViewPosition = getTableStatisticsViewPosition(aContext);
            ViewGroup.MarginLayoutParams params_table = (ViewGroup.MarginLayoutParams) tableStatisticsViewPosition.getLayoutParams();
            params_table.topMargin = mTopMargin_actual + margin_y * i + height_circle * i;
            params_table.leftMargin = 0;
            tvLayout.addView(tableStatisticsViewPosition, params_table);

            tv = (ClipTextView) tableStatisticsViewPosition.findViewWithTag("tvHome");
            tv.setText(mMatchInfoList.get(i).getHomeData() + "");
            // Both value texts start fully opaque.
            tv.setAlpha(TEXT_0_ALPHA_START);
            ObjectAnimator alpha_tv = ObjectAnimator.ofFloat(tv, "alpha", 0f, 1f).setDuration(50);

            ClipTextView tvA = (ClipTextView) tableStatisticsViewPosition.findViewWithTag("tvAway");
            tvA.setText(mMatchInfoList.get(i).getAwayData() + "");
            tvA.setAlpha(TEXT_0_ALPHA_START);
            ObjectAnimator alpha_tvA = ObjectAnimator.ofFloat(tvA, "alpha", 0f, 1f).setDuration(50);

            AnimatorSet animatorSet_first_text = new AnimatorSet();
            animatorSet_first_text.play(alpha_tv).with(alpha_tvA);

            // The away text's XTop starts half a cell minus a fifth of the width away and moves to
            // the cell centre: 21 - 216 = -195, then to 21.
            int width_one_text = (int) (width_circle / 2 - mWidth * ratioBack);

            int set_to_center_text = width_circle / 2;

            tvA.setXTop(width_one_text);
            ObjectAnimator XTranslation_text_tvA =
                    ObjectAnimator.ofFloat(tvA, "XTop", width_one_text, set_to_center_text).setDuration(DURATION_TRANSLATION_X_1);

            // The vertical drop is three gaps, scaled again by mScale: 63 * 3 = 189. Each text's
            // YTop therefore moves from 21 + 189 = 210 to 21.
            float textStartDrop = 3 * margin_y;
            float awayTextStartDrop = textStartDrop * mScale;
            int text_for = (int) (height_circle / 2 + awayTextStartDrop);
            int text_to = height_circle / 2;

            tvA.setYTop(text_for);
            ObjectAnimator YTranslation_text_tvA =
                    ObjectAnimator.ofFloat(tvA, "YTop", text_for, text_to).setDuration(DURATION_TRANSLATION_Y_1);

            // The home text starts on the opposite side, 21 + 216 = 237, and moves to the same
            // centre of 21.
            int width_two_text = (int) (width_circle / 2 + mWidth * ratioBack);

            tv.setXTop(width_two_text);
            ObjectAnimator XTranslation_text_tv =
                    ObjectAnimator.ofFloat(tv, "XTop", width_two_text, set_to_center_text).setDuration(DURATION_TRANSLATION_X_2);

            float homeTextStartDrop = textStartDrop * mScale;
            int text_for_tv = (int) (height_circle / 2 + homeTextStartDrop);
            int text_to_tv = height_circle / 2;

            tv.setYTop(text_for_tv);
            ObjectAnimator YTranslation_text_tv =
                    ObjectAnimator.ofFloat(tv, "YTop", text_for_tv, text_to_tv).setDuration(DURATION_TRANSLATION_Y_1);

            // Set before getCentralViewLeft, because that builder reads ratioBackLine for the left
            // bar length.
            ratioBackLine = mMatchInfoList.get(i).getHomeDataPer();

            FrameLayout circleLeft = getCentralViewLeft(aContext);
            ViewGroup.MarginLayoutParams params_circleLeft = (ViewGroup.MarginLayoutParams) circleLeft.getLayoutParams();
            params_circleLeft.topMargin = mTopMargin_actual + margin_y * i + height_circle * i;
            params_circleLeft.leftMargin = 0;
            fm_second.addView(circleLeft, params_circleLeft);


            // The left group slides left by a fifth of the width (216 px on 1080) while the right
            // group slides the same amount right.
            int move_x_circle_left = (int) (0 - mWidth * ratioBack);

            ObjectAnimator obj_left_X = ObjectAnimator.ofFloat(circleLeft, "X", 0, move_x_circle_left).setDuration(DURATION_TRANSLATION_X_1);

            FrameLayout fm_left_front = (FrameLayout) circleLeft.findViewWithTag("fm_front");

            // The base is 561 - 216 - 30 = 315, the same length the left builder scales by the
            // share. At share 0.62 this gives -195; -195 + 43 = -152 is not above -43, so the
            // result is -152, the bar's own length. Small shares such as 0.1 fall into the first
            // branch and use -43, matching the bar's clamp to one cell.
            int move_x_left_circle_front = (int) (0 - (location_mask_translate_to_begin_circle - mWidth * ratioBack - mPaddingLine) * ratioBackLine);

            if (move_x_left_circle_front + width_circle > -width_circle) {
                move_x_left_circle_front = -width_circle;
            } else {
                move_x_left_circle_front += width_circle;
            }

            ObjectAnimator obj_left_X_front = ObjectAnimator.ofFloat(fm_left_front, "X", 0, move_x_left_circle_front).setDuration(DURATION_TRANSLATION_X_1);

            // Rows gather upward: row i starts 3 * margin_y * i lower than its final place. Row 0
            // does not move, and row 2 goes from 575 to 449.
            int toY = mTopMargin_actual + margin_y * i + height_circle * i;
            int fromY = mTopMargin_actual + margin_y * i * 4 + height_circle * i;
            ObjectAnimator obj_left_Y = ObjectAnimator.ofFloat(circleLeft, "Y", fromY, toY).setDuration(DURATION_TRANSLATION_Y_1);

            ViewGroup.MarginLayoutParams myMarginLeft = (ViewGroup.MarginLayoutParams) circleLeft.getLayoutParams();
            // The starting top margin is set to fromY, and obj_left_Y animates Y from fromY back to
            // toY.
            myMarginLeft.topMargin = fromY;
            ObjectAnimator alpha_front_0 = null;

            FrameLayout fm_back_left = (FrameLayout) circleLeft.findViewWithTag("fm_back");
            ImageView im_fron_left = (ImageView) circleLeft.findViewWithTag("im_front_circle");
            // A zero home value gets no bar: the back layer is hidden, and the front circle fades
            // to 0.64 in place of the slide.
            if (tv.getText().equals("0")) {
                alpha_front_0 = ObjectAnimator.ofFloat(im_fron_left, "alpha", TEXT_0_ALPHA_START, TEXT_0_ALPHA_END).setDuration(DURATION_ALPHA_TEXT_0);
                fm_back_left.setVisibility(INVISIBLE);
            }

            // Set before getCentralViewRight, which reads ratioBackLine for the away bar.
            ratioBackLine = mMatchInfoList.get(i).getAwayDataPer();

            FrameLayout circleRight = getCentralViewRight(aContext);
            ViewGroup.MarginLayoutParams params_circleRight = (ViewGroup.MarginLayoutParams) circleRight.getLayoutParams();
            params_circleRight.topMargin = mTopMargin_actual + margin_y * i + height_circle * i;
            // The right group starts with its left edge half a cell left of centre, at 519 on a
            // 1080 screen, and moves to 735.
            params_circleRight.leftMargin = mWidth / 2 - width_circle / 2;
            fm_second.addView(circleRight, params_circleRight);

            float rightCircleStartX = mWidth / 2 - width_circle / 2;
            int move_x_for_circle_right = (int) (rightCircleStartX + mWidth * ratioBack);

            ObjectAnimator obj_right_X = ObjectAnimator.ofFloat(circleRight, "X", rightCircleStartX, move_x_for_circle_right).setDuration(DURATION_TRANSLATION_X_2);


            FrameLayout fm_right_front = (FrameLayout) circleRight.findViewWithTag("fm_front");

            // Equals the right bar's length, (315 * share) - 43, clamped to one cell; at 0.62 it
            // is 152. Sliding the front layer right by this much uncovers the bar.
            int move_x_front_right = (int) ((location_mask_translate_to_begin_circle - mWidth * ratioBack - mPaddingLine + 0) * ratioBackLine - width_circle);

            if (move_x_front_right < width_circle) {
                move_x_front_right = width_circle;
            }

            ObjectAnimator obj_right_X_front = ObjectAnimator.ofFloat(fm_right_front, "X", 0, move_x_front_right).setDuration(DURATION_TRANSLATION_X_2);

            ObjectAnimator obj_right_Y = ObjectAnimator.ofFloat(circleRight, "Y", fromY, toY).setDuration(DURATION_TRANSLATION_Y_1);

            ViewGroup.MarginLayoutParams myMarginRight = (ViewGroup.MarginLayoutParams) circleRight.getLayoutParams();
            myMarginRight.topMargin = fromY;
            ImageView im_fron_right = (ImageView) circleRight.findViewWithTag("im_front_circle");
            FrameLayout fm_back_right = (FrameLayout) circleRight.findViewWithTag("fm_back");

            ObjectAnimator alpha_front_right = null;
            if (tvA.getText().equals("0")) {
                alpha_front_right = ObjectAnimator.ofFloat(im_fron_right, "alpha", TEXT_0_ALPHA_START, TEXT_0_ALPHA_END).setDuration(DURATION_ALPHA_TEXT_0);
                fm_back_right.setVisibility(INVISIBLE);
            }


            // Per row, the horizontal spread of both groups and both texts starts after i * 33 ms;
            // the bar reveal follows it after a further 67 ms.
            AnimatorSet animatorSetCircle = new AnimatorSet();
            AnimatorSet mAnimSetLineXY = new AnimatorSet();
            mAnimSetLineXY.playTogether(obj_left_X, obj_right_X, XTranslation_text_tv, XTranslation_text_tvA);
            mAnimSetLineXY.setStartDelay(i * DELAY_BETWEEN_LINES_X);

            AnimatorSet mAnimSetAlphaText = new AnimatorSet();
            // Each side plays either its zero fade or its front slide, never both.
            mAnimSetAlphaText.playTogether(alpha_front_0 != null ? alpha_front_0 : obj_left_X_front, alpha_front_right != null ? alpha_front_right : obj_right_X_front);
            mAnimSetAlphaText.setStartDelay(DELAY_TRANSLATION_X_2);

            animatorSetCircle.play(mAnimSetAlphaText).after(mAnimSetLineXY);
            mAnimListCircle.add(animatorSetCircle);


            // The gathers for all rows go into one set that starts at 433 ms, with no per-row
            // stagger.
            AnimatorSet animatorSet_obj = new AnimatorSet();
            animatorSet_obj.playTogether(obj_right_Y, obj_left_Y, YTranslation_text_tv, YTranslation_text_tvA);
            mListAnimatorMarginY.add(animatorSet_obj);

        }

        fm_second.addView(tvLayout);

        mAnimSetCircle.playTogether(mAnimListCircle);
        mAnimSetCircle.setStartDelay(DELAY_TRANSLATION_Y_1);

        // Both panels end at translationY 0, their laid-out places: fm_zero rises from y and
        // fm_second drops from y1, each over 866 ms.
        ObjectAnimator fm_zero_transL_anim = ObjectAnimator.ofFloat(
                fm_zero, "translationY", y, 0).setDuration(DURATION_FM_ZERO_OPEN);
        fm_zero_transL_anim.setInterpolator(new StatistisViewOpenInterpolator());

        ObjectAnimator fm_second_transL_anim = ObjectAnimator.ofFloat(
                fm_second, "translationY", y1, 0).setDuration(DURATION_FM_ZERO_OPEN);
        fm_second_transL_anim.setInterpolator(new StatistisViewOpenInterpolator());


        // Lowers the keyboard image by mHeightKeyBoard - mHeightKeyBoardAfterAnim, e.g. 400 px,
        // relative to its current top.
        int y_keyboard = (int) mIm_keyboard.getTop();
        int set_to_keyboard = mHeightKeyBoard - mHeightKeyBoardAfterAnim + y_keyboard;
        ObjectAnimator im_keyboard_Y_anim = ObjectAnimator.ofFloat(
                mIm_keyboard, "translationY", y_keyboard, set_to_keyboard).setDuration(DURATION_KEYBOARD_OPEN);
        im_keyboard_Y_anim.setInterpolator(new StatistisViewOpenInterpolator());


        // Names appear after 700 ms and take 99 ms to fade in.
        ObjectAnimator alpha_fmPosition = ObjectAnimator.ofFloat(fmPosition, "alpha", 0f, 1f).setDuration(DURATION_ALPHA_POSITION_NAME);
        fmPosition.setAlpha(0f);
        alpha_fmPosition.setStartDelay(DELAY_ALPHA_POSITION_NAME);
        mAnimList.add(fm_zero_transL_anim);
        mAnimList.add(fm_second_transL_anim);
        mAnimList.add(alpha_fmPosition);
        mAnimList.add(im_keyboard_Y_anim);

        mAnimSet.playTogether(mAnimList);

        mAnimSetMarginY.playTogether(mListAnimatorMarginY);
        mAnimSetMarginY.setStartDelay(DELAY_TRANSLATION_Y_1);

        // Panels, row spreads and row gathers run together, with the whole open set held for 1000
        // ms.
        mAnimOpenSetMain.playTogether(mAnimSet, mAnimSetCircle, mAnimSetMarginY);
        mAnimOpenSetMain.setStartDelay(1000);


        ObjectAnimator mIm_keyboard_Y_anim_anim = ObjectAnimator.ofFloat(mIm_keyboard, "Y", mIm_keyboard_Y_anim_open, 1005f).setDuration(2000);
    }

    /**
     * Overwrites mWidth with the display width and takes scaledDensity as the scale for every
     * dp-like constant. The layout sits 58 scaled units from the top.
     */
    private void initData() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mWidth = displayMetrics.widthPixels;
        mScale = displayMetrics.scaledDensity;

        mLocation_y = (int) (58 * mScale);
    }

    /**
     * Builds one left group: a back layer with the home bar ending at a circle, covered by a front
     * layer made of a background-coloured block and a second circle. The front layer is drawn on
     * top because it is added last, so the bar shows only as the front layer slides left. With
     * 1080 and a 43 px cell, the group is 561 wide and 43 + 63 tall.
     */
    private FrameLayout getCentralViewLeft(Context aContext) {

        FrameLayout circleLeft = new FrameLayout(aContext);
        int width = mWidth / 2 + width_circle / 2;
        int height = height_circle + margin_y * 3;
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(width, height);
        circleLeft.setLayoutParams(l);


        // The back layer is the group width less the spread distance, right-aligned: 561 - 216 =
        // 345 wide at left margin 216.
        int width_frontElement_back = (int) (width - mWidth * ratioBack);
        int height_frontElement_back = height_circle;
        FrameLayout fm_front_back = new FrameLayout(aContext);
        FrameLayout.LayoutParams frontElement_back = new FrameLayout.LayoutParams(width_frontElement_back, height_frontElement_back);
        int margin_fm_back_translation = width - width_frontElement_back;
        frontElement_back.leftMargin = margin_fm_back_translation;
        fm_front_back.setLayoutParams(frontElement_back);
        fm_front_back.setTag("fm_back");
        ImageView frontImageCircle = new ImageView(aContext);
        Drawable drawable = StaticContext.getContext().getDrawable(R.drawable.circle_left);
        DrawableUtils.setShapeColor(drawable, SkinsManager.getInstance().getColor(R.color.circle_left_color));
        frontImageCircle.setImageDrawable(drawable);

        FrameLayout.LayoutParams frontElementCircle = new FrameLayout.LayoutParams(width_circle, height_circle);
        frontElementCircle.leftMargin = width_frontElement_back - width_circle;
        frontImageCircle.setLayoutParams(frontElementCircle);


        ImageView fron_line = new ImageView(aContext);
        GradientDrawable drawable_grad = (GradientDrawable) StaticContext.getContext().getDrawable(R.drawable.line_right);
        DrawableUtils.setGradientDrawableColors(drawable_grad,
                SkinsManager.getInstance().getColor(R.color.line_right_start_color_grad),
                SkinsManager.getInstance().getColor(R.color.line_right_end_color_grad));
        fron_line.setImageDrawable(drawable_grad);

        // The bar gets the share of the back layer less padding and one cell, clamped to at least
        // one cell: (345 - 30) * 0.62 - 43 = 152.
        int width_line = (int) ((width_frontElement_back - mPaddingLine) * ratioBackLine - width_circle);

        if (width_line < width_circle) {
            width_line = width_circle;
        }

        FrameLayout.LayoutParams front_line_lp = new FrameLayout.LayoutParams(width_line, height_circle);

        // Right-aligns the bar so it ends at the circle's centre: 345 - 152 - 21 = 172.
        int margin_line = width_frontElement_back - width_line - width_circle / 2;

        front_line_lp.leftMargin = margin_line;
        fron_line.setLayoutParams(front_line_lp);


        fm_front_back.addView(fron_line);
        fm_front_back.addView(frontImageCircle);

        circleLeft.addView(fm_front_back);

        FrameLayout fm_front = new FrameLayout(aContext);
        width = mWidth / 2 + width_circle / 2;
        height = height_circle + margin_y * 3;
        l = new FrameLayout.LayoutParams(width, height);
        fm_front.setLayoutParams(l);
        fm_front.setTag("fm_front");

        ImageView frontImageCircle_1 = new ImageView(aContext);
        Drawable drawable_1 = SkinsManager.getInstance().getDrawable(R.drawable.circle_left);
        DrawableUtils.setShapeColor(drawable_1, SkinsManager.getInstance().getColor(R.color.circle_left_color));
        frontImageCircle_1.setImageDrawable(drawable_1);

        FrameLayout.LayoutParams frontElementCircle_1 = new FrameLayout.LayoutParams(width_circle, height_circle);
        frontElementCircle_1.leftMargin = width - width_circle;
        frontImageCircle_1.setLayoutParams(frontElementCircle_1);
        frontImageCircle_1.setTag("im_front_circle");


        ImageView fake_fm_view_above_circle = new ImageView(aContext);
        fake_fm_view_above_circle.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.stats_background_color));
        // The cover stops half a cell short of the group's right edge (540 of 561) and is one gap
        // taller than the cell, so the front circle caps its end.
        int width_fm_front = width - width_circle / 2;
        int height_fm_front = height_circle + margin_y;
        FrameLayout.LayoutParams fake_fm_view_Circle = new FrameLayout.LayoutParams(width_fm_front, height_fm_front);
        fake_fm_view_Circle.leftMargin = 0;
        fake_fm_view_above_circle.setLayoutParams(fake_fm_view_Circle);

        fm_front.addView(fake_fm_view_above_circle);
        fm_front.addView(frontImageCircle_1);

        circleLeft.addView(fm_front);


        return circleLeft;
    }

    /**
     * Mirror of the left builder for the away side: the back layer, circle and bar are
     * left-aligned, the bar starts at the circle's centre, and the cover begins half a cell from
     * the left. The same share formula and one-cell clamp apply.
     */
    private FrameLayout getCentralViewRight(Context aContext) {
        FrameLayout circleRight = new FrameLayout(aContext);
        int width = mWidth / 2 + width_circle / 2;
        int height = height_circle + margin_y * 3;
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(width, height);
        circleRight.setLayoutParams(l);


        int width_frontElement_back = (int) (width - mWidth * ratioBack);
        int height_frontElement_back = height_circle;
        FrameLayout fm_front_back = new FrameLayout(aContext);
        FrameLayout.LayoutParams frontElement_back = new FrameLayout.LayoutParams(width_frontElement_back, height_frontElement_back);
        int margin_fm_back_translation = 0;
        frontElement_back.leftMargin = margin_fm_back_translation;
        fm_front_back.setTag("fm_back");
        fm_front_back.setLayoutParams(frontElement_back);
        ImageView frontImageCircle = new ImageView(aContext);
        Drawable drawable = StaticContext.getContext().getDrawable(R.drawable.circle_right);
        DrawableUtils.setShapeColor(drawable, SkinsManager.getInstance().getColor(R.color.circle_right_color));
        frontImageCircle.setImageDrawable(drawable);

        FrameLayout.LayoutParams frontElementCircle = new FrameLayout.LayoutParams(width_circle, height_circle);
        frontElementCircle.leftMargin = 0;
        frontImageCircle.setLayoutParams(frontElementCircle);


        ImageView fron_line = new ImageView(aContext);
        GradientDrawable drawable_grad = (GradientDrawable) StaticContext.getContext().getDrawable(R.drawable.line_left);
        DrawableUtils.setGradientDrawableColors(drawable_grad,
                SkinsManager.getInstance().getColor(R.color.line_left_start_color_grad),
                SkinsManager.getInstance().getColor(R.color.line_left_end_color_grad));
        fron_line.setImageDrawable(drawable_grad);

        int width_line = (int) ((width_frontElement_back - mPaddingLine) * ratioBackLine - width_circle);

        if (width_line < width_circle) {
            width_line = width_circle;
        }

        FrameLayout.LayoutParams front_line_lp = new FrameLayout.LayoutParams(width_line, height_circle);

        int margin_line = 0 + width_circle / 2;

        front_line_lp.leftMargin = margin_line;
        fron_line.setLayoutParams(front_line_lp);


        fm_front_back.addView(fron_line);
        fm_front_back.addView(frontImageCircle);

        circleRight.addView(fm_front_back);

        FrameLayout fm_front = new FrameLayout(aContext);
        width = mWidth / 2 + width_circle / 2;
        height = height_circle + margin_y * 3;
        l = new FrameLayout.LayoutParams(width, height);
        fm_front.setLayoutParams(l);
        fm_front.setTag("fm_front");

        ImageView frontImageCircle_1 = new ImageView(aContext);
        Drawable drawable_1 = SkinsManager.getInstance().getDrawable(R.drawable.circle_right);
        DrawableUtils.setShapeColor(drawable_1, SkinsManager.getInstance().getColor(R.color.circle_right_color));
        frontImageCircle_1.setImageDrawable(drawable_1);

        FrameLayout.LayoutParams frontElementCircle_1 = new FrameLayout.LayoutParams(width_circle, height_circle);
        frontElementCircle_1.leftMargin = 0;
        frontImageCircle_1.setLayoutParams(frontElementCircle_1);
        frontImageCircle_1.setTag("im_front_circle");


        ImageView fake_fm_view_above_circle = new ImageView(aContext);
        fake_fm_view_above_circle.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.stats_background_color));
        int width_fm_front = width - width_circle / 2;
        int height_fm_front = height_circle + margin_y;
        FrameLayout.LayoutParams fake_fm_view_Circle = new FrameLayout.LayoutParams(width_fm_front, height_fm_front);
        fake_fm_view_Circle.leftMargin = width_circle / 2;
        fake_fm_view_above_circle.setLayoutParams(fake_fm_view_Circle);

        fm_front.addView(fake_fm_view_above_circle);
        fm_front.addView(frontImageCircle_1);

        circleRight.addView(fm_front);
        return circleRight;
    }

    /**
     * Row holding the position name centred between the two value cells. It spans the full width,
     * and the name box is twice the spread distance minus one cell: 432 - 43 = 389 wide at left
     * margin 561 - 216 = 345.
     */
    private FrameLayout getPositionNameView(Context aContext) {
        FrameLayout fpMatch = new FrameLayout(aContext);
        int width = mWidth / 2 + width_circle / 2;
        int height = height_circle;
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(mWidth, height);
        fpMatch.setLayoutParams(l);

        TextView position_sting = new TextView(aContext);
        int width_1 = (int) (mWidth * ratioBack * 2.0f) - width_circle;
        int height_1 = height_circle;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width_1, height_1);
        int margin_l = width - (int) (mWidth * ratioBack);
        params.leftMargin = margin_l;
        position_sting.setText("Position");
        position_sting.setTextColor(SkinsManager.getInstance().getColor(R.color.stat_position_name_color));
        // Text height is 45% of the cell height in pixels, which keeps a single line inside the
        // row.
        float txt_size = height_1 * 0.45f;
        position_sting.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_size);
        position_sting.setLines(1);
        position_sting.setLayoutParams(params);
        position_sting.setGravity(Gravity.CENTER);
        position_sting.setTag("tvPosition");
        fpMatch.addView(position_sting);

        return fpMatch;
    }

    /**
     * Row with the home value cell just left of the name box and the away value cell just right of
     * it. The "32" and "43" defaults are replaced by the row loop.
     */
    private FrameLayout getTableStatisticsViewPosition(Context aContext) {
        FrameLayout tableCircleText = new FrameLayout(aContext);
        int width = mWidth / 2 + width_circle / 2;
        int height = height_circle;
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(mWidth, height);
        tableCircleText.setLayoutParams(l);

        ClipTextView tvLeft = new ClipTextView(aContext, width_circle, height_circle);
        int width_1 = width_circle;
        int height_1 = height_circle;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width_1, height_1);
        // Home cell left margin: 561 - 216 - 43 = 302.
        int margin_l = width - (int) (mWidth * ratioBack) - width_1;
        params.leftMargin = margin_l;
        float txt_size = height_1 * 0.45f;
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_size);

        tvLeft.setText("32");
        tvLeft.setTextColor(SkinsManager.getInstance().getColor(R.color.stat_home_text_color));
        tvLeft.setGravity(Gravity.CENTER);
        tvLeft.setLayoutParams(params);
        tvLeft.setTag("tvHome");
        tableCircleText.addView(tvLeft);


        ClipTextView tvRight = new ClipTextView(aContext, width_circle, height_circle);

        int width_2 = width_circle;
        int height_2 = height_circle;

        FrameLayout.LayoutParams paramsRight = new FrameLayout.LayoutParams(width_2, height_2);
        // Away cell left margin: the name box's left edge plus its width, 345 + 389 = 734.
        int margin_r = width - (int) (mWidth * ratioBack) + ((int) (mWidth * ratioBack * 2.0f) - width_circle);

        paramsRight.leftMargin = margin_r;
        float txt_size_right = ((float) height_2) * 0.45f;
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_size_right);

        tvRight.setText("43");
        tvRight.setTextColor(SkinsManager.getInstance().getColor(R.color.stat_away_text_color));
        tvRight.setGravity(Gravity.CENTER);

        tvRight.setLayoutParams(paramsRight);
        tvRight.setTag("tvAway");

        tableCircleText.addView(tvRight);

        return tableCircleText;
    }

    /**
     * Stores the width the superclass supplies and returns it unchanged; initData later replaces
     * mWidth with the display width.
     */
    @Override
    protected int getMainViewWidth(int aWidth) {
        mWidth = aWidth;
        return mWidth;
    }

    /**
     * Stores and returns the supplied height, which getMainViewHeight() returns and the layout
     * sizes are based on.
     */
    @Override
    protected int getMainViewHeight(int aHeight) {
        mHeight = aHeight;
        return mHeight;
    }

    @Override
    protected AnimatorSet getOpenAnimatorSet() {
        return mAnimOpenSetMain;
    }

    @Override
    public AnimatorSet getCloseAnimatorSet() {
        return mAnimCloseSetMain;
    }

    /**
     * Takes both dimensions from the params.
     */
    @Override
    protected void setViewGeometry(StatisticsMatchViewParams aParams) {
        mWidth = aParams.getWidth();
        mHeight = aParams.getHeight();
    }

    /**
     * Acts only after the open animation has finished and before any close has started, so taps
     * during either animation do nothing. It then asks for a full close with no listener.
     */
    @Override
    protected void closeView() {
        if (!(isOpenAnimationEnd && !isCloseAnimationStart)) {
            return;
        }
        // Set before the removal request so that the next startCloseAnimation builds the matching
        // set.
        mTypeCloseAnimation = TypeCloseAnimation.FULL_CLOSE;
        mParams.getContainerKeyboardManager().removeViewFromContainerWithAnimation(this, null);
    }

    /**
     * Same guard as closeView, but it chooses the partial close and hands the match view's close
     * listener to the container manager.
     */
    void closeViewToMatchInfo() {
        if (!(isOpenAnimationEnd && !isCloseAnimationStart)) {
            return;
        }
        mTypeCloseAnimation = TypeCloseAnimation.PARTY_CLOSE;
        mParams.getContainerKeyboardManager().removeViewFromContainerWithAnimation(this, ((MatchAnimatedView) mParams.getMatchView()).mCloseStatsAnimatedListener);
    }

    /**
     * Turns a JSON string with a "stats" array into MatchInfo rows, one for each key whose value
     * is an object. A JSONException on a single key skips that key. An outer JSONException, such
     * as unparsable text, a missing "stats" array or a non-object element, stops the parse and
     * returns the rows collected so far.
     */
    private List getStatisicsData(String statisics) {
        List<MatchInfo> matchInfoList = new ArrayList();
        try {
            JSONObject obj = new JSONObject(statisics);

            JSONArray arr = obj.getJSONArray("stats");

            int dataLength = arr.length();
            for (int i = 0; i < dataLength; i++) {
                JSONObject person = arr.getJSONObject(i);

                Iterator<String> it = person.keys();
                while (it.hasNext()) {
                    String positionName = it.next(); // Key is positionName of match statisics
                    try {
                        // Non-object values are skipped without error.
                        if (person.get(positionName) instanceof JSONObject) {
                            JSONObject data = person.getJSONObject(positionName);
                            String dataHome = data.getString("home");
                            String dataAway = data.getString("away");
                            // "home" and "away" must be integer strings; Integer.valueOf throws
                            // NumberFormatException otherwise, and neither catch handles it.
                            MatchInfo info = new MatchInfo(positionName, Integer.valueOf(dataHome), Integer.valueOf(dataAway));
                            matchInfoList.add(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return matchInfoList;
    }

    /**
     * Attached only by the full-close build. At start it removes the match view from the
     * container, so the match view is gone before the panel finishes sliding away.
     */
    public class FullCloseAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
            mParams.getContainerKeyboardManager().removeViewFromContainer(mParams.getMatchView());
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            /*NOP*/
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            /*NOP*/
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            /*NOP*/
        }
    }
}
