/*
 * Pager adapter with exactly one page. instantiateItem builds a full-size ImageView, adds it to
 * the container and returns that same view as the page key, which is why isViewFromObject compares
 * identity and destroyItem removes the key as a view.
 */
package com.gartator.app.view.adapter.viewpager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.gartator.app.R;

import studio.syrovia.utils.glide.GlideUtil;

/**
 * One page holding the product image at full size. Without an image the store placeholder is
 * shown.
 */
public class FullScreenImageAdapter extends androidx.viewpager.widget.PagerAdapter {

    private final Activity activity;
    private final String imageUrl;

    public FullScreenImageAdapter(Activity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER scales the whole image to fit with its aspect ratio kept, leaving bars rather
        // than cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only a null URL shows the placeholder; any other value is handed to Glide.
        if (imageUrl != null)
            Glide.with(activity).load(imageUrl).apply(GlideUtil.getMyOptions()).into(imageView);
        else
            imageView.setImageResource(R.drawable.retail_store_bw);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
