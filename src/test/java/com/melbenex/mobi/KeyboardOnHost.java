package com.melbenex.mobi;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import com.melbenex.mobi.superbutton.SuperButtonMenu;
import com.melbenex.mobi.superbutton.SuperButtonMenuButton;
import com.welrelor.panels.ImPanel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard on another app's text field, started as LatinIMETest starts it: the host app's
 * package name and the content types its field accepts through commitContent are given; what it
 * receives that way is recorded.
 */
public class KeyboardOnHost {

    /** Another app's text field. */
    public static class HostActivity extends Activity {
        EditText field;
        String[] mimeTypes = new String[0];
        final List<String> received = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            field = new EditText(this) {
                @Override
                public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
                    InputConnection connection = super.onCreateInputConnection(outAttrs);
                    EditorInfoCompat.setContentMimeTypes(outAttrs, mimeTypes);
                    return InputConnectionCompat.createWrapper(connection, outAttrs, (info, flags, opts) -> {
                        received.add(info.getDescription().getMimeType(0) + " " + info.getContentUri());
                        return true;
                    });
                }
            };
            field.setInputType(InputType.TYPE_CLASS_TEXT);
            setContentView(field);
            field.requestFocus();
        }
    }

    public final HostActivity host;
    public final LatinIME ime;
    private final String packageName;

    public KeyboardOnHost(String packageName, String... mimeTypes) throws Exception {
        this.packageName = packageName;
        // Frames come on the clock that idle() moves on, so the ads' endless pulses end no idle.
        ShadowChoreographer.setPaused(true);
        // This host has no Google Play services to bind to.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.mimeTypes = mimeTypes;
        // Bound as the system binds an input method, so it has its input method interface.
        ime = Robolectric.buildService(LatinIME.class).create().bind().get();
        // The window token the system gives the input method's window.
        Method setToken = ime.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(ime.getWindow(), new Binder());
        startInput(false);
        ime.showWindow(true);
        idle();
    }

    /** Starts input on the field again; restarting, as when the host restarts it, keeps the view running. */
    public void startInput(boolean restarting) throws Exception {
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.packageName = packageName;
        InputConnection connection = host.field.onCreateInputConnection(editorInfo);
        Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, connection, editorInfo, restarting);
        idle();
    }

    /** The text in the host's field. */
    public String text() {
        return host.field.getText().toString();
    }

    /** What the field received through commitContent, each "type uri". */
    public List<String> received() {
        return host.received;
    }

    public <T extends View> T find(int id) {
        return ime.getWindow().getWindow().getDecorView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T> T panel(Class<T> type) {
        ImPanel<LatinIME> panel = ime.getPanelManager().getPanel(type::isInstance);
        return panel != null && panel.isAttached() ? (T) panel : null;
    }

    /** Opens the super-button menu and taps its button for this action. */
    public void tapMenuButton(String action) {
        tap(find(com.welrelor.core.R.id.toggle_menu_button));
        SuperButtonMenu menu = find(com.welrelor.core.R.id.super_button_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            SuperButtonMenuButton button = (SuperButtonMenuButton) menu.getChildAt(i);
            if (button.getAction().equals(action) && button.getVisibility() == View.VISIBLE)
                tap(button);
        }
    }

    public void tap(View view) {
        view.performClick();
        idle();
    }

    /** Types on the keyboard's keys. */
    public void type(String word) {
        LatinKeyboardView keyboardView = ime.getKeyboardView();
        for (char c : word.toCharArray()) {
            for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
                if (key.codes[0] == c) {
                    long downTime = SystemClock.uptimeMillis();
                    for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                                key.x + key.width / 2f, key.y + key.height / 2f, 0);
                        keyboardView.onTouchEvent(event);
                        event.recycle();
                        idle();
                    }
                    break;
                }
            }
        }
    }

    /** Runs the main thread's work until the server's answers, arriving on other threads, are in. */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /** Runs the main thread's work of the next tenth of a second. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
