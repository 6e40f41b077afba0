/*
 * Connects CategoriesAdapter.ViewHolder to its row: it fills tv_category_name and img_category,
 * and makes a click on rl_root call the holder's onClick. The clicked view is kept in view7f0a0308
 * so that unbind can remove its listener before clearing the references.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class CategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoriesAdapter.ViewHolder target;

  private View view7f0a0308;

  public CategoriesAdapter$ViewHolder_ViewBinding(final CategoriesAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    target.img_category = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'img_category'", ImageView.class);
    // rl_root is not stored in the holder; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    view7f0a0308 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks, and doClick forwards
    // the rest to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CategoriesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws here instead of touching the listener again.
    this.target = null;

    target.tv_category_name = null;
    target.img_category = null;

    // Removing the listener releases its reference to the holder through target.
    view7f0a0308.setOnClickListener(null);
    view7f0a0308 = null;
  }
}
