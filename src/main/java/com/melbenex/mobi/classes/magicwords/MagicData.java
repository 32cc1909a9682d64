/*
 * Loads the data behind a magic word and turns the JSON reply into a doubly linked chain of
 * entries, each holding its fields as MagicValue trees. CREATE or create stores the word id in a
 * static holder and sends a JsonRequestGetMagicData. parse reads the "magic_data" array, links the
 * entries in array order and gives each one the chain's first and last. It then passes the entry
 * matching the stored id to the listener.
 */
package com.melbenex.mobi.classes.magicwords;

import androidx.collection.ArrayMap;

import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.utils.networking.magicwordsapi.JsonRequestGetMagicData;
import com.melbenex.mobi.views.drawables.MatchAnimatedView;
import com.welrelor.brands.BrandManager;
import com.welrelor.crashreporter.CrashReporter;
import com.melrizo.textinput.Language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagicData implements IMagicObject {
	public static final int CATEGORY_PLAYER = 101;
	public static final int CATEGORY_MATCH = 102;
	public static final int CATEGORY_TABLE = 103;

	/**
	 * Shared by all requests: a second request started before the first reply is parsed changes
	 * which entry that reply selects.
	 */
	private static AtomicInteger mMagicWordId = new AtomicInteger();

	private ArrayMap<String, MagicValue> mMagicData = new ArrayMap<>();

	private MagicData mNext;
	private MagicData mPrev;
	private MagicData mFirst;
	private MagicData mLast;
 
	private static final String TAG = "MagicData";

	/**
	 * An unknown word or language yields -1 for both id and category, and the request is still
	 * sent.
	 */
	public static void CREATE(String aMagicWord, IMagicDataListener aMagicDataListener)
	{
		String languageCode = KiboTextInputAPI.getInstance().getCurrentLanguage().code;
		mMagicWordId.set(MagicWordDictionary.getInstance().getMagicWordId(aMagicWord, languageCode));
		int magicWordCategory = MagicWordDictionary.getInstance().getMagicCategoryId(aMagicWord, languageCode);
		getMagicData(mMagicWordId.get(), magicWordCategory, aMagicDataListener);
	}

	public static void create(MagicWord magicWord, IMagicDataListener aMagicDataListener)
	{
		mMagicWordId.set(magicWord.getId());
		getMagicData(mMagicWordId.get(), magicWord.getCategoryId(), aMagicDataListener);
	}

	/**
	 * The channel map holds one entry: the brand's channel id mapped to the last product update
	 * time read from the database.
	 */
	private static void getMagicData(int aMagicWordId, int aMagicWordCategory, final IMagicDataListener aMagicDataListener) {
		long lastMagicWordsUpdate = MainDBAPI.getInstance().getLastProductUpdate();
		String channelId = BrandManager.getInstance().getChannelId();
		HashMap<String, Long> channels = new HashMap<>();
		channels.put(channelId, lastMagicWordsUpdate);
		List<Language> languages = KiboTextInputAPI.getInstance().getActiveLanguages();
		new JsonRequestGetMagicData(channels, languages, aMagicWordCategory, aMagicWordId, aMagicDataListener).execute();
	}

	/**
	 * An empty array yields null. On JSONException, such as a missing "magic_data" array, the
	 * error is reported and onReady still receives whatever was selected, possibly null.
	 */
	public static MagicData parse(JSONObject aJSONObject, IMagicDataListener aMagicDataListener)
	{
		MagicData mediaData = null;
		try {
			MagicData prevData = null, firstData = null, lastData = null;
			JSONArray array = aJSONObject.getJSONArray("magic_data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				MagicData data = new MagicData(object, aMagicDataListener);
				// With duplicate ids the last match wins.
				if (data.getAttribute("id").getInt() == mMagicWordId.get())
					mediaData = data;
				data.setPrev(prevData);
				if (null != prevData)
					prevData.setNext(data);
				else
					firstData = data;
				prevData = data;

				if (i == 0)
					firstData = data;
				if (i == array.length() - 1)
					lastData = data;
			}
			if (null != prevData)
				prevData.setNext(null);

			// First and last are only known after the loop, so a second pass sets them on every
			// entry; the ring methods and toLastGamePlayed depend on them.
			MagicData currentData = firstData;
			while (null != currentData) {
				currentData.mFirst = firstData;
				currentData.mLast = lastData;
				currentData = currentData.mNext;
			}
			// No entry carried the stored id, for example -1 from an unknown word, so the head is
			// used.
			if (null == mediaData)
				mediaData = firstData;
		} catch (JSONException e) {
			CrashReporter.report(e);
		}
		aMagicDataListener.onReady(mediaData);
		return mediaData;
	}

	public MagicData toFirst() {
		return mFirst;
	}

	public MagicData toLast() {
		return mLast;
	}

	/**
	 * Example: with A, B, C, D where B and C are scored and D is not, the result is C. If B is
	 * neither scored nor live, the result is A, whose own state is not checked.
	 */
	public MagicData toLastGamePlayed() {
		MagicData currentData = mFirst;
		while (currentData.hasNext()) {
			MagicData nextData = currentData.getNext();
			if (MatchAnimatedView.isMatchScored(nextData) || MatchAnimatedView.isMatchLive(nextData))
				currentData = nextData;
			else
				break;
		}
		return currentData;
	}

	public MagicData(JSONObject aJsonObjectMagicData, IMagicDataListener aMagicDataListener)
	{
		parseInner(aJsonObjectMagicData);
	}

	private void parseInner(JSONObject aJsonObjectMagicData)
	{
		parseJSONObject(aJsonObjectMagicData, mMagicData);
	}

	/**
	 * A JSON null becomes an empty string; a key that fails is reported and skipped while the
	 * remaining keys are kept.
	 */
	private void parseJSONObject(JSONObject aObject, Map<String, MagicValue> aValue) {
		Iterator<String> itr = aObject.keys();
		while (itr.hasNext()) {
			String key = itr.next();
			try {
				aValue.put(key, parseObject(aObject.isNull(key) ?  "" : aObject.get(key)));
			} catch (JSONException e) {
				CrashReporter.report(e);
			}
		}
	}

	private void parseJSONArray(JSONArray aArray, List<MagicValue> aValue) {
		for (int i = 0; i< aArray.length(); ++i) {
			try {
				aValue.add(parseObject(aArray.get(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any other type, such as a Long or Double number, throws ClassCastException, which parse does
	 * not catch.
	 */
	private MagicValue parseObject(Object aObject) {
		if (aObject instanceof String) {
			return new MagicValue((String) aObject);
		} else if (aObject instanceof Integer) {
			return new MagicValue((Integer)aObject);
		} else if (aObject instanceof Boolean) {
			return new MagicValue((Boolean)aObject);
		} else if (aObject instanceof JSONObject) {
			ArrayMap<String, MagicValue> data = new ArrayMap<>();
			parseJSONObject((JSONObject)aObject, data);
			return new MagicValue(data);
		} else if (aObject instanceof JSONArray) {
			ArrayList<MagicValue> data = new ArrayList<>();
			parseJSONArray((JSONArray)aObject, data);
			return new MagicValue(data);
		} else {
			throw new ClassCastException();
		}
	}

	public ArrayMap<String, MagicValue> getAttributes() {
		return mMagicData;
	}

	public MagicValue getAttribute(String aKey) {
		return mMagicData.get(aKey);
	}

	public boolean hasNext() {
		return null!= mNext;
	}

	public MagicData getNext() {
		return mNext;
	}

	public void setNext(MagicData aNext) {
		mNext = aNext;
	}

	public boolean hasPrev() {
		return null != mPrev;
	}

	public MagicData getPrev() {
		return mPrev;
	}

	/**
	 * From the last entry this wraps to the first, so repeated calls cycle through the chain.
	 */
	public MagicData getRingNext() {
		return hasNext() ? mNext : mFirst;
	}

	public MagicData getRingPrev() {
		return hasPrev() ? mPrev : mLast;
	}

	public void setPrev(MagicData aPrev) {
		mPrev = aPrev;
	}

	/**
	 * A "category" value that is not numeric text yields 0.
	 */
	public int getMagicCategory() {
		return getAttribute("category").getInt();
	}

}
