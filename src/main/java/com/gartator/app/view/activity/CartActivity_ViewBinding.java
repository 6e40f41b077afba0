/*
 * Binds CartActivity's views in the ButterKnife style and routes six clicks to its handler
 * methods. Plain views are looked up and cast in one step. A view that also takes clicks is found
 * first, stored in the activity field, kept in a field of this binding, and given a debouncing
 * listener. unbind may run only once. It nulls every activity field, removes each listener through
 * the kept views, and then lets the base binding unbind.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class CartActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CartActivity target;

  /**
   * These six views are kept only so that unbind can remove their click listeners; the activity
   * fields are nulled before the listeners are removed.
   */
  private View cvPromoView;
  private View btnApplyView;
  private View btnOrderView;
  private View cardviewCouponView;
  private View cardviewRewardView;
  private View btnRewardView;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(final CartActivity target, View source) {
    // The base binding runs before this class touches its own fields.
    super(target, source);

    this.target = target;

    // One local is reused for each view that needs both a field and a listener.
    View view;
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_empty_cart = Utils.findRequiredViewAsType(source, R.id.ll_empty_cart, "field 'll_empty_cart'", LinearLayout.class);
    target.ll_payment = Utils.findRequiredViewAsType(source, R.id.ll_payment, "field 'll_payment'", LinearLayout.class);
    target.txt_payment = Utils.findRequiredViewAsType(source, R.id.txt_payment, "field 'txt_payment'", TextView.class);
    // The view is found first and cast afterwards, because the same object also gets the click
    // listener. The description names both the field and the method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.cv_promo, "field 'cv_promo' and method 'onClickCardPromos'");
    target.cv_promo = Utils.castView(view, R.id.cv_promo, "field 'cv_promo'", CardView.class);
    cvPromoView = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the earlier
    // click has been released, so a quick double tap calls onClickCardPromos once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardPromos();
      }
    });
    // The coupon apply button follows the same find, cast, keep and listen steps as the promo
    // card.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'onClickCouponApply'");
    target.btn_apply = Utils.castView(view, R.id.btn_apply, "field 'btn_apply'", Button.class);
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCouponApply();
      }
    });
    // The order button is bound the same way; its debouncing keeps a double tap from calling
    // onClickOrder twice in a row.
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClickOrder'");
    target.btn_order = Utils.castView(view, R.id.btn_order, "field 'btn_order'", Button.class);
    btnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrder();
      }
    });
    target.cv_footer = Utils.findRequiredViewAsType(source, R.id.cv_footer, "field 'cv_footer'", CardView.class);
    target.txt_store_credit = Utils.findRequiredViewAsType(source, R.id.txt_store_credit, "field 'txt_store_credit'", TextView.class);
    target.you_save = Utils.findRequiredViewAsType(source, R.id.you_save, "field 'you_save'", TextView.class);
    target.rv_bill = Utils.findRequiredViewAsType(source, R.id.rv_bill, "field 'rv_bill'", RecyclerView.class);
    target.txt_tax_amt = Utils.findRequiredViewAsType(source, R.id.txt_tax_amt, "field 'txt_tax_amt'", TextView.class);
    target.layout_savings = Utils.findRequiredViewAsType(source, R.id.layout_savings, "field 'layout_savings'", RelativeLayout.class);
    target.cv_footer_coupon_rewards = Utils.findRequiredViewAsType(source, R.id.cv_footer_coupon_rewards, "field 'cv_footer_coupon_rewards'", LinearLayout.class);
    target.rl_footer_coupon = Utils.findRequiredViewAsType(source, R.id.rl_footer_coupon, "field 'rl_footer_coupon'", RelativeLayout.class);
    target.rl_footer_rewards = Utils.findRequiredViewAsType(source, R.id.rl_footer_rewards, "field 'rl_footer_rewards'", RelativeLayout.class);
    // The coupon and rewards cards are both fields and click targets, so each is kept for unbind
    // like the cards above.
    view = Utils.findRequiredView(source, R.id.cardview_coupon, "field 'cardview_coupon' and method 'onClickCardCoupon'");
    target.cardview_coupon = Utils.castView(view, R.id.cardview_coupon, "field 'cardview_coupon'", CardView.class);
    cardviewCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_reward, "field 'cardview_reward' and method 'onClickCardRewards'");
    target.cardview_reward = Utils.castView(view, R.id.cardview_reward, "field 'cardview_reward'", CardView.class);
    cardviewRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardRewards();
      }
    });
    target.img_down_c = Utils.findRequiredViewAsType(source, R.id.img_down_c, "field 'img_down_c'", ImageView.class);
    target.img_down_r = Utils.findRequiredViewAsType(source, R.id.img_down_r, "field 'img_down_r'", ImageView.class);
    target.edt_coupon = Utils.findRequiredViewAsType(source, R.id.edt_coupon, "field 'edt_coupon'", EditText.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.txt_points = Utils.findRequiredViewAsType(source, R.id.txt_points, "field 'txt_points'", TextView.class);
    target.rl_footer = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'rl_footer'", RelativeLayout.class);
    // The layout id notification_minimum_qty differs from the field name; the layout must contain
    // the id, not the field name.
    target.ll_notification_minimum_qty = Utils.findRequiredViewAsType(source, R.id.notification_minimum_qty, "field 'll_notification_minimum_qty'", LinearLayout.class);
    target.txt_savings = Utils.findRequiredViewAsType(source, R.id.txt_savings, "field 'txt_savings'", TextView.class);
    // Here too the layout id is bill_layout while the field is bill_lyt.
    target.bill_lyt = Utils.findRequiredViewAsType(source, R.id.bill_layout, "field 'bill_lyt'", LinearLayout.class);
    // btn_reward has a click method but no field, so this binding's btnRewardView is its only
    // reference here. The description names only the method.
    view = Utils.findRequiredView(source, R.id.btn_reward, "method 'onClickRewardApply'");
    btnRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRewardApply();
      }
    });
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    // Reading and nulling target first makes a second unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding on to views after unbind.
    target.tv_total = null;
    target.toolbar = null;
    target.tv_total_count = null;
    target.recyclerView = null;
    target.ll_empty_cart = null;
    target.ll_payment = null;
    target.txt_payment = null;
    target.cv_promo = null;
    target.btn_apply = null;
    target.btn_order = null;
    target.cv_footer = null;
    target.txt_store_credit = null;
    target.you_save = null;
    target.rv_bill = null;
    target.txt_tax_amt = null;
    target.layout_savings = null;
    target.cv_footer_coupon_rewards = null;
    target.rl_footer_coupon = null;
    target.rl_footer_rewards = null;
    target.cardview_coupon = null;
    target.cardview_reward = null;
    target.img_down_c = null;
    target.img_down_r = null;
    target.edt_coupon = null;
    target.seekBar = null;
    target.txt_points = null;
    target.rl_footer = null;
    target.ll_notification_minimum_qty = null;
    target.txt_savings = null;
    target.bill_lyt = null;

    // Each anonymous listener holds the activity, so the listeners are removed from the kept views
    // before those references are dropped.
    cvPromoView.setOnClickListener(null);
    cvPromoView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    cardviewCouponView.setOnClickListener(null);
    cardviewCouponView = null;
    cardviewRewardView.setOnClickListener(null);
    cardviewRewardView = null;
    btnRewardView.setOnClickListener(null);
    btnRewardView = null;

    // The base binding is cleared last, after this class has released its own views.
    super.unbind();
  }
}
