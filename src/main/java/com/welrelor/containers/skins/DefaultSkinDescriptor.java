/*
 * Built-in skin: its resolver is the process-wide DefaultSkinResolver over this app's own
 * resources, and delete always returns false.
 */
package com.welrelor.containers.skins;

import android.content.Context;

public class DefaultSkinDescriptor extends DefaultProductDescriptor implements SkinDescriptor {

    public DefaultSkinDescriptor(Context context) {
        super(context);
    }

    @Override
    public SkinResolver createResolver() {
        return DefaultSkinResolver.getInstance(getContext());
    }

    @Override
    public boolean delete() {
        return false;
    }
}
