/*
 * Imports the bundled magic-word catalogue into the in-memory dictionary, the text-input engine
 * and the database. initFromBrandMeta does this once per preferences store: it reads the raw JSON
 * on a pool thread and hands it to parse without rewrite. parse builds a per-language word map, a
 * flat word list and a category list on the calling thread, and queues image preloads on the main
 * thread. It then posts onParseFinished, which publishes the result. getMagicCategoryConfig and
 * getMagicWordImageUrl read the published data back.
 */
package com.melbenex.mobi.classes.magicwords;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.StringsUtils;
import com.melrizo.textinput.Language;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagicWordsHelper {
	protected static final String LOG_TAG = MagicWordsHelper.class.getSimpleName();

	private MagicWordsHelper() {}

	private static final String PREFS = "f12ee5c5";
	private static final String PREF_MAGIC_WORDS_INITED = "magic_words_inited";

	public static void initFromBrandMeta(final Context ctx) {
		// The bundled magic words are imported only once
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		boolean inited = prefs.getBoolean(PREF_MAGIC_WORDS_INITED, false);
		if (inited) return;

		// The flag is written before the resource is even opened, so any later call returns at
		// once whatever happens to this import.
		prefs.edit().putBoolean(PREF_MAGIC_WORDS_INITED, true).apply();

		final InputStream in = SkinsManager.getInstance().openRawResource(R.raw.magic_words);
		if (in == null) return;

		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String json = null;
				try {
					json = StringsUtils.readInputStream(in);
				} catch (Exception e) {
					CrashReporter.report(e);
				}

				JSONObject obj = null;
				if (!TextUtils.isEmpty(json)) {
					try {
						obj = new JSONObject(json);
					} catch (JSONException e) {
						CrashReporter.report(e);
					}
				}

				if (obj != null)
					parse(obj, false);
			}
		});
	}

	/**
	 * Class-level synchronization stops two parses from interleaving, so each one posts its final
	 * step in call order on the main looper.
	 */
	public static synchronized void parse(final JSONObject json, final boolean rewrite) {
		Handler mainThreadHandler = new Handler(Looper.getMainLooper());

		final JSONArray categories = json.optJSONArray("categories");
		final Map<String, Map<String, MagicWord>> dictionary = new HashMap<>();
		final List<MagicCategory> categoryList = new LinkedList<>();
		final List<MagicWord> list = new LinkedList<>();

		SharedPreferences prefs = KiboSharedPreferences.getPrefs();

		int arrayLength = 0;
		if (categories != null) arrayLength = categories.length();

		for (int i = 0; i < arrayLength; i++)
			try {
				parseCategory(categories, dictionary, categoryList, list, i, mainThreadHandler, prefs);
			} catch (JSONException e) {
				CrashReporter.report(e);
			}
		mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				// The check runs on the main thread when the message is handled, so it sees any
				// dictionary published by earlier posts; rewrite forces replacement regardless.
				if (MagicWordDictionary.getInstance().isEmpty() || rewrite) {
					onParseFinished(dictionary, list, categoryList);
				}
			}
		});
	}

	protected static int getImageWidth() {
		return StaticContext.getContext().getResources().getDimensionPixelSize(R.dimen.magic_word_width);
	}

	protected static int getImageHeight() {
		return StaticContext.getContext().getResources().getDimensionPixelSize(R.dimen.magic_word_height);
	}

	/**
	 * Any JSONException ends the rest of this category, and parse reports it before moving on to
	 * the next one.
	 */
	private static void parseCategory(JSONArray categories, Map<String, Map<String, MagicWord>> dictionary, List<MagicCategory> categoryList, List<MagicWord> list, int i, Handler mainThreadHandler, SharedPreferences prefs) throws JSONException {
		JSONObject category = categories.getJSONObject(i);
		int categoryId = category.getInt("id");
		String categoryName = category.getString("name");
		boolean categorySynonyme = category.optBoolean("synonyme");

		String tab_image = category.optString("tab_image");
		// tab_image is used as a format pattern filled with the pixel height. An empty value stays
		// empty, and loadImage then skips it.
		loadImage(String.format(tab_image, getImageHeight()), mainThreadHandler);

		String candidate_image = category.optString("candidate_image");
		int tab_order = category.optInt("tab_order");

		MagicCategory magicCategory = new MagicCategory(categoryId, categoryName, categorySynonyme, tab_image, candidate_image, tab_order);

		// A category named "match" must carry home_team_id, otherwise getInt throws and the
		// category is dropped.
		if ("match".equals(categoryName)) {
			int homeTeamId = category.getInt("home_team_id");
			prefs.edit().putInt("prefs_home_team_id", homeTeamId).apply();
		}

		JSONArray langs = category.getJSONArray("languages");
		for (int j = 0; j < langs.length(); j++) {
			JSONObject lang = langs.getJSONObject(j);
			String lang_code = lang.getString("lang_code");
			JSONArray words = lang.getJSONArray("words");
			for (int z = 0; z < words.length(); z++) {
				JSONObject word = words.getJSONObject(z);
				int id = word.getInt("id");
				// Names are lowercased, so dictionary lookups have to use lowercase keys.
				String name = word.getString("name").toLowerCase();

				String image = "";
				if (word.has("image")) {
					image = word.getString("image");
				}
				// The pattern takes width then height; with a width of 120, a height of 80 and
				// "…/%dx%d.png", the preload URL is "…/120x80.png". The unformatted pattern is
				// what MagicWord keeps.
				loadImage(String.format(image, getImageWidth(), getImageHeight()), mainThreadHandler);

				MagicWord magicWord = new MagicWord(id, name, categoryId, lang_code, image);
				list.add(magicWord);

				// The first word listed for each language becomes that category's default word in
				// that language.
				if (z == 0) {
					DefaultMagicWords.set(categoryName, lang_code, name);
				}

				Map<String, MagicWord> dictForLang = dictionary.get(lang_code);
				if (dictForLang == null) dictForLang = new HashMap<>();
				// A repeated name in one language replaces the earlier entry here, but both words
				// stay in list and so both reach the database.
				dictForLang.put(name, magicWord);
				dictionary.put(lang_code, dictForLang);
			}
		}
		categoryList.add(magicCategory);
	}

	protected static void loadImage(final String url, Handler mainThreadHandler) {
		if (url.isEmpty()) return;

		// Glide is started on the main thread because parse runs on a background thread; each
		// preload only warms the disk cache.
		mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				Glide.with(StaticContext.getContext())
						.load(url)
						.asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.preload();
			}
		});
	}

	/**
	 * Publishes one parse result. The word map goes to the dictionary singleton and each
	 * language's word set to the input engine. The database tables are cleared before being
	 * refilled, so they hold only this parse.
	 */
	protected static void onParseFinished(Map<String, Map<String, MagicWord>> dictionary, List<MagicWord> list, List<MagicCategory> categoryList) {
		MagicWordDictionary.getInstance().setDictionary(dictionary);

		for (Map.Entry<String, Map<String, MagicWord>> entry : dictionary.entrySet()) {
			String langCode = entry.getKey();
			Set<String> set = entry.getValue().keySet();
			KiboTextInputAPI.getInstance().setMagicWords(Language.fromString(langCode), set.toArray(new String[set.size()]));
		}

		MainDBAPI db = MainDBAPI.getInstance();
		db.deleteMagicWords();
		db.deleteMagicCategories();
		for (MagicWord mw : list) {
			db.addMagicWord(mw);
		}
		for (MagicCategory mc : categoryList) {
			db.addMagicCategory(mc);
		}
	}

	/**
	 * Maps the word to its category id, loads that category from the database and returns the
	 * config stored under its name. If no category is found, the default config is returned.
	 */
	public static MagicCategoriesConfig.CategoryConfig getMagicCategoryConfig(MagicWordsConfig config, String word, String langCode) {
		int id = MagicWordDictionary.getInstance().getMagicCategoryId(word, langCode);
		MagicCategory magicCategory = MainDBAPI.getInstance().getMagicCategory(id);
		if (magicCategory != null) {
			return config.getCategoriesConfig().get(magicCategory.getName());
		}
		return config.getCategoriesConfig().getDefault();
	}

	/**
	 * Fills the stored image pattern with the same width and height dimensions that were used when
	 * preloading it.
	 */
	public static String getMagicWordImageUrl(Context context, MagicWord magicWord) {
		int width = context.getResources().getDimensionPixelSize(R.dimen.magic_word_width);
		int height = context.getResources().getDimensionPixelSize(R.dimen.magic_word_height);

		String url = magicWord.getImage();
		return String.format(url, width, height);
	}
}
