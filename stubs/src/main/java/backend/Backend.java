// Stand-in for the app's backend and the media server behind it: a JDK HttpServer on 127.0.0.1
// answering every call of com.example.jellyclient2025.api.BackendApi from the library file
// stubs/backend/library.json and from the state it keeps per user (favourites, played flags,
// positions from stop reports).
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.time.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    static final Gson GSON = new Gson();

    /** A user of the library file with the state kept for them. */
    static final class User {
        String id, name, password;
        int credits;
        Set<String> favorites = new LinkedHashSet<>(), played = new LinkedHashSet<>();
        /** Item id to position ticks, in the order of the stop reports. */
        LinkedHashMap<String, Long> positions = new LinkedHashMap<>();
    }

    final Path dir;
    final JsonObject update;
    final Map<String, JsonObject> items = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final HttpServer server;

    Backend(Path dir) throws IOException {
        this.dir = dir;
        JsonObject lib = JsonParser.parseString(Files.readString(dir.resolve("library.json"))).getAsJsonObject();
        update = lib.getAsJsonObject("update");
        lib.getAsJsonArray("items").forEach(e -> items.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
        for (User u : GSON.fromJson(lib.get("users"), User[].class)) users.put(u.id, u);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on a free port with the library under stubs/backend and points the app's setting backend.url at it. */
    public static Backend start() throws IOException {
        Backend b = new Backend(Paths.get("stubs", "backend"));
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
        try {
            String[] p = ex.getRequestURI().getPath().substring(1).split("/");
            JsonObject body = ex.getRequestMethod().equals("POST")
                    ? JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), UTF_8)).getAsJsonObject() : null;
            Object r = route(p, params(ex.getRequestURI().getRawQuery()), body);
            out = r instanceof byte[] ? (byte[]) r : GSON.toJson(r).getBytes(UTF_8);
        } catch (Exception e) {
            code = e instanceof Fail ? ((Fail) e).code : e instanceof NoSuchFileException ? 404 : 400;
            out = String.valueOf(e.getMessage()).getBytes(UTF_8);
        }
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    Object route(String[] p, Map<String, String> q, JsonObject b) throws IOException {
        String path = String.join("/", p);
        boolean k4 = "true".equals(q.get("is4k"));
        switch (path) {
            case "auth/signin": return signIn(str(b, "username"), str(b, "password"));
            case "favorites/toggle": return toggleFavorite(b);
            case "played": return markWatched(b);
            case "playback/stopped": return stopped(b);
            case "items": return query(q);
            case "news": return news(q.get("type"));
            case "update/latest":
                JsonObject u = update.deepCopy();
                u.addProperty("url", url() + "files/" + str(update, "file"));
                return u;
        }
        if (p.length == 2 && p[0].equals("files")) return Files.readAllBytes(dir.resolve(p[1]));
        if (p.length == 2 && p[0].equals("series")) return seriesDetails(item(p[1], "Series"), k4);
        if (p.length == 3 && p[0].equals("users")) {
            User u = user(p[1]);
            List<JsonObject> l = new ArrayList<>();
            switch (p[2]) {
                case "account": return obj("userid", u.id, "credits", u.credits);
                case "resume": // the latest stop report first
                    u.positions.keySet().forEach(id -> l.add(0, out(items.get(id), u)));
                    return l;
                case "favorites":
                    u.favorites.forEach(id -> l.add(out(items.get(id), u)));
                    return l;
            }
        }
        if (p.length == 3) switch (p[0] + "/" + p[2]) {
            case "movies/similar": return similar(item(p[1], "Movie"), k4);
            case "series/similar": return similar(item(p[1], "Series"), k4);
            case "items/segments": return Objects.requireNonNullElseGet(item(p[1], null).get("segments"), JsonArray::new);
        }
        throw new Fail(404, "no endpoint " + path);
    }

    JsonObject signIn(String name, String password) {
        User u = users.values().stream().filter(x -> x.name.equals(name) && x.password.equals(password))
                .findFirst().orElseThrow(() -> new Fail(401, "wrong username or password"));
        return obj("userId", u.id, "sessionId", UUID.randomUUID().toString());
    }

    JsonObject toggleFavorite(JsonObject b) {
        Set<String> f = user(str(b, "userId")).favorites;
        String id = str(item(str(b, "itemId"), null), "id");
        if (b.get("isFavorite").getAsBoolean()) f.add(id); else f.remove(id);
        return obj("success", true);
    }

    /** kind "series" applies to every episode of the series, otherwise to the item itself. */
    JsonObject markWatched(JsonObject b) {
        User u = user(str(b, "userId"));
        String id = str(item(str(b, "itemId"), null), "id");
        boolean on = b.get("played").getAsBoolean();
        List<String> ids = "series".equals(str(b, "kind"))
                ? items.values().stream().filter(e -> id.equals(str(e, "seriesId")) && "Episode".equals(str(e, "type"))).map(e -> str(e, "id")).collect(Collectors.toList())
                : List.of(id);
        for (String i : ids) {
            if (on) u.played.add(i); else u.played.remove(i);
            u.positions.remove(i);
        }
        return obj("success", true);
    }

    /** A stop past 90% of the runtime marks the item played; an earlier one keeps the position for resuming. */
    JsonObject stopped(JsonObject b) {
        User u = user(str(b, "userId"));
        JsonObject it = item(str(b, "itemId"), null);
        long pos = b.get("positionTicks").getAsLong(), run = num(it, "runTimeTicks");
        String id = str(it, "id");
        u.positions.remove(id);
        if (run > 0 && pos >= run * 9 / 10) u.played.add(id);
        else if (pos > 0) u.positions.put(id, pos);
        return obj("success", true);
    }

    /** Items of the same type sharing a genre, most shared genres first; 4k keeps only items that exist in 4k. */
    JsonObject similar(JsonObject it, boolean k4) {
        List<String> g = strings(it.get("genres"));
        Comparator<JsonObject> byShared = Comparator.comparingLong(e -> -strings(e.get("genres")).stream().filter(g::contains).count());
        return page(items.values().stream()
                .filter(e -> e != it && str(it, "type").equals(str(e, "type")) && strings(e.get("genres")).stream().anyMatch(g::contains))
                .filter(e -> !k4 || is4k(e))
                .sorted(byShared.thenComparing(e -> str(e, "name"))).map(e -> out(e, null)), Map.of());
    }

    /** The series with its seasons and their episodes as children; 4k keeps only episodes in 4k and seasons with any. */
    JsonObject seriesDetails(JsonObject series, boolean k4) {
        JsonObject r = out(series, null);
        JsonArray seasons = new JsonArray();
        for (JsonObject s : children(str(series, "id"))) {
            List<JsonObject> eps = children(str(s, "id")).stream().filter(e -> !k4 || is4k(e)).map(e -> out(e, null)).collect(Collectors.toList());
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
        User user = users.get(q.get("userId"));
        List<String> types = List.of(q.getOrDefault("type", q.containsKey("parentId") ? "" : "Movie,Series").split(","));
        if (types.contains("Genre"))
            return page(items.values().stream().flatMap(e -> strings(e.get("genres")).stream()).distinct().sorted()
                    .map(n -> obj("id", n, "name", n, "type", "Genre")), q);
        Predicate<JsonObject> f = e -> types.get(0).isEmpty() || types.contains(str(e, "type"));
        String term = q.get("searchTerm"), parent = q.get("parentId"), genre = q.get("genre"), person = q.get("person"), year = q.get("year"), prov = q.get("providers");
        if (term != null && !term.isBlank()) f = f.and(e -> str(e, "name").toLowerCase().contains(term.toLowerCase()));
        if (parent != null) f = f.and(e -> parent.equals(str(e, "parentId")) || strings(e.get("collections")).contains(parent));
        if (genre != null) f = f.and(e -> strings(e.get("genres")).contains(genre));
        if (person != null) f = f.and(e -> e.has("people") && e.getAsJsonArray("people").asList().stream().anyMatch(x -> person.equals(str(x.getAsJsonObject(), "name"))));
        if (year != null) f = f.and(e -> year.equals(String.valueOf(num(e, "productionYear"))));
        if (prov != null) f = f.and(e -> strings(e.get("providers")).stream().anyMatch(List.of(prov.split(","))::contains));
        String sort = q.getOrDefault("sortBy", "");
        Comparator<JsonObject> order = sort.equals("DateCreated")
                ? Comparator.comparing((JsonObject e) -> e.has("dateCreated") ? OffsetDateTime.parse(str(e, "dateCreated")).toInstant() : Instant.MIN).reversed()
                : sort.equals("Year") ? Comparator.comparingLong((JsonObject e) -> -num(e, "productionYear"))
                : Comparator.comparingLong((JsonObject e) -> num(e, "indexNumber")).thenComparing(e -> str(e, "name"));
        return page(items.values().stream().filter(f).sorted(order).map(e -> out(e, user)), q);
    }

    /** Feed entries of one type, in library order (the app sorts them). */
    List<JsonObject> news(String type) {
        return items.values().stream().filter(e -> str(e, "type").equals(type))
                .map(e -> obj("id", e.get("id"), "name", e.get("name"), "type", type, "date_created", e.get("dateCreated"), "seriesId", e.get("seriesId")))
                .collect(Collectors.toList());
    }

    // ---- helpers

    /** The page startIndex/limit of q asks for (all when not given). */
    static JsonObject page(Stream<JsonObject> all, Map<String, String> q) {
        return obj("items", all.skip(Long.parseLong(q.getOrDefault("startIndex", "0")))
                .limit(Long.parseLong(q.getOrDefault("limit", "" + Long.MAX_VALUE))).collect(Collectors.toList()));
    }

    /** The item as the app sees it (without the fields that stay on the server), with the user's data when a user is given. */
    static JsonObject out(JsonObject e, User u) {
        JsonObject o = e.deepCopy();
        List.of("providers", "collections", "parentId", "segments").forEach(o::remove);
        String id = str(e, "id");
        if (u != null) o.add("userData", obj("isFavorite", u.favorites.contains(id), "played", u.played.contains(id),
                "playbackPositionTicks", u.positions.getOrDefault(id, 0L)));
        return o;
    }

    List<JsonObject> children(String parent) {
        return items.values().stream().filter(e -> parent.equals(str(e, "parentId")))
                .sorted(Comparator.comparingLong(e -> num(e, "indexNumber"))).collect(Collectors.toList());
    }

    JsonObject item(String id, String type) {
        JsonObject e = items.get(id);
        if (e == null || (type != null && !type.equals(str(e, "type")))) throw new Fail(404, "no " + (type == null ? "item" : type) + " " + id);
        return e;
    }

    User user(String id) {
        User u = users.get(id);
        if (u == null) throw new Fail(404, "no user " + id);
        return u;
    }

    /** A series exists in 4k when one of its episodes does. */
    boolean is4k(JsonObject e) {
        return e.has("is4k") ? e.get("is4k").getAsBoolean() : items.values().stream().anyMatch(x -> str(e, "id").equals(str(x, "seriesId")) && is4k(x));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsLong() : 0;
    }

    static List<String> strings(JsonElement a) {
        return a == null ? List.of() : a.getAsJsonArray().asList().stream().map(JsonElement::getAsString).collect(Collectors.toList());
    }

    static Map<String, String> params(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return q;
    }
}
