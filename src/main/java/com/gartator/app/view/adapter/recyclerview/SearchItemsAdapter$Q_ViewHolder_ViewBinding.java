/*
 * Binds a SearchItemsAdapter.Q_ViewHolder to its row views. Each field is filled from the source
 * view by id and checked against its type. The add icon, remove icon, add button and row root each
 * get a debounced click listener that forwards to one holder method. Every lookup is required, so
 * a layout missing any of these ids throws during construction. unbind clears the holder's view
 * fields and detaches all four listeners, and it may run only once after a completed constructor.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class SearchItemsAdapter$Q_ViewHolder_ViewBinding implements Unbinder {
  private SearchItemsAdapter.Q_ViewHolder target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners without
   * searching the tree again.
   */
  private View view2131362225;

  private View view2131362254;

  private View view2131361929;

  private View view2131362568;

  public SearchItemsAdapter$Q_ViewHolder_ViewBinding(final SearchItemsAdapter.Q_ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Views that are both a holder field and a click target are found once and then cast, so the
    // same reference serves both uses. The description string names the binding in the exception
    // text when the id is absent.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'onClickAdd'");
    target.img_add = Utils.castView(view, R.id.img_add, "field 'img_add'", ImageView.class);
    view2131362225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_remove, "field 'img_remove' and method 'onClickRemove'");
    target.img_remove = Utils.castView(view, R.id.img_remove, "field 'img_remove'", ImageView.class);
    view2131362254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemove();
      }
    });
    // Views with no click handler are fetched and type-checked in a single call.
    target.edt_qty = Utils.findRequiredViewAsType(source, R.id.edt_qty, "field 'edt_qty'", EditText.class);
    target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_product_name_sl = Utils.findRequiredViewAsType(source, R.id.tv_product_name_sl, "field 'tv_product_name_sl'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.txt_out_stock = Utils.findRequiredViewAsType(source, R.id.txt_out_stock, "field 'txt_out_stock'", TextView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClickAddButton'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", RelativeLayout.class);
    view2131361929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddButton();
      }
    });
    target.tv_savings = Utils.findRequiredViewAsType(source, R.id.tv_savings, "field 'tv_savings'", TextView.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    // The row root is used only as a click target and is not stored on the holder.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    view2131362568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchItemsAdapter.Q_ViewHolder target = this.target;
    // target also serves as the bound flag: it is null after the first unbind, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_add = null;
    target.img_remove = null;
    target.edt_qty = null;
    target.img_product = null;
    target.tv_product_name = null;
    target.tv_product_name_sl = null;
    target.tv_original_price = null;
    target.tv_product_price = null;
    target.txt_out_stock = null;
    target.ll_add = null;
    target.btn_add = null;
    target.tv_savings = null;
    target.tv_offer = null;
    target.tv_weight = null;
    target.tvBrandName = null;

    // Listeners are set to null so the row views stop referencing the holder through the anonymous
    // listener classes.
    view2131362225.setOnClickListener(null);
    view2131362225 = null;
    view2131362254.setOnClickListener(null);
    view2131362254 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
    view2131362568.setOnClickListener(null);
    view2131362568 = null;
  }
}
