/*
 * Loads theme-dependent settings from Android resources into one static string-keyed map when init
 * runs, and serves them through typed getters. Each value is stored boxed as an Integer, Boolean,
 * String or Float, according to how its resource was read. The getters check the stored type with
 * instanceof, so a missing key, a key read with the wrong getter, or any call made before init all
 * return the getter's default. getDimensionsByTheme does not use the map: it resolves a dimen by
 * name at call time through StaticContext.
 */
package com.melbenex.mobi.proxies;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.melbenex.mobi.common.StaticContext;
import com.welrelor.core.R;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a class that helps to store and retrieve anything that needs to be changed according to
 * theme. Any information added here should be added to all themes, and default value should be in place
 * incase it wasn't configured at the theme.
 */
public class ThemesProxy {

    /**
     * Stays null until init runs, and each init call replaces it with a freshly built map.
     */
    private static Map<String,Object> map;

    public static void init(Context context) {
        // The field is only assigned after populateThemeConfigsHashMap has built the whole map, so
        // the getters see either no map or a complete one.
        map = populateThemeConfigsHashMap(context);
    }

    /** Retrieve resources configured for this Theme.
     * here we have configs for all resources connected to the theme, dimens
     */
    @Deprecated
    public static float getDimensionsByTheme(String dimenName) {
        // Takes its Context from StaticContext rather than from init, so this method works without
        // init but needs StaticContext to already hold a context.
        Context context = StaticContext.getContext();
        Resources mResources = context.getResources();

        // Get the value of the operation resource
        int resId = mResources.getIdentifier(dimenName, "dimen",context.getPackageName());

        // getIdentifier returns 0 when the app package has no dimen with that name.
        if (resId != 0) {
            // getDimension returns pixels scaled by the display metrics; for example, 10dp on a
            // screen with density 2.0 gives 20.0.
            return mResources.getDimension(resId);
        }
        // An unknown name yields 0 instead of throwing, so callers cannot tell a missing dimen
        // from a zero-sized one.
        return 0;
    }

    /**
     * This is where we keep constants and other configeration that is configured per theme
     */
    private static Map<String,Object> populateThemeConfigsHashMap(Context context){
        // Each key is the same as its resource name, so adding a setting means adding a resource
        // under that name and a put here.
        Map<String, Object> map = new HashMap<>();

        //Ints
        map.put("config_delay_before_preview", context.getResources().getInteger(R.integer.config_delay_before_preview));
        map.put("config_delay_before_space_preview", context.getResources().getInteger(R.integer.config_delay_before_space_preview));
        map.put("config_delay_after_preview", context.getResources().getInteger(R.integer.config_delay_after_preview));
        map.put("config_preview_fadein_anim_time", context.getResources().getInteger(R.integer.config_preview_fadein_anim_time));
        map.put("config_preview_fadeout_anim_time", context.getResources().getInteger(R.integer.config_preview_fadeout_anim_time));
        map.put("config_mini_keyboard_fadein_anim_time", context.getResources().getInteger(R.integer.config_mini_keyboard_fadein_anim_time));
        // Stored as an Integer even though it reads like a flag, so it must be read with
        // getConfigByThemeInteger; getConfigByThemeBoolean would return false for it.
        map.put("config_brand_visible", context.getResources().getInteger(R.integer.config_brand_visible));
        map.put("config_multi_tap_key_timeout", context.getResources().getInteger(R.integer.config_multi_tap_key_timeout));
        map.put("config_key_repeat_interval", context.getResources().getInteger(R.integer.config_key_repeat_interval));
        map.put("config_delay_before_key_repeat_start", context.getResources().getInteger(R.integer.config_delay_before_key_repeat_start));
        map.put("config_mini_keyboard_fadeout_anim_time", context.getResources().getInteger(R.integer.config_mini_keyboard_fadeout_anim_time));
        map.put("theme_keyboard_background_alpha_change_each_line", context.getResources().getInteger(R.integer.theme_keyboard_background_alpha_change_each_line));
        map.put("theme_keyboard_alpha_start", context.getResources().getInteger(R.integer.theme_keyboard_alpha_start));

        //gesture trail config
        map.put("gestureTrailShadowRatio", context.getResources().getInteger(R.integer.gestureTrailShadowRatio));
        map.put("gestureTrailFadeoutDuration", context.getResources().getInteger(R.integer.gestureTrailFadeoutDuration));
        map.put("gestureTrailFadeoutStartDelay", context.getResources().getInteger(R.integer.gestureTrailFadeoutStartDelay));
        map.put("gestureTrailUpdateInterval", context.getResources().getInteger(R.integer.gestureTrailUpdateInterval));

        //Booleans
        map.put("config_settings_about_branded", context.getResources().getBoolean(R.bool.config_settings_about_branded));
        map.put("config_brand_support_yahoo_search", context.getResources().getBoolean(R.bool.config_brand_support_yahoo_search));
        map.put("config_can_list_feed_become_expired", context.getResources().getBoolean(R.bool.config_can_list_feed_become_expired));
        map.put("config_candidate_view_divider_is_image", context.getResources().getBoolean(R.bool.config_candidate_view_divider_is_image));
        map.put("config_candidate_view_is_image", context.getResources().getBoolean(R.bool.config_candidate_view_is_image));
        map.put("config_list_feed_activity_should_non_existing_source_types_be_filtered", context.getResources().getBoolean(R.bool.config_list_feed_activity_should_non_existing_source_types_be_filtered));
        map.put("config_list_feed_activity_team_icon_should_be_colored", context.getResources().getBoolean(R.bool.config_list_feed_activity_team_icon_should_be_colored));
        map.put("config_can_home_theme_become_expired", context.getResources().getBoolean(R.bool.config_can_home_theme_become_expired));
        map.put("config_install_manager_should_present_share_to_win_activity", context.getResources().getBoolean(R.bool.config_install_manager_should_present_share_to_win_activity));
        map.put("config_installer_activity_show_power_by_as_image", context.getResources().getBoolean(R.bool.config_installer_activity_show_power_by_as_image));
        map.put("config_is_ice_cream_mode", context.getResources().getBoolean(R.bool.config_is_ice_cream_mode));
        map.put("config_news_item_background_is_image", context.getResources().getBoolean(R.bool.config_news_item_background_is_image));
        map.put("config_news_item_top_bar_set_color_to_resource_type_background_by_source_type", context.getResources().getBoolean(R.bool.config_news_item_top_bar_set_color_to_resource_type_background_by_source_type));
        map.put("config_news_item_top_bar_set_color_to_team_icon", context.getResources().getBoolean(R.bool.config_news_item_top_bar_set_color_to_team_icon));
        map.put("config_news_item_top_bar_set_color_by_source_type", context.getResources().getBoolean(R.bool.config_news_item_top_bar_set_color_by_source_type));
        map.put("config_news_item_actions_set_color_by_source_type", context.getResources().getBoolean(R.bool.config_news_item_actions_set_color_by_source_type));
        map.put("config_show_image_feed_item_in_real_size", context.getResources().getBoolean(R.bool.config_show_image_feed_item_in_real_size));
        map.put("config_two_color_design_keyboard", context.getResources().getBoolean(R.bool.config_two_color_design_keyboard));

        //Strings
        map.put("default_render_mode", context.getResources().getString(R.string.default_render_mode));
        // Durations here are stored as Strings, so getConfigByThemeInteger returns 0 for them;
        // callers read them with getConfigByThemeString and parse the result themselves.
        map.put("default_long_press_duration", context.getResources().getString(R.string.default_long_press_duration));

        //view_slide_progress_bar_duration
        map.put("view_slide_progress_bar_duration", context.getResources().getString(R.string.view_slide_progress_bar_duration));

        //brand
        map.put("config_brand_contains_elements", context.getResources().getBoolean(R.bool.config_brand_contains_elements));

        //Type faces
        map.put("type_face_keyboard", context.getResources().getString(R.string.type_face_keyboard));
        // The typeface entries are Strings taken straight from string resources.
        map.put("type_face_keyboard_hint", context.getResources().getString(R.string.type_face_keyboard_hint));
        map.put("type_face_candidates", context.getResources().getString(R.string.type_face_candidates));
        map.put("type_face_trail_period", context.getResources().getString(R.string.type_face_trail_period));
        map.put("type_face_trail_x_days_left", context.getResources().getString(R.string.type_face_trail_x_days_left));
        map.put("type_face_purchase_congratulation", context.getResources().getString(R.string.type_face_purchase_congratulation));

        map.put("type_face_news_indicator", context.getResources().getString(R.string.type_face_news_indicator));

        //news indicator settings
        map.put("view_news_indicator_text_location", context.getResources().getString(R.string.view_news_indicator_text_location));
        map.put("view_news_indicator_text_background", context.getResources().getString(R.string.view_news_indicator_text_background));
        map.put("view_news_indicator_circle_style_stroke", context.getResources().getString(R.string.view_news_indicator_circle_style_stroke));
        map.put("view_news_indicator_text_style", context.getResources().getString(R.string.view_news_indicator_text_style));

        //float settings for news Indicator
        Resources resources = context.getResources();
        // A single TypedValue is reused for every float below. This works because each getValue
        // call overwrites it, and the float is copied out and boxed into the map before the next
        // call.
        TypedValue value = new TypedValue();

        // With resolveRefs set to true, getValue follows references to the final value. getFloat
        // then reads its data as a raw float, which matches resources declared as plain floats
        // rather than dp or sp sizes.
        resources.getValue(R.dimen.view_news_indicator_ratio_circle, value, true);
        map.put("view_news_indicator_ratio_circle", value.getFloat());
        resources.getValue(R.dimen.view_news_indicator_ratio_text, value, true);
        map.put("view_news_indicator_ratio_text", value.getFloat());

        resources.getValue(R.dimen.view_slide_progress_bar_ratio_view_inside, value, true);
        map.put("view_slide_progress_bar_ratio_view_inside", value.getFloat());

        resources.getValue(R.dimen.view_slide_progress_bar_ratio_open_emoji_menu_keyboard, value, true);
        map.put("view_slide_progress_bar_ratio_open_emoji_menu_keyboard", value.getFloat());

        // This entry is looked up by name rather than by an R.dimen constant.
        int resId = resources.getIdentifier("view_news_indicator_stroke_width", "dimen", context.getPackageName());
        // Unlike the ratios, this value goes through getDimension, so it is stored as a
        // density-scaled pixel Float.
        map.put("view_news_indicator_stroke_width", resources.getDimension(resId));

        resources.getValue(R.dimen.view_news_indicator_ratio_arrow_width, value, true);
        map.put("view_news_indicator_ratio_arrow_width", value.getFloat());

        resources.getValue(R.dimen.view_news_indicator_ratio_arrow_height, value, true);
        map.put("view_news_indicator_ratio_arrow_height", value.getFloat());

        resources.getValue(R.dimen.view_news_indicator_ratio_arrow_rect_inside_width, value, true);
        map.put("view_news_indicator_ratio_arrow_rect_inside_width", value.getFloat());

        resources.getValue(R.dimen.view_news_indicator_ratio_arrow_triangle_inside_height, value, true);
        map.put("view_news_indicator_ratio_arrow_triangle_inside_height", value.getFloat());

        resources.getValue(R.dimen.view_news_indicator_ratio_arrow_triangle_cut, value, true);
        map.put("view_news_indicator_ratio_arrow_triangle_cut", value.getFloat());

        resources.getValue(R.dimen.view_news_indicator_ratio_shape_inside, value, true);
        map.put("view_news_indicator_ratio_shape_inside", value.getFloat());

        return map;
    }

    /**
     * Returns 0 when the map is null, the key is absent, or the value is not an Integer, so a
     * configured 0 and a missing setting look the same.
     */
    @Deprecated
    public static int getConfigByThemeInteger(String aConfigName ){

        Object tempConfig = getConfigByTheme(aConfigName);
        // The instanceof check is false for null as well, which covers both the not-initialised
        // case and the missing-key case.
        if (tempConfig instanceof Integer) {
            return (Integer)tempConfig;
        } else {
            return 0; // default value.
        }
    }
    /**
     * Returns false on a null map, a missing key, or a non-Boolean value such as
     * config_brand_visible.
     */
    @Deprecated
    public static boolean getConfigByThemeBoolean(String aConfigName ){

        Object tempConfig = getConfigByTheme(aConfigName);
        if (tempConfig instanceof Boolean) {
            return (Boolean)tempConfig;
        } else {
            return false; // default value.
        }
    }

    /**
     * Returns the empty string on a null map, a missing key, or a non-String value.
     */
    @Deprecated
    public static String getConfigByThemeString(String aConfigName ){

        Object tempConfig = getConfigByTheme(aConfigName);
        if (tempConfig instanceof String) {
            return (String)tempConfig;
        } else {
            return ""; // default value.
        }
    }

    /**
     * All three typed getters go through here, so this null check is what keeps calls made before
     * init from throwing.
     */
    private static Object getConfigByTheme(String aConfigName ){
        if (null != map) {
            return map.get(aConfigName);
        }else {
            return null;
        }
    }
}
