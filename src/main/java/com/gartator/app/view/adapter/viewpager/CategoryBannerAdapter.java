/*
 * Builds the pages of a classic ViewPager banner carousel from a list of sub-category banners.
 * Each entry gets one inflated banner_layout, with its image loaded through Glide. Tapping a page
 * opens one of three activities, chosen by the banner's type string, and passes the banner's title
 * and link. Each page view is its own key object: instantiateItem adds it, isViewFromObject
 * matches it and destroyItem removes it.
 */
package com.gartator.app.view.adapter.viewpager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.SubCategory;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.ItemsActivity;
import com.gartator.app.view.activity.SearchActivity;

import java.util.List;

import studio.syrovia.utils.glide.GlideUtil;

public class CategoryBannerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private final Context context;
    List<SubCategory.Banner> data;
    private final LayoutInflater mLayoutInflater;

    public CategoryBannerAdapter(Context context, List<SubCategory.Banner> data) {
        this.context = context;
        this.data = data;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // The key object is the inflated root view, so this cast requires banner_layout's root to
        // be a LinearLayout. Any other root type would throw ClassCastException here and in
        // destroyItem.
        return view == ((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.banner_layout, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_banner);

        if (data.size() != 0) {
            Glide.with(context).load(data.get(position).getImage()).apply(GlideUtil.getMyOptions()).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.retail_store_bw);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                Log.v("type", data.get(position).getType());
                // A type of "category" or "2" opens ItemsActivity, "search" or "3" opens
                // SearchActivity, and anything else opens DetailsActivity. For example, type "3"
                // goes to SearchActivity. A null type throws NullPointerException from equals.
                if (data.get(position).getType().equals("category") || data.get(position).getType().equals("2")) {
                    intent = new Intent(context, ItemsActivity.class);
                } else if (data.get(position).getType().equals("search") || data.get(position).getType().equals("3")) {
                    intent = new Intent(context, SearchActivity.class);
                } else {
                    intent = new Intent(context, DetailsActivity.class);
                }
                intent.putExtra("title", data.get(position).getTitle());
                // The banner's link travels under the "id" key, so the receiving activity reads it
                // as an id.
                intent.putExtra("id", data.get(position).getLink());
                context.startActivity(intent);
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }
}
