/*
 * Lists subcategories, each with its name and an image loaded by Glide. The tapped row's name is
 * drawn in the accent color and the others in black. A single selected index is shared by all
 * rows, and a tap updates it and redraws the list. An empty list still yields one row labelled
 * All.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.SubCategory;

import java.util.List;

public class SecondLevelSubCategoryAdapter extends RecyclerView.Adapter<SecondLevelSubCategoryAdapter.ViewHolder> {
    private final List<SubCategory.SubCategoryCategories> categories;
    /**
     * Starts at 0, so the first subcategory is highlighted before any tap.
     */
    int selectedPosition=0;
    private Activity context;

    public SecondLevelSubCategoryAdapter(Activity context, List<SubCategory.SubCategoryCategories> categories ) {
        this.context=context;
        this.categories=categories;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgProduct;
        TextView tvSubCategory;
        LinearLayout llSubCategory;

        public ViewHolder(View view) {
            super(view);

            tvSubCategory = view.findViewById(R.id.tv_sub_category);
            imgProduct = view.findViewById(R.id.img_product);
            llSubCategory = view.findViewById(R.id.ll_sab_category);


        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.secondlevelsubcategorylayout, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // For an empty list getItemCount still reports one row, so position 0 arrives here with
        // nothing to read. This branch stops get from throwing IndexOutOfBoundsException.
        if(categories.size() != 0){
            holder.tvSubCategory.setText(categories.get(position).getName());
            Glide.with(context)
                    .load(categories.get(position).getImage())
                    .into(holder.imgProduct);
        if(selectedPosition==position){
            holder.tvSubCategory.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }else {
            holder.tvSubCategory.setTextColor(context.getResources().getColor(R.color.payumoney_black));
        }}else {
            holder.tvSubCategory.setText("All");
        }

        // The listener captures this bind's position. Tapping row 2 sets selectedPosition to 2,
        // and notifyDataSetChanged rebinds every row so the old highlight is cleared.
        holder.llSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition=position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the All row is still shown.
        if(categories.size() != 0){
            return categories.size();
        }else {
            return 1;
        }
    }
}
