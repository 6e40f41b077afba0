/*
 * Binds the address activity's views and click handlers from a root view and clears them again on
 * unbind, using Butterknife's helpers. The constructor looks up each required view by id and
 * assigns it to the matching activity field, then attaches debouncing click listeners that call
 * onClickSave, onClickUpdate and changeAddr. It keeps the three clickable views so unbind can
 * detach their listeners, and unbind may run only once per binding.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class AddAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddAddressActivity target;

    private View btnAddView;
    private View btnUpdateView;
    private View changeAddrView;

    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // Uses the activity window's decor view as the root in which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing or wrongly typed view throws here, with the quoted field description in the
        // message.
        target.fname = Utils.findRequiredViewAsType(source, R.id.edt_fname, "field 'fname'", EditText.class);
        target.lname = Utils.findRequiredViewAsType(source, R.id.edt_lname, "field 'lname'", EditText.class);
        target.adrs1 = Utils.findRequiredViewAsType(source, R.id.edt_adrs1, "field 'adrs1'", EditText.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.edt_city, "field 'city'", EditText.class);
        target.spinner_country = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinner_country'", Spinner.class);
        target.spinner_state = Utils.findRequiredViewAsType(source, R.id.spinner_state, "field 'spinner_state'", Spinner.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClickSave'");
        target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
        btnAddView = view;
        // The debouncing listener ignores a click that arrives right after another, so a double
        // tap does not submit the same request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onClickUpdate'");
        target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", Button.class);
        btnUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdate();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.guest_addr_txt = Utils.findRequiredViewAsType(source, R.id.reg_addr_txt, "field 'guest_addr_txt'", TextView.class);
        target.pgs = Utils.findRequiredViewAsType(source, R.id.pgs, "field 'pgs'", ProgressBar.class);
        // change_addr gets a click handler only; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.change_addr, "method 'changeAddr'");
        changeAddrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeAddr();
            }
        });
    }

    @Override
    public void unbind() {
        AddAddressActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fname = null;
        target.lname = null;
        target.adrs1 = null;
        target.city = null;
        target.spinner_country = null;
        target.spinner_state = null;
        target.btn_add = null;
        target.btn_update = null;
        target.toolbar = null;
        target.guest_addr_txt = null;
        target.pgs = null;

        // Removing the listeners drops their hold on the activity before the view references are
        // released.
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        btnUpdateView.setOnClickListener(null);
        btnUpdateView = null;
        changeAddrView.setOnClickListener(null);
        changeAddrView = null;

        super.unbind();
    }
}
