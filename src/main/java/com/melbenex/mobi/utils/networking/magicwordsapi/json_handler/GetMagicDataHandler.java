/*
 * Passes a magic data reply with an accepted status to MagicData.parse, together with the listener
 * held in the request parameters.
 */
package com.melbenex.mobi.utils.networking.magicwordsapi.json_handler;

import com.melbenex.mobi.classes.magicwords.MagicData;
import com.melbenex.mobi.utils.networking.base_classes.IJsonHandler;
import com.melbenex.mobi.utils.networking.magicwordsapi.parameters.GetMagicDataParameters;

import org.json.JSONObject;

public class GetMagicDataHandler implements IJsonHandler<GetMagicDataParameters> {
  private static final String TAG = "GetMagicDataHandler";

  /**
   * Runs on the shared thread pool and always returns true, so the base request never retries
   * after it.
   */
  @Override
  public boolean handle(JSONObject aJson, GetMagicDataParameters aParams, String aTag) {
    MagicData.parse(aJson, aParams.getMagicDataListener());
    return true;
  }
}
