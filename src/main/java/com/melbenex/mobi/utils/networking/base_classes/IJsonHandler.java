package com.melbenex.mobi.utils.networking.base_classes;

import org.json.JSONObject;

/**
 * This is json response handler interface.
 */
public interface IJsonHandler<ParamsType extends IObj2Json> {
  /**
   *
   * @param aJson json object response.
   * @param aParams request parameters.
   * @param aTag log tag.
   * @return true if succeded and false if failed (for retry).
     */
  boolean handle(JSONObject aJson, ParamsType aParams, String aTag);
}
