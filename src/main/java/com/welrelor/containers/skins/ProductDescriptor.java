/*
 * Describes a product by its type, UUID and payload, and by metadata strings keyed by app string
 * ids.
 */
package com.welrelor.containers.skins;

public interface ProductDescriptor {

    SkinType getType();

    String getUuid();

    String getPayload();

    String getMetadata(int resId);

}
