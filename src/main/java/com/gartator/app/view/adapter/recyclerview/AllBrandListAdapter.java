/*
 * Lists BrandCategoryModel.Data brands in a RecyclerView, one grid_allbrands row per list entry.
 * Each bind loads the brand image with Glide, writes the name with "&amp;" shown as "&" over the
 * brandColor background, and sets a click listener on the row root. A click opens
 * BrandedProductListActivity and passes the brand's manufacturer id and name as the extras
 * "brand_id" and "brand_name".
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.BrandCategoryModel;
import com.gartator.app.view.activity.BrandedProductListActivity;

import java.util.List;

public class AllBrandListAdapter extends RecyclerView.Adapter<AllBrandListAdapter.ViewHolder> {
    private final Context context;
    private final List<BrandCategoryModel.Data> brandlist;

    public AllBrandListAdapter(Context context, List<BrandCategoryModel.Data> brandlist) {
        this.context = context;
        this.brandlist = brandlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_allbrands, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(brandlist.get(position).getImage()).into(holder.imgBrand);
        String brandName=brandlist.get(position).getName();
        // "&amp;" is shown as "&". A null brand name throws NullPointerException.
        holder.tvBrandName.setText(brandName.replaceAll("&amp;","&"));
        holder.tvBrandName.setBackgroundColor(context.getResources().getColor(R.color.brandColor));
        Glide.with(context).load(brandlist.get(position).getImage()).into(holder.imgBrand);
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, BrandedProductListActivity.class);
                // The listener reads brandlist at the position captured when this row was bound.
                intent.putExtra("brand_id",brandlist.get(position).getManufacturer_id());
                // "brand_name" receives the raw name, with any "&amp;" still in it, unlike the
                // text shown in the row.
                intent.putExtra("brand_name",brandlist.get(position).getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the full list size with no cap.
        return brandlist.size();
    }

    /**
     * Looks up the name text, the image and the clickable root once for each inflated row, so
     * binds only set content. The field rlRoot holds a LinearLayout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBrandName;
        ImageView imgBrand;
        LinearLayout rlRoot;
        public ViewHolder(View itemView) {
            super(itemView);
            tvBrandName =itemView.findViewById(R.id.tv_category_name);
            imgBrand = itemView.findViewById(R.id.img_category);
            rlRoot =itemView.findViewById(R.id.rl_root);
        }
    }
}
