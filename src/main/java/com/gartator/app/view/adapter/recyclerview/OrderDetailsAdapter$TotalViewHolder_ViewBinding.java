/*
 * Looks up the nine text views of an order's totals row by resource id and assigns them to the
 * holder's fields, then sets those fields back to null on unbind. The constructor fills the
 * holder, and unbind may then run once; any later call throws.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;

/**
 * Provides unbinding capabilities for {@link OrderDetailsAdapter.TotalViewHolder}.
 */
public class OrderDetailsAdapter$TotalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private OrderDetailsAdapter.TotalViewHolder target;

  public OrderDetailsAdapter$TotalViewHolder_ViewBinding(OrderDetailsAdapter.TotalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not a TextView. The
    // quoted string names the field in that error message.
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_sub_total = Utils.findRequiredViewAsType(source, R.id.tv_sub_total, "field 'tv_sub_total'", TextView.class);
    target.tv_voucher = Utils.findRequiredViewAsType(source, R.id.tv_voucher, "field 'tv_voucher'", TextView.class);
    target.tv_store_credit = Utils.findRequiredViewAsType(source, R.id.tv_store_credit, "field 'tv_store_credit'", TextView.class);
    target.tv_shipping = Utils.findRequiredViewAsType(source, R.id.tv_shipping, "field 'tv_shipping'", TextView.class);
    // The label field is bound from textViewReward, an id whose name differs from the field's.
    target.tv_reward_label = Utils.findRequiredViewAsType(source, R.id.textViewReward, "field 'tv_reward_label'", TextView.class);
    target.tv_reward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsAdapter.TotalViewHolder target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.tv_total = null;
    target.tv_sub_total = null;
    target.tv_voucher = null;
    target.tv_store_credit = null;
    target.tv_shipping = null;
    target.tv_reward_label = null;
    target.tv_reward = null;
    target.tv_coupon = null;
    target.tv_note = null;
  }
}
