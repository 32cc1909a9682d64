// Stands in for com.google.android.voiceime.VoiceRecognitionTrigger of the voice IME trigger
// library (not served here): speech recognition for an input method. It uses the host's speech
// recogniser activity when there is one: VoiceRecognitionActivity asks it for a result, and the
// recognised text is committed into the field when the input view starts again.
package com.google.android.voiceime;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.inputmethodservice.InputMethodService;
import android.speech.RecognizerIntent;
import android.view.inputmethod.InputConnection;

public class VoiceRecognitionTrigger {
    /** The text of the last recognition, waiting for the field. */
    static String sRecognized;

    private final InputMethodService inputMethodService;

    public VoiceRecognitionTrigger(InputMethodService inputMethodService) {
        this.inputMethodService = inputMethodService;
    }

    static Intent recognizeIntent() {
        return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    }

    /** Whether the host has an activity that recognises speech. */
    public boolean isInstalled() {
        PackageManager pm = inputMethodService.getPackageManager();
        return !pm.queryIntentActivities(recognizeIntent(), 0).isEmpty();
    }

    public void startVoiceRecognition() {
        if (isInstalled()) {
            inputMethodService.startActivity(new Intent(inputMethodService, VoiceRecognitionActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Commits the text recognised while the keyboard was away. */
    public void onStartInputView() {
        InputConnection ic = inputMethodService.getCurrentInputConnection();
        if (sRecognized != null && ic != null) {
            ic.commitText(sRecognized, 1);
            sRecognized = null;
        }
    }
}
