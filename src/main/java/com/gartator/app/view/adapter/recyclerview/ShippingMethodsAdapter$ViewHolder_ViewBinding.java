/*
 * Connects a ShippingMethodsAdapter.ViewHolder to its row layout. The constructor looks up the
 * radio button and label by id, stores them in the holder's fields and sends radio button clicks
 * to the holder's onClick. unbind clears those fields and the listener, and may run only once.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class ShippingMethodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShippingMethodsAdapter.ViewHolder target;

  private View view2131362529;

  @UiThread
  public ShippingMethodsAdapter$ViewHolder_ViewBinding(ShippingMethodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if rd_btn is missing from source, so a wrong layout fails here
    // rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.rd_btn, "field 'rd_btn' and method 'onClick'");
    target.rd_btn = Utils.castView(view, R.id.rd_btn, "field 'rd_btn'", RadioButton.class);
    // The clicked view is kept so unbind can remove the listener attached below.
    view2131362529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingMethodsAdapter.ViewHolder target = this.target;
    // The target is cleared first, so a second unbind call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rd_btn = null;
    target.tvLabel = null;

    view2131362529.setOnClickListener(null);
    view2131362529 = null;
  }
}
