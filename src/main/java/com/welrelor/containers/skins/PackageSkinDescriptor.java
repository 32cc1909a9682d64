/*
 * Skin backed by an installed package. Its resolver reads that package's resources by name, and if
 * the package is gone when createResolver runs, it falls back to the built-in resolver. delete
 * always returns false.
 */
package com.welrelor.containers.skins;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageSkinDescriptor extends PackageProductDescriptor implements SkinDescriptor {


    public PackageSkinDescriptor(Context context, String packageName) {
        super(context, packageName);
    }

    @Override
    public SkinResolver createResolver() {
        try {
            return new CrossResourcesSkinResolver(getContext(), getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            return DefaultSkinResolver.getInstance(getContext());
        }
    }

    @Override
    public boolean delete() {
        // cannot delete
        return false;
    }
}
