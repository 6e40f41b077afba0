/*
 * Finds the payment row's radio button, assigns it to the holder, and forwards its clicks to the
 * holder's onClick. unbind clears the field, removes the listener, and may run only once.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

/**
 * Provides unbinding capabilities for {@link PaymentMethodsAdapter.ViewHolder}.
 */
public class PaymentMethodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodsAdapter.ViewHolder target;

  /**
   * Kept separately so unbind can still remove the listener after target has been cleared.
   */
  private View rdBtnView;

  public PaymentMethodsAdapter$ViewHolder_ViewBinding(PaymentMethodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming both the field and the click method, if the row has no view with this id.
    View rdBtnFound = Utils.findRequiredView(source, R.id.rd_btn, "field 'rd_btn' and method 'onClick'");
    target.rd_btn = Utils.castView(rdBtnFound, R.id.rd_btn, "field 'rd_btn'", RadioButton.class);
    rdBtnView = rdBtnFound;
    // The debouncing listener stops rapid repeat clicks from each being forwarded.
    rdBtnFound.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentMethodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rd_btn = null;

    // Removing the listener stops the button from calling into the released holder.
    rdBtnView.setOnClickListener(null);
    rdBtnView = null;
  }
}
