/*
 * Runs HTTP requests in the background through one shared OkHttp client and a cached thread pool,
 * handing each response to a caller's listener on the worker thread. Each request logs an
 * analytics event tagged with a hash of its host; IOExceptions log a second event and go to the
 * listener's onFailure, while other exceptions go to the crash reporter. Once the call is made,
 * registered clients are told on the main thread that it finished, whether it succeeded or not.
 */
package com.melbenex.mobi.common;

import android.os.Handler;
import android.os.Looper;

import com.welrelor.analytics.Analytics;
import com.welrelor.crashreporter.CrashReporter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BackendHelper {
    protected static final String LOG_TAG = BackendHelper.class.getSimpleName();

    private static BackendHelper instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Creates threads as needed and reuses idle ones, so concurrent requests do not wait for each
     * other.
     */
    private final Executor executor = Executors.newCachedThreadPool();

    /**
     * Iterated on the main thread. Dispatch walks a copy, so a client may add or remove clients
     * inside onRequestFinished.
     */
    protected final ArrayList<Client> clients = new ArrayList<Client>(2);

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked lazy creation; the lock is taken only while instance is still null.
     */
    public static BackendHelper getInstance() {
        if (instance == null) {
            synchronized (BackendHelper.class) {
                if (instance == null) {
                    instance = new BackendHelper();
                }
            }
        }
        return instance;
    }

    private BackendHelper() {
    }

    /**
     * Changes the list directly; dispatch reads it on the main thread.
     */
    public void addClient(Client client) {
        clients.add(client);
    }

    public void removeClient(Client client) {
        clients.remove(client);
    }

    private void notifyRequestFinished(final Request request) {
        handler.post(new Runnable() {
            public void run() {
                for (Client client : new ArrayList<Client>(clients)) {
                    client.onRequestFinished(request);
                }
            }
        });
    }

    public void addRequest(final Request request) {
        // The response is closed unread, and failures reach the default onFailure, which does
        // nothing.
        addRequest(request, new ResponseListener() {
            public String onResponse(Request request, Response response) throws IOException {
                return null;
            }
        });
    }

    public void addRequest(final Request request, final ResponseListener listener) {
        executor.execute(new Runnable() {
            public void run() {
                // Hex of the host's hashCode, so both events for one request share a tag without
                // logging the host itself.
                String stamp = Integer.toHexString(request.url().host().hashCode());
                boolean report = false;
                try {
                    Analytics.getInstance(StaticContext.getContext()).logEvent("backend_request", stamp);
                    performRequest(request, listener);
                } catch (Exception e) {
                    // IOExceptions, including ones from the listener, are counted and handed to the
                    // listener's onFailure. Other exceptions go to the crash reporter.
                    if (e instanceof IOException) {
                        Analytics.getInstance(StaticContext.getContext()).logEvent("backend_error", stamp);
                        listener.onFailure(request, (IOException) e);
                    } else {
                        report = true;
                    }
                    if (report) CrashReporter.report(e);
                }
            }
        });
    }

    protected void performRequest(Request request, ResponseListener listener) throws IOException {
        // try-with-resources closes the response once onResponse returns, so the body must be read
        // inside the listener; its return value is ignored.
        try (final Response response = okHttpClient.newCall(request).execute()) {
            listener.onResponse(request, response);
        } finally {
            // In finally, so clients are also notified of failed calls; the notification is posted
            // before the exception reaches the catch in addRequest.
            notifyRequestFinished(request);
        }
    }


    /**
     * Called on the main thread after each request, successful or not.
     */
    public interface Client {
        void onRequestFinished(Request request);
    }

    public interface ResponseListener {
        String onResponse(Request request, Response response) throws IOException;

        /**
         * Called on the request's thread when the call or onResponse throws an IOException.
         */
        default void onFailure(Request request, IOException e) {
        }
    }
}
