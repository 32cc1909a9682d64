// Stands in for the app backend's content host (s-api): the language list and the language packs
// it points at, the magic words with each word's details and the images they name, and the
// configuration.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.imageio.ImageIO;

/**
 * Answers https://s-api.service.example/v1.0/getLanguages with the packs in data/languages
 * (index.txt: id, version, status, Language.name, native name per line; <id>.txt its words), each
 * with the URL of its pack here, and GET /packs/<id>.pkg with that pack, zipped when asked: the
 * folder <Language.name> holding words.txt and checksums (words.txt and its CRC32), the language
 * pack format of README. Only the format "pkg.10" is served. A pack with an <id>.checksums file
 * carries that file as its checksums instead (test data for a pack that fails validation); a pack
 * without its word list answers 500. publish(id) raises a pack's version, as a new release would;
 * publishDamaged(id) as well, with checksums that don't match its words until the next publish.
 * getMagicWords answers the categories of data/magicwords.json with their words in the asked
 * languages; getMagicWordDetails the records of the category that holds the asked word, and an
 * error for a word the category lacks. GET /images/<name>.png?w=..&h=.. draws a w x h picture in
 * one colour that the name picks. getConfiguration answers data/configuration.json's geo and, for
 * the brand named by package_name, its tickets flag, widget ad URL and products, each active or on
 * trial from the device's first configuration request. Errors answer a 4xx status with
 * {"status":"error","description": message}.
 */
public class ContentService implements HttpHandler {

    static final String HOST = "s-api.service.example";
    private static final String FORMAT = "pkg.10";

    private static class Pack {
        final String id;
        volatile long version;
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

    private static final int MAX_IMAGE_SIZE = 1024;

    private final Map<String, Pack> packs = new LinkedHashMap<>();
    private final JSONArray categories;
    private final JSONObject configuration;
    private final Map<String, Long> firstSeen = new ConcurrentHashMap<>();
    private final Set<String> damaged = ConcurrentHashMap.newKeySet();

    ContentService(File data) throws IOException {
        File languages = new File(data, "languages");
        for (String line : Files.readAllLines(new File(languages, "index.txt").toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            Pack pack = new Pack(languages, line.split("\\s+", 5));
            packs.put(pack.id, pack);
        }
        try {
            categories = new JSONObject(new String(Files.readAllBytes(new File(data, "magicwords.json").toPath()),
                    StandardCharsets.UTF_8)).getJSONArray("categories");
            configuration = new JSONObject(new String(Files.readAllBytes(new File(data, "configuration.json").toPath()),
                    StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/packs/") && path.endsWith(".pkg")) {
            pack(exchange, path.substring("/packs/".length(), path.length() - ".pkg".length()));
            return;
        }
        if (path.startsWith("/images/") && path.endsWith(".png")) {
            image(exchange, path.substring("/images/".length()));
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
                case "/v1.0/getMagicWords":
                    magicWords(exchange, body);
                    break;
                case "/v1.0/getMagicWordDetails":
                    magicWordDetails(exchange, body);
                    break;
                case "/v1.0/getConfiguration":
                    configuration(exchange, body);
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

    private void magicWords(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        JSONArray asked = body.getJSONArray("language");
        JSONArray reply = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            int id = category.getInt("id");
            String images = "https://" + HOST + "/images/";
            JSONObject out = new JSONObject()
                    .put("id", id)
                    .put("name", category.getString("name"))
                    .put("tab_image", images + "tab-" + id + ".png?h=%d")
                    .put("candidate_image", images + "candidate-" + id + ".png?h=%d")
                    .put("tab_order", category.getInt("tab_order"));
            if (category.has("home_team_id"))
                out.put("home_team_id", category.getInt("home_team_id"));
            JSONArray languages = new JSONArray();
            JSONObject words = category.getJSONObject("words");
            for (int j = 0; j < asked.length(); j++) {
                JSONArray list = words.optJSONArray(asked.getString(j));
                if (list == null)
                    continue;
                JSONArray outWords = new JSONArray();
                for (int k = 0; k < list.length(); k++) {
                    JSONObject word = list.getJSONObject(k);
                    outWords.put(new JSONObject()
                            .put("id", word.getInt("id"))
                            .put("name", word.getString("name"))
                            .put("image", images + "word-" + word.getInt("id") + ".png?w=%d&h=%d"));
                }
                languages.put(new JSONObject().put("lang_code", asked.getString(j)).put("words", outWords));
            }
            reply.put(out.put("languages", languages));
        }
        LocalServer.sendJson(exchange, 200, new JSONObject().put("status", "OK")
                .put("categories", reply).toString());
    }

    private void magicWordDetails(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        int id = body.getInt("id");
        int categoryId = body.getInt("category");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            if (category.getInt("id") == categoryId && wordIds(category).contains(id)) {
                LocalServer.sendJson(exchange, 200, new JSONObject().put("status", "OK")
                        .put("magic_data", category.getJSONArray("records")).toString());
                return;
            }
        }
        LocalServer.sendStatus(exchange, 404, "no magic word " + id + " in category " + categoryId);
    }

    private static Set<Integer> wordIds(JSONObject category) throws JSONException {
        Set<Integer> ids = new TreeSet<>();
        JSONObject words = category.getJSONObject("words");
        for (Iterator<String> languages = words.keys(); languages.hasNext(); ) {
            JSONArray list = words.getJSONArray(languages.next());
            for (int i = 0; i < list.length(); i++)
                ids.add(list.getJSONObject(i).getInt("id"));
        }
        return ids;
    }

    private void configuration(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        String deviceId = body.optString("device_id");
        if (deviceId.isEmpty()) {
            LocalServer.sendStatus(exchange, 400, "no device_id");
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        long since = firstSeen.computeIfAbsent(deviceId, id -> now);
        JSONObject brand = configuration.getJSONObject("brands").optJSONObject(body.optString("package_name"));
        if (brand == null)
            brand = new JSONObject().put("enable_tickets", "0").put("products", new JSONArray());
        JSONArray products = new JSONArray();
        for (int i = 0; i < brand.getJSONArray("products").length(); i++) {
            JSONObject product = brand.getJSONArray("products").getJSONObject(i);
            int trialDays = product.optInt("trial_days");
            // statuses as CProduct reads them: 0 not active, 1 active, 2 trial
            products.put(new JSONObject()
                    .put("id", product.getString("id"))
                    .put("display_name", product.getString("display_name"))
                    .put("type", product.getInt("type"))
                    .put("status", trialDays > 0 ? 2 : 1)
                    .put("next_status", trialDays > 0 ? 0 : 1)
                    .put("status_expiration", trialDays > 0 ? since + trialDays * 86400L : 0));
        }
        JSONObject reply = new JSONObject().put("status", "OK")
                .put("geo", configuration.getString("geo"))
                .put("enable_tickets", brand.getString("enable_tickets"))
                .put("products", products);
        if (brand.has("widgetAdUrl"))
            reply.put("widgetAdUrl", brand.getString("widgetAdUrl"));
        LocalServer.sendJson(exchange, 200, reply.toString());
    }

    private void image(HttpExchange exchange, String name) throws IOException {
        Map<String, String> params = LocalServer.query(exchange);
        int width;
        int height;
        try {
            height = Integer.parseInt(params.getOrDefault("h", "64"));
            width = Integer.parseInt(params.getOrDefault("w", String.valueOf(height)));
        } catch (NumberFormatException e) {
            LocalServer.sendStatus(exchange, 400, "w and h must be numbers");
            return;
        }
        if (width < 1 || height < 1 || width > MAX_IMAGE_SIZE || height > MAX_IMAGE_SIZE) {
            LocalServer.sendStatus(exchange, 400, "w and h must be 1.." + MAX_IMAGE_SIZE);
            return;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f)));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        LocalServer.send(exchange, 200, "image/png", png.toByteArray());
    }

    /**
     * A new version of the pack: the language list gives its version one higher.
     */
    public void publish(String id) {
        damaged.remove(id);
        packs.get(id).version++;
    }

    /**
     * A new version of the pack whose checksums don't match its words, until the next publish.
     */
    public void publishDamaged(String id) {
        publish(id);
        damaged.add(id);
    }

    private void pack(HttpExchange exchange, String id) throws IOException {
        Pack pack = packs.get(id);
        if (pack == null || !"GET".equals(exchange.getRequestMethod())) {
            LocalServer.sendStatus(exchange, 404, "no such pack " + id);
            return;
        }
        if (!pack.words.exists()) {
            LocalServer.sendStatus(exchange, 500, "no word list for " + id);
            return;
        }
        byte[] words = Files.readAllBytes(pack.words.toPath());
        CRC32 crc = new CRC32();
        crc.update(words);
        File checksums = new File(pack.words.getParentFile(), id + ".checksums");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(pack.name + "/words.txt"));
            out.write(words);
            out.putNextEntry(new ZipEntry(pack.name + "/checksums"));
            out.write(checksums.exists() ? Files.readAllBytes(checksums.toPath())
                    : ("words.txt\t" + (crc.getValue() + (damaged.contains(id) ? 1 : 0)) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        LocalServer.send(exchange, 200, "application/zip", zip.toByteArray());
    }
}
