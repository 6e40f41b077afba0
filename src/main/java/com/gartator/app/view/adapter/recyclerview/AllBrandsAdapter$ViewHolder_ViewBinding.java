/*
 * Connects AllBrandsAdapter.ViewHolder to its row views for ButterKnife. The constructor fills
 * tv_category_name, img_category and rl_root from the row by id and type. unbind clears those
 * fields and the stored target, and it can run only once.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class AllBrandsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllBrandsAdapter.ViewHolder target;

  public AllBrandsAdapter$ViewHolder_ViewBinding(AllBrandsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or if it has another type, so a
    // layout missing any of the three views fails as soon as the holder is built.
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    target.img_category = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'img_category'", ImageView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllBrandsAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so the holder is never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_category_name = null;
    target.img_category = null;
    target.rl_root = null;
  }
}
