/*
 * Supplies a RecyclerView with skins gathered from a built-in default, local storage and a remote
 * store, framed by one blank spacer item at each end and optionally carrying one native ad row.
 * Skins collect in skinsById keyed by UUID, where stored copies win over store entries, and
 * refresh() copies them into the sorted skins list that adapter positions map onto. Tapping a
 * store skin downloads it through Storage, reports progress into the shared SkinLoadingStates that
 * bound rows read, and activates the imported copy; other skins are activated directly. Each skin
 * row also turns a vertical drag of its thumbnail into an open or closed delete menu, remembered
 * per UUID in menuStates so it survives rebinding.
 */
package com.melbenex.mobi.superbutton.panels.skins;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.melbenex.mobi.activities.settings.SkinLoadingStates;
import com.melbenex.mobi.ads.AdMobManager;
import com.melbenex.mobi.utils.DrawableUtils;
import com.melbenex.mobi.views.CircleProgressBar;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.DefaultSkinDescriptor;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.containers.skins.SkinType;
import com.welrelor.containers.skins.StorageSkinDescriptor;
import com.welrelor.containers.skins.StoreSkinDescriptor;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.storage.Storage;
import com.welrelor.storage.StorageItem;
import com.welrelor.store.Store;
import com.welrelor.store.StoreFactory;
import com.welrelor.store.StoreItem;
import com.welrelor.utils.ResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as its own AdMob listener: the constructor passes this to AdMobManager, and a delivered ad
 * adds one row to the list.
 */
public class SkinsAdapter extends RecyclerView.Adapter<SkinsAdapter.ItemHolder> implements AdMobManager.OnAdLoadedListener {
    protected static final String LOG_TAG = SkinsAdapter.class.getSimpleName();

    private static final boolean SHOW_PROMOTION = false;
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; edge rows are
     * the two spacers at positions 0 and getItemCount() - 1.
     */
    private static final int ITEM_TYPE_EDGE = 0;
    private static final int ITEM_TYPE_SKIN = 1;
    private static final int ITEM_TYPE_PROMOTION = 2;
    private static final int ITEM_TYPE_AD = 3;
    /**
     * Number of skins shown before the ad once there are enough skins; getAdPosition adds one for
     * the leading spacer.
     */
    private static final int DESIRABLE_AD_POSITION = 2;
    /**
     * Distance in raw touch pixels, on either axis, past which a gesture counts as a drag instead
     * of a tap.
     */
    private static final int SHIFT_THRESHOLD = 8;
    /**
     * Vertical distance from the touch start below which moves are only recorded and never move
     * the thumbnail.
     */
    private static final int INITIAL_SHIFT_THRESHOLD = 20;
    /**
     * 10 MiB, that is 10 * 1024 * 1024 = 10485760 bytes, picked for skinMaxSize when a store item
     * reports no positive data size.
     */
    private static final int MAX_SKIN_SIZE = 10 * 1024 * 1024;

    protected final Context context;
    private final Storage storage;
    private final Store store;
    protected final ContainerManager cm;
    protected final SkinsManager sm;
    /**
     * Sorted view of skinsById that positions index into; it is rebuilt only by refresh() and
     * trimmed by deleteSkin().
     */
    private final List<SkinDescriptor> skins;
    /**
     * Master collection keyed by skin UUID, so a second descriptor with the same UUID replaces the
     * first, subject to the rule in putSkin.
     */
    private final Map<String, SkinDescriptor> skinsById;
    /**
     * Shared singleton holding per-UUID download state; this adapter writes it and
     * SkinItemHolder.onBind reads it.
     */
    protected final SkinLoadingStates sls;
    /**
     * Per-UUID open state of each row's delete menu, kept here because holders are recycled and
     * lose their own state.
     */
    protected Map<String, Boolean> menuStates;
    private SkinsPanel.OnSkinRemovedListener onSkinRemovedListener;
    /**
     * Half of the screen width left over after one item, so a spacer at each end lets the first
     * and last skins reach the middle; with a 1080 px screen and a 360 px item it is (1080 - 360)
     * / 2 = 360 px.
     */
    private final int edgeItemWidth;
    protected ResultListener<Boolean> loadingFromStoreListener;
    /**
     * Largest bottom margin of a thumbnail, which is the fully open menu position; 64 dp at
     * density 2.0 gives 128 px.
     */
    protected final int thumbnailMaxMargin;
    /**
     * Null until onAdLoaded runs; every position calculation checks it, because a non-null ad adds
     * one row.
     */
    private NativeAd ad;

    /**
     * Seeds the map with the default skin, then asks storage and the store for more; the skins
     * list stays empty until one of their callbacks calls refresh().
     */
    SkinsAdapter(Context context, ResultListener<Boolean> loadingListener,
                 SkinsPanel.OnSkinRemovedListener onSkinRemovedListener) {
        this.context = context;
        this.storage = Storage.getInstance(context);
        this.store = StoreFactory.getInstance(context);
        this.cm = ContainerManager.getInstance();
        this.sm = SkinsManager.getInstance();
        this.skins = new ArrayList<>();
        this.skinsById = new HashMap<>();
        this.sls = SkinLoadingStates.getInstance();
        this.menuStates = new ArrayMap<>();
        this.onSkinRemovedListener = onSkinRemovedListener;
        this.edgeItemWidth = (context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelSize(R.dimen.skins_item_width)) / 2;
        this.loadingFromStoreListener = loadingListener;
        this.thumbnailMaxMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
        // The map is still empty here, so the default descriptor always goes in; a storage or
        // store descriptor with the same UUID may replace it later.
        putSkin(SkinType.DEFAULT.create(context, null));
        loadStorageItems();
        loadSkins(getBrandId());

        SkinsConfig skinsConfig = new SkinsConfig(context);
        // An ad is requested only when the skins config enables it; the app and content flags pass
        // on which native ad kinds may be returned.
        if (skinsConfig.getAd().isEnable()) {
            AdMobManager.getInstance().loadNativeAd(skinsConfig.getAd().isApp(),
                    skinsConfig.getAd().isContent(),
                    skinsConfig.getAd().getUnitId(),
                    this
            );
        }
    }

    /**
     * Returns the adapter position for the ad row, counting the leading spacer at 0. With 0 skins
     * it is 0 + 2 - 1 = 1, right after the spacer; with 1 skin it is 2, after that skin; with 2 or
     * more skins it is 3, after the first two skins.
     */
    private int getAdPosition() {
        if (skins.size() < DESIRABLE_AD_POSITION) {
            return skins.size() + DESIRABLE_AD_POSITION - 1;
        }
        return DESIRABLE_AD_POSITION + 1;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing brand value falls back to the
     * app's package name.
     */
    private String getBrandId() {
        String brandId = cm.getActiveSkinMetadata(R.string.metadata_brand_uuid);
        return TextUtils.isEmpty(brandId) ? context.getPackageName() : brandId;
    }

    /**
     * Rebuilds the list from the map and rebinds everything. Order: the active skin first, the
     * default skin last, and the rest by SkinType enum order, then by UUID string.
     */
    protected void refresh() {
        skins.clear();
        skins.addAll(skinsById.values());
        Collections.sort(skins, new Comparator<SkinDescriptor>() {
            @Override
            public int compare(SkinDescriptor skin1, SkinDescriptor skin2) {
                if (cm.isActiveSkin(skin1, true)) return -1;
                if (cm.isActiveSkin(skin2, true)) return 1;
                if (skin1.getType() == SkinType.DEFAULT) {
                    return 1;
                }
                if (skin2.getType() == SkinType.DEFAULT) {
                    return -1;
                }

                // Enum compareTo follows declaration order in SkinType, so skins of one type stay
                // grouped.
                int cmp = skin1.getType().compareTo(skin2.getType());
                if (cmp == 0) {
                    cmp = skin1.getUuid().compareTo(skin2.getUuid());
                }
                return cmp;
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Requests storage items of kind "skin"; refresh() runs even on a null result, so the default
     * skin appears when storage returns nothing.
     */
    private void loadStorageItems() {
        storage.getItems("skin", new ResultListener<List<StorageItem>>() {
            @Override
            public void onResult(List<StorageItem> items) {
                if (items != null) {
                    for (StorageItem item : items) {
                        // A storage descriptor replaces a store or default entry with the same
                        // UUID, but not an existing storage entry.
                        putSkin(new StorageSkinDescriptor(context, item));
                    }
                }
                refresh();
            }
        });
    }

    public void loadSkinsFromStore() {
        loadSkins(getBrandId());
    }

    /**
     * A null result is reported as failure (false) and does not refresh; a non-null list, even an
     * empty one, refreshes and reports success (true).
     */
    private void loadSkins(String brandId) {
        store.getSkins(brandId, 0, 0, new ResultListener<List<StoreItem>>() {
            @Override
            public void onResult(List<StoreItem> items) {
                if (items != null) {
                    for (StoreItem item : items) {
                        putSkin(new StoreSkinDescriptor(context, item));
                    }
                    refresh();
                    if (loadingFromStoreListener != null) {
                        loadingFromStoreListener.onResult(true);
                    }
                } else {
                    if (loadingFromStoreListener != null) {
                        loadingFromStoreListener.onResult(false);
                    }
                }
            }
        });
    }

    /**
     * Once a STORAGE entry holds a UUID, no later descriptor replaces it, not even another STORAGE
     * one; every other existing entry is overwritten, so the order in which storage and store
     * results arrive does not matter.
     */
    protected void putSkin(SkinDescriptor skin) {
        SkinDescriptor existing = skinsById.get(skin.getUuid());
        if (existing == null || existing.getType() != SkinType.STORAGE) {
            // Do not overwrite items from storage
            skinsById.put(skin.getUuid(), skin);
        }
    }

    /**
     * The spacer check runs before the ad check, so the ad row can never take the first or last
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == getItemCount() - 1) {
            return ITEM_TYPE_EDGE;
        }
        if (ad != null && position == getAdPosition()) {
            return ITEM_TYPE_AD;
        }
        return ITEM_TYPE_SKIN;
    }

    /**
     * Ad layouts are chosen from the ad currently held: app-install or content kind, each with a
     * video or still variant, depending on whether the video controller reports video content.
     */
    @Override
    public SkinsAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case ITEM_TYPE_EDGE:
                v = new View(context);
                v.setLayoutParams(new ViewGroup.LayoutParams(edgeItemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                return new SkinsAdapter.EdgeItemHolder(v);
            case ITEM_TYPE_PROMOTION:
                throw new UnsupportedOperationException();
            case ITEM_TYPE_SKIN:
                v = LayoutInflater.from(context).inflate(R.layout.v_skins_panel_item, parent, false);
                return new SkinItemHolder(v);
            case ITEM_TYPE_AD:
                // An ad that is neither an app-install ad nor a content ad falls through to the
                // default branch and throws.
                if (ad instanceof NativeAppInstallAd) {
                    if (((NativeAppInstallAd)ad).getVideoController().hasVideoContent()) {
                        v = LayoutInflater.from(context).inflate(R.layout.skins_ad_video_app, parent, false);
                        return new SkinsAdapter.AppVideoAdItemHolder(v);
                    } else {
                        v = LayoutInflater.from(context).inflate(R.layout.skins_ad_app, parent, false);
                        return new SkinsAdapter.AppAdItemHolder(v);
                    }
                }
                if (ad instanceof NativeContentAd) {
                    if (((NativeContentAd)ad).getVideoController().hasVideoContent()) {
                        v = LayoutInflater.from(context).inflate(R.layout.skins_ad_video_content, parent, false);
                        return new SkinsAdapter.ContentVideoAdItemHolder(v);
                    } else {
                        v = LayoutInflater.from(context).inflate(R.layout.skins_ad_content, parent, false);
                        return new SkinsAdapter.ContentAdItemHolder(v);
                    }
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Changes the width in the view's own layout params in place, so the view must already have
     * params set.
     */
    private void setWidth(View v, int width) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = width;
        v.setLayoutParams(params);
    }

    /**
     * Spacers need no data; skin rows get their descriptor from getSkinItem, and every other
     * holder is an ad holder that gets the current ad.
     */
    @Override
    public void onBindViewHolder(final SkinsAdapter.ItemHolder holder, final int position) {
        if (holder instanceof SkinsAdapter.EdgeItemHolder) {
            ;
        } else if (holder instanceof SkinItemHolder) {
            SkinDescriptor skin = getSkinItem(position);
            if (skin != null) {
                holder.onBind(skin);
            }
        } else {
            if (ad != null) {
                holder.onBind(ad);
            }
        }
    }

    /**
     * Maps an adapter position to a skin by removing the spacer offset and, after the ad, one
     * more. With the ad at 3: positions 1 and 2 give skins[0] and skins[1], 3 gives null, and 4
     * gives skins[2]. Without an ad, position p gives skins[p - 1].
     */
    protected SkinDescriptor getSkinItem(int position) {
        if (position == 0 || position == (getItemCount() - 1)) {
            return null;
        }
        if (ad == null) {
            return skins.get(position - 1);
        }
        if (position == getAdPosition()) {
            return null;
        }
        if (position < getAdPosition()) {
            return skins.get(position - 1);
        }
        return skins.get(position - 2);
    }

    /**
     * The skins plus two spacers plus one if an ad is held; 5 skins with an ad give 5 + 2 + 1 = 8.
     */
    @Override
    public int getItemCount() {
        int count = skins.size() + 2;
        if (ad != null) {
            count++;
        }
        return count;
    }

    /**
     * A store skin has to be downloaded and imported before it can be activated; a default or
     * storage skin is handed straight to the ContainerManager.
     */
    protected void activateSkin(SkinDescriptor skin) {
        if (skin instanceof StoreSkinDescriptor) {
            onStoreSkinClicked((StoreSkinDescriptor) skin);
        } else {
            cm.setActiveSkin(skin);
        }
    }

    /**
     * Keyed by UUID instead of position, so the state follows the skin when the list is re-sorted.
     */
    protected void updateMenuState(SkinDescriptor skin, boolean isMenuOpen) {
        menuStates.put(skin.getUuid(), isMenuOpen);
    }

    protected boolean getMenuState(SkinDescriptor skin) {
        Boolean isOpen = menuStates.get(skin.getUuid());
        // A skin with no recorded state counts as closed.
        return isOpen == null ? false : isOpen;
    }

    /**
     * Starts the loading state before checking the URI, so a bad URI still ends in an error state
     * that rows can show as a retry button.
     */
    private void onStoreSkinClicked(StoreSkinDescriptor skin) {
        final String skinId = skin.getUuid();

        sls.start(skinId);

        StoreItem item = skin.getItem();
        String uri = item.getDataUri();
        if (TextUtils.isEmpty(uri)) {
            sls.finish(skinId, new IllegalStateException("Empty skin data uri"));
            return;
        }
        Uri remoteSkinFileUri = Uri.parse(uri);
        if (remoteSkinFileUri == null) {
            sls.finish(skinId, new IllegalStateException("Invalid skin data uri"));
            return;
        }
        // Uses the size the store reports when it is positive; otherwise the 10 MiB MAX_SKIN_SIZE.
        long skinMaxSize = item.getDataSize() > 0 ? item.getDataSize() : MAX_SKIN_SIZE;

        storage.importFile(remoteSkinFileUri, new Storage.ImportListener() {
            @Override
            public void onImportSuccess(Uri uri, StorageItem item) {
                StorageSkinDescriptor skin = new StorageSkinDescriptor(context, item);
                putSkin(skin);
                refresh();
                cm.setActiveSkin(skin);
                sls.finish(skinId, null);
            }

            @Override
            public void onImportProgress(Uri uri, long size) {
                // Records the running byte count; SkinItemHolder.onBind divides it by the store
                // item's data size to get a percentage.
                sls.setBytesDownloaded(skinId, size);
            }

            @Override
            public void onImportFailed(Uri uri, Exception e) {
                // Shows a short toast and finishes the loading state with the exception, which
                // onBind then shows as a retry button.
                Toast.makeText(context, "Can't import skin", Toast.LENGTH_SHORT).show();
                sls.finish(skinId, e);
            }
        });
    }

    /**
     * The row is removed only when skin.delete() succeeds and the skin is in the list; the map
     * entry is dropped under the same condition.
     */
    protected void deleteSkin(SkinDescriptor skin) {
        if (skin.delete()) {
            int i = skins.indexOf(skin);
            if (i >= 0) {
                skins.remove(i);
                skinsById.remove(skin.getUuid());
                notifyDataSetChanged();
                if (onSkinRemovedListener != null) {
                    onSkinRemovedListener.onSkinRemoved(skin);
                }
            }
        }
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        this.ad = ad;
        notifyDataSetChanged();
    }

    @Override
    public void onAdLoadingError(int errorCode) {

    }

    /**
     * Tracks one touch gesture in raw screen coordinates: where it began, where it last was,
     * whether it has passed SHIFT_THRESHOLD, and whether it is still being followed.
     */
    private static class SlidingPosition {
        float x;
        float y;
        float startX;
        float startY;
        boolean shifted;
        boolean sliding = false;

        /**
         * Resets shifted, so each new gesture starts out as a possible tap.
         */
        void start(float x, float y) {
            this.sliding = true;
            this.shifted = false;
            this.startX = this.x = x;
            this.startY = this.y = y;
        }

        void stop() {
            this.sliding = false;
        }

        /**
         * Last recorded y minus the new y; raw y grows downward, so an upward move gives a
         * positive value. From 500 to 480 gives 20.
         */
        float deltaY(float y) {
            return this.y - y;
        }

        /**
         * shifted stays true until the next start(); from a start at (100, 100), a move to (105,
         * 110) sets it because |110 - 100| = 10 > 8.
         */
        void update(float x, float y) {
            this.x = x;
            this.y = y;
            if (Math.abs(this.x - startX) > SHIFT_THRESHOLD || Math.abs(this.y - startY) > SHIFT_THRESHOLD) {
                this.shifted = true;
            }
        }

        public boolean isShifted() {
            return shifted;
        }

        public boolean isSliding() {
            return sliding;
        }
    }

    /**
     * Non-static, so it can use the adapter's context, managers, thumbnailMaxMargin and the
     * activate, delete and menu-state methods.
     */
    public class SkinItemHolder extends ItemHolder<SkinDescriptor> {
        protected SkinDescriptor skin;
        /**
         * Holds the URI for the current binding; the Glide target compares against it so a late
         * image load for an earlier skin is dropped.
         */
        protected String thumbnailUri;
        protected final ProgressBar spinner;
        private final ImageView thumbnail;
        private final ImageView selectionMark;
        private final ImageView cloud;
        private final CircleProgressBar loading;
        private final View retrySkin;
        private final ImageView retrySkinBg;
        private final ImageView retrySkinArrow;
        private final ImageView delete;
        private final View menu;
        private SlidingPosition slidingPosition;

        SkinItemHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            selectionMark = (ImageView) v.findViewById(R.id.selection_mark);
            cloud = (ImageView) v.findViewById(R.id.cloud);
            spinner = (ProgressBar) v.findViewById(R.id.spinner);
            loading = (CircleProgressBar) v.findViewById(R.id.loading);
            retrySkin = v.findViewById(R.id.retry_skin);
            retrySkinBg = (ImageView) v.findViewById(R.id.retry_skin_bg);
            retrySkinArrow = (ImageView) v.findViewById(R.id.retry_skin_arrow);
            delete = (ImageView) v.findViewById(R.id.delete);
            menu = v.findViewById(R.id.menu);
        }

        /**
         * Every overlay is hidden and the default thumbnail restored first, because a recycled
         * holder may still show the previous skin's state.
         */
        @Override
        void onBind(SkinDescriptor i) {
            skin = i;
            thumbnailUri = skin.getMetadata(R.string.metadata_thumbnail_uri);
            // A fresh tracker drops any gesture left over from the skin this holder showed before.
            slidingPosition = new SlidingPosition();

            thumbnail.setImageResource(R.drawable.theme_store_preview_small_default);
            spinner.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            retrySkin.setVisibility(View.GONE);
            cloud.setVisibility(View.GONE);
            selectionMark.setVisibility(View.GONE);

            initPreview();
            initMenu();

            // The selection mark for the active skin takes priority; only an inactive store skin
            // shows the cloud badge.
            if (ContainerManager.getInstance().isActiveSkin(skin, true)) {
                selectionMark.setVisibility(View.VISIBLE);

                Drawable selectionMarkDrawable = DrawableUtils.createLayerDrawableIfPossible(  R.drawable.selection_mark,
                                                                new int[]{R.drawable.inuse_back, R.drawable.inuse_top},
                                                                new int[]{R.color.inuse_back_color, R.color.inuse_top_color});
                selectionMark.setImageDrawable(selectionMarkDrawable);
            } else if (skin.getType() == SkinType.STORE) {
                cloud.setVisibility(View.VISIBLE);
                cloud.setColorFilter(sm.getColor(R.color.skins_panel_cloud_color));
            }

            // Shadows the adapter field with the same singleton.
            SkinLoadingStates sls = SkinLoadingStates.getInstance();
            if (sls.isLoading(skin.getUuid()) && skin instanceof StoreSkinDescriptor) {
                long size = ((StoreSkinDescriptor)skin).getItem().getDataSize();
                // A size of 0 gives no total to divide by, so an indeterminate spinner is shown
                // instead of a percentage.
                if (size == 0) {
                    spinner.setVisibility(View.VISIBLE);
                } else {
                    loading.setVisibility(View.VISIBLE);
                    // Integer percentage; 2500000 of 10000000 bytes gives 2500000 * 100 / 10000000
                    // = 25.
                    long percent = sls.getBytesDownloaded(skin.getUuid()) * 100 / size;
                    loading.setProgress(percent);
                    loading.setText("" + percent);
                    loading.setBackgroundColor(sm.getColor(R.color.skins_panel_loading_bg_color));
                    loading.setProgressColor(sm.getColor(R.color.skins_panel_loading_progress_color));
                    loading.setTextColor(sm.getColor(R.color.skins_panel_loading_text_color));
                }
            } else if (sls.isFinishedWithError(skin.getUuid())) {
                retrySkin.setVisibility(View.VISIBLE);
                // Retrying calls activateSkin again, which starts a new download for a store skin;
                // the attach check ignores clicks on a detached recycled view.
                retrySkin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.isAttachedToWindow()) {
                            if (skin != null) {
                                activateSkin(skin);
                            }
                        }
                    }
                });
                // The retry background color at alpha 128 of 255, about half opacity, blended with
                // MULTIPLY.
                retrySkinBg.setColorFilter(
                        ColorUtils.setAlphaComponent(sm.getColor(R.color.skins_panel_retry_skin_bg_color), 128),
                        PorterDuff.Mode.MULTIPLY
                );
                retrySkinArrow.setColorFilter(sm.getColor(R.color.skins_panel_retry_skin_arrow_color));
            }
        }

        /**
         * A null URI keeps the default image set in onBind. An empty URI gives the default skin
         * its bundled preview; for any other type an empty URI also keeps the default image,
         * because the load below needs a non-empty URI.
         */
        private void initPreview() {
            if (skin == null) {
                return;
            }
            if (thumbnailUri == null) {
                return;
            }
            if (TextUtils.isEmpty(thumbnailUri) && skin instanceof DefaultSkinDescriptor) {
                thumbnail.setImageResource(R.drawable.skin_preview);
                return;
            }

            SkinsManager sm = SkinsManager.getInstance();

            // Uses the skin's placeholder tinted with the placeholder color, or a plain block of
            // that color if the drawable is missing; it serves for both loading and error.
            Drawable placeholder = sm.getDrawable(R.drawable.skin_placeholder);
            if (placeholder != null) {
                placeholder.setColorFilter(
                        sm.getColor(R.color.skins_panel_skin_placeholder_color),
                        PorterDuff.Mode.MULTIPLY
                );
            } else {
                placeholder = new ColorDrawable(sm.getColor(R.color.skins_panel_skin_placeholder_color));
            }
            if (!TextUtils.isEmpty(thumbnailUri)) {
                // Captured per request so setResource can tell whether this holder has since been
                // rebound to a different thumbnail.
                final String localUri = thumbnailUri;
                Glide.with(context)
                        .load(localUri)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(new ImageViewTarget<GlideDrawable>(thumbnail) {
                            @Override
                            protected void setResource(GlideDrawable resource) {
                                // Objects.equals is null-safe; a mismatch means the holder shows
                                // another skin now, so the result is discarded.
                                if (Objects.equals(localUri, thumbnailUri)) {
                                    view.setImageDrawable(resource);
                                }
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                // The spinner reflects only the thumbnail load here; the ready and
                                // failed callbacks both hide it again.
                                spinner.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                                spinner.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                spinner.setVisibility(View.GONE);
                            }
                        });
            }
        }

        /**
         * Tints the menu, then installs the listeners again for each bind so they act on the skin
         * currently bound.
         */
        private void initMenu() {
            menu.setBackgroundColor(sm.getColor(R.color.skins_panel_menu_bg_color));
            delete.setColorFilter(sm.getColor(R.color.skins_panel_delete_color));

            thumbnail.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    // Down, move and up are all consumed, so a tap on the thumbnail is detected by
                    // onTouchUp through SlidingPosition and not by a click listener.
                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            onTouchDown(x, y);
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            onTouchMove(x, y);
                            return true;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                            onTouchUp(x, y);
                            return true;
                    }
                    return false;
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isAttachedToWindow()) {
                        if (skin != null) {
                            deleteSkin(skin);
                        }
                    }
                }
            });

            // Restores the saved menu state: fully open at thumbnailMaxMargin or closed at 0.
            if (skin != null) {
                boolean isMenuOpen = getMenuState(skin);
                if (isMenuOpen) {
                    setThumbnailBottomMargin(thumbnailMaxMargin);
                } else {
                    setThumbnailBottomMargin(0);
                }
            }
        }

        protected void onTouchDown(float x, float y) {
            slidingPosition.start(x, y);
        }

        /**
         * Moves the thumbnail by the vertical distance since the last recorded point, after checks
         * that can end the gesture. Below 20 px of vertical travel the point is only recorded;
         * once past it, a drag that starts from a closed menu ends if it is more horizontal than
         * vertical, or if the skin cannot be deleted.
         */
        protected void onTouchMove(float x, float y) {
            if (skin == null) {
                return;
            }
            if (!slidingPosition.isSliding()) {
                return;
            }
            String deleteMessage = null;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)thumbnail.getLayoutParams();
            // Recording the point here means movement counts from the last point before the
            // threshold: a start at y 500, then 490 (recorded), then 470 moves the margin by 490 -
            // 470 = 20.
            if (Math.abs(y - slidingPosition.startY) < INITIAL_SHIFT_THRESHOLD) {
                slidingPosition.update(x, y);
                return;
            }
            // The checks run only while the menu is closed, so a menu that is already open can
            // always be dragged shut.
            if (params.bottomMargin == 0) {
                if (Math.abs(y - slidingPosition.startY) < Math.abs(x - slidingPosition.startX)) {
                    slidingPosition.stop();
                    return;
                }
                // Later checks overwrite earlier ones, so the default-skin message beats the cloud
                // message, which beats the active-skin message; an active store skin shows the
                // cloud message.
                if (cm.isActiveSkin(skin, true)) {
                    deleteMessage = context.getString(R.string.skins_on_delete_active);
                }
                if (skin instanceof StoreSkinDescriptor) {
                    deleteMessage = context.getString(R.string.skins_on_delete_cloud);
                }
                if (skin instanceof DefaultSkinDescriptor) {
                    deleteMessage = context.getString(R.string.skins_on_delete_core_def);
                }
                if (deleteMessage != null) {
                    slidingPosition.stop();
                    Toast.makeText(context, deleteMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            moveThumbnail((int)slidingPosition.deltaY(y));
            slidingPosition.update(x, y);
        }

        /**
         * Applies the final point, then ends tracking. A gesture that never passed SHIFT_THRESHOLD
         * is handled as a tap, posted to the current thread's looper so it runs after this touch
         * event is finished; a drag snaps the thumbnail and saves the menu state.
         */
        protected void onTouchUp(float x, float y) {
            if (!slidingPosition.isSliding()) {
                return;
            }
            onTouchMove(x, y);

            slidingPosition.stop();

            if (!slidingPosition.isShifted()) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        onClick();
                    }
                });
            } else {
                fixThumbnailLocation();
                if (skin != null) {
                    updateMenuState(skin, isMenuOpen());
                }
            }
        }

        /**
         * Any positive margin counts as open; after fixThumbnailLocation the margin is either 0 or
         * thumbnailMaxMargin.
         */
        private boolean isMenuOpen() {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)thumbnail.getLayoutParams();
            return (params.bottomMargin > 0);
        }

        /**
         * A tap on an open menu only closes it; a tap on a closed one activates the skin, if the
         * row is still attached.
         */
        protected void onClick() {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)thumbnail.getLayoutParams();
            if (params.bottomMargin > 0) {
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
                thumbnail.setLayoutParams(params);
                if (skin != null) {
                    updateMenuState(skin, false);
                }
            } else {
                if (itemView.isAttachedToWindow()) {
                    if (skin != null) {
                        activateSkin(skin);
                    }
                }
            }
        }

        private void setThumbnailBottomMargin(int bottomMargin) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)thumbnail.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
            thumbnail.setLayoutParams(params);
        }

        /**
         * Adds a delta to the bottom margin and clamps it to 0..thumbnailMaxMargin; with a max of
         * 128, a margin of 120 plus 20 becomes 128.
         */
        private void moveThumbnail(int margin) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)thumbnail.getLayoutParams();
            margin = params.bottomMargin + margin;
            if (margin < 0) {
                margin = 0;
            }
            if (margin > thumbnailMaxMargin) {
                margin = thumbnailMaxMargin;
            }
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, margin);
            thumbnail.setLayoutParams(params);
        }

        /**
         * Snaps to open or closed at the halfway point; with a max of 128, a margin of 64 opens
         * and 63 closes.
         */
        private void fixThumbnailLocation() {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)thumbnail.getLayoutParams();
            int margin;
            if (params.bottomMargin >= thumbnailMaxMargin / 2) {
                margin = thumbnailMaxMargin;
            } else {
                margin = 0;
            }
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, margin);
            thumbnail.setLayoutParams(params);
        }
    }

    /**
     * Text colors are set once at creation; onBind registers each view with the
     * NativeAppInstallAdView before setNativeAd, so the SDK knows which view shows which asset.
     */
    public static class AppAdItemHolder extends ItemHolder<NativeAppInstallAd> {
        private final View container;
        private final NativeAppInstallAdView adView;
        private final ImageView appIcon;
        private final TextView headline;
        private final TextView body;
        private final RatingBar ratingBar;
        private final TextView callToAction;

        AppAdItemHolder(View v) {
            super(v);
            container = v.findViewById(R.id.ad_container);
            adView = (NativeAppInstallAdView) v.findViewById(R.id.ad);
            appIcon = (ImageView) v.findViewById(R.id.ad_app_icon);
            headline = (TextView) v.findViewById(R.id.ad_headline);
            body = (TextView) v.findViewById(R.id.ad_body);
            ratingBar = (RatingBar) v.findViewById(R.id.ad_stars);
            callToAction = (TextView) v.findViewById(R.id.ad_call_to_action);

            adView.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.feed_ad_background_color));
            headline.setTextColor(SkinsManager.getInstance().getColor(R.color.feed_ad_headline_text_color));
            body.setTextColor(SkinsManager.getInstance().getColor(R.color.feed_ad_body_text_color));
        }

        @Override
        void onBind(NativeAppInstallAd i) {
            adView.setIconView(appIcon);
            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(callToAction);
            adView.setStarRatingView(ratingBar);

            // A missing icon is hidden with GONE, which frees its space.
            if (i.getIcon() == null) {
                appIcon.setVisibility(View.GONE);
            } else {
                appIcon.setImageDrawable(i.getIcon().getDrawable());
                appIcon.setVisibility(View.VISIBLE);
            }
            headline.setText(i.getHeadline());
            body.setText(i.getBody());
            callToAction.setText(i.getCallToAction());
            // A missing rating uses INVISIBLE, so the layout keeps its space.
            if (i.getStarRating() == null) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setRating(i.getStarRating().floatValue());

                // Requires the rating bar's progress drawable to be a LayerDrawable with at least
                // three layers; layers 1 and 2 get the filled color and the background tint list
                // gets the empty color.
                LayerDrawable layerDrawable = (LayerDrawable)ratingBar.getProgressDrawable();
                int emptyStarsColor = SkinsManager.getInstance().getColor(R.color.skins_ad_rating_bar_empty_color);
                int fillStarsColor = SkinsManager.getInstance().getColor(R.color.skins_ad_rating_bar_full_color);
                layerDrawable.getDrawable(1).setTint(fillStarsColor);
                layerDrawable.getDrawable(2).setTint(fillStarsColor);
                ratingBar.setProgressBackgroundTintList(ColorStateList.valueOf(emptyStarsColor));

                ratingBar.setVisibility(View.VISIBLE);
            }
            // Called after every asset view is registered and filled in.
            adView.setNativeAd(i);
        }
    }

    /**
     * Same binding as AppAdItemHolder plus a MediaView for the video; only the ad background color
     * is set here, and the text keeps the layout's colors.
     */
    public static class AppVideoAdItemHolder extends ItemHolder<NativeAppInstallAd> {
        private final View container;
        private final NativeAppInstallAdView adView;
        private final MediaView video;
        private final ImageView appIcon;
        private final TextView headline;
        private final TextView body;
        private final RatingBar ratingBar;
        private final TextView callToAction;

        AppVideoAdItemHolder(View v) {
            super(v);
            container = v.findViewById(R.id.ad_container);
            adView = (NativeAppInstallAdView) v.findViewById(R.id.ad);
            video = (MediaView) v.findViewById(R.id.ad_video);
            appIcon = (ImageView) v.findViewById(R.id.ad_app_icon);
            headline = (TextView) v.findViewById(R.id.ad_headline);
            body = (TextView) v.findViewById(R.id.ad_body);
            ratingBar = (RatingBar) v.findViewById(R.id.ad_stars);
            callToAction = (TextView) v.findViewById(R.id.ad_call_to_action);

            adView.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.feed_ad_background_color));
        }

        @Override
        void onBind(NativeAppInstallAd i) {
            adView.setMediaView(video);
            adView.setIconView(appIcon);
            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(callToAction);
            adView.setStarRatingView(ratingBar);

            if (i.getIcon() == null) {
                appIcon.setVisibility(View.GONE);
            } else {
                appIcon.setImageDrawable(i.getIcon().getDrawable());
                appIcon.setVisibility(View.VISIBLE);
            }
            headline.setText(i.getHeadline());
            body.setText(i.getBody());
            callToAction.setText(i.getCallToAction());
            if (i.getStarRating() == null) {
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                ratingBar.setRating(i.getStarRating().floatValue());

                LayerDrawable layerDrawable = (LayerDrawable)ratingBar.getProgressDrawable();
                int emptyStarsColor = SkinsManager.getInstance().getColor(R.color.skins_ad_rating_bar_empty_color);
                int fillStarsColor = SkinsManager.getInstance().getColor(R.color.skins_ad_rating_bar_full_color);
                layerDrawable.getDrawable(1).setTint(fillStarsColor);
                layerDrawable.getDrawable(2).setTint(fillStarsColor);
                ratingBar.setProgressBackgroundTintList(ColorStateList.valueOf(emptyStarsColor));

                ratingBar.setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(i);
        }
    }

    /**
     * Headline and body get the ad background color at alpha 190 of 255, about 75 percent opaque,
     * computed once at creation.
     */
    public static class ContentAdItemHolder extends ItemHolder<NativeContentAd> {
        private final View container;
        private final NativeContentAdView adView;
        private final ImageView imageView;
        private final TextView headline;
        private final TextView body;
        private final TextView callToAction;

        ContentAdItemHolder(View v) {
            super(v);
            container = v.findViewById(R.id.ad_container);
            adView = (NativeContentAdView) v.findViewById(R.id.ad);
            imageView = (ImageView) v.findViewById(R.id.ad_image);
            headline = (TextView) v.findViewById(R.id.ad_headline);
            body = (TextView) v.findViewById(R.id.ad_body);
            callToAction = (TextView) v.findViewById(R.id.ad_call_to_action);

            adView.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.feed_ad_background_color));
            headline.setTextColor(SkinsManager.getInstance().getColor(R.color.feed_ad_headline_text_color));
            int bgColor = SkinsManager.getInstance().getColor(R.color.feed_ad_background_color);
            int translucentBgColor = Color.argb(190, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));
            headline.setBackgroundColor(translucentBgColor);
            body.setTextColor(SkinsManager.getInstance().getColor(R.color.feed_ad_body_text_color));
            body.setBackgroundColor(translucentBgColor);
        }

        @Override
        void onBind(NativeContentAd i) {
            adView.setImageView(imageView);
            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(callToAction);

            List<NativeAd.Image> images = i.getImages();

            // Only the first image is shown; an empty list hides the image view.
            if (images.size() > 0) {
                imageView.setImageDrawable(images.get(0).getDrawable());
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            headline.setText(i.getHeadline());
            body.setText(i.getBody());
            callToAction.setText(i.getCallToAction());
            adView.setNativeAd(i);
        }
    }

    /**
     * Video variant of the content ad: the MediaView takes the place of the image, and only the ad
     * background color is set.
     */
    public static class ContentVideoAdItemHolder extends ItemHolder<NativeContentAd> {
        private final View container;
        private final NativeContentAdView adView;
        private final MediaView video;
        private final TextView headline;
        private final TextView body;
        private final TextView callToAction;

        ContentVideoAdItemHolder(View v) {
            super(v);
            container = v.findViewById(R.id.ad_container);
            adView = (NativeContentAdView)v.findViewById(R.id.ad);
            video = (MediaView)v.findViewById(R.id.ad_video);
            headline = (TextView)v.findViewById(R.id.ad_headline);
            body = (TextView)v.findViewById(R.id.ad_body);
            callToAction = (TextView)v.findViewById(R.id.ad_call_to_action);

            adView.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.feed_ad_background_color));
        }

        @Override
        void onBind(NativeContentAd i) {
            adView.setMediaView(video);
            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(callToAction);

            headline.setText(i.getHeadline());
            body.setText(i.getBody());
            callToAction.setText(i.getCallToAction());
            adView.setNativeAd(i);
        }
    }

    /**
     * Spacer holder with nothing to bind; onBindViewHolder skips it explicitly.
     */
    public static class EdgeItemHolder extends SkinsAdapter.ItemHolder {
        EdgeItemHolder(View v) {
            super(v);
        }
    }

    /**
     * Generic base for all holders, so onBindViewHolder can call onBind without knowing the row
     * kind.
     */
    static class ItemHolder<T> extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default; the skin and ad holders override it, and spacers keep the empty
         * version.
         */
        void onBind(T i) {
        }
    }
}
