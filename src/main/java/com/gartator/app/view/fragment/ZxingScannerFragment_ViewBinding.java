/*
 * Binds a ZxingScannerFragment's layout fields and click handlers to views found under a root
 * view, and undoes that binding in unbind. The constructor looks up each required view, casting it
 * where the field has a specific type, and keeps the two clickable views so their listeners can be
 * removed later. Their debounced listeners call back into the fragment. unbind may run only once,
 * and a second call throws IllegalStateException.
 */
package com.gartator.app.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class ZxingScannerFragment_ViewBinding implements Unbinder {
  private ZxingScannerFragment target;

  private View view7f0a00eb;

  private View view7f0a009a;

  /**
   * Required lookups throw if an id is missing from source or the view has the wrong type, so a
   * layout lacking any of these ids fails at bind time.
   */
  public ZxingScannerFragment_ViewBinding(final ZxingScannerFragment target, View source) {
    this.target = target;

    View view;
    target.layout_qr = Utils.findRequiredViewAsType(source, R.id.layout_qr, "field 'layout_qr'", RelativeLayout.class);
    target.holder_view = Utils.findRequiredViewAsType(source, R.id.holder_view, "field 'holder_view'", LinearLayout.class);
    target.ll_no_permission = Utils.findRequiredViewAsType(source, R.id.ll_no_permission, "field 'll_no_permission'", LinearLayout.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.checkBox_flash, "field 'checkBox_flash' and method 'onClickFlash'");
    target.checkBox_flash = Utils.castView(view, R.id.checkBox_flash, "field 'checkBox_flash'", CheckBox.class);
    view7f0a00eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlash();
      }
    });
    // btn_enable_permission has no field on the fragment, so only its listener is bound and the
    // view is kept just so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_enable_permission, "method 'btn_enable_permission'");
    view7f0a009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_enable_permission();
      }
    });
  }

  @Override
  public void unbind() {
    ZxingScannerFragment target = this.target;
    // Clearing target before anything else makes this null check reject a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_qr = null;
    target.holder_view = null;
    target.ll_no_permission = null;
    target.checkBox_flash = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer hold onto it.
    view7f0a00eb.setOnClickListener(null);
    view7f0a00eb = null;
    view7f0a009a.setOnClickListener(null);
    view7f0a009a = null;
  }
}
