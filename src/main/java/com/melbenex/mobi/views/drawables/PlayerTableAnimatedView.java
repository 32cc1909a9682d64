/*
 * Builds a player statistics table tied to the keyboard: a fixed header with the current player's
 * number and name, the previous and next players of a ring with arrows, close and share buttons,
 * and a sliding body with the player's circular picture, a lineups arc and counters.
 * createSlidingView reads the MagicData attributes into fields and calls initMap, and
 * createStaticView then builds its texts from those same fields, so the sliding view must be built
 * first for the header to show the same player. Every animated view carries a string tag that the
 * JSON animator specs in this class name as target_tag, and initMap supplies the map values and
 * arc numbers the open spec refers to. setStaticViewTags switches header tags between their plain
 * and next_ forms so the left and right slide specs can address the outgoing and incoming header
 * separately.
 */
package com.melbenex.mobi.views.drawables;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.DrawableCrossFadeFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.animations.AnimationsUtils;
import com.melbenex.mobi.classes.extensions.TextViewAutoFitText;
import com.melbenex.mobi.classes.magicwords.MagicData;
import com.melbenex.mobi.classes.magicwords.MagicViewHelper;
import com.melbenex.mobi.links.Links;
import com.melbenex.mobi.utils.DrawableUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.views.SlidingAnimatedView;
import com.welrelor.analytics.Analytics;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;

import java.util.HashMap;

/**
 * Every constructor hands its context, attributes and PlayerTableAnimatedViewParams straight to
 * the base class. Per-player state lives in the fields below, which createSlidingView overwrites
 * each time a body is built, so the fields describe whichever player was built last.
 */
public class PlayerTableAnimatedView extends SlidingAnimatedView<PlayerTableAnimatedViewParams> {
    private static final String TAG = "PlayerTableAnimatedView";
    /**
     * Names and numbers for the current player and its two ring neighbours. The current name comes
     * from the name attribute and is shown in full, while the neighbour names come from the
     * shortname attribute and are cut to MAX_NAME_CHARS in createStaticView.
     */
    private String mPreviousPlayerName;
    private String mCurrentPlayerName;
    private String mNextPlayerName;
    private int mPreviousPlayerNumber;
    private int mCurrentPlayerNumber;
    private int mNextPlayerNumber;
    /**
     * Season label, position text and the five counters read in createSlidingView; initMap copies
     * the counters into the map and derives the arc values from mLineups and mTotalGames.
     */
    private String mSeason;
    private String mPlayerPosition;
    private int mTotalGames;
    private int mLineups;
    private int mSubstitutes;
    private int mGoals;
    private int mAssists;

    /**
     * Open spec. Every animator plays together, so order comes only from startOffset.
     * player_frame, static_layout and background_layout rise from #getKeyboardTop to
     * #getViewEndWithoutPadding over 1000 ms; at 200 ms the picture enters from -50% of the width
     * and the stats column moves from 100% to 50%. From 800 ms the counters run from 0 to their $
     * map values. The position badge grows 0.3 to 1.1 by 1800 ms, then a pair with setValueFrom
     * false settles it to 1 by 2400 ms; close_x rotates -50 to 30 by 2350 ms and back to 0 by 2900
     * ms.
     */
    public static String json_example_in = "{\"animator_sets\":{" +
            "\"play\":\"together\"," +
            "\"animators\":[" +
            "{\"target_tag\":\"player_frame\"," +
            "\"propertyName\":\"Y\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"#getKeyboardTop\"," +
            "\"valueTo\":\"#getViewEndWithoutPadding\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"0\"," +
            "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
            "{\"target_tag\":\"static_layout\"," +
            "\"propertyName\":\"Y\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"#getKeyboardTop\"," +
            "\"valueTo\":\"#getViewEndWithoutPadding\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"0\"," +
            "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
            "{\"target_tag\":\"background_layout\"," +
            "\"propertyName\":\"Y\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"#getKeyboardTop\"," +
            "\"valueTo\":\"#getViewEndWithoutPadding\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"0\"," +
            "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
            "{\"target_tag\":\"player_picture\"," +
            "\"propertyName\":\"X\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"%-50,width\"," +
            "\"valueTo\":\"0\"," +
            "\"duration\":\"800\"," +
            "\"startOffset\":\"200\"}," +
            "{\"target_tag\":\"player_stats\"," +
            "\"propertyName\":\"X\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"%100,width\"," +
            "\"valueTo\":\"%50,width\"," +
            "\"duration\":\"800\"," +
            "\"startOffset\":\"200\"}," +
            "{\"target_tag\":\"progressBarStyleLarge\"," +
            "\"propertyName\":\"progress\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"0\"," +
            "\"valueTo\":\"#getCurrentProgressPosition\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"800\"}," +
            "{\"target_tag\":\"progressBarStyleLarge\"," +
            "\"propertyName\":\"alpha\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"0\"," +
            "\"valueTo\":\"#getCurrentProgressAlpha\"," +
            "\"duration\":\"0\"," +
            "\"startOffset\":\"800\"}," +
            "{\"target_tag\":\"progressBarStyleLargeBackground\"," +
            "\"propertyName\":\"progress\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"0\"," +
            "\"valueTo\":\"#geMaxProgressPosition\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"700\"}," +
            "{\"target_tag\":\"total_games\"," +
            "\"propertyName\":\"numberValue\"," +
            "\"valueType\":\"intType\"," +
            "\"valueFrom\":\"0\"," +
            "\"valueTo\":\"$total_games\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"800\"}," +
            "{\"target_tag\":\"lineups\"," +
            "\"propertyName\":\"numberValue\"," +
            "\"valueType\":\"intType\"," +
            "\"valueFrom\":\"0\"," +
            "\"valueTo\":\"$lineups\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"800\"}," +
            "{\"target_tag\":\"substitutes\"," +
            "\"propertyName\":\"numberValue\"," +
            "\"valueType\":\"intType\"," +
            "\"valueFrom\":\"0\"," +
            "\"valueTo\":\"$substitutes\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"800\"}," +
            "{\"target_tag\":\"goals\"," +
            "\"propertyName\":\"numberValue\"," +
            "\"valueType\":\"intType\"," +
            "\"valueFrom\":\"0\"," +
            "\"valueTo\":\"$goals\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"800\"}," +
            "{\"target_tag\":\"assists\"," +
            "\"propertyName\":\"numberValue\"," +
            "\"valueType\":\"intType\"," +
            "\"valueFrom\":\"0\"," +
            "\"valueTo\":\"$assists\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"800\"}," +
            "{\"target_tag\":\"player_position\"," +
            "\"propertyName\":\"scaleX\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"0.3\"," +
            "\"valueTo\":\"1.1\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"800\"}," +
            "{\"target_tag\":\"player_position\"," +
            "\"propertyName\":\"scaleY\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"0.3\"," +
            "\"valueTo\":\"1.1\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"800\"}," +
            "{\"target_tag\":\"player_position\"," +
            "\"propertyName\":\"scaleX\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"1.1\"," +
            "\"valueTo\":\"1\"," +
            "\"duration\":\"600\"," +
            "\"startOffset\":\"1800\"," +
            "\"setValueFrom\":\"false\"}," +
            "{\"target_tag\":\"player_position\"," +
            "\"propertyName\":\"scaleY\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"1.1\"," +
            "\"valueTo\":\"1\"," +
            "\"duration\":\"600\"," +
            "\"startOffset\":\"1800\"," +
            "\"setValueFrom\":\"false\"}," +
            "{\"target_tag\":\"close_x\"," +
            "\"propertyName\":\"scaleX\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"0.1\"," +
            "\"valueTo\":\"1\"," +
            "\"duration\":\"750\"," +
            "\"startOffset\":\"1300\"}," +
            "{\"target_tag\":\"close_x\"," +
            "\"propertyName\":\"scaleY\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"0.1\"," +
            "\"valueTo\":\"1\"," +
            "\"duration\":\"750\"," +
            "\"startOffset\":\"1300\"}," +
            "{\"target_tag\":\"close_x\"," +
            "\"propertyName\":\"alpha\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"0\"," +
            "\"valueTo\":\"1\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"1300\"}," +
            "{\"target_tag\":\"close_x\"," +
            "\"propertyName\":\"rotation\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"-50\"," +
            "\"valueTo\":\"30\"," +
            "\"duration\":\"750\"," +
            "\"startOffset\":\"1600\"}," +
            "{\"target_tag\":\"close_x\"," +
            "\"propertyName\":\"rotation\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"30\"," +
            "\"valueTo\":\"0\"," +
            "\"duration\":\"550\"," +
            "\"startOffset\":\"2350\"," +
            "\"setValueFrom\":\"false\"}" +
            "]}}";

    /**
     * Close spec: the header, body and background layouts, plus the next_static_layout and
     * next_player_frame targets, move together from #getViewEndWithoutPadding back to
     * #getKeyboardTop over 1000 ms, the reverse of the first three moves in json_example_in.
     * Listing the next_ tags as well covers views that carry that prefix after setStaticViewTags
     * renamed them.
     */
    public static String json_example_out = "{\"animator_sets\":{" +
            "\"play\":\"together\"," +
            "\"animators\":[" +
            "{\"target_tag\":\"background_layout\"," +
            "\"propertyName\":\"Y\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
            "\"valueTo\":\"#getKeyboardTop\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"0\"}," +
            "{\"target_tag\":\"player_frame\"," +
            "\"propertyName\":\"Y\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
            "\"valueTo\":\"#getKeyboardTop\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"0\"}," +
            "{\"target_tag\":\"static_layout\"," +
            "\"propertyName\":\"Y\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
            "\"valueTo\":\"#getKeyboardTop\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"0\"}," +
            "{\"target_tag\":\"next_static_layout\"," +
            "\"propertyName\":\"Y\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
            "\"valueTo\":\"#getKeyboardTop\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"0\"}," +
            "{\"target_tag\":\"next_player_frame\"," +
            "\"propertyName\":\"Y\"," +
            "\"valueType\":\"floatType\"," +
            "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
            "\"valueTo\":\"#getKeyboardTop\"," +
            "\"duration\":\"1000\"," +
            "\"startOffset\":\"0\"}" +
            "]}}";

    /**
     * Skinned arrow drawables fetched in createStaticView and set on the inherited mLeftArrowImage
     * and mRightArrowImage; the slide specs tint those images through ColorFilter animators that
     * use #getArrowEdgeColor.
     */
    private Drawable mLeftArrowDrawable;
    private Drawable mRightArrowDrawable;
    /**
     * Arc values computed by initMap. maxProgressPosition is reset to -67 there on every call, and
     * currentProgressPosition is that figure scaled by lineups over games, so both carry the same
     * negative sign; currentProgressAlpha is 1 when the ratio exists and 0 when either count is
     * zero.
     */
    private float currentProgressPosition;
    private float currentProgressAlpha;
    private float maxProgressPosition = -67;

    /**
     * Character limit passed to getEllipsizeString for the previous and next names only; the
     * current name is never shortened here.
     */
    private static final int MAX_NAME_CHARS = 8;
    /**
     * Created in createStaticView and returned by getCloseButton, so it is null until the static
     * view exists. Its tag close_x is the target of the scale, alpha and rotation animators in
     * json_example_in, and its click listener checks mIsOnclose.
     */
    private ImageView closeButtonX;
    /**
     * Read from the image_url attribute in createSlidingView and handed to Glide for the circular
     * picture.
     */
    private String mPlayerImageUrl;
    private int mRightArrowStart;

    public PlayerTableAnimatedView(Context context, PlayerTableAnimatedViewParams aParams) {
        super(context, aParams);
    }

    public PlayerTableAnimatedView(Context context, AttributeSet attrs, PlayerTableAnimatedViewParams aParams) {
        super(context, attrs, aParams);
    }

    public PlayerTableAnimatedView(Context context, AttributeSet attrs, int defStyleAttr, PlayerTableAnimatedViewParams aParams) {
        super(context, attrs, defStyleAttr, aParams);
    }

    /**
     * Target value for the background arc. json_example_in names this method as
     * #geMaxProgressPosition, so that spelling and the method name must stay identical;
     * createSlidingView also calls it to give the background arc its starting progress.
     */
    public float geMaxProgressPosition() {
        return maxProgressPosition;
    }

    /**
     * Read by createSlidingView for the foreground arc and named by #getCurrentProgressPosition in
     * json_example_in. It only holds the current player's value once initMap has run for that
     * player.
     */
    public float getCurrentProgressPosition() {
        return currentProgressPosition;
    }

    /**
     * Either 1 or 0, set by initMap. The open spec applies it to the foreground arc's alpha with a
     * 0 ms animator at 800 ms, so a player without games or lineups gets an arc at alpha 0 at that
     * moment.
     */
    public float getCurrentProgressAlpha() {
        return currentProgressAlpha;
    }

    /**
     * Returns true unconditionally; createSlidingView matches this by reading getRingNext and
     * getRingPrev on every MagicData it receives, without a null check.
     */
    @Override
    protected boolean isRingScreen() {
        return true;
    }

    /**
     * Looked up in the current skin on each call rather than cached, so a skin change appears the
     * next time an animation or the base class asks for it.
     */
    @Override
    public int getArrowStartColor() {
        return SkinsManager.getInstance().getColor(R.color.player_arrow_start_color);
    }

    /**
     * Named as #getArrowEdgeColor in both slide specs, where a 0 ms ColorFilter animator with
     * equal from and to values applies the tint at once to the arrow and its next_ copy.
     */
    @Override
    public int getArrowEdgeColor() {
        return SkinsManager.getInstance().getColor(R.color.player_arrow_end_color);
    }

    /**
     * Logs a screen-view event every time the view is attached to a window, so detaching and
     * re-attaching the same instance logs again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Analytics.getInstance(getContext()).logEvent("kbd_screen_view", new String[]{"player_popup"});
    }

    /**
     * Fills the inherited json_example_left and json_example_right strings and the view height in
     * aParams before calling super.initView, so the base initialisation already sees this class's
     * values; calling super first would let it run with whatever those fields and params held
     * before.
     */
    @Override
    protected void initView(PlayerTableAnimatedViewParams aParams) {
        // Left slide spec: player_frame moves from 0 to 100% of the width while next_player_frame
        // comes in from -100%, both over 600 ms, and the two fade across between 200 and 600 ms.
        // Each header label dims from 1 to 0.1 while its next_ copy rises from 0.1 to 1. Animators
        // of 0 ms with equal from and to only place a view, such as pinning layouts at
        // #getViewEndWithoutPadding. The left arrows move to their end position in 300 ms and back
        // by 600 ms, and the number paddings shift 500 over 500 ms.
        json_example_left = "{\"animator_sets\":{" +
                "\"play\":\"together\"," +
                "\"animators\":[" +

                "{\"target_tag\":\"next_player_frame\"," +
                "\"propertyName\":\"Y\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
                "\"valueTo\":\"#getViewEndWithoutPadding\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"player_frame\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0\"," +
                "\"valueTo\":\"%100,width\"," +
                "\"duration\":\"600\"," +
                "\"startOffset\":\"0\"}," +

                "{\"target_tag\":\"background_layout\"," +
                "\"propertyName\":\"Y\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
                "\"valueTo\":\"#getViewEndWithoutPadding\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"next_player_frame\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"%-100,width\"," +
                "\"valueTo\":\"0\"," +
                "\"duration\":\"600\"," +
                "\"startOffset\":\"0\"}," +

                "{\"target_tag\":\"player_frame\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"next_player_frame\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0\"," +
                "\"valueTo\":\"1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"static_layout_prev_number\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0.1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"next_static_layout_prev_number\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0.1\"," +
                "\"valueTo\":\"1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"static_layout_prev_name\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0.1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"next_static_layout_prev_name\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0.1\"," +
                "\"valueTo\":\"1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"static_layout_next_number\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0.1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"next_static_layout_next_number\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0.1\"," +
                "\"valueTo\":\"1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"static_layout_next_name\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0.1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"next_static_layout_next_name\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0.1\"," +
                "\"valueTo\":\"1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"static_layout_current_name\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0.1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"next_static_current_name\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0.1\"," +
                "\"valueTo\":\"1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"static_layout\"," +
                "\"propertyName\":\"Y\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
                "\"valueTo\":\"#getViewEndWithoutPadding\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"static_layout\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0\"," +
                "\"valueTo\":\"0\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"next_static_layout\"," +
                "\"propertyName\":\"Y\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
                "\"valueTo\":\"#getViewEndWithoutPadding\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"next_static_layout\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0\"," +
                "\"valueTo\":\"0\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"left_arrow\"," +
                "\"propertyName\":\"ColorFilter\"," +
                "\"valueType\":\"intType\"," +
                "\"valueFrom\":\"#getArrowEdgeColor\"," +
                "\"valueTo\":\"#getArrowEdgeColor\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"next_left_arrow\"," +
                "\"propertyName\":\"ColorFilter\"," +
                "\"valueType\":\"intType\"," +
                "\"valueFrom\":\"#getArrowEdgeColor\"," +
                "\"valueTo\":\"#getArrowEdgeColor\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"left_arrow\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getLeftArrowStartPosition\"," +
                "\"valueTo\":\"#getLeftArrowEndPosition\"," +
                "\"duration\":\"300\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"next_left_arrow\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getLeftArrowStartPosition\"," +
                "\"valueTo\":\"#getLeftArrowEndPosition\"," +
                "\"duration\":\"300\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"left_arrow\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getLeftArrowEndPosition\"," +
                "\"valueTo\":\"#getLeftArrowStartPosition\"," +
                "\"duration\":\"300\"," +
                "\"startOffset\":\"300\"," +
                "\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"next_left_arrow\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getLeftArrowEndPosition\"," +
                "\"valueTo\":\"#getLeftArrowStartPosition\"," +
                "\"duration\":\"300\"," +
                "\"startOffset\":\"300\"," +
                "\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"next_left_arrow\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"intType\"," +
                "\"valueFrom\":\"0\"," +
                "\"valueTo\":\"0\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"current_number\"," +
                "\"propertyName\":\"rightPadding\"," +
                "\"valueType\":\"intType\"," +
                "\"valueFrom\":\"0\"," +
                "\"valueTo\":\"" + 500 + "\"," +
                "\"duration\":\"" + 500 + "\"," +
                "\"startOffset\":\"" + 0 + "\"," +
                "\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"next_current_number\"," +
                "\"propertyName\":\"leftPadding\"," +
                "\"valueType\":\"intType\"," +
                "\"valueFrom\":\"" + 500 + "\"," +
                "\"valueTo\":\"0\"," +
                "\"duration\":\"" + 500 + "\"," +
                "\"startOffset\":\"" + 0 + "\"," +
                "\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"}" +
                "]}}";
        // Right slide spec, the mirror of the left one: player_frame leaves to -100% of the width
        // while next_player_frame enters from 100%, the right arrows move to
        // #getRightArrowEndPosition and back, and the header labels cross-fade the same way.
        // Unlike the left spec, the padding animators run 600 ms with FastOutSlowIn,
        // current_number takes left padding 0 to 500 and next_current_number right padding 500 to
        // 0, and current_number also drops from alpha 1 to 0 in 50 ms starting at 300 ms.
        json_example_right = "{\"animator_sets\":{" +
                "\"play\":\"together\"," +
                "\"animators\":[" +

                "{\"target_tag\":\"player_frame\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0\"," +
                "\"valueTo\":\"%-100,width\"," +
                "\"duration\":\"600\"," +
                "\"startOffset\":\"0\"}," +

                "{\"target_tag\":\"next_player_frame\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"%100,width\"," +
                "\"valueTo\":\"0\"," +
                "\"duration\":\"600\"," +
                "\"startOffset\":\"0\"}," +

                "{\"target_tag\":\"next_player_frame\"," +
                "\"propertyName\":\"Y\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
                "\"valueTo\":\"#getViewEndWithoutPadding\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"background_layout\"," +
                "\"propertyName\":\"Y\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
                "\"valueTo\":\"#getViewEndWithoutPadding\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"player_frame\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"next_player_frame\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0\"," +
                "\"valueTo\":\"1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"static_layout_prev_number\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0.1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"next_static_layout_prev_number\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0.1\"," +
                "\"valueTo\":\"1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"static_layout_prev_name\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0.1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"next_static_layout_prev_name\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0.1\"," +
                "\"valueTo\":\"1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"static_layout_next_number\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0.1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"next_static_layout_next_number\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0.1\"," +
                "\"valueTo\":\"1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"static_layout_next_name\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0.1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"next_static_layout_next_name\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0.1\"," +
                "\"valueTo\":\"1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"static_layout_current_name\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0.1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"next_static_current_name\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0.1\"," +
                "\"valueTo\":\"1\"," +
                "\"duration\":\"400\"," +
                "\"startOffset\":\"200\"}," +

                "{\"target_tag\":\"static_layout\"," +
                "\"propertyName\":\"Y\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
                "\"valueTo\":\"#getViewEndWithoutPadding\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"static_layout\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0\"," +
                "\"valueTo\":\"0\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"next_static_layout\"," +
                "\"propertyName\":\"Y\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getViewEndWithoutPadding\"," +
                "\"valueTo\":\"#getViewEndWithoutPadding\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"next_static_layout\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"0\"," +
                "\"valueTo\":\"0\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"right_arrow\"," +
                "\"propertyName\":\"ColorFilter\"," +
                "\"valueType\":\"intType\"," +
                "\"valueFrom\":\"#getArrowEdgeColor\"," +
                "\"valueTo\":\"#getArrowEdgeColor\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"next_right_arrow\"," +
                "\"propertyName\":\"ColorFilter\"," +
                "\"valueType\":\"intType\"," +
                "\"valueFrom\":\"#getArrowEdgeColor\"," +
                "\"valueTo\":\"#getArrowEdgeColor\"," +
                "\"duration\":\"0\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"right_arrow\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getRightArrowStartPosition\"," +
                "\"valueTo\":\"#getRightArrowEndPosition\"," +
                "\"duration\":\"300\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"next_right_arrow\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getRightArrowStartPosition\"," +
                "\"valueTo\":\"#getRightArrowEndPosition\"," +
                "\"duration\":\"300\"," +
                "\"startOffset\":\"0\"," +
                "\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"right_arrow\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getRightArrowEndPosition\"," +
                "\"valueTo\":\"#getRightArrowStartPosition\"," +
                "\"duration\":\"300\"," +
                "\"startOffset\":\"300\"," +
                "\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"next_right_arrow\"," +
                "\"propertyName\":\"X\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"#getRightArrowEndPosition\"," +
                "\"valueTo\":\"#getRightArrowStartPosition\"," +
                "\"duration\":\"300\"," +
                "\"startOffset\":\"300\"," +
                "\"interpulator\":\"android.support.v4.view.animation.LinearOutSlowInInterpolator\"}," +

                "{\"target_tag\":\"current_number\"," +
                "\"propertyName\":\"leftPadding\"," +
                "\"valueType\":\"intType\"," +
                "\"valueFrom\":\"" + 0 + "\"," +
                "\"valueTo\":\"" + 500 + "\"," +
                "\"duration\":\"" + 600 + "\"," +
                "\"startOffset\":\"" + 0 + "\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"next_current_number\"," +
                "\"propertyName\":\"rightPadding\"," +
                "\"valueType\":\"intType\"," +
                "\"valueFrom\":\"" + 500 + "\"," +
                "\"valueTo\":\"" + 0 + "\"," +
                "\"duration\":\"" + 600 + "\"," +
                "\"startOffset\":\"" + 0 + "\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}," +
                "{\"target_tag\":\"current_number\"," +
                "\"propertyName\":\"alpha\"," +
                "\"valueType\":\"floatType\"," +
                "\"valueFrom\":\"1\"," +
                "\"valueTo\":\"0\"," +
                "\"duration\":\"50\"," +
                "\"startOffset\":\"300\"," +
                "\"interpulator\":\"android.support.v4.view.animation.FastOutSlowInInterpolator\"}" +
                "]}}";
        // Height scales with device width: for a width of 1080 it is 1080 * 1025 / 1500 = 738. The
        // f suffix makes the division floating point; with two int literals 1025 / 1500 would be 0
        // and the height would collapse to 0.
        aParams.setViewHeight(SystemUtils.getDeviceWidthAndHeight().x * (1025 / 1500f));
        super.initView(aParams);
    }

    /**
     * Adds a filled circle to the base background. The cast requires super.createBackgroundView to
     * return a FrameLayout; any other view type throws ClassCastException here.
     */
    @Override
    protected View createBackgroundView(final Context context, final MagicData aMagicData) {
        FrameLayout result = (FrameLayout) super.createBackgroundView(context, aMagicData);

        // Uses the inherited width, which createStaticView sets to the device width. 0.15 * width
        // / 2 equals half the header number's 216/1440 diameter, so for width 1080 both circles
        // are 162 px wide, and with the shared top-margin dimension and left margin (1080 - 162) /
        // 2 = 459 this disc sits exactly behind the header number.
        final int zoneRadius = (int) (width * (0.15f) / 2);
        FrameLayout border = new FrameLayout(mContext);
        FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        float topMargin = getResources().getDimension(R.dimen.player_stats_current_number_top_margin);
        int number_width = zoneRadius * 2;
        borderParams.setMargins((width - number_width) / 2,
                (int) topMargin,
                0, 0);
        result.addView(border, borderParams);

        // Compared with the header's number view, the fill and text-colour slots are swapped: this
        // one passes the skin's circle colour and 0 where the header passes 0 and its text colour,
        // and its text is a fixed "10".
        CustomCircleTextView number = new CustomCircleTextView(mContext, "10", true, zoneRadius, SkinsManager.getInstance().getColor(R.color.player_stats_current_player_number_circle_color), 0,
                getResources().getDimension(R.dimen.player_stats_current_player_number_font_size), 0, Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/Teko-Medium.ttf"));
        FrameLayout.LayoutParams numberParams = new FrameLayout.LayoutParams(number_width, number_width);
        border.addView(number, numberParams);
        return result;
    }

    /**
     * Reads the player's attributes into the fields, refreshes the map and arc values, then builds
     * a player_frame holding a stats layout with two half-width boxes: the circular picture with
     * its position badge on the left and the stats column beside it. aIsFirstTimeCreation only
     * changes the stats column's starting left margin, while the inherited mFirstTimeCreation
     * hides both arcs.
     */
    @Override
    protected View createSlidingView(final Context context, final MagicData aMagicData, boolean aIsFirstTimeCreation) {

        // Attribute names differ from the map keys: matches_played feeds total_games and
        // substitute feeds substitutes, while lineups, goals and assists match.
        mTotalGames = aMagicData.getAttribute("matches_played").getInt();
        mLineups = aMagicData.getAttribute("lineups").getInt();
        mSubstitutes = aMagicData.getAttribute("substitute").getInt();
        mGoals = aMagicData.getAttribute("goals").getInt();
        mAssists = aMagicData.getAttribute("assists").getInt();
        mCurrentPlayerName = aMagicData.getAttribute("name").getString();
        mCurrentPlayerNumber = aMagicData.getAttribute("number").getInt();

        // Neighbours come from the ring links of aMagicData and use the shortname attribute; only
        // createStaticView displays these values.
        mNextPlayerName = aMagicData.getRingNext().getAttribute("shortname").getString();
        mNextPlayerNumber = aMagicData.getRingNext().getAttribute("number").getInt();

        mPreviousPlayerName = aMagicData.getRingPrev().getAttribute("shortname").getString();
        mPreviousPlayerNumber = aMagicData.getRingPrev().getAttribute("number").getInt();

        mPlayerPosition = aMagicData.getAttribute("position").getString();
        mPlayerImageUrl = aMagicData.getAttribute("image_url").getString();
        // initMap must follow the five counter reads because it copies those fields; called
        // earlier it would publish the previously built player's counters and arc values.
        initMap();
        mSeason = aMagicData.getAttribute("season").getString();
        // Clears the close guard so the newly built screen's close button responds; its click
        // listener starts the close animation only while this flag is false.
        mIsOnclose = false;
        Point deviceDims = SystemUtils.getDeviceWidthAndHeight();
        int zoneWidth = deviceDims.x;
        int zoneHeight = deviceDims.y;
        int keyboardWidth = LatinIME.getInstance().getKeyboardView().getWidth();
        int keyboardHeight = LatinIME.getInstance().getKeyboardView().getHeight();

        // Arc square side: for a zone width of 1080, 1080 * 0.3703 / 2 = 199.96, truncated to 199
        // px.
        int playerProressBarSize = (int) (zoneWidth * 0.3703 / 2);

        FrameLayout result = new FrameLayout(context);
        // player_frame is the tag the open, close and slide specs move along Y and X.
        result.setTag("player_frame");

        FrameLayout statsLayout = new FrameLayout(context);
        // Top offset of the stats layout: 0.045833334 * 1080 = 49.5, truncated to 49.
        float level1Margin = 0.045833334f * zoneWidth;
        FrameLayout.LayoutParams playerFrame = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (int) mViewHeight);
        playerFrame.setMargins(0, (int) level1Margin, 0, 0);
        result.addView(statsLayout, playerFrame);

        // Only used to place the lineups and substitutes numbers: with mViewHeight 738 it is about
        // 576, and 576 * 0.30588236 gives a top of 176.
        float statsTop = mViewHeight * 0.7804878f;

        // The picture box is half the zone wide and takes the lower 0.73170733 of mViewHeight,
        // with the remaining 0.2682927 as top margin. The two fractions add up to 1, so for a
        // height of 738 the box is 540 tall below a 198 margin and ends at the bottom of the stats
        // layout.
        float currentImageWidth = zoneWidth * 0.5f;
        float currentImageHeight = mViewHeight * 0.73170733f;
        float topMargin = mViewHeight * 0.2682927f;

        FrameLayout currentPlayerPicture = new FrameLayout(context);
        // Tag player_picture: the open spec slides this box from -50% of the width to 0, starting
        // at 200 ms.
        currentPlayerPicture.setTag("player_picture");
        FrameLayout.LayoutParams currentPlayerPictureParams = new FrameLayout.LayoutParams(
                (int) currentImageWidth, (int) currentImageHeight);
        currentPlayerPictureParams.setMargins(0, (int) topMargin, 0, 0);
        statsLayout.addView(currentPlayerPicture, currentPlayerPictureParams);


        ImageView playerImage = new ImageView(context);
        // Half of the screen width; also the base for the stats column positions
        int avatarWidth = deviceDims.x / 2;
        // With avatarWidth 540 the image is a 432 px square at a left margin of 540 * 0.14166667 =
        // 76.5, truncated to 76.
        FrameLayout.LayoutParams playerImageParams = new FrameLayout.LayoutParams((int) (avatarWidth*0.8f),(int)(avatarWidth*0.8f));
        playerImage.measure(0, 0);
        float playerImageLeftMargin = avatarWidth*0.14166667f;
        playerImageParams.setMargins((int) playerImageLeftMargin, 0, 0, (0));

        // Placeholder: a layer drawable multiplied with the avatar colour, flattened to a bitmap
        // and wrapped as a circular drawable, so the picture is already round while the download
        // is pending.
        Bitmap decodeResource = DrawableUtils.
                drawableToBitmap(DrawableUtils.createLayerDrawableIfPossible(
                        R.drawable.player_avatar_img,
                        new int[]{R.drawable.avatar},
                        new int[]{R.color.avatar_color},
                        new PorterDuff.Mode[]{PorterDuff.Mode.MULTIPLY}));


        RoundedBitmapDrawable dr =
                RoundedBitmapDrawableFactory.create(context.getResources(), decodeResource);
        dr.setCircular(true);


        currentPlayerPicture.addView(playerImage, playerImageParams);

        // Loads mPlayerImageUrl as a center-cropped bitmap into playerImage. Both the listener and
        // the custom target wrap the bitmap in a circular drawable: when the listener's
        // onResourceReady returns true Glide treats the resource as set and skips the target, and
        // when it returns false the target's setResource draws it.
        try {
            String imageUrl = mPlayerImageUrl;
            Glide.with(context)
                    .load(imageUrl)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(dr)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The cast holds because the request's target is the
                            // BitmapImageViewTarget passed to into below.
                            ImageViewTarget imageTarget = (ImageViewTarget) target;
                            RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            dr.setCircular(true);
                            // Draws the circular drawable into a new bitmap of its intrinsic size,
                            // so pixels outside the circle are baked in as transparent, then wraps
                            // that bitmap in a second circular drawable for the fade.
                            Bitmap roundedResource = convertToBitmap(dr, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
                            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(imageTarget.getView().getResources(), roundedResource);
                            roundedDrawable.setCircular(true);
                            // Fades from what the view shows to the round drawable; the boolean
                            // the animation returns is what Glide uses to decide whether the
                            // target's setResource still runs.
                            return new DrawableCrossFadeFactory<>().build(isFromMemoryCache, isFirstResource).animate(roundedDrawable, imageTarget);
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(new BitmapImageViewTarget(playerImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            dr.setCircular(true);
                            playerImage.setImageDrawable(dr);
                        }
                    });
        } catch (Exception e) {
            CrashReporter.report(e);
        }


        // Position badge radius: 1080 * 0.14 / 2 = 75.6, truncated to 75, giving a 150 px square;
        // the open spec scales the badge through its player_position tag.
        int zoneRadius = (int) (zoneWidth * (0.14f) / 2);

        CustomCircleTextView positionTv = new CustomCircleTextView(context,mPlayerPosition,false,zoneRadius,
                SkinsManager.getInstance().getColor(R.color.player_stats_current_player_position_circle_color),
                0,getResources().getDimension(R.dimen.player_stats_current_player_position_font_size),
                SkinsManager.getInstance().getColor(R.color.player_stats_current_player_pisition_color),Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        FrameLayout.LayoutParams numberParams = new FrameLayout.LayoutParams(zoneRadius * 2, zoneRadius * 2);
        positionTv.setTag("player_position");
        positionTv.measure(0, 0);
        numberParams.setMargins((int) getResources().getDimension(R.dimen.player_stats_position_circle_left_padding), (int) getResources().getDimension(R.dimen.player_stats_position_circle_top_padding), 0, 0);
        currentPlayerPicture.addView(positionTv, numberParams);


        float statsWidth = currentImageWidth;
        float statsHeight = currentImageHeight;
        FrameLayout playerStats = new FrameLayout(context);
        // Same size as the picture box. When not first-time creation its left margin is
        // statsWidth, half the zone width, placing it in the right half; the open spec moves the
        // player_stats tag from 100% to 50% of the width from 200 ms.
        playerStats.setTag("player_stats");
        FrameLayout.LayoutParams playerStatsParams = new FrameLayout.LayoutParams(
                (int) statsWidth, (int) statsHeight);
        // No left margin on first-time creation
        playerStatsParams.setMargins(aIsFirstTimeCreation ? 0 : (int) statsWidth, (int) topMargin, 0, 0);
        statsLayout.addView(playerStats, playerStatsParams);

        TextViewAutoFitText mSeasonTextView = new TextViewAutoFitText(context);
        mSeasonTextView.setLines(1);
        mSeasonTextView.setText(mSeason);
        mSeasonTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/RobotoMono-Regular.ttf"));
        mSeasonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_season_headline_font_size));
        mSeasonTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_season_headline_color));
        mSeasonTextView.measure(0, 0);

        int seasonTextHieght = (int) getResources().getDimension(R.dimen.player_stats_season_headline_height);
        int seasonTextWidth = (int) getResources().getDimension(R.dimen.player_stats_season_headline_width);
        FrameLayout.LayoutParams seasonTextParams = new FrameLayout.LayoutParams(seasonTextWidth, seasonTextHieght);
        // Centres the season label across the 540 px column of a 1080 zone; the int subtraction
        // and division drop the half pixel of an odd difference.
        seasonTextParams.setMargins((avatarWidth - seasonTextWidth) / 2, 0, 0, 0);
        playerStats.addView(mSeasonTextView, seasonTextParams);

        TextViewAutoFitText mPlayedMatchesTextView = new TextViewAutoFitText(context);
        mPlayedMatchesTextView.setGravity(Gravity.CENTER);
        mPlayedMatchesTextView.setLines(1);
        mPlayedMatchesTextView.setText(getResources().getString(R.string.player_stats_matches_played));
        mPlayedMatchesTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        mPlayedMatchesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_matches_played_font_size));
        mPlayedMatchesTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_matches_played_color));
        mPlayedMatchesTextView.measure(0, 0);
        int playedMatchesHeight = (int) getResources().getDimension(R.dimen.player_stats_matches_played_headline_height);
        int playedMatchesWidth = (int) getResources().getDimension(R.dimen.player_stats_matches_played_headline_width);
        float mPlayedMatchesTextViewTop = getResources().getDimension(R.dimen.player_matches_played_headline_top_margin);
        FrameLayout.LayoutParams mPlayedMatchesTextViewParams = new FrameLayout.LayoutParams(playedMatchesWidth, playedMatchesHeight);
        // Here gravity centres the headline horizontally, so only the top margin is set.
        mPlayedMatchesTextViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        mPlayedMatchesTextViewParams.setMargins(0, (int) mPlayedMatchesTextViewTop, 0, 0);
        playerStats.addView(mPlayedMatchesTextView, mPlayedMatchesTextViewParams);

        CustomProgress playerProgressBarBackground = new CustomProgress(context);

        // Uses the inherited mFirstTimeCreation flag rather than the aIsFirstTimeCreation
        // parameter to hide the background arc.
        if (mFirstTimeCreation) {
            playerProgressBarBackground.setVisibility(View.INVISIBLE);
        }

        playerProgressBarBackground.setLayoutParams(new ViewGroup.LayoutParams(playerProressBarSize, playerProressBarSize));
        playerProgressBarBackground.setTag("progressBarStyleLargeBackground");
        playerProgressBarBackground.setWidth(playerProressBarSize);
        playerProgressBarBackground.setWidthProgressBarLine((int) (getResources().getDimension(R.dimen.custom_progress_bar_line_width)));
        // Color.alpha(0) evaluates to 0, a fully transparent colour, so only the drawn arc shows.
        playerProgressBarBackground.setBackgroundColor(Color.alpha(0));
        playerProgressBarBackground.setProgressColor(SkinsManager.getInstance().getColor(R.color.player_stats_progress_bar_background_color));


        playerProgressBarBackground.setRoundEdgeProgress(true);
        playerProgressBarBackground.resetProgressBar();

        // Both arcs start at 210 degrees with the same size, line width and margins, so the
        // foreground arc lies exactly over the background one, which is added first and therefore
        // drawn underneath.
        playerProgressBarBackground.setStartPositionInDegrees(210);


        // Starts at -67, the value initMap leaves in maxProgressPosition; the open spec animates
        // this arc's progress from 0 to #geMaxProgressPosition starting at 700 ms.
        playerProgressBarBackground.setProgress(geMaxProgressPosition());

        FrameLayout.LayoutParams playerProgressBarBackgroundParams = new FrameLayout.LayoutParams(playerProressBarSize, playerProressBarSize);
        float mPlayerProgresBarBackgroundLeft = (((zoneWidth / 2f) - playerProressBarSize) / 2f);
        playerProgressBarBackgroundParams.setMargins((int) mPlayerProgresBarBackgroundLeft, (int) getResources().getDimension(R.dimen.player_progrtess_bar_top_margin), 0, 0);
        playerStats.addView(playerProgressBarBackground, playerProgressBarBackgroundParams);


        CustomProgress playerProgressBar = new CustomProgress(context);

        // Also hidden under the same zero test that makes initMap set progress and alpha to 0, so
        // a player with no games or no lineups shows only the background arc.
        if (mFirstTimeCreation || mTotalGames == 0 || mLineups == 0) {
            playerProgressBar.setVisibility(View.INVISIBLE);
        }
        playerProgressBar.setLayoutParams(new ViewGroup.LayoutParams(playerProressBarSize, playerProressBarSize));
        playerProgressBar.setTag("progressBarStyleLarge");
        playerProgressBar.setWidth(playerProressBarSize);
        playerProgressBar.setWidthProgressBarLine((int) (getResources().getDimension(R.dimen.custom_progress_bar_line_width)));
        playerProgressBar.setBackgroundColor(Color.alpha(0));
        playerProgressBar.setProgressColor(SkinsManager.getInstance().getColor(R.color.player_stats_progress_bar_foreground_color));


        playerProgressBar.setRoundEdgeProgress(true);
        playerProgressBar.resetProgressBar();

        playerProgressBar.setStartPositionInDegrees(210);


        // With 12 lineups in 20 games initMap gives 12 / 20 * -67 = -40.2, about 60% of the
        // background arc's -67.
        playerProgressBar.setProgress(getCurrentProgressPosition());

        FrameLayout.LayoutParams playerProgressBarParams = new FrameLayout.LayoutParams(playerProressBarSize, playerProressBarSize);
        playerProgressBarParams.setMargins((int) mPlayerProgresBarBackgroundLeft, (int) getResources().getDimension(R.dimen.player_progrtess_bar_top_margin), 0, 0);
        playerStats.addView(playerProgressBar, playerProgressBarParams);

        CustomText mTotalGamesTextView = new CustomText(context);
        // Tag total_games lets the open spec count its numberValue from 0 to $total_games, the
        // same key this text is read from.
        mTotalGamesTextView.setTag("total_games");
        mTotalGamesTextView.setLines(1);
        // initMap has already run earlier in this method, so map is set here and the text shows
        // the player's final count until an animation changes it.
        if (map != null)
            mTotalGamesTextView.setText(String.valueOf(map.get("total_games")));
        mTotalGamesTextView.setGravity(Gravity.CENTER);
        mTotalGamesTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Light.ttf"));
        mTotalGamesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_total_games_font_size));
        mTotalGamesTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_total_games_color));
        mTotalGamesTextView.measure(0, 0);
        int mTotalGamesTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_total_games_height);
        int mTotalGamesTextViewWidth = (int) getResources().getDimension(R.dimen.player_stats_total_games_width);
        float mTotalGamesTextViewTop = getResources().getDimension(R.dimen.player_total_games_top_margin);
        // (avatarWidth - width) / 2 is int arithmetic, so the centring margin is truncated before
        // it is stored as a float.
        float mTotalGamesTextViewLeft = (avatarWidth - mTotalGamesTextViewWidth) / 2;
        FrameLayout.LayoutParams mTotalGamesTextViewParams = new FrameLayout.LayoutParams(mTotalGamesTextViewWidth, mTotalGamesTextViewHeight);
        mTotalGamesTextViewParams.setMargins((int) mTotalGamesTextViewLeft, (int) mTotalGamesTextViewTop, 0, 0);
        playerStats.addView(mTotalGamesTextView, mTotalGamesTextViewParams);

        TextViewAutoFitText mLineupsHeadlineTextView = new TextViewAutoFitText(context);
        mLineupsHeadlineTextView.setLines(1);
        // Right gravity keeps the text against the arcs on its right, mirrored by the left gravity
        // of the substitutes headline, which sits to the right of the arcs.
        mLineupsHeadlineTextView.setGravity(Gravity.RIGHT);
        mLineupsHeadlineTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        mLineupsHeadlineTextView.setText(getResources().getString(R.string.player_stats_lineups));
        mLineupsHeadlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_lineups_headline_font_size));
        mLineupsHeadlineTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_lineups_headline_color));
        mLineupsHeadlineTextView.measure(0, 0);
        int lineupsHeadlineTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_lineups_headline_height);
        int lineupsHeadlineTextViewWidth = (int) getResources().getDimension(R.dimen.player_stats_lineups_headline_width);
        float mLineupsHeadlineTextViewTop = getResources().getDimension(R.dimen.player_lineups_headline_top_margin);
        int lineupsMarginRight = (int) getResources().getDimension(R.dimen.player_lineups_number_right_margin);
        // Places the headline just left of the arcs: arc left margin minus headline width minus
        // lineupsMarginRight. For a 1080 zone the arc margin is (540 - 199) / 2 = 170.5, truncated
        // to 170; if the width plus margin exceed 170 the left margin goes negative and the view
        // starts beyond the column's left edge.
        float mLineupsHeadlineTextViewLeft = (playerProgressBarBackgroundParams.leftMargin - lineupsHeadlineTextViewWidth - lineupsMarginRight);
        FrameLayout.LayoutParams mLineupsHeadlineTextViewParams = new FrameLayout.LayoutParams(lineupsHeadlineTextViewWidth, lineupsHeadlineTextViewHeight);
        mLineupsHeadlineTextViewParams.setMargins((int) mLineupsHeadlineTextViewLeft, (int) mLineupsHeadlineTextViewTop, 0, 0);
        playerStats.addView(mLineupsHeadlineTextView, mLineupsHeadlineTextViewParams);

        CustomText mLineupsTextView = new CustomText(context);
        if (map != null)
            mLineupsTextView.setText(String.valueOf(map.get("lineups")));
        // Tag lineups: counted from 0 to $lineups by the open spec, like the other four counters.
        mLineupsTextView.setTag("lineups");
        mLineupsTextView.setGravity(Gravity.RIGHT);
        mLineupsTextView.setLines(1);
        mLineupsTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        mLineupsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_win_number_font_size));
        mLineupsTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_lineups_number_color));
        mLineupsTextView.measure(0, 0);
        int lineupsTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_lineups_height);
        int lineupsTextViewWidth = (int) getResources().getDimension(R.dimen.player_stats_lineups_width);
        // Number row top as a fraction of statsTop; the substitutes number reuses this value so
        // both numbers share a row.
        float mLineupsTextViewTop = statsTop * 0.30588236f;
        float mLineupsTextViewLeft = (playerProgressBarBackgroundParams.leftMargin - lineupsTextViewWidth - lineupsMarginRight);
        FrameLayout.LayoutParams mLineupsTextViewParams = new FrameLayout.LayoutParams(lineupsTextViewWidth, lineupsTextViewHeight);
        mLineupsTextViewParams.setMargins((int) mLineupsTextViewLeft, (int) mLineupsTextViewTop, 0, 0);
        playerStats.addView(mLineupsTextView, mLineupsTextViewParams);


        TextViewAutoFitText mSubstitutesHeadlineTextView = new TextViewAutoFitText(context);
        mSubstitutesHeadlineTextView.setLines(1);
        mSubstitutesHeadlineTextView.setGravity(Gravity.LEFT);
        mSubstitutesHeadlineTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        mSubstitutesHeadlineTextView.setText(getResources().getString(R.string.player_stats_substitutes));
        mSubstitutesHeadlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_substitutes_headline_font_size));
        mSubstitutesHeadlineTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_substitutes_number_color));
        mSubstitutesHeadlineTextView.measure(0, 0);
        int substitutesHeadlineTextHeight = (int) getResources().getDimension(R.dimen.player_stats_substitutes_headline_height);
        int substitutesHeadlineTextViewWidth = (int) getResources().getDimension(R.dimen.player_stats_substitutes_headline_width);
        float mSubstitutesHeadlineTextViewTop = getResources().getDimension(R.dimen.player_lineups_headline_top_margin);
        // Substitutes column at 0.7111111 of avatarWidth: 540 * 0.7111111 is just under 384, so
        // the cast gives 383, right of the arcs, which end at 170 + 199 = 369.
        float mSubstitutesHeadlineTextViewLeft = (avatarWidth * 0.7111111f);
        FrameLayout.LayoutParams mSubstitutesHeadlineTextViewParams = new FrameLayout.LayoutParams(substitutesHeadlineTextViewWidth, substitutesHeadlineTextHeight);
        mSubstitutesHeadlineTextViewParams.setMargins((int) mSubstitutesHeadlineTextViewLeft, (int) mSubstitutesHeadlineTextViewTop, 0, 0);
        playerStats.addView(mSubstitutesHeadlineTextView, mSubstitutesHeadlineTextViewParams);

        CustomText mSubstitutesTextView = new CustomText(context);
        mSubstitutesTextView.setTag("substitutes");
        if (map != null)
            mSubstitutesTextView.setText(String.valueOf(map.get("substitutes")));
        mSubstitutesTextView.setLines(1);
        mSubstitutesTextView.setGravity(Gravity.LEFT);
        mSubstitutesTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        mSubstitutesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_substitutes_number_font_size));
        mSubstitutesTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_substitutes_number_color));
        mSubstitutesTextView.measure(0, 0);
        int substitutesTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_substitutes_height);
        int substitutesTextViewWidth = (int) getResources().getDimension(R.dimen.player_stats_substitutes_width);
        // Takes the headline's left and the lineups number's top, lining it up under its headline
        // and level with the lineups number.
        float mSubstitutesTextViewLeft = mSubstitutesHeadlineTextViewLeft;
        float mSubstitutesTextViewTop = mLineupsTextViewTop;
        FrameLayout.LayoutParams mSubstitutesTextViewParams = new FrameLayout.LayoutParams(substitutesTextViewWidth, substitutesTextViewHeight);
        mSubstitutesTextViewParams.setMargins((int) mSubstitutesTextViewLeft, (int) mSubstitutesTextViewTop, 0, 0);
        playerStats.addView(mSubstitutesTextView, mSubstitutesTextViewParams);


        TextViewAutoFitText mGoalsAndAssistsHeadlineTextView = new TextViewAutoFitText(context);
        mGoalsAndAssistsHeadlineTextView.setGravity(Gravity.CENTER);
        mGoalsAndAssistsHeadlineTextView.setLines(1);
        mGoalsAndAssistsHeadlineTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        mGoalsAndAssistsHeadlineTextView.setText(getResources().getString(R.string.player_stats_goals_and_assists));
        mGoalsAndAssistsHeadlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_goals_and_assists_font_size));
        mGoalsAndAssistsHeadlineTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_goals_and_assists_color));
        int goalsAndAssistsHeadlineTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_goals_and_assists_headline_height);
        int goalsAndAssistsHeadlineTextViewWidth = (int) getResources().getDimension(R.dimen.player_stats_goals_and_assists_headline_width);
        float mGoalsAndAssistsHeadlineTextViewTop = getResources().getDimension(R.dimen.player_stats_goals_and_assists_headline_top);
        FrameLayout.LayoutParams mGoalsAndAssistsHeadlineTextViewParams = new FrameLayout.LayoutParams(goalsAndAssistsHeadlineTextViewWidth, goalsAndAssistsHeadlineTextViewHeight);
        // Centred across avatarWidth like the season label; the int division drops the half pixel
        // of an odd difference.
        mGoalsAndAssistsHeadlineTextViewParams.setMargins((avatarWidth - goalsAndAssistsHeadlineTextViewWidth) / 2, (int) mGoalsAndAssistsHeadlineTextViewTop, 0, 0);
        playerStats.addView(mGoalsAndAssistsHeadlineTextView, mGoalsAndAssistsHeadlineTextViewParams);

        TextViewAutoFitText mGoalsHeadlineTextView = new TextViewAutoFitText(context);
        mGoalsHeadlineTextView.setLines(1);
        mGoalsHeadlineTextView.setGravity(Gravity.CENTER);
        mGoalsHeadlineTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        mGoalsHeadlineTextView.setText(getResources().getString(R.string.player_stats_goals));
        mGoalsHeadlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_goals_headline_font_size));
        mGoalsHeadlineTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_goals_headline_color));
        int goalsHeadlineTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_goals_headline_height);
        int goalsHeadlineTextViewWidth = (int) getResources().getDimension(R.dimen.player_stats_goals_headline_width);
        float mGoalsHeadlineTextViewTop = getResources().getDimension(R.dimen.player_stats_goals_headline_top);
        // 540 * 0.177777 = 95.99958, which the later int cast truncates to 95; the goals number
        // reuses this left.
        float mGoalsHeadlineTextViewLeft = avatarWidth * 0.177777f;
        FrameLayout.LayoutParams mGoalsHeadlineTextViewParams = new FrameLayout.LayoutParams(goalsHeadlineTextViewWidth, goalsHeadlineTextViewHeight);
        mGoalsHeadlineTextViewParams.setMargins((int) mGoalsHeadlineTextViewLeft, (int) mGoalsHeadlineTextViewTop, 0, 0);
        playerStats.addView(mGoalsHeadlineTextView, mGoalsHeadlineTextViewParams);

        CustomText mGoalsTextView = new CustomText(context);
        if (map != null)
            mGoalsTextView.setText(String.valueOf(map.get("goals")));
        mGoalsTextView.setTag("goals");
        mGoalsTextView.setGravity(Gravity.CENTER);
        mGoalsTextView.setLines(1);
        mGoalsTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        mGoalsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_goals_number_font_size));
        mGoalsTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_goals_number_color));
        mGoalsTextView.measure(0, 0);
        int goalsTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_goals_height);
        int goalsTextViewWidth = (int) getResources().getDimension(R.dimen.player_stats_goals_width);
        float mGoalsTextViewLeft = mGoalsHeadlineTextViewLeft;
        float mGoalsTextViewTop = getResources().getDimension(R.dimen.player_stats_goals_number_top);
        FrameLayout.LayoutParams mGoalsTextViewParams = new FrameLayout.LayoutParams(goalsTextViewWidth, goalsTextViewHeight);
        mGoalsTextViewParams.setMargins((int) mGoalsTextViewLeft, (int) mGoalsTextViewTop, 0, 0);
        playerStats.addView(mGoalsTextView, mGoalsTextViewParams);


        TextViewAutoFitText mAssistsHeadlineTextView = new TextViewAutoFitText(context);
        mAssistsHeadlineTextView.setLines(1);
        mAssistsHeadlineTextView.setGravity(Gravity.CENTER);
        mAssistsHeadlineTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        mAssistsHeadlineTextView.setText(getResources().getString(R.string.player_stats_assists));
        mAssistsHeadlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_assists_headline_font_size));
        mAssistsHeadlineTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_assists_headline_color));
        int assistsHeadlineTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_assists_headline_height);
        int assistsHeadlineTextViewWidth = (int) getResources().getDimension(R.dimen.player_stats_assists_headline_width);
        float mAssistsHeadlineTextViewTop = getResources().getDimension(R.dimen.player_stats_assists_headline_top);
        // 540 * 0.58333 = 314.9982, cast to 314; the assists number reuses this left through
        // mAssistsHeadlineTextViewLeft.
        float mAssistsHeadlineTextViewLeft = avatarWidth * 0.58333f;
        FrameLayout.LayoutParams mAssistsHeadlineTextViewParams = new FrameLayout.LayoutParams(assistsHeadlineTextViewWidth, assistsHeadlineTextViewHeight);
        mAssistsHeadlineTextViewParams.setMargins((int) mAssistsHeadlineTextViewLeft, (int) mAssistsHeadlineTextViewTop, 0, 0);
        playerStats.addView(mAssistsHeadlineTextView, mAssistsHeadlineTextViewParams);

        CustomText mAssistsTextView = new CustomText(context);
        if (map != null)
            mAssistsTextView.setText(String.valueOf(map.get("assists")));
        mAssistsTextView.setTag("assists");
        mAssistsTextView.setLines(1);
        mAssistsTextView.setGravity(Gravity.CENTER);
        mAssistsTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        mAssistsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_assists_number_font_size));
        mAssistsTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_assists_number_color));
        mAssistsTextView.measure(0, 0);
        int assistsTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_assists_height);
        int assistsTextViewWidth = (int) getResources().getDimension(R.dimen.player_stats_assists_width);
        // Reads the goals number top dimension, so the goals and assists numbers share one row.
        float mAssistsTextViewTop = getResources().getDimension(R.dimen.player_stats_goals_number_top);
        FrameLayout.LayoutParams mAssistsTextViewParams = new FrameLayout.LayoutParams(assistsTextViewWidth, assistsTextViewHeight);
        mAssistsTextViewParams.setMargins((int) mAssistsHeadlineTextViewLeft, (int) mAssistsTextViewTop, 0, 0);
        playerStats.addView(mAssistsTextView, mAssistsTextViewParams);

        return result;
    }



    /**
     * Renders the drawable into a new ARGB_8888 bitmap of the given size. The passed drawable's
     * bounds are changed as a side effect and not restored; a zero or negative width or height
     * makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);

        return mutableBitmap;
    }


    /**
     * Builds the fixed header: neighbour rows, the current number and name with a divider on each
     * side, arrows, close and share buttons. It sets the inherited width first, which
     * createBackgroundView also reads for its circle, and its texts come from fields filled by
     * createSlidingView.
     */
    @Override
    protected View createStaticView(Context context, final MagicData aMagicData) {
        Point deviceDims = SystemUtils.getDeviceWidthAndHeight();
        int zoneWidth = deviceDims.x;
        width = zoneWidth;
        FrameLayout result = new FrameLayout(context);
        LinearLayout prevPlayerLayout = new LinearLayout(context);
        prevPlayerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Neighbour row width 0.27638 * 1080 = 298.5, truncated to 298, at a left margin of
        // 0.07361 * 1080 = 79.5, truncated to 79.
        int prevPlayerLayoutWidth = (int) (width * 0.27638);
        int prevPlayerLayoutHeight = (int) getResources().getDimension(R.dimen.player_stats_previous_player_layout_height);
        Log.d("test3456" ,"prevPlayerLayoutWidth: " + prevPlayerLayoutWidth);
        FrameLayout.LayoutParams prevPlayerLayoutParams = new FrameLayout.LayoutParams(prevPlayerLayoutWidth, prevPlayerLayoutHeight);
        // Top margin is topTransperentPadding plus the extra-top dimension; both arrows and the
        // next row use the same sum, so all four sit on one line.
        prevPlayerLayoutParams.setMargins(
                (int) (width * 0.07361),
                (int) topTransperentPadding + (int) getResources().getDimension(R.dimen.player_stats_table_extra_top),
                0,
                0);
        mLeftArrowImage = new ImageView(context);
        mLeftArrowImage.setTag("left_arrow");
        mLeftArrowDrawable = SkinsManager.getInstance().getDrawable(R.drawable.ic_left_arrow);
        mLeftArrowImage.setImageDrawable(mLeftArrowDrawable);
        // Arrow width 0.0305 * 1080 = 32.94, truncated to 32, and the right arrow reuses this
        // width and height; the left margin 47 * 1080 / 1440 = 35.25 gives 35.
        int leftArrowDimen = (int) (width * 0.0305);
        int leftArrowsHeight = (int) getResources().getDimension(R.dimen.player_stats_previous_player_layout_height);
        FrameLayout.LayoutParams leftArrowParams = new FrameLayout.LayoutParams(leftArrowDimen, leftArrowsHeight);
        int leftArrowLeft = (int) (width * (47f/1440f));
        leftArrowParams.setMargins(
                leftArrowLeft,
                (int) topTransperentPadding + (int) getResources().getDimension(R.dimen.player_stats_table_extra_top),
                0,
                0);
        result.addView(mLeftArrowImage, leftArrowParams);
        // Start is the laid-out left margin and end is 0, so an animation between them pushes the
        // arrow to the table's left edge and back, as the left spec does over 300 ms each way.
        mLeftArrowStartPosition = leftArrowLeft;
        mLeftArrowEndPosition = 0;
        // The arrow, number and name on the left each call goToNextScreen(false); their three
        // right-hand counterparts pass true.
        mLeftArrowImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreen(false);
            }
        });
        final TextViewAutoFitText prevPlayerNumberTextView = new TextViewAutoFitText(context);
        prevPlayerNumberTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Teko-Medium.ttf"));
        prevPlayerNumberTextView.setLines(1);
        prevPlayerNumberTextView.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.player_stats_table_color));
        prevPlayerNumberTextView.setTag("static_layout_prev_number");
        // A StyleSpan over the whole string renders the number bold.
        String prevPlayerNumferString = String.valueOf(mPreviousPlayerNumber);
        SpannableString spanString = new SpannableString(prevPlayerNumferString);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
        prevPlayerNumberTextView.setText(spanString);
        prevPlayerNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_previous_player_number_font_size));
        prevPlayerNumberTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_previous_player_number_text_view_color));
        prevPlayerNumberTextView.measure(0, 0);
        prevPlayerNumberTextView.setGravity(Gravity.CENTER);
        int prevPlayerNumberTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_previous_player_number_text_view_height);
        int prevPlayerNumberTextViewWidth = (int) (width * 0.0777);
        FrameLayout.LayoutParams prevPlayerNumberTextViewParams = new FrameLayout.LayoutParams(prevPlayerNumberTextViewWidth, prevPlayerNumberTextViewHeight);
        int numberPaddingTop = (int) getResources().getDimension(R.dimen.player_stats_previous_player_number_top_margin);
        prevPlayerLayout.addView(prevPlayerNumberTextView, prevPlayerNumberTextViewParams);
        // Top padding shifts the digits down inside their fixed-height cell; the next number uses
        // its own padding dimension.
        prevPlayerNumberTextView.setPadding(0,numberPaddingTop,0,0);
        prevPlayerNumberTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreen(false);
            }
        });
        final TextViewAutoFitText prevPlayerNameTextView = new TextViewAutoFitText(context);
        prevPlayerNameTextView.setLines(1);
        prevPlayerNameTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        prevPlayerNameTextView.setTag("static_layout_prev_name");
        // With MAX_NAME_CHARS at 8, getEllipsizeString receives that limit for the previous
        // player's short name.
        String prevPlayerName = getEllipsizeString(mPreviousPlayerName, MAX_NAME_CHARS);
        prevPlayerNameTextView.setText(prevPlayerName);
        prevPlayerNameTextView.setGravity(Gravity.CENTER);
        prevPlayerNameTextView.setGravity(Gravity.CENTER_VERTICAL);
        prevPlayerNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_previous_player_name_font_size));
        prevPlayerNameTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_previous_player_name_text_view_color));
        final int prevPlayerNameTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_previous_player_name_text_view_height);
        int prevPlayerNameTextViewWidth = (int) (width * 0.1986);
        LinearLayout.LayoutParams prevPlayerNameTextViewParams = new LinearLayout.LayoutParams(prevPlayerNameTextViewWidth, prevPlayerNameTextViewHeight);
        // Left padding zoneWidth * 15 / 1440: 11.25 for a 1080 zone, truncated to 11.
        int prevPlayerNameTextViewLeft = (int) (zoneWidth / (1440f / 15f));

        // Added after the number, so in this row the number sits left of the name; the next row
        // adds name then number, giving the mirrored order.
        prevPlayerLayout.addView(prevPlayerNameTextView, prevPlayerNameTextViewParams);
        prevPlayerNameTextView.setPadding(prevPlayerNameTextViewLeft, 0, 0, 0);
        prevPlayerNameTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreen(false);
            }
        });
        prevPlayerLayout.setGravity(Gravity.CENTER);
        result.addView(prevPlayerLayout, prevPlayerLayoutParams);


        // Diameter 216 * 1080 / 1440 = 162 and radius 81, the same size as the background circle
        // from createBackgroundView.
        int diameter = (int) (width* (216f/1440f));

        int radius = diameter / 2;
        final int zoneRadius = radius;
        FrameLayout numberLayout = new FrameLayout(context);
        FrameLayout.LayoutParams ball_params_layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        float topMargin = getResources().getDimension(R.dimen.player_stats_current_number_top_margin);
        // Centred at (1080 - 162) / 2 = 459, with the same top-margin dimension the background
        // circle uses.
        ball_params_layout.setMargins((int) ((width - (zoneRadius * 2)) / 2f), (int) topMargin, 0, 0);
        result.addView(numberLayout, ball_params_layout);


        //Number
        CustomCircleTextView numberView = new CustomCircleTextView(context, String.valueOf(mCurrentPlayerNumber), true, zoneRadius, 0 , 0,
                getResources().getDimension(R.dimen.player_stats_current_player_number_font_size), SkinsManager.getInstance().getColor(R.color.player_stats_current_player_number_color), Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Teko-Medium.ttf"));
        FrameLayout.LayoutParams ball_params = new FrameLayout.LayoutParams(zoneRadius * 2, zoneRadius * 2);
        numberLayout.addView(numberView, ball_params);
        // Tag current_number is what the slide specs pad and fade; setStaticViewTags switches it
        // to next_current_number and back.
        numberView.setTag("current_number");

        final TextViewAutoFitText currentPlayerNameTextView = new TextViewAutoFitText(context);
        currentPlayerNameTextView.setLines(1);
        currentPlayerNameTextView.setText(mCurrentPlayerName);
        currentPlayerNameTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        currentPlayerNameTextView.setTag("static_layout_current_name");
        currentPlayerNameTextView.setGravity(Gravity.CENTER);
        currentPlayerNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_current_name_font_size));
        currentPlayerNameTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_current_player_name_text_view_color));
        int currentPlayerNameTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_current_player_name_text_view_height);
        int currentPlayerNameTextViewWidth = (int) getResources().getDimension(R.dimen.player_stats_current_player_name_text_view_width);
        FrameLayout.LayoutParams currentPlayerNameTextViewParams = new FrameLayout.LayoutParams(currentPlayerNameTextViewWidth, currentPlayerNameTextViewHeight);
        // Centred horizontally; its top is the name top-margin dimension plus
        // topTransperentPadding, the same sum the two dividers below build on.
        currentPlayerNameTextViewParams.setMargins((int) ((width - currentPlayerNameTextViewWidth)/2f), (int) getResources().getDimension(R.dimen.player_stats_current_player_name_top_margin)+(int) topTransperentPadding, 0, 0);
        result.addView(currentPlayerNameTextView, currentPlayerNameTextViewParams);

        LinearLayout nextPlayerLayout = new LinearLayout(context);
        nextPlayerLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams nextPlayerLayoutParams = new FrameLayout.LayoutParams(
                prevPlayerLayoutWidth, prevPlayerLayoutHeight);
        // Next row at 0.65 * 1080 = 702 with the same 298 px width as the previous row, so it ends
        // at 1000.
        nextPlayerLayoutParams.setMargins((int) (width * 0.65f),
                (int) topTransperentPadding + (int) getResources().getDimension(R.dimen.player_stats_table_extra_top),
                0,
                0);


        final TextViewAutoFitText nextPlayerNameTextView = new TextViewAutoFitText(context);
        nextPlayerNameTextView.setLines(1);
        nextPlayerNameTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf"));
        String nextPlayerName = getEllipsizeString(mNextPlayerName, MAX_NAME_CHARS);
        nextPlayerNameTextView.setText(nextPlayerName);
        nextPlayerNameTextView.setTag("static_layout_next_name");
        nextPlayerNameTextView.setGravity(Gravity.CENTER);
        nextPlayerNameTextView.setGravity(Gravity.CENTER_VERTICAL);
        nextPlayerNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_next_player_name_font_size));
        nextPlayerNameTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_next_player_name_text_view_color));
        nextPlayerNameTextView.measure(0, 0);
        final int nextPlayerNameTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_next_player_name_text_view_height);
        final int nextPlayerNameTextViewWidth = (int) (width * 0.1986);
        int nextPlayerNameTextViewMaxWidth = nextPlayerNameTextView.getMeasuredWidth();
        FrameLayout.LayoutParams nextPlayerNameTextViewParams = new FrameLayout.LayoutParams(nextPlayerNameTextViewWidth, nextPlayerNameTextViewHeight);
        // 15 / 1440 of 1080 is 11.25, truncated to 11. With a 214 px cell (0.1986 * 1080
        // truncated) and a measured name of 150 px the left padding is 214 - 11 - 150 = 53; a name
        // wider than 203 px makes it negative.
        int nextPlayerNameTextViewRight = (int) (width* (15f/1440f));
        // Right-align the name inside its cell
        nextPlayerNameTextView.setPadding(nextPlayerNameTextViewWidth - nextPlayerNameTextViewRight - nextPlayerNameTextViewMaxWidth, 0, 0, 0);
        nextPlayerLayout.setGravity(Gravity.CENTER);

        nextPlayerLayout.addView(nextPlayerNameTextView, nextPlayerNameTextViewParams);
        nextPlayerNameTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreen(true);
            }
        });



        final TextViewAutoFitText nextPlayerNumberTextView = new TextViewAutoFitText(context);
        nextPlayerNumberTextView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Teko-Medium.ttf"));
        nextPlayerNumberTextView.setLines(1);
        nextPlayerNumberTextView.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.player_stats_table_color));
        nextPlayerNumberTextView.setTag("static_layout_next_number");
        final String nextPlayerNumberString = String.valueOf(mNextPlayerNumber);
        SpannableString nextPlayerNumberSpanString = new SpannableString(nextPlayerNumberString);
        nextPlayerNumberTextView.setGravity(Gravity.CENTER);
        nextPlayerNumberSpanString.setSpan(new StyleSpan(Typeface.BOLD), 0, nextPlayerNumberSpanString.length(), 0);
        nextPlayerNumberTextView.setText(nextPlayerNumberSpanString);
        nextPlayerNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_stats_next_player_number_font_size));
        nextPlayerNumberTextView.setTextColor(SkinsManager.getInstance().getColor(R.color.player_stats_next_player_number_text_view_color));
        final int nextPlayerNumberTextViewHeight = (int) getResources().getDimension(R.dimen.player_stats_next_player_number_text_view_height);
        int nextPlayerNumberTextViewWidth = (int) (width * 0.0777);
        FrameLayout.LayoutParams nextPlayerNumberTextViewParams = new FrameLayout.LayoutParams(nextPlayerNumberTextViewWidth, nextPlayerNumberTextViewHeight);
        int nextnumberPaddingTop = (int) getResources().getDimension(R.dimen.player_stats_next_player_number_top_margin);
        nextPlayerLayout.addView(nextPlayerNumberTextView, nextPlayerNumberTextViewParams);
        nextPlayerNumberTextView.setPadding(0, nextnumberPaddingTop,0,0);
        nextPlayerNumberTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreen(true);
            }
        });
        mRightArrowImage = new ImageView(context);
        mRightArrowImage.setTag("right_arrow");
        mRightArrowDrawable = SkinsManager.getInstance().getDrawable(R.drawable.ic_right_arrow);
        mRightArrowImage.setImageDrawable(mRightArrowDrawable);
        mRightArrowImage.measure(0, 0);
        mRightArrowStart = width - (int) getResources().getDimension(R.dimen.player_stats_table_left_arrow_margin) - leftArrowDimen;
        FrameLayout.LayoutParams rightArrowParams = new FrameLayout.LayoutParams(leftArrowDimen, leftArrowsHeight);
        // Right arrow at 1349 * 1080 / 1440 = 1011.75, truncated to 1011; its end position 1080 -
        // 32 = 1048 puts it flush with the right edge, 37 px further right.
        int left = (int) (width* (1349f/1440f));
        rightArrowParams.setMargins(
                left,
                (int) topTransperentPadding + (int) getResources().getDimension(R.dimen.player_stats_table_extra_top),
                0,
                0);
        result.addView(mRightArrowImage, rightArrowParams);
        mRightArrowImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreen(true);
            }
        });
        result.addView(nextPlayerLayout, nextPlayerLayoutParams);
        mRightArrowStartPosition = left;
        mRightArrowEndPosition = width - leftArrowDimen;


        // Close radius 1080 * 0.0625 / 2 = 33.75, truncated to 33, giving a 66 px square;
        // closeLeft = 1305 * 1080 / 1440 = 978.75, truncated to 978.
        int closeRadius = (int) (width * 0.0625f / 2f);
        closeButtonX = new ImageView(context);
        closeButtonX.setTag("close_x");
        int closeDimen = closeRadius * 2;
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeDimen, closeDimen);
        Drawable closeDrawable = null;
        closeDrawable = DrawableUtils.createLayerDrawableIfPossible(R.drawable.ic_x_icon,
                new int[]{R.drawable.close_back, R.drawable.close_top},
                new int[]{R.color.magic_close_back_color,R.color.magic_close_top_color});
        closeButtonX.setImageDrawable(closeDrawable);
        closeButtonX.measure(0, 0);
        int closeHeight = closeButtonX.getMeasuredHeight();
        int closeWidth = closeButtonX.getMeasuredWidth();
        int closeLeft = (int) (width * (1305f/1440f));
        // Close button straddles the top edge of the table
        closeParams.setMargins(
                closeLeft, (int) (topTransperentPadding - closeRadius), 0, 0
        );
        result.addView(closeButtonX, closeParams);
        closeButtonX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the close animation only while mIsOnclose is false; createSlidingView
                // resets the flag to false for each new body.
                if (!mIsOnclose) {
                    startCloseButtonAnimation(closeButtonX);
                }
            }
        });

        // Share button sized from the share drawable's intrinsic width and height, placed at the
        // very top of the header.
        ImageView shareButton = new ImageView(context);
        Drawable stardrawable = MagicViewHelper.getShareButton();
        int btnWidth = stardrawable.getIntrinsicWidth();
        int btnHeight = stardrawable.getIntrinsicHeight();
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(btnWidth, btnHeight);
        params.topMargin = 0;
        // Mirrors the close button on the left: 1080 - 978 - 66 = 36. It reads closeButtonX's
        // layout params, which exist because addView above attached closeParams, so this line must
        // stay after that call.
        params.leftMargin = width - closeLeft - closeButtonX.getLayoutParams().width;
        shareButton.setLayoutParams(params);
        shareButton.setImageDrawable(stardrawable);
        result.addView(shareButton,params);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Snapshot height is the current body's height and its top offset is keyboardTop
                // minus that height; for keyboardTop 1200 and a 738 px table, topPadding is 462.
                // The powered-by drawable is passed with the share button's left margin and its
                // intrinsic size.
                int tableHeight = mCurrentPlayerView.getHeight();
                int topPadding = (int) (keyboardTop - tableHeight);

                Drawable poweredBy = MagicViewHelper.getCreatedBy();
                int poweredW = poweredBy.getIntrinsicWidth();
                int poweredH = poweredBy.getIntrinsicHeight();
                Bitmap viewshot = MagicViewHelper.takeViewshot(PlayerTableAnimatedView.this, topPadding,
                        tableHeight, poweredBy, params.leftMargin, 0, poweredW, poweredH);
                // Shares the bitmap with the player_sharing_link entry from Links, then logs the
                // share click.
                MagicViewHelper.shareBitmap(getContext(),viewshot,new Links().get("player_sharing_link"));

                Analytics.getInstance(getContext()).logEvent("popup_player_share_clk");

            }
        });

        FrameLayout leftCurrentNameDivider = new FrameLayout(context);
        leftCurrentNameDivider.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.player_stats_left_headline_divider_color));
        int leftCurrnetNameDividerWidthFromSides = (int) getResources().getDimension(R.dimen.player_stats_left_headline_divider_width_padding);
        int leftCurrentNameDividerHeight = (int) getResources().getDimension(R.dimen.player_stats_left_headline_divider_height);
        // Left divider runs from x = 0 to the name cell's left edge minus the side padding. (width
        // - name width) / 2 is int division; for width 1080, name 400 and padding 20 it is 340 -
        // 20 = 320 px wide.
        float leftCurrentNameDividerWidth = ((width - currentPlayerNameTextViewWidth)/2)-leftCurrnetNameDividerWidthFromSides;
        int leftCurrentNameDividerPadding = (int) getResources().getDimension(R.dimen.player_stats_current_player_name_top_margin);
        FrameLayout.LayoutParams leftCurrentNameDividerParams = new FrameLayout.LayoutParams((int) leftCurrentNameDividerWidth, leftCurrentNameDividerHeight);
        // Vertically at the name's top plus half its height, the middle of the name row.
        leftCurrentNameDividerParams.setMargins(0, (leftCurrentNameDividerPadding+currentPlayerNameTextViewHeight/2)+(int) topTransperentPadding, 0,0);
        result.addView(leftCurrentNameDivider, leftCurrentNameDividerParams);


        FrameLayout rightCurrentNameDivider = new FrameLayout(context);
        rightCurrentNameDivider.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.player_stats_left_headline_divider_color));
        int rightCurrnetNameDividerWidthFromSides = (int) getResources().getDimension(R.dimen.player_stats_left_headline_divider_width_padding);
        int rightCurrentNameDividerHeight = (int) getResources().getDimension(R.dimen.player_stats_left_headline_divider_height);
        float rightCurrentNameDividerWidth = ((width - currentPlayerNameTextViewWidth)/2)-rightCurrnetNameDividerWidthFromSides;
        int rightCurrentNameDividerPadding = (int) getResources().getDimension(R.dimen.player_stats_current_player_name_top_margin);
        // Starts after the left divider, the name and two paddings: 320 + 400 + 40 = 760, and
        // being 320 wide it ends at 1080, so each divider stops one padding short of the name.
        float rightCurrentNameDividerLeft = leftCurrentNameDividerWidth+currentPlayerNameTextViewWidth+rightCurrnetNameDividerWidthFromSides*2;
        FrameLayout.LayoutParams rightCurrentNameDividerParams = new FrameLayout.LayoutParams((int) rightCurrentNameDividerWidth, rightCurrentNameDividerHeight);
        rightCurrentNameDividerParams.setMargins((int) rightCurrentNameDividerLeft, (rightCurrentNameDividerPadding+currentPlayerNameTextViewHeight/2)+(int) topTransperentPadding, 0,0);
        result.addView(rightCurrentNameDivider, rightCurrentNameDividerParams);

        return result;
    }

    @Override
    protected View getCloseButton() {
        return closeButtonX;
    }

    /**
     * Builds a new map on every call with the keys total_games, lineups, substitutes, goals and
     * assists, the same names the open spec uses after its $ signs. It then resets the arc maximum
     * and derives the foreground position and alpha from mLineups and mTotalGames. Called from
     * createSlidingView and getOpenAnimatorSet.
     */
    public void initMap()
    {
        map = new HashMap();
        map.put("total_games", new Integer(mTotalGames));
        map.put("lineups",new Integer(mLineups));
        map.put("substitutes",new Integer(mSubstitutes));
        map.put("goals",new Integer(mGoals));
        map.put("assists",new Integer(mAssists));
        maxProgressPosition = -67;
        // Foreground arc covers the lineups share of the full arc
        if(mLineups != 0 && mTotalGames != 0)
        {
            // Float ratio times -67: 12 of 20 gives -40.2. Nothing caps the ratio, so more lineups
            // than games goes beyond the maximum, e.g. 25 of 20 gives -83.75.
            currentProgressPosition = (((float) mLineups/(float)mTotalGames))*maxProgressPosition;
            currentProgressAlpha = 1;
        }
        else{
            // Zero games or zero lineups set both values to 0; the games check also keeps the
            // float division from producing NaN or Infinity.
            currentProgressPosition = 0;
            currentProgressAlpha = 0;
        }

    }



    @Override
    protected AnimatorSet getOpenAnimatorSet() {
        // Recomputes the map from the fields before building the open set, so the counters and arc
        // targets match the player built last.
        initMap();
        return AnimationsUtils.getRecOpenAnimatorSet(this,map,json_example_in);

    }

    @Override
    public AnimatorSet getCloseAnimatorSet()
    {
        // Uses the same helper as the open set, fed the out spec, and reuses the map from the last
        // initMap without refreshing it; the out spec contains no $ placeholders.
        return AnimationsUtils.getRecOpenAnimatorSet(this, map, json_example_out);
    }


    @Override
    protected void setStaticViewTags(View staticView, boolean setToCurrent) {
        super.setStaticViewTags(staticView,setToCurrent);
        // With setToCurrent the next_ names are turned back into the plain tags, each only if
        // found; otherwise the plain tags get the next_ form. The current name pairs with
        // next_static_current_name, matching the slide specs' spelling.
        if(setToCurrent)
        {
           View view=(View)staticView.findViewWithTag("next_static_layout_prev_number");
            if (view!=null) {
                view.setTag("static_layout_prev_number");
            }
            view= staticView.findViewWithTag("next_static_layout_prev_name");
            if (view!=null) {
                view.setTag("static_layout_prev_name");
            }
            view=staticView.findViewWithTag("next_static_layout_next_number");
            if (view!=null) {
                view.setTag("static_layout_next_number");
            }
            view=staticView.findViewWithTag("next_static_layout_next_name");
            if (view!=null) {
                view.setTag("static_layout_next_name");
            }
            view=staticView.findViewWithTag("next_static_current_name");
            if (view!=null) {
                view.setTag("static_layout_current_name");
            }
            view = staticView.findViewWithTag("next_current_number");
            if(view != null)
                view.setTag("current_number");
        }
        else
        {
            // This branch has no null checks: all six plain tags must be present in staticView, or
            // findViewWithTag returns null and setTag throws NullPointerException.
            staticView.findViewWithTag("static_layout_prev_number").setTag("next_static_layout_prev_number");
            staticView.findViewWithTag("static_layout_prev_name").setTag("next_static_layout_prev_name");
            staticView.findViewWithTag("static_layout_next_number").setTag("next_static_layout_next_number");
            staticView.findViewWithTag("static_layout_next_name").setTag("next_static_layout_next_name");
            staticView.findViewWithTag("static_layout_current_name").setTag("next_static_current_name");
            staticView.findViewWithTag("current_number").setTag("next_current_number");
        }
    }


    @Override
    protected int getMainViewHeight(int aHeight) {
        // Returns the proposed height unchanged; the height itself is set in initView through
        // aParams.
        return aHeight;
    }


    @Override
    protected int getMainViewWidth(int aWidth) {
        // Returns the proposed width unchanged.
        return aWidth;
    }
}
