// Stands in for com.google.android.gms.ads.AdLoader of Google Mobile Ads (play-services-ads, not
// served here). No ad network is reachable from this build, so every request is answered with one
// plain placeholder ad: a headline, a body, a call to action and a solid-shape icon or image.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;
import java.util.List;

/**
 * The Builder keeps only the two load listeners, and each loadAd posts one new placeholder ad to
 * the main looper. The app-install listener wins when both are set, and nothing is delivered when
 * neither is set.
 */
public class AdLoader {
    private static final String HEADLINE = "Placeholder ad";
    private static final String BODY = "No ad network is reachable from this build.";
    private static final String CALL_TO_ACTION = "Open";
    private static final String ADVERTISER = "Placeholder";

    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private final NativeContentAd.OnContentAdLoadedListener contentListener;

    private AdLoader(Builder builder) {
        this.appInstallListener = builder.appInstallListener;
        this.contentListener = builder.contentListener;
    }

    /**
     * Answers on the main thread, as the SDK does, with an app-install ad when one was asked for,
     * else with a content ad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appInstallListener != null) {
                    appInstallListener.onAppInstallAdLoaded(new PlaceholderAppInstallAd());
                } else if (contentListener != null) {
                    contentListener.onContentAdLoaded(new PlaceholderContentAd());
                }
            }
        });
    }

    public static class Builder {
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;

        /**
         * The context and ad unit id are ignored in this stub, whereas the SDK uses the id to
         * choose the ad unit that serves the request.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentListener = listener;
            return this;
        }

        /** A placeholder never fails to load, so the listener is never told of a failure. */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        /**
         * The options, such as the AdChoices placement, are dropped here, while the SDK applies
         * them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static final class PlaceholderImage extends NativeAd.Image {
        private final Drawable drawable;

        PlaceholderImage(int shape, int color, int width, int height) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(shape);
            d.setColor(color);
            d.setSize(width, height);
            this.drawable = d;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    }

    private static final class PlaceholderAppInstallAd extends NativeAppInstallAd {
        private final NativeAd.Image icon = new PlaceholderImage(GradientDrawable.OVAL, 0xFF43A047, 96, 96);
        private final VideoController videoController = new VideoController();

        @Override
        public NativeAd.Image getIcon() {
            return icon;
        }

        @Override
        public CharSequence getHeadline() {
            return HEADLINE;
        }

        @Override
        public CharSequence getBody() {
            return BODY;
        }

        @Override
        public CharSequence getCallToAction() {
            return CALL_TO_ACTION;
        }

        /** The placeholder has no rating. */
        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public VideoController getVideoController() {
            return videoController;
        }

        @Override
        public void destroy() {
        }
    }

    private static final class PlaceholderContentAd extends NativeContentAd {
        private final List<NativeAd.Image> images = Collections.<NativeAd.Image>singletonList(
                new PlaceholderImage(GradientDrawable.RECTANGLE, 0xFF1E88E5, 320, 180));
        private final VideoController videoController = new VideoController();

        @Override
        public List<NativeAd.Image> getImages() {
            return images;
        }

        @Override
        public CharSequence getHeadline() {
            return HEADLINE;
        }

        @Override
        public CharSequence getBody() {
            return BODY;
        }

        @Override
        public CharSequence getCallToAction() {
            return CALL_TO_ACTION;
        }

        @Override
        public CharSequence getAdvertiser() {
            return ADVERTISER;
        }

        @Override
        public VideoController getVideoController() {
            return videoController;
        }

        @Override
        public void destroy() {
        }
    }
}
