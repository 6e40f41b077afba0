/*
 * STAND-IN: part of the backend stand-in (not the app's real server), for tests and the start
 * command. Tokens, login (password, social, legacy mobile OTP), registration with OTP, logout,
 * profile, password, newsletter, addresses, language, wishlist, wallet, rewards and referrals.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;

class AccountRoutes {

    static void register(BackendServer s) {
        s.openRoute("POST", "feed/rest_api/gettoken", r -> {
            Store.Session session = r.store.newSession();
            BackendServer.Resp resp = BackendServer.Resp.ok(obj("access_token", session.token, "token_type", "Bearer", "expires_in", 2628000));
            // the shop's "default" session cookie, which the app keeps and sends back
            resp.cookie = "default=" + Store.hex(16) + "; path=/";
            return resp;
        });
        s.route("POST", "rest/login/login", AccountRoutes::login);
        s.route("POST", "rest/login/socialLoginValidate", AccountRoutes::socialValidate);
        s.route("POST", "rest/login/sociallogin", AccountRoutes::socialLogin);
        s.route("POST", "rest/logout/logout", r -> {
            if (r.store.customer(r.session) == null) return BackendServer.Resp.fail("Warning: You are not logged in!");
            r.store.logout(r.session);
            return BackendServer.Resp.ok(null, "You have been logged out.");
        });
        s.route("POST", "rest/register/generateOtp", r -> {
            String phone = r.any("telephone", "mobile");
            String email = r.param("email");
            if (phone == null && email == null) return BackendServer.Resp.fail("Warning: Please enter your mobile number!");
            r.store.sendOtp(phone, email);
            return BackendServer.Resp.ok(obj("message", "OTP sent to " + (phone != null ? phone : email)));
        });
        s.route("POST", "rest/register/validateOtp", r -> {
            String target = r.any("telephone", "mobile", "email");
            if (!r.store.checkOtp(target, r.param("otp"))) return BackendServer.Resp.fail("Warning: The OTP you entered is not valid!");
            r.session.verified.add(Store.otpKey(target));
            return BackendServer.Resp.ok(obj("message", "Your mobile number is verified."));
        });
        s.route("POST", "rest/register/register", AccountRoutes::register);
        s.route("GET", "rest/account/account", AccountRoutes::profile);
        s.route("PUT", "rest/account/account", AccountRoutes::updateProfile);
        s.route("PUT", "rest/account/password", r -> {
            Store.Customer c = r.store.customer(r.session);
            if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in!");
            String password = r.param("password");
            if (password == null || password.length() < 4 || password.length() > 20) {
                return BackendServer.Resp.fail("Password must be between 4 and 20 characters!");
            }
            if (!password.equals(r.param("confirm"))) return BackendServer.Resp.fail("Password confirmation does not match password!");
            c.password = password;
            return BackendServer.Resp.ok(obj("message", "Success: Your password has been successfully updated."));
        });
        s.route("POST", "rest/forgotten/forgotten", r -> {
            Store.Customer c = r.store.customerByLogin(r.any("email", "telephone"));
            // An unknown account is a success with an empty message: ForgotPasswordActivity shows that on the field.
            if (c == null) return BackendServer.Resp.ok(obj("message", ""), "Warning: The E-Mail Address or phone was not found in our records!");
            String code = r.store.sendOtp(c.telephone, c.email);
            System.out.println("Password reset code for customer " + c.id + ": " + code);
            return BackendServer.Resp.ok(obj("message", "Success: A reset code has been sent to your mobile number."));
        });
        s.route("PUT", "rest/account/newsletter", r -> {
            Store.Customer c = r.store.customer(r.session);
            if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in!");
            c.newsletter = "1".equals(r.param("subscribe"));
            return BackendServer.Resp.ok(obj("message", c.newsletter ? "Subscribed to the newsletter." : "Unsubscribed from the newsletter."));
        });
        s.route("POST", "rest/account/language", r -> {
            String language = r.param("language");
            if (language == null || language.isEmpty()) return BackendServer.Resp.fail("Warning: Language required!");
            r.session.language = language;
            return BackendServer.Resp.ok(obj("language", language));
        });
        s.route("POST", "rest/contact/send", r -> {
            System.out.println("Contact message from " + r.param("email") + ": " + r.any("enquiry", "message"));
            return BackendServer.Resp.ok(null, "Your enquiry has been sent.");
        });
        s.route("PUT", "rest/account/address", AccountRoutes::updateAddress);
        s.route("DELETE", "rest/account/address", r -> {
            Store.Customer c = r.store.customer(r.session);
            if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in!");
            Store.Address a = address(c, r.param("id"));
            if (a == null) return BackendServer.Resp.fail("Warning: Address not found!");
            if (c.addresses.size() == 1) return BackendServer.Resp.fail("Warning: You must have at least one address!");
            c.addresses.remove(a);
            if (a.addressId.equals(c.defaultAddressId)) c.defaultAddressId = c.addresses.get(0).addressId;
            if (a.addressId.equals(r.session.paymentAddressId)) r.session.paymentAddressId = null;
            if (a.addressId.equals(r.session.shippingAddressId)) r.session.shippingAddressId = null;
            return BackendServer.Resp.ok(null, "Success: Your address has been successfully deleted");
        });
        // Wishlist
        s.route("GET", "rest/wishlist/wishlist", AccountRoutes::wishlist);
        s.route("POST", "rest/wishlist/wishlist", r -> {
            Store.Customer c = r.store.customer(r.session);
            if (c == null) return BackendServer.Resp.fail("Warning: You must login to save items to your wish list!");
            Store.Product p = r.store.products.get(String.valueOf(r.param("id")).trim());
            if (p == null) return BackendServer.Resp.fail("Product not found!");
            c.wishlist.add(p.id);
            return BackendServer.Resp.ok(obj("total", c.wishlist.size()), "Success: You have added " + p.name + " to your wish list!");
        });
        s.route("DELETE", "rest/wishlist/wishlist", r -> {
            Store.Customer c = r.store.customer(r.session);
            if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in!");
            if (!c.wishlist.remove(String.valueOf(r.param("id")).trim())) return BackendServer.Resp.fail("This product is not in your wish list!");
            return BackendServer.Resp.ok(obj("total", c.wishlist.size()), "Success: You have modified your wish list!");
        });
        s.route("GET", "users/mylist", AccountRoutes::myList);
        // Wallet and rewards
        s.route("GET", "rest/wallet/wallet", r -> {
            Store.Customer c = r.store.customer(r.session);
            if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in!");
            JsonArray credits = new JsonArray();
            for (Map<String, Object> e : reversed(c.walletCredits)) credits.add(walletRow(r.store, e));
            JsonArray debits = new JsonArray();
            for (Map<String, Object> e : reversed(c.walletDebits)) debits.add(walletRow(r.store, e));
            return BackendServer.Resp.ok(obj("balance", r.store.money(c.walletBalance), "credits", credits, "debits", debits));
        });
        s.route("GET", "rest/account/transactions", r -> {
            Store.Customer c = r.store.customer(r.session);
            if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in!");
            JsonArray list = new JsonArray();
            for (Map<String, Object> e : c.walletCredits) {
                list.add(obj("description", "Credit " + e.get("order_id") + " " + e.get("status"), "amount", r.store.money((Double) e.get("amount")),
                        "date_added", e.get("date")));
            }
            for (Map<String, Object> e : c.walletDebits) {
                list.add(obj("description", "Order #" + e.get("order_id"), "amount", "-" + r.store.money((Double) e.get("amount")),
                        "date_added", e.get("date")));
            }
            return BackendServer.Resp.ok(obj("transactions", list, "total", r.store.money(c.walletBalance)));
        });
        s.route("POST", "rest/wallet/success", AccountRoutes::walletSuccess);
        // Referrals
        s.route("GET", "feed/rest_api/refferral", r -> {
            Store.Customer c = r.store.customer(r.session);
            if (c == null) return BackendServer.Resp.fail("Warning: Please log in to refer a friend!");
            String placeholder = r.store.data.getAsJsonObject("settings").get("referral_placeholder").getAsString();
            return BackendServer.Resp.ok(obj("referral_code", c.referralCode, "placeholder", r.img(placeholder)));
        });
        s.route("POST", "feed/rest_api/validateReferral", r -> {
            Store.Customer referrer = r.store.customerByReferral(r.param("rcode"));
            if (referrer == null) return BackendServer.Resp.fail("Warning: Invalid referral code!");
            Store.Customer self = r.store.customer(r.session);
            if (self != null && self.id == referrer.id) return BackendServer.Resp.fail("Warning: You cannot use your own referral code!");
            return BackendServer.Resp.ok(null, "Referral code applied.");
        });
        // Legacy mobile-number flow
        s.route("POST", "users", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || mobile.replaceAll("[^0-9]", "").length() < 8) return BackendServer.Resp.fail("Please enter a valid mobile number");
            String otp = r.store.sendOtp(mobile);
            return BackendServer.Resp.ok(obj("mobile", mobile, "otp", otp, "country_code", r.param("country_code")), "OTP sent to " + mobile);
        });
        s.route("POST", "users/otp", r -> {
            String mobile = r.param("mobile");
            if (!r.store.checkOtp(mobile, r.param("otp"))) return BackendServer.Resp.fail("Invalid OTP");
            Store.Customer c = r.store.customerByLogin(mobile);
            if (c == null) c = r.store.newCustomer("", "", null, mobile, null);
            if (r.param("store_id") != null) c.storeId = r.param("store_id");
            switchTo(r.store, r.session, c);
            return BackendServer.Resp.ok(customerData(r.store, c), "Verified");
        });
        s.route("PUT", "users/1", r -> {
            Store.Customer c = r.store.customer(r.session);
            String storeId = r.param("store_id");
            if (storeId != null) {
                boolean known = false;
                for (JsonElement e : r.store.list("stores")) known |= e.getAsJsonObject().get("store_id").getAsString().equals(storeId.trim());
                if (!known) return BackendServer.Resp.fail("Store not found");
                String current = c != null ? c.storeId : r.session.storeId;
                if (!current.equals(storeId.trim())) {
                    // Stock and prices belong to a store: a new store starts with an empty cart (the app drops its copy too).
                    r.store.cartOf(r.session).clear();
                    CartRoutes.clearDiscounts(r.session);
                }
                r.session.storeId = storeId.trim();
                if (c != null) c.storeId = storeId.trim();
            }
            if (c != null && r.param("name") != null) {
                String[] parts = r.param("name").trim().split(" ", 2);
                c.firstname = parts[0];
                c.lastname = parts.length > 1 ? parts[1] : "";
            }
            return BackendServer.Resp.ok(obj("store_id", r.session.storeId), "Profile updated");
        });
    }

    // ------------------------------------------------------------------ login and registration

    static JsonObject customerData(Store st, Store.Customer c) {
        return obj("customer_id", String.valueOf(c.id), "firstname", c.firstname, "lastname", c.lastname, "email", c.email,
                "telephone", c.telephone, "newsletter", c.newsletter ? "1" : "0", "address_id", c.defaultAddressId,
                "store_id", c.storeId, "referral_code", c.referralCode, "reward_total", String.valueOf(c.rewardPoints()),
                "user_balance", st.money(c.walletBalance));
    }

    private static BackendServer.Resp login(BackendServer.Req r) {
        Store st = r.store;
        Store.Customer c = st.customerByLogin(r.any("email", "telephone"));
        if (c == null || c.password == null || !c.password.equals(r.param("password"))) {
            return BackendServer.Resp.fail("Warning: No match for E-Mail Address and/or Password.");
        }
        switchTo(st, r.session, c);
        return BackendServer.Resp.ok(customerData(st, c), "Success: You are logged in.");
    }

    /** Logs the token in as c; another customer logged in on it is logged out first. */
    static void switchTo(Store st, Store.Session s, Store.Customer c) {
        if (s.customerId != null && s.customerId != c.id) st.logout(s);
        if (s.customerId == null) st.login(s, c);
    }

    private static Store.Customer bySocial(Store st, String socialId, String email) {
        for (Store.Customer c : st.customers.values()) {
            if (socialId != null && socialId.equals(c.socialId)) return c;
        }
        return email == null ? null : st.customerByLogin(email);
    }

    private static BackendServer.Resp socialValidate(BackendServer.Req r) {
        Store st = r.store;
        Store.Customer c = bySocial(st, r.param("social_id"), r.param("email"));
        if (c == null) return BackendServer.Resp.fail("Warning: This account is not registered yet.");
        if (c.socialId == null) c.socialId = r.param("social_id");
        switchTo(st, r.session, c);
        return BackendServer.Resp.ok(customerData(st, c), "Success: You are logged in.");
    }

    private static BackendServer.Resp socialLogin(BackendServer.Req r) {
        Store st = r.store;
        Store.Customer c = bySocial(st, r.param("social_id"), r.param("email"));
        if (c == null) {
            String telephone = r.param("telephone");
            if (telephone == null || telephone.replaceAll("[^0-9]", "").length() < 8) {
                return BackendServer.Resp.fail("Telephone must be a valid mobile number!");
            }
            if (st.customerByLogin(telephone) != null) return BackendServer.Resp.fail("Warning: Telephone is already registered!");
            String rcode = r.param("rcode");
            Store.Customer referrer = rcode == null || rcode.isEmpty() ? null : st.customerByReferral(rcode);
            if (rcode != null && !rcode.isEmpty() && referrer == null) return BackendServer.Resp.fail("Warning: Invalid referral code!");
            c = st.newCustomer(r.param("firstname"), r.param("lastname"), r.param("email"), telephone, null);
            c.socialId = r.param("social_id");
            rewardReferrer(referrer, c);
        }
        switchTo(st, r.session, c);
        return BackendServer.Resp.ok(customerData(st, c), "Success: You are logged in.");
    }

    static void rewardReferrer(Store.Customer referrer, Store.Customer newcomer) {
        if (referrer == null) return;
        referrer.rewards.add(Store.reward(50, "Referral of " + newcomer.name(), Store.today()));
    }

    private static BackendServer.Resp register(BackendServer.Req r) {
        Store st = r.store;
        String firstname = r.param("firstname"), lastname = r.param("lastname"), email = r.param("email");
        String telephone = r.param("telephone"), password = r.param("password");
        if (firstname == null || firstname.trim().isEmpty() || firstname.length() > 32) return BackendServer.Resp.fail("First Name must be between 1 and 32 characters!");
        if (lastname == null || lastname.trim().isEmpty() || lastname.length() > 32) return BackendServer.Resp.fail("Last Name must be between 1 and 32 characters!");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return BackendServer.Resp.fail("E-Mail Address does not appear to be valid!");
        if (st.customerByLogin(email) != null) return BackendServer.Resp.fail("Warning: E-Mail Address is already registered!");
        if (telephone == null || telephone.replaceAll("[^0-9]", "").length() < 8) return BackendServer.Resp.fail("Telephone must be a valid mobile number!");
        if (st.customerByLogin(telephone) != null) return BackendServer.Resp.fail("Warning: Telephone is already registered!");
        if (!r.session.verified.contains(Store.otpKey(telephone))) return BackendServer.Resp.fail("Warning: Please verify your mobile number with the OTP first!");
        if (password == null || password.length() < 4 || password.length() > 20) return BackendServer.Resp.fail("Password must be between 4 and 20 characters!");
        if (!password.equals(r.param("confirm"))) return BackendServer.Resp.fail("Password confirmation does not match password!");
        String rcode = r.param("rcode");
        Store.Customer referrer = rcode == null || rcode.isEmpty() ? null : st.customerByReferral(rcode);
        if (rcode != null && !rcode.isEmpty() && referrer == null) return BackendServer.Resp.fail("Warning: Invalid referral code!");
        Store.Customer c = st.newCustomer(firstname.trim(), lastname.trim(), email.trim(), telephone, password);
        c.newsletter = "1".equals(r.param("newsletter"));
        String address1 = r.param("address_1");
        if (address1 != null && !address1.trim().isEmpty()) {
            Store.Address a = new Store.Address();
            a.addressId = String.valueOf(st.nextAddressId++);
            a.firstname = c.firstname;
            a.lastname = c.lastname;
            a.address1 = address1.trim();
            a.city = r.param("city");
            a.postcode = r.param("postcode") == null ? "" : r.param("postcode");
            a.countryId = r.param("country_id");
            a.zoneId = r.param("zone_id");
            a.latitude = r.param("latitude");
            a.longitude = r.param("longitude");
            c.addresses.add(a);
            c.defaultAddressId = a.addressId;
        }
        rewardReferrer(referrer, c);
        if (r.session.customerId != null) st.logout(r.session);
        st.login(r.session, c);
        JsonObject data = customerData(st, c);
        data.addProperty("confirm", password);
        data.addProperty("terms", "1");
        data.addProperty("address_1", address1);
        data.addProperty("city", r.param("city"));
        data.addProperty("country_id", r.param("country_id"));
        data.addProperty("zone_id", r.param("zone_id"));
        data.addProperty("postcode", r.param("postcode"));
        return BackendServer.Resp.ok(data, "Your account has been created.");
    }

    // ------------------------------------------------------------------ profile, addresses

    private static BackendServer.Resp profile(BackendServer.Req r) {
        Store.Customer c = r.store.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in to view your account!");
        JsonArray rewards = new JsonArray();
        for (Map<String, Object> e : reversed(c.rewards)) {
            rewards.add(obj("points", String.valueOf(e.get("points")), "description", e.get("description"), "date_added", e.get("date_added")));
        }
        JsonObject data = customerData(r.store, c);
        data.add("rewards", rewards);
        data.addProperty("user_balance_raw", c.walletBalance);
        return BackendServer.Resp.ok(data);
    }

    private static BackendServer.Resp updateProfile(BackendServer.Req r) {
        Store st = r.store;
        Store.Customer c = st.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in!");
        String firstname = r.param("firstname"), lastname = r.param("lastname"), email = r.param("email"), telephone = r.param("telephone");
        if (firstname == null || firstname.trim().isEmpty()) return BackendServer.Resp.fail("First Name must be between 1 and 32 characters!");
        if (lastname == null || lastname.trim().isEmpty()) return BackendServer.Resp.fail("Last Name must be between 1 and 32 characters!");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return BackendServer.Resp.fail("E-Mail Address does not appear to be valid!");
        Store.Customer other = st.customerByLogin(email);
        if (other != null && other.id != c.id) return BackendServer.Resp.fail("Warning: E-Mail address is already registered!");
        if (telephone != null) {
            other = st.customerByLogin(telephone);
            if (other != null && other.id != c.id) return BackendServer.Resp.fail("Warning: Telephone is already registered!");
            c.telephone = telephone.trim();
        }
        c.firstname = firstname.trim();
        c.lastname = lastname.trim();
        c.email = email.trim();
        return BackendServer.Resp.ok(customerData(st, c), "Success: Your account has been successfully updated.");
    }

    static Store.Address address(Store.Customer c, String id) {
        if (c == null || id == null) return null;
        for (Store.Address a : c.addresses) if (a.addressId.equals(id.trim())) return a;
        return null;
    }

    /** Checks and fills an address from a request body; returns the error, or null when it is fine. */
    static String fillAddress(BackendServer.Req r, Store.Address a) {
        String firstname = r.param("firstname"), lastname = r.param("lastname"), address1 = r.param("address_1"), city = r.param("city");
        if (firstname == null || firstname.trim().isEmpty() || firstname.length() > 32) return "First Name must be between 1 and 32 characters!";
        if (lastname == null || lastname.trim().isEmpty() || lastname.length() > 32) return "Last Name must be between 1 and 32 characters!";
        if (address1 == null || address1.trim().length() < 3) return "Address must be between 3 and 128 characters!";
        if (city == null || city.trim().length() < 2) return "City must be between 2 and 128 characters!";
        if (r.param("country_id") == null || r.param("country_id").isEmpty()) return "Please select a country!";
        if (r.param("zone_id") == null || r.param("zone_id").isEmpty()) return "Please select a region / state!";
        a.firstname = firstname.trim();
        a.lastname = lastname.trim();
        a.address1 = address1.trim();
        a.city = city.trim();
        a.countryId = r.param("country_id");
        a.zoneId = r.param("zone_id");
        if (r.param("postcode") != null) a.postcode = r.param("postcode");
        if (r.param("company") != null) a.company = r.param("company");
        if (r.param("latitude") != null) a.latitude = r.param("latitude");
        if (r.param("longitude") != null) a.longitude = r.param("longitude");
        return null;
    }

    private static BackendServer.Resp updateAddress(BackendServer.Req r) {
        Store.Customer c = r.store.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in!");
        Store.Address a = address(c, r.param("id"));
        if (a == null) return BackendServer.Resp.fail("Warning: Address not found!");
        Store.Address copy = new Store.Address();
        copy.addressId = a.addressId;
        copy.postcode = a.postcode;
        copy.company = a.company;
        copy.latitude = a.latitude;
        copy.longitude = a.longitude;
        String error = fillAddress(r, copy);
        if (error != null) return BackendServer.Resp.fail(error);
        c.addresses.set(c.addresses.indexOf(a), copy);
        if ("1".equals(r.param("default"))) c.defaultAddressId = copy.addressId;
        return BackendServer.Resp.ok(null, "Success: Your address has been successfully updated");
    }

    // ------------------------------------------------------------------ wishlist

    private static BackendServer.Resp wishlist(BackendServer.Req r) {
        Store.Customer c = r.store.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in to view your wish list!");
        JsonArray a = new JsonArray();
        for (String id : c.wishlist) {
            Store.Product p = r.store.products.get(id);
            JsonObject o = CatalogRoutes.listProduct(r, p);
            o.addProperty("price", r.store.money(r.store.unitPrice(p, null)));
            o.addProperty("stock", CatalogRoutes.stockStatus(p));
            a.add(o);
        }
        return BackendServer.Resp.ok(a);
    }

    /** The older Products shape: {"data":{"items":[...]},"common_data":{...}} */
    private static BackendServer.Resp myList(BackendServer.Req r) {
        Store.Customer c = r.store.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: You must be logged in!");
        JsonArray items = new JsonArray();
        for (String id : c.wishlist) {
            Store.Product p = r.store.products.get(id);
            items.add(obj("id", p.id, "pr_name", p.name, "pr_name_ml", p.name, "pr_image", r.img(p.image),
                    "default_unit", p.weightClass, "unit_list", p.weightClass, "unit", p.weightClass,
                    "price_per_default_unit", p.price, "offer_price_per_default_unit", p.special == null ? p.price : p.special,
                    "quantity", 0, "unit_type", p.weightClass, "pr_status", p.quantity > 0 ? "TRUE" : "FALSE",
                    "offer_availability", p.special == null ? 0 : 1));
        }
        JsonObject body = obj("success", 1, "error", new JsonArray(), "message", "", "data", obj("items", items),
                "common_data", obj("name", c.name(), "mobile", c.telephone, "order_status", "1"));
        return BackendServer.Resp.json(200, body);
    }

    // ------------------------------------------------------------------ wallet

    static JsonObject walletRow(Store st, Map<String, Object> e) {
        JsonObject o = obj("order_id", String.valueOf(e.get("order_id")), "amount", st.money((Double) e.get("amount")), "date", e.get("date"));
        if (e.containsKey("status")) o.addProperty("status", String.valueOf(e.get("status")));
        return o;
    }

    /** AddMoney's first call, {"amount", "order_id": null}: checks the amount before the payment page. */
    static BackendServer.Resp topUpIntent(BackendServer.Req r) {
        Store.Customer c = r.store.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: Please log in to add money to your wallet!");
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(r.param("amount")).trim());
        } catch (NumberFormatException e) {
            return BackendServer.Resp.fail("Warning: Please enter a valid amount!");
        }
        double min = r.store.data.getAsJsonObject("settings").get("min_wallet_topup").getAsDouble();
        if (amount < min) return BackendServer.Resp.fail("Warning: The minimum amount is " + r.store.money(min) + "!");
        String orderId = r.param("order_id");
        if (orderId != null) topUp(r.store, orderId, c.id, amount);
        return BackendServer.Resp.ok(obj("amount", Store.fmt(amount)), "Proceed to payment.");
    }

    static Store.TopUp topUp(Store st, String orderId, Integer customerId, double amount) {
        Store.TopUp t = st.topUps.get(orderId);
        if (t == null) {
            t = new Store.TopUp();
            t.orderId = orderId;
            st.topUps.put(orderId, t);
        }
        t.customerId = customerId;
        t.amount = amount;
        return t;
    }

    /** Credits a paid top-up to its customer's wallet, once. */
    static void credit(Store st, Store.TopUp t) {
        if (t.credited || t.customerId == null) return;
        Store.Customer c = st.customers.get(t.customerId);
        if (c == null) return;
        t.credited = true;
        c.walletBalance = Store.round(c.walletBalance + t.amount);
        c.walletCredits.add(Store.walletEntry(t.orderId, t.amount, Store.today(), "Success"));
    }

    /** {"amount", "order_id"} after the payment page said Approved: the top-up is credited (once). */
    private static BackendServer.Resp walletSuccess(BackendServer.Req r) {
        Store st = r.store;
        Store.Customer c = st.customer(r.session);
        if (c == null) return BackendServer.Resp.fail("Warning: Please log in!");
        String orderId = r.param("order_id");
        if (orderId == null) return BackendServer.Resp.fail("Warning: Payment reference missing!");
        Store.TopUp t = st.topUps.get(orderId);
        if (t == null) {
            double amount;
            try {
                amount = Double.parseDouble(String.valueOf(r.param("amount")).trim());
            } catch (NumberFormatException e) {
                return BackendServer.Resp.fail("Warning: Please enter a valid amount!");
            }
            t = topUp(st, orderId, c.id, amount);
        }
        if (t.customerId == null || t.customerId != c.id) return BackendServer.Resp.fail("Warning: This payment belongs to another account!");
        credit(st, t);
        return BackendServer.Resp.ok(obj("balance", st.money(c.walletBalance)), "Success: " + st.money(t.amount) + " added to your wallet.");
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }
}
