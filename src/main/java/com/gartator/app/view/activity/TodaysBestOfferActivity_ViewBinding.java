/*
 * Binds TodaysBestOfferActivity's list and toolbar: the constructor looks each one up by id under
 * the given root and assigns it to the activity, and unbind nulls both before the base unbind
 * runs.
 */
package com.gartator.app.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class TodaysBestOfferActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TodaysBestOfferActivity target;

  public TodaysBestOfferActivity_ViewBinding(TodaysBestOfferActivity target) {
    // Uses the window's decor view as the root, so this form works only after setContentView has
    // placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  public TodaysBestOfferActivity_ViewBinding(TodaysBestOfferActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TodaysBestOfferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;
    target.toolbar = null;

    super.unbind();
  }
}
