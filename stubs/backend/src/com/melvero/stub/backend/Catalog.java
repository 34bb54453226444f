// Stand-in for the operator's catalogue and EPG database behind its backend API: reads
// stubs/backend/data.json, expands it (episodes, media, schedules around the current time, images)
// and answers queries on it (filter, search, sort, page, children, related contents, rights).
package com.melvero.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Catalog {
    static final long DAY = 86400;
    /** ITaaS image group name to the app's ImageType value. */
    static final Map<String, Integer> IMAGE_TYPES = Map.of("Cover", 1, "VideoFrame", 2, "Banner", 3, "Icon", 4,
            "Logo", 6, "LandscapeCover", 13, "PortraitArt", 15);
    static final Map<String, Integer> QUALITY = Map.of("highdefinitionfull", 1, "highdefinition", 2, "standarddefinition", 3, "lowdefinition", 4);
    static final Map<String, Integer> STREAMING = Map.of("ss", 1, "wvas", 2, "wvcbs", 4, "hls", 8, "dtp", 16, "dash", 64, "dashwidevine", 64);
    static final Map<String, Integer> DRM = Map.of("widevine", 1, "playready", 2, "dash", 4);
    static final List<String> COMMERCIALIZATION = List.of("", "CATCHUP", "TVOD", "SVOD", "FREEVOD", "EXTERNALCATCHUP", "NETWORKCATCHUP", "TRANSPARENTCATCHUP");

    final JsonObject data;
    final List<JsonObject> items = new ArrayList<>();
    final Map<String, JsonObject> byPid = new HashMap<>();
    /** Media pid to the VOD item or live channel it belongs to. */
    final Map<String, JsonObject> owner = new HashMap<>();
    /** Epoch seconds the schedules are laid out from: the load time floored to the hour. */
    final long anchor = now() / 3600 * 3600;
    private int imageIds;

    Catalog(Path file) throws IOException {
        data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        JsonObject defaults = obj(data, "defaults");
        for (JsonElement e : data.getAsJsonArray("contents")) {
            add(e.getAsJsonObject(), defaults);
        }
        for (JsonObject season : ofType("SEA")) {
            addEpisodes(season, defaults);
        }
        for (JsonObject it : ofType("MOV", "EPI", "LCH")) {
            addMedia(it);
        }
        for (Map.Entry<String, JsonElement> e : obj(data, "schedules").entrySet()) {
            addSchedules(get(e.getKey()), e.getValue().getAsJsonObject());
        }
        JsonObject images = obj(data, "images");
        for (JsonObject it : items) {
            JsonArray kinds = obj(images, "byPrefix").getAsJsonArray(prefix(pid(it)));
            if (kinds != null && !it.has("Images")) {
                it.add("Images", images(pid(it), kinds, obj(images, "sizes")));
            }
        }
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }

    // ---------------------------------------------------------------- building

    private void add(JsonObject it, JsonObject defaults) {
        JsonObject def = defaults.getAsJsonObject(prefix(pid(it)));
        if (def != null) {
            merge(it, def);
        }
        if (!it.has("Description") && it.has("ShortDescription")) {
            it.add("Description", it.get("ShortDescription"));
        }
        items.add(it);
        byPid.put(pid(it).toUpperCase(), it);
    }

    /** Adds the members of def that it lacks; nested objects are merged the same way. */
    static void merge(JsonObject it, JsonObject def) {
        for (Map.Entry<String, JsonElement> e : def.entrySet()) {
            JsonElement own = it.get(e.getKey());
            if (own == null) {
                it.add(e.getKey(), e.getValue().deepCopy());
            } else if (own.isJsonObject() && e.getValue().isJsonObject()) {
                merge(own.getAsJsonObject(), e.getValue().getAsJsonObject());
            }
        }
    }

    private void addEpisodes(JsonObject season, JsonObject defaults) {
        JsonElement titles = season.remove("Episodes");
        JsonObject serie = get(str(season, "SeriesPid"));
        if (titles == null || serie == null) {
            return;
        }
        season.addProperty("SeriesId", id(pid(serie)));
        season.addProperty("SeriesName", str(serie, "Title"));
        int n = 0;
        for (JsonElement title : titles.getAsJsonArray()) {
            n++;
            JsonObject ep = new JsonObject();
            ep.addProperty("Pid", "EPI" + (id(pid(season)) * 10 + n));
            ep.addProperty("Title", title.getAsString());
            ep.addProperty("ShortDescription", str(serie, "Title") + " - S" + num(season, "SeasonNumber") + " E" + n);
            ep.addProperty("Description", str(serie, "ShortDescription"));
            ep.addProperty("EpisodeNumber", n);
            ep.addProperty("SeasonNumber", num(season, "SeasonNumber"));
            ep.addProperty("SeasonId", id(pid(season)));
            ep.addProperty("SeriesPid", pid(serie));
            ep.addProperty("SeriesId", id(pid(serie)));
            ep.addProperty("SeriesName", str(serie, "Title"));
            ep.addProperty("ContentOrder", n);
            for (String key : new String[]{"Duration", "Year", "ReleaseDate", "AgeRatingPid", "CommercializationType", "Protected"}) {
                if (serie.has(key)) {
                    ep.add(key, serie.get(key));
                }
            }
            JsonObject rel = new JsonObject();
            rel.add("GenrePids", obj(serie, "Relations").get("GenrePids"));
            rel.add("ProductDependenciesPids", obj(serie, "Relations").get("ProductDependenciesPids"));
            ep.add("Relations", rel);
            add(ep, defaults);
            addTo(season, "Relations", "EpisodePids", pid(ep));
        }
        season.addProperty("ChildrenCount", n);
        serie.addProperty("ChildrenCount", children(serie, null).size());
    }

    /** Gives each VOD item and live channel without media its stand-in media items. */
    private void addMedia(JsonObject it) {
        if (!strs(obj(it, "Relations"), "MediaPids").isEmpty()) {
            return;
        }
        boolean live = prefix(pid(it)).equals("LCH");
        for (JsonElement t : obj(data, "media").getAsJsonArray(live ? "live" : "vod")) {
            JsonObject m = t.getAsJsonObject().deepCopy();
            String suffix = live ? "_" + str(m, "Quality").replaceAll("[a-z]", "") : "";
            String pid = "MED" + ((live ? 9000 : 0) + id(pid(it)) * 10 + m.remove("N").getAsInt()) + suffix;
            m.addProperty("Pid", pid);
            m.addProperty("ID", id(pid));
            m.addProperty("Title", str(it, "Title") + " " + str(m, "Quality"));
            m.addProperty("PublicUrl", "{base}/media/" + (live ? "live/" : "") + pid + (str(m, "StreamingType").startsWith("Dash") ? ".mpd" : ".mp4"));
            owner.put(pid, it);
            m.addProperty("Url", str(m, "PublicUrl"));
            items.add(m);
            byPid.put(pid, m);
            addTo(it, "Relations", "MediaPids", pid);
        }
    }

    /**
     * Lays the channel's programme cycle out from (anchor + Offset minutes) both ways until it covers
     * the days before and after the anchor given by "epgDays".
     */
    private void addSchedules(JsonObject channel, JsonObject spec) {
        JsonArray programs = spec.getAsJsonArray("Programs");
        long cycle = 0;
        for (JsonElement p : programs) {
            cycle += num(p.getAsJsonObject(), "Minutes") * 60;
        }
        long span = num(data, "epgDays") * DAY;
        long t = anchor + num(spec, "Offset") * 60;
        t -= ((t - (anchor - span)) / cycle + 1) * cycle;
        long chId = id(pid(channel));
        int index = 0;
        for (int round = 0; t < anchor + span; round++) {
            for (int i = 0; i < programs.size() && t < anchor + span; i++) {
                JsonObject p = programs.get(i).getAsJsonObject();
                long end = t + num(p, "Minutes") * 60;
                if (end > anchor - span) {
                    items.add(schedule(channel, p, chId * 100000 + index++, chId * 100 + i, t, end, round));
                    JsonObject s = items.get(items.size() - 1);
                    byPid.put(pid(s), s);
                }
                t = end;
            }
        }
    }

    private JsonObject schedule(JsonObject channel, JsonObject p, long id, long programId, long start, long end, int round) {
        JsonObject s = new JsonObject();
        s.addProperty("Pid", "LSC" + id);
        s.addProperty("ID", id);
        s.addProperty("Title", str(p, "Title"));
        s.addProperty("ProgramName", str(p, "Title"));
        s.addProperty("ShortDescription", str(p, "Description"));
        s.addProperty("Description", str(p, "Description"));
        s.addProperty("Start", start);
        s.addProperty("End", end);
        s.addProperty("StartTime", start);
        s.addProperty("EndTime", end);
        s.addProperty("LiveChannelId", id(pid(channel)));
        s.addProperty("LiveChannelPid", pid(channel));
        s.addProperty("ChannelId", pid(channel));
        s.addProperty("LiveProgramPid", "LPR" + programId);
        s.addProperty("EpgProgramId", programId);
        s.addProperty("AgeRatingPid", p.has("AgeRatingPid") ? str(p, "AgeRatingPid") : "AGE1");
        s.addProperty("CommercializationType", "CATCHUP");
        s.addProperty("EpgNetworkDvr", true);
        if (p.has("Series")) {
            s.addProperty("EpgSeriesId", programId);
            s.addProperty("EpgSerieId", programId);
            s.addProperty("EpgSeriesName", str(p, "Title"));
            s.addProperty("EpgEpisodeNumber", round + 1);
        }
        JsonArray genres = new JsonArray();
        genres.add(str(p, "Genre"));
        s.add("GenrePids", genres);
        JsonObject rel = new JsonObject();
        rel.add("GenrePids", genres);
        s.add("Relations", rel);
        JsonObject attrs = new JsonObject();
        JsonArray type = new JsonArray();
        type.add(str(p, "Type"));
        attrs.add("ca_programtypeid", type);
        s.add("Attributes", attrs);
        return s;
    }

    private JsonObject images(String pid, JsonArray kinds, JsonObject sizes) {
        JsonObject images = new JsonObject();
        for (JsonElement k : kinds) {
            String kind = k.getAsString();
            JsonArray size = sizes.getAsJsonArray(kind);
            JsonObject img = new JsonObject();
            img.addProperty("ID", ++imageIds);
            img.addProperty("Type", IMAGE_TYPES.get(kind));
            img.addProperty("Url", "{base}/images/" + pid + "_" + kind + "_" + size.get(0) + "x" + size.get(1) + ".png");
            img.addProperty("Width", size.get(0).getAsInt());
            img.addProperty("Height", size.get(1).getAsInt());
            img.addProperty("ImageClass", "0");
            JsonArray list = new JsonArray();
            list.add(img);
            images.add(kind, list);
        }
        return images;
    }

    // ---------------------------------------------------------------- access

    JsonObject get(String pid) {
        return pid == null ? null : byPid.get(pid.trim().toUpperCase());
    }

    List<JsonObject> ofType(String... prefixes) {
        List<String> wanted = List.of(prefixes);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : items) {
            if (wanted.contains(prefix(pid(it)))) {
                out.add(it);
            }
        }
        return out;
    }

    /** The first VOD item (MOV, SER, SEA or EPI) with this numeric id. */
    JsonObject vodById(long id) {
        for (String p : new String[]{"MOV", "SER", "SEA", "EPI"}) {
            JsonObject it = get(p + id);
            if (it != null) {
                return it;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- queries

    /** Items of src that pass every filter of the request: content types, ca_* attributes, times, term. */
    List<JsonObject> select(Collection<JsonObject> src, Map<String, String> q) {
        Set<String> types = upperSet(q.get("contenttypes"));
        Set<String> channels = upperSet(q.get("livechannelpids"));
        long start = num(q.get("starttime"), Long.MIN_VALUE), end = num(q.get("endtime"), Long.MAX_VALUE), now = now();
        String pxFilter = q.getOrDefault("px_filter", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : src) {
            String pre = prefix(pid(it));
            boolean ok = types.isEmpty() || types.contains(pre);
            for (Map.Entry<String, String> e : q.entrySet()) {
                ok &= !e.getKey().startsWith("ca_") || e.getValue().isEmpty() || attributeMatches(it, e.getKey(), e.getValue());
            }
            ok &= !"".equals(q.get("ca_subscriptions")); // an empty SubscriptionsFilter: the user holds no subscription
            if (pre.equals("LSC")) {
                ok &= num(it, "End") > start && num(it, "Start") < end;
                ok &= channels.isEmpty() || channels.contains(str(it, "LiveChannelPid"));
            }
            if ("true".equalsIgnoreCase(q.get("filteravailability")) && num(it, "AvailableUntil") > 0) {
                ok &= num(it, "AvailableUntil") > now;
            }
            if (!pxFilter.isEmpty()) {
                int f = (int) num(pxFilter, 0);
                boolean vod = List.of("MOV", "SER", "SEA", "EPI").contains(pre);
                boolean live = pre.equals("LSC") && num(it, "End") > now;
                // last 7 days: aired schedules, and the network catch-up VOD items the client asks for
                boolean catchup = pre.equals("LSC") && num(it, "End") <= now || vod && "NETWORKCATCHUP".equalsIgnoreCase(str(it, "CommercializationType"));
                ok &= ((f & 1) != 0 && vod) || ((f & 2) != 0 && live) || ((f & 4) != 0 && catchup);
            }
            String term = q.get("term");
            if (ok && term != null && !term.isBlank()) {
                ok = textMatches(it, term, q.getOrDefault("searchfields", "title"));
            }
            if (ok) {
                out.add(it);
            }
        }
        return out;
    }

    /**
     * A ca_name filter holds "|"-separated alternatives. The item's attribute of that name is used,
     * else its field without the "ca_"; an item without either counts as "null" and "false".
     */
    private boolean attributeMatches(JsonObject it, String key, String value) {
        Set<String> alts = new LinkedHashSet<>(List.of(value.toLowerCase().split("\\|")));
        String name = key.substring(3);
        if (name.equals("gvpid")) {
            return alts.contains(String.valueOf(id(pid(it))));
        }
        if (name.equals("subscriptions")) { // the user's SubscriptionsFilter (GetUser): what those subscriptions make watchable
            return productsOf(it).stream().anyMatch(upperSet(value)::contains);
        }
        JsonElement v = member(obj(it, "Attributes"), key);
        if (v == null) {
            v = member(it, name);
        }
        if (v == null || v.isJsonNull() || v.isJsonArray() && v.getAsJsonArray().isEmpty()) {
            return alts.contains("null") || alts.contains("false") || name.equals("commercialoffer");
        }
        for (JsonElement x : v.isJsonArray() ? v.getAsJsonArray() : List.of(v)) {
            if (alts.contains(x.getAsString().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private boolean textMatches(JsonObject it, String term, String fields) {
        fields = fields.toLowerCase();
        StringBuilder text = new StringBuilder(str(it, "Title")).append(' ').append(str(it, "OriginalTitle"));
        if (fields.contains("cast") || fields.contains("actor") || fields.contains("person")) {
            for (String p : strs(obj(it, "Relations"), "ActorPids", "DirectorPids")) {
                text.append(' ').append(str(get(p), "Title"));
            }
        }
        if (fields.contains("description") || fields.contains("keyword") || fields.contains("extra")) {
            text.append(' ').append(str(it, "ShortDescription")).append(' ').append(str(it, "Description"));
        }
        return wordsMatch(text.toString(), term);
    }

    /** True when each word of the term starts a word of the text. */
    static boolean wordsMatch(String text, String term) {
        String hay = " " + norm(text).replaceAll("[^\\p{L}\\p{N}]+", " ");
        for (String token : norm(term).split("[^\\p{L}\\p{N}]+")) {
            if (!token.isEmpty() && !hay.contains(" " + token)) {
                return false;
            }
        }
        return !norm(term).isBlank();
    }

    static String norm(String s) {
        return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    /**
     * Sorts by an ITaaS order such as "TITLE:A", "DateStart", "RELEASE_DATE:D" or several joined by
     * ",". "PERSONAL" puts items the user has not watched first, then the most promoted.
     */
    void sort(List<JsonObject> list, String orderBy, Set<String> watched) {
        if (orderBy == null || orderBy.isBlank()) {
            return;
        }
        Comparator<JsonObject> order = null;
        for (String part : orderBy.split(",")) {
            String[] kv = part.trim().split(":");
            String key = kv[0].replace("_", "").toLowerCase();
            Comparator<JsonObject> one;
            if (key.equals("personal")) {
                one = Comparator.<JsonObject>comparingInt(o -> watched.contains(pid(o)) ? 1 : 0)
                        .thenComparing(Comparator.comparingLong((JsonObject o) -> num(o, "PromotionalRating")).reversed());
            } else {
                one = Comparator.comparing((JsonObject o) -> sortValue(o, key), Catalog::compareValues);
                boolean desc = kv.length > 1 ? kv[1].toLowerCase().startsWith("d")
                        : List.of("releasedate", "statusdate", "averagerating", "totalvotes", "promotionalrating", "views").contains(key);
                one = desc ? one.reversed() : one;
            }
            order = order == null ? one : order.thenComparing(one);
        }
        list.sort(order);
    }

    private static Object sortValue(JsonObject o, String key) {
        Map<String, String[]> aliases = Map.of("datestart", new String[]{"Start", "DateStart"}, "availablefromutc", new String[]{"Start", "ReleaseDate"},
                "availableuntilutc", new String[]{"AvailableUntil"}, "averagerating", new String[]{"Rating"}, "totalvotes", new String[]{"RatingTotalVotes"});
        for (String name : aliases.getOrDefault(key, new String[]{key})) {
            JsonElement v = member(o, name);
            if (v != null && v.isJsonPrimitive()) {
                return v.getAsJsonPrimitive().isNumber() || v.getAsString().startsWith("{now") ? (Object) (double) num(v.getAsString(), 0) : norm(v.getAsString());
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? 1 : -1;
        }
        return a.getClass() == b.getClass() ? ((Comparable) a).compareTo(b) : a.toString().compareTo(b.toString());
    }

    /**
     * Children of a node: its ChildPids; for a CHA also the VOD items of its genres and, when
     * schedules are asked for, the schedules of its live channels (aired ones under a catch-up
     * channel, the ones on now elsewhere); for a SUB the items depending on it; for a SER its
     * seasons; for a SEA its episodes.
     */
    List<JsonObject> children(JsonObject parent, Map<String, String> q) {
        List<JsonObject> out = new ArrayList<>();
        String pid = pid(parent), pre = prefix(pid);
        boolean schedules = q != null && upperSet(q.get("contenttypes")).contains("LSC");
        long now = now();
        for (String child : strs(obj(parent, "Relations"), "ChildPids", "EpisodePids")) {
            JsonObject c = get(child);
            if (c == null) {
                continue;
            }
            out.add(c);
            if (schedules && prefix(child).equals("LCH")) {
                for (JsonObject s : ofType("LSC")) {
                    boolean catchup = num(parent, "ChannelType") == 4;
                    if (str(s, "LiveChannelPid").equals(child) && (catchup ? num(s, "End") <= now && num(s, "Start") > now - 7 * DAY
                            : num(s, "Start") <= now && now < num(s, "End"))) {
                        out.add(s);
                    }
                }
            }
        }
        List<String> genres = strs(obj(parent, "Relations"), "GenrePids");
        for (JsonObject it : items) {
            String p = prefix(pid(it));
            boolean add = switch (pre) {
                case "CHA" -> !genres.isEmpty() && (p.equals("MOV") || p.equals("SER"))
                        && strs(obj(it, "Relations"), "GenrePids").stream().anyMatch(genres::contains);
                case "SUB" -> strs(obj(it, "Relations"), "ProductDependenciesPids").contains(pid);
                case "SER" -> p.equals("SEA") && pid.equals(str(it, "SeriesPid"));
                default -> false;
            };
            if (add && !out.contains(it)) {
                out.add(it);
            }
        }
        return out;
    }

    /** Related contents of the source items: their media, actors, directors and subtitles. */
    List<JsonObject> related(Map<String, String> q) {
        String kinds = "," + q.getOrDefault("relationtypes", "").toLowerCase() + ",";
        List<JsonObject> out = new ArrayList<>();
        for (String source : upperSet(q.get("sourcepids"))) {
            JsonObject it = get(source);
            if (it == null) {
                continue;
            }
            for (String kind : new String[]{"Media", "Actor", "Director", "Subtitle"}) {
                if (q.containsKey("relationtypes") && !kinds.contains("," + kind.toLowerCase() + ",")) {
                    continue;
                }
                List<JsonObject> contents = new ArrayList<>();
                for (String p : strs(obj(it, "Relations"), kind + "Pids")) {
                    if (get(p) != null) {
                        contents.add(get(p));
                    }
                }
                for (JsonObject c : select(contents, q)) {
                    JsonObject r = new JsonObject();
                    r.add("Content", c);
                    r.addProperty("Relation", kind);
                    r.addProperty("SourcePid", pid(it));
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** Items sharing a genre with the given one, most genres in common first. */
    List<JsonObject> similar(List<JsonObject> list, String pid) {
        JsonObject ref = get(pid);
        List<String> genres = strs(obj(ref, "Relations"), "GenrePids");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : list) {
            if (it != ref && strs(obj(it, "Relations"), "GenrePids").stream().anyMatch(genres::contains)) {
                out.add(it);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject it) -> strs(obj(it, "Relations"), "GenrePids").stream().filter(genres::contains).count()).reversed());
        return out;
    }

    static JsonObject page(List<? extends JsonElement> all, Map<String, String> q) {
        int offset = (int) Math.max(0, num(q.get("offset"), 0));
        int limit = (int) num(q.get("limit"), all.size());
        JsonArray list = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + Math.max(limit, 0); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("Offset", offset);
        page.addProperty("Limit", limit);
        page.addProperty("Count", all.size());
        page.add("List", list);
        return page;
    }

    // ---------------------------------------------------------------- GVP views of items

    /** Rights the item is watchable under: its own, its season's and series' (a showing's channel's), and their subscriptions'. */
    List<String> productsOf(JsonObject it) {
        List<String> products = new ArrayList<>();
        products.add(pid(it));
        if (it.has("SeasonId")) {
            products.add("SEA" + num(it, "SeasonId"));
        }
        if (it.has("SeriesPid")) {
            products.add(str(it, "SeriesPid"));
        }
        if (it.has("LiveChannelPid")) {
            products.add(str(it, "LiveChannelPid"));
        }
        for (String p : new ArrayList<>(products)) {
            products.addAll(strs(obj(get(p), "Relations"), "ProductDependenciesPids"));
        }
        return products;
    }

    /** The app's CanWatch for the item under the given rights, or null when the user may not watch it. */
    JsonObject canWatch(JsonObject it, List<JsonObject> rights) {
        JsonObject cw = new JsonObject();
        JsonObject pricing = new JsonObject(); // the quality the right allows (1 = up to Full HD)
        pricing.addProperty("Quality", 1);
        cw.add("PricingModel", pricing);
        if ("FREEVOD".equals(str(it, "CommercializationType"))) {
            cw.addProperty("MovieAccessReason", 1);
            cw.add("PricingModel", GvpServices.object("ID", 0, "Title", "Free", "Price", 0, "Quality", 2));
            return cw;
        }
        List<String> products = productsOf(it);
        for (JsonObject r : rights) {
            if (products.contains(str(r, "Pid")) && num(r, "EndDate") > now()) {
                boolean sub = str(r, "Pid").startsWith("SUB");
                cw.addProperty("MovieAccessReason", sub ? 3 : 2);
                cw.addProperty("ExpirationDate", num(r, "EndDate"));
                cw.addProperty("StartDate", num(r, "PurchaseStartDate"));
                cw.addProperty("SourceProductId", num(r, "CatalogItemId"));
                cw.addProperty("SourceProductType", sub ? 4 : 2);
                List<String> models = strs(obj(get(str(r, "Pid")), "Relations"), "PricingModelPids");
                cw.add("PricingModel", !models.isEmpty() && get(models.get(0)) != null ? pricingModel(get(models.get(0)))
                        : GvpServices.object("ID", 0, "Title", "", "Price", 0, "Quality", num(r, "Quality")));
                return cw;
            }
        }
        return null;
    }

    /** The GVP SimpleItem form of an ITaaS VOD item; playType, when given, keeps media of those streaming bits. */
    JsonObject simple(JsonObject it, List<JsonObject> rights, int playType) {
        JsonObject s = new JsonObject();
        String pre = prefix(pid(it));
        s.addProperty("ID", id(pid(it)));
        s.addProperty("Type", List.of("", "MOV", "SER", "SEA", "EPI").indexOf(pre));
        for (String k : new String[]{"Title", "ShortDescription", "Description", "Duration", "Year", "ReleaseDate", "SeriesId", "SeriesName",
                "SeasonNumber", "SeasonId", "ChildrenCount"}) {
            if (it.has(k)) {
                s.add(k, it.get(k));
            }
        }
        s.addProperty("OrderEpisode", num(it, "EpisodeNumber"));
        s.addProperty("LicenseEnd", num(it, "AvailableUntil"));
        s.addProperty("Stars", num(it, "Rating"));
        s.addProperty("CommercializationType", Math.max(0, COMMERCIALIZATION.indexOf(str(it, "CommercializationType").toUpperCase())));
        JsonObject distributor = new JsonObject();
        distributor.addProperty("ID", 1);
        distributor.addProperty("Title", str(it, "Distributor"));
        s.add("Distributor", distributor);
        JsonArray genres = new JsonArray(), subs = new JsonArray(), medias = new JsonArray(), images = new JsonArray();
        for (String g : strs(obj(it, "Relations"), "GenrePids")) {
            JsonObject genre = new JsonObject();
            genre.addProperty("ID", id(g));
            genre.addProperty("Title", str(get(g), "Title"));
            genres.add(genre);
        }
        for (String p : strs(obj(it, "Relations"), "ProductDependenciesPids")) {
            subs.add(id(p));
        }
        for (String p : strs(obj(it, "Relations"), "MediaPids")) {
            JsonObject m = get(p), media = new JsonObject();
            int type = STREAMING.getOrDefault(str(m, "StreamingType").toLowerCase(), 0);
            if (m != null && (playType == 0 || (playType & type) != 0)) {
                media.addProperty("ID", id(p));
                media.addProperty("Quality", QUALITY.getOrDefault(str(m, "Quality").toLowerCase(), 0));
                media.addProperty("DRM", DRM.getOrDefault(str(m, "DRMType").toLowerCase(), 0));
                media.addProperty("PlayTypeValue", type);
                media.addProperty("Type", 1);
                medias.add(media);
            }
        }
        for (Map.Entry<String, JsonElement> e : obj(it, "Images").entrySet()) {
            e.getValue().getAsJsonArray().forEach(images::add);
        }
        s.add("Genres", genres);
        s.add("Subscriptions", subs);
        s.add("Medias", medias);
        s.add("Images", images);
        s.add("ResizableImages", images);
        s.add("AgeRating", ageRating(str(it, "AgeRatingPid")));
        // the best quality this device may play (as the app reads ca_devicetypes_qualities: 2 = HD)
        s.addProperty("AFTDQualities", strs(obj(it, "Attributes"), "ca_devicetypes_qualities").isEmpty() ? 0 : 2);
        JsonObject cw = canWatch(it, rights);
        if (cw != null) {
            s.add("CanWatch", cw);
        }
        s.addProperty("CanAcquire", cw == null && !strs(obj(it, "Relations"), "PricingModelPids").isEmpty());
        return s;
    }

    JsonObject ageRating(String pid) {
        for (JsonElement r : obj(data, "instance").getAsJsonArray("AgeRatings")) {
            if (pid != null && num(r.getAsJsonObject(), "ID") == id(pid)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** The GVP PricingModel form of an ITaaS COR item. */
    JsonObject pricingModel(JsonObject cor) {
        JsonObject p = new JsonObject();
        p.addProperty("ID", id(pid(cor)));
        p.addProperty("Title", str(cor, "Title"));
        p.addProperty("Price", cor.get("PricingModelPrice").getAsFloat());
        p.addProperty("Isrecurring", cor.has("IsRecurring") && cor.get("IsRecurring").getAsBoolean());
        p.addProperty("RecurrenceDays", num(cor, "RecurrenceDays"));
        p.addProperty("RecurrenceType", List.of("unknown", "daily", "weekly", "monthly", "quarter", "half", "yearly").indexOf(str(cor, "RecurrenceType").toLowerCase()));
        p.addProperty("Quality", num(cor, "Quality"));
        p.addProperty("Chargingclass", "Standard");
        p.addProperty("GrantAllDevices", true);
        return p;
    }

    // ---------------------------------------------------------------- DASH manifests

    /** Video rungs (width, height, bits/s), lowest first: a media of Quality q (4 LD .. 1 FullHD) has the first 5 - q. */
    private static final int[][] LADDER = {{640, 360, 800000}, {960, 540, 1500000}, {1280, 720, 3000000}, {1920, 1080, 6000000}};

    /**
     * The DASH manifest of a media: the video rungs up to its quality, an audio set per language of its
     * LanguageList, a text set per subtitle of its item (the subtitle file as BaseURL); each track has a
     * segment per minute of the item (at least four) under /media/<media pid>/ (a live one the last four
     * 10-second ones, of a dynamic manifest).
     * Unless the item has "Protected": false the sets carry CENC and Widevine ContentProtection.
     */
    String mpd(JsonObject m, String base) {
        JsonObject it = owner.get(pid(m));
        boolean live = prefix(pid(it)).equals("LCH");
        long duration = num(it, "Duration"), count = live ? 4 : Math.max(4, duration / 60), seg = live ? 10 : Math.max(1, (duration + count - 1) / count);
        long first = live ? now() / 10 - 4 : 1;
        String drm = it.has("Protected") && !it.get("Protected").getAsBoolean() ? ""
                : "<ContentProtection schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\" value=\"cenc\" cenc:default_KID=\""
                + java.util.UUID.nameUUIDFromBytes(pid(m).getBytes()) + "\"/><ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\"/>";
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" ")
                .append("xmlns:cenc=\"urn:mpeg:cenc:2013\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\" minBufferTime=\"PT2S\" ")
                .append(live ? "type=\"dynamic\" availabilityStartTime=\"" + Instant.ofEpochSecond(anchor) + "\" timeShiftBufferDepth=\"PT2H\""
                        : "type=\"static\" mediaPresentationDuration=\"PT" + duration + "S\"").append(">\n<Period id=\"1\" start=\"PT0S\">\n");
        x.append("<AdaptationSet contentType=\"video\" mimeType=\"video/mp4\">").append(drm).append('\n');
        for (int r = 0; r < 5 - QUALITY.getOrDefault(str(m, "Quality").toLowerCase(), 3) && r < LADDER.length; r++) {
            segments(x, pid(m), "v" + r, "bandwidth=\"" + LADDER[r][2] + "\" width=\"" + LADDER[r][0] + "\" height=\"" + LADDER[r][1]
                    + "\" codecs=\"avc1.640028\"", seg, first, count);
        }
        for (String lang : str(m, "LanguageList").split("\\s*,\\s*")) {
            x.append("</AdaptationSet>\n<AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"").append(lang).append("\">").append(drm);
            segments(x.append('\n'), pid(m), "a_" + lang, "bandwidth=\"128000\" codecs=\"mp4a.40.2\" audioSamplingRate=\"48000\"", seg, first, count);
        }
        for (String p : strs(obj(it, "Relations"), "SubtitlePids")) {
            x.append("</AdaptationSet>\n<AdaptationSet contentType=\"text\" mimeType=\"text/vtt\" lang=\"").append(str(get(p), "IsoLanguageCode"))
                    .append("\">\n<Representation id=\"t_").append(p).append("\" bandwidth=\"256\"><BaseURL>")
                    .append(str(get(p), "Url").replace("{base}", base)).append("</BaseURL></Representation>\n");
        }
        return x.append("</AdaptationSet>\n</Period>\n</MPD>\n").toString();
    }

    private static void segments(StringBuilder x, String dir, String id, String attributes, long seg, long first, long count) {
        x.append("<Representation id=\"").append(id).append("\" ").append(attributes).append(">\n<SegmentList timescale=\"1\" duration=\"")
                .append(seg).append("\">");
        for (long n = first; n < first + count; n++) {
            x.append("<SegmentURL media=\"").append(dir).append('/').append(id).append('_').append(n).append(".m4s\"/>");
        }
        x.append("</SegmentList>\n</Representation>\n");
    }

    // ---------------------------------------------------------------- JSON helpers

    static String pid(JsonObject it) {
        return str(it, "Pid");
    }

    /** The letters a pid starts with, upper-cased: "MOV101" gives "MOV". */
    static String prefix(String pid) {
        int i = 0;
        while (i < pid.length() && Character.isLetter(pid.charAt(i))) {
            i++;
        }
        return pid.substring(0, i).toUpperCase();
    }

    /** The digits after the prefix up to any "_": "MED9011_HD" gives 9011. */
    static long id(String pid) {
        String digits = pid.substring(prefix(pid).length()).split("_")[0];
        return digits.matches("\\d+") ? Long.parseLong(digits) : -1;
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : num(e.getAsString(), 0);
    }

    /** A number, or a time relative to now written "{now+365d}" (days). */
    static long num(String s, long otherwise) {
        if (s != null && s.matches("\\{now[+-]\\d+d}")) {
            return now() + Long.parseLong(s.substring(4, s.length() - 2)) * DAY;
        }
        try {
            return s == null ? otherwise : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static List<String> strs(JsonObject o, String... keys) {
        List<String> out = new ArrayList<>();
        for (String key : keys) {
            JsonElement e = o.get(key);
            if (e != null && e.isJsonArray()) {
                e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
            }
        }
        return out;
    }

    static Set<String> upperSet(String csv) {
        Set<String> out = new LinkedHashSet<>();
        for (String s : (csv == null ? "" : csv).toUpperCase().split("[,|]")) {
            if (!s.isBlank()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** A member looked up by name ignoring case. */
    static JsonElement member(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static void addTo(JsonObject it, String objKey, String listKey, String value) {
        if (!it.has(objKey)) {
            it.add(objKey, new JsonObject());
        }
        JsonObject o = it.getAsJsonObject(objKey);
        if (!o.has(listKey)) {
            o.add(listKey, new JsonArray());
        }
        o.getAsJsonArray(listKey).add(value);
    }
}
