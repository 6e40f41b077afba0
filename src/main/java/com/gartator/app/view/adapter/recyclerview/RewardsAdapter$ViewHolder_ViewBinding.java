/*
 * Connects a RewardsAdapter.ViewHolder to its three text views: the constructor finds them by id
 * in the row and stores them in the holder, and unbind clears the fields. No click handlers are
 * wired here, so there is no listener to remove. unbind may run only once.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class RewardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardsAdapter.ViewHolder target;

  public RewardsAdapter$ViewHolder_ViewBinding(RewardsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if row_rewards lacks the id or the view there is not a
    // TextView.
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_id = null;
    target.tv_date = null;
    target.tv_point = null;
  }
}
