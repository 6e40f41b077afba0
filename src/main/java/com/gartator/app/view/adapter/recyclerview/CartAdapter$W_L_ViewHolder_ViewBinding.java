/*
 * Connects a W_L_ViewHolder to its row layout. The constructor finds each required view by id,
 * assigns it to the matching holder field and attaches click handlers for adding and for removing
 * the item; unbind clears the fields and detaches those handlers. A missing id or a view of the
 * wrong type makes ButterKnife's Utils throw an IllegalStateException while the holder is being
 * constructed. Unlike the other row, this layout binds a Spinner and a LinearLayout add area and
 * has no minus button.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class CartAdapter$W_L_ViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private CartAdapter.W_L_ViewHolder target;

  private View imgAddView;

  private View tvRemoveView;

  @UiThread
  public CartAdapter$W_L_ViewHolder_ViewBinding(CartAdapter.W_L_ViewHolder target, View source) {
    this.target = target;

    View view;
    target.edt_qty = Utils.findRequiredViewAsType(source, R.id.edt_qty, "field 'edt_qty'", EditText.class);
    target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", ImageView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_out_of_stock = Utils.findRequiredViewAsType(source, R.id.tv_out_of_stock, "field 'tv_out_of_stock'", TextView.class);
    target.tv_product_name_sl = Utils.findRequiredViewAsType(source, R.id.tv_product_name_sl, "field 'tv_product_name_sl'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    // The layout's spn_unit must be a Spinner, or the lookup throws here.
    target.spn_unit = Utils.findRequiredViewAsType(source, R.id.spn_unit, "field 'spn_unit'", Spinner.class);
    target.tv_price_x_qty = Utils.findRequiredViewAsType(source, R.id.tv_price_x_qty, "field 'tv_price_x_qty'", TextView.class);
    target.tv_amnt = Utils.findRequiredViewAsType(source, R.id.tv_amnt, "field 'tv_amnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'onClickAdd'");
    target.img_add = Utils.castView(view, R.id.img_add, "field 'img_add'", ImageView.class);
    imgAddView = view;
    // Clicks are debounced, so repeated taps before the main thread's next posted task invoke
    // onClickAdd only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    // tv_remove only triggers onClickRemoveItem. The reference is kept in tvRemoveView so unbind
    // can detach the listener.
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
    CartAdapter.W_L_ViewHolder target = this.target;
    // A second unbind throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_qty = null;
    target.img_product = null;
    target.ll_add = null;
    target.tv_product_name = null;
    target.tv_out_of_stock = null;
    target.tv_product_name_sl = null;
    target.tv_product_price = null;
    target.spn_unit = null;
    target.tv_price_x_qty = null;
    target.tv_amnt = null;
    target.img_add = null;

    // Clearing the listeners drops the anonymous callbacks that hold the holder.
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
  }
}
