/*
 * Turns JSON theme resources into Android values and drawables. readFromInputstream or
 * readFromFile loads the text, and the create*MapFromInputStream methods turn the "resources"
 * arrays of name/content pairs into maps of colors, pixel dimensions and typed config values. For
 * drawables, readJSONfromFileDrawablesALL stores every named definition, and
 * createDrawableFromJSON builds a GradientDrawable or StateListDrawable from one of them. It sends
 * each attribute key through two reflective maps, built in the constructor, to a doProcess method
 * that reads parameters with a getParamsFor* method and invokes the matching setter. Built
 * drawables are cached in mMapAllDrawables, so state lists can reuse them. JSON errors go to
 * CrashReporter and the caller gets what was gathered before the failure.
 */
package com.melbenex.mobi.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.StateSet;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.proxies.ThemesProxy;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds mutable per-instance state (the JSON definitions, the drawable cache and the current
 * shape), so one instance should serve one theme load at a time.
 */
public class JSONUtill {

	/**
	 * The two drawable kinds createDrawableFromJSON can build, chosen from the "name" of a
	 * definition's type_shape object.
	 */
	public enum SHAPE_TYPE {
		GRADIENT, STATE_LIST
	};
	
	public static final String TAG = "AAA";

	/**
	 * The shape chosen by the most recent createDrawableFromJSON call. When a definition has no
	 * usable type_shape, the value left by the previous call decides the type. Nested calls from
	 * doProcessAddState overwrite it, but only after the outer call has already created its
	 * drawable.
	 */
	public SHAPE_TYPE mCurShape = SHAPE_TYPE.GRADIENT;
	
	/**
	 * Identifiers handed to GetMethodHelper.getMethodDoProcessName to look up the doProcess
	 * methods of this class that are registered in mJsonKeyToDOProcessMethod.
	 */
	public enum MethodName {
		METHOD_DO_PROCESS_COLORS, 
		METHOD_DO_PROCESS_CORNER_RADIUS, 
		METHOD_DO_PROCESS_CORNER_RADII,
		METHOD_DO_PROCESS_GRADIENT_CENTER,
		METHOD_DO_PROCESS_GRADIENT_RADIUS,
		METHOD_DO_PROCESS_GRADIENT_COLOR_SOLID,
		METHOD_DO_PROCESS_ORIENTATION, 
		METHOD_DO_PROCESS_STROKE,
		METHOD_DO_PROCESS_ALFA ,
		METHOD_DO_PROCESS_SHAPE,
		METHOD_DO_PROCESS_ADD_STATE,
		METHOD_DO_PROCESS_GRADIENT_TYPE ,
		METHOD_DO_PROCESS_SIZE
	}

	/**
	 * Drawable name to its JSON definition. readJSONfromFileDrawablesALL replaces the whole map,
	 * so it must run before createDrawableFromJSON can find any name.
	 */
	public Map<String, JSONObject> mMapAllDrawablesJSON = new HashMap<String, JSONObject>();

	/**
	 * Cache of built drawables keyed by definition name. createDrawableFromJSON fills it, and
	 * doProcessAddState and createDrawablesAllMapFromInputStream read it to avoid building a name
	 * twice.
	 */
	Map<String, Drawable> mMapAllDrawables = new HashMap<String, Drawable>();

	/**
	 * JSON attribute key to the setter that a doProcess method invokes on the drawable with the
	 * parsed parameters.
	 */
	public Map<String, Method> mJsonKeyToMethodsMap;

	/**
	 * JSON attribute key to the doProcess method of this class. Each one is invoked reflectively
	 * as (this, key, attribute map, drawable), so every registered method must take (String, Map,
	 * Drawable).
	 */
	public Map<String, Method> mJsonKeyToDOProcessMethod;

	/**
	 * A built-in resources document in the same layout createConfigsMapFromInputStream reads:
	 * "string", "integer" and "bool" arrays of name/content objects. Integer and bool contents are
	 * strings that are parsed later. One string content holds escaped JSON text of its own.
	 */
	public static final String JSON_CONFIG = "{\n" +
			"    \"resources\": {\n" +
			"        \"string\": [\n" +
			"            {\n" +
			"                \"name\": \"default_long_press_duration\",\n" +
			"                \"content\": \"400 ms\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"default_render_mode\",\n" +
			"                \"content\": \"1\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"characters_keys_with_special_background_color\",\n" +
			"                \"content\": \"\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_default_feed_banner_time_till_next_appearance_interval\",\n" +
			"                \"content\": \"1080:2\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"type_face_keyboard\",\n" +
			"                \"content\": \"fonts/helvetica_lt_66_medium_italic.ttf\"\n" +
			"            },\n" +
			"              {\n" +
			"                \"name\": \"theme_json_draw_background_on_keyboard\",\n" +
			"                \"content\": \"{\\\"get_background_drawable_from_png\\\": false,\n" +
			"\t\t\t\t\\\"draw_background_drawable\\\": true,\n" +
			"\t\t\t\t\\\"draw_lines\\\": false,\n" +
			"\t\t\t\t\\\"draw_highlights_rows\\\": false,\n" +
			"\t\t\t\t\\\"draw_alpha_change_rows\\\": false,\n" +
			"\t\t\t\t\\\"draw_cake_layers\\\": false}\"\n" +
			"            }\n" +
			"            \n" +
			"        ],\n" +
			"        \"integer\": [\n" +
			"            {\n" +
			"                \"name\": \"config_delay_before_preview\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_delay_before_space_preview\",\n" +
			"                \"content\": \"200\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_delay_after_preview\",\n" +
			"                \"content\": \"10\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_preview_fadein_anim_time\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_preview_fadeout_anim_time\",\n" +
			"                \"content\": \"70\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_mini_keyboard_fadein_anim_time\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_mini_keyboard_fadeout_anim_time\",\n" +
			"                \"content\": \"100\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_delay_before_key_repeat_start\",\n" +
			"                \"content\": \"400\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_key_repeat_interval\",\n" +
			"                \"content\": \"50\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_multi_tap_key_timeout\",\n" +
			"                \"content\": \"800\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_brand_visible\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_all_feed_navigation_item_type\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_facebook_feed_navigation_item_type\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_twitter_feed_navigation_item_type\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_instagram_feed_navigation_item_type\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_youtube_feed_navigation_item_type\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_google_plus_feed_navigation_item_type\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_team_feed_navigation_item_type\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_app_feed_navigation_item_type\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"gestureTrailShadowRatio\",\n" +
			"                \"content\": \"0\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"gestureTrailFadeoutDuration\",\n" +
			"                \"content\": \"200\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"gestureTrailFadeoutStartDelay\",\n" +
			"                \"content\": \"500\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"gestureTrailUpdateInterval\",\n" +
			"                \"content\": \"0\"\n" +
			"            }\n" +
			"        ],\n" +
			"        \"bool\": [\n" +
			"            {\n" +
			"                \"name\": \"config_news_item_actions_set_color_by_source_type\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_news_item_top_bar_set_color_by_source_type\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_news_item_top_bar_set_color_to_resource_type_background_by_source_type\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_news_item_background_is_image\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_feed_navigation_item_background_is_image\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_installer_activity_show_power_by_as_image\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_install_manager_should_present_share_to_win_activity\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_can_home_theme_become_expired\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_list_feed_activity_team_icon_should_be_colored\",\n" +
			"                \"content\": \"true\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_list_feed_activity_should_non_existing_source_types_be_filtered\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_candidate_view_divider_is_image\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_should_show_external_link\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_can_list_feed_become_expired\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_settings_about_branded\",\n" +
			"                \"content\": \"false\"\n" +
			"            },\n" +
			"            {\n" +
			"                \"name\": \"config_brand_contains_elements\",\n" +
			"                \"content\": \"false\"\n" +
			"            }\n" +
			"        ]\n" +
			"    }\n" +
			"}";
	
	/**
	 * State names. A state attribute's key selects the addState dispatch, and the "name" of each
	 * entry inside it goes through getStateFromString.
	 */
	public static final String KEY_STATE_LIST = "state_list";
	public static final String KEY_STATE_NORMAL = "state_normal";
	public static final String KEY_STATE_PRESSED = "state_pressed";
	public static final String KEY_STATE_FOCUSED = "state_focused";
	public static final String KEY_STATE_SELECTED = "state_selected";
	public static final String KEY_STATE_CHECKED = "state_checked";
	public static final String KEY_STATE_ENABLED = "state_enabled";

	/**
	 * KEY_GRADIENT and KEY_TYPE_GRADIENT hold the same text, as do KEY_STATE_LIST and
	 * KEY_TYPE_STATE_LIST. createDrawableFromJSON compares type_shape names against KEY_GRADIENT
	 * and KEY_STATE_LIST.
	 */
	public static final String KEY_GRADIENT = "gradient";
	public static final String KEY_GRADIENT_BOTTOM_LEFT_RADIUS = "bottomLeftRadius";
	public static final String KEY_GRADIENT_BOTTOM_RIGHT_RADIUS = "bottomRightRadius";
	public static final String KEY_GRADIENT_CENTER = "gradient_center";
	public static final String KEY_GRADIENT_CENTER_X = "centerX";
	public static final String KEY_GRADIENT_CENTER_Y = "centerY";
	/**
	 * Attribute keys. In a drawable definition each key maps to an object that holds an array
	 * under the same key, for example "stroke": {"stroke": [{"name": "width", "content": "2dp"}]},
	 * because each getParamsFor* method calls getJSONArray(key) on that inner object.
	 */
	public static final String KEY_GRADIENT_COLORS = "gradient_colors";
	public static final String KEY_GRADIENT_COLOR_SOLID = "gradient_color_solid";
	public static final String KEY_GRADIENT_COLOR_CENTER = "centerColor";
	public static final String KEY_GRADIENT_COLOR_END = "endColor";
	public static final String KEY_GRADIENT_COLOR_START = "startColor";
	public static final String KEY_TYPE_GRADIENT = "gradient";
	public static final String KEY_TYPE_STATE_LIST = "state_list";
	public static final String KEY_GRADIENT_ORIENTATION = "orientation";
	public static final String KEY_GRADIENT_RADIUS_CORNER = "corners_radius";
	public static final String KEY_GRADIENT_CORNER_RADII = "corners_radii";
	public static final String KEY_GRADIENT_SIZE = "size";
	/**
	 * KEY_SIZE_WIDTH and KEY_STROKE_WIDTH share the text "width". They never clash, because each
	 * is matched only inside its own attribute's array.
	 */
	public static final String KEY_SIZE_WIDTH = "width";
	public static final String KEY_SIZE_HEIGHT = "height";
	public static final String KEY_GRADIENT_STROKE = "stroke";
	public static final String KEY_GRADIENT_PADDING = "padding";
	public static final String KEY_STROKE_WIDTH = "width";
	public static final String KEY_STROKE_COLOR = "color";
	public static final String KEY_GRADIENT_ALPHA = "alpha";
	public static final String KEY_GRADIENT_SHAPE = "shape";
	public static final String KEY_GRADIENT_SET_COLOR_FILTER = "color_filter";
	public static final String KEY_GRADIENT_TOP_LEFT_RADIUS = "topLeftRadius";
	public static final String KEY_GRADIENT_TOP_RIGHT_RADIUS = "topRightRadius";
	public static final String KEY_GRADIENT_TYPE = "type";

	// Dimension units and gradient orientation values

	public static final String DIP = "dip";
	/**
	 * Unit suffixes tested with contains in fromStringToDimentionPixel, in the order dp, dip, sp,
	 * in, mm. The suffix must end the string, because it is removed by length and not by position.
	 */
	public static final String IN = "in";
	public static final String DP = "dp";
	public static final String SP = "sp";
	public static final String MM = "mm";

	/**
	 * Orientation names matched case-insensitively by fromStringToGradientOrientation. Any other
	 * text gives BOTTOM_TOP.
	 */
	public static final String ORIENTATION_TOP_BOTTOM = "TOP_BOTTOM";
	public static final String ORIENTATION_RIGHT_LEFT = "RIGHT_LEFT";
	public static final String ORIENTATION_BOTTOM_TOP = "BOTTOM_TOP";
	public static final String ORIENTATION_LEFT_RIGHT = "LEFT_RIGHT";
	public static final String ORIENTATION_TL_BR = "TL_BR";
	public static final String ORIENTATION_BL_TR = "BL_TR";
	public static final String ORIENTATION_TR_BL = "TR_BL";
	public static final String ORIENTATION_BR_TL = "BR_TL";

	/**
	 * Builds the reflective dispatch tables right away, so a new instance can build drawables once
	 * readJSONfromFileDrawablesALL has loaded definitions.
	 */
	public JSONUtill() {
		initJsonKeyToMethodsMap();
	}

	/**
	 * Each attribute key is registered twice: once with the drawable setter in
	 * mJsonKeyToMethodsMap, and once with the doProcess method in mJsonKeyToDOProcessMethod. A key
	 * missing from the second map is skipped by the attribute loop in createDrawableFromJSON.
	 */
	private void initJsonKeyToMethodsMap() {

		Method m = null;

		// Reassigning these maps discards any definitions or cached drawables, which matters only
		// if this runs on an instance already in use.
		mMapAllDrawablesJSON = new HashMap<String, JSONObject>();

		mMapAllDrawables = new HashMap<String, Drawable>();

		mJsonKeyToMethodsMap = new HashMap<String, Method>();

		mJsonKeyToDOProcessMethod = new HashMap<String, Method>();

		// methods for setters
		// gradient_colors
		m = GetMethodHelper.getMethodGradientSetColors();
		// A null returned by GetMethodHelper is stored as is. createDrawableFromJSON checks for
		// null only on the doProcess side.
		mJsonKeyToMethodsMap.put(KEY_GRADIENT_COLORS, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_COLORS);
		mJsonKeyToDOProcessMethod.put(KEY_GRADIENT_COLORS, m);

		// gradient_color_solid
		m = GetMethodHelper.getMethodGradientSetColorSolid();
		mJsonKeyToMethodsMap.put(KEY_GRADIENT_COLOR_SOLID, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_GRADIENT_COLOR_SOLID);
		mJsonKeyToDOProcessMethod.put(KEY_GRADIENT_COLOR_SOLID, m);

		// gradient_center
		m = GetMethodHelper.getMethodGradientSetGradientCenter();
		mJsonKeyToMethodsMap.put(KEY_GRADIENT_CENTER, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_GRADIENT_CENTER);
		mJsonKeyToDOProcessMethod.put(KEY_GRADIENT_CENTER, m);
		
		// shape
		m = GetMethodHelper.getMethodSetGradientShape();
		mJsonKeyToMethodsMap.put(KEY_GRADIENT_SHAPE, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_SHAPE);
		mJsonKeyToDOProcessMethod.put(KEY_GRADIENT_SHAPE, m);

		// type
		m = GetMethodHelper.getMethodGradientSetType();
		mJsonKeyToMethodsMap.put(KEY_GRADIENT_TYPE, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_GRADIENT_TYPE);
		mJsonKeyToDOProcessMethod.put(KEY_GRADIENT_TYPE, m);

		// corners_radius
		m = GetMethodHelper.getMethodSetGradientRadiusCorner();
		mJsonKeyToMethodsMap.put(KEY_GRADIENT_RADIUS_CORNER, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_CORNER_RADIUS);
		mJsonKeyToDOProcessMethod.put(KEY_GRADIENT_RADIUS_CORNER, m);

		// corners_radii
		m = GetMethodHelper.getMethodSetRadii();
		mJsonKeyToMethodsMap.put(KEY_GRADIENT_CORNER_RADII, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_CORNER_RADII);
		mJsonKeyToDOProcessMethod.put(KEY_GRADIENT_CORNER_RADII, m);

		// stroke
		m = GetMethodHelper.getMethodGradientSetStroke();
		mJsonKeyToMethodsMap.put(KEY_GRADIENT_STROKE, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_STROKE);
		mJsonKeyToDOProcessMethod.put(KEY_GRADIENT_STROKE, m);

		// setAlpha
		m = GetMethodHelper.getMethodSetGradientAlpha();
		mJsonKeyToMethodsMap.put(KEY_GRADIENT_ALPHA, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_ALFA);
		mJsonKeyToDOProcessMethod.put(KEY_GRADIENT_ALPHA, m);

		// orientation
		m = GetMethodHelper.getMethodGradientSetOrientation();
		mJsonKeyToMethodsMap.put(KEY_GRADIENT_ORIENTATION, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_ORIENTATION);
		mJsonKeyToDOProcessMethod.put(KEY_GRADIENT_ORIENTATION, m);

		// setColorFilter
		m = GetMethodHelper.getMethodGradientSetColorFilter();
		// Only a setter is registered for color_filter. With no doProcess entry, the attribute
		// loop in createDrawableFromJSON passes over this key.
		mJsonKeyToMethodsMap.put(KEY_GRADIENT_SET_COLOR_FILTER, m);

		// addState and state_normal
		m = GetMethodHelper.getMethodStateListDrawableAddState();
		// state_normal and state_pressed share the same addState setter and the same
		// doProcessAddState handler. Only these two state keys are dispatched as attributes.
		mJsonKeyToMethodsMap.put(KEY_STATE_NORMAL, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_ADD_STATE);
		mJsonKeyToDOProcessMethod.put(KEY_STATE_NORMAL, m);

		// addState and state_pressed
		m = GetMethodHelper.getMethodStateListDrawableAddState();
		mJsonKeyToMethodsMap.put(KEY_STATE_PRESSED, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_ADD_STATE);
		mJsonKeyToDOProcessMethod.put(KEY_STATE_PRESSED, m);

		// setSize
		m = GetMethodHelper.getMethodGradientSetSize();
		mJsonKeyToMethodsMap.put(KEY_GRADIENT_SIZE, m);

		// method for doProcess
		m = GetMethodHelper.getMethodDoProcessName(JSONUtill.class,
				MethodName.METHOD_DO_PROCESS_SIZE);
		mJsonKeyToDOProcessMethod.put(KEY_GRADIENT_SIZE, m);
	}

	/**
	 * Reads a whole file into a StringBuilder. A missing or unreadable file is reported and gives
	 * an empty or partial result instead of an exception.
	 */
	public StringBuilder readFromFile(String fileName) {
		StringBuilder contents = new StringBuilder();
		File file = new File(fileName);
		FileInputStream fis = null;
		int content = -1;
		try {
			// open the file for reading
			fis = new FileInputStream(file);
			// read character by character till the end of file
			while (true) {
				// One byte per read, each byte cast straight to a char, so multi-byte UTF-8 text
				// is not decoded into single characters here.
				content = fis.read();
				if (content != -1)
					contents.append((char) content);
				else
					break;
			}
		} catch (IOException e) {
			CrashReporter.report(e);
		} finally {
			// Closing in finally releases the file even when a read fails. Errors from close are
			// ignored.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		return contents;
	}

	/**
	 * Collects all bytes from the stream in 50 KB chunks and decodes them at the end. This method
	 * closes the caller's stream, so the stream cannot be reused afterwards.
	 */
	public StringBuilder readFromInputstream(InputStream aInputStream) {
		StringBuilder contents = new StringBuilder();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		try {
			byte[] bytes = new byte[50 * 1024];
			int read = -1;

			// read till the end of file
			while (true) {
				// read returns how many bytes it filled, and only that many are copied. For
				// example, 70 KB of input arrives as 51200 bytes and then 20480 bytes, before -1
				// ends the loop.
				read = aInputStream.read(bytes);
				if (read != -1)
					buffer.write(bytes, 0, read);
				else
					break;
			}

		} catch (IOException e) {
			// After an IOException the bytes gathered so far are still decoded and returned.
			CrashReporter.report(e);
		} finally {
			if (aInputStream != null) {
				try {
					aInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		// Decoding happens once on the full byte array, so a multi-byte character split across two
		// chunks still comes out whole. The String constructor uses the platform default charset.
		contents.append(new String(buffer.toByteArray()));
		return contents;
	}

	/**
	 * Builds a name-to-ARGB map from the resources.color array. Each content goes through
	 * Color.parseColor, for example "#FF0000" becomes 0xFFFF0000.
	 */
	public Map<String, Integer> createColorsMapFromInputStream(
			InputStream aInputStream) {
		StringBuilder contents = readFromInputstream(aInputStream);
		String jsonText = contents.toString();

		Map<String, Integer> mapColors = new HashMap<String, Integer>();
		try {
			JSONObject jObject = new JSONObject(jsonText);
			JSONObject resourcesJsonObject = jObject
					.getJSONObject("resources");

			// parse colors
			JSONArray colorsArrayJSON = resourcesJsonObject
					.getJSONArray("color");
			// A JSONException stops the loop but keeps the colors already put. A malformed color
			// makes parseColor throw IllegalArgumentException, which this method does not catch.
			for (int i = 0; i < colorsArrayJSON.length(); i++) {
				JSONObject object = colorsArrayJSON.getJSONObject(i);
				String name = object.getString("name"); // name to search color
														// by
				String value = object.getString("content");

				int color = Color.parseColor(value);
				mapColors.put(name, color);
			}
		} catch (JSONException e) {

			CrashReporter.report(e);
		}

		Set<String> keys = mapColors.keySet();
		return mapColors;
	}

	/**
	 * Builds a name-to-pixel map from the resources.dimen array, converting each content with the
	 * display metrics of aContext.
	 */
	public Map<String, Float> createDimensionsMapFromInputStream(
			InputStream inputStream, Context aContext) {

		StringBuilder contents = readFromInputstream(inputStream);
		String jsonText = contents.toString();

		Map<String, Float> mapDimensions = new HashMap<String, Float>();
		try {
			JSONObject jObject = new JSONObject(jsonText);
			JSONObject resourcesJsonObject = jObject
					.getJSONObject("resources");

			// parse dimensions
			JSONArray dimensionsArrayJSON = resourcesJsonObject
					.getJSONArray("dimen");
			for (int i = 0; i < dimensionsArrayJSON.length(); i++) {
				JSONObject object = dimensionsArrayJSON.getJSONObject(i);
				String name = object.getString("name");
				String valueString = object.getString("content");
				// Unparseable dimension text becomes 0 inside fromStringToDimentionPixel rather
				// than ending the loop.
				float value = fromStringToDimentionPixel(valueString, aContext);
				mapDimensions.put(name, value);
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return mapDimensions;
	}

	/**
	 * Fills one map with typed values: String for "string", Integer for "integer", Boolean for
	 * "bool", and a pixel Float for "dimen". The arrays are read in that order, so a missing array
	 * raises JSONException and ends parsing. Sections already read stay in the map.
	 */
	public Map<String, Object> createConfigsMapFromInputStream(
			InputStream aInputStream) {
		StringBuilder contents = readFromInputstream(aInputStream);
		String jsonText = contents.toString();

		Map<String, Object> mapConfigSettings = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(jsonText);
			JSONObject resourcesJsonObject = jObject
					.getJSONObject("resources");

			// parse strings
			JSONArray stringArrayJSON = resourcesJsonObject
					.getJSONArray("string");
			for (int i = 0; i < stringArrayJSON.length(); i++) {
				JSONObject object = stringArrayJSON.getJSONObject(i);
				String name = object.getString("name");
				String value = object.getString("content");
				// A name repeated across sections keeps the value of the last section read, since
				// all four sections share one map.
				mapConfigSettings.put(name, value);
			}

			// parse integers
			JSONArray integersArrayJSON = resourcesJsonObject
					.getJSONArray("integer");
			for (int i = 0; i < integersArrayJSON.length(); i++) {
				JSONObject object = integersArrayJSON.getJSONObject(i);
				String name = object.getString("name");
				String value = object.getString("content");
				// Integer.parseInt throws NumberFormatException on text like "400 ms", and this
				// method does not catch it.
				mapConfigSettings.put(name, Integer.parseInt(value));
			}

			// parse booleans
			JSONArray boolsArrayJSON = resourcesJsonObject.getJSONArray("bool");
			for (int i = 0; i < boolsArrayJSON.length(); i++) {
				JSONObject object = boolsArrayJSON.getJSONObject(i);
				String name = object.getString("name");
				String value = object.getString("content");
				// Boolean.parseBoolean yields true only for "true" in any letter case. Any other
				// text, including "1", gives false.
				mapConfigSettings.put(name, Boolean.parseBoolean(value));
			}

			// parse dimensions
			JSONArray dimensionssArrayJSON = resourcesJsonObject
					.getJSONArray("dimen");
			for (int i = 0; i < dimensionssArrayJSON.length(); i++) {
				JSONObject object = dimensionssArrayJSON.getJSONObject(i);
				String name = object.getString("name");
				String value = object.getString("content");
				// Dimensions use the display metrics from StaticContext.getContext(), not a
				// caller-supplied Context.
				mapConfigSettings.put(name, fromStringToDimentionPixel(value,
						StaticContext.getContext()));
			}

		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return mapConfigSettings;
	}

	/**
	 * Parses the drawables document, whose top-level keys are drawable names, and keeps only the
	 * keys whose value is a JSON object. The result also becomes mMapAllDrawablesJSON, which
	 * createDrawableFromJSON reads.
	 */
	public Map<String, JSONObject> readJSONfromFileDrawablesALL(InputStream aInputStream) {
		Map<String, JSONObject> mJSONConfigMap = new HashMap<String, JSONObject>();

		StringBuilder sb = readFromInputstream(aInputStream);
		JSONObject jObject = null;

		try {
			jObject = new JSONObject(sb.toString());
		} catch (JSONException e) {
			CrashReporter.report(e);
			// On malformed text an empty object stands in, so the caller gets an empty map instead
			// of an exception.
			jObject = new JSONObject();
		}

		Iterator<?> keys = jObject.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			try {
				// Top-level entries that are strings, numbers or arrays are dropped without any
				// report.
				if (jObject.get(key) instanceof JSONObject) {
					mJSONConfigMap.put(key, jObject.getJSONObject(key));
				}
			} catch (JSONException e) {
				CrashReporter.report(e);
			}
		}

		mMapAllDrawablesJSON = mJSONConfigMap;

		return mJSONConfigMap;
	}

	// Getters to parse parameters from config file for classes to override
	// GradientDrawable and StateList

	public int[] getParamsForGradientSetColors(JSONObject jObjectParent,
			String aKeyParent) {

		// Builds the color array for a gradient. Its length equals the number of entries.
		// startColor goes to index 0, centerColor to length-2 only when there are more than 2
		// entries, and endColor to the last index when there is more than 1. Three entries
		// start/center/end give [start, center, end]. Two entries start/center give [start, 0],
		// because centerColor is ignored. Slots no entry fills stay 0, which is Color.TRANSPARENT.
		// If the array is missing, the two-transparent default is returned.
		int[] colors = new int[] { Color.TRANSPARENT, Color.TRANSPARENT };

		try {
			JSONArray stateListJSON = null;
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);
			int lengthArray = stateListJSON.length();
			colors = new int[lengthArray];

			for (int i = 0; i < lengthArray; i++) {

				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");

				int value = SkinsManager.getInstance().getColorByName(content);

				if (name.equalsIgnoreCase(KEY_GRADIENT_COLOR_START)) {
					colors[0] = value;
				}
				if (name.equalsIgnoreCase(KEY_GRADIENT_COLOR_CENTER)
						&& lengthArray > 2) {
					colors[lengthArray - 2] = value;
				}
				if (name.equalsIgnoreCase(KEY_GRADIENT_COLOR_END)
						&& lengthArray > 1) {
					colors[lengthArray - 1] = value;
				}
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return colors;
	}

	/**
	 * Returns the content of the last entry resolved through ThemesProxy.getDimensionsByTheme.
	 * Entry names are not checked, and the default is 0.
	 */
	public float getParamsForGradientCornerRadius(JSONObject jObjectParent,
			String aKeyParent) {
		float radius = 0;
		try {
			JSONArray stateListJSON = null;
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);

			int lengthArray = stateListJSON.length();
			for (int i = 0; i < lengthArray; i++) {
				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");
				radius = ThemesProxy.getDimensionsByTheme(content);
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return radius;
	}

	/**
	 * Fills 8 floats as pairs, each pair receiving the same value: topLeftRadius at 0-1,
	 * topRightRadius at 2-3, bottomLeftRadius at 4-5 and bottomRightRadius at 6-7. Corners that
	 * are not named stay 0, so topLeftRadius=8 alone gives [8,8,0,0,0,0,0,0].
	 */
	public float[] getParamsForGradientCornerRadii(JSONObject jObjectParent,
			String aKeyParent) {
		float[] radii = new float[8];
		try {
			JSONArray stateListJSON = null;
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);

			int lengthArray = stateListJSON.length();
			for (int i = 0; i < lengthArray; i++) {
				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");
				float value = ThemesProxy.getDimensionsByTheme(content);

				if (name.equalsIgnoreCase(KEY_GRADIENT_TOP_LEFT_RADIUS)) {
					radii[0] = value;
					radii[1] = value;
				}
				if (name.equalsIgnoreCase(KEY_GRADIENT_TOP_RIGHT_RADIUS)) {
					radii[2] = value;
					radii[3] = value;
				}
				if (name.equalsIgnoreCase(KEY_GRADIENT_BOTTOM_LEFT_RADIUS)) {
					radii[4] = value;
					radii[5] = value;
				}
				if (name.equalsIgnoreCase(KEY_GRADIENT_BOTTOM_RIGHT_RADIUS)) {
					radii[6] = value;
					radii[7] = value;
				}
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return radii;
	}

	/**
	 * Defaults to the middle, (0.5, 0.5). The array must hold exactly two entries, or the default
	 * comes back untouched. Within those two entries, centerX sets index 0 and centerY sets index
	 * 1.
	 */
	public float[] getParamsForGradientCenter(JSONObject jObjectParent,
			String aKeyParent) {
		float[] center = new float[] { 0.5f, 0.5f };
		try {
			JSONArray stateListJSON = null;
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);

			int lengthArray = stateListJSON.length();

			if (lengthArray != 2)
				return center;

			for (int i = 0; i < lengthArray; i++) {
				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");
				float value = ThemesProxy.getDimensionsByTheme(content);

				if (name.equalsIgnoreCase(KEY_GRADIENT_CENTER_X)) {
					center[0] = value;
				}
				if (name.equalsIgnoreCase(KEY_GRADIENT_CENTER_Y)) {
					center[1] = value;
				}
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return center;
	}

	/**
	 * Same last-entry-wins rule as the corner radius: the default is 0 and entry names are
	 * ignored.
	 */
	public float getParamsForGradientRadius(JSONObject jObjectParent,
			String aKeyParent) {
		float radius = 0;
		try {
			JSONArray stateListJSON = null;
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);

			int lengthArray = stateListJSON.length();
			for (int i = 0; i < lengthArray; i++) {
				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");
				radius = ThemesProxy.getDimensionsByTheme(content);
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return radius;
	}

	/**
	 * The last entry's content is resolved through SkinsManager.getColorByName. With no entries
	 * the color stays 0.
	 */
	public int getParamsForGradientColorSolid(JSONObject jObjectParent,
			String aKeyParent) {
		JSONArray stateListJSON = null;
		int color = 0;
		try {
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);
			int lengthArray = stateListJSON.length();
			for (int i = 0; i < lengthArray; i++) {
				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");

				color = SkinsManager.getInstance().getColorByName(content);
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return color;
	}

	/**
	 * Unknown or missing orientation names give BOTTOM_TOP, through both the default here and the
	 * default in fromStringToGradientOrientation. When several entries are present, the last one
	 * wins.
	 */
	public Orientation getParamsForOrientation(JSONObject jObjectParent,
			String aKeyParent) {
		JSONArray stateListJSON = null;
		Orientation orientation = Orientation.BOTTOM_TOP;
		try {
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);
			int lengthArray = stateListJSON.length();
			for (int i = 0; i < lengthArray; i++) {
				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");
				orientation = fromStringToGradientOrientation(content);

			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return orientation;
	}

	/**
	 * 
	 * @param jObjectParent
	 * @param aKeyParent
	 * @return int array size 2 [0] - width  ;   [1]- color
	 */
	public int[] getParamsForStroke(JSONObject jObjectParent,
			String aKeyParent) {
		// Width and color are matched by name case-insensitively. A missing width or color stays
		// 0, so a stroke given only a color has width 0.
		JSONArray stateListJSON = null;
		int stroke[] = new int[2];
		try {
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);
			int lengthArray = stateListJSON.length();
			for (int i = 0; i < lengthArray; i++) {
				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");

				if (name.equalsIgnoreCase(KEY_STROKE_WIDTH)) {
					stroke[0] = (int) ThemesProxy.getDimensionsByTheme(content);
				}
				if (name.equalsIgnoreCase(KEY_STROKE_COLOR)) {
					stroke[1] = SkinsManager.getInstance().getColorByName(
							content);
				}
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return stroke;
	}

	/**
	 * Defaults to fully opaque (255). Content starting with "#" is parsed as a color and its alpha
	 * byte is taken, for example "#80FFFFFF" gives 128. Any other content is trimmed and parsed as
	 * an integer, for example " 200 " gives 200.
	 */
	public int getParamsForAlfa(JSONObject jObjectParent, String aKeyParent) {
		JSONArray stateListJSON = null;
		int alfa = 255;
		try {
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);
			int lengthArray = stateListJSON.length();
			for (int i = 0; i < lengthArray; i++) {
				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");

				// A non-numeric content throws NumberFormatException, which is not a
				// JSONException. It escapes to the reflective caller, which reports it.
				alfa = content.startsWith("#") ? Color.alpha(Color.parseColor(content))
						: Integer.parseInt(content.trim());
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return alfa;
	}

	/**
	 * The last entry's content is parsed as an integer shape code, with 0 as the default.
	 * Non-numeric text throws NumberFormatException out of this method.
	 */
	public int getParamsForShape(JSONObject jObjectParent, String aKeyParent) {
		JSONArray stateListJSON = null;
		int shape = 0;
		try {
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);
			int lengthArray = stateListJSON.length();
			for (int i = 0; i < lengthArray; i++) {
				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");

				shape = Integer.parseInt(content);
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return shape;
	}

	/**
	 * Returns state name to drawable name, for example {"state_pressed": "btn_down"}. A repeated
	 * state name keeps the last drawable name.
	 */
	public Map<String, String> getParamsForAddState(JSONObject jObjectParent,
			String aKeyParent) {
		JSONArray stateListJSON = null;
		Map<String, String> mapState = new HashMap<String, String>();
		try {
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);
			int lengthArray = stateListJSON.length();
			for (int i = 0; i < lengthArray; i++) {
				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");
				mapState.put(name, content);
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return mapState;
	}

	/**
	 * The last entry's content is parsed as an integer gradient type, defaulting to 0. Non-numeric
	 * text throws NumberFormatException.
	 */
	public int getParamsForGradientType(JSONObject jObjectParent,
			String aKeyParent) {
		JSONArray stateListJSON = null;
		int gradientType = 0;
		try {
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);
			int lengthArray = stateListJSON.length();
			for (int i = 0; i < lengthArray; i++) {
				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");

				gradientType = Integer.parseInt(content);
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return gradientType;
	}

	/**
	 * -1 marks a side that was not given. Unlike the other parsers, width and height are matched
	 * with case-sensitive equals, so "Width" is ignored.
	 */
	public int[] getParamsForSize(JSONObject jObjectParent, String aKeyParent) {
		JSONArray stateListJSON = null;
		int[] size = new int[] { -1, -1 };
		try {
			stateListJSON = jObjectParent.getJSONArray(aKeyParent);
			int lengthArray = stateListJSON.length();

			for (int i = 0; i < lengthArray; i++) {
				JSONObject object = stateListJSON.getJSONObject(i);
				String name = object.getString("name");
				String content = object.getString("content");

				if (name.equals(KEY_SIZE_WIDTH)) {
					size[0] = (int) ThemesProxy.getDimensionsByTheme(content);
				}
				if (name.equals(KEY_SIZE_HEIGHT)) {
					size[1] = (int) ThemesProxy.getDimensionsByTheme(content);
				}
			}
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		return size;
	}

	/**
	 * Maps a state name case-insensitively to a one-attribute state set. state_normal and any
	 * unknown name give StateSet.WILD_CARD, which matches every state.
	 */
	public static int[] getStateFromString(String aKey) {
		int[] stateSet = StateSet.WILD_CARD;

		if (aKey.equalsIgnoreCase(KEY_STATE_NORMAL)) {
			stateSet = StateSet.WILD_CARD;
		}
		if (aKey.equalsIgnoreCase(KEY_STATE_PRESSED)) {
			stateSet = new int[] { android.R.attr.state_pressed };
		}

		if (aKey.equalsIgnoreCase(KEY_STATE_FOCUSED)) {
			stateSet = new int[] { android.R.attr.state_focused };
		}
		if (aKey.equalsIgnoreCase(KEY_STATE_CHECKED)) {
			stateSet = new int[] { android.R.attr.state_checked };
		}
		if (aKey.equalsIgnoreCase(KEY_STATE_ENABLED)) {
			stateSet = new int[] { android.R.attr.state_enabled };
		}
		if (aKey.equalsIgnoreCase(KEY_STATE_SELECTED)) {
			stateSet = new int[] { android.R.attr.state_selected };
		}
		return stateSet;
	}

	// conversions

	public int fromStringToColor(String aColorString) {
		// Color.parseColor accepts #RRGGBB and #AARRGGBB text and throws IllegalArgumentException
		// otherwise.
		return Color.parseColor(aColorString);
	}

	/**
	 * Converts text like "16dp" to pixels from the display metrics. dp and dip scale by density,
	 * sp by scaledDensity, in by xdpi, and mm by xdpi/25.4. Text with no unit is read as raw
	 * pixels. Any parse failure returns 0.
	 */
	public static float fromStringToDimentionPixel(String aDimenString,
			Context aContext) {
		float dimensionPixel = 0;
		final DisplayMetrics displayMetrics = aContext.getResources()
				.getDisplayMetrics();
		final float density = displayMetrics.density;
		final float scaledDensity = displayMetrics.scaledDensity;
		final int densityDPI = displayMetrics.densityDpi;
		final float x_dpi = displayMetrics.xdpi;
		final float y_dpi = displayMetrics.ydpi;

		try {
			// dp is tested first, and "dip" does not contain "dp", so "12dip" reaches its own
			// branch and loses three characters. For example, "16dp" at density 2.0 gives 32.0.
			if (aDimenString.contains(DP)) {
				float value = Float.parseFloat(aDimenString.substring(0,
						aDimenString.length() - 2));
				dimensionPixel = value * density;
				return dimensionPixel;
			} else if (aDimenString.contains(DIP)) {
				float value = Float.parseFloat(aDimenString.substring(0,
						aDimenString.length() - 3));
				dimensionPixel = value * density;
				return dimensionPixel;
			} else if (aDimenString.contains(SP)) {
				float value = Float.parseFloat(aDimenString.substring(0,
						aDimenString.length() - 2));
				dimensionPixel = value * scaledDensity;
				return dimensionPixel;
			} else if (aDimenString.contains(IN)) {
				float value = Float.parseFloat(aDimenString.substring(0,
						aDimenString.length() - 2));
				dimensionPixel = value * x_dpi;
				return dimensionPixel;
			} else if (aDimenString.contains(MM)) {
				float value = Float.parseFloat(aDimenString.substring(0,
						aDimenString.length() - 2));
				// 0.03937008 is inches per millimetre. At an xdpi of 320, "25.4mm" gives 25.4 ×
				// 320 × 0.03937008, which is about 320 px, i.e. one inch.
				dimensionPixel = value * x_dpi * 0.03937008f;
				return dimensionPixel;
			} else {
				// no unit: the value is taken as raw pixels
				dimensionPixel = Float.parseFloat(aDimenString);
				return dimensionPixel;
			}
		} catch (Exception ex) {
			// Catching Exception turns bad numbers, and a string shorter than its unit (a negative
			// substring end), into 0.
			dimensionPixel = 0;
		}
		return dimensionPixel;
	}

	/**
	 * Each comparison is case-insensitive and independent, so "tl_br" matches TL_BR. Text matching
	 * no constant keeps the BOTTOM_TOP default.
	 */
	private GradientDrawable.Orientation fromStringToGradientOrientation(
			String aOrientation) {
		GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BOTTOM_TOP;
		if (aOrientation.equalsIgnoreCase(ORIENTATION_TOP_BOTTOM)) {
			orientation = GradientDrawable.Orientation.TOP_BOTTOM;
		}
		if (aOrientation.equalsIgnoreCase(ORIENTATION_RIGHT_LEFT)) {
			orientation = GradientDrawable.Orientation.RIGHT_LEFT;
		}
		if (aOrientation.equalsIgnoreCase(ORIENTATION_BOTTOM_TOP)) {
			orientation = GradientDrawable.Orientation.BOTTOM_TOP;
		}
		if (aOrientation.equalsIgnoreCase(ORIENTATION_LEFT_RIGHT)) {
			orientation = GradientDrawable.Orientation.LEFT_RIGHT;
		}
		if (aOrientation.equalsIgnoreCase(ORIENTATION_TL_BR)) {
			orientation = GradientDrawable.Orientation.TL_BR;
		}
		if (aOrientation.equalsIgnoreCase(ORIENTATION_BL_TR)) {
			orientation = GradientDrawable.Orientation.BL_TR;
		}
		if (aOrientation.equalsIgnoreCase(ORIENTATION_TR_BL)) {
			orientation = GradientDrawable.Orientation.TR_BL;
		}
		if (aOrientation.equalsIgnoreCase(ORIENTATION_BR_TL)) {
			orientation = GradientDrawable.Orientation.BR_TL;
		}

		return orientation;
	}

	// doProcess methods

	public void doProcessColors(String aKey, Map aMapAttr,
			Drawable aGradientDrawable) {

		// Every doProcess method follows the same path: look up the setter for the key, take that
		// key's attribute object from the map, parse it with a getParamsFor* method, then invoke
		// the setter on the drawable. When the key is absent from aMapAttr, the null object makes
		// the parser fail, and the caller's try reports it.
		Method m = mJsonKeyToMethodsMap.get(aKey);

		String name = aKey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(aKey);
		int[] colors = getParamsForGradientSetColors(jsonObject, name);

		try {
			// An int[] is not an Object[], so invoke passes the whole array as the setter's single
			// argument. A failed setter call is reported, and the drawable keeps what it had.
			m.invoke(aGradientDrawable, colors);
		} catch (Throwable e) {
			CrashReporter.report(e);
		}
	}

	public void doProcessCornerRadius(String akey, Map aMapAttr,
			Drawable aGradientDrawable) {

		Method m = mJsonKeyToMethodsMap.get(akey);

		String name = akey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(akey);
		float radius = getParamsForGradientCornerRadius(jsonObject, name);

		try {
			// The float is boxed for the reflective call, so the registered setter must take one
			// float.
			m.invoke(aGradientDrawable, radius);
		} catch (Throwable e) {
			CrashReporter.report(e);
		}
	}

	public void doProcessCornerRadii(String akey, Map aMapAttr,
			Drawable aGradientDrawable) {

		Method m = mJsonKeyToMethodsMap.get(akey);

		String name = akey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(akey);
		float[] radii = getParamsForGradientCornerRadii(jsonObject, name);

		try {
			// The 8-value array is passed as one argument, in the layout built by
			// getParamsForGradientCornerRadii.
			m.invoke(aGradientDrawable, radii);
		} catch (Throwable e) {
			CrashReporter.report(e);
		}
	}

	public void doProcessGradientCenter(String akey, Map aMapAttr,
			Drawable aGradientDrawable) {

		Method m = mJsonKeyToMethodsMap.get(akey);

		String name = akey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(akey);
		float[] centerXY = getParamsForGradientCenter(jsonObject, name);

		try {
			// x and y go to the setter as two separate float arguments, defaulting to 0.5 each.
			m.invoke(aGradientDrawable, centerXY[0], centerXY[1]);
		} catch (Throwable e) {
			CrashReporter.report(e);
		}
	}

	/**
	 * Parses with getParamsForGradientRadius and invokes the setter with one boxed float.
	 */
	public void doProcessGradientRadius(String akey, Map aMapAttr,
			Drawable aGradientDrawable) {

		Method m = mJsonKeyToMethodsMap.get(akey);

		String name = akey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(akey);
		float radius = getParamsForGradientRadius(jsonObject, name);

		try {
			m.invoke(aGradientDrawable, radius);
		} catch (Throwable e) {
			CrashReporter.report(e);
		}
	}

	public void doProcessGradientColorSolid(String akey, Map aMapAttr,
			Drawable aGradientDrawable) {

		Method m = mJsonKeyToMethodsMap.get(akey);

		String name = akey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(akey);
		int color = getParamsForGradientColorSolid(jsonObject, name);

		try {
			// The color is invoked as one boxed int. An attribute with no entries passes 0.
			m.invoke(aGradientDrawable, color);
		} catch (Throwable e) {
			CrashReporter.report(e);
		}
	}

	public void doProcessOrientation(String akey, Map aMapAttr,
			Drawable aGradientDrawable) {

		Method m = mJsonKeyToMethodsMap.get(akey);

		String name = akey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(akey);
		Orientation ori = getParamsForOrientation(jsonObject, name);

		try {
			// Passes the Orientation enum itself, so the setter registered for orientation must
			// accept GradientDrawable.Orientation.
			m.invoke(aGradientDrawable, ori);
		} catch (Throwable e) {
			CrashReporter.report(e);
		}
	}

	public void doProcessStroke(String akey, Map aMapAttr,
			Drawable aGradientDrawable) {

		Method m = mJsonKeyToMethodsMap.get(akey);

		String name = akey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(akey);
		int[] stroke = getParamsForStroke(jsonObject, name);

		try {
			// Invoked as (width, color). Both default to 0 when their entries are missing.
			m.invoke(aGradientDrawable, stroke[0], stroke[1]);
		} catch (Throwable e) {
			CrashReporter.report(e);
		}
	}

	public void doProcessAlfa(String akey, Map aMapAttr,
			Drawable aGradientDrawable) {

		Method m = mJsonKeyToMethodsMap.get(akey);

		String name = akey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(akey);
		int alfa = getParamsForAlfa(jsonObject, name);

		try {
			// The setter receives the value from getParamsForAlfa, which is 255 unless an entry
			// overrides it.
			m.invoke(aGradientDrawable, alfa);
		} catch (Throwable e) {
			CrashReporter.report(e);
		}
	}

	public void doProcessShape(String akey, Map aMapAttr,
			Drawable aGradientDrawable) {

		Method m = mJsonKeyToMethodsMap.get(akey);

		String name = akey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(akey);
		int shape = getParamsForShape(jsonObject, name);

		try {
			// The integer shape code passes straight through without validation.
			m.invoke(aGradientDrawable, shape);
		} catch (Throwable e) {
			CrashReporter.report(e);
		}
	}

	public void doProcessSize(String akey, Map aMapAttr,
			Drawable aGradientDrawable) {

		Method m = mJsonKeyToMethodsMap.get(akey);

		String name = akey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(akey);
		int[] size = getParamsForSize(jsonObject, name);

		try {
			// Width and height go as two ints. A side that was not given arrives as -1.
			m.invoke(aGradientDrawable, size[0], size[1]);
		} catch (Throwable e) {
			CrashReporter.report(e);
		}
	}

	/**
	 * Adds one StateListDrawable entry per state named in the attribute. The content of each entry
	 * names another drawable definition, which comes from the cache or is built now by a recursive
	 * createDrawableFromJSON call that also caches it.
	 */
	public void doProcessAddState(String akey, Map aMapAttr,
			Drawable aGradientDrawable) {

		Map<String, String> mapState = null;

		Method m = mJsonKeyToMethodsMap.get(akey);

		String name = akey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(akey);
		mapState = getParamsForAddState(jsonObject, name);

		int[] stateSet = StateSet.WILD_CARD;

		Iterator<Entry<String, String>> iterator = mapState.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Entry<String, String> pairs = (Entry<String, String>) iterator
					.next();

			String stateString = pairs.getKey();
			String nameDrawable = pairs.getValue();
			// Unknown state names become WILD_CARD, so the drawable they name matches every state.
			stateSet = getStateFromString(stateString);

			Drawable dr = null;

			if (mMapAllDrawables.containsKey(nameDrawable)) {
				dr = mMapAllDrawables.get(nameDrawable);
			} else {
				dr = createDrawableFromJSON(nameDrawable);
			}

			// A null child drawable is skipped, so its state gets no entry at all.
			if (dr != null) {
				try {
					m.invoke(aGradientDrawable, stateSet, dr);
				} catch (Throwable e) {
					CrashReporter.report(e);
				}
			}

			// Removing entries empties this method's local map. It does not change aMapAttr.
			iterator.remove();
		}

	}

	/**
	 * Handles the "type" attribute: the parsed integer is passed to the setter registered for that
	 * key.
	 */
	public void doProcessGetGradientType(String akey, Map aMapAttr,
			Drawable aGradientDrawable) {
		Method m = mJsonKeyToMethodsMap.get(akey);

		String name = akey;
		JSONObject jsonObject = (JSONObject) aMapAttr.get(akey);
		int isGradientType = getParamsForGradientType(jsonObject, name);

		try {
			m.invoke(aGradientDrawable, isGradientType);
		} catch (Throwable e) {
			CrashReporter.report(e);
		}
	}

	/**
	 * Handles state_pressed before state_normal. A StateListDrawable uses the first entry whose
	 * state set matches, and state_normal maps to WILD_CARD, which matches everything, so adding
	 * it first would hide the pressed drawable.
	 */
	private void createStateListDrawable(Map<String, JSONObject> aMapAttr,
			Drawable aDrawable) {

		// addState and state_pressed
		if (aMapAttr.containsKey(KEY_STATE_PRESSED)) {

			Method m = mJsonKeyToDOProcessMethod.get(KEY_STATE_PRESSED);

			try {
				m.invoke(this, KEY_STATE_PRESSED, aMapAttr, aDrawable);
			} catch (Throwable e) {
				CrashReporter.report(e);
			}

			// Removing the key stops the general attribute loop in createDrawableFromJSON from
			// adding the same state a second time.
			aMapAttr.remove(KEY_STATE_PRESSED);
		}

		// addState and state_normal
		if (aMapAttr.containsKey(KEY_STATE_NORMAL)) {
			Method m = mJsonKeyToDOProcessMethod.get(KEY_STATE_NORMAL);

			try {
				m.invoke(this, KEY_STATE_NORMAL, aMapAttr, aDrawable);

			} catch (Throwable e) {
				CrashReporter.report(e);
			}

			aMapAttr.remove(KEY_STATE_NORMAL);
		}

	}

	/**
	 * Builds and caches one drawable from its definition in mMapAllDrawablesJSON. The type comes
	 * from type_shape. All other object-valued keys become attributes, and each one is sent to its
	 * registered doProcess method. Colors (for gradients) and states (for state lists) are handled
	 * first and removed, so the general loop does not apply them twice.
	 */
	@SuppressWarnings("null")
	public Drawable createDrawableFromJSON(String aDrawableName) {

		String typeShape = null;
		Map<String, JSONObject> mapAttr = new HashMap<String, JSONObject>();

		JSONObject jsonObject = mMapAllDrawablesJSON.get(aDrawableName);

		// getting type of the drawable
		try {
			// Names other than gradient and state_list leave mCurShape unchanged. A missing
			// type_shape throws JSONException, which is dropped without a report.
			JSONObject obj = jsonObject.getJSONObject("type_shape");
			typeShape = obj.getString("name");

			if (typeShape.equalsIgnoreCase(KEY_GRADIENT)) {
				mCurShape = SHAPE_TYPE.GRADIENT;
			}
			if (typeShape.equalsIgnoreCase(KEY_STATE_LIST)) {
				mCurShape = SHAPE_TYPE.STATE_LIST;
			}
		} catch (JSONException e1) {
			String msg = e1.getMessage();
		}

		// getting all attributes
		Iterator<?> keys = jsonObject.keys();
		while (keys.hasNext()) {

			String key = (String) keys.next();
			try {

				// Non-object values are left out of mapAttr, so only attributes wrapped as {key:
				// {key: [...]}} are processed.
				if (jsonObject.get(key) instanceof JSONObject) {

					JSONObject innerObject = jsonObject.getJSONObject(key);
					if (!key.equalsIgnoreCase("type_shape")) {
						mapAttr.put(key, innerObject);
					}
				}
			} catch (JSONException e) {
				CrashReporter.report(e);
			}
		}

		Drawable drawable = null;

		Method m = null;

		// The drawable type is fixed here, before any nested createDrawableFromJSON call from
		// addState can change mCurShape.
		if (mCurShape == SHAPE_TYPE.GRADIENT) {
			m = mJsonKeyToDOProcessMethod.get(KEY_GRADIENT_COLORS);
			drawable = new GradientDrawable();
			if (m != null) {
				try {
					m.invoke(this, KEY_GRADIENT_COLORS, mapAttr, drawable);
				} catch (Throwable e) {
					CrashReporter.report(e);
				}
			} else {

				// Fallback when no colors handler was registered: colors and orientation are
				// parsed directly and passed to the GradientDrawable constructor. Orientation is
				// then removed so the loop does not set it again.
				int[] color = getParamsForGradientSetColors(
						mapAttr.get(KEY_GRADIENT_COLORS), KEY_GRADIENT_COLORS);
				Orientation ori = getParamsForOrientation(
						mapAttr.get(KEY_GRADIENT_ORIENTATION),
						KEY_GRADIENT_ORIENTATION);

				drawable = new GradientDrawable(ori, color);

				if (mapAttr.containsKey(KEY_GRADIENT_ORIENTATION)) {
					mapAttr.remove(KEY_GRADIENT_ORIENTATION);
				}
			}
			// Colors are removed in both branches, because they have already been applied at this
			// point.
			if (mapAttr.containsKey(KEY_GRADIENT_COLORS)) {
				mapAttr.remove(KEY_GRADIENT_COLORS);
			}

		} else if (mCurShape == SHAPE_TYPE.STATE_LIST) {

			drawable = new StateListDrawable();
		} else {
			drawable = null;
		}

		// The pressed and normal states are attached before the general loop. These keys are
		// removed inside createStateListDrawable.
		if (drawable instanceof StateListDrawable) {
			createStateListDrawable(mapAttr, drawable);
		}

		// mutate gives this drawable its own state, so later changes do not affect other drawables
		// made from the same constant state.
		drawable.mutate();

		Iterator<Entry<String, JSONObject>> iterator = mapAttr.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, JSONObject> pairs = (Map.Entry<String, JSONObject>) iterator
					.next();

			String key = pairs.getKey();

			try {
				// Keys with no doProcess entry, such as color_filter or unregistered state names,
				// are skipped without a report.
				Method method = mJsonKeyToDOProcessMethod.get(key);
				if (method != null) {
					method.invoke(this, key, mapAttr, drawable);
				}
			} catch (Throwable e) {
				CrashReporter.report(e);
			}
			// Removing each entry after its dispatch leaves mapAttr empty when the loop ends.
			iterator.remove();
		}

		// The cache entry is stored under the requested name, so doProcessAddState and
		// createDrawablesAllMapFromInputStream reuse this instance instead of building it again.
		mMapAllDrawables.put(aDrawableName, drawable);
		return drawable;
	}

	/**
	 * Loads all definitions from the stream and then builds every name not already cached.
	 * Children built earlier through a state list are already in the cache and are not built
	 * again. The jsonUtil argument is not read.
	 */
	public Map<String, Drawable> createDrawablesAllMapFromInputStream(
			InputStream aInputStream, JSONUtill jsonUtil) {

		Map<String, JSONObject> mapDrawable = null;
		String nameDrawable = null;
		nameDrawable = "";
		mapDrawable = readJSONfromFileDrawablesALL(aInputStream);

		for (Entry<String, JSONObject> entry : mapDrawable.entrySet()) {
			nameDrawable = entry.getKey();
			if (!mMapAllDrawables.containsKey(nameDrawable)) {
				createDrawableFromJSON(nameDrawable);
			}
		}
		// Returns the live cache map, so later createDrawableFromJSON calls on this instance add
		// to the same map the caller holds.
		return mMapAllDrawables;
	}

}
