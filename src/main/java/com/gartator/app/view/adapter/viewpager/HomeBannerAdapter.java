/*
 * Fills a classic ViewPager with home banners, inflating banner_layout for each page. Each image
 * is loaded from the banner's base URL followed by its image path. A tap routes by the banner's
 * type string to the items, search or details screen, carrying the banner's title and link. Pages
 * are their own key objects, added in instantiateItem and removed in destroyItem.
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
import com.gartator.app.pojo.BannerPogo;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.ItemsActivity;
import com.gartator.app.view.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import studio.syrovia.utils.glide.GlideUtil;

public class HomeBannerAdapter extends androidx.viewpager.widget.PagerAdapter {

    List<BannerPogo.Data> pics = new ArrayList<>();
    LayoutInflater mLayoutInflater;
    Context context;

    public HomeBannerAdapter(Context context, List<BannerPogo.Data> pics) {
        this.context = context;
        this.pics = pics;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // The cast works only while banner_layout's root is a LinearLayout, since that root is
        // what instantiateItem returns.
        return view == ((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.banner_layout, container, false);
        Log.v("response", "" + pics.get(position).getImage());
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_banner);

        if (pics.size() != 0) {
            // The two strings are joined with no separator added. The base URL must therefore end
            // exactly where the image path begins, for example a base ending in a slash followed
            // by a bare file name.
            Glide.with(context).load(pics.get(position).getBaseurl() + pics.get(position).getImage()).apply(GlideUtil.getMyOptions()).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.retail_store_bw);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // "category" or "2" opens ItemsActivity, "search" or "3" opens SearchActivity, and
                // any other value opens DetailsActivity. A null type throws from equals.
                if (pics.get(position).getType().equals("category") || pics.get(position).getType().equals("2")) {
                    intent = new Intent(context, ItemsActivity.class);
                } else if (pics.get(position).getType().equals("search") || pics.get(position).getType().equals("3")) {
                    intent = new Intent(context, SearchActivity.class);
                } else {
                    intent = new Intent(context, DetailsActivity.class);
                }
                intent.putExtra("title", pics.get(position).getTitle());
                intent.putExtra("id", pics.get(position).getLink());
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
