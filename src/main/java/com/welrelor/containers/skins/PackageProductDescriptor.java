/*
 * Describes a skin shipped as another installed package, named by the payload. Its metadata comes
 * from that package's string resources, matched by the entry name of this app's string id.
 * Identity is the base UUID plus the package name. The package's resources are fetched once in the
 * constructor and stay null if the package is absent; in that case every metadata lookup returns
 * null.
 */
package com.welrelor.containers.skins;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.util.Objects;

public class PackageProductDescriptor extends BaseProductDescriptor {
    private static final String LOG_TAG = "PackageProductDescriptor";
    private final String packageName;
    private final Resources resources;

    public PackageProductDescriptor(Context context, String packageName) {
        super(context);
        this.packageName = packageName;
        // Runs after super(), so getPackageManager can use the context that the base class stored.
        this.resources = resolveResources();
    }

    private PackageInfo resolvePackageInfo() {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return packageInfo;
    }

    private Resources resolveResources() {
        Resources resources = null;
        // A package that is not installed leaves the result null instead of throwing.
        try {
            PackageManager packageManager = getPackageManager();
            resources = packageManager.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        }
        return resources;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The base comparison checks the UUID, which is itself read through getMetadata below from
        // the package's strings.
        if (!super.equals(o)) {
            return false;
        }
        PackageProductDescriptor that = (PackageProductDescriptor) o;
        return Objects.equals(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), packageName);
    }

    @Override
    public SkinType getType() {
        return SkinType.PACKAGE;
    }

    @Override
    public String getPayload() {
        return packageName;
    }

    @Override
    public String getMetadata(int resId) {
        String result = null;
        if (resources != null) {
            // getResources() gives this app's resources and the local entry name; the package's
            // resources then supply the string with that same name. For example, this app's
            // metadata_uuid id maps to the package's metadata_uuid string.
            String resName = getResources().getResourceEntryName(resId);
            int remoteResId = resources.getIdentifier(resName, "string", packageName);
            if (remoteResId != 0) {
                try {
                    result = resources.getString(remoteResId);
                } catch (Resources.NotFoundException e) {
                    // ignore
                }
            }
        }
        return result;
    }

}
