/*
 * Builds an overlay above the keyboard from stacked child layouts: a full-size tap layer, a
 * colored background, a sliding content view, a keyboard cover and a static layer for the close
 * button and arrows. Horizontal flings on the sliding view go through gestureDetector to
 * gestureDetectoreOnFling and goToNextScreen, which calls onReady with the next or previous
 * MagicData. onReady adds the new views with "next_" tags, retags the current ones with plain
 * tags, runs a slide animator and, when it ends, removes the plain-tagged views. The flags
 * mSliding, mOpenning and mClosing block new slides while one is running, and mIsOnclose lets the
 * close run only once.
 */
package com.melbenex.mobi.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.LatinKeyboardView;
import com.melbenex.mobi.animations.AnimationsUtils;
import com.melbenex.mobi.classes.magicwords.IMagicDataListener;
import com.melbenex.mobi.classes.magicwords.MagicData;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.views.drawables.MatchAnimatedView;
import com.melbenex.mobi.views.drawables.PlayerTableAnimatedView;
import com.melbenex.mobi.views.drawables.TableAnimatedView;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

import java.util.ArrayList;
import java.util.Map;

// View placed above the keyboard that consists of several animated views and slides between magic data items.
abstract public class SlidingAnimatedView<TParams extends SlidingAnimatedViewParams> extends AnimatedView<TParams> implements IMagicDataListener {

    /**
     * Passed with json_example_left or json_example_right to AnimationsUtils.getRecOpenAnimatorSet
     * to build the slide animations.
     */
    protected Map map;
    /**
     * Set in initView to device width times 0.041666668, e.g. a 1080 px wide screen gives about 45
     * px; it is added above the content height in every child layout.
     */
    protected float topTransperentPadding;

    /**
     * Looping pulse on the close button; kept so cancelCloseButtonHintAnimation can stop it.
     */
    private AnimatorSet animSetHintCloseButton;

    protected int screenHeight;
    /**
     * viewEnd is the top margin of the background layout and keyboardTop is the y where the
     * keyboard starts, both computed in initView from the input view and keyboard heights.
     */
    protected float viewEnd, keyboardTop;
    protected int width;
    /**
     * Computed in initView with the same expression as viewEnd.
     */
    protected float viewEndWithoutPadding;
    protected LatinKeyboardView inputView;
    /**
     * Set true each time goToNextScreen passes its busy check, whether or not a slide follows.
     */
    protected boolean mGoingToNextScreen = false;
    /**
     * Set once a close has been requested; the tap layers and closeViewWithAnimation check it so
     * the removal is requested only once.
     */
    protected boolean mIsOnclose = false;
    protected float mLeftArrowStartPosition;
    protected float mLeftArrowEndPosition;
    protected float mRightArrowStartPosition;
    protected float mRightArrowEndPosition;
    protected MagicData mMagicData;
    protected ImageView mLeftArrowImage;
    protected ImageView mRightArrowImage;
    /**
     * True when sliding to the previous item; onReady uses it to pick the left or right animator
     * set.
     */
    protected boolean mAnimationLeft;
    protected int keyboardWidth;
    protected int keyboardHeight;
    protected float mViewHeight;
    /**
     * True during initView and false from the first onReady on; passed to createSlidingView as its
     * performScrollingAnimation argument.
     */
    protected boolean mFirstTimeCreation;
    /**
     * Always the most recently created sliding view; it alone carries the click and gesture
     * listeners set by setCurrentViewListeners.
     */
    protected View mCurrentPlayerView;
    /**
     * The view handed to the container manager for animated removal.
     */
    protected AnimatedView currentView = this;

    // magic word types returned by getMagicWordType
    private static final String MAGIC_WORD_CATEGORY_TABLE = "Table";
    private static final String MAGIC_WORD_CATEGORY_PLAYER = "Player";
    private static final String MAGIC_WORD_CATEGORY_MATCH = "Match";

    public float getLeftArrowStartPosition() {
        return mLeftArrowStartPosition;
    }

    public float getLeftArrowEndPosition() {
        return mLeftArrowEndPosition;
    }

    public float getRightArrowStartPosition() {
        return mRightArrowStartPosition;
    }

    public float getRightArrowEndPosition() {
        return mRightArrowEndPosition;
    }

    public int getArrowStartColor() {
        return SkinsManager.getInstance().getColor(R.color.player_arrow_start_color); }

    public int getArrowEdgeColor() {
        return SkinsManager.getInstance().getColor(R.color.player_arrow_end_color);
    }

    public int getBackgroundColor() {
        return getResources().getColor(R.color.player_stats_table_color);
    }

    public float getKeyboardTop(){
        return keyboardTop;
    }

    public float getViewEnd() {
        return viewEnd;
    }

    public float getViewEndWithoutPadding() {
        return viewEndWithoutPadding;
    }

    public View getCurrenSlidingView(){
        return mCurrentPlayerView;
    }

    public View getDrawMatchView() {
        // Looks the tag up inside the current sliding view only, so it returns null if that view
        // has no child tagged "moving_frame_layout".
        return mCurrentPlayerView.findViewWithTag("moving_frame_layout");
    }

    /**
     * When true, arrows are not shown or hidden after a slide and swipes always move, whether or
     * not hasNext or hasPrev allow it.
     */
    protected boolean isRingScreen(){
        return false;
    }

    // Cuts the string to maxChars - 3 characters and appends '...' when it is at least maxChars long
    protected String getEllipsizeString(String str, int maxChars){
        // A string exactly maxChars long is also cut; e.g. "abcdefgh" with maxChars 8 becomes
        // "abcde...", still 8 characters, and maxChars must be at least 3 for such strings or
        // substring throws.
        if(TextUtils.isEmpty(str) || str.length() < maxChars){
            return str;
        }
        return str.substring(0, maxChars - 3) + "...";
    }

    public int getTransparentColor() {
        return Color.TRANSPARENT;
    }
    /**
     * A fling must move more than 10 px and faster than 10 px per second along its main axis to
     * count.
     */
    private static final int SWIPE_THRESHOLD = 10;
    private static final int SWIPE_VELOCITY_THRESHOLD = 10;
    /**
     * Static, so one assignment applies to every instance; used as the animation description for
     * left and right slides.
     */
    public static String json_example_left;
    public static String json_example_right;
    /**
     * Each constructor creates it with a GestureListener; the sliding view's touch listener feeds
     * events to it.
     */
    final GestureDetector gestureDetector;

    public SlidingAnimatedView(Context context, AttributeSet attr, int defStyleAttr, TParams aParams){
        super(context, attr, defStyleAttr, aParams);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public SlidingAnimatedView(Context context, AttributeSet attr, TParams aParams) {
        super(context, attr, aParams);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public SlidingAnimatedView(Context context, TParams aParams){
        super(context, aParams);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public void startCloseButtonHintAnimation(){

        View closeButton = getCloseButton();


        ObjectAnimator scaleYup1 = ObjectAnimator.ofFloat(closeButton, "ScaleY", 1f, 1.37f).setDuration(300);
        ObjectAnimator scaleXup1 = ObjectAnimator.ofFloat(closeButton, "ScaleX", 1f, 1.37f).setDuration(300);
        AnimatorSet growSet1 = new AnimatorSet();
        growSet1.playTogether(scaleYup1, scaleXup1);

        ObjectAnimator scaleYDown1 = ObjectAnimator.ofFloat(closeButton, "ScaleY", 1.37f,1f).setDuration(300);
        ObjectAnimator scaleXDown1 = ObjectAnimator.ofFloat(closeButton, "ScaleX", 1.37f,1f).setDuration(300);
        AnimatorSet shrinkSet1 = new AnimatorSet();
        shrinkSet1.playTogether(scaleYDown1, scaleXDown1);

        ObjectAnimator scaleYup2 = ObjectAnimator.ofFloat(closeButton, "ScaleY", 1f, 1.37f).setDuration(300);
        ObjectAnimator scaleXup2 = ObjectAnimator.ofFloat(closeButton, "ScaleX", 1f, 1.37f).setDuration(300);
        AnimatorSet growSet2 = new AnimatorSet();
        growSet2.playTogether(scaleYup2, scaleXup2);

        ObjectAnimator scaleYDown2 = ObjectAnimator.ofFloat(closeButton, "ScaleY", 1.37f,1f).setDuration(300);
        ObjectAnimator scaleXDown2 = ObjectAnimator.ofFloat(closeButton, "ScaleX", 1.37f,1f).setDuration(300);
        AnimatorSet shrinkSet2 = new AnimatorSet();
        shrinkSet2.playTogether(scaleYDown2, scaleXDown2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(growSet1,shrinkSet1, growSet2, shrinkSet2);
        animatorSet.setStartDelay(800);

        animSetHintCloseButton = new AnimatorSet();
        animSetHintCloseButton.play(animatorSet);
        animSetHintCloseButton.setStartDelay(1500);
        animSetHintCloseButton.start();

        // Restarts the set whenever it ends; Android calls onAnimationEnd after onAnimationCancel
        // as well, so the flag is what stops the loop after a cancel.
        animSetHintCloseButton.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mCanceled) {
                    return;
                }
                // Later cycles wait 800 ms instead of 1500 ms before the inner set's own 800 ms
                // delay.
                animSetHintCloseButton.setStartDelay(800);
                animSetHintCloseButton.start();
            }
        });
    }

    @Override
    public void cancelCloseButtonHintAnimation(){

        // Null when the hint was never started on this view.
        if(animSetHintCloseButton != null)
            animSetHintCloseButton.cancel();

    }

    /**
     * Scales the close button and fades it out after a delay, all together, and closes the overlay
     * when the set ends.
     */
    protected void startCloseButtonAnimation(final View aCloseButtonView){

        ArrayList<Animator> anims = new ArrayList<Animator>();

        ObjectAnimator scaleYup = ObjectAnimator.ofFloat(aCloseButtonView, "ScaleY", StatisticsMatchView.X_BTN_SCALE_START, StatisticsMatchView.X_BTN_SCALE_END).setDuration(StatisticsMatchView.DURATION_X_BTN_SCALE_FULL_CLOSE);
        anims.add(scaleYup);
        ObjectAnimator scaleXup = ObjectAnimator.ofFloat(aCloseButtonView, "ScaleX", StatisticsMatchView.X_BTN_SCALE_START, StatisticsMatchView.X_BTN_SCALE_END).setDuration(StatisticsMatchView.DURATION_X_BTN_SCALE_FULL_CLOSE);
        anims.add(scaleXup);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(aCloseButtonView, "Alpha", 1, 0).setDuration(StatisticsMatchView.DURATION_X_BTN_ALPHA_FULL_CLOSE);
        objectAnimator.setStartDelay(StatisticsMatchView.DELAY_X_BTN_ALPHA_FULL_CLOSE);
        anims.add(objectAnimator);

        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(anims);
        set1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Also runs if the set is cancelled, because Android follows a cancel with
                // onAnimationEnd.
                closeViewWithAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set1.start();
    }

    abstract protected View getCloseButton();

    /**
     * Called by initView for the first item and by onReady for each item slid to; the result
     * receives the gesture listeners.
     */
    abstract protected View createSlidingView(final Context aContext, final MagicData aMagicData, boolean performScrollingAnimation);

    /**
     * initView casts the result to FrameLayout, so implementations must return one.
     */
    abstract protected View createStaticView(final Context aContext, final MagicData aMagicData);

    // Creates the background layout: a colored frame placed below the transparent top padding.
    protected View createBackgroundView(final Context aContext, final MagicData aMagicData){

        FrameLayout rootLayout = new FrameLayout(mContext);
        rootLayout.setTag("background_layout");

        FrameLayout colorLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams colorLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight);
        colorLayoutLayoutParams.setMargins(0, (int)topTransperentPadding, 0, 0);
        colorLayout.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.player_stats_table_color));
        rootLayout.addView(colorLayout, colorLayoutLayoutParams);

        return rootLayout;
    }

    /**
     * Hook run when a slide animation starts; empty here.
     */
    protected void onReadyOnAnimationStart(){
    }

    /**
     * Restores both arrows to the start color and full alpha after a slide, then hides arrows that
     * have nowhere to go.
     */
    protected void onSlideAnimationEnd() {

        if(mRightArrowImage != null) {
            mRightArrowImage.setColorFilter((getArrowStartColor()));
            mRightArrowImage.setImageAlpha(255);

        }

        if(mLeftArrowImage != null){
            mLeftArrowImage.setColorFilter(getArrowStartColor());
            mLeftArrowImage.setImageAlpha(255);
        }

        // Show arrows only where there is a next or previous item
        if(!isRingScreen()){
            // INVISIBLE keeps the arrow's layout space; e.g. on the first item hasPrev is false,
            // so the left arrow is hidden while the right one stays visible if hasNext is true.
            if(mMagicData.hasNext() && mRightArrowImage != null){
                mRightArrowImage.setVisibility(View.VISIBLE);
            }else if(mRightArrowImage != null){
                mRightArrowImage.setVisibility(View.INVISIBLE);
            }

            if(mMagicData.hasPrev() && mLeftArrowImage !=null){
                mLeftArrowImage.setVisibility(View.VISIBLE);
            }else if(mLeftArrowImage != null){
                mLeftArrowImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * During a slide the old and new static layers exist together, so the new layer's arrows carry
     * "next_" tags to keep "right_arrow" and "left_arrow" lookups on one layer; onReady renames
     * them back when that layer becomes the current one.
     */
    protected void setStaticViewTags(View aView, boolean aIsInNormalState){
        if(aIsInNormalState){ // this mean we are converting the next_xxx to normal xxx

            View rightArrow = aView.findViewWithTag("next_right_arrow");
            if(rightArrow != null){
                rightArrow.setTag("right_arrow");
            }

            View leftArrow = aView.findViewWithTag("next_left_arrow");
            if(leftArrow != null){
                leftArrow.setTag("left_arrow");
            }

        }else{// we are changing normal to next_xxx

            View rightArrow = aView.findViewWithTag("right_arrow");
            if(rightArrow != null){
                rightArrow.setTag("next_right_arrow");
            }

            View leftArrow = aView.findViewWithTag("left_arrow");
            if(leftArrow != null){
                leftArrow.setTag("next_left_arrow");
            }
        }

    }

    @Override
    protected void initView(final TParams aParams){

        mFirstTimeCreation = true;

        mMagicData = aParams.getMagicData();
        keyboardWidth = LatinIME.getInstance().getKeyboardView().getWidth();
        keyboardHeight = LatinIME.getInstance().getKeyboardView().getHeight();

        Point pont = SystemUtils.getDeviceWidthAndHeight();
        width = pont.x;
        // Example: width 1080 gives a padding of about 45 px.
        topTransperentPadding = width * 0.041666668f;
        screenHeight = (int)aParams.getViewHeight();

        // this layout will catch the touch and hide the open-view when clicked.
        FrameLayout touchableLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams touchableLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(touchableLayout, touchableLayoutLayoutParams);
        touchableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!mIsOnclose){
                    closeViewWithAnimation();
                }
            }
        });

        // create the frameLayout that will hold the views and apply background to it
        View backgroundView = createBackgroundView(mContext, aParams.getMagicData());
        FrameLayout.LayoutParams backgroundViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight + (int)topTransperentPadding);

        mViewHeight = aParams.getViewHeight();

        // Example: input view 1500 px tall with an 800 px keyboard gives keyboardTop 700; with a
        // 400 px view height and 45 px padding, viewEnd is 1500 - 800 - 400 - 45 = 255.
        keyboardTop = LatinIME.getInstance().getInputView().getHeight() - keyboardHeight;

        viewEnd = LatinIME.getInstance().getInputView().getHeight() - keyboardHeight - mViewHeight - topTransperentPadding;
        viewEndWithoutPadding = LatinIME.getInstance().getInputView().getHeight() - keyboardHeight - mViewHeight - topTransperentPadding;

        backgroundViewLayoutParams.setMargins(0, (int) viewEnd, 0, 0);
        addView(backgroundView, backgroundViewLayoutParams);

        // Setup stasts-sliding view to catch clicks and moves
        mCurrentPlayerView = createSlidingView(mContext, aParams.getMagicData(), mFirstTimeCreation);
        // Added without margins at the container top, with height equal to the view height plus
        // padding.
        FrameLayout.LayoutParams slidingViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(aParams.getViewHeight() + topTransperentPadding));
        addView(mCurrentPlayerView, slidingViewParams);
        setCurrentViewListeners();

        inputView = LatinIME.getInstance().getKeyboardView();

        FrameLayout keyboardCoverFrameLayout = new FrameLayout(mContext);
        keyboardCoverFrameLayout.setTag("keyboard_cover");
        // setup frame as keyboar'd background
        keyboardCoverFrameLayout.setBackground(mParams.getKeyboardCover().getDrawable());
        FrameLayout.LayoutParams keyboardCoverLayoutParams = new FrameLayout.LayoutParams(keyboardWidth, keyboardHeight);
        // Top margin equals keyboardTop, so the cover lies exactly over the keyboard and turns
        // taps there into a close.
        keyboardCoverLayoutParams.setMargins(0, LatinIME.getInstance().getInputView().getHeight() - keyboardHeight, 0, 0);
        addView(keyboardCoverFrameLayout, keyboardCoverLayoutParams);
        keyboardCoverFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mIsOnclose){
                    closeViewWithAnimation();
                }
            }
        });


        // this layout holds the close button and arrows, so they do not slide with the sliding view
        FrameLayout staticViewLayout = (FrameLayout) createStaticView(mContext, aParams.getMagicData());
        FrameLayout.LayoutParams staticViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight + (int)topTransperentPadding);

        staticViewLayoutParams.setMargins(0, 0, 0, 0);
        staticViewLayout.setTag("static_layout");
        addView(staticViewLayout, staticViewLayoutParams);

        // Raises the cover above the static layer added just before, so taps on the keyboard area
        // reach the cover.
        bringChildToFront(findViewWithTag("keyboard_cover"));

        // Sets the arrow colors only; visibility by hasNext and hasPrev is first applied after a
        // slide ends.
        if(mRightArrowImage != null) {
            mRightArrowImage.setColorFilter((getArrowStartColor()));
            mRightArrowImage.setImageAlpha(255);

        }

        if(mLeftArrowImage != null){
            mLeftArrowImage.setColorFilter(getArrowStartColor());
            mLeftArrowImage.setImageAlpha(255);
        }

    }

    /**
     * The empty click listener makes the sliding view clickable, so taps on it do not fall through
     * to the tap layer underneath, which would close the overlay.
     */
    private void setCurrentViewListeners (){
        // consume clicks so they do not reach the layouts below
        mCurrentPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mCurrentPlayerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    public AnimatorSet getSlideRightAnimatorSet(){
        // In power-save mode an empty set is returned; it ends as soon as it starts, so the end
        // listener in onReady still removes the old views.
        if(SystemUtils.isPowerSaveMode()){
            return new AnimatorSet();
        }
        return AnimationsUtils.getRecOpenAnimatorSet(this, map, json_example_right);
    }

    public AnimatorSet getSlideLeftAnimatorSet(){
        if(SystemUtils.isPowerSaveMode()){
            return new AnimatorSet();
        }
        return AnimationsUtils.getRecOpenAnimatorSet(this, map, json_example_left);
    }

    /**
     * Asks the container manager to animate currentView out; mClosing stays true during that
     * animation so goToNextScreen ignores swipes.
     */
    public void closeViewWithAnimation() {
        // run close animation
        if(!mIsOnclose){
            mParams.getContainerKeyboardManager().removeViewFromContainerWithAnimation(currentView, new IAnimatedViewListener() {
                @Override
                public void onAnimationStart(AnimatedView aAnimatedView) {
                    mClosing = true;
                }

                @Override
                public void onAnimationEnd(AnimatedView aAnimatedView) {
                    mClosing = false;
                }
            });
            mIsOnclose = true;
        }
    }

    /**
     * mSliding is true from the start of a slide until its animation ends or is cancelled;
     * goToNextScreen refuses to start while any of these three flags is true.
     */
    boolean mSliding;
    private boolean mOpenning = false;
    boolean mClosing = false;

    /**
     * Example: a right swipe on the last item of a non-ring view sets mGoingToNextScreen but
     * starts no slide; with a next item it calls onReady with getRingNext and the right-slide
     * animation.
     */
    protected void goToNextScreen(boolean isRightSwipe){

        if(!mSliding && !mOpenning && !mClosing){
            mGoingToNextScreen = true;
            if(isRingScreen() || (isRightSwipe && mMagicData.hasNext()) || (!isRightSwipe && mMagicData.hasPrev())){
                mSliding = true;
                // a right swipe moves to the next item, otherwise to the previous one
                if(isRightSwipe){
                    mAnimationLeft = false;
                    this.onReady(mMagicData.getRingNext());
                }else{
                    mAnimationLeft = true;
                    this.onReady(mMagicData.getRingPrev());
                }
            }
        }
    }

    /**
     * Rebuilds the inherited close animation and its listener; onReady calls it after adding the
     * new views of each slide.
     */
    protected void setCloseAnimatedSet(){

        mCloseAnimationSet = getCloseAnimatorSet();
        setCloseAnimationListener();
    }

    @Override
    public void onReady(MagicData aMagicData) {
        mMagicData = aMagicData;

        Point windowSize = SystemUtils.getDeviceWidthAndHeight();
        int width = windowSize.x;
        int height = windowSize.y;

        // Same padding formula as initView, applied to the current device width.
        float viewHeight = mViewHeight + width * 0.041666668f;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)viewHeight);

        // mark the views of the previous item so they are removed when the slide ends

        View playerLayout = findViewWithTag("next_player_frame");
        if(playerLayout != null){
            playerLayout.setTag("player_frame");
        }

        View staticLayout = findViewWithTag("next_static_layout");
        if(staticLayout != null){
            staticLayout.setTag("static_layout");
            setStaticViewTags(staticLayout, true);
        }

        mFirstTimeCreation = false;
        View playerView = createSlidingView(getContext(), aMagicData,mFirstTimeCreation);
        mCurrentPlayerView = playerView;
        setCurrentViewListeners();

        // create new static view to replace the old one
        View nextStaticView = createStaticView(getContext(), aMagicData);

        playerView.setTag("next_player_frame");
        addView(playerView, layoutParams);

        nextStaticView.setTag("next_static_layout");
        addView(nextStaticView, layoutParams);

        // Renames the new layer's arrow tags to their "next_" forms while the old layer still uses
        // the plain tags.
        setStaticViewTags(nextStaticView, false);

        bringChildToFront(findViewWithTag("keyboard_cover"));
        setCloseAnimatedSet();

        // mAnimationLeft is set by goToNextScreen just before calling onReady.
        AnimatorSet set1 = mAnimationLeft ? getSlideLeftAnimatorSet() : getSlideRightAnimatorSet();
        set1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                onReadyOnAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onReadyOnAnimationEnd();
                onSlideAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Clears the flag so later swipes are accepted.
                mSliding = false;

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set1.start();
        // After the animation starts, the old static layer and then the keyboard cover are raised,
        // leaving the cover on top.
        bringChildToFront(findViewWithTag("static_layout"));
        bringChildToFront(findViewWithTag("keyboard_cover"));

    }

    /**
     * Ends the slide state and removes the plain-tagged sliding and static views, which after
     * onReady belong to the item slid away from; findViewWithTag removes only the first match of
     * each tag.
     */
    protected void onReadyOnAnimationEnd(){

        mSliding = false;
        View frameLayout = findViewWithTag("player_frame");
        if(frameLayout != null){
            removeView(frameLayout);
        }

        View staticLayout = findViewWithTag("static_layout");
        if(staticLayout != null){
            removeView(staticLayout);
        }
    }

    @Override
    public void onError(Object aVolleyError) {
        // errors are ignored, the swipe just does not happen
    }

    @Override
    public void onBackCloseView () {
        closeViewWithAnimation();
    }

    /**
     * onDown returns true because GestureDetector reports a fling only when the down event was
     * accepted.
     */
    protected class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return gestureDetectoreOnFling(e1,e2,velocityX,velocityY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    public String getMagicWordType() {

        return this instanceof TableAnimatedView ? MAGIC_WORD_CATEGORY_TABLE : this instanceof PlayerTableAnimatedView ? MAGIC_WORD_CATEGORY_PLAYER : this instanceof MatchAnimatedView ? MAGIC_WORD_CATEGORY_MATCH : "";
    }

    /**
     * The larger axis of movement decides the direction; e.g. start x 300, end x 100 with little
     * vertical change and velocity -1500 gives diffX -200, so goToNextScreen(true) moves to the
     * next item.
     */
    protected boolean gestureDetectoreOnFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){

        boolean result = false;
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    // diffX of zero or less means the finger moved left, which counts as a right
                    // swipe.
                    goToNextScreen(diffX <= 0);
                }
                // Any horizontally dominant fling is reported handled, even when it is below the
                // thresholds and starts no slide.
                result = true;

            } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                // vertical swipes are ignored
            }
        } catch (Exception exception) {
            // Any exception, such as a null start event, is logged and the fling reported
            // unhandled.
            exception.printStackTrace();
        }
        return result;

    }

}
