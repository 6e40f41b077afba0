/*
 * Binds the brand grid RecyclerView from a root view into AllBrandListActivity, by default the
 * window's decor view. unbind clears it again and rejects a second call.
 */
package com.gartator.app.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class AllBrandListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AllBrandListActivity target;

  public AllBrandListActivity_ViewBinding(AllBrandListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllBrandListActivity_ViewBinding(AllBrandListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if the layout has no rv_brandedlist view of RecyclerView type.
    target.rvBrandedList = Utils.findRequiredViewAsType(source, R.id.rv_brandedlist, "field 'rvBrandedList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllBrandListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBrandedList = null;

    super.unbind();
  }
}
