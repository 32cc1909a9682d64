/*
 * Adds colour and dimension lookups by app resource id to image lookup.
 */
package com.welrelor.containers.skins;

public interface SkinResolver extends ImageResolver {

    Integer getColor(int resId);

    Integer getColor(String key);

    Float getDimen(int resId);
}
