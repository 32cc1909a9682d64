/*
 * Skin stored as a file in app storage. Each createResolver call opens the item's file through a
 * new ZipSkinResolver, and delete removes the item from storage and returns true without checking
 * the outcome.
 */
package com.welrelor.containers.skins;

import android.content.Context;

import com.welrelor.storage.Storage;
import com.welrelor.storage.StorageItem;

import java.io.File;

public class StorageSkinDescriptor extends StorageProductDescriptor implements SkinDescriptor {
    public StorageSkinDescriptor(Context context, StorageItem storageItem) {
        super(context, storageItem);
    }

    @Override
    public SkinResolver createResolver() {
        Context context = getContext();
        Storage storage = Storage.getInstance(context);
        File file = storage.getItemFile(getStorageItemKey());
        return new ZipSkinResolver(context, file);
    }

    @Override
    public boolean delete() {
        Storage storage = Storage.getInstance(getContext());
        storage.removeItem(getStorageItemKey());
        return true;
    }
}
