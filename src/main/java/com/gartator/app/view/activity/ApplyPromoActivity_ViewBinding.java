/*
 * Connects ApplyPromoActivity's annotated fields and click handlers to the views of its layout,
 * and later releases them. The constructor looks up every required view by id and assigns it into
 * the activity. It then gives each of the four apply buttons a debouncing listener that forwards
 * to the matching handler, and keeps each button so that listener can be removed. unbind reverses
 * all of this, may succeed only once, and then defers to the base binding.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class ApplyPromoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ApplyPromoActivity target;

    /**
     * Buttons holding click listeners, kept only so unbind can detach them.
     */
    private View view7f0a008f;
    private View view7f0a008d;
    private View view7f0a008c;
    private View view7f0a008e;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set.
     */
    public ApplyPromoActivity_ViewBinding(ApplyPromoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplyPromoActivity_ViewBinding(final ApplyPromoActivity target, View source) {
        // The base binding runs first, before this class assigns its own fields.
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type.
        target.txt_balance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txt_balance'", TextView.class);
        target.edt_coupon = Utils.findRequiredViewAsType(source, R.id.edt_coupon, "field 'edt_coupon'", EditText.class);
        target.edt_voucher = Utils.findRequiredViewAsType(source, R.id.edt_voucher, "field 'edt_voucher'", EditText.class);
        target.edt_reward = Utils.findRequiredViewAsType(source, R.id.edt_reward, "field 'edt_reward'", EditText.class);
        target.edt_wallet = Utils.findRequiredViewAsType(source, R.id.edt_wallet, "field 'edt_wallet'", EditText.class);
        target.txt_r_balance = Utils.findRequiredViewAsType(source, R.id.txt_r_balance, "field 'txt_r_balance'", TextView.class);
        target.txt_subtotal = Utils.findRequiredViewAsType(source, R.id.txt_subtotal, "field 'txt_subtotal'", TextView.class);
        target.txt_coupon = Utils.findRequiredViewAsType(source, R.id.txt_coupon, "field 'txt_coupon'", TextView.class);
        target.txt_storecredit = Utils.findRequiredViewAsType(source, R.id.txt_storecredit, "field 'txt_storecredit'", TextView.class);
        target.txt_voucher = Utils.findRequiredViewAsType(source, R.id.txt_voucher, "field 'txt_voucher'", TextView.class);
        target.txt_reward_points = Utils.findRequiredViewAsType(source, R.id.txt_reward_points, "field 'txt_reward_points'", TextView.class);
        target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
        target.cardview_summary = Utils.findRequiredViewAsType(source, R.id.cardview_summary, "field 'cardview_summary'", CardView.class);
        target.layout_subtotal = Utils.findRequiredViewAsType(source, R.id.layout_subtotal, "field 'layout_subtotal'", RelativeLayout.class);
        target.layout_coupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layout_coupon'", RelativeLayout.class);
        target.layout_voucher = Utils.findRequiredViewAsType(source, R.id.layout_voucher, "field 'layout_voucher'", RelativeLayout.class);
        target.layout_reward = Utils.findRequiredViewAsType(source, R.id.layout_reward, "field 'layout_reward'", RelativeLayout.class);
        target.layout_total = Utils.findRequiredViewAsType(source, R.id.layout_total, "field 'layout_total'", RelativeLayout.class);
        target.layout_storecredit = Utils.findRequiredViewAsType(source, R.id.layout_storecredit, "field 'layout_storecredit'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        view = Utils.findRequiredView(source, R.id.btn_apply_wallet, "method 'onClickWalletApply'");
        view7f0a008f = view;
        // The debouncing listener ignores a repeat click until the first one has been handled, so
        // a quick double tap calls the handler once and sends one apply request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWalletApply();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_apply_reward, "method 'onClickRewardApply'");
        view7f0a008d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRewardApply();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_apply_coupon, "method 'onClickCouponApply'");
        view7f0a008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCouponApply();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_apply_voucher, "method 'onClickVoucherApply'");
        view7f0a008e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVoucherApply();
            }
        });
    }

    @Override
    public void unbind() {
        ApplyPromoActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_balance = null;
        target.edt_coupon = null;
        target.edt_voucher = null;
        target.edt_reward = null;
        target.edt_wallet = null;
        target.txt_r_balance = null;
        target.txt_subtotal = null;
        target.txt_coupon = null;
        target.txt_storecredit = null;
        target.txt_voucher = null;
        target.txt_reward_points = null;
        target.txt_total = null;
        target.cardview_summary = null;
        target.layout_subtotal = null;
        target.layout_coupon = null;
        target.layout_voucher = null;
        target.layout_reward = null;
        target.layout_total = null;
        target.layout_storecredit = null;
        target.toolbar = null;

        // Removing the listeners drops the buttons' references to the activity held through the
        // anonymous listeners.
        view7f0a008f.setOnClickListener(null);
        view7f0a008f = null;
        view7f0a008d.setOnClickListener(null);
        view7f0a008d = null;
        view7f0a008c.setOnClickListener(null);
        view7f0a008c = null;
        view7f0a008e.setOnClickListener(null);
        view7f0a008e = null;

        // The base class is unbound last, after this class's own fields and listeners.
        super.unbind();
    }
}
