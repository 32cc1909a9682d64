// Stands in for com.google.android.gms.ads.formats.NativeAppInstallAdView of Google Mobile Ads
// (play-services-ads, not served here): the frame an app-install ad is laid out in, told which
// child view shows which part of the ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {
    private View iconView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View starRatingView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public void setStarRatingView(View view) {
        this.starRatingView = view;
    }

    public void setMediaView(MediaView view) {
        this.mediaView = view;
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
    }
}
