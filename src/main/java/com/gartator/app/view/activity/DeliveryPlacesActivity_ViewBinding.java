/*
 * Binds DeliveryPlacesActivity's views in the ButterKnife style. It looks the views up from the
 * decor view, or from a given root after the base binding has run. The continue button gets a
 * debouncing click listener that calls onClickContinue. unbind works only once: it nulls the
 * fields, removes the listener, and then unbinds the base.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

/**
 * Binding for DeliveryPlacesActivity (hand-written in ButterKnife's generated style): fills three
 * view fields and wires the continue button.
 */
public class DeliveryPlacesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeliveryPlacesActivity target;

  /**
   * Kept so that unbind can remove the listener; the activity has no field for this button.
   */
  private View btnContinueView;

  public DeliveryPlacesActivity_ViewBinding(DeliveryPlacesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryPlacesActivity_ViewBinding(final DeliveryPlacesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.list_places = Utils.findRequiredViewAsType(source, R.id.list_places, "field 'list_places'", ListView.class);
    // Bound for its click only, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClickContinue'");
    btnContinueView = view;
    // The debouncing listener drops a further click that arrives before the earlier one has been
    // released, so onClickContinue is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinue();
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryPlacesActivity target = this.target;
    // Nulling target makes a repeated unbind throw instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_msg = null;
    target.list_places = null;

    // The listener holds the activity, so it is removed before the view reference is dropped.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;

    super.unbind();
  }
}
