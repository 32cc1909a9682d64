/*
 * Passes a magic words reply with an accepted status to MagicWordsHelper.parse, with the flag set
 * to true.
 */
package com.melbenex.mobi.utils.networking.magicwordsapi.json_handler;

import com.melbenex.mobi.classes.magicwords.MagicWordsHelper;
import com.melbenex.mobi.utils.networking.base_classes.IJsonHandler;
import com.melbenex.mobi.utils.networking.magicwordsapi.parameters.GetMagicWordsParameters;

import org.json.JSONObject;

public class GetMagicWordsHandler implements IJsonHandler<GetMagicWordsParameters> {
  /**
   * Always returns true, so the base request never schedules a retry.
   */
  @Override
  public boolean handle(JSONObject aJson, GetMagicWordsParameters aParams, String aTag) {
    MagicWordsHelper.parse(aJson, true);
    return true;
  }
}
