/*
 * Binds the pager field of FullScreenViewActivity and throws an exception naming viewPager if the
 * pager id is missing or is not a ViewPager. unbind nulls that field again.
 */
package com.gartator.app.view.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class FullScreenViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullScreenViewActivity target;

  @UiThread
  public FullScreenViewActivity_ViewBinding(FullScreenViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreenViewActivity_ViewBinding(FullScreenViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FullScreenViewActivity target = this.target;
    // A second unbind throws because the first one clears target; the base binding is released
    // last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    super.unbind();
  }
}
