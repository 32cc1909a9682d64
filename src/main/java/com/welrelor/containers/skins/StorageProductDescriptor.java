/*
 * Describes a skin held as an item in app storage. Its metadata comes from the item's own
 * metadata, under a parameter name derived from the string id, and a missing thumbnail URI falls
 * back to a URI that Storage builds for the item. The payload is the item key as JSON, which
 * SkinType.STORAGE parses back to reload the item. Identity combines the base UUID with the
 * storage item.
 */
package com.welrelor.containers.skins;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.welrelor.core.R;
import com.welrelor.storage.Storage;
import com.welrelor.storage.StorageItem;
import com.welrelor.storage.StorageItemKey;

import java.util.Objects;

public class StorageProductDescriptor extends BaseProductDescriptor {

    private static final String LOG_TAG = "StorageProductDescriptor";
    private final Storage storage;
    private final StorageItem storageItem;

    public StorageProductDescriptor(Context context, StorageItem storageItem) {
        super(context);
        this.storage = Storage.getInstance(context);
        this.storageItem = storageItem;
    }

    public StorageItemKey getStorageItemKey() {
        return storageItem.getKey();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        StorageProductDescriptor that = (StorageProductDescriptor) o;
        return Objects.equals(storageItem, that.storageItem);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), storageItem);
    }

    @Override
    public SkinType getType() {
        return SkinType.STORAGE;
    }

    @Override
    public String getPayload() {
        StorageItemKey key = storageItem.getKey();
        return key.toJsonString(getResources());
    }

    @Override
    public String getMetadata(int resId) {
        Resources resources = getResources();
        // StorageItemKey maps the app string id to the name used inside the item's metadata.
        String name = StorageItemKey.getParameterName(resources, resId);
        String result = storageItem.getMetadata().resolve(name);

        if (result == null) {
            // Only the thumbnail has a fallback: a URI from Storage built from the item key and
            // the skin_preview drawable id; a null URI leaves the result null.
            if (resId == R.string.metadata_thumbnail_uri) {
                Uri uri = storage.buildImageUri(storageItem.getKey(), R.drawable.skin_preview);
                if (uri != null) {
                    result = uri.toString();
                }
            }
        }

        return result;
    }
}
