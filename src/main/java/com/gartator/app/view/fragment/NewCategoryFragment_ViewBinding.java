/*
 * Attaches NewCategoryFragment's grid RecyclerView from the inflated view and nulls it on unbind.
 * A second unbind throws because target has already been cleared.
 */
package com.gartator.app.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class NewCategoryFragment_ViewBinding implements Unbinder {
  private NewCategoryFragment target;

  public NewCategoryFragment_ViewBinding(NewCategoryFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not a RecyclerView.
    target.rvCategoryGrid = Utils.findRequiredViewAsType(source, R.id.rvCategoryGrid, "field 'rvCategoryGrid'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategoryGrid = null;
  }
}
