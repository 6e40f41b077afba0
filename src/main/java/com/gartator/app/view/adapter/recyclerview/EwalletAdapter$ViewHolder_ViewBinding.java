/*
 * Connects an EwalletAdapter.ViewHolder to the three text views of one transaction row, and unbind
 * clears them. This binding has no click handlers, so unbind has only fields to reset.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class EwalletAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EwalletAdapter.ViewHolder target;

  @UiThread
  public EwalletAdapter$ViewHolder_ViewBinding(EwalletAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from row_rewards or is not a TextView.
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EwalletAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_id = null;
    target.tv_date = null;
    target.tv_point = null;
  }
}
