/*
 * Fills NewSubCategoryActivity's annotated view fields from its layout and clears them again. Each
 * view is looked up by id and type, and a missing view makes binding fail. unbind nulls the same
 * fields and may be called only once.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.tabs.TabLayout;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class NewSubCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewSubCategoryActivity target;

  /**
   * Binds against the window's decor view, so setContentView must already have run.
   */
  public NewSubCategoryActivity_ViewBinding(NewSubCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewSubCategoryActivity_ViewBinding(NewSubCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.rvSubCategory = Utils.findRequiredViewAsType(source, R.id.rv_subcategory, "field 'rvSubCategory'", RecyclerView.class);
    target.BannerImage = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'BannerImage'", ViewPager.class);
    target.tabDots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabDots'", TabLayout.class);
    target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NewSubCategoryActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBanner = null;
    target.rvSubCategory = null;
    target.BannerImage = null;
    target.tabDots = null;
    target.rl_banner = null;
    target.toolbar = null;

    super.unbind();
  }
}
