/*
 * Connects a ReferralOffersAdapter.ViewHolder to its row views. The constructor looks each view up
 * by id, stores it in the holder's fields and routes taps on the voucher field to copyCouponCode,
 * and unbind reverses all of it. unbind may run only once per instance.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ReferralOffersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReferralOffersAdapter.ViewHolder target;

  private View voucherView;

  public ReferralOffersAdapter$ViewHolder_ViewBinding(
      final ReferralOffersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type, so a layout change fails here rather than later.
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_refer_offer, "field 'tv_order_id'", TextView.class);
    target.til_ref = Utils.findRequiredViewAsType(source, R.id.til_ref, "field 'til_ref'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.edt_vouchercode, "field 'edt_vouchercode' and method 'copyCouponCode'");
    target.edt_vouchercode = Utils.castView(view, R.id.edt_vouchercode, "field 'edt_vouchercode'", TextInputEditText.class);
    // Kept so unbind can still remove the listener after the holder's field is cleared.
    voucherView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one burst copies the
    // code once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyCouponCode();
      }
    });
  }

  @Override
  public void unbind() {
    ReferralOffersAdapter.ViewHolder target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_id = null;
    target.til_ref = null;
    target.edt_vouchercode = null;

    voucherView.setOnClickListener(null);
    voucherView = null;
  }
}
