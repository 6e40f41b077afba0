/*
 * Binds ReferFriendActivity's seven view fields to the layout and connects two taps: the
 * referral-code field calls onEdittextClick, which copies the code, and the refer button calls
 * handleRefer, which shares it. Every id must exist with the expected type, or the constructor
 * throws. The two clickable views are kept here so that unbind can remove their listeners. unbind
 * nulls the activity's fields and may be called once; a second call throws.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.textfield.TextInputEditText;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class ReferFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReferFriendActivity target;
    private View edtReferView;
    private View referButtonView;

    /**
     * Searches from the window's decor view, so the content view must already be set.
     */
    public ReferFriendActivity_ViewBinding(ReferFriendActivity referFriendActivity) {
        this(referFriendActivity, referFriendActivity.getWindow().getDecorView());
    }

    public ReferFriendActivity_ViewBinding(ReferFriendActivity referFriendActivity, View view) {
        super(referFriendActivity, view);
        this.target = referFriendActivity;
        // One lookup serves both the edt_refer field and the tap that copies the code, and the
        // description names both so that a missing id reports both uses.
        View findRequiredView = Utils.findRequiredView(view, R.id.edt_refer, "field 'edt_refer' and method 'onEdittextClick'");
        referFriendActivity.edt_refer = Utils.castView(findRequiredView, R.id.edt_refer, "field 'edt_refer'", TextInputEditText.class);
        this.edtReferView = findRequiredView;
        // DebouncingOnClickListener drops taps that come in quick succession, so rapid taps on the
        // field copy the code once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                referFriendActivity.onEdittextClick();
            }
        });
        referFriendActivity.static_banner_ref = Utils.findRequiredViewAsType(view, R.id.static_banner_ref, "field 'static_banner_ref'", ImageView.class);
        referFriendActivity.tv_your_earnings = Utils.findRequiredViewAsType(view, R.id.tv_your_earnings, "field 'tv_your_earnings'", TextView.class);
        // The refer button likewise shares one lookup between its field and the share handler.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.btn_refer, "field 'btn_refer' and method 'handleRefer'");
        referFriendActivity.btn_refer = Utils.castView(findRequiredView2, R.id.btn_refer, "field 'btn_refer'", Button.class);
        this.referButtonView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                referFriendActivity.handleRefer();
            }
        });
        // The RecyclerView and SwipeRefreshLayout are only bound here; the activity attaches their
        // layout manager, adapter and refresh listener itself.
        referFriendActivity.rv_refferral_offers = Utils.findRequiredViewAsType(view, R.id.rv_refferral_offers, "field 'rv_refferral_offers'", RecyclerView.class);
        referFriendActivity.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        referFriendActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ReferFriendActivity referFriendActivity = this.target;
        // target is cleared first, so a repeated unbind reaches the exception instead of calling
        // into view references that are already null.
        if (referFriendActivity != null) {
            this.target = null;
            referFriendActivity.edt_refer = null;
            referFriendActivity.static_banner_ref = null;
            referFriendActivity.tv_your_earnings = null;
            referFriendActivity.btn_refer = null;
            referFriendActivity.rv_refferral_offers = null;
            referFriendActivity.swipeRefreshLayout = null;
            referFriendActivity.toolbar = null;
            // Removing the listeners stops a late tap from reaching handleRefer or onEdittextClick
            // after the activity's fields have been nulled.
            this.edtReferView.setOnClickListener(null);
            this.edtReferView = null;
            this.referButtonView.setOnClickListener(null);
            this.referButtonView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
