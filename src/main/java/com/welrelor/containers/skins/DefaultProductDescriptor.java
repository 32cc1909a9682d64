/*
 * Descriptor for the built-in skin: its metadata comes straight from this app's string resources,
 * and it has no payload because SkinType.DEFAULT ignores the payload when it recreates the
 * descriptor.
 */
package com.welrelor.containers.skins;

import android.content.Context;

public class DefaultProductDescriptor extends BaseProductDescriptor {
    private static final String LOG_TAG = "DefaultProductDescriptor";

    public DefaultProductDescriptor(Context context) {
        super(context);
    }

    @Override
    public SkinType getType() {
        return SkinType.DEFAULT;
    }

    @Override
    public String getMetadata(int resId) {
        return getContext().getString(resId);
    }

    @Override
    public String getPayload() {
        return null;
    }
}
