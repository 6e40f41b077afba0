/*
 * Connects SecondLevelSubCategoryActivity's view fields to views looked up by id in the given
 * root, and routes clicks on btn_order to gotoCart and on view_cart to viewCart. The base class
 * binds its own fields first. unbind clears every field and click listener, and calling it a
 * second time throws.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.tabs.TabLayout;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

/**
 * Each lookup is "required": a missing or wrongly typed view makes the constructor throw, and the
 * string names the field or method in that error.
 */
public class SecondLevelSubCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SecondLevelSubCategoryActivity target;

  /**
   * The clicked views are kept only so unbind can detach their listeners.
   */
  private View view7f0a00a5;

  private View view7f0a0480;

  public SecondLevelSubCategoryActivity_ViewBinding(SecondLevelSubCategoryActivity target) {
    // With only an activity given, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SecondLevelSubCategoryActivity_ViewBinding(final SecondLevelSubCategoryActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_products = Utils.findRequiredViewAsType(source, R.id.ll_no_products, "field 'll_no_products'", LinearLayout.class);
    target.tabDots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabDots'", TabLayout.class);
    target.BannerImage = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'BannerImage'", ViewPager.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bottom_navigation = Utils.findRequiredViewAsType(source, R.id.bottom_checkout, "field 'bottom_navigation'", LinearLayout.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_saved_amt = Utils.findRequiredViewAsType(source, R.id.tv_saved_amt, "field 'tv_saved_amt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'gotoCart'");
    view7f0a00a5 = view;
    // DebouncingOnClickListener drops a repeat click that arrives in quick succession, so one tap
    // opens the cart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_cart, "method 'viewCart'");
    view7f0a0480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCart();
      }
    });
  }

  @Override
  public void unbind() {
    SecondLevelSubCategoryActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_no_products = null;
    target.tabDots = null;
    target.BannerImage = null;
    target.rlBanner = null;
    target.toolbar = null;
    target.bottom_navigation = null;
    target.tv_total_count = null;
    target.tv_total = null;
    target.tv_saved_amt = null;

    // Detaching the listeners releases their references to the activity through the anonymous
    // classes.
    view7f0a00a5.setOnClickListener(null);
    view7f0a00a5 = null;
    view7f0a0480.setOnClickListener(null);
    view7f0a0480 = null;

    // The base class unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
