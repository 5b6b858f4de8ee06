/*
 * Stand-in for the servers the app calls, which cannot be reached here: the parish API
 * (external_api/api/v1_0/), the parish WordPress site (wp-json/wp/v2/), the daily prayer feed
 * (webservice/get_posts/) and YouTube's playlistItems. It answers from a seed JSON file, keeps what
 * is posted to it (GET /_sent reads it back) and serves small PNGs under /images/. The text
 * "{server}" in the seed becomes this server's own address.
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
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    /**
     * Shared prefix of the events, token and mail endpoints; the bare prefix itself is the
     * form-encoded subscribe endpoint.
     */
    private static final String API = "/external_api/api/v1_0/";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final HttpServer server;
    /**
     * Parsed once in the constructor and only read afterwards.
     */
    private final JsonObject seed;
    /**
     * Written and read only inside synchronized methods, because requests run on the server's
     * thread while getSent can be called from the test's thread.
     */
    private final JsonObject sent = new JsonObject();

    public StubServer(String seedPath) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        // The three arrays must exist before the server starts, since saveToken, sendMail and
        // subscribe add to them without checking.
        for (String list : new String[]{"tokens", "mails", "subscriptions"})
            sent.add(list, new JsonArray());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at "/" receives every path, so handle does all the routing.
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * What the app has posted: tokens, mails and subscriptions, oldest first.
     */
    public synchronized JsonObject getSent() {
        // Deep copy taken under the lock, so callers cannot change the stored arrays or see them
        // while a request adds to them.
        return sent.deepCopy();
    }

    public void stop() {
        // A delay of 0 closes the server at once, without waiting for exchanges still running.
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        // The body is read whole before routing, also for GETs, where it is the empty string.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // A RuntimeException, such as a body that is not JSON, a missing seed key or a number that
        // does not parse, becomes a 400 with the exception's message; an IOException still leaves
        // handle.
        try {
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", image(path));
            } else if (path.equals("/_sent")) {
                json(exchange, 200, getSent());
            } else if (path.equals(API + "event/list")) {
                json(exchange, 200, result("success", "", seed.getAsJsonArray("events")));
            } else if (path.equals(API + "user/save_token")) {
                json(exchange, 200, saveToken(new JsonParser().parse(body).getAsJsonObject()));
            } else if (path.equals(API + "sendmail")) {
                json(exchange, 200, sendMail(new JsonParser().parse(body).getAsJsonObject()));
            } else if (path.equals(API)) {
                json(exchange, 200, subscribe(parse(body)));
            } else if (path.startsWith("/wp-json/wp/v2/pages/")) {
                // The rest of the path is the key into seed.pages: "/wp-json/wp/v2/pages/about"
                // looks up "about", and a missing key gives a 404 with {}.
                JsonElement page = seed.getAsJsonObject("pages").get(path.substring("/wp-json/wp/v2/pages/".length()));
                json(exchange, page == null ? 404 : 200, page == null ? new JsonObject() : page);
            } else if (path.equals("/wp-json/wp/v2/posts")) {
                json(exchange, 200, posts(query));
            } else if (path.equals("/webservice/get_posts/")) {
                // Without a now parameter the day is null, which throws as soon as any reflection
                // is compared and so ends as a 400.
                json(exchange, 200, reflection(query.get("now")));
            } else if (path.equals("/youtube/v3/playlistItems")) {
                json(exchange, 200, playlist(query));
            } else {
                json(exchange, 404, result("error", "No such endpoint: " + path, null));
            }
        } catch (RuntimeException e) {
            json(exchange, 400, result("error", "Bad request: " + e.getMessage(), null));
        }
    }

    /**
     * Wraps every answer except subscribe's as {"result":{"status","message","data"}}; a null data
     * is stored as JSON null.
     */
    private static JsonObject result(String status, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        result.add("data", data);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    private synchronized JsonObject saveToken(JsonObject request) {
        // A device_token that is missing or empty is refused; the whole request object is kept as
        // posted, not only the token.
        if (!request.has("device_token") || request.get("device_token").getAsString().isEmpty())
            return result("error", "device_token is required", null);
        sent.getAsJsonArray("tokens").add(request);
        return result("success", "Token saved", null);
    }

    private synchronized JsonObject sendMail(JsonObject mail) {
        String type = string(mail, "type");
        if (!type.equals("petition") && !type.equals("thanksgiving"))
            return result("error", "Unknown letter type", null);
        // Checks run in order and the first failure is answered, so a bad type hides a bad
        // address.
        if (!EMAIL.matcher(string(mail, "email")).matches())
            return result("error", "Please enter a valid e-mail address.", null);
        if (string(mail, "description").trim().isEmpty())
            return result("error", "The letter is empty.", null);
        sent.getAsJsonArray("mails").add(mail);
        return result("success", "Your letter has been sent.", null);
    }

    private synchronized JsonObject subscribe(Map<String, String> form) {
        JsonObject answer = new JsonObject();
        String error = null;
        // Subscribe answers with status and message at the top level, not in the result envelope
        // the other endpoints use.
        if (form.getOrDefault("name", "").trim().isEmpty())
            error = "Please enter your name.";
        else if (!EMAIL.matcher(form.getOrDefault("email", "")).matches())
            error = "Please enter a valid e-mail address.";
        else if (!form.getOrDefault("phone", "").matches("[0-9 +]{8,}"))
            error = "Please enter a valid mobile number.";
        answer.addProperty("status", error == null ? "success" : "error");
        answer.addProperty("message", error == null ? "Thank you for subscribing." : error);
        if (error == null)
            sent.getAsJsonArray("subscriptions").add(new Gson().toJsonTree(form));
        return answer;
    }

    /**
     * Posts of the asked categories, by date in the asked order, cut to per_page.
     */
    private JsonArray posts(Map<String, String> query) {
        // Without a categories parameter the list is [""], so only posts carrying an empty
        // category match.
        List<String> categories = List.of(query.getOrDefault("categories", "").split(","));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement post : seed.getAsJsonArray("posts")) {
            for (JsonElement category : post.getAsJsonObject().getAsJsonArray("categories")) {
                if (categories.contains(category.getAsString())) {
                    posts.add(post.getAsJsonObject());
                    // Stops at the first matching category, so a post in two asked categories is
                    // added once.
                    break;
                }
            }
        }
        // Dates compare as strings, so the order is by time only when every date has the same
        // fixed-width format; a post without a date sorts as "".
        Comparator<JsonObject> byDate = Comparator.comparing(post -> string(post, "date"));
        // Only order=asc gives oldest first; a missing or other value gives newest first.
        posts.sort("asc".equals(query.get("order")) ? byDate : byDate.reversed());
        // A per_page that is not a number, or is negative, throws and ends as a 400.
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        JsonArray answer = new JsonArray();
        posts.stream().limit(perPage).forEach(answer::add);
        return answer;
    }

    /**
     * The reflection of the asked day, else the latest one before it.
     */
    private JsonArray reflection(String day) {
        JsonObject best = null;
        for (JsonElement element : seed.getAsJsonArray("reflections")) {
            JsonObject reflection = element.getAsJsonObject();
            String date = string(reflection, "date");
            // Keeps the greatest date not after the day, with the first one seen winning a tie:
            // for dates "03", "07" and "12" and day "09" it picks "07".
            if (date.compareTo(day) <= 0 && (best == null || date.compareTo(string(best, "date")) > 0))
                best = reflection;
        }
        JsonArray answer = new JsonArray();
        if (best != null)
            answer.add(best);
        return answer;
    }

    /**
     * A page of maxResults items of the asked playlist; pageToken is the index of its first item.
     */
    private JsonObject playlist(Map<String, String> query) {
        // An unknown playlistId is answered as an empty playlist with totalResults 0, not as an
        // error.
        JsonArray items = seed.getAsJsonObject("playlists").getAsJsonArray(query.get("playlistId"));
        if (items == null)
            items = new JsonArray();
        int start = query.getOrDefault("pageToken", "").isEmpty() ? 0 : Integer.parseInt(query.get("pageToken"));
        int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        JsonArray page = new JsonArray();
        // With 7 items and maxResults 5, token-less gives items 0 to 4 and nextPageToken "5";
        // token "5" gives items 5 and 6 and no further token, since 10 is not below 7.
        for (int i = start; i < Math.min(items.size(), start + max); i++)
            page.add(items.get(i));
        JsonObject answer = new JsonObject();
        answer.add("items", page);
        if (start + max < items.size())
            answer.addProperty("nextPageToken", String.valueOf(start + max));
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", items.size());
        pageInfo.addProperty("resultsPerPage", max);
        answer.add("pageInfo", pageInfo);
        return answer;
    }

    /**
     * A solid picture whose colour follows the file name, so that pictures tell apart.
     */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low 8 bits of the path's hash, so the same path always gets the
        // same colour, while different paths can share one of 256 hues.
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String string(JsonObject object, String key) {
        // A key that is missing or holds JSON null reads as "", so the checks and sorts above need
        // no null handling.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /**
     * Splits on & and = before decoding, so encoded & or = inside a value survive: "a=1&b&c=x%3Dy"
     * gives a=1, b="", c="x=y"; a repeated key keeps its last value.
     */
    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty())
            return values;
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private void json(HttpExchange exchange, int code, JsonElement answer) throws IOException {
        // The placeholder is replaced in the serialized text, so any seed string, such as an image
        // link, can point at this server's changing port.
        String text = answer.toString().replace("{server}", getBaseUrl());
        send(exchange, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        // Closing the response body ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
