/*
 * Shows related products in a grid, each cell with name, price, an optional discounted price and
 * an image, and opens the details screen for a product when its cell is tapped. bind chooses which
 * price views show from the special field, which holds "false" when there is no special. Glide
 * loads each picture with shared request options.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.DetailedItem;
import com.gartator.app.view.activity.DetailsActivity;

import java.util.List;

import studio.syrovia.utils.glide.GlideUtil;

public class RelatedProductsAdapter extends RecyclerView.Adapter<RelatedProductsAdapter.ViewHolder> {


    private Context context;
    /**
     * Holds the caller's own list reference, which getItemCount, bind and onClick all read
     * directly.
     */
    public List<DetailedItem.Data.Related> featuredProducts;

    public RelatedProductsAdapter(Context context, List<DetailedItem.Data.Related> featuredProducts) {
        this.context = context;
       this.featuredProducts=featuredProducts;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_featured_products, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(featuredProducts.get(position));
    }

    @Override
    public int getItemCount() {
        return featuredProducts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_prod_name)
        TextView tv_prod_name;
        @BindView(R.id.tv_prod_price)
        TextView tv_prod_price; @BindView(R.id.tv_prod_sp_price)
        TextView tv_prod_sp_price;
        @BindView(R.id.img_prod)
        ImageView img_prod;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bind(DetailedItem.Data.Related featuredProduct) {
            String strProductName = featuredProduct.getName();
            // Only the "&amp;" entity is decoded; any other entity stays as sent.
            tv_prod_name.setText(strProductName.replaceAll("&amp;","&"));
            // Defaults to the regular price; it is overwritten below with the special price when
            // one exists.
            tv_prod_sp_price.setText(featuredProduct.getPriceFormated());
            // Requires getSpecial to be non-null; the text "false" means no special.
            if (!featuredProduct.getSpecial().equals("false")) {
                // With a special, the regular price appears struck through beside the special
                // price shown in the main price view.
                tv_prod_price.setPaintFlags(tv_prod_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_prod_price.setVisibility(View.VISIBLE);
                tv_prod_price.setText(featuredProduct.getPriceFormated());
                tv_prod_sp_price.setText(featuredProduct.getSpecialFormated());
            } else {
                // INVISIBLE keeps the hidden view's space in the layout, unlike GONE.
                tv_prod_price.setVisibility(View.INVISIBLE);
            }
            // GlideUtil.getMyOptions supplies the request options applied to every image load in
            // this grid.
            Glide.with(context).load(featuredProduct.getImage())
                    .apply((GlideUtil.getMyOptions())).into(img_prod);
        }

        @OnClick(R.id.rl_root)
        public void onClick() {
        // Reads the product at the holder's current adapter position at tap time.
        DetailedItem.Data.Related featuredProduct =featuredProducts.get(getAdapterPosition());
        Intent details_activity = new Intent(context , DetailsActivity.class);
        // Only the product id is passed, unlike the option dialog, which also sends position and
        // quantity extras.
        details_activity.putExtra("product_id", featuredProduct.getProductId());
        context.startActivity(details_activity);

    }

    }
}
