/*
 * Binds the product details screen's views to DetailsActivity fields and wires four clickable
 * views to its handlers. The constructor looks up every view by id and throws an exception naming
 * the field if an id is absent or holds another view type. It also keeps each clickable view in
 * its own field. unbind later nulls the activity's fields and detaches those listeners, so it must
 * follow construction and run once, since a second call throws.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.tabs.TabLayout;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class DetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled here; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private DetailsActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners; each is the same object that is
   * also stored in an activity field.
   */
  private View txtNotifyView;
  private View imageWishlistCheckedView;
  private View imageWishlistUncheckedView;
  private View tvQuantityView;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    // The base binding is set up first, and unbind releases it last, so the two run in mirrored
    // order.
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view has another type, so a layout change shows up at bind time rather than as
    // a later null.
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    View view;
    // A view with a handler is fetched once as a plain View and then cast, so one lookup serves
    // both the field and the listener; the local variable is reused for each such pair.
    view = Utils.findRequiredView(source, R.id.txt_notify, "field 'txt_notify' and method 'onClickNotifyMe'");
    target.txt_notify = Utils.castView(view, R.id.txt_notify, "field 'txt_notify'", TextView.class);
    txtNotifyView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onClickNotifyMe once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotifyMe();
      }
    });
    target.ll_rewards = Utils.findRequiredViewAsType(source, R.id.ll_rewards, "field 'll_rewards'", LinearLayout.class);
    target.add_controls = Utils.findRequiredViewAsType(source, R.id.add_controls, "field 'add_controls'", LinearLayout.class);
    target.txt_out_stock = Utils.findRequiredViewAsType(source, R.id.txt_out_stock, "field 'txt_out_stock'", TextView.class);
    target.txt_reward = Utils.findRequiredViewAsType(source, R.id.txt_reward, "field 'txt_reward'", TextView.class);
    // The id and field names differ here: the qty id fills qty_label, and the id decides which
    // view is found.
    target.qty_label = Utils.findRequiredViewAsType(source, R.id.qty, "field 'qty_label'", TextView.class);
    target.tv_product_description = Utils.findRequiredViewAsType(source, R.id.tv_product_description, "field 'tv_product_description'", TextView.class);
    // The cardView2 id fills the cardView_description field.
    target.cardView_description = Utils.findRequiredViewAsType(source, R.id.cardView2, "field 'cardView_description'", CardView.class);
    target.tv_savings = Utils.findRequiredViewAsType(source, R.id.tv_savings, "field 'tv_savings'", TextView.class);
    target.tv_related = Utils.findRequiredViewAsType(source, R.id.tv_related, "field 'tv_related'", TextView.class);
    target.recyclerView_related = Utils.findRequiredViewAsType(source, R.id.recyclerView_related, "field 'recyclerView_related'", RecyclerView.class);
    target.spn_variant = Utils.findRequiredViewAsType(source, R.id.spn_variant, "field 'spn_variant'", Spinner.class);
    target.img_spinner_indicator = Utils.findRequiredViewAsType(source, R.id.img_spinner_indicator, "field 'img_spinner_indicator'", ImageView.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
    target.spinner_controls = Utils.findRequiredViewAsType(source, R.id.spinner_controls, "field 'spinner_controls'", LinearLayout.class);
    // The checkBox id must be a LinearLayout in the layout, otherwise this call throws.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkbox'", LinearLayout.class);
    target.rlImages = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'rlImages'", RelativeLayout.class);
    // The checked and unchecked wishlist images get separate handlers: a tap on the checked one
    // calls onClickRemoveFromWishlist, a tap on the unchecked one calls onClickAddToWishlist.
    view = Utils.findRequiredView(source, R.id.image_wishlist_checked, "field 'image_wishlist_checked' and method 'onClickRemoveFromWishlist'");
    target.image_wishlist_checked = Utils.castView(view, R.id.image_wishlist_checked, "field 'image_wishlist_checked'", ImageView.class);
    imageWishlistCheckedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveFromWishlist();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_wishlist_unchecked, "field 'image_wishlist_unchecked' and method 'onClickAddToWishlist'");
    target.image_wishlist_unchecked = Utils.castView(view, R.id.image_wishlist_unchecked, "field 'image_wishlist_unchecked'", ImageView.class);
    imageWishlistUncheckedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddToWishlist();
      }
    });
    // Typed only as ViewGroup, so any container under this id passes the type check.
    target.ll_add_parent = Utils.findRequiredViewAsType(source, R.id.ll_add_parent, "field 'll_add_parent'", ViewGroup.class);
    target.vp_product_images = Utils.findRequiredViewAsType(source, R.id.vp_product_images, "field 'vp_product_images'", ViewPager.class);
    target.tabDots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabDots'", TabLayout.class);
    // A tap on the quantity text calls dialogSpinner on the activity.
    view = Utils.findRequiredView(source, R.id.tv_quantity, "field 'tv_quantity' and method 'dialogSpinner'");
    target.tv_quantity = Utils.castView(view, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
    tvQuantityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogSpinner();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The fl_qty id fills the fl_lyt field.
    target.fl_lyt = Utils.findRequiredViewAsType(source, R.id.fl_qty, "field 'fl_lyt'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DetailsActivity target = this.target;
    // Guards against a second unbind: the first call clears target, so a repeat throws here before
    // it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view references lets the view tree be released even if the activity
    // object outlives it.
    target.tv_product_name = null;
    target.tv_product_price = null;
    target.tv_original_price = null;
    target.tvBrandName = null;
    target.txt_notify = null;
    target.ll_rewards = null;
    target.add_controls = null;
    target.txt_out_stock = null;
    target.txt_reward = null;
    target.qty_label = null;
    target.tv_product_description = null;
    target.cardView_description = null;
    target.tv_savings = null;
    target.tv_related = null;
    target.recyclerView_related = null;
    target.spn_variant = null;
    target.img_spinner_indicator = null;
    target.tv_offer = null;
    target.spinner_controls = null;
    target.checkbox = null;
    target.rlImages = null;
    target.image_wishlist_checked = null;
    target.image_wishlist_unchecked = null;
    target.ll_add_parent = null;
    target.vp_product_images = null;
    target.tabDots = null;
    target.tv_quantity = null;
    target.toolbar = null;
    target.fl_lyt = null;

    // Listeners are removed from the stored views because each one holds the activity as target;
    // these fields are set only in the constructor, so unbind relies on construction having
    // completed.
    txtNotifyView.setOnClickListener(null);
    txtNotifyView = null;
    imageWishlistCheckedView.setOnClickListener(null);
    imageWishlistCheckedView = null;
    imageWishlistUncheckedView.setOnClickListener(null);
    imageWishlistUncheckedView = null;
    tvQuantityView.setOnClickListener(null);
    tvQuantityView = null;

    // Parent bindings are cleared last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
