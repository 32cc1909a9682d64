// Stands in for the app backend's content host (s-api): the language list and the language packs
// it points at.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers https://s-api.service.example/v1.0/getLanguages with the packs in data/languages
 * (index.txt: id, version, status, Language.name, native name per line; <id>.txt its words), each
 * with the URL of its pack here, and GET /packs/<id>.pkg with that pack, zipped when asked: the
 * folder <Language.name> holding words.txt and checksums (words.txt and its CRC32), the language
 * pack format of README. Only the format "pkg.10" is served. Errors answer a 4xx status with
 * {"status":"error","description": message}.
 */
public class ContentService implements HttpHandler {

    static final String HOST = "s-api.service.example";
    private static final String FORMAT = "pkg.10";

    private static class Pack {
        final String id;
        final long version;
        final int status;
        final String name;
        final String nativeName;
        final File words;

        Pack(File dir, String[] fields) {
            id = fields[0];
            version = Long.parseLong(fields[1]);
            status = Integer.parseInt(fields[2]);
            name = fields[3];
            nativeName = fields[4];
            words = new File(dir, id + ".txt");
        }
    }

    private final Map<String, Pack> packs = new LinkedHashMap<>();

    ContentService(File data) throws IOException {
        File languages = new File(data, "languages");
        for (String line : Files.readAllLines(new File(languages, "index.txt").toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            Pack pack = new Pack(languages, line.split("\\s+", 5));
            packs.put(pack.id, pack);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/packs/") && path.endsWith(".pkg")) {
            pack(exchange, path.substring("/packs/".length(), path.length() - ".pkg".length()));
            return;
        }
        JSONObject body = LocalServer.readJson(exchange);
        if (body == null)
            return;
        try {
            switch (path) {
                case "/v1.0/getLanguages":
                    languages(exchange, body);
                    break;
                default:
                    LocalServer.sendStatus(exchange, 404, "no such request " + path);
            }
        } catch (JSONException e) {
            LocalServer.sendStatus(exchange, 400, e.getMessage());
        }
    }

    private void languages(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        if (!FORMAT.equals(body.optString("format"))) {
            LocalServer.sendStatus(exchange, 400, "unknown format " + body.optString("format"));
            return;
        }
        JSONArray languages = new JSONArray();
        for (Pack pack : packs.values()) {
            languages.put(new JSONObject()
                    .put("id", pack.id)
                    .put("version_updated", pack.version)
                    .put("url", "https://" + HOST + "/packs/" + pack.id + ".pkg")
                    .put("status", pack.status)
                    .put("name", pack.name)
                    .put("native_name", pack.nativeName));
        }
        LocalServer.sendJson(exchange, 200, new JSONObject().put("status", "OK")
                .put("languages", languages).toString());
    }

    private void pack(HttpExchange exchange, String id) throws IOException {
        Pack pack = packs.get(id);
        if (pack == null || !"GET".equals(exchange.getRequestMethod())) {
            LocalServer.sendStatus(exchange, 404, "no such pack " + id);
            return;
        }
        byte[] words = Files.readAllBytes(pack.words.toPath());
        CRC32 crc = new CRC32();
        crc.update(words);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(pack.name + "/words.txt"));
            out.write(words);
            out.putNextEntry(new ZipEntry(pack.name + "/checksums"));
            out.write(("words.txt\t" + crc.getValue() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        LocalServer.send(exchange, 200, "application/zip", zip.toByteArray());
    }
}
