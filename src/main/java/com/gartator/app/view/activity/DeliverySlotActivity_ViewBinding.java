/*
 * ButterKnife binding that looks up each view DeliverySlotActivity marks with @BindView, connects
 * the order button to onClickOrder, and releases all of it in unbind. unbind nulls target, so it
 * can run only once and a second call throws IllegalStateException.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.tabs.TabLayout;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class DeliverySlotActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeliverySlotActivity target;

  private View btnOrderView;

  public DeliverySlotActivity_ViewBinding(DeliverySlotActivity target) {
    // The activity form binds against the window's decor view, so each id is searched across the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public DeliverySlotActivity_ViewBinding(final DeliverySlotActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The order button is both a field and a click target; its view is kept in btnOrderView so
    // unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClickOrder'");
    target.btn_order = Utils.castView(view, R.id.btn_order, "field 'btn_order'", Button.class);
    btnOrderView = view;
    // The debouncing listener passes each accepted click to onClickOrder and drops repeat taps
    // that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrder();
      }
    });
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Fields are nulled first, then the button's listener is cleared, and only then does the base
    // class release its own bindings.
    DeliverySlotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.btn_order = null;
    target.txt_count = null;
    target.txt_total = null;
    target.progressBar = null;

    btnOrderView.setOnClickListener(null);
    btnOrderView = null;

    super.unbind();
  }
}
