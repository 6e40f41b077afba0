/*
 * Fills FilterActivity's five view fields from the window or a given root and clears them on
 * unbind. Each lookup throws an exception naming the field if its id is missing or holds another
 * view type. unbind throws if it is called a second time. The base binding is set up first and
 * released last.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class FilterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FilterActivity target;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // The decor view is the root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tag_brand = Utils.findRequiredViewAsType(source, R.id.tag_brand, "field 'tag_brand'", TextView.class);
    target.tag_price = Utils.findRequiredViewAsType(source, R.id.tag_price, "field 'tag_price'", TextView.class);
    target.ll_no_products = Utils.findRequiredViewAsType(source, R.id.ll_no_products, "field 'll_no_products'", LinearLayout.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", CardView.class);
  }

  @Override
  public void unbind() {
    FilterActivity target = this.target;
    // A null target means the bindings were already released, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tag_brand = null;
    target.tag_price = null;
    target.ll_no_products = null;
    target.filter = null;

    super.unbind();
  }
}
