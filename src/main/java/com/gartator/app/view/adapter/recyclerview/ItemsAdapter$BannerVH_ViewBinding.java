/*
 * Binds a banner view holder's image to the inflated row. The constructor looks up the required
 * banner image, stores it on the holder and routes its clicks to onClickBanner, and unbind later
 * reverses each step. The constructor must run before unbind, and unbind may succeed only once.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class ItemsAdapter$BannerVH_ViewBinding implements Unbinder {
  private ItemsAdapter.BannerVH target;

  /**
   * Kept so unbind can detach the click listener, which captures the holder.
   */
  private View bannerImageClickable;

  public ItemsAdapter$BannerVH_ViewBinding(final ItemsAdapter.BannerVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.banner_image, "field 'banner_image' and method 'onClickBanner'");
    target.banner_image = Utils.castView(view, R.id.banner_image, "field 'banner_image'", ImageView.class);
    bannerImageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBanner();
      }
    });
  }

  @Override
  public void unbind() {
    ItemsAdapter.BannerVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_image = null;

    bannerImageClickable.setOnClickListener(null);
    bannerImageClickable = null;
  }
}
