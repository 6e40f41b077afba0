/*
 * Fills the three view fields of BrandedProductListActivity in the ButterKnife style. The
 * one-argument constructor looks the views up from the window's decor view. The base binding runs
 * first, then each required view is found and cast. unbind clears the fields and then the base
 * binding.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class BrandedProductListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BrandedProductListActivity target;

  @UiThread
  public BrandedProductListActivity_ViewBinding(BrandedProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandedProductListActivity_ViewBinding(BrandedProductListActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view, or one of the wrong type, makes ButterKnife throw, and the quoted field name
    // appears in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_products = Utils.findRequiredViewAsType(source, R.id.ll_no_products, "field 'll_no_products'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BrandedProductListActivity target = this.target;
    // target is nulled just below, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.ll_no_products = null;

    super.unbind();
  }
}
