/*
 * Binds VerifyOtpActivity's message text and code field from the view tree under the given root,
 * and routes taps on the verify button through a debouncing listener to onClickLogiin. unbind
 * clears both fields and the listener, and throws if it is called a second time.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class VerifyOtpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VerifyOtpActivity target;

  /**
   * The activity has no field for the verify button, so this reference is the only way unbind can
   * remove its listener.
   */
  private View view2131361974;

  @UiThread
  public VerifyOtpActivity_ViewBinding(VerifyOtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyOtpActivity_ViewBinding(final VerifyOtpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.edt_otp = Utils.findRequiredViewAsType(source, R.id.edt_otp, "field 'edt_otp'", EditText.class);
    // The description names only the method because this view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'onClickLogiin'");
    view2131361974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogiin();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyOtpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg = null;
    target.edt_otp = null;

    view2131361974.setOnClickListener(null);
    view2131361974 = null;

    super.unbind();
  }
}
