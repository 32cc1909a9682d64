package com.melbenex.mobi;

import android.content.Context;

/**
 * Bookkeeping of a typing session, from the start of input in a field to its end: how the last
 * word was committed.
 */
public class TextEntryState {

    public enum State {
        /** No session. */
        UNKNOWN,
        /** In a session; no word committed yet, or the last one committed by the user's own act. */
        START,
        /** The last word was taken as typed (a separator or a completion committed it). */
        ACCEPTED_TYPED,
    }

    private static State sState = State.UNKNOWN;

    public static void newSession(Context context) {
        sState = State.START;
    }

    public static void endSession() {
        sState = State.UNKNOWN;
    }

    public static void acceptedTyped(CharSequence typedWord) {
        sState = State.ACCEPTED_TYPED;
    }

    public static void manualTyped(CharSequence typedWord) {
        sState = State.START;
    }

    public static State getState() {
        return sState;
    }
}
