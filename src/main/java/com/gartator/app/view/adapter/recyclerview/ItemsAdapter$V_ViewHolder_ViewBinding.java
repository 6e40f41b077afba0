/*
 * Binds a variant-selecting product row to its view holder. The constructor finds the row's views,
 * stores them in holder fields including a Spinner for variants, and attaches debounced listeners
 * that forward clicks to the add, remove, add-button, arrow-down and whole-row handlers. Unlike
 * the other views, btn_add may be absent, so both its listener and the later removal of that
 * listener are conditional. unbind clears every holder field, then detaches each stored listener,
 * and throws if called again.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class ItemsAdapter$V_ViewHolder_ViewBinding implements Unbinder {
  private ItemsAdapter.V_ViewHolder target;

  private View imgAddClickable;

  private View imgRemoveClickable;

  private View btnAddClickable;

  private View arrowDownClickable;

  private View rlRootClickable;

  public ItemsAdapter$V_ViewHolder_ViewBinding(final ItemsAdapter.V_ViewHolder target, View source) {
    this.target = target;

    // One local view is reused for each lookup that also needs a listener, and it is reassigned
    // before every use.
    View view;
    view = Utils.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'onClickAdd'");
    target.img_add = Utils.castView(view, R.id.img_add, "field 'img_add'", ImageView.class);
    imgAddClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_remove, "field 'img_remove' and method 'onClickRemove'");
    target.img_remove = Utils.castView(view, R.id.img_remove, "field 'img_remove'", ImageView.class);
    imgRemoveClickable = view;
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
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.spn_variant = Utils.findRequiredViewAsType(source, R.id.spn_variant, "field 'spn_variant'", Spinner.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.txt_out_stock = Utils.findRequiredViewAsType(source, R.id.txt_out_stock, "field 'txt_out_stock'", TextView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", RelativeLayout.class);
    // btn_add is optional in this layout
    view = source.findViewById(R.id.btn_add);
    // castView passes null through, since Class.cast of null yields null, so btn_add stays null on
    // rows without the button.
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", RelativeLayout.class);
    // Without this check, setOnClickListener on a null view would throw; btnAddClickable then
    // stays null, and unbind relies on that.
    if (view != null) {
      btnAddClickable = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAddButton();
        }
      });
    }
    target.tv_savings = Utils.findRequiredViewAsType(source, R.id.tv_savings, "field 'tv_savings'", TextView.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    // Two distinct holder fields are filled here: layoutControls from layout_controls as a
    // RelativeLayout, and layout_controls from controlss as a LinearLayout.
    target.layoutControls = Utils.findRequiredViewAsType(source, R.id.layout_controls, "field 'layoutControls'", RelativeLayout.class);
    target.layout_controls = Utils.findRequiredViewAsType(source, R.id.controlss, "field 'layout_controls'", LinearLayout.class);
    // arrow_down and rl_root get listeners but no holder field, so the stored clickable views are
    // their only references here.
    view = Utils.findRequiredView(source, R.id.arrow_down, "method 'onClickArrowDown'");
    arrowDownClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArrowDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    rlRootClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ItemsAdapter.V_ViewHolder target = this.target;
    // target is read into a local and nulled before clearing, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_add = null;
    target.img_remove = null;
    target.edt_qty = null;
    target.img_product = null;
    target.tv_product_name = null;
    target.tv_product_name_sl = null;
    target.tv_product_price = null;
    target.spn_variant = null;
    target.tv_original_price = null;
    target.txt_out_stock = null;
    target.ll_add = null;
    target.btn_add = null;
    target.tv_savings = null;
    target.tv_offer = null;
    target.tvBrandName = null;
    target.layoutControls = null;
    target.layout_controls = null;

    imgAddClickable.setOnClickListener(null);
    imgAddClickable = null;
    imgRemoveClickable.setOnClickListener(null);
    imgRemoveClickable = null;
    // This matches the constructor's optional btn_add: with no button, no listener was set and
    // btnAddClickable is null, so skipping the block avoids a NullPointerException.
    if (btnAddClickable != null) {
      btnAddClickable.setOnClickListener(null);
      btnAddClickable = null;
    }
    // Removing the remaining listeners drops their captured reference to the holder.
    arrowDownClickable.setOnClickListener(null);
    arrowDownClickable = null;
    rlRootClickable.setOnClickListener(null);
    rlRootClickable = null;
  }
}
