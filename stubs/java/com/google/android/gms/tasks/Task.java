// Stands in for com.google.android.gms.tasks.Task of Google Play services tasks (not served here).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * The result of an asynchronous call. A task is complete when it is made, unless its stand-in
 * completes it later (a Remote Config fetch); listeners are called on the main thread, as Play
 * services does.
 */
public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
