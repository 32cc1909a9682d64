/*
 * Builds a small view tree and a JSON animation description, runs the animator set that
 * AnimationsUtils.getRecOpenAnimatorSet makes from them, and checks the targets at start and after
 * 2.5 seconds of looper time. The item helper writes each animator entry with single quotes, which
 * are swapped for double quotes afterwards. Values can be literals or references: a leading #
 * names a method on the root, a leading $ a key in the map. For %50,width the test expects half
 * the display width.
 */
package com.melbenex.mobi.animations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.melbenex.mobi.views.drawables.CustomText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnimationsUtilsTest {

    /**
     * Supplies getKeyboardTop, returning 40, which the Y animator's start value names.
     */
    public static class Root extends FrameLayout {
        public Root(Context context) {
            super(context);
        }

        public float getKeyboardTop() {
            return 40f;
        }
    }

    /**
     * extra is appended verbatim after startOffset, so when not empty it must begin with a comma,
     * as the setValueFrom and interpulator entries do.
     */
    private static String item(String tag, String property, String type, String from, String to,
                               int duration, int offset, String extra) {
        return "{'target_tag':'" + tag + "','propertyName':'" + property + "','valueType':'" + type
                + "','valueFrom':'" + from + "','valueTo':'" + to + "','duration':'" + duration
                + "','startOffset':'" + offset + "'" + extra + "}";
    }

    @Test
    public void targetsWaitAtTheirFirstValuesThenEndAtTheLast() {
        Context context = RuntimeEnvironment.getApplication();
        Root root = new Root(context);
        View close = new View(context);
        close.setTag("close_x");
        root.addView(close);
        CustomText goals = new CustomText(context);
        goals.setTag("goals");
        root.addView(goals);
        Map<String, Object> map = new HashMap<>();
        map.put("goals", 7);

        // The next_player_frame and win_games entries name tags that no view carries, and
        // $won_games is not in the map. The test expects the set to build regardless and the
        // asserted targets to animate.
        String json = ("{'animator_sets':{'play':'together','animators':["
                + item("close_x", "rotation", "floatType", "-50", "30", 750, 700, "") + ","
                + item("close_x", "rotation", "floatType", "30", "0", 550, 1450, ",'setValueFrom':'false'") + ","
                + item("close_x", "Y", "floatType", "#getKeyboardTop", "%50,width", 1000, 0,
                        ",'interpulator':'android.support.v4.view.animation.FastOutSlowInInterpolator'") + ","
                + item("goals", "numberValue", "intType", "0", "$goals", 1000, 800, "") + ","
                + item("next_player_frame", "X", "floatType", "0", "100", 800, 0, "") + ","
                + item("win_games", "numberValue", "intType", "0", "$won_games", 1000, 800, "")
                + "]}}").replace('\'', '"');

        AnimatorSet set = AnimationsUtils.getRecOpenAnimatorSet(root, map, json);
        set.start();

        // the delayed rotation waits at its first value, not at the later entry's 30
        assertEquals(-50f, close.getRotation(), 0f);
        // Y starts at 40 because its animator has no offset and takes its start value from
        // Root.getKeyboardTop.
        assertEquals(40f, close.getY(), 0f);
        assertEquals("0", goals.getText().toString());

        // 2500 ms covers the latest end: the second rotation at 1450 + 550 = 2000 ms, while goals
        // ends at 800 + 1000 = 1800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertEquals(0f, close.getRotation(), 0f);
        // A half-pixel tolerance allows for float rounding of half the width.
        assertEquals(context.getResources().getDisplayMetrics().widthPixels / 2f, close.getY(), 0.5f);
        assertEquals("7", goals.getText().toString());
    }
}
