/*
 * Shows a two-column grid of GIFs inside the keyboard, filled by a GifsSource that reports the
 * whole list loaded so far through the IGifsSourceCallback methods. The tabs come from the
 * configured filter words, with the brand tab first. A tab click or a custom search goes through
 * changeRequest, which detaches the old source's callback before building a new source, so late
 * responses from the old query are dropped. The search button raises the panel by animating
 * bottomMargin through setBottomMargin and shows a snapshot of the suggestion strip above it;
 * hideKeyboard reverses this. onCreateView sets every field, so it must run before the callbacks
 * and onDetach.
 */
package com.melbenex.mobi.superbutton.panels.gifs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.classes.magicwords.MagicViewHelper;
import com.melbenex.mobi.utils.DrawableUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.networking.ConnectivityHelper;
import com.melbenex.mobi.views.InputView;
import com.welrelor.analytics.Analytics;
import com.welrelor.core.R;
import com.welrelor.core.databinding.GifsPanelLayoutBinding;
import com.welrelor.panels.ImPanel;
import com.welrelor.panels.ImPanelManager;
import com.welrelor.skins.SkinsManager;

import java.util.List;

public class GifsPanel extends ImPanel<LatinIME> implements IGifsSourceCallback,
        GifTabs.OnClickListener, GifSearchButton.Listener {

    private static final int ANIMATION_DURATION = 300;
    private static final int CLOSE_BUTTON_ANIMATION_DURATION = ANIMATION_DURATION / 2;

    private View root;
    private View error;
    private ImageView errorImage;
    private TextView errorText;
    private View headerShot;

    private GifsAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private GifsSource gifsSource;
    private GifsConfig config;
    private GifTabs gifTabs;
    private String[] tabTitles;
    private String query;
    private GifSearchButton searchButton;

    @Override
    public void onAttach(ImPanelManager<LatinIME> manager) {
        super.onAttach(manager);
        Analytics.getInstance(getContext()).logEvent("kbd_screen_view", new String[]{"gifs"});
    }

    /**
     * Releases the search button's input connection and notifies the adapter before the base class
     * detaches the panel.
     */
    @Override
    public void onDetach() {
        searchButton.unsetInputConnection();
        adapter.onPanelDetach();
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // The adapter needs the config, so the config is built first.
        config = new GifsConfig(getContext());
        adapter = new GifsAdapter(this, config);

        SkinsManager sm = SkinsManager.getInstance();
        GifsPanelLayoutBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.gifs_panel_layout, parent, false);
        binding.setSm(sm);
        root = binding.getRoot();

        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // The panel fills the keyboard-mode height and is pinned to the bottom when its parent is
        // a FrameLayout.
        lp.height = getIms().getScreenHeightForKeyboardMode();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.BOTTOM;
        }

        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        RecyclerView recyclerView = root.findViewById(R.id.gifs_recycler_view);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Scrolled to its end, the list asks for the next page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // fetchNextPage returns false while a request is running or after the last page,
                // so repeated scroll events at the end start at most one request.
                if (dy > 0 && !view.canScrollVertically(1))
                    gifsSource.fetchNextPage();
            }
        });

        View infoLayout = root.findViewById(R.id.info_layout);
        lp = infoLayout.getLayoutParams();
        // The info strip takes a tenth of the keyboard height; for example, 800 px gives 80 px.
        lp.height = (int) (getIms().getScreenHeightForKeyboardMode() * 0.1);
        infoLayout.setLayoutParams(lp);

        root.findViewById(R.id.powered_by_tenor).setVisibility(View.VISIBLE);

        error = root.findViewById(R.id.error);
        errorImage = root.findViewById(R.id.error_image);
        errorText = root.findViewById(R.id.error_text);
        errorText.setTextColor(
                SkinsManager.getInstance().getColor(R.color.web_error_text_color));
        // The connection is checked only once, here; later failures come in through
        // onGifsSourceError as a server error.
        if (ConnectivityHelper.isNetworkStateConnected())
            hideError();
        else
            showError(true);

        // The leading comma produces an empty first element, which is then replaced by the brand
        // tab's name. For example, "cats,dogs" gives ["", "cats", "dogs"], and the brand name goes
        // at index 0.
        tabTitles = ("," + config.getFilterWords() + ",").split(",");
        tabTitles[0] = config.getBrandTab().getName();
        gifTabs = root.findViewById(R.id.tabs);
        gifTabs.setStrings(tabTitles);
        gifTabs.setOnClickListener(this);

        searchButton = root.findViewById(R.id.search_button);
        searchButton.setListener(this);
        searchButton.setInputConnection(getIms());

        headerShot = root.findViewById(R.id.header_shot);
        headerShot.setVisibility(View.GONE);
        headerShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });

        // Building a source starts fetching at once, so the brand-tab results arrive without any
        // tab click (a cached list arrives at once, so the views are found first).
        query = config.getBrandTab().getQuery();
        // The source is kept in a field so changeRequest can detach and replace it, and so the
        // scroll listener can page it.
        gifsSource = GifsSource.createDefault(getContext(), this);
        return root;
    }

    @Override
    public void onGifsSourceSuccess(List<GifInfo> gifs) {
        // Every delivery is the full list loaded so far, paired with the query it came from.
        hideError();
        adapter.setGifs(gifs, query);
    }

    @Override
    public void onGifsSourceError(Throwable throwable) {
        showError(false);
    }

    private void hideError() {
        error.setVisibility(View.GONE);
    }

    /**
     * connection is true for a lost network and false for a failed request; each case picks its
     * own text and its own fallback image.
     */
    private void showError(boolean connection) {
        error.setVisibility(View.VISIBLE);
        Drawable image;
        if (connection) {
            image = DrawableUtils.firstAvailable(R.drawable.error_pic, R.drawable.gif_error_2);
            errorText.setText(R.string.gif_error_connection_lost);
        } else {
            image = DrawableUtils.firstAvailable(R.drawable.error_pic, R.drawable.gif_error_3);
            errorText.setText(R.string.gif_error_server_went_down);
        }
        errorImage.setImageDrawable(image);
        // When neither drawable is available, a gradient background stands in behind the empty
        // image.
        if (image == null)
            errorImage.setBackground(DrawableUtils.createErrorGradientBackground());
    }

    @Override
    public void onTabClick(int selectedTab, String tabTitle) {
        // Caching is off only for the last tab index, which onCustomSearch also uses. With three
        // titles, tabs 0 and 1 are cached and tab 2 always fetches fresh.
        changeRequest(selectedTab, tabTitle, selectedTab < tabTitles.length - 1);
    }

    /**
     * query is set before the new source is created because a cached list can be delivered
     * synchronously while the source is still being constructed, and onGifsSourceSuccess pairs
     * that list with query. The adapter is cleared and the grid scrolled to the top, so the new
     * results start from an empty view.
     */
    private void changeRequest(int selectedTab, String tabTitle, boolean caching) {
        if (gifsSource != null)
            gifsSource.removeCallback();
        adapter.clear();
        gridLayoutManager.scrollToPosition(0);
        query = selectedTab == 0 ? config.getBrandTab().getQuery() : tabTitle;
        if (selectedTab == 0)
            gifsSource = GifsSource.createDefault(getContext(), this);
        else
            gifsSource = GifsSource.createSearching(getContext(), tabTitle, this, caching);
    }

    @Override
    public void onSearchOpenClick() {
        // Returns at once if the search is already open, so a second click does not start the
        // animation again.
        if (!searchButton.isMinimized())
            return;

        final int keyboardHeight = getIms().getScreenHeightForEmojiMode();
        final int headerHeight = getResources().getDimensionPixelSize(
                R.dimen.candidate_strip_height);

        // A bitmap of the suggestion strip, one header tall, is shown above the raised panel while
        // the keyboard area is covered.
        Bitmap bitmap = MagicViewHelper.takeViewshot(
                ((InputView) getIms().getInputView()).getSuggestionStripView(), 0, headerHeight);
        headerShot.setBackground(new BitmapDrawable(getResources(), bitmap));
        headerShot.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // The root grows to the emoji-mode height so the raised panel still reaches the bottom of
        // the screen.
        lp.height = keyboardHeight;
        root.setLayoutParams(lp);

        // The button widens to the full device width minus its start and end margins.
        int buttonTargetWidth =
                SystemUtils.getDeviceWidth()
                        - getResources().getDimensionPixelSize(
                        R.dimen.gif_search_button_margin_start)
                        - getResources().getDimensionPixelSize(
                        R.dimen.gif_search_button_margin_end);
        AnimatorSet openAnimatorSet = searchButton.createMaximizingAnimator(buttonTargetWidth,
                CLOSE_BUTTON_ANIMATION_DURATION, ANIMATION_DURATION);
        // The margin goes from 0 to keyboardHeight - headerHeight; for example, 900 and 100 lift
        // the panel by 800 px, leaving the header strip visible above it.
        ObjectAnimator translationAnimator = ObjectAnimator
                .ofInt(this, "bottomMargin", 0, keyboardHeight - headerHeight)
                .setDuration(ANIMATION_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimator, openAnimatorSet);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    @Override
    public void onSearchCloseClick() {
        hideKeyboard();
    }

    @Override
    public void onCustomSearch(String query) {
        gifTabs.setSearchRequest(query);
        changeRequest(tabTitles.length - 1, query, false);
    }

    /**
     * Called from the close button and from a tap on the header snapshot; it reverses
     * onSearchOpenClick.
     */
    private void hideKeyboard() {
        final int keyboardHeight = getIms().getScreenHeightForEmojiMode();
        final int headerHeight = getResources().getDimensionPixelSize(
                R.dimen.candidate_strip_height);
        AnimatorSet closeAnimatorSet = searchButton.createMinimizingAnimator(
                CLOSE_BUTTON_ANIMATION_DURATION, ANIMATION_DURATION);
        ObjectAnimator translationAnimator = ObjectAnimator
                .ofInt(this, "bottomMargin", keyboardHeight - headerHeight, 0)
                .setDuration(ANIMATION_DURATION);
        // The panel starts lowering only after the button has shrunk (150 ms), then moves for 300
        // ms.
        translationAnimator.setStartDelay(CLOSE_BUTTON_ANIMATION_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(closeAnimatorSet, translationAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once lowered, the snapshot is hidden and the root shrinks back by one header
                // height.
                headerShot.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = root.getLayoutParams();
                lp.height = keyboardHeight - headerHeight;
                root.setLayoutParams(lp);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    // Target of the "bottomMargin" property animations, which find only public setters
    public void setBottomMargin(int margin) {
        // The cast requires the root's layout params to be MarginLayoutParams; only the bottom
        // margin is set, and the other margins are reset to 0.
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        lp.setMargins(0, 0, 0, margin);
        root.setLayoutParams(lp);
    }

}
