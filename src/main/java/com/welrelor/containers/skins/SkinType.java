/*
 * Kinds of skin; each kind can rebuild a descriptor from a context and a payload string, the
 * string that the PACKAGE and STORAGE descriptors return from getPayload. DEFAULT ignores the
 * payload and caches one descriptor. PACKAGE needs a non-empty package name that ContainerManager
 * accepts. STORAGE parses a JSON key and loads the item from Storage, and STORE parses a JSON
 * store item. Each kind returns null when its payload cannot be turned into a skin, and only
 * STORAGE and STORE are marked permanent.
 */
package com.welrelor.containers.skins;

import android.content.Context;
import android.text.TextUtils;

import com.welrelor.containers.ContainerManager;
import com.welrelor.storage.Storage;
import com.welrelor.storage.StorageItem;
import com.welrelor.storage.StorageItemKey;
import com.welrelor.store.StoreItem;

public enum SkinType {
    DEFAULT(false) {
        // Cached in the enum constant, so the application context from the first call is kept for
        // the life of the process.
        DefaultSkinDescriptor instance;
        @Override
        public SkinDescriptor create(Context context, String payload) {
            if (instance == null) {
                instance = new DefaultSkinDescriptor(context.getApplicationContext());
            }
            return instance;
        }
    }, PACKAGE(false) {
        @Override
        public SkinDescriptor create(Context context, String payload) {
            if (TextUtils.isEmpty(payload)) {
                return null;
            }
            if (!ContainerManager.isValidContainer(context, payload)) {
                return null;
            }
            return new PackageSkinDescriptor(context, payload);
        }
    }, STORAGE(true) {
        @Override
        public SkinDescriptor create(Context context, String payload) {
            StorageItemKey key = StorageItemKey.fromJsonString(context.getResources(), payload);
            if (key == null) {
                return null;
            }
            Storage storage = Storage.getInstance(context);
            StorageItem item = storage.loadItem(key);
            if (item == null) {
                return null;
            }
            return new StorageSkinDescriptor(context, item);
        }
    }, STORE(true) {
        @Override
        public SkinDescriptor create(Context context, String payload) {
            StoreItem item = StoreItem.fromJsonString(payload);
            if (item == null) {
                return null;
            }
            return new StoreSkinDescriptor(context, item);
        }
    };

    private final boolean permanent;

    SkinType(boolean permanent) {
        this.permanent = permanent;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public abstract SkinDescriptor create(Context context, String payload);
}
