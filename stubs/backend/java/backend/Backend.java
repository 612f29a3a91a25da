// Stand-in for the pay-TV service the app talks to, for the app's tests and the start command.
// Backend: an HTTP server on 127.0.0.1 (JDK HttpServer + Gson) that answers the calls of the app's
// api/ApiService.java, the analytics calls (/error, /viewing), the slates schedule, images and
// streams. State lives in memory per user; every request is recorded for tests to read.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Store.obj;

/**
 * Each request goes through handle, which logs it (image requests excepted), sends media paths
 * directly, and otherwise runs dispatch while holding the store's lock, with the user looked up
 * from the SESSION cookie. dispatch tries the regex routes in the order routes() adds them, and
 * the first route whose path and method both match runs. A SESSION route with no logged-in user
 * gives 401, and a known path with another method gives 405. A thrown Fail becomes its status with
 * a JSON body of statusCode, message and status, and any other exception becomes 400.
 */
public final class Backend {
    /** One request as received: method, path, decoded query ("" if none) and body. */
    public record Recorded(String method, String path, String query, String body) {
        @Override public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private interface Handler { Object run(Ctx c) throws Exception; }
    private record Route(String method, Pattern path, boolean session, Handler handler) {}
    private record Html(String text) {}
    private static final class DeviceCode { String userCode; Store.User user; }

    /** An error answer: the status and a JSON body {statusCode, message} as the app's error handlers read. */
    private static final class Fail extends RuntimeException {
        final int status; final String code;
        Fail(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final List<Recorded> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Store.User> sessions = new HashMap<>(), provisioned = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, DeviceCode> deviceCodes = new LinkedHashMap<>();
    private Store.User resetUser;
    private volatile boolean paid;
    private volatile int maxStreams = 2;
    /** Devices playing now, per user login (START adds the device, STOP removes it). */
    private final Map<String, Set<String>> playing = new HashMap<>();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort());
        routes();
        server.createContext("/", this::handle);
    }

    // ---- public API for tests and the start command ------------------------------------------

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static Backend start(int port) {
        try {
            Backend b = new Backend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Requests received so far whose path starts with pathPrefix ("" for all), oldest first. */
    public List<Recorded> recorded(String pathPrefix) {
        synchronized (log) {
            return log.stream().filter(r -> r.path().startsWith(pathPrefix)).toList();
        }
    }

    /** Billing answers UNPAID until a test sets paid. */
    public void setPaid(boolean paid) { this.paid = paid; }

    /** How many devices of one user may play at once (2 unless a test sets it); who plays now is forgotten. */
    public void setMaxStreams(int maxStreams) {
        this.maxStreams = maxStreams;
        synchronized (playing) { playing.clear(); }
    }

    /** Ends every session, as a restarted service would: later calls with an old session get 401. */
    public void endSessions() {
        synchronized (store) { sessions.clear(); }
    }

    /** Schedules (or with false, drops) a slate on the channel for the event on air now; the slates schedule lists it. */
    public void slateNow(int channelId, boolean slate) {
        synchronized (store) {
            Store.Event e = store.nowOn(channelId);
            Store.Event s = new Store.Event(e.id(), e.channelId(), e.title(), e.description(), e.genre(), e.pg(), e.start(), e.end(), e.seriesId(), slate);
            store.events.put(e.id(), s);
            store.guide.get(channelId).replaceAll(x -> x.id() == e.id() ? s : x);
        }
    }

    /** A programme of the guide as tests see it: event (= asset) id, title, series id (0: none), PG age. */
    public record OnAir(int id, String title, int seriesId, int pg) {}

    /** The programme on air now on the channel. */
    public OnAir onAir(int channelId) {
        synchronized (store) {
            Store.Event e = store.nowOn(channelId);
            return new OnAir(e.id(), e.title(), e.seriesId(), e.pg());
        }
    }

    /** Records for the user the programme `offset` places from the one on air on the channel (negative: aired
     *  earlier, positive: upcoming), as the service's recorder would have; returns it. */
    public OnAir record(String login, int channelId, int offset) {
        synchronized (store) {
            List<Store.Event> g = store.guide.get(channelId);
            Store.Event e = g.get(g.indexOf(store.nowOn(channelId)) + offset);
            store.userByLogin(login).npvr.add(e.id());
            return new OnAir(e.id(), e.title(), e.seriesId(), e.pg());
        }
    }

    /** Drops every recording of the user, single and series, as deleting them all would. */
    public void unrecordAll(String login) {
        synchronized (store) {
            store.userByLogin(login).npvr.clear();
            store.userByLogin(login).npvrSeries.clear();
        }
    }

    /** Stores the user's bookmark (seconds watched) on the programme `offset` places from the one on air on the
     *  channel, as the service keeps it from the player's tracking; returns the programme. */
    public OnAir bookmark(String login, int channelId, int offset, int seconds) {
        synchronized (store) {
            List<Store.Event> g = store.guide.get(channelId);
            Store.Event e = g.get(g.indexOf(store.nowOn(channelId)) + offset);
            store.userByLogin(login).bookmarks.put(e.id(), seconds);
            return new OnAir(e.id(), e.title(), e.seriesId(), e.pg());
        }
    }

    /** Records for the user the series of the last programme of a series aired on the channel before the one on
     *  air, from that programme on (it and the later episodes, aired and upcoming); returns that programme. */
    public OnAir recordSeries(String login, int channelId) {
        synchronized (store) {
            List<Store.Event> g = store.guide.get(channelId);
            int i = g.indexOf(store.nowOn(channelId)) - 1;
            while (g.get(i).seriesId() == 0) i--;
            Store.Event e = g.get(i);
            store.userByLogin(login).npvrSeries.put(e.seriesId(), e.start().minusSeconds(1));
            return new OnAir(e.id(), e.title(), e.seriesId(), e.pg());
        }
    }

    /** Adds a channel list of the user's own, as saving one from the app would. */
    public void addChannelList(String login, String name, int... channelIds) {
        synchronized (store) {
            Store.User u = store.userByLogin(login);
            JsonObject body = new JsonObject();
            body.addProperty("name", name);
            JsonArray ids = new JsonArray();
            for (int id : channelIds) ids.add(id);
            body.add("channelIds", ids);
            u.channelLists.add(channelList(body, String.valueOf(u.nextListId++)));
        }
    }

    /** The last one-time code sent to this e-mail address or phone number, or null. */
    public String otp(String emailOrMsisdn) {
        synchronized (store) { return otps.get(key(emailOrMsisdn)); }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        Backend b = start(port);
        System.out.println("Pay-TV stand-in listening on " + b.baseUrl());
    }

    // ---- request handling --------------------------------------------------------------------

    private final class Ctx {
        final HttpExchange ex;
        final String method, path, body;
        final Map<String, String> q;
        Matcher m;
        Store.User user;
        String session;
        int status = 200;

        Ctx(HttpExchange ex, String method, String path, String rawQuery, String body) {
            this.ex = ex; this.method = method; this.path = path; this.body = body;
            this.q = params(rawQuery);
        }

        String q(String k) { String v = q.get(k); return v == null || v.isEmpty() ? null : v; }
        int qi(String k, int def) { try { return Integer.parseInt(q(k)); } catch (Exception e) { return def; } }
        int id(int group) { return Integer.parseInt(m.group(group)); }
        JsonObject json() {
            if (body.isBlank()) return new JsonObject();
            JsonElement e = JsonParser.parseString(body);
            if (!e.isJsonObject()) throw new Fail(400, "BAD_REQUEST", "JSON object expected");
            return e.getAsJsonObject();
        }
        String field(JsonObject o, String... keys) {
            for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
            return null;
        }
        void header(String k, String v) { ex.getResponseHeaders().add(k, v); }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            out.put(decode(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : decode(p.substring(i + 1)));
        }
        return out;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath().trim().replaceAll("/{2,}", "/");
            String raw = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
            boolean head = method.equals("HEAD");
            if (path.startsWith("/img/")) { Media.sendImage(ex, head); return; }
            log.add(new Recorded(method, path, raw == null ? "" : decode(raw), body));
            if (path.startsWith("/media/")) { Media.sendVideo(ex, head); return; }
            if (head) { ex.sendResponseHeaders(200, -1); return; }
            Ctx c = new Ctx(ex, method, path, raw, body);
            Object out;
            int status;
            try {
                synchronized (store) {
                    c.session = cookie(ex, "SESSION");
                    c.user = c.session == null ? null : sessions.get(c.session);
                    out = dispatch(c);
                }
                status = c.status;
            } catch (Fail f) {
                status = f.status;
                out = obj("statusCode", f.code, "message", f.getMessage(), "status", f.status);
            } catch (Exception e) {
                status = 400;
                out = obj("statusCode", "BAD_REQUEST", "message", String.valueOf(e), "status", 400);
            }
            boolean html = out instanceof Html;
            byte[] bytes = (html ? ((Html) out).text() : GSON.toJson(out == null ? Map.of() : out)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", html ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            Media.send(ex, status, false, bytes, 0, bytes.length);
        }
    }

    private Object dispatch(Ctx c) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.path().matcher(c.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method().equals(c.method)) continue;
            if (r.session() && c.user == null) throw new Fail(401, "NOT_AUTHENTICATED", "No valid session; log in first");
            c.m = m;
            return r.handler().run(c);
        }
        throw pathKnown ? new Fail(405, "METHOD_NOT_ALLOWED", c.method + " not allowed on " + c.path)
                : new Fail(404, "NOT_FOUND", "No such endpoint: " + c.path);
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : h.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        return null;
    }

    private void add(String method, String path, boolean session, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), session, h));
    }

    private static final boolean PUBLIC = false, SESSION = true;

    // ---- routing table -------------------------------------------------------------------------

    private void routes() {
        add("GET", "/", PUBLIC, c -> obj("service", "pay-TV stand-in", "tenantId", store.tenant.get("id")));
        // log in, registration, reset
        add("POST", "/sb/login", PUBLIC, this::login);
        add("GET", "/sb/login/device/code", PUBLIC, this::deviceCode);
        add("GET", "/sb/login/device", PUBLIC, this::deviceLogin);
        add("GET", "/devices", PUBLIC, c -> devicePage(null));
        add("POST", "/devices", PUBLIC, this::deviceForm);
        add("GET", "/sb/logout", SESSION, c -> { sessions.remove(c.session); c.header("Set-Cookie", "SESSION=; Path=/; Max-Age=0"); return obj(); });
        add("GET", "/sb/registration/partnerCountryPairs", PUBLIC, c -> store.operator.get("tenants"));
        add("POST", "/sb/registration/sendSmsOtp", PUBLIC, c -> sendOtp(c, true));
        add("POST", "/sb/registration/validateSmsOtp", PUBLIC, c -> { checkOtp(c); return obj(); });
        add("POST", "/sb/registration", PUBLIC, c -> register(c, "userLogin", "userPassword"));
        add("POST", "/sb/registration/createAndAssignPartner", PUBLIC, c -> register(c, "userLogin", "userPassword"));
        add("POST", "/sb/resetCredentials/sendEmailOtp", PUBLIC, c -> sendOtp(c, false));
        add("POST", "/sb/resetCredentials/sendSmsOtp", PUBLIC, c -> sendOtp(c, false));
        add("POST", "/sb/resetCredentials/validate", PUBLIC, c -> { resetUser = checkOtp(c); return obj(); });
        add("POST", "/sb/resetCredentials/password", PUBLIC, this::resetPassword);
        add("GET", "/sb/msisdn", PUBLIC, c -> obj("country", c.q("country") != null ? c.q("country") : Store.str(store.tenant, "country"),
                "msisdn", Store.str(store.operator, "detectedMsisdn"), "partnerName", c.q("partnerName") != null ? c.q("partnerName") : Store.str(store.tenant, "partnerName")));
        // account and session
        add("GET", "/sb/customer", SESSION, c -> store.loginResponse(c.user));
        add("PATCH", "/sb/user", SESSION, c -> { merge(c.user, c.json()); return store.loginUser(c.user); });
        add("PATCH", "/sb/user/(\\d+)", SESSION, c -> {
            if (c.id(1) != c.user.id()) throw new Fail(404, "NOT_FOUND", "No such user " + c.id(1));
            merge(c.user, c.json());
            return store.loginResponse(c.user);
        });
        add("PUT", "/sb/user/password", SESSION, this::changePassword);
        add("PUT", "/sb/user/pin", SESSION, this::changePin);
        add("POST", "/sb/user/pin/check", SESSION, c -> {
            if (!String.valueOf(c.user.s("pin")).equals(c.field(c.json(), "pin", "code", "currentPin"))) throw new Fail(403, "WRONG_PIN", "Wrong PIN");
            return obj();
        });
        add("POST", "/sb/customer/sendSmsOtp", SESSION, c -> {
            String target = c.field(c.json(), "msisdn", "phoneNumber");
            otps.put(key(target != null ? target : c.user.s("msisdn")), code());
            return obj();
        });
        add("POST", "/sb/customer/validateResidenceBySmsOtp", SESSION, c -> { checkOtp(c); c.user.rec.addProperty("residenceConfirmed", true); return obj(); });
        add("POST", "/sb/devices/autoprovision", SESSION, c -> {
            String token = "tok-" + UUID.randomUUID();
            provisioned.put(token, c.user);
            return obj("token", token);
        });
        add("POST", "/sb/follow", SESSION, c -> obj());
        add("POST", "/sb/drmtoken/refresh", SESSION, c -> { c.header("drmtoken", Media.drmToken(c.user.login())); return obj(); });
        add("GET", "/sb/keepSessionAlive", SESSION, c -> obj("customerStatus", c.user.s("status"), "expires", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString()));
        add("POST", "/sb/tracking", SESSION, this::tracking);
        // dictionary and legal pages
        add("GET", "/sb/public/dictionary/search", PUBLIC, this::dictionarySearch);
        add("GET", "/sb/public/dictionary/name", PUBLIC, c -> {
            JsonObject e = dictionaryEntry(c.q("name"));
            return obj("title", Store.str(e, "title"), "titles", e.get("titles"), "name", Store.str(e, "name"));
        });
        add("GET", "/sb/public/dictionary/type", PUBLIC, c -> store.dictionary.stream()
                .filter(e -> String.valueOf(c.q("type")).equals(Store.str(e, "type"))).map(this::dictionaryOut).toList());
        add("GET", "/legal/(.+)", PUBLIC, c -> {
            JsonObject e = dictionaryEntry(c.m.group(1));
            return new Html("<html><body><h1>" + e.get("name").getAsString() + "</h1><p>" + Store.str(e, "description") + "</p></body></html>");
        });
        // dashboards, carousels, search
        add("GET", "/sb/public/dashboard/type/(\\w+)", PUBLIC, c -> tiles(c, c.m.group(1).equals("SEARCH") ? "search" : "public", true));
        add("GET", "/sb/dashboard/type/(\\w+)", SESSION, c -> tiles(c, c.m.group(1).equals("SEARCH") ? "search" : "private", false));
        add("GET", "/sb/public/dashboard/(\\d+)/elements", PUBLIC, c -> carouselItems(c, null));
        add("GET", "/sb/dashboard/(\\d+)/elements", SESSION, c -> carouselItems(c, c.user));
        add("GET", "/sb/public/carousel/(\\d+)", PUBLIC, c -> carouselPage(c, null));
        add("GET", "/sb/carousel/(\\d+)", SESSION, c -> carouselPage(c, c.user));
        add("GET", "/sb/search", SESSION, this::search);
        add("GET", "/sb/public/search", PUBLIC, this::search);
        add("GET", "/sb/epg/search", SESSION, c -> {
            List<Object> found = epgMatches(c.q("query")).stream().map(e -> (Object) store.epgEvent(e, c.user)).toList();
            return paged(c, found, 20);
        });
        add("GET", "/sb/videoContent/search", SESSION, this::videoContentSearch);
        add("GET", "/sb/category/search", SESSION, c -> {
            int parent = c.qi("f_parents.id", 0);
            List<Object> items = store.categories.stream().filter(x -> Store.num(x, "parent") == parent)
                    .sorted(Comparator.comparingInt(x -> Store.num(x, "position")))
                    .map(x -> (Object) obj("id", Store.num(x, "id"), "title", Store.str(x, "title"), "name", Store.str(x, "title"),
                            "titles", obj("EN", Store.str(x, "title"), "ES", Store.str(x, "title")), "position", Store.num(x, "position"),
                            "parentId", parent, "pressed", false,
                            "vodAssetsUrl", "/sb/asset/search?f_categoryId=" + Store.num(x, "id")))
                    .toList();
            return paged(c, items, 100);
        });
        // assets, series, seasons
        add("GET", "/sb/public/asset/search", PUBLIC, c -> paged(c, assetSearch(c, null), 20));
        add("GET", "/sb/asset/search", SESSION, c -> paged(c, assetSearch(c, c.user), 20));
        add("GET", "/sb/public/asset/status/(\\d+)", PUBLIC, c -> status(c.id(1), null));
        add("GET", "/sb/asset/status/(\\d+)", SESSION, c -> status(c.id(1), c.user));
        add("GET", "/sb/public/asset/(\\d+)", PUBLIC, c -> assetOr404(c.id(1), null));
        add("GET", "/sb/asset/(\\d+)", SESSION, c -> { c.header("drmtoken", Media.drmToken(c.user.login())); return assetOr404(c.id(1), c.user); });
        add("GET", "/sb/asset/next/(\\d+)", SESSION, this::nextEpisode);
        add("GET", "/sb/(?:public/|\\{public\\}/)tvSeries/(\\d+)", PUBLIC, c -> series(c.id(1), null));
        add("GET", "/sb/tvSeries/(\\d+)", SESSION, c -> series(c.id(1), c.user));
        add("GET", "/sb/public/tvSeason/(\\d+)", PUBLIC, c -> season(c.id(1), null));
        add("GET", "/sb/tvSeason/(\\d+)", SESSION, c -> season(c.id(1), c.user));
        // watchlist and bookmarks
        add("GET", "/sb/asset/bookmark", SESSION, c -> {
            List<Integer> ids = new ArrayList<>(c.user.bookmarks.keySet());
            Collections.reverse(ids);
            return Store.page(assets(ids, c.user), c.qi("page", 0), c.qi("size", 20));
        });
        add("GET", "/sb/asset/favorites", SESSION, c -> Store.page(assets(new ArrayList<>(c.user.watchlist), c.user), c.qi("page", 0), c.qi("size", 20)));
        add("POST", "/sb/asset/favorites", SESSION, c -> {
            for (int id : Store.ids(c.field(c.json(), "vodAssetId", "id"))) { assetOr404(id, c.user); c.user.watchlist.add(id); }
            return obj();
        });
        add("DELETE", "/sb/asset/favorites/(.+)", SESSION, c -> { Store.ids(c.m.group(1)).forEach(c.user.watchlist::remove); return obj(); });
        // recordings
        add("GET", "/sb/asset/npvr/quota", SESSION, c -> quota(c.user));
        add("GET", "/sb/asset/npvr", SESSION, c -> {
            List<Store.Event> rec = new ArrayList<>(recordedEvents(c.user, true));
            rec.sort(Comparator.comparing(Store.Event::start).reversed());
            return Store.page(rec.stream().map(e -> (Object) store.eventAsset(e, c.user)).toList(), c.qi("page", 0), c.qi("size", 9999));
        });
        add("POST", "/sb/asset/npvr", SESSION, this::addRecording);
        add("DELETE", "/sb/asset/npvr/(.+)", SESSION, c -> { Store.ids(c.m.group(1)).forEach(c.user.npvr::remove); return obj(); });
        add("GET", "/sb/user/asset/relations", SESSION, c -> obj("npvrs", recordedEvents(c.user, false).stream().map(Store.Event::id).toList()));
        add("GET", "/sb/tvSeries/npvr", SESSION, c -> Store.page(c.user.npvrSeries.keySet().stream().map(s -> seriesRecording(s, c.user)).toList(), c.qi("page", 0), c.qi("size", 9999)));
        add("POST", "/sb/tvSeries/npvr", SESSION, this::addSeriesRecording);
        add("DELETE", "/sb/tvSeries/npvr/(.+)", SESSION, c -> {
            for (int s : Store.ids(c.m.group(1))) {
                c.user.npvrSeries.remove(s);
                if (!"false".equals(c.q("deleteAssets"))) c.user.npvr.removeIf(id -> store.events.get(id).seriesId() == s);
            }
            return obj();
        });
        // channels, favourite channel lists, guide, slates
        add("GET", "/sb/channel/all", SESSION, c -> store.channels.values().stream().map(ch -> store.channelEpg(ch, c.user)).toList());
        add("GET", "/sb/channel/favorite", SESSION, c -> c.user.channelLists);
        add("POST", "/sb/channel/favorite", SESSION, c -> {
            JsonObject l = channelList(c.json(), String.valueOf(c.user.nextListId++));
            c.user.channelLists.add(l);
            return l;
        });
        add("POST", "/sb/channel/favorite/default/channels", SESSION, c -> { editDefault(c, true); return obj(); });
        add("DELETE", "/sb/channel/favorite/default/channels", SESSION, c -> { editDefault(c, false); return obj(); });
        add("GET", "/sb/channel/favorite/([^/]+)", SESSION, c -> listById(c.user, c.m.group(1)));
        add("PUT", "/sb/channel/favorite/([^/]+)", SESSION, c -> {
            JsonObject old = listById(c.user, c.m.group(1)), l = channelList(c.json(), Store.str(old, "id"));
            c.user.channelLists.set(c.user.channelLists.indexOf(old), l);
            return l;
        });
        add("DELETE", "/sb/channel/favorite/([^/]+)", SESSION, c -> {
            JsonObject l = listById(c.user, c.m.group(1));
            if ("DEFAULT".equals(Store.str(l, "name"))) throw new Fail(403, "FORBIDDEN", "The default list cannot be deleted");
            c.user.channelLists.remove(l);
            return obj();
        });
        add("GET", "/sb/public/epg/grid/channel/(\\d+)", PUBLIC, c -> {
            channelOr404(c.id(1));
            Instant from = LocalDate.parse(c.q("date") != null ? c.q("date") : LocalDate.now(ZoneOffset.UTC).toString()).atStartOfDay().toInstant(ZoneOffset.UTC);
            return store.eventsBetween(c.id(1), from, from.plus(1, ChronoUnit.DAYS)).stream().map(e -> store.epgEvent(e, c.user)).toList();
        });
        add("GET", "/sb/epg/channels", SESSION, c -> {
            Instant from = time(c.q("startTime"), false), to = time(c.q("endTime"), true);
            List<Integer> ids = c.q("channelIds") == null ? new ArrayList<>(store.channels.keySet()) : Store.ids(c.q("channelIds"));
            List<Object> out = new ArrayList<>();
            for (int id : ids) store.eventsBetween(id, from, to).forEach(e -> out.add(store.epgEvent(e, c.user)));
            return out;
        });
        add("GET", "/sb/(?:public/)?epg/(\\d+)", PUBLIC, c -> {
            Store.Event e = store.events.get(c.id(1));
            if (e == null) throw new Fail(404, "NOT_FOUND", "No such event " + c.id(1));
            return store.epgEvent(e, c.user);
        });
        add("GET", "/slate/client/schedules", PUBLIC, this::slates);
        // billing
        add("GET", "/sb/product/redirectToken", SESSION, c -> {
            String jt = UUID.randomUUID().toString();
            return obj("landingUrl", baseUrl() + "/pay/landing?jToken=" + jt, "terminationUrl", baseUrl() + "/pay/done",
                    "jToken", jt, "status", paid ? "PAID" : "UNPAID", "vodAssetId", c.q("vodAssetId"));
        });
        add("GET", "/sb/product/([^/]+)", SESSION, c -> product(c.m.group(1)));
        add("POST", "/sb/customer/purchase", SESSION, c -> {
            JsonArray items = c.json().has("vodAssets") ? c.json().getAsJsonArray("vodAssets") : new JsonArray();
            for (JsonElement e : items) assetOr404(e.getAsJsonObject().get("id").getAsInt(), c.user);
            if (!paid) throw new Fail(402, "UNPAID", "Payment not completed");
            Instant until = Instant.now().plus(Store.num(product(Store.RENTAL_PRODUCT), "hours"), ChronoUnit.HOURS);
            for (JsonElement e : items) c.user.rentals.put(e.getAsJsonObject().get("id").getAsInt(), until);
            return obj("status", "PAID");
        });
        add("GET", "/pay/(.*)", PUBLIC, c -> new Html("<html><body><p>Payment page of the stand-in. Status: " + (paid ? "PAID" : "UNPAID") + "</p></body></html>"));
        // analytics (recorded like every request): a batch is a JSON list of event objects
        add("POST", "/(error|viewing)", PUBLIC, c -> {
            JsonElement batch = JsonParser.parseString(c.body);
            if (!batch.isJsonArray()) throw new Fail(400, "BAD_REQUEST", "JSON list of events expected");
            for (JsonElement e : batch.getAsJsonArray()) if (!e.isJsonObject()) throw new Fail(400, "BAD_REQUEST", "event object expected");
            return obj();
        });
    }

    // ---- handlers ----------------------------------------------------------------------------

    private Object openSession(Ctx c, Store.User u) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, u);
        c.header("Set-Cookie", "SESSION=" + id + "; Path=/; HttpOnly");
        c.header("drmtoken", Media.drmToken(u.login()));
        return store.loginResponse(u);
    }

    private Map<String, String> form(Ctx c) { return params(c.body); }

    private Object login(Ctx c) {
        Map<String, String> f = form(c);
        Store.User u;
        if ("token".equals(c.q("loginType"))) {
            String token = f.get("username");
            u = token == null ? null : provisioned.getOrDefault(token, store.userBy("token", token));
            if (u == null) throw new Fail(403, "NOT_RECOGNIZED", "Unknown auto-provision token");
        } else {
            int tenant = c.qi("tenantId", store.tenant.get("id").getAsInt());
            u = store.userByLogin(f.get("username"));
            if (tenant != store.tenant.get("id").getAsInt() || u == null || !u.s("password").equals(f.get("password")))
                throw new Fail(403, "WRONG_CREDENTIALS", "Wrong e-mail or password");
        }
        return openSession(c, u);
    }

    private Object deviceCode(Ctx c) {
        DeviceCode d = new DeviceCode();
        String device = UUID.randomUUID().toString();
        d.userCode = String.format("%06d", RANDOM.nextInt(1_000_000));
        deviceCodes.put(device, d);
        return obj("deviceCode", device, "userCode", d.userCode, "expiresIn", 600, "interval", 5, "verificationUri", baseUrl() + "/devices");
    }

    /** The device-code page (verificationUri) as a phone shows it: a form for the TV's code, e-mail and password. */
    private Html devicePage(String message) {
        return new Html("<html><body><h1>Sign in your TV</h1>" + (message == null ? "" : "<p>" + message + "</p>")
                + "<form method=\"post\" action=\"/devices\"><input name=\"code\" placeholder=\"TV code\">"
                + "<input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>");
    }

    /** The device-code page's form: the user whose e-mail and password these are signs in the TV showing the code. */
    private Object deviceForm(Ctx c) {
        Map<String, String> f = form(c);
        Store.User u = store.userByLogin(f.get("email"));
        DeviceCode d = null;
        for (DeviceCode x : deviceCodes.values()) if (x.userCode.equals(String.valueOf(f.get("code")).trim())) d = x;
        c.status = d == null ? 404 : u == null || !u.s("password").equals(f.get("password")) ? 403 : 200;
        if (c.status != 200) return devicePage(c.status == 404 ? "Unknown or used code" : "Wrong e-mail or password");
        d.user = u;
        return new Html("<html><body><p>Your TV is signed in.</p></body></html>");
    }

    private Object deviceLogin(Ctx c) {
        String code = c.q("code");
        DeviceCode d = deviceCodes.get(code);
        if (d == null) for (DeviceCode x : deviceCodes.values()) if (x.userCode.equals(code)) d = x;
        if (d == null) throw new Fail(404, "NOT_FOUND", "Unknown or used device code");
        if (d.user == null) throw new Fail(403, "AUTHORIZATION_PENDING", "The code has not been used yet");
        deviceCodes.values().remove(d);
        return openSession(c, d.user);
    }

    private JsonObject product(String id) {
        for (JsonElement p : store.operator.getAsJsonArray("products"))
            if (id.equals(Store.str(p.getAsJsonObject(), "id"))) return p.getAsJsonObject();
        throw new Fail(404, "NOT_FOUND", "No such product " + id);
    }

    private static String key(String emailOrMsisdn) {
        if (emailOrMsisdn == null) return "";
        String s = emailOrMsisdn.trim().toLowerCase();
        return s.contains("@") ? s : s.replaceAll("[^0-9]", "");
    }

    private static String code() { return String.format("%06d", RANDOM.nextInt(1_000_000)); }

    /** Finds a user by e-mail/login or by phone number (either may carry a country prefix). */
    private Store.User userByContact(String target) {
        String k = key(target);
        if (k.isEmpty()) return null;
        for (Store.User u : store.users.values()) {
            JsonObject contact = u.rec.has("contact") && u.rec.get("contact").isJsonObject() ? u.rec.getAsJsonObject("contact") : new JsonObject();
            if (k.contains("@") && (k.equals(key(u.login())) || k.equals(key(Store.str(contact, "email"))))) return u;
            String m = key(u.s("msisdn"));
            if (!k.contains("@") && !m.isEmpty() && (m.endsWith(k) || k.endsWith(m))) return u;
        }
        return null;
    }

    /** Registration (known number: 409 ALREADY_EXISTS) or reset (unknown address: 404): records a new one-time code. */
    private Object sendOtp(Ctx c, boolean registration) {
        JsonObject b = c.json();
        String target = c.field(b, "email", "msisdn");
        if (target == null || target.isBlank()) throw new Fail(400, "BAD_REQUEST", "email or msisdn required");
        Store.User u = userByContact(target);
        if (registration && u != null) throw new Fail(409, "ALREADY_EXISTS", "This number already has an account");
        if (!registration && u == null) throw new Fail(404, "NOT_FOUND", "No account for " + target);
        otps.put(key(target), code());
        return obj();
    }

    /** Checks a one-time code (412 if wrong) and returns the user it belongs to, if any. */
    private Store.User checkOtp(Ctx c) {
        JsonObject b = c.json();
        String code = c.field(b, "otp", "code", "otpCode", "smsOtp", "token"), target = c.field(b, "email", "msisdn");
        String k = null;
        for (Map.Entry<String, String> e : otps.entrySet())
            if (e.getValue().equals(code) && (target == null || e.getKey().equals(key(target)))) k = e.getKey();
        if (k == null) throw new Fail(412, "WRONG_OTP", "Wrong or expired code");
        otps.remove(k);
        return userByContact(k);
    }

    private Object resetPassword(Ctx c) {
        if (resetUser == null) throw new Fail(403, "OTP_NOT_VALIDATED", "Validate the code first");
        String pw = c.field(c.json(), "newPassword");
        if (pw == null || pw.isBlank()) throw new Fail(400, "BAD_REQUEST", "newPassword required");
        resetUser.rec.addProperty("password", pw);
        resetUser.rec.addProperty("mustChangePassword", false);
        resetUser = null;
        return obj();
    }

    private Object register(Ctx c, String loginKey, String passwordKey) {
        JsonObject b = c.json();
        String login = c.field(b, loginKey, "email"), pw = c.field(b, passwordKey, "password");
        if (login == null || pw == null || login.isBlank() || pw.isBlank()) throw new Fail(400, "BAD_REQUEST", "login and password required");
        if (store.userByLogin(login) != null) throw new Fail(409, "ALREADY_EXISTS", "An account with this login exists");
        JsonObject rec = new JsonObject();
        rec.addProperty("id", 2000 + store.users.size());
        rec.addProperty("login", login);
        rec.addProperty("password", pw);
        rec.addProperty("pin", "0000");
        rec.addProperty("token", "tok-" + UUID.randomUUID());
        rec.addProperty("customerRef", "CUST-" + (2000 + store.users.size()));
        rec.addProperty("msisdn", c.field(b, "msisdn"));
        rec.addProperty("language", c.field(b, "userLanguage") != null ? c.field(b, "userLanguage") : "es");
        rec.addProperty("pgRatingAge", 16);
        rec.addProperty("pinProtected", false);
        rec.addProperty("mustChangePassword", false);
        rec.addProperty("status", "ACTIVE");
        rec.add("packages", store.operator.get("newCustomerPackages"));
        JsonObject contact = b.has("contact") && b.get("contact").isJsonObject() ? b.getAsJsonObject("contact") : new JsonObject();
        if (!contact.has("email")) contact.addProperty("email", login);
        if (!contact.has("msisdn") && c.field(b, "msisdn") != null) contact.addProperty("msisdn", c.field(b, "msisdn"));
        rec.add("contact", contact);
        return openSession(c, store.addUser(rec));
    }

    /** Stores what the app sends about a user (language, settings, contact, PG age, restrictions...). */
    private void merge(Store.User u, JsonObject patch) {
        for (Map.Entry<String, JsonElement> e : patch.entrySet())
            if (!List.of("id", "login", "password", "pin", "token").contains(e.getKey()) && !e.getValue().isJsonNull())
                u.rec.add(e.getKey(), e.getValue());
    }

    private Object changePassword(Ctx c) {
        JsonObject b = c.json();
        String old = c.field(b, "oldPassword"), pw = c.field(b, "newPassword");
        if (old != null && !old.equals(c.user.s("password"))) throw new Fail(403, "WRONG_PASSWORD", "The current password is wrong");
        if (pw == null || pw.isBlank()) throw new Fail(400, "BAD_REQUEST", "newPassword required");
        c.user.rec.addProperty("password", pw);
        c.user.rec.addProperty("mustChangePassword", false);
        return obj();
    }

    private Object changePin(Ctx c) {
        JsonObject b = c.json();
        String old = c.field(b, "oldPin", "currentPin"), pin = c.field(b, "newPin", "pin");
        if (old != null && !old.equals(c.user.s("pin"))) throw new Fail(403, "WRONG_PIN", "The current PIN is wrong");
        if (pin == null && b.size() == 0) { c.user.rec.addProperty("pinProtected", false); return obj(); }
        if (pin == null || !pin.matches("\\d{4}")) throw new Fail(400, "BAD_REQUEST", "A 4-digit PIN is required");
        c.user.rec.addProperty("pin", pin);
        c.user.rec.addProperty("pinProtected", !b.has("pinProtected") || b.get("pinProtected").getAsBoolean());
        return obj();
    }

    /** Recorded like every request; a VOD/catch-up position also becomes the user's bookmark. A START beyond
     *  the user's concurrent streams is refused (403); the answer gives the heartbeat interval in minutes. */
    private Object tracking(Ctx c) {
        JsonObject b = c.json();
        String type = c.field(b, "videoType"), event = c.field(b, "eventType"), device = c.field(b, "deviceUuid");
        synchronized (playing) {
            Set<String> devices = playing.computeIfAbsent(c.user.login(), k -> new HashSet<>());
            if ("START".equals(event) && devices.size() - (devices.contains(device) ? 1 : 0) >= maxStreams)
                throw new Fail(403, "MAX_STREAMS", "Maximum number of concurrent streams reached");
            if ("STOP".equals(event)) devices.remove(device); else devices.add(device);
        }
        int id = b.has("videoId") ? b.get("videoId").getAsInt() : 0, pos = b.has("position") ? b.get("position").getAsInt() : 0;
        if (id > 0 && pos >= 0 && type != null && !type.equals("CHANNEL") && store.asset(id, c.user) != null) {
            c.user.bookmarks.remove(id);
            c.user.bookmarks.put(id, pos);
        }
        return obj("status", "OK", "interval", 1);
    }

    private JsonObject dictionaryEntry(String name) {
        for (JsonObject e : store.dictionary) if (Store.str(e, "name").equals(name)) return e;
        throw new Fail(404, "NOT_FOUND", "No dictionary entry " + name);
    }

    /** A dictionary entry as sent: object title/titles values become JSON text. */
    private JsonObject dictionaryOut(JsonObject e) {
        JsonObject o = e.deepCopy();
        o.addProperty("is_active", true);
        o.addProperty("createdDate", "2024-01-01T00:00:00Z");
        o.addProperty("lastModifiedDate", "2024-01-01T00:00:00Z");
        if (o.has("title") && o.get("title").isJsonObject()) o.addProperty("title", o.get("title").toString());
        if (o.has("titles")) for (Map.Entry<String, JsonElement> t : o.getAsJsonObject("titles").entrySet())
            if (t.getValue().isJsonObject()) t.setValue(new com.google.gson.JsonPrimitive(t.getValue().toString()));
        return o;
    }

    private Object dictionarySearch(Ctx c) {
        List<Object> out = store.dictionary.stream()
                .filter(e -> c.q("f_type") == null || c.q("f_type").equals(Store.str(e, "type")))
                .filter(e -> c.q("f_name") == null || c.q("f_name").equals(Store.str(e, "name")))
                .sorted(Comparator.comparingInt(e -> Store.num(e, "number")))
                .map(e -> (Object) dictionaryOut(e)).toList();
        return paged(c, out, 100);
    }

    /** A page of a list as {content, totalElements, totalPages, numberOfElements, number, size}. */
    private static Map<String, Object> paged(Ctx c, List<?> all, int defSize) {
        int size = Math.max(1, c.qi("size", defSize)), page = c.qi("page", 0);
        List<?> content = Store.page(all, page, size);
        return obj("content", content, "totalElements", all.size(), "totalPages", (all.size() + size - 1) / size,
                "numberOfElements", content.size(), "number", page, "size", size);
    }

    private List<Object> tiles(Ctx c, String list, boolean pub) {
        List<Object> out = new ArrayList<>();
        int pos = 0;
        for (JsonElement d : store.dashboards.getAsJsonArray(list)) {
            JsonObject o = d.getAsJsonObject();
            int id = Store.num(o, "id");
            out.add(obj("id", id, "position", ++pos, "title", Store.str(o, "title"), "dashboardTag", Store.str(o, "tag"),
                    "titles", obj("EN", Store.str(o, "title"), "ES", Store.str(o, "titleEs")), "imageUrl", store.img("dashboard", id),
                    "detailsUrl", (pub ? "/sb/public/dashboard/" : "/sb/dashboard/") + id + "/elements?tenantId=" + store.tenant.get("id"),
                    "searchUrl", list.equals("search") ? "/sb/search?dashboardId=" + id + "&page=0&size=20&query=" : null));
        }
        return out;
    }

    private JsonObject dashboard(int id) {
        for (String list : List.of("public", "private", "search"))
            for (JsonElement d : store.dashboards.getAsJsonArray(list))
                if (Store.num(d.getAsJsonObject(), "id") == id) return d.getAsJsonObject();
        throw new Fail(404, "NOT_FOUND", "No such dashboard " + id);
    }

    private JsonObject carousel(int id) {
        for (String list : List.of("public", "private", "search"))
            for (JsonElement d : store.dashboards.getAsJsonArray(list))
                for (JsonElement x : d.getAsJsonObject().getAsJsonArray("carousels"))
                    if (Store.num(x.getAsJsonObject(), "id") == id) return x.getAsJsonObject();
        throw new Fail(404, "NOT_FOUND", "No such carousel " + id);
    }

    /** The elements of a carousel: partner-app banners, fixed ids, or the user's bookmarks / watchlist, or the live channels;
     *  with a category (the dashboard's filter, categoryIds; 0: none) only its titles. */
    private List<Object> carouselContent(JsonObject car, Store.User u, String query, int category) {
        List<Integer> ids = new ArrayList<>();
        String source = Store.str(car, "source") == null ? "" : Store.str(car, "source");
        switch (source) {
            case "bookmarks" -> { if (u != null) { ids.addAll(u.bookmarks.keySet()); Collections.reverse(ids); } }
            case "watchlist" -> { if (u != null) ids.addAll(u.watchlist); }
            case "live" -> ids.addAll(store.channels.keySet());
            default -> car.getAsJsonArray("items").forEach(e -> ids.add(e.getAsInt()));
        }
        List<Object> out = new ArrayList<>();
        if (car.has("banners") && category == 0) for (JsonElement b : car.getAsJsonArray("banners")) {
            int id = Store.num(b.getAsJsonObject(), "id");
            String title = Store.str(b.getAsJsonObject(), "title");
            out.add(obj("id", id, "type", "BANNER", "position", out.size() + 1, "title", title, "titles", obj("EN", title, "ES", title),
                    "imageUrl", store.img("banner", id), "imageUrls", store.images("banner", id), "targetId", id, "sourceCarouselId", Store.num(car, "id")));
        }
        for (int id : ids) {
            Map<String, Object> el = store.element(id, u, out.size() + 1);
            if (el == null || !Store.matches((String) el.get("title"), query) || (category != 0 && !store.inCategory(id, category))) continue;
            if (source.equals("bookmarks")) el.put("type", store.events.containsKey(id) ? "EPG_BOOKMARK" : "VOD_BOOKMARK");
            el.put("sourceCarouselId", Store.num(car, "id"));
            out.add(el);
        }
        return out;
    }

    private Object carouselItems(Ctx c, Store.User u) {
        JsonObject d = dashboard(c.id(1));
        List<Object> out = new ArrayList<>();
        int pos = 0;
        for (JsonElement x : d.getAsJsonArray("carousels")) {
            JsonObject car = x.getAsJsonObject();
            int id = Store.num(car, "id");
            List<Object> content = carouselContent(car, u, c.q("query"), c.qi("categoryIds", 0));
            if (content.isEmpty() && c.qi("categoryIds", 0) != 0) continue;
            out.add(obj("id", id, "position", ++pos, "carouselTag", Store.str(car, "title"), "contentSize", Store.str(car, "layout"),
                    "detailsUrl", (u == null ? "/sb/public/carousel/" : "/sb/carousel/") + id + "?tenantId=" + store.tenant.get("id"),
                    "filterItems", List.of(),
                    "carousel", obj("id", id, "title", Store.str(car, "title"), "titles", obj("EN", Store.str(car, "title"), "ES", Store.str(car, "titleEs")),
                            "content", Store.page(content, 0, 20), "totalElements", content.size())));
        }
        return out;
    }

    private Object carouselPage(Ctx c, Store.User u) {
        JsonObject car = carousel(c.id(1));
        Map<String, Object> m = paged(c, carouselContent(car, u, c.q("query"), c.qi("categoryIds", 0)), 20);
        m.put("id", c.id(1));
        m.put("title", Store.str(car, "title"));
        m.put("titles", obj("EN", Store.str(car, "title"), "ES", Store.str(car, "titleEs")));
        return m;
    }

    private boolean vodMatches(JsonObject src, String query) {
        return Store.matches(String.join(" ", Store.str(src, "title"), String.valueOf(Store.str(src, "titleEs")), String.valueOf(Store.str(src, "summary")),
                String.join(" ", Store.strings(src, "genres")), String.join(" ", Store.strings(src, "cast"))), query);
    }

    private List<Store.Event> epgMatches(String query) {
        if (query == null || query.isBlank()) return List.of();
        List<Store.Event> out = new ArrayList<>();
        for (Store.Event e : store.events.values()) if (Store.matches(e.title() + " " + e.description() + " " + e.genre(), query)) out.add(e);
        out.sort(Comparator.comparing(Store.Event::start));
        return out;
    }

    /** Search across the catalogue (SearchResult / ContentPage shape); type = ALL, MOVIES, TV_SERIES or EPG_EVENTS. */
    private Object search(Ctx c) {
        String query = c.q("query") != null ? c.q("query") : c.q("q");
        String type = c.q("type") == null ? "ALL" : c.q("type");
        List<Integer> ids = new ArrayList<>();
        if (!type.equals("EPG_EVENTS") && !type.equals("TV_SERIES"))
            store.movies.values().stream().filter(m -> vodMatches(m, query)).forEach(m -> ids.add(Store.num(m, "id")));
        if (!type.equals("EPG_EVENTS") && !type.equals("MOVIES"))
            store.series.values().stream().filter(s -> vodMatches(s, query)).forEach(s -> ids.add(Store.num(s, "id")));
        List<Object> elements = new ArrayList<>(), assets = new ArrayList<>(), videos = new ArrayList<>();
        for (int id : ids) {
            elements.add(store.element(id, c.user, elements.size() + 1));
            Map<String, Object> a = store.asset(id, c.user);
            a.put("searchMoreUrl", "/sb/asset/search?query=" + (query == null ? "" : query.replace(' ', '+')) + "&page=0&size=20");
            assets.add(a);
            videos.add(obj("id", id, "name", a.get("name"), "title", a.get("title"), "titles", a.get("titles"), "posterId", id,
                    "imageUrl", a.get("imageUrl"), "playStatus", a.get("playStatus"), "watched", a.get("watched"), "detailsUrl", a.get("detailsUrl"),
                    "vodAssetsUrl", a.get("vodAssetsUrl") != null ? a.get("vodAssetsUrl") : "/sb/asset/search?f_id=" + id));
        }
        if (type.equals("ALL") && query != null && !query.isBlank())
            for (JsonObject ch : store.channels.values())
                if (Store.matches(Store.str(ch, "title") + " " + Store.str(ch, "genre"), query)) elements.add(store.element(Store.num(ch, "id"), c.user, elements.size() + 1));
        if (type.equals("ALL") || type.equals("EPG_EVENTS"))
            for (Store.Event e : epgMatches(query)) {
                assets.add(store.eventAsset(e, c.user));
                // the programmes still to watch live or to come are elements too
                if (e.end().isAfter(Instant.now())) elements.add(store.element(e.id(), c.user, elements.size() + 1));
            }
        int size = Math.max(1, c.qi("size", 20)), page = c.qi("page", 0);
        return obj("carouselElementsContent", Store.page(elements, page, size), "content", Store.page(assets, page, size),
                "searchedVideoContent", Store.page(videos, page, size), "totalElements", assets.size(),
                "totalPages", (assets.size() + size - 1) / size, "number", page, "size", size);
    }

    private List<Object> assets(List<Integer> ids, Store.User u) {
        List<Object> out = new ArrayList<>();
        for (int id : ids) { Map<String, Object> a = store.asset(id, u); if (a != null) out.add(a); }
        return out;
    }

    /** /sb/asset/search: episodes of a season or series, titles of a category, or a text query (default: all movies). */
    private List<Object> assetSearch(Ctx c, Store.User u) {
        List<Integer> ids = new ArrayList<>();
        int season = c.qi("f_metadata.tvSeasonId", 0), series = c.qi("f_metadata.tvSeriesId", 0), episode = c.qi("f_metadata.episodeNumber", 0);
        int category = c.qi("f_categoryId", c.qi("f_vodCategoryIds", c.qi("f_categories.id", 0))), filter = c.qi("categoryIds", 0);
        if (c.q("f_id") != null) ids.addAll(Store.ids(c.q("f_id")));
        else if (season > 0 || series > 0) {
            for (JsonObject ep : store.episodes.values())
                if ((season == 0 || Store.num(ep, "seasonId") == season) && (series == 0 || Store.num(ep, "seriesId") == series)
                        && (episode == 0 || Store.num(ep, "number") == episode)) ids.add(Store.num(ep, "id"));
        } else {
            String query = c.q("query") != null ? c.q("query") : c.q("q");
            for (JsonObject m : store.movies.values())
                if ((category == 0 || store.inCategory(Store.num(m, "id"), category)) && vodMatches(m, query)) ids.add(Store.num(m, "id"));
            for (JsonObject s : store.series.values())
                if ((category != 0 && store.inCategory(Store.num(s, "id"), category)) || (category == 0 && query != null && vodMatches(s, query)))
                    ids.add(Store.num(s, "id"));
        }
        if (filter != 0) ids.removeIf(id -> !store.inCategory(id, filter));
        return assets(ids, u);
    }

    /** /sb/videoContent/search: a season's episodes, a channel's current event, or a text query; a plain list. */
    private Object videoContentSearch(Ctx c) {
        if (c.q("f_epgEvent.channel.id") != null) {
            Store.Event e = store.nowOn(channelOr404(c.qi("f_epgEvent.channel.id", 0)));
            return e == null ? List.of() : List.of(store.eventAsset(e, c.user));
        }
        List<Object> found = assetSearch(c, c.user);
        return Store.page(found, c.qi("page", 0), c.qi("size", 20));
    }

    private Object assetOr404(int id, Store.User u) {
        Map<String, Object> a = store.asset(id, u);
        if (a == null) throw new Fail(404, "NOT_FOUND", "No such asset " + id);
        return a;
    }

    private Object status(int id, Store.User u) {
        @SuppressWarnings("unchecked") Map<String, Object> a = (Map<String, Object>) assetOr404(id, u);
        return obj("id", id, "playStatus", a.get("playStatus"), "visibilityRights", a.get("visibilityRights"),
                "visibilityDetails", a.get("visibilityDetails"), "bookmark", a.get("bookmark"), "favorite", a.get("favorite"));
    }

    private Object nextEpisode(Ctx c) {
        JsonObject ep = store.episodes.get(c.id(1));
        if (ep == null) throw new Fail(404, "NOT_FOUND", "Not an episode: " + c.id(1));
        List<Integer> all = store.episodes.values().stream().filter(e -> Store.num(e, "seriesId") == Store.num(ep, "seriesId"))
                .map(e -> Store.num(e, "id")).sorted().toList();
        int i = all.indexOf(c.id(1));
        if (i + 1 >= all.size()) throw new Fail(404, "NOT_FOUND", "No next episode");
        c.header("drmtoken", Media.drmToken(c.user.login()));
        return store.episodeAsset(store.episodes.get(all.get(i + 1)), c.user);
    }

    private Object series(int id, Store.User u) {
        JsonObject s = store.series.get(id);
        if (s == null) throw new Fail(404, "NOT_FOUND", "No such series " + id);
        return store.seriesAsset(s, u);
    }

    private Object season(int id, Store.User u) {
        JsonObject s = store.seasons.get(id);
        if (s == null) throw new Fail(404, "NOT_FOUND", "No such season " + id);
        return store.season(s, u);
    }

    private int channelOr404(int id) {
        if (!store.channels.containsKey(id)) throw new Fail(404, "NOT_FOUND", "No such channel " + id);
        return id;
    }

    /** Recorded events: single recordings plus the events of recorded series (onlyAired: those that have started). */
    private List<Store.Event> recordedEvents(Store.User u, boolean onlyAired) {
        List<Store.Event> out = new ArrayList<>();
        Instant now = Instant.now();
        for (Store.Event e : store.events.values())
            if (store.recorded(u, e) && (!onlyAired || u.npvr.contains(e.id()) || !e.start().isAfter(now))) out.add(e);
        return out;
    }

    private Map<String, Object> quota(Store.User u) {
        JsonObject q = store.operator.getAsJsonObject("npvrQuota");
        long used = recordedEvents(u, true).stream().mapToLong(e -> ChronoUnit.MINUTES.between(e.start(), e.end())).sum();
        return obj("maxNpvrQuota", Store.num(q, "maxNpvrQuota"), "maxNpvrQuotaWarning", Store.num(q, "maxNpvrQuotaWarning"), "npvrUsage", used);
    }

    private Object addRecording(Ctx c) {
        JsonObject b = c.json();
        int id = b.has("vodAssetId") ? b.get("vodAssetId").getAsInt() : 0;
        Store.Event e = store.events.get(id);
        if (e == null) throw new Fail(404, "NOT_FOUND", "No such guide event " + id);
        if (!Store.flag(store.channels.get(e.channelId()), "npvr")) throw new Fail(403, "NPVR_NOT_ALLOWED", "This channel cannot be recorded");
        if (!e.end().isAfter(Instant.now())) throw new Fail(409, "EVENT_ENDED", "The programme has ended");
        Map<String, Object> q = quota(c.user);
        if ((long) q.get("npvrUsage") + ChronoUnit.MINUTES.between(e.start(), e.end()) > (int) q.get("maxNpvrQuota"))
            throw new Fail(403, "QUOTA_EXCEEDED", "Recording quota exceeded");
        c.user.npvr.add(id);
        return obj("vodAssetId", id);
    }

    private Object addSeriesRecording(Ctx c) {
        JsonObject b = c.json();
        int id = b.has("tvSeriesId") ? b.get("tvSeriesId").getAsInt() : 0;
        Store.Event first = store.events.values().stream().filter(e -> e.seriesId() == id && id > 0).findFirst().orElse(null);
        if (first == null) throw new Fail(404, "NOT_FOUND", "No such series in the guide: " + id);
        if (!Store.flag(store.channels.get(first.channelId()), "npvr")) throw new Fail(403, "NPVR_NOT_ALLOWED", "This channel cannot be recorded");
        c.user.npvrSeries.putIfAbsent(id, Instant.now());
        return obj("tvSeriesId", id);
    }

    private Object seriesRecording(int seriesId, Store.User u) {
        Store.Event e = store.events.values().stream().filter(x -> x.seriesId() == seriesId).findFirst().orElseThrow();
        JsonObject ch = store.channels.get(e.channelId());
        return obj("id", seriesId, "type", "TV_SERIES", "name", e.title(), "title", obj("title", e.title(), "summaryShort", e.description()),
                "titles", obj("EN", obj("title", e.title()), "ES", obj("title", e.title())), "imageUrl", store.img("event", seriesId),
                "channelId", e.channelId(), "channelName", Store.str(ch, "title"), "hasSeriesRecording", true,
                "metadata", obj("tvSeriesId", seriesId, "contentType", "EPG_EVENT"), "playStatus", "OK", "visibilityRights", "PLAY");
    }

    private JsonObject channelList(JsonObject body, String id) {
        JsonObject l = new JsonObject();
        l.addProperty("id", id);
        l.addProperty("name", body.has("name") ? body.get("name").getAsString() : "List " + id);
        JsonArray ids = new JsonArray();
        if (body.has("channelIds")) for (JsonElement e : body.getAsJsonArray("channelIds")) ids.add(channelOr404(e.getAsInt()));
        l.add("channelIds", ids);
        return l;
    }

    private JsonObject listById(Store.User u, String id) {
        for (JsonObject l : u.channelLists)
            if (Store.str(l, "id").equals(id) || (id.equalsIgnoreCase("default") && "DEFAULT".equals(Store.str(l, "name")))) return l;
        throw new Fail(404, "NOT_FOUND", "No such channel list " + id);
    }

    private void editDefault(Ctx c, boolean add) {
        JsonArray ids = listById(c.user, "default").getAsJsonArray("channelIds");
        JsonObject b = c.json();
        for (JsonElement e : b.has("channelIds") ? b.getAsJsonArray("channelIds") : new JsonArray()) {
            int id = channelOr404(e.getAsInt());
            boolean present = false;
            for (JsonElement x : ids) present |= x.getAsInt() == id;
            if (add && !present) ids.add(id);
            if (!add) for (int i = ids.size() - 1; i >= 0; i--) if (ids.get(i).getAsInt() == id) ids.remove(i);
        }
    }

    /** "2025-03-01T18:00:00Z", "2025-03-01T18:00:00+01:00", "2025-03-01Z" or "2025-03-01" (end: the day's end). */
    private static Instant time(String s, boolean end) {
        if (s == null) return end ? Instant.now().plus(1, ChronoUnit.DAYS) : Instant.now().minus(1, ChronoUnit.DAYS);
        if (s.length() <= 11) {
            Instant day = LocalDate.parse(s.replace("Z", "")).atStartOfDay().toInstant(ZoneOffset.UTC);
            return end ? day.plus(1, ChronoUnit.DAYS) : day;
        }
        return OffsetDateTime.parse(s.replace(' ', '+')).toInstant();
    }

    private Object slates(Ctx c) {
        Instant from = time(c.q("startTime"), false), to = time(c.q("endTime"), true);
        List<Integer> ids = c.q("f_channelIds") == null ? new ArrayList<>(store.channels.keySet()) : Store.ids(c.q("f_channelIds"));
        List<Object> out = new ArrayList<>();
        for (int id : ids)
            for (Store.Event e : store.eventsBetween(id, from, to))
                if (e.slate()) out.add(obj("startTime", e.start().toString(), "endTime", e.end().toString(), "channelId", id,
                        "name", "Not available here: " + e.title(), "urls", obj("HLS", store.media("slate", e.id()))));
        return out;
    }
}
