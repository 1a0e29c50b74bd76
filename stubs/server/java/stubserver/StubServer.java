// Stand-in for the Selmeria REST backend (https://localhost/api/v1/...) and for Google's
// Geocoding API (https://maps.googleapis.com/maps/api/geocode/json, port 443 on this machine through
// -Djdk.net.hosts.file=stubs/server/hosts): one small HTTPS server that keeps its data in memory and
// answers from what it was sent. Run it by itself with StubServer.main, or call start() from tests.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** The app's REST side and the geocoder share the HTTPS port: the app's Uri.Builder takes a bare host. */
    public static final int PORT = 443;
    static final String API = "/api/v1/";
    static final ObjectMapper M = new ObjectMapper();
    static final List<String> ROLES = List.of("FEEDS_USER", "TENANT", "LANDLORD", "AGENT", "BUILDING_REPRESENTATIVE", "STAFF", "SUPERUSER");
    private static StubServer running;

    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();        // by lower-case email
    private final Map<String, User> codes = new HashMap<>();        // auth code -> user
    private final Map<String, String> tokens = new HashMap<>();     // auth token -> auth code
    private final Map<Long, ObjectNode> listings = new TreeMap<>();
    private final Map<Integer, byte[]> media = new HashMap<>();
    private final Map<String, ObjectNode> geocodedByAddress = new HashMap<>();
    private final List<ObjectNode> geocoded = new ArrayList<>();    // street-address results, for reverse lookups
    private long nextUserId = 100, nextListingId = 5000;
    private int nextMediaId = 9000;

    private StubServer() {
        // accounts and auth
        on("POST", "account/create", this::createAccount);
        on("POST", "account/activation-initiate", q -> {
            User u = activation(q);
            if (q.str("phone") != null) u.json.put("phone", q.str("phone"));
            u.smsCode = String.format("%06d", random.nextInt(1_000_000));
            System.err.printf("stubserver: SMS to %s (%s): your code is %s%n", u.json.path("phone").asText(), email(u), u.smsCode);
            return M.createObjectNode().put("status", 200).put("activation_mode", q.str("activation_mode"));
        });
        on("POST", "account/activation-verify", q -> {
            User u = activation(q);
            if (u.smsCode == null || !u.smsCode.equals(q.str("activation_code"))) throw new ApiError(404, "Invalid activation code", "activation_code");
            u.smsCode = null;
            u.json.put("user_status", 1).put("verified_on", now());
            return M.createObjectNode().put("status", 200);
        });
        on("POST", "account/activation-status", q -> M.createObjectNode().put("status", 200)
                .put("activation_status", activation(q).json.get("user_status").asInt() == 1 ? "verified" : "pending"));
        on("POST", "account/activation-resume", q -> {
            User u = login(q);
            u.activationToken = newKey();
            return M.createObjectNode().put("user_id", id(u)).put("code", newCode(u)).put("activation_type", "phone")
                    .put("phone", text(u.json, "phone")).put("activation_token", u.activationToken);
        });
        on("POST", "auth/code", q -> {
            User u = login(q);
            if (u.json.get("user_status").asInt() == 6) throw new ApiError(463, "Account locked", null);
            int role = u.json.get("roles").asInt();
            if ((role < 2 || role > 4) && proClient(q)) throw new ApiError(423, "Not a pro account", null);
            return M.createObjectNode().put("code", newCode(u)).put("username", email(u));
        });
        on("POST", "auth/session", q -> {
            String code = q.header("X-Selmeria-Auth-Code"), token = newKey();
            if (!codes.containsKey(code)) throw new ApiError(401, "Invalid auth code", null);
            tokens.put(token, code);
            return M.createObjectNode().put("token", token).put("username", email(codes.get(code)));
        });
        on("POST", "auth/invalidate", q -> {
            String code = q.header("X-Selmeria-Auth-Code");
            ArrayNode deleted = M.createArrayNode();
            if (codes.remove(code) != null) deleted.add(code);
            tokens.entrySet().removeIf(e -> {
                boolean hit = e.getValue().equals(code);
                if (hit) deleted.add(e.getKey());
                return hit;
            });
            return M.createObjectNode().set("deleted", deleted);
        });
        on("GET", "users/0", q -> q.me().json);
        on("POST", "users/0/password", q -> {
            User u = q.me();
            if (!u.password.equals(q.str("old_password"))) throw new ApiError(403, "Wrong password", "old_password");
            if (!checkPassword(q.str("new_password")) || !q.str("new_password").equals(q.str("confirm_password"))) {
                throw new ApiError(451, "Passwords must match and have at least 7 characters with a letter and a number", "new_password");
            }
            u.password = q.str("new_password");
            return M.createObjectNode().put("success", true).put("result", 200);
        });
        on("GET", "identities/(\\d+)", q -> {
            q.me();
            return identity(user(q.id()));
        });
        on("GET", "identities", q -> {
            q.me();
            ArrayNode a = M.createArrayNode();
            for (String id : q.query.getOrDefault("ids", "").split(",")) {
                users.values().stream().filter(u -> String.valueOf(id(u)).equals(id.trim())).forEach(u -> a.add(identity(u)));
            }
            return a;
        });
        // listings and media of the signed-in user
        on("POST", "listings", q -> saved(save(q.body, q.me(), null)));
        on("PUT", "listings/(\\d+)", q -> saved(save(q.body, q.me(), own(q))));
        on("GET", "listings/(\\d+)", this::own);
        on("DELETE", "listings/(\\d+)", q -> saved(listings.remove(own(q).get("listing_id").asLong()).put("listing_status", 5)));
        on("GET", "listings/counts_by_status", q -> {
            ObjectNode counts = M.createObjectNode();
            mine(q).forEach(l -> counts.put(l.get("listing_status").asText(), counts.path(l.get("listing_status").asText()).asInt() + 1));
            return counts;
        });
        on("GET", "minlistings", q -> {
            List<String> statuses = Arrays.asList(q.query.getOrDefault("statuses", "").split(","));
            ArrayNode a = M.createArrayNode();
            mine(q).filter(l -> !q.query.containsKey("statuses") || statuses.contains(l.get("listing_status").asText())).forEach(l -> a.add(min(l)));
            return a;
        });
        on("GET", "minlistings/(\\d+)", q -> min(own(q)));
        on("POST", "listings/(\\d+)/media", this::upload);
        on("PUT", "listings/(\\d+)/media/(\\d+)", this::upload);
        on("DELETE", "listings/(\\d+)/media/(\\d+)", q -> {
            ObjectNode l = own(q);
            JsonNode m = ((ArrayNode) l.get("media")).remove(mediaIndex(l, q));
            media.remove(m.get("media_id").asInt());
            l.put("modified_on", now());
            return M.createObjectNode().put("status", 200).put("media_id", m.get("media_id").asInt());
        });
        // the photo CDN (R.array.cdn_urls): every size is the uploaded file
        on("GET", "/cdn/(\\d+)/\\w+", q -> {
            byte[] file = media.get((int) q.id());
            if (file == null) throw new ApiError(404, "No such media", null);
            return file;
        });
        // Google's geocoder
        on("GET", "/maps/api/geocode/json", q -> {
            // Only address and latlng are read: unlike Google's geocoder, which answers
            // REQUEST_DENIED without a valid API key, no key is checked, and filters such as
            // components, region or language are ignored.
            String address = q.query.get("address"), latlng = q.query.get("latlng");
            String[] ll = String.valueOf(latlng).split(",");
            ObjectNode r = address != null ? geocode(address) : latlng != null && latlng.matches("[-+0-9.eE]+,[-+0-9.eE]+")
                    ? reverseGeocode(Double.parseDouble(ll[0]), Double.parseDouble(ll[1])) : null;
            // Where both address and latlng are missing, Google answers INVALID_REQUEST; here that
            // case, like a latlng that is not two plain numbers, gives ZERO_RESULTS.
            ObjectNode out = M.createObjectNode().put("status", r == null ? "ZERO_RESULTS" : "OK");
            ArrayNode results = out.putArray("results");
            // At most one result is sent, while Google may list several matches for an address
            // and, for a reverse lookup, several results from the street address up to the
            // country.
            if (r != null) results.add(r);
            return out;
        });
        tenantRoutes();
    }

    /** Starts the server once per JVM (on daemon threads) and returns the running one. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                StubServer server = new StubServer();
                char[] password = "changeit".toCharArray();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream("stubs/server/server.p12")) {
                    keys.load(in, password);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, password);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                ExecutorService pool = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stubserver");
                    t.setDaemon(true);
                    return t;
                });
                // started from a daemon thread so that the servers' dispatcher threads are daemons too
                FutureTask<Void> task = new FutureTask<>(() -> {
                    HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                    https.setExecutor(pool);
                    https.createContext("/", server::handle);
                    https.start();
                    return null;
                });
                Thread starter = new Thread(task);
                starter.setDaemon(true);
                starter.start();
                task.get();
                running = server;
                System.err.printf("stubserver: listening on https://localhost%s and https://maps.googleapis.com/maps/api/geocode/json%n", API);
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /** Forgets every user, code, token, listing, media file and geocoded address. */
    public synchronized void reset() {
        List.of(users, codes, tokens, listings, media, geocodedByAddress).forEach(Map::clear);
        List.of(notices, subscriptions, reports, reportShares, appShares, apps, credits, creditSessions, identityChecks).forEach(Map::clear);
        geocoded.clear();
    }

    /** The last SMS activation code "sent" to this user, or null. */
    public synchronized String smsCode(String username) {
        User u = users.get(username.toLowerCase());
        return u == null ? null : u.smsCode;
    }

    /** Test hook: adds a user with a role named as in UserRole (e.g. "AGENT", "TENANT"); returns an auth code for it. */
    public synchronized String addUser(String email, String password, String role, String firstName, String lastName, String phone, boolean verified) {
        User u = newUser(email, password, role, firstName, lastName, phone, null);
        if (verified) u.json.put("user_status", 1).put("verified_on", now());
        return newCode(u);
    }

    /** Test hook: locks the account, so signing in answers 463. */
    public synchronized void lockUser(String email) {
        users.get(email.toLowerCase()).json.put("user_status", 6);
    }

    /** The stored listings, as the app's GET listings/{id} sees them. */
    public synchronized List<ObjectNode> listings() {
        return listings.values().stream().map(ObjectNode::deepCopy).collect(Collectors.toList());
    }

    /** The bytes of an uploaded media file, or null. */
    public synchronized byte[] media(int mediaId) {
        return media.get(mediaId);
    }

    // ---- HTTP plumbing ----

    interface Handler {
        Object on(Req q) throws Exception;
    }

    record Route(String method, Pattern path, Handler handler) { }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.startsWith("/") ? path : API + path), handler));
    }

    private void handle(HttpExchange x) throws IOException {
        int status = 200;
        Object out;
        try {
            synchronized (this) {
                out = dispatch(x);
            }
        } catch (ApiError e) {
            status = e.status;
            out = M.createObjectNode().put("status", e.status).put("reason", e.getMessage()).put("field", e.field);
        } catch (Exception e) {
            status = 500;
            out = M.createObjectNode().put("status", 500).put("reason", String.valueOf(e));
        }
        byte[] body = out instanceof byte[] ? (byte[]) out : M.writeValueAsBytes(out);
        x.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/jpeg" : "application/json; charset=utf-8");
        x.sendResponseHeaders(status, body.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(body);
        }
        System.err.println("stubserver: " + x.getRequestMethod() + " " + x.getRequestURI() + " -> " + status);
    }

    private Object dispatch(HttpExchange x) throws Exception {
        for (Route r : routes) {
            Matcher m = r.path.matcher(x.getRequestURI().getRawPath());    // an escaped "/" (%2F) stays in its segment
            if (r.method.equals(x.getRequestMethod()) && m.matches()) return r.handler.on(new Req(x, m));
        }
        throw new ApiError(404, "No such endpoint", null);
    }

    static final class ApiError extends RuntimeException {
        final int status;
        final String field;

        ApiError(int status, String reason, String field) {
            super(reason);
            this.status = status;
            this.field = field;
        }
    }

    /** One request: path groups, query, JSON body or multipart parts. */
    final class Req {
        final HttpExchange x;
        final Matcher m;
        final JsonNode body;
        final Map<String, String> query = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();

        Req(HttpExchange x, Matcher m) throws IOException {
            this.x = x;
            this.m = m;
            byte[] bytes = x.getRequestBody().readAllBytes();
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                // parts are cut at the boundary lines; ISO-8859-1 keeps every byte as one char
                String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                for (String part : new String(bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                    int start = part.indexOf("\r\n\r\n");
                    Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part);
                    if (start > 0 && name.find() && name.start() < start) {
                        parts.put(name.group(1), part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                    }
                }
            }
            body = bytes.length == 0 || type.startsWith("multipart/") ? M.createObjectNode() : M.readTree(bytes);
            String raw = x.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }

        String str(String key) {
            return text(body, key);
        }

        String header(String name) {
            return x.getRequestHeaders().getFirst(name);
        }

        long id() {
            return Long.parseLong(m.group(1));
        }

        /** The user behind X-Selmeria-Auth-Token. */
        User me() {
            User u = codes.get(tokens.get(header("X-Selmeria-Auth-Token")));
            if (u == null) throw new ApiError(401, "Authentication required", null);
            return u;
        }
    }

    static String text(JsonNode node, String key) {
        JsonNode v = node == null ? null : node.get(key);
        return v == null || v.isNull() ? null : v.asText();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String newKey() {
        return new java.math.BigInteger(128, random).toString(16);
    }

    // ---- accounts ----

    static final class User {
        final ObjectNode json;
        String password, activationToken, smsCode;

        User(ObjectNode json, String password) {
            this.json = json;
            this.password = password;
        }
    }

    static long id(User u) {
        return u.json.get("user_id").asLong();
    }

    static String email(User u) {
        return u.json.get("email").asText();
    }

    private String newCode(User u) {
        String code = newKey();
        codes.put(code, u);
        return code;
    }

    static boolean checkPassword(String pw) {
        return pw != null && pw.trim().length() >= 7 && pw.matches("(?s).*[A-Za-z].*") && pw.matches("(?s).*\\d.*");
    }

    private Object createAccount(Req q) {
        String email = q.str("username");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(451, "Invalid email address", "username");
        if (users.containsKey(email.toLowerCase())) throw new ApiError(450, "An account with this email exists", "username");
        if (!checkPassword(q.str("password"))) {
            throw new ApiError(451, "Password must be at least 7 characters and contain at least one number and one letter", "password");
        }
        User u = newUser(email, q.str("password"), q.str("role"), q.str("first_name"), q.str("last_name"), q.str("phone"), q.str("company"));
        u.activationToken = newKey();
        return M.createObjectNode().put("user_id", id(u)).put("username", email).put("activation_type", "phone")
                .put("code", newCode(u)).put("activation_token", u.activationToken);
    }

    private User newUser(String email, String password, String role, String first, String last, String phone, String company) {
        int roles = ROLES.indexOf(String.valueOf(role));
        ObjectNode json = M.createObjectNode().put("user_id", nextUserId++).put("username", email).put("email", email)
                .put("first_name", first).put("last_name", last).put("long_name", (Objects.toString(first, "") + " " + Objects.toString(last, "")).trim())
                .put("phone", phone).put("user_status", 0).put("roles", roles < 0 ? 1 : roles).put("is_active", true)
                .put("date_joined_timestamp", now()).putNull("verified_on");
        json.putObject("agent_profile").put("brokerage_name", company);
        User u = new User(json, password);
        users.put(email.toLowerCase(), u);
        return u;
    }

    /** The user named in the body, if the activation token matches. */
    private User activation(Req q) {
        User u = users.get(String.valueOf(q.str("username")).toLowerCase());
        if (u == null || u.activationToken == null || !u.activationToken.equals(q.str("activation_token"))) {
            throw new ApiError(404, "No such activation", "activation_token");
        }
        return u;
    }

    private User login(Req q) {
        User u = users.get(String.valueOf(q.str("username")).toLowerCase());
        if (u == null || !u.password.equals(q.str("password"))) throw new ApiError(403, "Invalid username or password", null);
        return u;
    }

    private User user(long id) {
        return users.values().stream().filter(u -> id(u) == id).findFirst().orElseThrow(() -> new ApiError(404, "No such user", null));
    }

    static ObjectNode copy(ObjectNode from, ObjectNode to, String keys) {
        for (String k : keys.split(" ")) {
            if (from.has(k)) to.set(k, from.get(k));
        }
        return to;
    }

    static ObjectNode identity(User u) {
        return copy(u.json, M.createObjectNode(), "user_id email first_name last_name phone roles user_status verified_on")
                .put("user_name", text(u.json, "username")).put("brokerage_name", text(u.json.get("agent_profile"), "brokerage_name"));
    }

    // ---- listings ----

    private ObjectNode own(Req q) {
        ObjectNode l = listings.get(q.id());
        if (l == null || l.get("agent_id").asLong() != id(q.me())) throw new ApiError(404, "No such listing", "listing_id");
        return l;
    }

    private java.util.stream.Stream<ObjectNode> mine(Req q) {
        long me = id(q.me());
        return listings.values().stream().filter(l -> l.get("agent_id").asLong() == me);
    }

    /**
     * Stores the listing body as sent, with the server's ids and times and the keys the app's deserializer needs;
     * a new listing gets its url from its address, which a PUT keeps, with each media's is_available.
     */
    private ObjectNode save(JsonNode body, User me, ObjectNode old) {
        ObjectNode l = body.isObject() ? (ObjectNode) body : M.createObjectNode();
        long now = now(), id = old == null ? nextListingId++ : old.get("listing_id").asLong();
        int status = l.path("listing_status").asInt(2);
        boolean listed = old == null || status == 1 && old.get("listing_status").asInt() != 1;
        l.put("listing_id", id).put("agent_id", id(me)).put("listing_status", status).put("modified_on", now)
                .put("created_on", old == null ? now : old.get("created_on").asLong())
                .put("listed_on", listed ? now : old.get("listed_on").asLong());
        for (String k : List.of("pets", "amenities", "building_amenities", "media")) {
            if (!l.path(k).isArray()) l.putArray(k);
        }
        // numeric columns default to 0
        for (String k : List.of("bedrooms", "bathrooms", "half_bathrooms", "square_feet", "leasing_fee")) {
            if (!l.hasNonNull(k)) l.put(k, 0);
        }
        if (!l.path("listing_agents").isArray()) {
            l.putArray("listing_agents").add(copy(me.json, M.createObjectNode(), "user_id email first_name last_name long_name phone verified_on"));
        }
        if (!l.hasNonNull("display_address")) l.put("display_address", true);
        if (!l.has("listing_location")) l.putNull("listing_location");
        JsonNode loc = l.get("listing_location");
        String house = text(loc, "house"), street = text(loc, "street");
        l.put("address", street == null ? text(loc, "intersection") : (house == null ? "" : house + " ") + street);
        if (old == null) {
            String place = id + " " + Objects.toString(text(l, "address"), "") + " " + Objects.toString(text(loc, "city"), "");
            l.put("url", "/listings/" + place.trim().toLowerCase().replaceAll("[^a-z0-9]+", "-"));
        } else {
            l.set("url", old.get("url"));
            Map<Integer, JsonNode> available = new HashMap<>();
            old.get("media").forEach(m -> available.put(m.path("media_id").asInt(), m.get("is_available")));
            l.get("media").forEach(m -> {
                if (available.containsKey(m.path("media_id").asInt())) ((ObjectNode) m).set("is_available", available.get(m.path("media_id").asInt()));
            });
        }
        listings.put(id, l);
        return l;
    }

    static ObjectNode saved(ObjectNode l) {
        ObjectNode r = M.createObjectNode().put("status", 200);
        r.putArray("warnings");
        return copy(l, r, "listing_id listing_status");
    }

    static ObjectNode min(ObjectNode l) {
        ObjectNode m = copy(l, M.createObjectNode(), "listing_id listing_status price address bathrooms leasing_fee pets listed_on "
                + "created_on modified_on agent_id currency_code is_featured is_messageable url");
        m.put("bedrooms", l.path("bedrooms").asInt(0));
        ArrayNode images = m.putArray("image_ids");
        l.get("media").forEach(media -> images.add(media.path("media_id").asInt()));
        JsonNode loc = l.get("listing_location");
        if (loc.isObject()) copy((ObjectNode) loc, m, "city state lat lng");
        if (text(loc, "city") != null) m.put("city_state", text(loc, "city") + ", " + text(loc, "state"));
        return m;
    }

    /** POST adds a photo to the listing; PUT .../media/{mediaId} replaces one's file and origin_url. */
    private Object upload(Req q) {
        ObjectNode l = own(q);
        byte[] file = q.parts.get("files[]");
        if (file == null) throw new ApiError(451, "No file sent", "files[]");
        String origin = q.parts.containsKey("origin_url") ? new String(q.parts.get("origin_url"), StandardCharsets.UTF_8) : null;
        ObjectNode m;
        if (q.m.groupCount() > 1) {
            m = (ObjectNode) l.get("media").get(mediaIndex(l, q));
        } else {
            m = l.withArray("media").addObject().put("media_id", nextMediaId++)
                    .put("media_type", Integer.parseInt(q.query.getOrDefault("media_type", "1"))).put("is_available", true);
        }
        media.put(m.get("media_id").asInt(), file);
        l.put("modified_on", now());
        return m.put("origin_url", origin);
    }

    /** Where the media that the path's second id names stands in the listing's media. */
    static int mediaIndex(ObjectNode l, Req q) {
        for (int i = 0; i < l.get("media").size(); i++) {
            if (l.get("media").get(i).path("media_id").asText().equals(q.m.group(2))) return i;
        }
        throw new ApiError(404, "No such media", "media_id");
    }

    // ---- geocoder: every city is a grid of straight streets, each placed by a hash of its name ----

    record City(String name, String state, String zip, double lat, double lng) { }

    static final List<City> CITIES = List.of(new City("New York", "NY", "10001", 40.7506, -73.9972),
            new City("Chicago", "IL", "60601", 41.8858, -87.6181), new City("Los Angeles", "CA", "90012", 34.0614, -118.2385),
            new City("Boston", "MA", "02108", 42.3576, -71.0636), new City("Springfield", "IL", "62701", 39.8017, -89.6436),
            new City("Austin", "TX", "78701", 30.2711, -97.7437), new City("Seattle", "WA", "98101", 47.6114, -122.3305),
            new City("Miami", "FL", "33130", 25.7673, -80.2050), new City("Denver", "CO", "80202", 39.7528, -104.9996),
            new City("San Francisco", "CA", "94102", 37.7793, -122.4193));
    static final String STATES = "AL AK AZ AR CA CO CT DE DC FL GA HI ID IL IN IA KS KY LA ME MD MA MI MN MS MO MT NE NV NH NJ NM "
            + "NY NC ND OH OK OR PA RI SC SD TN TX UT VT VA WA WV WI WY";
    static final String[] SUFFIXES = {"St", "Street", "Ave", "Avenue", "Rd", "Road", "Blvd", "Boulevard", "Dr", "Drive", "Ln", "Lane", "Pl", "Place", "Ct", "Court"};
    static final String[] NAMES = {"Oak", "Maple", "Pine", "Cedar", "Elm", "Washington", "Lake", "Hill", "Park", "Lincoln"};
    static final Pattern ZIP = Pattern.compile("(.*?)\\s*\\b(\\d{5})(-\\d{4})?"), STATE = Pattern.compile("(.*?)\\s*\\b([A-Za-z]{2})"),
            HOUSE = Pattern.compile("(\\d{1,6}[A-Za-z]?)\\s+(.+)"), CROSS = Pattern.compile("\\s*(?:&|\\band\\b)\\s*", Pattern.CASE_INSENSITIVE);

    /** "123 Main St, City, ST 12345", "Main St & 2nd Ave, City, ST 12345" or "Main St, 12345"; null if it can't be parsed. */
    private ObjectNode geocode(String query) {
        // No map data is consulted: any street name, even one that does not exist, gets a point on
        // a made-up grid around a city, where Google answers only from the streets it knows.
        String[] parts = query.split(",");
        String city = null, state = null, zip = null;
        for (int i = 1; i < parts.length; i++) {
            String s = parts[i].trim();
            Matcher m;
            if ((m = ZIP.matcher(s)).matches()) {
                zip = m.group(2);
                s = m.group(1);
            }
            if ((m = STATE.matcher(s)).matches() && STATES.contains(m.group(2).toUpperCase())) {
                state = m.group(2).toUpperCase();
                s = m.group(1);
            }
            if (!s.isEmpty() && city == null && !s.matches("(?i)usa?|united states")) city = words(s);
        }
        String[] streets = CROSS.split(parts[0].trim(), 2);
        Matcher h = HOUSE.matcher(streets[0]);
        String house = streets.length == 1 && h.matches() ? h.group(1) : null;
        String street = words(house != null ? h.group(2) : streets[0]), cross = streets.length > 1 && !streets[1].isBlank() ? words(streets[1]) : null;
        // Google would still try a place name or an address outside the United States; here a
        // query without a ZIP or without both city and state, or whose street has no letter or
        // digit, gives no result.
        if (!street.matches(".*[A-Za-z0-9].*") || zip == null && (city == null || state == null)) return null;
        City c = find(city, state, zip);
        // A city missing from CITIES (or, with no city, a ZIP whose first two digits match no
        // listed city) is tied to a listed city picked by a hash, in its own state when that state
        // has one, so the point lands near that city and not where the place really is.
        if (c == null) c = near(hash(city + "|" + state), state);
        city = city == null ? c.name : city;
        state = state == null ? c.state : state;
        // A missing ZIP is made up from the first three digits of the chosen city's ZIP and two
        // hashed digits, so it need not be the postal code Google would report for the place.
        zip = zip == null ? c.zip.substring(0, 3) + String.format("%02d", Math.floorMod(hash(city + state), 100)) : zip;
        String key = (house + " " + street + "|" + city + "|" + state + " " + zip).toLowerCase();
        if (geocodedByAddress.containsKey(key)) return geocodedByAddress.get(key);
        // along the street: the house number (100 numbers ~ 60 m), the crossing street's offset, or the middle
        double along = house != null ? (Integer.parseInt(house.replaceAll("\\D", "")) % 1000 - 500) * 0.000006
                : cross != null ? offset(hash((cross + "|" + city + "|" + state).toLowerCase()) >>> 1, 0.003) : 0;
        double[] center = center(city, state);
        int s = hash((street + "|" + city + "|" + state).toLowerCase());
        double across = offset(s >>> 1, 0.003);
        boolean eastWest = (s & 1) == 0;
        ObjectNode r = result(house, street, cross, city, state, zip, center[0] + (eastWest ? across : along), center[1] + (eastWest ? along : across));
        if (house != null) remember(key, r);
        return r;
    }

    /** A stored street address within ~50 m, else an address made up from the nearest city's grid. */
    private ObjectNode reverseGeocode(double lat, double lng) {
        ObjectNode best = null;
        double distance = 0.0005;
        for (ObjectNode r : geocoded) {
            JsonNode at = r.at("/geometry/location");
            double d = Math.hypot(at.get("lat").asDouble() - lat, at.get("lng").asDouble() - lng);
            if (d < distance) {
                distance = d;
                best = r;
            }
        }
        if (best != null) return best;
        // With no stored address close by, the house number and one of ten street names come from
        // the point's offset to the nearest of the ten listed cities, so even a point far from all
        // of them gets an address in one, instead of what is really there.
        City c = CITIES.stream().min((a, b) -> Double.compare(Math.hypot(a.lat - lat, a.lng - lng), Math.hypot(b.lat - lat, b.lng - lng))).get();
        String house = String.valueOf(Math.floorMod(Math.round((lng - c.lng) * 100000), 9000) + 100);
        String street = NAMES[(int) Math.floorMod(Math.round((lat - c.lat) * 1000), (long) NAMES.length)] + " St";
        ObjectNode r = result(house, street, null, c.name, c.state, c.zip, lat, lng);
        remember((house + " " + street + "|" + c.name + "|" + c.state + " " + c.zip).toLowerCase(), r);
        return r;
    }

    private void remember(String key, ObjectNode result) {
        geocodedByAddress.put(key, result);
        geocoded.add(result);
    }

    static City find(String city, String state, String zip) {
        for (City c : CITIES) {
            if (city != null ? c.name.equalsIgnoreCase(city) && (state == null || c.state.equals(state)) : c.zip.regionMatches(0, zip, 0, 2)) return c;
        }
        return null;
    }

    /** A known city's center, else a point up to 0.3 degrees from a known city (in the same state if possible). */
    static double[] center(String city, String state) {
        City c = find(city, state, null);
        int h = hash(city + "|" + state);
        if (c != null) return new double[] {c.lat, c.lng};
        c = near(h, state);
        return new double[] {c.lat + offset(h >>> 3, 0.3), c.lng + offset(h >>> 13, 0.3)};
    }

    /** A known city picked by the hash, in the given state when there is one. */
    static City near(int h, String state) {
        List<City> inState = CITIES.stream().filter(c -> c.state.equals(state)).collect(Collectors.toList());
        List<City> from = inState.isEmpty() ? CITIES : inState;
        return from.get(Math.floorMod(h, from.size()));
    }

    static int hash(String s) {
        int h = s.hashCode() * 0x45d9f3b;
        return h ^ (h >>> 16);
    }

    static double offset(int h, double range) {
        return (Math.floorMod(h, 2001) - 1000) / 1000.0 * range;
    }

    /** Capitalizes each word and writes street suffixes short ("street" -> "St"). */
    static String words(String s) {
        StringBuilder b = new StringBuilder();
        for (String w : s.trim().split("\\s+")) {
            for (int i = 0; i < SUFFIXES.length; i++) {
                if (w.equalsIgnoreCase(SUFFIXES[i])) w = SUFFIXES[i & ~1];
            }
            if (!w.isEmpty()) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return b.toString();
    }

    static String longName(String street) {
        for (int i = 0; i < SUFFIXES.length; i += 2) street = street.replaceAll("\\b" + SUFFIXES[i] + "$", SUFFIXES[i + 1]);
        return street;
    }

    static ObjectNode result(String house, String street, String cross, String city, String state, String zip, double lat, double lng) {
        // Each result carries only formatted_address, geometry.location, address_components and
        // types; Google's results also carry place_id and, in geometry, location_type and
        // viewport, which are absent here.
        String line = house != null ? house + " " + street : cross != null ? street + " & " + cross : street;
        ObjectNode r = M.createObjectNode().put("formatted_address", line + ", " + city + ", " + state + " " + zip + ", USA");
        r.putObject("geometry").putObject("location").put("lat", Math.round(lat * 1e6) / 1e6).put("lng", Math.round(lng * 1e6) / 1e6);
        ArrayNode a = r.putArray("address_components");
        if (house != null) component(a, house, house, "street_number");
        component(a, longName(street), street, "route");
        component(a, city, city, "locality", "political");
        component(a, state, state, "administrative_area_level_1", "political");
        component(a, "United States", "US", "country", "political");
        component(a, zip, zip, "postal_code");
        r.putArray("types").add(house != null ? "street_address" : cross != null ? "intersection" : "route");
        return r;
    }

    static void component(ArrayNode components, String longName, String shortName, String... types) {
        ObjectNode c = components.addObject().put("long_name", longName).put("short_name", shortName);
        Arrays.stream(types).forEach(c.putArray("types")::add);
    }

    // ---- the tenant side: what com.selmeria.api.tenant.TenantAPIClient calls. Listings are the pro users'
    //      stored ones (active only); buildings (same street address) and neighborhoods (same city) are
    //      derived from them. What a credit bureau or a payment service would compute is a plain stand-in. ----

    private final Map<Long, ObjectNode> notices = new TreeMap<>(), subscriptions = new TreeMap<>(), reports = new TreeMap<>(),
            reportShares = new TreeMap<>(), appShares = new TreeMap<>(), apps = new HashMap<>(), credits = new HashMap<>();
    private final Map<String, User> creditSessions = new HashMap<>();           // X-Selmeria-Zapp-Session -> user
    private final Map<String, ObjectNode> identityChecks = new HashMap<>();     // auth_session -> user, identity, right answers
    private long nextTenantId = 70000;

    private void tenantRoutes() {
        over("GET", "listings/(\\d+)", q -> q.header("X-Selmeria-Auth-Token") == null, q -> shown(listing(q.id())));
        over("GET", "minlistings", q -> q.query.containsKey("listingIds"), q -> {
            ArrayNode a = M.createArrayNode();
            for (String id : q.query.get("listingIds").split(",")) {
                ObjectNode l = listings.get(Long.parseLong(id.trim()));
                if (l != null && active(l)) a.add(tmin(l));
            }
            return a;
        });
        on("POST", "minlistings", q -> M.createArrayNode().addAll(found(q.body).limit(q.body.path("limit").asInt(6)).map(this::tmin)
                .collect(Collectors.toList())));
        on("GET", "buildings/(\\d+)", q -> building(q.id()));
        on("GET", "neighborhoods/(\\d+)", q -> neighborhood(q.id()));
        on("POST", "feed", q -> {
            String sort = q.body.path("sorts").asText("-listed_on"), key = sort.replace("-", "");
            java.util.Comparator<ObjectNode> by = java.util.Comparator.comparingDouble(l -> l.path(key).asDouble());
            List<ObjectNode> found = found(q.body).sorted(sort.startsWith("-") ? by.reversed() : by).collect(Collectors.toList());
            ObjectNode out = M.createObjectNode();
            out.putArray("featured").addAll(found.stream().filter(l -> l.path("is_featured").asBoolean())
                    .limit(q.body.path("featured").asInt(0)).map(this::tmin).collect(Collectors.toList()));
            out.putArray("listings").addAll(found.stream().skip(q.body.path("offset").asInt(0)).limit(q.body.path("limit").asInt(50))
                    .map(this::tmin).collect(Collectors.toList()));
            return out;
        });
        on("POST", "map", this::map);
        on("POST", "message", q -> {
            if (!String.valueOf(q.str("email")).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(451, "Invalid email address", "email");
            if (q.str("message") == null || q.str("message").isBlank()) throw new ApiError(451, "A message is required", "message");
            ObjectNode out = M.createObjectNode();
            ArrayNode sent = out.putArray("succeeded"), failed = out.putArray("failed");
            q.body.path("listing_ids").forEach(id -> (listings.containsKey(id.asLong()) && active(listings.get(id.asLong())) ? sent : failed).add(id.asLong()));
            return out.put("sent", sent.size()).put("provider_status", 200).put("warning", failed.isEmpty() ? null : "Not sent for listings " + failed);
        });
        // notices: an agent's invitation to share the rental application or a credit report (see inviteTenant)
        on("GET", "users/0/notices", q -> {
            long me = id(q.me());
            ArrayNode a = M.createArrayNode();
            notices.values().stream().filter(n -> n.get("user_id").asLong() == me && n.get("category").asText().equals(q.query.getOrDefault("category", n.get("category").asText()))
                    && n.get("dismissed").asText().equals(q.query.getOrDefault("dismissed", n.get("dismissed").asText()))).forEach(a::add);
            return a;
        });
        on("PUT", "users/0/notices/(\\d+)/dismissed", q -> notice(q).put("dismissed", true).put("modified_on", now()));
        on("PUT", "users/0/notices/(\\d+)", q -> {
            ObjectNode n = notice(q), actions = (ObjectNode) M.readTree(n.get("actions").asText()), sent = (ObjectNode) M.readTree(q.str("actions"));
            User me = q.me(), agent = user(n.get("sender").asLong());
            // a choice turning to true shares what it names with the inviting agent
            if (sent.path("application_shared").asBoolean() && !actions.path("application_shared").asBoolean()) share(me, recipient(agent), null);
            if (sent.path("credit_shared").asBoolean() && !actions.path("credit_shared").asBoolean()) share(me, recipient(agent), M.createObjectNode());
            return n.put("actions", actions.setAll(sent).toString()).put("modified_on", now());
        });
        on("POST", "subscriptions", q -> {
            if (!q.body.path("neighborhood_ids").isArray() || q.body.get("neighborhood_ids").isEmpty()) {
                throw new ApiError(451, "Choose at least one neighborhood", "neighborhood_ids");
            }
            String expired = q.str("expired_device");
            subscriptions.values().removeIf(s -> expired != null && expired.equals(text(s, "device")));
            long id = nextTenantId++;
            subscriptions.put(id, ((ObjectNode) q.body).put("subscription_id", id));
            ObjectNode out = M.createObjectNode().put("subscription_id", id).put("status", 200);
            ArrayNode warnings = out.putArray("warnings");
            q.body.get("neighborhood_ids").forEach(h -> {
                if (listings.values().stream().noneMatch(l -> active(l) && Objects.equals(hoodId(l), h.asLong()))) warnings.add("No listings in neighborhood " + h + " yet");
            });
            return out;
        });
        on("DELETE", "subscriptions/(\\d+)-([^/]+)", q -> {
            String device = URLDecoder.decode(q.m.group(2), StandardCharsets.UTF_8);
            List<Long> gone = subscriptions.values().stream().filter(s -> s.path("subscription_type").asText().equals(q.m.group(1)) && device.equals(text(s, "device")))
                    .map(s -> s.get("subscription_id").asLong()).collect(Collectors.toList());
            if (gone.isEmpty()) throw new ApiError(404, "No such subscription", "device");
            gone.forEach(subscriptions::remove);
            ObjectNode out = M.createObjectNode().put("subscription_id", gone.get(0)).put("status", 200);
            out.putArray("warnings");
            return out;
        });
        // credit: the identity check asks what only the applicant knows, then a credit password opens credit sessions
        on("POST", "credit/auth/authenticate", q -> {
            User me = q.me();
            for (String k : List.of("first_name", "last_name", "dob", "ssn", "address")) {
                if (q.str(k) == null || q.str(k).isBlank()) throw new ApiError(451, "Missing " + k, k);
            }
            if (!q.str("ssn").replaceAll("[\\s-]", "").matches("\\d{9}")) throw new ApiError(451, "Invalid social security number", "ssn");
            if (!q.str("dob").matches(".*\\b\\d{4}\\b.*")) throw new ApiError(451, "Invalid date of birth", "dob");
            int h = hash(q.str("ssn") + q.str("dob")), street = Math.floorMod(h, 4), year = Math.floorMod(h >>> 8, 4);
            String own = words(q.str("address").replaceFirst("^\\s*\\d+\\w?\\s+", "")), session = newKey();
            int born = Integer.parseInt(q.str("dob").replaceAll(".*\\b(\\d{4})\\b.*", "$1"));
            ObjectNode out = M.createObjectNode().put("password", credits.containsKey(id(me)) && credits.get(id(me)).has("password")).put("auth_session", session);
            ArrayNode streets = out.putArray("questions").addObject().put("qtype", 1).put("text", "Which of these streets have you lived on?").putArray("choices");
            for (int n = 0; streets.size() < 4; n++) {
                String decoy = NAMES[(Math.floorMod(h, NAMES.length) + n) % NAMES.length] + " St";
                if (streets.size() == street) streets.add(own);
                else if (!decoy.equals(own)) streets.add(decoy);
            }
            ArrayNode years = out.withArray("questions").addObject().put("qtype", 1).put("text", "In which year were you born?").putArray("choices");
            for (int i = 0; i < 4; i++) years.add(String.valueOf(born - year + i));
            ObjectNode check = M.createObjectNode().put("user_id", id(me));
            check.putArray("answers").add(street).add(year);
            check.set("identity", q.body);
            identityChecks.put(session, check);
            return out;
        });
        on("POST", "credit/auth/verify", q -> {
            User me = q.me();
            ObjectNode check = identityChecks.get(q.str("auth_session")), credit = credits.computeIfAbsent(id(me), k -> M.createObjectNode());
            if (check == null || check.get("user_id").asLong() != id(me)) throw new ApiError(404, "No such identity check", "auth_session");
            if (!check.get("answers").equals(q.body.get("answers"))) throw new ApiError(403, "Your answers do not match your credit file", "answers");
            if (q.str("password") == null && !credit.has("password")) throw new ApiError(451, "Choose a credit password", "password");
            if (q.str("password") != null && !checkPassword(q.str("password"))) {
                throw new ApiError(451, "Password must be at least 7 characters and contain at least one number and one letter", "password");
            }
            if (q.str("password") != null) credit.put("password", q.str("password"));
            credit.set("identity", identityChecks.remove(q.str("auth_session")).get("identity"));
            return creditSession(me);
        });
        on("POST", "credit/session", q -> {
            User me = q.me();
            String password = credits.getOrDefault(id(me), M.createObjectNode()).path("password").asText(null);
            if (password == null || !password.equals(q.str("password"))) throw new ApiError(403, "Wrong credit password", "password");
            return creditSession(me);
        });
        on("DELETE", "credit/session", q -> {
            q.me();
            return M.createObjectNode().put("success", creditSessions.remove(q.header("X-Selmeria-Zapp-Session")) != null).put("result", 200);
        });
        on("POST", "credit/reports", q -> {
            User me = creditUser(q);
            // Any stripe_token whose id starts with tok_ counts as paid; nothing is sent to
            // Stripe, so no card is charged and a token Stripe would refuse still passes.
            if (!q.body.at("/stripe_token/id").asText().startsWith("tok_")) throw new ApiError(402, "Payment declined", "stripe_token");
            JsonNode who = credits.get(id(me)).get("identity");
            long id = nextTenantId++;
            ObjectNode report = M.createObjectNode().put("report_id", id).put("user_id", id(me)).put("created_on", now()).put("report", String.format(
                    "%s %s, %s: credit score %d, no accounts in collection", text(who, "first_name"), text(who, "last_name"), text(who, "address"),
                    300 + Math.floorMod(hash(text(who, "ssn")), 551)));
            reports.put(id, report);
            ObjectNode out = M.createObjectNode().put("payment_success", true);
            out.set("report", report);
            return out;
        });
        on("GET", "credit/reports/(\\d+)", q -> {
            ObjectNode r = reports.get(q.id());
            if (r == null || r.get("user_id").asLong() != id(creditUser(q))) throw new ApiError(404, "No such credit report", "report_id");
            String text = r.get("report").asText().replace("&", "&amp;").replace("<", "&lt;");
            return "html".equals(q.query.get("dataFormat")) ? r.deepCopy().put("report", "<html><body><h1>Credit report</h1><p>" + text + "</p></body></html>") : r;
        });
        on("GET", "credit/docs", q -> docs(q.me()));
        on("POST", "credit/app", q -> {
            User me = q.me();
            ObjectNode old = apps.get(id(me)), app = M.createObjectNode().put("user_id", id(me)).put("completed", q.body.path("completed").asInt(0))
                    .put("created_on", old == null ? now() : old.get("created_on").asLong()).put("modified_on", now()).putNull("signature");
            apps.put(id(me), app.set("data", q.body.path("data")));
            return docs(me);
        });
        on("GET", "credit/app/(\\d+)", q -> {
            long me = id(q.me());
            ObjectNode app = apps.get(q.id());
            if (app == null || q.id() != me && appShares.values().stream().noneMatch(s -> s.get("user_id").asLong() == q.id() && s.path("agent_id").asLong() == me)) {
                throw new ApiError(404, "No such application", "user_id");
            }
            return app.deepCopy().putNull("questions");
        });
        on("POST", "credit/share", q -> {
            User me = q.me();
            JsonNode to = q.body.path("recipient");
            User agent = to.hasNonNull("user_id") ? user(to.get("user_id").asLong())
                    : to.hasNonNull("listing_id") ? user(listing(to.get("listing_id").asLong()).get("agent_id").asLong()) : users.get(String.valueOf(text(to, "email")).toLowerCase());
            if (agent == null && text(to, "email") == null) throw new ApiError(404, "No such recipient", "recipient");
            ObjectNode recipient = agent != null ? recipient(agent) : M.createObjectNode().putNull("agent_id").put("agent_name", text(to, "name")).put("agent_email", text(to, "email"));
            ObjectNode out = M.createObjectNode().put("success", true).put("result", 200);
            if (q.body.has("application")) out.putObject("application").put("application_id", share(me, recipient, null).get("application_id").asLong());
            if (q.body.has("report")) out.set("report", copy(share(me, recipient, q.body.get("report")), M.createObjectNode(), "share_id report_id"));
            return out;
        });
        on("GET", "credit/shares", q -> sharesOf(reportShares, q.me()));
        on("GET", "credit/applications", q -> sharesOf(appShares, q.me()));
        on("DELETE", "credit/shares/(\\d+)", q -> unshare(reportShares, q));
        on("DELETE", "credit/applications/(\\d+)", q -> unshare(appShares, q));
    }

    /** The pro app names itself "Android <app name> (<version>)" with a name ending in "Pro"; other apps sign in with any role. */
    static boolean proClient(Req q) {
        return String.valueOf(q.header("X-Selmeria-Client-Id")).matches("Android .* Pro \\(.*\\)");
    }

    /** Puts a tenant answer in front of the route already on this path: it takes the requests that `tenant` picks. */
    private void over(String method, String path, java.util.function.Predicate<Req> tenant, Handler handler) {
        routes.replaceAll(r -> r.method.equals(method) && r.path.pattern().equals(API + path)
                ? new Route(method, r.path, q -> tenant.test(q) ? handler.on(q) : r.handler.on(q)) : r);
    }

    /** Test hook: stores an active listing of this agent at the address, placed by the geocoder as the app would; returns its id. */
    public synchronized long addListing(String agentEmail, String address, int price, int bedrooms) {
        ObjectNode place = geocode(address), loc = ((ObjectNode) place.at("/geometry/location")).deepCopy();
        Map<String, String> keys = Map.of("street_number", "house", "route", "street", "locality", "city", "administrative_area_level_1", "state",
                "country", "country", "postal_code", "zipcode");
        place.get("address_components").forEach(c -> loc.put(keys.get(c.at("/types/0").asText()), c.get("short_name").asText()));
        ObjectNode l = M.createObjectNode().put("price", price).put("bedrooms", bedrooms).put("leasing_fee", 0).put("listing_status", 1);
        l.set("listing_location", loc.put("formatted_address", text(place, "formatted_address")));
        return save(l, users.get(agentEmail.toLowerCase()), null).get("listing_id").asLong();
    }

    /** Test hook: the agent asks the tenant to share what it names ("Application", "Credit Report"); returns the notice's id. */
    public synchronized long inviteTenant(String agentEmail, String tenantEmail, String... requested) {
        User agent = users.get(agentEmail.toLowerCase()), tenant = users.get(tenantEmail.toLowerCase());
        ObjectNode data = recipient(agent);
        Arrays.stream(requested).forEach(data.putArray("requested")::add);
        long id = nextTenantId++;
        notices.put(id, M.createObjectNode().put("notice_id", id).put("user_id", id(tenant)).put("sender", id(agent)).put("category", "invite:tenant")
                .put("email", email(tenant)).put("description", text(agent.json, "long_name") + " asks for your " + String.join(" and ", requested))
                .put("data", data.toString()).put("actions", "{}").put("dismissed", false).put("created_on", now()).put("modified_on", now()));
        return id;
    }

    static boolean active(ObjectNode l) {
        return List.of(1, 9, 10).contains(l.path("listing_status").asInt());
    }

    private ObjectNode listing(long id) {
        ObjectNode l = listings.get(id);
        if (l == null || !active(l)) throw new ApiError(404, "No such listing", "listing_id");
        return l;
    }

    /** An id made from the lower-cased location fields, or null when one is missing. */
    static Long placeId(String kind, JsonNode loc, String fields) {
        StringBuilder key = new StringBuilder(kind);
        for (String f : fields.split(" ")) {
            if (text(loc, f) == null) return null;
            key.append('|').append(text(loc, f).toLowerCase());
        }
        return Math.floorMod(hash(key.toString()), 900_000) + 100_000L;
    }

    static Long hoodId(ObjectNode l) {
        return placeId("neighborhood", l.get("listing_location"), "city state");
    }

    static Long buildingId(ObjectNode l) {
        return placeId("building", l.get("listing_location"), "house street city state");
    }

    /** A listing as everyone sees it: without the agent's notes and the true location, with its neighborhood. */
    private ObjectNode shown(ObjectNode l) {
        ObjectNode s = l.deepCopy();
        s.remove(List.of("notes", "agent_id"));
        if (s.get("listing_location").isObject()) ((ObjectNode) s.get("listing_location")).remove(List.of("true_lat", "true_lng"));
        if (hoodId(l) != null) s.set("neighborhood", neighborhood(hoodId(l)));
        return s;
    }

    /** A min listing as the tenant app lists it, with its agent, building and neighborhood. */
    private ObjectNode tmin(ObjectNode l) {
        ObjectNode m = min(l).put("agent_name", l.at("/listing_agents/0/long_name").asText(null)).put("building_id", buildingId(l)).put("neighborhood_id", hoodId(l));
        return hoodId(l) == null ? m : m.put("neighborhood_name", text(l.get("listing_location"), "city"));
    }

    /** The active listings that pass the ListingsQuery filters sent (FeedQuery, MapQuery, SimilarListingsQuery); unset ones pass all. */
    private java.util.stream.Stream<ObjectNode> found(JsonNode f) {
        List<Integer> beds = ints(f.get("bedrooms")), pets = ints(f.get("pets"));
        return listings.values().stream().filter(l -> {
            JsonNode loc = l.get("listing_location");
            int price = l.path("price").asInt(), listed = l.path("listed_on").asInt();
            List<Integer> allowed = ints(l.get("pets"));
            double lat = loc.path("lat").asDouble(), lng = loc.path("lng").asDouble();
            return active(l) && (beds.isEmpty() || beds.contains(l.path("bedrooms").asInt())) && allowed.containsAll(pets)
                    && price >= f.path("minPrice").asInt(0) && price <= f.path("maxPrice").asInt(Integer.MAX_VALUE)
                    && (!f.path("cats").asBoolean() || allowed.contains(1)) && (!f.path("dogs").asBoolean() || allowed.contains(2) || allowed.contains(3))
                    && listed >= f.path("minListedOn").asInt(0) && (!f.hasNonNull("maxHours") || listed >= now() - 3600L * f.get("maxHours").asInt())
                    && (!f.path("noFees").asBoolean() || l.path("leasing_fee").asInt() == 0) && (!f.path("hasImages").asBoolean() || !l.get("media").isEmpty())
                    && (!f.hasNonNull("minLat") || lat >= f.get("minLat").asDouble() && lat <= f.get("maxLat").asDouble()
                        && lng >= f.get("minLng").asDouble() && lng <= f.get("maxLng").asDouble())
                    && picked(f.get("hoodIds"), hoodId(l)) && picked(f.get("listingIds"), l.get("listing_id").asLong()) && picked(f.get("buildingIds"), buildingId(l));
        });
    }

    static List<Integer> ints(JsonNode a) {
        List<Integer> out = new ArrayList<>();
        if (a != null) a.forEach(i -> out.add(i.asInt()));
        return out;
    }

    /** Positive ids keep only those; negative ones leave those out (SimilarListingsQuery.transformExcludedIds). */
    static boolean picked(JsonNode ids, Long id) {
        List<Long> all = new ArrayList<>();
        if (ids != null) ids.forEach(i -> all.add(i.asLong()));
        return (id == null || !all.contains(-id)) && (all.stream().noneMatch(i -> i > 0) || all.contains(id));
    }

    /** Clusters: the listings whose markers would overlap at the zoom sent (one marker-sized cell), or one per neighborhood below by_neighborhood. */
    private ObjectNode map(Req q) {
        JsonNode f = q.body, c = f.path("clusters");
        List<ObjectNode> found = found(f).collect(Collectors.toList());
        double zoom = f.path("zoom").asDouble(12), scale = 256 * Math.pow(2, zoom);
        Map<String, List<ObjectNode>> cells = new java.util.LinkedHashMap<>();
        for (ObjectNode l : found) {
            double lat = Math.toRadians(l.at("/listing_location/lat").asDouble()), lng = l.at("/listing_location/lng").asDouble();
            double x = (lng + 180) / 360 * scale, y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * scale;
            String cell = zoom < c.path("by_neighborhood").asInt(12) ? "hood " + hoodId(l)
                    : Math.floor(x / c.path("marker_width").asInt(46)) + " " + Math.floor(y / c.path("marker_height").asInt(30));
            cells.computeIfAbsent(cell, k -> new ArrayList<>()).add(l);
        }
        ObjectNode out = M.createObjectNode();
        ArrayNode clusters = out.putArray("clusters");
        cells.values().forEach(in -> {
            ObjectNode cl = clusters.addObject().put("lat", in.stream().mapToDouble(l -> l.at("/listing_location/lat").asDouble()).average().getAsDouble())
                    .put("lng", in.stream().mapToDouble(l -> l.at("/listing_location/lng").asDouble()).average().getAsDouble())
                    .put("count", in.size()).put("listed_on", in.stream().mapToLong(l -> l.path("listed_on").asLong()).max().getAsLong());
            in.forEach(l -> cl.withArray("listing_ids").add(l.get("listing_id").asLong()));
        });
        List<Long> hoods = found.stream().map(StubServer::hoodId).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        if (f.path("withListings").asBoolean()) out.putArray("listings").addAll(found.stream().map(this::tmin).collect(Collectors.toList()));
        if (f.path("withNeighborhoods").asBoolean()) out.putArray("neighborhoods").addAll(hoods.stream().map(this::neighborhood).collect(Collectors.toList()));
        if (f.path("withNeighborhoodIds").asBoolean()) hoods.forEach(out.putArray("neighborhood_ids")::add);
        return out;
    }

    private ObjectNode neighborhood(long id) {
        List<ObjectNode> in = listings.values().stream().filter(l -> active(l) && Objects.equals(hoodId(l), id)).collect(Collectors.toList());
        if (in.isEmpty()) throw new ApiError(404, "No such neighborhood", "neighborhood_id");
        JsonNode loc = in.get(0).get("listing_location");
        return copy((ObjectNode) loc, M.createObjectNode().put("neighborhood_id", id).put("name", text(loc, "city")), "city state")
                .put("city_state_name", text(loc, "city") + ", " + text(loc, "state"))
                .put("lat", in.stream().mapToDouble(l -> l.at("/listing_location/lat").asDouble()).average().getAsDouble())
                .put("lng", in.stream().mapToDouble(l -> l.at("/listing_location/lng").asDouble()).average().getAsDouble());
    }

    private ObjectNode building(long id) {
        List<ObjectNode> units = listings.values().stream().filter(l -> active(l) && Objects.equals(buildingId(l), id)).collect(Collectors.toList());
        if (units.isEmpty()) throw new ApiError(404, "No such building", "building_id");
        ObjectNode first = units.get(0), b = copy((ObjectNode) first.get("listing_location"), M.createObjectNode().put("building_id", id)
                .put("address", text(first, "address")).put("building_status", 1).put("units", units.size()), "house street city state zipcode country lat lng formatted_address");
        java.util.Set<JsonNode> agents = new java.util.LinkedHashSet<>(), amenities = new java.util.LinkedHashSet<>();
        ArrayNode plans = b.putArray("floorplan_listings"), media = b.putArray("media");
        for (ObjectNode l : units) {
            plans.add(shown(l));
            l.get("listing_agents").forEach(agents::add);
            l.get("building_amenities").forEach(amenities::add);
            media.addAll((ArrayNode) l.get("media"));
        }
        b.putArray("agents").addAll(agents);
        b.putArray("amenities").addAll(amenities);
        return b.put("neighborhood_id", hoodId(first)).set("neighborhood", hoodId(first) == null ? null : neighborhood(hoodId(first)));
    }

    private ObjectNode notice(Req q) {
        ObjectNode n = notices.get(q.id());
        if (n == null || n.get("user_id").asLong() != id(q.me())) throw new ApiError(404, "No such notice", "notice_id");
        return n;
    }

    private ObjectNode creditSession(User me) {
        String session = newKey();
        creditSessions.put(session, me);
        return M.createObjectNode().put("success", true).put("result", 200).put("session", session);
    }

    /** The signed-in user, who must also hold a credit session (X-Selmeria-Zapp-Session). */
    private User creditUser(Req q) {
        User me = q.me();
        if (creditSessions.get(q.header("X-Selmeria-Zapp-Session")) != me) throw new ApiError(401, "Credit session required", "session");
        return me;
    }

    /** The latest credit report and the rental application of the user (ZappStatus). */
    private ObjectNode docs(User me) {
        ObjectNode out = M.createObjectNode(), app = apps.get(id(me));
        reports.values().stream().filter(r -> r.get("user_id").asLong() == id(me)).reduce((a, b) -> b)
                .ifPresent(r -> out.set("credit", copy(r, M.createObjectNode(), "created_on report_id")));
        if (app != null) out.set("app", copy(app, M.createObjectNode(), "created_on completed"));
        return out;
    }

    static ObjectNode recipient(User agent) {
        return M.createObjectNode().put("agent_id", id(agent)).put("agent_name", text(agent.json, "long_name")).put("agent_email", email(agent));
    }

    /** Shares the rental application (report null) or a credit report (its report_id, else the latest) with the recipient. */
    private ObjectNode share(User me, ObjectNode recipient, JsonNode report) {
        long id = nextTenantId++;
        ObjectNode s = M.createObjectNode().put("user_id", id(me)).put("created_on", now()).setAll(recipient);
        if (report == null) {
            if (!apps.containsKey(id(me))) throw new ApiError(404, "No rental application to share", "application");
            appShares.put(id, s.put("application_id", id).put("data", apps.get(id(me)).get("data").toString()));
        } else {
            JsonNode latest = docs(me).path("credit").path("report_id");
            ObjectNode r = reports.get(report.hasNonNull("report_id") ? report.get("report_id").asLong() : latest.asLong(-1));
            if (r == null || r.get("user_id").asLong() != id(me)) throw new ApiError(404, "No such credit report", "report_id");
            reportShares.put(id, s.put("share_id", id).put("report_id", r.get("report_id").asLong()));
        }
        return s;
    }

    static ArrayNode sharesOf(Map<Long, ObjectNode> shares, User me) {
        ArrayNode a = M.createArrayNode();
        shares.values().stream().filter(s -> s.get("user_id").asLong() == id(me)).forEach(a::add);
        return a;
    }

    private ObjectNode unshare(Map<Long, ObjectNode> shares, Req q) {
        ObjectNode s = shares.get(q.id());
        if (s == null || s.get("user_id").asLong() != id(q.me())) throw new ApiError(404, "No such share", null);
        shares.remove(q.id());
        return M.createObjectNode().put("success", true).put("result", 200);
    }
}
