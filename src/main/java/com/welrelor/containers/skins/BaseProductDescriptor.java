/*
 * Base for product descriptors: it holds the application context and takes its identity from a
 * UUID read through the subclass's getMetadata. Two descriptors are equal only when they are of
 * the same class and have the same UUID, and hashCode uses the same value.
 */
package com.welrelor.containers.skins;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.welrelor.core.R;

import java.util.Objects;

public abstract class BaseProductDescriptor implements ProductDescriptor {
    private final Context context;
    private String uuid;

    public BaseProductDescriptor(Context context) {
        // Keeps the application context rather than the context passed in, so a descriptor never
        // holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseProductDescriptor that = (BaseProductDescriptor) o;
        return Objects.equals(getUuid(), that.getUuid());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUuid());
    }

    @Override
    public String getUuid() {
        // Read once from the metadata_uuid entry and stored; a missing value is stored as an empty
        // string, so the lookup is not repeated on later calls.
        String result = uuid;
        if (result == null) {
            result = getMetadata(R.string.metadata_uuid);
            if (result == null) {
                result = "";
            }
            uuid = result;
        }
        return result;
    }

    protected static String logGetMetadataResult(Context context, int resId, String result,
            String logTag) {
        throw new AssertionError();
    }
}
