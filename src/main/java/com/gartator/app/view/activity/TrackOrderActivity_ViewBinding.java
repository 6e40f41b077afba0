/*
 * Binds a TrackOrderActivity to its view tree. The constructor looks up each required view under
 * the given root, casts it to the field's declared type and stores it on the activity. It also
 * sets click listeners so taps on the search image call btn_search and taps on the cancel-order
 * button call cancelOrder. unbind reverses this: it clears every view field and both listeners,
 * then lets the base binding release its own part. Binding must come after the layout is set,
 * because each lookup fails when its id is absent, and unbind may run only once.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class TrackOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TrackOrderActivity target;

  /**
   * Holds the search image so unbind can still detach its click listener after the activity's
   * field has been set to null.
   */
  private View view2131362256;

  /**
   * Holds the cancel-order button for the same reason, and pairs with the listener detached in
   * unbind.
   */
  private View view2131361987;

  @UiThread
  public TrackOrderActivity_ViewBinding(TrackOrderActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content
    // hierarchy can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackOrderActivity_ViewBinding(final TrackOrderActivity target, View source) {
    // Lets the base binding handle its part of the activity before this class binds its own
    // fields.
    super(target, source);

    this.target = target;

    View view;
    target.tv_delivery_address = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tv_delivery_address'", TextView.class);
    target.lyt_delivery_address = Utils.findRequiredViewAsType(source, R.id.lyt_delivery_address, "field 'lyt_delivery_address'", LinearLayout.class);
    // Fetched as a plain View first because the same view backs both a field and a click method.
    // The description names both, so an error for a missing id says what needed it.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'btn_search'");
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", ImageView.class);
    view2131362256 = view;
    // ButterKnife's debouncing listener ignores repeated taps that arrive before the previous one
    // is handled, so a quick double tap runs btn_search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_search();
      }
    });
    target.tv_delivery_date = Utils.findRequiredViewAsType(source, R.id.tv_delivery_date, "field 'tv_delivery_date'", TextView.class);
    target.lyt_delivery = Utils.findRequiredViewAsType(source, R.id.lyt_delivery, "field 'lyt_delivery'", LinearLayout.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.edt_order_id = Utils.findRequiredViewAsType(source, R.id.edt_order_id, "field 'edt_order_id'", EditText.class);
    target.cardview_reward_info = Utils.findRequiredViewAsType(source, R.id.cardview_reward_info, "field 'cardview_reward_info'", CardView.class);
    // The field is typed LinearLayout, so the view under this id must be a LinearLayout or the
    // cast fails, whatever the name suggests.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
    target.ll_no_products = Utils.findRequiredViewAsType(source, R.id.ll_no_products, "field 'll_no_products'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_order_date = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tv_order_date'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_payment_method = Utils.findRequiredViewAsType(source, R.id.tv_order_payment_method, "field 'tv_order_payment_method'", TextView.class);
    target.tv_order_shipping_method = Utils.findRequiredViewAsType(source, R.id.tv_order_shipping_method, "field 'tv_order_shipping_method'", TextView.class);
    target.rd_placed = Utils.findRequiredViewAsType(source, R.id.rd_placed, "field 'rd_placed'", RadioButton.class);
    target.rd_shipped = Utils.findRequiredViewAsType(source, R.id.rd_shipped, "field 'rd_shipped'", RadioButton.class);
    target.rd_delivered = Utils.findRequiredViewAsType(source, R.id.rd_delivered, "field 'rd_delivered'", RadioButton.class);
    target.tv_no_item = Utils.findRequiredViewAsType(source, R.id.tv_no_item, "field 'tv_no_item'", TextView.class);
    // Same pattern as the search image: one lookup serves the cancel_order field and the
    // cancelOrder click method.
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancel_order' and method 'cancelOrder'");
    target.cancel_order = Utils.castView(view, R.id.cancel_order, "field 'cancel_order'", Button.class);
    view2131361987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    target.tv_ref_no = Utils.findRequiredViewAsType(source, R.id.tv_ref_no, "field 'tv_ref_no'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TrackOrderActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing anything makes any later call hit the check above.
    this.target = null;

    target.tv_delivery_address = null;
    target.lyt_delivery_address = null;
    target.img_search = null;
    target.tv_delivery_date = null;
    target.lyt_delivery = null;
    target.edt_email = null;
    target.edt_order_id = null;
    target.cardview_reward_info = null;
    target.scrollView = null;
    target.ll_no_products = null;
    target.recyclerView = null;
    target.tv_order_no = null;
    target.tv_order_date = null;
    target.tv_order_status = null;
    target.tv_order_payment_method = null;
    target.tv_order_shipping_method = null;
    target.rd_placed = null;
    target.rd_shipped = null;
    target.rd_delivered = null;
    target.tv_no_item = null;
    target.cancel_order = null;
    target.tv_ref_no = null;
    target.toolbar = null;

    // Listeners are removed through the kept references because the activity's fields were just
    // nulled and can no longer reach these views.
    view2131362256.setOnClickListener(null);
    view2131362256 = null;
    view2131361987.setOnClickListener(null);
    view2131361987 = null;

    // Runs last so the base binding clears its part only after this class has finished.
    super.unbind();
  }
}
