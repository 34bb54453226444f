// Stand-in for the operator's GVP web services (/<Service>.svc/<Method>): sign-in and tokens,
// time, instance settings and key-values, user data (tags, resume, PINs, age rating, devices,
// recordings, interests, analytics events) kept in memory, playback URLs and an unpaid billing.
package com.melvero.stub.backend;

import static com.melvero.stub.backend.Catalog.id;
import static com.melvero.stub.backend.Catalog.now;
import static com.melvero.stub.backend.Catalog.num;
import static com.melvero.stub.backend.Catalog.obj;
import static com.melvero.stub.backend.Catalog.pid;
import static com.melvero.stub.backend.Catalog.prefix;
import static com.melvero.stub.backend.Catalog.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GvpServices {
    /** Methods answered without a session token. */
    private static final Set<String> OPEN = Set.of("gettime", "getinstancesettings", "getkeyvalues", "loginanonymous",
            "logintrusteddevice", "loginuserpassword", "recoverpassword", "recoverpasswordlink");
    /** Methods an anonymous token may call. */
    private static final Set<String> ANONYMOUS = Set.of("renew", "getuserservices", "getepgversion", "getmovie", "getmediaurlsstb",
            "addeventbatch", "getinstanceinterests", "getregistrationfields", "playbackheartbeatvod", "playbackheartbeatlive");
    /** Methods that still answer while the location is geo-blocked. */
    private static final Set<String> UNBLOCKED = Set.of("gettime", "getinstancesettings", "getkeyvalues", "loginanonymous", "addeventbatch");
    private static final byte[] SECRET = new byte[16];

    static {
        new SecureRandom().nextBytes(SECRET);
    }

    /** The signed-in user's data, as the data file gives it and as the app then changes it. */
    static final class Store {
        final JsonObject user;
        String password;
        final Map<Integer, String> pins = new HashMap<>();
        final JsonArray services;
        final List<JsonObject> rights = new ArrayList<>();
        final List<JsonObject> devices = new ArrayList<>();
        final List<JsonObject> tags = new ArrayList<>();
        final Map<Long, JsonObject> resume = new LinkedHashMap<>();
        final Map<String, JsonObject> recordings = new LinkedHashMap<>();
        final Set<Long> interests = new LinkedHashSet<>();
        final List<JsonObject> events = new ArrayList<>();
        long timestamp = now(), lastViewedChannel;
        int deviceIds, recordingIds;
        boolean recordingsMade;

        Store(JsonObject data) {
            JsonObject u = obj(data, "user");
            user = obj(u, "User").deepCopy();
            password = str(u, "Password");
            obj(u, "Pins").entrySet().forEach(e -> pins.put(Integer.parseInt(e.getKey()), e.getValue().getAsString()));
            services = u.getAsJsonArray("Services").deepCopy();
            for (JsonElement r : u.getAsJsonArray("Rights")) {
                grant(str(r.getAsJsonObject(), "Pid"), num(r.getAsJsonObject(), "Days"));
            }
            for (JsonElement d : u.getAsJsonArray("Devices")) {
                devices.add(d.getAsJsonObject().deepCopy());
                deviceIds = (int) Math.max(deviceIds, num(d.getAsJsonObject(), "ID"));
            }
            u.getAsJsonArray("Interests").forEach(i -> interests.add(i.getAsLong()));
        }

        void grant(String pid, long days) {
            JsonObject r = new JsonObject();
            pid = pid.toUpperCase();
            r.addProperty("Pid", pid);
            r.addProperty("CatalogItemType", Map.of("MOV", 1, "SUB", 132, "LCH", 256, "SER", 512, "SEA", 1024, "EPI", 2048).getOrDefault(prefix(pid), 0));
            r.addProperty("CatalogItemId", id(pid));
            r.addProperty("PurchaseStartDate", now() - Catalog.DAY);
            r.addProperty("EndDate", now() + days * Catalog.DAY);
            r.addProperty("Quality", 2);
            r.addProperty("IsAdult", false);
            r.addProperty("DeviceTypeId", 0);
            r.addProperty("StatusId", 1);
            rights.add(r);
            touch();
        }

        /** Marks a change of the user's data: GetUserTimestamp then answers a later value. */
        void touch() {
            timestamp = Math.max(now(), timestamp + 1);
        }

        List<JsonObject> validRights() {
            return rights.stream().filter(r -> num(r, "EndDate") > now()).toList();
        }
    }

    private final Catalog cat;
    private final Store st;

    GvpServices(Catalog cat, Store st) {
        this.cat = cat;
        this.st = st;
    }

    // ---------------------------------------------------------------- tokens

    static String token(String kind, long userId, long expiration) {
        String body = kind + "_" + userId + "_" + expiration;
        return body + "_" + sign(body);
    }

    private static String sign(String body) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(SECRET);
            return HexFormat.of().withUpperCase().formatHex(md.digest(body.getBytes(StandardCharsets.UTF_8))).substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The kind ("US" or "AN") of a valid, unexpired token, else null. */
    static String tokenKind(String token) {
        String[] p = token == null ? new String[0] : token.toUpperCase().split("_");
        boolean ok = p.length == 4 && sign(p[0] + "_" + p[1] + "_" + p[2]).equals(p[3]) && num(p[2], 0) > now();
        return ok ? p[0] : null;
    }

    private JsonObject accessToken(String kind) {
        long expiration = now() + num(cat.data, "tokenMinutes") * 60;
        JsonObject t = new JsonObject();
        t.addProperty("Token", token(kind, kind.equals("AN") ? 0 : num(st.user, "ID"), expiration));
        t.addProperty("Expiration", expiration);
        return t;
    }

    // ---------------------------------------------------------------- dispatch

    /** The Content of the answer to service/method, or null for a method this server does not know. */
    JsonElement handle(String method, Map<String, String> q, String base, boolean geoBlocked) {
        String kind = tokenKind(q.get("token"));
        if (geoBlocked && !UNBLOCKED.contains(method) && !"AN".equals(kind)) {
            throw new BackendServer.Fail(95, "Service not available in your location");
        }
        if (!OPEN.contains(method) && kind == null) {
            throw new BackendServer.Fail(14, "Invalid or expired session token");
        }
        if ("AN".equals(kind) && !ANONYMOUS.contains(method)) {
            throw new BackendServer.Fail(16, "Not allowed for an anonymous session");
        }
        synchronized (st) {
            recordDataFileShowings();
            return dispatch(method, q, base, "AN".equals(kind));
        }
    }

    private JsonElement dispatch(String method, Map<String, String> q, String base, boolean anonymous) {
        switch (method) {
            // ---- AuthenticationService
            case "loginuserpassword":
                if (!str(obj(cat.data, "user"), "UserName").equalsIgnoreCase(q.getOrDefault("username", "")) || !st.password.equals(q.get("password"))) {
                    throw new BackendServer.Fail(10, "Invalid user name or password");
                }
                return accessToken("US");
            case "logintrusteddevice":
                return device(q.get("deviceid")) != null && num(device(q.get("deviceid")), "Enabled") == 1 ? accessToken("US")
                        : fail(11, "Trusted device not registered");
            case "loginanonymous":
                return accessToken("AN");
            case "renew":
                return accessToken(anonymous ? "AN" : "US");
            case "recoverpassword":
            case "recoverpasswordlink":
                return str(obj(cat.data, "user"), "UserName").equalsIgnoreCase(q.getOrDefault("username", "")) ? TRUE : fail(12, "Unknown user");
            case "getnetflixtoken":
                // the partner's token for this user, valid for the asked seconds (signed apart from session
                // tokens, so it opens no session); the method of payment is the user's default one
                long until = now() + num(q.get("expirationtime"), 1800), user = num(st.user, "ID");
                String mop = "";
                for (JsonElement m : obj(cat.data, "user").getAsJsonArray("PaymentMethods")) {
                    mop = m.getAsJsonObject().get("UserDefault").getAsBoolean() ? str(m.getAsJsonObject(), "Title") : mop;
                }
                return object("Token", "NFX_" + user + "_" + until + "_" + sign("NFX" + user + until), "MoP", mop);
            case "getamazontoken":
                return object("Url", base + "/partner/activate", "Action", "ActivateAccount");
            case "buildssorequest":
                return new JsonPrimitive(base + "/sso/start?user=" + num(st.user, "ID"));
            // ---- TimeService, ConfigurationService, InstanceParameterService
            case "gettime":
                return new JsonPrimitive(now());
            case "getinstancesettings":
                return obj(cat.data, "instance");
            case "getkeyvalues":
                return keyValues(q);
            // ---- UserService
            case "getuserservices":
                return anonymous ? new JsonArray() : st.services;
            case "acceptservicesagreement":
                for (JsonElement s : st.services) {
                    if (Catalog.upperSet(q.get("serviceids")).contains(str(s.getAsJsonObject(), "ID"))) {
                        s.getAsJsonObject().addProperty("AgreementAccepted", true);
                    }
                }
                return st.services;
            case "getuser":
                // the filter the client hands back as ca_subscriptions: the subscriptions the user holds, "|"-separated
                JsonObject profile = st.user.deepCopy();
                profile.addProperty("SubscriptionsFilter", String.join("|", st.validRights().stream().map(r -> str(r, "Pid")).filter(p -> p.startsWith("SUB")).toList()));
                return profile;
            case "getuserrights":
                return Catalog.page(st.validRights(), q);
            case "getusertimestamp":
                return new JsonPrimitive(st.timestamp);
            case "getmoviestags":
                return Catalog.page(movieTags(q), q);
            case "getusertags":
                return Catalog.page(userTags(q), q);
            case "tagproduct":
                return tag(q);
            case "untagproduct":
                st.tags.removeIf(t -> num(t, "ProductId") == num(q.get("productid"), -1) && num(t, "TagType") == num(q.get("tagtype"), -1));
                st.touch();
                return TRUE;
            case "checkpin":
                checkPin(q, "pin");
                return TRUE;
            case "enablepin":
                JsonObject status = pinStatus((int) num(q.get("pintype"), 1));
                if (!status.get("FirstUse").getAsBoolean()) {
                    checkPin(q, "pin");
                }
                setPin(q, q.get("pin"));
                return TRUE;
            case "changepin":
                checkPin(q, "pin");
                setPin(q, q.get("newpin"));
                return TRUE;
            case "getcurrentepisodesforusers":
                return currentEpisodes();
            case "getuserrentedproducts":
                JsonArray rented = new JsonArray();
                for (JsonObject r : st.validRights()) {
                    if (str(r, "Pid").startsWith("MOV") && cat.get(str(r, "Pid")) != null) {
                        JsonObject product = new JsonObject();
                        product.add("Movie", simple(cat.get(str(r, "Pid"))));
                        product.addProperty("ProductType", 2);
                        rented.add(product);
                    }
                }
                return Catalog.page(rented.asList(), q);
            // ---- EpgService, ChannelService
            case "getepgversion":
                return new JsonPrimitive(cat.anchor);
            case "getuserchannelmap":
                return obj(cat.data, "channelMap");
            case "setlastviewedlivechannel":
                st.lastViewedChannel = num(q.get("livechannelid"), 0);
                return TRUE;
            case "getlivechannelrestarttvurl":
                JsonObject channel = cat.get("LCH" + q.get("livechannelid"));
                return channel == null ? fail(20, "Live channel not found")
                        : object("Url", base + "/media/restart/" + pid(channel) + "_" + q.get("starttime") + ".m3u8");
            case "getpersonalchannelcontents":
                return personalContents(q);
            // ---- PlaybackService, MovieService
            case "getmediaurlsstb":
                return mediaUrls(q, base, anonymous);
            case "getmovieresumedata":
                JsonObject resume = st.resume.get(num(q.get("movieid"), -1));
                return resume != null ? resume : object("MovieId", num(q.get("movieid"), 0), "Time", 0);
            case "setmovieresumedata":
                JsonObject r = object("MovieId", num(q.get("movieid"), 0), "Time", num(q.get("time"), 0), "AudioCode", q.getOrDefault("audiocode", ""),
                        "DateIns", now(), "SubtitleId", num(q.get("subtitleid"), 0));
                st.resume.remove(num(q.get("movieid"), 0));
                st.resume.put(num(q.get("movieid"), 0), r);
                st.touch();
                return TRUE;
            case "getuserresumedata":
                List<JsonObject> resumes = new ArrayList<>(st.resume.values());
                resumes.sort(Comparator.comparingLong((JsonObject o) -> num(o, "DateIns")).reversed());
                return Catalog.page(resumes, q);
            case "playbackheartbeatvod":
            case "playbackheartbeatlive":
                BackendServer.heartbeats.add(new java.util.HashMap<>(q));
                return new JsonPrimitive(!BackendServer.heartbeatKickOut);
            case "getmovie":
                JsonObject movie = cat.vodById(num(q.get("movieid"), -1));
                if (movie == null) {
                    return fail(20, "Content not found");
                }
                int playType = 0;
                for (String t : q.getOrDefault("playtype", "").split(",")) {
                    playType |= (int) num(t, 0);
                }
                return cat.simple(movie, anonymous ? List.of() : st.validRights(), playType);
            // ---- NetworkPvrService
            case "addrecordingschedule":
                return addRecording(q);
            case "cancelrecordingschedule":
            case "deleterecordingschedule":
                JsonArray changed = new JsonArray();
                for (JsonObject rec : new ArrayList<>(st.recordings.values())) {
                    String id = q.getOrDefault("recordingscheduleid", "");
                    // a cancel names the series' recording only for the entire series, else the schedule
                    boolean single = method.startsWith("cancel") && !"true".equalsIgnoreCase(q.get("entireseries"));
                    if (single ? num(rec, "ScheduleId") == num(q.get("scheduleid"), -1)
                            : str(rec, "Id").equalsIgnoreCase(id) || str(rec, "ParentId").equalsIgnoreCase(id)) {
                        rec.addProperty("Cancelled", true); // a deleted one is answered as cancelled too
                        if (method.startsWith("cancel")) {
                            rec.addProperty("LastModified", now());
                        } else {
                            st.recordings.remove(str(rec, "Id"));
                        }
                        changed.add(recording(rec));
                    }
                }
                return changed.isEmpty() ? fail(32, "Recording not found") : changed;
            case "getallrecordingschedules":
                List<JsonObject> recs = new ArrayList<>();
                long state = num(q.get("state"), 5);
                for (JsonObject rec : st.recordings.values()) {
                    if (state == 5 || num(recording(rec), "RecordingState") == state) {
                        recs.add(recording(rec));
                    }
                }
                recs.sort(Comparator.comparingLong(o -> num(o, "StartTime")));
                return Catalog.page(recs, q);
            case "getrecordingschedule":
                JsonObject rec = st.recordings.get(q.getOrDefault("recordingscheduleid", "").toUpperCase());
                return rec == null ? fail(32, "Recording not found") : recording(rec);
            // ---- InterestService, EventService
            case "getinstanceinterests":
                return cat.data.getAsJsonArray("interests");
            case "getuserinterests":
                JsonArray mine = new JsonArray();
                cat.data.getAsJsonArray("interests").forEach(i -> {
                    if (st.interests.contains(num(i.getAsJsonObject(), "ID"))) {
                        mine.add(i);
                    }
                });
                return mine;
            case "manageuserinterests":
                st.interests.clear();
                Catalog.upperSet(q.get("interestids")).forEach(i -> st.interests.add(num(i, 0)));
                return TRUE;
            case "addeventbatch":
                try {
                    JsonParser.parseString(q.getOrDefault("eventdata", "")).getAsJsonArray().forEach(e -> st.events.add(e.getAsJsonObject()));
                } catch (RuntimeException e) {
                    return fail(1, "Invalid eventData");
                }
                return JsonNull.INSTANCE;
            // ---- RegistrationService, WebOnlyRegistrationService
            case "registertrusteddevice":
            case "confirmregistertrusteddevicechallenge":
                String deviceId = method.startsWith("confirm") ? q.get("challenge") : q.get("trusteddeviceid");
                if (deviceId == null || deviceId.isEmpty()) {
                    return fail(1, "Missing device id");
                }
                if (device(deviceId) != null) {
                    return fail(51, "Device already registered");
                }
                if (st.devices.size() >= num(obj(cat.data, "user"), "MaxDevices")) {
                    return fail(52, "Maximum number of devices reached");
                }
                // a challenge is the code a device waiting for registration shows (user.Challenges: code -> its device type)
                JsonObject waiting = obj(obj(cat.data, "user"), "Challenges");
                String code = deviceId.toUpperCase();
                if (method.startsWith("confirm") && !waiting.has(code)) {
                    return fail(54, "Invalid challenge");
                }
                st.devices.add(object("ID", ++st.deviceIds, "DeviceId", deviceId, "DeviceExternalId", deviceId, "Enabled", 1, "CreationDate", now(),
                        "Master", false, "TokenEnabled", true, "DeviceTypeId", waiting.has(code) ? waiting.get(code).getAsInt() : 0));
                return modifyDevice(device(deviceId), q);
            case "modifytrusteddevice":
                return device(q.get("trusteddeviceid")) == null ? fail(53, "Device not found") : modifyDevice(device(q.get("trusteddeviceid")), q);
            case "removetrusteddevice":
                return st.devices.remove(device(q.get("trusteddeviceid"))) ? TRUE : fail(53, "Device not found");
            case "getalltrusteddevices":
                JsonArray list = new JsonArray();
                st.devices.forEach(list::add);
                return object("Current", st.devices.size(), "Maximum", num(obj(cat.data, "user"), "MaxDevices"), "List", list);
            case "getregistrationfields":
                return cat.data.getAsJsonArray("registrationFields");
            case "changepassword":
                if (!st.password.equals(q.get("currentpassword"))) {
                    return fail(10, "Invalid password");
                }
                st.password = q.getOrDefault("newpassword", st.password);
                return TRUE;
            case "setminimumagerating":
                checkPin(Map.of("pintype", "1", "pin", q.getOrDefault("pin", "")), "pin");
                JsonObject rating = cat.ageRating("AGE" + q.get("ageratingid"));
                st.user.addProperty("MinimumAgeRating", rating != null ? num(rating, "Age") : num(q.get("ageratingid"), 0));
                return TRUE;
            // ---- PurchaseService: billing answers unpaid
            case "getavailablepaymentmethods":
                return obj(cat.data, "user").getAsJsonArray("PaymentMethods");
            case "getavailablepricingmodels":
                JsonObject product = product(q.get("productid"), num(q.get("producttypeid"), 0));
                JsonArray models = new JsonArray();
                for (String p : Catalog.strs(obj(product, "Relations"), "PricingModelPids")) {
                    if (cat.get(p) != null) {
                        models.add(cat.pricingModel(cat.get(p)));
                    }
                }
                return models;
            case "createpurchase":
            case "cancelproduct":
                return fail(87, "The payment service is not available");
            default:
                return null;
        }
    }

    private static final JsonPrimitive TRUE = new JsonPrimitive(true);

    private static JsonElement fail(int code, String message) {
        throw new BackendServer.Fail(code, message);
    }

    static JsonObject object(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement e ? e : v instanceof Number n ? new JsonPrimitive(n)
                    : v instanceof Boolean b ? new JsonPrimitive(b) : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    // ---------------------------------------------------------------- key-values

    /** The requested components, each with the requested groups only (names compared ignoring case). */
    private JsonObject keyValues(Map<String, String> q) {
        Set<String> components = lowerSet(q.get("components")), groups = lowerSet(q.get("groups"));
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> c : obj(cat.data, "keyValues").entrySet()) {
            if (components.contains(c.getKey().toLowerCase())) {
                JsonObject kept = new JsonObject();
                for (Map.Entry<String, JsonElement> g : c.getValue().getAsJsonObject().entrySet()) {
                    if (groups.isEmpty() || groups.contains(g.getKey().toLowerCase())) {
                        JsonElement value = g.getValue();
                        if (BackendServer.panicButtonPid != null && "DEFAULTSETTINGS".equals(g.getKey())) {
                            value = value.deepCopy();
                            value.getAsJsonObject().addProperty("PANIC_BUTTON_ACTIVATION", true);
                            value.getAsJsonObject().addProperty("PANIC_BUTTON_PID", BackendServer.panicButtonPid);
                        }
                        kept.add(g.getKey(), value);
                    }
                }
                out.add(c.getKey(), kept);
            }
        }
        return out;
    }

    private static Set<String> lowerSet(String csv) {
        Set<String> out = new LinkedHashSet<>();
        Catalog.upperSet(csv).forEach(s -> out.add(s.toLowerCase()));
        return out;
    }

    // ---------------------------------------------------------------- user data

    private JsonObject simple(JsonObject it) {
        return cat.simple(it, st.validRights(), 0);
    }

    private JsonObject pinStatus(int type) {
        for (JsonElement p : st.user.getAsJsonArray("PinStatus")) {
            if (num(p.getAsJsonObject(), "Type") == type) {
                return p.getAsJsonObject();
            }
        }
        JsonObject p = object("Type", type, "Enabled", false, "FirstUse", true);
        st.user.getAsJsonArray("PinStatus").add(p);
        return p;
    }

    private void checkPin(Map<String, String> q, String key) {
        String pin = st.pins.get((int) num(q.get("pintype"), 1));
        if (pin == null || !pin.equals(q.get(key))) {
            throw new BackendServer.Fail(62, "Wrong PIN");
        }
    }

    private void setPin(Map<String, String> q, String pin) {
        if (pin == null || !pin.matches("\\d{4}")) {
            throw new BackendServer.Fail(63, "The PIN must have four digits");
        }
        int type = (int) num(q.get("pintype"), 1);
        st.pins.put(type, pin);
        pinStatus(type).addProperty("Enabled", true);
        pinStatus(type).addProperty("FirstUse", false);
    }

    /** The VOD item a product id and product type (MOVIE 2, SEASON 6, SERIE 7, SUBSCRIPTION 4) name. */
    private JsonObject product(String productId, long productType) {
        String pre = Map.of(2L, "MOV", 4L, "SUB", 6L, "SEA", 7L, "SER", 9L, "LCH").getOrDefault(productType, "");
        JsonObject it = pre.isEmpty() ? null : cat.get(pre + productId);
        return it != null ? it : cat.vodById(num(productId, -1));
    }

    private JsonObject tag(Map<String, String> q) {
        JsonObject it = product(q.get("productid"), num(q.get("producttype"), 0));
        if (it == null) {
            throw new BackendServer.Fail(20, "Content not found");
        }
        long productId = num(q.get("productid"), 0), tagType = num(q.get("tagtype"), 0);
        st.tags.removeIf(t -> num(t, "ProductId") == productId && num(t, "TagType") == tagType);
        st.tags.add(object("ProductId", productId, "Pid", pid(it), "TagType", tagType, "TagValue", q.getOrDefault("tagvalue", ""), "CreationDate", now()));
        st.touch();
        return simple(it);
    }

    private List<JsonObject> movieTags(Map<String, String> q) {
        Set<String> types = Catalog.upperSet(q.get("tagtype"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.tags) {
            if (types.isEmpty() || types.contains(str(t, "TagType"))) {
                out.add(object("MovieId", num(t, "ProductId"), "MovieType", movieType(str(t, "Pid")), "RequiresPin", false,
                        "TagType", num(t, "TagType"), "TagValue", str(t, "TagValue")));
            }
        }
        return out;
    }

    private static int movieType(String pid) {
        return List.of("", "MOV", "SER", "SEA", "EPI").indexOf(prefix(pid));
    }

    /** One UserTag per tagged item that has one of the tag types and is of one of the movie types. */
    private List<JsonObject> userTags(Map<String, String> q) {
        Set<String> types = Catalog.upperSet(q.get("tagtype")), movieTypes = Catalog.upperSet(q.get("typefilter"));
        Map<String, JsonObject> byItem = new LinkedHashMap<>();
        for (JsonObject t : st.tags) {
            JsonObject it = cat.get(str(t, "Pid"));
            boolean wanted = (types.isEmpty() || types.contains(str(t, "TagType")))
                    && (movieTypes.isEmpty() || movieTypes.contains(String.valueOf(movieType(str(t, "Pid")))));
            if (it == null || !wanted) {
                continue;
            }
            JsonObject ut = byItem.computeIfAbsent(str(t, "Pid"), p -> object("UserId", num(st.user, "ID"), "TaggedContentID", id(p),
                    "TaggedContent", simple(it), "Tags", new JsonArray(), "ResumeValue", num(st.resume.get(id(p)), "Time")));
            ut.getAsJsonArray("Tags").add(object("Type", num(t, "TagType"), "CreationDate", num(t, "CreationDate"), "Value", true));
        }
        return new ArrayList<>(byItem.values());
    }

    /** Per series, the episode resumed last. */
    private JsonArray currentEpisodes() {
        Map<String, JsonObject> bySeries = new LinkedHashMap<>();
        List<JsonObject> resumes = new ArrayList<>(st.resume.values());
        resumes.sort(Comparator.comparingLong((JsonObject o) -> num(o, "DateIns")).reversed());
        for (JsonObject r : resumes) {
            JsonObject ep = cat.get("EPI" + num(r, "MovieId"));
            if (ep != null) {
                bySeries.putIfAbsent(str(ep, "SeriesPid"), object("EpisodeId", id(pid(ep)), "SeasonId", num(ep, "SeasonId"), "SeriesId", num(ep, "SeriesId")));
            }
        }
        JsonArray out = new JsonArray();
        bySeries.values().forEach(out::add);
        return out;
    }

    /** The personal channel's slots (the extension's ca_slots, else all) filled from the user's data. */
    private JsonArray personalContents(Map<String, String> q) {
        List<Integer> slots = new ArrayList<>();
        for (JsonObject c : cat.ofType("CHA")) {
            if (id(pid(c)) == num(q.get("extensionid"), -1)) {
                Catalog.strs(obj(c, "Attributes"), "ca_slots").forEach(s -> slots.add(Integer.parseInt(s.split("_")[0])));
            }
        }
        if (slots.isEmpty()) {
            slots.addAll(List.of(1, 2, 3, 5, 7));
        }
        JsonArray out = new JsonArray();
        for (int slot : slots) {
            Set<JsonObject> items = new LinkedHashSet<>();
            switch (slot) {
                case 1 -> st.resume.values().stream().sorted(Comparator.comparingLong((JsonObject o) -> num(o, "DateIns")).reversed())
                        .filter(r -> num(r, "Time") > 0).forEach(r -> items.add(cat.vodById(num(r, "MovieId"))));
                case 2, 3, 4 -> st.tags.forEach(t -> {
                    String pre = prefix(str(t, "Pid"));
                    long type = num(t, "TagType");
                    if ((slot != 3 && pre.equals("MOV") && type == 2) || (slot != 2 && pre.equals("SER") && (type == 7 || type == 2))) {
                        items.add(cat.get(str(t, "Pid")));
                    }
                });
                case 5 -> st.validRights().stream().filter(r -> str(r, "Pid").startsWith("MOV")).forEach(r -> items.add(cat.get(str(r, "Pid"))));
                case 7 -> currentEpisodes().forEach(e -> items.add(cat.get("SER" + num(e.getAsJsonObject(), "SeriesId"))));
                default -> { }
            }
            items.remove(null);
            JsonArray movies = new JsonArray();
            items.forEach(it -> movies.add(simple(it)));
            out.add(object("SlotType", slot, "Movies", movies));
        }
        return out;
    }

    // ---------------------------------------------------------------- playback

    /**
     * One MediaUrl per asked media of the movie, pointing at this server's stand-in media file (a DASH
     * manifest for DASH media), with the licence path LA_URL, which refuses every request. The
     * movie's own media need a right to it (or its season, series or a subscription it belongs to).
     */
    private JsonArray mediaUrls(Map<String, String> q, String base, boolean anonymous) {
        JsonObject movie = cat.vodById(num(q.get("movieid"), -1));
        if (movie == null) {
            fail(20, "Content not found");
        }
        if (cat.canWatch(movie, anonymous ? List.of() : st.validRights()) == null) {
            fail(41, "The user has no rights to play this content");
        }
        JsonArray out = new JsonArray();
        for (String mediaId : Catalog.upperSet(q.get("mediaids"))) {
            JsonObject media = null;
            for (String p : Catalog.strs(obj(movie, "Relations"), "MediaPids")) {
                media = id(p) == num(mediaId, -1) ? cat.get(p) : media;
            }
            if (media == null) {
                fail(21, "Media not found: " + mediaId);
            }
            JsonObject resume = st.resume.get(id(pid(movie)));
            out.add(object("Url", str(media, "PublicUrl"), "Expiration", now() + 4 * 3600, "MediaInfo", str(media, "Title"),
                    "ConcurrenceToken", "CT_" + pid(media) + "_" + now(), "Resume", resume, "LA_URL", base + "/licence"));
        }
        return out;
    }

    // ---------------------------------------------------------------- recordings

    private JsonElement addRecording(Map<String, String> q) {
        JsonObject schedule = cat.get("LSC" + q.get("scheduleid"));
        if (schedule == null) {
            return fail(20, "Schedule not found");
        }
        for (JsonObject rec : st.recordings.values()) {
            if (num(rec, "ScheduleId") == num(schedule, "ID") && !rec.has("Cancelled")) {
                return fail(31, "The programme is already being recorded");
            }
        }
        JsonArray out = new JsonArray();
        boolean series = "true".equalsIgnoreCase(q.get("entireseries")) && num(schedule, "EpgSeriesId") > 0;
        if (!series) {
            out.add(recording(newRecording(schedule, 1, null)));
            return out;
        }
        JsonObject parent = newRecording(schedule, 2, null);
        out.add(recording(parent));
        for (JsonObject s : cat.ofType("LSC")) {
            if (num(s, "EpgSeriesId") == num(schedule, "EpgSeriesId") && num(s, "End") > now()) {
                out.add(recording(newRecording(s, 1, str(parent, "Id"))));
            }
        }
        return out;
    }

    private JsonObject newRecording(JsonObject s, int type, String parentId) {
        String id = "R" + ++st.recordingIds;
        JsonObject rec = object("Id", id, "ParentId", parentId, "ScheduleId", num(s, "ID"), "ProgramId", num(s, "EpgProgramId"),
                "ProgramName", str(s, "Title"), "ChannelId", num(s, "LiveChannelId"), "ChannelReferenceId", str(s, "LiveChannelPid"),
                "StartTime", num(s, "Start"), "EndTime", num(s, "End"), "RecordingDuration", num(s, "End") - num(s, "Start"),
                "SeriesId", num(s, "EpgSeriesId"), "Type", type, "RecordingHierarchy", parentId == null ? 0 : 1, "Conflicted", false,
                "LastModified", now());
        if (parentId == null) {
            rec.remove("ParentId"); // a recording of its own has no parent: the field is left out
        }
        st.recordings.put(id, rec);
        st.touch();
        return rec;
    }

    /** Once per user store: the data file's user.Recordings ({Channel, Program}), each the latest showing that has ended. */
    private void recordDataFileShowings() {
        JsonArray wanted = obj(cat.data, "user").getAsJsonArray("Recordings");
        for (JsonElement w : st.recordingsMade || wanted == null ? new JsonArray() : wanted) {
            cat.ofType("LSC").stream().filter(s -> str(s, "LiveChannelPid").equals(str(w.getAsJsonObject(), "Channel"))
                            && str(s, "Title").equals(str(w.getAsJsonObject(), "Program")) && num(s, "End") <= now())
                    .max(Comparator.comparingLong(s -> num(s, "End"))).ifPresent(s -> newRecording(s, 1, null));
        }
        st.recordingsMade = true;
    }

    /** The recording as answered: its state follows the clock (scheduled, running, finished) unless cancelled. */
    private static JsonObject recording(JsonObject rec) {
        JsonObject out = rec.deepCopy();
        long now = now();
        out.remove("Cancelled");
        out.addProperty("RecordingState", rec.has("Cancelled") ? 4 : now < num(rec, "StartTime") ? 1 : now < num(rec, "EndTime") ? 2 : 3);
        return out;
    }

    // ---------------------------------------------------------------- devices

    private JsonObject device(String deviceId) {
        for (JsonObject d : st.devices) {
            if (deviceId != null && str(d, "DeviceId").equals(deviceId)) {
                return d;
            }
        }
        return null;
    }

    private JsonPrimitive modifyDevice(JsonObject d, Map<String, String> q) {
        d.addProperty("DeviceTypeId", num(q.get("trusteddevicetypeid"), num(d, "DeviceTypeId")));
        d.addProperty("FriendlyName", q.getOrDefault("friendlyname", str(d, "FriendlyName")));
        d.addProperty("NotificationToken", q.getOrDefault("notificationtoken", str(d, "NotificationToken")));
        if (q.containsKey("enabled")) {
            d.addProperty("Enabled", "true".equalsIgnoreCase(q.get("enabled")) ? 1 : 0);
        }
        return TRUE;
    }
}
