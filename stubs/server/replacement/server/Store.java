// Stands in for the driver app's server: its in-memory state (users, vehicles, trips, documents, files,
// OTPs, tokens, ...), loaded fresh from seed.json, and the small JSON helpers the endpoints share.
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Store {

    static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject settings;
    final JsonArray taxes;
    final JsonArray types;
    final JsonArray routes;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> vehicles = new LinkedHashMap<>();
    /** Trips by _id; paya_id is looked up by scanning. */
    final Map<String, JsonObject> trips = new LinkedHashMap<>();
    final Map<String, JsonObject> documents = new LinkedHashMap<>();
    /** File bytes by CDN key: "assets/<document_url>" or "model/<image_url>". */
    final Map<String, byte[]> files = new HashMap<>();
    final List<JsonObject> availability = new ArrayList<>();
    final List<JsonObject> tickets = new ArrayList<>();
    final List<JsonObject> disputes = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    /** Track points by paya_id, in arrival order. */
    final Map<String, List<JsonObject>> trackPoints = new HashMap<>();
    /** Pending logins by mobile number: {otp, device_id}. */
    final Map<String, String[]> pendingOtp = new HashMap<>();
    /** Issued tokens → user _id. */
    final Map<String, String> tokens = new HashMap<>();
    /** Reminder messages already sent, by trip _id (used by the reminder scheduler). */
    final Map<String, List<String>> remindersSent = new HashMap<>();

    private Store(JsonObject seed) {
        settings = seed.getAsJsonObject("settings");
        taxes = seed.getAsJsonArray("taxes");
        types = seed.getAsJsonArray("types");
        routes = seed.getAsJsonArray("routes");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            normalizeUser(u);
            users.put(str(u, "_id"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            normalizeVehicle(v);
            vehicles.put(str(v, "_id"), v);
        }
        for (JsonElement e : seed.getAsJsonArray("documents")) {
            documents.put(str(e.getAsJsonObject(), "_id"), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
    }

    /**
     * Reads the seed from the system property server.seed, else stubs/server/seed.json or seed.json under
     * the working directory, else the class path (/seed.json or /replacement/server/seed.json).
     */
    @SuppressWarnings("deprecation")
    static Store load() {
        String text = null;
        try {
            String[] paths = {System.getProperty("server.seed"), "stubs/server/seed.json", "seed.json"};
            for (String p : paths) {
                if (p != null && new File(p).isFile()) {
                    try (InputStream in = new FileInputStream(p)) {
                        text = new String(readAll(in), StandardCharsets.UTF_8);
                    }
                    break;
                }
            }
            if (text == null) {
                for (String r : new String[]{"/seed.json", "/replacement/server/seed.json"}) {
                    InputStream in = Store.class.getResourceAsStream(r);
                    if (in != null) {
                        try (InputStream closing = in) {
                            text = new String(readAll(closing), StandardCharsets.UTF_8);
                        }
                        break;
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        if (text == null) {
            throw new IllegalStateException("seed.json not found (set -Dserver.seed=<path>)");
        }
        return new Store(new JsonParser().parse(text).getAsJsonObject());
    }

    // ---- lookups ----

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (mobile != null && mobile.equals(str(u, "mobile_number"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject tripByPayaId(String payaId) {
        for (JsonObject t : trips.values()) {
            if (payaId != null && payaId.equals(str(t, "paya_id"))) {
                return t;
            }
        }
        return null;
    }

    /** The user behind an Authorization header value ("<token>" or "Bearer <token>"), or null. */
    JsonObject userByToken(String header) {
        String token = bareToken(header);
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    static String bareToken(String header) {
        if (header == null) {
            return null;
        }
        String t = header.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) {
            t = t.substring(7).trim();
        }
        return t.isEmpty() || t.equals("null") ? null : t;
    }

    String issueToken(String userId) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.put(token, userId);
        return token;
    }

    // ---- shapes ----

    /** Session keys the app stores must be present strings; lists and numbers it reads must exist. */
    static void normalizeUser(JsonObject u) {
        for (String k : new String[]{"mobile_number", "device_id", "owner_id", "runningtrip_id", "track_interval",
                "vehicle_id", "referby", "notification_id"}) {
            defaultTo(u, k, new JsonPrimitive(""));
        }
        defaultTo(u, "active", new JsonPrimitive("UNVERIFIED"));
        defaultTo(u, "type", new JsonPrimitive("DRIVER"));
        for (String k : new String[]{"rating", "provider_rating", "wallet_bal", "swip_share"}) {
            defaultTo(u, k, new JsonPrimitive(0));
        }
        for (String k : new String[]{"favrioutespick", "favrioutesdrop", "favorite_group", "location"}) {
            defaultTo(u, k, new JsonArray());
        }
        defaultTo(u, "profile", new JsonObject());
        JsonObject p = u.getAsJsonObject("profile");
        defaultTo(p, "name", new JsonPrimitive(""));
        defaultTo(p, "language", new JsonArray());
        defaultTo(p, "documents", new JsonArray());
    }

    static void normalizeVehicle(JsonObject v) {
        for (String k : new String[]{"outstation", "localRental", "oneWay", "point_to_point"}) {
            defaultTo(v, k, new JsonPrimitive(false));
        }
        defaultTo(v, "active", new JsonPrimitive("UNVERIFIED"));
        defaultTo(v, "image", new JsonObject());
        for (String k : new String[]{"priority_city", "priority_city_rate", "facilities", "documents", "location"}) {
            defaultTo(v, k, new JsonArray());
        }
    }

    // ---- JSON helpers ----

    static void defaultTo(JsonObject o, String key, JsonElement value) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            o.add(key, value);
        }
    }

    /** The value as text (numbers and booleans too), or null when absent, null, or not a primitive. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static double num(JsonObject o, String key, double fallback) {
        String s = str(o, key);
        try {
            return empty(s) ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(key, e);
        }
        return e.getAsJsonArray();
    }

    static void addUnique(JsonObject o, String key, String value) {
        JsonArray a = array(o, key);
        if (value != null && !a.contains(new JsonPrimitive(value))) {
            a.add(value);
        }
    }

    /** Copies the top-level keys of src into target (the "merge by _id" rule). */
    static JsonObject merge(JsonObject target, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            target.add(e.getKey(), e.getValue().deepCopy());
        }
        return target;
    }

    static JsonArray arrayOf(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e.deepCopy());
        }
        return a;
    }

    // ---- ids and clocks ----

    static String newId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return sb.toString();
    }

    static String fourDigits() {
        return String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
    }

    /** ISO-8601 UTC "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'". */
    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String now() {
        return iso(new Date());
    }

    /** Trip departure + pickup time ("05-Mar-2024" + "09:30 AM") in the local zone, or null. */
    static Date pickupTime(JsonObject trip) {
        try {
            return new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH)
                    .parse(str(trip, "departure") + " " + str(trip, "pickup_time"));
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
