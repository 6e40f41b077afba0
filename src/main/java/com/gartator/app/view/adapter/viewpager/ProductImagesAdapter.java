/*
 * Pages through a product's images in a classic ViewPager, inflating banner_detail_layout for each
 * page and loading the display image with Glide. Two lists are kept side by side. images drives
 * the page count and what is shown. originalImages supplies, at the same index, the image handed
 * to the full-screen viewer on tap.
 */
package com.gartator.app.view.adapter.viewpager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.view.activity.FullScreenViewActivity;

import java.util.ArrayList;
import java.util.List;

import studio.syrovia.utils.glide.GlideUtil;

public class ProductImagesAdapter extends androidx.viewpager.widget.PagerAdapter {
    List<String> images = new ArrayList<>();
    List<String> originalImages = new ArrayList<>();
    LayoutInflater mLayoutInflater;
    Context context;

    public ProductImagesAdapter(Context context, List<String> images, List<String> originalImages) {
        this.context = context;
        this.images = images;
        this.originalImages = originalImages;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page root returned by instantiateItem must be a LinearLayout for this cast to
        // succeed.
        return view == ((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.banner_detail_layout, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_banner);

        if (images.size() != 0) {
            Glide.with(context).load(images.get(position)).apply(GlideUtil.getMyOptions()).into(imageView);
            // The tap listener is set on the image only, not the whole page, and it reads
            // originalImages at this position. That list must be at least as long as images, or
            // the tap throws IndexOutOfBoundsException.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, FullScreenViewActivity.class);
                    in.putExtra("image", originalImages.get(position));
                    context.startActivity(in);
                }
            });
        } else {
            imageView.setImageResource(R.drawable.retail_store_bw);
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }
}
