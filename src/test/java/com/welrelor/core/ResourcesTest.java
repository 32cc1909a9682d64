/*
 * Checks that the app's package name, label and resource ids agree across the R classes of its
 * packages. The app name string must read the same through the core and textinput R classes and
 * match the manifest label. Each listed string and drawable id in the core R class must equal the
 * one in com.welrelor.container.internal.R, so either package resolves the same resource.
 */
package com.welrelor.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appResourcesAndManifestLoad() {
        Application app = RuntimeEnvironment.getApplication();
        // The package name must be the build's application id.
        assertEquals(BuildConfig.APPLICATION_ID, app.getPackageName());
        // the committed R classes keep their fixed ids in the generated tables
        assertEquals(app.getString(R.string.kibo_app_name),
                app.getString(com.melrizo.textinput.R.string.kibo_app_name));
        assertEquals(app.getString(R.string.kibo_app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
        assertEquals(R.string.metadata_brand_uuid, com.welrelor.container.internal.R.string.metadata_brand_uuid);
        assertEquals(R.string.metadata_brand_category, com.welrelor.container.internal.R.string.metadata_brand_category);
        assertEquals(R.string.welrelor_app_name, com.welrelor.container.internal.R.string.welrelor_app_name);
        assertEquals(R.drawable.logotype, com.welrelor.container.internal.R.drawable.logotype);
        assertEquals(R.drawable.welrelor_app_icon, com.welrelor.container.internal.R.drawable.welrelor_app_icon);
        assertEquals(R.drawable.welrelor_notification_icon,
                com.welrelor.container.internal.R.drawable.welrelor_notification_icon);
    }
}
