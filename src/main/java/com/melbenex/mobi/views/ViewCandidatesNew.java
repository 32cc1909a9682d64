package com.melbenex.mobi.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbenex.mobi.ContainerKeyboardManager;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.LatinKeyboardView;
import com.melbenex.mobi.classes.magicwords.IKeyboardCover;
import com.melbenex.mobi.classes.magicwords.IMagicDataListener;
import com.melbenex.mobi.classes.magicwords.MagicCategory;
import com.melbenex.mobi.classes.magicwords.MagicData;
import com.melbenex.mobi.classes.magicwords.MagicWordDictionary;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.utils.DrawableUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.networking.ConnectivityHelper;
import com.melbenex.mobi.views.drawables.MatchAnimatedView;
import com.melbenex.mobi.views.drawables.MatchAnimatedViewParams;
import com.melbenex.mobi.views.drawables.PlayerTableAnimatedView;
import com.melbenex.mobi.views.drawables.PlayerTableAnimatedViewParams;
import com.melbenex.mobi.views.drawables.TableAnimatedView;
import com.melbenex.mobi.views.drawables.TableAnimatedViewParams;
import com.welrelor.analytics.Analytics;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.fonts.FontTarget;
import com.welrelor.fonts.FontsManager;
import com.welrelor.panels.AnimationEndListener;
import com.welrelor.panels.ImPanel;
import com.welrelor.skins.SkinsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Suggestion strip with three candidate slots. In portrait, when a magic word is set, the third
 * slot shows an animated magic word icon instead. Tapping it fetches MagicData and opens an
 * animated view in the info container.
 */
public class ViewCandidatesNew extends LinearLayout implements
        FontsManager.Listener, AnimationEndListener {

    private static final String LOG_TAG = "ViewCandidatesNew";

    private Button mBtnCandidate1, mBtnCandidate2, mBtnCandidate3;
    private ImageView mImgMagicWord, mImgMagicWordStarBottomLeft,
            mImgMagicWordStarTopRight;
    private FrameLayout mLofrmCandidate3;
    private View mViewCandidateDividerLeft, mViewCandidateDividerRight;
    private Drawable mMagicWordOneStar;

    /**
     * After any setSuggestions call this holds at least three entries, in left, center and right
     * slot order.
     */
    private final ArrayList<CharSequence> mSuggestions = new ArrayList<>();
    MagicDataListener mMagicDataListener = null;
    String mMagicWord;
    private LatinIME ime;

    private LoadingIndicator loadingIndicator;
    LinearLayout mLoLinCandidates;
    private Listener listener;
    public ViewCandidatesNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor preview nothing is inflated and every field stays null, so no other
        // method is usable on that instance.
        if (isInEditMode()) return;
        // sm must be set before inflating, because initControllers ends in applyTheme, which reads
        // colors and drawables through it.
        sm = SkinsManager.getInstance();
        inflate(getContext(), R.layout.lo_candidate, this);

        initControllers();
        initControllerListeners();

        // Runs after initControllers because the animators target the third slot frame and the two
        // star views found there.
        initMagicWordAnimations();
    }

    AnimatorSet mAnimatorSetStarBottomLeft;
    AnimatorSet mAnimatorSetStarTopRight;
    AnimatorSet mMagicWordEntryAnimation;

    int mAnimationRepeatCountStarBottomLeft;
    int mAnimationRepeatCountStarTopRight;

    public void setIme(LatinIME ime){
        this.ime = ime;
    }

    public ViewCandidatesNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private View mErrorMessagePanel;
    private TextView mErrorMessage;
    private ImageView mRetryButton;

    /**
     * Must run before setMagicWord or any magic word selection, since those show or hide this
     * panel.
     */
    public void initErrorPanel(View aPanel) {
        mErrorMessagePanel = aPanel;
        mErrorMessage = (TextView) aPanel.findViewById(R.id.errorMessage);
        mRetryButton = (ImageView) mErrorMessagePanel.findViewById(R.id.retryButton);
        mErrorMessagePanel.setBackgroundColor(sm.getColor(R.color.magic_word_error_message_panel_bg_color));
        mErrorMessagePanel.setBackgroundColor(sm.getColor(R.color.magic_word_error_message_panel_bg_color));
        mErrorMessage.setTextColor(sm.getColor(R.color.magic_word_error_message_color));

        Drawable retryIcon = DrawableUtils.createLayerDrawableIfPossible(
                R.drawable.retry_icon,
                new int[]{R.drawable.retry}, new int[]{R.color.retry_color});
        mRetryButton.setImageDrawable(retryIcon);

        mRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance(getContext()).logEvent("kbd_mword_retry_clk",
                        new String[]{String.valueOf(getMagicCategoryId())});
                // Retry hides the panel first. If the network is still down,
                // doOldMagicWordSelected shows it again with the new message.
                hideMagicWordErrorMessage();
                doMagicWordSelected();
            }
        });

        // Consuming every touch keeps taps on the panel from reaching the keys beneath it.
        mErrorMessagePanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        ImageView closeErrorMessageButton = (ImageView) mErrorMessagePanel
                .findViewById(R.id.close_error_message);
        closeErrorMessageButton.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.btn_close));
        closeErrorMessageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMagicWordErrorMessage();
            }
        });
    }

    /**
     * Until this runs, setMagicWordLoading does nothing, because the indicator is null.
     */
    public void initImgMagicWordLoading(LoadingIndicator indicator) {
        loadingIndicator = indicator;
        // The indicator starts stopped.
        setMagicWordLoading(false);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so FontsManager does not keep a detached view alive. The
        // removal below must stay paired with this call.
        FontsManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FontsManager.getInstance().removeListener(this);
    }

    @SuppressWarnings("ResourceType")
    public void applyTheme() {
        // Set the background
        DrawableUtils.setImageOrGradient(this,
                R.drawable.candidate_view_background,
                R.color.candidate_view_background_gradient_start_color,
                R.color.candidate_view_background_gradient_end_color);

        ViewGroup.LayoutParams layoutParams = mViewCandidateDividerLeft.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.candidate_divider_height);
        layoutParams.width = (int) getResources().getDimension(R.dimen.candidate_divider_width);
        mViewCandidateDividerLeft.setLayoutParams(layoutParams);

        layoutParams = mViewCandidateDividerRight.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.candidate_divider_height);
        layoutParams.width = (int) getResources().getDimension(R.dimen.candidate_divider_width);
        mViewCandidateDividerRight.setLayoutParams(layoutParams);

        int btn_candidate1_text_color = sm.getColor(R.color.btn_candidate1_text_color);
        int btn_candidate2_text_color = sm.getColor(R.color.btn_candidate2_text_color);
        int btn_candidate3_text_color = sm.getColor(R.color.btn_candidate3_text_color);

        mBtnCandidate1.setTextColor(btn_candidate1_text_color);
        mBtnCandidate2.setTextColor(btn_candidate2_text_color);
        mBtnCandidate3.setTextColor(btn_candidate3_text_color);

        setCandidatesTypeface(FontsManager.getInstance().getTypeface(FontTarget.CANDIDATES));

        layoutParams = mBtnCandidate1.getLayoutParams();
        // The cast requires the parent layout to give this button margin-capable layout params;
        // the same holds for the second button and the third slot frame.
        ViewGroup.MarginLayoutParams leftBtnLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        leftBtnLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.btn_candidate1_margin_bottom_dimension);
        leftBtnLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.btn_candidate1_margin_left_dimension);
        leftBtnLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.btn_candidate1_margin_right_dimension);
        leftBtnLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.btn_candidate1_margin_top_dimension);
        mBtnCandidate1.setLayoutParams(layoutParams);

        StateListDrawable leftBtnStates = new StateListDrawable();
        Drawable leftBtnNormal = sm.getDrawable(R.drawable.btn_candidate1_normal_shape);
        DrawableUtils.setGradientDrawableColors(leftBtnNormal,
                sm.getColor(R.color.btn_candidate1_normal_state_background_gradient_start_color),
                sm.getColor(R.color.btn_candidate1_normal_state_background_gradient_end_color));
        DrawableUtils.setGradientDrawableStroke(leftBtnNormal,
                StaticContext.getContext().getResources().
                        getDimensionPixelSize(R.dimen.btn_candidate1_stroke_dimension),
                sm.getColor(R.color.btn_candidate1_normal_state_stroke_color));

        Drawable leftBtnPressed = sm.getDrawable(R.drawable.btn_candidate1_pressed_shape);
        DrawableUtils.setGradientDrawableColors(leftBtnPressed,
                sm.getColor(R.color.btn_candidate1_pressed_state_background_gradient_start_color),
                sm.getColor(R.color.btn_candidate1_pressed_state_background_gradient_end_color));
        DrawableUtils.setGradientDrawableStroke(leftBtnPressed,
                StaticContext.getContext().getResources().
                        getDimensionPixelSize(R.dimen.btn_candidate1_stroke_dimension),
                sm.getColor(R.color.btn_candidate1_pressed_state_stroke_color));

        // The pressed state must be added before the empty state set. StateListDrawable uses the
        // first match, and the empty set matches every state, so in reverse order the pressed look
        // would never show.
        leftBtnStates.addState(new int[]{android.R.attr.state_pressed}, leftBtnPressed);
        leftBtnStates.addState(new int[]{}, leftBtnNormal);
        mBtnCandidate1.setBackground(leftBtnStates);
        mBtnCandidate1.setTextColor(sm.getColor(R.color.btn_candidate1_text_color));

        layoutParams = mBtnCandidate2.getLayoutParams();
        ViewGroup.MarginLayoutParams middleBtnLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        middleBtnLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.btn_candidate2_margin_bottom_dimension);
        middleBtnLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.btn_candidate2_margin_left_dimension);
        middleBtnLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.btn_candidate2_margin_right_dimension);
        middleBtnLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.btn_candidate2_margin_top_dimension);
        mBtnCandidate2.setLayoutParams(layoutParams);

        StateListDrawable middleBtnStates = new StateListDrawable();
        Drawable middleBtnDrawable = sm.getDrawable(R.drawable.btn_candidate2_normal_shape);
        DrawableUtils.setGradientDrawableColors(middleBtnDrawable,
                sm.getColor(R.color.btn_candidate2_normal_state_background_gradient_start_color),
                sm.getColor(R.color.btn_candidate2_normal_state_background_gradient_end_color));
        DrawableUtils.setGradientDrawableStroke(middleBtnDrawable,
                StaticContext.getContext().getResources().
                        getDimensionPixelSize(R.dimen.btn_candidate2_stroke_dimension),
                sm.getColor(R.color.btn_candidate2_normal_state_stroke_color));

        Drawable middleBtnPressed= sm.getDrawable(R.drawable.btn_candidate2_pressed_shape);
        DrawableUtils.setGradientDrawableColors(middleBtnPressed,
                sm.getColor(R.color.btn_candidate2_pressed_state_background_gradient_start_color),
                sm.getColor(R.color.btn_candidate2_pressed_state_background_gradient_end_color));
        DrawableUtils.setGradientDrawableStroke(middleBtnPressed,
                StaticContext.getContext().getResources().
                        getDimensionPixelSize(R.dimen.btn_candidate2_stroke_dimension),
                sm.getColor(R.color.btn_candidate2_pressed_state_stroke_color));

        middleBtnStates.addState(new int[]{android.R.attr.state_pressed}, middleBtnPressed);
        middleBtnStates.addState(new int[]{}, middleBtnDrawable);
        mBtnCandidate2.setBackground(middleBtnStates);
        mBtnCandidate2.setTextColor(sm.getColor(R.color.btn_candidate2_text_color));

        layoutParams = mLofrmCandidate3.getLayoutParams();
        ViewGroup.MarginLayoutParams rightBtnLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        rightBtnLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.btn_candidate3_margin_bottom_dimension);
        rightBtnLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.btn_candidate3_margin_left_dimension);
        rightBtnLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.btn_candidate3_margin_right_dimension);
        rightBtnLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.btn_candidate3_margin_top_dimension);
        mLofrmCandidate3.setLayoutParams(layoutParams);

        StateListDrawable rightBtnStates = new StateListDrawable();
        Drawable rightBtnDrawable = sm.getDrawable(R.drawable.btn_candidate3_normal_shape);
        DrawableUtils.setGradientDrawableColors(rightBtnDrawable,
                sm.getColor(R.color.btn_candidate3_normal_state_background_gradient_start_color),
                sm.getColor(R.color.btn_candidate3_normal_state_background_gradient_end_color));
        DrawableUtils.setGradientDrawableStroke(rightBtnDrawable,
                StaticContext.getContext().getResources().
                        getDimensionPixelSize(R.dimen.btn_candidate3_stroke_dimension),
                sm.getColor(R.color.btn_candidate3_normal_state_stroke_color));

        Drawable rightBtnPressed= sm.getDrawable(R.drawable.btn_candidate3_pressed_shape);
        DrawableUtils.setGradientDrawableColors(rightBtnPressed,
                sm.getColor(R.color.btn_candidate3_pressed_state_background_gradient_start_color),
                sm.getColor(R.color.btn_candidate3_pressed_state_background_gradient_end_color));
        DrawableUtils.setGradientDrawableStroke(rightBtnPressed,
                StaticContext.getContext().getResources().
                        getDimensionPixelSize(R.dimen.btn_candidate3_stroke_dimension),
                sm.getColor(R.color.btn_candidate3_pressed_state_stroke_color));

        rightBtnStates.addState(new int[]{android.R.attr.state_pressed}, rightBtnPressed);
        rightBtnStates.addState(new int[]{}, rightBtnDrawable);
        mBtnCandidate3.setBackground(rightBtnStates);
        mBtnCandidate3.setTextColor(sm.getColor(R.color.btn_candidate3_text_color));


        Drawable cadidateViewDivider = sm.getDrawable(R.drawable.candidate_view_divider_shape);
        DrawableUtils.setGradientDrawableColors(cadidateViewDivider,
                sm.getColor(R.color.candidate_view_divider_gradient_start_color),
                sm.getColor(R.color.candidate_view_divider_gradient_end_color));
        // Both dividers share one drawable instance.
        mViewCandidateDividerLeft.setBackground(cadidateViewDivider);
        mViewCandidateDividerRight.setBackground(cadidateViewDivider);

        // The single star drawable is shared by both star views, so tinting it once re-themes
        // both.
        mMagicWordOneStar.setColorFilter(sm.getColor(R.color.magic_word_filter_icon_color), PorterDuff.Mode.SRC_ATOP);
    }

    private void setCandidatesTypeface(Typeface aTypeface) {
        mBtnCandidate1.setTypeface(aTypeface);
        mBtnCandidate2.setTypeface(aTypeface);
        mBtnCandidate3.setTypeface(aTypeface);
    }

    private void initControllers() {
        // Initialize
        mLoLinCandidates = (LinearLayout) findViewById(R.id.lolinCandidateNew);
        mBtnCandidate1 = (Button) findViewById(R.id.btnCandidate1);
        mBtnCandidate2 = (Button) findViewById(R.id.btnCandidate2);
        mBtnCandidate3 = (Button) findViewById(R.id.btnCandidate3);
        mLofrmCandidate3 = (FrameLayout) findViewById(R.id.lofrmCandidate3);
        mImgMagicWord = (ImageView) findViewById(R.id.imgMagicWord);
        mImgMagicWordStarBottomLeft = (ImageView) findViewById(R.id.imgMagicWordStarBottomLeft);
        mImgMagicWordStarTopRight = (ImageView) findViewById(R.id.imgMagicWordStarTopRight);
        // One drawable is used for both stars; the views also get their own color filter so the
        // tint holds after theme changes.
        mMagicWordOneStar = getContext().getDrawable(R.drawable.one_star);
        mMagicWordOneStar.setColorFilter(sm.getColor(R.color.magic_word_filter_icon_color), PorterDuff.Mode.SRC_ATOP);

        mImgMagicWordStarBottomLeft.setImageDrawable(mMagicWordOneStar);
        mImgMagicWordStarTopRight.setImageDrawable(mMagicWordOneStar);
        mImgMagicWordStarBottomLeft.setColorFilter(sm.getColor(R.color.magic_word_filter_icon_color), PorterDuff.Mode.SRC_ATOP);
        mImgMagicWordStarTopRight.setColorFilter(sm.getColor(R.color.magic_word_filter_icon_color), PorterDuff.Mode.SRC_ATOP);

        mViewCandidateDividerLeft = findViewById(R.id.viewCandidateDividerLeft);
        mViewCandidateDividerRight = findViewById(R.id.viewCandidateDividerRight);

        applyTheme();

    }

    private void initControllerListeners() {
        mBtnCandidate1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doCandidateSelected(0);
            }
        });
        mBtnCandidate2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doCandidateSelected(1);
            }
        });
        mBtnCandidate3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doCandidateSelected(2);
            }
        });
        mLofrmCandidate3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View aView) {
                Analytics.getInstance(getContext()).logEvent("kbd_mword_clk",
                        new String[]{String.valueOf(getMagicCategoryId())});
                doMagicWordSelected();
            }
        });
    }

    public void setService(Listener listener) {
        this.listener = listener;
    }

    // UI Actions
    protected void doCandidateSelected(int aIndex) {
        // Indexes past the list are ignored. Empty padding strings are still passed to the
        // listener.
        if (mSuggestions.size() <= aIndex) {
            return;
        }

        CharSequence aText = mSuggestions.get(aIndex);
        if (listener != null) {
            listener.pickSuggestionManually(aText);
        }
    }

    void showMagicWordErrorMessage(String aMessage) {
        mErrorMessage.setText(aMessage);
        mErrorMessagePanel.setVisibility(VISIBLE);
    }

    void hideMagicWordErrorMessage() {
        mErrorMessagePanel.setVisibility(GONE);
    }

    @Override
    public void onFontUpdated(FontTarget aTarget, Typeface aTypeface) {
        // Only the candidates font applies to this strip; other targets are ignored.
        if (aTarget == FontTarget.CANDIDATES) {
            setCandidatesTypeface(aTypeface);
            return;
        }
    }

    @Override
    public void onAnimationEnd(ImPanel aPanel, Action aAction) {
        // Only the end of an add animation is forwarded; removal animations need no follow-up
        // here.
        if (aAction == Action.ADD) {
            aPanel.onEnterAnimationEnd();
        }
    }

    protected AnimatedView createAnimatedView(MagicData aMagicData) {
        AnimatedView animatedView = null;
        final float elevation = -1.0F;
        // The category of the current magic word picks the animated view and which part of the
        // data it shows. Any other id returns null, and the caller then shows nothing.
        switch (getMagicCategoryId()) {
            case MagicData.CATEGORY_MATCH:
                MagicData data = aMagicData.toLastGamePlayed();
                MatchAnimatedViewParams matchAnimatedViewParams
                        = new MatchAnimatedViewParams(data, elevation, mContainerKeyboardManager,
                        new KeyboardCover(ime));
                animatedView = new MatchAnimatedView(getContext(), matchAnimatedViewParams);
                break;

            case MagicData.CATEGORY_TABLE:
                data = aMagicData.toFirst();
                TableAnimatedViewParams tableAnimatedViewParams =
                        new TableAnimatedViewParams(data, elevation, mContainerKeyboardManager,
                                new KeyboardCover(ime));
                animatedView = new TableAnimatedView(getContext(), tableAnimatedViewParams);
                break;

            case MagicData.CATEGORY_PLAYER:
                PlayerTableAnimatedViewParams playerTableAnimatedViewParams =
                        new PlayerTableAnimatedViewParams(aMagicData, elevation, mContainerKeyboardManager,
                                new KeyboardCover(ime));
                animatedView = new PlayerTableAnimatedView(getContext(), playerTableAnimatedViewParams);
                break;
            default:
                break;
        }

        return animatedView;
    }

    /**
     * Depends on both the current magic word and the current input language, so it is looked up
     * again on every call.
     */
    protected int getMagicCategoryId() {
        String currentLanguage = KiboTextInputAPI.getInstance().getCurrentLanguage().code;
        return MagicWordDictionary.getInstance().getMagicCategoryId(mMagicWord, currentLanguage);
    }

    void doMagicWordSelected() {
        doOldMagicWordSelected();
    }

    void doOldMagicWordSelected() {
        // Without a network the error panel is shown and no request is made.
        if (!ConnectivityHelper.isNetworkStateConnected()) {
            showMagicWordErrorMessage(getContext().getString(R.string.no_internet_connection));
            return;
        }

        // Only the newest request may deliver a result. The earlier listener is flagged so its
        // onReady returns without posting.
        if (mMagicDataListener != null) {
            mMagicDataListener.setObsolete();
        }

        mMagicDataListener = new MagicDataListener(mMagicWord);
        MagicData.CREATE(mMagicWord, mMagicDataListener);

        // The loading indicator starts after the request is issued and stops in onReady, in
        // onError, or when the magic word slot is hidden.
        setMagicWordLoading(true);
    }

    private static class KeyboardCover implements IKeyboardCover {

        private LatinIME ime;

        public KeyboardCover(LatinIME ime){
            this.ime = ime;
        }

        @Override
        public Drawable getDrawable() {
            LatinKeyboardView keyboardView = ime.getKeyboardView();
            // Returns null while the keyboard view does not exist yet.
            if (keyboardView == null) {
                return null;
            }

            return keyboardView.getKeyboardDrawable();
        }

        @Override
        public void recycle() {
        }
    }

    /**
     * Callback for one MagicData request. The obsolete flag is an AtomicBoolean because it is
     * written from the UI thread and read in the callback, which posts its UI work back through
     * post().
     */
    private class MagicDataListener implements IMagicDataListener {

        private AtomicBoolean isObsolete = new AtomicBoolean();
        String mMagicWord;

        MagicDataListener(String aMagicWord) {
            isObsolete.set(false);
            mMagicWord = aMagicWord;
        }

        void setObsolete() {
            isObsolete.set(true);
        }

        @Override
        public void onReady(final MagicData aMagicData) {
            // Checked before posting and again when the runnable runs, as a newer request may
            // start in between.
            if (isObsolete.get()) {
                return;
            }

            post(new Runnable() {
                @Override
                public void run() {
                    if (isObsolete.get()) {
                        return;
                    }
                    setMagicWordLoading(false);

                    mMagicDataListener = null;
                    // Null data or a category without an animated view only clears the loading
                    // state.
                    if (aMagicData == null) {
                        return;
                    }

                    AnimatedView animatedView = createAnimatedView(aMagicData);
                    if (animatedView == null) {
                        return;
                    }

                    mContainerKeyboardManager
                            .addViewToContainerWithAnimation(
                                    ContainerKeyboardManager.ContainerType
                                            .INFO_CONTAINER_FORWARD,
                                    animatedView, null);
                }
            });
        }

        @Override
        public void onError(Object aVolleyError) {
            if (isObsolete.get()) {
                return;
            }

            post(new Runnable() {
                @Override
                public void run() {
                    setMagicWordLoading(false);
                }
            });

            // Any error clears the pending listener and shows the connection error panel.
            mMagicDataListener = null;
            showMagicWordErrorMessage(getContext().getString(R.string.connection_error));
        }

    }

    public interface Listener {
        void pickSuggestionManually(CharSequence word);
    }

    /**
     * Puts the first suggestion in the center slot. For right-to-left languages the side slots
     * swap. For example, ("the", "then", "they") gives [then, the, they] left to right, and [they,
     * the, then] for RTL.
     */
    public void setSuggestions(CharSequence aSuggestion0,
                               CharSequence aSuggestion1, CharSequence aSuggestion2, boolean aRtlLanguage) {
        mSuggestions.clear();

        // Padding to three entries keeps the set calls below within bounds.
        while (mSuggestions.size() < 3) {
            mSuggestions.add("");
        }

        // This is the center
        mSuggestions.set(1, aSuggestion0);

        if (aRtlLanguage) {
            mSuggestions.set(0, aSuggestion2);
            mSuggestions.set(2, aSuggestion1);
        } else {
            mSuggestions.set(0, aSuggestion1);
            mSuggestions.set(2, aSuggestion2);
        }

        doShowSuggestions();
    }

    /**
     * A null list keeps the previous suggestions. A list longer than three is kept whole, but only
     * the first three are shown or selectable.
     */
    public void setSuggestions(List<CharSequence> aSuggestions) {
        if (aSuggestions != null) {
            mSuggestions.clear();
            mSuggestions.addAll(aSuggestions);
        }

        while (mSuggestions.size() < 3) {
            mSuggestions.add("");
        }

        doShowSuggestions();
    }

    /**
     * Returns the live list itself, so changes by the caller show up in later selections.
     */
    public ArrayList<CharSequence> getSuggestions() {
        return mSuggestions;
    }

    private void doShowSuggestions() {
        Rect r = new Rect();
        getGlobalVisibleRect(r);

        mBtnCandidate1.setText(mSuggestions.get(0));
        mBtnCandidate2.setText(mSuggestions.get(1));

        // The magic word takes the third slot only when it is non-empty and the device is in
        // portrait. Otherwise the third suggestion is shown.
        if (mMagicWord !=null && !mMagicWord.isEmpty() && !SystemUtils.isLandscape()) {
            boolean wasMagicWordShown = mImgMagicWord.getVisibility() == View.VISIBLE;
            mBtnCandidate3.setVisibility(View.GONE);
            mImgMagicWord.setVisibility(View.VISIBLE);
            mImgMagicWordStarBottomLeft.setVisibility(View.VISIBLE);
            mImgMagicWordStarTopRight.setVisibility(View.VISIBLE);

            Analytics.getInstance(getContext()).logEvent("kbd_mword_shown",
                    new String[]{String.valueOf(getMagicCategoryId())});

            showMagicWordIcon();

            // The entry animation and star pulse are rebuilt and started only when the icon was
            // hidden before, so new suggestions do not restart them.
            if (!wasMagicWordShown) {
                initMagicWordAnimations();
                mMagicWordEntryAnimation.start();
            }
        } else {

            // Marking the pending request obsolete drops its late result, so no animated view
            // opens after the magic word slot is gone.
            if (mMagicDataListener != null) {
                mMagicDataListener.setObsolete();
                mMagicDataListener = null;
            }

            mBtnCandidate3.setVisibility(View.VISIBLE);
            mBtnCandidate3.setText(mSuggestions.get(2));
            mImgMagicWord.setVisibility(View.GONE);
            mImgMagicWordStarBottomLeft.setVisibility(View.GONE);
            mImgMagicWordStarTopRight.setVisibility(View.GONE);
            setMagicWordLoading(false);
        }
    }

    private void showMagicWordIcon() {
        MagicCategory category = MainDBAPI.getInstance().getMagicCategory(getMagicCategoryId());
        if (category == null) {
            return;
        }

        mImgMagicWord.setColorFilter(sm.getColor(R.color.magic_word_filter_icon_color));

        // With no candidate image URL, a skin drawable named after the category id is used,
        // falling back to the default magic word icon.
        if (category.getCandidateImage().isEmpty()) {
            Drawable magicIcon = sm.getDrawableByName("magic_word_" + getMagicCategoryId());
            if (magicIcon == null) {
                magicIcon = sm.getDrawable(R.drawable.magic_word_candidate);
            }

            mImgMagicWord.setImageDrawable(magicIcon);
        } else {
            // The URL is a format string that takes the parent height in pixels. For example, a
            // height of 120 is substituted for its placeholder. The height is 0 before the first
            // layout pass.
            int height = ((View) mImgMagicWord.getParent()).getHeight();
            String url = String.format(category.getCandidateImage(), height);
            Glide.with(getContext()).load(url).asBitmap()
                    .placeholder(sm.getDrawable(R.drawable.magic_word_candidate))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(mImgMagicWord);
        }
    }

    ContainerKeyboardManager mContainerKeyboardManager;

    public void setContainerKeyboardManager(ContainerKeyboardManager aContainerKeyboardManager) {
        mContainerKeyboardManager = aContainerKeyboardManager;
    }

    /**
     * Hides any error left from the previous word. The strip itself changes only on the next
     * setSuggestions call.
     */
    public void setMagicWord(String aMagicWord) {
        mMagicWord = aMagicWord;
        hideMagicWordErrorMessage();
    }

    private void initMagicWordAnimations() {
        setMagicWordLoading(false);

        // The entry animation scales the third slot frame from 0 to full size on both axes at
        // once; the star pulse starts when it ends.
        ObjectAnimator magicWordEntryAnimationX = ObjectAnimator.ofFloat(mLofrmCandidate3,
                "scaleX", 0f, 1f);
        magicWordEntryAnimationX.setDuration(
                getResources().getInteger(R.integer.magic_word_entry_animation_duration)
        );
        ObjectAnimator magicWordEntryAnimationY = ObjectAnimator.ofFloat(mLofrmCandidate3,
                "scaleY", 0f, 1f);
        magicWordEntryAnimationY.setDuration(
                getResources().getInteger(R.integer.magic_word_entry_animation_duration)
        );

        mMagicWordEntryAnimation = new AnimatorSet();
        mMagicWordEntryAnimation.play(magicWordEntryAnimationX)
                .with(magicWordEntryAnimationY);

        final int waitOffset = getResources().getInteger(R.integer.magic_word_animation_wait_offset);
        final int animationRepeatCountMax = getResources().getInteger(R.integer.magic_word_animation_repeat_count);
        mAnimationRepeatCountStarBottomLeft = 0;
        mAnimationRepeatCountStarTopRight = 0;

        TypedValue typedValue = new TypedValue();
        // Both sizes are read with TypedValue.getFloat, so these dimen resources must hold plain
        // float values, not dp or px values.
        getResources().getValue(R.dimen.magic_word_star_size_maximum, typedValue, true);
        final float sizeMax = typedValue.getFloat();

        getResources().getValue(R.dimen.magic_word_star_size_minimum, typedValue, true);
        final float sizeMin = typedValue.getFloat();

        mImgMagicWordStarBottomLeft.setScaleX(sizeMax);
        mImgMagicWordStarBottomLeft.setScaleY(sizeMax);

        mImgMagicWordStarTopRight.setScaleX(sizeMin);
        mImgMagicWordStarTopRight.setScaleY(sizeMin);

        final ObjectAnimator objectAnimatorStarBottomLeftGrowX = ObjectAnimator.ofFloat(mImgMagicWordStarBottomLeft,
                "scaleX", sizeMin, sizeMax);
        objectAnimatorStarBottomLeftGrowX.setDuration(
                getResources().getInteger(R.integer.magic_word_star_bottom_left_grow_animation_duration)
        );
        objectAnimatorStarBottomLeftGrowX.setStartDelay(0);

        final ObjectAnimator objectAnimatorStarBottomLeftGrowY = ObjectAnimator.ofFloat(mImgMagicWordStarBottomLeft,
                "scaleY", sizeMin, sizeMax);
        objectAnimatorStarBottomLeftGrowY.setDuration(
                getResources().getInteger(R.integer.magic_word_star_bottom_left_grow_animation_duration)
        );
        objectAnimatorStarBottomLeftGrowY.setStartDelay(0);

        final ObjectAnimator objectAnimatorStarBottomLeftShrinkX = ObjectAnimator.ofFloat(mImgMagicWordStarBottomLeft,
                "scaleX", sizeMax, sizeMin);
        objectAnimatorStarBottomLeftShrinkX.setDuration(
                getResources().getInteger(R.integer.magic_word_star_bottom_left_shrink_animation_duration)
        );
        objectAnimatorStarBottomLeftShrinkX.setStartDelay(0);

        final  ObjectAnimator objectAnimatorStarBottomLeftShrinkY = ObjectAnimator.ofFloat(mImgMagicWordStarBottomLeft,
                "scaleY", sizeMax, sizeMin);
        objectAnimatorStarBottomLeftShrinkY.setDuration(
                getResources().getInteger(R.integer.magic_word_star_bottom_left_shrink_animation_duration)
        );
        objectAnimatorStarBottomLeftShrinkY.setStartDelay(0);

        final ObjectAnimator objectAnimatorStarTopRightGrowX = ObjectAnimator.ofFloat(mImgMagicWordStarTopRight,
                "scaleX", sizeMin, sizeMax);
        objectAnimatorStarTopRightGrowX.setDuration(
                getResources().getInteger(R.integer.magic_word_star_top_right_grow_animation_duration)
        );
        objectAnimatorStarTopRightGrowX.setStartDelay(0);

        final ObjectAnimator objectAnimatorStarTopRightGrowY = ObjectAnimator.ofFloat(mImgMagicWordStarTopRight,
                "scaleY", sizeMin, sizeMax);
        objectAnimatorStarTopRightGrowY.setDuration(
                getResources().getInteger(R.integer.magic_word_star_top_right_grow_animation_duration)
        );
        objectAnimatorStarTopRightGrowY.setStartDelay(0);

        final ObjectAnimator objectAnimatorStarTopRightShrinkX = ObjectAnimator.ofFloat(mImgMagicWordStarTopRight,
                "scaleX", sizeMax, sizeMin);
        objectAnimatorStarTopRightShrinkX.setDuration(
                getResources().getInteger(R.integer.magic_word_star_top_right_shrink_animation_duration)
        );
        objectAnimatorStarTopRightShrinkX.setStartDelay(0);

        final  ObjectAnimator objectAnimatorStarTopRightShrinkY = ObjectAnimator.ofFloat(mImgMagicWordStarTopRight,
                "scaleY", sizeMax, sizeMin);
        objectAnimatorStarTopRightShrinkY.setDuration(
                getResources().getInteger(R.integer.magic_word_star_top_right_shrink_animation_duration)
        );
        objectAnimatorStarTopRightShrinkY.setStartDelay(0);

        mAnimatorSetStarBottomLeft = new AnimatorSet();
        mAnimatorSetStarBottomLeft.setStartDelay(getResources().getInteger(R.integer.magic_word_animation_start_offset));
        // Bottom-left order is shrink, then grow. Both axes of a step run together, and the star
        // starts at sizeMax to match the first step.
        mAnimatorSetStarBottomLeft.play(objectAnimatorStarBottomLeftGrowX)
                .with(objectAnimatorStarBottomLeftGrowY);
        mAnimatorSetStarBottomLeft.play(objectAnimatorStarBottomLeftShrinkX).
                before(objectAnimatorStarBottomLeftGrowX);
        mAnimatorSetStarBottomLeft.play(objectAnimatorStarBottomLeftShrinkX)
                .with(objectAnimatorStarBottomLeftShrinkY);

        mAnimatorSetStarTopRight = new AnimatorSet();
        mAnimatorSetStarTopRight.setStartDelay(getResources().getInteger(R.integer.magic_word_animation_start_offset));
        // Top-right order is grow, then shrink. It starts at sizeMin, the opposite of the
        // bottom-left star, so the two pulse out of step.
        mAnimatorSetStarTopRight.play(objectAnimatorStarTopRightGrowX)
                .with(objectAnimatorStarTopRightGrowY);
        mAnimatorSetStarTopRight.play(objectAnimatorStarTopRightShrinkX).
                after(objectAnimatorStarTopRightGrowX);
        mAnimatorSetStarTopRight.play(objectAnimatorStarTopRightShrinkX)
                .with(objectAnimatorStarTopRightShrinkY);

        mMagicWordEntryAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimatorSetStarBottomLeft.start();
                mAnimatorSetStarTopRight.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mAnimatorSetStarBottomLeft.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The count restarts at 0 and the next run is rebuilt here. With a repeat count of
                // 3, runs one to three play back to back, the fourth pauses waitOffset ms between
                // shrink and grow, and the count starts over.
                mAnimationRepeatCountStarBottomLeft++;
                // Only the first run waits the start offset; every later restart begins at once.
                mAnimatorSetStarBottomLeft.setStartDelay(0);
                if (mAnimationRepeatCountStarBottomLeft >= animationRepeatCountMax) {
                    objectAnimatorStarBottomLeftGrowX.setStartDelay(waitOffset);
                    mAnimationRepeatCountStarBottomLeft = 0;
                    mAnimatorSetStarBottomLeft.cancel();
                }
                else {
                    objectAnimatorStarBottomLeftGrowX.setStartDelay(0);
                }
                mAnimatorSetStarBottomLeft.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mAnimatorSetStarTopRight.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Same counting as the bottom-left star, but here the pause goes before the shrink
                // step.
                mAnimationRepeatCountStarTopRight++;
                mAnimatorSetStarTopRight.setStartDelay(0);
                if ((mAnimationRepeatCountStarTopRight >= animationRepeatCountMax) ||
                        mAnimationRepeatCountStarTopRight == 0) {
                    objectAnimatorStarTopRightShrinkX.setStartDelay(waitOffset);
                    mAnimationRepeatCountStarTopRight = 0;
                    mAnimatorSetStarTopRight.cancel();
                }
                else {
                    objectAnimatorStarTopRightShrinkX.setStartDelay(0);
                }

                // A failure to restart is reported to the crash reporter instead of ending the
                // input method.
                try {
                    mAnimatorSetStarTopRight.start();
                } catch (RuntimeException e) {
                    CrashReporter.report(e);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * A no-op until initImgMagicWordLoading has supplied an indicator.
     */
    public void setMagicWordLoading(boolean isLoading) {
        if (loadingIndicator == null) {
            return;
        }

        if (isLoading) {
            loadingIndicator.start();
        } else {
            loadingIndicator.stop();
        }
    }

    private SkinsManager sm;
}
