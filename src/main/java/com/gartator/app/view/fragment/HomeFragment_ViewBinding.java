/*
 * Connects HomeFragment's views and click handlers to a view tree and later releases them. The
 * constructor looks up each view by id, fails if any is missing or of the wrong type, stores it on
 * the fragment, and attaches click listeners that call viewAll and onClickStaticBanner. unbind
 * clears those fields and listeners and may run only once.
 */
package com.gartator.app.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Keeps the view carrying the viewAll listener so unbind can remove it.
   */
  private View view7f0a0443;

  /**
   * Keeps the view carrying the static banner listener so unbind can remove it.
   */
  private View view7f0a00d4;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView_featured = Utils.findRequiredViewAsType(source, R.id.recyclerView_featured, "field 'recyclerView_featured'", RecyclerView.class);
    target.ll_no_products = Utils.findRequiredViewAsType(source, R.id.ll_no_products, "field 'll_no_products'", LinearLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.BannerImage = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'BannerImage'", ViewPager.class);
    target.tv_featured = Utils.findRequiredViewAsType(source, R.id.tv_featured, "field 'tv_featured'", TextView.class);
    target.img_bottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'img_bottom'", ImageView.class);
    target.tabDots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabDots'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_view_all, "method 'viewAll'");
    view7f0a0443 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_bottom, "method 'onClickStaticBanner'");
    view7f0a00d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStaticBanner();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the fields are nulled.
    this.target = null;

    target.recyclerView = null;
    target.recyclerView_featured = null;
    target.ll_no_products = null;
    target.rlBanner = null;
    target.BannerImage = null;
    target.tv_featured = null;
    target.img_bottom = null;
    target.tabDots = null;

    view7f0a0443.setOnClickListener(null);
    view7f0a0443 = null;
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
  }
}
