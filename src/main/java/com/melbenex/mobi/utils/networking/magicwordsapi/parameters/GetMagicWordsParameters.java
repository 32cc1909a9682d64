/*
 * Builds the JSON request body for fetching magic words. It holds one entry per channel with its
 * last-update value, plus the list of language codes. Both collections are read only when convert
 * runs, not when the object is built.
 */
package com.melbenex.mobi.utils.networking.magicwordsapi.parameters;

import com.melbenex.mobi.utils.networking.base_classes.IObj2Json;
import com.welrelor.crashreporter.CrashReporter;
import com.melrizo.textinput.Language;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMagicWordsParameters implements IObj2Json {

    private static final String TAG = GetMagicWordsParameters.class.getSimpleName();
    private HashMap<String, Long> mChannels;
    private final List<Language> mLanguages;

    public GetMagicWordsParameters(HashMap<String, Long> aChannels, List<Language> aLanguages)
    {
        super();
        mChannels = aChannels;
        mLanguages = aLanguages;
    }

    @Override
    public JSONObject convert() {
        JSONObject jRes = new JSONObject();
        try {
            JSONArray channels = new JSONArray();
            // HashMap iteration order is unspecified, so channel entries may appear in any order
            // in the array.
            for(Map.Entry<String, Long> entry : mChannels.entrySet() ) {
                JSONObject jEntry = new JSONObject();
                jEntry.put("channel_id", entry.getKey());
                jEntry.put("last_update", entry.getValue());
                channels.put(jEntry);
            }
            JSONArray languages = new JSONArray();
            for(int index = 0; index < mLanguages.size(); index++) {
                Language language = mLanguages.get(index);
                // Only the code of each language is sent, keeping list order.
                languages.put(language.code);
            }
            jRes.put("language", languages);
            jRes.put("channels", channels);
        } catch (JSONException e) {
            CrashReporter.report(e);
        }

        return jRes;
    }
}
