package com.melbenex.mobi.utils.networking.base_classes;

import org.json.JSONObject;

/**
 *This interface is used for converting request parameters to json object.
 */
public interface IObj2Json {

  /**
   * Converts object to json parameter
   */
  JSONObject convert();
}
