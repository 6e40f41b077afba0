/*
 * Looks up the five text views of a product row by resource id, assigns them to the holder's
 * fields, and clears them again on unbind. unbind works once; a repeated call throws.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;

/**
 * Provides unbinding capabilities for {@link OrderDetailsAdapter.ViewHolder}.
 */
public class OrderDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a second call can be detected.
   */
  private OrderDetailsAdapter.ViewHolder target;

  public OrderDetailsAdapter$ViewHolder_ViewBinding(OrderDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, with the quoted field name in the message, if the id is missing from source or is
    // not a TextView.
    target.tv_sl_no = Utils.findRequiredViewAsType(source, R.id.tv_sl_no, "field 'tv_sl_no'", TextView.class);
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
    target.tv_qty = Utils.findRequiredViewAsType(source, R.id.tv_qty, "field 'tv_qty'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sl_no = null;
    target.tv_item_name = null;
    target.tv_qty = null;
    target.tv_rate = null;
    target.tv_amount = null;
  }
}
