/*
 * STAND-IN: part of the backend stand-in (not the app's real server), for tests and the start
 * command. In-memory state seeded from data.json, and the cart and order arithmetic.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** All state of the stand-in. Callers hold the Store's lock (the dispatcher does). */
class Store {

    static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject data;
    final String currency;
    final double minOrderTotal;
    final double pointValue;

    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<Integer, Customer> customers = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    /** Orders made by confirm POST and not yet confirmed by PUT (the payment page pays these). */
    final Map<String, Order> pendingOrders = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final Map<String, TopUp> topUps = new HashMap<>();
    final Set<String> usedVouchers = new LinkedHashSet<>();
    int nextCustomerId = 1;
    int nextOrderId = 1001;
    int nextAddressId = 1;

    static class Product {
        String id, name, categoryId, manufacturerId, foodCategory, weight, weightClass, weightClassId, description, barcode,
                stockStatus, image;
        double price;
        Double special;
        int quantity, reward;
        boolean featured, latest;
        List<Option> options = new ArrayList<>();
    }

    static class Option {
        String productOptionId, optionId, name;
        List<OptionValue> values = new ArrayList<>();
    }

    static class OptionValue {
        String id, name, image;
        double price;
        Double special;
        int quantity;
    }

    static class CartLine {
        String key, productId, optionId, optionValueId;
        int quantity;
    }

    static class Address {
        String addressId, firstname, lastname, company = "", address1, city, postcode = "", countryId, zoneId, latitude, longitude;
    }

    static class Customer {
        int id;
        String firstname, lastname, email, telephone, password, referralCode, storeId = "1", socialId;
        boolean newsletter;
        double walletBalance;
        List<Map<String, Object>> rewards = new ArrayList<>();
        List<Map<String, Object>> walletCredits = new ArrayList<>();
        List<Map<String, Object>> walletDebits = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        String defaultAddressId;
        List<CartLine> cart = new ArrayList<>();
        Set<String> wishlist = new LinkedHashSet<>();

        int rewardPoints() {
            int sum = 0;
            for (Map<String, Object> r : rewards) sum += ((Number) r.get("points")).intValue();
            return sum;
        }

        String name() {
            return (firstname + " " + lastname).trim();
        }
    }

    static class Session {
        String token;
        Integer customerId;
        boolean expired;
        List<CartLine> cart = new ArrayList<>();
        String coupon, voucher, paymentAddressId, shippingAddressId, shippingMethod, paymentMethod, comment = "";
        int rewardPoints;
        double walletUse;
        String language = "en-gb", storeId = "1";
        Map<String, String> guest = new HashMap<>();
        Map<String, String> guestShipping = new HashMap<>();
        Order pending;
        /** Registration steps: phone or e-mail whose OTP was checked. */
        Set<String> verified = new LinkedHashSet<>();
    }

    static class Order {
        String id;
        Integer customerId;
        String firstname, lastname, email, telephone, dateAdded, deliveryDate, timeSlot, latitude, longitude;
        String paymentCode, paymentTitle, shippingTitle, addressText, bankRef = "", comment = "";
        String statusId = "0";
        boolean paid;
        List<Map<String, Object>> lines = new ArrayList<>();
        List<Map<String, Object>> totals = new ArrayList<>();
        double total, walletUsed;
        int rewardUsed, rewardEarned;
        String coupon, voucher;
    }

    static class TopUp {
        String orderId;
        Integer customerId;
        double amount;
        boolean credited;
    }

    /** One computed cart: lines with prices, totals, and what the envelope needs. */
    static class CartView {
        List<JsonObject> products = new ArrayList<>();
        List<Map<String, Object>> totals = new ArrayList<>();
        double subTotal, savings, total, shipping, coupon, voucher, reward, credit;
        int count, units, rewardMax, rewardPointsUsed;
        boolean allInStock = true;
    }

    // ------------------------------------------------------------------ loading

    static Store load() {
        String file = System.getProperty("backend.data", "stubs/server/backend/data.json");
        Path path = Paths.get(file);
        try {
            return new Store(JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read data file " + path.toAbsolutePath(), e);
        }
    }

    Store(JsonObject data) {
        this.data = data;
        JsonObject settings = data.getAsJsonObject("settings");
        currency = settings.get("currency").getAsString();
        minOrderTotal = settings.get("min_order_total").getAsDouble();
        pointValue = settings.get("reward_point_value").getAsDouble();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.id = str(o, "product_id");
            p.name = str(o, "name");
            p.categoryId = str(o, "category_id");
            p.manufacturerId = str(o, "manufacturer_id");
            p.foodCategory = str(o, "food_category");
            p.weight = str(o, "weight");
            p.weightClass = str(o, "weight_class");
            p.weightClassId = str(o, "weight_class_id");
            p.description = str(o, "description");
            p.barcode = str(o, "barcode");
            p.stockStatus = o.has("stock_status") ? str(o, "stock_status") : "In Stock";
            p.image = "catalog/products/" + p.id + ".png";
            p.price = o.get("price").getAsDouble();
            p.special = num(o, "special");
            p.quantity = o.get("quantity").getAsInt();
            p.reward = o.get("reward").getAsInt();
            p.featured = o.get("featured").getAsBoolean();
            p.latest = o.get("latest").getAsBoolean();
            for (JsonElement oe : o.getAsJsonArray("options")) {
                JsonObject oo = oe.getAsJsonObject();
                Option opt = new Option();
                opt.productOptionId = str(oo, "product_option_id");
                opt.optionId = str(oo, "option_id");
                opt.name = str(oo, "name");
                for (JsonElement ve : oo.getAsJsonArray("values")) {
                    JsonObject vo = ve.getAsJsonObject();
                    OptionValue v = new OptionValue();
                    v.id = str(vo, "product_option_value_id");
                    v.name = str(vo, "name");
                    v.image = vo.has("image") ? str(vo, "image") : null;
                    v.price = vo.get("price").getAsDouble();
                    v.special = num(vo, "special_price");
                    v.quantity = vo.get("quantity").getAsInt();
                    opt.values.add(v);
                }
                p.options.add(opt);
            }
            products.put(p.id, p);
        }
        for (JsonElement e : data.getAsJsonArray("customers")) {
            JsonObject o = e.getAsJsonObject();
            Customer c = new Customer();
            c.id = o.get("customer_id").getAsInt();
            c.firstname = str(o, "firstname");
            c.lastname = str(o, "lastname");
            c.email = str(o, "email");
            c.telephone = str(o, "telephone");
            c.password = str(o, "password");
            c.referralCode = str(o, "referral_code");
            c.newsletter = o.get("newsletter").getAsBoolean();
            c.walletBalance = o.get("wallet_balance").getAsDouble();
            for (JsonElement r : o.getAsJsonArray("rewards")) {
                JsonObject ro = r.getAsJsonObject();
                c.rewards.add(reward(ro.get("points").getAsInt(), str(ro, "description"), str(ro, "date_added")));
            }
            for (JsonElement r : o.getAsJsonArray("wallet_credits")) {
                JsonObject ro = r.getAsJsonObject();
                c.walletCredits.add(walletEntry(str(ro, "order_id"), ro.get("amount").getAsDouble(), str(ro, "date"), str(ro, "status")));
            }
            for (JsonElement a : o.getAsJsonArray("addresses")) {
                JsonObject ao = a.getAsJsonObject();
                Address ad = new Address();
                ad.addressId = str(ao, "address_id");
                ad.firstname = str(ao, "firstname");
                ad.lastname = str(ao, "lastname");
                ad.company = str(ao, "company");
                ad.address1 = str(ao, "address_1");
                ad.city = str(ao, "city");
                ad.postcode = str(ao, "postcode");
                ad.countryId = str(ao, "country_id");
                ad.zoneId = str(ao, "zone_id");
                ad.latitude = str(ao, "latitude");
                ad.longitude = str(ao, "longitude");
                c.addresses.add(ad);
                if (c.defaultAddressId == null) c.defaultAddressId = ad.addressId;
                nextAddressId = Math.max(nextAddressId, Integer.parseInt(ad.addressId) + 1);
            }
            customers.put(c.id, c);
            nextCustomerId = Math.max(nextCustomerId, c.id + 1);
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsDouble();
    }

    JsonArray list(String key) {
        return data.getAsJsonArray(key);
    }

    // ------------------------------------------------------------------ tokens and sessions

    static String bareToken(String header) {
        if (header == null) return null;
        String h = header.trim();
        if (h.regionMatches(true, 0, "Bearer ", 0, 7)) h = h.substring(7).trim();
        return h;
    }

    Session session(String token) {
        return token == null ? null : sessions.get(bareToken(token));
    }

    Session newSession() {
        Session s = new Session();
        s.token = hex(20);
        sessions.put(s.token, s);
        return s;
    }

    static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }

    Customer customer(Session s) {
        return s == null || s.customerId == null ? null : customers.get(s.customerId);
    }

    /** Guests keep their cart on the token; a logged-in customer's cart follows the customer. */
    List<CartLine> cartOf(Session s) {
        Customer c = customer(s);
        return c != null ? c.cart : s.cart;
    }

    /** Logs a customer in on a token: the guest cart is merged into the customer's cart. */
    void login(Session s, Customer c) {
        s.customerId = c.id;
        for (CartLine l : s.cart) {
            CartLine existing = null;
            for (CartLine m : c.cart) if (m.key.equals(l.key)) existing = m;
            if (existing != null) existing.quantity += l.quantity;
            else c.cart.add(l);
        }
        s.cart = new ArrayList<>();
        s.rewardPoints = 0;
        s.walletUse = 0;
    }

    void logout(Session s) {
        s.customerId = null;
        s.cart = new ArrayList<>();
        s.coupon = s.voucher = s.paymentAddressId = s.shippingAddressId = s.shippingMethod = s.paymentMethod = null;
        s.rewardPoints = 0;
        s.walletUse = 0;
        s.pending = null;
    }

    Customer customerByLogin(String login) {
        if (login == null) return null;
        String l = login.trim().toLowerCase(Locale.ROOT);
        for (Customer c : customers.values()) {
            if (c.email != null && c.email.equalsIgnoreCase(l)) return c;
            if (c.telephone != null && samePhone(c.telephone, l)) return c;
        }
        return null;
    }

    /** "55512345", "+97455512345" and "97455512345" are the same phone. */
    static boolean samePhone(String a, String b) {
        String x = a.replaceAll("[^0-9]", ""), y = b.replaceAll("[^0-9]", "");
        if (x.isEmpty() || y.isEmpty()) return false;
        return x.equals(y) || x.endsWith(y) && y.length() >= 8 || y.endsWith(x) && x.length() >= 8;
    }

    static String otpKey(String phoneOrEmail) {
        if (phoneOrEmail == null) return "";
        String k = phoneOrEmail.trim().toLowerCase(Locale.ROOT).replace(" ", "");
        if (!k.contains("@")) {
            k = k.replaceAll("[^0-9]", "");
            if (k.startsWith("974") && k.length() > 8) k = k.substring(3);
        }
        return k;
    }

    /** Makes a 4-digit OTP, keeps it, and prints it on the console as a real SMS gateway would send it. */
    String sendOtp(String... targets) {
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        for (String t : targets) {
            if (t == null || t.isEmpty()) continue;
            otps.put(otpKey(t), otp);
            System.out.println("OTP for " + t + ": " + otp);
        }
        return otp;
    }

    boolean checkOtp(String target, String otp) {
        return target != null && otp != null && otp.trim().equals(otps.get(otpKey(target)));
    }

    Customer newCustomer(String firstname, String lastname, String email, String telephone, String password) {
        Customer c = new Customer();
        c.id = nextCustomerId++;
        c.firstname = firstname == null ? "" : firstname;
        c.lastname = lastname == null ? "" : lastname;
        c.email = email;
        c.telephone = telephone;
        c.password = password;
        c.referralCode = "REF" + c.id + hex(2).toUpperCase(Locale.ROOT);
        customers.put(c.id, c);
        return c;
    }

    Customer customerByReferral(String code) {
        if (code == null) return null;
        for (Customer c : customers.values()) if (code.trim().equalsIgnoreCase(c.referralCode)) return c;
        return null;
    }

    // ------------------------------------------------------------------ money and dates

    String money(double v) {
        return currency + fmt(v);
    }

    static String fmt(double v) {
        return String.format(Locale.ENGLISH, "%.2f", v);
    }

    static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    static Map<String, Object> reward(int points, String description, String date) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("points", points);
        m.put("description", description);
        m.put("date_added", date);
        return m;
    }

    static Map<String, Object> walletEntry(String orderId, double amount, String date, String status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", orderId);
        m.put("amount", amount);
        m.put("date", date);
        if (status != null) m.put("status", status);
        return m;
    }

    // ------------------------------------------------------------------ catalogue helpers

    OptionValue optionValue(Product p, String optionValueId) {
        if (optionValueId == null) return null;
        for (Option o : p.options) for (OptionValue v : o.values) if (v.id.equals(optionValueId)) return v;
        return null;
    }

    Option optionOf(Product p, String optionValueId) {
        for (Option o : p.options) for (OptionValue v : o.values) if (v.id.equals(optionValueId)) return o;
        return null;
    }

    /** Stock of a product, or of one of its option values. */
    int available(Product p, String optionValueId) {
        OptionValue v = optionValue(p, optionValueId);
        return v != null ? Math.min(v.quantity, p.quantity) : p.quantity;
    }

    /** Price charged per unit: product special (or price) plus the option's special (or price). */
    double unitPrice(Product p, String optionValueId) {
        double base = p.special != null ? p.special : p.price;
        OptionValue v = optionValue(p, optionValueId);
        if (v != null) base += v.special != null ? v.special : v.price;
        return round(base);
    }

    double regularPrice(Product p, String optionValueId) {
        double base = p.price;
        OptionValue v = optionValue(p, optionValueId);
        if (v != null) base += v.price;
        return round(base);
    }

    String manufacturerName(String id) {
        for (JsonElement e : list("manufacturers")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "manufacturer_id").equals(id)) return str(o, "name");
        }
        return "";
    }

    // ------------------------------------------------------------------ the cart

    static String cartKey(String productId, String optionValueId) {
        return optionValueId == null ? "p" + productId : "p" + productId + "-" + optionValueId;
    }

    CartLine line(List<CartLine> cart, String key) {
        if (key == null) return null;
        for (CartLine l : cart) if (l.key.equals(key)) return l;
        return null;
    }

    /** Computes lines, savings and the totals (sub-total, shipping, coupon, voucher, reward points, store credit, total). */
    CartView view(Session s, String base) {
        CartView v = new CartView();
        Customer c = customer(s);
        for (CartLine l : cartOf(s)) {
            Product p = products.get(l.productId);
            double unit = unitPrice(p, l.optionValueId);
            double regular = regularPrice(p, l.optionValueId);
            int available = available(p, l.optionValueId);
            boolean inStock = available > 0 && l.quantity <= available;
            v.allInStock &= inStock;
            v.subTotal += unit * l.quantity;
            v.savings += (regular - unit) * l.quantity;
            v.units += l.quantity;
            v.count++;
            JsonArray option = new JsonArray();
            OptionValue ov = optionValue(p, l.optionValueId);
            if (ov != null) {
                option.add(BackendServer.obj("product_option_id", optionOf(p, ov.id).productOptionId,
                        "product_option_value_id", ov.id, "name", optionOf(p, ov.id).name, "value", ov.name,
                        "option_price", fmt(ov.price), "special_price", ov.special == null ? "false" : fmt(ov.special)));
            }
            v.products.add(BackendServer.obj("key", l.key, "product_id", p.id, "name", p.name, "model", "M" + p.id,
                    "thumb", base + "image/" + p.image, "quantity", String.valueOf(l.quantity),
                    "price", fmt(p.price), "special", p.special == null ? "false" : fmt(p.special),
                    "price_formated", money(unit), "total", money(unit * l.quantity), "total_raw", round(unit * l.quantity),
                    "food_category", p.foodCategory, "manufacturer", manufacturerName(p.manufacturerId),
                    "weight", p.weight, "weight_class", p.weightClass, "stock", inStock,
                    "stock_quantity", String.valueOf(available), "reward", p.reward, "option", option));
        }
        v.subTotal = round(v.subTotal);
        v.savings = round(v.savings);
        v.totals.add(total("sub_total", "Sub-Total", v.subTotal));
        double rest = v.subTotal;
        if (s.shippingMethod != null && v.count > 0) {
            JsonObject m = shippingMethod(s.shippingMethod);
            if (m != null) {
                v.shipping = m.get("cost").getAsDouble();
                v.totals.add(total("shipping", str(m, "title"), v.shipping));
                rest += v.shipping;
            }
        }
        JsonObject coupon = couponFor(s.coupon);
        if (coupon != null && v.subTotal >= coupon.get("min_total").getAsDouble() && v.count > 0) {
            double d = "P".equals(str(coupon, "type")) ? v.subTotal * coupon.get("discount").getAsDouble() / 100.0
                    : coupon.get("discount").getAsDouble();
            v.coupon = round(Math.min(d, rest));
            rest -= v.coupon;
            v.totals.add(total("coupon", "Coupon (" + str(coupon, "code") + ")", -v.coupon));
        }
        JsonObject voucher = voucherFor(s.voucher);
        if (voucher != null && v.count > 0) {
            v.voucher = round(Math.min(voucher.get("amount").getAsDouble(), rest));
            rest -= v.voucher;
            v.totals.add(total("voucher", "Voucher (" + str(voucher, "code") + ")", -v.voucher));
        }
        if (c != null) {
            v.rewardMax = (int) Math.min(c.rewardPoints(), Math.floor(v.subTotal / pointValue));
            if (s.rewardPoints > 0 && v.count > 0) {
                v.rewardPointsUsed = Math.min(s.rewardPoints, v.rewardMax);
                v.reward = round(Math.min(v.rewardPointsUsed * pointValue, rest));
                rest -= v.reward;
                v.totals.add(total("reward", "Reward Points (" + v.rewardPointsUsed + ")", -v.reward));
            }
            if (s.walletUse > 0 && v.count > 0) {
                v.credit = round(Math.min(Math.min(s.walletUse, c.walletBalance), rest));
                rest -= v.credit;
                v.totals.add(total("credit", "Store Credit", -v.credit));
            }
        }
        v.total = round(Math.max(0, rest));
        v.totals.add(total("total", "Total", v.total));
        return v;
    }

    Map<String, Object> total(String code, String title, double value) {
        value += 0.0; // a discount that came to nothing (-0.0) reads 0.00, not -0.00
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("title", title);
        m.put("value", fmt(value));
        m.put("text", value < 0 ? "-" + money(-value) : money(value));
        m.put("amount", round(value));
        return m;
    }

    JsonObject couponFor(String code) {
        return code == null ? null : byCode("coupons", code.trim(), true);
    }

    JsonObject voucherFor(String code) {
        return code == null ? null : byCode("vouchers", code.trim(), true);
    }

    JsonObject shippingMethod(String code) {
        return byCode("shipping_methods", code, false);
    }

    JsonObject paymentMethod(String code) {
        return byCode("payment_methods", code, false);
    }

    /** The entry of a data list with that "code" (in any case where anyCase), or null. */
    private JsonObject byCode(String listName, String code, boolean anyCase) {
        for (JsonElement e : list(listName)) {
            JsonObject o = e.getAsJsonObject();
            if (anyCase ? str(o, "code").equalsIgnoreCase(code) : str(o, "code").equals(code)) return o;
        }
        return null;
    }

    String statusName(String id) {
        JsonObject st = data.getAsJsonObject("order_statuses");
        return st.has(id) ? st.get(id).getAsString() : "Pending";
    }

    Order order(String id) {
        if (id == null) return null;
        for (Order o : orders) if (o.id.equals(id.trim())) return o;
        return null;
    }

    /** A confirmed order, or one still waiting for its confirm PUT. */
    Order anyOrder(String id) {
        Order o = order(id);
        return o != null || id == null ? o : pendingOrders.get(id.trim());
    }

    // ------------------------------------------------------------------ descriptions for tests

    List<Map<String, Object>> describeCart(Session s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (CartLine l : cartOf(s)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("key", l.key);
            m.put("product_id", l.productId);
            m.put("option_value_id", l.optionValueId);
            m.put("quantity", l.quantity);
            out.add(m);
        }
        return out;
    }

    List<Map<String, Object>> describeOrders() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : orders) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_id", o.id);
            m.put("customer_id", o.customerId);
            m.put("email", o.email);
            m.put("status_id", o.statusId);
            m.put("status", statusName(o.statusId));
            m.put("total", o.total);
            m.put("paid", o.paid);
            m.put("payment_method", o.paymentCode);
            m.put("delivery_date", o.deliveryDate);
            m.put("time_slot", o.timeSlot);
            m.put("lines", o.lines);
            m.put("totals", o.totals);
            out.add(m);
        }
        return out;
    }

    List<Map<String, Object>> describeCustomers() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Customer c : customers.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("customer_id", c.id);
            m.put("firstname", c.firstname);
            m.put("lastname", c.lastname);
            m.put("email", c.email);
            m.put("telephone", c.telephone);
            m.put("newsletter", c.newsletter);
            m.put("wallet_balance", c.walletBalance);
            m.put("reward_points", c.rewardPoints());
            List<String> addresses = new ArrayList<>();
            for (Address a : c.addresses) addresses.add(a.addressId + ": " + a.address1 + ", " + a.city);
            m.put("addresses", addresses);
            List<String> points = new ArrayList<>();
            for (Address a : c.addresses) points.add(a.addressId + ": " + a.postcode + " @" + a.latitude + "," + a.longitude);
            m.put("address_points", points);
            m.put("password", c.password);
            m.put("social_id", c.socialId);
            m.put("referral_code", c.referralCode);
            m.put("wishlist", new ArrayList<>(c.wishlist));
            m.put("store_id", c.storeId);
            out.add(m);
        }
        return out;
    }
}
