/*
 * Binds LoginActivity's email field, password field and toolbar, and wires five clickable views to
 * its methods: no-account, Google, Facebook, forgot-password and submit. Those clickable views
 * have no fields in LoginActivity; the binding keeps them itself only so unbind can remove their
 * listeners. The base binding runs first in the constructor and last in unbind.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View view7f0a00a4;

  private View view7f0a018d;

  private View view7f0a0173;

  private View view7f0a009d;

  private View view7f0a00b3;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups: a missing view or a view of the wrong type throws right here, naming the
    // field.
    target.editText_email = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'editText_email'", EditText.class);
    target.editText_pass = Utils.findRequiredViewAsType(source, R.id.editText_pass, "field 'editText_pass'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Found only to attach a listener; the error text names the method because no field receives
    // this view.
    view = Utils.findRequiredView(source, R.id.btn_no_account, "method 'btn_no_account'");
    view7f0a00a4 = view;
    // Each listener calls back into target, the final activity parameter, and ignores taps that
    // come too close after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_no_account();
      }
    });
    view = Utils.findRequiredView(source, R.id.google, "method 'btn_google'");
    view7f0a018d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_google();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "method 'btn_facebook'");
    view7f0a0173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_facebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "method 'btn_forgot_password'");
    view7f0a009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_forgot_password();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'btn_submit'");
    view7f0a00b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText_email = null;
    target.editText_pass = null;
    target.toolbar = null;

    // Listeners are removed before the references are nulled, so the views no longer hold the
    // anonymous classes that reach target.
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
    view7f0a018d.setOnClickListener(null);
    view7f0a018d = null;
    view7f0a0173.setOnClickListener(null);
    view7f0a0173 = null;
    view7f0a009d.setOnClickListener(null);
    view7f0a009d = null;
    view7f0a00b3.setOnClickListener(null);
    view7f0a00b3 = null;

    super.unbind();
  }
}
