/*
 * STAND-IN: part of the backend stand-in (not the app's real server), for tests and the start
 * command. Checkout (payment/shipping addresses and methods, guest details, confirm), orders
 * (list, detail, track, cancel, change slot), and the stand-in's own payment page with its
 * callbacks.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.obj;
import static backend.Store.str;

class OrderRoutes {

    static void register(BackendServer s) {
        s.route("GET", "rest/payment_address/paymentaddress", r -> addresses(r, true));
        s.route("POST", "rest/payment_address/paymentaddress", r -> postAddress(r, true));
        s.route("GET", "rest/shipping_address/shippingaddress", r -> addresses(r, false));
        s.route("POST", "rest/shipping_address/shippingaddress", r -> postAddress(r, false));
        s.route("POST", "rest/guest/guest", r -> guest(r, r.session.guest));
        s.route("GET", "rest/guest_shipping/guestshipping", r -> BackendServer.Resp.ok(obj("message", "",
                "guest_shipping", BackendServer.tree(r.session.guestShipping))));
        s.route("POST", "rest/guest_shipping/guestshipping", r -> guest(r, r.session.guestShipping));
        s.route("GET", "rest/shipping_method/shippingmethods", OrderRoutes::shippingMethods);
        s.route("POST", "rest/shipping_method/shippingmethods", r -> {
            String code = r.param("shipping_method");
            if (code == null || r.store.shippingMethod(code) == null) return BackendServer.Resp.fail("Warning: Shipping method required!");
            if (r.store.cartOf(r.session).isEmpty()) return BackendServer.Resp.fail("Warning: Your shopping cart is empty!");
            r.session.shippingMethod = code;
            if (r.param("comment") != null) r.session.comment = r.param("comment");
            return BackendServer.Resp.ok(null, "Shipping method set.");
        });
        s.route("GET", "rest/payment_method/payments", r -> {
            if (r.store.cartOf(r.session).isEmpty()) return BackendServer.Resp.fail("Warning: Your shopping cart is empty!");
            JsonArray methods = new JsonArray();
            for (JsonElement e : r.store.list("payment_methods")) methods.add(e.deepCopy());
            return BackendServer.Resp.ok(obj("payment_methods", methods, "agree", "1", "comment", r.session.comment));
        });
        s.route("POST", "rest/payment_method/payments", r -> {
            String code = r.param("payment_method");
            if (code == null || r.store.paymentMethod(code) == null) return BackendServer.Resp.fail("Warning: Payment method required!");
            if (!"1".equals(r.param("agree")) && !"true".equals(r.param("agree"))) {
                return BackendServer.Resp.fail("Warning: You must agree to the Terms & Conditions!");
            }
            if (r.store.cartOf(r.session).isEmpty()) return BackendServer.Resp.fail("Warning: Your shopping cart is empty!");
            r.session.paymentMethod = code;
            if (r.param("comment") != null) r.session.comment = r.param("comment");
            return BackendServer.Resp.ok(null, "Payment method set.");
        });
        s.route("POST", "rest/confirm/confirm", OrderRoutes::confirm);
        s.route("PUT", "rest/confirm/confirm", OrderRoutes::confirmPut);
        s.route("POST", "orders", OrderRoutes::placeOrder);
        s.route("GET", "rest/order/orders", r -> r.param("id") == null ? orders(r) : orderDetail(r));
        s.route("GET", "rest/order/trackorder", r -> {
            Store.Order o = r.store.order(r.param("order_id"));
            if (o == null || o.email == null || r.param("email") == null || !o.email.equalsIgnoreCase(r.param("email").trim())) {
                return BackendServer.Resp.fail("Warning: No order found for this e-mail and order number!");
            }
            return BackendServer.Resp.ok(history(r.store, o));
        });
        s.route("POST", "feed/rest_api/ordercancel", OrderRoutes::cancel);
        s.route("POST", "rest/order/changeTimeSlot", r -> {
            Store.Order o = ownOrder(r, r.param("order_id"));
            if (o == null) return BackendServer.Resp.fail("Warning: Order not found!");
            if (!"1".equals(o.statusId)) return BackendServer.Resp.fail("Warning: The delivery slot can no longer be changed!");
            String slot = r.param("time_slot");
            boolean known = false;
            for (JsonElement e : r.store.list("time_slots")) known |= e.getAsString().equals(slot);
            if (!known) return BackendServer.Resp.fail("Warning: Please choose a delivery slot!");
            o.timeSlot = slot;
            return BackendServer.Resp.ok(null, "Success: The delivery slot has been changed.");
        });
        // Payments: the stand-in's own page, and the callbacks its links lead to.
        s.route("POST", "rest/payment_method/noQD", r -> {
            Store.Order o = r.store.anyOrder(r.param("order_id"));
            if (o == null) return BackendServer.Resp.fail("Warning: Order not found!");
            return BackendServer.Resp.ok(obj("CyberSecureLink", r.base + "payment/page?kind=order&reference=" + o.id));
        });
        s.route("POST", "rest/wallet/noQD", r -> {
            Store.Customer c = r.store.customer(r.session);
            if (c == null) return BackendServer.Resp.fail("Warning: Please log in!");
            String orderId = r.param("order_id");
            double amount;
            try {
                amount = Double.parseDouble(String.valueOf(r.param("amount")).trim());
            } catch (NumberFormatException e) {
                return BackendServer.Resp.fail("Warning: Please enter a valid amount!");
            }
            if (orderId == null || amount <= 0) return BackendServer.Resp.fail("Warning: Payment details missing!");
            AccountRoutes.topUp(r.store, orderId, c.id, amount);
            return BackendServer.Resp.ok(obj("CyberSecureLink", r.base + "payment/page?kind=wallet&reference=" + encode(orderId)));
        });
        s.openRoute("GET", "payment/page", OrderRoutes::page);
        s.openRoute("GET", "rest/payment_method/callback", r -> {
            Store.Order o = r.store.anyOrder(r.param("reference"));
            if (o == null) return BackendServer.Resp.fail("Warning: Order not found!");
            if (!"1".equals(r.param("success"))) return BackendServer.Resp.fail("Payment declined.");
            o.paid = true;
            if (o.bankRef.isEmpty()) o.bankRef = "PAY" + o.id + Store.hex(2).toUpperCase(Locale.ROOT);
            return BackendServer.Resp.ok(obj("order_id", o.id, "bank_refno", o.bankRef), "Payment approved.");
        });
        s.openRoute("GET", "rest/wallet/callback", r -> {
            Store.TopUp t = r.store.topUps.get(String.valueOf(r.param("reference")));
            if (t == null) return BackendServer.Resp.fail("Warning: Payment not found!");
            if (!"1".equals(r.param("success"))) return BackendServer.Resp.fail("Payment declined.");
            AccountRoutes.credit(r.store, t);
            return BackendServer.Resp.ok(obj("order_id", t.orderId, "amount", Store.fmt(t.amount)), "Payment approved.");
        });
        s.route("POST", "rest/confirm/cashfree", r -> {
            Store.Order o = r.store.anyOrder(r.param("order_id"));
            if (o == null) return BackendServer.Resp.fail("Warning: Order not found!");
            return BackendServer.Resp.ok(obj("appId", "stand-in-app", "cftoken", Store.hex(16)));
        });
        s.route("POST", "rest/ccpg/ccpg", r -> {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return BackendServer.Resp.ok(obj("rsa", Base64.getEncoder().encodeToString(g.generateKeyPair().getPublic().getEncoded())));
        });
    }

    static String encode(String s) {
        return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ addresses and guest details

    static JsonObject addressJson(Store st, Store.Address a) {
        String country = "", zone = "";
        for (JsonElement e : st.list("countries")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "country_id").equals(a.countryId)) {
                country = str(c, "name");
                for (JsonElement z : c.getAsJsonArray("zones")) {
                    if (str(z.getAsJsonObject(), "zone_id").equals(a.zoneId)) zone = str(z.getAsJsonObject(), "name");
                }
            }
        }
        return obj("address_id", a.addressId, "firstname", a.firstname, "lastname", a.lastname, "company", a.company,
                "address_1", a.address1, "address_2", "", "city", a.city, "postcode", a.postcode, "country_id", a.countryId,
                "zone_id", a.zoneId, "zone", zone, "country", country, "latitude", a.latitude, "longitude", a.longitude);
    }

    /** Shipping: {"address_id": chosen or default, "postcode", "addresses": [...]} */
    private static BackendServer.Resp addresses(BackendServer.Req r, boolean payment) {
        Store st = r.store;
        Store.Customer c = st.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in to use your address book!");
        String chosen = payment ? r.session.paymentAddressId : r.session.shippingAddressId;
        if (AccountRoutes.address(c, chosen) == null) chosen = c.defaultAddressId;
        JsonArray list = new JsonArray();
        String postcode = "";
        for (Store.Address a : c.addresses) {
            list.add(addressJson(st, a));
            if (a.addressId.equals(chosen)) postcode = a.postcode;
        }
        return BackendServer.Resp.ok(obj("address_id", chosen == null ? "" : chosen, "postcode", postcode, "addresses", list));
    }

    /** With existing=1: {"address_id"} chooses an address; without: the body is a new address, which is then chosen. */
    private static BackendServer.Resp postAddress(BackendServer.Req r, boolean payment) {
        Store st = r.store;
        Store.Customer c = st.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in to use your address book!");
        Store.Address a;
        if ("1".equals(r.query.get("existing"))) {
            a = AccountRoutes.address(c, r.param("address_id"));
            if (a == null) return BackendServer.Resp.fail("Warning: Selected address is not valid!");
        } else {
            a = new Store.Address();
            String error = AccountRoutes.fillAddress(r, a);
            if (error != null) return BackendServer.Resp.fail(error);
            a.addressId = String.valueOf(st.nextAddressId++);
            c.addresses.add(a);
            if (c.defaultAddressId == null) c.defaultAddressId = a.addressId;
        }
        if (payment) r.session.paymentAddressId = a.addressId;
        else r.session.shippingAddressId = a.addressId;
        return BackendServer.Resp.ok(obj("address_id", a.addressId), payment ? "Payment address set." : "Shipping address set.");
    }

    /** Guest details and guest shipping address: firstname, lastname, email, telephone, address_1, city, country_id, zone_id... */
    private static BackendServer.Resp guest(BackendServer.Req r, Map<String, String> into) {
        String email = r.param("email");
        if (r.param("firstname") == null || r.param("firstname").trim().isEmpty()) return BackendServer.Resp.fail("First Name must be between 1 and 32 characters!");
        if (r.param("lastname") == null || r.param("lastname").trim().isEmpty()) return BackendServer.Resp.fail("Last Name must be between 1 and 32 characters!");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return BackendServer.Resp.fail("E-Mail Address does not appear to be valid!");
        if (r.param("telephone") == null || r.param("telephone").replaceAll("[^0-9]", "").length() < 8) {
            return BackendServer.Resp.fail("Telephone must be a valid mobile number!");
        }
        if (r.param("address_1") == null || r.param("address_1").trim().length() < 3) return BackendServer.Resp.fail("Address must be between 3 and 128 characters!");
        into.clear();
        for (String k : new String[]{"firstname", "lastname", "email", "telephone", "address_1", "city", "country_id", "zone_id",
                "postcode", "latitude", "longitude"}) {
            if (r.param(k) != null) into.put(k, r.param(k).trim());
        }
        return BackendServer.Resp.ok(obj("message", "Guest details saved."));
    }

    private static BackendServer.Resp shippingMethods(BackendServer.Req r) {
        Store st = r.store;
        if (st.cartOf(r.session).isEmpty()) return BackendServer.Resp.fail("Warning: Your shopping cart is empty!");
        if (st.customer(r.session) != null ? r.session.shippingAddressId == null : r.session.guestShipping.isEmpty()) {
            return BackendServer.Resp.fail("Warning: Shipping address required!");
        }
        JsonArray methods = new JsonArray();
        for (JsonElement e : st.list("shipping_methods")) {
            JsonObject m = e.getAsJsonObject();
            methods.add(obj("code", str(m, "code"), "title", str(m, "title"), "cost", m.get("cost").getAsInt(),
                    "tax_class_id", str(m, "tax_class_id"), "text", st.money(m.get("cost").getAsDouble())));
        }
        return BackendServer.Resp.ok(obj("shipping_methods", methods));
    }

    // ------------------------------------------------------------------ confirm

    /** {"date": yyyy-MM-dd, "time_slot", "latitude", "longitude"}: checks the checkout and makes the order to be confirmed. */
    private static BackendServer.Resp confirm(BackendServer.Req r) {
        Store st = r.store;
        Store.Session s = r.session;
        Store.Customer c = st.customer(s);
        if (st.cartOf(s).isEmpty()) return BackendServer.Resp.fail("Warning: Your shopping cart is empty!");
        Store.CartView v = st.view(s, r.base);
        if (!v.allInStock) return BackendServer.Resp.fail("Products marked with *** are not available in the desired quantity or not in stock!");
        if (v.subTotal < st.minOrderTotal) return BackendServer.Resp.fail("Minimum order amount is " + st.money(st.minOrderTotal) + ".");
        if (c != null && s.paymentAddressId == null) return BackendServer.Resp.fail("Warning: Payment address required!");
        if (c != null ? s.shippingAddressId == null : s.guestShipping.isEmpty()) return BackendServer.Resp.fail("Warning: Shipping address required!");
        if (s.shippingMethod == null) return BackendServer.Resp.fail("Warning: Shipping method required!");
        if (s.paymentMethod == null) return BackendServer.Resp.fail("Warning: Payment method required!");
        if (s.paymentMethod.equals("wk_wallet_system_payment")) {
            if (c == null) return BackendServer.Resp.fail("Warning: Please log in to pay with your wallet!");
            if (c.walletBalance - v.credit < v.total) {
                return BackendServer.Resp.fail("Warning: Your wallet balance (" + st.money(c.walletBalance) + ") is not enough for this order!");
            }
        }
        String date = r.param("date"), slot = r.param("time_slot");
        if (date == null || date.isEmpty() || slot == null || slot.isEmpty()) return BackendServer.Resp.fail("Warning: Please choose a delivery slot!");

        Store.Order o = s.pending != null && st.order(s.pending.id) == null ? s.pending : new Store.Order();
        if (o.id == null) o.id = String.valueOf(st.nextOrderId++);
        o.customerId = c == null ? null : c.id;
        Map<String, String> g = s.guest.isEmpty() ? s.guestShipping : s.guest;
        o.firstname = c != null ? c.firstname : g.getOrDefault("firstname", "Guest");
        o.lastname = c != null ? c.lastname : g.getOrDefault("lastname", "");
        o.email = c != null ? c.email : g.get("email");
        o.telephone = c != null ? c.telephone : g.get("telephone");
        o.dateAdded = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
        o.deliveryDate = date;
        o.timeSlot = slot;
        o.latitude = r.param("latitude");
        o.longitude = r.param("longitude");
        o.paymentCode = s.paymentMethod;
        o.paymentTitle = str(st.paymentMethod(s.paymentMethod), "title");
        o.shippingTitle = str(st.shippingMethod(s.shippingMethod), "title");
        o.comment = s.comment == null ? "" : s.comment;
        if (c != null) {
            Store.Address a = AccountRoutes.address(c, s.shippingAddressId);
            JsonObject aj = addressJson(st, a);
            o.addressText = a.firstname + " " + a.lastname + "<br/>" + a.address1 + "<br/>" + a.city + " " + a.postcode
                    + "<br/>" + str(aj, "zone") + ", " + str(aj, "country");
        } else {
            Map<String, String> gs = s.guestShipping;
            o.addressText = gs.getOrDefault("firstname", "") + " " + gs.getOrDefault("lastname", "") + "<br/>"
                    + gs.getOrDefault("address_1", "") + "<br/>" + gs.getOrDefault("city", "") + " " + gs.getOrDefault("postcode", "");
        }
        o.lines.clear();
        for (JsonObject p : v.products) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("key", str(p, "key"));
            line.put("product_id", str(p, "product_id"));
            line.put("name", str(p, "name"));
            line.put("quantity", Integer.parseInt(str(p, "quantity")));
            double unit = st.unitPrice(st.products.get(str(p, "product_id")), optionValueId(p));
            line.put("unit_price", unit);
            line.put("price", st.money(unit));
            line.put("total", st.money(unit * Integer.parseInt(str(p, "quantity"))));
            line.put("option_value_id", optionValueId(p));
            JsonArray option = p.getAsJsonArray("option");
            line.put("option", option.size() > 0 ? str(option.get(0).getAsJsonObject(), "value") : null);
            line.put("reward", p.get("reward").getAsInt());
            o.lines.add(line);
        }
        o.totals = v.totals;
        o.total = v.total;
        o.walletUsed = v.credit;
        o.rewardUsed = v.rewardPointsUsed;
        o.coupon = v.coupon > 0 ? s.coupon : null;
        o.voucher = v.voucher > 0 ? s.voucher : null;
        s.pending = o;
        st.pendingOrders.put(o.id, o);
        return BackendServer.Resp.ok(confirmData(st, o), "Order " + o.id + " is ready to be confirmed.");
    }

    static String optionValueId(JsonObject cartProduct) {
        JsonArray option = cartProduct.getAsJsonArray("option");
        return option.size() == 0 ? null : str(option.get(0).getAsJsonObject(), "product_option_value_id");
    }

    static JsonObject confirmData(Store st, Store.Order o) {
        JsonArray products = new JsonArray();
        for (Map<String, Object> l : o.lines) products.add(BackendServer.tree(l));
        return obj("order_id", o.id, "amount", Store.fmt(o.total), "bank_refno", o.bankRef, "totals", BackendServer.tree(o.totals),
                "products", products, "payment_method", o.paymentTitle, "shipping_method", o.shippingTitle,
                "order_status", st.statusName(o.statusId));
    }

    /** Confirms the order made by POST: stock is taken, discounts and wallet are charged, the cart empties. */
    private static BackendServer.Resp confirmPut(BackendServer.Req r) {
        Store st = r.store;
        Store.Session s = r.session;
        Store.Order o = s.pending;
        if (o == null || st.order(o.id) != null) return BackendServer.Resp.fail("Warning: There is no order to confirm!");
        for (Map<String, Object> l : o.lines) {
            Store.Product p = st.products.get((String) l.get("product_id"));
            if (st.available(p, (String) l.get("option_value_id")) < (Integer) l.get("quantity")) {
                return BackendServer.Resp.fail("Products marked with *** are not available in the desired quantity or not in stock!");
            }
        }
        Store.Customer c = o.customerId == null ? null : st.customers.get(o.customerId);
        double walletCharge = o.walletUsed + ("wk_wallet_system_payment".equals(o.paymentCode) ? o.total : 0);
        if (c != null && walletCharge > c.walletBalance + 0.001) {
            return BackendServer.Resp.fail("Warning: Your wallet balance (" + st.money(c.walletBalance) + ") is not enough for this order!");
        }
        for (Map<String, Object> l : o.lines) {
            Store.Product p = st.products.get((String) l.get("product_id"));
            int q = (Integer) l.get("quantity");
            p.quantity -= q;
            Store.OptionValue ov = st.optionValue(p, (String) l.get("option_value_id"));
            if (ov != null) ov.quantity -= q;
            o.rewardEarned += q * (Integer) l.get("reward");
        }
        if (c != null) {
            if (walletCharge > 0) {
                c.walletBalance = Store.round(c.walletBalance - walletCharge);
                c.walletDebits.add(Store.walletEntry(o.id, walletCharge, Store.today(), null));
            }
            if (o.rewardUsed > 0) c.rewards.add(Store.reward(-o.rewardUsed, "Used on order #" + o.id, Store.today()));
            if (o.rewardEarned > 0) c.rewards.add(Store.reward(o.rewardEarned, "Earned on order #" + o.id, Store.today()));
        }
        // Paid on the payment page before confirming: the shop is already processing it.
        o.statusId = o.paid ? "2" : "1";
        if ("wk_wallet_system_payment".equals(o.paymentCode)) o.paid = true;
        if ("ccavenue".equals(o.paymentCode)) {
            o.paid = true;
            o.bankRef = "CCA" + o.id + Store.hex(2).toUpperCase(Locale.ROOT);
        }
        if (o.voucher != null) st.usedVouchers.add(o.voucher);
        st.orders.add(o);
        st.pendingOrders.remove(o.id);
        st.cartOf(s).clear();
        CartRoutes.clearDiscounts(s);
        s.pending = null;
        s.shippingMethod = null;
        s.paymentMethod = null;
        System.out.println("Order " + o.id + " confirmed: " + st.money(o.total) + " by " + o.paymentTitle);
        return BackendServer.Resp.ok(confirmData(st, o), "Your order has been placed!");
    }

    /** The older route: form "data" = JSON list of {"id", "qty", "unit", ...} from the local cart, "note". */
    private static BackendServer.Resp placeOrder(BackendServer.Req r) {
        Store st = r.store;
        String data = r.param("data");
        if (data == null || data.trim().isEmpty()) return BackendServer.Resp.fail("Your cart is empty");
        JsonElement parsed = com.google.gson.JsonParser.parseString(data);
        JsonArray items = parsed.isJsonArray() ? parsed.getAsJsonArray()
                : parsed.getAsJsonObject().has("items") ? parsed.getAsJsonObject().getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) return BackendServer.Resp.fail("Your cart is empty");
        Store.Order o = new Store.Order();
        o.id = String.valueOf(st.nextOrderId++);
        Store.Customer c = st.customer(r.session);
        o.customerId = c == null ? null : c.id;
        o.firstname = c == null ? "Guest" : c.firstname;
        o.lastname = c == null ? "" : c.lastname;
        o.email = c == null ? null : c.email;
        o.telephone = c == null ? null : c.telephone;
        o.dateAdded = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
        o.paymentCode = "cod";
        o.paymentTitle = "Cash On Delivery";
        o.shippingTitle = "Home Delivery";
        o.comment = r.param("note") == null ? "" : r.param("note");
        double sum = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            Store.Product p = st.products.get(str(it, "id"));
            if (p == null) return BackendServer.Resp.fail("Product " + str(it, "id") + " not found");
            int q = (int) Math.round(Double.parseDouble(str(it, "qty")));
            if (q <= 0 || q > p.quantity) return BackendServer.Resp.fail(p.name + " is not available in the desired quantity");
            double unit = st.unitPrice(p, null);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("product_id", p.id);
            line.put("name", p.name);
            line.put("quantity", q);
            line.put("unit_price", unit);
            line.put("price", st.money(unit));
            line.put("total", st.money(unit * q));
            line.put("option_value_id", null);
            line.put("option", str(it, "unit"));
            line.put("reward", p.reward);
            o.lines.add(line);
            sum += unit * q;
        }
        for (Map<String, Object> l : o.lines) st.products.get((String) l.get("product_id")).quantity -= (Integer) l.get("quantity");
        o.total = Store.round(sum);
        o.totals.add(st.total("sub_total", "Sub-Total", o.total));
        o.totals.add(st.total("total", "Total", o.total));
        o.statusId = "1";
        st.orders.add(o);
        st.cartOf(r.session).clear();
        return BackendServer.Resp.ok(obj("order_id", o.id), "Order placed");
    }

    // ------------------------------------------------------------------ orders

    static Store.Order ownOrder(BackendServer.Req r, String id) {
        Store.Order o = r.store.order(id);
        if (o == null) return null;
        Store.Customer c = r.store.customer(r.session);
        if (o.customerId == null || c != null && o.customerId == c.id) return o;
        return null;
    }

    private static BackendServer.Resp orders(BackendServer.Req r) {
        Store st = r.store;
        Store.Customer c = st.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in to view your orders!");
        JsonArray list = new JsonArray();
        for (int i = st.orders.size() - 1; i >= 0; i--) {
            Store.Order o = st.orders.get(i);
            if (o.customerId == null || o.customerId != c.id) continue;
            StringBuilder names = new StringBuilder();
            int units = 0;
            for (Map<String, Object> l : o.lines) {
                if (names.length() > 0) names.append(", ");
                names.append(l.get("name"));
                units += (Integer) l.get("quantity");
            }
            list.add(obj("order_id", o.id, "name", names.toString(), "customer", o.firstname + " " + o.lastname,
                    "status", st.statusName(o.statusId), "order_status_id", o.statusId, "date_added", o.dateAdded,
                    "total", st.money(o.total), "products", String.valueOf(o.lines.size()), "quantity", units,
                    "delivery_date", o.deliveryDate, "time_slot", o.timeSlot));
        }
        return BackendServer.Resp.ok(list);
    }

    private static BackendServer.Resp orderDetail(BackendServer.Req r) {
        Store.Customer c = r.store.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in to view your orders!");
        Store.Order o = r.store.order(r.param("id"));
        if (o == null || o.customerId == null || o.customerId != c.id) return BackendServer.Resp.fail("Warning: Order not found!");
        return BackendServer.Resp.ok(history(r.store, o));
    }

    /** OrderHistory.Data */
    static JsonObject history(Store st, Store.Order o) {
        JsonArray products = new JsonArray();
        for (Map<String, Object> l : o.lines) {
            JsonArray option = new JsonArray();
            if (l.get("option") != null) option.add(obj("name", "Option", "value", l.get("option")));
            products.add(obj("product_id", l.get("product_id"), "name", l.get("name"), "quantity", String.valueOf(l.get("quantity")),
                    "price", l.get("price"), "total", l.get("total"), "option", option));
        }
        JsonArray totals = new JsonArray();
        for (Map<String, Object> t : o.totals) {
            totals.add(obj("code", t.get("code"), "title", t.get("title"), "value", t.get("value"), "text", t.get("text")));
        }
        return obj("order_id", o.id, "date_added", o.dateAdded, "order_status_id", o.statusId,
                "order_status_final", st.statusName(o.statusId), "payment_method", o.paymentTitle, "payment_code", o.paymentCode,
                "shipping_method", o.shippingTitle, "delivery_date", o.deliveryDate, "time_slot", o.timeSlot,
                "delivery_address", o.addressText, "bank_refno", o.bankRef, "comment", o.comment, "email", o.email,
                "telephone", o.telephone, "firstname", o.firstname, "lastname", o.lastname, "paid", o.paid,
                "total", st.money(o.total), "products", products, "totals", totals);
    }

    /** {"order_id", "order_status_id": "7"}: a pending or processing order is cancelled; stock, wallet and points go back. */
    private static BackendServer.Resp cancel(BackendServer.Req r) {
        Store st = r.store;
        Store.Order o = ownOrder(r, r.param("order_id"));
        if (o == null) return BackendServer.Resp.fail("Warning: Order not found!");
        if (!"7".equals(r.param("order_status_id"))) return BackendServer.Resp.fail("Warning: Unknown order status!");
        if (!"1".equals(o.statusId) && !"2".equals(o.statusId)) return BackendServer.Resp.fail("Warning: This order can no longer be cancelled!");
        o.statusId = "7";
        for (Map<String, Object> l : o.lines) {
            Store.Product p = st.products.get((String) l.get("product_id"));
            int q = (Integer) l.get("quantity");
            p.quantity += q;
            Store.OptionValue ov = st.optionValue(p, (String) l.get("option_value_id"));
            if (ov != null) ov.quantity += q;
        }
        Store.Customer c = o.customerId == null ? null : st.customers.get(o.customerId);
        if (c != null) {
            double refund = o.walletUsed + ("wk_wallet_system_payment".equals(o.paymentCode) || o.paid ? o.total : 0);
            if (refund > 0) {
                c.walletBalance = Store.round(c.walletBalance + refund);
                c.walletCredits.add(Store.walletEntry(o.id, refund, Store.today(), "Refund"));
            }
            if (o.rewardUsed > 0) c.rewards.add(Store.reward(o.rewardUsed, "Returned from cancelled order #" + o.id, Store.today()));
            if (o.rewardEarned > 0) c.rewards.add(Store.reward(-o.rewardEarned, "Cancelled order #" + o.id, Store.today()));
        }
        return BackendServer.Resp.ok(null, "Your order has been cancelled.");
    }

    // ------------------------------------------------------------------ payment page

    /** The stand-in's payment page. Its links lead to the callbacks with the vpc_Message the app's WebView looks for. */
    private static BackendServer.Resp page(BackendServer.Req r) {
        boolean wallet = "wallet".equals(r.param("kind"));
        String reference = String.valueOf(r.param("reference"));
        String amount;
        if (wallet) {
            Store.TopUp t = r.store.topUps.get(reference);
            if (t == null) return BackendServer.Resp.html("<html><body><p>Unknown payment.</p></body></html>");
            amount = r.store.money(t.amount);
        } else {
            Store.Order o = r.store.anyOrder(reference);
            if (o == null) return BackendServer.Resp.html("<html><body><p>Unknown order.</p></body></html>");
            amount = r.store.money(o.total);
        }
        String callback = r.base + "index.php?route=" + (wallet ? "rest/wallet/callback" : "rest/payment_method/callback")
                + "&reference=" + encode(reference);
        String pay = callback + "&success=1&vpc_Message=Approved";
        String cancel = callback + "&success=0&vpc_Message=Declined";
        return BackendServer.Resp.html("<html><head><title>Payment</title></head><body>"
                + "<h3>Stand-in payment page</h3><p>" + (wallet ? "Wallet top-up " : "Order #") + reference + ": " + amount + "</p>"
                + "<p><a id=\"pay\" href=\"" + pay + "\">Pay</a></p>"
                + "<p><a id=\"cancel\" href=\"" + cancel + "\">Cancel</a></p></body></html>");
    }
}
