/*
 * Binds SelectStoreActivity's recyclerView by id and routes clicks on btn_continue to
 * onClickSubmit, after the base class binds its own fields. unbind clears the field and the
 * listener, and throws if called twice.
 */
package com.gartator.app.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class SelectStoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectStoreActivity target;

  /**
   * Kept only so unbind can remove the continue button's listener.
   */
  private View view7f0a0095;

  public SelectStoreActivity_ViewBinding(SelectStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectStoreActivity_ViewBinding(final SelectStoreActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClickSubmit'");
    view7f0a0095 = view;
    // Repeat taps in quick succession are dropped, so one tap sends one store update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    SelectStoreActivity target = this.target;
    // Clearing target first is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0a0095.setOnClickListener(null);
    view7f0a0095 = null;

    super.unbind();
  }
}
