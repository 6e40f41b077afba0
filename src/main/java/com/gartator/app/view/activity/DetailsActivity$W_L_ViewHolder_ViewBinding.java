/*
 * ButterKnife binding for DetailsActivity.W_L_ViewHolder that binds the required quantity field
 * and unit spinner and routes img_add clicks to onClickAdd. unbind nulls both fields and removes
 * the listener, and it throws if called twice.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class DetailsActivity$W_L_ViewHolder_ViewBinding implements Unbinder {
  private DetailsActivity.W_L_ViewHolder target;

  private View imgAddView;

  public DetailsActivity$W_L_ViewHolder_ViewBinding(final DetailsActivity.W_L_ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.edt_qty = Utils.findRequiredViewAsType(source, R.id.edt_qty, "field 'edt_qty'", EditText.class);
    target.spn_unit = Utils.findRequiredViewAsType(source, R.id.spn_unit, "field 'spn_unit'", Spinner.class);
    // img_add is not stored in a holder field; its view is kept here only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onClickAdd'");
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    DetailsActivity.W_L_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_qty = null;
    target.spn_unit = null;

    imgAddView.setOnClickListener(null);
    imgAddView = null;
  }
}
