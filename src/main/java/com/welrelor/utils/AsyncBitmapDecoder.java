/*
 * Decodes images from content URIs on a small thread pool and hands each result to its listener on
 * the main thread. decode() records a Request under its URI in the pending map and queues the
 * work. The worker calls decodeNow() and posts deliver() to the main looper, which removes the
 * Request and calls the listener. cancel() can land between those steps: it removes the URI's
 * Requests and sets their cancelled flag, which both the worker and deliver() check.
 */
package com.welrelor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.welrelor.crashreporter.CrashReporter;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Process-wide decoder of images named by URI. Decoding runs on a background thread and the
 * listener is called on the main thread, with null when the image cannot be read or decoded.
 */
public class AsyncBitmapDecoder {

    private static AsyncBitmapDecoder instance;

    private final ContentResolver contentResolver;
    /**
     * Bound to the main looper, so every listener call runs on the main thread.
     */
    private final Handler handler;
    /**
     * Two threads named AsyncBitmapDecoder-1 and AsyncBitmapDecoder-2, so at most two decodes run
     * at once and the rest wait in the pool's queue.
     */
    private final Executor executor;

    /**
     * Requests not yet delivered, by URI. Guarded by itself.
     */
    private final Map<Uri, List<Request>> pending = new HashMap<>();

    public static AsyncBitmapDecoder getInstance(Context context) {
        if (instance == null) {
            synchronized (AsyncBitmapDecoder.class) {
                if (instance == null) {
                    // Keeping the application context means the singleton does not hold the first
                    // caller's Activity; later calls ignore their context.
                    instance = new AsyncBitmapDecoder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private AsyncBitmapDecoder(Context context) {
        this.contentResolver = context.getContentResolver();
        this.handler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newFixedThreadPool(2, new CounterThreadFactory("AsyncBitmapDecoder"));
    }

    /**
     * Each call gets its own Request and its own decode, even for a URI already pending: two calls
     * for one URI make a list of two and decode twice.
     */
    public void decode(Uri uri, Bitmap.Config config, Listener listener) {
        final Request request = new Request(uri, config, listener);
        synchronized (pending) {
            List<Request> requests = pending.get(uri);
            if (requests == null) {
                requests = new ArrayList<>();
                pending.put(uri, requests);
            }
            requests.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Skips the decode when cancel() has already run; the null result is then dropped
                // by deliver().
                final DecodeResult result = request.cancelled ? null : decodeNow(request.uri, request.config);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(request, result);
                    }
                });
            }
        });
    }

    /**
     * Drops every pending request for the URI: their listeners are not called. A null URI does
     * nothing.
     */
    public void cancel(Uri uri) {
        if (uri == null) {
            return;
        }
        List<Request> requests;
        synchronized (pending) {
            requests = pending.remove(uri);
        }
        if (requests != null) {
            for (Request request : requests) {
                request.cancelled = true;
            }
        }
    }

    private void deliver(Request request, DecodeResult result) {
        synchronized (pending) {
            List<Request> requests = pending.get(request.uri);
            if (requests != null) {
                // Removes this exact Request, and the map entry once the list is empty: a list of
                // two shrinks to one, then the key goes.
                requests.remove(request);
                if (requests.isEmpty()) {
                    pending.remove(request.uri);
                }
            }
        }
        // Checked again because cancel() may run after the decode finished but before this posted
        // delivery ran.
        if (!request.cancelled) {
            request.listener.onDecodeFinished(request.uri, result);
        }
    }

    private DecodeResult decodeNow(Uri uri, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Rect padding = new Rect();
        // try-with-resources closes the stream on every return and exception path.
        try (InputStream is = contentResolver.openInputStream(uri)) {
            if (is == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(is, padding, options);
            return bitmap != null ? new DecodeResult(bitmap, padding) : null;
        } catch (FileNotFoundException e) {
            // a missing image is not reported
        } catch (Exception e) {
            // Any other failure is reported and also ends in null, so listeners only ever see a
            // result or null.
            CrashReporter.report(e);
        }
        return null;
    }

    private static class Request {
        final Uri uri;
        final Bitmap.Config config;
        final Listener listener;
        /**
         * Volatile because cancel() writes it on the caller's thread while the worker and the main
         * thread read it.
         */
        volatile boolean cancelled;

        Request(Uri uri, Bitmap.Config config, Listener listener) {
            this.uri = uri;
            this.config = config;
            this.listener = listener;
        }
    }

    public interface Listener {
        void onDecodeFinished(Uri uri, DecodeResult result);
    }
}
