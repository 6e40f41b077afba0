/*
 * Connects a CategoriesLevelTwoAdapter.ViewHolder to the views of one inflated grid row. The
 * constructor looks up the name text and the image and puts them into the holder's fields, and it
 * sends clicks on rl_root to the holder's onClick. unbind reverses all of this and may run only
 * once for each binding.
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

public class CategoriesLevelTwoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoriesLevelTwoAdapter.ViewHolder target;

  private View view7f0a0308;

  @UiThread
  public CategoriesLevelTwoAdapter$ViewHolder_ViewBinding(
      final CategoriesLevelTwoAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the row layout or has a different
    // view type, so a layout change shows up when the row is created, not later on the first use.
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    target.img_category = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'img_category'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    view7f0a0308 = view;
    // DebouncingOnClickListener drops clicks that arrive before the next frame, so a quick double
    // tap opens only one screen.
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
    CategoriesLevelTwoAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of writing to fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_category_name = null;
    target.img_category = null;

    // Removing the listener stops the row view from keeping the holder alive through the click
    // callback.
    view7f0a0308.setOnClickListener(null);
    view7f0a0308 = null;
  }
}
