/*
 * Binds a SearchItemsAdapter.V_ViewHolder to its row, following the Q holder's binding but adding
 * a variant Spinner and an arrow view whose clicks call onClickArrowDown. Fields are looked up by
 * id and type-checked. The add icon, remove icon, arrow and row root must exist, while the add
 * button is optional. unbind nulls the holder's fields, removes every listener that was attached,
 * and refuses any later call.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class SearchItemsAdapter$V_ViewHolder_ViewBinding implements Unbinder {
  private SearchItemsAdapter.V_ViewHolder target;

  /**
   * These fields hold the clickable views so unbind can detach their listeners. The add button's
   * field stays null when that view is absent.
   */
  private View view2131362225;

  private View view2131362254;

  private View view2131361929;

  private View view2131361898;

  private View view2131362568;

  public SearchItemsAdapter$V_ViewHolder_ViewBinding(final SearchItemsAdapter.V_ViewHolder target,
      View source) {
    this.target = target;

    View view;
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
    target.edt_qty = Utils.findRequiredViewAsType(source, R.id.edt_qty, "field 'edt_qty'", EditText.class);
    target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_product_name_sl = Utils.findRequiredViewAsType(source, R.id.tv_product_name_sl, "field 'tv_product_name_sl'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.spn_variant = Utils.findRequiredViewAsType(source, R.id.spn_variant, "field 'spn_variant'", Spinner.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.txt_out_stock = Utils.findRequiredViewAsType(source, R.id.txt_out_stock, "field 'txt_out_stock'", TextView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", RelativeLayout.class);
    // btn_add is fetched with plain findViewById rather than a required lookup, so a layout
    // without it does not raise the missing-view error. The listener is attached only if the view
    // was found.
    view = source.findViewById(R.id.btn_add);
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", RelativeLayout.class);
    // Without this check, a missing add button would make setOnClickListener throw a
    // NullPointerException.
    if (view != null) {
      view2131361929 = view;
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
    // The arrow only triggers onClickArrowDown and is not stored on the holder. The Spinner itself
    // is bound separately above.
    view = Utils.findRequiredView(source, R.id.arrow_down, "method 'onClickArrowDown'");
    view2131361898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArrowDown();
      }
    });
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
    SearchItemsAdapter.V_ViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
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

    view2131362225.setOnClickListener(null);
    view2131362225 = null;
    view2131362254.setOnClickListener(null);
    view2131362254 = null;
    // Matches the optional lookup in the constructor: the add button's listener is removed only if
    // it was attached, which avoids dereferencing null.
    if (view2131361929 != null) {
      view2131361929.setOnClickListener(null);
      view2131361929 = null;
    }
    // The remaining listeners are detached without checks because their lookups were required and
    // cannot be null after a successful constructor.
    view2131361898.setOnClickListener(null);
    view2131361898 = null;
    view2131362568.setOnClickListener(null);
    view2131362568 = null;
  }
}
