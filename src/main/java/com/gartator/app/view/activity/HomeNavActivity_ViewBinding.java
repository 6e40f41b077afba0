/*
 * Binds HomeNavActivity's pager, tabs, cart totals bar and user header views, and routes clicks on
 * the order, view-cart and hamburger views to the activity. Some views are optional: the hamburger
 * image and the four user header views are looked up without failing, so their fields are null
 * when the layout lacks them. The hamburger view is kept in its own field, and unbind checks it
 * for null before detaching its listener. The required click views are always present once the
 * constructor returns.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.tabs.TabLayout;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class HomeNavActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeNavActivity target;

  private View imgHamburgerView;

  private View orderView;

  private View viewCartView;

  public HomeNavActivity_ViewBinding(HomeNavActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeNavActivity_ViewBinding(final HomeNavActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.container, "field 'pager'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // A plain findViewById makes a missing img_hamburger yield null instead of throwing; castView
    // passes that null on to the field, and the listener is attached only when the view exists.
    view = source.findViewById(R.id.img_hamburger);
    target.img_hamburger = Utils.castView(view, R.id.img_hamburger, "field 'img_hamburger'", ImageView.class);
    if (view != null) {
      imgHamburgerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickHamburgerMenu();
        }
      });
    }
    // Optional lookups return null when the id is absent, so the activity has to null-check these
    // four fields before use.
    target.txt_username = Utils.findOptionalViewAsType(source, R.id.username, "field 'txt_username'", TextView.class);
    target.txt_userphone = Utils.findOptionalViewAsType(source, R.id.phone, "field 'txt_userphone'", TextView.class);
    target.nameCircle = Utils.findOptionalViewAsType(source, R.id.nameCircle, "field 'nameCircle'", TextView.class);
    target.profileSettings = Utils.findOptionalViewAsType(source, R.id.profileSettings, "field 'profileSettings'", ImageView.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_saved_amt = Utils.findRequiredViewAsType(source, R.id.tv_saved_amt, "field 'tv_saved_amt'", TextView.class);
    target.bottom_navigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottom_navigation'", LinearLayout.class);
    // btn_order and view_cart get only click handlers; no field of the activity refers to them.
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'gotoCart'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_cart, "method 'viewCart'");
    viewCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCart();
      }
    });
  }

  @Override
  public void unbind() {
    HomeNavActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabLayout = null;
    target.img_hamburger = null;
    target.txt_username = null;
    target.txt_userphone = null;
    target.nameCircle = null;
    target.profileSettings = null;
    target.tv_total_count = null;
    target.tv_total = null;
    target.tv_saved_amt = null;
    target.bottom_navigation = null;

    // imgHamburgerView stays null when the constructor found no hamburger, so this guard avoids a
    // NullPointerException.
    if (imgHamburgerView != null) {
      imgHamburgerView.setOnClickListener(null);
      imgHamburgerView = null;
    }
    orderView.setOnClickListener(null);
    orderView = null;
    viewCartView.setOnClickListener(null);
    viewCartView = null;

    super.unbind();
  }
}
