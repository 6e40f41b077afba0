/*
 * Wires a DeliveryAdapter row holder to its layout. The constructor looks up the required
 * time-slot view, casts it to a RadioButton and stores it in the holder's field, then routes
 * debounced clicks to the holder's OnClick. unbind clears both the field and the listener, and it
 * may run only once per binding.
 */
package com.gartator.app.view.adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class DeliveryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeliveryAdapter.ViewHolder target;

  private View txtTimeSlotView;

  public DeliveryAdapter$ViewHolder_ViewBinding(DeliveryAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_time_slot, "field 'txt_time_slot' and method 'OnClick'");
    target.txt_time_slot = Utils.castView(view, R.id.txt_time_slot, "field 'txt_time_slot'", RadioButton.class);
    txtTimeSlotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_time_slot = null;

    txtTimeSlotView.setOnClickListener(null);
    txtTimeSlotView = null;
  }
}
