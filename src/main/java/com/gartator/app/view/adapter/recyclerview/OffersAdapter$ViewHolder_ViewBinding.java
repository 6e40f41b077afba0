/*
 * Wires one offers row's views to its ViewHolder fields and sends clicks on the plus icon, minus
 * icon, add button and row root to the holder's handlers. The constructor looks up each id under
 * the source view and casts it where the field needs a specific type. It keeps the four clickable
 * views so that unbind can detach their listeners. Every lookup is required, so a layout that
 * lacks any of these ids fails during binding instead of leaving a field null. unbind works once:
 * it clears the target first, so a second call throws IllegalStateException.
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

public class OffersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. unbind sets it to null, and that null also marks
   * the binding as already cleared.
   */
  private OffersAdapter.ViewHolder target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View imgAddView;

  private View imgRemoveView;

  private View btnAddView;

  /**
   * rl_root has no field on the holder, so this is the only reference kept to it.
   */
  private View rootView;

  public OffersAdapter$ViewHolder_ViewBinding(OffersAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message if the id is missing, which is why
    // it names both the field and the click method bound to the view.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'onClickAdd'");
    target.img_add = Utils.castView(view, R.id.img_add, "field 'img_add'", ImageView.class);
    imgAddView = view;
    // A DebouncingOnClickListener ignores clicks that arrive before its re-enable is posted back
    // to the main thread, so a rapid double tap reaches onClickAdd only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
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
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", RelativeLayout.class);
    target.layout_controls = Utils.findRequiredViewAsType(source, R.id.controlss, "field 'layout_controls'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClickAddButton'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", RelativeLayout.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddButton();
      }
    });
    target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
    target.txt_out_stock = Utils.findRequiredViewAsType(source, R.id.txt_out_stock, "field 'txt_out_stock'", TextView.class);
    target.tv_savings = Utils.findRequiredViewAsType(source, R.id.tv_savings, "field 'tv_savings'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", LinearLayout.class);
    target.layoutControls = Utils.findRequiredViewAsType(source, R.id.layout_controls, "field 'layoutControls'", RelativeLayout.class);
    // Only a click handler is bound to rl_root, so the view is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'OnRootClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRootClick();
      }
    });
  }

  @Override
  public void unbind() {
    OffersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later call fail at the check above.
    this.target = null;

    target.img_add = null;
    target.img_remove = null;
    target.edt_qty = null;
    target.ll_add = null;
    target.layout_controls = null;
    target.btn_add = null;
    target.img_product = null;
    target.tv_product_name = null;
    target.tv_original_price = null;
    target.tv_product_price = null;
    target.tv_offer = null;
    target.txt_out_stock = null;
    target.tv_savings = null;
    target.tv_weight = null;
    target.tvBrandName = null;
    target.checkBox = null;
    target.layoutControls = null;

    // Detaching the listeners drops the anonymous listeners' references to the holder, so the
    // holder can be collected after unbinding.
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    imgRemoveView.setOnClickListener(null);
    imgRemoveView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
