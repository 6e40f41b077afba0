/*
 * Binds ShippingActivity's views and click handlers to a layout, and releases them again. The
 * constructor looks up each view by id under a source view. Typed views are stored straight into
 * the activity's fields. Seven clickable views are kept in this object and given a debouncing
 * listener that forwards the click to a method on the activity. unbind clears the activity's
 * fields, detaches those listeners and then lets the superclass release its own bindings. It works
 * once per binding and throws if called a second time.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class ShippingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only so unbind can clear the activity's fields; unbind sets it to null, which marks this
   * binding as released.
   */
  private ShippingActivity target;

  /**
   * Each of these View fields keeps a clickable view so unbind can later remove its listener; none
   * of them is a field of the activity.
   */
  private View btnConfirmView;

  private View imageEditView;

  private View btnAddNewAddressView;

  private View btnSAddNewAddressView;

  private View changeAddrView;

  private View btnChangeAddressView;

  private View btnSChangeAddressView;

  public ShippingActivity_ViewBinding(ShippingActivity target) {
    // The window's decor view is the search root, so every required id must exist somewhere in the
    // activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public ShippingActivity_ViewBinding(final ShippingActivity target, View source) {
    // The superclass binds its own views first, before this class adds the shipping-screen views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string becomes part of
    // that exception's message.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClickConfirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap on confirm runs
    // onClickConfirm once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    target.pgs = Utils.findRequiredViewAsType(source, R.id.pgs, "field 'pgs'", ProgressBar.class);
    // The guest_addr_txt field is filled from the view whose id is reg_addr_txt.
    target.guest_addr_txt = Utils.findRequiredViewAsType(source, R.id.reg_addr_txt, "field 'guest_addr_txt'", TextView.class);
    target.rd_btn_billing = Utils.findRequiredViewAsType(source, R.id.rd_btn_billing, "field 'rd_btn_billing'", RadioButton.class);
    target.rd_btn_delivery = Utils.findRequiredViewAsType(source, R.id.rd_btn_delivery, "field 'rd_btn_delivery'", RadioButton.class);
    target.rv_shipping_methods = Utils.findRequiredViewAsType(source, R.id.rv_shipping_methods, "field 'rv_shipping_methods'", RecyclerView.class);
    target.rv_payment_methods = Utils.findRequiredViewAsType(source, R.id.rv_payment_methods, "field 'rv_payment_methods'", RecyclerView.class);
    target.txt_delivery_slot_time = Utils.findRequiredViewAsType(source, R.id.txt_delivery_slot_time, "field 'txt_delivery_slot_time'", TextView.class);
    target.txt_delivery_slot_date = Utils.findRequiredViewAsType(source, R.id.txt_delivery_slot_date, "field 'txt_delivery_slot_date'", TextView.class);
    target.cardView_shipping = Utils.findRequiredViewAsType(source, R.id.cardView_shipping, "field 'cardView_shipping'", CardView.class);
    target.cardView_payment = Utils.findRequiredViewAsType(source, R.id.cardView_payment, "field 'cardView_payment'", CardView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardView_shipping_method = Utils.findRequiredViewAsType(source, R.id.cardView_shipping_method, "field 'cardView_shipping_method'", CardView.class);
    // Views bound only for their clicks get no field on the activity; the reference is kept only
    // in this object.
    view = Utils.findRequiredView(source, R.id.image_edit, "method 'onClickEditTime'");
    imageEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_new_address, "method 'onClickAddNewAddress'");
    btnAddNewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddNewAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_s_add_new_address, "method 'onClickAddNewShipAddress'");
    btnSAddNewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddNewShipAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_addr, "method 'changeAddr'");
    changeAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_address, "method 'onClickChange_b_address'");
    btnChangeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChange_b_address();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_s_change_address, "method 'onClickChange_s_address'");
    btnSChangeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChange_s_address();
      }
    });
  }

  @Override
  public void unbind() {
    ShippingActivity target = this.target;
    // A second call throws, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the activity from holding these views after the binding is
    // released.
    target.btn_confirm = null;
    target.pgs = null;
    target.guest_addr_txt = null;
    target.rd_btn_billing = null;
    target.rd_btn_delivery = null;
    target.rv_shipping_methods = null;
    target.rv_payment_methods = null;
    target.txt_delivery_slot_time = null;
    target.txt_delivery_slot_date = null;
    target.cardView_shipping = null;
    target.cardView_payment = null;
    target.toolbar = null;
    target.cardView_shipping_method = null;

    // Removing each listener drops the anonymous class that references the activity, so the views
    // stop pointing back to it.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    imageEditView.setOnClickListener(null);
    imageEditView = null;
    btnAddNewAddressView.setOnClickListener(null);
    btnAddNewAddressView = null;
    btnSAddNewAddressView.setOnClickListener(null);
    btnSAddNewAddressView = null;
    changeAddrView.setOnClickListener(null);
    changeAddrView = null;
    btnChangeAddressView.setOnClickListener(null);
    btnChangeAddressView = null;
    btnSChangeAddressView.setOnClickListener(null);
    btnSChangeAddressView = null;

    // The superclass releases its bindings last, after this class has cleared its own.
    super.unbind();
  }
}
