/*
 * STAND-IN: part of the backend stand-in (not the app's real server), for tests and the start
 * command. The per-token cart: view, add (by quantity delta), set quantity, remove, empty, and the
 * coupon, voucher, reward-point and store-credit (wallet) discounts.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;

class CartRoutes {

    static void register(BackendServer s) {
        s.route("GET", "rest/cart/cart", CartRoutes::view);
        s.route("POST", "rest/cart/cart", CartRoutes::add);
        s.route("PUT", "rest/cart/cart", CartRoutes::update);
        s.route("DELETE", "rest/cart/cart", CartRoutes::remove);
        s.route("DELETE", "rest/cart/emptycart", r -> {
            r.store.cartOf(r.session).clear();
            clearDiscounts(r.session);
            return BackendServer.Resp.ok(null, "Your shopping cart is empty!");
        });
        s.route("POST", "rest/cart/coupon", CartRoutes::coupon);
        s.route("POST", "rest/cart/voucher", CartRoutes::voucher);
        s.route("POST", "rest/cart/reward", CartRoutes::reward);
        // Two meanings on one route: {"wallet": x} applies store credit to the cart; {"amount", "order_id"}
        // announces a wallet top-up (AddMoney), which the payment page then pays.
        s.route("POST", "rest/wallet/wallet", r -> r.param("wallet") != null ? wallet(r) : AccountRoutes.topUpIntent(r));
    }

    static void clearDiscounts(Store.Session s) {
        s.coupon = null;
        s.voucher = null;
        s.rewardPoints = 0;
        s.walletUse = 0;
    }

    /** ViewCart. An empty cart is success with no data; below the minimum order it is success 0 with the data. */
    static BackendServer.Resp view(BackendServer.Req r) {
        Store st = r.store;
        if (st.cartOf(r.session).isEmpty()) {
            return BackendServer.Resp.ok(null, "Your shopping cart is empty!");
        }
        Store.CartView v = st.view(r.session, r.base);
        JsonObject data = cartData(st, v);
        if (v.subTotal < st.minOrderTotal) {
            return BackendServer.Resp.failWith(200, "Minimum order amount is " + st.money(st.minOrderTotal)
                    + ". Please add " + st.money(st.minOrderTotal - v.subTotal) + " more.", data);
        }
        return BackendServer.Resp.ok(data);
    }

    static JsonObject cartData(Store st, Store.CartView v) {
        JsonArray products = new JsonArray();
        for (JsonObject p : v.products) products.add(p);
        return obj("products", products, "totals", BackendServer.tree(v.totals), "total", st.money(v.total),
                "total_raw", v.total, "sub_total", Store.fmt(v.subTotal), "you_save", Store.fmt(v.savings),
                "count_products", String.valueOf(v.count), "total_product_count", v.units,
                "reward_total_points", v.rewardMax, "has_shipping", true, "stock", v.allInStock);
    }

    /** AddCart: {"data":{"product":{"key":..,"product_id":..,"quantity":..}}} */
    static BackendServer.Resp added(Store.CartLine l, int quantity, String message) {
        return BackendServer.Resp.ok(obj("product", obj("key", l.key, "product_id", l.productId, "quantity", String.valueOf(quantity)),
                "total_quantity", quantity), message);
    }

    /** {"product_id", "quantity": "1" | "-1" | n, "option": {product_option_id: product_option_value_id}} adds the delta. */
    static BackendServer.Resp add(BackendServer.Req r) {
        Store st = r.store;
        String productId = r.param("product_id");
        Store.Product p = productId == null ? null : st.products.get(productId.trim());
        if (p == null) return BackendServer.Resp.fail("Product not found!");
        int delta = parseInt(r.param("quantity"), 1);
        String optionValueId = null;
        JsonElement option = r.json.get("option");
        if (option != null && option.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : option.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) optionValueId = e.getValue().getAsString();
            }
        }
        if (optionValueId != null && st.optionValue(p, optionValueId) == null) {
            return BackendServer.Resp.fail("Please choose a valid option of " + p.name + "!");
        }
        List<Store.CartLine> cart = st.cartOf(r.session);
        String key = Store.cartKey(p.id, optionValueId);
        Store.CartLine line = st.line(cart, key);
        int current = line == null ? 0 : line.quantity;
        int wanted = current + delta;
        if (delta > 0) {
            int available = st.available(p, optionValueId);
            if (available <= 0) return BackendServer.Resp.fail(p.name + " is out of stock!");
            if (wanted > available) {
                return BackendServer.Resp.fail("Only " + available + " of " + p.name + " available in the desired quantity!");
            }
        }
        if (line == null) {
            if (wanted <= 0) return BackendServer.Resp.fail(p.name + " is not in your cart!");
            line = new Store.CartLine();
            line.key = key;
            line.productId = p.id;
            line.optionValueId = optionValueId;
            Store.Option o = st.optionOf(p, optionValueId);
            line.optionId = o == null ? null : o.productOptionId;
            cart.add(line);
        }
        if (wanted <= 0) {
            cart.remove(line);
            return added(line, 0, "Removed " + p.name + " from your cart!");
        }
        line.quantity = wanted;
        return added(line, wanted, "Success: You have added " + p.name + " to your shopping cart!");
    }

    /** {"key", "quantity"} sets the quantity of a line; 0 removes it. */
    static BackendServer.Resp update(BackendServer.Req r) {
        Store st = r.store;
        List<Store.CartLine> cart = st.cartOf(r.session);
        Store.CartLine line = st.line(cart, r.param("key"));
        if (line == null) return BackendServer.Resp.fail("This item is not in your cart!");
        Store.Product p = st.products.get(line.productId);
        int quantity = parseInt(r.param("quantity"), line.quantity);
        if (quantity <= 0) {
            cart.remove(line);
            return added(line, 0, "Removed " + p.name + " from your cart!");
        }
        int available = st.available(p, line.optionValueId);
        if (quantity > line.quantity && quantity > available) {
            return BackendServer.Resp.fail("Only " + available + " of " + p.name + " available in the desired quantity!");
        }
        line.quantity = quantity;
        return added(line, quantity, "Success: You have modified your shopping cart!");
    }

    /** {"key"} removes the line. */
    static BackendServer.Resp remove(BackendServer.Req r) {
        Store st = r.store;
        List<Store.CartLine> cart = st.cartOf(r.session);
        Store.CartLine line = st.line(cart, r.param("key"));
        if (line == null) return BackendServer.Resp.fail("This item is not in your cart!");
        cart.remove(line);
        if (cart.isEmpty()) clearDiscounts(r.session);
        return added(line, 0, "Success: You have removed an item from your shopping cart!");
    }

    static BackendServer.Resp coupon(BackendServer.Req r) {
        Store st = r.store;
        String code = r.param("coupon");
        if (code == null || code.trim().isEmpty()) {
            r.session.coupon = null;
            return BackendServer.Resp.ok(null, "Success: Your coupon discount has been removed!");
        }
        JsonObject c = st.couponFor(code);
        if (c == null || c.has("expired") && c.get("expired").getAsBoolean()) {
            return BackendServer.Resp.fail("Warning: Coupon is either invalid, expired or reached its usage limit!");
        }
        if (st.cartOf(r.session).isEmpty()) return BackendServer.Resp.fail("Warning: Your shopping cart is empty!");
        Store.CartView v = st.view(r.session, r.base);
        double min = c.get("min_total").getAsDouble();
        if (v.subTotal < min) {
            return BackendServer.Resp.fail("Warning: Coupon " + code.trim().toUpperCase() + " needs a sub-total of at least " + st.money(min) + "!");
        }
        r.session.coupon = Store.str(c, "code");
        return BackendServer.Resp.ok(null, "Success: Your coupon discount has been applied!");
    }

    static BackendServer.Resp voucher(BackendServer.Req r) {
        Store st = r.store;
        String code = r.param("voucher");
        if (code == null || code.trim().isEmpty()) {
            r.session.voucher = null;
            return BackendServer.Resp.ok(null, "Success: Your gift certificate discount has been removed!");
        }
        JsonObject v = st.voucherFor(code);
        if (v == null || st.usedVouchers.contains(Store.str(v, "code"))) {
            return BackendServer.Resp.fail("Warning: Gift Certificate is either invalid or the balance has been used up!");
        }
        if (st.cartOf(r.session).isEmpty()) return BackendServer.Resp.fail("Warning: Your shopping cart is empty!");
        r.session.voucher = Store.str(v, "code");
        return BackendServer.Resp.ok(null, "Success: Your gift certificate discount has been applied!");
    }

    static BackendServer.Resp reward(BackendServer.Req r) {
        Store st = r.store;
        Store.Customer c = st.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: Please log in to use reward points!");
        int points = parseInt(r.param("reward"), -1);
        if (points < 0) return BackendServer.Resp.fail("Warning: Please enter the amount of reward points to use!");
        if (points == 0) {
            r.session.rewardPoints = 0;
            return BackendServer.Resp.ok(null, "Success: Your reward points discount has been removed!");
        }
        if (points > c.rewardPoints()) return BackendServer.Resp.fail("Warning: You don't have " + points + " reward points!");
        Store.CartView v = st.view(r.session, r.base);
        if (points > v.rewardMax) {
            return BackendServer.Resp.fail("Warning: The maximum number of points that can be applied is " + v.rewardMax + "!");
        }
        r.session.rewardPoints = points;
        return BackendServer.Resp.ok(null, "Success: Your reward points discount has been applied!");
    }

    static BackendServer.Resp wallet(BackendServer.Req r) {
        Store st = r.store;
        Store.Customer c = st.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: Please log in to use your wallet!");
        double amount;
        try {
            amount = Double.parseDouble(r.param("wallet").trim());
        } catch (NumberFormatException e) {
            return BackendServer.Resp.fail("Warning: Please enter a valid wallet amount!");
        }
        if (amount <= 0) {
            r.session.walletUse = 0;
            return BackendServer.Resp.ok(null, "Success: Your store credit has been removed!");
        }
        if (amount > c.walletBalance) {
            return BackendServer.Resp.fail("Warning: Your wallet balance is only " + st.money(c.walletBalance) + "!");
        }
        if (st.cartOf(r.session).isEmpty()) return BackendServer.Resp.fail("Warning: Your shopping cart is empty!");
        r.session.walletUse = amount;
        return BackendServer.Resp.ok(null, "Success: Your store credit has been applied!");
    }

    static int parseInt(String s, int otherwise) {
        if (s == null) return otherwise;
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
