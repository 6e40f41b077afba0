/*
 * Shows the sub-categories of one category as name and image tiles and opens
 * SecondLevelSubCategoryActivity for the tapped one. Each bind reads the entry at its position
 * from category.getSub_categories(), sets the name and loads the image with Glide. It also
 * attaches a click listener that passes the entry's name and the entry itself as intent extras.
 * The list is read on every call, so the count and the binds follow whatever the Data object
 * currently holds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.SubCategory;
import com.gartator.app.view.activity.SecondLevelSubCategoryActivity;

import java.io.Serializable;

import studio.syrovia.utils.glide.GlideUtil;

public class SubcategoryAdapter extends RecyclerView.Adapter<SubcategoryAdapter.ViewHolder> {
    private final Context context;
    private final SubCategory.Data category;

    public SubcategoryAdapter(Context context, SubCategory.Data subCategory) {
        this.context = context;
        this.category = subCategory;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubcategoryAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.subcategorylayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubcategoryAdapter.ViewHolder holder, final int position) {

        String name = category.getSub_categories().get(position).getName();
        // Only the displayed text has "&amp;" replaced, for example "Fruits &amp; Veg" becomes
        // "Fruits & Veg". The "name" extra below still carries the raw form.
        holder.tvSubCategoryName.setText(name.replaceAll("&amp;","&"));

        Glide.with(context).load(category.getSub_categories().get(position).getImage()).apply(GlideUtil.getMyOptions()).into(holder.imgSubCategoryImage);

        // Each bind replaces the row's previous listener, so a recycled row opens the entry it now
        // shows. The final position is captured for use at click time.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,SecondLevelSubCategoryActivity.class);
                intent.putExtra("name",category.getSub_categories().get(position).getName());
                // The entry is cast so putExtra can carry it as Serializable. The cast throws
                // ClassCastException if the entry type does not implement Serializable.
                intent.putExtra("sub_category",(Serializable) category.getSub_categories().get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return category.getSub_categories().size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSubCategoryName;
        ConstraintLayout rlRoot;
        ImageView imgSubCategoryImage;

        /**
         * Each view is looked up by id once per holder, and onBindViewHolder then reads the fields
         * directly.
         */
        public ViewHolder(View view) {
            super(view);
            tvSubCategoryName = view.findViewById(R.id.tv_product_name);
            imgSubCategoryImage = view.findViewById(R.id.img_product);
            rlRoot = view.findViewById(R.id.rl_root);
        }
    }
}
