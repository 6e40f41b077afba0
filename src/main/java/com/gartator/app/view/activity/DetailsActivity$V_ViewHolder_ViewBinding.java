/*
 * ButterKnife binding for DetailsActivity.V_ViewHolder that binds the quantity field, the add and
 * remove icons, ll_add and layout_controls, and wires the icons to onClickAdd and onClickRemove.
 * An optional btn_add view goes to btn_add_v with onClickAddButton. unbind clears every field and
 * listener it set and throws if it is called a second time.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class DetailsActivity$V_ViewHolder_ViewBinding implements Unbinder {
  private DetailsActivity.V_ViewHolder target;

  private View imgAddView;

  private View imgRemoveView;

  private View btnAddView;

  public DetailsActivity$V_ViewHolder_ViewBinding(final DetailsActivity.V_ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw with a message naming the field and method when the id is not in the
    // layout, so these controls must exist in every layout this holder binds.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'onClickAdd'");
    target.img_add = Utils.castView(view, R.id.img_add, "field 'img_add'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    target.edt_qty = Utils.findRequiredViewAsType(source, R.id.edt_qty, "field 'edt_qty'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_remove, "field 'img_remove' and method 'onClickRemove'");
    target.img_remove = Utils.castView(view, R.id.img_remove, "field 'img_remove'", ImageView.class);
    imgRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemove();
      }
    });
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", RelativeLayout.class);
    // btn_add uses a plain findViewById, so a layout without it still binds; its click listener
    // and the stored btnAddView are set only when the view is found.
    view = source.findViewById(R.id.btn_add);
    target.btn_add_v = Utils.castView(view, R.id.btn_add, "field 'btn_add_v'", RelativeLayout.class);
    if (view != null) {
      btnAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAddButton();
        }
      });
    }
    // rl_root must be a LinearLayout, since it is cast to that type for layout_controls.
    target.layout_controls = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'layout_controls'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailsActivity.V_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the check above rather
    // than act twice.
    this.target = null;

    target.img_add = null;
    target.edt_qty = null;
    target.img_remove = null;
    target.ll_add = null;
    target.btn_add_v = null;
    target.layout_controls = null;

    imgAddView.setOnClickListener(null);
    imgAddView = null;
    imgRemoveView.setOnClickListener(null);
    imgRemoveView = null;
    // btnAddView is null when btn_add was missing at bind time, so there is nothing to detach.
    if (btnAddView != null) {
      btnAddView.setOnClickListener(null);
      btnAddView = null;
    }
  }
}
