/*
 * STAND-IN: part of the backend stand-in (not the app's real server), for tests and the start
 * command. Catalogue routes: categories, products, search, filters, barcode scan, banners, brands,
 * stores, countries, delivery slots, static pages, postcodes, delivery areas, geocoding, notices.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.BackendServer.obj;
import static backend.Store.fmt;
import static backend.Store.str;

class CatalogRoutes {

    static void register(BackendServer s) {
        Store st = s.store;
        s.route("GET", "feed/rest_api/categories", r -> r.param("id") == null ? categories(r) : subCategories(r));
        s.route("GET", "feed/rest_api/products", CatalogRoutes::products);
        s.route("GET", "feed/rest_api/search", r -> BackendServer.Resp.ok(items(r, search(st, r.param("search")), null)));
        s.route("POST", "feed/rest_api/search", CatalogRoutes::filter);
        s.route("POST", "feed/rest_api/productId", CatalogRoutes::scan);
        s.route("GET", "feed/rest_api/related", r -> {
            Store.Product p = st.products.get(r.param("id"));
            return p == null ? BackendServer.Resp.fail("Product not found") : BackendServer.Resp.ok(related(r, p));
        });
        s.route("GET", "feed/rest_api/featured", r -> BackendServer.Resp.ok(group(featured(r, p -> p.featured))));
        s.route("GET", "feed/rest_api/offerProducts", r -> BackendServer.Resp.ok(group(featured(r, p -> p.special != null))));
        s.route("GET", "feed/rest_api/latest", r -> BackendServer.Resp.ok(featured(r, p -> p.latest)));
        s.route("GET", "feed/rest_api/manufacturers", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("manufacturers")) {
                JsonObject m = e.getAsJsonObject();
                a.add(obj("manufacturer_id", str(m, "manufacturer_id"), "name", str(m, "name"),
                        "image", r.img(str(m, "image")), "original_image", r.img(str(m, "image"))));
            }
            return BackendServer.Resp.ok(a);
        });
        s.route("GET", "feed/rest_api/mobileBanners", r -> BackendServer.Resp.ok(banners(r, st.list("mobile_banners"))));
        s.route("GET", "feed/rest_api/banners", r -> {
            JsonObject byCategory = st.data.getAsJsonObject("category_banners");
            String id = r.param("id");
            return BackendServer.Resp.ok(banners(r, id != null && byCategory.has(id) ? byCategory.getAsJsonArray(id) : st.list("mobile_banners")));
        });
        s.route("GET", "feed/rest_api/innerBanners", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : bannerList(st, "inner_banners", r.param("id"))) {
                JsonObject b = e.getAsJsonObject();
                a.add(obj("title", str(b, "title"), "type", str(b, "type"), "link", str(b, "link"),
                        "baseurl", r.base + "image/", "image", str(b, "image"), "image_full_path", r.img(str(b, "image"))));
            }
            return BackendServer.Resp.ok(a);
        });
        s.route("GET", "stores", CatalogRoutes::stores);
        s.route("GET", "feed/rest_api/stores", r -> {
            JsonObject first = st.list("stores").get(0).getAsJsonObject();
            return BackendServer.Resp.ok(obj("store_id", first.get("store_id").getAsInt(), "name", str(first, "name"),
                    "image", r.img(str(first, "image"))));
        });
        s.route("GET", "feed/rest_api/countries", r -> r.param("id") == null ? countries(st) : zones(st, r.param("id")));
        s.route("GET", "users/countrylist", r -> countries(st));
        s.route("GET", "feed/rest_api/timeslot", r -> BackendServer.Resp.ok(slots(st)));
        s.route("POST", "rest/payment_address/listshippingslotes", r -> BackendServer.Resp.ok(slots(st)));
        s.route("GET", "feed/rest_api/editTimeslot", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("time_slots")) a.add(obj("time_slot", e.getAsString()));
            return BackendServer.Resp.ok(obj("delivery_date", r.param("delivery_date"), "time_slot", a));
        });
        s.route("GET", "feed/rest_api/information", r -> information(st, r.param("id")));
        s.route("GET", "information/information", r -> information(st, r.param("information_id")));
        s.route("GET", "feed/rest_api/checkpincode", r -> {
            String code = r.param("postcode");
            for (JsonElement e : st.list("delivery_areas")) {
                JsonObject a = e.getAsJsonObject();
                if (code != null && str(a, "postcode").equals(code.trim())) {
                    return BackendServer.Resp.ok(obj("message", "We deliver to " + str(a, "name") + ".", "postcode", code.trim()));
                }
            }
            return BackendServer.Resp.fail("Sorry, we do not deliver to this area yet.");
        });
        s.route("GET", "feed/rest_api/getDeliveryarea", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("delivery_areas")) a.add(e.deepCopy());
            return BackendServer.Resp.ok(a);
        });
        s.openRoute("GET", "maps/api/geocode/json", CatalogRoutes::geocode);
        s.openRoute("GET", "maps/api/place/textsearch/json", CatalogRoutes::placeSearch);
        s.route("GET", "feed/rest_api/refferral_offers", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("referral_offers")) a.add(e.deepCopy());
            return BackendServer.Resp.ok(a);
        });
        s.openRoute("POST", "feed/rest_api/ForceUpdate", r -> {
            int version = Integer.parseInt(r.param("version") == null ? "0" : r.param("version"));
            int current = st.data.getAsJsonObject("settings").get("app_version").getAsInt();
            return BackendServer.Resp.ok(obj("message", version < current ? "Updates are available" : "No updates"));
        });
        s.route("GET", "feed/rest_api/session", r -> BackendServer.Resp.ok(obj("session", r.session.token)));
        s.route("GET", "feed/rest_api/viewNotifications", CatalogRoutes::notifications);
        s.route("GET", "feed/rest_api/notifications", CatalogRoutes::notifications);
        s.route("GET", "rest/account/walletBanner", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("wallet_banners")) a.add(obj("banner_image", r.img(e.getAsString())));
            return BackendServer.Resp.ok(a);
        });
    }

    // ------------------------------------------------------------------ categories

    private static BackendServer.Resp categories(BackendServer.Req r) {
        JsonArray out = new JsonArray();
        JsonObject byCategory = r.store.data.getAsJsonObject("category_banners");
        for (JsonElement e : r.store.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray children = new JsonArray();
            for (JsonElement ce : c.getAsJsonArray("children")) {
                JsonObject cc = ce.getAsJsonObject();
                JsonArray third = new JsonArray();
                for (JsonElement te : cc.getAsJsonArray("children")) {
                    JsonObject t = te.getAsJsonObject();
                    third.add(obj("category_id", str(t, "category_id"), "name", str(t, "name"), "categories", new JsonArray()));
                }
                children.add(obj("category_id", str(cc, "category_id"), "name", str(cc, "name"),
                        "image", r.img(str(cc, "image")), "categories", third));
            }
            JsonArray banners = new JsonArray();
            String id = str(c, "category_id");
            if (byCategory.has(id)) {
                for (JsonElement be : byCategory.getAsJsonArray(id)) {
                    JsonObject b = be.getAsJsonObject();
                    banners.add(obj("image", str(b, "image"), "baseurl", r.base + "image/", "link", str(b, "link"),
                            "title", str(b, "title"), "type", str(b, "type")));
                }
            }
            out.add(obj("category_id", id, "name", str(c, "name"), "image", r.img(str(c, "image")),
                    "banner_image", r.img(str(c, "banner_image")), "original_banner_image", r.img(str(c, "banner_image")),
                    "category_banners", banners, "categories", children));
        }
        return BackendServer.Resp.ok(out);
    }

    private static BackendServer.Resp subCategories(BackendServer.Req r) {
        JsonObject parent = category(r.store, r.param("id"));
        if (parent == null) return BackendServer.Resp.fail("Category not found");
        JsonArray subs = new JsonArray();
        if (parent.has("children")) {
            for (JsonElement ce : parent.getAsJsonArray("children")) {
                JsonObject cc = ce.getAsJsonObject();
                JsonArray third = new JsonArray();
                for (JsonElement te : cc.getAsJsonArray("children")) {
                    JsonObject t = te.getAsJsonObject();
                    third.add(obj("category_id", str(t, "category_id"), "name", str(t, "name"), "image", r.img(str(t, "image"))));
                }
                subs.add(obj("category_id", str(cc, "category_id"), "name", str(cc, "name"), "image", r.img(str(cc, "image")),
                        "categories", third));
            }
        }
        JsonArray banners = new JsonArray();
        for (JsonElement be : bannerList(r.store, "category_banners", r.param("id"))) {
            JsonObject b = be.getAsJsonObject();
            banners.add(obj("image", r.img(str(b, "image")), "type", str(b, "type"), "title", str(b, "title"), "link", str(b, "link")));
        }
        return BackendServer.Resp.ok(obj("category_id", str(parent, "category_id"), "name", str(parent, "name"),
                "sub_categories", subs, "banners", banners));
    }

    /** The category with this id at any level, or null. */
    static JsonObject category(Store st, String id) {
        if (id == null) return null;
        List<JsonObject> todo = new ArrayList<>();
        for (JsonElement e : st.list("categories")) todo.add(e.getAsJsonObject());
        while (!todo.isEmpty()) {
            JsonObject c = todo.remove(0);
            if (str(c, "category_id").equals(id.trim())) return c;
            if (c.has("children")) for (JsonElement e : c.getAsJsonArray("children")) todo.add(e.getAsJsonObject());
        }
        return null;
    }

    /** Ids of a category and every category below it. */
    static List<String> subtree(JsonObject c) {
        List<String> ids = new ArrayList<>();
        ids.add(str(c, "category_id"));
        if (c.has("children")) for (JsonElement e : c.getAsJsonArray("children")) ids.addAll(subtree(e.getAsJsonObject()));
        return ids;
    }

    static JsonArray bannerList(Store st, String key, String id) {
        JsonObject byId = st.data.getAsJsonObject(key);
        return id != null && byId.has(id) ? byId.getAsJsonArray(id) : new JsonArray();
    }

    // ------------------------------------------------------------------ products

    private static BackendServer.Resp products(BackendServer.Req r) {
        Store st = r.store;
        if (r.param("id") != null) {
            Store.Product p = st.products.get(r.param("id").trim());
            return p == null ? BackendServer.Resp.fail("Product not found") : BackendServer.Resp.ok(detail(r, p));
        }
        if (r.param("search") != null) {
            return BackendServer.Resp.ok(items(r, search(st, r.param("search")), null));
        }
        if (r.param("manufacturer") != null) {
            List<Store.Product> list = new ArrayList<>();
            for (Store.Product p : st.products.values()) if (p.manufacturerId.equals(r.param("manufacturer").trim())) list.add(p);
            return BackendServer.Resp.ok(items(r, list, null));
        }
        String categoryId = r.param("category");
        if (categoryId != null) {
            JsonObject c = category(st, categoryId.trim());
            if (c == null) return BackendServer.Resp.fail("Category not found");
            List<String> ids = subtree(c);
            List<Store.Product> list = new ArrayList<>();
            for (Store.Product p : st.products.values()) if (ids.contains(p.categoryId)) list.add(p);
            return BackendServer.Resp.ok(items(r, list, categoryId.trim()));
        }
        return BackendServer.Resp.ok(items(r, new ArrayList<>(st.products.values()), null));
    }

    static List<Store.Product> search(Store st, String term) {
        List<Store.Product> list = new ArrayList<>();
        String t = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        for (Store.Product p : st.products.values()) {
            if (p.name.toLowerCase(Locale.ROOT).contains(t) || st.manufacturerName(p.manufacturerId).toLowerCase(Locale.ROOT).contains(t)) {
                list.add(p);
            }
        }
        return list;
    }

    /** Filters: {"sort":"quantity","order":"asc","filters":[{"field":"price","operand":"<=","value":..},{"field":"manufacturer","operand":"in","value":[..]}]} */
    private static BackendServer.Resp filter(BackendServer.Req r) {
        Store st = r.store;
        List<Store.Product> list = new ArrayList<>(st.products.values());
        if (r.json.has("filters")) {
            for (JsonElement fe : r.json.getAsJsonArray("filters")) {
                JsonObject f = fe.getAsJsonObject();
                String field = str(f, "field");
                String operand = str(f, "operand");
                JsonElement value = f.get("value");
                if ("price".equals(field) && value != null && !value.isJsonNull()) {
                    double max = value.getAsDouble();
                    String op = operand == null ? "<=" : operand;
                    list.removeIf(p -> {
                        double price = st.unitPrice(p, null);
                        switch (op) {
                            case "<": return !(price < max);
                            case ">": return !(price > max);
                            case ">=": return !(price >= max);
                            case "=": return price != max;
                            default: return !(price <= max);
                        }
                    });
                } else if ("manufacturer".equals(field) && value != null && value.isJsonArray() && value.getAsJsonArray().size() > 0) {
                    List<String> ids = new ArrayList<>();
                    for (JsonElement v : value.getAsJsonArray()) ids.add(v.getAsString());
                    list.removeIf(p -> !ids.contains(p.manufacturerId));
                }
            }
        }
        String sort = r.param("sort");
        if (sort != null) {
            Comparator<Store.Product> cmp;
            if (sort.equals("price")) cmp = Comparator.comparingDouble(p -> st.unitPrice(p, null));
            else if (sort.equals("name")) cmp = Comparator.comparing(p -> p.name);
            else cmp = Comparator.comparingInt(p -> p.quantity);
            if ("desc".equalsIgnoreCase(r.param("order"))) cmp = cmp.reversed();
            list.sort(cmp);
        }
        return BackendServer.Resp.ok(items(r, list, null));
    }

    private static BackendServer.Resp scan(BackendServer.Req r) {
        String code = r.param("scan_code");
        for (Store.Product p : r.store.products.values()) {
            if (code != null && (code.trim().equals(p.barcode) || code.trim().equals(p.id))) {
                return BackendServer.Resp.ok(detail(r, p));
            }
        }
        return BackendServer.Resp.fail("No product found for this code");
    }

    /** Items: {"products":[...],"banners":[...],"inner_banners":[...]} */
    static JsonObject items(BackendServer.Req r, List<Store.Product> list, String categoryId) {
        JsonArray products = new JsonArray();
        for (Store.Product p : list) products.add(listProduct(r, p));
        JsonArray banners = new JsonArray();
        for (JsonElement be : bannerList(r.store, "list_banners", categoryId)) banners.add(bannerItem(r, be.getAsJsonObject()));
        JsonArray inner = new JsonArray();
        for (JsonElement be : bannerList(r.store, "inner_banners", categoryId)) inner.add(bannerItem(r, be.getAsJsonObject()));
        return obj("products", products, "banners", banners, "inner_banners", inner);
    }

    private static JsonObject bannerItem(BackendServer.Req r, JsonObject b) {
        return obj("banner_image", r.img(str(b, "image")), "type", str(b, "type"), "name", str(b, "title"), "id", str(b, "link"));
    }

    static JsonObject listProduct(BackendServer.Req r, Store.Product p) {
        Store st = r.store;
        return obj("id", p.id, "product_id", p.id, "name", p.name, "image", r.img(p.image), "thumb", r.img(p.image),
                "price", fmt(p.price), "special", special(p), "price_formated", st.money(p.price),
                "special_formated", p.special == null ? "false" : st.money(p.special),
                "quantity", String.valueOf(p.quantity), "stock_status", stockStatus(p),
                "food_category", p.foodCategory, "manufacturer", st.manufacturerName(p.manufacturerId), "manufacturer_id", p.manufacturerId,
                "weight", p.weight, "weight_class", p.weightClass, "weight_class_id", p.weightClassId,
                "reward", p.reward > 0 ? String.valueOf(p.reward) : null, "options", options(r, p));
    }

    static String special(Store.Product p) {
        return p.special == null ? "false" : fmt(p.special);
    }

    static String stockStatus(Store.Product p) {
        return p.quantity > 0 ? "In Stock" : p.stockStatus;
    }

    static JsonArray options(BackendServer.Req r, Store.Product p) {
        JsonArray opts = new JsonArray();
        for (Store.Option o : p.options) {
            JsonArray values = new JsonArray();
            for (Store.OptionValue v : o.values) {
                values.add(obj("product_option_value_id", v.id, "option_value_id", v.id, "name", v.name,
                        "price", fmt(v.price), "price_prefix", "+", "special_price", v.special == null ? "false" : fmt(v.special),
                        "quantity", String.valueOf(v.quantity), "image", v.image == null ? "" : r.img(v.image)));
            }
            opts.add(obj("product_option_id", o.productOptionId, "option_id", o.optionId, "name", o.name,
                    "type", "15".equals(o.optionId) ? "image" : "radio", "value", "", "required", "0", "option_value", values));
        }
        return opts;
    }

    /** DetailedItem.Data */
    static JsonObject detail(BackendServer.Req r, Store.Product p) {
        Store st = r.store;
        JsonArray images = new JsonArray();
        images.add(r.img(p.image));
        images.add(r.img("catalog/products/" + p.id + "-2.png"));
        JsonObject o = listProduct(r, p);
        o.addProperty("price", p.price);
        o.addProperty("description", p.description);
        o.addProperty("original_image", r.img(p.image));
        o.add("images", images);
        o.add("original_images", images.deepCopy());
        o.add("related", related(r, p));
        o.addProperty("model", "M" + p.id);
        o.addProperty("sku", p.barcode);
        return o;
    }

    static JsonArray related(BackendServer.Req r, Store.Product p) {
        JsonArray a = new JsonArray();
        JsonObject rel = r.store.data.getAsJsonObject("related");
        if (rel.has(p.id)) {
            for (JsonElement e : rel.getAsJsonArray(p.id)) {
                Store.Product q = r.store.products.get(e.getAsString());
                if (q == null) continue;
                a.add(obj("product_id", q.id, "name", q.name, "image", r.img(q.image), "thumb", r.img(q.image),
                        "price", fmt(q.price), "special", special(q), "price_formated", r.store.money(q.price),
                        "special_formated", q.special == null ? "false" : r.store.money(q.special)));
            }
        }
        return a;
    }

    interface Pick {
        boolean test(Store.Product p);
    }

    /** Products in the FeaturedProducts / OfferProducts / LatestProducts shape. */
    static JsonArray featured(BackendServer.Req r, Pick pick) {
        Store st = r.store;
        JsonArray a = new JsonArray();
        for (Store.Product p : st.products.values()) {
            if (!pick.test(p)) continue;
            JsonArray optionData = new JsonArray();
            for (Store.Option o : p.options) {
                for (Store.OptionValue v : o.values) {
                    optionData.add(obj("name", v.name, "product_option_value_id", v.id, "quantity", String.valueOf(v.quantity),
                            "subtract", "1", "price", fmt(v.price), "price_prefix", "+",
                            "special_price", v.special == null ? "false" : fmt(v.special), "special_price_prefix", "+",
                            "weight", "0", "weight_prefix", "+"));
                }
            }
            a.add(obj("product_id", p.id, "thumb", r.img(p.image), "name", p.name, "price", fmt(p.price),
                    "price_excluding_tax", fmt(p.price), "price_formated", st.money(p.price),
                    "special", special(p), "special_excluding_tax", special(p),
                    "special_formated", p.special == null ? "false" : st.money(p.special),
                    "rating", "0", "special_start_date", "", "special_end_date", "", "description", p.description,
                    "quantity", String.valueOf(p.quantity), "food_category", p.foodCategory,
                    "manufacturer", st.manufacturerName(p.manufacturerId), "weight", p.weight, "weight_class", p.weightClass,
                    "stock_status", stockStatus(p), "option_data", optionData));
        }
        return a;
    }

    static JsonArray group(JsonArray products) {
        JsonArray a = new JsonArray();
        a.add(obj("name", "", "products", products));
        return a;
    }

    static JsonArray banners(BackendServer.Req r, JsonArray list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            JsonObject b = e.getAsJsonObject();
            a.add(obj("image", str(b, "image"), "baseurl", r.base + "image/", "type", str(b, "type"),
                    "title", str(b, "title"), "link", str(b, "link")));
        }
        return a;
    }

    // ------------------------------------------------------------------ stores, countries, slots, pages

    private static BackendServer.Resp stores(BackendServer.Req r) {
        JsonArray items = new JsonArray();
        for (JsonElement e : r.store.list("stores")) {
            JsonObject o = e.getAsJsonObject();
            items.add(obj("store_id", o.get("store_id").getAsInt(), "str_name", str(o, "name"), "str_name_ml", str(o, "name"),
                    "str_image", str(o, "image")));
        }
        Store.Customer c = r.store.customer(r.session);
        String selected = c != null ? c.storeId : r.session.storeId;
        JsonObject body = obj("success", 1, "error", new JsonArray(), "message", "", "data", obj("items", items),
                "common_data", obj("selected_store_id", Integer.parseInt(selected)), "_base_image_url", r.base + "image/");
        return BackendServer.Resp.json(200, body);
    }

    private static BackendServer.Resp countries(Store st) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.list("countries")) {
            JsonObject c = e.getAsJsonObject();
            a.add(obj("country_id", str(c, "country_id"), "name", str(c, "name")));
        }
        return BackendServer.Resp.ok(a);
    }

    private static BackendServer.Resp zones(Store st, String countryId) {
        for (JsonElement e : st.list("countries")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "country_id").equals(countryId.trim())) {
                JsonArray zones = new JsonArray();
                for (JsonElement z : c.getAsJsonArray("zones")) {
                    JsonObject zo = z.getAsJsonObject();
                    zones.add(obj("zone_id", str(zo, "zone_id"), "country_id", str(c, "country_id"), "name", str(zo, "name")));
                }
                return BackendServer.Resp.ok(obj("country_id", str(c, "country_id"), "name", str(c, "name"), "zone", zones));
            }
        }
        return BackendServer.Resp.fail("Country not found");
    }

    /** Delivery dates from today, "dd-MM-yyyy", each with the day's slots. */
    static JsonObject slots(Store st) {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat day = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        JsonArray dates = new JsonArray();
        int days = st.data.get("delivery_days").getAsInt();
        for (int i = 0; i < days; i++) {
            JsonArray slots = new JsonArray();
            for (JsonElement e : st.list("time_slots")) slots.add(obj("time_slot", e.getAsString()));
            String title = i == 0 ? "Today" : i == 1 ? "Tomorrow" : day.format(cal.getTime());
            dates.add(obj("title", title, "date", f.format(cal.getTime()), "time_slot", slots));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return obj("delivery_date", dates);
    }

    private static BackendServer.Resp information(Store st, String id) {
        for (JsonElement e : st.list("information")) {
            JsonObject o = e.getAsJsonObject();
            if (id != null && str(o, "information_id").equals(id.trim())) {
                return BackendServer.Resp.ok(obj("information_id", str(o, "information_id"), "title", str(o, "title"),
                        "description", str(o, "description")));
            }
        }
        return BackendServer.Resp.fail("Page not found");
    }

    // ------------------------------------------------------------------ geocoding, notifications

    /** Google-geocoding-shaped answer from the data's places: the nearest place within about 5 km. */
    private static BackendServer.Resp geocode(BackendServer.Req r) {
        JsonArray results = new JsonArray();
        // Unlike Google's Geocoding API, which answers a missing latlng with INVALID_REQUEST, this
        // stub treats a missing latlng, or one without a comma, as a search that found nothing and
        // returns ZERO_RESULTS.
        String latlng = r.param("latlng");
        if (latlng != null && latlng.contains(",")) {
            double lat = Double.parseDouble(latlng.split(",")[0].trim());
            double lng = Double.parseDouble(latlng.split(",")[1].trim());
            JsonObject best = null;
            // This stub returns at most one result: the place in the data nearest to the point by
            // plain Euclidean distance over degrees of latitude and longitude, and only if that
            // distance is at most 0.05. Google's reverse geocoding can return several results of
            // different precision for one point.
            double bestDistance = 0.05;
            for (JsonElement e : r.store.list("places")) {
                JsonObject p = e.getAsJsonObject();
                double d = Math.hypot(p.get("lat").getAsDouble() - lat, p.get("lng").getAsDouble() - lng);
                if (d <= bestDistance) {
                    best = p;
                    bestDistance = d;
                }
            }
            if (best != null) {
                JsonArray components = new JsonArray();
                components.add(component(str(best, "name"), "premise"));
                components.add(component(str(best, "postcode"), "postal_code"));
                // The country component is always the fixed name "Qatar" here, whatever the
                // place's coordinates. Google reports the country of the location it actually
                // found.
                components.add(component("Qatar", "country"));
                results.add(obj("formatted_address", str(best, "address"), "address_components", components,
                        "geometry", obj("location", obj("lat", best.get("lat").getAsDouble(), "lng", best.get("lng").getAsDouble())),
                        "place_id", "place-" + str(best, "postcode"), "types", types("street_address")));
            }
        }
        // The status is only ever OK or ZERO_RESULTS here. Google's API also returns other
        // statuses, such as INVALID_REQUEST or REQUEST_DENIED.
        return BackendServer.Resp.json(200, obj("results", results, "status", results.size() > 0 ? "OK" : "ZERO_RESULTS"));
    }

    /** Google-places-shaped search over the data's places: those whose name or address holds the query. */
    private static BackendServer.Resp placeSearch(BackendServer.Req r) {
        // A missing query becomes the empty string, which every name and address contains, so the
        // stub then lists all places. Google's Text Search instead rejects a request that has no
        // query.
        String query = r.param("query") == null ? "" : r.param("query").toLowerCase();
        JsonArray results = new JsonArray();
        for (JsonElement e : r.store.list("places")) {
            JsonObject p = e.getAsJsonObject();
            // Places are kept by a case-insensitive substring match on the name and address joined
            // by a space, and they come back in data order. Google's Text Search ranks results by
            // relevance and does not need the text to match literally.
            if ((str(p, "name") + " " + str(p, "address")).toLowerCase().contains(query)) {
                results.add(obj("place_id", "place-" + str(p, "postcode"), "name", str(p, "name"), "formatted_address", str(p, "address"),
                        "geometry", obj("location", obj("lat", p.get("lat").getAsDouble(), "lng", p.get("lng").getAsDouble()))));
            }
        }
        return BackendServer.Resp.json(200, obj("results", results, "status", results.size() > 0 ? "OK" : "ZERO_RESULTS"));
    }

    private static JsonObject component(String name, String type) {
        return obj("long_name", name, "short_name", name, "types", types(type));
    }

    private static JsonArray types(String type) {
        JsonArray a = new JsonArray();
        a.add(type);
        return a;
    }

    private static BackendServer.Resp notifications(BackendServer.Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : r.store.list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            a.add(obj("id", str(n, "id"), "title", str(n, "title"), "content", str(n, "content"),
                    "banner_image", r.img(str(n, "banner_image")), "type", str(n, "type")));
        }
        return BackendServer.Resp.ok(a);
    }
}
