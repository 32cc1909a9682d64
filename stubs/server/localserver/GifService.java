// Stands in for the GIF service behind the GIF-search SDK (com.ixdarex): its anonid, search,
// trending and registershare requests, and the GIF files they point at.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers https://api.gifsearch.example/v1/... from the GIFs in its data folder (index.txt: an id
 * and its tags per line). Every /v1 request needs a key. search answers the GIFs whose tags hold
 * every word of q (all of them for an empty q), trending answers all; both a page of at most
 * limit (1..50) from position pos, with the next position, empty after the last page. anonid
 * hands out a new anonymous id and registershare records a share of a known GIF; both are kept
 * for reading. Errors answer a 4xx status with {"error": message}.
 */
public class GifService implements HttpHandler {

    static final String HOST = "api.gifsearch.example";
    private static final int MAX_LIMIT = 50;

    private static class Gif {
        final String id;
        final Set<String> words = new HashSet<>();
        final byte[] full;
        final byte[] tiny;

        Gif(File dir, String id, String tags) throws IOException {
            this.id = id;
            for (String tag : tags.split(","))
                words.addAll(Arrays.asList(tag.trim().toLowerCase(Locale.ROOT).split("\\s+")));
            full = Files.readAllBytes(new File(dir, id + ".gif").toPath());
            tiny = Files.readAllBytes(new File(dir, id + "-tiny.gif").toPath());
        }
    }

    private final Map<String, Gif> gifs = new LinkedHashMap<>();
    private final List<String> anonIds = Collections.synchronizedList(new ArrayList<>());
    private final List<String> shares = Collections.synchronizedList(new ArrayList<>());

    GifService(File dir) throws IOException {
        for (String line : Files.readAllLines(new File(dir, "index.txt").toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String[] fields = line.split("\\s+", 2);
            gifs.put(fields[0], new Gif(dir, fields[0], fields[1]));
        }
    }

    /**
     * The anonymous ids handed out, oldest first.
     */
    public List<String> anonIds() {
        return new ArrayList<>(anonIds);
    }

    /**
     * The shares registered, oldest first, each "id=<id> q=<q> anon_id=<anon id>".
     */
    public List<String> shares() {
        return new ArrayList<>(shares);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod())) {
            LocalServer.sendError(exchange, 405, "GET only");
        } else if (path.startsWith("/media/")) {
            media(exchange, path.substring("/media/".length()));
        } else if (path.startsWith("/v1/")) {
            Map<String, String> params = LocalServer.query(exchange);
            if (params.getOrDefault("key", "").isEmpty()) {
                LocalServer.sendError(exchange, 401, "missing key");
                return;
            }
            switch (path.substring("/v1/".length())) {
                case "anonid":
                    String anonId = UUID.randomUUID().toString().replace("-", "");
                    anonIds.add(anonId);
                    LocalServer.sendJson(exchange, 200, "{\"anon_id\":" + LocalServer.quote(anonId) + "}");
                    break;
                case "search":
                    page(exchange, params, matching(params.getOrDefault("q", "")));
                    break;
                case "trending":
                    page(exchange, params, new ArrayList<>(gifs.values()));
                    break;
                case "registershare":
                    registerShare(exchange, params);
                    break;
                default:
                    LocalServer.sendError(exchange, 404, "no such request " + path);
            }
        } else {
            LocalServer.sendError(exchange, 404, "no such path " + path);
        }
    }

    private List<Gif> matching(String q) {
        List<String> words = new ArrayList<>();
        for (String word : q.trim().toLowerCase(Locale.ROOT).split("\\s+"))
            if (!word.isEmpty())
                words.add(word);
        List<Gif> found = new ArrayList<>();
        for (Gif gif : gifs.values())
            if (gif.words.containsAll(words))
                found.add(gif);
        return found;
    }

    private void page(HttpExchange exchange, Map<String, String> params, List<Gif> found)
            throws IOException {
        int limit;
        int pos;
        try {
            limit = Integer.parseInt(params.getOrDefault("limit", "20"));
            String p = params.getOrDefault("pos", "");
            pos = p.isEmpty() ? 0 : Integer.parseInt(p);
        } catch (NumberFormatException e) {
            LocalServer.sendError(exchange, 400, "limit and pos must be numbers");
            return;
        }
        if (limit < 1 || limit > MAX_LIMIT || pos < 0) {
            LocalServer.sendError(exchange, 400, "limit must be 1.." + MAX_LIMIT + " and pos not negative");
            return;
        }
        int end = Math.min(found.size(), pos + limit);
        StringBuilder json = new StringBuilder("{\"results\":[");
        for (int i = pos; i < end; i++) {
            Gif gif = found.get(i);
            if (i > pos)
                json.append(',');
            String url = "https://" + HOST + "/media/" + gif.id;
            json.append("{\"id\":").append(LocalServer.quote(gif.id))
                    .append(",\"media\":[{\"gif\":{\"url\":").append(LocalServer.quote(url + ".gif"))
                    .append("},\"tinygif\":{\"url\":").append(LocalServer.quote(url + "-tiny.gif"))
                    .append("}}]}");
        }
        json.append("],\"next\":").append(LocalServer.quote(end < found.size() ? String.valueOf(end) : ""))
                .append('}');
        LocalServer.sendJson(exchange, 200, json.toString());
    }

    private void registerShare(HttpExchange exchange, Map<String, String> params) throws IOException {
        String id = params.getOrDefault("id", "");
        if (!gifs.containsKey(id)) {
            LocalServer.sendError(exchange, 400, "unknown id " + id);
            return;
        }
        shares.add("id=" + id + " q=" + params.getOrDefault("q", "")
                + " anon_id=" + params.getOrDefault("anon_id", ""));
        LocalServer.sendJson(exchange, 200, "{}");
    }

    private void media(HttpExchange exchange, String name) throws IOException {
        boolean tiny = name.endsWith("-tiny.gif");
        Gif gif = gifs.get(name.replaceFirst("(-tiny)?\\.gif$", ""));
        if (gif == null || !name.endsWith(".gif")) {
            LocalServer.sendError(exchange, 404, "no such GIF " + name);
            return;
        }
        LocalServer.send(exchange, 200, "image/gif", tiny ? gif.tiny : gif.full);
    }
}
