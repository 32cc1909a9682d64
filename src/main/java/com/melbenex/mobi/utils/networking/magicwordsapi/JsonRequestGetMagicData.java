/*
 * Requests magic data for the given channels, languages, category and word through the shared JSON
 * request flow, reporting results and errors to one listener. The constructor packs every
 * argument, the listener included, into GetMagicDataParameters and pairs it with
 * GetMagicDataHandler. The base class posts the body; a reply with an accepted status goes to the
 * handler, and errors come back to onErrorResponse.
 */
package com.melbenex.mobi.utils.networking.magicwordsapi;

import com.melbenex.mobi.classes.magicwords.IMagicDataListener;
import com.melbenex.mobi.common.APIOperation;
import com.melbenex.mobi.common.APIRequestLinks;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.networking.base_classes.JsonBaseRequest;
import com.melbenex.mobi.utils.networking.magicwordsapi.json_handler.GetMagicDataHandler;
import com.melbenex.mobi.utils.networking.magicwordsapi.parameters.GetMagicDataParameters;
import com.melrizo.textinput.Language;

import java.util.HashMap;
import java.util.List;

public class JsonRequestGetMagicData extends JsonBaseRequest {
    private static final String LOG_TAG = "JsonRequestGetMagicData";

    public JsonRequestGetMagicData(HashMap<String, Long> aChannelsHashMap, List<Language> aLanguages,
                                   int aMagicCategoryId, int aMagicWordId, IMagicDataListener aMagicWordsListener) {
        super(new GetMagicDataParameters(aChannelsHashMap, aLanguages,
                aMagicCategoryId, aMagicWordId, aMagicWordsListener),
                new GetMagicDataHandler());
    }

    @Override
    protected String getRequestUrl() {
        return APIRequestLinks.getUrl(APIOperation.OPER_GET_MAGIC_DATA) + SystemUtils.createRequestsUrlAdditionalParams();
    }

    /**
     * Called on the main thread by the base class. The argument is the server's description or
     * status string, or the transport IOException.
     */
    @Override
    protected void onErrorResponse(Object aVolleyError) {
        ((GetMagicDataParameters) mParams).getMagicDataListener().onError(aVolleyError);
    }
}
