// Stands in for com.google.android.voiceime.VoiceRecognitionTrigger of the voice IME trigger
// library (not served here): starts speech recognition for an input method. It uses the host's
// speech recogniser activity when there is one; this host has none, so isInstalled answers false.
package com.google.android.voiceime;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.inputmethodservice.InputMethodService;
import android.speech.RecognizerIntent;

public class VoiceRecognitionTrigger {
    private final InputMethodService inputMethodService;

    public VoiceRecognitionTrigger(InputMethodService inputMethodService) {
        this.inputMethodService = inputMethodService;
    }

    private Intent recognizeIntent() {
        return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Whether the host has an activity that recognises speech. */
    public boolean isInstalled() {
        PackageManager pm = inputMethodService.getPackageManager();
        return !pm.queryIntentActivities(recognizeIntent(), 0).isEmpty();
    }

    public void startVoiceRecognition() {
        if (isInstalled()) {
            inputMethodService.startActivity(recognizeIntent());
        }
    }

    /** Nothing to refresh: the recogniser is looked up when it is used. */
    public void onStartInputView() {
    }
}
