/*
 * Connects ProfileActivity's profile form, wallet, reward, newsletter and toolbar views to its
 * fields and forwards taps on five views to the activity's handlers. Each lookup goes through
 * ButterKnife's Utils, which throws if an id is absent or has the wrong type. A layout change that
 * drops one of these ids therefore crashes when the binding is made. Every clickable view is held
 * in a field of this class because unbind needs it to remove the listener; of those five, only
 * cardview_social is also an activity field. After unbind the activity's bound fields are null,
 * and a second unbind throws.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ProfileActivity target;
    private View cardviewSocialView;
    private View updateButtonView;
    private View addMoneyView;
    private View ewalletCardView;
    private View editPasswordView;

    /**
     * Binds against the window's decor view, so the content view must be set before this runs.
     */
    public ProfileActivity_ViewBinding(ProfileActivity profileActivity) {
        this(profileActivity, profileActivity.getWindow().getDecorView());
    }

    public ProfileActivity_ViewBinding(ProfileActivity profileActivity, View view) {
        super(profileActivity, view);
        this.target = profileActivity;
        // Id names and field names differ for the four edit texts (edt_fname goes into FName), so
        // renaming either side means changing this line and its neighbours.
        profileActivity.FName = Utils.findRequiredViewAsType(view, R.id.edt_fname, "field 'FName'", EditText.class);
        profileActivity.LName = Utils.findRequiredViewAsType(view, R.id.edt_lname, "field 'LName'", EditText.class);
        profileActivity.Email = Utils.findRequiredViewAsType(view, R.id.edt_email, "field 'Email'", EditText.class);
        profileActivity.Phone = Utils.findRequiredViewAsType(view, R.id.edt_phone, "field 'Phone'", EditText.class);
        profileActivity.txt_reward = Utils.findRequiredViewAsType(view, R.id.txt_reward, "field 'txt_reward'", TextView.class);
        profileActivity.tv_wallet_amount = Utils.findRequiredViewAsType(view, R.id.tv_wallet_amount, "field 'tv_wallet_amount'", TextView.class);
        profileActivity.switch_newsletter = Utils.findRequiredViewAsType(view, R.id.switch_newsletter, "field 'switch_newsletter'", Switch.class);
        // cardview_social is both a bound field and a click source, so one lookup is cast for the
        // field and reused for the listener instead of being found twice.
        View findRequiredView = Utils.findRequiredView(view, R.id.cardview_social, "field 'cardview_social' and method 'cardview_social'");
        profileActivity.cardview_social = Utils.castView(findRequiredView, R.id.cardview_social, "field 'cardview_social'", CardView.class);
        this.cardviewSocialView = findRequiredView;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // calls cardview_social once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                profileActivity.cardview_social();
            }
        });
        // The password card is bound only as a field; the password-edit tap is attached to
        // img_edit_item_password further down instead.
        profileActivity.cardview_change_pass = Utils.findRequiredViewAsType(view, R.id.cardview_change_pass, "field 'cardview_change_pass'", CardView.class);
        profileActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // From here on the click targets have no activity field, so the binding's own references
        // are their only handles for unbind.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.btn_update, "method 'btn_update'");
        this.updateButtonView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                profileActivity.btn_update();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.add_money, "method 'addMoney'");
        this.addMoneyView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                profileActivity.addMoney();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.cardview_ewallet, "method 'cardview_ewallet'");
        this.ewalletCardView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                profileActivity.cardview_ewallet();
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.img_edit_item_password, "method 'onClickEditPassword'");
        this.editPasswordView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                profileActivity.onClickEditPassword();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileActivity profileActivity = this.target;
        // Nulling target before anything else is what sends a repeated call through to the
        // IllegalStateException.
        if (profileActivity != null) {
            this.target = null;
            profileActivity.FName = null;
            profileActivity.LName = null;
            profileActivity.Email = null;
            profileActivity.Phone = null;
            profileActivity.txt_reward = null;
            profileActivity.tv_wallet_amount = null;
            profileActivity.switch_newsletter = null;
            profileActivity.cardview_social = null;
            profileActivity.cardview_change_pass = null;
            profileActivity.toolbar = null;
            // Listeners are removed before the references are dropped, so a late tap on a view
            // that is still around cannot reach the activity's handlers after unbind.
            this.cardviewSocialView.setOnClickListener(null);
            this.cardviewSocialView = null;
            this.updateButtonView.setOnClickListener(null);
            this.updateButtonView = null;
            this.addMoneyView.setOnClickListener(null);
            this.addMoneyView = null;
            this.ewalletCardView.setOnClickListener(null);
            this.ewalletCardView = null;
            this.editPasswordView.setOnClickListener(null);
            this.editPasswordView = null;
            // The base binding clears its own state last, after this subclass has finished with
            // the views.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
