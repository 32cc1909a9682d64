/*
 * Feeds a horizontal, endlessly scrolling carousel of magic words, with an optional native
 * app-install ad, and turns a tap on a word into an animated info view over the keyboard. Words
 * are loaded on a background thread and handed to refresh on the main thread, while the ad arrives
 * through onAdLoaded; both trigger a full rebind. A tap starts a MagicData request through a
 * MagicDataListener, which posts its result back to onDataReady or onDataError unless a newer tap
 * or stop has marked it obsolete. The field listener holds the one live request, and cover holds
 * the screenshot-backed cover of the latest animated view, recycled before the next one and on
 * detach.
 */
package com.melbenex.mobi.superbutton.panels.magicwords;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.melbenex.mobi.ContainerKeyboardManager;
import com.melbenex.mobi.ads.AdMobManager;
import com.melbenex.mobi.classes.magicwords.IKeyboardCover;
import com.melbenex.mobi.classes.magicwords.IMagicDataListener;
import com.melbenex.mobi.classes.magicwords.MagicCategory;
import com.melbenex.mobi.classes.magicwords.MagicData;
import com.melbenex.mobi.classes.magicwords.MagicWord;
import com.melbenex.mobi.classes.magicwords.MagicWordsConfig;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.superbutton.panels.CarouselHelper;
import com.melbenex.mobi.superbutton.panels.ScaleLayoutManager;
import com.melbenex.mobi.utils.networking.ConnectivityHelper;
import com.melbenex.mobi.views.AnimatedView;
import com.melbenex.mobi.views.InputView;
import com.melbenex.mobi.views.SuggestionStripView;
import com.melbenex.mobi.views.drawables.MatchAnimatedView;
import com.melbenex.mobi.views.drawables.MatchAnimatedViewParams;
import com.melbenex.mobi.views.drawables.PlayerTableAnimatedView;
import com.melbenex.mobi.views.drawables.PlayerTableAnimatedViewParams;
import com.melbenex.mobi.views.drawables.TableAnimatedView;
import com.melbenex.mobi.views.drawables.TableAnimatedViewParams;
import com.welrelor.analytics.Analytics;
import com.welrelor.core.R;
import com.welrelor.core.databinding.MagicWordAdItemBinding;
import com.welrelor.core.databinding.MagicWordItemBinding;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements OnGlobalLayoutListener only for the one-shot rescale after each refresh, and
 * OnAdLoadedListener to receive the native ad.
 */
public class MagicWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ViewTreeObserver.OnGlobalLayoutListener, AdMobManager.OnAdLoadedListener {
  private static final String LOG_TAG = MagicWordsPanel.class.getSimpleName();

  private static final int ITEM_TYPE_MAGIC_WORD = 0;
  private static final int ITEM_TYPE_AD = 1;

  /**
   * Real index the ad slot takes in the carousel; getAdPosition moves it to the end of the list
   * when there are fewer words than this.
   */
  private static final int DESIRABLE_AD_POSITION = 4;

  private MagicWordsPanel panel;

  private RecyclerView recyclerView;
  private ScaleLayoutManager scaleLayoutManager;

  private SkinsManager sm = SkinsManager.getInstance();

  /**
   * Starts empty so getItemCount returns 0 until the background load finishes; refresh replaces
   * the whole list.
   */
  private List<MagicWord> magicWords;
  /**
   * The only request whose result is still wanted; null when no request is pending.
   */
  private MagicDataListener listener;

  /**
   * Null until an app-install ad loads; while null there is no ad slot, so real positions map
   * straight to word indexes.
   */
  private NativeAppInstallAd ad;
  /**
   * Cover owned by the animated view built last; recycled before a new one is created and when the
   * adapter is detached.
   */
  private KeyboardCover cover;

  public MagicWordsAdapter(MagicWordsPanel panel, RecyclerView recyclerView,
                           ScaleLayoutManager scaleLayoutManager) {
    this.panel = panel;
    this.recyclerView = recyclerView;
    this.scaleLayoutManager = scaleLayoutManager;

    magicWords = new ArrayList<>();
    // MagicWordsSource.get queries the database, so it runs on a pool thread, and the result is
    // posted back to the main looper because refresh touches views and adapter state.
    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        final List<MagicWord> magicWords = MagicWordsSource.get();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            refresh(magicWords);
          }
        });
      }
    });

    MagicWordsConfig config = new MagicWordsConfig(panel.getContext());
    // The ad is requested only when the magic-words config enables it; otherwise ad stays null and
    // no slot is ever shown.
    if (config.getAd().isEnable()) {
      AdMobManager.getInstance().loadNativeAd(true, false, config.getAd().getUnitId(), this);
    }
  }

  /**
   * Returns the real index of the ad slot: 4 normally, or the word count when there are fewer than
   * 4 words, e.g. with 3 words the ad goes after the last word at index 3.
   */
  private int getAdPosition() {
    if (magicWords.size() < DESIRABLE_AD_POSITION) {
      return magicWords.size();
    }
    return DESIRABLE_AD_POSITION;
  }

  void refresh(final List<MagicWord> magicWords) {
    // The listener fires after the next layout pass, once the new items are laid out, and removes
    // itself in onGlobalLayout so scale runs once per refresh.
    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    this.magicWords = magicWords;
    notifyDataSetChanged();
    if (this.magicWords.size() == 0) {
      recyclerView.scrollToPosition(0);
    } else {
      // Starting in the middle of the Integer.MAX_VALUE virtual range lets the user scroll a long
      // way in both directions before reaching either end.
      recyclerView.scrollToPosition(Integer.MAX_VALUE / 2);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    switch (viewType) {
      case ITEM_TYPE_MAGIC_WORD: {
        MagicWordItemBinding binding =
            DataBindingUtil.inflate(inflater, R.layout.magic_word_item, parent, false);

        binding.setSm(SkinsManager.getInstance());

        View view = binding.getRoot();
        return new MagicWordViewHolder(view);
      }
      case ITEM_TYPE_AD: {
        MagicWordAdItemBinding binding =
            DataBindingUtil.inflate(inflater, R.layout.magic_word_ad_item, parent, false);

        binding.setSm(SkinsManager.getInstance());

        View view = binding.getRoot();
        return new AdViewHolder(view);
      }
    }

    throw new IllegalArgumentException();
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    // Dispatches on the holder's own type, which getItemViewType chose for this position.
    int itemViewType = holder.getItemViewType();
    switch (itemViewType) {
      case ITEM_TYPE_MAGIC_WORD:
        onBindViewHolder((MagicWordViewHolder) holder, position);
        break;
      case ITEM_TYPE_AD:
        onBindViewHolder((AdViewHolder) holder);
        break;
    }
  }

  private void onBindViewHolder(AdViewHolder holder) {
    // Nothing to bind without a loaded ad.
    if (ad == null) {
      return;
    }

    holder.headline.setText(ad.getHeadline());

    // Ads without an icon hide the icon view instead of leaving an empty image in the card.
    if (ad.getIcon() == null) {
      holder.appIcon.setVisibility(View.GONE);
    } else {
      holder.appIcon.setImageDrawable(ad.getIcon().getDrawable());
      holder.appIcon.setVisibility(View.VISIBLE);
    }

    // The ad is handed to its view only after the headline and icon are filled, linking those
    // views to this ad.
    holder.adView.setNativeAd(ad);
  }

  public void onBindViewHolder(final MagicWordViewHolder holder, int position) {
    // Maps the virtual position to a word index: the real count includes the ad slot while an ad
    // is loaded, and real positions past the slot shift back by one, e.g. with 10 words and an ad,
    // real position 5 is word 4 while real position 3 stays word 3.
    int additionalSize = ad != null ? 1 : 0;
    position = CarouselHelper.realPosition(position, magicWords.size() + additionalSize);
    if (position >= getAdPosition()) {
      position -= additionalSize;
    }

    final MagicWord magicWord = magicWords.get(position);

    initImage(magicWord, holder.imageView);

    holder.textView.setText(capitalizeFirstChar(magicWord.getName()));

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Ignores clicks that reach a view no longer attached to a window.
        if (!v.isAttachedToWindow()) {
          return;
        }
        MagicWordsAdapter.this.onClick(magicWord);
      }
    });
  }

  private String capitalizeFirstChar(String string) {
    // Null or empty names come back unchanged; otherwise only the first character is upper-cased
    // in the default locale, e.g. "goal" becomes "Goal".
    if (string == null || string.isEmpty()) {
      return string;
    }
    return string.substring(0, 1).toUpperCase() + string.substring(1);
  }

  private void initImage(MagicWord magicWord, ImageView imageView) {
    Drawable placeholder = sm.getDrawable(R.drawable.magic_word_candidate);

    MainDBAPI dbApi = MainDBAPI.getInstance();
    MagicCategory magicCategory = dbApi.getMagicCategory(magicWord.getCategoryId());
    // Without a category row there is no image template, so any pending Glide load on this reused
    // view is cleared first so it cannot overwrite the placeholder.
    if (magicCategory == null) {
      Glide.clear(imageView);
      imageView.setImageDrawable(placeholder);
      return;
    }

    // The category tab image is a format string filled with the view's layout-param height.
    int imageHeight = imageView.getLayoutParams().height;
    String imageUrl = String.format(magicCategory.getTabImage(), imageHeight);

    // Words without their own image show the category image; otherwise the word image, formatted
    // with width then height, loads with the category image as its thumbnail until it arrives.
    if (magicWord.getImage().isEmpty()) {
      Glide.with(imageView.getContext())
          .load(imageUrl)
          .asBitmap()
          .placeholder(placeholder)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(imageView);
    } else {
      int imageWidth = imageView.getLayoutParams().width;
      String url = String.format(magicWord.getImage(), imageWidth, imageHeight);

      Glide.with(imageView.getContext())
          .load(url)
          .asBitmap()
          .thumbnail(Glide.with(imageView.getContext())
              .load(imageUrl)
              .asBitmap())
          .placeholder(placeholder)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(imageView);
    }
  }

  void onClick(MagicWord magicWord) {
    // With no connection no request starts and the strip shows the offline message instead.
    if (!ConnectivityHelper.isNetworkStateConnected()) {
      showMagicWordErrorMessage(panel.getContext().getString(R.string.no_internet_connection));
      return;
    }

    hideMagicWordErrorMessage();
    setMagicWordsLoading(true);

    // A request still in flight is marked obsolete so its late result cannot open a view after
    // this newer tap.
    if (listener != null) {
      listener.setObsolete();
    }

    // The new listener becomes the live request; onDataReady and onDataError clear it when it
    // finishes.
    listener = new MagicDataListener(magicWord.getName(), magicWord.getCategoryId());
    MagicData.create(magicWord, listener);

    Analytics analytics = Analytics.getInstance(panel.getContext());
    analytics.logEvent("sb_mword_clk", new String[] {magicWord.getName()});
  }

  /**
   * Throws IllegalStateException when the keyboard has no input view or strip; the three callers
   * below catch and report it, so the loading and error indicators are simply left unchanged.
   */
  private SuggestionStripView getSuggestionStripView() {
    InputView inputView = panel.getIms().getKeyboardSwitcher().getInputView();
    if (inputView == null) {
      throw new IllegalStateException();
    }
    SuggestionStripView suggestionStripView = inputView.getSuggestionStripView();
    if (suggestionStripView == null) {
      throw new IllegalStateException();
    }
    return suggestionStripView;
  }

  private void setMagicWordsLoading(boolean loading) {
    try {
      getSuggestionStripView().setMagicWordsLoading(loading);
    } catch (IllegalStateException e) {
      CrashReporter.report(e);
    }
  }

  private void showMagicWordErrorMessage(String message) {
    try {
      getSuggestionStripView().showMagicWordErrorMessage(message);
    } catch (IllegalStateException e) {
      CrashReporter.report(e);
    }
  }

  private void hideMagicWordErrorMessage() {
    try {
      getSuggestionStripView().hideMagicWordErrorMessage();
    } catch (IllegalStateException e) {
      CrashReporter.report(e);
    }
  }

  /**
   * An empty word list yields 0 items, so nothing is drawn until refresh brings words.
   */
  @Override
  public int getItemCount() {
    // this is to simulate a cyclic list good enough method besides Scroller modifications.
    return magicWords.size() == 0 ? 0 : Integer.MAX_VALUE;
  }

  @Override
  public int getItemViewType(int position) {
    // Uses the same mapping as the word binding: only the real index equal to getAdPosition
    // becomes the ad, and only while an ad is loaded.
    int additionalSize = ad != null ? 1 : 0;
    position = CarouselHelper.realPosition(position, magicWords.size() + additionalSize);
    if (position == getAdPosition() && ad != null) {
      return ITEM_TYPE_AD;
    } else {
      return ITEM_TYPE_MAGIC_WORD;
    }
  }

  @Override
  public void onGlobalLayout() {
    // Removed before scaling so the scale is not rerun on every later layout pass.
    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    scaleLayoutManager.scale();
  }

  @Override
  public void onAdLoaded(NativeAd ad) {
    // Other native ad formats are ignored; accepting an ad adds one real slot, so every item is
    // rebound.
    if (ad instanceof NativeAppInstallAd) {
      this.ad = (NativeAppInstallAd) ad;
      notifyDataSetChanged();
    }
  }

  @Override
  public void onAdLoadingError(int errorCode) {}

  private void recycleCover() {
    if (cover != null) {
      cover.recycle();
      cover = null;
    }
  }

  /**
   * Recycles the previous cover, then builds the view for the category with a new KeyboardCover
   * stored in cover. Match data is reduced to the last game played and table data to its first
   * entry before display; an unknown category returns null and leaves cover null.
   */
  private AnimatedView createAnimatedView(int categoryId, MagicData magicData) {
    recycleCover();

    switch (categoryId) {
      case MagicData.CATEGORY_PLAYER: { // team
        PlayerTableAnimatedViewParams params =
            new PlayerTableAnimatedViewParams(magicData, -1.0F,
                getContainerKeyboardManager(), cover = new KeyboardCover(panel));
        return new PlayerTableAnimatedView(panel.getContext(), params);
      }
      case MagicData.CATEGORY_MATCH: { // match
        MagicData lastGamePlayed = magicData.toLastGamePlayed();
        MatchAnimatedViewParams params = new MatchAnimatedViewParams(lastGamePlayed,
            -1.0F, getContainerKeyboardManager(), cover =
            new KeyboardCover(panel));
        return new MatchAnimatedView(panel.getContext(), params);
      }
      case MagicData.CATEGORY_TABLE: { // table
        MagicData magicDataFirst = magicData.toFirst();
        TableAnimatedViewParams params = new TableAnimatedViewParams(magicDataFirst,
            -1.0F, getContainerKeyboardManager(), cover =
            new KeyboardCover(panel));
        return new TableAnimatedView(panel.getContext(), params);
      }
      default: {
        return null;
      }
    }
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    // Releases the screenshot bitmap once the carousel no longer uses this adapter.
    recycleCover();
  }

  private ContainerKeyboardManager getContainerKeyboardManager() {
    return panel.getIms().getContainerKeyboardManager();
  }

  /**
   * Called from the panel's onDetach; marks the pending request obsolete so its result is dropped
   * after the panel is gone.
   */
  public void stop() {
    if (listener != null) {
      listener.setObsolete();
      listener = null;
    }
  }

  void onDataReady(int categoryId, MagicData data) {
    // The request is finished, so a later tap has nothing to mark obsolete.
    listener = null;

    // Null data or an unknown category shows nothing, but the loading state is cleared in every
    // case.
    if (data != null) {
      AnimatedView animatedView = createAnimatedView(categoryId, data);
      if (animatedView != null) {
        getContainerKeyboardManager()
            .addViewToContainerWithAnimation(ContainerKeyboardManager.ContainerType.INFO_CONTAINER_FORWARD,
                animatedView, null);
      }
    }

    setMagicWordsLoading(false);
  }

  void onDataError() {
    // The request is finished; the loading indicator is replaced by the connection error.
    listener = null;

    setMagicWordsLoading(false);
    showMagicWordErrorMessage(panel.getContext().getString(R.string.connection_error));
  }

  /**
   * Wraps one MagicData request. isObsolete is atomic so a flag set on the main thread is seen by
   * whatever thread calls onReady or onError; it is checked before posting and again inside the
   * posted runnable, because stop or a new tap can happen in between.
   */
  private class MagicDataListener implements IMagicDataListener {
    private AtomicBoolean isObsolete = new AtomicBoolean();
    String magicWord;
    int categoryId;
    Handler handler;

    MagicDataListener(String magicWord, int categoryId) {
      isObsolete.set(false);
      this.magicWord = magicWord;
      this.categoryId = categoryId;
      // Created during onClick on the main thread, so results are posted to the main looper, where
      // adapter state is changed.
      handler = new Handler();
    }

    void setObsolete() {
      isObsolete.set(true);
    }

    @Override
    public void onReady(final MagicData magicData) {
      if (!isObsolete.get()) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (!isObsolete.get()) {
              onDataReady(categoryId, magicData);
            }
          }
        });
      }
    }

    @Override
    public void onError(Object volleyError) {
      if (!isObsolete.get()) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (!isObsolete.get()) {
              onDataError();
            }
          }
        });
      }
    }
  }

  /**
   * Skins the card, image and text backgrounds once at creation; binding only changes the image,
   * text and click listener.
   */
  static class MagicWordViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    View cardView;
    ImageView imageView;
    TextView textView;

    MagicWordViewHolder(View view) {
      super(view);
      itemView = view;
      imageView = (ImageView) itemView.findViewById(R.id.image_view);
      textView = (TextView) itemView.findViewById(R.id.text_view);

      cardView = itemView.findViewById(R.id.card);
      Drawable drawable = SkinsManager.getInstance().
          getDrawable(R.drawable.magic_word_item_background);
      cardView.setBackground(drawable);
      imageView.setBackground(prepareDrawable(R.drawable.magic_word_image_background,
          R.color.magic_word_image_background_color));
      textView.setBackground(prepareDrawable(R.drawable.magic_word_text_background,
          R.color.magic_word_text_background_color));
    }

    /**
     * Tints the skin drawable with the given skin color using SRC_ATOP, unless the skin supplies
     * its own image for this id, which is used as is; a null drawable is returned unchanged.
     */
    private Drawable prepareDrawable(int imageId, int imageColor) {
      SkinsManager sm = SkinsManager.getInstance();
      Drawable drawable = sm.getDrawable(imageId);
      if (drawable == null || sm.hasOverriddenImage(imageId)) {
        return drawable;
      }
      drawable.setColorFilter(sm.getColor(imageColor), PorterDuff.Mode.SRC_ATOP);
      return drawable;
    }
  }

  static class AdViewHolder extends RecyclerView.ViewHolder {
    NativeAppInstallAdView adView;
    ImageView appIcon;
    TextView headline;

    AdViewHolder(View view) {
      super(view);
      adView = (NativeAppInstallAdView) view.findViewById(R.id.ad);
      appIcon = (ImageView) view.findViewById(R.id.ad_app_icon);
      headline = (TextView) view.findViewById(R.id.ad_headline);
      // The app icon serves as the ad's call-to-action, so taps on it are handled by the ad view.
      adView.setCallToActionView(appIcon);
    }
  }

  /**
   * Supplies the darkened keyboard backdrop for an animated view and owns the screenshot bitmap
   * behind it.
   */
  private static class KeyboardCover implements IKeyboardCover {
    private MagicWordsPanel panel;
    private Bitmap bitmap;

    KeyboardCover(MagicWordsPanel panel) {
      this.panel = panel;
    }

    @Override
    public Drawable getDrawable() {
      // Each call takes a fresh screenshot of the carousel and keeps it for recycle.
      bitmap = panel.takeShot();
      Drawable drawable = new BitmapDrawable(panel.getContext().getResources(), bitmap);
      // Semi-transparent black with DARKEN dims the screenshot so the animated view stands out
      // over it.
      drawable.setColorFilter(Color.argb(0x80, 0x00, 0x00, 0x00), PorterDuff.Mode.DARKEN);
      return drawable;
    }

    @Override
    public void recycle() {
      // Does nothing when no screenshot has been taken yet.
      if (bitmap != null) {
        bitmap.recycle();
      }
    }
  }
}
