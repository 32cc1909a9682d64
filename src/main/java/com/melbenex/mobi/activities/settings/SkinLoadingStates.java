/*
 * Keeps the download state of store skins by skin id and passes each change to the registered
 * listeners. A download runs start, then any number of setBytesDownloaded calls, then finish.
 * Success removes the entry; failure keeps it with the exception, and isLoading and
 * isFinishedWithError tell those two cases apart. The one shared instance lets the adapter rows
 * and the fragment see the same state.
 */
package com.melbenex.mobi.activities.settings;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SkinLoadingStates {

    public interface OnStateChangedListener {
        void onSkinLoadingStart(String skinId);
        void onSkinLoadingProgress(String skinId, long bytesDownloaded);
        void onSkinLoadingSuccess(String skinId);
        void onSkinLoadingError(String skinId, Exception e);
    }

    /**
     * A null exception means the skin is still loading; a non-null one means the last attempt
     * failed.
     */
    private static class State {
        Exception exception;
        long bytesDownloaded;
    }

    private static SkinLoadingStates instance;

    private Map<String, State> states = new ArrayMap<>();
    private List<OnStateChangedListener> listeners = new ArrayList<>();

    public static SkinLoadingStates getInstance() {
        if (instance == null) {
            synchronized (SkinLoadingStates.class) {
                if (instance == null) {
                    instance = new SkinLoadingStates();
                }
            }
        }
        return instance;
    }

    private SkinLoadingStates() {

    }

    public void start(String skin) {
        // Replaces any earlier entry, so retrying a failed skin clears its error and resets its
        // byte count to 0.
        states.put(skin, new State());
        for (OnStateChangedListener l : listeners) {
            l.onSkinLoadingStart(skin);
        }
    }

    public void finish(String skin, Exception e) {
        if (e == null) {
            states.remove(skin);
            for (OnStateChangedListener l : listeners) {
                l.onSkinLoadingSuccess(skin);
            }
        } else {
            // A failure for a skin that was never started still notifies listeners but leaves no
            // entry, so isFinishedWithError stays false.
            State state = states.get(skin);
            if (state != null) {
                state.exception = e;
            }
            for (OnStateChangedListener l : listeners) {
                l.onSkinLoadingError(skin, e);
            }
        }
    }

    public boolean isLoading(String skin) {
        return states.containsKey(skin) && states.get(skin).exception == null;
    }

    public boolean isFinishedWithError(String skin) {
        return states.containsKey(skin) && states.get(skin).exception != null;
    }

    public void setBytesDownloaded(String skin, long bytesDownloaded) {
        State state = states.get(skin);
        // Unknown skins and unchanged counts are ignored, so listeners get one progress event for
        // each distinct value.
        if (state != null && state.bytesDownloaded != bytesDownloaded) {
            state.bytesDownloaded = bytesDownloaded;
            for (OnStateChangedListener l : listeners) {
                l.onSkinLoadingProgress(skin, bytesDownloaded);
            }
        }
    }

    public long getBytesDownloaded(String skin) {
        // Returns 0 when there is no entry, which includes after a successful finish.
        return states.containsKey(skin) ? states.get(skin).bytesDownloaded : 0;
    }

    public void addListener(OnStateChangedListener l) {
        listeners.add(l);
    }

    public void removeListener(OnStateChangedListener l) {
        listeners.remove(l);
    }

}
