/*
 * Builds a keyboard overlay card for one match between two teams. It shows both names and logos,
 * and below them a middle column holding either the final score, a LIVE label, an hour countdown
 * or a days countdown. createSlidingView reads the match attributes from MagicData, lays every
 * view out in pixels scaled from the screen width, picks one of four display states by status and
 * start time, and may start a CountDownTimer. createStaticView adds the paging arrows, the close
 * button and the share button around that content. The two timers share mRemainTime,
 * mDaysTimeInterval and mGameTimeStamp, and the days timer hands over to the hour timer when it
 * ends. The JSON animation descriptions find their targets through the view tags set here, such as
 * "player_frame", "button" and "shinning".
 */
package com.melbenex.mobi.views.drawables;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melbenex.mobi.ContainerKeyboardManager;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.animations.AnimationsUtils;
import com.melbenex.mobi.classes.extensions.ButtonAutoFitText;
import com.melbenex.mobi.classes.extensions.TextViewAutoFitText;
import com.melbenex.mobi.classes.magicwords.MagicData;
import com.melbenex.mobi.classes.magicwords.MagicValue;
import com.melbenex.mobi.classes.magicwords.MagicViewHelper;
import com.melbenex.mobi.classes.magicwords.MatchInfo;
import com.melbenex.mobi.links.Links;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.DrawableUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.views.AnimatedView;
import com.melbenex.mobi.views.IAnimatedViewListener;
import com.melbenex.mobi.views.InfoPlacerView;
import com.melbenex.mobi.views.SlidingAnimatedView;
import com.melbenex.mobi.views.StatisticsMatchView;
import com.melbenex.mobi.views.StatisticsMatchViewParams;
import com.melbenex.mobi.views.matchcountdownviews.ClipFrameLayout;
import com.melbenex.mobi.views.matchcountdownviews.DaysCountdownView;
import com.melbenex.mobi.views.matchcountdownviews.MatchCountdownView;
import com.welrelor.analytics.Analytics;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * SlidingAnimatedView subclass that supplies the per-match sliding content, the static controls
 * and the open, close and paging animation JSON. The examples below assume a screen 1080 px wide,
 * so 0.2125 * width gives 229 px after the int cast.
 */
public class MatchAnimatedView extends SlidingAnimatedView<MatchAnimatedViewParams> {

	private static final String TAG = MatchAnimatedView.class.getSimpleName();

	/**
	 * Logo URLs read in createSlidingView and handed to Glide; each logo loads independently of
	 * the other.
	 */
	private String mfirstTeamImageUrl;
	private String mSecondTeamImageUrl;
	private ImageView closeButtonX;
	/**
	 * Stats button. It is added to the layout only when not in power save mode and the stats
	 * parse. It swaps visibility with mDateTextView through changeStatsButtonToDate and
	 * changeDateToStatsButton.
	 */
	private Button mStatsButton;
	private AnimatedView currentView = this;
	/**
	 * X range in pixels for the shine sweep, set per display state in createSlidingView; the live
	 * state leaves both at their previous values (0 on a new instance).
	 */
	private float mShinningStart;
	private float mShinningEnd;
	/**
	 * Made visible in the live state, and by the hour timer's onFinish when the countdown reaches
	 * zero.
	 */
	TextView mLiveTextView;
	private TextView mDateTextView;
	private ImageView mShinningImageView;
	/**
	 * Rebuilt by prepareStatisticsData on each layout pass and passed to StatisticsMatchView when
	 * the stats button is clicked.
	 */
	private ArrayList<MatchInfo> statistics;
	/**
	 * Always created, but only added to the layout when tickets are enabled in preferences and the
	 * home team id matches the stored one.
	 */
	ButtonAutoFitText mBuyTicketsButton;
	/**
	 * Hour countdown shown in the under-a-day state; the days countdown below is shown when the
	 * match is further away, and the two are never both visible after a state is chosen.
	 */
	MatchCountdownView mCountDownTimerFlipper;
	DaysCountdownView mDaysCountDownTimerFlipper;
	private String mFirstTeamName;
	private String mFirstTeamScore;
	private String mSecondTeamName;
	private String mSecondTeamScore;
	/**
	 * Both timers stay null until their start method runs; onDetachedFromWindow and goToNextScreen
	 * cancel whichever exist.
	 */
	private CountDownTimer mCountDownTimer;
	private CountDownTimer mDaysCountDownTimer;
	/**
	 * Milliseconds from now until kick-off, negative once the start has passed; the hour timer
	 * updates it on every tick.
	 */
	long mRemainTime;
	/**
	 * Start time in milliseconds, from the seconds-based start_timestamp attribute multiplied by
	 * 1000.
	 */
	long mGameTimeStamp;
	/**
	 * Whole days between local midnight of today and local midnight of the game day, in
	 * milliseconds; the days timer overwrites it on each tick.
	 */
	long mDaysTimeInterval;
	private int mRightArrowTop;
	/**
	 * Close button size and left margin, filled in by createStaticView and passed on to
	 * StatisticsMatchView; they stay 0 if the static view was not built first.
	 */
	private int mCloseButtonWidth;
	private int mCloseButtonHeight;
	private int mCloseButtonLeftMargin;
	String mBuyTicketsURL;
	/**
	 * Compared with the "prefs_home_team_id" preference to decide whether the buy tickets button
	 * is added.
	 */
	private int mHomeTeamId;
	/**
	 * Guards the close button click so the close animation starts only while this is false;
	 * createSlidingView resets it for each freshly built card.
	 */
	boolean mIsOnclose = false;

	/**
	 * Undoes changeStatsButtonToDate once an animation ends: the stats button returns and the date
	 * hides again. The shine image stays hidden.
	 */
	public IAnimatedViewListener mCloseStatsAnimatedListener = new IAnimatedViewListener() {
		@Override
		public void onAnimationEnd(AnimatedView aAnimatedView) {
			changeDateToStatsButton();
		}

		@Override
		public void onAnimationStart(AnimatedView aAnimatedView) {
		}
	};

	/**
	 * The open animation JSON names this getter and getShinningEnd as the shine's X from and to
	 * values, so renaming either leaves the JSON pointing at names that no longer exist here.
	 */
	public float getShinningStart() {
		return mShinningStart;
	}

	public float getShinningEnd() {
		return mShinningEnd;
	}

	/**
	 * True only between startDaysCountDownTimer and the first days tick, so that first redraw
	 * skips the flip animation.
	 */
	boolean mIsDaysFirstTick;

	/**
	 * Upper length for both team names, applied through getEllipsizeString before the text is set.
	 */
	private static final int MAX_NAME_CHARS = 10;
	private static final long DAYS_TIME_INTERVAL = 86400000; // 24 * 60 * 60 * 1000 milliseconds == 24 hours
	private static final long GAME_TIME_INTERVAL = 7200000; // 120 * 60 * 1000 millisecond == 2 hours

	/**
	 * All three constructors only pass their arguments to SlidingAnimatedView; the layout itself
	 * is built later in createSlidingView and createStaticView.
	 */
	public MatchAnimatedView(Context context, MatchAnimatedViewParams aParams) {
		super(context, aParams);
	}

	public MatchAnimatedView(Context context, AttributeSet attrs, MatchAnimatedViewParams aParams) {
		super(context, attrs, aParams);
	}

	public MatchAnimatedView(Context context, AttributeSet attrs, int defStyleAttr, MatchAnimatedViewParams aParams) {
		super(context, attrs, defStyleAttr, aParams);
	}

	@Override
	protected void onAttachedToWindow() {
		// An analytics screen view is logged every time the card is attached, so reattaching the
		// same instance logs again.
		super.onAttachedToWindow();
		Analytics.getInstance(getContext()).logEvent("kbd_screen_view", new String[]{"match_brief"});
	}

	/**
	 * Builds the sliding content: an outer "player_frame" holding a "moving_frame_layout" with
	 * both team columns and a middle column whose visible children depend on the match state. It
	 * also decides the shine range, which button carries the "button" tag, and which timer, if
	 * any, starts.
	 */
	@Override
	protected View createSlidingView(final Context context, MagicData aMagicData, boolean firstTimeCreation) {
		// Every attribute is copied into a field up front, because click listeners and the timer
		// callbacks read these fields long after this method returns.
		mfirstTeamImageUrl = aMagicData.getAttribute("first_team_image_url").getString();
		mFirstTeamName = aMagicData.getAttribute("first_team_name").getString();
		mFirstTeamScore = aMagicData.getAttribute("home_score").getString();
		mSecondTeamImageUrl = aMagicData.getAttribute("second_team_image_url").getString();
		mSecondTeamName = aMagicData.getAttribute("second_team_name").getString();
		mSecondTeamScore = aMagicData.getAttribute("away_score").getString();
		mHomeTeamId = aMagicData.getAttribute("home_team_id").getInt();
		mBuyTicketsURL = aMagicData.getAttribute("buy_tickets_url").getString();

		// Reset here so a newly built card accepts a close tap even if the previous one was
		// mid-close.
		mIsOnclose = false;
		Point screenWidthAndHeight = SystemUtils.getDeviceWidthAndHeight();
		int screenWidth = screenWidthAndHeight.x;
		int screenHeight = screenWidthAndHeight.y;
		int keyboardWidth = LatinIME.getInstance().getKeyboardView().getWidth();
		int keyboardHeight = LatinIME.getInstance().getKeyboardView().getHeight();
		float textSize = 0;
		int logoRightMargin = 0;
		// At a width of 1080 this is 45 px. It is the top margin of movingLayout, and it is
		// subtracted again from the LIVE label's top margin.
		float topMargin = screenWidth * 0.041666668f;

		// outer background frame for move animations
		FrameLayout backgroundFrame = new FrameLayout(context);
		// The open and close JSON slide this tag vertically, and the paging JSON slides it
		// sideways.
		backgroundFrame.setTag("player_frame");

		// inner background frame
		FrameLayout playerFrame = new FrameLayout(context);
		int measuredHeight = screenHeight;

		FrameLayout.LayoutParams backgroundLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) mViewHeight);
		// The inner frame sits 0.045833334 * width below the outer top, which is 49 px at 1080.
		backgroundLayoutParams
				.setMargins(0, (int) (screenWidth * 0.045833334f), 0, 0);

		backgroundFrame.addView(playerFrame, backgroundLayoutParams);

		FrameLayout movingLayout = new FrameLayout(context);
		// Looked up by this tag in showStatisticsMatchView and getDrawMatchView.
		movingLayout.setTag("moving_frame_layout");

		FrameLayout.LayoutParams movingLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) mViewHeight);
		movingLayoutParams.setMargins(0, (int) topMargin, 0, 0);

		backgroundFrame.addView(movingLayout,movingLayoutParams);

		TextViewAutoFitText textView = new TextViewAutoFitText(context);

		String firstTeamNameString = getEllipsizeString(mFirstTeamName, MAX_NAME_CHARS);
		textView.setText(firstTeamNameString);

		textSize = getResources().getDimension(R.dimen.match_first_team_font_size);

		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setTextColor(SkinsManager.getInstance().getColor(R.color.match_first_team_text_color));
		textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

		// At 1080: name box 229 x 56 px, 143 px from the left edge; the top margin of 0.14166667 *
		// width below puts it 153 px down, under the logo.
		int firstTeamTextViewWidth = ((int) (screenWidth * 0.2125f));
		int firstTeamTextViewHeight = (int) (screenWidth * 0.052083332f);
		int firstTeamMargin = (int) (screenWidth * 0.13263889f);
		textView.measure(0, 0);

		FrameLayout.LayoutParams firstTextViewLayoutParam = new FrameLayout.LayoutParams((int) firstTeamTextViewWidth,
				firstTeamTextViewHeight);

		firstTextViewLayoutParam.setMargins(firstTeamMargin, (int) (screenWidth * 0.14166667f), 0, 0);


		movingLayout.addView(textView, firstTextViewLayoutParam);

		// Square logo slot, 0.10694444 * width, which is 115 px at 1080.
		FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.10694444f),
				(int) (screenWidth * 0.10694444f));

		ImageView logoImageView = new ImageView(context);		
		int logoImageViewWidth = (int) (screenWidth * 0.10694444f);

		logoRightMargin = (int) (0.2375f * screenWidth);
		logoImageView.measure(0, 0);
		int logoHeight = logoImageView.getMeasuredHeight();
		// Centres the logo over the name box: (229 - 115) / 2 + 143 = 57 + 143 = 200 px from the
		// left.
		int logoWidthMargins = (((int) firstTeamTextViewWidth - logoImageViewWidth) / 2) + firstTeamMargin;

		// 0.025 * width, which is 27 px at 1080; shared by both logos.
		int topLogoMargin = (int) (screenWidth * 0.025f);

		logoLayoutParams.setMargins(logoWidthMargins, topLogoMargin, 0, 0);

		movingLayout.addView(logoImageView,logoLayoutParams);

		// A logo load failure is reported and swallowed, so the rest of the card is still built
		// without that image.
		try {
			String imageUrl = mfirstTeamImageUrl;
			Glide.with(context).load(imageUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(logoImageView));
		} catch (Exception e) {
			CrashReporter.report(e);
		}

		TextViewAutoFitText secondTextView = new TextViewAutoFitText(context);

		secondTextView.setText(getEllipsizeString(mSecondTeamName, MAX_NAME_CHARS));
		secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.match_second_team_font_size));
		secondTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.match_second_team_text_color));
		secondTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		secondTextView.measure(0, 0);
		int secondTextViewWidth = firstTeamTextViewWidth;
		// Mirrors the first column: 1080 - 143 - 229 = 708, so the second name box ends 143 px
		// from the right edge, just as the first starts 143 px from the left.
		int secondLogoMargin = screenWidth - firstTeamMargin - secondTextViewWidth;
		FrameLayout.LayoutParams secondTextViewLayoutParam = new FrameLayout.LayoutParams(firstTeamTextViewWidth,
				(int) (screenWidth * 0.052083332f));

		secondTextViewLayoutParam.setMargins(secondLogoMargin, (int) (screenWidth * 0.14166667f), 0, 0);
		
		movingLayout.addView(secondTextView,secondTextViewLayoutParam);

		ImageView secondLogoImageView = new ImageView(context);
		FrameLayout.LayoutParams logoSecondLayoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.10694444f),
				(int) (screenWidth * 0.10694444f));

		// Same centring as the first logo: 708 + (229 - 115) / 2 = 765 px.
		logoSecondLayoutParams.setMargins(
				secondLogoMargin + (int) (((int) (secondTextViewWidth) - logoImageViewWidth) / 2), topLogoMargin, 0, 0);

		secondLogoImageView.measure(0, 0);

		secondLogoImageView.getMeasuredHeight();
		secondLogoImageView.getMeasuredWidth();

		movingLayout.addView(secondLogoImageView,logoSecondLayoutParams);

		try {
			String imageUrl = mSecondTeamImageUrl;
			Glide.with(context).load(imageUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(secondLogoImageView));
		} catch (Exception e) {
			CrashReporter.report(e);
		}

		// Middle column: 0.2375 * width is 256 at 1080, so the width is 1080 - 512 - 230 = 338 px
		// starting at 256 + 115 = 371. The height uses the screenHeight field, not the local
		// device height declared above.
		FrameLayout matchInnerBackgroundLayout = new FrameLayout(context);
		FrameLayout.LayoutParams innerBackgroundLayoutParam = new FrameLayout.LayoutParams(
				screenWidth - (int) logoRightMargin * 2 - logoImageViewWidth * 2, this.screenHeight);

		innerBackgroundLayoutParam.setMargins((int) logoRightMargin + logoImageViewWidth, 0, 0, 0);

		FrameLayout scoreLayout = new FrameLayout(context);
		// Score block 0.21041666 * width (227 px at 1080), centred in the 338 px column at (338 -
		// 227) / 2 = 55 px.
		FrameLayout.LayoutParams scoreLayoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.21041666f),
				(int) (screenWidth * 0.10694444f));

		scoreLayoutParams.setMargins((int) (((int) (screenWidth - (int)logoRightMargin * 2 - logoImageViewWidth * 2)
				- (int) (screenWidth * 0.21041666f)) / 2), 0, 0, 0);

		TextViewAutoFitText innerTextViewHome = new TextViewAutoFitText(context);

		innerTextViewHome.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		innerTextViewHome.setLines(1);
		innerTextViewHome.setText(mFirstTeamScore);
		innerTextViewHome.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.match_first_team_score_font_size));
		innerTextViewHome.setTextColor(SkinsManager.getInstance().getColor(R.color.match_first_team_text_color));
		innerTextViewHome.measure(0, 0);
		innerTextViewHome.setPadding(0, 0, 0, 0);

		int textHeight = (int) getResources().getDimension(R.dimen.match_first_team_score_text_height);
		// Despite its name, this holds the home score: a box 0.079166666 * width (85 px) wide at x
		// 0 inside the score block.
		FrameLayout.LayoutParams secondTeamScoreLayoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.079166666f),
				textHeight);
		secondTeamScoreLayoutParams.setMargins(0,
				(int) getResources().getDimension(R.dimen.match_first_team_score_top_margin), 0, 0);
		scoreLayout.addView(innerTextViewHome, secondTeamScoreLayoutParams);

		final FrameLayout scoreLine = new FrameLayout(context);
		scoreLine.setBackgroundColor(
				SkinsManager.getInstance().getColor(R.color.match_score_divider_text_color));
		// Divider between the scores: as wide as the name box height (56 px), 6 px tall, at x 85
		// and y 76, filling the gap from 85 to 141 exactly.
		FrameLayout.LayoutParams scoreLineLayoutParams = new FrameLayout.LayoutParams((int) (firstTeamTextViewHeight),
				(int) (screenWidth * 0.00625f));
		scoreLineLayoutParams.setMargins((int) (screenWidth * 0.079166666f), (int) (screenWidth * 0.07083333f), 0, 0);

		scoreLayout.addView(scoreLine, scoreLineLayoutParams);

		TextViewAutoFitText innerTextView = new TextViewAutoFitText(context);
		innerTextView.setLines(1);
		innerTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		innerTextView.setText(mSecondTeamScore);
		innerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.match_second_team_score_font_size));
		innerTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.match_second_team_text_color));
		innerTextView.measure(0, 0);
		innerTextView.setPadding(0, 0, 0, 0);

		textHeight = (int) getResources().getDimension(R.dimen.match_second_team_score_text_height);
		// Away score at x 0.13125 * width = 141 px, so its 85 px box ends at 226, inside the 227
		// px score block.
		FrameLayout.LayoutParams firstTeamScoreLayoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.079166666f),
				textHeight);
		firstTeamScoreLayoutParams.setMargins((int) (screenWidth * 0.13125f),
				(int) getResources().getDimension(R.dimen.match_second_team_score_top_margin), 0, 0);
		scoreLayout.addView(innerTextView, firstTeamScoreLayoutParams);

		RelativeLayout countdownLayout = new RelativeLayout(context);

		// Spans the whole middle column; its height is 0.1736111 * width, which is 187 px at 1080.
		FrameLayout.LayoutParams countdownLayoutParams = new FrameLayout.LayoutParams(innerBackgroundLayoutParam.width,
				(int) (screenWidth * 0.1736111f));

		countdownLayoutParams.setMargins(0, 0, 0, 0);

		RelativeLayout.LayoutParams countDownTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mCountDownTimerFlipper = new MatchCountdownView(context);
		mCountDownTimerFlipper.measure(0, 0);
		int countDownTextWidth = mCountDownTimerFlipper.getMeasuredWidth();
		// Centred with the countdown view's own measured width; the top comes from the
		// screenHeight field. The days view below uses the same rule.
		countDownTextLayoutParams.setMargins((innerBackgroundLayoutParam.width - countDownTextWidth) / 2,
				(int) (this.screenHeight * 0.1388889f), 0, 0);

		RelativeLayout.LayoutParams daysCountDownTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mDaysCountDownTimerFlipper = new DaysCountdownView(context);
		mDaysCountDownTimerFlipper.measure(0, 0);
		countDownTextWidth = mDaysCountDownTimerFlipper.getMeasuredWidth();
		daysCountDownTextLayoutParams.setMargins((innerBackgroundLayoutParam.width - countDownTextWidth) / 2,
				(int) (this.screenHeight * 0.1388889f), 0, 0);

		// The stats button reuses the 256 px column inset as its width and is 63 px tall
		// (0.058333334 * 1080). It is centred in the 338 px column at (338 - 256) / 2 = 41 px, 157
		// px from the top.
		int statsButtonWidth = logoRightMargin;
		int statsButtonHeight = (int) (screenWidth * 0.058333334f);
		mStatsButton = new Button(context);
		FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(statsButtonWidth, statsButtonHeight);

		Drawable statsRectShape = SkinsManager.getInstance().getDrawable(R.drawable.match_stats_rect_shape);
		// Fill and 2 px stroke get the same colour, so the outline merges with the fill.
		DrawableUtils.setShapeColor(statsRectShape,
				SkinsManager.getInstance().getColor(R.color.match_stats_button_color));

		DrawableUtils.setGradientDrawableStroke(statsRectShape, 2,
				SkinsManager.getInstance().getColor(R.color.match_stats_button_color));
		mStatsButton.setBackground(statsRectShape);

		int buttonLeftMargin = (innerBackgroundLayoutParam.width - statsButtonWidth) / 2;
		int buttonTopMargin = (int) (screenWidth * 0.14583333f);
		buttonLayoutParams.setMargins(buttonLeftMargin, buttonTopMargin, 0, 0);

		mStatsButton.setText(getResources().getString(R.string.match_stats_button_text));
		mStatsButton.setSingleLine();
		int buttonPadding = (int) getResources().getDimension(R.dimen.match_button_stats_padding);
		mStatsButton.setPadding(buttonPadding, 0, buttonPadding, 0);
		mStatsButton.setTextColor(
				SkinsManager.getInstance().getColor(R.color.match_stats_button_text_color));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Setting a null StateListAnimator removes the default elevation change a Button gets
			// on press from Lollipop on; the same is done for the ticket button and the clip
			// frame.
			mStatsButton.setStateListAnimator(null);
		}
		mStatsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Opens the statistics overlay, using the statistics list built by
				// prepareStatisticsData.
				showStatisticsMatchView(context);
			}
		});

		// Buy tickets is wider than the stats button: 0.25833333 * 1080 = 279 px, centred at (338
		// - 279) / 2 = 29 px (integer division of 59).
		int buyTicketsWidth = (int) (screenWidth * 0.25833333f);

		mBuyTicketsButton = new ButtonAutoFitText(context);
		FrameLayout.LayoutParams buyButtonLayoutParams = new FrameLayout.LayoutParams(buyTicketsWidth, statsButtonHeight);
		Drawable buyTicketsRectShape = SkinsManager.getInstance().getDrawable(R.drawable.match_stats_rect_shape);
		mBuyTicketsButton.setBackground(buyTicketsRectShape);
		int buyTicketsMargin = (innerBackgroundLayoutParam.width - buyTicketsWidth) / 2;
		buyButtonLayoutParams.setMargins(buyTicketsMargin, buttonTopMargin, 0, 0);

		mBuyTicketsButton.setText(getResources().getString(R.string.match_buy_tickets_button_text));
		mBuyTicketsButton.setSingleLine();
		int buyTicketsPadding = (int) getResources().getDimension(R.dimen.match_button_buy_tickets_padding);
		mBuyTicketsButton.setPadding(buyTicketsPadding, 0, buyTicketsPadding, 0);
		mBuyTicketsButton.setTextColor(
				SkinsManager.getInstance().getColor(R.color.match_second_team_text_color));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mBuyTicketsButton.setStateListAnimator(null);
		}
		mBuyTicketsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the field at click time, so the URL comes from the most recent
				// createSlidingView call.
				openLink(mBuyTicketsURL);
			}
		});

		float rx = getResources().getDimension(R.dimen.match_button_radius);
		float ry = getResources().getDimension(R.dimen.match_button_radius);
		// Rounded clip frame placed exactly over the stats button (same size and margins), so the
		// shine image inside it is cut to the button's corner radius.
		final ClipFrameLayout buttonFrame = new ClipFrameLayout(context, statsButtonWidth,
				statsButtonHeight, rx, ry);
		FrameLayout.LayoutParams buttonFrameLayoutParams = new FrameLayout.LayoutParams(statsButtonWidth, statsButtonHeight);

		buttonFrame.setBackground(getResources().getDrawable(R.drawable.match_stats_rect_transparent_shape));

		buttonFrameLayoutParams.setMargins(buttonLeftMargin, buttonTopMargin, 0, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			buttonFrame.setStateListAnimator(null);
		}

		// The shine is a square as tall as the button (63 px); its gradient background is set only
		// on the first creation.
		FrameLayout.LayoutParams shineLayoutParams = new FrameLayout.LayoutParams(statsButtonHeight, statsButtonHeight);
		mShinningImageView = new ImageView(context);
		mShinningImageView.setTag("shinning");
		if (mFirstTimeCreation) {
			mShinningImageView.setBackground(getResources().getDrawable(R.drawable.shinning_gradient));
		}

		// LIVE text layout
		FrameLayout.LayoutParams liveTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// The label sits inside movingLayout, which is already pushed down by topMargin, so
		// subtracting topMargin keeps it about 0.19444445 of screenHeight below the outer frame's
		// top.
		liveTextLayoutParams.setMargins(0, (int)(this.screenHeight * 0.19444445f - topMargin), 0, 0);
		liveTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

		mLiveTextView = new TextView(context);
		Typeface font = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Teko-Regular.ttf");
		mLiveTextView.setTypeface(font);
		mLiveTextView.setText("LIVE");
		mLiveTextView.setTextColor(
				SkinsManager.getInstance().getColor(R.color.match_live_text_color));

		// A fixed 50 sp size, unlike the other texts, which take pixel sizes from dimension
		// resources.
		mLiveTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);

		mLiveTextView.setVisibility(View.INVISIBLE);

		// LIVE text layout end

		mGameTimeStamp = aMagicData.getAttribute("start_timestamp").getLong() * 1000;
		long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
		// For a kick-off 90 minutes from now this is 5400000; for one already started it is
		// negative.
		mRemainTime = mGameTimeStamp - currentTimeMillis;
		Date gameDate = new Date(mGameTimeStamp);
		Date todayDate = new Date(currentTimeMillis);

		// Both the game time and now are cut to local midnight, so mDaysTimeInterval is always a
		// whole number of days and does not depend on the hour. For example, a game at 00:30 seen
		// at 23:50 the evening before gives 86400000, one day, not 40 minutes.
		Calendar cal = (Calendar.getInstance());
		cal.setTime(gameDate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long gameTimeMnills = cal.getTimeInMillis();

		cal.setTime(todayDate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long todayTimeMnills = cal.getTimeInMillis();

		mDaysTimeInterval = gameTimeMnills - todayTimeMnills;
		// SimpleDateFormat uses the device's default time zone, so the printed date follows local
		// time, as does the day count above.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		String dateString = formatter.format(gameDate);
		mDateTextView = new TextView(context);
		mDateTextView.setText(dateString);
		mDateTextView.setTextColor(
				SkinsManager.getInstance().getColor(R.color.match_date_text_color));

		mDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.match_date_font_size));

		mDateTextView.setVisibility(View.INVISIBLE);
		mDateTextView.measure(0, 0);
		// The date box is sized to its measured text and centred in the column: (338 - w) / 2. Its
		// top is two thirds of screenHeight minus 10 px.
		int dateTextfontHeight = mDateTextView.getMeasuredHeight();
		int dateTextfontWidth = mDateTextView.getMeasuredWidth();
		FrameLayout.LayoutParams dateTextLayoutParam = new FrameLayout.LayoutParams(dateTextfontWidth, dateTextfontHeight);
		dateTextLayoutParam.setMargins((innerBackgroundLayoutParam.width - dateTextfontWidth) / 2,
				(int) (this.screenHeight * 0.6666667f) - 10, 0, 0);

		// Both countdown views get a starting value before any state is chosen, so each shows a
		// value even when no timer is ever started for it.
		setInitialCountDownTimerTextViewText();
		setDaysInitialCountDownTimerTextViewText();
		countdownLayout.addView(mCountDownTimerFlipper, countDownTextLayoutParams);
		countdownLayout.addView(mDaysCountDownTimerFlipper, daysCountDownTextLayoutParams);
		matchInnerBackgroundLayout.addView(mLiveTextView, liveTextLayoutParams);
		matchInnerBackgroundLayout.addView(scoreLayout, scoreLayoutParams);
		matchInnerBackgroundLayout.addView(countdownLayout, countdownLayoutParams);

		// The checks are applied in order: scored, then live, then under a day, then everything
		// else. A match with status "FT" that started 30 minutes ago also passes the live time
		// check, but the scored branch wins.
		boolean isScored = isMatchScored(aMagicData);
		boolean isLive = isMatchLive(aMagicData);
		boolean isNotStarted = isMatchNotStarted(aMagicData, mRemainTime);

		if (KiboSharedPreferences.getPrefs().getBoolean("prefs_enable_tickets", false)) {
			// When the preference is missing, the team id defaults to -1 and the tickets flag to
			// false, so the button is left out. Its later setVisibility calls then have no visible
			// effect.
			int prefsTeamId = KiboSharedPreferences.getPrefs().getInt("prefs_home_team_id", -1);
			if (mHomeTeamId == prefsTeamId) {
		    matchInnerBackgroundLayout.addView(mBuyTicketsButton, buyButtonLayoutParams);
			}
		}

		// Because of the short-circuit, prepareStatisticsData does not run in power save mode. The
		// statistics list is then not rebuilt, and neither the button nor the shine is added.
		boolean hasStatsButton = !SystemUtils.isPowerSaveMode() && prepareStatisticsData();
		if (hasStatsButton) {
			matchInnerBackgroundLayout.addView(mStatsButton, buttonLayoutParams);
			buttonFrame.addView(mShinningImageView, shineLayoutParams);
		}

    matchInnerBackgroundLayout.addView(mDateTextView, dateTextLayoutParam);
		// The clip frame is always added, even when it holds no shine.
		matchInnerBackgroundLayout.addView(buttonFrame, buttonFrameLayoutParams);
		// Scored: the shine runs from -63 to -63 + 256 + 63 = 256, starting fully left of the
		// stats button and ending fully past its right edge. Tagging the stats button "button"
		// makes it the target of the open animation's fade and pulses.
		if (isScored) {
			mShinningStart = -statsButtonHeight;
			mShinningEnd = mShinningStart + statsButtonWidth + statsButtonHeight;
			mStatsButton.setTag("button");
			scoreLayout.setVisibility(View.VISIBLE);
			
			// When the stats button is not in the layout, the date fills its place.
			if (!hasStatsButton)
			{
				mDateTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				mStatsButton.setVisibility(View.VISIBLE);
			}
			countdownLayout.setVisibility(View.INVISIBLE);
			mBuyTicketsButton.setVisibility(View.INVISIBLE);
			mLiveTextView.setVisibility(View.INVISIBLE);
		} else if (isLive) {
			mBuyTicketsButton.setVisibility(View.INVISIBLE);
			scoreLayout.setVisibility(View.INVISIBLE);
			mStatsButton.setVisibility(View.INVISIBLE);
			countdownLayout.setVisibility(View.INVISIBLE);
			mLiveTextView.setVisibility(View.VISIBLE);
			buttonFrame.setVisibility(View.INVISIBLE);
		} else if (isNotStarted) {
			mShinningStart = -statsButtonHeight;
			mShinningEnd = mShinningStart + buyTicketsWidth + statsButtonHeight;
			mBuyTicketsButton.setTag("button");
			countdownLayout.setVisibility(View.VISIBLE);
			mBuyTicketsButton.setVisibility(View.VISIBLE);
			startCountDownTimer();
			scoreLayout.setVisibility(View.INVISIBLE);
			mStatsButton.setVisibility(View.INVISIBLE);
			mLiveTextView.setVisibility(View.INVISIBLE);
			mCountDownTimerFlipper.setVisibility(View.VISIBLE);
			mDaysCountDownTimerFlipper.setVisibility(View.INVISIBLE);
		} else {
			mShinningStart = -statsButtonHeight;
			mShinningEnd = mShinningStart + buyTicketsWidth + statsButtonHeight;
			mBuyTicketsButton.setTag("button");
			countdownLayout.setVisibility(View.VISIBLE);
			mBuyTicketsButton.setVisibility(View.VISIBLE);
			startDaysCountDownTimer();
			scoreLayout.setVisibility(View.INVISIBLE);
			mStatsButton.setVisibility(View.INVISIBLE);
			mLiveTextView.setVisibility(View.INVISIBLE);
			mCountDownTimerFlipper.setVisibility(View.INVISIBLE);
			mDaysCountDownTimerFlipper.setVisibility(View.VISIBLE);
		}

		// The middle column is attached last, after all of its children and visibilities are set.
		movingLayout.addView(matchInnerBackgroundLayout,innerBackgroundLayoutParam);

		return backgroundFrame;
	}

  /**
   * Treats finished, decided, cancelled and abandoned statuses alike as a final state that shows
   * the score.
   */
  public static boolean isMatchScored(MagicData aMagicData) {
    String status = aMagicData.getAttribute("status").getString();
    return (
      status.equals("FT") ||
          status.equals("AET") ||
          status.equals("FT_PEN") ||
          status.equals("CANCL") ||
          status.equals("AET") ||
          status.equals("ABAN") ||
          status.equals("AWARDED"));
  }

  /**
   * A match counts as live when its status is one of the in-play or interrupted codes, or when the
   * current time falls within GAME_TIME_INTERVAL after the start. For example, a start at 1000 s
   * seen at 5000 s gives true, because 5000 < 1000 + 7200.
   */
  public static boolean isMatchLive(MagicData aMagicData) {
    boolean isMatchStateLive = false;
    String status = aMagicData.getAttribute("status").getString();


    boolean isMatchLiveFromTime = false;
    try {
      // The timestamp is parsed from the attribute's string form; if that fails, the exception is
      // caught and only the status strings decide.
      long gameStartTimestamp = Long.parseLong(aMagicData.getAttribute("start_timestamp").getString());
      long currentTimestamp = (new Date()).getTime() / 1000;

      // timestamps are in seconds, the interval is in milliseconds
      if (gameStartTimestamp > 0 &&
          currentTimestamp > gameStartTimestamp &&
          (gameStartTimestamp + GAME_TIME_INTERVAL / 1000 > currentTimestamp)) {
        isMatchLiveFromTime = true;
      }
    } catch (Exception e) {
      String message = e.getMessage();
    }

    if (status.equals("LIVE") ||
        status.equals("HT") ||
        status.equals("ET") ||
        status.equals("PEN_LIVE") ||
        status.equals("BREAK") ||
        status.equals("INT") ||
        status.equals("SUSP") ||
        status.equals("DELAYED") ||
        isMatchLiveFromTime) {
      isMatchStateLive = true;
    } else {
      isMatchStateLive = false;
    }

    return isMatchStateLive;
  }

  /**
   * True only for status "NS" with between 0 and 24 hours left, exclusive. 3600000 ms left gives
   * true; 90000000 ms (25 hours) gives false, which sends the card to the days countdown.
   */
  public static boolean isMatchNotStarted(MagicData aMagicData, long aRemainTime) {
    String status = aMagicData.getAttribute("status").getString();
    return (status.equals("NS") &&
            (aRemainTime < DAYS_TIME_INTERVAL) &&
            (aRemainTime > 0));
  }

	/**
	 * Returns the close view built in createStaticView; before that method has run it is null.
	 */
	@Override
	protected View getCloseButton() {
		return closeButtonX;
	}

	public void openLink(String aURL) {
		Intent openURL;
		// ACTION_VIEW lets the system choose a handler for the ticket URL. FLAG_ACTIVITY_NEW_TASK
		// is what allows startActivity from a context that is not an Activity.
		openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(aURL));
		openURL.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		openURL.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(openURL);
	}

	/**
	 * Parses the "stats" list into MatchInfo entries and reports whether it succeeded. An entry
	 * like {"corners":{"home":5,"away":3}} becomes MatchInfo("corners", 5, 3). An empty list gives
	 * true with no entries. Any exception, such as a missing "stats" attribute, gives false;
	 * entries added before the failure stay in the list. This method reads mMagicData, not the
	 * MagicData passed to createSlidingView.
	 */
	private boolean prepareStatisticsData() {
		try {
			List<MagicValue> matchInfoList = mMagicData.getAttribute("stats").getList();
			statistics = new ArrayList<MatchInfo>();
			for (MagicValue magicValue : matchInfoList) {
				String key;
				int homeValue;
				int awayValue;
				Map<String, MagicValue> map = magicValue.getMagicObject().getAttributes();
				// Uses the first key the map yields as the statistic's name, so each entry is
				// expected to hold exactly one key.
				key = (String) map.keySet().toArray()[0];
				homeValue = map.get(key).getMagicObject().getAttribute("home").getInt();
				awayValue = map.get(key).getMagicObject().getAttribute("away").getInt();
				MatchInfo matchInfo = new MatchInfo(key, homeValue, awayValue);
				statistics.add(matchInfo);
			}
			return true;
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Opens the statistics view in the forward info container, sized to that container. It is
	 * given the statistics list, this view, and the close button size and margin recorded by
	 * createStaticView.
	 */
	void showStatisticsMatchView(Context context) {
	  Analytics.getInstance(getContext()).logEvent("popup_match_stats_clk");

		InfoPlacerView container = mParams.getContainerKeyboardManager()
				.getContainer(ContainerKeyboardManager.ContainerType.INFO_CONTAINER_FORWARD);
		int containerHeight = container.getHeight();
		int containerWidth = container.getWidth();
		View drawView = mCurrentPlayerView.findViewWithTag("moving_frame_layout");

		StatisticsMatchViewParams params = new StatisticsMatchViewParams(inputView, containerWidth, containerHeight,
				statistics, mParams.getContainerKeyboardManager(), this, mCloseButtonWidth, mCloseButtonHeight,
				mCloseButtonLeftMargin,
				mParams.getKeyboardCover());
		StatisticsMatchView statisticsMatchView = new StatisticsMatchView(context, params);

		mParams.getContainerKeyboardManager().addViewToContainerWithAnimation(
				ContainerKeyboardManager.ContainerType.INFO_CONTAINER_FORWARD, statisticsMatchView, null);

	}

	/**
	 * Builds the layer that stays put while the match content slides: the left and right paging
	 * arrows, the close button and the share button, all placed in pixels derived from the width
	 * field.
	 */
	@Override
	protected View createStaticView(final Context context, MagicData aMagicData) {
		int rightMargin;

		FrameLayout invisibleView = new FrameLayout(context);
		invisibleView.setTag("player_frame");


		mLeftArrowImage = new ImageView(context);
		mLeftArrowImage.setTag("left_arrow");

		mLeftArrowImage.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.ic_left_arrow));

		// Each arrow shows only when there is a neighbouring match to page to in that direction.
		if (mMagicData.hasPrev()) {
			mLeftArrowImage.setVisibility(View.VISIBLE);
		} else
		{
			mLeftArrowImage.setVisibility(View.INVISIBLE);
		}

		mLeftArrowImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left arrow pages backwards and the right one forwards; the goToNextScreen
				// override below cancels both timers first.
				goToNextScreen(false);
			}
		});
		// At 1080 the arrows are 58 x 115 px. The left one rests at x 45, and the paging animation
		// moves it to 0 and back.
		int leftArrowWidth = (int) (width * 0.054166667f);
		int leftArrowHeight = (int) (width * 0.10694444f);
		FrameLayout.LayoutParams leftArrowLayoutParams = new FrameLayout.LayoutParams(leftArrowWidth, leftArrowHeight);
		int leftArrowX = (int) (width * 0.041666668f);
		mLeftArrowStartPosition = leftArrowX;
		mLeftArrowEndPosition = 0;
		leftArrowLayoutParams.setMargins(leftArrowX, (int) (width * 0.059027776f + topTransperentPadding), 0, 0);
		invisibleView.addView(mLeftArrowImage, leftArrowLayoutParams);

		mRightArrowImage = new ImageView(context);
		mRightArrowImage.setTag("right_arrow");

		mRightArrowImage.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.ic_right_arrow));
		if (mMagicData.hasNext()) {
			mRightArrowImage.setVisibility(View.VISIBLE);
		} else
		{
			mRightArrowImage.setVisibility(View.INVISIBLE);
		}

		mRightArrowImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToNextScreen(true);
			}
		});

		mRightArrowTop = (int) ((screenHeight - mRightArrowImage.getHeight()) / 2);
		int rightArrowWidth2 = (int) (width * 0.054166667f);
		int rightArrowHeight2 = (int) (width * 0.10694444f);
		FrameLayout.LayoutParams rightArrowLayoutParams = new FrameLayout.LayoutParams(rightArrowWidth2,
				rightArrowHeight2);
		// The right arrow mirrors the left: 1080 - 45 - 58 = 977 at rest and 1080 - 58 = 1022 at
		// the far end, the same 45 px bump outward.
		int rightArrowX =  (int) (width - mLeftArrowStartPosition - rightArrowWidth2);
		mRightArrowStartPosition = rightArrowX;
		mRightArrowEndPosition = width - rightArrowWidth2;
		rightArrowLayoutParams.setMargins(rightArrowX, (int) (width * 0.059027776f + topTransperentPadding), 0, 0);
		invisibleView.addView(mRightArrowImage, rightArrowLayoutParams);

		// At 1080 this is 67.5 / 2, truncated to 33; it is then doubled to a 66 px square close
		// button.
		int closeButtonWidth = (int) (width * 0.0625f / 2);

		closeButtonX = new ImageView(context);
		closeButtonX.setTag("close_x");
		mCloseButtonHeight = mCloseButtonWidth = closeButtonWidth * 2;

		FrameLayout.LayoutParams closeButtonXLayoutParams = new FrameLayout.LayoutParams(mCloseButtonWidth, mCloseButtonHeight);
		Drawable closeDrawable = DrawableUtils
				.createLayerDrawableIfPossible(R.drawable.ic_x_icon,
						new int[]{R.drawable.close_back,
								R.drawable.close_top},
						new int[]{R.color.magic_close_back_color,
								R.color.magic_close_top_color});

		closeButtonX.setImageDrawable(closeDrawable);

		closeButtonX.measure(0, 0);

		rightMargin = (int) (width * 0.90625f);
		// The close button sits at 0.90625 * width (978 px) and is centred vertically on the top
		// padding line, since it starts half its height above that line.
		closeButtonXLayoutParams.setMargins(rightMargin, (int) topTransperentPadding - mCloseButtonHeight / 2, 0, 0);
		invisibleView.addView(closeButtonX, closeButtonXLayoutParams);
		closeButtonX.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mIsOnclose) {
					startCloseButtonAnimation(closeButtonX);
				}

			}
		});
		// Saved for showStatisticsMatchView, which passes it on with the close button size.
		mCloseButtonLeftMargin = rightMargin;

		Drawable shareIcon = MagicViewHelper.getShareButton();
		int shareIconWidth = shareIcon.getIntrinsicWidth();
		int shareIconHeight = shareIcon.getIntrinsicHeight();
		ImageView shareButton = new ImageView(context);
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(shareIconWidth, shareIconHeight);
		lp.topMargin = 0;
		// Places the share button as far from the left edge as the close button's right edge is
		// from the right: 1080 - 978 - 66 = 36 px.
		lp.leftMargin = width - rightMargin - closeButtonXLayoutParams.width;
		shareButton.setLayoutParams(lp);
		shareButton.setImageDrawable(shareIcon);
		invisibleView.addView(shareButton, lp);

		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Screenshots this view from keyboardTop minus the current content height, with
				// the created-by image drawn at the share button's x, and shares it with the
				// "match_sharing_link" link.
				int viewportHeight = mCurrentPlayerView.getHeight();
				int topViewportOffset = (int) (keyboardTop - viewportHeight);

				Drawable createdByDrawable = MagicViewHelper.getCreatedBy();
				int createByWidth = createdByDrawable.getIntrinsicWidth();
				int createByHeight = createdByDrawable.getIntrinsicHeight();

				Bitmap bitmap = MagicViewHelper.takeViewshot(
						MatchAnimatedView.this, topViewportOffset, viewportHeight,
						createdByDrawable, lp.leftMargin,
						0, createByWidth, createByHeight);

				MagicViewHelper.shareBitmap(getContext(), bitmap,
					new Links().get("match_sharing_link"));

        Analytics.getInstance(getContext()).logEvent("popup_match_share_clk");
      }
		});
		return invisibleView;
	}

	/**
	 * Sets the paging animations and the view height before delegating, so both are already in
	 * place during super.initView. At 1080 the height is 0.2218 * 1080, which is 239 px.
	 */
	@Override
	protected void initView(MatchAnimatedViewParams aParams) {

		// Paging backwards: the current frame slides right by a full width while the next one
		// enters from the left over 800 ms, both cross-fading over 600 ms. The left arrow bumps
		// out and back in 300 + 300 ms.
		json_example_left = "{\"animator_sets\":{\"play\":\"together\",\"animators\":[{\"target_tag\":\"next_player_frame\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getViewEndWithoutPadding\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"player_frame\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"%100,width\",\"duration\":\"800\",\"startOffset\":\"0\"},{\"target_tag\":\"background_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getViewEndWithoutPadding\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"next_player_frame\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"%-100,width\",\"valueTo\":\"0\",\"duration\":\"800\",\"startOffset\":\"0\"},{\"target_tag\":\"player_frame\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"1\",\"valueTo\":\"0.1\",\"duration\":\"600\",\"startOffset\":\"0\"},{\"target_tag\":\"next_player_frame\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"0.1\",\"valueTo\":\"1\",\"duration\":\"600\",\"startOffset\":\"0\"},{\"target_tag\":\"static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getViewEndWithoutPadding\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"static_layout\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"0\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"next_static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getViewEndWithoutPadding\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"next_static_layout\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"0\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"left_arrow\",\"propertyName\":\"ColorFilter\",\"valueType\":\"intType\",\"valueFrom\":\"#getArrowEdgeColor\",\"valueTo\":\"#getArrowEdgeColor\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"next_left_arrow\",\"propertyName\":\"alpha\",\"valueType\":\"intType\",\"valueFrom\":\"0\",\"valueTo\":\"0\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"left_arrow\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"#getLeftArrowStartPosition\",\"valueTo\":\"#getLeftArrowEndPosition\",\"duration\":\"300\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"},{\"target_tag\":\"left_arrow\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"#getLeftArrowEndPosition\",\"valueTo\":\"#getLeftArrowStartPosition\",\"duration\":\"300\",\"startOffset\":\"300\",\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"},{\"target_tag\":\"next_left_arrow\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"#getLeftArrowEndPosition\",\"valueTo\":\"#getLeftArrowStartPosition\",\"duration\":\"300\",\"startOffset\":\"300\",\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"}]}}";
		// Paging forwards mirrors the left animation: the current frame exits to the left, the
		// next enters from the right, and the right arrows bump.
		json_example_right = "{\"animator_sets\":{\"play\":\"together\",\"animators\":[{\"target_tag\":\"next_player_frame\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getViewEndWithoutPadding\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"player_frame\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"%-100,width\",\"duration\":\"800\",\"startOffset\":\"0\"},{\"target_tag\":\"background_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getViewEndWithoutPadding\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"next_player_frame\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"%100,width\",\"valueTo\":\"0\",\"duration\":\"800\",\"startOffset\":\"0\"},{\"target_tag\":\"player_frame\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"1\",\"valueTo\":\"0.1\",\"duration\":\"600\",\"startOffset\":\"0\"},{\"target_tag\":\"next_player_frame\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"0.1\",\"valueTo\":\"1\",\"duration\":\"600\",\"startOffset\":\"0\"},{\"target_tag\":\"static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getViewEndWithoutPadding\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"static_layout\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"0\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"next_static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getViewEndWithoutPadding\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"next_static_layout\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"0\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"right_arrow\",\"propertyName\":\"ColorFilter\",\"valueType\":\"intType\",\"valueFrom\":\"#getArrowEdgeColor\",\"valueTo\":\"#getArrowEdgeColor\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"next_right_arrow\",\"propertyName\":\"ColorFilter\",\"valueType\":\"intType\",\"valueFrom\":\"#getArrowEdgeColor\",\"valueTo\":\"#getArrowEdgeColor\",\"duration\":\"0\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},{\"target_tag\":\"right_arrow\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"#getRightArrowStartPosition\",\"valueTo\":\"#getRightArrowEndPosition\",\"duration\":\"300\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"},{\"target_tag\":\"next_right_arrow\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"#getRightArrowStartPosition\",\"valueTo\":\"#getRightArrowEndPosition\",\"duration\":\"300\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"},{\"target_tag\":\"right_arrow\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"#getRightArrowEndPosition\",\"valueTo\":\"#getRightArrowStartPosition\",\"duration\":\"300\",\"startOffset\":\"300\",\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"},{\"target_tag\":\"next_right_arrow\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"#getRightArrowEndPosition\",\"valueTo\":\"#getRightArrowStartPosition\",\"duration\":\"300\",\"startOffset\":\"300\",\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"}]}}";

		aParams.setViewHeight((int) (SystemUtils.getDeviceWidthAndHeight().x * 0.2218f));
		super.initView(aParams);
	}

	@Override
	protected int getMainViewWidth(int aWidth) {

		return aWidth;
	}

	@Override
	protected int getMainViewHeight(int aHeight) {

		return aHeight;
	}

	@Override
	protected AnimatorSet getOpenAnimatorSet() {

		// Both open and close go through getRecOpenAnimatorSet; only the JSON differs.
		return AnimationsUtils.getRecOpenAnimatorSet(this, map, json_example_in);

	}

	@Override
	public AnimatorSet getCloseAnimatorSet() {
		return AnimationsUtils.getRecOpenAnimatorSet(this, map, json_example_out);

	}

	/**
	 * Open timeline: the frames rise from the keyboard top over 1000 ms. At 700 ms the close
	 * button scales, fades and rotates in, settling from 30 to 0 degrees at 1750 ms. The "button"
	 * view fades in at 500 ms and pulses to 1.06 twice between 1000 and 1900 ms. The shine is
	 * hidden at 0, shown at 1000, crosses from getShinningStart to getShinningEnd in 500 ms, and
	 * hides at 1500.
	 */
	public static String json_example_in = "{\"animator_sets\":{\"play\":\"together\",\"animators\":["
			+ "{\"target_tag\":\"player_frame\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getKeyboardTop\",\"valueTo\":\"#getViewEndWithoutPadding\",\"duration\":\"1000\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},"
			+ "{\"target_tag\":\"static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getKeyboardTop\",\"valueTo\":\"#getViewEndWithoutPadding\",\"duration\":\"1000\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},"
			+ "{\"target_tag\":\"background_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getKeyboardTop\",\"valueTo\":\"#getViewEndWithoutPadding\",\"duration\":\"1000\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},"
			+ "{\"target_tag\":\"close_x\",\"propertyName\":\"scaleX\",\"valueType\":\"floatType\",\"valueFrom\":\"0.1\",\"valueTo\":\"1\",\"duration\":\"750\",\"startOffset\":\"700\"},"
			+ "{\"target_tag\":\"close_x\",\"propertyName\":\"scaleY\",\"valueType\":\"floatType\",\"valueFrom\":\"0.1\",\"valueTo\":\"1\",\"duration\":\"750\",\"startOffset\":\"700\"},"
			+ "{\"target_tag\":\"close_x\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"1\",\"duration\":\"1000\",\"startOffset\":\"700\"},"
			+ "{\"target_tag\":\"close_x\",\"propertyName\":\"rotation\",\"valueType\":\"floatType\",\"valueFrom\":\"-50\",\"valueTo\":\"30\",\"duration\":\"750\",\"startOffset\":\"700\"},"
			+ "{\"target_tag\":\"close_x\",\"propertyName\":\"rotation\",\"valueType\":\"floatType\",\"valueFrom\":\"30\",\"valueTo\":\"0\",\"duration\":\"550\",\"startOffset\":\"1750\",\"setValueFrom\":\"false\"},"
			+ "{\"target_tag\":\"button\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"1\",\"duration\":\"500\",\"startOffset\":\"500\"},"
			+ "{\"target_tag\":\"button\",\"propertyName\":\"scaleX\",\"valueType\":\"floatType\",\"valueFrom\":\"0.3\",\"valueTo\":\"1\",\"duration\":\"500\",\"startOffset\":\"500\"},"
			+ "{\"target_tag\":\"button\",\"propertyName\":\"scaleY\",\"valueType\":\"floatType\",\"valueFrom\":\"0.3\",\"valueTo\":\"1\",\"duration\":\"500\",\"startOffset\":\"500\"},"
			+ "{\"target_tag\":\"button\",\"propertyName\":\"scaleX\",\"valueType\":\"floatType\",\"valueFrom\":\"1\",\"valueTo\":\"1.06\",\"duration\":\"225\",\"startOffset\":\"1000\"},"
			+ "{\"target_tag\":\"button\",\"propertyName\":\"scaleY\",\"valueType\":\"floatType\",\"valueFrom\":\"1\",\"valueTo\":\"1.06\",\"duration\":\"225\",\"startOffset\":\"1000\"},"
			+ "{\"target_tag\":\"button\",\"propertyName\":\"scaleX\",\"valueType\":\"floatType\",\"valueFrom\":\"1.06\",\"valueTo\":\"1\",\"duration\":\"225\",\"startOffset\":\"1225\"},"
			+ "{\"target_tag\":\"button\",\"propertyName\":\"scaleY\",\"valueType\":\"floatType\",\"valueFrom\":\"1.06\",\"valueTo\":\"1\",\"duration\":\"225\",\"startOffset\":\"1225\"},"
			+ "{\"target_tag\":\"button\",\"propertyName\":\"scaleX\",\"valueType\":\"floatType\",\"valueFrom\":\"1\",\"valueTo\":\"1.06\",\"duration\":\"225\",\"startOffset\":\"1450\"},"
			+ "{\"target_tag\":\"button\",\"propertyName\":\"scaleY\",\"valueType\":\"floatType\",\"valueFrom\":\"1\",\"valueTo\":\"1.06\",\"duration\":\"225\",\"startOffset\":\"1450\"},"
			+ "{\"target_tag\":\"button\",\"propertyName\":\"scaleX\",\"valueType\":\"floatType\",\"valueFrom\":\"1.06\",\"valueTo\":\"1\",\"duration\":\"225\",\"startOffset\":\"1675\"},"
			+ "{\"target_tag\":\"button\",\"propertyName\":\"scaleY\",\"valueType\":\"floatType\",\"valueFrom\":\"1.06\",\"valueTo\":\"1\",\"duration\":\"225\",\"startOffset\":\"1675\"},"
			+ "{\"target_tag\":\"shinning\",\"propertyName\":\"X\",\"valueType\":\"floatType\",\"valueFrom\":\"#getShinningStart\",\"valueTo\":\"#getShinningEnd\",\"duration\":\"500\",\"startOffset\":\"1000\"},"
			+ "{\"target_tag\":\"shinning\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"1\",\"valueTo\":\"0\",\"duration\":\"0\",\"startOffset\":\"0\"},"
			+ "{\"target_tag\":\"shinning\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"0\",\"valueTo\":\"1\",\"duration\":\"0\",\"startOffset\":\"1000\"},"
			+ "{\"target_tag\":\"shinning\",\"propertyName\":\"alpha\",\"valueType\":\"floatType\",\"valueFrom\":\"1\",\"valueTo\":\"0\",\"duration\":\"0\",\"startOffset\":\"1500\"}" + "]}}";

	/**
	 * Close: every frame, including the "next_" ones left from paging, drops back to the keyboard
	 * top in 300 ms.
	 */
	public static String json_example_out = "{\"animator_sets\":{\"play\":\"together\",\"animators\":["
			+ "{\"target_tag\":\"background_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getKeyboardTop\",\"duration\":\"300\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},"
			+ "{\"target_tag\":\"player_frame\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getKeyboardTop\",\"duration\":\"300\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},"
			+ "{\"target_tag\":\"static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getKeyboardTop\",\"duration\":\"300\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},"
			+ "{\"target_tag\":\"next_static_layout\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getKeyboardTop\",\"duration\":\"300\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"},"
			+ "{\"target_tag\":\"next_player_frame\",\"propertyName\":\"Y\",\"valueType\":\"floatType\",\"valueFrom\":\"#getViewEndWithoutPadding\",\"valueTo\":\"#getKeyboardTop\",\"duration\":\"300\",\"startOffset\":\"0\",\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}"
			+ "]}}";

	/**
	 * Hides the shine as well as the stats button; changeDateToStatsButton restores only the
	 * button, so the shine stays hidden afterwards.
	 */
	public void changeStatsButtonToDate() {
		mDateTextView.setVisibility(View.VISIBLE);
		mStatsButton.setVisibility(View.INVISIBLE);
		mShinningImageView.setVisibility(View.INVISIBLE);

	}

	public void changeDateToStatsButton() {
		mStatsButton.setVisibility(View.VISIBLE);
		mDateTextView.setVisibility(View.INVISIBLE);

	}

	@Override
	public View getDrawMatchView() {
		// Swaps the stats button for the date before handing out the moving layout;
		// mCloseStatsAnimatedListener swaps them back when its animation ends.
		changeStatsButtonToDate();
		return mCurrentPlayerView.findViewWithTag("moving_frame_layout");
	}

	// matchCountDownTimer
	/**
	 * This method sets the initial text for the count down timer view.
	 */
	private void setInitialCountDownTimerTextViewText() {
		// Shown without the flip animation, since nothing has changed yet.
		mCountDownTimerFlipper.setString(mRemainTime, false);
	}

	/**
	 * This method sets the count down timer view text according to the given time in millis.
	 */
	void setCountDownTimerTextViewTextAccordingToMillisUntilFinished(final long millisUntilFinished, boolean updateAnimation) {
	    mCountDownTimerFlipper.setString(millisUntilFinished, updateAnimation);
	}

	/**
	 * This method builds and tells what happens when the timer ticks and finishes.
	 */
	private CountDownTimer initCountDownTimer() {
		// Ticks once a second for mRemainTime milliseconds, read when the timer is built. Each
		// tick stores the remaining time back into mRemainTime.
		return new CountDownTimer(mRemainTime, 1000) {

			/**
			 * This method is called when the timer is ticking.
			 */
			@Override
			public void onTick(long millisUntilFinished) {
				mRemainTime = millisUntilFinished;
				setCountDownTimerTextViewTextAccordingToMillisUntilFinished(millisUntilFinished, true);
			}

			/**
			 * This method is called when the timer finishes.
			 */
			@Override
			public void onFinish() {
				// At kick-off the countdown gives way to the LIVE label and the ticket button
				// hides; the score block stays hidden until the card is rebuilt.
				mLiveTextView.setVisibility(View.VISIBLE);
				mCountDownTimerFlipper.setVisibility(View.INVISIBLE);
		        mBuyTicketsButton.setVisibility(View.INVISIBLE);
			}
		};
	}

	/**
	 * This method start the timer.
	 */
	void startCountDownTimer() {
		// Builds a new timer from the current mRemainTime on every call, so callers must update
		// mRemainTime first, as the days timer's onFinish does.
		mCountDownTimer = initCountDownTimer();
		mCountDownTimer.start();
	}

	// matchCountDownTimer End

	// matchDaysCountDownTimer
	/**
	 * This method sets the initial text for the days count down timer view.
	 */
	private void setDaysInitialCountDownTimerTextViewText() {
		mDaysCountDownTimerFlipper.setString(mDaysTimeInterval, false);
	}

	/**
	 * This method sets the days count down timer view text according to the given time in millis.
	 */
	void setDaysCountDownTimerTextViewTextAccordingToMillisUntilFinished(final long millisUntilFinished, boolean updateAnimation) {
	    mDaysCountDownTimerFlipper.setString(millisUntilFinished, updateAnimation);
	}

	/**
	 * This method builds and tells what happens when the timer ticks and finishes.
	 */
	private CountDownTimer initDaysCountDownTimer() {
		// Runs for the whole-day interval and ticks at most once a day. A game three local days
		// away gives 259200000 ms and shows three days before any tick.
		return new CountDownTimer(mDaysTimeInterval, DAYS_TIME_INTERVAL) {

			/**
			 * This method is called when the timer is ticking.
			 */
			@Override
			public void onTick(long millisUntilFinished) {
				mDaysTimeInterval = millisUntilFinished;
				// The first tick redraws without animation; every later one flips.
				if (mIsDaysFirstTick) {
					setDaysCountDownTimerTextViewTextAccordingToMillisUntilFinished(millisUntilFinished, false);
				}
				else {
					setDaysCountDownTimerTextViewTextAccordingToMillisUntilFinished(millisUntilFinished, true);
				}
				mIsDaysFirstTick = false;
			}

			/**
			 * This method is called when the timer finishes.
			 */
			@Override
			public void onFinish() {
				// Fires about when the day count reaches zero. The remaining time is then
				// recomputed from the clock rather than taken from the day count, because that
				// count ran midnight to midnight. For a 20:00 kick-off, at midnight this gives
				// about 72000000 ms.
				mDaysCountDownTimerFlipper.setVisibility(View.INVISIBLE);
				mCountDownTimerFlipper.setVisibility(View.VISIBLE);
				long currentTimestamp = Calendar.getInstance().getTimeInMillis();
				mRemainTime = mGameTimeStamp - currentTimestamp;
				startCountDownTimer();
			}
		};
	}

	/**
	 * This method start the timer.
	 */
	private void startDaysCountDownTimer() {
		// The flag is set before start() so that the first tick already sees it.
		mIsDaysFirstTick = true;
		mDaysCountDownTimer = initDaysCountDownTimer();
		mDaysCountDownTimer.start();
	}

	// matchDaysCountDownTimer End


	@Override
	protected void onDetachedFromWindow() {
		// Stops both timers so their callbacks stop updating views that are no longer on screen.
		super.onDetachedFromWindow();
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		if (mDaysCountDownTimer != null) {
			mDaysCountDownTimer.cancel();
		}
	}

	@Override
	protected void goToNextScreen(boolean isNext) {
		// Both timers are cancelled before paging, since the next card builds its own.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		if (mDaysCountDownTimer != null) {
			mDaysCountDownTimer.cancel();
		}
		Log.d("test9089", "goToNextScreen: " + isNext);
		super.goToNextScreen(isNext);
	}
}
