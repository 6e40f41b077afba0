/*
 * Binds the three payment text views of OnlinePaymentSuccessActivity and wires the done button to
 * its done() method, then undoes both on unbind. Views are looked up in the activity's decor view
 * unless another source view is given. A missing or mistyped view makes construction fail.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class OnlinePaymentSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OnlinePaymentSuccessActivity target;

  /**
   * Holds the done button so unbind can detach its click listener.
   */
  private View view7f0a0097;

  @UiThread
  public OnlinePaymentSuccessActivity_ViewBinding(OnlinePaymentSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlinePaymentSuccessActivity_ViewBinding(final OnlinePaymentSuccessActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tv_order_id'", TextView.class);
    target.tv_reference_no = Utils.findRequiredViewAsType(source, R.id.tv_reference_no, "field 'tv_reference_no'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    view7f0a0097 = Utils.findRequiredView(source, R.id.btn_done, "method 'done'");
    // The debouncing listener drops clicks that follow too closely on one already handled, so a
    // double tap calls done() once.
    view7f0a0097.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    OnlinePaymentSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_id = null;
    target.tv_reference_no = null;
    target.tv_amount = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;

    super.unbind();
  }
}
