/*
 * Builds one Retrofit client over OkHttp and exposes WebServiceAPI, whose annotated methods each
 * describe one HTTP call to the shop server. Every request passes through three interceptors in
 * the order they are added. AddCookiesInterceptor attaches saved cookies,
 * ReceivedCookiesInterceptor stores the Set-Cookie headers of the reply, and UserAgentInterceptor
 * sets the User-Agent, Authorization and language headers. Cookies saved from one reply are sent
 * on the next request, so session state lives in the "Cookie" shared preferences file and the
 * PreferencesManager cookie token rather than in the client. Callers get the interface from
 * getService() and run the returned Call objects, and Gson maps the bodies onto the POJO types.
 */
package studio.syrovia.webservice;

import android.content.Context;
import android.util.Log;

import com.gartator.app.pojo.AddCart;
import com.gartator.app.pojo.BannerPogo;
import com.gartator.app.pojo.BrandCategoryModel;
import com.gartator.app.pojo.CashFreeTokenPojo;
import com.gartator.app.pojo.Categories;
import com.gartator.app.pojo.CategoryBannerModel;
import com.gartator.app.pojo.ConfirmOrder;
import com.gartator.app.pojo.Country;
import com.gartator.app.pojo.CountryList;
import com.gartator.app.pojo.DeliveryPlaces;
import com.gartator.app.pojo.DeliverySlot;
import com.gartator.app.pojo.DetailedItem;
import com.gartator.app.pojo.EditTimeSlotPojo;
import com.gartator.app.pojo.EwalletTransactions;
import com.gartator.app.pojo.FeaturedProducts;
import com.gartator.app.pojo.Generic;
import com.gartator.app.pojo.GooglePlaceAddressModel;
import com.gartator.app.pojo.InfoModel;
import com.gartator.app.pojo.InnerCategoryBanner;
import com.gartator.app.pojo.Items;
import com.gartator.app.pojo.LatestProducts;
import com.gartator.app.pojo.Login;
import com.gartator.app.pojo.Manufactures;
import com.gartator.app.pojo.NoQoodyPojo;
import com.gartator.app.pojo.NotificatonModel;
import com.gartator.app.pojo.OfferProducts;
import com.gartator.app.pojo.Offers;
import com.gartator.app.pojo.OrderHistory;
import com.gartator.app.pojo.Orders;
import com.gartator.app.pojo.PaymentMethods;
import com.gartator.app.pojo.Products;
import com.gartator.app.pojo.Profile;
import com.gartator.app.pojo.ReferralOffersPojo;
import com.gartator.app.pojo.Register;
import com.gartator.app.pojo.RegisterModel;
import com.gartator.app.pojo.RelatedProducts;
import com.gartator.app.pojo.RsaModel;
import com.gartator.app.pojo.SessionID;
import com.gartator.app.pojo.Shipping;
import com.gartator.app.pojo.ShippingMethods;
import com.gartator.app.pojo.States;
import com.gartator.app.pojo.StaticPages;
import com.gartator.app.pojo.StoreDetail;
import com.gartator.app.pojo.StoreList;
import com.gartator.app.pojo.SubCategory;
import com.gartator.app.pojo.TokenBearer;
import com.gartator.app.pojo.Transaction;
import com.gartator.app.pojo.VerifyOtp;
import com.gartator.app.pojo.ViewCart;
import com.gartator.app.pojo.WalletBannerPojo;
import com.gartator.app.pojo.WishListResponse;
import com.gartator.app.pojo.body.ReferralPojo;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import studio.syrovia.AppController;
import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.webservice.pojo.BasePojo;

public class WebClient {

    /**
     * Retrofit requires the base URL to end with "/". Every relative path in WebServiceAPI, such
     * as "index.php?..." or "users/otp", is resolved against it. The system property
     * "webclient.base_url" points runs and tests at another server.
     */
    public static final String BASE_URL = System.getProperty("webclient.base_url", "https://api.grocery.example/");

    /**
     * Assigned only in the constructor. Each method call on it builds a new Call bound to this
     * instance's OkHttpClient and its interceptors.
     */
    private WebServiceAPI apiService;

    /**
     * Each new WebClient builds its own OkHttpClient and Retrofit, so separate instances do not
     * share a connection pool, though they do share the stored cookies and preferences.
     */
    public WebClient() {

        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

        // Interceptors run in the order added. AddCookiesInterceptor sets Cookie first,
        // ReceivedCookiesInterceptor then passes the request on and inspects the reply, and
        // UserAgentInterceptor sets its headers last, just before the network. Connect and read
        // each wait up to 3 minutes, and the write timeout keeps OkHttp's default.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AddCookiesInterceptor())
                .addInterceptor(new ReceivedCookiesInterceptor())
                .addInterceptor(new UserAgentInterceptor())
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .build();

        // GsonConverterFactory turns JSON response bodies into the declared POJO types and
        // serializes JsonObject @Body arguments as JSON request bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Retrofit validates each method's annotations lazily, so a malformed declaration fails
        // when that method is first called rather than here.
        apiService = retrofit.create(WebServiceAPI.class);
    }


    /**
     * Returns the same proxy every time, so any number of callers share one service and one
     * OkHttpClient.
     */
    public WebServiceAPI getService() {
        return apiService;
    }

    public interface WebServiceAPI {

        // APP PAYMENTS
        @FormUrlEncoded
        @POST("index.php?route=rest/payment_method/noQD")
        Call<NoQoodyPojo> getPaymentUrl(@Field("order_id") String orderId);

        /**
         * Both arguments become query parameters. For example, reference "R1" and success "true"
         * give ...callback&reference=R1&success=true.
         */
        @GET("index.php?route=rest/payment_method/callback")
        Call<NoQoodyPojo> validatePayment(@Query("reference") String reference, @Query("success") String success);

        @POST("index.php?route=rest/wallet/noQD")
        Call<NoQoodyPojo> walletPayment(@Body JsonObject body);

        @GET("index.php?route=rest/wallet/callback")
        Call<NoQoodyPojo> validateWalletPayment(@Query("reference") String reference, @Query("success") String success);

        /**
         * The primitive int means customer_id is always present in the URL, with 0 sent when no
         * real id is passed.
         */
        @GET("index.php?route=rest/wallet/wallet")
        Call<Transaction> getWalletTransactions(@Query("customer_id") int customerId);

        //this is for cashfree
        @POST("index.php?route=rest/confirm/cashfree")
        Call<CashFreeTokenPojo> getCashfreeToken(@Body JsonObject body);

        @POST("index.php?route=rest/wallet/success")
        Call<BasePojo> confirmPayment(@Body JsonObject body);

        @POST("index.php?route=rest/login/login")
        Call<Login> Login(@Body JsonObject body);

        /**
         * The id parameter name stays "id" whatever page is asked for. The parameter name in Java
         * only labels the argument.
         */
        @GET("index.php?route=feed/rest_api/information")
        Call<StaticPages> staticPages(@Query("id") int AboutUsId);

        @GET("index.php?route=information/information")
        Call<InfoModel> getInfo(@Query("information_id") String informationId);

        /**
         * Has no index.php route, so it resolves to BASE_URL followed by "users". The other
         * "users", "orders" and "stores" paths resolve the same way.
         */
        @FormUrlEncoded
        @POST("users")
        Call<Register> register(@Field("mobile") String mobileNo, @Field("country_code") String countryCode);

        @FormUrlEncoded
        @POST("users/otp")
        Call<VerifyOtp> verifyOtp(@Field("mobile") String mobile, @Field("otp") String otp, @Field("gcm_id") String fcmToken, @Field("store_id") String store_id);


        /**
         * The path is fixed at users/1 whatever the caller passes. This overloads the JSON
         * updateProfile further down, and Java chooses between them by argument types: three
         * Strings or one JsonObject.
         */
        @FormUrlEncoded
        @PUT("users/1")
        Call<BasePojo> updateProfile(@Field("name") String name, @Field("address") String address, @Field("store_id") String store_id);

        @FormUrlEncoded
        @POST("orders")
        Call<BasePojo> placeOrder(@Field("data") String order, @Field("note") String notes);

        // The User module section
        @POST("index.php?route=rest/login/sociallogin")
        Call<Login> socialLogin(@Body JsonObject body);

        @POST("index.php?route=rest/login/socialLoginValidate")
        Call<Login> ValidateSocialLogin(@Body JsonObject body);

        /**
         * DELETE on bare index.php. Which cart action runs depends entirely on the route string
         * the caller supplies.
         */
        @DELETE("index.php")
        Call<BasePojo> dropcart(@Query("route") String route);

        @GET("index.php?route=rest/account/transactions")
        Call<EwalletTransactions> eWalletTransactions();

        /**
         * Declared with no body parameter. Retrofit sends an empty body for such a POST, and the
         * same holds for confirmPUT, getDeliverySlot and getToken.
         */
        @POST("index.php?route=rest/logout/logout")
        Call<BasePojo> Logout();

        @POST("index.php?route=rest/cart/coupon")
        Call<BasePojo> addCoupon(@Body JsonObject body);

        @POST("index.php?route=rest/cart/voucher")
        Call<BasePojo> addVoucher(@Body JsonObject body);

        @POST("index.php?route=rest/wallet/wallet")
        Call<BasePojo> addWallet(@Body JsonObject body);

        @POST("index.php?route=rest/cart/reward")
        Call<BasePojo> addReward(@Body JsonObject body);

        @GET("index.php?route=rest/order/trackorder")
        Call<OrderHistory> guestTrackOrder(@Query("email") String email, @Query("order_id") String orderId);

        @GET("index.php?route=rest/payment_address/paymentaddress")
        Call<Shipping> getPaymentAddress();

        @GET("index.php?route=rest/payment_method/payments")
        Call<PaymentMethods> getPaymentMethod(@Query("new") String newPayment);

        @POST("index.php?route=rest/confirm/confirm")
        Call<ConfirmOrder> confirmOrder(@Body JsonObject body);

        @PUT("index.php?route=rest/confirm/confirm")
        Call<ConfirmOrder> confirmPUT();

        @GET("index.php?route=rest/shipping_method/shippingmethods")
        Call<ShippingMethods> getShippingMethod();

        @POST("index.php?route=rest/shipping_method/shippingmethods")
        Call<BasePojo> setShippingMethod(@Body JsonObject shipping_method);

        @GET("index.php?route=rest/shipping_address/shippingaddress")
        Call<Shipping> getShippingAddress();

        @GET("users/countrylist")
        Call<Country> getCountry();

        @POST("index.php?route=rest/shipping_address/shippingaddress")
        Call<BasePojo> addShippingAddress(@Body JsonObject body);

        /**
         * Differs from addShippingAddress only by the fixed existing=1 parameter in the path. The
         * same pairing appears for the payment address below.
         */
        @POST("index.php?route=rest/shipping_address/shippingaddress&existing=1")
        Call<BasePojo> setShippingAddress(@Body JsonObject body);

        @POST("index.php?route=rest/payment_address/paymentaddress")
        Call<BasePojo> addPaymentAddress(@Body JsonObject body);

        @POST("index.php?route=rest/payment_address/paymentaddress&existing=1")
        Call<BasePojo> setPaymentAddress(@Body JsonObject body);

        @POST("index.php?route=rest/payment_method/payments")
        Call<BasePojo> setPaymentMethod(@Body JsonObject paymentMethods);

        @PUT("index.php?route=rest/account/account")
        Call<BasePojo> updateProfile(@Body JsonObject body);

        @DELETE("index.php?route=rest/account/address")
        Call<BasePojo> deleteAddress(@Query("id") String id);

        /**
         * Sends the address id in the URL and the new fields as a JSON body in the same request.
         */
        @PUT("index.php?route=rest/account/address")
        Call<BasePojo> updateAddress(@Query("id") String id, @Body JsonObject body);

        @GET("index.php?route=rest/account/account")
        Call<Profile> getProfile();

        @PUT("index.php?route=rest/account/password")
        Call<Generic> changePass(@Body JsonObject body);

        @POST("index.php?route=rest/forgotten/forgotten")
        Call<Generic> customerForgotPass(@Body JsonObject body);

        @GET("index.php?route=rest/account/walletBanner")
        Call<WalletBannerPojo> getWalletBanners();

        // registration API //
        @GET("index.php?route=rest/guest_shipping/guestshipping")
        Call<Generic> getGuestShipping();

        @POST("index.php?route=rest/guest_shipping/guestshipping")
        Call<Generic> setGuestShipping(@Body JsonObject body);

        @POST("index.php?route=rest/guest/guest")
        Call<Generic> guestCheckout(@Body JsonObject body);

        @POST("index.php?route=rest/register/validateOtp")
        Call<Generic> validateOTP(@Body JsonObject body);

        @POST("index.php?route=rest/register/register")
        Call<RegisterModel> Registration(@Body JsonObject body);

        @POST("index.php?route=rest/register/generateOtp")
        Call<Generic> getOTP(@Body JsonObject body);

        /**
         * The int is always sent, so the caller chooses the value, such as 1 or 0, that the server
         * reads.
         */
        @PUT("index.php?route=rest/account/newsletter")
        Call<Generic> subscribeNewsletter(@Query("subscribe") int subscribe);

        // Card Cart module
        @GET("index.php")
        Call<ViewCart> viewCartDB(@Query("route") String route);

        @PUT("index.php")
        Call<AddCart> updateCartDB(@Query("route") String route, @Body JsonObject body);

        @POST("index.php?route=rest/cart/cart")
        Call<AddCart> addToCartDB(@Body JsonObject body);

        @HTTP(method = "DELETE", path = "index.php?route=rest/cart/cart", hasBody = true)
        Call<AddCart> deleteCartDB(@Body JsonObject body);

        @POST("index.php?route=rest/order/changeTimeSlot")
        Call<BasePojo> changeOrderTimeSlot(@Body JsonObject body);

        // Filter

        @POST("index.php?route=feed/rest_api/search")
        Call<Items> addFilters(@Body JsonObject body);

        @GET("index.php?route=feed/rest_api/countries")
        Call<CountryList> getCountryName();

        /**
         * Same route as getCountryName. Adding id makes the reply be read as States instead of
         * CountryList.
         */
        @GET("index.php?route=feed/rest_api/countries")
        Call<States> getStateName(@Query("id") String id);

        @GET("index.php?route=feed/rest_api/getDeliveryarea")
        Call<DeliveryPlaces> getDeliveryPlaces();

        @GET("index.php?route=feed/rest_api/mobileBanners")
        Call<BannerPogo> getNewBanner();

        @GET("index.php?route=feed/rest_api/offerProducts")
        Call<OfferProducts> getOffers();

        @GET("index.php?route=feed/rest_api/banners")
        Call<BannerPogo> getBanner(@Query("id") String id);

        @GET
        Call<GooglePlaceAddressModel> getPlaceAddressFromGoogle(@Url String url);

        @GET("index.php?route=feed/rest_api/timeslot")
        Call<DeliverySlot> getDeliverySlots();

        @POST("index.php?route=rest/payment_address/listshippingslotes")
        Call<DeliverySlot> getDeliverySlot();

        @GET("index.php?route=feed/rest_api/featured")
        Call<FeaturedProducts> getFeaturedProducts();

        @GET("index.php?route=feed/rest_api/latest")
        Call<LatestProducts> getLatestProducts();

        /**
         * Returns the raw ResponseBody without conversion. The caller must read it and close it to
         * release the connection.
         */
        @GET
        Call<ResponseBody> exchangeRate(@Url String url);

        @POST("index.php?route=rest/ccpg/ccpg")
        Call<RsaModel> getRsaKey(@Body JsonObject body);

        @GET("index.php?route=feed/rest_api/manufacturers")
        Call<Manufactures> getManufactures();

        /**
         * Same route as getManufactures. Only the Java type the JSON is mapped onto differs.
         */
        @GET("index.php?route=feed/rest_api/manufacturers")
        Call<BrandCategoryModel> getBrands();

        /**
         * Both the route and the order id come from the caller. For example, id "7" is appended as
         * &id=7 after the route parameter.
         */
        @GET("index.php")
        Call<OrderHistory> getOrderDetails(@Query("route") String route, @Query("id") String id);

        @GET("index.php?route=feed/rest_api/products")
        Call<Items> getBrandedproducts(@Query("manufacturer") String manufacturerId);

        @GET("index.php")
        Call<Categories> getCategories(@Query("route") String route);

        @GET("index.php")
        Call<NotificatonModel> getNotification(@Query("route") String route, @Query("id") String customerId);

        @GET("index.php")
        Call<SubCategory> getSubCategories(@Query("route") String route, @Query("id") String id);

        @GET("index.php?route=feed/rest_api/categories")
        Call<CategoryBannerModel> getCategoryBanner();

        @GET("index.php?route=feed/rest_api/innerBanners")
        Call<InnerCategoryBanner> getInnerCategoryBanner(@Query("id") String id);

        @GET("stores")
        Call<StoreList> getStoreList();

        /**
         * The store id is fixed at 0 in the path, so this always asks for that one store.
         */
        @GET("index.php?route=feed/rest_api/stores&id=0")
        Call<StoreDetail> getStoreDetails();

        // Product Module
        @GET("index.php?route=feed/rest_api/related")
        Call<RelatedProducts> relatedProduct(@Query("id") String productId);

        /**
         * The grant type is part of the fixed path and no body is sent, so the call has no
         * arguments.
         */
        @POST("index.php?route=feed/rest_api/gettoken&grant_type=client_credentials")
        Call<TokenBearer> getToken();

        @GET("users/mylist")
        Call<Products> getMyList();

        // Wishlist
        @POST("index.php")
        Call<WishListResponse> addWishlist(@Query("route") String route, @Query("id") String favId);

        @GET("index.php")
        Call<Offers> viewWishlist(@Query("route") String route);

        @DELETE("index.php")
        Call<WishListResponse> removeWishlist(@Query("route") String route, @Query("id") String favId);

        @GET("index.php")
        Call<Orders> getMyOrders(@Query("route") String route);

        @GET("index.php")
        Call<NotificatonModel> viewNotification(@Query("route") String route);

        /**
         * The search text is URL-encoded by Retrofit into the search query parameter, so spaces
         * and symbols in user input are escaped.
         */
        @GET("index.php")
        Call<Items> search(@Query("route") String route, @Query("search") String search);

        @GET("index.php")
        Call<Items> getProducts(@Query("route") String route, @Query("category") String category);

        @GET("index.php")
        Call<DetailedItem> getProductDetails(@Query("route") String route, @Query("id") String id);

        /**
         * A POST whose values all travel in the query string. No request body is declared.
         */
        @POST("index.php?route=feed/rest_api/productId")
        Call<DetailedItem> scanBarcode(@Query("scan_code") String scanCode, @Query("type_id") String typeId);

        @POST("index.php?route=feed/rest_api/ordercancel")
        Call<BasePojo> cancelOrder(@Body JsonObject body);

        //Edit time slot
        @GET("index.php?route=feed/rest_api/editTimeslot")
        Call<EditTimeSlotPojo> editTimeSlot(@Query("delivery_date") String deliveryDate);

        @POST("index.php?route=feed/rest_api/validateReferral")
        Call<BasePojo> verifyRefCode(@Body JsonObject body);

        // get referral offer condition
        @GET("index.php?route=feed/rest_api/refferral_offers")
        Call<ReferralOffersPojo> getReferralOffers();

        @GET("index.php?route=feed/rest_api/refferral")
        Call<ReferralPojo> getReferralCode();

        @GET("index.php?route=feed/rest_api/checkpincode")
        Call<Generic> checkPincode(@Query("postcode") String postCode);

        @GET("index.php?route=feed/rest_api/session")
        Call<SessionID> session_id();

        //Version Check //
        @POST("index.php?route=feed/rest_api/ForceUpdate")
        Call<Generic> checkForceUpdate(@Query("version") int VersionCode, @Query("platform") String platform);

        @POST("index.php?route=rest/account/language")
        Call<BasePojo> setLanguage(@Body JsonObject body);

        @POST("index.php?route=rest/contact/send")
        Call<BasePojo> contactUs(@Body JsonObject body);

    }

    /**
     * Runs first for every request. It copies stored cookies onto the outgoing request before the
     * later interceptors see it.
     */
    public class AddCookiesInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request.Builder builder = chain.request().newBuilder();
            // Reads the set written by ReceivedCookiesInterceptor. The empty default means the
            // loop does nothing until a reply has set a cookie.
            Set<String> preferences = AppController.getInstance().getApplicationContext().getSharedPreferences("Cookie", Context.MODE_PRIVATE).getStringSet("Cookie", new HashSet<String>());

            for (String cookie : preferences) {
                // header() replaces any earlier Cookie value rather than appending to it. After
                // the loop only one stored entry remains, and HashSet iteration order decides
                // which one.
                builder.header("Cookie", cookie);
                Log.v("OkHttp", "Adding Header Cookie");
            }

            String cookieToken = new PreferencesManager(AppController.getInstance()).getString(PreferencesManager.COOKIE_KEY);
            // A non-null token replaces whatever the loop set, so once a "default" cookie has been
            // saved, that token alone is sent as the Cookie header.
            if (cookieToken != null) {
                builder.header("Cookie", cookieToken);
            } else {
                Log.v("OkHttp", "Cookie Token is NULL ");
            }
            return chain.proceed(builder.build());
        }
    }


    /**
     * Stores cookies from the reply so that AddCookiesInterceptor can send them on later requests.
     */
    public class ReceivedCookiesInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Proceeds first because cookies exist only on the response. The request itself is
            // passed on unchanged.
            Response originalResponse = chain.proceed(chain.request());

            // A reply without Set-Cookie leaves both stored values untouched, so the earlier
            // session carries over plain replies.
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                // A new set is built for each reply, so the stored set is replaced rather than
                // merged. For example, a reply setting only a=1 drops an earlier stored b=2.
                HashSet<String> cookies = new HashSet<>();
                for (String header : originalResponse.headers("Set-Cookie")) {
                    cookies.add(header);

                    // the "default" session cookie is also kept as the cookie token
                    if (header.contains("default")) {
                        // Matches "default" anywhere in the full header text, attributes included.
                        // If several headers match, the last one iterated stays as the token.
                        new PreferencesManager().setString(PreferencesManager.COOKIE_KEY, header);
                        Log.v("Saving Cookie ", "default session cookie");
                    }

                }

                // apply() writes to disk in the background, but SharedPreferences updates its
                // in-memory copy at once. The next request's AddCookiesInterceptor therefore
                // already reads the new set.
                AppController.getInstance().getApplicationContext().getSharedPreferences("Cookie", Context.MODE_PRIVATE)
                        .edit()
                        .putStringSet("Cookie", cookies)
                        .apply();
            }

            // Returned without reading the body, which leaves it for Retrofit's Gson converter.
            return originalResponse;
        }
    }

    /**
     * Runs last of the three, so its headers are the ones that reach the server.
     */
    public class UserAgentInterceptor implements Interceptor {

        /**
         * Read once, when the interceptor is built in the WebClient constructor. On Android this
         * property holds the platform's default HTTP agent string.
         */
        private final String userAgent = System.getProperty("http.agent");

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Stays "en-gb" unless the stored language value equals "1", in which case "arabi" is
            // sent instead.
            String language_value = "en-gb";
            String language = (new PreferencesManager(AppController.getInstance()).getString("language "));
            if (language.equalsIgnoreCase("1")) {
                language_value = "arabi";
            }
            // header() overwrites any value already set for these names. The Authorization value
            // is sent exactly as stored under PreferencesManager.KEY, and no scheme prefix is
            // added here.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .header("User-Agent", userAgent)
                    .header("Authorization", new PreferencesManager(AppController.getInstance()).getString(PreferencesManager.KEY))
                    .header("X-Oc-Merchant-Language", language_value)
                    .build();

            // Logs only whether a token is present, never its value.
            Log.v("OkHttp", "Header Token present: " + !requestWithUserAgent.headers("Authorization").isEmpty());
            Log.v("OkHttp", "X-Oc-Merchant-Language: " + requestWithUserAgent.headers("X-Oc-Merchant-Language"));
            return chain.proceed(requestWithUserAgent);
        }
    }


}
