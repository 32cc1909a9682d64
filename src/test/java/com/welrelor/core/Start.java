package com.welrelor.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The start (README): runs the program as Android would, with Robolectric as the host. It creates the
 * Application the manifest names, launches the launcher activity, brings the manifest's input method up
 * on the text field of a small host activity, writes a screenshot of each screen to target/screens/ and
 * prints what it started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The host's part: a text field of another app. */
    public static class HostActivity extends Activity {
        EditText field;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            field = new EditText(this);
            field.setHint("Type here");
            root.addView(field);
            setContentView(root);
            field.requestFocus();
        }
    }

    @Test
    public void start() throws Exception {
        // The local replacement server that the app's https hosts point at (README)
        localserver.LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID, which the start's configuration fetch and registration send
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3c7e1a9f05b2d846");
        System.out.println("Started application " + app.getClass().getName());
        String pkg = app.getPackageName();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> activities = app.getPackageManager().queryIntentActivities(launcher, 0);
        for (ResolveInfo info : activities) {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("Started launcher activity " + type.getName());
            screenshot(activity.getWindow().getDecorView(), type.getSimpleName());
            followStartedActivities(activity, pkg);
        }

        // This host has no Google Play services to bind to.
        Shadows.shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Intent inputMethod = new Intent("android.view.InputMethod").setPackage(pkg);
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(inputMethod, 0)) {
            HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
            Class<? extends InputMethodService> type =
                    Class.forName(info.serviceInfo.name).asSubclass(InputMethodService.class);
            InputMethodService ime = Robolectric.buildService(type).create().get();
            // The window token the system gives the input method's window.
            Method setToken = ime.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
            setToken.setAccessible(true);
            setToken.invoke(ime.getWindow(), new Binder());
            EditorInfo editorInfo = new EditorInfo();
            editorInfo.packageName = "host.app";
            editorInfo.fieldId = host.field.getId();
            Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                    android.view.inputmethod.InputConnection.class, EditorInfo.class, boolean.class);
            doStartInput.setAccessible(true);
            doStartInput.invoke(ime, host.field.onCreateInputConnection(editorInfo), editorInfo, false);
            ime.showWindow(true);
            ShadowLooper.idleMainLooper();
            System.out.println("Started input method " + type.getName() + " on the host's text field");
            screenshot(host.getWindow().getDecorView(), "Host");
            // The input method's window lies over the host's: its input area drawn where it stands.
            screenshot(host.getWindow().getDecorView(), type.getSimpleName(),
                    ime.getWindow().getWindow().findViewById(android.R.id.inputArea));
        }
        if (activities.isEmpty()) {
            System.out.println("The manifest declares no launcher activity yet");
        }
    }

    /**
     * A screen that finishes at once and opens another (the terms of use before first use) hands
     * over to it: the next one is started and shot too. On the terms the user's choice is to
     * accept, which opens the settings home.
     */
    private static void followStartedActivities(Activity activity, String pkg) throws Exception {
        for (int i = 0; i < 4; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null || !pkg.equals(next.getComponent().getPackageName())) {
                return;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("Started activity " + type.getName());
            screenshot(activity.getWindow().getDecorView(), type.getSimpleName());
            View accept = activity.findViewById(R.id.install_btn_accept_step_start);
            if (accept != null) {
                accept.performClick();
                System.out.println("Accepted the terms of use");
            }
        }
    }

    private static void screenshot(View view, String name) throws Exception {
        screenshot(view, name, null);
    }

    private static void screenshot(View view, String name, View overlay) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 320;
        int height = view.getHeight() > 0 ? view.getHeight() : 470;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        if (overlay != null) {
            int[] location = new int[2];
            overlay.getLocationInWindow(location);
            canvas.translate(location[0], location[1]);
            overlay.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot " + file.getPath());
    }
}
