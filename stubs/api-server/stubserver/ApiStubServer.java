/*
 * Stand-in for the wallpaper API server, which can't be had here. Serves every call of the app's
 * ApiServices on 127.0.0.1 from api-data.json: filters, sorts and pages the wallpapers, shuffles
 * the categories on request, keeps devices, favourites and download counts in memory, and draws a
 * plain placeholder image for each file under /sites/default/files/.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class ApiStubServer {

    /**
     * Wallpapers a page. Pages count from 0; a page past the end is empty.
     */
    static final int PAGE_SIZE = 4;
    static final String FILES = "/sites/default/files/";

    private final JsonArray categories;
    private final JsonArray wallpapers;
    private final JsonObject menu;
    private final List<String> tags = new ArrayList<>();
    /**
     * Every image file the server knows, with its width and height.
     */
    private final Map<String, int[]> files = new HashMap<>();
    /**
     * Registered devices by device id, as the app last sent them.
     */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /**
     * Favourite wallpaper nids by device id, in the order they were added.
     */
    public final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final Gson gson = new Gson();

    private ApiStubServer(int port) throws IOException {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                ApiStubServer.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        categories = data.getAsJsonArray("categories");
        wallpapers = data.getAsJsonArray("wallpapers");
        menu = data.getAsJsonObject("menu");
        for (JsonElement element : wallpapers) {
            JsonObject wallpaper = element.getAsJsonObject();
            int width = wallpaper.get("width").getAsInt();
            int height = wallpaper.get("height").getAsInt();
            files.put(wallpaper.get("file").getAsString() + ".png", new int[]{width, height});
            files.put(wallpaper.get("file").getAsString() + "-thumb.png", new int[]{width / 10, height / 10});
            for (JsonElement tag : wallpaper.getAsJsonArray("tags")) {
                if (!tags.contains(tag.getAsString())) {
                    tags.add(tag.getAsString());
                }
            }
        }
        for (JsonElement category : categories) {
            files.put(category.getAsJsonObject().get("image").getAsString() + ".png", new int[]{320, 200});
        }
        for (String key : menu.keySet()) {
            files.put(menu.get(key).getAsString() + ".png", new int[]{360, 640});
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes a free one.
     */
    public static ApiStubServer start(int port) throws IOException {
        return new ApiStubServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public int downloads(String nid) {
        return wallpaper(nid).get("downloads").getAsInt();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String lang = "ar".equals(query.get("lang")) ? "ar" : "en";
        JsonElement answer;
        switch (path) {
            case "/newApi/wallpapers.php":
                answer = page(select(query, false), query, lang);
                break;
            case "/newApi/search_wallpapers.php":
                answer = page(select(query, true), query, lang);
                break;
            case "/newApi/get_categories.php":
                answer = categories(lang, "1".equals(query.get("is_random")));
                break;
            case "/newApi/get_search_tag.php":
                answer = searchTags();
                break;
            case "/mobile/tags":
                answer = tagsList();
                break;
            case "/newApi/inner-wallpaper.php":
                answer = detail(query, lang);
                break;
            case "/newApi/related-wallpapers.php":
                answer = related(query, lang);
                break;
            case "/newApi/add_device.php":
                answer = register(gson.fromJson(body(exchange), JsonObject.class));
                break;
            case "/newApi/set_wallpaper.php":
                answer = download(gson.fromJson(body(exchange), JsonObject.class));
                break;
            case "/newApi/add_favourite_wallpaper.php":
                answer = favourite(params(body(exchange)), true);
                break;
            case "/newApi/remove_favourite_wallpaper.php":
                answer = favourite(params(body(exchange)), false);
                break;
            case "/newApi/get_user_favourite_wallpapers.php":
                answer = page(userFavourites(query.get("device_id")), query, lang);
                break;
            case "/en/mobile/menu-wallpaper":
                answer = menuWallpapers();
                break;
            default:
                if (path.startsWith(FILES) && files.containsKey(path.substring(FILES.length()))) {
                    send(exchange, 200, "image/png", placeholder(path.substring(FILES.length())));
                    return;
                }
                answer = null;
        }
        if (answer == null) {
            send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Wallpapers of the query's category, tag (search also matches titles) and featured flag,
     * sorted by sort_by in sort_order, or in the data's order.
     */
    private List<JsonObject> select(Map<String, String> query, boolean search) {
        String category = query.getOrDefault("category", "");
        String tag = query.getOrDefault("tags", "").toLowerCase(Locale.ROOT);
        boolean featuredOnly = "1".equals(query.get("featured"));
        List<JsonObject> selected = new ArrayList<>();
        for (JsonElement element : wallpapers) {
            JsonObject wallpaper = element.getAsJsonObject();
            String titles = (title(wallpaper, "en") + " " + title(wallpaper, "ar")).toLowerCase(Locale.ROOT);
            if ((category.isEmpty() || has(wallpaper.getAsJsonArray("categories"), category))
                    && (tag.isEmpty() || has(wallpaper.getAsJsonArray("tags"), tag) || search && titles.contains(tag))
                    && (!featuredOnly || "1".equals(wallpaper.get("featured").getAsString()))) {
                selected.add(wallpaper);
            }
        }
        Comparator<JsonObject> order = null;
        if ("created".equals(query.get("sort_by"))) {
            order = Comparator.comparingInt(wallpaper -> wallpaper.get("created").getAsInt());
        } else if ("field_number_of_download_value".equals(query.get("sort_by"))) {
            order = Comparator.comparingInt(wallpaper -> wallpaper.get("downloads").getAsInt());
        }
        if (order != null) {
            selected.sort("DESC".equalsIgnoreCase(query.get("sort_order")) ? order.reversed() : order);
        }
        return selected;
    }

    private JsonArray page(List<JsonObject> selected, Map<String, String> query, String lang) {
        int from = Integer.parseInt(query.getOrDefault("page", "0")) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, selected.size()); i++) {
            page.add(card(selected.get(i), lang));
        }
        return page;
    }

    private JsonArray categories(String lang, boolean random) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("id", category.get("id").getAsString());
            answer.addProperty("name", category.getAsJsonObject("name").get(lang).getAsString());
            answer.add("image", file(category.get("image").getAsString() + ".png"));
            list.add(answer);
        }
        if (random) {
            Collections.shuffle(list);
        }
        JsonArray answer = new JsonArray();
        list.forEach(answer::add);
        return answer;
    }

    private JsonObject searchTags() {
        JsonArray list = new JsonArray();
        for (String tag : tags) {
            JsonObject searchTag = new JsonObject();
            searchTag.addProperty("name", tag);
            list.add(searchTag);
        }
        JsonObject answer = new JsonObject();
        answer.add("SearchTags", list);
        answer.addProperty("success", "1");
        return answer;
    }

    private JsonObject tagsList() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < tags.size(); i++) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", String.valueOf(i + 1));
            tag.addProperty("name", tags.get(i));
            list.add(tag);
        }
        JsonObject answer = new JsonObject();
        answer.add("tagsListData", list);
        return answer;
    }

    private JsonArray detail(Map<String, String> query, String lang) {
        JsonObject wallpaper = wallpaper(query.get("nid"));
        if (wallpaper == null) {
            return null;
        }
        JsonObject answer = card(wallpaper, lang);
        answer.add("tags", wallpaper.getAsJsonArray("tags"));
        JsonArray names = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonElement id : wallpaper.getAsJsonArray("categories")) {
            for (JsonElement category : categories) {
                if (category.getAsJsonObject().get("id").equals(id)) {
                    names.add(category.getAsJsonObject().getAsJsonObject("name").get(lang));
                    JsonObject categoryId = new JsonObject();
                    categoryId.add("tid", id);
                    ids.add(categoryId);
                }
            }
        }
        answer.add("categories", names);
        answer.add("category_id", ids);
        boolean favourite = userFavourites(query.get("device_id")).contains(wallpaper);
        answer.addProperty("is_favourite", favourite ? "1" : "0");
        JsonArray list = new JsonArray();
        list.add(answer);
        return list;
    }

    private JsonArray related(Map<String, String> query, String lang) {
        JsonArray list = new JsonArray();
        for (JsonElement element : wallpapers) {
            JsonObject wallpaper = element.getAsJsonObject();
            if (has(wallpaper.getAsJsonArray("categories"), query.getOrDefault("category_tid", ""))
                    && !wallpaper.get("nid").getAsString().equals(query.get("nid"))) {
                list.add(card(wallpaper, lang));
            }
        }
        return list;
    }

    private JsonObject register(JsonObject device) {
        if (device == null || !device.has("title")) {
            return null;
        }
        devices.put(device.get("title").getAsString(), device);
        JsonObject answer = new JsonObject();
        answer.add("device_id", device.get("title"));
        return answer;
    }

    private JsonObject download(JsonObject request) {
        JsonObject wallpaper = request == null || !request.has("nid") ? null : wallpaper(request.get("nid").getAsString());
        if (wallpaper == null) {
            return null;
        }
        wallpaper.addProperty("downloads", wallpaper.get("downloads").getAsInt() + 1);
        JsonObject answer = new JsonObject();
        answer.add("nid", wallpaper.get("nid"));
        return answer;
    }

    private JsonObject favourite(Map<String, String> form, boolean add) {
        String deviceId = form.get("device_id");
        if (deviceId == null || wallpaper(form.get("wallpaper_nid")) == null) {
            return null;
        }
        Set<String> nids = favourites.computeIfAbsent(deviceId, id -> Collections.synchronizedSet(new LinkedHashSet<>()));
        if (add) {
            nids.add(form.get("wallpaper_nid"));
        } else {
            nids.remove(form.get("wallpaper_nid"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "1");
        return answer;
    }

    private List<JsonObject> userFavourites(String deviceId) {
        List<JsonObject> list = new ArrayList<>();
        for (String nid : favourites.getOrDefault(deviceId == null ? "" : deviceId, Collections.emptySet())) {
            list.add(wallpaper(nid));
        }
        return list;
    }

    private JsonArray menuWallpapers() {
        JsonObject images = new JsonObject();
        for (String key : menu.keySet()) {
            images.add(key, file(menu.get(key).getAsString() + ".png"));
        }
        JsonArray list = new JsonArray();
        list.add(images);
        return list;
    }

    private JsonObject card(JsonObject wallpaper, String lang) {
        JsonObject card = new JsonObject();
        card.add("nid", wallpaper.get("nid"));
        card.addProperty("title", title(wallpaper, lang));
        card.add("featured", wallpaper.get("featured"));
        card.add("downloads", wallpaper.get("downloads"));
        card.add("categories", wallpaper.get("categories"));
        card.add("image", file(wallpaper.get("file").getAsString() + ".png"));
        card.add("thumbnail_image", file(wallpaper.get("file").getAsString() + "-thumb.png"));
        return card;
    }

    private JsonObject file(String name) {
        JsonObject file = new JsonObject();
        file.addProperty("filename", name);
        file.addProperty("width", files.get(name)[0]);
        file.addProperty("height", files.get(name)[1]);
        return file;
    }

    private JsonObject wallpaper(String nid) {
        for (JsonElement element : wallpapers) {
            if (element.getAsJsonObject().get("nid").getAsString().equals(nid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String title(JsonObject wallpaper, String lang) {
        return wallpaper.getAsJsonObject("title").get(lang).getAsString();
    }

    private static boolean has(JsonArray values, String value) {
        for (JsonElement element : values) {
            if (element.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One solid colour a file, picked from its name, at the file's size.
     */
    private byte[] placeholder(String name) throws IOException {
        int[] size = files.get(name);
        BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.replace("-thumb", "").hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < size[1]; y++) {
            for (int x = 0; x < size[0]; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))) {
            return reader.lines().collect(Collectors.joining("\n"));
        }
    }

    private static Map<String, String> params(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                params.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
