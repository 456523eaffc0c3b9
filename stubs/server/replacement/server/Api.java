// Stands in for the driver app's server: the REST endpoints the app calls, trip/add and
// trip/requestTrip as a customer's app would call them, and the trip events it sends.
// Every answer is computed from the request and the state in Store.
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.text.SimpleDateFormat;

final class Api {

    /** A failure reply: {"result":0,"message":<text>}. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** One uploaded multipart part. */
    static final class Part {
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A parsed request: path parameters in order, JSON body (or multipart parts), Authorization header. */
    static final class Req {
        final List<String> params = new ArrayList<>();
        JsonElement body;
        Map<String, Part> parts = Collections.emptyMap();
        String auth;

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String param(int i) {
            return params.get(i);
        }
    }

    interface Handler {
        JsonElement handle(Req r);
    }

    static final List<String> TRIP_DONE = Arrays.asList("Completed", "Rating Pending");
    static final List<String> TRIP_OPEN = Arrays.asList("NOT_ACCEPTED", "Scheduled");
    static final List<String> REMINDERS = Arrays.asList("drivernthirty", "drivernfive", "drivernsame", "tripnstartd");

    final Store st;
    final Messaging msg;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    Api(Store st, Messaging msg) {
        this.st = st;
        this.msg = msg;
        register();
    }

    /** Matches "METHOD path" against the routes ("{}" = one path segment, may be empty); null if none. */
    JsonElement dispatch(String method, String[] segments, Req r) {
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] key = e.getKey().split(" ", 2);
            String[] pattern = key[1].split("/", -1);
            if (!key[0].equals(method) || pattern.length != segments.length) {
                continue;
            }
            boolean match = true;
            r.params.clear();
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].equals("{}")) {
                    r.params.add(segments[i]);
                } else {
                    match = pattern[i].equals(segments[i]);
                }
            }
            if (match) {
                return e.getValue().handle(r);
            }
        }
        return null;
    }

    private void on(String route, Handler h) {
        routes.put(route, h);
    }

    private void register() {
        // 3.1 bootstrap and login
        on("POST app/versioncheckdriver", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("isIssue", Store.bool(st.settings, "isIssue"));
            d.addProperty("version", Store.str(st.settings, "version"));
            JsonArray a = new JsonArray();
            a.add(d);
            return a;
        });
        on("GET api/taxes", r -> st.taxes.deepCopy());
        on("POST types", r -> st.types.deepCopy());
        on("POST logindriver", this::loginDriver);
        on("POST validateOTP", this::validateOtp);
        on("POST resendOtp/{}", this::resendOtp);
        on("POST login/token/verification", this::tokenVerification);
        on("POST user/notification/id/{}", this::notificationId);

        // 3.2 users, profile, documents
        on("POST trip/ID", r -> userOut(user(Store.str(r.obj(), "id"))));
        on("POST drivers/listnewdriver", this::driverList);
        on("POST drivers/add", this::addDriver);
        on("POST Users/UPdateVehicleID", r -> {
            JsonObject u = user(Store.str(r.obj(), "UserID"));
            String vehicleId = Store.str(r.obj(), "Vehicles_id");
            u.addProperty("vehicle_id", vehicleId == null ? "" : vehicleId);
            u.addProperty("updated_at", Store.now());
            return userOut(u);
        });
        on("POST admin/api/upload-document", this::uploadDocument);
        on("POST documents/get", this::documentsGet);
        on("POST api/update/documentsnew", this::editDocument);
        on("POST drivers/allemails", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : st.users.values()) {
                if (!Store.empty(Store.str(u.getAsJsonObject("profile"), "email"))) {
                    a.add(userOut(u));
                }
            }
            return a;
        });
        on("POST user/addhelp", r -> record(st.tickets, r.obj()));

        // 3.3 vehicles, availability, routes
        on("POST Vehicles/Id", r -> one(vehicle(Store.str(r.obj(), "Vehicles_id"))));
        on("POST Vehicles/setOnVehcdriver", r -> setFlags(driverVehicle(r.obj()), true, "localRental", "outstation"));
        on("POST Vehicles/setoffVehcdriver", r -> setFlags(driverVehicle(r.obj()), false,
                "localRental", "outstation", "oneWay", "point_to_point"));
        on("POST Vehicles/setLocalorOutOnVehcdriver", r -> setFlags(driverVehicle(r.obj()), true,
                "localRental", "outstation"));
        on("POST Vehicles/setLocalorOutoffVehcdriver", r -> setFlags(driverVehicle(r.obj()), false,
                "localRental", "outstation"));
        on("POST Vehicles/setOnewayoffVehcdriver", r -> setFlags(driverVehicle(r.obj()), false, "oneWay"));
        on("POST Vehicles/setVehilcePointoffdriver", r -> setFlags(vehicle(Store.str(r.obj(), "_id")), false,
                "point_to_point"));
        on("POST Vehicles/onoffnotification", this::onOffNotification);
        on("POST vehicles/add", this::addVehicle);
        on("POST vehicles/vdoBasedOnPayaID/{}", r -> {
            JsonObject v = st.vehicles.get(r.param(0));
            JsonObject t = v == null ? st.tripByPayaId(r.param(0)) : null;
            return one(v != null ? v : vehicle(t == null ? null : Store.str(t, "vehicle_id")));
        });
        on("POST availability/add", r -> {
            vehicle(Store.str(r.obj(), "vehicle_id"));
            return record(st.availability, r.obj());
        });
        on("POST availability/getalistbyvehicle/{}", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : st.availability) {
                if (r.param(0).equals(Store.str(a, "vehicle_id"))) {
                    list.add(a);
                }
            }
            return Store.arrayOf(list);
        });
        on("GET getallroutes/{}/{}", r -> routes(r.param(0), r.param(1)));

        // 3.4 location and tracking
        on("POST Users/UpdateLatlang", this::updateLatLang);
        on("POST Users/Updatetripstep", this::trackPoint);
        on("POST Users/GetTrackpoint", r -> {
            List<JsonObject> points = st.trackPoints.get(Store.str(r.obj(), "payaid"));
            return Store.arrayOf(points == null ? Collections.<JsonObject>emptyList() : points);
        });
        on("POST Users/InsertTripid", r -> {
            JsonObject u = user(Store.str(r.obj(), "UserID"));
            String tripId = Store.str(r.obj(), "Tripid");
            u.addProperty("runningtrip_id", tripId == null ? "" : tripId);
            JsonObject t = tripId == null ? null : st.trips.get(tripId);
            Map<String, String> data = t != null ? tripData("tripinsert", t) : message("tripinsert");
            data.put("Tripid", tripId == null ? "" : tripId);
            send(u, data);
            return userOut(u);
        });
        on("POST Users/RemoveTripid", r -> {
            JsonObject u = user(Store.str(r.obj(), "UserID"));
            u.addProperty("runningtrip_id", "");
            send(u, message("tripremovefrom"));
            return userOut(u);
        });

        // 3.5 trips
        on("POST trip/list/{}", r -> {
            JsonObject t = st.tripByPayaId(r.param(0));
            return tripDetail(t == null ? Collections.<JsonObject>emptyList() : Collections.singletonList(t));
        });
        on("POST get/trip/listdriver/{}", r -> driverTrips(r.param(0),
                Arrays.asList("ACCEPTED", "Shared", "Running")));
        on("POST get/trip/listpastdriver/{}", r -> driverTrips(r.param(0), null));
        on("POST trip/accrptedornotLocalrental", r -> answerOffer(r.obj()));
        on("POST trip/accrptedornotpersonal", r -> answerOffer(r.obj()));
        on("POST trip/rideLaterTripAcceptedorRejected", r -> answerOffer(r.obj()));
        on("GET notificationSendQueryBased/{}/{}", r -> {
            JsonObject u = user(r.param(0));
            Map<String, String> data = message(r.param(1));
            send(u, data);
            return notice(u, data);
        });
        on("POST trip/started", this::startTrip);
        on("POST trip/completed", r -> endTrip(r.obj(), false));
        on("POST trip/completedcustomer", r -> endTrip(r.obj(), false));
        on("POST trip/completedptop", r -> endTrip(r.obj(), true));
        on("POST trip/completedhotelcorptourop", r -> endTrip(r.obj(), true));
        on("POST trip/getcompletetrips", r -> count("owner_id", Store.str(r.obj(), "owner_id"), null));
        on("POST trip/getcompletetripsbydate", r -> count("owner_id", Store.str(r.obj(), "owner_id"),
                Store.str(r.obj(), "closing_dt_iso")));
        on("POST trip/tripcompletedbydriver", r -> count("driver_id", Store.str(r.obj(), "driverid"), null));
        on("POST trip/completedcustomerrating", this::rateProvider);
        on("POST trip/aftercompleted", this::rateDriver);
        on("POST v2/trip/tripcancel", r -> cancelByDriver(r.obj()));
        on("POST trip/tripcancelptop", r -> cancelByDriver(r.obj()));
        on("POST trip/uploaddutyslip", r -> {
            JsonObject t = trip(Store.str(r.obj(), "payaid"));
            t.addProperty("dutyslipimgurl", Store.str(r.obj(), "dutyslipimgurl"));
            t.addProperty("updated_at", Store.now());
            return tripDetail(Collections.singletonList(t));
        });
        on("POST trip/adddispute", r -> {
            JsonObject t = trip(Store.str(r.obj(), "paya_id"));
            t.addProperty("trip_status", "Dispute");
            t.addProperty("dispute_time", Store.now());
            t.addProperty("updated_at", Store.now());
            return record(st.disputes, r.obj());
        });
        on("POST trip/add", r -> tripDetail(Collections.singletonList(createTrip(r.obj()))));
        on("POST trip/requestTrip", r -> tripDetail(Collections.singletonList(createTrip(r.obj()))));

        // device side: the SMS gateway's stand-in
        on("GET sms/outbox", r -> {
            JsonArray a = new JsonArray();
            for (Map<String, String> m : msg.smsOutbox()) {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, String> e : m.entrySet()) {
                    o.addProperty(e.getKey(), e.getValue());
                }
                a.add(o);
            }
            return a;
        });
    }

    // ---- 3.1 login ----

    private JsonElement loginDriver(Req r) {
        String mobile = Store.str(r.obj(), "mobile_number");
        if (mobile == null || !mobile.matches("[6-9][0-9]{9}")) {
            throw new Fail("Please enter a valid mobile number");
        }
        JsonObject u = st.userByMobile(mobile);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("_id", Store.newId());
            u.addProperty("mobile_number", mobile);
            u.addProperty("type", "DRIVER");
            u.addProperty("created_at", Store.now());
            u.addProperty("updated_at", Store.now());
            Store.normalizeUser(u);
            st.users.put(Store.str(u, "_id"), u);
        }
        String device = Store.str(r.obj(), "device_id");
        sendOtp(mobile, device == null ? "" : device);
        JsonObject d = new JsonObject();
        d.addProperty("mobile_number", mobile);
        return d;
    }

    private void sendOtp(String mobile, String deviceId) {
        String otp = Store.fourDigits();
        st.pendingOtp.put(mobile, new String[]{otp, deviceId});
        msg.sms(mobile, "<#> Your OTP is " + otp + "\n" + Store.str(st.settings, "sms_app_hash"));
    }

    private JsonElement validateOtp(Req r) {
        String mobile = Store.str(r.obj(), "mobile_number");
        if (mobile == null) {
            mobile = Store.str(r.obj(), "mobileNumber");
        }
        String[] pending = mobile == null ? null : st.pendingOtp.get(mobile);
        if (pending == null) {
            throw new Fail("Please request an OTP first");
        }
        if (!pending[0].equals(Store.str(r.obj(), "otp"))) {
            throw new Fail("Invalid OTP");
        }
        st.pendingOtp.remove(mobile);
        JsonObject u = st.userByMobile(mobile);
        if (!pending[1].isEmpty()) {
            u.addProperty("device_id", pending[1]);
        }
        return session(u);
    }

    private JsonElement resendOtp(Req r) {
        String[] pending = st.pendingOtp.get(r.param(0));
        if (pending == null) {
            throw new Fail("Please login first");
        }
        sendOtp(r.param(0), pending[1]);
        JsonObject d = new JsonObject();
        d.addProperty("mobile_number", r.param(0));
        return d;
    }

    private JsonElement tokenVerification(Req r) {
        JsonObject u = st.userByMobile(Store.str(r.obj(), "mobile_number"));
        if (u == null) {
            throw new Fail("User not exists with mobile number");
        }
        if (Store.bareToken(r.auth) != null && st.userByToken(r.auth) == null) {
            throw new Fail("Invalid token");
        }
        String stored = Store.str(u, "device_id");
        String sent = Store.str(r.obj(), "device_id");
        if (!Store.empty(stored) && !Store.empty(sent) && !stored.equals(sent)) {
            throw new Fail("invalid device_id");
        }
        return session(u);
    }

    private JsonObject session(JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("token", st.issueToken(Store.str(u, "_id")));
        d.add("user", userOut(u));
        return d;
    }

    private JsonElement notificationId(Req r) {
        JsonObject u = st.userByToken(r.auth);
        if (u == null) {
            return new JsonObject();
        }
        u.addProperty("notification_id", r.param(0));
        return userOut(u);
    }

    // ---- 3.2 users and documents ----

    JsonObject user(String id) {
        JsonObject u = id == null ? null : st.users.get(id);
        if (u == null) {
            throw new Fail("User not found");
        }
        return u;
    }

    /** A user as sent: a copy plus getvehicletrip (the driver's finished trips). */
    JsonObject userOut(JsonObject u) {
        JsonObject o = u.deepCopy();
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject t : st.trips.values()) {
            if (Store.str(u, "_id").equals(Store.str(t, "driver_id")) && TRIP_DONE.contains(Store.str(t, "trip_status"))) {
                done.add(t);
            }
        }
        o.add("getvehicletrip", Store.arrayOf(done));
        return o;
    }

    private JsonElement driverList(Req r) {
        String owner = Store.str(r.obj(), "ownerId");
        JsonArray a = new JsonArray();
        for (JsonObject u : st.users.values()) {
            if (!Store.empty(owner) && owner.equals(Store.str(u, "owner_id"))) {
                a.add(userOut(u));
            }
        }
        return a;
    }

    private JsonElement addDriver(Req r) {
        JsonObject body = r.obj().deepCopy();
        body.remove("getvehicletrip");
        String id = Store.str(body, "_id");
        JsonObject u = id == null ? null : st.users.get(id);
        if (u != null) {
            // The vehicle link is Users/UPdateVehicleID's: the app posts its stale copy right after unlinking.
            body.remove("vehicle_id");
        }
        if (u == null) {
            u = new JsonObject();
            u.addProperty("_id", id == null ? Store.newId() : id);
            u.addProperty("created_at", Store.now());
            st.users.put(Store.str(u, "_id"), u);
        }
        Store.merge(u, body);
        Store.normalizeUser(u);
        u.addProperty("updated_at", Store.now());
        return userOut(u);
    }

    private JsonElement uploadDocument(Req r) {
        Part source = r.parts.get("source");
        Part image = r.parts.get("image");
        if (source == null || image == null || image.data.length == 0) {
            throw new Fail("source and image are required");
        }
        String src = source.text().trim();
        String id = Store.newId();
        String folder = src.equalsIgnoreCase("PROFILE") ? "profile" : src.toLowerCase(Locale.ROOT);
        String url = folder + "/" + id + extension(image);
        st.files.put("assets/" + url, image.data);
        JsonObject doc = new JsonObject();
        doc.addProperty("_id", id);
        doc.addProperty("document_url", url);
        doc.addProperty("document_source", src);
        doc.addProperty("created_at", Store.now());
        st.documents.put(id, doc);
        return doc.deepCopy();
    }

    private static String extension(Part p) {
        String name = p.filename == null ? "" : p.filename;
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && name.length() - dot <= 5) {
            return name.substring(dot).toLowerCase(Locale.ROOT);
        }
        String type = p.contentType == null ? "" : p.contentType.toLowerCase(Locale.ROOT);
        return type.contains("jpeg") || type.contains("jpg") ? ".jpg" : type.contains("webp") ? ".webp" : ".png";
    }

    private JsonElement documentsGet(Req r) {
        if (r.body == null || !r.body.isJsonArray()) {
            throw new Fail("A list of document ids is required");
        }
        JsonArray a = new JsonArray();
        for (JsonElement id : r.body.getAsJsonArray()) {
            JsonObject d = id.isJsonPrimitive() ? st.documents.get(id.getAsString()) : null;
            if (d != null) {
                a.add(d.deepCopy());
            }
        }
        return a;
    }

    private JsonElement editDocument(Req r) {
        JsonObject b = r.obj();
        JsonObject u = user(Store.str(b, "source"));
        JsonObject doc = b.has("imageDetail") && b.get("imageDetail").isJsonObject()
                ? b.getAsJsonObject("imageDetail") : null;
        String newId = Store.str(doc, "_id");
        if (newId == null) {
            throw new Fail("imageDetail is required");
        }
        if (!st.documents.containsKey(newId)) {
            st.documents.put(newId, doc.deepCopy());
        }
        JsonArray docs = Store.array(u.getAsJsonObject("profile"), "documents");
        JsonPrimitive old = new JsonPrimitive(String.valueOf(Store.str(b, "old_document_id")));
        int at = -1;
        for (int i = 0; i < docs.size(); i++) {
            if (docs.get(i).equals(old)) {
                at = i;
            }
        }
        if (at >= 0) {
            docs.set(at, new JsonPrimitive(newId));
        } else if (!docs.contains(new JsonPrimitive(newId))) {
            docs.add(newId);
        }
        u.addProperty("updated_at", Store.now());
        return userOut(u);
    }

    // ---- 3.3 vehicles, availability, routes ----

    JsonObject vehicle(String id) {
        JsonObject v = id == null ? null : st.vehicles.get(id);
        if (v == null) {
            throw new Fail("Vehicle not found");
        }
        return v;
    }

    /** The vehicle named by a posted user (RootData): its vehicle_id, else the stored user's. */
    private JsonObject driverVehicle(JsonObject rootData) {
        String id = Store.str(rootData, "vehicle_id");
        if (Store.empty(id)) {
            JsonObject u = st.users.get(Store.str(rootData, "_id"));
            id = Store.str(u, "vehicle_id");
        }
        if (Store.empty(id)) {
            throw new Fail("No vehicle aligned");
        }
        return vehicle(id);
    }

    private JsonElement setFlags(JsonObject v, boolean value, String... flags) {
        for (String f : flags) {
            v.addProperty(f, value);
        }
        v.addProperty("updated_at", Store.now());
        return v.deepCopy();
    }

    private JsonElement onOffNotification(Req r) {
        JsonObject b = r.obj();
        JsonObject owner = user(Store.str(b, "owner_id"));
        Map<String, String> data = message("provider_vehicleonoff");
        data.put("vno", String.valueOf(Store.str(b, "vehc_no")));
        data.put("onoroff", String.valueOf(Store.str(b, "onoroff")));
        send(owner, data);
        return notice(owner, data);
    }

    private JsonElement addVehicle(Req r) {
        JsonObject body = r.obj();
        String id = Store.str(body, "_id");
        JsonObject v = id == null ? null : st.vehicles.get(id);
        if (v == null) {
            v = new JsonObject();
            v.addProperty("_id", id == null ? Store.newId() : id);
            v.addProperty("created_at", Store.now());
            st.vehicles.put(Store.str(v, "_id"), v);
        }
        Store.merge(v, body);
        Store.normalizeVehicle(v);
        v.addProperty("updated_at", Store.now());
        return v.deepCopy();
    }

    /** Known city pairs (seed, vehicles' priority_city, trips); empty or "TO_CITY" filters nothing. */
    private JsonElement routes(String from, String to) {
        Set<List<String>> pairs = new LinkedHashSet<>();
        for (JsonElement e : st.routes) {
            pairs.add(Arrays.asList(Store.str(e.getAsJsonObject(), "From_City"), Store.str(e.getAsJsonObject(), "To_City")));
        }
        for (JsonObject v : st.vehicles.values()) {
            for (JsonElement e : Store.array(v, "priority_city")) {
                if (e.isJsonObject()) {
                    pairs.add(Arrays.asList(Store.str(e.getAsJsonObject(), "from_city"),
                            Store.str(e.getAsJsonObject(), "to_city")));
                }
            }
        }
        for (JsonObject t : st.trips.values()) {
            pairs.add(Arrays.asList(Store.str(t, "from_city"), Store.str(t, "to_city")));
        }
        JsonArray a = new JsonArray();
        for (List<String> p : pairs) {
            if (Store.empty(p.get(0)) || Store.empty(p.get(1)) || p.get(0).equalsIgnoreCase(p.get(1))) {
                continue;
            }
            boolean fromOk = Store.empty(from) || p.get(0).equalsIgnoreCase(from);
            boolean toOk = Store.empty(to) || to.equals("TO_CITY") || p.get(1).equalsIgnoreCase(to);
            if (fromOk && toOk) {
                JsonObject o = new JsonObject();
                o.addProperty("From_City", p.get(0));
                o.addProperty("To_City", p.get(1));
                a.add(o);
            }
        }
        return a;
    }

    // ---- 3.4 location and tracking ----

    private JsonElement updateLatLang(Req r) {
        JsonObject b = r.obj();
        JsonObject u = user(Store.str(b, "UserID"));
        for (String k : new String[]{"last_lat", "last_long", "location", "notification_id"}) {
            if (b.has(k) && !b.get(k).isJsonNull()) {
                u.add(k, b.get(k).deepCopy());
            }
        }
        return userOut(u);
    }

    private JsonElement trackPoint(Req r) {
        JsonObject b = r.obj();
        String payaId = Store.str(b, "payaid");
        if (Store.empty(payaId)) {
            throw new Fail("payaid is required");
        }
        JsonObject p = new JsonObject();
        p.addProperty("_id", Store.newId());
        p.addProperty("paya_id", payaId);
        p.addProperty("l_latitute", Store.num(b, "latitute", 0));
        p.addProperty("l_longitute", Store.num(b, "longitute", 0));
        p.addProperty("l_bearing", Math.round(Store.num(b, "bearing", 0)));
        p.addProperty("created_at", Store.now());
        st.trackPoints.computeIfAbsent(payaId, k -> new ArrayList<>()).add(p);
        return p.deepCopy();
    }

    // ---- 3.5 trips ----

    JsonObject trip(String payaId) {
        JsonObject t = st.tripByPayaId(payaId);
        if (t == null) {
            throw new Fail("Trip not found");
        }
        return t;
    }

    /** The TripDetail container: {tripList:[…], vehicles:{<vehicle_id>: Vehicle}}. */
    JsonObject tripDetail(Collection<JsonObject> trips) {
        JsonObject vehicles = new JsonObject();
        for (JsonObject t : trips) {
            JsonObject v = st.vehicles.get(String.valueOf(Store.str(t, "vehicle_id")));
            if (v != null) {
                vehicles.add(Store.str(v, "_id"), v.deepCopy());
            }
        }
        JsonObject d = new JsonObject();
        d.add("tripList", Store.arrayOf(trips));
        d.add("vehicles", vehicles);
        return d;
    }

    private JsonElement driverTrips(String driverId, List<String> statuses) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : st.trips.values()) {
            if (driverId.equals(Store.str(t, "driver_id"))
                    && (statuses == null || statuses.contains(Store.str(t, "trip_status")))) {
                list.add(t);
            }
        }
        return tripDetail(list);
    }

    /** Creates a trip as a customer's app posts it (TripRequest / getTripDetail shape) and offers it. */
    JsonObject createTrip(JsonObject body) {
        JsonObject t = body.deepCopy();
        JsonObject owner = user(Store.str(t, "owner_id"));
        if (Store.empty(Store.str(t, "trip_type"))) {
            throw new Fail("trip_type is required");
        }
        if (Store.empty(Store.str(t, "vehicle_model"))) {
            throw new Fail("vehicle_model is required");
        }
        String now = Store.now();
        t.addProperty("_id", Store.newId());
        String payaId;
        do {
            payaId = "PAYA" + Store.fourDigits() + Store.fourDigits().substring(1);
        } while (st.tripByPayaId(payaId) != null);
        t.addProperty("paya_id", payaId);
        t.addProperty("trip_status", "Scheduled".equals(Store.str(body, "trip_status")) ? "Scheduled" : "NOT_ACCEPTED");
        t.addProperty("created_at", now);
        t.addProperty("updated_at", now);
        // TripRequest sends addresses as text; the driver app reads {address}.
        for (String k : new String[]{"pickup_location", "drop_location"}) {
            JsonElement e = t.get(k);
            if (e == null || !e.isJsonObject()) {
                JsonObject place = new JsonObject();
                place.addProperty("address", e != null && e.isJsonPrimitive() ? e.getAsString() : "");
                t.add(k, place);
            }
        }
        Store.defaultTo(t, "packages", t.has("package_rate") ? t.get("package_rate").deepCopy() : new JsonPrimitive("0"));
        Store.defaultTo(t, "per_hour_rate", t.has("per_hour") ? t.get("per_hour").deepCopy() : new JsonPrimitive("0"));
        Date nowDate = new Date();
        Store.defaultTo(t, "departure", new JsonPrimitive(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(nowDate)));
        Store.defaultTo(t, "pickup_time", new JsonPrimitive(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(nowDate)));
        Store.defaultTo(t, "userType", new JsonPrimitive(String.valueOf(Store.str(owner, "type"))));
        Store.defaultTo(t, "tripotp", new JsonPrimitive(Store.fourDigits()));
        // Offer screens read source on every trip (point_to_point, or the chosen vehicle's _id).
        Store.defaultTo(t, "source", new JsonPrimitive(Store.empty(Store.str(t, "vehicle_id")) ? "" : Store.str(t, "vehicle_id")));
        for (String k : new String[]{"starting_km", "closing_km", "per_km_rate", "distance_km"}) {
            Store.defaultTo(t, k, new JsonPrimitive("0"));
        }
        for (String k : new String[]{"base_rate", "discout_per", "adv_amount_paid", "vehc_rate", "pckg_hr", "fare_rem_km", "rem_km",
                "wait_time", "rating_driver", "rating_vehicle", "ratingforprovider", "commission"}) {
            Store.defaultTo(t, k, new JsonPrimitive(0));
        }
        for (String k : new String[]{"destination", "accepted_by", "rejected_by"}) {
            Store.defaultTo(t, k, new JsonArray());
        }
        Store.defaultTo(t, "point_to_point", new JsonObject());
        st.trips.put(Store.str(t, "_id"), t);
        offer(t);
        return t;
    }

    /**
     * Offers a trip (again): the drivers of the chosen vehicle (vehicle_id, or source for out-station trips),
     * else the driver named by assign_to, else every driver on the socket or with a device token.
     */
    void offer(JsonObject t) {
        if (!TRIP_OPEN.contains(Store.str(t, "trip_status"))) {
            throw new Fail("Trip is " + Store.str(t, "trip_status"));
        }
        t.addProperty("updated_at", Store.now());
        String vehicleId = Store.str(t, "vehicle_id");
        if (!st.vehicles.containsKey(String.valueOf(vehicleId))) {
            vehicleId = Store.str(t, "source");
        }
        Set<String> socketUsers = msg.socketUsers();
        List<JsonObject> drivers = new ArrayList<>();
        for (JsonObject u : st.users.values()) {
            boolean driver = !Store.empty(Store.str(u, "owner_id"));
            if (st.vehicles.containsKey(String.valueOf(vehicleId))) {
                driver &= vehicleId.equals(Store.str(u, "vehicle_id"));
            } else if (!Store.empty(Store.str(t, "assign_to"))) {
                driver &= Store.str(t, "assign_to").equals(Store.str(u, "_id"));
            } else {
                driver &= socketUsers.contains(Store.str(u, "_id")) || !Store.empty(Store.str(u, "notification_id"));
            }
            if (driver) {
                drivers.add(u);
            }
        }
        String type = String.valueOf(Store.str(t, "trip_type"));
        String event = type.equals("LOCAL_RENTAL") ? "tripcreatelocal"
                : type.equals("OUT_STATION_ROUND") ? "tripcreateoutround"
                : type.equals("OUT_STATION_MULTI") ? "tripcreateoutmulti" : "tripcreate";
        for (JsonObject u : drivers) {
            send(u, tripData(event, t));
        }
    }

    private JsonElement answerOffer(JsonObject b) {
        JsonObject t = trip(Store.str(b, "payaid"));
        String self = Store.empty(Store.str(b, "self_id")) ? Store.str(b, "driver_id") : Store.str(b, "self_id");
        JsonObject driver = user(self);
        if (!Store.bool(b, "isaccept")) {
            Store.addUnique(t, "rejected_by", self);
            return tripDetail(Collections.singletonList(t));
        }
        String status = Store.str(t, "trip_status");
        if (!TRIP_OPEN.contains(status)) {
            throw new Fail("Cancelled".equals(status) ? "Trip has been cancelled" : "Trip already accepted");
        }
        String vehicleId = Store.empty(Store.str(b, "vehicle_id")) ? Store.str(driver, "vehicle_id") : Store.str(b, "vehicle_id");
        String vehicleOwner = Store.str(b, "vehc_owner_id");
        if (Store.empty(vehicleOwner)) {
            vehicleOwner = Store.empty(Store.str(b, "d_ownerid")) ? Store.str(driver, "owner_id") : Store.str(b, "d_ownerid");
        }
        t.addProperty("trip_status", "ACCEPTED");
        t.addProperty("driver_id", self);
        t.addProperty("assign_to", self);
        if (!Store.empty(vehicleId)) {
            t.addProperty("vehicle_id", vehicleId);
        }
        t.addProperty("vech_owner_id", vehicleOwner);
        Store.addUnique(t, "accepted_by", self);
        t.addProperty("updated_at", Store.now());
        send(driver, tripData("tripcompleteonwernotifaction", t));
        notifyOwner(t, "provider_tripaccepted");
        return tripDetail(Collections.singletonList(t));
    }

    private JsonElement startTrip(Req r) {
        JsonObject b = r.obj();
        JsonObject t = trip(Store.str(b, "payaid"));
        String status = Store.str(t, "trip_status");
        if (!"ACCEPTED".equals(status) && !"Shared".equals(status)) {
            throw new Fail("Trip can not be started, it is " + status);
        }
        for (String k : new String[]{"starting_km", "starting_dt", "wait_time"}) {
            if (b.has(k) && !b.get(k).isJsonNull()) {
                t.add(k, b.get(k).deepCopy());
            }
        }
        t.addProperty("trip_status", "Running");
        t.addProperty("updated_at", Store.now());
        notifyOwner(t, "provider_tripstarted");
        return tripDetail(Collections.singletonList(t));
    }

    /** T8–T11: store the closing keys (not payaid/source/owner_id, no "" over a value), close, tell the driver. */
    private JsonElement endTrip(JsonObject b, boolean deductWallet) {
        JsonObject t = trip(Store.str(b, "payaid"));
        if (!"Running".equals(Store.str(t, "trip_status"))) {
            throw new Fail("Trip is not running");
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            boolean blank = v.isJsonNull() || (v.isJsonPrimitive() && v.getAsString().isEmpty());
            if (k.equals("payaid") || k.equals("source") || k.equals("owner_id") || (blank && !Store.empty(Store.str(t, k)))) {
                continue;
            }
            t.add(k, v.deepCopy());
        }
        int rating = (int) Store.num(b, "ratingforprovider", 0);
        String now = Store.now();
        if (rating > 0 || "bookMy".equals(Store.str(t, "source"))) {
            t.addProperty("trip_status", "Completed");
        } else {
            t.addProperty("trip_status", "Rating Pending");
            t.addProperty("rating_pending_time", now);
        }
        t.addProperty("updated_at", now);
        JsonObject owner = st.users.get(String.valueOf(Store.str(t, "owner_id")));
        if (deductWallet && owner != null && Store.num(b, "deductable_amount", 0) > 0) {
            owner.addProperty("wallet_bal", Store.num(owner, "wallet_bal", 0) - Store.num(b, "deductable_amount", 0));
        }
        if (rating > 0) {
            rerate(owner, "owner_id", "ratingforprovider", "provider_rating");
        }
        JsonObject driver = st.users.get(String.valueOf(Store.str(t, "driver_id")));
        if (driver != null) {
            send(driver, tripData("tripend", t));
        }
        notifyOwner(t, "provider_tripend");
        return tripDetail(Collections.singletonList(t));
    }

    private JsonElement count(String key, String value, String closingDay) {
        int n = 0;
        for (JsonObject t : st.trips.values()) {
            if (value != null && value.equals(Store.str(t, key)) && "Completed".equals(Store.str(t, "trip_status"))
                    && (closingDay == null || closingDay.equals(Store.str(t, "closing_dt_iso")))) {
                n++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", n);
        return d;
    }

    /** T14: only payaid and ratingforprovider count; the other keys carry client defaults. */
    private JsonElement rateProvider(Req r) {
        JsonObject t = trip(Store.str(r.obj(), "payaid"));
        t.addProperty("ratingforprovider", (int) Store.num(r.obj(), "ratingforprovider", 0));
        t.addProperty("trip_status", "Completed");
        t.addProperty("updated_at", Store.now());
        rerate(st.users.get(String.valueOf(Store.str(t, "owner_id"))), "owner_id", "ratingforprovider", "provider_rating");
        return tripDetail(Collections.singletonList(t));
    }

    /** T15: the trip provider rates driver and vehicle. */
    private JsonElement rateDriver(Req r) {
        JsonObject b = r.obj();
        JsonObject t = trip(Store.str(b, "payaid"));
        for (String k : new String[]{"rating_driver", "rating_vehicle", "comments", "compliments"}) {
            if (b.has(k) && !b.get(k).isJsonNull()) {
                t.add(k, b.get(k).deepCopy());
            }
        }
        t.addProperty("trip_status", "Completed");
        t.addProperty("updated_at", Store.now());
        rerate(st.users.get(String.valueOf(Store.str(t, "driver_id"))), "driver_id", "rating_driver", "rating");
        rerate(st.vehicles.get(String.valueOf(Store.str(t, "vehicle_id"))), "vehicle_id", "rating_vehicle", "rating");
        return tripDetail(Collections.singletonList(t));
    }

    /** Sets target[field] to the average (1 decimal) of the ratings > 0 of trips whose tripKey is target's _id. */
    private void rerate(JsonObject target, String tripKey, String ratingKey, String field) {
        if (target == null) {
            return;
        }
        double sum = 0;
        int n = 0;
        for (JsonObject t : st.trips.values()) {
            double v = Store.num(t, ratingKey, 0);
            if (Store.str(target, "_id").equals(Store.str(t, tripKey)) && v > 0) {
                sum += v;
                n++;
            }
        }
        if (n > 0) {
            target.addProperty(field, Math.round(sum / n * 10) / 10.0);
        }
    }

    /** T17/T18: the driver cancels. */
    private JsonElement cancelByDriver(JsonObject b) {
        JsonObject t = trip(Store.str(b, "payaid"));
        cancel(t, b, null);
        notifyOwner(t, "provider_tripcancel");
        return tripDetail(Collections.singletonList(t));
    }

    /**
     * Cancels a trip: status, reason and time; the driver gets driverMessage (if any) and "tripremovefrom",
     * and loses the trip as running trip.
     */
    void cancel(JsonObject t, JsonObject details, String driverMessage) {
        String status = Store.str(t, "trip_status");
        if ("Cancelled".equals(status) || TRIP_DONE.contains(status)) {
            throw new Fail("Trip can not be cancelled, it is " + status);
        }
        for (Map.Entry<String, JsonElement> e : details.entrySet()) {
            if (!e.getKey().equals("payaid") && !e.getValue().isJsonNull()) {
                t.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        t.addProperty("trip_status", "Cancelled");
        t.addProperty("cancel_time", Store.now());
        t.addProperty("updated_at", Store.now());
        JsonObject driver = st.users.get(String.valueOf(Store.str(t, "driver_id")));
        if (driver != null) {
            if (Store.str(t, "_id").equals(Store.str(driver, "runningtrip_id"))) {
                driver.addProperty("runningtrip_id", "");
            }
            if (driverMessage != null) {
                send(driver, tripData(driverMessage, t));
            }
            send(driver, tripData("tripremovefrom", t));
        }
    }

    /** The provider cancels (no endpoint in the driver app): the driver gets "tripcancle". */
    void cancelByProvider(String payaId, String reason) {
        JsonObject details = new JsonObject();
        details.addProperty("cancel_reason", reason == null ? "" : reason);
        details.addProperty("byprovider", "PROVIDER");
        cancel(trip(payaId), details, "tripcancle");
    }

    /** Sends one reminder (drivernthirty, drivernfive, drivernsame, tripnstartd) to the trip's driver. */
    void remind(JsonObject t, String message) {
        if (!REMINDERS.contains(message)) {
            throw new Fail("Unknown reminder " + message);
        }
        send(user(Store.str(t, "driver_id")), tripData(message, t));
        sentReminders(t).add(message);
    }

    /** Fires the due reminder of each ACCEPTED trip once (30, 5, 0 minutes before pickup; 15 minutes late). */
    void remindDue() {
        for (JsonObject t : new ArrayList<>(st.trips.values())) {
            Date pickup = Store.pickupTime(t);
            if (!"ACCEPTED".equals(Store.str(t, "trip_status")) || pickup == null || Store.empty(Store.str(t, "driver_id"))) {
                continue;
            }
            long minutes = (pickup.getTime() - System.currentTimeMillis()) / 60000;
            int due = minutes < -15 ? 3 : minutes <= 0 ? 2 : minutes <= 5 ? 1 : minutes <= 30 ? 0 : -1;
            if (due >= 0 && !sentReminders(t).contains(REMINDERS.get(due))) {
                sentReminders(t).addAll(REMINDERS.subList(0, due));
                remind(t, REMINDERS.get(due));
            }
        }
    }

    private List<String> sentReminders(JsonObject t) {
        return st.remindersSent.computeIfAbsent(Store.str(t, "_id"), k -> new ArrayList<>());
    }

    /** Vehicle taken off by its owner/admin: every flag off, and its drivers get "vonoff". */
    void deactivateVehicle(String vehicleId) {
        JsonObject v = vehicle(vehicleId);
        setFlags(v, false, "localRental", "outstation", "oneWay", "point_to_point");
        v.addProperty("active", "DEACTIVATED");
        for (JsonObject u : st.users.values()) {
            if (vehicleId.equals(Store.str(u, "vehicle_id"))) {
                Map<String, String> data = message("vonoff");
                data.put("vno", String.valueOf(Store.str(v, "vehicle_number")));
                send(u, data);
            }
        }
    }

    // ---- messages ----

    static Map<String, String> message(String message) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("message", message);
        return m;
    }

    /** {message, payaid, Tripid, vno, userType} of a trip (keys without a value are left out). */
    Map<String, String> tripData(String message, JsonObject t) {
        Map<String, String> m = message(message);
        m.put("payaid", Store.str(t, "paya_id"));
        m.put("Tripid", Store.str(t, "_id"));
        JsonObject v = st.vehicles.get(String.valueOf(Store.str(t, "vehicle_id")));
        if (v != null && Store.str(v, "vehicle_number") != null) {
            m.put("vno", Store.str(v, "vehicle_number"));
        }
        if (Store.str(t, "userType") != null) {
            m.put("userType", Store.str(t, "userType"));
        }
        return m;
    }

    void send(JsonObject user, Map<String, String> data) {
        msg.send(Store.str(user, "_id"), Store.str(user, "notification_id"), data);
    }

    /** Notices for the trip provider (whose app is not this one) use "provider_*" messages. */
    private void notifyOwner(JsonObject t, String message) {
        JsonObject owner = st.users.get(String.valueOf(Store.str(t, "owner_id")));
        if (owner != null) {
            Map<String, String> data = tripData(message, t);
            send(owner, data);
            notice(owner, data);
        }
    }

    private JsonElement notice(JsonObject user, Map<String, String> data) {
        JsonObject n = new JsonObject();
        n.addProperty("user_id", Store.str(user, "_id"));
        for (Map.Entry<String, String> e : data.entrySet()) {
            n.addProperty(e.getKey(), e.getValue());
        }
        return record(st.notices, n);
    }

    /** Appends a copy of body with _id and created_at to the list and returns it. */
    private static JsonElement record(List<JsonObject> list, JsonObject body) {
        JsonObject o = body.deepCopy();
        o.addProperty("_id", Store.newId());
        o.addProperty("created_at", Store.now());
        list.add(o);
        return o.deepCopy();
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o.deepCopy());
        return a;
    }
}
