/*
 * Fills the dialog's referral label, button and field from the inflated view when ButterKnife.bind
 * runs in onViewCreated, and clears them again on unbind. Each lookup throws if the id is missing
 * or the view has another type.
 */
package com.gartator.app.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class SocialLoginSignUpDialog_ViewBinding implements Unbinder {
  private SocialLoginSignUpDialog target;

  public SocialLoginSignUpDialog_ViewBinding(SocialLoginSignUpDialog target, View source) {
    this.target = target;

    target.txt_referral_apply = Utils.findRequiredViewAsType(source, R.id.txt_referral_apply, "field 'txt_referral_apply'", TextView.class);
    target.btn_ref = Utils.findRequiredViewAsType(source, R.id.btn_ref, "field 'btn_ref'", Button.class);
    target.edt_ref = Utils.findRequiredViewAsType(source, R.id.edt_ref, "field 'edt_ref'", EditText.class);
  }

  @Override
  public void unbind() {
    SocialLoginSignUpDialog target = this.target;
    // Clearing target first means a second unbind hits this check instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_referral_apply = null;
    target.btn_ref = null;
    target.edt_ref = null;
  }
}
