package com.melbenex.mobi.utils;

import android.text.TextUtils;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * Reads the editor's text around the cursor through its InputConnection.
 */
public class EditingUtil {

    /** How far before and after the cursor a word is looked for. */
    private static final int LOOKUP_LENGTH = 1024;

    /** A word of the editor's text: its text and its bounds, as offsets in the editor. */
    public static class SelectedWord {
        public int start;
        public int end;
        public CharSequence word;
    }

    /**
     * @return the cursor's offset in the editor's text, -1 when the editor does not tell
     */
    public static int getCursorPosition(InputConnection connection) {
        if (connection == null) {
            return -1;
        }
        final ExtractedText extracted = connection.getExtractedText(new ExtractedTextRequest(), 0);
        if (extracted == null) {
            return -1;
        }
        return extracted.startOffset + extracted.selectionStart;
    }

    /**
     * The word the cursor touches, or the selection when it is a whole word.
     *
     * @param selStart the selection's start (the cursor when equal to selEnd)
     * @param selEnd the selection's end
     * @param wordSeparators the characters that end a word
     * @return the word, or null when the cursor touches none or the selection is no whole word
     */
    public static SelectedWord getWordAtCursorOrSelection(final InputConnection ic, int selStart, int selEnd,
            String wordSeparators) {
        if (ic == null) {
            return null;
        }
        final CharSequence before = ic.getTextBeforeCursor(LOOKUP_LENGTH, 0);
        final CharSequence after = ic.getTextAfterCursor(LOOKUP_LENGTH, 0);
        if (before == null || after == null) {
            return null;
        }
        final SelectedWord w = new SelectedWord();
        if (selStart == selEnd) {
            int charsBefore = 0;
            while (charsBefore < before.length()
                    && !isSeparator(before.charAt(before.length() - charsBefore - 1), wordSeparators)) {
                charsBefore++;
            }
            int charsAfter = 0;
            while (charsAfter < after.length() && !isSeparator(after.charAt(charsAfter), wordSeparators)) {
                charsAfter++;
            }
            if (charsBefore + charsAfter == 0) {
                return null;
            }
            w.start = selStart - charsBefore;
            w.end = selEnd + charsAfter;
            w.word = before.subSequence(before.length() - charsBefore, before.length()).toString()
                    + after.subSequence(0, charsAfter);
        } else {
            // A selection counts only when separators (or the text's ends) bound it.
            if (before.length() > 0 && !isSeparator(before.charAt(before.length() - 1), wordSeparators)) {
                return null;
            }
            if (after.length() > 0 && !isSeparator(after.charAt(0), wordSeparators)) {
                return null;
            }
            final CharSequence selected = ic.getSelectedText(0);
            if (TextUtils.isEmpty(selected)) {
                return null;
            }
            for (int i = 0; i < selected.length(); i++) {
                if (isSeparator(selected.charAt(i), wordSeparators)) {
                    return null;
                }
            }
            w.start = selStart;
            w.end = selEnd;
            w.word = selected;
        }
        return w;
    }

    private static boolean isSeparator(char c, String wordSeparators) {
        return wordSeparators.indexOf(c) >= 0;
    }
}
