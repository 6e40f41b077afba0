/*
 * Backs a classic ViewPager of banners shown inside a category's item list, with one banner_layout
 * page per inner banner. Each image is loaded with the shared Glide options plus an error
 * drawable, so a failed load shows the store placeholder image. Tapping a page routes by type to
 * the items, search or details screen. It passes the banner's name and id rather than a link. Each
 * page view is also the key object the pager hands back to isViewFromObject and destroyItem.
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
import com.bumptech.glide.request.RequestOptions;
import com.gartator.app.R;
import com.gartator.app.pojo.Items;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.ItemsActivity;
import com.gartator.app.view.activity.SearchActivity;

import java.util.List;

import studio.syrovia.utils.glide.GlideUtil;

public class InnerCategoryBannerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private final Context context;
    private final List<Items.Datum.InnerBanner> pics;
    private final LayoutInflater mLayoutInflater;

    public InnerCategoryBannerAdapter(Context context, List<Items.Datum.InnerBanner> pics) {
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
        // Requires banner_layout's root to be a LinearLayout, matching what instantiateItem
        // returns.
        return view == ((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.banner_layout, container, false);
        Log.v("response", "" + pics.get(position).getBanner_image());
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_banner);

        if (pics.size() != 0) {
            // The second apply adds the error fallback on top of the shared options. Both are
            // merged into one request before into starts the load.
            Glide.with(context).load(pics.get(position).getBanner_image()).apply(GlideUtil.getMyOptions()).apply(new RequestOptions().error(R.drawable.retail_store_bw)).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.retail_store_bw);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Uses the same routing as the other banner adapters, with the checks in a
                // different order. "2" or "category" opens ItemsActivity, "search" or "3" opens
                // SearchActivity, and anything else opens DetailsActivity.
                if (pics.get(position).getType().equals("2") || pics.get(position).getType().equals("category")) {
                    intent = new Intent(context, ItemsActivity.class);
                } else if (pics.get(position).getType().equals("search") || pics.get(position).getType().equals("3")) {
                    intent = new Intent(context, SearchActivity.class);
                } else {
                    intent = new Intent(context, DetailsActivity.class);
                }
                intent.putExtra("title", pics.get(position).getName());
                intent.putExtra("id", pics.get(position).getId());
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
