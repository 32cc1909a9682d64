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
        assertEquals("com.welrelor.core", app.getPackageName());
        // the committed R classes keep their fixed ids in the generated tables
        assertEquals(app.getString(R.string.kibo_app_name),
                app.getString(com.melrizo.textinput.R.string.kibo_app_name));
        assertEquals(app.getString(R.string.kibo_app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }
}
