/*
 * Loads the magic-words settings from a raw JSON resource supplied by the skin manager: a web
 * flag, an ad descriptor and per-category display options. The constructor reads and parses the
 * stream, and any step that fails is reported to the crash reporter rather than thrown. If the ad
 * was never built, because the resource was missing, unreadable, empty or not valid JSON,
 * initDefault replaces everything with defaults. The getters then expose the result, so the ad is
 * never null once construction ends.
 */
package com.melbenex.mobi.classes.magicwords;

import android.content.Context;
import android.text.TextUtils;

import com.melbenex.mobi.ads.AdInfo;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.StringsUtils;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagicWordsConfig {
	private static final String LOG_TAG = MagicWordsConfig.class.getSimpleName();

	private boolean web;
	/**
	 * Starts as an empty config, so a file without a "categories" array still yields a usable,
	 * empty set.
	 */
	private MagicCategoriesConfig categoriesConfig = new MagicCategoriesConfig();
	private AdInfo ad;

	public MagicWordsConfig(Context ctx) {
		InputStream in = SkinsManager.getInstance().openRawResource(R.raw.magic_words_config);

		if (in == null) {
			initDefault(ctx);
			return;
		}

		String json = null;
		try {
			json = StringsUtils.readInputStream(in);
		} catch (Exception e) {
			CrashReporter.report(e);
		}

		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				web = obj.optBoolean("web");
				ad = new AdInfo(ctx, obj.optJSONObject("ad"), AdInfo.WhereToShow.MAGIC_WORDS, false, true);
				parseCategories(obj.optJSONArray("categories"));
			} catch (JSONException e) {
				web = false;
				CrashReporter.report(e);
			}
		}

		// A null ad means parsing stopped before the ad was built, so the defaults are applied.
		if (ad == null) {
			initDefault(ctx);
		}
	}

	private void initDefault(Context ctx) {
		web = false;
		// Resetting here drops any categories added before the failure, so a default config never
		// mixes in partial data.
		categoriesConfig = new MagicCategoriesConfig();
		ad = new AdInfo(ctx, null, AdInfo.WhereToShow.MAGIC_WORDS, false, true);
	}

	/**
	 * Each entry is parsed on its own, so an entry without a "shot" object is reported and skipped
	 * while the rest are still added. Missing flags default to resizable true and close_menu
	 * false, and missing shot fields become false or 0.
	 */
	private void parseCategories(JSONArray json) {
		if (json == null) return;

		for (int i = 0; i < json.length(); i++) {
			JSONObject obj;
			try {
				obj = json.getJSONObject(i);
				String name = obj.optString("name");
				JSONObject shotJson = obj.getJSONObject("shot");
				boolean shotShow = shotJson.optBoolean("show");
				int shotFrom = shotJson.optInt("from");
				int shotTo = shotJson.optInt("to");
				boolean resizable = obj.optBoolean("resizable", true);
				boolean closeMenu = obj.optBoolean("close_menu", false);
				MagicCategoriesConfig.CategoryConfig ci = new MagicCategoriesConfig.CategoryConfig(name, shotShow, shotFrom, shotTo, resizable, closeMenu);
				ci.setAnimations(
						obj.optString("sb_open_anim"),
						obj.optString("sb_close_anim"),
						obj.optString("candidate_open_anim"),
						obj.optString("candidate_close_anim")
				);
				categoriesConfig.add(ci);
			} catch (JSONException e) {
				CrashReporter.report(e);
			}
		}
	}

	public boolean isWeb() {
		return web;
	}

	public MagicCategoriesConfig getCategoriesConfig() {
		return categoriesConfig;
	}

	public AdInfo getAd() {
		return ad;
	}
}
