/*
 * Wires StaticPageActivity's views: the constructor finds each view by id under the given root and
 * stores it in the activity's field, and unbind clears those fields before the base binding clears
 * its own.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class StaticPageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StaticPageActivity target;

  public StaticPageActivity_ViewBinding(StaticPageActivity target) {
    // The single-argument form searches the window's decor view, so the activity's content view
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public StaticPageActivity_ViewBinding(StaticPageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.text_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'text_view'", WebView.class);
    target.tv_no_internet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tv_no_internet'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    StaticPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_view = null;
    target.tv_no_internet = null;
    target.toolbar = null;

    super.unbind();
  }
}
