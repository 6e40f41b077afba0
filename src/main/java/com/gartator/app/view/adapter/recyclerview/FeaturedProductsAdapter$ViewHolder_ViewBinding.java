/*
 * Wires FeaturedProductsAdapter.ViewHolder to its cell layout and undoes it again. The
 * constructor, reached from ButterKnife.bind in the holder, fills the holder's four view fields by
 * id, failing if a view is missing or of another type, and routes clicks on rl_root to the
 * holder's onClick. unbind clears the same fields and the listener, and may run only once.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class FeaturedProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeaturedProductsAdapter.ViewHolder target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View rlRootView;

  @UiThread
  public FeaturedProductsAdapter$ViewHolder_ViewBinding(final FeaturedProductsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_prod_name = Utils.findRequiredViewAsType(source, R.id.tv_prod_name, "field 'tv_prod_name'", TextView.class);
    target.tv_prod_price = Utils.findRequiredViewAsType(source, R.id.tv_prod_price, "field 'tv_prod_price'", TextView.class);
    target.tv_prod_sp_price = Utils.findRequiredViewAsType(source, R.id.tv_prod_sp_price, "field 'tv_prod_sp_price'", TextView.class);
    target.img_prod = Utils.findRequiredViewAsType(source, R.id.img_prod, "field 'img_prod'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedProductsAdapter.ViewHolder target = this.target;
    // Because target is nulled just below, a second call fails here instead of clearing twice.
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
