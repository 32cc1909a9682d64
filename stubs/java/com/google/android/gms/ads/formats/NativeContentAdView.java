// Stands in for com.google.android.gms.ads.formats.NativeContentAdView of Google Mobile Ads
// (play-services-ads, not served here): the frame a content ad is laid out in, told which child
// view shows which part of the ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {
    private View imageView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View advertiserView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeContentAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageView(View view) {
        this.imageView = view;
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

    public void setAdvertiserView(View view) {
        this.advertiserView = view;
    }

    public void setMediaView(MediaView view) {
        this.mediaView = view;
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
    }
}
