/*
 * Drives a sticker grid that shows one selected pack at a time: its unlocked stickers first, then
 * one full-width details row, then its locked stickers. Each pack keeps its stickers split into
 * bought and paid lists, which billing statuses rebuild once they are fetched, either in setData
 * when billing is already ready or later in onBillingConnectionSuccess. The details row's video
 * button loads a rewarded video ad. When the reward arrives, a random paid sticker of the pack
 * that was selected when the ad was shown is marked bought and the grid is refreshed.
 * playRewardedAnimation then rebinds a single position so that its holder plays a gift animation,
 * and only one animation is kept at a time through the shared rewardedAnimDetails field. The
 * static convert method builds and sorts the packs from stored items.
 */
package com.welrelor.stickers;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.melbenex.mobi.ads.AdInfo;
import com.melbenex.mobi.billing.BillingManager;
import com.melbenex.mobi.billing.RewardedProductItemsSync;
import com.melbenex.mobi.billing.SkuItem;
import com.melbenex.mobi.utils.DrawableUtils;
import com.welrelor.ad.AdHelper;
import com.welrelor.containers.skins.ProductDescriptor;
import com.welrelor.containers.skins.StorageProductDescriptor;
import com.welrelor.containers.skins.ZipImageResolver;
import com.welrelor.core.R;
import com.welrelor.core.databinding.PaidStickerPackDetailsBinding;
import com.welrelor.core.databinding.VStickersItemImageBinding;
import com.welrelor.skins.SkinsManager;
import com.welrelor.storage.Storage;
import com.welrelor.storage.StorageItem;
import com.welrelor.utils.AsyncBitmapDecoder;
import com.welrelor.utils.DecodeResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Adapter for one pack's grid that also receives the billing connection callbacks and the rewarded
 * video ad callbacks, so connection state and ad events change the data it shows directly.
 */
class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ItemViewHolder>
        implements BillingManager.ConnectionStateListener, BillingManager.PurchasesUpdatedListener,
        RewardedVideoAdListener {

    /**
     * View types: unlocked stickers sit before the details row and are clickable, while locked
     * stickers sit after it and only show a toast when clicked.
     */
    private static final int TYPE_ENABLE_STICKER = 1;
    private static final int TYPE_DISABLE_STICKER = 2;
    private static final int TYPE_PAID_DETAILS = 3;

    public interface Listener {
        void onStickerClicked(StickerItem sticker);
        void onStickerPacksReady();
        void onStartLoadingRewardedVideo();
        void onFinishLoadingRewardedVideo();
        void onGotRewardedSticker(String sku, String sticker, int index);
        void onFinishPlayingRewardedAnim();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    public void setStickersPackTitleTypeface(Typeface stickersPackTitleTypeface) {
        this.stickersPackTitleTypeface = stickersPackTitleTypeface;
    }

    private Listener listener;
    protected final Context context;
    /**
     * Packs in display order; only the pack at selectedPackIndex is shown, and every position
     * method reads from that pack.
     */
    private List<PackItems> data;
    private int selectedPackIndex;
    protected int spanCount;
    protected int parentWidth;
    protected Typeface stickersPackTitleTypeface;
    private BillingManager billingManager;
    private Map skuDetailsMap;
    /**
     * Stays null until initBillingStatuses gets a map from the billing manager; while it is null,
     * getStatusInfo reports the paid status for any pack with a non-empty sku.
     */
    private Map<String, BillingManager.StatusInfo> billingStatuses;
    private RewardedVideoAd rewardedVideoAd;
    private RewardedProductItemsSync rewardedProductItemsSync;

    /**
     * Set when an ad has been shown, so that onDetach leaves destroying the ad to
     * onRewardedVideoAdClosed.
     */
    private boolean rewardedVideoWasOpened;
    /**
     * Pack index captured when the ad is shown, so the reward goes to that pack even if the user
     * selects another pack while the video plays.
     */
    private int rewardedVideoPackIndex;
    /**
     * Adapter position whose next bind starts the gift animation; -1 means no animation is
     * pending, and the animation's end listener resets it to -1.
     */
    private int rewardedAnimationStickerPosition;

    /**
     * Shared by all sticker holders so that a new animation can cancel and reset the views of the
     * previous one, even when that one runs in another holder.
     */
    protected RewardedAnimDetails rewardedAnimDetails;

    private Random rnd;

    /**
     * Billing starts connecting right away with this adapter as the listener, so statuses may
     * arrive through onBillingConnectionSuccess before or after setData is called.
     */
    public StickersAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        stickersPackTitleTypeface = Typeface.DEFAULT;
        billingManager = new BillingManager(context, this);
        billingManager.startConnection(this);

        rewardedProductItemsSync = new RewardedProductItemsSync(context);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        rewardedVideoWasOpened = false;
        rewardedAnimationStickerPosition = -1;

        rnd = new Random();
    }

    /**
     * A pack holds every sticker in stickers, and each one also sits in exactly one of
     * boughtStickers or paidStickers. add files a sticker by the pack's paid flag, and update
     * later refiles all of them from a billing status.
     */
    public static class PackItems implements SkuItem {

        public PackItems(TitleItem title, boolean paid, String sku, String brand, String tags) {
            this.title = title;
            this.paid = paid;
            this.sku = sku;
            this.stickers = new ArrayList<>();
            this.brand = brand;
            // Tags are split on commas and trimmed, so "new, fun" becomes ["new", "fun"]; null
            // tags stay null, and the sort in convert then ranks the pack last among packs of its
            // brand.
            this.tags = tags != null ? tags.split(",") : null;
            if (this.tags != null) {
                for (int i = 0; i < this.tags.length; ++i) {
                    this.tags[i] = this.tags[i].trim();
                }
            }

            boughtStickers = new ArrayList<StickerItem>();
            paidStickers = new ArrayList<StickerItem>();
        }

        /**
         * Rebuilds both lists from scratch while keeping the order of stickers. FREE and BOUGHT
         * unlock everything, PAID locks everything, and BOUGHT_SUBITEMS unlocks only stickers
         * whose name is in the bought set. A status not named in the switch leaves both lists
         * empty.
         */
        public void update(BillingManager.StatusInfo statusInfo) {
            boughtStickers.clear();
            paidStickers.clear();
            switch (statusInfo.getStatus()) {
                case FREE:
                case BOUGHT:
                    boughtStickers.addAll(stickers);
                    break;

                case PAID:
                    paidStickers.addAll(stickers);
                    break;

                case BOUGHT_SUBITEMS:
                    for (StickerItem item : stickers) {
                        if (statusInfo.getBoughtSubitems().contains(item.sticker)) {
                            boughtStickers.add(item);
                        } else {
                            paidStickers.add(item);
                        }
                    }
                    break;
            }
        }

        /**
         * Files the sticker by the pack's paid flag until billing statuses are applied through
         * update.
         */
        public void add(StickerItem item) {
            stickers.add(item);
            if (paid) {
                paidStickers.add(item);
            } else {
                boughtStickers.add(item);
            }
        }


        public TitleItem getTitle() {
            return title;
        }

        public StickerItem getPaid(int pos) {
            return paidStickers.get(pos);
        }

        public StickerItem getBought(int pos) {
            return boughtStickers.get(pos);
        }

        public int sizeBought() {
            return boughtStickers != null ? boughtStickers.size() : 0;
        }

        public int sizeAll() {
            return stickers != null ? stickers.size() : 0;
        }

        public int sizePaid() {
            return paidStickers != null ? paidStickers.size() : 0;
        }

        public boolean isPaid() {
            return paid;
        }

        @Override
        public String getSku() {
            return sku;
        }

        private TitleItem title;
        private boolean paid;
        private String sku;
        private String brand;
        private List<StickerItem> stickers;
        private List<StickerItem> boughtStickers;
        private List<StickerItem> paidStickers;
        private String[] tags;
    }

    /**
     * Selection is reset to the first pack. If billing is not ready yet, statuses are applied
     * later by onBillingConnectionSuccess.
     */
    public void setData(List<PackItems> data) {
        this.data = data;
        selectedPackIndex = 0;

        if (billingManager.isReady()) {
            initBillingStatuses();
        }

        notifyDataSetChanged();
    }

    /**
     * Applies the fetched status to each pack, using the default status for packs missing from the
     * map. When getStatuses returns null, it returns early without telling the listener, and
     * billingStatuses stays null, so a later connection success tries again. The listener must be
     * set before this runs.
     */
    private void initBillingStatuses() {
        updateProductDetails();

        billingStatuses = billingManager.getStatuses(data);
        if (billingStatuses == null) {
            return;
        }

        for (PackItems pack : data) {
            BillingManager.StatusInfo statusInfo = billingStatuses.get(pack.getSku());
            if (statusInfo == null) {
                statusInfo = BillingManager.StatusInfo.getDefault();
            }
            pack.update(statusInfo);
        }

        listener.onStickerPacksReady();
    }

    private void updateProductDetails() {
    }

    /**
     * Returns the position where the details row sits (the count of bought stickers), or -1 when
     * no pack is selected. For example, 3 bought stickers put the details row at position 3.
     */
    public int getDetailsPosition() {
        if (data.size() <= selectedPackIndex) {
            return -1;
        }
        PackItems packItems = data.get(selectedPackIndex);
        if (packItems == null) {
            return -1;
        }

        return packItems.sizeBought();
    }

    /**
     * Maps an adapter position to a sticker. Positions below sizeBought are bought stickers, and
     * later ones skip the details row; with 3 bought stickers, position 4 gives paid index 4 - 3 -
     * 1 = 0. It must not be called for the details position itself.
     */
    protected Item getItem(int position) {
        PackItems packItems = data.get(selectedPackIndex);
        if (position < packItems.sizeBought()) {
            return packItems.getBought(position);
        }

        return packItems.getPaid(position - packItems.sizeBought() - 1);
    }

    /**
     * Re-selecting the current pack returns early, so the grid is not rebound.
     */
    public void selectPack(int index) {
        if (index == selectedPackIndex) {
            return;
        }

        selectedPackIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Every pack whose title matches gets selected in turn, so the last match in data wins.
     */
    public void selectTitle(TitleItem titleItem) {
        for (int i = 0; i < data.size(); ++i) {
            if (titleItem.equals(data.get(i).getTitle())) {
                selectPack(i);
            }
        }
    }

    /**
     * Only records the position and rebinds it; StickerViewHolder.onBind sees the match and starts
     * the animation.
     */
    public void playRewardedAnimation(int position) {
        Log.d("StickersAdapter", "playRewardedAnimation");
        rewardedAnimationStickerPosition = position;
        notifyItemChanged(position); // call onBindViewHolder
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemViewRoot;

        switch (viewType) {
            case TYPE_ENABLE_STICKER:
            case TYPE_DISABLE_STICKER:
                VStickersItemImageBinding cardViewLayoutBinding = DataBindingUtil.inflate(
                        inflater,
                        R.layout.v_stickers_item_image,
                        parent,
                        false);

                cardViewLayoutBinding.setSm(SkinsManager.getInstance());

                itemViewRoot = cardViewLayoutBinding.getRoot();
                // Makes sticker cells square, each one column wide; for example, a 1080 px parent
                // with 4 spans gives 270 × 270 px cells. Both setters must run before holders are
                // created, or the layout's own size is kept.
                if (parentWidth > 0 && spanCount > 0) {
                    itemViewRoot.getLayoutParams().width = parentWidth / spanCount;
                    itemViewRoot.getLayoutParams().height = parentWidth / spanCount;
                }

                // A holder's enabled state is fixed at creation, which works because unlocked and
                // locked stickers use different view types and are never recycled into each other.
                return new StickerViewHolder(itemViewRoot, viewType == TYPE_ENABLE_STICKER);

            case TYPE_PAID_DETAILS:
                PaidStickerPackDetailsBinding detailsLayoutBinding = DataBindingUtil.inflate(
                        inflater,
                        R.layout.paid_sticker_pack_details,
                        parent,
                        false);

                detailsLayoutBinding.setSm(SkinsManager.getInstance());

                itemViewRoot = detailsLayoutBinding.getRoot();
                // The details row keeps the layout's own size; getGridSpanSizeLookup is what makes
                // it fill the full row.
                return new PaidDetailsViewHolder(itemViewRoot);
        }

        throw new IllegalArgumentException();
    }

    /**
     * The details row always sits right after the bought stickers of the selected pack.
     */
    private int paidDetailsPosition() {
        return data.get(selectedPackIndex).sizeBought();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The details row only exists while the pack is not completely bought, and its holder
        // reads the selected pack itself, so it gets a null item.
        if (!isCompletelyBought() && position == paidDetailsPosition()) {
            holder.onBind(null, position);
        } else {
            holder.onBind(getItem(position), position);
        }
    }


    /**
     * Bought plus paid stickers, plus one details row when any paid sticker remains. For example,
     * 3 bought and 2 paid give 6 positions, with the details row at position 3.
     */
    @Override
    public int getItemCount() {
        if (selectedPackIndex >= data.size()) {
            return 0;
        }

        int sizeBought = data.get(selectedPackIndex).sizeBought();
        int sizePaid = data.get(selectedPackIndex).sizePaid();
        return sizeBought + sizePaid + (sizePaid > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isCompletelyBought()) {
            return TYPE_ENABLE_STICKER;
        }
        int detailsPosition = paidDetailsPosition();
        if (position == detailsPosition) {
            return TYPE_PAID_DETAILS;
        }
        if (position < detailsPosition) {
            return TYPE_ENABLE_STICKER;
        }
        return TYPE_DISABLE_STICKER;
    }

    /**
     * An empty sku means the pack is not billed and gets the default status. Without fetched
     * statuses it gets the paid status, and a sku missing from the map gets the default status.
     */
    private BillingManager.StatusInfo getStatusInfo() {
        String sku = data.get(selectedPackIndex).getSku();
        if (TextUtils.isEmpty(sku)) {
            return BillingManager.StatusInfo.getDefault();
        }
        BillingManager.StatusInfo statusInfo =
                billingStatuses != null
                        ? billingStatuses.get(sku)
                        : BillingManager.StatusInfo.getPaid();
        return statusInfo == null
                ? BillingManager.StatusInfo.getDefault()
                : statusInfo;
    }

    /**
     * BOUGHT_SUBITEMS counts as completely bought only once every sticker has been unlocked, which
     * is the same condition getItemCount uses to drop the details row.
     */
    private boolean isCompletelyBought() {
        BillingManager.StatusInfo statusInfo = getStatusInfo();
        switch (statusInfo.getStatus()) {
            case FREE:
            case BOUGHT:
                return true;

            case PAID:
                return false;

            case BOUGHT_SUBITEMS:
                return data.get(selectedPackIndex).sizePaid() == 0;
        }
        throw new IllegalArgumentException();
    }

    /**
     * The details row spans all spanCount columns, so it always sits alone on its own row between
     * unlocked and locked stickers; every other cell takes one column.
     */
    public GridLayoutManager.SpanSizeLookup getGridSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (!isCompletelyBought() && position == paidDetailsPosition()) {
                    return spanCount;
                }

                return 1;
            }
        };
    }


    abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        Context getContext() {
            return itemView.getContext();
        }

        /**
         * Item is null for the details row, and a StickerItem for sticker cells.
         */
        abstract void onBind(Item item, int position);
    }

    /**
     * Empties the list object that was last passed to setData, so the caller's list is emptied as
     * well.
     */
    public void clearData() {
        data.clear();
    }

    protected void onStickerClicked(StickerItem sticker) {
        if (listener != null) {
            listener.onStickerClicked(sticker);
        }
    }


    /**
     * Shows one sticker image. The holder decodes it asynchronously, falls back to StickersCache
     * while decoding, and can play the gift animation over the image.
     */
    class StickerViewHolder extends ItemViewHolder implements AsyncBitmapDecoder.Listener {

        public StickerViewHolder(View v, boolean enable) {
            super(v);

            SkinsManager skinsManager = SkinsManager.getInstance();

            this.enable = enable;
            image = v.findViewById(R.id.image);
            rewardedAnim = v.findViewById(R.id.rewarded_anim);

            if (enable) {
                image.setColorFilter(null);
            } else {
                // Multiplying by a translucent white makes locked stickers look faded.
                image.setColorFilter(Color.argb(75, 255, 255, 255), PorterDuff.Mode.MULTIPLY);
            }

            rewardedAnim.setColorFilter(skinsManager.getColor(R.color.stickers_pack_text));
            rewardedAnim.setVisibility(View.GONE);

            v.setOnClickListener(enable ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that reach a view no longer attached to a window are ignored.
                    if (v.isAttachedToWindow()) {
                        if (item != null) {
                            onStickerClicked(item);
                        }
                    }
                }
            } : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast text depends on whether ads are enabled for the active brand.
                    int messageId = AdHelper.isAdEnableForActiveBrand(context)
                            ? R.string.no_purchased_sticker
                            : R.string.no_purchased_sticker_ad_free;
                    Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
                }
            });

            itemBackgroundColor = SkinsManager.getInstance().getColor(R.color.stickers_item_background);
        }

        /**
         * Rebinding the same uri, as playRewardedAnimation does, skips reloading so the current
         * image stays. A new uri cancels the previous decode, shows the cached bitmap or the
         * background color at once, and starts a fresh decode.
         */
        @Override
        void onBind(Item i, int position) {
            item = (StickerItem)i;

            AsyncBitmapDecoder decoder = AsyncBitmapDecoder.getInstance(getContext());

            if (!item.uri.equals(expectedUri)) {
                decoder.cancel(expectedUri);

                DecodeResult cachedResult = StickersCache.get(item.uri);

                Bitmap cachedBitmap = cachedResult != null ? cachedResult.getBitmap() : null;
                setImage(cachedBitmap);

                decoder.decode(item.uri, Bitmap.Config.ARGB_8888, this);
                expectedUri = item.uri;
            }

            // Before a new animation starts, any previous one is cancelled and its overlay and
            // image scale are reset. The previous one may belong to another holder, which is why
            // the details are kept at adapter level.
            if (position == rewardedAnimationStickerPosition) {
                if (rewardedAnimDetails != null) {
                    rewardedAnimDetails.set.cancel();
                    rewardedAnimDetails.rewardedAnim.setVisibility(View.GONE);
                    rewardedAnimDetails.image.setScaleX(1);
                    rewardedAnimDetails.image.setScaleY(1);
                    rewardedAnimDetails = null;
                    Log.d("StickersAdapter", "canceled animation in pos: " + position);
                }


                startRewardedAnimation();
                Log.d("StickersAdapter", "started animation in pos: " + position + "; uri: " + item.uri);
            }
        }

        /**
         * The image starts at scale 0, so it stays hidden while the present frames play, and then
         * grows in.
         */
        private void startRewardedAnimation() {
            image.setScaleX(0);
            image.setScaleY(0);

            // The "rewardedFrame" property forwards each frame to setRewardedFrame. Frames 1 to 10
            // load drawables present_1 to present_10. The whole
            // sequence lasts 500 ms of frames plus 500 ms of rotate, scale and fade.
            ObjectAnimator valueAnimator = ObjectAnimator.ofInt(this,
                    new Property<StickerViewHolder, Integer>(Integer.class, "rewardedFrame") {
                        // get is not consulted, because the animator is given both its start and
                        // end values.
                        @Override
                        public Integer get(StickerViewHolder holder) {
                            return 0;
                        }

                        @Override
                        public void set(StickerViewHolder holder, Integer value) {
                            holder.setRewardedFrame(value);
                        }
                    }, 1, 10)
                    .setDuration(500);
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(image, "rotation", 90, 0)
                    .setDuration(500);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(image, "scaleX", 0, 1)
                    .setDuration(500);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(image, "scaleY", 0, 1)
                    .setDuration(500);
            ObjectAnimator fadeInOutAnimator = ObjectAnimator.ofInt(rewardedAnim, "alpha", 255, 0)
                    .setDuration(500);

            AnimatorSet innerSet = new AnimatorSet();
            innerSet.playTogether(rotateAnimator, scaleXAnimator, scaleYAnimator, fadeInOutAnimator);

            rewardedAnimDetails = new RewardedAnimDetails();
            rewardedAnimDetails.rewardedAnim = rewardedAnim;
            rewardedAnimDetails.image = image;

            rewardedAnimDetails.set = new AnimatorSet();
            rewardedAnimDetails.set.playSequentially(valueAnimator, innerSet);
            rewardedAnimDetails.set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    rewardedAnim.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rewardedAnimationStickerPosition = -1;
                    rewardedAnim.setVisibility(View.GONE);
                    listener.onFinishPlayingRewardedAnim();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            rewardedAnimDetails.set.start();
        }

        /**
         * Builds the name by formatting the frame number, so frame 3 loads "present_3" from the
         * active skin.
         */
        private void setRewardedFrame(int frame) {
            String base = "present_%d";
            String drawableName = String.format(base, frame);
            Drawable drawable = SkinsManager.getInstance().getDrawableByName(drawableName);
            rewardedAnim.setImageDrawable(drawable);
        }

        StickerItem item;
        ImageView image;
        ImageView rewardedAnim;
        /**
         * Uri this holder currently wants. It is compared in onBind to skip reloads and in
         * onDecodeFinished to drop results for a uri the holder no longer shows.
         */
        Uri expectedUri;
        boolean enable;
        int itemBackgroundColor;

        /**
         * A result for a uri the holder no longer shows is not displayed, but it is still cached
         * so a later bind of that uri can show it at once.
         */
        @Override
        public void onDecodeFinished(Uri uri, DecodeResult decodeResult) {
            if (uri.equals(expectedUri)) {
                setImage(decodeResult != null ? decodeResult.getBitmap() : null);
            }

            if (decodeResult != null) {
                StickersCache.put(uri, decodeResult);
            }
        }

        /**
         * A bitmap fills the cell with center crop. Without one, the cell shows a plain background
         * color.
         */
        public void setImage(Bitmap bitmap) {
            if (bitmap != null) {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageDrawable(new ColorDrawable(itemBackgroundColor));
            }
        }
    }


    @Override
    public void onBillingConnectionSuccess() {
        if (billingStatuses == null) {
            initBillingStatuses();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBillingConnectionError(int responseCode) {

    }

    @Override
    public void onBillingDisconnected() {

    }

    public void onPurchasesUpdated(int responseCode, List purchases) {

    }

    /**
     * Ends the billing connection. The ad is destroyed here only if it was never shown, since a
     * shown ad is destroyed in onRewardedVideoAdClosed.
     */
    public void onDetach() {
        billingManager.endConnection();
        if (!rewardedVideoWasOpened) {
            rewardedVideoAd.destroy(context);
        }
    }

    /**
     * Returns the first pack whose sku equals the argument, or -1 when none does. The sku argument
     * must be non-null, and packs with a null sku never match.
     */
    int getPackIndex(String sku) {
        for (int i = 0; i < data.size(); ++i) {
            if (sku.equals(data.get(i).getSku())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Full-width row for the locked part of a pack: thumbnail, title, count, price area and a
     * button that starts a rewarded video.
     */
    class PaidDetailsViewHolder extends ItemViewHolder {
        private ImageView image;
        private TextView title;
        private TextView count;
        private TextView rewardedText;
        private TextView price;
        private TextView priceLoading;
        private ProgressBar priceSpinner;
        private View priceContainer;
        private ImageView openVideo;
        private View videoContainer;


        public PaidDetailsViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(androidx.media.R.id.title);
            price = itemView.findViewById(R.id.price);
            priceLoading = itemView.findViewById(R.id.loading_price);
            priceSpinner = itemView.findViewById(R.id.spinner_price);
            count = itemView.findViewById(R.id.count);
            rewardedText = itemView.findViewById(R.id.rewarded_text);
            openVideo = itemView.findViewById(R.id.video);
            priceContainer = itemView.findViewById(R.id.price_container);
            videoContainer = itemView.findViewById(R.id.video_layout);


            SkinsManager skinsManager = SkinsManager.getInstance();
            int textColor = skinsManager.getColor(R.color.stickers_pack_text);
            title.setTextColor(textColor);
            count.setTextColor(textColor);
            rewardedText.setTextColor(textColor);
            price.setTextColor(skinsManager.getColor(R.color.stickers_pack_video_button_icon_price));
            openVideo.setColorFilter(skinsManager.getColor(R.color.stickers_pack_video_button_icon_price));
            Drawable bg = skinsManager.getDrawable(R.drawable.stickers_details_btn_bg);
            DrawableUtils.setShapeColor(bg, skinsManager.getColor(R.color.stickers_pack_buttons_background));
            priceContainer.setBackground(bg);
            openVideo.setBackground(bg);

            // INVISIBLE rather than GONE keeps the video area's space in the layout when ads are
            // off.
            if (AdHelper.isAdEnableForActiveBrand(context)) {
                videoContainer.setVisibility(View.VISIBLE);
            } else {
                videoContainer.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Ignores the item and reads the selected pack directly. The image is cleared first so a
         * recycled holder does not show another pack's thumbnail before Glide's placeholder
         * appears.
         */
        @Override
        void onBind(Item i, int position) {
            PackItems packItems = data.get(selectedPackIndex);
            image.setImageDrawable(null);
            // thumbnailUri is set by convert to the pack's chosen thumbnail image.
            Uri uri = packItems.getTitle().thumbnailUri;
            Glide.with(context).load(uri)
                    .asBitmap()
                    .placeholder(R.drawable.stickers_thumbnail)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(image);

            title.setText(packItems.getTitle().title);
            price.setText("");
            count.setText(context.getString(R.string.stickers_count));

            openVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRewardedVideoAd();
                }
            });

            if (skuDetailsMap == null) {
            }
        }
    }

    /**
     * Returns the sticker's index in the pack's bought list, which equals its adapter position,
     * since bought stickers come first. It returns -1 for an out-of-range pack or a sticker that
     * is not unlocked.
     */
    public int getEnableStickerPosition(int packItemPos, String sticker) {
        if (packItemPos < 0 || packItemPos >= data.size()) {
            return -1;
        }

        PackItems items = data.get(packItemPos);
        for (int i = 0; i < items.sizeBought(); ++i) {
            if (sticker.equals(items.getBought(i).sticker)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * The listener is told loading started. onRewardedVideoAdOpened or
     * onRewardedVideoAdFailedToLoad later tells it that loading finished.
     */
    protected void loadRewardedVideoAd() {
        listener.onStartLoadingRewardedVideo();
        rewardedVideoAd.loadAd(AdInfo.WhereToShow.REWARDED_VIDEO.getUnitId(), new AdRequest.Builder().build());
    }

    /**
     * The ad is shown as soon as it loads, and the selected pack is captured at that moment for
     * onRewarded.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();

            rewardedVideoPackIndex = selectedPackIndex;
            rewardedVideoWasOpened = true;
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        listener.onFinishLoadingRewardedVideo();
    }

    /**
     * Event fired when a rewarded video is closed.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        // The flag stays set after the first shown ad, so any later close also destroys the ad.
        if (rewardedVideoWasOpened) {
            rewardedVideoAd.destroy(context);
        }
    }


    /**
     * Event fired when a rewarded video has successfully been watched to the
     * end and the user is eligible for a reward.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        // Unlocks one random paid sticker of the captured pack; with 3 paid stickers, nextInt(3)
        // picks index 0, 1 or 2. The choice is recorded in the billing manager, backed up, added
        // to the cached status, and the pack's lists are rebuilt before the grid refreshes.
        PackItems packItems = data.get(rewardedVideoPackIndex);
        int rndPos = rnd.nextInt(packItems.sizePaid());
        String sticker = packItems.getPaid(rndPos).sticker;
        billingManager.addBoughtSubitem(packItems.getSku(), sticker);

        rewardedProductItemsSync.backup(packItems.getSku(), sticker);

        BillingManager.StatusInfo statusInfo = billingStatuses.get(packItems.getSku());
        statusInfo.addBoughtSubitem(sticker);

        packItems.update(statusInfo);

        notifyDataSetChanged();

        // The index is computed after update, so with 3 paid stickers before the reward it is 3 -
        // 1 - 1 = 1.
        listener.onGotRewardedSticker(packItems.getSku(), sticker, packItems.sizePaid() - 1);
        Toast.makeText(context, "New sticker is added", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }


    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Toast.makeText(context, R.string.rewarded_video_error, Toast.LENGTH_SHORT).show();
        listener.onFinishLoadingRewardedVideo();
    }


    //region Utils
    public static List<PackItems> convert(Context context, String activeBrand, String[] activeTags, boolean disablePaid, List<StorageItem> storageItems) {
        List<PackItems> packItems = new ArrayList<>();

        Storage storage = Storage.getInstance(context);

        for (StorageItem storageItem : storageItems) {
            ProductDescriptor productDescriptor = new StorageProductDescriptor(context, storageItem);
            ZipImageResolver imageResolver = new ZipImageResolver(context, storage.getItemFile(storageItem.getKey()));
            String title = productDescriptor.getMetadata(R.string.metadata_name);
            String thumbnailKey = productDescriptor.getMetadata(R.string.metadata_thumbnail);
            String sku = productDescriptor.getMetadata(R.string.metadata_sku);
            boolean paid = Boolean.parseBoolean(productDescriptor.getMetadata(R.string.metadata_paid));
            String brand = productDescriptor.getMetadata(R.string.metadata_brand_uuid);
            String tags = productDescriptor.getMetadata(R.string.metadata_tags);

            if (paid && disablePaid) {
                continue;
            }

            Map<String, String> images = imageResolver.getImages();
            if (!TextUtils.isEmpty(title) && images.size() > 0) {
                PackItems items = new PackItems(new TitleItem(storageItem, imageResolver, title), paid, sku, brand, tags);
                packItems.add(items);

                Uri imageUri = null;
                for (Map.Entry<String, String> entry : images.entrySet()) {
                    String key = entry.getKey();
                    String image = entry.getValue();
                    Uri uri = storage.buildImageUri(storageItem.getKey(), key, image);

                    if (uri != null) {
                        // The first usable image becomes the thumbnail, unless an image's key
                        // equals the thumbnail key. For example, with keys a, b, c and thumbnail
                        // key b, b's uri is used.
                        if (imageUri == null || Objects.equals(key, thumbnailKey)) {
                            imageUri = uri;
                        }
                        StickerItem item = new StickerItem(storageItem, imageResolver, key, context.getContentResolver().getType(uri), uri);
                        items.add(item);
                    }
                }

                if (imageUri != null) {
                    items.getTitle().thumbnailUri = imageUri;
                }
            }
        }


        // Packs of the active brand come first, and other brands follow in name order. Within a
        // brand, packs are ordered by the earliest active tag they carry; with active tags ["new",
        // "fun"], a pack tagged "new" (0) comes before one tagged "fun" (1).
        Collections.sort(packItems, new Comparator<PackItems>() {
            @Override
            public int compare(PackItems o1, PackItems o2) {
                if (!o1.brand.equals(o2.brand)) {
                    if (o1.brand.equals(activeBrand)) {
                        return -1;
                    }
                    if (o2.brand.equals(activeBrand)) {
                        return 1;
                    }

                    return o1.brand.compareTo(o2.brand);
                }

                return minTagIndex(o1.tags) - minTagIndex(o2.tags);
            }

            // Returns the index in activeTags of the first active tag the pack has. No tags, no
            // active tags or no match all give Integer.MAX_VALUE.
            private int minTagIndex(String[] tags) {
                if (tags == null || activeTags == null) {
                    return Integer.MAX_VALUE;
                }
                for (int i = 0; i < activeTags.length; ++i) {
                    if (contains(activeTags[i], tags)) {
                        return i;
                    }
                }
                return Integer.MAX_VALUE;
            }

            private boolean contains(String tag, String[] where) {
                for (String w : where) {
                    if (w.equals(tag)) {
                        return true;
                    }
                }
                return false;
            }
        });

        return packItems;
    }
    //endregion

    private class RewardedAnimDetails {
        ImageView rewardedAnim;
        ImageView image;
        AnimatorSet set;
    }
}
