// Stands in for the driver app's server: one process serving the API (http://127.0.0.1:8402/), the ADMIN
// upload host (/admin/), the CDN (/cdn/uploads/...), the SMS gateway's outbox (GET /sms/outbox) and socket.io
// (http://127.0.0.1:8403). Started in-process by the tests (start()/stop() and the accessors below) or alone by
// main(); ports from the system properties server.port and socket.port.
package replacement.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReplacementServer {

    public static final int DEFAULT_HTTP_PORT = 8402;
    public static final int DEFAULT_SOCKET_PORT = 8403;

    /** Guards all state: every request and every call below runs under it. */
    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer http;
    private static ExecutorService httpThreads;
    private static ScheduledExecutorService reminderTimer;
    private static Messaging messaging;
    private static Api api;

    private ReplacementServer() {
    }

    /** Starts on the ports from -Dserver.port (8402) and -Dsocket.port (8403), with state fresh from seed.json. */
    public static void start() {
        start(Integer.getInteger("server.port", DEFAULT_HTTP_PORT), Integer.getInteger("socket.port", DEFAULT_SOCKET_PORT));
    }

    public static void start(int httpPort, int socketPort) {
        synchronized (LOCK) {
            if (http != null) {
                throw new IllegalStateException("already started");
            }
            Store store = Store.load();
            messaging = new Messaging(socketPort);
            api = new Api(store, messaging);
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
            } catch (IOException e) {
                messaging.stop();
                messaging = null;
                throw new IllegalStateException("cannot listen on 127.0.0.1:" + httpPort, e);
            }
            httpThreads = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "replacement-server-http");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(httpThreads);
            http.createContext("/", ReplacementServer::handle);
            http.start();
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            if (reminderTimer != null) {
                reminderTimer.shutdownNow();
                reminderTimer = null;
            }
            if (http != null) {
                http.stop(0);
                httpThreads.shutdownNow();
                http = null;
            }
            if (messaging != null) {
                messaging.stop();
                messaging = null;
            }
            api = null;
        }
    }

    /** Back to the seed state (users, trips, files, OTPs, tokens, outboxes) without restarting the listeners. */
    public static void reset() {
        synchronized (LOCK) {
            messaging.clear();
            api = new Api(Store.load(), messaging);
        }
    }

    /** Checks every periodSeconds for ACCEPTED trips whose 30/5/0-minute or running-late reminder is due. */
    public static void startReminders(long periodSeconds) {
        synchronized (LOCK) {
            if (reminderTimer == null) {
                reminderTimer = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "replacement-server-reminders");
                    t.setDaemon(true);
                    return t;
                });
                reminderTimer.scheduleAtFixedRate(() -> {
                    synchronized (LOCK) {
                        try {
                            api.remindDue();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }, periodSeconds, periodSeconds, TimeUnit.SECONDS);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        startReminders(15);
        Runtime.getRuntime().addShutdownHook(new Thread(ReplacementServer::stop));
        System.out.println("Replacement server: API http://127.0.0.1:" + http.getAddress().getPort()
                + "/  ADMIN /admin/  CDN /cdn  SMS outbox GET /sms/outbox  socket.io http://127.0.0.1:"
                + Integer.getInteger("socket.port", DEFAULT_SOCKET_PORT));
        Thread.currentThread().join();
    }

    // ---- accessors for the test harness ----

    /** Every SMS sent so far, oldest first: {to, text, sent_at}. */
    public static List<Map<String, String>> smsOutbox() {
        synchronized (LOCK) {
            return messaging.smsOutbox();
        }
    }

    /** Text of the last SMS sent to a mobile number, or null. */
    public static String lastSms(String mobile) {
        List<Map<String, String>> all = smsOutbox();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (mobile.equals(all.get(i).get("to"))) {
                return all.get(i).get("text");
            }
        }
        return null;
    }

    /** Returns and removes the push data maps recorded for a user (only users with a registered device token get pushes). */
    public static List<Map<String, String>> takePushes(String userId) {
        synchronized (LOCK) {
            return messaging.takePushes(userId);
        }
    }

    /** The device token (notification_id) the user's app registered, or "". */
    public static String pushToken(String userId) {
        synchronized (LOCK) {
            return Store.str(api.user(userId), "notification_id");
        }
    }

    /** Sends a message to a user: "event_booking" on the socket, plus a push if the user has a device token. */
    public static void send(String userId, Map<String, String> data) {
        synchronized (LOCK) {
            api.send(api.user(userId), new LinkedHashMap<>(data));
        }
    }

    /** True while some socket has done "login" with this user id. */
    public static boolean isOnSocket(String userId) {
        synchronized (LOCK) {
            return messaging.isOnSocket(userId);
        }
    }

    /**
     * Creates and offers a trip as a customer's app would (POST trip/add); returns the stored trip. The public
     * API uses JDK types only (maps, JSON text), so it works across Robolectric's sandbox class loader.
     */
    public static Map<String, Object> createTrip(Map<String, ?> trip) {
        return createTrip(GSON.toJson(trip));
    }

    public static Map<String, Object> createTrip(String tripJson) {
        synchronized (LOCK) {
            return toMap(api.createTrip(parseJson(tripJson).getAsJsonObject()));
        }
    }

    /** Offers an open trip again (updated_at = now). */
    public static void offerTrip(String payaId) {
        synchronized (LOCK) {
            api.offer(api.trip(payaId));
        }
    }

    /** Offers an open trip again as if that had happened the given seconds ago (updated_at = now - seconds). */
    public static void offerTrip(String payaId, int secondsAgo) {
        synchronized (LOCK) {
            JsonObject t = api.trip(payaId);
            api.offer(t);
            t.addProperty("updated_at", Store.iso(new java.util.Date(System.currentTimeMillis() - secondsAgo * 1000L)));
        }
    }

    /** Sends a reminder now: drivernthirty, drivernfive, drivernsame or tripnstartd. */
    public static void remind(String payaId, String message) {
        synchronized (LOCK) {
            api.remind(api.trip(payaId), message);
        }
    }

    /** The trip provider cancels: Cancelled, and the driver gets "tripcancle" and "tripremovefrom". */
    public static void cancelTripByProvider(String payaId, String reason) {
        synchronized (LOCK) {
            api.cancelByProvider(payaId, reason);
        }
    }

    /** The owner/admin deactivates a vehicle: all duty flags off, its drivers get "vonoff". */
    public static void deactivateVehicle(String vehicleId) {
        synchronized (LOCK) {
            api.deactivateVehicle(vehicleId);
        }
    }

    /** Sets one of the server's settings (seed "settings": version, isIssue, sms_app_hash) until the next reset. */
    public static void setting(String key, String value) {
        synchronized (LOCK) {
            api.st.settings.addProperty(key, value);
        }
    }

    /** Copies of stored records as maps (numbers are Doubles), null if unknown. */
    public static Map<String, Object> user(String id) {
        synchronized (LOCK) {
            return toMap(api.st.users.get(id));
        }
    }

    public static Map<String, Object> userByMobile(String mobile) {
        synchronized (LOCK) {
            return toMap(api.st.userByMobile(mobile));
        }
    }

    public static Map<String, Object> vehicle(String id) {
        synchronized (LOCK) {
            return toMap(api.st.vehicles.get(id));
        }
    }

    public static Map<String, Object> trip(String payaId) {
        synchronized (LOCK) {
            return toMap(api.st.tripByPayaId(payaId));
        }
    }

    /** The disputes raised (trip/adddispute) and the help requests sent (user/addhelp), oldest first. */
    public static List<Map<String, Object>> disputes() {
        synchronized (LOCK) {
            return toMaps(api.st.disputes);
        }
    }

    public static List<Map<String, Object>> helpRequests() {
        synchronized (LOCK) {
            return toMaps(api.st.tickets);
        }
    }

    private static List<Map<String, Object>> toMaps(List<JsonObject> records) {
        List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (JsonObject o : records) {
            list.add(toMap(o));
        }
        return list;
    }

    /** The availability records (future bookings) of a vehicle, in the order they were added. */
    public static List<Map<String, Object>> availability(String vehicleId) {
        synchronized (LOCK) {
            List<Map<String, Object>> list = new java.util.ArrayList<>();
            for (JsonObject a : api.st.availability) {
                if (vehicleId.equals(Store.str(a, "vehicle_id"))) {
                    list.add(toMap(a));
                }
            }
            return list;
        }
    }

    /** Adds an availability record as the app's availability/add does (a JSON FutureBookingModel). */
    public static void addAvailability(String json) {
        synchronized (LOCK) {
            api.st.availability.add(parseJson(json).getAsJsonObject());
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(JsonObject o) {
        return o == null ? null : (Map<String, Object>) GSON.fromJson(o, Map.class);
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.startsWith("cdn/uploads/")) {
                serveFile(ex, decode(path.substring("cdn/uploads/".length())));
                return;
            }
            byte[] body = Store.readAll(ex.getRequestBody());
            String[] segments = path.split("/", -1);
            for (int i = 0; i < segments.length; i++) {
                segments[i] = decode(segments[i]);
            }
            Api.Req req = new Api.Req();
            req.auth = ex.getRequestHeaders().getFirst("Authorization");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject reply;
            int status = 200;
            synchronized (LOCK) {
                try {
                    if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                        req.parts = multipart(type, body);
                    } else if (body.length > 0) {
                        req.body = parseJson(new String(body, StandardCharsets.UTF_8));
                    }
                    JsonElement data = api == null ? null : api.dispatch(method, segments, req);
                    if (data == null) {
                        status = 404;
                        reply = failure("No such endpoint: " + method + " /" + path);
                    } else {
                        reply = new JsonObject();
                        reply.addProperty("result", 1);
                        reply.addProperty("message", "Success");
                        reply.add("data", data);
                    }
                } catch (Api.Fail f) {
                    reply = failure(f.getMessage());
                }
            }
            send(ex, status, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=UTF-8",
                        GSON.toJson(failure(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("deprecation")
    private static JsonElement parseJson(String text) {
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            throw new Api.Fail("Invalid JSON body");
        }
    }

    private static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("message", message);
        return o;
    }

    private static void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] data;
        synchronized (LOCK) {
            data = api == null ? null : api.st.files.get(key);
        }
        if (data == null) {
            send(ex, 404, "application/json; charset=UTF-8",
                    GSON.toJson(failure("No such file: " + key)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = key.toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".webp") ? "image/webp"
                : name.endsWith(".gif") ? "image/gif" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String decode(String segment) {
        try {
            return URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return segment;
        }
    }

    // ---- multipart/form-data ----

    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)[; ]filename=\"([^\"]*)\"");

    static Map<String, Api.Part> multipart(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) {
            throw new Api.Fail("multipart boundary missing");
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Api.Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersAt = start + 2;
            int dataAt = indexOf(body, headerEnd, headersAt);
            int next = dataAt < 0 ? -1 : indexOf(body, delimiter, dataAt + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, headersAt, dataAt - headersAt, StandardCharsets.UTF_8);
            String name = null;
            String filename = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = NAME.matcher(line);
                    name = n.find() ? n.group(1) : null;
                    Matcher f = FILENAME.matcher(line);
                    filename = f.find() ? f.group(1) : null;
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                byte[] data = Arrays.copyOfRange(body, dataAt + 4, Math.max(dataAt + 4, next - 2));
                parts.put(name, new Api.Part(filename, type, data));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
