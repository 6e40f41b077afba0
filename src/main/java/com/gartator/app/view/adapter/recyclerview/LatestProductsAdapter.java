/*
 * Shows products as grid cells backed by one LatestProducts object, whose data list supplies both
 * the item count and each cell's contents. Each cell's bind combines the product's base price and
 * special with its first option's price and special. It shows one price, and when a separate sale
 * figure applies, a struck-through regular price beside it. Tapping a cell looks the product up
 * again by adapter position, logs an analytics event and opens DetailsActivity with a
 * shared-element transition on the thumbnail.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.LatestProducts;
import com.gartator.app.view.activity.DetailsActivity;

import studio.syrovia.analytics.AnalyticsManager;
import studio.syrovia.utils.AppSettings;
import studio.syrovia.utils.glide.GlideUtil;

public class LatestProductsAdapter extends RecyclerView.Adapter<LatestProductsAdapter.ViewHolder> {

    private Context context;
    /**
     * Read on every count, bind and click, so getData() must not return null, and changes to its
     * list need a notify call before the grid reflects them.
     */
    public LatestProducts latestProducts;

    public LatestProductsAdapter(Context context, LatestProducts latestProducts) {

        this.context = context;
        this.latestProducts = latestProducts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed only for layout parameters.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_featured_products
                , parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The adapter position indexes the data list directly, so the list order is the grid
        // order.
        holder.bind(latestProducts.getData().get(position));
    }

    @Override
    public int getItemCount() {
        return latestProducts.getData().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_prod_name)    TextView tv_prod_name;
        @BindView(R.id.tv_prod_price)   TextView tv_prod_price;
        @BindView(R.id.tv_prod_sp_price)   TextView tv_prod_sp_price;
        @BindView(R.id.img_prod)    ImageView img_prod;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills one cell with the name, the price pair, the food-category icon and the thumbnail.
         * Every "&amp;" in the name is shown as "&".
         */
        public void bind(LatestProducts.Data data) {


            String prodName = data.getName();
            tv_prod_name.setText(prodName.replaceAll("&amp;", "&"));

            double price = 0d;
            double baseSpecialPrice = 0d;
            boolean isSpecialExistBase = false;
            // Only the first option is priced in; any later options do not affect the shown price.
            if (data.getOption_data().size() != 0) {
                LatestProducts.Data.OptionDetails optionDetails = data.getOption_data().get(0);
                 // The base price must be numeric here, or parseDouble throws
                 // NumberFormatException.
                 price = Double.parseDouble(data.getPrice());
                if(getAdapterPosition() == 5) {
                    Log.v("Product Base Special", "Special: " + data.getSpecial());
                }
                // The string "false" means no special, the same as null.
                if(data.getSpecial() != null && !data.getSpecial().equals("false")) {
                     isSpecialExistBase = true;
                     baseSpecialPrice = Double.parseDouble(data.getSpecial());
                }

                // The strike-through flag is only ever added to this view, never removed.
                tv_prod_sp_price.setPaintFlags(tv_prod_sp_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                String mainPrice = optionDetails.getPrice();
                String mainSpecialPrice = optionDetails.getSpecial_price();

                // Example: base 100, option price 20, option special 15 and no base special give
                // 120 struck through and 115 as the price. With a base special of 90, the sale sum
                // becomes 90 + 15 = 105.
                if (mainSpecialPrice != null && !mainSpecialPrice.equals("false")) {
                    tv_prod_sp_price.setVisibility(View.VISIBLE);
                    String normalPrice = String.valueOf(Double.parseDouble(mainPrice) + price);
                    String salePrice;
                    double baseSalePrice = Double.parseDouble(mainSpecialPrice);
                    if (!isSpecialExistBase) {
                        salePrice = String.valueOf(price + baseSalePrice);
                    } else {
                        salePrice = String.valueOf(baseSpecialPrice + baseSalePrice);
                    }
                    // The int cast truncates rather than rounds, so a sum of 119.99 is shown as
                    // 119.
                    int regularPrice = (int) Double.parseDouble(normalPrice);
                    int sp_price = (int) Double.parseDouble(salePrice);
                    tv_prod_sp_price.setText(AppSettings.CURRENCY_SYMBOL + regularPrice);
                    tv_prod_price.setText(AppSettings.CURRENCY_SYMBOL + sp_price);
                    // The unrounded sums are compared, so the struck price is hidden only when
                    // both are exactly equal. Sums of 120.4 and 120.2 both display as 120 and both
                    // stay visible.
                    if (normalPrice.equals(salePrice)) {
                        tv_prod_sp_price.setVisibility(View.GONE);
                    }
                }
                else if (mainPrice != null && !mainPrice.equals("false")) {
                    double basePrice = Double.parseDouble(mainPrice);
                    String finalPrice;
                    // finalNewtotal is the regular sum, base price plus option price, used only as
                    // the struck-through figure.
                    int finalNewtotal = (int) Double.parseDouble(String.valueOf(Double.parseDouble(mainPrice) + price));
                    if (!isSpecialExistBase) {
                        finalPrice = String.valueOf(price + basePrice);
                        tv_prod_sp_price.setVisibility(View.GONE);
                    } else {
                        finalPrice = String.valueOf(baseSpecialPrice + basePrice);
                        tv_prod_sp_price.setVisibility(View.VISIBLE);
                        tv_prod_sp_price.setText(AppSettings.CURRENCY_SYMBOL + finalNewtotal);
                    }
                    int finalTotal = (int) Double.parseDouble(finalPrice);
                    tv_prod_price.setText(AppSettings.CURRENCY_SYMBOL + finalTotal);
                }
                else {
                    // With neither an option price nor an option special, only the base price is
                    // shown, truncated to an int.
                    int prodPrice = (int) price;
                    tv_prod_price.setText(AppSettings.CURRENCY_SYMBOL + prodPrice);
                    tv_prod_sp_price.setVisibility(View.GONE);
                }
            } else {

                Log.v("Special:", "Special " + data.getSpecial());
               // Without options, a special shows as the price and the regular price is struck
               // through. For example, price "250" and special "199.5" show 250 struck and 199.
               if(data.getSpecial() != null && !data.getSpecial().equals("false")) {
                   String specialP = data.getSpecial();
                   String regularP = String.valueOf(data.getPrice());
                   tv_prod_sp_price.setPaintFlags(tv_prod_sp_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                   tv_prod_sp_price.setVisibility(View.VISIBLE);
                   int normalPrice = (int) Double.parseDouble(regularP);
                   int salePrice = (int) Double.parseDouble(specialP);
                   tv_prod_sp_price.setText(AppSettings.CURRENCY_SYMBOL + normalPrice);
                   tv_prod_price.setText(AppSettings.CURRENCY_SYMBOL + salePrice);

               }
               else {
                   // Both branches parse the price text, so a non-numeric price throws
                   // NumberFormatException.
                   int prodPrice = (int) Double.parseDouble(String.valueOf(data.getPrice()));
                   tv_prod_price.setText(AppSettings.CURRENCY_SYMBOL + prodPrice);
                   tv_prod_sp_price.setVisibility(View.GONE);
               }
            }


            // "0" clears the icon, "1" shows veg and "2" shows non-veg. A null or any other value
            // shows no icon.
            tv_prod_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (data.getFood_category() != null) {
                if (data.getFood_category().equals("0")) {
                    tv_prod_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (data.getFood_category().equals("1")) {
                    tv_prod_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_veg, 0, 0, 0);
                } else if (data.getFood_category().equals("2")) {
                    tv_prod_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_veg, 0, 0, 0);
                }
            }


            // The thumbnail loads through the adapter's context with the shared options from
            // GlideUtil, and into() replaces any earlier load on this recycled ImageView.
            Glide.with(context)
                    .load(data.getThumb())
                    .apply(GlideUtil.getMyOptions())
                    .into(img_prod);
        }

        @OnClick(R.id.rl_root)
        public void onClick() {

            // The product is read again from the current adapter position rather than kept from
            // bind, so it matches the row as the list stands now.
            LatestProducts.Data latestProd  = latestProducts.getData().get(getAdapterPosition());
            Intent intent = new Intent(context, DetailsActivity.class);

            // The cast needs an Activity as the adapter's context, otherwise it throws
            // ClassCastException. img_prod's transition name is used as the shared element's name.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context, img_prod, ViewCompat.getTransitionName(img_prod));
            AnalyticsManager.countAnalytcis("Product", "Select", latestProd.getName());
            // Only the product id is passed on, under the key "product_id".
            intent.putExtra("product_id", latestProd.getProductId());
            context.startActivity(intent, options.toBundle());
        }
    }
}
