/*
 * Shows a full list of BrandCategoryModel.Data brands in a RecyclerView using the grid_category
 * layout, with row views bound by ButterKnife. Each bind sets the name with "&amp;" shown as "&"
 * and loads the image with Glide using GlideUtil.getMyOptions. A tap on rl_root logs the
 * manufacturer id and opens BrandedProductListActivity with the "brand_id" and "brand_name"
 * extras.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.BrandCategoryModel;
import com.gartator.app.view.activity.BrandedProductListActivity;

import java.util.List;

import studio.syrovia.utils.glide.GlideUtil;

public class AllBrandsAdapter extends RecyclerView.Adapter<AllBrandsAdapter.ViewHolder> {
    private final Context context;
    private final List<BrandCategoryModel.Data> brands;

    public AllBrandsAdapter(Context context, List<BrandCategoryModel.Data> brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_category, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String brandName=brands.get(position).getName();
        // "&amp;" is shown as "&". A null brand name throws NullPointerException.
        holder.tv_category_name.setText(brandName.replaceAll("&amp;","&"));
        Glide.with(context).load(brands.get(position).getImage()).apply(GlideUtil.getMyOptions()).into(holder.img_category);
        holder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the manufacturer id at verbose level under the tag "category_id" before the
                // activity starts.
                Log.v("category_id","id --"+brands.get(position).getManufacturer_id());
                Intent intent=new Intent(context, BrandedProductListActivity.class);
                // The brand is read again at the position captured when this row was bound.
                intent.putExtra("brand_id",brands.get(position).getManufacturer_id());
                // The extra carries the raw name, so any "&amp;" in it is still encoded.
                intent.putExtra("brand_name",brands.get(position).getName());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // All brands are shown, with no cap.
        return brands.size();
    }

    /**
     * These fields are filled by ButterKnife.bind through AllBrandsAdapter$ViewHolder_ViewBinding,
     * which assigns them directly, so they must not be private.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_category_name)
        TextView tv_category_name;
        @BindView(R.id.img_category)
        ImageView img_category;
        @BindView(R.id.rl_root)
        LinearLayout rl_root;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
