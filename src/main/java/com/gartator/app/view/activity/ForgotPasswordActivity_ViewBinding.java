/*
 * Binds ForgotPasswordActivity's four view fields and routes the reset and go-to-login buttons to
 * onClickReset and onClickGotoLogin. The buttons are not stored on the activity; this class keeps
 * them only so unbind can detach their listeners. unbind nulls the fields and removes both
 * listeners. It throws if repeated and releases the base binding last.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class ForgotPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgotPasswordActivity target;

  private View btnResetPassView;
  private View btnGotoLoginView;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tv_success_msg = Utils.findRequiredViewAsType(source, R.id.tv_success_msg, "field 'tv_success_msg'", TextView.class);
    target.forgot_pass_form = Utils.findRequiredViewAsType(source, R.id.forgot_pass_form, "field 'forgot_pass_form'", LinearLayout.class);
    target.pass_reset_confirmed = Utils.findRequiredViewAsType(source, R.id.pass_reset_confirmed, "field 'pass_reset_confirmed'", LinearLayout.class);
    View view;
    // The buttons are looked up as plain views, since only their clicks matter; a missing id still
    // throws, with the method name in the message.
    view = Utils.findRequiredView(source, R.id.btn_reset_pass, "method 'onClickReset'");
    btnResetPassView = view;
    // Debouncing ignores a quick second tap, so a double tap does not start two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_login, "method 'onClickGotoLogin'");
    btnGotoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGotoLogin();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tv_success_msg = null;
    target.forgot_pass_form = null;
    target.pass_reset_confirmed = null;

    // Removing the listeners drops their hold on the activity.
    btnResetPassView.setOnClickListener(null);
    btnResetPassView = null;
    btnGotoLoginView.setOnClickListener(null);
    btnGotoLoginView = null;

    super.unbind();
  }
}
