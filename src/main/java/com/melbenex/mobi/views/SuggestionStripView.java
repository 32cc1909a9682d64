/*
 * Builds the candidate strip from R.layout.candidates, with a slide-out menu at its start edge.
 * The menu is hidden by moving the main row's start margin to minus the menu width, and shown by
 * moving it back to zero. showMenu and hideMenu do this at once, while toggle and
 * openMenuWithAction animate it. menuVisible is the shared flag: the instant paths set it
 * immediately, but the animated paths set it only when an animation ends. Loading and error calls
 * pass straight through to the inner candidates view, which is linked to its loading indicator and
 * error panel during construction.
 */
package com.melbenex.mobi.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melbenex.mobi.classes.magicwords.MagicViewHelper;
import com.melbenex.mobi.superbutton.SuperButtonMenu;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class SuggestionStripView extends RelativeLayout {

    private LinearLayout main;

    private ImageView toggleMenuButton;
    protected View closeMenuView;

    protected SuperButtonMenu menu;
    protected boolean menuVisible;

    private ViewCandidatesNew candidates;

    private static final long MOVING_ANIMATION_DURATION = 200;
    private static final long ANIMATION_DELAY = 100;
    private static final long ROTATION_ANIMATION_DURATION = 300;

    public SuggestionStripView(Context context) {
        this(context, null, 0, 0);
    }

    public SuggestionStripView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public SuggestionStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SuggestionStripView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // The layout is inflated before the edit-mode check so the layout editor can still render
        // it. The lookups after the check run only on a device.
        inflate(getContext(), R.layout.candidates, this);

        if (isInEditMode()) {
            return;
        }

        main = findViewById(R.id.loll_candidates);
        initTitleContainer();

        initCandidates();

        initMenu();
    }

    private void initTitleContainer() {
        FrameLayout titleContainer = findViewById(R.id.title_container);
        // The cast requires the title container to sit inside a LinearLayout. Its width is set to
        // the full screen width in pixels, whatever this view's own width is.
        LinearLayout.LayoutParams titleContainerLayoutParams = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        titleContainerLayoutParams.width = width;
        titleContainer.setLayoutParams(titleContainerLayoutParams);
    }

    private void initMenu() {
        toggleMenuButton = findViewById(R.id.toggle_menu_button);
        closeMenuView = findViewById(R.id.close_menu_view);
        closeMenuView.setVisibility(GONE);
        menu = findViewById(R.id.super_button_menu);
        // The strip starts with the menu closed, as menuVisible says.
        setMarginStart(-menu.getRealWidth());
        toggleMenuButton.setColorFilter(SkinsManager.getInstance().getColor(R.color.super_button_color));
        toggleMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on a detached button are ignored, so no animation starts on a view that
                // is no longer attached.
                if (v.isAttachedToWindow())
                    toggle();
            }
        });
        // The close view is visible only while the menu is open, and a tap on it slides the menu
        // shut.
        closeMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isAttachedToWindow())
                    hideMenuWithAnimation(null);
            }
        });
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }

    /**
     * Resets everything at once without animation: the button rotation returns to 0, the margin
     * goes to the hidden offset, the close view is hidden and the selection is cleared.
     * menu.onHide gets false here and true in the animated path.
     */
    public void hideMenu() {
        toggleMenuButton.setRotation(0);
        setMarginStart(-menu.getRealWidth());
        menuVisible = false;
        closeMenuView.setVisibility(GONE);
        menu.unselect();
        menu.onHide(false);
    }

    /**
     * Unlike showMenuWithAnimation, this leaves closeMenuView untouched, so a hidden close view
     * stays hidden.
     */
    public void showMenu() {
        toggleMenuButton.setRotation(45);
        setMarginStart(0);
        menuVisible = true;
        menu.onShow();
    }

    /**
     * Public: the menu's animators set the "marginStart" property through it by reflection.
     */
    public void setMarginStart(int marginStart) {
        // Requires main's parent to be a FrameLayout. Assigning the params again makes the new
        // margin take effect on the next layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) main.getLayoutParams();
        params.setMarginStart(marginStart);
        main.setLayoutParams(params);
    }

    /**
     * After a 100 ms start delay, the margin slides from 0 to minus the menu width over 200 ms,
     * then the toggle button turns from 45 back to 0 degrees over 300 ms. That is about 600 ms in
     * all.
     */
    public void hideMenuWithAnimation(final Runnable callback) {
        menu.onHide(true);

        ObjectAnimator transitionAnimator = ObjectAnimator.ofInt(this, "marginStart", 0, -menu.getRealWidth());
        transitionAnimator.setDuration(MOVING_ANIMATION_DURATION);

        ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(toggleMenuButton, "rotation", 45, 0);
        rotationAnimation.setDuration(ROTATION_ANIMATION_DURATION);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(transitionAnimator, rotationAnimation);
        // The listener is on the slide alone, not on the set. So menuVisible turns false and the
        // callback runs when the slide ends, while the rotation is still playing.
        transitionAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                menuVisible = false;
                closeMenuView.setVisibility(GONE);
                menu.unselect();
                if (callback != null)
                    callback.run();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.setStartDelay(ANIMATION_DELAY);
        set.start();
    }

    private void showMenuWithAnimation(final Runnable callback) {
        menu.onShow();
        // This reverses the hide animation and has no start delay. Here the listener is on the
        // whole set, so the flag and the close view change only after both the slide and the
        // rotation finish, about 500 ms after the start.
        ObjectAnimator transitionAnimator = ObjectAnimator.ofInt(this, "marginStart", -menu.getRealWidth(), 0);
        transitionAnimator.setDuration(MOVING_ANIMATION_DURATION);

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(toggleMenuButton, "rotation", 0, 45);
        rotationAnimator.setDuration(ROTATION_ANIMATION_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playSequentially(transitionAnimator, rotationAnimator);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                menuVisible = true;
                closeMenuView.setVisibility(VISIBLE);
                if (callback != null)
                    callback.run();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * menu.refresh runs before each opening. Because menuVisible changes only when an animation
     * ends, a second tap during an animation sees the old state and starts the same direction
     * again.
     */
    public void toggle() {
        if (!menuVisible) {
            menu.refresh();
            showMenuWithAnimation(null);
        } else
            hideMenuWithAnimation(null);
    }

    /**
     * If the menu is already open, the action runs at once with an empty string as its argument.
     * Otherwise the menu opens first, and once it is fully shown the matching button is selected
     * and the action runs, with a null arg replaced by "".
     */
    public void openMenuWithAction(final String action,final  String arg) {
        if (menuVisible) {
            menu.onSelectAction(action, "");
        } else {
            menu.refresh();
            showMenuWithAnimation(new Runnable() {
                @Override
                public void run() {
                    menu.selectButton(action);
                    menu.onSelectAction(action, arg != null ? arg : "");
                }
            });
        }
    }

    private void initCandidates() {
        candidates = findViewById(R.id.candidates);
        View errorMessagePanel = findViewById(R.id.errorMessagePanel);
        // MagicViewHelper prepares the loading indicator before the candidates view receives it
        // together with the error panel.
        candidates.initErrorPanel(errorMessagePanel);
        LoadingIndicator loadingIndicator = findViewById(R.id.loading_indicator);
        MagicViewHelper.prepareLoadingIndicator(loadingIndicator);
        candidates.initImgMagicWordLoading(loadingIndicator);
    }

    public void setMagicWordsLoading(boolean visibility){
        candidates.setMagicWordLoading(visibility);
    }

    public void showMagicWordErrorMessage(String message){
        candidates.showMagicWordErrorMessage(message);
    }

    public void hideMagicWordErrorMessage(){
        candidates.hideMagicWordErrorMessage();
    }
}
