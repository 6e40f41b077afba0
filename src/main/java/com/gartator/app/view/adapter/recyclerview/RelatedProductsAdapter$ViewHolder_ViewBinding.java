/*
 * Connects a RelatedProductsAdapter.ViewHolder to its row views. The constructor finds the name,
 * price, special price and image views by id, stores them in the holder, and routes taps on the
 * row root to the holder's onClick. unbind clears those fields and the listener and may run only
 * once.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class RelatedProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelatedProductsAdapter.ViewHolder target;

  private View rlRootView;

  public RelatedProductsAdapter$ViewHolder_ViewBinding(
      final RelatedProductsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_prod_name = Utils.findRequiredViewAsType(source, R.id.tv_prod_name, "field 'tv_prod_name'", TextView.class);
    target.tv_prod_price = Utils.findRequiredViewAsType(source, R.id.tv_prod_price, "field 'tv_prod_price'", TextView.class);
    target.tv_prod_sp_price = Utils.findRequiredViewAsType(source, R.id.tv_prod_sp_price, "field 'tv_prod_sp_price'", TextView.class);
    target.img_prod = Utils.findRequiredViewAsType(source, R.id.img_prod, "field 'img_prod'", ImageView.class);
    // The root is kept only in this class and not in a holder field, because the holder needs
    // nothing from it but its click.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    rlRootView = view;
    // Debounced, so a rapid double tap opens the details screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RelatedProductsAdapter.ViewHolder target = this.target;
    // A second unbind throws here rather than continuing with cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_prod_name = null;
    target.tv_prod_price = null;
    target.tv_prod_sp_price = null;
    target.img_prod = null;

    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}
