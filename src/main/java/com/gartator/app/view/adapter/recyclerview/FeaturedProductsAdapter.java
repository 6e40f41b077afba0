/*
 * Adapts a list of featured products to grid cells. onCreateViewHolder inflates a cell, and the
 * holder's constructor binds its views through ButterKnife. onBindViewHolder passes the product at
 * that position to bind, which works out both prices, sets the food mark and loads the thumbnail
 * with Glide.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.FeaturedProducts;
import com.gartator.app.view.activity.DetailsActivity;

import java.util.List;

import studio.syrovia.utils.AppSettings;
import studio.syrovia.utils.glide.GlideUtil;

/**
 * Featured products on the home page, one grid cell each (the cell layout of the latest and
 * related products). A cell shows the name, the price charged and the struck price before
 * discount; tapping it opens DetailsActivity, where the product is added to the cart.
 */
public class FeaturedProductsAdapter extends RecyclerView.Adapter<FeaturedProductsAdapter.ViewHolder> {

    private Context context;
    /**
     * Held as passed in, not copied; bind and the click handler both index into this same list, so
     * a change to it must be followed by a notify call before the RecyclerView sees it.
     */
    private List<FeaturedProducts.Data.Product> products;

    public FeaturedProductsAdapter(Context context, List<FeaturedProducts.Data.Product> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell itself; parent is passed
        // only so the layout params are resolved.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_featured_products, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Not static, so each holder reads the adapter's context and products directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_prod_name)
        TextView tv_prod_name;
        @BindView(R.id.tv_prod_price)
        TextView tv_prod_price;
        @BindView(R.id.tv_prod_sp_price)
        TextView tv_prod_sp_price;
        @BindView(R.id.img_prod)
        ImageView img_prod;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Regular price: base price plus the first option's price. Price charged: the special
         * price (or the base price) plus the first option's special price (or its price). As in
         * the other grid cells, tv_prod_price holds the price charged and tv_prod_sp_price the
         * struck regular price, both in whole units.
         */
        public void bind(FeaturedProducts.Data.Product product) {
            // Only the &amp; entity is turned back into &.
            tv_prod_name.setText(product.getName().replaceAll("&amp;", "&"));

            double price = product.getPrice() == null ? 0d : product.getPrice();
            double regular = price;
            // A missing, empty or "false" special price falls back to the base price, and a null
            // base price counts as 0.
            double sale = isPrice(product.getSpecial()) ? Double.parseDouble(product.getSpecial()) : price;
            // Example: base 100, special "80", first option price "20" with no special price:
            // regular is 100 + 20 = 120 and sale is 80 + 20 = 100.
            if (product.getOption_data() != null && product.getOption_data().size() != 0) {
                FeaturedProducts.Data.Product.OptionDetails option = product.getOption_data().get(0);
                if (isPrice(option.getPrice()))
                    regular += Double.parseDouble(option.getPrice());
                if (isPrice(option.getSpecial_price()))
                    sale += Double.parseDouble(option.getSpecial_price());
                else if (isPrice(option.getPrice()))
                    sale += Double.parseDouble(option.getPrice());
            }

            // The cast truncates toward zero, so 99.9 shows as 99.
            tv_prod_price.setText(AppSettings.CURRENCY_SYMBOL + (int) sale);
            // Compared after truncation, so 120.4 against 120.9 counts as equal and the struck
            // price is hidden.
            if ((int) regular != (int) sale) {
                tv_prod_sp_price.setVisibility(View.VISIBLE);
                // OR keeps the view's other paint flags; the strike only matters while the view is
                // visible.
                tv_prod_sp_price.setPaintFlags(tv_prod_sp_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_prod_sp_price.setText(AppSettings.CURRENCY_SYMBOL + (int) regular);
            } else {
                tv_prod_sp_price.setVisibility(View.GONE);
            }

            // "1" veg, "2" non-veg, "0" no mark
            tv_prod_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The reset just above clears a recycled holder's previous icon, so a null or
            // unrecognised category ends with no mark.
            if (product.getFood_category() != null) {
                if (product.getFood_category().equals("0")) {
                    tv_prod_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (product.getFood_category().equals("1")) {
                    tv_prod_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_veg, 0, 0, 0);
                } else if (product.getFood_category().equals("2")) {
                    tv_prod_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_non_veg, 0, 0, 0);
                }
            }

            Glide.with(context).load(product.getThumb()).apply(GlideUtil.getMyOptions()).into(img_prod);
        }

        private boolean isPrice(String value) {
            return value != null && !value.equals("") && !value.equals("false");
        }

        @OnClick(R.id.rl_root)
        public void onClick() {
            Intent intent = new Intent(context, DetailsActivity.class);
            // The position is read at click time, so the product opened is the one now in that row
            // even if rows shifted after binding.
            intent.putExtra("product_id", products.get(getAdapterPosition()).getProductId());
            context.startActivity(intent);
        }
    }
}
