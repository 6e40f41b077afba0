/*
 * Binds the title and value TextViews of CartBillAdapter.BillVH from bill_title and bill_value,
 * and releases them in unbind, which may be called only once.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class CartBillAdapter$BillVH_ViewBinding implements Unbinder {
  private CartBillAdapter.BillVH target;

  public CartBillAdapter$BillVH_ViewBinding(CartBillAdapter.BillVH target, View source) {
    this.target = target;

    // Construction throws if the row has no view with either id or if a view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.bill_title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.bill_value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    CartBillAdapter.BillVH target = this.target;
    // Calling unbind again throws here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
  }
}
