/*
 * Adapts wishlist entries to rows. Unlike the featured grid, the holder finds its views with
 * findViewById, and all binding happens in onBindViewHolder: the name, the price text, the
 * thumbnail through Glide, and a click listener that opens DetailsActivity with the row's product
 * id.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.Offers;
import com.gartator.app.view.activity.DetailsActivity;

import java.util.List;

import studio.syrovia.utils.glide.GlideUtil;

/**
 * Wishlist rows: image, name and price of each product. Tapping a row opens DetailsActivity,
 * where the product is added to the cart or taken off the wishlist.
 */
public class WishlistAdapter extends RecyclerView.Adapter<WishlistAdapter.ViewHolder> {

    private final Context context;
    private final List<Offers.Data> data;

    public WishlistAdapter(Context context, List<Offers.Data> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_wishlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Offers.Data product = data.get(position);
        // A null name shows as empty; otherwise &amp; is turned back into &.
        holder.name.setText(product.getName() == null ? "" : product.getName().replaceAll("&amp;", "&"));
        // Shown as the entry holds it, with no currency symbol added and no parsing.
        holder.price.setText(product.getPrice());
        Glide.with(context).load(product.getThumb()).apply(GlideUtil.getMyOptions()).into(holder.image);
        // Set on every bind, replacing the listener a recycled row had; the lambda reads the
        // position at click time, so a moved row still opens its current product.
        holder.root.setOnClickListener(v -> {
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("product_id", data.get(holder.getAdapterPosition()).getProductId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // The list is null when the wishlist response carries no data.
        return data == null ? 0 : data.size();
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView image;
        private final TextView name, price;

        public ViewHolder(View v) {
            super(v);
            root = v.findViewById(R.id.rl_root);
            image = v.findViewById(R.id.img_product);
            name = v.findViewById(R.id.tv_product_name);
            price = v.findViewById(R.id.tv_product_price);
        }
    }
}
