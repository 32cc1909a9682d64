/*
 * A product that is a skin: it can build its resolver and attempt to delete itself.
 */
package com.welrelor.containers.skins;

public interface SkinDescriptor extends ProductDescriptor {
    SkinResolver createResolver();

    boolean delete();
}
