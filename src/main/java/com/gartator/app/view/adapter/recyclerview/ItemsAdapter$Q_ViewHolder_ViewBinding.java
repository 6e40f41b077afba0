/*
 * Wires a quantity-style product row to its view holder. The constructor finds each required view
 * in the row, assigns it to the matching holder field, and attaches debounced click listeners that
 * call the holder's add, remove, add-button and whole-row handlers. The four clickable views are
 * also kept here so unbind can remove their listeners after clearing every holder field. A missing
 * or wrongly typed view makes the constructor throw, leaving the fields assigned before it already
 * set. unbind succeeds once, and a second call throws.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class ItemsAdapter$Q_ViewHolder_ViewBinding implements Unbinder {
  private ItemsAdapter.Q_ViewHolder target;

  /**
   * Each Clickable field keeps a view whose listener captures target, so unbind can break that
   * reference even where the holder has no field for the view, as with rl_root.
   */
  private View imgAddClickable;

  private View imgRemoveClickable;

  private View btnAddClickable;

  private View rlRootClickable;

  public ItemsAdapter$Q_ViewHolder_ViewBinding(final ItemsAdapter.Q_ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the row lacks img_add, and the description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'onClickAdd'");
    target.img_add = Utils.castView(view, R.id.img_add, "field 'img_add'", ImageView.class);
    imgAddClickable = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread runs, so a rapid double tap reaches onClickAdd once.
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
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.txt_out_stock = Utils.findRequiredViewAsType(source, R.id.txt_out_stock, "field 'txt_out_stock'", TextView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClickAddButton'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", RelativeLayout.class);
    btnAddClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddButton();
      }
    });
    target.tv_savings = Utils.findRequiredViewAsType(source, R.id.tv_savings, "field 'tv_savings'", TextView.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    // Some holder field names differ from their view ids here: tv_brand_name fills tvBrandName,
    // and controlss fills layout_controls.
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.layout_controls = Utils.findRequiredViewAsType(source, R.id.controlss, "field 'layout_controls'", LinearLayout.class);
    // rl_root has no holder field, so only the clickable reference below keeps it.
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
    ItemsAdapter.Q_ViewHolder target = this.target;
    // Checking target and then nulling it makes a second unbind throw instead of clearing the
    // views twice.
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
    target.layout_controls = null;

    // Listeners are removed after the fields are cleared, because each anonymous listener captured
    // target and would otherwise keep the holder reachable from the views.
    imgAddClickable.setOnClickListener(null);
    imgAddClickable = null;
    imgRemoveClickable.setOnClickListener(null);
    imgRemoveClickable = null;
    btnAddClickable.setOnClickListener(null);
    btnAddClickable = null;
    rlRootClickable.setOnClickListener(null);
    rlRootClickable = null;
  }
}
