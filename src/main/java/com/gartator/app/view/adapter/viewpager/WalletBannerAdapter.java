/*
 * Shows wallet banners in a classic ViewPager, with one banner_layout page per banner image loaded
 * through Glide using the shared options. Unlike the other banner adapters, it attaches no click
 * handling, so its pages are display only. The inflated page is its own key object: added in
 * instantiateItem, matched in isViewFromObject and removed in destroyItem.
 */
package com.gartator.app.view.adapter.viewpager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.WalletBannerPojo;

import java.util.ArrayList;
import java.util.List;

import studio.syrovia.utils.glide.GlideUtil;

public class WalletBannerAdapter  extends androidx.viewpager.widget.PagerAdapter {

        List<WalletBannerPojo.BannerImage> pics = new ArrayList<>();
        LayoutInflater mLayoutInflater;
        Context context;

        public WalletBannerAdapter(Context context, List<WalletBannerPojo.BannerImage> pics) {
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
            // Requires the root of banner_layout to be a LinearLayout, since that root is the
            // object instantiateItem returns.
            return view == ((LinearLayout) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.banner_layout, container, false);
            Log.v("response", "" + pics.get(position).getBanner_image());
            ImageView imageView = (ImageView) itemView.findViewById(R.id.img_banner);

            if (pics.size() != 0) {
                Glide.with(context).load(pics.get(position).getBanner_image()).apply(GlideUtil.getMyOptions()).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.retail_store_bw);
            }

            // The page must be attached to the container before it is returned, and destroyItem
            // later removes this same view.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((LinearLayout) object);
        }
}
