/*
 * Requests magic words for the given channels and languages, using GetMagicWordsParameters to
 * build the body and GetMagicWordsHandler to parse a reply with an accepted status.
 */
package com.melbenex.mobi.utils.networking.magicwordsapi;

import android.util.Log;

import com.melbenex.mobi.common.APIOperation;
import com.melbenex.mobi.common.APIRequestLinks;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.networking.base_classes.JsonBaseRequest;
import com.melbenex.mobi.utils.networking.magicwordsapi.json_handler.GetMagicWordsHandler;
import com.melbenex.mobi.utils.networking.magicwordsapi.parameters.GetMagicWordsParameters;
import com.melrizo.textinput.Language;

import java.util.HashMap;
import java.util.List;

public class JsonRequestGetMagicWords extends JsonBaseRequest<GetMagicWordsParameters> {
  public JsonRequestGetMagicWords(HashMap<String, Long> aChannelsHashMap, List<Language> aLanguages) {
    super(new GetMagicWordsParameters(aChannelsHashMap, aLanguages), new GetMagicWordsHandler());
  }

  @Override
  protected String getRequestUrl() {
    return APIRequestLinks.getUrl(APIOperation.OPER_GET_MAGIC_WORDS) + SystemUtils.createRequestsUrlAdditionalParams();
  }

  /**
   * Errors are only written to the debug log and no listener is told. The argument is the server's
   * description or status string, or the transport exception.
   */
  @Override
  protected void onErrorResponse(Object aVolleyError) {
    Log.d("MMMM", aVolleyError.toString());
  }
}
