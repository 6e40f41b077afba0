/*
 * Connects an order row holder to its layout. The constructor fills six required text fields by id
 * and sends debounced clicks on the root view to the holder's onClickOrder. unbind clears those
 * fields and the click listener, and may be called only once per binding.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class MyOrdersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which makes a second unbind call fail.
   */
  private MyOrdersAdapter.ViewHolder target;

  private View rlRootView;

  @UiThread
  public MyOrdersAdapter$ViewHolder_ViewBinding(final MyOrdersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_products = Utils.findRequiredViewAsType(source, R.id.tv_products, "field 'tv_products'", TextView.class);
    target.tv_payment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tv_payment'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_qty = Utils.findRequiredViewAsType(source, R.id.tv_qty, "field 'tv_qty'", TextView.class);
    // rlRootView keeps this view so that unbind can later remove its click listener.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClickOrder'");
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrdersAdapter.ViewHolder target = this.target;
    // This throws on a repeated call, since the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_id = null;
    target.tv_products = null;
    target.tv_payment = null;
    target.tv_status = null;
    target.tv_date = null;
    target.tv_qty = null;

    // Removing the listener stops clicks from reaching a holder whose fields are now null.
    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}
