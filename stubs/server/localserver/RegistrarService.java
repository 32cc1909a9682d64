// Stands in for the registrar host that DeviceRegistrar posts to: device, advertising id and
// install campaign registrations.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Answers https://api.registrar.example/v1.0/registerDevice, registerAdvId and registerTracking:
 * records each registration's body by request and device.deviceID, kept for reading, and answers
 * 201. A body without a device id, a tracking without a tracker, or an advertising id
 * registration without limitAdTracking answers 400 with {"error": message}.
 */
public class RegistrarService implements HttpHandler {

    static final String HOST = "api.registrar.example";
    private static final Set<String> REQUESTS = Set.of("registerDevice", "registerAdvId", "registerTracking");

    private final Map<String, JSONObject> registrations = new ConcurrentHashMap<>();

    /**
     * The body of a device's last registration by that request (e.g. "registerDevice"), or null.
     */
    public JSONObject registered(String request, String deviceId) {
        return registrations.get(request + " " + deviceId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String request = path.substring(path.lastIndexOf('/') + 1);
        JSONObject body = LocalServer.readJson(exchange);
        if (body == null)
            return;
        JSONObject device = body.optJSONObject("device");
        String deviceId = device == null ? "" : device.optString("deviceID");
        if (!path.startsWith("/v1.0/") || !REQUESTS.contains(request)) {
            LocalServer.sendError(exchange, 404, "no such request " + path);
        } else if (deviceId.isEmpty()) {
            LocalServer.sendError(exchange, 400, "no deviceID");
        } else if (request.equals("registerTracking") && body.optJSONObject("tracker") == null) {
            LocalServer.sendError(exchange, 400, "no tracker");
        } else if (request.equals("registerAdvId") && !device.has("limitAdTracking")) {
            LocalServer.sendError(exchange, 400, "no limitAdTracking");
        } else {
            registrations.put(request + " " + deviceId, body);
            LocalServer.sendJson(exchange, 201, "{}");
        }
    }
}
