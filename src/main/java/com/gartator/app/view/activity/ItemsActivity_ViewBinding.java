/*
 * Connects ItemsActivity's banner, list, empty-state and toolbar fields to views under a root view
 * and clears them again on unbind. The base binding is set up first in the constructor and
 * released last in unbind.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.tabs.TabLayout;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class ItemsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ItemsActivity target;

  public ItemsActivity_ViewBinding(ItemsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ItemsActivity_ViewBinding(ItemsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
    target.BannerImage = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'BannerImage'", ViewPager.class);
    target.tabDots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabDots'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_products = Utils.findRequiredViewAsType(source, R.id.ll_no_products, "field 'll_no_products'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ItemsActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_banner = null;
    target.BannerImage = null;
    target.tabDots = null;
    target.recyclerView = null;
    target.ll_no_products = null;
    target.toolbar = null;

    super.unbind();
  }
}
