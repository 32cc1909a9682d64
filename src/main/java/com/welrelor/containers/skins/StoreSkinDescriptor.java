package com.welrelor.containers.skins;

import android.content.Context;

import com.welrelor.store.StoreItem;

/**
 * Describes a skin offered in the store; it cannot create a resolver.
 */
public class StoreSkinDescriptor extends StoreProductDescriptor implements SkinDescriptor {
    public StoreSkinDescriptor(Context context, StoreItem item) {
        super(context, item);
    }

    @Override
    public SkinResolver createResolver() {
        // Always throws. Callers must not ask a store skin for a resolver.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean delete() {
        // Always reports nothing deleted.
        return false;
    }
}
