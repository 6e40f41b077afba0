/*
 * Connects a Q_ViewHolder to the views of its row layout. The constructor looks up each required
 * view by id, stores it in the holder's fields and wires the three clickable views to the holder's
 * click methods; unbind undoes all of that. ButterKnife's Utils.findRequiredView and castView
 * throw an IllegalStateException naming the field or method when an id is missing from the layout
 * or the view has another type, so the layout must contain every id listed here. The binding keeps
 * its own references to the clickable views because unbind must remove their listeners after it
 * has cleared the holder's fields.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class CartAdapter$Q_ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private CartAdapter.Q_ViewHolder target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners; img_add and
   * img_remove are also stored on the holder.
   */
  private View imgAddView;

  private View imgRemoveView;

  /**
   * tv_remove has no field on the holder, so this reference is the only handle for detaching its
   * listener.
   */
  private View tvRemoveView;

  @UiThread
  public CartAdapter$Q_ViewHolder_ViewBinding(CartAdapter.Q_ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'onClickAdd'");
    target.img_add = Utils.castView(view, R.id.img_add, "field 'img_add'", ImageView.class);
    imgAddView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its next posted
    // task, so a fast double tap calls onClickAdd only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_remove, "field 'img_remove' and method 'onClickRemove'");
    target.img_remove = Utils.castView(view, R.id.img_remove, "field 'img_remove'", ImageView.class);
    imgRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemove();
      }
    });
    target.edt_qty = Utils.findRequiredViewAsType(source, R.id.edt_qty, "field 'edt_qty'", EditText.class);
    target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_product_name_sl = Utils.findRequiredViewAsType(source, R.id.tv_product_name_sl, "field 'tv_product_name_sl'", TextView.class);
    target.tv_out_of_stock = Utils.findRequiredViewAsType(source, R.id.tv_out_of_stock, "field 'tv_out_of_stock'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.tv_price_x_qty = Utils.findRequiredViewAsType(source, R.id.tv_price_x_qty, "field 'tv_price_x_qty'", TextView.class);
    target.tv_amnt = Utils.findRequiredViewAsType(source, R.id.tv_amnt, "field 'tv_amnt'", TextView.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", RelativeLayout.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_savings = Utils.findRequiredViewAsType(source, R.id.tv_savings, "field 'tv_savings'", TextView.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
    target.txt_out_stock = Utils.findRequiredViewAsType(source, R.id.txt_out_stock, "field 'txt_out_stock'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    // Only a click handler is attached here; the holder gets no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_remove, "method 'onClickRemoveItem'");
    tvRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.Q_ViewHolder target = this.target;
    // Unbinding twice is treated as an error, not as a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_add = null;
    target.ll_add = null;
    target.img_remove = null;
    target.edt_qty = null;
    target.img_product = null;
    target.tv_product_name = null;
    target.tv_product_name_sl = null;
    target.tv_out_of_stock = null;
    target.tv_product_price = null;
    target.tv_price_x_qty = null;
    target.tv_amnt = null;
    target.btn_add = null;
    target.tv_original_price = null;
    target.tv_savings = null;
    target.tv_offer = null;
    target.txt_out_stock = null;
    target.tv_weight = null;
    target.tvBrandName = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the holder.
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    imgRemoveView.setOnClickListener(null);
    imgRemoveView = null;
    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
  }
}
