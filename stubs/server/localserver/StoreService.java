// Stands in for the store host that StoreImpl posts to: the brands, each brand's skins and sticker
// packs, and the thumbnails and packages they point at.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers https://api.storefront.example/v1.0/getStoreBrands and getStoreBrandProducts from the
 * package folders in data/store, one per item, each read by its metadata.xml (type skin or
 * stickers, uuid, name, brand_uuid, brand_name, thumbnail, version, and sku and paid for sticker
 * packs). The brands are those the packages name, with their counts and a logo (the thumbnail of
 * their first package); a brand's products are its skins and sticker packs, and none for a brand
 * it lacks. GET /thumbnails/<uuid>.png answers the package's thumbnail image and
 * /packages/<uuid>.zip the folder zipped, as Storage imports it. No rewarded items are kept for any
 * device. A body that is no JSON object answers 400.
 */
public class StoreService implements HttpHandler {

    static final String HOST = "api.storefront.example";
    private static final Pattern PARAMETER = Pattern.compile("<parameter id=\"(\\w+)\">([^<]*)</parameter>");

    private static class Package {
        final File dir;
        final Map<String, String> metadata = new HashMap<>();

        Package(File dir) throws IOException {
            this.dir = dir;
            Matcher matcher = PARAMETER.matcher(Files.readString(new File(dir, "metadata.xml").toPath()));
            while (matcher.find())
                metadata.put(matcher.group(1), matcher.group(2));
        }

        String get(String id) {
            return metadata.getOrDefault(id, "");
        }

        /** The thumbnail image at the highest density the package holds it. */
        byte[] thumbnail() throws IOException {
            File[] densities = new File(dir, "images").listFiles();
            Arrays.sort(densities, (a, b) -> Integer.parseInt(b.getName().replace("dpi", ""))
                    - Integer.parseInt(a.getName().replace("dpi", "")));
            for (File density : densities) {
                File image = new File(density, get("thumbnail") + ".png");
                if (image.exists())
                    return Files.readAllBytes(image.toPath());
            }
            throw new IOException("no thumbnail in " + dir);
        }

        byte[] zip() throws IOException {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip); Stream<Path> files = Files.walk(dir.toPath())) {
                for (Path file : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    out.putNextEntry(new ZipEntry(dir.toPath().relativize(file).toString().replace(File.separatorChar, '/')));
                    out.write(Files.readAllBytes(file));
                }
            }
            return zip.toByteArray();
        }
    }

    private final Map<String, Package> packages = new LinkedHashMap<>();

    StoreService(File dir) throws IOException {
        File[] folders = dir.listFiles(File::isDirectory);
        Arrays.sort(folders);
        for (File folder : folders) {
            Package item = new Package(folder);
            packages.put(item.get("uuid"), item);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/thumbnails/") || path.startsWith("/packages/")) {
            String name = path.substring(path.indexOf('/', 1) + 1);
            Package item = packages.get(name.replaceFirst("\\.(png|zip)$", ""));
            if (item == null || !name.endsWith(path.startsWith("/thumbnails/") ? ".png" : ".zip"))
                LocalServer.sendError(exchange, 404, "no such file " + path);
            else if (name.endsWith(".png"))
                LocalServer.send(exchange, 200, "image/png", item.thumbnail());
            else
                LocalServer.send(exchange, 200, "application/zip", item.zip());
            return;
        }
        JSONObject body = LocalServer.readJson(exchange);
        if (body == null)
            return;
        try {
            switch (path) {
                case "/v1.0/getStoreBrands":
                    LocalServer.sendJson(exchange, 200, brands().toString());
                    break;
                case "/v1.0/getStoreBrandProducts":
                    JSONObject brand = body.optJSONObject("brand");
                    LocalServer.sendJson(exchange, 200, products(brand == null ? "" : brand.optString("brandID")).toString());
                    break;
                default:
                    LocalServer.sendError(exchange, 404, "no such request " + path);
            }
        } catch (JSONException e) {
            LocalServer.sendError(exchange, 400, e.getMessage());
        }
    }

    private JSONArray brands() throws JSONException {
        Map<String, JSONObject> brands = new LinkedHashMap<>();
        for (Map.Entry<String, Package> entry : packages.entrySet()) {
            Package item = entry.getValue();
            JSONObject brand = brands.get(item.get("brand_uuid"));
            if (brand == null) {
                brand = new JSONObject()
                        .put("id", item.get("brand_uuid"))
                        .put("name", item.get("brand_name"))
                        .put("logo", "https://" + HOST + "/thumbnails/" + entry.getKey() + ".png")
                        .put("availableSkins", 0)
                        .put("availableStickers", 0);
                brands.put(item.get("brand_uuid"), brand);
            }
            String count = "skin".equals(item.get("type")) ? "availableSkins" : "availableStickers";
            brand.put(count, brand.getInt(count) + 1);
        }
        return new JSONArray(new ArrayList<>(brands.values()));
    }

    private JSONObject products(String brandId) throws IOException, JSONException {
        JSONArray skins = new JSONArray();
        JSONArray stickers = new JSONArray();
        for (Map.Entry<String, Package> entry : packages.entrySet()) {
            Package item = entry.getValue();
            if (!item.get("brand_uuid").equals(brandId))
                continue;
            boolean skin = "skin".equals(item.get("type"));
            JSONObject product = new JSONObject()
                    .put(skin ? "skinid" : "stickerid", entry.getKey())
                    .put("name", item.get("name"))
                    .put("thumbnail", "https://" + HOST + "/thumbnails/" + entry.getKey() + ".png")
                    .put("thumbnail_size", item.thumbnail().length)
                    .put("package", "https://" + HOST + "/packages/" + entry.getKey() + ".zip")
                    .put("package_size", item.zip().length)
                    .put("timestamp", Long.parseLong(item.get("version")));
            if (skin) {
                skins.put(product);
            } else {
                stickers.put(product.put("sku", item.get("sku")).put("paid", Boolean.parseBoolean(item.get("paid"))));
            }
        }
        return new JSONObject().put("skins", skins).put("stickers", stickers)
                .put("rewardItems", new JSONObject().put("data", new JSONArray()));
    }
}
