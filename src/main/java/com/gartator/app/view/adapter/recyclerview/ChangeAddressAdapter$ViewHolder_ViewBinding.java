/*
 * Connects a ChangeAddressAdapter.ViewHolder to one address row. rd_btn and img_delete_item are
 * stored as fields and also get click handlers. img_edit_item gets only a click handler, so the
 * holder never holds a reference to it. unbind clears the fields and all three listeners.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class ChangeAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeAddressAdapter.ViewHolder target;

  private View view7f0a02e1;

  private View view7f0a01b9;

  private View view7f0a01be;

  @UiThread
  public ChangeAddressAdapter$ViewHolder_ViewBinding(
      final ChangeAddressAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then used for both the typed field and the click wiring. A
    // missing id or a wrong type throws right away.
    view = Utils.findRequiredView(source, R.id.rd_btn, "field 'rd_btn' and method 'onClick'");
    target.rd_btn = Utils.castView(view, R.id.rd_btn, "field 'rd_btn'", RadioButton.class);
    view7f0a02e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_item, "field 'img_delete_item' and method 'onClickDelete'");
    target.img_delete_item = Utils.castView(view, R.id.img_delete_item, "field 'img_delete_item'", ImageView.class);
    view7f0a01b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    // No field is assigned for the edit icon because the holder only needs its click.
    view = Utils.findRequiredView(source, R.id.img_edit_item, "method 'onClickEdit'");
    view7f0a01be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAddressAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of dereferencing the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rd_btn = null;
    target.img_delete_item = null;

    // All three listeners are removed so the row views no longer point back to the holder.
    view7f0a02e1.setOnClickListener(null);
    view7f0a02e1 = null;
    view7f0a01b9.setOnClickListener(null);
    view7f0a01b9 = null;
    view7f0a01be.setOnClickListener(null);
    view7f0a01be = null;
  }
}
