/*
 * Loads a JSON object from the raw links resource, opened through the skins manager, once when
 * constructed, and then answers lookups by key. The public constants are key names meant for get.
 */
package com.melbenex.mobi.links;

import android.text.TextUtils;

import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.StringsUtils;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Links {
	private static final String LOG_TAG = "Links";
	public static final String TABLE_SHARING_LINK = "table_sharing_link";
	public static final String MATCH_SHARING_LINK = "match_sharing_link";
	public static final String MATCH_STATS_SHARING_LINK = "match_stats_sharing_link";
	public static final String PLAYER_SHARING_LINK = "player_sharing_link";
	/**
	 * Stays null when the resource cannot be opened, cannot be read or does not parse as JSON; get
	 * then returns the empty string.
	 */
	private JSONObject links;

	public Links() {
		InputStream inputStream = SkinsManager.getInstance().openRawResource(R.raw.links);

		if (inputStream == null) {
			return;
		}
		
		String localStr = null;
		try {
			localStr = StringsUtils.readInputStream(inputStream);
		} catch (Exception e) {
			CrashReporter.report(e);
		}
		
		// TextUtils.isEmpty covers both a failed read, which leaves localStr null, and an empty
		// resource.
		if(!TextUtils.isEmpty(localStr)) {
			try {
				links = new JSONObject(localStr);
			} catch (JSONException e) {
				CrashReporter.report(e);
			}
		}
	}

	public String get(String name){
		// optString also returns the empty string for a missing key, so a caller cannot tell a
		// missing key from a failed load.
		return links!=null? links.optString(name):"";
	}
}
