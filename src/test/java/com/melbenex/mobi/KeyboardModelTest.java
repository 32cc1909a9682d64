/*
 * Builds LatinKeyboard objects from the app's XML layouts under Robolectric. The tests check key
 * geometry, the codes each layout carries and the mode-dependent bottom row. They also cover both
 * key detectors, long-press popups, shift and caps-lock state, and the enter and F1 keys. Keys are
 * found by their first code through the key() and codes() helpers, so each test depends on layouts
 * keeping those codes first.
 */
package com.melbenex.mobi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.inputmethod.EditorInfo;

import com.welrelor.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The keyboard model as KeyboardSwitcher and LatinKeyboardView use it. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardModelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private LatinKeyboard qwerty(int mode) {
        return new LatinKeyboard(context, R.xml.kbd_qwerty, mode);
    }

    /**
     * Returns the first key whose primary code matches and fails the test when there is none.
     */
    private static Keyboard.Key key(Keyboard keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    /**
     * Primary codes in the keyboard's key order, which lets membership and order both be checked.
     */
    private static List<Integer> codes(Keyboard keyboard) {
        List<Integer> codes = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            codes.add(key.codes[0]);
        }
        return codes;
    }

    @Test
    public void qwertyHasTheLettersInRowsInsideTheWidth() {
        LatinKeyboard keyboard = qwerty(R.id.mode_normal_with_settings_key);
        // A width of 700 must lay the keys out so the widest row fills more than 650 and at most
        // 700.
        keyboard.setKeyboardWidth(700);
        assertEquals(4, keyboard.mRowCount);
        assertTrue(keyboard.getMinWidth() <= 700 && keyboard.getMinWidth() > 650);
        String[] rows = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
        int lastY = -1;
        for (String row : rows) {
            // Each row is found by its first letter; its y must exceed the previous row's, so the
            // rows stack downward.
            int y = key(keyboard, row.charAt(0)).y;
            assertTrue(y > lastY);
            int lastX = -1;
            for (char c : row.toCharArray()) {
                Keyboard.Key key = key(keyboard, c);
                assertEquals(y, key.y);
                assertTrue(key.x > lastX && key.width > 0 && key.height > 0);
                // Every key must end inside the keyboard's width and height.
                assertTrue(key.x + key.width <= keyboard.getMinWidth());
                assertTrue(key.y + key.height <= keyboard.getHeight());
                lastX = key.x;
            }
            lastY = y;
        }
        // the bottom row follows the mode: "@" on e-mail fields, not on text fields
        assertFalse(codes(keyboard).contains((int) '@'));
        // Mode alone changes the bottom row: the same XML gives "@" in e-mail mode, while row
        // count stays at 4.
        assertTrue(codes(qwerty(R.id.mode_email_with_settings_key)).contains((int) '@'));
        assertEquals(4, qwerty(R.id.mode_email_with_settings_key).mRowCount);
    }

    @Test
    public void detectorFindsTheKeyUnderAndNearTheTouch() {
        LatinKeyboard keyboard = qwerty(R.id.mode_normal_with_settings_key);
        ProximityKeyDetector detector = new ProximityKeyDetector();
        // Offsets 0 and 0 mean touches are already in keyboard coordinates; the returned array is
        // what the detector's indexes point into.
        Keyboard.Key[] keys = detector.setKeyboard(keyboard, 0, 0);
        Keyboard.Key g = key(keyboard, 'g');
        int[] nearby = new int[4];
        // Centre of "g" must resolve to "g" itself and also put "g" first among the nearby codes.
        int index = detector.getKeyIndexAndNearbyCodes(g.x + g.width / 2, g.y + g.height / 2, nearby);
        assertEquals(g, keys[index]);
        assertEquals('g', nearby[0]);

        // left of "a" lies the row's indent, outside every key
        Keyboard.Key a = key(keyboard, 'a');
        int x = a.x - 2;
        int y = a.y + a.height / 2;
        // With proximity correction off, a touch 2 px left of "a" hits nothing and gives -1; a
        // null array for nearby codes is accepted.
        assertEquals(-1, detector.getKeyIndexAndNearbyCodes(x, y, null));
        detector.setProximityCorrectionEnabled(true);
        // Threshold of one key width puts "a", 2 px away, within reach, so the same touch now
        // resolves to "a".
        detector.setProximityThreshold(a.width);
        assertEquals(a, keys[detector.getKeyIndexAndNearbyCodes(x, y, nearby)]);
        assertEquals('a', nearby[0]);
        // the view's padding moves touches into the keyboard
        detector.setKeyboard(keyboard, -10, -5f);
        assertEquals(g, keys[detector.getKeyIndexAndNearbyCodes(g.x + 10 + 1, g.y + 5 + 1, null)]);
    }

    @Test
    public void everyLayoutLoadsWithTheCodesLatinImeHandles() {
        Resources res = context.getResources();
        int[] layouts = {R.xml.kbd_qwerty, R.xml.kbd_compact, R.xml.kbd_compact_fn, R.xml.kbd_full_fn,
                R.xml.kbd_symbols, R.xml.kbd_symbols_shift, R.xml.kbd_numbers, R.xml.kbd_phone,
                R.xml.kbd_phone_symbols, R.xml.kbd_date_time, R.xml.kbd_date, R.xml.kbd_time,
                R.xml.kbd_number_password, R.xml.kbd_emoticons};
        for (int layout : layouts) {
            // Every layout is loaded in the same normal mode and must have at least 12 keys, a
            // positive height and a delete key.
            Keyboard keyboard = new LatinKeyboard(context, layout, R.id.mode_normal_with_settings_key);
            assertTrue(keyboard.getKeys().size() >= 12 && keyboard.getHeight() > 0);
            assertTrue(codes(keyboard).contains(res.getInteger(R.integer.key_delete)));
        }
        // Symbols and phone layouts are checked again in their own modes, where each must carry
        // its digits, punctuation and control keys.
        List<Integer> symbols = codes(new LatinKeyboard(context, R.xml.kbd_symbols, 2 /* KeyboardSwitcher.MODE_SYMBOLS */));
        for (char c : "1234567890@#$%&-+()*!?".toCharArray()) {
            assertTrue(symbols.contains((int) c));
        }
        for (int id : new int[] {R.integer.key_symbol, R.integer.key_shift, R.integer.key_return, R.integer.key_space}) {
            assertTrue(symbols.contains(res.getInteger(id)));
        }
        List<Integer> phone = codes(new LatinKeyboard(context, R.xml.kbd_phone, 4 /* KeyboardSwitcher.MODE_PHONE */));
        for (int id : new int[] {R.integer.key_number0, R.integer.key_number5, R.integer.key_number9,
                R.integer.key_symbol, R.integer.key_return}) {
            assertTrue(phone.contains(res.getInteger(id)));
        }
        List<Integer> phoneSymbols = codes(new LatinKeyboard(context, R.xml.kbd_phone_symbols, 2));
        assertTrue(phoneSymbols.contains(res.getInteger(R.integer.key_star))
                && phoneSymbols.contains(res.getInteger(R.integer.key_pound)));
    }

    @Test
    public void longPressKeyGivesPopupKeyboardOfItsCharacters() {
        LatinKeyboard keyboard = qwerty(R.id.mode_normal_with_settings_key);
        Keyboard.Key e = key(keyboard, 'e');
        // Long-pressing "e" must give a popup of "3" followed by the four accented e's, in that
        // order.
        Keyboard popup = e.getPopupKeyboard(context, 0);
        assertEquals(Arrays.asList((int) '3', (int) '\u00e8', (int) '\u00e9', (int) '\u00ea', (int) '\u00eb'), codes(popup));
        Keyboard.Key first = popup.getKeys().get(0);
        assertEquals("3", first.label);
        assertEquals(e.width, first.width);
        // Each popup key touches both the top and the bottom edge, so the popup is a single row.
        assertEquals(Keyboard.EDGE_TOP | Keyboard.EDGE_BOTTOM, first.edgeFlags & (Keyboard.EDGE_TOP | Keyboard.EDGE_BOTTOM));
        // The popup's first character is also the hint shown on the key; "d", with no popup
        // characters, gives null.
        assertEquals("3", e.getHintLabel(true, false));
        assertNull(key(keyboard, 'd').getPopupKeyboard(context, 0));

        // a finger sliding from the long-pressed key onto the mini keyboard
        MiniKeyboardKeyDetector detector = new MiniKeyboardKeyDetector(first.width);
        Keyboard.Key[] keys = detector.setKeyboard(popup, 0, 0);
        Keyboard.Key last = keys[keys.length - 1];
        // 5 px beyond the last key's right edge still picks the last key, while two widths beyond
        // it gives -1.
        assertEquals(last, keys[detector.getKeyIndexAndNearbyCodes(last.x + last.width + 5, last.y + 1, null)]);
        assertEquals(-1, detector.getKeyIndexAndNearbyCodes(last.x + 3 * last.width, last.y + 1, null));
    }

    @Test
    public void shiftReportsChangesAndCapsLockDiffersFromShift() {
        LatinKeyboard keyboard = qwerty(R.id.mode_normal_with_settings_key);
        Keyboard.Key q = key(keyboard, 'q');
        Keyboard.Key shift = key(keyboard, context.getResources().getInteger(R.integer.key_shift));
        assertEquals("q", q.getCaseLabel());
        // setShiftState returns true only on a change, so setting ON twice gives true, then false.
        assertTrue(keyboard.setShiftState(ShiftState.ON));
        assertFalse(keyboard.setShiftState(ShiftState.ON));
        assertEquals("Q", q.getCaseLabel());
        int[] shiftOn = shift.getCurrentDrawableState();
        // without shift lock caps lock stays shift
        assertFalse(keyboard.setShiftState(ShiftState.CAPS_LOCKED));
        keyboard.enableShiftLock();
        assertTrue(keyboard.setShiftState(ShiftState.CAPS_LOCKED));
        assertEquals(ShiftState.CAPS_LOCKED, keyboard.getShiftState());
        assertEquals("Q", q.getCaseLabel());
        // Caps lock must draw the shift key differently from plain shift, though both show "Q".
        assertFalse(Arrays.equals(shiftOn, shift.getCurrentDrawableState()));
        assertTrue(keyboard.setShiftState(ShiftState.OFF));
        assertEquals("q", q.getCaseLabel());
    }

    @Test
    public void enterAndF1KeysFollowTheEditorAndVoice() {
        LatinKeyboard keyboard = qwerty(R.id.mode_url_with_settings_key);
        Keyboard.Key enter = key(keyboard, '\n');
        // IME_ACTION_GO relabels the enter key "Go"; adding IME_FLAG_NO_ENTER_ACTION restores the
        // plain enter label.
        keyboard.setImeOptions(context.getResources(), 8, EditorInfo.IME_ACTION_GO);
        assertEquals("Go", enter.label);
        keyboard.setImeOptions(context.getResources(), 8, EditorInfo.IME_ACTION_GO | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        assertEquals(context.getString(R.string.label_enter_key), enter.label);

        // With both voice flags true, the key with code -102 must be the F1 key and act as the
        // voice button.
        keyboard.setVoiceMode(true, true);
        Keyboard.Key f1 = key(keyboard, -102);
        assertTrue(keyboard.isF1Key(f1) && f1.isVoiceButton);
        // Turning the second flag off switches the same key to code -100, no longer a voice
        // button, yet still labelled.
        keyboard.setVoiceMode(true, false);
        assertEquals(-100, f1.getPrimaryCode());
        assertFalse(f1.isVoiceButton);
        assertNotNull(f1.label);
    }
}
