// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfig of Firebase Remote Config
// (not served here). A fetch asks the Remote Config service of the local server
// (stubs/server, RemoteConfigService) for the project's values; once activated they are the
// values, else the default the app gave, or the static value when it gave none.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * fetch runs request on a new thread and, on success, stores the whole parsed map in fetched,
 * replacing any result not yet activated. activateFetched moves that map into active and clears
 * fetched, so calling it again without a new fetch gives false. getValue looks in active first,
 * then in the defaults. getKeysByPrefix lists the sorted union of both key sets.
 */
public class FirebaseRemoteConfig {
    /** The value of a key that has neither a fetched value nor a default. */
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final String FETCH_URL = "https://api.remoteconfig.example/v1/fetch";

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private volatile Map<String, String> fetched;
    private volatile Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The settings are kept, but nothing here reads them, whereas the SDK uses them, for instance
     * letting developer mode relax fetch throttling.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Asks the service for the values on another thread (every call asks); the task completes
     * when it has answered, successfully if the answer was read.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // The cache expiration is ignored in this stub. The SDK answers from its cached values,
        // without a request, while they are younger than that many seconds.
        final FetchTask task = new FetchTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetched = request();
                    task.complete(true);
                } catch (IOException | JSONException e) {
                    task.complete(false);
                }
            }
        }, "remoteconfig-fetch").start();
        return task;
    }

    private static Map<String, String> request() throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(FETCH_URL).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject entries = new JSONObject(body.toString("UTF-8")).optJSONObject("entries");
            Map<String, String> values = new HashMap<>();
            if (entries != null) {
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }

    /** Makes the last fetched values the active ones; false when nothing was fetched since. */
    public boolean activateFetched() {
        Map<String, String> values = fetched;
        if (values == null) {
            return false;
        }
        active = values;
        fetched = null;
        return true;
    }

    /** Replaces the defaults; each value is kept as its string form (a byte array as UTF-8). */
    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            Object v = e.getValue();
            String s = v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : v.toString();
            this.defaults.put(e.getKey(), s);
        }
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String remote = active.get(key);
        if (remote != null) {
            return new Value(remote, VALUE_SOURCE_REMOTE);
        }
        String v = defaults.get(key);
        return v != null ? new Value(v, VALUE_SOURCE_DEFAULT) : new Value("", VALUE_SOURCE_STATIC);
    }

    public Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        Set<String> known = new TreeSet<>(defaults.keySet());
        known.addAll(active.keySet());
        for (String key : known) {
            if (prefix == null || key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** A task that completes when its fetch has been answered; listeners wait until then. */
    private static final class FetchTask extends Task<Void> {
        private final List<OnCompleteListener<Void>> waiting = new ArrayList<>();
        private Boolean successful;

        @Override
        public synchronized boolean isSuccessful() {
            return Boolean.TRUE.equals(successful);
        }

        @Override
        public synchronized Task<Void> addOnCompleteListener(OnCompleteListener<Void> listener) {
            if (successful == null) {
                waiting.add(listener);
            } else {
                super.addOnCompleteListener(listener);
            }
            return this;
        }

        synchronized void complete(boolean success) {
            successful = success;
            for (OnCompleteListener<Void> listener : waiting) {
                super.addOnCompleteListener(listener);
            }
            waiting.clear();
        }
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) {
                return 0L;
            }
            try {
                return Long.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
            }
        }

        @Override
        public double asDouble() {
            if (source == VALUE_SOURCE_STATIC) {
                return 0D;
            }
            try {
                return Double.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
            }
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public byte[] asByteArray() {
            return value.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) {
                return false;
            }
            String v = value.trim();
            if (TRUE.matcher(v).matches()) {
                return true;
            }
            if (FALSE.matcher(v).matches()) {
                return false;
            }
            throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
