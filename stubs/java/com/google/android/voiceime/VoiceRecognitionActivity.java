// Part of the stand-in for the voice IME trigger library (not served here): the activity that
// VoiceRecognitionTrigger starts; it asks the host's speech recogniser for a result and keeps the
// best match for the trigger.
package com.google.android.voiceime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

public class VoiceRecognitionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(VoiceRecognitionTrigger.recognizeIntent(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> results = data == null ? null : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (resultCode == RESULT_OK && results != null && !results.isEmpty()) {
            VoiceRecognitionTrigger.sRecognized = results.get(0);
        }
        finish();
    }
}
