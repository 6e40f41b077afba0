/*
 * Connects GuestCheckoutActivity to its inflated layout. The constructor looks up each view by
 * resource id, stores it in the activity's package-visible fields, and attaches debounced click
 * listeners that call the activity's handler methods. Views that only carry a listener are kept in
 * private fields here so unbind can detach them later. The base binding runs first in the
 * constructor and last in unbind, so base fields are set before these and cleared after them.
 * unbind may run only once per instance.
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

public class GuestCheckoutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuestCheckoutActivity target;

  /**
   * Each of these holds a view that was given a click listener, so unbind can remove that
   * listener; they are set only in the constructor and nulled in unbind.
   */
  private View btnGenerateOtpView;

  private View agreeTermsView;

  private View registerView;

  private View resendOtpView;

  private View changeAddrView;

  private View gotoLoginView;

  private View gotoSignupView;

  private View privacyPolicyView;

  private View verifyView;

  public GuestCheckoutActivity_ViewBinding(GuestCheckoutActivity target) {
    // Binds against the window's decor view, so any id in the activity's content layout can be
    // found; the layout must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public GuestCheckoutActivity_ViewBinding(final GuestCheckoutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field from the quoted
    // description, when the id is absent or the view is not of the given class. A layout without
    // editText_firstname therefore fails here rather than later with a null field.
    target.FirstName = Utils.findRequiredViewAsType(source, R.id.editText_firstname, "field 'FirstName'", EditText.class);
    target.LastName = Utils.findRequiredViewAsType(source, R.id.editText_lastname, "field 'LastName'", EditText.class);
    target.Email = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'Email'", EditText.class);
    target.Address = Utils.findRequiredViewAsType(source, R.id.editText_address, "field 'Address'", EditText.class);
    target.spinner_country = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinner_country'", Spinner.class);
    target.spinner_state = Utils.findRequiredViewAsType(source, R.id.spinner_state, "field 'spinner_state'", Spinner.class);
    target.CountryCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'CountryCode'", EditText.class);
    target.MobileNumber = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'MobileNumber'", EditText.class);
    target.txt_info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_info'", TextView.class);
    // Views that are both a field and a click target are fetched untyped first and then cast, so
    // the same View object serves as the field value and as the listener host kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_generate_otp, "field 'btn_generate_otp' and method 'btn_generate_otp'");
    target.btn_generate_otp = Utils.castView(view, R.id.btn_generate_otp, "field 'btn_generate_otp'", Button.class);
    btnGenerateOtpView = view;
    // DebouncingOnClickListener drops further clicks until the main thread posts its reset, so a
    // quick double tap calls btn_generate_otp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_generate_otp();
      }
    });
    target.City = Utils.findRequiredViewAsType(source, R.id.editText_city, "field 'City'", EditText.class);
    // On a checkbox click the platform toggles the checked state before this listener runs
    // agree_terms.
    view = Utils.findRequiredView(source, R.id.agree_terms, "field 'AgreeTerms' and method 'agree_terms'");
    target.AgreeTerms = Utils.castView(view, R.id.agree_terms, "field 'AgreeTerms'", CheckBox.class);
    agreeTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree_terms();
      }
    });
    // The field and handler names differ here: the button is stored as Register, but its click
    // goes to btn_submit, as the description string records.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'Register' and method 'btn_submit'");
    target.Register = Utils.castView(view, R.id.btn_register, "field 'Register'", Button.class);
    registerView = view;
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
    resendOtpView = view;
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
    // From here on the views are looked up only to attach handlers; no activity field receives
    // them, and they are held only in this class.
    view = Utils.findRequiredView(source, R.id.change_addr, "method 'changeAddr'");
    changeAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_login, "method 'btn_goto_login'");
    gotoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_goto_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_signup, "method 'btn_goto_signup'");
    gotoSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_goto_signup();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_privacy_policy, "method 'txt_privacy_policy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_privacy_policy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'btn_verify'");
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_verify();
      }
    });
  }

  @Override
  public void unbind() {
    GuestCheckoutActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call; the local copy lets the
    // rest of the method keep using the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views of a torn-down layout.
    target.FirstName = null;
    target.LastName = null;
    target.Email = null;
    target.Address = null;
    target.spinner_country = null;
    target.spinner_state = null;
    target.CountryCode = null;
    target.MobileNumber = null;
    target.txt_info = null;
    target.btn_generate_otp = null;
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

    // Listeners are removed because each anonymous listener holds the activity as target. These
    // calls need every view field to be set, and the constructor sets them all or throws.
    btnGenerateOtpView.setOnClickListener(null);
    btnGenerateOtpView = null;
    agreeTermsView.setOnClickListener(null);
    agreeTermsView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    resendOtpView.setOnClickListener(null);
    resendOtpView = null;
    changeAddrView.setOnClickListener(null);
    changeAddrView = null;
    gotoLoginView.setOnClickListener(null);
    gotoLoginView = null;
    gotoSignupView.setOnClickListener(null);
    gotoSignupView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;

    // Base fields are released last, mirroring the constructor order.
    super.unbind();
  }
}
