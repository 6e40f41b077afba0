/*
 * Connects a StoreListAdapter.ViewHolder to its row layout. It looks up the two name text views,
 * the radio button and the image by id and stores them in the holder's fields. Clicks on both the
 * radio button and the row root rl_root go to the holder's onClickOrder. unbind clears the fields
 * and both listeners, and throws if called a second time.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class StoreListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreListAdapter.ViewHolder target;

  private View view2131362528;

  private View view2131362568;

  @UiThread
  public StoreListAdapter$ViewHolder_ViewBinding(StoreListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_store_name = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tv_store_name'", TextView.class);
    target.tv_store_name_ml = Utils.findRequiredViewAsType(source, R.id.tv_store_name_ml, "field 'tv_store_name_ml'", TextView.class);
    // The radio button is both a bound field and a click source, so its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.radioButton, "field 'radioButton' and method 'onClickOrder'");
    target.radioButton = Utils.castView(view, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    view2131362528 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
    // onClickOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrder();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // rl_root gets a listener but no holder field, so tapping anywhere on the row selects it the
    // same way as the radio button.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClickOrder'");
    view2131362568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_store_name = null;
    target.tv_store_name_ml = null;
    target.radioButton = null;
    target.imageView = null;

    // Removing both listeners stops the views from calling into the holder after unbind.
    view2131362528.setOnClickListener(null);
    view2131362528 = null;
    view2131362568.setOnClickListener(null);
    view2131362568 = null;
  }
}
