/*
 * Wires AddMoney's annotated views from a root view into its fields. Clicks on the three preset
 * buttons and the submit button go to their handler methods, and unbind undoes all of it. The
 * one-argument constructor binds against the activity window's decor view, so setContentView must
 * have run first. The four click views are kept so unbind can detach their listeners.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class AddMoney_ViewBinding extends BaseActivity_ViewBinding {
  private AddMoney target;

  private View btn200View;

  private View btn400View;

  private View btn600View;

  private View submitPaymentView;

  public AddMoney_ViewBinding(AddMoney target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMoney_ViewBinding(final AddMoney target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the layout lacks the id, so a
    // layout change shows up at bind time.
    target.amt = Utils.findRequiredViewAsType(source, R.id.amt, "field 'amt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_200, "field 'b200' and method 'btnHundred'");
    target.b200 = Utils.castView(view, R.id.btn_200, "field 'b200'", Button.class);
    btn200View = view;
    // The debouncing listener drops rapid repeat clicks before calling the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHundred();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_400, "field 'b400' and method 'btnFiveHundred'");
    target.b400 = Utils.castView(view, R.id.btn_400, "field 'b400'", Button.class);
    btn400View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFiveHundred();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_600, "field 'b600' and method 'btnThousand'");
    target.b600 = Utils.castView(view, R.id.btn_600, "field 'b600'", Button.class);
    btn600View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnThousand();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_payment, "field 'submit_payment' and method 'subPayment'");
    target.submit_payment = Utils.castView(view, R.id.submit_payment, "field 'submit_payment'", Button.class);
    submitPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subPayment();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AddMoney target = this.target;
    // A second unbind is rejected; target is cleared first so that check holds next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amt = null;
    target.b200 = null;
    target.b400 = null;
    target.b600 = null;
    target.submit_payment = null;
    target.toolbar = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    btn200View.setOnClickListener(null);
    btn200View = null;
    btn400View.setOnClickListener(null);
    btn400View = null;
    btn600View.setOnClickListener(null);
    btn600View = null;
    submitPaymentView.setOnClickListener(null);
    submitPaymentView = null;

    // Parent bindings are released last.
    super.unbind();
  }
}
