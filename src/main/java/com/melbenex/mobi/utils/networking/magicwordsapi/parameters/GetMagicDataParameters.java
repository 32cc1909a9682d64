/*
 * Builds the JSON request body for fetching magic data. convert writes the channel map, the
 * language codes and the word and category ids. The listener is never written into the JSON; it is
 * only handed back through getMagicDataListener. The map and list are stored as given, so caller
 * changes show up in the next convert.
 */
package com.melbenex.mobi.utils.networking.magicwordsapi.parameters;

import com.melbenex.mobi.classes.magicwords.IMagicDataListener;
import com.melbenex.mobi.utils.networking.base_classes.IObj2Json;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;
import com.melrizo.textinput.Language;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMagicDataParameters implements IObj2Json {

    private static final String TAG = "GetMagicWordsParameters";
    /**
     * Maps a channel id to the last-update value sent for it. It must be non-null, because convert
     * iterates it and the NullPointerException that would follow is not caught there.
     */
    private HashMap<String, Long> mChannels;
    private final List<Language> mLanguages;
    private int mMagicCategoryId;
    private int mMagicWordId;
    private IMagicDataListener mMagicDataListener;

    public GetMagicDataParameters(HashMap<String, Long> aChannels, List<Language> aLanguages, int aMagicCategoryId, int aMagicWordId, IMagicDataListener aMagicDataListener) {
        super();
        mChannels = aChannels;
        mLanguages = aLanguages;
        mMagicCategoryId = aMagicCategoryId;
        mMagicWordId = aMagicWordId;
        mMagicDataListener = aMagicDataListener;
    }

    @Override
    public JSONObject convert() {
        JSONObject jRes = new JSONObject();
        try {
            JSONArray channels = new JSONArray();
            for(Map.Entry<String, Long> entry : mChannels.entrySet() ) {
                JSONObject jEntry = new JSONObject();
                jEntry.put("channel_id", entry.getKey());
                jEntry.put("last_update", entry.getValue());
                // The skin id is read from SkinsManager on each call, so every channel entry in
                // one body carries the same current value.
                jEntry.put("skin_id", SkinsManager.getInstance().getSkinId());
                channels.put(jEntry);
            }
            JSONArray languages = new JSONArray();
            for(int index = 0; index < mLanguages.size(); index++) {
                Language language = mLanguages.get(index);
                // Only each language's code is sent, in list order.
                languages.put(language.code);
            }
            jRes.put("language", languages);
            jRes.put("channels", channels);
            jRes.put("id", mMagicWordId);
            jRes.put("category", mMagicCategoryId);
        } catch (JSONException e) {
            CrashReporter.report(e);
        }

        return jRes;
    }

    public IMagicDataListener getMagicDataListener() {
        return mMagicDataListener;
    }
}
