// Stand-in for the app's backend and the media server behind it: a JDK HttpServer on 127.0.0.1
// answering every call of com.example.jellyclient2025.api.BackendApi from the library file
// stubs/backend/library.json and from the state it keeps per user (favourites, played flags,
// positions from stop reports, credits).
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.*;

public final class Backend {
    static final Gson GSON = new Gson();
    // Fields of the library file that stay on the server.
    static final List<String> INTERNAL = List.of("providers", "collections", "parentId", "segments");

    final Path dir;
    final JsonObject update;
    final Map<String, JsonObject> items = new LinkedHashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Set<String>> favorites = new HashMap<>(), played = new HashMap<>();
    /** Per user, item id to position ticks, in the order of the stop reports. */
    final Map<String, LinkedHashMap<String, Long>> positions = new HashMap<>();
    final Map<String, Integer> credits = new HashMap<>();
    final HttpServer server;

    Backend(Path dir) throws IOException {
        this.dir = dir;
        JsonObject lib = JsonParser.parseString(Files.readString(dir.resolve("library.json"))).getAsJsonObject();
        update = lib.getAsJsonObject("update");
        for (JsonElement e : lib.getAsJsonArray("items")) items.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : lib.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            String id = str(u, "id");
            users.put(id, u);
            favorites.put(id, new LinkedHashSet<>(strings(u.get("favorites"))));
            played.put(id, new HashSet<>(strings(u.get("played"))));
            LinkedHashMap<String, Long> pos = new LinkedHashMap<>();
            if (u.has("positions")) u.getAsJsonObject("positions").entrySet().forEach(p -> pos.put(p.getKey(), p.getValue().getAsLong()));
            positions.put(id, pos);
            credits.put(id, u.get("credits").getAsInt());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on a free port with the library under stubs/backend and points the app's setting backend.url at it. */
    public static Backend start() throws IOException {
        return start(Paths.get("stubs", "backend"));
    }

    public static Backend start(Path dir) throws IOException {
        Backend b = new Backend(dir);
        b.server.start();
        System.setProperty("backend.url", b.url());
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** An HTTP error status with its message. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json";
        try {
            String[] p = ex.getRequestURI().getPath().substring(1).split("/");
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            JsonObject body = ex.getRequestMethod().equals("POST")
                    ? JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
            if (p[0].equals("update") && p.length == 3 && p[1].equals("file")) {
                out = Files.readAllBytes(dir.resolve(p[2]));
                type = "application/octet-stream";
            } else {
                out = GSON.toJson(route(String.join("/", p), p, q, body)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = e instanceof Fail ? ((Fail) e).code : 400;
            out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    Object route(String path, String[] p, Map<String, String> q, JsonObject body) {
        switch (path) {
            case "auth/signin": return signIn(str(body, "username"), str(body, "password"));
            case "favorites/toggle": return toggleFavorite(body);
            case "played": return markWatched(body);
            case "playback/stopped": return stopped(body);
            case "items": return query(q);
            case "news": return news(q.get("type"));
            case "update/latest": return latestUpdate();
        }
        if (p.length == 3 && p[0].equals("users")) {
            String user = user(p[1]);
            switch (p[2]) {
                case "account": return account(user);
                case "resume": return resume(user);
                case "favorites": return favorites.get(user).stream().map(id -> out(items.get(id), user)).collect(Collectors.toList());
            }
        }
        if (p.length == 3 && p[2].equals("similar") && (p[0].equals("movies") || p[0].equals("series")))
            return similar(item(p[1], p[0].equals("movies") ? "Movie" : "Series"), "true".equals(q.get("is4k")));
        if (p.length == 2 && p[0].equals("series")) return seriesDetails(item(p[1], "Series"), "true".equals(q.get("is4k")));
        if (p.length == 3 && p[0].equals("items") && p[2].equals("segments")) {
            JsonElement s = item(p[1], null).get("segments");
            return s == null ? new JsonArray() : s;
        }
        throw new Fail(404, "no endpoint " + path);
    }

    JsonObject signIn(String name, String password) {
        JsonObject u = users.values().stream().filter(x -> str(x, "name").equals(name) && str(x, "password").equals(password))
                .findFirst().orElseThrow(() -> new Fail(401, "wrong username or password"));
        JsonObject r = new JsonObject();
        r.addProperty("userId", str(u, "id"));
        r.addProperty("userName", name);
        r.addProperty("accessToken", UUID.randomUUID().toString());
        r.addProperty("sessionId", UUID.randomUUID().toString());
        return r;
    }

    JsonObject account(String user) {
        JsonObject r = new JsonObject();
        r.addProperty("userid", user);
        r.addProperty("username", str(users.get(user), "name"));
        r.addProperty("credits", credits.get(user));
        return r;
    }

    /** Items with a stored position, the latest stop report first. */
    List<JsonObject> resume(String user) {
        List<JsonObject> r = positions.get(user).keySet().stream().map(id -> out(items.get(id), user)).collect(Collectors.toList());
        Collections.reverse(r);
        return r;
    }

    JsonObject toggleFavorite(JsonObject b) {
        String user = user(str(b, "userId")), id = str(item(str(b, "itemId"), null), "id");
        if (b.get("isFavorite").getAsBoolean()) favorites.get(user).add(id); else favorites.get(user).remove(id);
        return result(true, null);
    }

    /** kind "series" applies to every episode of the series, otherwise to the item itself. */
    JsonObject markWatched(JsonObject b) {
        String user = user(str(b, "userId"));
        JsonObject it = item(str(b, "itemId"), null);
        boolean on = b.get("played").getAsBoolean();
        List<String> ids = "series".equals(str(b, "kind"))
                ? items.values().stream().filter(e -> str(it, "id").equals(str(e, "seriesId")) && "Episode".equals(str(e, "type"))).map(e -> str(e, "id")).collect(Collectors.toList())
                : List.of(str(it, "id"));
        for (String id : ids) {
            if (on) played.get(user).add(id); else played.get(user).remove(id);
            positions.get(user).remove(id);
        }
        return result(true, ids.size() + " item(s) " + (on ? "played" : "unplayed"));
    }

    /** A stop past 90% of the runtime marks the item played; an earlier one keeps the position for resuming. */
    JsonObject stopped(JsonObject b) {
        String user = user(str(b, "userId"));
        JsonObject it = item(str(b, "itemId"), null);
        long pos = b.get("positionTicks").getAsLong(), run = it.has("runTimeTicks") ? it.get("runTimeTicks").getAsLong() : 0;
        String id = str(it, "id");
        positions.get(user).remove(id);
        if (run > 0 && pos >= run * 9 / 10) played.get(user).add(id);
        else if (pos > 0) positions.get(user).put(id, pos);
        return result(true, null);
    }

    /** Items of the same type sharing a genre, most shared genres first; 4k keeps only items that exist in 4k. */
    JsonObject similar(JsonObject it, boolean is4k) {
        Set<String> g = new HashSet<>(strings(it.get("genres")));
        Comparator<JsonObject> byShared = Comparator.comparingInt(e -> -(int) strings(e.get("genres")).stream().filter(g::contains).count());
        List<JsonObject> r = items.values().stream()
                .filter(e -> e != it && str(it, "type").equals(str(e, "type")) && strings(e.get("genres")).stream().anyMatch(g::contains))
                .filter(e -> !is4k || is4k(e))
                .sorted(byShared.thenComparing(e -> str(e, "name"))).map(e -> out(e, null)).collect(Collectors.toList());
        return page(r, r.size());
    }

    JsonObject seriesDetails(JsonObject series, boolean is4k) {
        JsonObject r = out(series, null);
        JsonArray seasons = new JsonArray();
        for (JsonObject s : children(str(series, "id"))) {
            List<JsonObject> eps = children(str(s, "id")).stream().filter(e -> !is4k || is4k(e)).map(e -> out(e, null)).collect(Collectors.toList());
            if (eps.isEmpty()) continue;
            JsonObject so = out(s, null);
            so.add("children", GSON.toJsonTree(eps));
            seasons.add(so);
        }
        r.add("children", seasons);
        return r;
    }

    /** The library query of BackendApi.fetchItems. */
    JsonObject query(Map<String, String> q) {
        String user = users.containsKey(q.get("userId")) ? q.get("userId") : null;
        List<String> types = List.of(q.getOrDefault("type", q.containsKey("parentId") ? "" : "Movie,Series").split(","));
        if (types.contains("Genre")) {
            List<JsonObject> genres = items.values().stream().flatMap(e -> strings(e.get("genres")).stream()).distinct().sorted().map(n -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", n);
                o.addProperty("name", n);
                o.addProperty("type", "Genre");
                return o;
            }).collect(Collectors.toList());
            return page(genres, q);
        }
        Predicate<JsonObject> f = e -> types.get(0).isEmpty() || types.contains(str(e, "type"));
        String term = q.get("searchTerm"), parent = q.get("parentId"), genre = q.get("genre"), person = q.get("person"), year = q.get("year"), prov = q.get("providers");
        if (term != null && !term.isBlank()) f = f.and(e -> str(e, "name").toLowerCase().contains(term.toLowerCase()));
        if (parent != null) f = f.and(e -> parent.equals(str(e, "parentId")) || strings(e.get("collections")).contains(parent));
        if (genre != null) f = f.and(e -> strings(e.get("genres")).contains(genre));
        if (person != null) f = f.and(e -> e.has("people") && e.getAsJsonArray("people").asList().stream().anyMatch(x -> person.equals(str(x.getAsJsonObject(), "name"))));
        if (year != null) f = f.and(e -> e.has("productionYear") && year.equals(e.get("productionYear").getAsString()));
        if (prov != null) f = f.and(e -> strings(e.get("providers")).stream().anyMatch(List.of(prov.split(","))::contains));
        Comparator<JsonObject> order = Comparator.comparing((JsonObject e) -> e.has("indexNumber") ? e.get("indexNumber").getAsInt() : 0).thenComparing(e -> str(e, "name"));
        String sort = q.getOrDefault("sortBy", "");
        if (sort.equals("DateCreated")) order = Comparator.comparing((JsonObject e) -> e.has("dateCreated") ? OffsetDateTime.parse(str(e, "dateCreated")).toInstant() : Instant.MIN).reversed();
        if (sort.equals("Year")) order = Comparator.comparing((JsonObject e) -> e.has("productionYear") ? e.get("productionYear").getAsInt() : 0).reversed();
        return page(items.values().stream().filter(f).sorted(order).map(e -> out(e, user)).collect(Collectors.toList()), q);
    }

    /** Feed entries of one type, in library order (the app sorts them). */
    List<JsonObject> news(String type) {
        return items.values().stream().filter(e -> str(e, "type").equals(type)).map(e -> {
            JsonObject o = new JsonObject();
            for (String k : List.of("id", "name", "type")) o.add(k, e.get(k));
            if (e.has("dateCreated")) o.add("date_created", e.get("dateCreated"));
            return o;
        }).collect(Collectors.toList());
    }

    JsonObject latestUpdate() {
        JsonObject r = new JsonObject();
        for (String k : List.of("versionCode", "versionName", "changelog")) r.add(k, update.get(k));
        r.addProperty("url", url() + "update/file/" + str(update, "file"));
        return r;
    }

    // ---- helpers

    JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int start = Integer.parseInt(q.getOrDefault("startIndex", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", String.valueOf(all.size())));
        return page(all.subList(Math.min(start, all.size()), Math.min(start + limit, all.size())), all.size());
    }

    static JsonObject page(List<JsonObject> list, int total) {
        JsonObject r = new JsonObject();
        r.add("items", GSON.toJsonTree(list));
        r.addProperty("totalRecordCount", total);
        return r;
    }

    /** The item as the app sees it, with the user's data when a user is given. */
    JsonObject out(JsonObject e, String user) {
        JsonObject o = e.deepCopy();
        INTERNAL.forEach(o::remove);
        if (user != null) {
            String id = str(e, "id");
            JsonObject d = new JsonObject();
            d.addProperty("isFavorite", favorites.get(user).contains(id));
            d.addProperty("played", played.get(user).contains(id));
            d.addProperty("playbackPositionTicks", positions.get(user).getOrDefault(id, 0L));
            o.add("userData", d);
        }
        return o;
    }

    List<JsonObject> children(String parent) {
        return items.values().stream().filter(e -> parent.equals(str(e, "parentId")))
                .sorted(Comparator.comparingInt(e -> e.get("indexNumber").getAsInt())).collect(Collectors.toList());
    }

    JsonObject item(String id, String type) {
        JsonObject e = id == null ? null : items.get(id);
        if (e == null || (type != null && !type.equals(str(e, "type")))) throw new Fail(404, "no " + (type == null ? "item" : type) + " " + id);
        return e;
    }

    String user(String id) {
        if (!users.containsKey(id)) throw new Fail(404, "no user " + id);
        return id;
    }

    /** A series exists in 4k when one of its episodes does. */
    boolean is4k(JsonObject e) {
        return e.has("is4k") ? e.get("is4k").getAsBoolean() : items.values().stream().anyMatch(x -> str(e, "id").equals(str(x, "seriesId")) && is4k(x));
    }

    static JsonObject result(boolean success, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("message", message);
        return r;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static List<String> strings(JsonElement a) {
        List<String> r = new ArrayList<>();
        if (a != null) a.getAsJsonArray().forEach(x -> r.add(x.getAsString()));
        return r;
    }

    static Map<String, String> params(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
