/*
 * Binds a simpler product row to its view holder, with no add or remove icons. The constructor
 * fills the holder's text, image, quantity and offer-tag fields from required views, and it
 * attaches debounced listeners only to btn_add and the row root. unbind clears those fields,
 * detaches both listeners and throws on a second call.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class ItemsAdapter$W_L_ViewHolder_ViewBinding implements Unbinder {
  private ItemsAdapter.W_L_ViewHolder target;

  private View btnAddClickable;

  private View rlRootClickable;

  public ItemsAdapter$W_L_ViewHolder_ViewBinding(final ItemsAdapter.W_L_ViewHolder target, View source) {
    this.target = target;

    // Only btn_add and rl_root go through this local, since they are the views that receive
    // listeners.
    View view;
    target.edt_qty = Utils.findRequiredViewAsType(source, R.id.edt_qty, "field 'edt_qty'", EditText.class);
    target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.txt_out_stock = Utils.findRequiredViewAsType(source, R.id.txt_out_stock, "field 'txt_out_stock'", TextView.class);
    // Although the lookup message names only the field, a listener calling onClickAddButton is
    // still attached below, so btn_add must exist in the row.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", RelativeLayout.class);
    btnAddClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddButton();
      }
    });
    target.tv_savings = Utils.findRequiredViewAsType(source, R.id.tv_savings, "field 'tv_savings'", TextView.class);
    // layout_offer_tag is typed as a plain ViewGroup, so any container type in the layout passes
    // the cast.
    target.layout_offer_tag = Utils.findRequiredViewAsType(source, R.id.layout_offer_tag, "field 'layout_offer_tag'", ViewGroup.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
    // rl_root is bound for its click only, and the holder has no field for it.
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
    ItemsAdapter.W_L_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_qty = null;
    target.img_product = null;
    target.tv_product_name = null;
    target.tv_original_price = null;
    target.tv_product_price = null;
    target.txt_out_stock = null;
    target.btn_add = null;
    target.tv_savings = null;
    target.layout_offer_tag = null;
    target.tv_offer = null;

    // Both listeners captured target, so removing them lets the views stop referencing the holder
    // once this binding is cleared.
    btnAddClickable.setOnClickListener(null);
    btnAddClickable = null;
    rlRootClickable.setOnClickListener(null);
    rlRootClickable = null;
  }
}
