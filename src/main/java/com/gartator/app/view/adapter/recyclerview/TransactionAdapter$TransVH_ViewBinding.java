/*
 * Connects a TransactionAdapter.TransVH to its row layout. It looks up the id, amount, date and
 * status text views by id and stores them in the holder's fields, and unbind sets those fields
 * back to null. No click listeners are attached, so the fields are all that unbind clears.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class TransactionAdapter$TransVH_ViewBinding implements Unbinder {
  private TransactionAdapter.TransVH target;

  @UiThread
  public TransactionAdapter$TransVH_ViewBinding(TransactionAdapter.TransVH target, View source) {
    this.target = target;

    target.trans_id = Utils.findRequiredViewAsType(source, R.id.trans_id, "field 'trans_id'", TextView.class);
    target.trans_amt = Utils.findRequiredViewAsType(source, R.id.trans_amt, "field 'trans_amt'", TextView.class);
    target.trans_date = Utils.findRequiredViewAsType(source, R.id.trans_date, "field 'trans_date'", TextView.class);
    target.trans_status = Utils.findRequiredViewAsType(source, R.id.trans_status, "field 'trans_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionAdapter.TransVH target = this.target;
    // The target is cleared before the fields, so a second unbind call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trans_id = null;
    target.trans_amt = null;
    target.trans_date = null;
    target.trans_status = null;
  }
}
