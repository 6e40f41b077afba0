/*
 * Shows the top-level entries of a Categories object as a grid: fromHome chooses between two
 * layouts, and isHome caps the row count at six. Each row shows the entry's name and image. A
 * click on rl_root, wired by the ViewBinding class, passes the entry's name to AnalyticsManager.
 * It then opens NewSubCategoryActivity with the tapped Categories.Datum, its nesting level from
 * getCategoryLevel, its position, fromHome and its category id. isHome and fromHome are separate
 * flags, so the cap and the layout choice vary independently.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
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
import com.gartator.app.pojo.Categories;
import com.gartator.app.view.activity.NewSubCategoryActivity;

import studio.syrovia.analytics.AnalyticsManager;
import studio.syrovia.utils.glide.GlideUtil;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {
    private Context context;
    public Categories categories;
    private boolean isHome;
    private final boolean fromHome;

    public CategoriesAdapter(Context context, Categories categories, boolean isHome, boolean fromHome) {
        this.context = context;
        this.categories = categories;
        this.isHome = isHome;
        this.fromHome = fromHome;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // fromHome picks grid_category and otherwise grid_category_big. Both layouts need
        // tv_category_name, img_category and rl_root, because the binding requires all three.
        if (fromHome) {
            View view = LayoutInflater.from(context).inflate(R.layout.grid_category, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.grid_category_big, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bind(categories.getData().get(position));
    }


    @Override
    public int getItemCount() {
        // With isHome and 9 entries, 6 rows are shown; without isHome, all 9 are shown.
        if (isHome) {
            if (categories.getData().size() > 6) {
                return 6;
            }
        }
        return categories.getData().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_category_name)
        TextView tv_category_name;
        @BindView(R.id.img_category)
        ImageView img_category;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.rl_root)
        public void onClick() {
            // The position is read when the click happens rather than captured at bind time, so it
            // follows moves made since the row was bound.
            Categories.Datum category = categories.getData().get(getAdapterPosition());

            Intent intent = new Intent(context, NewSubCategoryActivity.class);
            // AnalyticsManager receives "Category", "Select" and the entry's raw name.
            AnalyticsManager.countAnalytcis("Category", "Select", categories.getData().get(getAdapterPosition()).getName());
            intent.putExtra("level", getCategoryLevel());
            // Categories.Datum goes into the Intent as an extra, so it has to be Serializable or
            // Parcelable.
            intent.putExtra("category", category);
            // The position is sent as a String, so the receiving screen must read it with
            // getStringExtra.
            intent.putExtra("position", String.valueOf(getAdapterPosition()));
            intent.putExtra("from_home",fromHome);
            intent.putExtra("cat_id",categories.getData().get(getAdapterPosition()).getCategoryId());
            context.startActivity(intent);
        }

        /**
         * Measures depth by following only the first child at each level. It returns 3 if the
         * first grandchild has children, 2 if the first child has children, 1 if the entry has any
         * children, and 0 otherwise. An exception, such as get(0) on an empty list, falls back to
         * the next shallower check. Example: for children [A, B] where A has none, the first check
         * throws at A's get(0), the second finds A's size is 0 but the entry's size is 2, and the
         * result is 1, even if B has children.
         */
        public int getCategoryLevel() {
            try {
                if (categories.getData().get(getAdapterPosition()).getCategories().get(0).getCategories().get(0).getCategories().size() > 0) {
                    return 3;
                } else if (categories.getData().get(getAdapterPosition()).getCategories().get(0).getCategories().size() > 0) {
                    return 2;
                } else if (categories.getData().get(getAdapterPosition()).getCategories().size() > 0) {
                    return 1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                try {
                    if (categories.getData().get(getAdapterPosition()).getCategories().get(0).getCategories().size() > 0) {
                        return 2;
                    } else if (categories.getData().get(getAdapterPosition()).getCategories().size() > 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e1) {
                    try {
                        if (categories.getData().get(getAdapterPosition()).getCategories().size() > 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } catch (Exception e2) {
                        // When even the entry's own child list cannot be read, the level is 0.
                        return 0;
                    }
                }
            }
        }

        /**
         * "&amp;" is shown as "&". A null category name throws NullPointerException.
         */
        public void bind(Categories.Datum category) {

            String categoryName=category.getName();
            tv_category_name.setText(categoryName.replaceAll("&amp;","&"));
            // The image is loaded with the options from GlideUtil.getMyOptions, the same as the
            // brand grids.
            Glide.with(context).load(category.getImage()).apply(GlideUtil.getMyOptions()).into(img_category);
        }
    }
}
