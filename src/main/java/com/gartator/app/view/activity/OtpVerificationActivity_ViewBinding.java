/*
 * Attaches OtpVerificationActivity's code field and verify button to its layout, and routes button
 * clicks to btn_verify. The button view is stored so that unbind can remove its listener. unbind
 * throws if called twice, nulls both fields and then releases the base bindings.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class OtpVerificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OtpVerificationActivity target;

  private View view7f0a0072;

  public OtpVerificationActivity_ViewBinding(OtpVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtpVerificationActivity_ViewBinding(final OtpVerificationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.OTP = Utils.findRequiredViewAsType(source, R.id.edt_otp, "field 'OTP'", EditText.class);
    // Fetched once as a plain view, then cast for the field and given the debounced listener that
    // calls btn_verify.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'VerifyOTP' and method 'btn_verify'");
    target.VerifyOTP = Utils.castView(view, R.id.btn_verify, "field 'VerifyOTP'", Button.class);
    view7f0a0072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_verify();
      }
    });
  }

  @Override
  public void unbind() {
    OtpVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.OTP = null;
    target.VerifyOTP = null;

    // Removing the listener drops its reference to the activity.
    view7f0a0072.setOnClickListener(null);
    view7f0a0072 = null;

    super.unbind();
  }
}
