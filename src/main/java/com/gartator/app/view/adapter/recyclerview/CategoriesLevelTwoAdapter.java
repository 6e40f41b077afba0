/*
 * Shows the child categories of one Categories.Datum as a grid, with one name and image for each
 * child. onBindViewHolder hands the child at each position to ViewHolder.bind. A tap on a row
 * calls getCategoryLevel to choose the next screen: level 2 opens SingleLevelCategoryActivity, and
 * any other level opens SubCategoriesActivity. Each tap also records an analytics event with the
 * category name.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import com.gartator.app.pojo.Categories;
import com.gartator.app.view.activity.SingleLevelCategoryActivity;
import com.gartator.app.view.activity.SubCategoriesActivity;

import studio.syrovia.analytics.AnalyticsManager;
import studio.syrovia.utils.glide.GlideUtil;

public class CategoriesLevelTwoAdapter extends RecyclerView.Adapter<CategoriesLevelTwoAdapter.ViewHolder> {

    private Context context;
    /**
     * The row count and every click lookup read this object's category list directly, so a change
     * to it shows up only after the adapter is notified.
     */
    public Categories.Datum categories;

    public CategoriesLevelTwoAdapter(Context context, Categories.Datum categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public CategoriesLevelTwoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CategoriesLevelTwoAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_category, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoriesLevelTwoAdapter.ViewHolder holder, int i) {
        holder.bind(categories.getCategories().get(i));
    }

    @Override
    public int getItemCount() {
        return categories.getCategories().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.img_category)
        ImageView img_category;

        @BindView(R.id.tv_category_name)
        TextView tv_category_name;

        @OnClick(R.id.rl_root)
        public void onClick() {

            // With four sub-categories the level is 3 and SubCategoriesActivity opens. With an
            // empty sub-category list the level is 2 and SingleLevelCategoryActivity opens. A
            // level of 1 also goes to the else branch.
            if (getCategoryLevel() == 2) {

                Categories.Datum.Category category = categories.getCategories().get(getAdapterPosition());
                Intent iLevel = new Intent(context, SingleLevelCategoryActivity.class);
                AnalyticsManager.countAnalytcis("Category", "Select", category.getName());
                // The level-2 screen gets the category object plus its id and name as separate
                // extras. The other branch passes only the category object.
                iLevel.putExtra("category", category);
                iLevel.putExtra("category_id", category.getCategoryId());
                iLevel.putExtra("category_name", category.getName());
                context.startActivity(iLevel);
            } else {

                Categories.Datum.Category category = categories.getCategories().get(getAdapterPosition());
                Intent intent = new Intent(context, SubCategoriesActivity.class);
                AnalyticsManager.countAnalytcis("Category", "Select", categories.getCategories().get(getAdapterPosition()).getName());
                intent.putExtra("category", category);
                context.startActivity(intent);
                Log.v("levels", "cat level: " + getCategoryLevel());

            }

        }

        public void bind(Categories.Datum.Category category) {

            String category_name = category.getName();
            // Names can arrive with HTML-escaped ampersands, so "Fruit &amp; Veg" is shown as
            // "Fruit & Veg". Other entities are left as they are.
            category_name = category_name.replaceAll("&amp;", "&");
            tv_category_name.setText(category_name);

            // Glide loads the image into img_category with the shared options from GlideUtil, off
            // the main thread.
            Glide.with(context).load(category.getImage()).apply(GlideUtil.getMyOptions()).into(img_category);

        }


        /**
         * Returns 3 when the tapped child has at least one sub-category of its own. It returns 2
         * when the child has none and the adapter list is not empty. Any exception in that lookup
         * falls back to 2 if the list has entries. It returns 1 only when the list is empty or
         * cannot be read at all.
         */
        public int getCategoryLevel() {
            int level = 1;

            try {
                // The position is read when the method is called, so the answer follows the row as
                // it is now, not as it was when bound.
                if (categories.getCategories().get(getAdapterPosition()).getCategories().size() > 0)
                    return 3;
                else
                if (categories.getCategories().size() > 0)
                    return 2;
            } catch (Exception e) {
                // The inner try swallows a second failure, so this method never throws and falls
                // through to level 1.
                try {
                        if (categories.getCategories().size() > 0) {
                            return 2;
                        }
                } catch (Exception e1) {
                }
            }

            return level;
        }

    }
}
