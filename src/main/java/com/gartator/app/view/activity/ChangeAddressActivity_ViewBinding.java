/*
 * Binds the views of ChangeAddressActivity. The one-argument constructor uses the window's decor
 * view as the root for the lookup. The other constructor runs the base binding first and then
 * finds each required view. unbind may run only once, and clears its own fields before the base
 * binding.
 */
package com.gartator.app.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

/**
 * Binding for ChangeAddressActivity (hand-written in ButterKnife's generated style): fills its two
 * view fields from the layout and clears them on unbind.
 */
public class ChangeAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangeAddressActivity target;

  public ChangeAddressActivity_ViewBinding(ChangeAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeAddressActivity_ViewBinding(ChangeAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view, or one of another type, makes ButterKnife throw, naming the quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeAddressActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;

    super.unbind();
  }
}
