/*
 * Shows the cart's products in a RecyclerView, one row per entry of ViewCart.Data.getProducts(),
 * and lets the user change a quantity or remove an item. updateList replaces the shared cartItems
 * and redraws. Every holder then reads its product from that list through getAdapterPosition() at
 * bind time and again at click and callback time, so the list must keep matching the rows on
 * screen. In Q_ViewHolder a quantity tap edits edt_qty and sends the new quantity to the web
 * service. On success a background task writes it to the local CartDb and calls resetAdapter on
 * the CartActivity. A removal sends a delete request and then calls clearAdapter. Row prices are
 * computed from product, option and special prices and formatted with two decimals. Digits written
 * in the locale's script are mapped back to ASCII before display, and getTotalAmount exposes the
 * cart total.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.pojo.AddCart;
import com.gartator.app.pojo.ViewCart;
import com.gartator.app.view.activity.BrandedProductListActivity;
import com.gartator.app.view.activity.CartActivity;
import com.gartator.app.view.activity.FilterActivity;
import com.gartator.app.view.activity.ItemsActivity;
import com.gartator.app.view.activity.SearchActivity;
import com.gartator.app.view.activity.SecondLevelSubCategoryActivity;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.analytics.AnalyticsManager;
import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.AppSettings;
import studio.syrovia.utils.glide.GlideUtil;
import studio.syrovia.webservice.WebClient;

/**
 * The adapter relies on its Context being an Activity. Removal and successful quantity updates
 * cast it to CartActivity.
 */
public class CartAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; VIEW_TYPE_Q inflates row_cart_q and any other value
     * inflates row_cart_w_l.
     */
    public static final int VIEW_TYPE_Q = 1;
    public static final int VIEW_TYPE_W_L = 2;
    /**
     * Null until the first updateList call; getItemCount reports 0 rows while it is null.
     */
    private ViewCart.Data cartItems;
    CartDbAdapter cartDbAdapter;
    private Context context;
    /**
     * Every Q row bind overwrites this flag, so it reflects the stock state of the row bound most
     * recently, not of the whole cart.
     */
    private boolean isOutofStock = false;
    /**
     * Always prints two decimals, e.g. 5 becomes "5.00". It uses the default locale, which is why
     * its output goes through the digit replacement chains below.
     */
    DecimalFormat dfn = new DecimalFormat("0.00");


    /**
     * The same context is used to inflate rows, show toasts, open CartDb and call the activity's
     * dialog and adapter methods.
     */
    public CartAdapter(Context context) {
        this.context = context;
        cartDbAdapter = new CartDbAdapter(context);
    }

    /**
     * Replaces the whole data set and redraws every row; the object is held by reference, so later
     * changes to it show up on the next bind.
     */
    public void updateList(ViewCart.Data cartItems) {
        this.cartItems = cartItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than VIEW_TYPE_Q falls through to the W_L layout.
        if (viewType == VIEW_TYPE_Q) {
            return new Q_ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.row_cart_q, parent, false));

        } else
            return new W_L_ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.row_cart_w_l, parent, false));
    }


    @Override
    public int getItemViewType(int position) {
        // Both branches return VIEW_TYPE_Q, so every product is shown with row_cart_q whether or
        // not it has options.
        ViewCart.Data.Product product = cartItems.getProducts().get(position);
        if (product.getOption().isEmpty()) {
            return VIEW_TYPE_Q;
        } else {
            return VIEW_TYPE_Q;
        }
    }

    public boolean isOutofStock() {
        return isOutofStock;
    }

    public void setOutofStock(boolean outofStock) {
        isOutofStock = outofStock;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder looks up its own product by adapter position, so only the holder is passed
        // along.
        if (holder instanceof Q_ViewHolder) {
            ((Q_ViewHolder) holder).bind();
        } else if (holder instanceof W_L_ViewHolder) {
            ((W_L_ViewHolder) holder).bind();
        }
    }


    @Override
    public int getItemCount() {
        // Row count follows the product list, or 0 before updateList has supplied data.
        return cartItems != null ? cartItems.getProducts().size() : 0;
    }

    /**
     * Row with a plus/minus quantity stepper. Its click handlers talk to the web service and to
     * CartDb, and bind fills in name, weight, stock state and the computed prices.
     */
    public class Q_ViewHolder extends RecyclerView.ViewHolder implements TextWatcher {

        @BindView(R.id.img_add)
        ImageView img_add;
        @BindView(R.id.ll_add)
        RelativeLayout ll_add;

        @BindView(R.id.img_remove)
        ImageView img_remove;
        @BindView(R.id.edt_qty)
        EditText edt_qty;
        @BindView(R.id.img_product)
        ImageView img_product;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_product_name_sl)
        TextView tv_product_name_sl;
        @BindView(R.id.tv_out_of_stock)
        TextView tv_out_of_stock;
        @BindView(R.id.tv_product_price)
        TextView tv_product_price;
        @BindView(R.id.tv_price_x_qty)
        TextView tv_price_x_qty;
        @BindView(R.id.tv_amnt)
        TextView tv_amnt;
        @BindView(R.id.btn_add)
        RelativeLayout btn_add;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.tv_savings)
        TextView tv_savings;
        @BindView(R.id.tv_offer)
        TextView tv_offer;
        @BindView(R.id.txt_out_stock)
        TextView txt_out_stock;
        /**
         * Upper bound for the plus button. 999 is used when the product gives no stock quantity;
         * otherwise onClickAdd and bind replace it with the parsed stock quantity.
         */
        int stock = 999;
        @BindView(R.id.tv_weight)
        TextView tv_weight;
        @BindView(R.id.tv_brand_name)
        TextView tvBrandName;

        /**
         * Removes this row's product on the server by its cart key. On success the activity's
         * adapter is cleared, and when it was the last product the local cart table and the
         * notification count are reset too.
         */
        @OnClick(R.id.tv_remove)
        public void onClickRemoveItem() {
            Log.v("POSITION", getAdapterPosition() + "  " + cartItems.getProducts().size());

            // The analytics event is counted before the request is sent, so it is recorded even if
            // the removal fails.
            AnalyticsManager.countAnalytcis("Product", "Remove from cart",
                    cartItems.getProducts().get(getAdapterPosition()).getProductId());

            Call<AddCart> call = new WebClient().getService().deleteCartDB(deleteProduct());
            call.enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    // getAdapterPosition() is read again inside the callback, so the toast names
                    // whatever product sits at this row's position when the response arrives.
                    if (AddCart.isSuccess(context, response.body()) == true) {
                        Toast.makeText(context, cartItems.getProducts().get(getAdapterPosition()).getName() + " removed from cart!", Toast.LENGTH_SHORT).show();
                        // A single remaining product means the cart becomes empty, so the local
                        // CartDb table is dropped and the stored count is set to 0.
                        if (cartItems.getProducts().size() == 1) {
                            new CartDb(context).dropTable();
                            new PreferencesManager(context).setInt("notification_count ", 0);
                        }
                        ((CartActivity) context).clearAdapter();
                    } else {
                        // Shows the first server error when a body exists, and the generic
                        // not-removed message when the body is null.
                        Toast.makeText(context, response.body() != null ? "" + response.body().getError().get(0) : context.getString(R.string.error_item_not_removed), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    // Network or parsing failures leave the cart unchanged and only show a toast.
                    Toast.makeText(context, R.string.error_item_not_removed, Toast.LENGTH_SHORT).show();
                }
            });

        }

        /**
         * Raises the quantity by one while it is below the stock limit, then sends the new value
         * to the server. At the limit it tints the plus button as disabled and explains that the
         * quantity is not available.
         */
        @OnClick(R.id.img_add)
        public void onClickAdd() {
            // Integer.parseInt throws if the stock quantity is not a whole-number string.
            if (cartItems.getProducts().get(getAdapterPosition()).getStockQuantity() != null)
                stock = Integer.parseInt(cartItems.getProducts().get(getAdapterPosition()).getStockQuantity());
            // An empty field is treated as 0, so the parse below does not throw on "".
            if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }
            // Example: stock "5" and quantity "4" gives 5 and a request; quantity "5" stays at 5
            // and shows the toast.
            if (Integer.parseInt(edt_qty.getText().toString()) < stock) {
                showLoadingDialog();
                if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                    edt_qty.setText("0");
                }
                // The disabled tint on the minus button is cleared only when the quantity before
                // this increment is above 1, e.g. going from 2 to 3.
                if (Integer.parseInt(edt_qty.getText().toString()) > 1)
                    img_remove.clearColorFilter();

                // The field now holds the new quantity, and updateCartQuantity reads it from
                // there.
                edt_qty.setText("" + (Integer.parseInt(edt_qty.getText().toString()) + 1));
                updateCartQuantity();
            } else {
                // Only the tint changes here; the button stays enabled, so the next tap repeats
                // this check.
                img_add.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));
                Toast.makeText(context, context.getString(R.string.we_dont_have) + " " + cartItems.getProducts().get(getAdapterPosition()).getName() + " " +
                        context.getString(R.string.as_requested), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Lowers the quantity by one and syncs it. At 1 or below it only tints the minus button,
         * so the quantity cannot be stepped below 1 here.
         */
        @OnClick(R.id.img_remove)
        public void onClickRemove() {
            if (Float.parseFloat(edt_qty.getText().toString()) <= 1) {
                img_remove.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));
            } else {
                showLoadingDialog();
                // Example: "3" becomes "2", then updateCartQuantity sends quantity "2".
                edt_qty.setText("" + (Integer.parseInt(edt_qty.getText().toString()) - 1));

                updateCartQuantity();
            }

        }


        /**
         * Sends the quantity currently in edt_qty to the server. A positive value is sent as an
         * update, and a value of 0 is sent as a removal through onClickRemoveItem.
         */
        private void updateCartQuantity() {
            if (edt_qty.getText().toString().equalsIgnoreCase("")) {
                edt_qty.setText("0");
            }

            // The loading dialog opened here is closed in CartAddQuery.onPostExecute on success,
            // or in the error branches below.
            if (Float.parseFloat(edt_qty.getText().toString()) > 0) {
                showLoadingDialog();
                // The body holds this row's cart key and the quantity text, built by
                // updateProductDetails.
                Call<AddCart> call = new WebClient().getService().updateCartDB("rest/cart/cart", updateProductDetails());
                call.enqueue(new Callback<AddCart>() {
                    @Override
                    public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                        // Only after the server accepts the update is the local CartDb entry
                        // rewritten, so the local copy does not move ahead of the server.
                        if (AddCart.isSuccess(context, response.body()) == true) {
                            Toast.makeText(context, R.string.cart_updated, Toast.LENGTH_SHORT).show();
                            // Passes null for the ImageView, so onPostExecute skips clearing any
                            // tint.
                            new CartAddQuery(cartItems.getProducts().get(getAdapterPosition()), edt_qty.getText().toString(), cartItems.getProducts().get(getAdapterPosition()).getName(), cartItems.getProducts().get(getAdapterPosition()).getStockQuantity(), cartItems.getProducts().get(getAdapterPosition()).getKey(), null).execute();

                        } else {
                            // The dialog must be hidden here because CartAddQuery, which hides it
                            // on success, is not started.
                            hideLoadingDialog();
                            Toast.makeText(context, response.body() != null ? "" + response.body().getError().get(0) : context.getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<AddCart> call, Throwable t) {
                        hideLoadingDialog();
                        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                });

            }

            // Read after the positive branch; a field holding "0" skips the update and sends a
            // removal instead.
            if (Float.parseFloat(edt_qty.getText().toString()) == 0) {
                onClickRemoveItem();

            }
        }

        /**
         * Matches the context's exact class, so a subclass of these activities shows no dialog. A
         * context of any other class is ignored.
         */
        private void showLoadingDialog() {
            if (context.getClass().equals(CartActivity.class)) {
                ((CartActivity) context).showLoadingDialog();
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
         * Uses the same exact class checks as showLoadingDialog, so every show is paired with a
         * hide on the same activity.
         */
        private void hideLoadingDialog() {
            if (context.getClass().equals(CartActivity.class)) {
                ((CartActivity) context).hideLoadingDialog();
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
         * Writes the updated product to CartDb on a background thread. Back on the main thread it
         * hides the loading dialog and calls resetAdapter on the CartActivity, so the context must
         * be a CartActivity when this finishes.
         */
        private class CartAddQuery extends AsyncTask<Void, Void, Void> {
            ViewCart.Data.Product product;
            String qty;

            String key;
            ImageView img_remove;
            String name;
            String quantity;


            /**
             * Argument order is product, qty, name, quantity, key, imgRemove; the caller passes
             * the stock quantity in the quantity slot.
             */
            public CartAddQuery(ViewCart.Data.Product product, String qty, String name, String quantity, String key, ImageView imgRemove) {
                this.product = product;
                this.qty = qty;
                this.key = key;
                this.img_remove = imgRemove;
                this.name = name;
                this.quantity = quantity;
            }

            /**
             * A non-null img_remove gets its disabled tint cleared before the activity resets the
             * adapter.
             */
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                hideLoadingDialog();
                if (img_remove != null) {
                    img_remove.clearColorFilter();
                }
                ((CartActivity) context).resetAdapter();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Stores the new quantity text, the first option value or "" when there are no
                // options, the product's quantity as held in the list, and the cart key.
                new CartDb(context).addToCart(product, qty, product.getOption().size() == 0 ? "" : product.getOption().get(0).getValue(), product.getQuantity(), key, false);
                return null;
            }
        }

        /**
         * Builds the request body for updating the cart quantity
         */
        private JsonObject updateProductDetails() {
            JsonObject params = new JsonObject();
            // Example body: {"key": "<cart key>", "quantity": "3"}, with the quantity sent as the
            // raw text of edt_qty.
            params.addProperty("key", cartItems.getProducts().get(getAdapterPosition()).getKey());
            params.addProperty("quantity", edt_qty.getText().toString());
            return params;
        }


        /**
         * The delete request identifies the cart entry by its key alone.
         */
        private JsonObject deleteProduct() {
            JsonObject params = new JsonObject();
            params.addProperty("key", cartItems.getProducts().get(getAdapterPosition()).getKey());

            return params;
        }

        /**
         * This method will be used to get the offer percentage
         *
         * @param regularPrice    the regular price
         * @param discountedPrice the discounted price
         * @return the rounded discount percentage, or 0 if either price is zero
         */
        private int getOfferPercent(double regularPrice, double discountedPrice) {
            /*The formula is:*/
            /*Discount = Original Price - Discounted Price*/
            /*Discount% = (Discount / Regular Price) * 100 */
            int discountPercent = 0;
            // A zero price on either side returns 0, which also keeps the division from using a
            // zero regular price.
            if (discountedPrice != 0 && regularPrice != 0) {
                double discount = regularPrice - discountedPrice;
                double output = discount / regularPrice;
                // Example: regular 120, discounted 90 gives 30 / 120 = 0.25, shown as 25. Math.abs
                // makes a discounted price above the regular one still give a positive value, e.g.
                // 100 and 110 give 10.
                discountPercent = (int) Math.round(Math.abs(output * 100));
            }
            return discountPercent;

        }

        /**
         * ButterKnife binding fills the fields and click handlers, so it must run before bind()
         * touches any view.
         */
        public Q_ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        /**
         * Fills the row from the product at this holder's adapter position. It sets the stepper,
         * name, stock state, brand, weight and prices, then the food category icon and the image.
         */
        public void bind() {
            ViewCart.Data.Product product = cartItems.getProducts().get(getAdapterPosition());
            // In the cart the add button is hidden and the stepper is always shown.
            btn_add.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
            // The quantity string is shown as is; a value of exactly "1" tints the minus button as
            // disabled.
            edt_qty.setText(product.getQuantity());
            if (edt_qty.getText().toString().equals("1")) {
                img_remove.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));
            }
            if (product.getOption().size() != 0) {
                // "&amp;" in names becomes "&". The first option value is appended, e.g. "Milk 1
                // L".
                tv_product_name.setText(product.getName().replaceAll("&amp;", "&") + " " + product.getOption().get(0).getValue());
            } else {
                // Products without options show only their name, with "&amp;" turned into "&".
                tv_product_name.setText(product.getName().replaceAll("&amp;", "&"));
            }


            // Out of stock: the name turns red, the plus button is disabled, and the adapter flag
            // is set for callers of isOutofStock.
            if (product.getStock() == false) {
                tv_product_name.setTextColor(ContextCompat.getColor(context, R.color.error));
                img_add.setEnabled(false);
                txt_out_stock.setVisibility(View.GONE);
                txt_out_stock.setText(R.string.message_out_of_stock);
                setOutofStock(true);
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
            } else {
                txt_out_stock.setVisibility(View.GONE);
                txt_out_stock.setText(R.string.message_in_stock);
                img_add.setEnabled(true);
                tv_product_name.setTextColor(ContextCompat.getColor(context, R.color.colorTextPrimary));
                setOutofStock(false);
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            // Refreshes the stock limit used by onClickAdd from the product's stock quantity
            // string.
            if (product.getStockQuantity() != null)
                stock = Integer.parseInt(product.getStockQuantity());
            // The brand line is shown only when the manufacturer is non-empty.
            if (product.getManufacturer() != null && !product.getManufacturer().isEmpty()) {
                tvBrandName.setVisibility(View.VISIBLE);
                tvBrandName.setText(product.getManufacturer());
            }

            // Without options, a weight of "0" hides the label; otherwise weight and class are
            // joined, e.g. "500" and "g" give "500 g".
            if (product.getOption().size() == 0) {  /*If no variants are selected*/
                if (product.getWeight() != null && product.getWeight().equals("0")) {
                    tv_weight.setVisibility(View.INVISIBLE);
                } else if (product.getOption() != null && product.getOption().size() > 0 &&
                        product.getOption().get(0).getValue().contains("+")) {
                    tv_weight.setText(product.getOption().get(0).getValue());
                } else {
                    tv_weight.setText(String.format("%s %s",
                            product.getWeight(), product.getWeight_class()));
                }
            } else {/*If variants are selected*/
                // With options, a weight of "0" hides the label; otherwise the first option value
                // is shown.
                if (product.getWeight() != null && product.getWeight().equals("0")) {
                    tv_weight.setVisibility(View.INVISIBLE);
                } else if (product.getOption() != null && product.getOption().size() > 0 &&
                        product.getOption().get(0).getValue().contains("+")) {
                    tv_weight.setText(product.getOption().get(0).getValue());
                } else {
                    tv_weight.setText(product.getOption().get(0).getValue());
                }
            }

            /*If variants is available*/
            if (product.getOption().size() != 0) {

                // Only the first option takes part in pricing.
                ViewCart.Data.Product.Option cartOption = product.getOption().get(0);
                double productPrice = 0.0f;
                double productSpecialPrice = 0.0f;
                boolean isProductSpecialPriceAvailable = false;
                // Double.parseDouble throws if the price string is not numeric.
                productPrice = Double.parseDouble(product.getPrice());
                // A special price counts only when it is not null and is none of "false", "0.00"
                // or "0".
                if (product.getSpecial() != null &&
                        !product.getSpecial().equals("false") &&
                        !product.getSpecial().equals("0.00") &&
                        !product.getSpecial().equals("0")) {
                    isProductSpecialPriceAvailable = true;
                    productSpecialPrice = Double.parseDouble(product.getSpecial());
                }
                // The strike-through flag is set on the original price in every option case, even
                // where that view is later hidden.
                tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                String optionPrice = cartOption.getOption_price();
                String optionSpecialPrice = cartOption.getSpecial_price();

                /*If option special price is available*/
                if (optionSpecialPrice != null && !optionSpecialPrice.equals("false")) {
                    // Example: product 100, option 20, option special 15, product special 80 gives
                    // a normal price of 120 and an offer price of 95.
                    tv_original_price.setVisibility(View.VISIBLE);
                    /*The calculation is based on two scenarios*/
                    /*1. Normal price is based on product price and option price*/
                    /*total price = product price + option price*/

                    /*2. Offer price is based on option special price and product special price (or product price)*/
                    /*total price = product special price + option special price*/

                    /*Taking normal price by adding product price and the option price*/
                    double optionPriceInDouble = Double.parseDouble(optionPrice);
                    // The normal price is the product price plus the option price, e.g. 100 + 20 =
                    // 120.
                    double normalPriceInDouble = optionPriceInDouble + productPrice;
                    String normalPriceStr = String.valueOf(normalPriceInDouble);
                    /*Taking offer price by adding the option special price to the product special price, or to the product price*/
                    double optionSpecialPriceinDouble = Double.parseDouble(optionSpecialPrice);
                    // The offer price adds the option special to the product special when there is
                    // one, or else to the product price, e.g. 15 + 80 = 95.
                    String offerPriceStr = String.valueOf(optionSpecialPriceinDouble +
                            (isProductSpecialPriceAvailable ? productSpecialPrice : productPrice));

                    double savedAmount;
                    tv_savings.setVisibility(View.VISIBLE);
                    DecimalFormat df1 = new DecimalFormat("#.##");
                    // The saving is rounded to at most two decimals with "#.##", converted to
                    // ASCII digits and a dot so Double.parseDouble accepts it, then parsed back,
                    // e.g. 25.0 gives "25" and then 25.0.
                    savedAmount = Double.parseDouble(df1.format(Math.abs(Double.parseDouble(normalPriceStr) -
                                    Double.parseDouble(offerPriceStr)))
                            .replace("٠", "0")
                            .replace("١", "1")
                            .replace("٢", "2")
                            .replace("٣", "3")
                            .replace("٤", "4")
                            .replace("٥", "5")
                            .replace("٦", "6")
                            .replace("٧", "7")
                            .replace("٨", "8")
                            .replace("٩", "9")
                            .replace("٫", "."));
                    // Appends the saving with two decimals, e.g. 25.0 becomes "25.00".
                    tv_savings.setText(context.getString(R.string.you_save)
                            .concat(dfn.format(savedAmount)
                                    .replace("٠", "0")
                                    .replace("١", "1")
                                    .replace("٢", "2")
                                    .replace("٣", "3")
                                    .replace("٤", "4")
                                    .replace("٥", "5")
                                    .replace("٦", "6")
                                    .replace("٧", "7")
                                    .replace("٨", "8")
                                    .replace("٩", "9")
                                    .replace("٫", ".")));

                    // Example: normal 120 and offer 95 give round(25 / 120 * 100) = 21, shown as
                    // "21%".
                    int offerPercentage = (int) getOfferPercent(Double.parseDouble(normalPriceStr),
                            Double.parseDouble(offerPriceStr));
                    if (offerPercentage != 0) {
                        tv_offer.setVisibility(View.VISIBLE);
                        tv_offer.setText(offerPercentage + "%");
                    } else {
                        tv_offer.setVisibility(View.GONE);
                    }

                    /*Setting values to textviews*/
                    double normalPrice = Double.parseDouble(normalPriceStr);
                    double specialPrice = Double.parseDouble(offerPriceStr);
                    // The row total is the offer price times the quantity, e.g. 95 * 2 = 190.
                    double total = specialPrice * Double.parseDouble(product.getQuantity());
                    tv_original_price.setText(AppSettings.CURRENCY_SYMBOL
                            + dfn.format(normalPrice)
                            .replace("٠", "0")
                            .replace("١", "1")
                            .replace("٢", "2")
                            .replace("٣", "3")
                            .replace("٤", "4")
                            .replace("٥", "5")
                            .replace("٦", "6")
                            .replace("٧", "7")
                            .replace("٨", "8")
                            .replace("٩", "9")
                            .replace("٫", "."));
                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format((specialPrice))
                            .replace("٠", "0")
                            .replace("١", "1")
                            .replace("٢", "2")
                            .replace("٣", "3")
                            .replace("٤", "4")
                            .replace("٥", "5")
                            .replace("٦", "6")
                            .replace("٧", "7")
                            .replace("٨", "8")
                            .replace("٩", "9")
                            .replace("٫", "."));
                    tv_amnt.setText(AppSettings.CURRENCY_SYMBOL
                            + dfn.format(total)
                            .replace("٠", "0")
                            .replace("١", "1")
                            .replace("٢", "2")
                            .replace("٣", "3")
                            .replace("٤", "4")
                            .replace("٥", "5")
                            .replace("٦", "6")
                            .replace("٧", "7")
                            .replace("٨", "8")
                            .replace("٩", "9")
                            .replace("٫", "."));

                    // Equal strings mean there is no real discount, so the struck price, saving
                    // and percentage are hidden again.
                    if (normalPriceStr.equals(offerPriceStr)) {
                        tv_offer.setVisibility(View.GONE);
                        tv_savings.setVisibility(View.GONE);
                        tv_original_price.setVisibility(View.GONE);
                    }


                } else {/*If option special price is not available then check the option price*/
                    // The struck price is hidden first; only the product-special case below shows
                    // it again.
                    tv_original_price.setVisibility(View.GONE);

                    // With no option special price, the option price is added to either the
                    // product price or the product special.
                    if (optionPrice != null && !optionPrice.equals("false")) {
                        double optionPriceInDouble = Double.parseDouble(optionPrice);
                        /*The calculation is based on two scenarios*/

                        /*1. Sum of product price and the option price if product special price not available*/
                        /*total price = product price + option price*/

                        /*2. Sum of product special price and the option price if product special price available*/
                        /*total price = product special price + option price*/

                        double normalPriceInDouble = productPrice + Double.parseDouble(optionPrice);
                        String normalPriceStr = String.valueOf(normalPriceInDouble);
                        String offerPriceStr;
                        // Without a product special the offer equals the normal price, so only one
                        // price is shown.
                        if (!isProductSpecialPriceAvailable){
                            offerPriceStr = String.valueOf(productPrice + optionPriceInDouble);
                        } else{
                            // Example: special 80, option 20 and price 100 give an offer of 100
                            // against a normal price of 120, a saving of "20.00" and round(16.67)
                            // = 17%.
                            offerPriceStr = String.valueOf(productSpecialPrice + optionPriceInDouble);
                            tv_original_price.setVisibility(View.VISIBLE);
                            tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(normalPriceInDouble)
                                    .replace("٠", "0")
                                    .replace("١", "1")
                                    .replace("٢", "2")
                                    .replace("٣", "3")
                                    .replace("٤", "4")
                                    .replace("٥", "5")
                                    .replace("٦", "6")
                                    .replace("٧", "7")
                                    .replace("٨", "8")
                                    .replace("٩", "9")
                                    .replace("٫", "."));

                            double savedAmount;
                            DecimalFormat df1 = new DecimalFormat("#.##");
                            savedAmount = Double.parseDouble(df1.format(Math.abs(Double.parseDouble(normalPriceStr) -
                                            Double.parseDouble(offerPriceStr)))
                                    .replace("٠", "0")
                                    .replace("١", "1")
                                    .replace("٢", "2")
                                    .replace("٣", "3")
                                    .replace("٤", "4")
                                    .replace("٥", "5")
                                    .replace("٦", "6")
                                    .replace("٧", "7")
                                    .replace("٨", "8")
                                    .replace("٩", "9")
                                    .replace("٫", "."));
                            tv_savings.setText(context.getString(R.string.you_save)
                                    .concat(dfn.format(savedAmount)
                                    .replace("٠", "0")
                                    .replace("١", "1")
                                    .replace("٢", "2")
                                    .replace("٣", "3")
                                    .replace("٤", "4")
                                    .replace("٥", "5")
                                    .replace("٦", "6")
                                    .replace("٧", "7")
                                    .replace("٨", "8")
                                    .replace("٩", "9")
                                    .replace("٫", ".")));

                            int offerPercentage = (int) getOfferPercent(Double.parseDouble(normalPriceStr),
                                    Double.parseDouble(offerPriceStr));
                            if (offerPercentage != 0) {
                                tv_offer.setVisibility(View.VISIBLE);
                                tv_offer.setText(offerPercentage + "%");
                            } else {
                                tv_offer.setVisibility(View.GONE);
                            }

                        }

                        /*Setting values to textviews*/
                        double originalPriceinDouble = Double.parseDouble(offerPriceStr);
                        // Integer.parseInt requires a whole-number quantity string; "2.5" throws
                        // here.
                        double total = originalPriceinDouble * Integer.parseInt(product.getQuantity());
                        tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(originalPriceinDouble)
                                .replace("٠", "0")
                                .replace("١", "1")
                                .replace("٢", "2")
                                .replace("٣", "3")
                                .replace("٤", "4")
                                .replace("٥", "5")
                                .replace("٦", "6")
                                .replace("٧", "7")
                                .replace("٨", "8")
                                .replace("٩", "9")
                                .replace("٫", "."));


                        tv_amnt.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(total)
                                .replace("٠", "0")
                                .replace("١", "1")
                                .replace("٢", "2")
                                .replace("٣", "3")
                                .replace("٤", "4")
                                .replace("٥", "5")
                                .replace("٦", "6")
                                .replace("٧", "7")
                                .replace("٨", "8")
                                .replace("٩", "9")
                                .replace("٫", "."));
                    } else {
                        // Neither option price is set, so the row uses the product price alone,
                        // times the quantity.
                        tv_savings.setVisibility(View.GONE);
                        double originalPriceinDouble = Double.parseDouble(product.getPrice());
                        double total = originalPriceinDouble * Integer.parseInt(product.getQuantity());
                        tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(originalPriceinDouble)
                                .replace("٠", "0")
                                .replace("١", "1")
                                .replace("٢", "2")
                                .replace("٣", "3")
                                .replace("٤", "4")
                                .replace("٥", "5")
                                .replace("٦", "6")
                                .replace("٧", "7")
                                .replace("٨", "8")
                                .replace("٩", "9")
                                .replace("٫", "."));
                        tv_amnt.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(total)
                                .replace("٠", "0")
                                .replace("١", "1")
                                .replace("٢", "2")
                                .replace("٣", "3")
                                .replace("٤", "4")
                                .replace("٥", "5")
                                .replace("٦", "6")
                                .replace("٧", "7")
                                .replace("٨", "8")
                                .replace("٩", "9")
                                .replace("٫", "."));
                    }
                }
            } else {
                /*
                 * If a special price is set for the product, the special price is displayed
                 * along with the struck-through product price. Otherwise the product price is displayed.
                 */
                Log.v("Special:", "Special " + product.getSpecial());
                // Uses the same special-price test as the option branch.
                if (product.getSpecial() != null &&
                        !product.getSpecial().equals("false") &&
                        !product.getSpecial().equals("0.00") &&
                        !product.getSpecial().equals("0")) {
                    /*Savings = Product Price - Special Price*/
                    String special = product.getSpecial();
                    String productPrice = product.getPrice();
                    tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_original_price.setVisibility(View.VISIBLE);
                    // The percentage here comes from the product's offer value, not from
                    // getOfferPercent.
                    if (product.getProductOffer() != 0) {
                        tv_offer.setText(product.getProductOffer() + "%");
                        tv_offer.setVisibility(View.VISIBLE);
                    } else
                        tv_offer.setVisibility(View.GONE);
                    double regularPrice = Double.parseDouble(productPrice);
                    double specialPrice = Double.parseDouble(special);
                    // Example: special 45 and quantity 3 give a row total of 135.00.
                    double priceAfterMultiplyingQuantity = specialPrice * Integer.parseInt(product.getQuantity());
                    tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(regularPrice)
                            .replace("٠", "0")
                            .replace("١", "1")
                            .replace("٢", "2")
                            .replace("٣", "3")
                            .replace("٤", "4")
                            .replace("٥", "5")
                            .replace("٦", "6")
                            .replace("٧", "7")
                            .replace("٨", "8")
                            .replace("٩", "9")
                            .replace("٫", "."));
                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(specialPrice)
                            .replace("٠", "0")
                            .replace("١", "1")
                            .replace("٢", "2")
                            .replace("٣", "3")
                            .replace("٤", "4")
                            .replace("٥", "5")
                            .replace("٦", "6")
                            .replace("٧", "7")
                            .replace("٨", "8")
                            .replace("٩", "9")
                            .replace("٫", "."));
                    tv_amnt.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(priceAfterMultiplyingQuantity)
                            .replace("٠", "0")
                            .replace("١", "1")
                            .replace("٢", "2")
                            .replace("٣", "3")
                            .replace("٤", "4")
                            .replace("٥", "5")
                            .replace("٦", "6")
                            .replace("٧", "7")
                            .replace("٨", "8")
                            .replace("٩", "9")
                            .replace("٫", "."));
                    tv_savings.setVisibility(View.VISIBLE);
                    DecimalFormat df1 = new DecimalFormat("#.##");
                    // The saving is price minus special without Math.abs, e.g. 50 and 45 give "5"
                    // and then "5.00".
                    String savedText = df1.format(Double.parseDouble(product.getPrice())
                            - Double.parseDouble(product.getSpecial())).replace("٠", "0")
                            .replace("١", "1")
                            .replace("٢", "2")
                            .replace("٣", "3")
                            .replace("٤", "4")
                            .replace("٥", "5")
                            .replace("٦", "6")
                            .replace("٧", "7")
                            .replace("٨", "8")
                            .replace("٩", "9")
                            .replace("٫", ".");
                    tv_savings.setText(context.getString(R.string.you_save) + dfn.format(Double.parseDouble(savedText))
                            .replace("٠", "0")
                            .replace("١", "1")
                            .replace("٢", "2")
                            .replace("٣", "3")
                            .replace("٤", "4")
                            .replace("٥", "5")
                            .replace("٦", "6")
                            .replace("٧", "7")
                            .replace("٨", "8")
                            .replace("٩", "9")
                            .replace("٫", "."));
                } else {/*No special price available*/
                    // No special: the unit price and price times quantity are shown, and the
                    // discount views are hidden.
                    double originalPriceinDouble = Double.parseDouble(product.getPrice());
                    double total = originalPriceinDouble * Integer.parseInt(product.getQuantity());
                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(originalPriceinDouble)
                            .replace("٠", "0")
                            .replace("١", "1")
                            .replace("٢", "2")
                            .replace("٣", "3")
                            .replace("٤", "4")
                            .replace("٥", "5")
                            .replace("٦", "6")
                            .replace("٧", "7")
                            .replace("٨", "8")
                            .replace("٩", "9")
                            .replace("٫", "."));
                    tv_amnt.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(total)
                            .replace("٠", "0")
                            .replace("١", "1")
                            .replace("٢", "2")
                            .replace("٣", "3")
                            .replace("٤", "4")
                            .replace("٥", "5")
                            .replace("٦", "6")
                            .replace("٧", "7")
                            .replace("٨", "8")
                            .replace("٩", "9")
                            .replace("٫", "."));
                    tv_original_price.setVisibility(View.GONE);
                    tv_offer.setVisibility(View.GONE);
                    tv_savings.setVisibility(View.GONE);
                }
            }
            // This holder is registered as a TextWatcher on each bind, but its three callbacks do
            // nothing.
            edt_qty.addTextChangedListener(this);
            // Category "0" removes the icon, "1" shows the veg icon and "2" the non-veg icon;
            // other values leave any earlier icon in place.
            if(product.getFood_category()!=null){
                if (product.getFood_category().equals("0")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                } else if (product.getFood_category().equals("1")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_veg, 0, 0, 0);

                } else if (product.getFood_category().equals("2")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_veg, 0, 0, 0);
                }
            }
            /*
             * Loading product image
             */
            if (new PreferencesManager(context).getString("product_image_base_url") != null) {
                // The image loads only when a product_image_base_url preference exists; the URL
                // itself comes from product.getThumb().
                Glide.with(context)
                        .load(product.getThumb())
                        .apply(GlideUtil.getMyOptions())
                        .into(img_product);
            }

        }


        /**
         * The TextWatcher callbacks are empty, so typing in edt_qty triggers no update by itself.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable editable) {


        }


    }

    /**
     * Row with a unit Spinner and a free-text quantity field. Its removal works on the local
     * CartDb only, and its add button only validates the field and hides the keyboard.
     */
    public class W_L_ViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {
        @BindView(R.id.edt_qty)
        EditText edt_qty;
        @BindView(R.id.img_product)
        ImageView img_product;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_product_name_sl)
        TextView tv_product_name_sl;
        @BindView(R.id.tv_out_of_stock)
        TextView tv_out_of_stock;
        @BindView(R.id.tv_product_price)
        TextView tv_product_price;
        @BindView(R.id.spn_unit)
        Spinner spn_unit;
        @BindView(R.id.tv_price_x_qty)
        TextView tv_price_x_qty;
        @BindView(R.id.tv_amnt)
        TextView tv_amnt;
        @BindView(R.id.img_add)
        ImageView img_add;
        @BindView(R.id.ll_add)
        LinearLayout ll_add;

        /**
         * Removes the product from the local CartDb by product id, with no server call, then
         * redraws all rows from the unchanged cartItems list.
         */
        @OnClick(R.id.tv_remove)
        public void onClickRemoveItem() {
            AnalyticsManager.countAnalytcis("Product", "Remove from cart",
                    cartItems.getProducts().get(getAdapterPosition()).getProductId());
            new CartDb(context).removeCartItem(cartItems.getProducts().get(getAdapterPosition()).getProductId());
            Toast.makeText(context, cartItems.getProducts().get(getAdapterPosition()).getName() + " removed from cart!", Toast.LENGTH_SHORT).show();
            notifyDataSetChanged();

        }

        /**
         * An empty field or a value that parses to 0 shows the invalid-quantity toast. Any other
         * value is accepted and the keyboard is hidden.
         */
        @OnClick(R.id.img_add)
        public void onClickAdd() {
            if (edt_qty.getText().toString().length() == 0) {
                Toast.makeText(context, R.string.please_enter_valid_quantity, Toast.LENGTH_SHORT).show();

            } else {
                // Rewrites the field in float form, e.g. "3" becomes "3.0"; non-numeric text makes
                // Float.parseFloat throw.
                edt_qty.setText("" + Float.parseFloat(edt_qty.getText().toString()));
                if (Float.parseFloat(edt_qty.getText().toString()) == 0) {
                    Toast.makeText(context, R.string.please_enter_valid_quantity, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.store_added_to_cart, Toast.LENGTH_SHORT).show();

                    hideSoftKeyboard();

                }

            }
        }

        /**
         * getSystemService may return null, which is checked before hiding the keyboard.
         */
        public void hideSoftKeyboard() {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null)
                manager.hideSoftInputFromWindow(edt_qty.getApplicationWindowToken(), 0);
        }

        public W_L_ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        /**
         * Requires at least one option, because the spinner is filled from getOption().get(0); an
         * empty option list throws.
         */
        public void bind() {
            ViewCart.Data.Product product = cartItems.getProducts().get(getAdapterPosition());
            tv_product_name.setText(product.getName());
            // Out-of-stock rows get a red name, a disabled add button and a visible out-of-stock
            // label, and the add area is hidden.
            if (product.getStock() == false) {
                tv_product_name.setTextColor(Color.RED);
                img_add.setEnabled(false);
                tv_out_of_stock.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
            }
            // The price string is shown unformatted after the currency symbol.
            tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + product.getPrice());
            edt_qty.setOnFocusChangeListener(this);
            ArrayList<String> list = new ArrayList<>();
            list.add(product.getOption().get(0).getValue());
            // The spinner holds exactly one entry, the first option value.
            spn_unit.setAdapter(new ArrayAdapter<>(context, R.layout.row_unit, R.id.text, list));
            edt_qty.setText(product.getQuantity());
            if (product.getOption().get(0).getValue() != null) {
                spn_unit.setSelection(0);
            }

            if (new PreferencesManager(context).getString("product_image_base_url") != null) {
                Glide.with(context)
                        .load(product.getThumb())
                        .apply(GlideUtil.getMyOptions())
                        .into(img_product);
            }
            // The total is shown exactly as the server string gives it.
            tv_amnt.setText(product.getTotal());
            if(product.getFood_category()!=null){
                if (product.getFood_category().equals("0")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                } else if (product.getFood_category().equals("1")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_veg, 0, 0, 0);

                } else if (product.getFood_category().equals("2")) {
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_veg, 0, 0, 0);
                }
            }

        }

        /**
         * Leaving an empty field writes "0". Entering a field that holds 0 clears it so the user
         * types a fresh value, and the cursor is moved to the end.
         */
        @Override
        public void onFocusChange(View view, boolean focus) {
            if (!focus) {
                if (edt_qty.getText().length() == 0) {
                    edt_qty.setText("0");
                }

            } else {
                edt_qty.setSelection(edt_qty.getText().length());

                if (Float.parseFloat(edt_qty.getText().toString()) == 0) {

                    edt_qty.setText("");

                }

            }
        }
    }

    /**
     * Returns the cart total from getTotalRaw, or 0 before any data is set. Its value passes
     * through Float, so it has float precision.
     */
    public double getTotalAmount() {
        DecimalFormat df = new DecimalFormat("#.##");
        if (cartItems == null) {
            return 0;
        }

        cartItems.getTotalRaw();
        // The raw total is passed through AppSettings.replaceArabicNumbers before Float.valueOf
        // parses it.
        double price = Float.valueOf(AppSettings.replaceArabicNumbers(String.valueOf(cartItems.getTotalRaw())));
        // A language preference of "1" returns the parsed value as is; any other value rounds it
        // to at most two decimals with "#.##", e.g. 12.3456 becomes 12.35.
        if (new PreferencesManager(context).getString("language ").equalsIgnoreCase("1")) {
            return price;
        } else {
            return Float.valueOf(df.format(price));
        }

    }
}
