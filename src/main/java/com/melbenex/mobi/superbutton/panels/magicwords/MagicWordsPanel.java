/*
 * Hosts the magic-words carousel as an input-method panel: builds a full-height view around a
 * horizontally scrolling, snapping RecyclerView and creates the MagicWordsAdapter that fills it.
 * onDetach stops the adapter's pending request, and takeShot gives the adapter's keyboard cover a
 * screenshot of the carousel.
 */
package com.melbenex.mobi.superbutton.panels.magicwords;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.classes.magicwords.MagicViewHelper;
import com.melbenex.mobi.superbutton.panels.ScaleLayoutManager;
import com.welrelor.analytics.Analytics;
import com.welrelor.core.R;
import com.welrelor.core.databinding.MagicWordPanelLayoutBinding;
import com.welrelor.panels.ImPanel;
import com.welrelor.panels.ImPanelManager;
import com.welrelor.skins.SkinsManager;

public class MagicWordsPanel extends ImPanel<LatinIME> {
  private RecyclerView recyclerView;
  private MagicWordsAdapter adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    MagicWordPanelLayoutBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.magic_word_panel_layout, container, false);

    binding.setSm(SkinsManager.getInstance());

    View view = binding.getRoot();

    // The panel spans the keyboard-mode screen height and sits at the bottom when its container is
    // a FrameLayout.
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    layoutParams.height = getIms().getScreenHeightForKeyboardMode();
    if (layoutParams instanceof FrameLayout.LayoutParams) {
      ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM;
    }

    recyclerView = (RecyclerView) view.findViewById(R.id.magic_words_recycler_view);
    ScaleLayoutManager layoutManager = new ScaleLayoutManager(getContext(),
        LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);

    // The adapter needs the layout manager to rescale items after each refresh, and starts loading
    // words and the ad as soon as it is constructed.
    adapter = new MagicWordsAdapter(this, recyclerView, layoutManager);

    // Snapping makes each fling settle with one card centred in the carousel.
    LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
    linearSnapHelper.attachToRecyclerView(recyclerView);

    recyclerView.setAdapter(adapter);

    // Top-to-bottom gradient between the skin's two panel colors, drawn behind the cards.
    GradientDrawable gradient = new GradientDrawable();
    gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    gradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
    gradient.setColors(new int[] {
        SkinsManager.getInstance().getColor(R.color.magic_words_panel_background_gradient_start_color),
        SkinsManager.getInstance().getColor(R.color.magic_words_panel_background_gradient_end_color),
    });
    recyclerView.setBackground(gradient);

    return view;
  }

  @Override
  public void onAttach(ImPanelManager<LatinIME> panelManager) {
    super.onAttach(panelManager);

    Analytics analytics = Analytics.getInstance(getContext());
    analytics.logEvent("kbd_screen_view", new String[] {"magicwords"});
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Drops any magic-data result still pending so it cannot open a view after the panel is gone.
    adapter.stop();
  }

  /**
   * Captures the carousel from 0 to the keyboard-mode screen height; KeyboardCover darkens this
   * bitmap to form the backdrop.
   */
  public Bitmap takeShot() {
    int from = 0;
    int to = getIms().getScreenHeightForKeyboardMode();
    return MagicViewHelper.takeViewshot(recyclerView, from, to);
  }
}
