/*
 * Binds SubCategoriesActivity's pager and tab strip: the constructor looks both up by id under the
 * given root and assigns them, and unbind nulls them before calling the base unbind.
 */
package com.gartator.app.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.tabs.TabLayout;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class SubCategoriesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubCategoriesActivity target;

  public SubCategoriesActivity_ViewBinding(SubCategoriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubCategoriesActivity_ViewBinding(SubCategoriesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.container, "field 'pager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    SubCategoriesActivity target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabLayout = null;

    super.unbind();
  }
}
