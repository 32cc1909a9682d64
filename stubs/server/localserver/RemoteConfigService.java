// Stands in for the Remote Config service that the Firebase Remote Config stand-in
// (stubs/java/com/google/firebase/remoteconfig) fetches from.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Answers POST https://api.remoteconfig.example/v1/fetch with the project's parameters, kept as
 * one JSON object of names and string values in its data folder (parameters.json), read at each
 * fetch: {"state": "UPDATE", "entries": {...}}. Errors answer a 4xx status with {"error": message}.
 */
public class RemoteConfigService implements HttpHandler {

    static final String HOST = "api.remoteconfig.example";

    private final File parameters;

    RemoteConfigService(File dir) {
        parameters = new File(dir, "parameters.json");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.sendError(exchange, 405, "POST only");
        } else if (!"/v1/fetch".equals(exchange.getRequestURI().getPath())) {
            LocalServer.sendError(exchange, 404, "no such path " + exchange.getRequestURI().getPath());
        } else {
            String entries = new String(Files.readAllBytes(parameters.toPath()), StandardCharsets.UTF_8);
            LocalServer.sendJson(exchange, 200, "{\"state\":\"UPDATE\",\"entries\":" + entries.trim() + "}");
        }
    }
}
