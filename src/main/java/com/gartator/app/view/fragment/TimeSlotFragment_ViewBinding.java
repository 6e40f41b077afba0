/*
 * Attaches TimeSlotFragment's slot list and its two text views from the inflated view, and nulls
 * them on unbind.
 */
package com.gartator.app.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class TimeSlotFragment_ViewBinding implements Unbinder {
  private TimeSlotFragment target;

  public TimeSlotFragment_ViewBinding(TimeSlotFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view does not have the stated
    // type.
    target.rv_timeslot = Utils.findRequiredViewAsType(source, R.id.rv_timeslot, "field 'rv_timeslot'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tv_tt = Utils.findRequiredViewAsType(source, R.id.tv_tt, "field 'tv_tt'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeSlotFragment target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_timeslot = null;
    target.tvError = null;
    target.tv_tt = null;
  }
}
