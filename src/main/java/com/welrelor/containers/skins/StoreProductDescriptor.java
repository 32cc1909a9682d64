/*
 * Wraps a store item as a descriptor of the STORE type. The payload is the item's JSON string, and
 * metadata lookups map the name, thumbnail URI and id resource keys to the matching fields of the
 * item. Equality and hashing add the item to the base class's own checks.
 */
package com.welrelor.containers.skins;

import android.content.Context;

import com.welrelor.core.R;
import com.welrelor.store.StoreItem;

import java.util.Objects;

/**
 * Describes a product offered in the store.
 */
public class StoreProductDescriptor extends BaseProductDescriptor {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = StoreProductDescriptor.class.getSimpleName();

    private final StoreItem item;

    @SuppressWarnings("WeakerAccess")
    public StoreItem getItem() {
        return item;
    }

    public StoreProductDescriptor(Context context, StoreItem item) {
        super(context);
        this.item = item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a subclass instance such as a store skin
        // descriptor never equals a plain product descriptor that holds the same item.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        StoreProductDescriptor that = (StoreProductDescriptor) o;
        return Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), item);
    }

    @Override
    public SkinType getType() {
        return SkinType.STORE;
    }

    @Override
    public String getPayload() {
        return item.toJsonString();
    }

    @Override
    public String getMetadata(int parameterId) {
        if (parameterId == R.string.metadata_name) {
            return item.getName();
        }
        if (parameterId == R.string.metadata_thumbnail_uri) {
            return item.getThumbnailUri();
        }
        if (parameterId == R.string.metadata_uuid) {
            return item.getId();
        }
        // Any other resource id yields null rather than throwing.
        return null;
    }
}
