/*
 * Fills HomeActivity's pager and tabLayout fields from the layout after the base binding runs, and
 * clears them in unbind before the base fields.
 */
package com.gartator.app.view.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.tabs.TabLayout;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required: a layout that lacks R.id.container or R.id.tabs, or holds another
    // view type there, throws at bind time.
    target.pager = Utils.findRequiredViewAsType(source, R.id.container, "field 'pager'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabLayout = null;

    super.unbind();
  }
}
