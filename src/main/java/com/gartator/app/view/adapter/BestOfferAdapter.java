/*
 * Shows a list of offer products as RecyclerView rows and lets the user change each product's cart
 * quantity from its row. Each ViewHolder.bind reads its product by adapter position and fills in
 * the name, brand, prices, savings, discount, stock state and food icon, taking the shown cart
 * quantity from CartDbAdapter. Plus and minus taps post to a web service through WebClient. Only
 * after a successful response do they update the quantity field, the local CartDb and the optional
 * item listener. Removing the last unit calls a separate delete endpoint, and the loading dialog
 * is shown before each request and hidden in its callbacks.
 */
package com.gartator.app.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.gartator.app.pojo.FeaturedProducts;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.FilterActivity;
import com.gartator.app.view.activity.SearchActivity;
import com.gartator.app.view.activity.SubCategoriesActivity;
import com.gartator.app.view.adapter.recyclerview.OffersAdapter;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.analytics.AnalyticsManager;
import studio.syrovia.utils.AppSettings;
import studio.syrovia.utils.glide.GlideUtil;
import studio.syrovia.webservice.WebClient;

public class BestOfferAdapter extends RecyclerView.Adapter<BestOfferAdapter.ViewHolder> {
    /**
     * Used to inflate rows, read strings, start DetailsActivity and, when it is exactly one of
     * three activity classes, drive the loading dialog.
     */
    private Context context;
    /**
     * Optional; it gets onItemAdded after each successful add, decrease or removal, and stays null
     * unless setItemListener is called.
     */
    private OffersAdapter.ItemListener itemListener;
    /**
     * The adapter's own list; the constructor and addProducts copy entries into it, so later
     * changes to the caller's list do not show until addProducts is called again.
     */
    private List<FeaturedProducts.Data.Product> products = new ArrayList<>();
    /**
     * Source of the cart quantity shown in each row, read as a String in which "0" means not in
     * the cart.
     */
    private final CartDbAdapter cartDbAdapter;
    /**
     * Formats prices with exactly two decimals in the default locale, e.g. 5 becomes 5.00.
     */
    DecimalFormat dfn = new DecimalFormat("0.00");


    public BestOfferAdapter(Context context, List<FeaturedProducts.Data.Product> products) {
        this.context = context;
        this.products.addAll(products);
        cartDbAdapter = new CartDbAdapter(context);
    }

    /**
     * Replaces the whole list rather than appending, and redraws every row.
     */
    public void addProducts(List<FeaturedProducts.Data.Product> products) {
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_offers, viewGroup, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single default view type.
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The position is not passed on: bind reads getAdapterPosition itself.
        viewHolder.bind();


    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Returns the rounded share of original that separates the two prices, or 0 when either is 0.
     * Example: original 200 and special 150 give round(50 / 200 * 100) = 25; because of abs, a
     * special of 250 also gives 25.
     */
    private int getOfferPercent(double original, double special) {
        if (special == 0 || original == 0) return 0;
        int percentage = (int) Math.round(Math.abs((original - special) / original * 100));
        return percentage;
    }

    public void setItemListener(OffersAdapter.ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Uses an exact class match, so a subclass of these activities or any other context gets no
     * dialog; hideLoadingDialog mirrors it so each show pairs with a hide.
     */
    private void showLoadingDialog() {
        if (context.getClass().equals(SubCategoriesActivity.class)) {
            ((SubCategoriesActivity) context).showLoadingDialog();
        } else if (context.getClass().equals(SearchActivity.class)) {
            ((SearchActivity) context).showLoadingDialog();

        } else if (context.getClass().equals(FilterActivity.class)) {
            ((FilterActivity) context).showLoadingDialog();

        }
    }

    private void hideLoadingDialog() {
        if (context.getClass().equals(SubCategoriesActivity.class)) {
            ((SubCategoriesActivity) context).hideLoadingDialog();
        } else if (context.getClass().equals(SearchActivity.class)) {
            ((SearchActivity) context).hideLoadingDialog();

        } else if (context.getClass().equals(FilterActivity.class)) {
            ((FilterActivity) context).hideLoadingDialog();

        }
    }


    public interface ItemListener {
        void onLoadMore();

        void onItemAdded();
    }

    /**
     * One row; each action re-reads its product from products at the holder's current adapter
     * position rather than storing it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_add)
        ImageView img_add;
        @BindView(R.id.img_remove)
        ImageView img_remove;
        @BindView(R.id.edt_qty)
        EditText edt_qty;

        @BindView(R.id.ll_add)
        RelativeLayout ll_add;
        @BindView(R.id.btn_add)
        RelativeLayout btn_add;
        @BindView(R.id.img_product)
        ImageView img_product;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.tv_product_price)
        TextView tv_product_price;
        @BindView(R.id.tv_offer)
        TextView tv_offer;
        @BindView(R.id.txt_out_stock)
        TextView txt_out_stock;

        @BindView(R.id.tv_savings)
        TextView tv_savings;
        @BindView(R.id.tv_weight)
        TextView tv_weight;

        @BindView(R.id.tv_brand_name)
        TextView tvBrandName;
        @BindView(R.id.checkBox)
        LinearLayout checkBox;
        @BindView(R.id.layout_controls)
        RelativeLayout layoutControls;
        @BindView(R.id.controlss)
        LinearLayout layout_controls;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A recycled row may still show another product's state, so each branch below sets
         * visibility as well as text.
         */
        public void bind() {

            // Controls are forced visible first; the stock check near the end may hide them again.
            layoutControls.setVisibility(View.VISIBLE);

            final FeaturedProducts.Data.Product product = products.get(getAdapterPosition());
            // The checkbox is never shown in this list.
            checkBox.setVisibility(View.GONE);
            // Names may arrive HTML-escaped, so "&amp;" is shown as "&".
            tv_product_name.setText(product.getName().replaceAll("&amp;", "&"));



            // A cart quantity of "0" shows the single Add button; any other value shows the
            // stepper with that quantity in edt_qty.
            if (cartDbAdapter.getQtyOfProduct(product.getProductId()).equals("0")) {
                btn_add.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
            } else {
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);

                edt_qty.setText(cartDbAdapter.getQtyOfProduct(product.getProductId()));

            }
            // The brand line shows only for a non-null, non-empty manufacturer.
            if (product.getManufacturer() != null && !product.getManufacturer().isEmpty()) {
                tvBrandName.setVisibility(View.VISIBLE);
                tvBrandName.setText(product.getManufacturer());
            } else {
                tvBrandName.setVisibility(View.GONE);
            }


            tv_weight.setVisibility(View.INVISIBLE);

            // With options, only the first option's price and special price are added onto the
            // product's base or special price.
            if (product.getOption_data().size() != 0) {
                FeaturedProducts.Data.Product.OptionDetails optionData = product.getOption_data().get(0);

                double originalPrice = product.getPrice().doubleValue();
                double specialPrice = 0;
                boolean isSpecial = false;
                // A product special counts only when it is not null, "false", "0.00" or "0"; then
                // specialPrice holds its parsed value.
                if (product.getSpecial() != null && !product.getSpecial().equals("false") && !product.getSpecial().equals("0.00") && !product.getSpecial().equals("0")) {
                    isSpecial = true;
                    specialPrice = Double.parseDouble(product.getSpecial());
                }
                // The strike-through is applied even when the struck price ends up hidden.
                tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                String price = optionData.getPrice();
                String special = optionData.getSpecial_price();
                // The option has a special price: price1 is base plus option price, and price2 is
                // the product special (or the base) plus the option special. Example: base 100,
                // option price "10", option special "5", no product special: price1 "110.0",
                // price2 "105.0", saving 5.00, offer round(5 / 110 * 100) = 5%.
                if (special != null && !special.equals("false")) {
                    tv_original_price.setVisibility(View.VISIBLE);

                    String price1;
                    price1 = String.valueOf(originalPrice + Double.parseDouble(price));
                    String price2;
                    if (!isSpecial)
                        price2 = String.valueOf(originalPrice + Double.parseDouble(special));
                    else
                        price2 = String.valueOf(specialPrice + Double.parseDouble(special));

                    tv_savings.setVisibility(View.VISIBLE);
                    // The difference is rounded to at most two decimals with "#.##". Each listed
                    // character is then replaced by the digit or '.' shown beside it, so
                    // Double.parseDouble accepts what the default-locale format produced.
                    double difference = Double.parseDouble(new DecimalFormat("#.##").format(Math.abs(Double.parseDouble(price1) - Double.parseDouble(price2))).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", ".").replace(",", "."));
                    tv_savings.setText(context.getString(R.string.you_save).concat(dfn.format(difference).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", ".")));

                    int offerPercent = getOfferPercent(Double.parseDouble(price1), Double.parseDouble(price2));
                    if (offerPercent != 0) {
                        tv_offer.setVisibility(View.VISIBLE);
                        tv_offer.setText(getOfferPercent(Double.parseDouble(price1), Double.parseDouble(price2)) + "%");
                    } else {
                        tv_offer.setVisibility(View.GONE);
                    }


                    // The struck text shows the option-inclusive price1 and the main price shows
                    // price2.
                    originalPrice = Double.parseDouble(price1);
                    double v = originalPrice;
                    tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(v).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));

                    specialPrice = Double.parseDouble(price2);
                    double v1 = specialPrice;
                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(v1).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));

                    // Identical strings mean no discount, so the offer, savings and struck price
                    // are hidden after being filled.
                    if (price1.equals(price2)) {
                        tv_offer.setVisibility(View.GONE);
                        tv_savings.setVisibility(View.GONE);
                        tv_original_price.setVisibility(View.GONE);

                    }


                } else {

                    // The option has no special price: the struck price shows only when the
                    // product itself has a special.
                    tv_original_price.setVisibility(View.GONE);

                    if (price != null && !price.equals("false")) {
                        double optionPrice = Double.parseDouble(price);

                        String price1;
                        price1 = String.valueOf(originalPrice + Double.parseDouble(price));

                        double originalPrice1 = Double.parseDouble(price1);

                        String price2;
                        // Without a product special, price2 equals price1, so savings and offer
                        // are hidden. Example with one: base 100, special 90, option 10 shows
                        // 110.00 struck, 100.00 as the price, a saving of 10.00 and 9% (10 / 110 *
                        // 100 = 9.09).
                        if (!isSpecial) {
                            price2 = String.valueOf(originalPrice + optionPrice);
                            tv_savings.setVisibility(View.GONE);
                            tv_offer.setVisibility(View.GONE);
                        } else {
                            price2 = String.valueOf(specialPrice + optionPrice);

                            tv_original_price.setVisibility(View.VISIBLE);

                            tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(originalPrice1).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                            double difference = Double.parseDouble(new DecimalFormat("#.##").format(Math.abs(Double.parseDouble(price1) - Double.parseDouble(price2))).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                            tv_savings.setText(context.getString(R.string.you_save).concat(dfn.format(difference).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", ".")));

                            int offerPercent = getOfferPercent(Double.parseDouble(price1), Double.parseDouble(price2));
                            if (offerPercent != 0) {
                                tv_offer.setVisibility(View.VISIBLE);
                                tv_offer.setText(getOfferPercent(Double.parseDouble(price1), Double.parseDouble(price2)) + "%");
                            } else {
                                tv_offer.setVisibility(View.GONE);
                            }
                        }

                        double v1 = Double.parseDouble(price2);
                        tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(v1).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));

                    } else {

                        // The option price is null or "false", so only the base price is shown.
                        tv_savings.setVisibility(View.GONE);
                        tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(originalPrice).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                    }


                }


            } else {
                // With no options, a valid special shows the base price struck through, the
                // special as the price and base minus special as the saving.
                Log.v("Special:", "Special " + product.getSpecial());
                if (product.getSpecial() != null && !product.getSpecial().equals("false") && !product.getSpecial().equals("0.00") && !product.getSpecial().equals("0")) {
                    String priceDif = product.getSpecial();

                    String originalPrice = String.valueOf(product.getPrice());

                    double originalPrice1 = Double.parseDouble(originalPrice);

                    tv_original_price.setPaintFlags(tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_original_price.setVisibility(View.VISIBLE);
                    // The percent badge here uses the product's own offer value, not
                    // getOfferPercent.
                    if (product.getProductOffer() != 0) {

                        tv_offer.setText(product.getProductOffer() + "%");
                        tv_offer.setVisibility(View.VISIBLE);

                    } else {
                        tv_offer.setVisibility(View.GONE);
                    }

                    double v = originalPrice1;

                    tv_original_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(v).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                    double v1 = Double.parseDouble(priceDif);
                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(v1).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));

                    tv_savings.setVisibility(View.VISIBLE);
                    // The saving is price minus special, rounded as in the option branch, e.g. 100
                    // and "80" give 20.00.
                    double difference = Double.parseDouble(new DecimalFormat("#.##").format(product.getPrice().doubleValue() - Double.parseDouble(product.getSpecial())).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                    tv_savings.setText(context.getString(R.string.you_save) + dfn.format(difference).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));

                } else {

                    // No special: plain price, with the struck price, offer and savings all
                    // hidden.
                    double v = Double.parseDouble(String.valueOf(product.getPrice()));
                    tv_product_price.setText(AppSettings.CURRENCY_SYMBOL + dfn.format(v).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", "."));
                    tv_original_price.setVisibility(View.GONE);
                    tv_offer.setVisibility(View.GONE);
                    tv_savings.setVisibility(View.GONE);
                }
            }

            // Stock arrives as a String and Integer.parseInt throws on a non-numeric value. Stock
            // of 0 or less hides all cart controls and shows the out-of-stock text.
            if (Integer.parseInt(product.getQuantity()) > 0) {

                txt_out_stock.setVisibility(View.GONE);
                layout_controls.setVisibility(View.VISIBLE);
                // Checked again because the out-of-stock branch hides both controls and a recycled
                // row may carry that state.
                if (cartDbAdapter.getQtyOfProduct(product.getProductId()).equals("0")) {
                    btn_add.setVisibility(View.VISIBLE);
                    ll_add.setVisibility(View.GONE);
                } else {
                    btn_add.setVisibility(View.GONE);
                    ll_add.setVisibility(View.VISIBLE);

                }

            } else {
                btn_add.setVisibility(View.GONE);
                ll_add.setVisibility(View.GONE);
                txt_out_stock.setTextColor(context.getResources().getColor(R.color.colorNegative));
                txt_out_stock.setVisibility(View.VISIBLE);
                layout_controls.setVisibility(View.GONE);
                txt_out_stock.setText(R.string.message_out_of_stock);

            }

            // Food category "0" clears the icon, "1" shows the veg icon and "2" the non-veg icon.
            // Null or any other value shows no icon.
            tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (product.getFood_category() != null)
                if (product.getFood_category().equals("0")) {

                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (product.getFood_category().equals("1"))
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_veg, 0, 0, 0);
                else if (product.getFood_category().equals("2"))
                    tv_product_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_veg, 0, 0, 0);

            // Glide loads the thumbnail with the shared options into img_product, replacing the
            // image the recycled row held.
            Glide.with(context).load(product.getThumb()).apply(GlideUtil.getMyOptions()).into(img_product);
        }

        /**
         * Both the Add button and the row root open the product details rather than adding to the
         * cart.
         */
        @OnClick(R.id.btn_add)
        public void onClickAddButton() {
            onClick();
        }

        @OnClick(R.id.rl_root)
        public void OnRootClick() {
            onClick();
        }

        /**
         * Logs a select event with the product name, then starts DetailsActivity with the product
         * id under "product_id".
         */
        public void onClick() {
            final FeaturedProducts.Data.Product product = products.get(getAdapterPosition());
            AnalyticsManager.countAnalytcis("Item", "Select", product.getName());

            Intent i = new Intent(context, DetailsActivity.class);
            i.putExtra("product_id", product.getProductId());
            context.startActivity(i);
        }

        @OnClick(R.id.img_add)
        public void onClickAdd() {
            // The field is compared with stock before any request. Example: with stock 3, a field
            // value of 2 posts an add, while 3 tints img_add with colorDisabled and shows a toast.
            // parseInt throws if the field is not a whole number.
            int maxQty = Integer.parseInt(products.get(getAdapterPosition()).getQuantity());
            int current = Integer.parseInt(edt_qty.getText().toString());
            if (current < maxQty) {

                img_add.setColorFilter(null);
                addToCartDb(current);

            } else {

                img_add.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));
                Toast.makeText(context, context.getString(R.string.we_dont_have) + products.get(getAdapterPosition()).getName() + context.getString(R.string.as_requested), Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Always posts quantity 1. The field becomes current_qty + 1 and the CartDb row is
         * rewritten only on success, so a failed request leaves the shown quantity unchanged.
         */
        private void addToCartDb(final int current_qty) {
            showLoadingDialog();
            // The product is captured before the request, so the row written on success is the one
            // that was tapped.
            final FeaturedProducts.Data.Product product = products.get(getAdapterPosition());
            new WebClient().getService().addToCartDB(getSelectedProductDetails()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    hideLoadingDialog();
                    // Success is decided by AddCart.isSuccess on the response body.
                    if (AddCart.isSuccess(context, response.body())) {
                        edt_qty.setText("" + (current_qty + 1));
                        CartDb cartDb = new CartDb(context);
                        // The new quantity is read back from edt_qty and stored with the cart key
                        // returned by the server.
                        cartDb.addToOfferCart(product, edt_qty.getText().toString(), product.getName(), String.valueOf(product.getQuantity()), response.body().getData().getProduct().getKey(), false);
                        img_remove.setColorFilter(null);
                        if (itemListener != null)
                            itemListener.onItemAdded();
                        Toast.makeText(context, R.string.added_to_cart, Toast.LENGTH_SHORT).show();
                    } else if (response.body() != null) {
                        Toast.makeText(context, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.unable_to_process_request, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    Toast.makeText(context, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
                    hideLoadingDialog();
                }
            });
        }

        /**
         * Body for the add call, e.g. {"product_id": <id>, "quantity": "1"}.
         */
        private JsonObject getSelectedProductDetails() {

            JsonObject object = new JsonObject();
            object.addProperty("product_id", products.get(getAdapterPosition()).getProductId());
            object.addProperty("quantity", "1");
            return object;
        }

        @OnClick(R.id.img_remove)
        public void onClickRemove() {
            // Above 1 the quantity drops by one, exactly 1 deletes the cart item, and 0 or less
            // does nothing.
            int current = Integer.parseInt(edt_qty.getText().toString());
            if (current > 1) {
                updateCartQuantity(current);
            } else if (current == 1) {
                removeItem();
            }
        }


        /**
         * Posts -1 to the same add endpoint; the product is looked up again by position when the
         * response arrives.
         */
        private void updateCartQuantity(final int current_qty) {
            showLoadingDialog();

            new WebClient().getService().addToCartDB(updateProductDetails()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    hideLoadingDialog();

                    // On success the field shows current_qty - 1, and the local row is rewritten
                    // with it.
                    if (AddCart.isSuccess(context, response.body())) {
                        (edt_qty).setText("" + (current_qty - 1));
                        CartDb cartDb = new CartDb(context);

                        cartDb.addToOfferCart(products.get(getAdapterPosition()), edt_qty.getText().toString(), products.get(getAdapterPosition()).getName(), String.valueOf(products.get(getAdapterPosition()).getQuantity()), response.body().getData().getProduct().getKey(), false);
                        img_remove.setColorFilter(null);
                        if (itemListener != null)
                            itemListener.onItemAdded();
                        Toast.makeText(context, R.string.cart_updated, Toast.LENGTH_SHORT).show();
                    } else if (response.body() != null) {
                        Toast.makeText(context, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.unable_to_process_request, Toast.LENGTH_SHORT).show();


                    }
                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    hideLoadingDialog();
                    Toast.makeText(context, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        }

        private JsonObject updateProductDetails() {
            JsonObject object = new JsonObject();

            object.addProperty("product_id", products.get(getAdapterPosition()).getProductId());

            // The negative quantity makes the add call act as a decrease.
            object.addProperty("quantity", "-1");
            return object;
        }


        /**
         * The remove analytics event is counted before the request, whether or not the deletion
         * succeeds.
         */
        public void removeItem() {
            showLoadingDialog();


            AnalyticsManager.countAnalytcis("Product", "Remove from cart", products.get(getAdapterPosition()).getProductId());
            // deleteProduct runs while the call is built, reading the key from CartDb before
            // removeItemsFromDb can delete that row on success.
            new WebClient().getService().deleteCartDB(deleteProduct()).enqueue(new Callback<AddCart>() {
                @Override
                public void onResponse(Call<AddCart> call, Response<AddCart> response) {
                    hideLoadingDialog();
                    // On success the row switches back to the single Add button and img_remove is
                    // tinted as disabled.
                    if (AddCart.isSuccess(context, response.body())) {
                        img_remove.setColorFilter(ContextCompat.getColor(context, R.color.colorDisabled));
                        removeItemsFromDb();
                        btn_add.setVisibility(View.VISIBLE);
                        ll_add.setVisibility(View.GONE);
                        if (itemListener != null)
                            itemListener.onItemAdded();
                        String name = products.get(getAdapterPosition()).getName().replaceAll("&amp;", "&");

                        Toast.makeText(context, name + " " + context.getString(R.string.remove_cart), Toast.LENGTH_SHORT).show();
                    } else {
                        // Catches both a null body and an empty error list, each falling back to
                        // the generic message.
                        try {
                            Toast.makeText(context, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(context, R.string.unable_to_process_request, Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<AddCart> call, Throwable t) {
                    hideLoadingDialog();
                    Toast.makeText(context, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Deletion goes by the cart item key stored locally for this product, not by product id.
         */
        private JsonObject deleteProduct() {
            JsonObject object = new JsonObject();
            object.addProperty("key", new CartDb(context).getItemIdOfProduct(products.get(getAdapterPosition()).getProductId()));
            return object;
        }

        /**
         * Drops the local row and resets the field to 0, matching the Add button shown afterwards.
         */
        private void removeItemsFromDb() {
            CartDb cartDb = new CartDb(context);
            cartDb.removeProductFromCart(products.get(getAdapterPosition()).getProductId());
            edt_qty.setText("" + (0));
        }


    }
}
