/*
 * Shows a keyboard panel's list of GIF previews and shares a chosen GIF into the current editor.
 * When the config enables ads, one native ad slot is placed at a random position from 4 to 7.
 * Tapping a loaded preview first checks that the editor accepts image/gif content. If it does, the
 * item is marked as loading and Glide fetches the full GIF into a SharingTarget. The target writes
 * a watermarked copy to the external cache on a worker thread, then commits it through a
 * FileProvider URI on the main thread. Two adapter fields, loadingForSharingPosition and
 * fullGifErrorPosition (each -1 when unset), hold the per-item overlay state, and every rebind
 * reads them back.
 */
package com.melbenex.mobi.superbutton.panels.gifs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.ads.AdMobManager;
import com.melbenex.mobi.utils.DrawableUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.analytics.Analytics;
import com.welrelor.container.internal.WelrelorUtils;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;
import com.ixdarex.android.core.loader.GlideTaskParams;
import com.ixdarex.android.core.loader.WeakRefContentLoaderTaskListener;
import com.ixdarex.android.core.loader.gif.GifLoader;
import com.ixdarex.android.core.network.ApiClient;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * The adapter is also the AdMob listener, so a native ad requested in setGifs reports back here
 * and refreshes only the ad slot.
 */
public class GifsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdMobManager.OnAdLoadedListener {

    /**
     * Item height is the keyboard-mode screen height times this factor; for example a 800 px
     * height gives 360 px rows in portrait.
     */
    static final double ITEM_HEIGHT_COEFFICIENT_PORTRAIT = 0.45;
    /**
     * Doubled for landscape so rows keep a similar pixel height: a 400 px landscape height times
     * 0.9 also gives 360 px.
     */
    static final double ITEM_HEIGHT_COEFFICIENT_LANDSCAPE = ITEM_HEIGHT_COEFFICIENT_PORTRAIT * 2; // 0.9

    /**
     * Used both to ask the editor whether GIF content is supported and as the type of the
     * committed content.
     */
    private static final String MIME_TYPE = "image/gif";
    protected static final String LOG_TAG = "GifsAdapter";

    /**
     * getItemViewType returns ITEM_TYPE_AD only for adInfo.position; every other position,
     * including the placeholders, is a GIF item.
     */
    private static final int ITEM_TYPE_GIF = 0;
    private static final int ITEM_TYPE_AD = 1;

    /**
     * Glide target that receives the full GIF for one adapter position. Every callback compares
     * that position with adapter.loadingForSharingPosition, so a result for a tap that was
     * superseded or already hidden is ignored.
     */
    private static class SharingTarget extends BaseTarget<GifDrawable> {
        private GifsAdapter adapter;
        private GifsPanel panel;
        private int position;

        SharingTarget(GifsPanel panel, GifsAdapter adapter, int position) {
            this.panel = panel;
            this.adapter = adapter;
            this.position = position;
        }

        private Context getContext() {
            return panel.getContext();
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // On a load failure for the current share, the loading overlay is hidden and the retry
            // panel is shown at that position.
            if (position != adapter.loadingForSharingPosition) return;
            adapter.hideLoadingForSharing(true);
        }

        @Override
        public void onResourceReady(final GifDrawable gifDrawable, GlideAnimation<? super GifDrawable> glideAnimation) {
            if (position != adapter.loadingForSharingPosition) return;
            try {
                // The file name comes from nanoTime, so repeated shares do not overwrite one
                // another in the external cache directory.
                final File file = new File(getContext().getExternalCacheDir(), System.nanoTime() + ".gif");
                // The watermark drawable comes from the current skin; if the skin has none,
                // nothing is written and the item falls back to the retry panel.
                final Drawable watermark = SkinsManager.getInstance().getDrawable(R.drawable.tenor_svg);
                if (watermark != null)
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            if ( GifsHelper.createWithText(getContext(),gifDrawable, file, watermark))
                                share(file);
                            else
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The position is checked again because another tap may
                                        // have started a different share while the file was being
                                        // encoded.
                                        if (position != adapter.loadingForSharingPosition) return;
                                        adapter.hideLoadingForSharing(true);
                                    }
                                });
                        }
                    });
                else
                    adapter.hideLoadingForSharing(true);
            } catch (Exception e) {
                // Any exception while setting up the write is reported and hides the loading
                // overlay without the retry panel.
                CrashReporter.report(e);
                adapter.hideLoadingForSharing(false);
            }
        }

        @Override
        public void getSize(SizeReadyCallback cb) {
            // Asking for SIZE_ORIGINAL makes Glide deliver the full-resolution GIF instead of one
            // sized to a view, because this target has no view.
            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }

        /**
         * The work is posted to the main thread. The authority is the package name plus
         * ".sharing_provider", so the URI can only be built for a FileProvider registered under
         * that name. The temporary input connection is unset so the content goes to the real
         * editor, then restored. On success the overlay is cleared; if the URI or the commit
         * throws, the retry panel is shown.
         */
        private void share(final File file) {
            
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (position != adapter.loadingForSharingPosition) return;
                    try {
                        LatinIME ims = panel.getIms();

                        Uri uri = FileProvider.getUriForFile(getContext(),
                                getContext().getApplicationContext().getPackageName() + ".sharing_provider", file);

                        ims.unsetTemporaryInputConnection();
                        ims.doCommitContent("", MIME_TYPE, uri);
                        ims.setLastTemporaryInputConnection();
                        adapter.hideLoadingForSharing(false);
                    } catch (IllegalStateException | IllegalArgumentException e) {
                        CrashReporter.report(e);
                        adapter.hideLoadingForSharing(true);
                    }
                }
            });
        }
    }

    private GifsPanel panel;
    private GifsConfig config;

    private List<GifInfo> gifs;

    private String query;
    /**
     * Adapter position whose full GIF is being fetched for sharing, or -1. showLoadingForSharing
     * hides any previous one first, so at most one item is in this state.
     */
    private int loadingForSharingPosition;
    /**
     * Adapter position currently showing the full-GIF retry panel, or -1; hideLoadingForSharing
     * sets it, and any later tap clears it.
     */
    private int fullGifErrorPosition;
    private AdInfo adInfo;

    static class GifViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        ImageView imageView;
        View loadingForSharing;
        ProgressBar spinner;
        View errorText;
        View fullGifErrorPanel;
        ImageView fullGifRefresh;

        /**
         * Sets the same height rule as AdViewHolder so the ad slot lines up with the GIF rows, and
         * colours each overlay from the current skin.
         */
        GifViewHolder(View itemView, LatinIME ims) {
            super(itemView);
            SkinsManager skinsManager = SkinsManager.getInstance();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = (int) (ims.getScreenHeightForKeyboardMode() * (SystemUtils.isPortrait() ? ITEM_HEIGHT_COEFFICIENT_PORTRAIT : ITEM_HEIGHT_COEFFICIENT_LANDSCAPE));
            itemView.setLayoutParams(params);
            this.itemView = itemView;

            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            loadingForSharing = itemView.findViewById(R.id.loading_for_sharing);
            spinner = (ProgressBar) itemView.findViewById(R.id.spinner);
            errorText = itemView.findViewById(R.id.error_text);

            loadingForSharing.setBackgroundColor(skinsManager.getColor(R.color.gifs_loading_background_color));
            imageView.setBackgroundColor(skinsManager.getColor(R.color.gifs_spinner_background_color));
            spinner.getIndeterminateDrawable().setColorFilter(skinsManager.getColor(R.color.gifs_spinner_color), PorterDuff.Mode.SRC_IN);

            fullGifErrorPanel = itemView.findViewById(R.id.full_gif_error_panel);
            fullGifErrorPanel.setBackgroundColor(skinsManager.getColor(R.color.sb_giff_full_gif_error_bg_color));

            fullGifRefresh = (ImageView) itemView.findViewById(R.id.full_gif_refresh);
            fullGifRefresh.setColorFilter(skinsManager.getColor(R.color.sb_giff_full_gif_error_refresh_color));
        }

        /**
         * Clears the previous drawable so a recycled holder does not flash another item's GIF
         * while the new preview loads.
         */
        void setLoadingOn() {
            imageView.setImageDrawable(null);
            itemView.setPadding(2, 2, 2, 2);
            spinner.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        }

        void setLoadingOff() {
            itemView.setPadding(0, 0, 0, 0);
            spinner.setVisibility(View.GONE);
        }

        /**
         * Uses the first error drawable that exists; if neither is available, a generated gradient
         * background is used instead.
         */
        void showError() {
            Drawable errorDrawable = DrawableUtils.firstAvailable(R.drawable.error_pic, R.drawable.gif_error_1);
            imageView.setImageDrawable(errorDrawable);
            if (errorDrawable == null)
                imageView.setBackground(DrawableUtils.createErrorGradientBackground());
            errorText.setVisibility(View.VISIBLE);
        }

        void hideError() {
            errorText.setVisibility(View.GONE);
        }

        /**
         * The spinner is shared with the preview-loading state, so turning sharing off also hides
         * it.
         */
        void setLoadingForSharingOn() {
            loadingForSharing.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
        }

        void setLoadingForSharingOff() {
            loadingForSharing.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
        }

        /**
         * Only the refresh icon gets the listener; the image keeps its own click handler set in
         * initImage.
         */
        void setFullGifErrorOn(View.OnClickListener listener) {
            fullGifErrorPanel.setVisibility(View.VISIBLE);
            fullGifRefresh.setOnClickListener(listener);
        }

        void setFullGifErrorOff() {
            fullGifErrorPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Holds both native ad layouts plus loading and error views; each switch method shows exactly
     * one of the four and hides the rest.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        View contentAd;
        NativeContentAdView contentAdView;
        ImageView contentImage;
        TextView contentCallToAction;
        TextView contentHeadline;

        View appAd;
        NativeAppInstallAdView appAdView;
        ImageView appIcon;
        TextView appHeadline;
        TextView appBody;
        RatingBar appRating;
        TextView appCallToAction;

        View loading;
        ProgressBar spinner;
        ImageView error;

        AdViewHolder(View itemView, LatinIME ims) {
            super(itemView);

            SkinsManager skinsManager = SkinsManager.getInstance();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = (int) (ims.getScreenHeightForKeyboardMode() * (SystemUtils.isPortrait() ? ITEM_HEIGHT_COEFFICIENT_PORTRAIT : ITEM_HEIGHT_COEFFICIENT_LANDSCAPE));
            itemView.setLayoutParams(params);

            contentAd = itemView.findViewById(R.id.art_and_call);
            contentAdView = (NativeContentAdView) contentAd.findViewById(R.id.art_and_call_ad);
            contentImage = (ImageView) contentAd.findViewById(R.id.art_and_call_ad_image);
            contentCallToAction = (TextView) contentAd.findViewById(R.id.art_and_call_ad_call_to_action);
            contentHeadline = (TextView) contentAd.findViewById(R.id.art_and_call_ad_headline);

            contentAdView.setBackgroundColor(skinsManager.getColor( R.color.feed_ad_background_color));

            contentHeadline.setTextColor(skinsManager.getColor( R.color.feed_ad_headline_text_color));

            int color = skinsManager.getColor(R.color.feed_ad_background_color);
            // Keeps the skin's background RGB but sets alpha to 190 of 255 (about 75% opaque), so
            // the headline strip stays readable over the ad image; for example 0xFF202020 becomes
            // 0xBE202020.
            color = Color.argb(190, Color.red(color), Color.green(color), Color.blue(color));
            contentHeadline.setBackgroundColor(color);

            // Registering the asset views on the native ad view lets the ads SDK attach its click
            // and impression handling to them once setNativeAd is called.
            contentAdView.setImageView(contentImage);
            contentAdView.setCallToActionView(contentCallToAction);
            contentAdView.setHeadlineView(contentHeadline);

            appAd = itemView.findViewById(R.id.app);
            appAdView = (NativeAppInstallAdView) appAd.findViewById(R.id.app_ad);
            appIcon = (ImageView) appAd.findViewById(R.id.app_ad_app_icon);
            appHeadline = (TextView) appAd.findViewById(R.id.app_ad_headline);
            appBody = (TextView) appAd.findViewById(R.id.app_ad_body);
            appRating = (RatingBar) appAd.findViewById(R.id.app_ad_stars);
            appCallToAction = (TextView) appAd.findViewById(R.id.app_ad_call_to_action);

            appAdView.setBackgroundColor(SkinsManager.getInstance().getColor( R.color.feed_ad_background_color));
            appHeadline.setTextColor(SkinsManager.getInstance().getColor( R.color.feed_ad_headline_text_color));
            appBody.setTextColor(SkinsManager.getInstance().getColor( R.color.feed_ad_body_text_color));

            appAdView.setIconView(appIcon);
            appAdView.setHeadlineView(appHeadline);
            appAdView.setBodyView(appBody);
            appAdView.setCallToActionView(appCallToAction);
            appAdView.setStarRatingView(appRating);

            // The loading spinner is looked up inside the loading container, separate from the GIF
            // holder's spinner.
            loading = itemView.findViewById(R.id.loading);
            spinner = (ProgressBar) loading.findViewById(R.id.spinner);

            loading.setBackgroundColor(skinsManager.getColor(R.color.gifs_spinner_background_color));
            spinner.getIndeterminateDrawable().setColorFilter(skinsManager.getColor( R.color.gifs_spinner_color), PorterDuff.Mode.SRC_IN);

            error = (ImageView) itemView.findViewById(R.id.error);

            error.setImageDrawable(skinsManager.getDrawable( R.drawable.ic_launcher_branded));
        }

        void switchToLoading() {
            contentAd.setVisibility(View.GONE);
            appAd.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
        }

        void switchToError() {
            contentAd.setVisibility(View.GONE);
            appAd.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
        }

        void switchToContent() {
            contentAd.setVisibility(View.VISIBLE);
            appAd.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            error.setVisibility(View.GONE);
        }

        void switchToApp() {
            contentAd.setVisibility(View.GONE);
            appAd.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            error.setVisibility(View.GONE);
        }
    }

    /**
     * gifs starts as null, so the list shows 8 placeholder spinners until setGifs supplies data.
     * Both overlay positions start at -1 and the ad slot is cleared.
     */
    GifsAdapter(GifsPanel panel, GifsConfig config) {
        this.panel = panel;
        this.config = config;
        gifs = null;
        loadingForSharingPosition = -1;
        fullGifErrorPosition = -1;
        adInfo = new AdInfo();
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        adInfo.ad = ad;
        notifyItemChanged(adInfo.position);
    }

    @Override
    public void onAdLoadingError(int error) {
        adInfo.error = true;
        notifyItemChanged(adInfo.position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_GIF: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gifs_item, parent, false);
                return new GifViewHolder(view, panel.getIms());
            }
            case ITEM_TYPE_AD: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gif_ad, parent, false);
                return new AdViewHolder(view, panel.getIms());
            }
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_GIF:
                onBindViewHolder((GifViewHolder)holder, position);
                break;
            case ITEM_TYPE_AD:
                onBindViewHolder((AdViewHolder)holder);
                break;
        }
    }

    /**
     * The holder is chosen from AdInfo's status: NOT_READY shows the spinner, READY fills the
     * layout matching the ad's class, and ERROR shows the error image.
     */
    private void onBindViewHolder(AdViewHolder holder) {
        switch (adInfo.getStatus()){
            case NOT_READY:{
                holder.switchToLoading();
                break;
            }
            case READY: {
                if (adInfo.ad instanceof NativeContentAd) {
                    holder.switchToContent();
                    updateContentAdView(holder);
                }
                else if(adInfo.ad instanceof NativeAppInstallAd) {
                    holder.switchToApp();
                    updateAppAdView(holder);
                }
                break;
            }
            case ERROR:{
                holder.switchToError();
                break;
            }
        }
    }

    /**
     * A missing icon collapses the icon view. A missing rating only makes the bar INVISIBLE, so
     * the layout keeps its space.
     */
    private void updateAppAdView(AdViewHolder holder) {
        NativeAppInstallAd adImpl = (NativeAppInstallAd) adInfo.ad;

        if (adImpl.getIcon() == null) {
            holder.appIcon.setVisibility(View.GONE);
        } else {
            holder.appIcon.setImageDrawable(adImpl.getIcon().getDrawable());
            holder.appIcon.setVisibility(View.VISIBLE);
        }

        holder.appHeadline.setText(adImpl.getHeadline());
        holder.appBody.setText(adImpl.getBody());
        holder.appCallToAction.setText(adImpl.getCallToAction());

        if (adImpl.getStarRating() == null) {
            holder.appRating.setVisibility(View.INVISIBLE);
        } else {
            holder.appRating.setRating(adImpl.getStarRating().floatValue());
            LayerDrawable stars = (LayerDrawable) holder.appRating.getProgressDrawable();
            int emptyColor = SkinsManager.getInstance().getColor( R.color.feed_ad_call_rating_bar_empty_color);
            int filledColor = SkinsManager.getInstance().getColor( R.color.feed_ad_call_rating_bar_full_color);
            // Layers 1 and 2 of the rating bar's progress drawable get the filled colour; the
            // background layer is tinted through the progress background tint list.
            stars.getDrawable(1).setTint(filledColor);
            stars.getDrawable(2).setTint(filledColor);
            holder.appRating.setProgressBackgroundTintList(ColorStateList.valueOf(emptyColor));

            holder.appRating.setVisibility(View.VISIBLE);
        }
        // setNativeAd is called after the text and images are set, and the call-to-action pulse
        // starts last, replacing any pulse from an earlier bind.
        holder.appAdView.setNativeAd(adImpl);
        adInfo.startAnimation(holder.appCallToAction);
    }

    /**
     * Only the first of the ad's images is shown; with no images the image view is collapsed.
     */
    private void updateContentAdView(AdViewHolder holder) {
        NativeContentAd adImpl = (NativeContentAd) adInfo.ad;
        holder.contentAdView.setNativeAd(adImpl);

        List<NativeAd.Image> images = adImpl.getImages();
        if (images.size() > 0) {
            holder.contentImage.setImageDrawable(images.get(0).getDrawable());
            holder.contentImage.setVisibility(View.VISIBLE);
        } else
            holder.contentImage.setVisibility(View.GONE);

        holder.contentCallToAction.setText(adImpl.getCallToAction());
        holder.contentHeadline.setText(adImpl.getHeadline());
        adInfo.startAnimation(holder.contentCallToAction);
    }

    /**
     * Every holder field is reset first because holders are recycled. The sharing and retry
     * overlays are re-applied only in the load success callback, and placeholders with null gifs
     * stay in the spinner state.
     */
    private void onBindViewHolder(final GifViewHolder holder, int position) {
        holder.setFullGifErrorOff();
        holder.setLoadingForSharingOff();
        holder.setLoadingOn();
        holder.imageView.setOnClickListener(null);
        holder.hideError();

        if(gifs == null)return;
        String url = gifs.get(position).getUrlTiny();

        try {
            // If starting the preview load throws IllegalStateException, the holder stays in its
            // loading state.
            initImage(holder, url);
        } catch (IllegalStateException ignore) {

        }
    }

    /**
     * Loads the tiny GIF into the holder through GifLoader. The listener holds the panel context
     * weakly and wires up all click handling once the preview arrives, so an item that has not
     * loaded cannot be tapped.
     */
    private void initImage(final GifViewHolder holder, String url) throws IllegalStateException {
        GlideTaskParams<ImageView> gifLoaderParams = new GlideTaskParams<>(holder.imageView, url);
        gifLoaderParams.setListener(new WeakRefContentLoaderTaskListener<Context, ImageView>(panel.getContext()) {
            /*
            If the task succeeded
                @param context - the weakly referenced object
                @param object - the requested resource object
                @param fallbackDrawable - the fallback drawable
             */
            @Override
            public void success(Context context, ImageView object, Drawable fallbackDrawable) {
                holder.setLoadingOff();

                // The overlays are restored by comparing the holder's current adapter position
                // with the two shared fields, so a notifyItemChanged on that position shows the
                // right state once the preview loads.
                if(holder.getAdapterPosition() == loadingForSharingPosition) holder.setLoadingForSharingOn();
                if(holder.getAdapterPosition() == fullGifErrorPosition) {
                    // Refresh clears the retry panel, rebinds the item and retries sharing at the
                    // holder's current position.
                    holder.setFullGifErrorOn(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = holder.getAdapterPosition();
                            fullGifErrorPosition = -1;
                            notifyItemChanged(position);
                            try {
                                prepareAndShare(position);
                            } catch (IllegalStateException ignore) {}
                        }
                    });
                }

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping any image first dismisses a retry panel shown on another item,
                        // then starts sharing this one.
                        if(fullGifErrorPosition >= 0) {
                            int position = fullGifErrorPosition;
                            fullGifErrorPosition = -1;
                            notifyItemChanged(position);
                        }

                        int position = holder.getAdapterPosition();
                        try {
                            prepareAndShare(position);
                        } catch (IllegalStateException ignore) {}
                    }
                });
            }

            /*
            If the task failed
                @param context - the weakly referenced object
                @param object - the requested resource object
                @param errorDrawable - the error drawable
             */
            @Override
            public void failure(Context context, ImageView object, Drawable errorDrawable) {
                // The spinner is replaced by the error drawable and text; no click listener is
                // attached, so a failed preview cannot be shared.
                holder.setLoadingOff();
                holder.showError();
            }
        });
        GifLoader.loadGif(panel.getContext(), gifLoaderParams);
    }

    /**
     * Does nothing when gifs is null. The share is registered with the API and logged to analytics
     * before the support check, so it is counted even when the editor rejects GIFs.
     */
    private void prepareAndShare(int position) {
        if(gifs == null)return;
        GifInfo gif = gifs.get(position);

        ApiClient.getInstance(panel.getContext()).registerShare(ApiClient.getServiceIds(panel.getContext()), gif.getIdAsInt(), query);

        LatinIME ims = panel.getIms();
        Analytics.getInstance(panel.getContext()).logEvent("sb_gif_clk", new String[]{WelrelorUtils.preparePackageName(ims.getCurrentInputEditorInfo().packageName)});

        ims.unsetTemporaryInputConnection();
        // The support check runs with the temporary connection unset so it asks the real editor,
        // and the connection is restored before branching.
        boolean committedViaCommitContent = ims.isCommitContentSupported(MIME_TYPE);
        ims.setLastTemporaryInputConnection();

        if (!committedViaCommitContent)
            Toast.makeText(panel.getContext(), R.string.gif_is_not_supported_toast_message, Toast.LENGTH_SHORT).show();
        else {
            showLoadingForSharing(position);
            // With DiskCacheStrategy.RESULT, Glide caches the final decoded GIF for a quicker
            // repeat share; SharingTarget handles the result for this position.
            Glide.with(panel.getContext())
                    .load(gif.getUrlFull())
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(new SharingTarget(panel, this, position));
        }
    }

    /**
     * Switch view to "loading" mode
     */
    private void showLoadingForSharing(int position) {
        // Any share already in progress is hidden without the retry panel, and its late Glide
        // result is then dropped by SharingTarget's position check.
        hideLoadingForSharing(false);
        loadingForSharingPosition = position;
        notifyItemChanged(position);
    }

    /**
     * Does nothing when no share is pending, so late or repeated callbacks are harmless. For
     * example, if the share at position 5 fails, loadingForSharingPosition becomes -1,
     * fullGifErrorPosition becomes 5, and item 5 rebinds with the retry panel; a success passes
     * false and clears any retry panel.
     */
    private void hideLoadingForSharing(boolean showFullGifError) {
        if (loadingForSharingPosition < 0) return;
        int pos = loadingForSharingPosition;
        loadingForSharingPosition = -1;
        fullGifErrorPosition = showFullGifError ? pos : -1;
        notifyItemChanged(pos);
    }

    /**
     * Clear all data
     */
    public void clear() {
        setGifs(null, null);
    }

    /**
     * Stops the endlessly restarting call-to-action pulse so it does not keep running while the
     * panel is detached.
     */
    public void onPanelDetach() {
        adInfo.cancelAnimation();
    }

    @Override
    public int getItemCount() {
        // Before any data arrives, 8 items are reported so the panel fills with loading spinners.
        return gifs != null ? gifs.size() : 8;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == adInfo.position)return ITEM_TYPE_AD;
        return ITEM_TYPE_GIF;
    }

    /**
     * The given list is changed in place: when ads are enabled and the random slot falls inside
     * it, a null entry is inserted there and a native ad is requested. For example, a list of 5
     * with slot 6 gets no ad. The only null entry is at adInfo.position, which always binds as an
     * ad.
     */
    public void setGifs(List<GifInfo> gifs, String q) {
        this.gifs = gifs;
        adInfo.cancelAnimation();
        if (gifs != null) {
            if(config.getAd().isEnable()){
                adInfo.clear();
                adInfo.initPosition();
                if(adInfo.position < gifs.size()) {
                    gifs.add(adInfo.position, null);
                    AdMobManager.getInstance().loadNativeAd(config.getAd().isApp(),config.getAd().isContent(),config.getAd().getUnitId(), this);
                }
            }
        } else {
           // With null data the ad slot is reset to -1, so every placeholder is a GIF item again.
           adInfo.clear();
        }

        // The query is kept so later shares can be registered against the search that produced
        // them.
        query = q;
        this.notifyDataSetChanged();
    }

    private enum Status{
        NOT_READY,
        READY,
        ERROR
    }

    /**
     * Shared state for the single ad slot. position is -1 when there is no slot, and the pulse
     * animator lives here so it can be cancelled from the adapter.
     */
    private static class AdInfo{
        int position;
        NativeAd ad;
        boolean error;
        AnimatorSet callToActionAnimator;

        AdInfo(){
            clear();
        }

        /**
         * The status is derived rather than stored: error first, then whether an ad has arrived.
         */
        Status getStatus(){
            if(error) return Status.ERROR;
            else if(ad == null)return Status.NOT_READY;
            else return Status.READY;
        }

        void cancelAnimation(){
            if (callToActionAnimator != null) {
                callToActionAnimator.cancel();
                callToActionAnimator = null;
            }
        }

        void clear(){
            position = -1;
            ad = null;
            error = false;
            cancelAnimation();
        }

        /**
         * Builds a pulse of 500 ms scaling the view up to 1.03, then 500 ms back to 1, which
         * repeats every second. Cancelling calls onAnimationCancel before onAnimationEnd, so the
         * stop flag prevents a restart.
         */
        void startAnimation(View callToAction){
            float scale = 1.03f;
            ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(callToAction, "ScaleX", 1, scale);
            ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(callToAction, "ScaleY", 1, scale);
            AnimatorSet up = new AnimatorSet();
            up.setInterpolator(new AccelerateDecelerateInterpolator());
            up.playTogether(scaleXUp, scaleYUp);
            up.setDuration(500);

            ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(callToAction, "ScaleX", scale, 1);
            ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(callToAction, "ScaleY", scale, 1);
            AnimatorSet down = new AnimatorSet();
            down.setInterpolator(new AccelerateDecelerateInterpolator());
            down.playTogether(scaleXDown, scaleYDown);
            down.setDuration(500);

            // Any previous pulse is cancelled so only the most recently bound call-to-action view
            // animates.
            cancelAnimation();
            callToActionAnimator = new AnimatorSet();
            callToActionAnimator.playSequentially(up, down);
            // Restarts the pulse after each cycle until cancelled
            callToActionAnimator.addListener(new Animator.AnimatorListener() {

                private boolean stop;

                @Override
                public void onAnimationStart(Animator animator) {
                    stop = false;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!stop)
                        callToActionAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    stop = true;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            callToActionAnimator.start();
        }

        void initPosition(){
            Random r = new Random();
            // nextInt(4) returns 0 to 3, so the ad slot is always at position 4, 5, 6 or 7.
            position = r.nextInt(4) + 4;
        }
    }
}
