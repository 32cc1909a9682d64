/*
 * Shows one native ad as a keyboard panel, sized to the emoji-mode height, with a skin-colored
 * gradient header above the ad. onCreateView picks one of four ad layouts by ad type (app install
 * or content) and by whether the ad has video. Each layout path fills the asset views, binds the
 * ad last, wires the close button and starts an endless pulse on the call-to-action view. The
 * pulse animator is kept in a field so onDetach can cancel it before passing the ad back to
 * AdMobManager under the "messenger" key.
 */
package com.melbenex.mobi.ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.utils.DrawableUtils;
import com.welrelor.core.R;
import com.welrelor.core.databinding.AdPanelBinding;
import com.welrelor.panels.ImPanel;
import com.welrelor.skins.SkinsManager;

import java.util.List;

public class AdPanel extends ImPanel<LatinIME> {
    /**
     * Looping scale animation on the call-to-action view; set by animateAdCallToAction, cancelled
     * and nulled in onDetach.
     */
    protected AnimatorSet adCallToActionAnimator;
    private NativeAd ad;
    /**
     * Child with id container inside root; every prepare method inflates its ad layout into it and
     * finds its views through it.
     */
    private FrameLayout mainContainer;
    private View root;
    private SkinsManager sm;

    public AdPanel(NativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onDetach() {
        // Cancel comes first so the self-restarting loop stops; the listener sees the cancel and
        // skips its restart, so nulling the field afterwards cannot race a restart.
        if (adCallToActionAnimator != null) {
            adCallToActionAnimator.cancel();
            adCallToActionAnimator = null;
        }
        // Uses the same "messenger" key that MessengerAdHelper.showAd used to get the ad.
        AdMobManager.getInstance().clearAd("messenger", ad);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        sm = SkinsManager.getInstance();
        // With attachToRoot false and a non-null container, the root gets layout params from
        // container but is not added to it; lp below relies on those params.
        AdPanelBinding binding = DataBindingUtil.inflate(inflater, R.layout.ad_panel, container, false);
        binding.setSm(sm);
        root = binding.getRoot();
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // Panel height follows the height the IME uses for its emoji mode.
        lp.height = getIms().getScreenHeightForEmojiMode();
        // gravity is a field of FrameLayout.LayoutParams, not of the base ViewGroup.LayoutParams,
        // hence the type check before the cast.
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = 80;
        }
        // mainContainer must be assigned before initAdView, which inflates the ad layout into it.
        mainContainer = (FrameLayout) root.findViewById(R.id.container);
        initHeader();
        initAdView();
        return root;
    }

    /**
     * Paints a top-to-bottom gradient between two skin colors behind the header, then sets the
     * skin's banner drawable in front of it.
     */
    private void initHeader() {
        ImageView header = (ImageView) root.findViewById(R.id.header_image);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setColors(new int[]{
                sm.getColor(R.color.bg_news_item_act_banner_start_color),
                sm.getColor(R.color.bg_news_item_act_banner_end_color)});

        header.setBackground(gradientDrawable);
        header.setImageDrawable(sm.getDrawable(R.drawable.title_news_item_act_banner));
    }

    /**
     * A NativeAd that is neither an app install nor a content ad gets no ad layout and no
     * close-button handler, since both are set up inside the prepare methods.
     */
    private void initAdView() {
        if (ad instanceof NativeAppInstallAd) {
            NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) ad;
            initNativeAppInstallAdView(nativeAppInstallAd);
        } else if (ad instanceof NativeContentAd) {
            NativeContentAd nativeContentAd = (NativeContentAd) ad;
            initNativeContentAdView(nativeContentAd);
        }
    }

    private void initNativeContentAdView(com.google.android.gms.ads.formats.NativeContentAd nativeContentAd) {
        // 1. Determine whether the ad has a video asset.
        VideoController videoController = nativeContentAd.getVideoController();
        // A video asset selects the layout with a MediaView; otherwise the static image layout is
        // used.
        if (videoController.hasVideoContent()) {
            prepareContentVideoAd(nativeContentAd);
        } else {
            prepareContentAd(nativeContentAd);
        }
    }

    /**
     * Static content ad: shows only the first ad image, or hides the image view when the list is
     * empty. Headline and body sit over a translucent version of the skin background.
     */
    private void prepareContentAd(com.google.android.gms.ads.formats.NativeContentAd nativeContentAd) {
        // View.inflate with a non-null root attaches the layout to mainContainer, so the following
        // lookups find the new views there.
        View.inflate(getContext(), R.layout.feed_ad_art_and_call, mainContainer);
        NativeContentAdView adView = (NativeContentAdView) mainContainer.findViewById(R.id.ad);

        FrameLayout container = mainContainer;
        container.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.feed_ad_background_color));
        ImageView adImage = (ImageView) adView.findViewById(R.id.ad_image);
        adView.setImageView(adImage);
        List<NativeAd.Image> images = nativeContentAd.getImages();

        // With no images the view is GONE, so it takes no space in the layout.
        if (images.size() > 0) {
            adImage.setImageDrawable(images.get(0).getDrawable());
            adImage.setVisibility(View.VISIBLE);
        } else {
            adImage.setVisibility(View.GONE);
        }

        TextView adCallToAction = (TextView) container.findViewById(R.id.ad_call_to_action);
        adView.setCallToActionView(adCallToAction);
        adCallToAction.setText(nativeContentAd.getCallToAction());

        TextView adHeadline = (TextView) container.findViewById(R.id.ad_headline);
        adView.setHeadlineView(adHeadline);
        adHeadline.setTextColor(SkinsManager.getInstance().getColor(R.color.feed_ad_headline_text_color));
        // Keeps the skin background's RGB but sets alpha to 190 of 255, about 75% opaque; e.g.
        // 0xFF204060 becomes 0xBE204060. The same value backs both headline and body.
        int argb = SkinsManager.getInstance().getColor(R.color.feed_ad_background_color);
        argb = Color.argb(190, Color.red(argb), Color.green(argb), Color.blue(argb));
        adHeadline.setBackgroundColor(argb);
        adHeadline.setText(nativeContentAd.getHeadline());

        TextView body = (TextView) container.findViewById(R.id.ad_body);
        adView.setBodyView(body);
        body.setTextColor(SkinsManager.getInstance().getColor(R.color.feed_ad_body_text_color));
        body.setBackgroundColor(argb);
        body.setText(nativeContentAd.getBody());

        // Asset views are registered before setNativeAd, so the ad is bound to a view that already
        // knows which child shows which asset.
        adView.setNativeAd(nativeContentAd);
        adImage.setOnClickListener(null);
        initCloseButton();
        animateAdCallToAction(adCallToAction);
    }

    /**
     * Uses feed_ad_video_content, whose ad view is a content ad view. That layout must provide
     * ad_advertiser, or the setText call below fails.
     */
    private void prepareContentVideoAd(com.google.android.gms.ads.formats.NativeContentAd nativeContentAd) {
        View.inflate(getContext(), R.layout.feed_ad_video_content, mainContainer);
        NativeContentAdView adView = (NativeContentAdView) mainContainer.findViewById(R.id.ad);
        MediaView mediaView = (MediaView) mainContainer.findViewById(R.id.ad_video);
        TextView headline = (TextView) mainContainer.findViewById(R.id.ad_headline);
        TextView body = (TextView) mainContainer.findViewById(R.id.ad_body);
        TextView callToAction = (TextView) mainContainer.findViewById(R.id.ad_call_to_action);
        TextView adAdvertiser = mainContainer.findViewById(R.id.ad_advertiser);
        FrameLayout container = mainContainer;
        container.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.feed_ad_background_color));

        adView.setMediaView(mediaView);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setAdvertiserView(adAdvertiser);

        headline.setText(nativeContentAd.getHeadline());
        adAdvertiser.setText(nativeContentAd.getAdvertiser());
        body.setText(nativeContentAd.getBody());
        callToAction.setText(nativeContentAd.getCallToAction());

        adView.setNativeAd(nativeContentAd);

        mediaView.setOnClickListener(null);
        initCloseButton();
        animateAdCallToAction(callToAction);
    }

    private void initNativeAppInstallAdView(com.google.android.gms.ads.formats.NativeAppInstallAd nativeAppInstallAd) {
        // 1. Determine whether the ad has a video asset.
        VideoController videoController = nativeAppInstallAd.getVideoController();

        if (videoController.hasVideoContent()) {
            prepareAppVideoAd(nativeAppInstallAd);
        } else {
            prepareAppAd(nativeAppInstallAd);
        }
    }

    /**
     * Static app install ad: shows an app icon and a star rating where the content path shows an
     * image. Skin colors tint the headline, body and rating bar.
     */
    private void prepareAppAd(com.google.android.gms.ads.formats.NativeAppInstallAd nativeAppInstallAd) {
        View.inflate(getContext(), R.layout.feed_ad_app, mainContainer);
        NativeAppInstallAdView adView = (NativeAppInstallAdView) mainContainer.findViewById(R.id.ad);
        ImageView icon = (ImageView) adView.findViewById(R.id.ad_app_icon);
        TextView headline = (TextView) mainContainer.findViewById(R.id.ad_headline);
        TextView body = (TextView) mainContainer.findViewById(R.id.ad_body);
        TextView callToAction = (TextView) mainContainer.findViewById(R.id.ad_call_to_action);
        RatingBar rb = mainContainer.findViewById(R.id.ad_stars);

        FrameLayout container = mainContainer;
        container.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.feed_ad_background_color));

        headline.setTextColor(SkinsManager.getInstance().getColor(R.color.feed_ad_headline_text_color));
        body.setTextColor(SkinsManager.getInstance().getColor(R.color.feed_ad_body_text_color));

        adView.setIconView(icon);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setStarRatingView(rb);

        if (nativeAppInstallAd.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            icon.setVisibility(View.VISIBLE);
        }

        headline.setText(nativeAppInstallAd.getHeadline());
        body.setText(nativeAppInstallAd.getBody());
        callToAction.setText(nativeAppInstallAd.getCallToAction());
        // A missing rating makes the bar INVISIBLE rather than GONE, so it keeps its space and the
        // views around it do not shift.
        if (nativeAppInstallAd.getStarRating() == null) {
            rb.setVisibility(View.INVISIBLE);
        } else {
            rb.setRating(nativeAppInstallAd.getStarRating().floatValue());
            // Assumes the progress drawable is a LayerDrawable with at least three layers; layers
            // 1 and 2 get the full color, and the empty track is colored through the progress
            // background tint list.
            LayerDrawable drawable = (LayerDrawable) rb.getProgressDrawable();
            int trackColor = SkinsManager.getInstance().getColor(R.color.feed_ad_call_rating_bar_empty_color);
            int progressColor = SkinsManager.getInstance().getColor(R.color.feed_ad_call_rating_bar_full_color);
            drawable.getDrawable(1).setTint(progressColor);
            drawable.getDrawable(2).setTint(progressColor);
            rb.setProgressBackgroundTintList(ColorStateList.valueOf(trackColor));
            rb.setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAppInstallAd);
        initCloseButton();
        animateAdCallToAction(callToAction);
    }

    /**
     * Video app install ad: same icon and rating handling as prepareAppAd, plus a MediaView
     * registered for the video. Headline and body keep the layout's own text colors here.
     */
    private void prepareAppVideoAd(com.google.android.gms.ads.formats.NativeAppInstallAd nativeAppInstallAd) {
        View.inflate(getContext(), R.layout.feed_ad_video_app, mainContainer);
        NativeAppInstallAdView adView = (NativeAppInstallAdView) mainContainer.findViewById(R.id.ad);
        ImageView icon = (ImageView) adView.findViewById(R.id.ad_app_icon);
        MediaView mediaView = (MediaView) mainContainer.findViewById(R.id.ad_video);
        TextView headline = (TextView) mainContainer.findViewById(R.id.ad_headline);
        TextView body = (TextView) mainContainer.findViewById(R.id.ad_body);
        TextView callToAction = (TextView) mainContainer.findViewById(R.id.ad_call_to_action);
        RatingBar rb = mainContainer.findViewById(R.id.ad_stars);

        FrameLayout container = mainContainer;
        container.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.feed_ad_background_color));


        adView.setMediaView(mediaView);
        adView.setIconView(icon);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setStarRatingView(rb);

        if (nativeAppInstallAd.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            icon.setVisibility(View.VISIBLE);
        }

        headline.setText(nativeAppInstallAd.getHeadline());
        body.setText(nativeAppInstallAd.getBody());
        callToAction.setText(nativeAppInstallAd.getCallToAction());
        // Same rule as the static path: INVISIBLE when absent, tinted layers 1 and 2 when present.
        if (nativeAppInstallAd.getStarRating() == null) {
            rb.setVisibility(View.INVISIBLE);
        } else {
            rb.setRating(nativeAppInstallAd.getStarRating().floatValue());
            LayerDrawable drawable = (LayerDrawable) rb.getProgressDrawable();
            int trackColor = SkinsManager.getInstance().getColor(R.color.feed_ad_call_rating_bar_empty_color);
            int progressColor = SkinsManager.getInstance().getColor(R.color.feed_ad_call_rating_bar_full_color);
            drawable.getDrawable(1).setTint(progressColor);
            drawable.getDrawable(2).setTint(progressColor);
            rb.setProgressBackgroundTintList(ColorStateList.valueOf(trackColor));
            rb.setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAppInstallAd);
        mediaView.setOnClickListener(null);
        initCloseButton();
        animateAdCallToAction(callToAction);
    }

    /**
     * The close icon comes from DrawableUtils, using ads_close plus back and top layers with the
     * two ads_close colors.
     */
    private void initCloseButton() {
        ImageView close = mainContainer.findViewById(R.id.close);
        close.setImageDrawable(DrawableUtils.createLayerDrawableIfPossible(
                R.drawable.ads_close, new int[]{R.drawable.close_back, R.drawable.close_top},
                new int[]{R.color.ads_close_back_color, R.color.ads_close_top_color}));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on a view no longer in a window does nothing. close() also requires the
                // panel to be attached, so repeated clicks remove the panel at most once.
                if (v.isAttachedToWindow()) {
                    AdPanel.this.close();
                }
            }
        });
    }

    /**
     * Removes this panel through a panel-manager transaction; MessengerAdHelper.closePanel calls
     * it too. Does nothing when the panel is not attached, so a second call is harmless.
     */
    protected void close() {
        if (isAttached()) {
            getPanelManager().beginTransaction().remove(this).commit();
        }
    }

    /**
     * Builds a 1000 ms cycle: 500 ms scaling X and Y together from 1 to 1.03 (3% larger), then 500
     * ms back to 1, both with accelerate-decelerate easing. AnimatorSet has no repeat count, so
     * the listener restarts the set each time it ends.
     */
    private void animateAdCallToAction(View v) {
        ObjectAnimator callGrowerX = (ObjectAnimator) ObjectAnimator.ofFloat(v, "ScaleX", 1F, 1.03F);
        ObjectAnimator callGrowerY = (ObjectAnimator) ObjectAnimator.ofFloat(v, "ScaleY", 1F, 1.03F);
        AnimatorSet callGrowerAnimSet = new AnimatorSet();
        callGrowerAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
        callGrowerAnimSet.playTogether(callGrowerX, callGrowerY);
        callGrowerAnimSet.setDuration(500);

        ObjectAnimator callShrinkerX = (ObjectAnimator) ObjectAnimator.ofFloat(v, "ScaleX", 1.03F, 1F);
        ObjectAnimator callShrinkerY = (ObjectAnimator) ObjectAnimator.ofFloat(v, "ScaleY", 1.03F, 1F);
        AnimatorSet callShrinkerAnimSet = new AnimatorSet();
        callShrinkerAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
        callShrinkerAnimSet.playTogether(callShrinkerX, callShrinkerY);
        callShrinkerAnimSet.setDuration(500);

        adCallToActionAnimator = new AnimatorSet();
        adCallToActionAnimator.playSequentially(callGrowerAnimSet, callShrinkerAnimSet);
        adCallToActionAnimator.addListener(new Animator.AnimatorListener() {
            // Reset on each start and set on cancel. A cancelled Animator also reports
            // onAnimationEnd, and this flag stops that end call from restarting the loop.
            private boolean stop;

            @Override
            public void onAnimationStart(Animator animator) {
                stop = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!stop) {
                    adCallToActionAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                stop = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        adCallToActionAnimator.start();
    }
}
