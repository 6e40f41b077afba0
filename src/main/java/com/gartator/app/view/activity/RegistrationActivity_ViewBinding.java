/*
 * Wires RegistrationActivity's view fields and click handlers to views found under a root view,
 * and undoes that wiring on unbind. The constructor looks up each view by id and stores it in the
 * activity's field. For each clickable view it installs a debouncing listener that forwards to an
 * activity method, and keeps its own reference to that view. unbind clears the activity's fields,
 * detaches those listeners, then hands off to the base binding, and it may run only once.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class RegistrationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set from construction until unbind and null afterwards, which is how unbind detects a second
   * call.
   */
  private RegistrationActivity target;

  /**
   * Each View field below keeps a clicked view so unbind can detach its listener, even where the
   * activity has no field for that view.
   */
  private View btnRefView;

  private View btnGenerateOtpView;

  private View agreeTermsView;

  private View btnRegisterView;

  private View txtResendOtpView;

  private View changeAddrView;

  private View txtPrivacyPolicyView;

  private View btnVerifyView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before
   * binding or the required lookups fail.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Java runs super first, so the base binding binds its views before this class adds the
   * registration ones.
   */
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class; the quoted text names the field in that message.
    target.FirstName = Utils.findRequiredViewAsType(source, R.id.editText_firstname, "field 'FirstName'", EditText.class);
    target.LastName = Utils.findRequiredViewAsType(source, R.id.editText_lastname, "field 'LastName'", EditText.class);
    target.edt_ref = Utils.findRequiredViewAsType(source, R.id.edt_ref, "field 'edt_ref'", EditText.class);
    target.Email = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'Email'", EditText.class);
    target.Address = Utils.findRequiredViewAsType(source, R.id.editText_address, "field 'Address'", EditText.class);
    target.spinner_country = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinner_country'", Spinner.class);
    target.spinner_state = Utils.findRequiredViewAsType(source, R.id.spinner_state, "field 'spinner_state'", Spinner.class);
    target.CountryCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'CountryCode'", EditText.class);
    target.MobileNumber = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'MobileNumber'", EditText.class);
    target.txt_info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_info'", TextView.class);
    target.txt_referral_apply = Utils.findRequiredViewAsType(source, R.id.txt_referral_apply, "field 'txt_referral_apply'", TextView.class);
    // A view with both a field and a handler is found once as a plain View, then cast for the
    // field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_ref, "field 'btn_ref' and method 'callVerifyRef'");
    target.btn_ref = Utils.castView(view, R.id.btn_ref, "field 'btn_ref'", Button.class);
    // Kept so unbind can remove this listener; each clickable view below follows the same pattern.
    btnRefView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending in the same frame, so a fast double tap on btn_ref calls callVerifyRef once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callVerifyRef();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_generate_otp, "field 'btn_generate_otp' and method 'btnGenerateOtp'");
    target.btn_generate_otp = Utils.castView(view, R.id.btn_generate_otp, "field 'btn_generate_otp'", Button.class);
    btnGenerateOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnGenerateOtp();
      }
    });
    target.Password = Utils.findRequiredViewAsType(source, R.id.editText_pass, "field 'Password'", EditText.class);
    target.ConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editText_confirm_pass, "field 'ConfirmPassword'", EditText.class);
    target.City = Utils.findRequiredViewAsType(source, R.id.editText_city, "field 'City'", EditText.class);
    // AgreeTerms is a CheckBox, so a click toggles its checked state before agree_terms runs.
    view = Utils.findRequiredView(source, R.id.agree_terms, "field 'AgreeTerms' and method 'agree_terms'");
    target.AgreeTerms = Utils.castView(view, R.id.agree_terms, "field 'AgreeTerms'", CheckBox.class);
    agreeTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree_terms();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'Register' and method 'btn_submit'");
    target.Register = Utils.castView(view, R.id.btn_register, "field 'Register'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit();
      }
    });
    target.layout_register = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layout_register'", ViewGroup.class);
    target.edt_otp = Utils.findRequiredViewAsType(source, R.id.edt_otp, "field 'edt_otp'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_resend_otp, "field 'txt_resend_otp' and method 'txt_resend_otp'");
    target.txt_resend_otp = Utils.castView(view, R.id.txt_resend_otp, "field 'txt_resend_otp'", TextView.class);
    txtResendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_resend_otp();
      }
    });
    target.layout_verifyOTP = Utils.findRequiredViewAsType(source, R.id.layout_verifyOTP, "field 'layout_verifyOTP'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pgs = Utils.findRequiredViewAsType(source, R.id.pgs, "field 'pgs'", ProgressBar.class);
    target.guest_addr_txt = Utils.findRequiredViewAsType(source, R.id.reg_addr_txt, "field 'guest_addr_txt'", TextView.class);
    // change_addr, txt_privacy_policy and btn_verify have no activity field; only their listeners
    // bind them, so the View fields here are this class's only references to them.
    view = Utils.findRequiredView(source, R.id.change_addr, "method 'changeAddr'");
    changeAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_privacy_policy, "method 'txt_privacy_policy'");
    txtPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_privacy_policy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'btn_verify'");
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_verify();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second call finds target already null and throws rather than touching the cleared
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding is marked as spent even if a later step
    // throws.
    this.target = null;

    // Nulls every field the constructor set, so the activity stops holding views from this layout.
    target.FirstName = null;
    target.LastName = null;
    target.edt_ref = null;
    target.Email = null;
    target.Address = null;
    target.spinner_country = null;
    target.spinner_state = null;
    target.CountryCode = null;
    target.MobileNumber = null;
    target.txt_info = null;
    target.txt_referral_apply = null;
    target.btn_ref = null;
    target.btn_generate_otp = null;
    target.Password = null;
    target.ConfirmPassword = null;
    target.City = null;
    target.AgreeTerms = null;
    target.Register = null;
    target.layout_register = null;
    target.edt_otp = null;
    target.txt_resend_otp = null;
    target.layout_verifyOTP = null;
    target.toolbar = null;
    target.pgs = null;
    target.guest_addr_txt = null;

    // Removing the listeners frees the views from the anonymous callbacks, each of which holds the
    // activity as target.
    btnRefView.setOnClickListener(null);
    btnRefView = null;
    btnGenerateOtpView.setOnClickListener(null);
    btnGenerateOtpView = null;
    agreeTermsView.setOnClickListener(null);
    agreeTermsView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    txtResendOtpView.setOnClickListener(null);
    txtResendOtpView = null;
    changeAddrView.setOnClickListener(null);
    changeAddrView = null;
    txtPrivacyPolicyView.setOnClickListener(null);
    txtPrivacyPolicyView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;

    // The base binding is cleared last, the reverse of the constructor, where super bound first.
    super.unbind();
  }
}
