/*
 * Exercises the text engine through TextInputAPI: each test gives getNextKeyboardState the text
 * already typed, a user action and its input, or gives getNextKeyboardStateBySwipe a swipe's
 * points, and checks the Completions it returns. Before every test, installEnglish unpacks the
 * bundled English pack zip into its own folder and builds an engine on it. It then waits until the
 * pack is validated and the model gives predictions. The engine keeps state such as the shift
 * state between calls, so the shift test depends on the order of its calls. Background results
 * arrive on the main looper, so each wait both sleeps and idles it.
 */
package com.melrizo.textinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The text engine's side of typing, suggestions, shift and swipe, through TextInputAPI and the
 * native stand-in, with the bundled English pack unpacked as the first run does and validated.
 */
@RunWith(RobolectricTestRunner.class)
public class TextInputAPITest {

    /**
     * The three letter rows of a QWERTY layout, from top to bottom; the swipe test places one key
     * per letter from them on a grid.
     */
    private static final String[] ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};

    private TextInputAPI api;
    /**
     * Kept so that a test can build a second engine over the same unpacked pack and the same
     * language lists.
     */
    private TextInputAPIInitParams params;

    @Before
    public void installEnglish() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a folder of its own: the app's first start unpacks its pack into files/kibo/lang meanwhile
        File packs = new File(context.getFilesDir(), "test-lang");
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("langpacks/en.pkg"))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File file = new File(packs, e.getName());
                // Creates any folders the entry's path names, since FileOutputStream fails when
                // the parent folder is missing.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // A ZipInputStream read stops at the end of the current entry, so only this
                    // entry's bytes go into its file.
                    copy(zip, out);
                }
            }
        }
        params = new TextInputAPIInitParams();
        params.mLanguagePacksPath = packs.getPath() + "/";
        // One list serves as both the installed and the active languages, with English alone in
        // it.
        List<Language> languages = new Vector<>();
        languages.add(Language.ENGLISH);
        params.mInstalled = languages;
        params.mActive = languages;
        params.mCurrent = Language.ENGLISH;
        api = new TextInputAPI(params);
        // the pack is validated on a background thread that reports on the main looper
        for (int i = 0; i < 500 && !api.isLanguageValidated(Language.ENGLISH); i++) {
            // Each round sleeps 10 ms for the background thread, then idles the main looper so its
            // result is delivered; 500 rounds give about five seconds before the assertion below
            // fails.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(api.isLanguageValidated(Language.ENGLISH));
        // Validation alone is not enough here: the model must also be loaded and give predictions
        // for the suggestion tests.
        assertTrue(api.makeSureModelIsLoadedAndHasPredictions(Language.ENGLISH));
    }

    /**
     * Copies until read returns 0 or less; with a non-empty buffer, read returns -1 only at the
     * end of the stream, so the loop ends there.
     */
    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Shorthand for getNextKeyboardState: before is the text already typed, and input is the key's
     * text or the chosen word.
     */
    private Completions state(String before, TextInputAPI.UserAction action, String input) {
        return api.getNextKeyboardState(before, action, input);
    }

    @Test
    public void aValidationAskedForWhileOneRunsHearsItsResult() throws Exception {
        // a new engine starts validating its packs at once, as the app's start does
        TextInputAPI starting = new TextInputAPI(params);
        // The listener is called on the main looper, so results fills only while the loop below
        // idles it; the constructor has already started a validation, and this later request must
        // still get a result.
        List<Boolean> results = new ArrayList<>();
        starting.validateLanguagePack(Language.ENGLISH, (language, valid) -> results.add(valid));
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop stops at the first result, and that result must be true.
        assertEquals(List.of(true), results);
    }

    @Test
    public void typedLettersGetPackSuggestionsAndAChoiceReplacesTheWord() {
        // Types "hel" one key at a time, passing the text typed so far with each key.
        state("", TextInputAPI.UserAction.KEY_PRESS, "h");
        state("h", TextInputAPI.UserAction.KEY_PRESS, "e");
        Completions typed = state("he", TextInputAPI.UserAction.KEY_PRESS, "l");
        // APPEND: the typed letter is added to the text and nothing is replaced.
        assertEquals(AutoCompleteMode.APPEND, typed.getAutoCompMode());
        assertEquals("hel", typed.getActiveWord());
        // The top suggestion is longer than the three typed letters, so it completes the prefix
        // rather than repeating it.
        assertTrue(typed.getWord(0).length() > 3);
        for (int i = 0; i < 3; i++) {
            // The message argument names the suggestion that failed the prefix check.
            assertTrue(typed.getWord(i), typed.getWord(i).startsWith("hel"));
        }

        String choice = typed.getWord(0);
        // Picking a suggestion after "say hel": REPLACE deletes the 3 characters of "hel", inserts
        // the chosen word and marks the word completed.
        Completions chosen = state("say hel", TextInputAPI.UserAction.WORD_SELECTION, choice);
        assertEquals(AutoCompleteMode.REPLACE, chosen.getAutoCompMode());
        assertEquals(3, chosen.getNumCharsToDelete());
        assertEquals(choice, chosen.getAutoCompStr());
        assertTrue(chosen.getWordCompleted());
    }

    @Test
    public void aSeparatorCompletesTheWord() {
        // A comma after "hello" ends the word: the comma is appended and the active word becomes
        // empty.
        Completions c = state("hello", TextInputAPI.UserAction.KEY_PRESS, ",");
        assertEquals(AutoCompleteMode.APPEND, c.getAutoCompMode());
        assertTrue(c.getWordCompleted());
        assertEquals("", c.getActiveWord());
    }

    @Test
    public void backspaceRemovesACharacterAndFastBackspaceAWord() {
        // BACKSPACE after "say hello" deletes one character, leaving "hell" as the active word.
        Completions c = state("say hello", TextInputAPI.UserAction.BACKSPACE, "\ufffb");
        assertEquals(AutoCompleteMode.REPLACE, c.getAutoCompMode());
        assertEquals(1, c.getNumCharsToDelete());
        assertEquals("hell", c.getActiveWord());

        // FAST_BACKSPACE after "say hello " deletes 6 characters: the 5 letters of hello plus the
        // space after it.
        c = state("say hello ", TextInputAPI.UserAction.FAST_BACKSPACE, "");
        assertEquals(6, c.getNumCharsToDelete());
        assertEquals("", c.getActiveWord());
    }

    @Test
    public void shiftCapitalisesOneLetterAndCapsLockAll() {
        // SHIFT_PRESSED turns shift on for the next letter only.
        assertEquals(TextInputAPI.ShiftState.SHIFT, state("ok", TextInputAPI.UserAction.SHIFT_PRESSED, "").getShiftState());
        Completions c = state("ok ", TextInputAPI.UserAction.KEY_PRESS, "w");
        assertEquals("W", c.getActiveWord());
        assertEquals("W", c.getAutoCompStr());
        // The key after shift comes out as W, and shift falls back to REGULAR once it is used.
        assertEquals(TextInputAPI.ShiftState.REGULAR, c.getShiftState());
        // With shift back to REGULAR, later letters stay lower case: "W" plus "a" gives "Wa".
        assertEquals("Wa", state("ok W", TextInputAPI.UserAction.KEY_PRESS, "a").getActiveWord());

        // sentence start capitalises by itself
        assertEquals(TextInputAPI.ShiftState.SHIFT, state("Wait.", TextInputAPI.UserAction.KEY_PRESS, " ").getShiftState());

        // CAPS_LOCK_PRESSED applies to every letter: o then k give OK, and the state is still
        // CAPS_LOCK after them.
        state("", TextInputAPI.UserAction.CAPS_LOCK_PRESSED, "");
        state("", TextInputAPI.UserAction.KEY_PRESS, "o");
        c = state("O", TextInputAPI.UserAction.KEY_PRESS, "k");
        assertEquals("OK", c.getActiveWord());
        assertEquals(TextInputAPI.ShiftState.CAPS_LOCK, c.getShiftState());
        // Releasing shift ends caps lock and returns to REGULAR.
        assertEquals(TextInputAPI.ShiftState.REGULAR, state("OK", TextInputAPI.UserAction.SHIFT_RELEASED, "").getShiftState());
    }

    @Test
    public void aSwipeOverTheKeysOfAWordGivesThatWord() throws Exception {
        List<CoordPair> layout = new ArrayList<>();
        for (int row = 0; row < ROWS.length; row++) {
            for (int col = 0; col < ROWS[row].length(); col++) {
                // Keys are 100 px apart, and each row is shifted 50 px right and 150 px down, so q
                // sits at (50, 75), a at (100, 225) and z at (150, 375).
                layout.add(new CoordPair(ROWS[row].charAt(col), col * 100 + row * 50 + 50, row * 150 + 75));
            }
        }
        // built[0] marks that the listener ran and built[1] holds its result; an array lets the
        // anonymous listener write to them.
        final boolean[] built = new boolean[2];
        api.buildSwipePaths(layout.toArray(new CoordPair[0]), false, new TextInputAPI.SwipeBuilderListener() {
            @Override
            public void swipeLoadFinished(Language language, boolean isLandscape, boolean result, String error) {
                built[0] = true;
                built[1] = result;
            }
        });
        // Waits up to about five seconds for the swipe paths to be built.
        for (int i = 0; i < 500 && !built[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(built[1]);

        // Each word's swipe is the centres of its letters' keys in order; a repeated letter, like
        // the two l of hello, adds its key twice.
        for (String word : new String[]{"hello", "world"}) {
            List<CoordPair> points = new ArrayList<>();
            for (char ch : word.toCharArray()) {
                for (CoordPair key : layout) {
                    if (key.getC() == ch) {
                        // The point's character is a space, so only the coordinates carry the
                        // swipe.
                        points.add(new CoordPair(' ', key.getX(), key.getY()));
                    }
                }
            }
            Completions c = api.getNextKeyboardStateBySwipe("", points.toArray(new CoordPair[0]), false);
            // With no text before it, the swiped word replaces the active word and is also the
            // first suggestion.
            assertEquals(AutoCompleteMode.REPLACE, c.getAutoCompMode());
            assertEquals(word, c.getActiveWord());
            assertEquals(word, c.getAutoCompStr());
            assertEquals(word, c.getWord(0));
        }
    }
}
