/*
 * Binds a mixed list of promotional banners and products into RecyclerView rows, and lets each
 * product row change the shopper's cart. getItemViewType picks one of four row kinds from the
 * object's class and its options: plain products, weight-class "w" products, variant products with
 * a spinner, and banners. onCreateViewHolder inflates the matching layout, and each holder's bind
 * reads its item from the shared allItems list by adapter position. Cart changes go to the web
 * service first, as a +1 or -1 quantity delta or as a delete by cart key; on success the local
 * CartDb is updated, often on an AsyncTask, and then ItemListener.onItemAdded fires. The hosting
 * activity's loading dialog is shown around each request, and binding the last row asks the
 * listener for more items.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.pojo.AddCart;
import com.gartator.app.pojo.Generic;
import com.gartator.app.pojo.Items;
import com.gartator.app.pojo.Products;
import com.gartator.app.view.activity.BrandedProductListActivity;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.FilterActivity;
import com.gartator.app.view.activity.ItemsActivity;
import com.gartator.app.view.activity.SearchActivity;
import com.gartator.app.view.activity.SecondLevelSubCategoryActivity;
import com.gartator.app.view.activity.SubCategoriesActivity;
import com.gartator.app.view.adapter.CustomSpinnerAdapter;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.analytics.AnalyticsManager;
import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.AppSettings;
import studio.syrovia.utils.glide.GlideUtil;
import studio.syrovia.webservice.WebClient;

public class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag used by the W_L and V add paths and by the banner URL log; the other Log calls pass
     * their own literal tags.
     */
    private static final String TAG = "FM";
    /**
     * Type for products with no usable options (null list, empty list, or a first option with no
     * values). It inflates row_items_q and binds through Q_ViewHolder.
     */
    public static final int VIEW_TYPE_Q = 1;
    /**
     * Type for products whose first option has values and whose weight class id is exactly "w". It
     * inflates row_items_w_l and binds through W_L_ViewHolder.
     */
    public static final int VIEW_TYPE_W_L = 2;
    /**
     * Type for products whose first option has values and whose weight class id is not "w". It
     * inflates row_items_v, and V_ViewHolder shows those values in a spinner.
     */
    public static final int VIEW_TYPE_V = 3;
    /**
     * Type for Items.Datum.Banners entries, which inflate row_intermediate_banner.
     */
    public static final int VIEW_TYPE_BANNER = 4;


    private Products metaInfo;
    private boolean gridView;
    private int total_count;

    /**
     * Pattern "0.00" always prints two decimals, so 5 becomes "5.00" and 99.5 becomes "99.50". One
     * instance is shared by every holder, so changing it changes every price label in the list.
     */
    DecimalFormat dfn = new DecimalFormat("0.00");
    int x = 1;

    private double offer_dec = 0;
    private double product_special_price = 0.00, product_original_price = 0.00;

    private boolean refresh = false;
    private int pos = 0, option_pos = 0;
    /**
     * Used for inflation, resources, toasts, Glide, CartDb and startActivity. The loading dialog
     * is driven only when this object's exact class is one of the activities checked in
     * showLoadingDialog.
     */
    private Context context;
    /**
     * Rows in display order, holding Items.Datum.Banners and Items.Datum.Product objects. Only the
     * reference is stored, so a caller that changes the list must notify the adapter. Every bind
     * and every click re-reads its item here by getAdapterPosition.
     */
    List<Object> allItems;
    /**
     * May be null. Every call site checks it before use.
     */
    private ItemListener itemListener;
    /**
     * Local cart lookups. Holders compare its quantity result with "0" to choose between the
     * single add button and the plus/minus stepper. It stays null when the one-argument
     * constructor is used.
     */
    CartDbAdapter cartDbAdapter;

    /**
     * Leaves allItems, itemListener and cartDbAdapter null, so getItemCount reports 0 and no row
     * is bound.
     */
    public ItemsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The constructor that supports binding rows. It keeps the caller's list and listener and
     * creates the CartDbAdapter that every product bind queries.
     */
    public ItemsAdapter(Context context, List<Object> allItems, ItemListener itemListener) {
        this.context = context;
        this.allItems = allItems;
        this.itemListener = itemListener;
        cartDbAdapter = new CartDbAdapter(context);
    }

    /**
     * Each type inflates its own layout into the parent with attachToRoot false, which
     * RecyclerView requires because it attaches the row itself. A viewType outside 1 to 4 matches
     * no case and reaches the final return null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_Q:
                View viewQ = LayoutInflater.from(context).inflate(R.layout.row_items_q, parent, false);
                Log.v("layout", "type -  Single");
                return new Q_ViewHolder(viewQ);
            case VIEW_TYPE_W_L:
                View viewWL = LayoutInflater.from(context).inflate(R.layout.row_items_w_l, parent, false);
                Log.v("layout", "type - Loose");
                return new W_L_ViewHolder(viewWL);
            case VIEW_TYPE_V:
                View viewV = LayoutInflater.from(context).inflate(R.layout.row_items_v, parent, false);
                Log.v("layout", "type - Multi");
                return new V_ViewHolder(viewV);
            case VIEW_TYPE_BANNER:
                return new BannerVH(LayoutInflater.from(context).inflate(R.layout.row_intermediate_banner, parent, false));

        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The object's class and, for products, its options decide the type. The adapter position
        // is passed straight through, so it must be within the list.
        Object object = allItems.get(position);
        if (object instanceof Items.Datum.Banners) {
            return VIEW_TYPE_BANNER;
        } else if (object instanceof Items.Datum.Product) {

            // Checks run in order and the first match wins. Options null gives Q. An empty options
            // list gives Q. A first option with an empty option_value list gives Q. Otherwise a
            // weight class id of "w" gives W_L, and anything else gives V. For example, a product
            // whose first option has two values and whose weight class id is "kg" becomes
            // VIEW_TYPE_V.
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(position);
            if (null == product.getOptions()) {

                return VIEW_TYPE_Q;

            } else if (product.getOptions().isEmpty()) {

                return VIEW_TYPE_Q;

            } else if (product.getOptions().get(0).getOption_value().size() == 0) {

                return VIEW_TYPE_Q;

            } else if (product.getWeight_class_id().equals("w")) {

                return VIEW_TYPE_W_L;

            } else if(!product.getOptions().isEmpty())

                return VIEW_TYPE_V;

        }
        // Objects of any other class get the base type 0. The list is expected to hold only
        // banners and products.
        return super.getItemViewType(position);
    }

    /**
     * Dispatches on the holder's class, not on the viewType. Each holder reads its own item
     * through getAdapterPosition instead of the position argument.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof Q_ViewHolder) {

            ((Q_ViewHolder) holder).bind();

        } else if (holder instanceof W_L_ViewHolder) {

            ((W_L_ViewHolder) holder).bind();

        } else if (holder instanceof V_ViewHolder) {

            ((V_ViewHolder) holder).bind();

        } else if (holder instanceof  BannerVH){

            ((BannerVH) holder).bind();

        }

        // Fires every time the last position is bound, including a rebind from notifyItemChanged
        // or refreshProduct. The listener can therefore see repeated load-more calls for the same
        // end of the list.
        if (position == getItemCount() - 1) {
            if (itemListener != null) itemListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which is the state the one-argument constructor leaves.
        return allItems == null ? 0 : allItems.size();
    }

    /**
     * Records the row position and option index and sets refresh, then notifyItemChanged rebinds
     * only that row. If the row is the last one, onLoadMore fires again.
     */
    public void refreshProduct(int position, int opt_pos) {
        this.pos = position;
        refresh = true;
        option_pos = opt_pos;
        notifyItemChanged(position);
    }

    /**
     * Asks the web service to check a pincode. The progress bar and dialog passed in are updated
     * on the callback, which Retrofit's enqueue delivers on the Android main thread.
     */
    private void callPincodeValidation(int position, String pincode, final ProgressBar progress, final AlertDialog alertDialog) {
        new WebClient()
                .getService()
                .checkPincode(pincode)
                .enqueue(
                        new Callback<Generic>() {
                            @Override
                            public void onResponse(Call<Generic> call, Response<Generic> response) {
                                if (Generic.isSuccess(context, response.body())) {
                                    // Success stores "1" under KEY_PINCODE_VALIDATION and closes
                                    // the dialog. On any other outcome the dialog stays open, so
                                    // the shopper can correct the code and try again.
                                    new PreferencesManager(context).setString(PreferencesManager.KEY_PINCODE_VALIDATION, "1");
                                    progress.setVisibility(View.INVISIBLE);
                                    alertDialog.dismiss();
                                } else {
                                    // Shows the first server error's toString when a body exists;
                                    // with no body it falls back to the generic "unable to
                                    // process" string.
                                    Toast.makeText(context, response.body() != null ? "" + response.body().getError().get(0).toString() : context.getString(R.string.unable_to_process_request), Toast.LENGTH_SHORT).show();
                                    progress.setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(Call<Generic> call, Throwable t) {
                                // A transport failure only hides the progress bar. No toast is
                                // shown and the dialog stays up.
                                progress.setVisibility(View.INVISIBLE);
                            }
                        });
    }

    /**
     * Local check before any request. An empty string shows field_cannot_be_empty; fewer than 6
     * characters shows enter_valid_pincode. For example, "56001" has 5 characters and returns
     * false, while any 6 or more characters pass, with no digit check.
     */
    private boolean isValidate(String pincode) {
        if (pincode.equals("")) {
            Toast.makeText(context, R.string.field_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (pincode.length() < 6) {
            Toast.makeText(context, R.string.enter_valid_pincode, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Matches the context's exact runtime class with getClass().equals, so a subclass of a listed
     * activity is not matched. Any other context does nothing. Each request path pairs this with
     * hideLoadingDialog on every outcome.
     */
    private void showLoadingDialog() {
        if (context.getClass().equals(SubCategoriesActivity.class)) {
            ((SubCategoriesActivity) context).showLoadingDialog();
        } else if (context.getClass().equals(SearchActivity.class)) {
            ((SearchActivity) context).showLoadingDialog();
        } else if (context.getClass().equals(FilterActivity.class)) {
            ((FilterActivity) context).showLoadingDialog();
        } else if (context.getClass().equals(BrandedProductListActivity.class)) {
            ((BrandedProductListActivity) context).showLoadingDialog();
        } else if (context.getClass().equals(SearchActivity.class)) {
            ((SearchActivity) context).showLoadingDialog();
        } else if (context.getClass().equals(SecondLevelSubCategoryActivity.class)) {
            ((SecondLevelSubCategoryActivity) context).showLoadingDialog();
        } else if (context.getClass().equals(ItemsActivity.class)) {
            ((ItemsActivity) context).showLoadingDialog();
        }
    }

    /**
     * Mirror of showLoadingDialog with the same exact-class matching. It must be reached on each
     * success, rejection and failure path, or the dialog stays on screen.
     */
    private void hideLoadingDialog() {
        if (context.getClass().equals(SubCategoriesActivity.class)) {
            ((SubCategoriesActivity) context).hideLoadingDialog();
        } else if (context.getClass().equals(SearchActivity.class)) {
            ((SearchActivity) context).hideLoadingDialog();
        } else if (context.getClass().equals(FilterActivity.class)) {
            ((FilterActivity) context).hideLoadingDialog();
        } else if (context.getClass().equals(BrandedProductListActivity.class)) {
            ((BrandedProductListActivity) context).hideLoadingDialog();
        } else if (context.getClass().equals(SearchActivity.class)) {
            ((SearchActivity) context).hideLoadingDialog();
        } else if (context.getClass().equals(SecondLevelSubCategoryActivity.class)) {
            ((SecondLevelSubCategoryActivity) context).hideLoadingDialog();
        } else if (context.getClass().equals(ItemsActivity.class)) {
            ((ItemsActivity) context).hideLoadingDialog();
        }
    }

    /**
     * Callbacks from the adapter to its host screen.
     */
    public interface ItemListener {
        /**
         * Called after adds, quantity updates and removals alike, once the server has accepted the
         * change and the local cart has been written.
         */
        void onItemAdded();

        /**
         * Called when the last row is bound.
         */
        void onLoadMore();
    }


    /**
     * Row for products without variants. A single add button turns into a stepper once the product
     * is in the cart. Each tap sends one +1 or -1 delta to the server, and the field changes only
     * after the server accepts.
     */
    public class Q_ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.img_remove)
        ImageView img_remove;
        @BindView(R.id.img_add)
        ImageView img_add;
        @BindView(R.id.btn_add)
        RelativeLayout btn_add;
        @BindView(R.id.ll_add)
        RelativeLayout ll_add;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.tv_product_price)
        TextView tv_product_price;
        @BindView(R.id.tv_product_name_sl)
        TextView tv_product_name_sl;
        @BindView(R.id.tv_savings)
        TextView tv_savings;
        @BindView(R.id.img_product)
        ImageView img_product;
        /**
         * Bound to the id controlss and hidden while the product is out of stock.
         */
        @BindView(R.id.controlss)
        LinearLayout layout_controls;
        @BindView(R.id.txt_out_stock)
        TextView txt_out_stock;
        @BindView(R.id.tv_offer)
        TextView tv_offer;
        @BindView(R.id.tv_brand_name)
        TextView tvBrandName;
        @BindView(R.id.tv_weight)
        TextView tv_weight;

        /**
         * Holds the count that onClickAdd and onClickRemove read as the current cart quantity, so
         * the text must stay a plain integer.
         */
        @BindView(R.id.edt_qty)
        EditText edt_qty;


        public Q_ViewHolder(View view) {
            super(view);
            // Binds the @BindView fields and the @OnClick handlers below. Without @Optional,
            // ButterKnife requires each of these ids to exist in row_items_q.
            ButterKnife.bind(this, view);


        }

        /**
         * Fills the row in a fixed order: cart state, weight, remove tint, name, brand, stock,
         * price, food icon and image. The later stock block decides the final visibility of the
         * add controls, overriding the first cart check.
         */
        public void bind() {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            // "0" from the local cart means the product is not in it, so the plain add button
            // shows. Any other value shows the stepper with that stored count.
            if(cartDbAdapter.getQtyOfProduct(product.getId()).equals("0")){
                btn_add.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
            } else {
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                edt_qty.setText(cartDbAdapter.getQtyOfProduct(product.getId()));

            }

            // The weight label is made visible first because a recycled row may have hidden it. Q
            // rows only arise with no options or an empty first option, the two branches below. In
            // both, weight "0" hides the label, and a weight such as "500" with class "g" prints
            // "500 g".
            tv_weight.setVisibility(View.VISIBLE);
            if (product.getOptions() == null || product.getOptions().size() == 0){
                if (product.getWeight().equals("0")){

                    tv_weight.setVisibility(View.INVISIBLE);
                } else {
                    tv_weight.setText(String.format("%s %s", product.getWeight(), product.getWeight_class()));
                }
            } else if (product.getOptions().get(0).getOption_value().size() == 0){
                if (product.getWeight().equals("0")){

                    tv_weight.setVisibility(View.INVISIBLE);
                } else {
                    tv_weight.setText(String.format("%s %s", product.getWeight(), product.getWeight_class()));
                }
            }

            // Greys the minus icon while the field reads "0", and clears the tint for any other
            // count.
            if(edt_qty.getText().toString().equals("0")) {
                img_remove.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));

            } else  {

                img_remove.clearColorFilter();
            }

            // Names arrive with "&amp;" escaped, and only that entity is turned back into "&".
            tv_product_name.setText(product.getName().replaceAll("&amp;", "&"));

            // Hidden first so a recycled row does not keep the previous product's brand; it is
            // shown again only for a non-empty manufacturer.
            tvBrandName.setVisibility(View.GONE);
            if(product.getManufacturer() != null && !product.getManufacturer().isEmpty()) {
                tvBrandName.setVisibility(View.VISIBLE);
                tvBrandName.setText(product.getManufacturer());
            }

            // The product's quantity string is parsed as the stock. Zero or less hides every add
            // control and shows the server's stock_status, or the default out-of-stock text when
            // that is null or empty.
            if (Integer.parseInt(product.getQuantity()) <= 0) {
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.GONE);
                txt_out_stock.setVisibility(View.VISIBLE);
                txt_out_stock.setText(R.string.message_out_of_stock);
                layout_controls.setVisibility(View.GONE);
                if(product.getStock_status() != null && !product.getStock_status().equals(""))
                    txt_out_stock.setText(product.getStock_status());
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
            } else {
                // In stock: the controls come back and the add button or stepper is chosen again
                // from the local cart count.
                layout_controls.setVisibility(View.VISIBLE);

                if(cartDbAdapter.getQtyOfProduct(product.getId()).equals("0")){
                    btn_add.setVisibility(View.VISIBLE);
                    ll_add.setVisibility(View.GONE);


                } else {
                    btn_add.setVisibility(View.GONE);
                    ll_add.setVisibility(View.VISIBLE);

                }

                txt_out_stock.setVisibility(View.GONE);
                txt_out_stock.setText(R.string.message_in_stock);
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            Log.v("Special:","Special "+product.getSpecial());
            // Null, "false", "0.00" and "0" all mean no special price. Any other string is parsed
            // as a double and treated as the selling price.
            if (product.getSpecial() != null && !(product.getSpecial().equals("false") || product.getSpecial().equals("0.00") || product.getSpecial().equals("0"))) {

                String str_amount = product.getSpecial();
                String str_price = product.getPrice();

                // The strike-through flag is OR'd onto the existing flags and is never cleared.
                // The no-special branch hides tv_original_price instead.
                tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                tv_original_price.setVisibility(View.VISIBLE);
                // The badge shows the server's productOffer as given, so 15 becomes "15%". A value
                // of 0 hides the badge.
                if(product.getProductOffer() != 0) {
                    tv_offer.setText(product.getProductOffer()+"%");
                    tv_offer.setVisibility(View.VISIBLE);
                } else tv_offer.setVisibility(View.GONE);

                double original_price = Double.parseDouble(str_price);
                double special_price = Double.parseDouble(str_amount);

                // The replace chain maps Arabic-Indic digits and the Arabic decimal separator to
                // ASCII digits and ".". Prices therefore read in Western digits even when the
                // default locale formats them otherwise.
                tv_original_price.setText("" + AppSettings.CURRENCY_SYMBOL + dfn.format(original_price).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_product_price.setText("" + AppSettings.CURRENCY_SYMBOL + dfn.format(special_price).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));

                // Savings is price minus special, rounded by "#.##", parsed back and printed with
                // dfn. With price 120 and special 99.5, money_text is "20.5", which parses to 20.5
                // and shows as "20.50". The digit mapping before parsing lets Double.parseDouble
                // accept locale digits.
                DecimalFormat df = new DecimalFormat("#.##");

                String money_text = df.format(Double.parseDouble(product.getPrice()) - Double.parseDouble(product.getSpecial()));
                tv_savings.setVisibility(View.VISIBLE);
                double price = Double.parseDouble(money_text.replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_savings.setText(context.getString(R.string.you_save) + dfn.format(price).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
            } else {
                // Without a special, only the regular price shows, and the original price, offer
                // badge and savings are hidden.
                double price = Double.parseDouble(product.getPrice());
                tv_product_price.setText("" + AppSettings.CURRENCY_SYMBOL + dfn.format(price).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_original_price.setVisibility(View.GONE);
                tv_offer.setVisibility(View.GONE);
                tv_savings.setVisibility(View.GONE);
            }
            // Food category "1" shows the veg icon, "2" the non-veg icon and "0" clears it. Any
            // other value, or null, shows no icon.
            tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if(product.getFood_category() != null) {
                if (product.getFood_category().equals("0")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (product.getFood_category().equals("1")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_veg, 0, 0, 0);
                } else if (product.getFood_category().equals("2")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_veg, 0, 0, 0);
                }
            }

            // Loads the product image with the app's shared Glide options into the row's image
            // view.
            Glide.with(context).load(product.getImage()).apply(GlideUtil.getMyOptions()).into(img_product);
        }


        /**
         * Swaps to the stepper and sets the field to "0" before calling onClickAdd. The first tap
         * therefore sends +1, and the field becomes "1" once the server accepts.
         */
        @OnClick(R.id.btn_add)
        public void onClickAddButton() {

            Log.v("listing", "type  Q");

            ll_add.setVisibility(View.VISIBLE);
            btn_add.setVisibility(View.GONE);
            edt_qty.setText("0");
            onClickAdd();
        }

        /**
         * Opens the product details screen with the product id. startActivity returns at once, so
         * the loading dialog is shown and hidden within the same call.
         */
        @OnClick(R.id.layout)
        public void onClick() {
            showLoadingDialog();
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("product_id", product.getId());
            context.startActivity(intent);
            hideLoadingDialog();
        }

        /**
         * Stock comes from the product's quantity and the current count from the field. The
         * request goes out only while the count is below stock. For example, stock 5 with field
         * "4" sends +1, but field "5" shows the "we don't have" toast and greys the plus icon
         * instead.
         */
        @OnClick(R.id.img_add)
        public void onClickAdd() {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            int stock = Integer.parseInt(product.getQuantity());
            String str_qty = edt_qty.getText().toString();

            int quantity = Integer.parseInt(str_qty);
            if (quantity < stock) {
                img_add.clearColorFilter();
                addToCartDb(quantity);
            } else {
                //Negative qty-out of stock
                img_add.setColorFilter(ContextCompat.getColor( context, R.color.colorDisabled));
                Toast.makeText(
                        context,
                        context.getResources()
                                .getString(R.string.we_dont_have)
                                + product.getName()
                                + context.getResources()
                                .getString(
                                        R.string.as_requested),
                        Toast.LENGTH_SHORT).show();
            }


        }

        /**
         * Sends a +1 delta and shows the loading dialog. On success the field becomes current_qty
         * + 1 and CartAddQuery stores that count with the server's cart key. That task's
         * onPostExecute, not this callback, hides the dialog.
         */
        private void addToCartDb(final int current_qty) {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            showLoadingDialog();
            new WebClient()
                    .getService()
                    .addToCartDB(getSelectedProductDetails())
                    .enqueue(
                            new Callback<AddCart>() {
                                @Override
                                public void onResponse(
                                        Call<AddCart> call, Response<AddCart> response) {

                                    if (AddCart.isSuccess(
                                            context, response.body())) {

                                        // The field is updated only after the server accepts, so a
                                        // rejected or failed request leaves the shown count
                                        // unchanged.
                                        edt_qty.setText(current_qty + 1 + "");

                                        new CartAddQuery(product, edt_qty.getText().toString(), response.body().getData().getProduct().getKey(),img_remove).execute();



                                    } else {
                                        // A rejection hides the dialog here because no AsyncTask
                                        // follows. A toast appears only when the error list is
                                        // non-empty.
                                        hideLoadingDialog();
                                        if (response.body() != null && response.body().getError().size() > 0) {
                                            Toast.makeText(context, "error " + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(
                                        Call<AddCart> call, Throwable t) {
                                    hideLoadingDialog();
                                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
        }

        /**
         * Request body {"product_id": id, "quantity": "1"}. The quantity is a delta added on the
         * server, not the new total.
         */
        private JsonObject getSelectedProductDetails
                () {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());


            JsonObject jsonObjectProduct = new JsonObject();

            jsonObjectProduct.addProperty("product_id", product.getId());
            jsonObjectProduct.addProperty("quantity", "1");

            return jsonObjectProduct;
        }

        /**
         * A count above 1 sends a -1 delta. Exactly 1 deletes the cart line. A count of 0 does
         * nothing.
         */
        @OnClick(R.id.img_remove)
        public void onClickRemove () {
            int quantity = Integer.parseInt(edt_qty.getText().toString());
            if (quantity > 1) {
                updateCartQuantity(quantity);
            } else if (quantity == 1) {
                removeItem();
            }
        }

        /**
         * Sends the -1 body through the same addToCartDB endpoint. On success the field becomes
         * current_qty - 1, so 3 becomes 2, and CartUpdateQuery stores the new count. That task
         * hides the loading dialog.
         */
        private void updateCartQuantity(final int current_qty) {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            showLoadingDialog();
            new WebClient()
                    .getService()
                    .addToCartDB(updateProductDetails())
                    .enqueue(
                            new Callback<AddCart>() {
                                @Override
                                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                                    if (AddCart.isSuccess(context, response.body())) {
                                        Q_ViewHolder.this.edt_qty.setText(current_qty - 1 + "");
                                        new CartUpdateQuery(product, Q_ViewHolder.this.edt_qty.getText().toString(), response.body().getData().getProduct().getKey(), img_remove).execute();

                                    } else {
                                        hideLoadingDialog();
                                        if (response.body() != null && response.body().getError().size() > 0) {
                                            Toast.makeText(context, "error : " + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure
                                        (Call<AddCart> call, Throwable t) {
                                    hideLoadingDialog();
                                    Toast.makeText(context, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
                                }
                            });
        }

        /**
         * Same shape as getSelectedProductDetails but with quantity "-1", which the server applies
         * as a decrement.
         */
        private JsonObject updateProductDetails
                () {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());


            JsonObject jsonObjectProduct = new JsonObject();

            jsonObjectProduct.addProperty("product_id", product.getId());
            jsonObjectProduct.addProperty("quantity", "-1");

            return jsonObjectProduct;
        }

        /**
         * Deletes the server cart line whose key is stored locally for this product. Only on
         * success is the local line removed and the row switched back to the add button.
         */
        public void removeItem
                () {
            showLoadingDialog();
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            // The analytics event is counted before the request, so it is recorded even if the
            // server rejects the removal.
            AnalyticsManager.countAnalytcis("Product", "Remove from cart", product.getId());

            new WebClient()
                    .getService()
                    .deleteCartDB(deleteProduct())
                    .enqueue(
                            new Callback<AddCart>()
                            {
                                @Override
                                public void onResponse
                                        (Call<AddCart> call, Response<AddCart> response) {
                                    hideLoadingDialog();
                                    if (AddCart.isSuccess(context, response.body())) {
                                        // Greys the minus icon, clears the local line (which also
                                        // resets the field to "0"), and notifies the host so cart
                                        // totals can refresh.
                                        img_remove.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));
                                        removeItemsFromDb();
                                        btn_add.setVisibility(View.VISIBLE);
                                        ll_add.setVisibility(View.GONE);
                                        if (itemListener != null) itemListener.onItemAdded();
                                        String name1 = product.getName();
                                        final String productName = name1.replaceAll("&amp;", "&");
                                        Toast.makeText(context, productName +" "+ context.getResources().getString(R.string.remove_cart), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The try covers a null body or an empty error list.
                                        // Either case throws inside the toast expression and falls
                                        // back to the generic message.
                                        try {
                                            Toast.makeText(context, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();

                                        } catch (Exception e) {

                                            Toast.makeText(
                                                    context,
                                                    R.string
                                                            .unable_to_process_request,
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<AddCart> call, Throwable t) {
                                    hideLoadingDialog();
                                    Toast.makeText(
                                            context,
                                            R.string.error_message_something_wrong,
                                            Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
        }

        /**
         * Body {"key": ...}, where the key is looked up in the local CartDb by product id alone.
         * It is the key stored from earlier addToCartDB responses.
         */
        private JsonObject deleteProduct
                () {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());


            JsonObject jsonObjectProduct = new JsonObject();
            CartDb db = new CartDb(context);
            jsonObjectProduct.addProperty("key", db.getItemIdOfProduct(product.getId()));
            return jsonObjectProduct;
        }

        /**
         * Removes the product's local cart line by id and resets the field to "0", so the next
         * bind shows the add button.
         */
        private void removeItemsFromDb() {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            CartDb db = new CartDb(context);
            db.removeProductFromCart(
                    product.getId());


            edt_qty.setText("0");

        }

        // stores the added product in the local cart
        private class CartAddQuery extends AsyncTask<Void, Void, Void>
        {
            /**
             * All values are captured on the main thread at construction, so doInBackground never
             * reads the row's views.
             */
            private Items.Datum.Product product;
            String qty;
            String key;
            ImageView img_remove;

            public CartAddQuery(Items.Datum.Product product, String qty, String key, ImageView img_remove) {
                this.product = product;
                this.qty = qty;
                this.key = key;
                this.img_remove = img_remove;
            }

            /**
             * Writes on a background thread. The variant label is the first option's value, or ""
             * when the product has no options. The stock passed is the product's quantity, and the
             * key comes from the server response.
             */
            @Override
            protected Void doInBackground
                    (
                            Void...
                                    Cart) {
                CartDb db = new CartDb(context);

                db.addToCart(product, qty, product.getOptions() == null || product.getOptions().size() == 0 ? "" : product.getOptions().get(0).getValue(), product.getQuantity(),key, false);

                return null;
            }

            /**
             * Runs back on the main thread. It hides the dialog opened by addToCartDb, clears the
             * minus tint, notifies the host and confirms the add.
             */
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                hideLoadingDialog();
                if(img_remove != null) img_remove.clearColorFilter();
                if (itemListener != null) itemListener.onItemAdded();
                Toast.makeText(context, context.getResources().getString(R.string.added_to_cart), Toast.LENGTH_SHORT).show();
            }
        }

        // stores the updated quantity in the local cart
        private class CartUpdateQuery extends AsyncTask<Void, Void, Void>
        {
            /**
             * Same captured fields as CartAddQuery, written through the same CartDb.addToCart
             * call, but carrying the decremented count.
             */
            private Items.Datum.Product product;
            String qty;
            String key;
            ImageView img_remove;

            public CartUpdateQuery(Items.Datum.Product product, String qty, String key, ImageView img_remove) {
                this.product = product;
                this.qty = qty;
                this.key = key;
                this.img_remove = img_remove;
            }

            @Override
            protected Void doInBackground
                    (
                            Void...
                                    Cart) {
                CartDb db = new CartDb(context);

                db.addToCart(product, qty, product.getOptions() == null || product.getOptions().size() == 0 ? "" : product.getOptions().get(0).getValue(), product.getQuantity(), key,false);

                return null;
            }

            /**
             * Main-thread follow-up to a decrement: it hides the dialog, clears the minus tint,
             * notifies the host and shows cart_updated.
             */
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                hideLoadingDialog();
                if(img_remove != null) img_remove.clearColorFilter();
                if (itemListener != null) itemListener.onItemAdded();
                Toast.makeText(context, context.getResources().getString(R.string.cart_updated), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Row for weight-class "w" products. It has an add button and an editable quantity field but
     * no minus control, and each add sends a +1 delta. Its getItemViewType rule guarantees the
     * product has at least one option with values.
     */
    public class W_L_ViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {


        @BindView(R.id.btn_add)
        RelativeLayout btn_add;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.tv_product_price)
        TextView tv_product_price;
        @BindView(R.id.tv_savings)
        TextView tv_savings;
        @BindView(R.id.img_product)
        ImageView img_product;
        @BindView(R.id.txt_out_stock)
        TextView txt_out_stock;
        @BindView(R.id.tv_offer)
        TextView tv_offer;
        /**
         * Wrapper around tv_offer. Visibility is switched on this group, not on the text view.
         */
        @BindView(R.id.layout_offer_tag)
        ViewGroup layout_offer_tag;

        @BindView(R.id.edt_qty)
        EditText edt_qty;



        public W_L_ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        /**
         * Fills quantity, name, prices, stock, savings, food icon and image. Unlike the Q row,
         * prices here print the server strings directly instead of going through dfn.
         */
        public void bind() {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            String quanty = cartDbAdapter.getQtyOfProduct(product.getId());
            Log.v("repsp","dat "+quanty);

            // Both branches put the local cart count into the field, so a product not in the cart
            // shows "0".
            if(cartDbAdapter.getQtyOfProduct(product.getId()).equals("0")){
                edt_qty.setText("0");
            } else {
                edt_qty.setText(cartDbAdapter.getQtyOfProduct(product.getId()));

            }

            tv_product_name.setText(product.getName().replaceAll("&amp;", "&")); // filter the product name with html entity
            // Starts with the special price in bold. The no-special branch below overwrites it
            // with the regular price, and the special branch leaves this text in place.
            tv_product_price.setText(Html.fromHtml("<b>" + AppSettings.CURRENCY_SYMBOL + product.getSpecial() + "</b>"));
            // Raw price string with the currency symbol, not reformatted.
            tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + product.getPrice());


            // Out of stock hides both the add button and the quantity field and shows
            // stock_status, or the default text when that is empty.
            if (Integer.parseInt(product.getQuantity()) <= 0) {
                btn_add.setVisibility(View.GONE);
                edt_qty.setVisibility(View.GONE);
                txt_out_stock.setVisibility(View.VISIBLE);
                txt_out_stock.setText(R.string.message_out_of_stock);
                if(product.getStock_status() != null && !product.getStock_status().equals(""))
                    txt_out_stock.setText(product.getStock_status());
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
            } else {
                btn_add.setVisibility(View.VISIBLE);
                edt_qty.setVisibility(View.VISIBLE);
                txt_out_stock.setVisibility(View.GONE);
                txt_out_stock.setText(R.string.message_in_stock);
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            // Uses the same no-special markers as the Q row, null among them.
            if (product.getSpecial() == null || product.getSpecial().equals("false") || product.getSpecial().equals("0.00") || product.getSpecial().equals("0")) {

                tv_product_price.setText(Html.fromHtml("<b>" + AppSettings.CURRENCY_SYMBOL + product.getPrice()));
                tv_original_price.setVisibility(View.GONE);
                layout_offer_tag.setVisibility(View.GONE);
                tv_savings.setVisibility(View.GONE);
            } else {
                // Strike-through for the regular price, which is shown only while a special
                // applies.
                tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                tv_original_price.setVisibility(View.VISIBLE);
                if(product.getProductOffer() != 0) {
                    tv_offer.setText(product.getProductOffer()+"%");
                    layout_offer_tag.setVisibility(View.VISIBLE);
                }
                else layout_offer_tag.setVisibility(View.GONE);
                tv_savings.setVisibility(View.VISIBLE);
                // Same savings calculation as the Q row: price 120 and special 99.5 give "#.##"
                // text "20.5", shown as "20.50".
                DecimalFormat df = new DecimalFormat("#.##");

                String money_text = df.format(Double.parseDouble(product.getPrice()) - Double.parseDouble(product.getSpecial()));
                double price = Double.parseDouble(money_text.replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_savings.setText(context.getString(R.string.you_save) + dfn.format(price).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
            }

            if (product.getFood_category() != null && !product.getFood_category().equals("0")
                    && !product.getFood_category().equals("1")) {
                product.getFood_category().equals("2");
            }

            // Resets the icon before choosing one so a recycled row does not keep the previous
            // product's mark. Category "1" gets the veg icon and "2" the non-veg icon.
            tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if(product.getFood_category() != null) {
                if (product.getFood_category().equals("0")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (product.getFood_category().equals("1")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_veg, 0, 0, 0);
                } else if (product.getFood_category().equals("2")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_veg, 0, 0, 0);
                }
            }
            Glide.with(context).load(product.getImage()).apply(GlideUtil.getMyOptions()).into(img_product);
        }

        @OnClick({ R.id.btn_add})
        @Optional
        public void onClickAddButton() {

            Log.v("listing", "type  WL");



            W_L_ViewHolder.this.onClickAdd();
        }

        /**
         * Opens the details screen with the product id. The dialog is shown and hidden around a
         * startActivity call that returns at once.
         */
        @OnClick(R.id.layout)
        public void onClick() {
            showLoadingDialog();
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("product_id", product.getId());
            context.startActivity(intent);
            hideLoadingDialog();
        }


        public void onClickAdd() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            int stock = Integer.parseInt(product.getQuantity());
            // An empty field counts as 0 and is written back as "0", as a blur would do.
            if (edt_qty.getText().length() == 0) edt_qty.setText("0");
            int quantity = Integer.parseInt(edt_qty.getText().toString());
            // For example, stock 3 with field "2" sends +1, but field "3" shows the "we don't
            // have" toast and nothing is sent.
            if (quantity < stock) {
                Log.d(TAG, "onClickAdd: stock: " + stock + " qty: " + quantity);
                addToCartDb(quantity);
            } else {
                //Negative qty-out of stock
                Toast.makeText(
                        context,
                        context.getString(R.string.we_dont_have)
                                + product.getName()
                                + context.getString(
                                R.string.as_requested),
                        Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * As in the Q row: the server gets a delta of +1, and only on success does the field show
         * current_qty + 1 and the local line get stored with the server's cart key.
         */
        private void addToCartDb(final int current_qty) {
            // Builds the {"product_id", "quantity": "1"} body inline. The dialog is hidden as soon
            // as any response arrives, and on success the local write happens on the main thread
            // rather than in an AsyncTask.
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            JsonObject jsonObjectProduct = new JsonObject();
            jsonObjectProduct.addProperty("product_id", product.getId());
            jsonObjectProduct.addProperty("quantity", "1");
            showLoadingDialog();
            new WebClient().getService().addToCartDB(jsonObjectProduct).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    hideLoadingDialog();
                    if (AddCart.isSuccess(context, response.body())) {
                        edt_qty.setText(current_qty + 1 + "");
                        // The first option's value is safe to read here because this row type
                        // needs a first option with values. The stored key is the one the server
                        // just returned.
                        new CartDb(context).addToCart(product, edt_qty.getText().toString(), product.getOptions().get(0).getValue(), product.getQuantity(), response.body().getData().getProduct().getKey(), false);
                        if (itemListener != null) itemListener.onItemAdded();
                        Toast.makeText(context, context.getResources().getString(R.string.added_to_cart), Toast.LENGTH_SHORT).show();
                    } else if (response.body() != null && response.body().getError().size() > 0) {
                        Toast.makeText(context, "error " + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    hideLoadingDialog();
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Hides the soft keyboard using the quantity field's application window token.
         */
        public void hideSoftKeyboard() {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(edt_qty.getApplicationWindowToken(), 0);
            }
        }


        /**
         * Focus handling for a quantity field. Losing focus turns an empty field into "0". Gaining
         * focus moves the caret to the end and clears a zero value so the user types a fresh
         * count.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(!hasFocus){
                if(edt_qty.getText().length()==0) edt_qty.setText("0");
            } else {
                edt_qty.setSelection(edt_qty.getText().length());
                // Compared as a float, so "0" and "0.0" are both cleared.
                if (Float.parseFloat(edt_qty.getText().toString()) == 0) {
                    edt_qty.setText("");
                }
            }
        }
    }

    /**
     * Row for products with variants. The first option's in-stock values fill a spinner, and each
     * selection re-renders price, savings, offer and stock for that variant. Cart lines are keyed
     * by product id plus the selected variant label. Unlike the Q row, the field is raised before
     * the request and rolled back if the add fails.
     */
    public class V_ViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener, TextWatcher{

        @BindView(R.id.btn_add)
        RelativeLayout btn_add;
        @BindView(R.id.layout_controls)
        RelativeLayout layoutControls;
        @BindView(R.id.ll_add)
        RelativeLayout ll_add;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_product_name_sl)
        TextView tv_product_name_sl;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.tv_product_price)
        TextView tv_product_price;
        @BindView(R.id.img_product)
        ImageView img_product;
        @BindView(R.id.txt_out_stock)
        TextView txt_out_stock;
        @BindView(R.id.tv_offer)
        TextView tv_offer;
        @BindView(R.id.tv_savings)
        TextView tv_savings;
        @BindView(R.id.controlss)
        LinearLayout layout_controls;

        @BindView(R.id.tv_brand_name)
        TextView tvBrandName;
        @BindView(R.id.spn_variant)
        Spinner spn_variant;

        @BindView(R.id.edt_qty)
        EditText edt_qty;
        @BindView(R.id.img_remove)
        ImageView img_remove;
        @BindView(R.id.img_add)
        ImageView img_add;


        private int temp_spinner_selected_pos =0;
        /**
         * Maps spinner positions to indexes in the first option's value list, since values with
         * zero quantity are left out. Every lookup through spn_variant's selected position goes
         * through this list.
         */
        private final ArrayList<Integer> spinnerIndexes = new ArrayList<>();

        public V_ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Sets the selection listener, rebuilds the spinner data from the first option, applies
         * cart state, then finishes with a stock block that decides the final visibility of the
         * add controls.
         */
        public void bind() {

            spn_variant.setOnItemSelectedListener(this);
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            List<String> spinnerArray = new ArrayList<>();
            // Cleared on each bind because the holder is recycled across products. Stale indexes
            // would point at another product's values.
            spinnerIndexes.clear();
            List<String> spinnerArray1 = new ArrayList<>();
            List<String> spinnerArray2 = new ArrayList<>();

            if(product.getOptions().get(0).getOption_value().size() != 0){
                if (product.getOptions().get(0).getOption_value().size() != 0) {

                    // The product-level quantity decides the initial stock display, before the
                    // per-variant check in onItemSelected.
                    if (Integer.parseInt(product.getQuantity()) > 0) {
                        txt_out_stock.setVisibility(View.GONE);
                        txt_out_stock.setText(R.string.message_in_stock);
                        txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorAccent));

                        ll_add.setVisibility(View.VISIBLE);


                    } else {

                        ll_add.setVisibility(View.GONE);
                        txt_out_stock.setVisibility(View.VISIBLE);
                        txt_out_stock.setText(R.string.message_out_of_stock);
                        layout_controls.setVisibility(View.GONE);
                        if(product.getStock_status() != null && !product.getStock_status().equals(""))
                            txt_out_stock.setText(product.getStock_status());
                        txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
                        tv_product_price.setText(Html.fromHtml("<b>"+ product.getPrice_formated() +"</b>"));
                    }


                    // Only values with a non-zero quantity reach the spinner. With quantities [5,
                    // 0, 3], spinnerIndexes becomes [0, 2], so spinner position 1 refers to value
                    // index 2.
                    for (int i = 0; i < product.getOptions().get(0).getOption_value().size(); i++) {
                        if (Integer.parseInt(product.getOptions().get(0).getOption_value().get(i).getQuantity()) != 0) {
                            String strVarient = product.getOptions().get(0).getOption_value().get(i).getName();
                            String str_amount = product.getOptions().get(0).getOption_value().get(i).getSpecial_price();
                            if (str_amount == null || str_amount.equals("")) {
                                str_amount = product.getOptions().get(0).getOption_value().get(i).getPrice();
                            }

                            double amount = Double.parseDouble(product.getPrice());

                            double price_spl = 0;
                            boolean isSpecial = false;

                            // Same no-special markers as the Q row. isSpecial decides whether a
                            // variant's special builds on the product special or on the base
                            // price.
                            if (product.getSpecial() != null && !(product.getSpecial().equals("false") || product.getSpecial().equals("0.00") || product.getSpecial().equals("0"))) {

                                price_spl = Double.parseDouble(product.getSpecial());
                                isSpecial = true;
                            } else {
                                isSpecial = false;
                            }


                            String price = product.getOptions().get(0).getOption_value().get(i).getPrice();
                            String price_special = product.getOptions().get(0).getOption_value().get(i).getSpecial_price();

                            String plus_price = null;
                            String spl_price_ll = null;

                            // option price is added to the base price and to the special price
                            if (price_special != null && !price_special.equals("false")) {

                                // For example, with base 100, product special 90, option price 20
                                // and option special 15, plus_price is "120.0" and spl_price_ll is
                                // 90 + 15 = "105.0".
                                plus_price = String.valueOf(amount + Double.parseDouble(price));
                                double dd = Double.parseDouble(price_special);


                                if (isSpecial) {
                                    spl_price_ll = String.valueOf(price_spl + dd);
                                } else {
                                    spl_price_ll = String.valueOf((amount + dd));
                                }
                            } else if (price != null && !price.equals("false")) {

                                // With no option special but an option price of 20, base 100 and
                                // product special 90, plus_price is "120.0" and spl_price_ll is 90
                                // + 20 = "110.0". Without a product special it would be 100 + 20.
                                double dd = Double.parseDouble(price);
                                plus_price = String.valueOf(amount + Double.parseDouble(price));

                                if (isSpecial) {
                                    spl_price_ll = String.valueOf((price_spl + dd));
                                } else {
                                    spl_price_ll = String.valueOf((amount + dd));
                                }
                            }

                            // The label and its value index are added together, which keeps
                            // spinnerArray and spinnerIndexes in step.
                            if (strVarient != null) {
                                spinnerArray.add(strVarient);
                                spinnerIndexes.add(i);
                            }
                            // Special prices fill spinnerArray1 and full prices fill
                            // spinnerArray2, both printed with dfn and mapped to ASCII digits.
                            if (spl_price_ll != null) {
                                double spl_price_ll_double = Double.parseDouble(spl_price_ll);
                                spinnerArray1.add(dfn.format(spl_price_ll_double).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                            }
                            if (plus_price != null) {
                                double plus_price_double = Double.parseDouble(plus_price);
                                spinnerArray2.add(dfn.format(plus_price_double).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                            }
                        }
                    }

                } else {
                    ll_add.setVisibility(View.GONE);
                    txt_out_stock.setVisibility(View.VISIBLE);
                    txt_out_stock.setText(R.string.message_out_of_stock);
                    txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
                    tv_product_price.setText(Html.fromHtml("<b>" + product.getPrice_formated() + "</b>"));
                }
            }
            // This lookup uses the product id only, across all variants. onItemSelected later
            // refines it for the selected variant's label.
            if(cartDbAdapter.getQtyOfProduct(product.getId()).equals("0")){
                btn_add.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
            } else {
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                edt_qty.setText(cartDbAdapter.getQtyOfProduct(product.getId()));
            }

            // The adapter receives the labels, special prices and full prices in loop order, with
            // row_spinner_basic and quantity_list as its layouts.
            CustomSpinnerAdapter dataAdapter = new CustomSpinnerAdapter(context, R.layout.row_spinner_basic, spinnerArray, R.layout.quantity_list, spinnerArray1, spinnerArray2);
            spn_variant.setAdapter(dataAdapter);
            spn_variant.setDropDownVerticalOffset(0);

            edt_qty.addTextChangedListener(this);
            tv_product_name.setText(product.getName().replaceAll("&amp;", "&")); // filter the product name with html entity
            Glide.with(context).load(product.getImage()).apply(GlideUtil.getMyOptions()).into(img_product);

            // Runs last, so its choices for ll_add, btn_add and layout_controls override the
            // earlier blocks. Zero or less shows the stock_status message.
            if (Integer.parseInt(product.getQuantity()) <= 0) {
                txt_out_stock.setVisibility(View.VISIBLE);
                txt_out_stock.setText(R.string.message_out_of_stock);
                layout_controls.setVisibility(View.GONE);
                if(product.getStock_status() != null && !product.getStock_status().equals(""))
                    txt_out_stock.setText(product.getStock_status());
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.GONE);
            } else {
                txt_out_stock.setVisibility(View.GONE);
                layout_controls.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.VISIBLE);
            }

        }

        /**
         * The arrow image opens the spinner's dropdown by simulating a click on it.
         */
        @OnClick(R.id.img_arrow_down)
        public void onClickArrowDown() {
            spn_variant.performClick();
        }

        /**
         * Shows the stepper with "0" and then reuses onClickAdd, so the first tap raises the count
         * to 1 for the selected variant.
         */
        @OnClick(R.id.btn_add)
        @Optional
        public void onClickAddButton() {

            Log.v("lisitng", "type  V");

            ll_add.setVisibility(View.VISIBLE);
            btn_add.setVisibility(View.GONE);
            edt_qty.setText("0");

            V_ViewHolder.this.onClickAdd();
        }


        /**
         * Besides the product id, passes the field's current count as product_qty to the details
         * screen.
         */
        @OnClick(R.id.layout)
        public void onClick() {
            showLoadingDialog();
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("product_id", product.getId());
            intent.putExtra("product_qty",edt_qty.getText().toString());

            context.startActivity(intent);
            hideLoadingDialog();
        }

        /**
         * Stock comes from the selected variant, found through spinnerIndexes. An empty field
         * counts as 0 and is written back as "0".
         */
        @OnClick(R.id.img_add)
        public void onClickAdd() {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            int stock = Integer.parseInt(product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getQuantity());
            int quantity;

            Log.v("responce ","stock "+stock+" quanty "+edt_qty.getText().toString());
            if(!edt_qty.getText().toString().equals("")) {
                quantity = Integer.parseInt(edt_qty.getText().toString());
            }
            else {
                quantity = 0;
                edt_qty.setText("" + 0);
            }

            // Below stock, the field is raised first and then addToCartDb sends the +1. At or
            // above stock, the field is set to the variant's stock and a toast explains the
            // shortfall. For example, stock 3 with field "2" shows "3" and sends the request.
            if (quantity < stock) {



                if(edt_qty.getText().toString().equalsIgnoreCase("")) {
                    edt_qty.setText("0");
                }
                edt_qty.setText(""+ ++quantity);
                Log.d(TAG, "onClickAdd: stock: " + stock + " qty: " + edt_qty.getText().toString());

                addToCartDb();
            } else {
                //Negative qty-out of stock
                edt_qty.setText(String.valueOf(stock));
                Toast.makeText(
                        context,
                        context.getResources()
                                .getString(R.string.we_dont_have)
                                + product.getName()
                                + context.getResources()
                                .getString(
                                        R.string.as_requested),
                        Toast.LENGTH_SHORT).show();
            }


        }

        /**
         * Reads the already-raised field. A positive count sends +1 with the selected option. A
         * count of 0 instead clears the variant's local line with no request.
         */
        private void addToCartDb() {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            if(edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }
            float quantity = Float.parseFloat(edt_qty.getText().toString());
            if (quantity > 0) {
                showLoadingDialog();
                new WebClient()
                        .getService()
                        .addToCartDB(getSelectedProductDetails())
                        .enqueue(
                                new Callback<AddCart>() {
                                    @Override
                                    public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                                        // Success also needs a data block, because the stored key
                                        // comes from it. CartUpdateQueryv2 then writes the count,
                                        // variant label, variant stock and key, and hides the
                                        // dialog.
                                        if (AddCart.isSuccess(context, response.body()) && response.body().getData() != null) {
                                            Toast.makeText(context, context.getResources().getString(R.string.added_to_cart), Toast.LENGTH_SHORT).show();

                                            new CartUpdateQueryv2(product, edt_qty.getText().toString(), spn_variant.getSelectedItem().toString(), product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getQuantity(), response.body().getData().getProduct().getKey()).execute();
                                        } else {
                                            hideLoadingDialog();
                                            // Rolls the field back by one to undo the increment
                                            // made in onClickAdd before the request. The failure
                                            // path below does the same.
                                            edt_qty.setText("" + (Integer.parseInt(edt_qty.getText().toString()) - 1));
                                            Toast.makeText(context, response.body() != null ? "" + response.body().getError().get(0) : context.getString(R.string.unable_to_process_request), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<AddCart> call, Throwable t) {
                                        hideLoadingDialog();
                                        edt_qty.setText("" + (Integer.parseInt(edt_qty.getText().toString()) - 1));
                                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
            }

            if (quantity == 0) {
                removeItemsFromDb();
            }

        }

        /**
         * Called after onClickRemove has already lowered the field, so a positive count sends a -1
         * delta for the selected option. On success CartUpdateQueryv2 stores the lowered count.
         */
        private void updateCartQuantity() {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            if(edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }
            float quantity = Float.parseFloat(edt_qty.getText().toString());
            if (quantity > 0) {
                showLoadingDialog();
                new WebClient()
                        .getService()
                        .addToCartDB(updateProductDetails())
                        .enqueue(
                                new Callback<AddCart>() {
                                    @Override
                                    public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                                        if (AddCart.isSuccess(context, response.body()) && response.body().getData() != null) {
                                            Toast.makeText(context, context.getResources().getString(R.string.cart_updated), Toast.LENGTH_SHORT).show();

                                            new CartUpdateQueryv2(product, edt_qty.getText().toString(), spn_variant.getSelectedItem().toString(), product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getQuantity(), response.body().getData().getProduct().getKey()).execute();
                                        } else {
                                            hideLoadingDialog();
                                            Toast.makeText(context, response.body() != null ? "" + response.body().getError().get(0) : context.getString(R.string.unable_to_process_request), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<AddCart> call, Throwable t) {
                                        hideLoadingDialog();
                                        Toast.makeText(context, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
                                    }
                                });
            }
            if (quantity == 0) {
                removeItemsFromDb();
            }

        }

        /**
         * Request body such as {"option": {"<product_option_id>": "<product_option_value_id>"},
         * "product_id": id, "quantity": "1"}. It names the first option's id and the selected
         * value's id, so the server adds that variant.
         */
        private JsonObject getSelectedProductDetails() {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            String selectedProductOptionID = product.getOptions().get(0).getProduct_option_id();
            String selectedOption = product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getProduct_option_value_id();

            JsonObject jsonObjectOPT = new JsonObject();
            JsonObject jsonObjectProduct = new JsonObject();

            jsonObjectOPT.addProperty(
                    selectedProductOptionID, selectedOption);
            jsonObjectProduct.add("option", jsonObjectOPT);

            jsonObjectProduct.addProperty("product_id", product.getId());
            jsonObjectProduct.addProperty("quantity", "1");

            return jsonObjectProduct;
        }

        /**
         * Same shape as getSelectedProductDetails but with quantity "-1", a decrement of the
         * selected variant.
         */
        private JsonObject updateProductDetails() {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            String selectedProductOptionID = product.getOptions().get(0).getProduct_option_id();
            String selectedOption = product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getProduct_option_value_id();

            JsonObject jsonObjectOPT = new JsonObject();
            JsonObject jsonObjectProduct = new JsonObject();

            jsonObjectOPT.addProperty(
                    selectedProductOptionID, selectedOption);
            jsonObjectProduct.add("option", jsonObjectOPT);

            jsonObjectProduct.addProperty("product_id", product.getId());
            jsonObjectProduct.addProperty("quantity", "-1");

            return jsonObjectProduct;
        }

        /**
         * Writes the field's count locally with a null key and no server call. A count of 0
         * removes the variant's line. The host is notified either way.
         */
        private void updateCartDb() {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }
            if (Float.parseFloat(edt_qty.getText().toString()) > 0) {
                CartDb cartDb = new CartDb(context);

                cartDb.addToCart(product, edt_qty.getText().toString(), spn_variant.getSelectedItem().toString(),
                        product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getQuantity(), null, false);
            }
            if (Float.parseFloat(edt_qty.getText().toString()) == 0) {
                removeItemsFromDb();

            }
            if (itemListener != null) itemListener.onItemAdded();


        }

        /**
         * An empty field is treated as "0". Above 1, the field drops by one and the new count is
         * checked against the variant's stock before the -1 request. At exactly 1, the variant's
         * cart line is deleted.
         */
        @OnClick(R.id.img_remove)
        public void onClickRemove () {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            if(edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }
            if (Float.parseFloat(edt_qty.getText().toString()) > 1) {

                edt_qty.setText(""+(Integer.parseInt(edt_qty.getText().toString()) - 1));
                int stock = Integer.parseInt(product.getOptions().get(
                        0).getOption_value().get(spinnerIndexes.get(spn_variant.getSelectedItemPosition())).getQuantity());

                // If the lowered count still exceeds the variant's stock, only the out-of-stock
                // toast shows and no request is sent. For example, field 6 and stock 4 give 5,
                // which is above 4.
                if(Integer.parseInt(edt_qty.getText().toString())>stock) {
                    Toast.makeText(
                            context,
                            context.getResources()
                                    .getString(R.string.product_out_of_stock),
                            Toast.LENGTH_SHORT).show();
                } else {
                    updateCartQuantity();
                }

            } else if (Float.parseFloat(edt_qty.getText().toString()) == 1) {
                removeItem();

            }
        }

        /**
         * Deletes the selected variant's server cart line. Only on success are the local line
         * removed, the minus icon greyed, the add button restored and the host notified.
         */
        public void removeItem () {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            AnalyticsManager.countAnalytcis("Product", "Remove from cart", product.getId());
            showLoadingDialog();
            new WebClient()
                    .getService()
                    .deleteCartDB(deleteProduct())
                    .enqueue(
                            new Callback<AddCart>()
                            {
                                @Override
                                public void onResponse
                                        (Call<AddCart> call, Response<AddCart> response) {
                                    hideLoadingDialog();
                                    if (AddCart.isSuccess(context, response.body())) {
                                        img_remove.setColorFilter(ContextCompat.getColor( context, R.color.colorDisabled));
                                        removeItemsFromDb();
                                        btn_add.setVisibility(View.VISIBLE);
                                        ll_add.setVisibility(View.GONE);
                                        if (itemListener != null) itemListener.onItemAdded();
                                        String name1 = product.getName();
                                        final String productName = name1.replaceAll("&amp;", "&");
                                        Toast.makeText(context, productName +" "+ context.getResources().getString(R.string.remove_cart), Toast.LENGTH_SHORT).show();
                                    } else {
                                        try {
                                            Toast.makeText(context, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();

                                        } catch (Exception e) {

                                            Toast.makeText(
                                                    context,
                                                    R.string
                                                            .unable_to_process_request,
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<AddCart> call, Throwable t) {
                                    hideLoadingDialog();
                                    Toast.makeText(
                                            context,
                                            R.string.error_message_something_wrong,
                                            Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
        }

        /**
         * The key is looked up by product id and the selected variant's label, as the local
         * removal is.
         */
        private JsonObject deleteProduct
                () {
            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());


            JsonObject jsonObjectProduct = new JsonObject();
            CartDb db = new CartDb(context);
            String pvid = db.getItemIdOfProduct(product.getId(), spn_variant.getSelectedItem().toString());
            Log.v("respop","key "+pvid);
            jsonObjectProduct.addProperty("key",pvid);
            return jsonObjectProduct;
        }

        /**
         * Removes only the line for this product and the spinner's selected label. Unlike the Q
         * row, it does not reset the field.
         */
        private void removeItemsFromDb() {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());
            CartDb db = new CartDb(context);
            db.removeProductFromCart(
                    product.getId(),
                    spn_variant.getSelectedItem().toString());

        }




        /**
         * Re-renders the row for the chosen spinner position: cart state for that variant, name
         * and food icon, brand, prices, savings, offer and stock. The position is mapped to an
         * option value through spinnerIndexes.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            Items.Datum.Product product = (Items.Datum.Product) allItems.get(getAdapterPosition());

            // The cart count is looked up per variant label, so switching variants shows that
            // variant's own count or the add button.
            String qty = cartDbAdapter.getQtyOfProduct(product.getId(), spn_variant.getSelectedItem().toString());
            if(!qty.equals("0")){
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                edt_qty.setText(qty);

            } else {
                btn_add.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
                edt_qty.setText(qty);
            }

            tv_product_name.setText(product.getName().replaceAll("&amp;", "&"));
            tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if(product.getFood_category() != null) {
                if (product.getFood_category().equals("0")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (product.getFood_category().equals("1")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_veg, 0, 0, 0);
                } else if (product.getFood_category().equals("2")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_veg, 0, 0, 0);
                }
            }

            tvBrandName.setVisibility(View.GONE);
            if(product.getManufacturer() != null && !product.getManufacturer().isEmpty()) {
                tvBrandName.setVisibility(View.VISIBLE);
                tvBrandName.setText(product.getManufacturer());
            }

            // The base price and product special combine with the variant's price the same way as
            // in bind.
            double amount = Double.parseDouble(product.getPrice());
            double price_spl = 0;
            boolean isSpecial = false;
            if (product.getSpecial() != null && !(product.getSpecial().equals("false") || product.getSpecial().equals("0.00") || product.getSpecial().equals("0"))) {
                price_spl = Double.parseDouble(product.getSpecial());
                isSpecial = true;
            } else isSpecial = false;
            tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Translates the spinner position to the option value index, so both prices come from
            // the selected in-stock variant.
            String price = product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(position)).getPrice();
            String price_special = product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(position)).getSpecial_price();

            // With an option special, the full price is base plus option price, and the selling
            // price is the product special or the base, plus the option special. For example, base
            // 100, no product special, option price 20 and option special 15 give 120 and 115.
            if (price_special != null && !price_special.equals("false")) {

                tv_original_price.setVisibility(View.VISIBLE);

                String plus_price_double = String.valueOf(amount + Double.parseDouble(price));
                double dd = Double.parseDouble(price_special);

                String spl_price;
                if (isSpecial) {

                    spl_price = String.valueOf(price_spl + dd);
                } else {

                    spl_price = String.valueOf((amount + dd));
                }

                tv_savings.setVisibility(View.VISIBLE);
                String original_price = plus_price_double;
                String special_price = spl_price;
                // Savings is the absolute difference, rounded by dfn and parsed again before
                // printing. 120 and 115 show "5.00".
                double save_amt = Double.parseDouble(original_price) - Double.parseDouble(special_price);
                double price_saved = Double.parseDouble(dfn.format(Math.abs(save_amt)).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_savings.setText(context.getString(R.string.you_save)+dfn.format(price_saved).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                // The full price is passed first, so 120 and 115 give round(5 / 120 × 100) = 4,
                // shown as "4%".
                int off = getOfferPercent(Double.parseDouble(original_price), Double.parseDouble(special_price));
                if(off != 0) {
                    tv_offer.setVisibility(View.VISIBLE);
                    tv_offer.setText(off+"%");
                } else tv_offer.setVisibility(View.GONE);
                double amt = Double.parseDouble(original_price);
                double spl = Double.parseDouble(special_price);
                tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(amt).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(spl).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                // Compares the two prices as strings built by String.valueOf. Equal values such as
                // "120.0" and "120.0" hide the badge, savings and struck price.
                if (original_price.equals(special_price)) {
                    tv_offer.setVisibility(View.GONE);
                    tv_savings.setVisibility(View.GONE);
                    tv_original_price.setVisibility(View.GONE);

                }
            } else {

                // No option special: the struck price is hidden first and shown again below only
                // when a product special applies.
                tv_original_price.setVisibility(View.GONE);

                if (price != null && !price.equals("false")) {

                    double dd = Double.parseDouble(price);

                    String plus_price_double = String.valueOf(amount + Double.parseDouble(price));

                    // whole part of the price, shown as a double
                    double plus_price_truncated = (int) Double.parseDouble(plus_price_double);

                    String spl_price;

                    // With a product special, the selling price is the special plus the option
                    // price. Savings and offer are computed against base plus option price, in the
                    // same way as the branch above.
                    if (isSpecial) {
                        spl_price = String.valueOf((price_spl + dd));
                        tv_original_price.setVisibility(View.VISIBLE);
                        tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + plus_price_truncated);
                        tv_savings.setVisibility(View.VISIBLE);

                        String original_price = plus_price_double;
                        String special_price = spl_price;
                        double save_amt = Double.parseDouble(original_price) - Double.parseDouble(special_price);
                        double price_saved = Double.parseDouble(dfn.format(Math.abs(save_amt)).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                        tv_savings.setText(context.getString(R.string.you_save) + dfn.format(price_saved).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));

                        int off = getOfferPercent(Double.parseDouble(original_price), Double.parseDouble(special_price));
                        if(off != 0) {
                            tv_offer.setVisibility(View.VISIBLE);
                            tv_offer.setText(off+"%");
                        } else tv_offer.setVisibility(View.GONE);
                    } else {
                        // Without any special, the selling price is base plus option price, and
                        // the offer and savings are hidden.
                        spl_price = String.valueOf((amount + dd));
                        tv_offer.setVisibility(View.GONE);
                        tv_savings.setVisibility(View.GONE);
                    }
                    String special_price = spl_price;
                    double spl = Double.parseDouble(special_price);

                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(spl).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));

                } else {
                    // Without an option price, the base price is truncated to an int and printed
                    // with dfn, so 100.5 shows as "100.00".
                    int price_int = (int) Double.parseDouble(String.valueOf(amount));
                    tv_savings.setVisibility(View.GONE);
                    tv_offer.setVisibility(View.GONE);
                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(price_int).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                }
            }

            // Buying needs both the selected variant and the product as a whole to have a quantity
            // above zero. Otherwise the controls are hidden and stock_status is shown, or the
            // default text when it is empty.
            if (Integer.parseInt(product.getOptions().get(0).getOption_value().get(spinnerIndexes.get(position)).getQuantity()) > 0 && Integer.parseInt(product.getQuantity()) > 0) {

                ll_add.setVisibility(View.VISIBLE);
                txt_out_stock.setVisibility(View.GONE);
                txt_out_stock.setText(R.string.message_in_stock);
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorAccent));

            } else {

                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.GONE);
                txt_out_stock.setVisibility(View.VISIBLE);
                txt_out_stock.setText(R.string.message_out_of_stock);
                layout_controls.setVisibility(View.GONE);
                if(product.getStock_status() != null && !product.getStock_status().equals(""))
                    txt_out_stock.setText(product.getStock_status());
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
            }

        }

        /**
         * The first argument, named special, is the divisor, and the result is the rounded
         * absolute percentage. For example, (120, 90) gives round(30 / 120 × 100) = 25. A zero in
         * either argument returns 0.
         */
        private int getOfferPercent(double special, double price) {
            int off_percent = 0;

            if(price != 0 && special != 0) {
                double offer = special - price;
                double off_per = offer/special;
                double final_percent = off_per * 100;
                off_percent = (int) Math.round(Math.abs(final_percent));
            }

            return off_percent;
        }

        @Override
        public void onNothingSelected (AdapterView < ? > parent){
        }

        @Override
        public void beforeTextChanged (CharSequence charSequence,int i, int i1,int i2){

        }

        @Override
        public void onTextChanged (CharSequence charSequence,int i, int i1,int i2){

        }

        @Override
        public void afterTextChanged (Editable editable){
        }

        /**
         * Background local write for the V row. Unlike the Q row's tasks, it stores the selected
         * variant label and that variant's stock, and shows no toast of its own.
         */
        private class CartUpdateQueryv2 extends AsyncTask<Void, Void, Void>
        {
            private Items.Datum.Product product;
            String qty;
            String key;
            String unit;
            String stock;

            public CartUpdateQueryv2(Items.Datum.Product product, String qty, String unit, String stock, String key) {
                this.product = product;
                this.qty = qty;
                this.key = key;
                this.unit = unit;
                this.stock = stock;

            }

            @Override
            protected Void doInBackground
                    (
                            Void...
                                    Cart) {
                // Runs off the main thread with values captured when the response arrived, so the
                // write does not depend on later spinner changes.
                CartDb db = new CartDb(context);

                db.addToCart(product, qty, unit, stock, key, false);

                return null;
            }

            /**
             * On the main thread, hides the dialog left open by the request and notifies the host.
             */
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                hideLoadingDialog();
                if (itemListener != null) itemListener.onItemAdded();
            }
        }

    }


    /**
     * Row that shows a banner image and routes taps by banner type.
     */
    public class BannerVH extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_image)
        ImageView banner_image;

        public BannerVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // The banner URL is read from the item at the holder's current adapter position.
            String url = ((Items.Datum.Banners) allItems.get(getAdapterPosition())).getBanner_image();
            // Only "&amp;" is unescaped and only spaces are percent-encoded before the URL goes to
            // Glide.
            url = url.replaceAll("&amp;", "&");
            url = url.replaceAll(" ", "%20");
            Log.d(TAG, "banner_image: " + url);
            Glide.with(context).load(url).apply(GlideUtil.getMyOptions()).into(banner_image);
        }

        /**
         * Chooses the destination from the banner type. The banner's name and id are passed as the
         * "title" and "id" extras.
         */
        @OnClick(R.id.banner_image)
        public void onClickBanner() {
            showLoadingDialog();
            Items.Datum.Banners banner = ((Items.Datum.Banners) allItems.get(getAdapterPosition()));
            Intent intent;
            // Type "2" or "category" opens ItemsActivity, and type "3" or "search" opens
            // SearchActivity. Any other value, such as "1", opens DetailsActivity.
            if (banner.getType().equals("2") || banner.getType().equals("category")) intent = new Intent(context, ItemsActivity.class);
            else if (banner.getType().equals("3") || banner.getType().equals("search")) intent = new Intent(context, SearchActivity.class);
            else intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("title", banner.getName());
            intent.putExtra("id", banner.getId());
            context.startActivity(intent);
            hideLoadingDialog();
        }

    }


}
