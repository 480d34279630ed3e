/*
 * Local replacement for the app's backend API: a small HTTP server on 127.0.0.1 that keeps its
 * data in memory, seeded from stubs/seed.json, and answers the endpoints the app calls by
 * computing from that data. Seed strings may hold {base} (server root) and {d+N}/{h+N} (a day
 * relative to today, as yyyy-MM-dd / as a header); they are rendered when served. Guide databases
 * (/guides/<slug>.db) are SQLite files built from the seed's guideDatabases with sqlite-jdbc.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.sqlite.SQLiteDataSource;

/**
 * Every request goes through handle, which routes by path and answers with JSON for the API and
 * with generated bytes for images, documents and guide databases; changes made by requests live
 * only in the parsed seed tree held in data.
 */
public class ApiServer {
    /**
     * Matches a day token such as {d+3} or {h-1}: group 1 picks the form (d or h) and group 2 is
     * the signed day offset, which Integer.parseInt accepts with its plus or minus sign.
     */
    private static final Pattern DAY = Pattern.compile("\\{([dh])([+-]\\d+)\\}");
    /**
     * Header form of a date (abbreviated weekday, abbreviated month, day and year in US English),
     * also used for the headings of overview days that day() creates.
     */
    private static final DateTimeFormatter HEADER = DateTimeFormatter.ofPattern("EEE, MMM d, yyyy", Locale.US);
    /**
     * Timestamp written on new traveler messages, taken in UTC.
     */
    private static final DateTimeFormatter POSTED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss 'UTC'");
    /** utb_Poi columns after PoiPlaceKey and ClassId, in the order GuideRepository reads them. */
    private static final String[] POI_COLUMNS = {"PoiName", "Address1", "Address2", "ZipCode", "Latitude", "Longitude",
            "Phone", "Tollfree", "Fax", "Website", "ShortDesc", "HrsOper", "CostRate1", "CostRate2", "FeesDetail",
            "PmtAccept", "PmtAcceptDetail", "ResvPolicy", "ResvDetail", "DressCode", "Comments", "GeoDisplay"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * The whole seed, parsed once. Every change a request makes (devices, bookings, messages,
     * guides, read flags) is made on this tree in memory and is gone when the process ends, since
     * nothing writes it back to the file.
     */
    private final JsonObject data;
    private final String base;
    private final HttpServer http;
    /**
     * handle is synchronized, so although four worker threads accept exchanges, requests run one
     * at a time, and that lock is what keeps data and nextId consistent.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    /**
     * Next id for new messages and bookings, raised by one on each use and never reused within a
     * run.
     */
    private int nextId = 9000;

    private ApiServer(int port) throws IOException {
        // The seed path is relative to the working directory, so the server must be started from
        // the folder that holds stubs/seed.json; a missing file or one that is not a JSON object
        // fails here.
        data = JsonParser.parseString(Files.readString(Paths.get("stubs/seed.json"))).getAsJsonObject();
        base = "http://127.0.0.1:" + port;
        // Bound to the loopback address only; a backlog of 0 leaves the queue length to the system
        // default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        // The server is already accepting requests when the constructor returns.
        http.start();
    }

    public static ApiServer start(int port) {
        // Wraps an IOException from the constructor, such as an unreadable seed or a port already
        // in use, as unchecked.
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for open exchanges, then shutdownNow
        // interrupts the worker threads.
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        // Uses a fixed port; main returns right after start while the server keeps running on its
        // own threads.
        start(8765);
        System.out.println("API stub on http://127.0.0.1:8765");
    }

    // ---- request handling ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        // Paths under /images/, /files/ and /guides/, plus /api/v1/geocodes and /authenticate, are
        // answered before any token check; every other path needs a token that matches an
        // account's code.
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            // The body is read in full for every request, even one whose handler ignores it.
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/guides/")) {
                // "/guides/new-york.db" gives the slug "new-york"; a path without the .db ending
                // is looked up as it stands.
                byte[] db = guideDatabase(path.substring("/guides/".length()).replaceAll("\\.db$", ""));
                if (db == null) json(ex, 404, message("Not found"));
                else send(ex, 200, "application/vnd.sqlite3", db);
            } else if (path.equals("/api/v1/geocodes")) {
                json(ex, 200, data.get("geocodes"));
            } else if (path.equals("/authenticate")) {
                JsonObject account = account(query.get("token"));
                // Succeeds only when the token names an account and that account's email equals
                // the email parameter, trimmed and compared ignoring case.
                boolean ok = account != null && account.get("email").getAsString().equalsIgnoreCase(query.getOrDefault("email", "").trim());
                json(ex, ok ? 200 : 401, message(ok ? "Success" : "Authentication failure"));
            } else {
                JsonObject account = account(query.get("token"));
                if (account == null) {
                    json(ex, 401, message("Authentication failure"));
                    return;
                }
                // A blank body counts as an empty object; a body that is not a JSON object throws,
                // which the catch below turns into a 400.
                JsonObject in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                JsonElement out = route(method, path, account, in);
                if (out == null) json(ex, 404, message("Not found"));
                else json(ex, 200, out);
            }
        } catch (RuntimeException e) {
            // Any runtime failure inside the routes, such as a missing field or a malformed
            // number, becomes a 400 whose message carries the exception text; IOExceptions are not
            // caught here and pass to the server.
            json(ex, 400, message("Bad request: " + e.getMessage()));
        } finally {
            // Closing ends the exchange on every path, including the early return for a 401.
            ex.close();
        }
    }

    /** Token-authenticated endpoints; null means not found. */
    private JsonElement route(String method, String path, JsonObject account, JsonObject in) {
        // The last path segment, e.g. "9001" for "/bookings/other/9001"; only the edit and delete
        // routes use it.
        String id = path.substring(path.lastIndexOf('/') + 1);
        if (method.equals("POST") && path.equals("/devices")) {
            // one registration per push token of the account; the answer is its registration id
            if (!account.has("devices")) account.add("devices", new JsonObject());
            JsonObject devices = account.getAsJsonObject("devices");
            String pushToken = str(in, "deviceToken");
            if (!devices.has(pushToken)) devices.addProperty(pushToken, UUID.randomUUID().toString());
            JsonObject out = new JsonObject();
            out.addProperty("deviceToken", devices.get(pushToken).getAsString());
            return out;
        } else if (method.equals("GET") && path.equals("/organization")) {
            JsonObject out = new JsonObject();
            out.add("organization", account.get("organization"));
            return out;
        } else if (method.equals("GET") && path.equals("/itineraries")) {
            JsonArray list = new JsonArray();
            // Only itineraries that have not ended are listed; each one's unreadMessageCount is
            // recomputed and stored on the seed object itself, and the full stored object,
            // messages included, is sent.
            for (JsonElement e : account.getAsJsonArray("itineraries")) {
                JsonObject it = e.getAsJsonObject();
                if (!ended(it)) {
                    it.addProperty("unreadMessageCount", unread(it));
                    list.add(it);
                }
            }
            JsonObject out = new JsonObject();
            out.add("itineraries", list);
            return out;
        } else if (method.equals("GET") && path.equals("/past-itineraries")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : account.getAsJsonArray("itineraries")) {
                JsonObject it = e.getAsJsonObject();
                // Past itineraries are sent as copies holding only the listed fields; a field the
                // seed lacks comes out as JSON null, since JsonObject.add stores a null value as
                // JsonNull.
                if (!ended(it)) continue;
                JsonObject past = new JsonObject();
                for (String f : new String[]{"key", "name", "guid", "imageUrl", "startDate", "endDate",
                        "startDateHeader", "endDateHeader", "itinerariesResponseHash"}) {
                    past.add(f, it.get(f));
                }
                list.add(past);
            }
            JsonObject out = new JsonObject();
            out.add("pastItineraries", list);
            return out;
        } else if (method.equals("POST") && path.equals("/create-booking/other")) {
            JsonObject it = itinerary(account, in.get("itineraryKey"));
            // An unknown itineraryKey yields null, which handle answers with 404.
            return it == null ? null : saveOtherBooking(account, it, null, in);
        } else if (method.equals("POST") && path.startsWith("/edit-booking/other/")) {
            // The booking is found by scanning every itinerary of this account for its bookingId,
            // so a booking of another account is not found.
            JsonObject it = itineraryOfBooking(account, id);
            return it == null ? null : saveOtherBooking(account, it, id, in);
        } else if (method.equals("DELETE") && path.startsWith("/bookings/other/")) {
            JsonObject it = itineraryOfBooking(account, id);
            if (it == null) return null;
            removeBooking(it, id);
            return message("Success");
        } else if (method.equals("POST") && path.equals("/create_message_on_itinerary_for_traveler")) {
            JsonObject it = itinerary(account, in.get("itineraryKey"));
            if (it == null) return null;
            JsonObject msg = new JsonObject();
            // The new message takes the next shared id and is marked read because the traveler
            // wrote it, so it does not add to the unread count; a missing body field throws and
            // becomes a 400.
            msg.addProperty("key", nextId++);
            msg.addProperty("authorName", account.get("travelerName").getAsString());
            msg.addProperty("authorType", "traveler");
            msg.addProperty("body", in.get("body").getAsString());
            msg.addProperty("postedAtUtc", ZonedDateTime.now(ZoneOffset.UTC).format(POSTED));
            msg.addProperty("isRead", true);
            it.getAsJsonArray("messages").add(msg);
            return msg;
        } else if (method.equals("POST") && path.equals("/messages/read")) {
            JsonObject it = itinerary(account, in.get("itineraryKey"));
            if (it == null) return null;
            // Marks every message whose key is at most maxMessageKey as read, or all of them when
            // it is absent; with maxMessageKey 12, keys 10 and 12 are marked and 13 is not. The
            // stored count is then recomputed.
            int max = in.has("maxMessageKey") ? in.get("maxMessageKey").getAsInt() : Integer.MAX_VALUE;
            for (JsonElement m : it.getAsJsonArray("messages")) {
                if (m.getAsJsonObject().get("key").getAsInt() <= max) m.getAsJsonObject().addProperty("isRead", true);
            }
            it.addProperty("unreadMessageCount", unread(it));
            return message("Success");
        } else if (method.equals("POST") && path.equals("/add-guides")) {
            JsonObject it = itinerary(account, in.get("itineraryKey"));
            if (it == null) return null;
            // Each posted geocode id is matched against the seed's geocodes; ids with no match are
            // skipped, and addGuide ignores a guide the itinerary already has.
            for (JsonElement geocodeId : in.getAsJsonArray("geocodes")) {
                for (JsonElement g : data.getAsJsonArray("geocodes")) {
                    if (g.getAsJsonObject().get("id").getAsInt() == geocodeId.getAsInt()) addGuide(it, g.getAsJsonObject().get("text").getAsString());
                }
            }
            return message("Success");
        }
        return null;
    }

    // ---- data changes ----

    /** Creates (bookingId null) or edits an otherBooking and files its summary under its start date. */
    private JsonObject saveOtherBooking(JsonObject account, JsonObject it, String bookingId, JsonObject in) {
        // For an edit the booking must belong to this itinerary; a miss gives null and so a 404.
        JsonObject booking = bookingId == null ? new JsonObject() : find(it.getAsJsonArray("otherBookings"), "bookingId", bookingId);
        if (booking == null) return null;
        if (bookingId == null) {
            // New bookings get their id from the shared counter, stored as a string, and carry
            // fixed defaults for the fields the request does not set.
            bookingId = String.valueOf(nextId++);
            booking.addProperty("bookingId", bookingId);
            booking.addProperty("bookingImageUrl", "");
            booking.addProperty("customerCreated", true);
            booking.addProperty("phoneNumber", "");
            booking.addProperty("price", "");
            booking.addProperty("labelDay", "Day");
            booking.addProperty("labelNotes", "Notes");
            booking.addProperty("labelPrice", "Price");
            it.getAsJsonArray("otherBookings").add(booking);
        }
        // Each field missing from the request is stored as an empty string, so an edit replaces
        // every field, not only the ones sent.
        String notes = str(in, "notes");
        booking.addProperty("title", str(in, "title"));
        booking.addProperty("startDate", str(in, "start_date"));
        booking.addProperty("startTime", str(in, "start_time"));
        booking.addProperty("website", str(in, "website"));
        booking.addProperty("address", str(in, "address"));
        booking.addProperty("notes", notes);
        booking.addProperty("richNotes", notes);

        // The old summary is taken out wherever it is, which moves it when the date changes and
        // keeps its id, type, duration and images; this must run before day(), since removal may
        // drop a day that day() then recreates.
        JsonObject summary = removeSummary(it, bookingId);
        if (summary == null) {
            summary = new JsonObject();
            summary.addProperty("id", bookingId);
            summary.addProperty("type", "otherBooking");
            summary.addProperty("duration", "");
            summary.add("bookingImages", new JsonArray());
        }
        summary.addProperty("title", str(in, "title"));
        summary.addProperty("subtitle", str(in, "start_time"));
        JsonArray summaries = day(it, str(in, "start_date")).getAsJsonArray("bookingsSummary");
        String slot = str(in, "daySortSlot");
        // daySortSlot is 1-based and clamped to the day's current list: with two summaries, "1"
        // inserts at 0, "9" or a non-numeric value appends at 2, and "0" goes to 0.
        int at = slot.matches("\\d+") ? Math.max(0, Math.min(summaries.size(), Integer.parseInt(slot) - 1)) : summaries.size();
        insert(summaries, at, summary);

        // The reply echoes the saved booking with numeric keys, the booking id parsed as an int.
        JsonObject out = new JsonObject();
        out.addProperty("key", Integer.parseInt(bookingId));
        out.addProperty("itineraryKey", it.get("key").getAsInt());
        out.addProperty("organizationKey", account.getAsJsonObject("organization").get("key").getAsInt());
        out.addProperty("customerCreated", booking.get("customerCreated").getAsBoolean());
        for (String f : new String[]{"title", "startTime", "website", "address", "notes", "phoneNumber"}) {
            out.add(f, booking.get(f));
        }
        out.addProperty("bookingImageKey", "");
        out.addProperty("thirdPartyId", "");
        return out;
    }

    private void removeBooking(JsonObject it, String bookingId) {
        JsonArray list = it.getAsJsonArray("otherBookings");
        // Drops the booking, then its overview summary, which may also remove a day left empty.
        list.remove(find(list, "bookingId", bookingId));
        removeSummary(it, bookingId);
    }

    /** Takes the booking's summary out of the overview, dropping a day left empty. */
    private JsonObject removeSummary(JsonObject it, String bookingId) {
        // Stops at the first day holding the summary; returning right after removing from days
        // keeps the loop from going on over the changed array.
        JsonArray days = it.getAsJsonArray("overview");
        for (JsonElement d : days) {
            JsonArray summaries = d.getAsJsonObject().getAsJsonArray("bookingsSummary");
            JsonObject summary = find(summaries, "id", bookingId);
            if (summary != null) {
                summaries.remove(summary);
                if (summaries.isEmpty()) days.remove(d);
                return summary;
            }
        }
        return null;
    }

    /** The overview day for a yyyy-MM-dd date, created in date order when missing. */
    private JsonObject day(JsonObject it, String date) {
        // Seed dates may be day tokens, so each is rendered before comparing; yyyy-MM-dd strings
        // sort in date order, so at lands on the first later day (days +1 and +3 with date +2 give
        // 1), or the end when none is later.
        JsonArray days = it.getAsJsonArray("overview");
        int at = days.size();
        for (int i = 0; i < days.size(); i++) {
            String d = render(days.get(i).getAsJsonObject().get("date").getAsString());
            if (d.equals(date)) return days.get(i).getAsJsonObject();
            if (d.compareTo(date) > 0 && at == days.size()) at = i;
        }
        JsonObject day = new JsonObject();
        String heading;
        try {
            // A date that does not parse as yyyy-MM-dd keeps its raw text as the heading.
            heading = LocalDate.parse(date).format(HEADER);
        } catch (RuntimeException e) {
            heading = date;
        }
        day.addProperty("heading", heading);
        // The stored date is the plain date string, not a token.
        day.addProperty("date", date);
        day.add("bookingsSummary", new JsonArray());
        insert(days, at, day);
        return day;
    }

    private void addGuide(JsonObject it, String place) {
        String name = place + " Guide";
        // Guides are matched by the name "<place> Guide", so adding the same place twice leaves
        // one entry; the URLs hold {base}, filled in when served.
        if (find(it.getAsJsonArray("guides"), "name", name) != null) return;
        String slug = slug(place);
        JsonObject guide = new JsonObject();
        guide.addProperty("name", name);
        guide.addProperty("url", "{base}/guides/" + slug + ".db");
        guide.addProperty("imageUrl", "{base}/images/guide-" + slug + ".png");
        it.getAsJsonArray("guides").add(guide);
    }

    private static String slug(String place) {
        // Lowercases and turns each run of characters other than a-z and 0-9 into one dash: "New
        // York" gives "new-york", "St. Louis" gives "st-louis".
        return place.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }

    // ---- guide databases ----

    /**
     * The SQLite file of a guide: the slug's own seed entry, else "*" for a geocode's slug with
     * {place} = its text; null when neither fits. Menus go to utb_GuideIndex and utb_Guide (GEO
     * pages, POI lists), POIs to utb_Poi plus a utb_Guide row under their list.
     */
    private byte[] guideDatabase(String slug) throws IOException {
        JsonObject guides = data.getAsJsonObject("guideDatabases");
        // The slug's own entry makes the slug itself the place; a geocode whose slug matches then
        // replaces it with the geocode text, the last such geocode winning.
        String place = guides.has(slug) ? slug : null;
        for (JsonElement g : data.getAsJsonArray("geocodes")) {
            String text = g.getAsJsonObject().get("text").getAsString();
            if (slug(text).equals(slug)) place = text;
        }
        if (place == null) return null;
        // For example, slug "new-york" with no own entry but a geocode "New York" uses the "*"
        // template with {place} set to "New York".
        JsonObject guide = guides.has(slug) ? guides.getAsJsonObject(slug) : guides.getAsJsonObject("*");
        // Tokens and {place} are replaced in the template's JSON text, which is then parsed back,
        // so every string in the template is filled.
        guide = JsonParser.parseString(render(gson.toJson(guide)).replace("{place}", place)).getAsJsonObject();
        // The database is built in a temporary file, read back whole, and deleted in the finally
        // block whether or not the build succeeded.
        Path file = Files.createTempFile("guide", ".db");
        try {
            SQLiteDataSource source = new SQLiteDataSource();
            source.setUrl("jdbc:sqlite:" + file);
            try (Connection db = source.getConnection(); Statement st = db.createStatement()) {
                st.executeUpdate("CREATE TABLE utb_GuideIndex (ClassId TEXT PRIMARY KEY, ClassName TEXT)");
                st.executeUpdate("CREATE TABLE utb_Guide (ClassId TEXT, RefClassId TEXT, TopClassId TEXT NOT NULL, "
                        + "LevelNbr INTEGER, SequenceNbr INTEGER, RowType TEXT, PoiPlaceKey TEXT, Content TEXT)");
                st.executeUpdate("CREATE TABLE utb_Poi (PoiPlaceKey TEXT PRIMARY KEY, ClassId TEXT, "
                        + String.join(" TEXT, ", POI_COLUMNS) + " TEXT)");
                // ids[0] numbers menus and ids[1] numbers POIs across the whole guide; the walk
                // starts at level 1 with no parent or top.
                addMenus(db, guide.getAsJsonArray("menus"), null, null, 1, new int[2]);
            }
            // The connection is closed when the inner try ends, before the file is read.
            return Files.readAllBytes(file);
        } catch (SQLException e) {
            // SQL errors are rethrown as IOException, which handle does not catch.
            throw new IOException(e);
        } finally {
            Files.delete(file);
        }
    }

    /** Inserts menus under parent (null at the top); ids counts menu and POI keys. */
    private static void addMenus(Connection db, JsonArray menus, String parent, String top, int level, int[] ids) throws SQLException {
        // Menus take ids in depth-first order, each before its submenus: top menus A (with submenu
        // B) and C get 1, 2 and 3, B having parent 1, top 1 and level 2; seq counts from 1 among
        // siblings.
        int seq = 0;
        for (JsonElement e : menus) {
            JsonObject menu = e.getAsJsonObject();
            String id = String.valueOf(++ids[0]);
            String topId = top == null ? id : top;
            boolean pois = menu.has("pois");
            sql(db, "INSERT INTO utb_GuideIndex VALUES (?, ?)", id, str(menu, "name"));
            // A menu that has pois is a POI row, otherwise GEO; menu rows have no PoiPlaceKey.
            sql(db, "INSERT INTO utb_Guide VALUES (?, ?, ?, ?, ?, ?, NULL, ?)", id, parent, topId, level, ++seq,
                    pois ? "POI" : "GEO", str(menu, "content"));
            // Submenus are inserted before the menu's own POIs, so their rows come first.
            if (menu.has("menus")) addMenus(db, menu.getAsJsonArray("menus"), id, topId, level + 1, ids);
            if (!pois) continue;
            int poiSeq = 0;
            for (JsonElement p : menu.getAsJsonArray("pois")) {
                JsonObject poi = p.getAsJsonObject();
                // POI keys run "P1", "P2" and so on across the guide; each POI also gets a
                // utb_Guide row one level below its list menu, with that menu as both ClassId and
                // RefClassId.
                String key = "P" + (++ids[1]);
                sql(db, "INSERT INTO utb_Guide VALUES (?, ?, ?, ?, ?, 'POI', ?, ?)", id, id, topId, level + 1, ++poiSeq,
                        key, str(poi, "Content"));
                Object[] row = new Object[POI_COLUMNS.length + 2];
                row[0] = key;
                row[1] = id;
                for (int i = 0; i < POI_COLUMNS.length; i++) {
                    // Columns the POI lacks are stored as NULL; the others are stored as strings.
                    row[i + 2] = poi.has(POI_COLUMNS[i]) ? poi.get(POI_COLUMNS[i]).getAsString() : null;
                }
                // One placeholder per column: key, ClassId and then the POI_COLUMNS values.
                sql(db, "INSERT INTO utb_Poi VALUES (?" + ", ?".repeat(row.length - 1) + ")", row);
            }
        }
    }

    private static void sql(Connection db, String sql, Object... values) throws SQLException {
        try (PreparedStatement st = db.prepareStatement(sql)) {
            // Parameters are 1-based; a null value binds as SQL NULL.
            for (int i = 0; i < values.length; i++) st.setObject(i + 1, values[i]);
            st.executeUpdate();
        }
    }

    // ---- lookups ----

    private JsonObject account(String token) {
        if (token == null) return null;
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            // The token must equal an account's code exactly, case included.
            if (a.getAsJsonObject().get("code").getAsString().equals(token)) return a.getAsJsonObject();
        }
        return null;
    }

    /** The account's itinerary by key (sent as a number or a numeric string). */
    private JsonObject itinerary(JsonObject account, JsonElement key) {
        if (key == null) return null;
        // getAsString turns both 5 and "5" into "5", so either form finds the itinerary.
        return find(account.getAsJsonArray("itineraries"), "key", key.getAsString());
    }

    private JsonObject itineraryOfBooking(JsonObject account, String bookingId) {
        for (JsonElement e : account.getAsJsonArray("itineraries")) {
            if (find(e.getAsJsonObject().getAsJsonArray("otherBookings"), "bookingId", bookingId) != null) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(field);
            // Elements without the field are skipped; values are compared as strings and the first
            // match wins.
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Ended as the app counts it: the end date lies before the day two days ago. */
    private boolean ended(JsonObject it) {
        // With today T, an end date of T-3 counts as ended and T-2 does not.
        return LocalDate.parse(render(it.get("endDate").getAsString())).isBefore(LocalDate.now().minusDays(2));
    }

    private static int unread(JsonObject it) {
        int n = 0;
        for (JsonElement m : it.getAsJsonArray("messages")) {
            if (!m.getAsJsonObject().get("isRead").getAsBoolean()) n++;
        }
        return n;
    }

    private static void insert(JsonArray list, int at, JsonElement item) {
        list.add(item);
        // JsonArray has no insert at an index, so the item is appended, later elements shift right
        // and it is set at its place: [a,b,c] with x at 1 becomes [a,b,c,x], then [a,b,b,c], then
        // [a,x,b,c]; at equal to the old size just appends.
        for (int i = list.size() - 1; i > at; i--) list.set(i, list.get(i - 1));
        list.set(at, item);
    }

    private static String str(JsonObject in, String field) {
        JsonElement v = in.get(field);
        // A missing field or JSON null gives an empty string, so callers never get null.
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are dropped, a repeated name keeps its last
            // value, and only values are URL-decoded, '+' becoming a space.
            if (eq > 0) out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- output ----

    private String render(String s) {
        // {base} is replaced first, then each day token by today's date plus its offset: {d+2}
        // gives the ISO date two days ahead and {h-1} gives yesterday in header form.
        Matcher m = DAY.matcher(s.replace("{base}", base));
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            LocalDate day = LocalDate.now().plusDays(Integer.parseInt(m.group(2)));
            m.appendReplacement(out, m.group(1).equals("d") ? day.toString() : day.format(HEADER));
        }
        m.appendTail(out);
        return out.toString();
    }

    private void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        // Tokens are filled on the serialized reply only, so stored data keeps its tokens and each
        // reply shows dates relative to the day it is sent.
        send(ex, status, "application/json; charset=utf-8", render(gson.toJson(body)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells the server no body follows; 0 would mean a chunked body of unknown
        // length.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A document: a one-page PDF, an HTML page or plain text, chosen by extension. */
    private static void file(HttpExchange ex, String name) throws IOException {
        // Only letters, digits, space, dot, underscore and dash are kept, so the title cannot
        // break the HTML or close the PDF string early; the extension is checked on the unfiltered
        // name.
        String title = name.replaceAll("[^A-Za-z0-9 ._-]", "");
        if (name.endsWith(".pdf")) {
            send(ex, 200, "application/pdf", pdf(title));
        } else if (name.endsWith(".html")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/plain; charset=utf-8", (title + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] pdf(String text) {
        // 18-point Helvetica text placed near the lower left of the page.
        String content = "BT /F1 18 Tf 36 90 Td (" + text + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The xref starts with the free entry for object 0, so it lists six entries for five
        // objects.
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // Each object's offset is taken before the object is appended; character counts equal
            // byte counts because the title is ASCII and the output is ISO-8859-1.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // startxref must give the byte where the xref table begins.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small solid-colour PNG, the colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        // The masks keep each colour channel between 64 and 127, and the same path always hashes
        // to the same colour.
        int w = 160, h = 100, rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        byte[] row = new byte[1 + 3 * w];  // filter byte 0, then RGB pixels
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            // Every row is identical; the zlib stream is complete only once the try closes it,
            // before raw is read.
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // Width, height, bit depth 8 and colour type 2 (RGB); the last three bytes (compression,
        // filter, interlace) stay 0 from the zeroed buffer.
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        // Each chunk is length, type, body and a CRC-32 over type and body, all big-endian as
        // ByteBuffer writes by default.
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
