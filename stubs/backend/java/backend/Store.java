// Stand-in for the pay-TV service the app talks to, for the app's tests and the start command.
// Store: the catalogue read from data/*.json, the guide generated at start around today, the
// per-user state kept in memory, and the JSON shapes the app's model classes read (Gson, keys =
// the app's field names).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final Gson GSON = new Gson();
    /** The product (operator.json) a priced title is rented with; its hours say how long a rental lasts. */
    static final String RENTAL_PRODUCT = "1";

    /** One generated guide event. Its id is also the id of its asset (/sb/asset/{id}). */
    record Event(int id, int channelId, String title, String description, String genre, int pg,
                 Instant start, Instant end, int seriesId, boolean slate) {}

    /** Per-user state. rec is the user record from operator.json, changed by the app's calls. */
    static final class User {
        final JsonObject rec;
        final Set<Integer> watchlist = new LinkedHashSet<>(), npvr = new LinkedHashSet<>();
        /** Rented titles: title id -> when the rental ends. */
        final Map<Integer, Instant> rentals = new LinkedHashMap<>();
        /** Series recordings: series id -> when it was set; events ending after that are recorded. */
        final Map<Integer, Instant> npvrSeries = new LinkedHashMap<>();
        final Map<Integer, Integer> bookmarks = new LinkedHashMap<>();
        final List<JsonObject> channelLists = new ArrayList<>();
        int nextListId = 2;

        User(JsonObject rec) {
            this.rec = rec;
            JsonObject def = new JsonObject();
            def.addProperty("id", "1");
            def.addProperty("name", "DEFAULT");
            def.add("channelIds", rec.has("favoriteChannels") ? rec.get("favoriteChannels") : new JsonArray());
            channelLists.add(def);
            if (rec.has("watchlist")) rec.getAsJsonArray("watchlist").forEach(e -> watchlist.add(e.getAsInt()));
            if (rec.has("rentals")) rec.getAsJsonArray("rentals").forEach(e -> rentals.put(e.getAsJsonObject().get("id").getAsInt(),
                    Instant.now().plus(e.getAsJsonObject().get("hoursLeft").getAsInt(), ChronoUnit.HOURS)));
        }

        String s(String k) { return rec.has(k) && !rec.get(k).isJsonNull() ? rec.get(k).getAsString() : null; }
        int id() { return rec.get("id").getAsInt(); }
        String login() { return s("login"); }
        Set<Integer> ints(String k) { return Store.ints(rec, k); }
    }

    final String base;
    final JsonObject operator, tenant, dashboards;
    final List<JsonObject> dictionary = new ArrayList<>(), categories = new ArrayList<>();
    final Map<Integer, JsonObject> packages = new LinkedHashMap<>(), channels = new LinkedHashMap<>(), movies = new LinkedHashMap<>(),
            series = new LinkedHashMap<>(), seasons = new LinkedHashMap<>(), episodes = new LinkedHashMap<>();
    final Map<Integer, Event> events = new LinkedHashMap<>();
    final Map<Integer, List<Event>> guide = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();

    Store(String base) {
        this.base = base;
        operator = load("operator");
        tenant = operator.getAsJsonObject("tenant");
        operator.getAsJsonArray("packages").forEach(e -> packages.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject()));
        for (JsonElement u : operator.getAsJsonArray("users")) addUser(u.getAsJsonObject());
        load("dictionary").getAsJsonArray("entries").forEach(e -> dictionary.add(e.getAsJsonObject()));
        load("channels").getAsJsonArray("channels").forEach(e -> channels.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject()));
        JsonObject vod = load("vod");
        vod.getAsJsonArray("categories").forEach(e -> categories.add(e.getAsJsonObject()));
        vod.getAsJsonArray("movies").forEach(e -> movies.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject()));
        for (JsonElement se : vod.getAsJsonArray("series")) {
            JsonObject s = se.getAsJsonObject();
            series.put(s.get("id").getAsInt(), s);
            for (JsonElement xe : s.getAsJsonArray("seasons")) {
                JsonObject season = xe.getAsJsonObject();
                season.addProperty("seriesId", s.get("id").getAsInt());
                int sid = season.get("id").getAsInt(), n = 0;
                seasons.put(sid, season);
                for (JsonElement t : season.getAsJsonArray("episodes")) {
                    JsonObject ep = new JsonObject();
                    ep.addProperty("id", sid * 100 + ++n);
                    ep.addProperty("number", n);
                    ep.addProperty("title", t.getAsString());
                    ep.addProperty("seasonId", sid);
                    ep.addProperty("seriesId", s.get("id").getAsInt());
                    episodes.put(sid * 100 + n, ep);
                }
            }
        }
        dashboards = load("dashboards");
        generateGuide();
    }

    JsonObject load(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/backend/data/" + name + ".json")) {
            if (in == null) throw new IllegalStateException("missing resource /backend/data/" + name + ".json");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${BASE}", base);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    User addUser(JsonObject rec) {
        User u = new User(rec);
        users.put(u.login().toLowerCase(), u);
        return u;
    }

    User userByLogin(String login) { return login == null ? null : users.get(login.trim().toLowerCase()); }

    User userBy(String key, String value) {
        if (value == null) return null;
        for (User u : users.values()) {
            if (value.equalsIgnoreCase(u.s(key))) return u;
            JsonObject c = u.rec.getAsJsonObject("contact");
            if (c != null && c.has(key) && value.equalsIgnoreCase(c.get(key).getAsString())) return u;
        }
        return null;
    }

    // ---- guide -------------------------------------------------------------------------------

    /** Repeats each channel's programme list from 7 days before today (UTC) to 8 days after. */
    private void generateGuide() {
        Instant from = LocalDate.now(ZoneOffset.UTC).minusDays(7).atStartOfDay().toInstant(ZoneOffset.UTC);
        Instant to = from.plus(15, ChronoUnit.DAYS);
        for (JsonObject ch : channels.values()) {
            int cid = ch.get("id").getAsInt(), i = 0;
            JsonArray progs = ch.getAsJsonArray("programmes");
            List<Event> list = new ArrayList<>();
            for (Instant t = from; t.isBefore(to); i++) {
                JsonObject p = progs.get(i % progs.size()).getAsJsonObject();
                Instant end = t.plus(p.get("minutes").getAsInt(), ChronoUnit.MINUTES);
                Event e = new Event(1_000_000 + cid * 10_000 + i, cid, p.get("title").getAsString(),
                        p.get("description").getAsString(), p.get("genre").getAsString(),
                        p.has("pg") ? p.get("pg").getAsInt() : ch.get("pg").getAsInt(), t, end,
                        p.has("seriesId") ? p.get("seriesId").getAsInt() : 0,
                        p.has("slate") && p.get("slate").getAsBoolean());
                list.add(e);
                events.put(e.id(), e);
                t = end;
            }
            guide.put(cid, list);
        }
    }

    List<Event> eventsBetween(int channelId, Instant from, Instant to) {
        List<Event> out = new ArrayList<>();
        for (Event e : guide.getOrDefault(channelId, List.of()))
            if (e.end().isAfter(from) && e.start().isBefore(to)) out.add(e);
        return out;
    }

    Event nowOn(int channelId) {
        List<Event> l = eventsBetween(channelId, Instant.now(), Instant.now().plusMillis(1));
        return l.isEmpty() ? null : l.get(0);
    }

    boolean catchupOn(int channelId) { return flag(channels.get(channelId), "catchup"); }

    String state(Event e) {
        Instant now = Instant.now();
        boolean cu = catchupOn(e.channelId());
        if (!e.end().isAfter(now)) return cu ? "CATCHUP" : "PAST";
        if (!e.start().isAfter(now)) return cu ? "LIVE_CATCHUP" : "LIVE";
        return "FUTURE";
    }

    boolean recorded(User u, Event e) {
        if (u == null) return false;
        Instant since = e.seriesId() > 0 ? u.npvrSeries.get(e.seriesId()) : null;
        return u.npvr.contains(e.id()) || (since != null && e.end().isAfter(since));
    }

    // ---- JSON shapes ---------------------------------------------------------------------------

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static boolean flag(JsonObject o, String k) { return o != null && o.has(k) && o.get(k).getAsBoolean(); }
    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }
    static int num(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsInt() : 0; }

    static Set<Integer> ints(JsonObject o, String k) {
        Set<Integer> out = new LinkedHashSet<>();
        if (o.has(k) && o.get(k).isJsonArray()) o.getAsJsonArray(k).forEach(e -> out.add(e.getAsInt()));
        return out;
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (o.has(k)) o.getAsJsonArray(k).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    String img(String kind, int id) { return base + "/img/" + kind + "/" + id + ".png"; }
    String media(String kind, int id) { return base + "/media/" + kind + "/" + id + ".mp4"; }

    Map<String, String> images(String kind, int id) {
        return obj("Vertical", img(kind, id) + "?v", "Horizontal 1", img(kind, id) + "?h", "Splash Large Banner", img(kind, id) + "?b")
                .entrySet().stream().collect(LinkedHashMap::new, (m, e) -> m.put(e.getKey(), (String) e.getValue()), Map::putAll);
    }

    static Map<String, Object> pg(int age) { return obj("minRecomendedAge", age, "name", age == 0 ? "ALL" : "PG" + age); }

    static List<Map<String, String>> genres(List<String> gs) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String g : gs) out.add(Map.of("EN", g, "ES", g));
        return out;
    }

    static String runTime(int minutes) { return String.format("%02d:%02d:00", minutes / 60, minutes % 60); }

    /** VodMetadata. */
    static Map<String, Object> meta(String title, JsonObject src, String summary) {
        int min = num(src, "minutes");
        return obj("title", title, "titleBrief", title, "summaryShort", summary, "summaryLong", summary,
                "year", src.has("year") ? str(src, "year") : null, "runTime", runTime(min),
                "displayRunTime", (min / 60 > 0 ? min / 60 + "h " : "") + min % 60 + "m", "language", "es",
                "rating", "UNKNOWN", "genres", strings(src, "genres"),
                "licensingWindowStart", "2024-01-01T00:00:00Z", "licensingWindowEnd", "2030-12-31T23:59:59Z");
    }

    Map<String, Object> titles(JsonObject src, String summary) {
        String en = str(src, "title"), es = src.has("titleEs") ? str(src, "titleEs") : en;
        return obj("EN", meta(en, src, summary), "ES", meta(es, src, summary), "en", meta(en, src, summary), "es", meta(es, src, summary));
    }

    /** The user's status for a channel or title ("channels" / "titles" of the packages): NOT_AUTHENTICATED without a
     *  user; a customer whose status is not ACTIVE gets that status; else OK when one of the user's packages holds it,
     *  MISSING_SUBSCRIPTION when none does. */
    String access(User u, String kind, int id) {
        if (u == null) return "NOT_AUTHENTICATED";
        String status = u.s("status");
        if (status != null && !status.equals("ACTIVE")) return status;
        for (int p : u.ints("packages")) if (packages.containsKey(p) && ints(packages.get(p), kind).contains(id)) return "OK";
        return "MISSING_SUBSCRIPTION";
    }

    boolean rented(User u, int id) { return u != null && u.rentals.containsKey(id) && u.rentals.get(id).isAfter(Instant.now()); }

    /** Rights of a VOD title (id; its package entry titleId: itself, or an episode's series) for this user: it plays
     *  with status OK, and a priced one (TVOD) once rented; anything else previews. */
    void rights(Map<String, Object> m, User u, int id, int titleId, double price) {
        String status = access(u, "titles", titleId);
        m.put("visibilityDetails", status);
        m.put("playStatus", status);
        m.put("visibilityRights", status.equals("OK") && (price <= 0 || rented(u, id)) ? "PLAY" : "PREVIEW");
    }

    /** Rights of a channel, its live asset and its programmes for this user. */
    Map<String, Object> channelRights(User u, int channelId) {
        String status = access(u, "channels", channelId);
        return obj("visibilityRights", status.equals("OK") ? "PLAY" : "PREVIEW", "visibilityDetails", status, "playStatus", status);
    }

    void personal(Map<String, Object> m, User u, int id, int totalSeconds) {
        int sec = u == null ? 0 : u.bookmarks.getOrDefault(id, 0);
        m.put("favorite", u != null && u.watchlist.contains(id));
        m.put("bookmark", obj("seconds", sec));
        m.put("watchedSeconds", sec);
        m.put("totalSeconds", totalSeconds);
        m.put("watched", totalSeconds > 0 && sec >= totalSeconds * 9 / 10);
    }

    Map<String, Object> movieAsset(JsonObject mv, User u) {
        int id = num(mv, "id");
        double price = mv.has("price") ? mv.get("price").getAsDouble() : 0;
        String summary = str(mv, "summary");
        List<Object> cast = new ArrayList<>();
        for (String a : strings(mv, "cast")) cast.add(obj("title", a, "subtype", "ACTOR", "imageUrl", img("person", a.length())));
        if (str(mv, "director") != null && !str(mv, "director").isEmpty())
            cast.add(obj("title", str(mv, "director"), "subtype", "DIRECTOR", "imageUrl", img("person", 0)));
        Map<String, Object> m = obj("id", id, "name", str(mv, "title"), "type", null,
                "title", meta(str(mv, "title"), mv, summary), "titles", titles(mv, summary),
                "imageUrl", img("movie", id), "imageUrls", images("movie", id),
                "movie", obj("contentUrl", media("vod", id), "hlsUrl", media("vod", id)), "playUrl", media("vod", id),
                "metadata", obj("contentType", "MOVIE", "type", price > 0 ? "TVOD" : "SVOD", "allowedCountries", List.of("ES"),
                        "allowedOnDeviceTypes", List.of("STB")),
                "videoType", "VOD", "pgRating", pg(num(mv, "pg")), "genres", genres(strings(mv, "genres")),
                "cast", cast, "price", price, "prices", price > 0 ? List.of(obj("amount", price, "title", "Rent 48 h", "currency", "EUR", "productId", RENTAL_PRODUCT)) : List.of(),
                "detailsUrl", "/sb/asset/" + id, "creationDate", "2024-01-01T00:00:00Z",
                "searchMoreUrl", "/sb/asset/search?f_categoryId=" + strings(mv, "categories").stream().findFirst().orElse("0") + "&page=0&size=20");
        rights(m, u, id, id, price);
        personal(m, u, id, num(mv, "minutes") * 60);
        return m;
    }

    Map<String, Object> episodeAsset(JsonObject ep, User u) {
        int id = num(ep, "id"), sid = num(ep, "seasonId");
        JsonObject s = series.get(num(ep, "seriesId")), season = seasons.get(sid);
        String title = str(ep, "title"), summary = str(s, "summary");
        JsonObject src = s.deepCopy();
        src.addProperty("title", title);
        src.addProperty("titleEs", title);
        Map<String, Object> m = obj("id", id, "name", title, "type", "EPISODE", "tvSeriesTitle", str(s, "title"),
                "seasonNumber", num(season, "number"), "title", meta(title, src, summary), "titles", titles(src, summary),
                "subTitle", str(s, "title"), "imageUrl", img("episode", id), "imageUrls", images("episode", id),
                "movie", obj("contentUrl", media("vod", id), "hlsUrl", media("vod", id)), "playUrl", media("vod", id),
                "metadata", obj("contentType", "EPISODE", "type", "SVOD", "episodeNumber", num(ep, "number"),
                        "seasonNumber", num(season, "number"), "tvSeasonId", sid, "tvSeriesId", num(s, "id"),
                        "tvSeasonUrl", "/sb/tvSeason/" + sid, "tvSeasonPublicUrl", "/sb/public/tvSeason/" + sid,
                        "tvSeriesUrl", "/sb/tvSeries/" + num(s, "id"), "airDate", "2023-01-01"),
                "videoType", "VOD", "pgRating", pg(num(s, "pg")), "genres", genres(strings(s, "genres")),
                "detailsUrl", "/sb/asset/" + id, "vodAssetsUrl", "/sb/asset/search?f_metadata.tvSeasonId=" + sid);
        rights(m, u, id, num(s, "id"), 0);
        personal(m, u, id, num(s, "minutes") * 60);
        return m;
    }

    Map<String, Object> seriesAsset(JsonObject s, User u) {
        int id = num(s, "id");
        List<Integer> seasonIds = new ArrayList<>();
        List<String> seasonUrls = new ArrayList<>();
        List<Object> seasonInfos = new ArrayList<>();
        for (JsonElement x : s.getAsJsonArray("seasons")) {
            JsonObject season = x.getAsJsonObject();
            int sid = num(season, "id");
            seasonIds.add(sid);
            seasonUrls.add((u == null ? "/sb/public/tvSeason/" : "/sb/tvSeason/") + sid);
            String st = "Season " + num(season, "number");
            seasonInfos.add(obj("tvSeasonId", sid, "vodAssetUrl", "/sb/asset/search?f_metadata.tvSeasonId=" + sid,
                    "tvSeasonTitle", obj("title", st), "tvSeasonTitles", obj("EN", obj("title", st), "ES", obj("title", "Temporada " + num(season, "number")))));
        }
        String summary = str(s, "summary");
        Map<String, Object> m = obj("id", id, "name", str(s, "title"), "type", "TV_SERIES", "ref", "SERIES-" + id,
                "title", meta(str(s, "title"), s, summary), "titles", titles(s, summary),
                "imageUrl", img("series", id), "imageUrls", images("series", id), "posterId", id,
                "seasonIds", seasonIds, "tvSeasonUrls", seasonUrls, "seasons", seasonInfos,
                "vodAssetsUrl", "/sb/asset/search?f_metadata.tvSeriesId=" + id,
                "vodAssetsPublicUrl", "/sb/public/asset/search?f_metadata.tvSeriesId=" + id,
                "episodeVodAssetsUrl", "/sb/asset/search?f_metadata.tvSeriesId=" + id,
                "categoryIds", strings(s, "categories"), "allowedCountries", List.of("ES"), "allowedOnDeviceTypes", List.of("STB"),
                "licensingWindowStart", "2024-01-01T00:00:00Z", "licensingWindowEnd", "2030-12-31T23:59:59Z",
                "metadata", obj("tvSeriesId", id), "pgRating", pg(num(s, "pg")), "genres", genres(strings(s, "genres")),
                "hasSeriesRecording", false, "detailsUrl", "/sb/tvSeries/" + id);
        rights(m, u, id, id, 0);
        m.put("favorite", u != null && u.watchlist.contains(id));
        return m;
    }

    /** Season (ContentItem). */
    Map<String, Object> season(JsonObject season, User u) {
        int sid = num(season, "id"), n = num(season, "number"), serId = num(season, "seriesId");
        List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= season.getAsJsonArray("episodes").size(); i++) ids.add(sid * 100 + i);
        JsonObject src = series.get(serId).deepCopy();
        src.addProperty("title", "Season " + n);
        src.addProperty("titleEs", "Temporada " + n);
        return obj("id", sid, "seasonNumber", n, "name", "Season " + n, "title", meta("Season " + n, src, null),
                "titles", titles(src, null), "imageUrl", img("season", sid), "vodAssetIds", ids,
                "vodAssetsUrl", "/sb/asset/search?f_metadata.tvSeasonId=" + sid,
                "vodAssetsPublicUrl", "/sb/public/asset/search?f_metadata.tvSeasonId=" + sid,
                "episodeVodAssetsUrl", "/sb/asset/search?f_metadata.tvSeasonId=" + sid,
                "tvSeriesUrl", "/sb/tvSeries/" + serId, "allowedCountries", List.of("ES"), "allowedOnDeviceTypes", List.of("STB"));
    }

    Map<String, String> streams(int cid) {
        String u = media("live", cid);
        return new LinkedHashMap<>(Map.of("dash", u, "hlsaes", u, "hls", u));
    }

    Map<String, Object> tvServices(JsonObject ch) {
        return obj("catchupTv", flag(ch, "catchup"), "npvrAllowed", flag(ch, "npvr"), "restartTvTrickplay", flag(ch, "catchup"));
    }

    /** Channel as embedded in an event's asset (EventRecord.channel). */
    Map<String, Object> channel(JsonObject ch, User u) {
        int id = num(ch, "id");
        Map<String, Object> m = obj("id", id, "assetVodId", 900 + id, "title", str(ch, "title"), "number", num(ch, "number"),
                "logo", img("logo", id), "contentUrl", media("live", id), "contentUrls", streams(id),
                "revertedLiveUrl", media("live", id), "tvServices", tvServices(ch), "isCatchupTv", flag(ch, "catchup"),
                "detailsUrl", "/sb/asset/" + (900 + id), "radio", flag(ch, "radio"), "pgRating", pg(num(ch, "pg")),
                "locked", u != null && u.ints("lockedChannelIds").contains(id),
                "favorite", u != null && inDefaultList(u, id));
        m.putAll(channelRights(u, id));
        return m;
    }

    boolean inDefaultList(User u, int channelId) {
        for (JsonObject l : u.channelLists)
            for (JsonElement e : l.getAsJsonArray("channelIds")) if (e.getAsInt() == channelId) return true;
        return false;
    }

    /** ChannelEpg (/sb/channel/all). */
    Map<String, Object> channelEpg(JsonObject ch, User u) {
        int id = num(ch, "id");
        List<Object> lists = new ArrayList<>();
        if (u != null) for (JsonObject l : u.channelLists) {
            boolean in = false;
            for (JsonElement e : l.getAsJsonArray("channelIds")) in |= e.getAsInt() == id;
            lists.add(obj("id", Integer.parseInt(str(l, "id")), "included", in));
        }
        List<Integer> related = new ArrayList<>();
        if (ch.has("related")) ch.getAsJsonArray("related").forEach(e -> related.add(e.getAsInt()));
        Map<String, Object> m = channel(ch, u);
        m.putAll(obj("name", str(ch, "title"), "titles", obj("EN", str(ch, "title"), "ES", str(ch, "title")),
                "logoUrl", img("logo", id), "imageUrl", img("logo", id), "vodAssetId", 900 + id, "position", num(ch, "number"),
                "favoriteChannelLists", lists, "mosaic", !related.isEmpty(), "relatedChannelIds", related,
                "genres", genres(List.of(str(ch, "genre"))), "type", "CHANNEL"));
        return m;
    }

    /** EpgEvent (guide grid, search, /sb/epg/{id}); also carries ProgramResponse's keys. */
    Map<String, Object> epgEvent(Event e, User u) {
        String st = state(e);
        boolean cu = st.equals("CATCHUP") || st.equals("LIVE_CATCHUP");
        Map<String, Object> rights = channelRights(u, e.channelId());
        return obj("id", e.id(), "channelId", e.channelId(), "vodAssetId", e.id(), "title", e.title(),
                "titles", obj("EN", e.title(), "ES", e.title(), "en", e.title(), "es", e.title()),
                "description", e.description(), "descriptions", obj("EN", e.description(), "ES", e.description()),
                "startTime", e.start().toString(), "endTime", e.end().toString(), "state", st, "catchup", cu,
                "hasNpvr", recorded(u, e), "type", "EPG_EVENT", "pgRating", pg(e.pg()), "tvParentalRating", String.valueOf(e.pg()),
                "genres", genres(List.of(e.genre())), "imageUrl", img("event", e.id()), "logoUrl", img("logo", e.channelId()),
                "contentUrl", cu ? media("catchup", e.id()) : media("live", e.channelId()),
                "cuTvUrl", cu ? media("catchup", e.id()) : null, "visibilityRights", rights.get("visibilityRights"),
                "visibilityDetails", rights.get("visibilityDetails"), "detailURL", "/sb/epg/" + e.id());
    }

    /** The asset of a guide event (/sb/asset/{eventId}): MediaAsset with epgEvent. */
    Map<String, Object> eventAsset(Event e, User u) {
        JsonObject ch = channels.get(e.channelId());
        String st = state(e);
        boolean cu = st.equals("CATCHUP") || st.equals("LIVE_CATCHUP");
        String url = cu ? media("catchup", e.id()) : media("live", e.channelId());
        Map<String, Object> rights = channelRights(u, e.channelId());
        JsonObject src = new JsonObject();
        src.addProperty("minutes", (int) ChronoUnit.MINUTES.between(e.start(), e.end()));
        src.add("genres", GSON.toJsonTree(List.of(e.genre())));
        Map<String, Object> record = obj("id", e.id(), "assetVodId", e.id(), "title", e.title(), "description", e.description(),
                "startTime", e.start().toString(), "endTime", e.end().toString(), "state", st, "catchup", cu,
                "recording", recorded(u, e), "channel", channel(ch, u), "playUrl", url, "pgRating", pg(e.pg()),
                "visibilityRights", rights.get("visibilityRights"), "visibilityDetails", rights.get("visibilityDetails"), "detailsUrl", "/sb/asset/" + e.id(),
                "bookmark", u == null ? 0 : u.bookmarks.getOrDefault(e.id(), 0), "radio", flag(ch, "radio"));
        Map<String, Object> m = obj("id", e.id(), "vodAssetsId", e.id(), "name", e.title(),
                "title", meta(e.title(), src, e.description()), "titles", obj("EN", meta(e.title(), src, e.description()), "ES", meta(e.title(), src, e.description())),
                "imageUrl", img("event", e.id()), "imageUrls", images("event", e.id()),
                "movie", obj("contentUrl", url), "playUrl", url, "catchupUrl", cu ? url : null,
                "metadata", obj("contentType", "EPG_EVENT", "type", "LIVE", "tvSeriesId", e.seriesId()),
                "epgEvent", record, "channelSchedule", epgEvent(e, u), "epgEventId", e.id(), "epgEventUrl", "/sb/epg/" + e.id(),
                "channelId", e.channelId(), "channelNumber", String.valueOf(num(ch, "number")), "channelName", str(ch, "title"),
                "startTime", e.start().toEpochMilli(), "endTime", e.end().toEpochMilli(),
                "startDate", e.start().toString(), "endDate", e.end().toString(),
                "videoType", cu && st.equals("CATCHUP") ? "CATCHUP" : "CHANNEL", "isCatchupTv", cu,
                "hasNpvr", recorded(u, e), "hasSeriesRecording", u != null && e.seriesId() > 0 && u.npvrSeries.containsKey(e.seriesId()),
                "pgRating", pg(e.pg()), "genres", genres(List.of(e.genre())), "detailsUrl", "/sb/asset/" + e.id(),
                "searchMoreUrl", "/sb/epg/search?query=" + e.title().replace(' ', '+') + "&page=0&size=20");
        m.putAll(rights);
        personal(m, u, e.id(), (int) ChronoUnit.SECONDS.between(e.start(), e.end()));
        return m;
    }

    /** The live asset of a channel (id 900 + channel id). */
    Map<String, Object> liveAsset(JsonObject ch, User u) {
        int id = num(ch, "id");
        Event now = nowOn(id);
        Map<String, Object> m = now != null ? eventAsset(now, u) : channelRights(u, id);
        m.putAll(obj("id", 900 + id, "vodAssetsId", 900 + id, "name", str(ch, "title"), "movie", obj("contentUrl", media("live", id)),
                "playUrl", media("live", id), "revertedUrl", media("live", id), "videoType", "CHANNEL", "channelId", id,
                "imageUrl", img("logo", id), "metadata", obj("contentType", "LIVE", "type", "LIVE")));
        return m;
    }

    /** Any asset by id: movie, episode, series, guide event or channel live asset. */
    Map<String, Object> asset(int id, User u) {
        if (movies.containsKey(id)) return movieAsset(movies.get(id), u);
        if (episodes.containsKey(id)) return episodeAsset(episodes.get(id), u);
        if (series.containsKey(id)) return seriesAsset(series.get(id), u);
        if (events.containsKey(id)) return eventAsset(events.get(id), u);
        if (id > 900 && channels.containsKey(id - 900)) return liveAsset(channels.get(id - 900), u);
        return null;
    }

    /** CarouselElement for a movie, series or channel id. */
    Map<String, Object> element(int id, User u, int position) {
        String detail = u == null ? "/sb/public/asset/" : "/sb/asset/";
        if (channels.containsKey(id)) {
            JsonObject ch = channels.get(id);
            Event now = nowOn(id);
            Map<String, Object> m = obj("id", id, "type", "CHANNEL", "position", position, "title", str(ch, "title"),
                    "titles", obj("EN", str(ch, "title"), "ES", str(ch, "title")), "subTitle", now == null ? null : now.title(),
                    "channelId", id, "channelNumber", String.valueOf(num(ch, "number")), "channelName", str(ch, "title"),
                    "imageUrl", img("logo", id), "imageUrls", images("logo", id), "contentUrl", media("live", id), "hlsUrl", media("live", id),
                    "epgEventId", now == null ? null : now.id(), "epgEventUrl", now == null ? null : "/sb/epg/" + now.id(),
                    "eventStartTime", now == null ? null : now.start().toString(), "contentType", "LIVE",
                    "detailsUrl", detail + (900 + id), "targetId", 900 + id);
            m.putAll(channelRights(u, id));
            return m;
        }
        boolean isSeries = series.containsKey(id), isMovie = movies.containsKey(id), isEpisode = episodes.containsKey(id);
        Map<String, Object> a = asset(id, u);
        if (a == null) return null;
        @SuppressWarnings("unchecked") Map<String, Object> md = (Map<String, Object>) a.get("title");
        Map<String, String> tt = new LinkedHashMap<>();
        @SuppressWarnings("unchecked") Map<String, Map<String, Object>> ts = (Map<String, Map<String, Object>>) a.get("titles");
        if (ts != null) ts.forEach((k, v) -> tt.put(k, (String) v.get("title")));
        JsonObject src = isSeries ? series.get(id) : movies.get(id);
        Map<String, Object> m = obj("id", id, "type", isSeries ? "TV_SERIES" : isMovie ? "VOD_ASSET" : isEpisode ? "EPISODE" : "CATCHUP",
                "position", position, "title", md == null ? a.get("name") : md.get("title"), "titles", tt,
                "subTitle", src != null ? str(src, "year") : (String) a.get("subTitle"),
                "summaryShort", md == null ? null : md.get("summaryShort"), "assetTitle", md, "imageUrl", a.get("imageUrl"), "imageUrls", a.get("imageUrls"),
                "contentUrl", isSeries ? null : a.get("playUrl"),
                "detailsUrl", isSeries ? (u == null ? "/sb/public/tvSeries/" : "/sb/tvSeries/") + id : detail + id,
                "contentType", isSeries ? null : isMovie ? "MOVIE" : isEpisode ? "EPISODE" : "EPG_EVENT",
                "pgRating", a.get("pgRating"), "genres", a.get("genres"),
                "price", a.get("price"), "prices", a.get("prices"), "isPremium", a.get("price") != null && (double) a.get("price") > 0,
                "visibilityRights", a.get("visibilityRights"), "visibilityDetails", a.get("visibilityDetails"), "playStatus", a.get("playStatus"),
                "favorite", a.get("favorite"), "watched", a.get("watched"), "runTimeInSeconds", a.get("totalSeconds"), "targetId", id,
                "channelId", a.get("channelId"), "channelName", a.get("channelName"), "epgEventId", a.get("epgEventId"),
                "epgEventUrl", a.get("epgEventUrl"), "eventStartTime", a.get("startDate"), "seasonNumber", a.get("seasonNumber"),
                "vodAssetsUrl", isSeries ? a.get("vodAssetsUrl") : null, "episodeVodAssetsUrl", isSeries ? a.get("episodeVodAssetsUrl") : null,
                "tvSeasonUrls", isSeries ? a.get("tvSeasonUrls") : null, "seasonIds", isSeries ? a.get("seasonIds") : null,
                "tvSeriesCount", isSeries ? ((List<?>) a.get("seasonIds")).size() : null);
        if (u != null && u.bookmarks.containsKey(id)) m.put("bookmarkSeconds", u.bookmarks.get(id));
        return m;
    }

    /** Whether the movie, series or episode is in the category or one below it. */
    boolean inCategory(int id, int category) {
        JsonObject src = movies.containsKey(id) ? movies.get(id) : series.containsKey(id) ? series.get(id)
                : episodes.containsKey(id) ? series.get(num(episodes.get(id), "seriesId")) : null;
        if (src == null) return false;
        for (String c : strings(src, "categories"))
            for (int x = Integer.parseInt(c); x != 0; ) {
                if (x == category) return true;
                int parent = 0;
                for (JsonObject cat : categories) if (num(cat, "id") == x) parent = num(cat, "parent");
                x = parent;
            }
        return false;
    }

    // ---- users ------------------------------------------------------------------------------

    JsonObject userSettings(User u) {
        if (!u.rec.has("userSettings")) {
            String lang = u.s("language");
            u.rec.add("userSettings", GSON.toJsonTree(obj(
                    "notificationPreferences", obj("allowNotification", true, "newAppFeatures", true, "recommendedForYou", true, "specialOffers", false, "yourLibrary", true),
                    "streamingPreferences", obj("audioLanguage", lang, "subtitlesLanguage", "off", "streamingQuality", "AUTO", "downloadQuality", "AUTO",
                            "wifiOnly", false, "downloadOnWifiOnly", true, "notifyWhenUsingMobileData", true))));
        }
        return u.rec.getAsJsonObject("userSettings");
    }

    /** LoginUser: the user record without secrets. */
    JsonObject loginUser(User u) {
        userSettings(u);
        JsonObject o = u.rec.deepCopy();
        for (String k : List.of("password", "pin", "token", "favoriteChannels", "watchlist", "packages", "rentals")) o.remove(k);
        o.addProperty("enabled", true);
        if (!o.has("cookiesAccepted")) o.addProperty("cookiesAccepted", true);
        if (!o.has("usePersonalData")) o.addProperty("usePersonalData", true);
        return o;
    }

    /** LoginResponse / AccountResponse (/sb/login, /sb/customer). */
    Map<String, Object> loginResponse(User u) {
        List<Object> subscriptions = new ArrayList<>();
        for (int p : u.ints("packages")) if (packages.containsKey(p)) subscriptions.add(obj("id", p, "name", str(packages.get(p), "name"),
                "status", u.s("status"), "productId", str(packages.get(p), "productId"), "startDate", "2024-01-01T00:00:00Z", "endDate", "2030-12-31T23:59:59Z"));
        return obj("id", u.id(), "customerRef", u.s("customerRef"), "status", u.s("status"), "accountType", "RESIDENTIAL",
                "enabled", true, "pinProtected", flag(u.rec, "pinProtected"), "contact", u.rec.get("contact"),
                "tenant", tenant, "users", List.of(loginUser(u)), "subscriptions", subscriptions);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) size = 20;
        int from = Math.max(0, page) * size;
        return from >= all.size() ? List.of() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        if (csv != null) for (String p : csv.split("[^0-9]+")) if (!p.isEmpty()) out.add(Integer.parseInt(p));
        return out;
    }

    static boolean matches(String text, String query) {
        if (query == null || query.isBlank()) return true;
        String t = text == null ? "" : text.toLowerCase();
        return Arrays.stream(query.toLowerCase().trim().split("\\s+")).allMatch(t::contains);
    }
}
