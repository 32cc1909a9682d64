/*
 * Fetches the language list from the server and rebuilds the local language table from it. It also
 * starts installs for selected languages whose server version is newer. execute builds a fixed
 * JSON body, posts it through BackendHelper, and the response listener parses the reply body and
 * passes it to handle. A JSON error in handle is rethrown as IOException. handle reads the stored
 * version timestamps before it clears the table, so each re-inserted row can keep its old local
 * version.
 */
package com.melbenex.mobi.utils.networking.languageapi;

import android.os.Handler;
import android.os.Looper;

import com.melbenex.mobi.common.APIOperation;
import com.melbenex.mobi.common.APIRequestLinks;
import com.melbenex.mobi.common.BackendHelper;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.language.LanguageUtils;
import com.melrizo.textinput.Language;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestGetLanguages {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private JsonRequestGetLanguages() {
    }

    public static void execute(String packageName) {

        JSONObject json = new JSONObject();
        try {
            json.put("format", "pkg.10");
            json.put("api_version", 2);
            json.put("brand", packageName);
            json.put("isTest", LanguageUtils.LANG_IN_MODE_TEST);
            json.put("os", "android");
        } catch (JSONException e) {
            // A failure while building this fixed body is treated as a programming error rather
            // than sending an incomplete request.
            throw new AssertionError(e);
        }

        final String languages_url = APIRequestLinks.getUrl(APIOperation.OPER_GET_LANGUAGES) + SystemUtils.createRequestsUrlAdditionalParams();
        Request request = new Request.Builder()
                .post(RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .url(languages_url)
                .build();


        BackendHelper.getInstance().addRequest(request, new BackendHelper.ResponseListener() {
            @Override
            public String onResponse(Request httpRequest, Response httpResponse) throws IOException {
                ResponseBody body = httpResponse.body();
                String res = null;
                // With no body, nothing is handled and null is returned to BackendHelper.
                if (body != null) {
                    res = body.string();
                    try {
                        JSONObject myObject = new JSONObject(res);
                        handle(myObject);
                    } catch (JSONException e) {
                        throw new IOException(e);
                    }
                }
                return res;
            }
        });
    }

    protected static void handle(JSONObject jsonObject) throws JSONException {

        final JSONArray languages = jsonObject.getJSONArray("languages");
        // Read before deleteLanguages so the stored versions outlive the table rebuild. Keys are
        // upper-case codes, hence the toUpperCase lookup below.
        Map<String, Long> currentVersionsInDb = MainDBAPI.getInstance().getLastUpdateLocalTimestamps();
        MainDBAPI.getInstance().deleteLanguages();    //Delete languages from DB
        Set<String> localSelectedLang = LanguageUtils.getSelectedLanguageCodes();

        Handler handler = new Handler(Looper.getMainLooper());

        for (int i = 0; i < languages.length(); i++) {
            JSONObject currentLanguageObject = languages.getJSONObject(i);
            if (currentLanguageObject != null) {
                final Language lang = Language.fromString(currentLanguageObject.getString("id"));

                // -1 marks a language with no stored version: the map is null, the code is not in
                // it, or the id maps to Language.NONE.
                long currentVersion = -1;
                if (currentVersionsInDb != null && lang != Language.NONE) {
                    // check the current version of language
                    Long version = currentVersionsInDb.get(lang.code.toUpperCase());
                    if(version != null){
                        currentVersion = version;
                    }
                }

                final String code = lang.code;

                long updatedVersion = currentLanguageObject.getLong("version_updated");
                final String url = currentLanguageObject.getString("url");

                // install a selected language when the server has a newer version
                final boolean install = localSelectedLang.contains(code) && updatedVersion > currentVersion;

                // Example: a selected language stored at 5 with server version 7 gets install
                // true, and its row keeps 5 as local and 7 as updated. A new language starts at
                // -1, so it installs when selected (7 > -1) and is stored with 7 in both columns.
                if (currentVersion == -1) {
                    // insert updated version if this is new lang
                    currentVersion = currentLanguageObject.getLong("version_updated");
                }

                // insert to db
                MainDBAPI.getInstance().insertToLanguages(code, currentLanguageObject.getInt("status"),
                        currentLanguageObject.getString("name"), currentLanguageObject.getString("native_name"),
                        updatedVersion, currentVersion, url);

                // Only selected, newer languages with a non-empty URL are installed, on the main
                // looper and with no callback.
                if (install && url != null && !url.isEmpty()) {
                    // Posted from the database thread, after the queued writes, so the install
                    // reads the row inserted above.
                    MainDBAPI.getInstance().runRWTransaction(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LanguageUtils.installLanguage(code, url, null);
                                }
                            });
                        }
                    });
                }
            }
        }
    }
}
