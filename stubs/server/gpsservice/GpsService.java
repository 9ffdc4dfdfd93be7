// Stand-in for the app's GPS web service (which also commands vehicles).
// Written from the app's callers: it serves only the calls the app makes, and every reply is
// computed from gps-data.json (records dated relative to the day of the run) filtered by the request.
package gpsservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * An HTTP server on the loopback address that answers the app's calls under ROOT from one JSON
 * data file. The constructor indexes the file's table columns, users, passwords and vehicles, then
 * registers handle. Each request is logged, authenticated by Basic credentials, then dispatched by
 * route to one builder per call. A Refused becomes a 200 reply with Status "false"; any other
 * runtime failure becomes an empty 500. Report calls share range, rows, inRange and stats. Rows
 * carry day offsets from today, so data always looks current. Passwords can change while the
 * server runs, so they live apart from users.
 */
public final class GpsService {

    /**
     * The context registered at ROOT receives every path under it. handle strips the prefix to get
     * the call name, and route answers names outside GETS and POSTS with 404.
     */
    private static final String ROOT = "/gpsservice/api/";
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * route uses these sets both to reject unknown names and to demand the method: a name in POSTS
     * must come as POST, every other known name as GET.
     */
    private static final Set<String> GETS = Set.of("login", "UserKey", "LogOut", "VehicleAction", "AccountDetail",
            "vehicle", "track", "ACReport", "EventHistory", "DriveSummary", "KMLogs", "routereplay");
    private static final Set<String> POSTS = Set.of("ChangePassword", "Complaint");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    /**
     * Keyed by UserName in file order. Each value holds the user's flags, account fields and list
     * of vehicle ids.
     */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> vehicles = new LinkedHashMap<>();
    /**
     * One index per table, shared by every vehicle's rows of that table. A column's index is its
     * position in the file's list, so the first name is 0.
     */
    private final Map<String, Map<String, Integer>> columns = new HashMap<>();   // table -> column -> index
    /**
     * Read by user() on each request and replaced by ChangePassword. Hence a concurrent map, kept
     * apart from the users objects.
     */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /**
     * Guarded by synchronizing on the list itself, both when handle adds and when requests()
     * copies.
     */
    private final List<String> requests = new ArrayList<>();

    /** A reply: HTTP code and JSON body (null = empty body). */
    private record Reply(int code, String json) { }

    /** Vehicle, date range and optional shift window [start, end] of a report call. */
    private record Range(JsonObject vehicle, LocalDateTime from, LocalDateTime to, LocalTime[] shift) { }

    /** Running, idle and distance totals of some trips and idle stops. */
    private record Stats(long runSec, long idleSec, double km, int maxSpeed, int trips) { }

    /** A refused call, answered 200 {"Status":"false","Message":...}. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String message) {
            super(message);
        }
    }

    /** One record of a vehicle's table; index names its cells (the data file's "columns"). */
    private record Row(Map<String, Integer> index, JsonArray cells) {
        /**
         * A column missing from the table's index unboxes a null Integer and throws, which handle
         * turns into a 500.
         */
        String get(String column) {
            return cells.get(index.get(column)).getAsString();
        }

        /** Real date-time of a time column: today plus the row's day offset. */
        LocalDateTime at(String column) {
            // "day" is an offset from today: day -1 with time 08:30:00 gives yesterday at 08:30.
            return LocalDate.now().plusDays(Integer.parseInt(get("day"))).atTime(LocalTime.parse(get(column)));
        }

        LocalDateTime start() {
            // Tables with a "time" column hold instants; the others hold spans from "from" to
            // "to".
            return at(index.containsKey("time") ? "time" : "from");
        }

        /** End of a span; a "to" before "from" is on the next day. */
        LocalDateTime end() {
            LocalDateTime end = at("to");
            // A span from 23:00 to 01:30 gets its end moved to the next day, so no span can last
            // 24 hours or more.
            return end.isBefore(start()) ? end.plusDays(1) : end;
        }

        long seconds() {
            // For the 23:00 to 01:30 span this gives 9000 seconds.
            return Duration.between(start(), end()).getSeconds();
        }
    }

    private GpsService(HttpServer server, JsonObject data) {
        this.server = server;
        for (Map.Entry<String, JsonElement> table : data.getAsJsonObject("columns").entrySet()) {
            Map<String, Integer> index = new LinkedHashMap<>();
            // Reading index.size() before the put numbers the columns 0, 1, 2 in file order.
            for (JsonElement name : table.getValue().getAsJsonArray()) index.put(name.getAsString(), index.size());
            columns.put(table.getKey(), index);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.put(str(e.getAsJsonObject(), "UserName"), e.getAsJsonObject());
            // The file's password is only the starting value; ChangePassword later overwrites this
            // entry.
            passwords.put(str(e.getAsJsonObject(), "UserName"), str(e.getAsJsonObject(), "password"));
        }
        for (JsonElement e : data.getAsJsonArray("vehicles")) vehicles.put(str(e.getAsJsonObject(), "VehicleID"), e.getAsJsonObject());
        // The context is registered here, and start() starts the server only after construction,
        // so no request sees half-filled maps.
        server.createContext(ROOT, this::handle);
    }

    // ---- public API ----

    public static GpsService start(int port) throws IOException {
        // The data path can be set with the gpsservice.data system property. The default is
        // relative, so it resolves against the working directory.
        Path file = Path.of(System.getProperty("gpsservice.data", "stubs/server/gps-data.json"));
        JsonObject data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        GpsService service = new GpsService(http, data);
        http.start();
        return service;
    }

    public String baseUrl() {
        // Uses the port actually bound, so the URL is right even when start was given 0.
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    public List<String> requests() {
        synchronized (requests) {
            // Returns a copy so callers can iterate without holding the lock while handlers keep
            // adding.
            return new ArrayList<>(requests);
        }
    }

    public String password(String user) {
        return passwords.get(user);
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        // Defaults to port 8080; a non-numeric argument throws NumberFormatException.
        GpsService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("GPS service stand-in at " + service.baseUrl());
        service.users.keySet().forEach(u -> System.out.println("  user " + u + " / password " + service.password(u)));
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        // The exchange is closed on every path, including when writing the reply fails.
        try (ex) {
            // For /gpsservice/api/track the call is "track". A deeper path keeps its slashes and
            // so matches no known call.
            String call = ex.getRequestURI().getPath().substring(ROOT.length());
            String rawQuery = ex.getRequestURI().getRawQuery(), method = ex.getRequestMethod();
            // The body is read for every method before routing, but it goes into the log only for
            // a POST with a non-empty body.
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            synchronized (requests) {
                // Entries look like "GET track?vehicleId=7", with the query still URL-encoded.
                requests.add(method + " " + call + (rawQuery != null ? "?" + rawQuery : "")
                        + ("POST".equals(method) && !body.isEmpty() ? " " + body : ""));
            }
            Reply reply;
            try {
                reply = route(method, call, query(rawQuery), body, user(ex));
            } catch (Refused r) {
                // A refusal still goes out as HTTP 200, with Status "false" and the refusal text
                // as Message.
                reply = json(status(false, r.getMessage()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, null);
            }
            byte[] bytes = reply.json() == null ? new byte[0] : reply.json().getBytes(UTF_8);
            if (reply.json() != null) ex.getResponseHeaders().set("Content-Type", "application/json");
            // Length -1 tells HttpServer there is no body; 0 would mean a chunked body of unknown
            // length.
            ex.sendResponseHeaders(reply.code(), bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
        }
    }

    /** The user whose Basic credentials match a current password, or null. */
    private String user(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        // The scheme must be written exactly "Basic", with that case.
        if (header == null || !header.trim().startsWith("Basic ")) return null;
        try {
            // The MIME decoder skips characters outside the base64 alphabet. Input it still cannot
            // decode throws IllegalArgumentException, which the catch below turns into no user.
            String pair = new String(Base64.getMimeDecoder().decode(header.trim().substring(6).trim()), UTF_8);
            int colon = pair.indexOf(':');
            // Splitting at the first colon lets the password itself contain colons.
            String user = colon < 0 ? null : pair.substring(0, colon);
            // Checked against the current password, so after ChangePassword the old credentials
            // stop working.
            return user != null && pair.substring(colon + 1).equals(passwords.get(user)) ? user : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A part without '=' maps to "". For a repeated key the last value wins. URLDecoder also turns
     * '+' into a space.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), UTF_8),
                    URLDecoder.decode(eq < 0 ? "" : part.substring(eq + 1), UTF_8));
        }
        return q;
    }

    private Reply route(String method, String call, Map<String, String> q, String body, String user) {
        // Unknown calls get 404 and wrong methods 405 before any credentials are checked.
        if (!GETS.contains(call) && !POSTS.contains(call)) return new Reply(404, null);
        if (!method.equals(POSTS.contains(call) ? "POST" : "GET")) return new Reply(405, null);
        if (user == null) {
            // A failed login gets a readable 200 refusal; every other unauthenticated call gets an
            // empty 401.
            return call.equals("login") ? json(status(false, "Invalid username or password")) : new Reply(401, null);
        }
        JsonObject u = users.get(user);
        return switch (call) {
            case "login" -> json(login(u));
            case "UserKey" -> json(userKey(user, q));
            case "LogOut" -> json(logOut(user, q));
            case "VehicleAction" -> json(vehicleAction(user, u, q));
            case "AccountDetail" -> json(account(u));
            case "vehicle" -> vehicleList(u, q);
            case "track" -> json(track(u, q.get("vehicleId")));
            case "ACReport" -> json(acReport(range(u, q)));
            case "EventHistory" -> json(eventHistory(range(u, q)));
            case "DriveSummary" -> json(driveSummary(range(u, q)));
            // With Date, the reply is a per-day list for all of the user's vehicles; without it, a
            // range report for one vehicle.
            case "KMLogs" -> q.containsKey("Date") ? kmLogsForDay(u, q.get("Date")) : json(kmLogs(range(u, q)));
            case "routereplay" -> json(routeReplay(range(u, q)));
            case "ChangePassword" -> changePassword(user, body);
            // Only Complaint reaches here, because it is the one name left in GETS and POSTS.
            default -> complaint(user, body);
        };
    }

    // ---- calls ----

    private JsonObject login(JsonObject u) {
        JsonObject o = status(true, "Login successful");
        o.addProperty("APIUrl", baseUrl());
        o.addProperty("VersionMessage", str(u, "VersionMessage"));
        // Each flag is copied to the top level of the reply as a JSON boolean, unlike the string
        // Status.
        u.getAsJsonObject("flags").entrySet().forEach(f -> o.addProperty(f.getKey(), f.getValue().getAsBoolean()));
        return o;
    }

    private JsonObject userKey(String user, Map<String, String> q) {
        note("UserKey", user, "IMEI=" + q.get("IMEI") + " FCMKey=" + q.get("FCMKey"));
        // Status is "true" only when a non-empty FCMKey was sent; no Message is added.
        return status(!q.getOrDefault("FCMKey", "").isEmpty(), null);
    }

    private JsonObject logOut(String user, Map<String, String> q) {
        note("LogOut", user, "IMEI=" + q.get("IMEI") + " FCMKey=" + q.get("FCMKey"));
        return status(true, null);
    }

    private JsonObject vehicleAction(String user, JsonObject u, Map<String, String> q) {
        String id = q.get("VehicleID"), action = q.get("action");
        note("VehicleAction", user, "VehicleID=" + id + " action=" + action);
        // The id is looked up through the user's own list, so another user's vehicle counts as not
        // found.
        JsonObject v = vehicle(u, id);
        if (v == null) return status(false, "Vehicle " + id + " not found");
        if (!"Start".equals(action) && !"Stop".equals(action)) return status(false, "Unknown action " + action + ", use Start or Stop");
        String number = str(v, "VehicleNumber");
        // Checks run in this order: unknown vehicle, unknown action, then vehicle not active. The
        // action is matched with exact case.
        if (!v.get("active").getAsBoolean()) return status(false, "Vehicle " + number + " is not reachable");
        return status(true, action + " command sent to " + number);
    }

    private JsonObject account(JsonObject u) {
        JsonObject o = copy(status(true, null), u, "UserName");
        // Account fields are added with their JSON types as stored, unlike copy, which turns
        // values into strings.
        u.getAsJsonObject("account").entrySet().forEach(f -> o.add(f.getKey(), f.getValue()));
        return o;
    }

    private Reply vehicleList(JsonObject u, Map<String, String> q) {
        if (q.containsKey("vehicleId")) {
            JsonObject v = vehicle(u, q.get("vehicleId"));
            // With vehicleId the reply is one object, not an array, and an unknown id gives 404
            // rather than a refusal.
            return v == null ? new Reply(404, null) : json(copy(new JsonObject(), v, "VehicleID", "VehicleNumber", "VehicleModel"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : vehicles(u)) list.add(copy(new JsonObject(), v, "VehicleID", "VehicleNumber", "VehicleModel"));
        return json(list);
    }

    /** Live state of the user's vehicles (or of one), with today's totals. */
    private JsonArray track(JsonObject u, String onlyId) {
        JsonArray list = new JsonArray();
        // Now is read once, truncated to whole seconds, so SignalDateTime and ServerDateTime share
        // one base.
        LocalDateTime now = LocalDateTime.now().withNano(0);
        LocalDate today = now.toLocalDate();
        for (JsonObject v : vehicles(u)) {
            if (onlyId != null && !onlyId.equals(str(v, "VehicleID"))) continue;
            if (!v.get("active").getAsBoolean()) {
                // An inactive vehicle gets Status "false" with its stored message and no position
                // or totals.
                list.add(copy(status(false, str(v, "message")), v, "VehicleID", "VehicleNumber", "VehicleModel", "DriverName"));
                continue;
            }
            JsonObject live = v.getAsJsonObject("live");
            String colour = colour(live);
            JsonObject o = copy(status(true, null), v, "VehicleID", "VehicleNumber", "VehicleModel");
            o.addProperty("VehicleColor", colour);
            copy(o, v, "DriverMobNo", "DriverName");
            copy(o, live, "DeviceStatus");
            // With signalAgeSeconds 90, SignalDateTime is 90 seconds before ServerDateTime.
            o.addProperty("SignalDateTime", now.minusSeconds(v.get("signalAgeSeconds").getAsLong()).format(DT));
            o.addProperty("ServerDateTime", now.format(DT));
            copy(o, live, "Latitude", "Longitude", "Speed", "Ignition", "AC", "DevicePower");
            o.addProperty("VehicleStatus", switch (colour) {
                case "green" -> "Moving";
                case "yellow" -> "Idle";
                case "red" -> "Stopped";
                default -> "No GPS";
            });
            // Today's totals run from midnight to the last instant of today, with no shift window.
            putStats(o, stats(new Range(v, today.atStartOfDay(), today.atTime(LocalTime.MAX), null)));
            copy(o, live, "Location", "LocationAccuracy", "Satelite", "Angle", "GPSTrackingStatus",
                    "ChargeStatus", "VoltageLevel", "GSMStrength");
            list.add(o);
        }
        return list;
    }

    /** AC-on time overlapping the range, split by whether the vehicle idled or ran. */
    private JsonObject acReport(Range r) {
        long idle = 0, running = 0;
        for (Row ac : rows(r.vehicle(), "ac")) {
            // Each AC span is clipped to the range. A span from 09:00 to 11:00 with the range
            // starting at 10:00 counts 3600 seconds. A span wholly outside would give a negative
            // length, which the max below turns into 0.
            LocalDateTime from = ac.start().isAfter(r.from()) ? ac.start() : r.from();
            LocalDateTime to = ac.end().isBefore(r.to()) ? ac.end() : r.to();
            long sec = Math.max(0, Duration.between(from, to).getSeconds());
            // Any state other than "idle" counts as running.
            if ("idle".equals(ac.get("state"))) idle += sec; else running += sec;
        }
        JsonObject o = status(true, null);
        o.addProperty("IdleTime", hms(idle));
        o.addProperty("RunningTime", hms(running));
        o.addProperty("TotalTime", hms(idle + running));
        return o;
    }

    private JsonObject eventHistory(Range r) {
        JsonArray logs = new JsonArray();
        // Events are chosen by start time within the range and any shift, oldest first.
        for (Row e : inRange(r, "events")) {
            logs.add(obj("DateTime", e.start().format(DT), "KM", e.get("km"), "Location", e.get("location"), "EventType", e.get("type")));
        }
        JsonObject o = copy(status(true, null), r.vehicle(), "VehicleNumber", "DriverName");
        o.add("EventLogs", logs);
        return o;
    }

    private JsonObject driveSummary(Range r) {
        JsonArray logs = new JsonArray();
        for (Row t : inRange(r, "trips")) {
            logs.add(obj("FromTime", t.start().format(DT), "ToTime", t.end().format(DT), "FromLocation", t.get("fromLocation"),
                    "ToLocation", t.get("toLocation"), "TimeDuration", hms(t.seconds()), "TotalKM", km(Double.parseDouble(t.get("km")))));
        }
        JsonObject o = copy(status(true, null), r.vehicle(), "VehicleNumber", "DriverName");
        o.add("DrivingLogs", logs);
        return o;
    }

    /** One entry per calendar day of the range that has counted trips. */
    private JsonObject kmLogs(Range r) {
        JsonArray logs = new JsonArray();
        // Walks every calendar day from the from-date to the to-date inclusive. The first and last
        // days are clipped to the range's own times.
        for (LocalDate day = r.from().toLocalDate(); !day.isAfter(r.to().toLocalDate()); day = day.plusDays(1)) {
            LocalDateTime from = day.atStartOfDay().isAfter(r.from()) ? day.atStartOfDay() : r.from();
            LocalDateTime to = day.atTime(LocalTime.MAX).isBefore(r.to()) ? day.atTime(LocalTime.MAX) : r.to();
            Stats s = stats(new Range(r.vehicle(), from, to, r.shift()));
            // Days without a counted trip are left out, even if they have idle time.
            if (s.trips() == 0) continue;
            JsonObject e = obj("Date", day.atStartOfDay().format(DT));
            putStats(e, s);
            logs.add(e);
        }
        JsonObject o = copy(status(true, null), r.vehicle(), "VehicleID", "VehicleNumber", "VehicleModel", "DriverName", "DriverMobNo");
        o.add("DeviceKMLogs", logs);
        return o;
    }

    /** KMLogs?Date=: that day's totals for each active vehicle of the user. */
    private Reply kmLogsForDay(JsonObject u, String date) {
        LocalDate day;
        try {
            // Only the first 10 characters are parsed, so a full yyyy-MM-ddTHH:mm:ss value is
            // accepted too. Anything unparsable gives 400.
            day = LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date);
        } catch (DateTimeParseException e) {
            return new Reply(400, null);
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : vehicles(u)) {
            // Inactive vehicles are skipped here, whereas track lists them with Status "false".
            if (!v.get("active").getAsBoolean()) continue;
            JsonObject o = copy(status(true, null), v, "VehicleID", "VehicleNumber", "VehicleModel", "DriverName");
            o.addProperty("Date", day.atStartOfDay().format(DT));
            putStats(o, stats(new Range(v, day.atStartOfDay(), day.atTime(LocalTime.MAX), null)));
            list.add(o);
        }
        return json(list);
    }

    private JsonObject routeReplay(Range r) {
        JsonArray points = new JsonArray();
        for (Row p : inRange(r, "route")) {
            JsonObject o = obj("SignalDateTime", p.start().format(DT));
            // Every route column except day and time is copied as a string, in the file's column
            // order.
            for (String column : columns.get("route").keySet()) {
                if (!column.equals("day") && !column.equals("time")) o.addProperty(column, p.get(column));
            }
            points.add(o);
        }
        JsonObject o = status(true, null);
        o.add("Locations", points);
        return o;
    }

    private Reply changePassword(String user, String body) {
        note("ChangePassword", user, body);
        String password = bodyField(body, "Password");
        // A missing or empty Password gives 400. Otherwise the password is replaced and the reply
        // is an empty 200.
        if (password == null || password.isEmpty()) return new Reply(400, null);
        passwords.put(user, password);
        return new Reply(200, null);
    }

    private Reply complaint(String user, String body) {
        note("Complaint", user, body);
        String subject = bodyField(body, "Subject"), content = bodyField(body, "Content");
        // Subject and Content must both be present, non-empty primitives, or the reply is 400.
        boolean ok = subject != null && !subject.isEmpty() && content != null && !content.isEmpty();
        return new Reply(ok ? 200 : 400, null);
    }

    /** Prints what a changing or commanding call received; requests() keeps it. */
    private void note(String call, String user, String what) {
        // Only printed; handle has already recorded the full request in requests.
        System.out.println("[gpsservice] " + call + " from " + user + ": " + what);
    }

    // ---- data helpers ----

    /** The user's vehicle with this id, or null when unknown or not the user's. */
    private JsonObject vehicle(JsonObject u, String id) {
        // A null id never equals an element, so it gives null like an id the user does not own.
        for (JsonElement e : u.getAsJsonArray("vehicles")) {
            if (e.getAsString().equals(id)) return vehicles.get(id);
        }
        return null;
    }

    private List<JsonObject> vehicles(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray("vehicles")) list.add(vehicles.get(e.getAsString()));
        return list;
    }

    /** VehicleID, fromDT, ToDT and the optional ShiftStart/ShiftEnd of a report call. */
    private Range range(JsonObject u, Map<String, String> q) {
        JsonObject v = vehicle(u, q.get("VehicleID"));
        // Refusals come in this order: unknown vehicle, bad or missing dates, reversed dates, bad
        // shift.
        if (v == null) throw new Refused("Vehicle not found");
        // Both dates are required. A missing one parses as "" and is refused.
        LocalDateTime from = dateParam(q, "fromDT"), to = dateParam(q, "ToDT");
        if (from.isAfter(to)) throw new Refused("From date is after to date");
        // If either shift bound is given, both must be. The missing one defaults to "" and fails
        // to parse.
        if (!q.containsKey("ShiftStart") && !q.containsKey("ShiftEnd")) return new Range(v, from, to, null);
        try {
            // LocalTime.parse takes ISO times, so HH:mm is accepted as well as HH:mm:ss.
            LocalTime[] shift = {LocalTime.parse(q.getOrDefault("ShiftStart", "")), LocalTime.parse(q.getOrDefault("ShiftEnd", ""))};
            return new Range(v, from, to, shift);
        } catch (DateTimeParseException e) {
            throw new Refused("Invalid shift time, expected HH:mm:ss");
        }
    }

    private static LocalDateTime dateParam(Map<String, String> q, String name) {
        try {
            // Parsed with DT, so a value with a fraction of a second or a zone is refused.
            return LocalDateTime.parse(q.getOrDefault(name, ""), DT);
        } catch (DateTimeParseException e) {
            throw new Refused("Invalid " + name + ", expected yyyy-MM-ddTHH:mm:ss");
        }
    }

    /** The vehicle's rows of a table, oldest first. */
    private List<Row> rows(JsonObject v, String table) {
        List<Row> rows = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray(table)) rows.add(new Row(columns.get(table), e.getAsJsonArray()));
        // Sorting by computed start makes row order in the file irrelevant; the day offsets are
        // resolved here.
        rows.sort(Comparator.comparing(Row::start));
        return rows;
    }

    /** Rows starting within the range and, if it has one, the shift window. */
    private List<Row> inRange(Range r, String table) {
        List<Row> rows = rows(r.vehicle(), table);
        // Rows are chosen by start only. A trip that starts before the range and ends inside it is
        // dropped whole, whereas acReport clips spans instead.
        rows.removeIf(row -> !within(row.start(), r));
        return rows;
    }

    private static boolean within(LocalDateTime t, Range r) {
        // Both range ends are inclusive.
        if (t.isBefore(r.from()) || t.isAfter(r.to())) return false;
        if (r.shift() == null) return true;
        LocalTime time = t.toLocalTime(), start = r.shift()[0], end = r.shift()[1];
        boolean afterStart = !time.isBefore(start), beforeEnd = !time.isAfter(end);
        // For a 22:00 to 06:00 shift, 23:30 passes on afterStart, 05:00 passes on beforeEnd, and
        // 12:00 fails both. When start equals end, only that exact time passes.
        return start.isAfter(end) ? afterStart || beforeEnd : afterStart && beforeEnd;   // wraps past midnight
    }

    /** Totals of the trips and idle stops that start within the range (and shift). */
    private Stats stats(Range r) {
        long run = 0, idle = 0;
        double km = 0;
        int max = 0, trips = 0;
        for (Row t : inRange(r, "trips")) {
            trips++;
            // A trip's whole duration counts, even the part after the range or shift ends.
            run += t.seconds();
            km += Double.parseDouble(t.get("km"));
            max = Math.max(max, Integer.parseInt(t.get("maxSpeed")));
        }
        for (Row i : inRange(r, "idle")) idle += i.seconds();
        return new Stats(run, idle, km, max, trips);
    }

    private static void putStats(JsonObject o, Stats s) {
        o.addProperty("TodayRunningTime", hms(s.runSec()));
        o.addProperty("TodayIdleTime", hms(s.idleSec()));
        o.addProperty("TodayKM", km(s.km()));
        // AvgSpeed is km/h over running time only: 30 km in 5400 s gives 20. With no running time
        // it is 0, which avoids dividing by zero.
        o.addProperty("AvgSpeed", String.valueOf(s.runSec() == 0 ? 0 : Math.round(s.km() * 3600 / s.runSec())));
        o.addProperty("MaxSpeed", String.valueOf(s.maxSpeed()));
    }

    /** green moving, yellow idling, red stopped, grey no GPS fix. */
    private static String colour(JsonObject live) {
        // A vehicle without GPS tracking is grey whatever its speed. Otherwise speed above 0 means
        // green, and ignition decides between yellow and red. A non-numeric Speed throws, which
        // handle turns into a 500.
        if (!"true".equals(str(live, "GPSTrackingStatus"))) return "grey";
        if (Double.parseDouble(str(live, "Speed")) > 0) return "green";
        return "true".equals(str(live, "Ignition")) ? "yellow" : "red";
    }

    // ---- JSON and format helpers ----

    private static String hms(long seconds) {
        // 3725 seconds gives "01:02:05". Hours are not capped at 24 and can grow past two digits.
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static String km(double km) {
        // Locale.ROOT keeps the decimal point a '.', so 7.5 gives "7.50" in any default locale.
        return String.format(Locale.ROOT, "%.2f", km);
    }

    private static String str(JsonObject o, String key) {
        // A missing key or JSON null gives "", so copy always writes a string.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A string field of a JSON object body, or null when absent or not JSON. */
    private static String bodyField(String body, String key) {
        try {
            JsonElement e = JsonParser.parseString(body);
            // A body that is not a JSON object, or a value that is an object, array or null, gives
            // null.
            JsonElement value = e.isJsonObject() ? e.getAsJsonObject().get(key) : null;
            return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static JsonObject status(boolean ok, String message) {
        // Status is the string "true" or "false", not a JSON boolean, and Message is left out when
        // null.
        JsonObject o = obj("Status", String.valueOf(ok));
        if (message != null) o.addProperty("Message", message);
        return o;
    }

    /** An object of string properties given as key, value, key, value... */
    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        // Arguments must come in pairs; an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** Copies these keys of {@code from} into {@code into} and returns it. */
    private static JsonObject copy(JsonObject into, JsonObject from, String... keys) {
        // A key missing from the source is written as "" rather than skipped.
        for (String k : keys) into.addProperty(k, str(from, k));
        return into;
    }

    private static Reply json(JsonElement body) {
        // Every JSON reply goes out as 200; failures that need another code build their Reply
        // directly.
        return new Reply(200, GSON.toJson(body));
    }
}
