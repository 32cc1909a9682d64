// Stands in for the app backend's registration and activity host (m-api): its addActivity request.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers https://m-api.service.example/v1.0/addActivity: records the reported days of
 * device.deviceID (kept for reading) and answers {"status":"OK"}. A body without a device id or
 * without days answers 400 with {"status":"error","description": message}.
 */
public class ActivityService implements HttpHandler {

    static final String HOST = "m-api.service.example";

    private final Map<String, Set<String>> days = new ConcurrentHashMap<>();

    /**
     * The days reported for a device, in order; empty for a device that reported none.
     */
    public Set<String> days(String deviceId) {
        return new TreeSet<>(days.getOrDefault(deviceId, Set.of()));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject body = LocalServer.readJson(exchange);
        if (body == null)
            return;
        if (!"/v1.0/addActivity".equals(path)) {
            LocalServer.sendStatus(exchange, 404, "no such request " + path);
            return;
        }
        try {
            String deviceId = body.getJSONObject("device").optString("deviceID");
            JSONArray reported = body.getJSONObject("event").getJSONArray("days");
            if (deviceId.isEmpty() || reported.length() == 0) {
                LocalServer.sendStatus(exchange, 400, deviceId.isEmpty() ? "no deviceID" : "no days");
                return;
            }
            Set<String> known = days.computeIfAbsent(deviceId, id -> ConcurrentHashMap.newKeySet());
            for (int i = 0; i < reported.length(); i++)
                known.add(reported.getString(i));
            LocalServer.sendJson(exchange, 200, "{\"status\":\"OK\"}");
        } catch (JSONException e) {
            LocalServer.sendStatus(exchange, 400, e.getMessage());
        }
    }
}
