/*
 * A KeyboardViewBrand for the feed header that can animate its header image through numbered skin
 * drawables. At construction it checks whether the current skin overrides frame 1.
 * getHeaderAnimator then either steps the "frame" property between two numbers, with setFrame
 * loading each image, or returns a zero-length animator that sets the default header once. It also
 * supplies feed-specific background resources to the base class.
 */
package com.melbenex.mobi.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class FeedViewBrand extends KeyboardViewBrand {
    private boolean hasFrames;

    /**
     * Filled with a frame number, e.g. 3 gives "headr_center_3".
     */
    private static final String HEADER_DRAWABLE_FORMAT = "headr_center_%d";

    public FeedViewBrand(Context context) {
        super(context);
        init();
    }

    public FeedViewBrand(Context context, AttributeSet aAttrs) {
        super(context, aAttrs);
        init();
    }

    public FeedViewBrand(Context context, AttributeSet aAttrs, int aDefStyle) {
        super(context, aAttrs, aDefStyle);
        init();
    }

    private void init(){
        String headerName = String.format(HEADER_DRAWABLE_FORMAT, 1);

        // Checks only frame 1, once; later skin changes do not update hasFrames.
        hasFrames = SkinsManager.getInstance().hasOverriddenImage(headerName);
    }

    /**
     * Called by ObjectAnimator by reflection for the "frame" property. Needs
     * imgNewsItemBannerTitle in this view's hierarchy.
     */
    @SuppressWarnings("unused")
    public void setFrame(int aFrame) {
        String drawableName = String.format(HEADER_DRAWABLE_FORMAT, aFrame);

        ImageView imgNewsItemBannerTitle = (ImageView) findViewById(R.id.imgNewsItemBannerTitle);
        Drawable drawable = SkinsManager.getInstance().getDrawableByName(drawableName);

        imgNewsItemBannerTitle.setImageDrawable(drawable);
    }

    /**
     * Reached through the "header" property; aId is ignored and the image comes from
     * headerResId().
     */
    @SuppressWarnings("unused")
    public void setHeader(int aId) {
        ImageView imgNewsItemBannerTitle = (ImageView) findViewById(R.id.imgNewsItemBannerTitle);
        Drawable drawable = SkinsManager.getInstance().getDrawable(headerResId());

        imgNewsItemBannerTitle.setImageDrawable(drawable);
    }

    public ObjectAnimator getHeaderAnimator(int aStart, int aEnd, int aDuration) {
        ObjectAnimator animator;

        if (hasFrames) {
            animator = ObjectAnimator.ofInt(this, "frame", aStart, aEnd);
            animator.setDuration(aDuration);
        } else {
            // Equal start and end with zero duration still invokes setHeader, so running the
            // animator puts the default header in place.
            animator = ObjectAnimator.ofInt(this, "header", 1, 1);

            animator.setDuration(0);
        }

        return animator;
    }

    @Override
    protected int headerBackgroundResId() {
        return R.drawable.bg_news_item_act_banner_feed;
    }

    @Override
    protected int headerBackgroundStartGrdColor() {
        return R.color.bg_news_item_act_banner_feed_start_color;
    }

    @Override
    protected int headerBackgroundEndGrdColor() {
        return R.color.bg_news_item_act_banner_feed_end_color;
    }
}
