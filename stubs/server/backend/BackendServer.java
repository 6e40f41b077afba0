/*
 * STAND-IN: this is not the app's real backend. It is a small working replacement of the shop's REST
 * server, for the tests and the start command. It serves the routes that
 * studio.syrovia.webservice.WebClient.WebServiceAPI names, with the JSON the app's pojos read, from
 * in-memory state seeded from data.json (JDK com.sun.net.httpserver + Gson, nothing else).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server: one HTTP server, one dispatcher. Routes "index.php?route=X" are looked up by
 * "METHOD X"; plain paths ("users/1", "stores", "maps/api/geocode/json", ...) by "METHOD path".
 * Every answer uses the envelope {"success":1|0,"error":[...],"message":"...","data":...}.
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Handler {
        Resp handle(Req r) throws Exception;
    }

    private final HttpServer http;
    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Routes that answer without a valid access token. */
    private final java.util.Set<String> open = new java.util.HashSet<>();
    private volatile boolean maintenance;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile Map<String, String> lastRequestHeaders = Collections.emptyMap();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        CatalogRoutes.register(this);
        CartRoutes.register(this);
        AccountRoutes.register(this);
        OrderRoutes.register(this);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port), seeded from the data file. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer server = new BackendServer(http, Store.load());
            http.createContext("/", server::serve);
            http.setExecutor(server.executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- state for tests

    /** While on, every route answers HTTP 503. */
    public void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** The cart lines of a token (the bare token, or the "Bearer x" header value). */
    public List<Map<String, Object>> cart(String token) {
        synchronized (store) {
            Store.Session s = store.session(token);
            return s == null ? Collections.emptyList() : store.describeCart(s);
        }
    }

    /** Every order stored, oldest first (order_id, customer_id, email, status, total, paid, lines...). */
    public List<Map<String, Object>> orders() {
        synchronized (store) {
            return store.describeOrders();
        }
    }

    /** Customers by id (customer_id, firstname, lastname, email, telephone, wallet_balance, reward_points...). */
    public List<Map<String, Object>> customers() {
        synchronized (store) {
            return store.describeCustomers();
        }
    }

    /** The last OTP sent to a phone number or e-mail address, or null. */
    public String lastOtp(String phoneOrEmail) {
        synchronized (store) {
            return store.otps.get(Store.otpKey(phoneOrEmail));
        }
    }

    /** Adds a customer who logs in with the e-mail or phone and the password given; returns the customer id. */
    public int addCustomer(String firstname, String lastname, String email, String telephone, String password) {
        synchronized (store) {
            return store.newCustomer(firstname, lastname, email, telephone, password).id;
        }
    }

    /** Wallet balance of a customer, or null when there is no such customer. */
    public Double walletBalance(int customerId) {
        synchronized (store) {
            Store.Customer c = store.customers.get(customerId);
            return c == null ? null : c.walletBalance;
        }
    }

    /** The customer logged in on a token, or null for a guest or an unknown token. */
    public Integer customerOf(String token) {
        synchronized (store) {
            Store.Session s = store.session(token);
            return s == null ? null : s.customerId;
        }
    }

    /** Stock left of a product, or null for an unknown product. */
    public Integer stock(String productId) {
        synchronized (store) {
            Store.Product p = store.products.get(productId);
            return p == null ? null : p.quantity;
        }
    }

    /** Sets the stock left of a product (as other customers' orders would); returns the stock it had. */
    public int setStock(String productId, int quantity) {
        synchronized (store) {
            Store.Product p = store.products.get(productId);
            int had = p.quantity;
            p.quantity = quantity;
            return had;
        }
    }

    /** Marks a token expired: from then on it gets HTTP 401 (the app's "session expired" path). */
    public void expireToken(String token) {
        synchronized (store) {
            Store.Session s = store.session(token);
            if (s != null) s.expired = true;
        }
    }

    // ---------------------------------------------------------------- dispatch

    void route(String method, String route, Handler h) {
        routes.put(method + " " + route, h);
    }

    void openRoute(String method, String route, Handler h) {
        route(method, route, h);
        open.add(method + " " + route);
    }

    /** Headers of the last request received, names in lower case (first value of each). */
    public Map<String, String> lastRequestHeaders() {
        return lastRequestHeaders;
    }

    /** Requests received and not yet answered: tests wait for none to be left. */
    public int inFlight() {
        return inFlight.get();
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Resp resp;
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        lastRequestHeaders = headers;
        try {
            Req r = new Req(ex, this);
            if (maintenance) {
                resp = Resp.fail(503, "The store is under maintenance. Please try again later.");
            } else {
                resp = dispatch(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.fail(500, "Internal error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        if (resp.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", resp.cookie);
        }
        byte[] body = resp.body;
        ex.sendResponseHeaders(resp.code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private Resp dispatch(Req r) throws Exception {
        if (r.path.startsWith("image/")) {
            return Resp.png();
        }
        String key = r.method + " " + r.route;
        Handler h = routes.get(key);
        if (h == null) {
            return Resp.fail(404, "No route " + key);
        }
        synchronized (store) {
            if (!open.contains(key)) {
                Store.Session s = store.session(r.token);
                if (s == null) {
                    return Resp.fail(200, "The access token provided is invalid");
                }
                if (s.expired) {
                    return Resp.fail(401, "The access token provided has expired");
                }
                r.session = s;
            } else {
                r.session = store.session(r.token);
            }
            return h.handle(r);
        }
    }

    // ---------------------------------------------------------------- request

    static class Req {
        final String method;
        /** Path without the leading slash. */
        final String path;
        /** "route" query value for index.php, else the path. */
        final String route;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        JsonObject json = new JsonObject();
        final String token;
        final String base;
        final String language;
        Store.Session session;
        final Store store;

        Req(HttpExchange ex, BackendServer server) throws IOException {
            store = server.store;
            method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath();
            path = p.startsWith("/") ? p.substring(1) : p;
            parseParams(ex.getRequestURI().getRawQuery(), query);
            route = path.equals("index.php") || path.isEmpty() ? query.getOrDefault("route", "") : path;
            byte[] raw = ex.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("x-www-form-urlencoded")) {
                parseParams(text, form);
            } else if (text.startsWith("{")) {
                json = JsonParser.parseString(text).getAsJsonObject();
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = Store.bareToken(auth);
            base = server.baseUrl();
            String lang = ex.getRequestHeaders().getFirst("X-Oc-Merchant-Language");
            language = lang == null ? "en-gb" : lang;
        }

        private static void parseParams(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** A value from the JSON body, then form fields, then the query; null when absent or JSON null. */
        String param(String name) {
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (form.containsKey(name)) return form.get(name);
            return query.get(name);
        }

        /** First present value of several names. */
        String any(String... names) {
            for (String n : names) {
                String v = param(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        String img(String relative) {
            return relative == null ? "" : base + "image/" + relative;
        }
    }

    // ---------------------------------------------------------------- response

    static class Resp {
        int code;
        String contentType;
        byte[] body;
        /** A Set-Cookie value to send with the answer, or null. */
        String cookie;

        Resp(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(int code, JsonElement body) {
            return new Resp(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Resp ok(Object data) {
            return ok(data, "");
        }

        static Resp ok(Object data, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("success", 1);
            o.add("error", new JsonArray());
            o.addProperty("message", message);
            o.add("data", tree(data));
            return json(200, o);
        }

        static Resp fail(String error) {
            return fail(200, error);
        }

        static Resp fail(int code, String error) {
            return failWith(code, error, null);
        }

        /** success 0 with the error and, when given, data too (the cart does this). */
        static Resp failWith(int code, String error, Object data) {
            JsonObject o = new JsonObject();
            o.addProperty("success", 0);
            JsonArray errors = new JsonArray();
            errors.add(error);
            o.add("error", errors);
            o.addProperty("message", error);
            o.add("data", tree(data));
            return json(code, o);
        }

        static Resp html(String page) {
            return new Resp(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }

        /** A 1x1 grey PNG for every catalogue image. */
        static Resp png() {
            byte[] png = java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mOYN2/efwAGkgLawh62sAAAAABJRU5ErkJggg==");
            return new Resp(200, "image/png", png);
        }
    }

    static JsonElement tree(Object data) {
        if (data == null) return JsonNull.INSTANCE;
        if (data instanceof JsonElement) return (JsonElement) data;
        return GSON.toJsonTree(data);
    }

    /** A JSON object from key/value pairs: obj("a", 1, "b", "x"). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.add(k, new JsonPrimitive((Number) v));
            else if (v instanceof Boolean) o.add(k, new JsonPrimitive((Boolean) v));
            else if (v instanceof String) o.add(k, new JsonPrimitive((String) v));
            else o.add(k, GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}
