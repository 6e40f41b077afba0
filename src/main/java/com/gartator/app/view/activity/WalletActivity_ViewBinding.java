/*
 * Binds WalletActivity's balance text, banner views, tabs, pagers and toolbar from the view tree
 * under the given root. A debouncing click listener sends add-money taps to addMoney. unbind
 * clears the fields and that listener, and throws if it is called twice. The constructor must run
 * after the layout is set, because each lookup fails when its id is missing.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.tabs.TabLayout;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class WalletActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WalletActivity target;

  /**
   * Holds the add-money view, which the activity does not store, so unbind can remove its
   * listener.
   */
  private View view2131361880;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The id balance is stored in the field wallet_balance. The description uses the field name,
    // so an error for a missing view points at the field.
    target.wallet_balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'wallet_balance'", TextView.class);
    target.tabDots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabDots'", TabLayout.class);
    target.cv_banner = Utils.findRequiredViewAsType(source, R.id.cv_banner, "field 'cv_banner'", CardView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The id vp_banner maps to the field BannerImage, which is the pager the activity's
    // auto-scroll drives.
    target.BannerImage = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'BannerImage'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    // Found only for its click, so the description names the method and no field.
    view = Utils.findRequiredView(source, R.id.add_money, "method 'addMoney'");
    view2131361880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMoney();
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A repeated unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wallet_balance = null;
    target.tabDots = null;
    target.cv_banner = null;
    target.toolbar = null;
    target.BannerImage = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rlBanner = null;

    // Detached through the kept reference, since the activity has no field for this view.
    view2131361880.setOnClickListener(null);
    view2131361880 = null;

    super.unbind();
  }
}
