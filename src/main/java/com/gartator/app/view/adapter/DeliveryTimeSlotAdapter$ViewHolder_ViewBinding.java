/*
 * Connects a DeliveryTimeSlotAdapter row holder to its layout. The constructor fetches the
 * required time_slot view, stores it as the holder's rd_time_slot RadioButton and sends debounced
 * clicks to the holder's onClick. unbind undoes both and may be called only once.
 */
package com.gartator.app.view.adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class DeliveryTimeSlotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeliveryTimeSlotAdapter.ViewHolder target;

  private View timeSlotView;

  public DeliveryTimeSlotAdapter$ViewHolder_ViewBinding(DeliveryTimeSlotAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The view id is time_slot while the description text names rd_time_slot; that text is used
    // only in the exception thrown when the view is missing or is not a RadioButton.
    view = Utils.findRequiredView(source, R.id.time_slot, "field 'rd_time_slot' and method 'onClick'");
    target.rd_time_slot = Utils.castView(view, R.id.time_slot, "field 'rd_time_slot'", RadioButton.class);
    timeSlotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryTimeSlotAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rd_time_slot = null;

    timeSlotView.setOnClickListener(null);
    timeSlotView = null;
  }
}
