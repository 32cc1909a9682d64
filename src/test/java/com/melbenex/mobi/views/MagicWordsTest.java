package com.melbenex.mobi.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.melbenex.mobi.Keyboard;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.LatinIMETest;
import com.melbenex.mobi.LatinKeyboardView;
import com.melbenex.mobi.common.StaticContext;
import com.welrelor.core.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Magic words on the running keyboard: the words marked while typing, the candidate icon, the
 * magic-words panel of the super-button menu and the views they open.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicWordsTest {

    private LatinIMETest.HostActivity host;
    private LatinIME ime;

    @After
    public void online() {
        Shadows.shadowOf(connectivity()).setDefaultNetworkActive(true);
    }

    @Test
    public void offlineTheBuiltInWordsAreMarked() throws Exception {
        Shadows.shadowOf(connectivity()).setActiveNetworkInfo(null);
        startKeyboard();
        type("derby");
        assertEquals(View.VISIBLE, ime.getCandidateViewNew().findViewById(R.id.imgMagicWord).getVisibility());
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) StaticContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void startKeyboard() throws Exception {
        // Frames come as the clock moves, so the candidate icon's endless star pulse lets idling end.
        ShadowChoreographer.setPaused(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        host = Robolectric.buildActivity(LatinIMETest.HostActivity.class).setup().get();
        ime = Robolectric.buildService(LatinIME.class).create().get();
        Method setToken = ime.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(ime.getWindow(), new Binder());
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.packageName = "host.app";
        Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        TextView field = (TextView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        doStartInput.invoke(ime, field.onCreateInputConnection(editorInfo), editorInfo, false);
        ime.showWindow(true);
        idle();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void type(String text) {
        LatinKeyboardView keyboardView = ime.getKeyboardView();
        for (char c : text.toCharArray()) {
            for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
                if (key.codes[0] == c) {
                    long downTime = SystemClock.uptimeMillis();
                    for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                                key.x + key.width / 2f, key.y + key.height / 2f, 0);
                        keyboardView.onTouchEvent(event);
                        event.recycle();
                    }
                    idle();
                    break;
                }
            }
        }
    }
}
