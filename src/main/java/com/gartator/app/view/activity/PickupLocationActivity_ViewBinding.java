/*
 * Wires PickupLocationActivity's layout into its fields and sends clicks on the GPS and
 * manual-location buttons to onClickGPS and onClickManual. The constructor looks up every view
 * under one root and throws at once if an id is absent or has the wrong type. It keeps both
 * clickable views in fields of its own so that unbind can detach their listeners. unbind may run
 * once per binding; afterwards the activity's view fields are null.
 */
package com.gartator.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity_ViewBinding;

public class PickupLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PickupLocationActivity target;
    private View gpsButtonView;
    private View manualLocationButtonView;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window and the content view must already be set.
     */
    public PickupLocationActivity_ViewBinding(PickupLocationActivity pickupLocationActivity) {
        this(pickupLocationActivity, pickupLocationActivity.getWindow().getDecorView());
    }

    public PickupLocationActivity_ViewBinding(PickupLocationActivity pickupLocationActivity, View view) {
        super(pickupLocationActivity, view);
        this.target = pickupLocationActivity;
        pickupLocationActivity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        pickupLocationActivity.tv_title2 = Utils.findRequiredViewAsType(view, R.id.tv_title2, "field 'tv_title2'", TextView.class);
        pickupLocationActivity.imageView3 = Utils.findRequiredViewAsType(view, R.id.imageView3, "field 'imageView3'", ImageView.class);
        // The description string is used only in the error raised if R.id.btn_gps is missing; the
        // one view found here serves as both the btnGps field and the click source.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_gps, "field 'btnGps' and method 'onClickGPS'");
        pickupLocationActivity.btnGps = Utils.castView(findRequiredView, R.id.btn_gps, "field 'btnGps'", Button.class);
        this.gpsButtonView = findRequiredView;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // starts onClickGPS once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pickupLocationActivity.onClickGPS();
            }
        });
        // The manual button has no activity field, so this binding's own reference is the only
        // handle later used to clear its listener.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.btn_manual_location, "method 'onClickManual'");
        this.manualLocationButtonView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pickupLocationActivity.onClickManual();
            }
        });
    }

    @Override
    public void unbind() {
        PickupLocationActivity pickupLocationActivity = this.target;
        // Clearing target first sends a second call to the exception below, so unbinding twice
        // fails loudly instead of touching references that are already null.
        if (pickupLocationActivity != null) {
            this.target = null;
            pickupLocationActivity.tv_title = null;
            pickupLocationActivity.tv_title2 = null;
            pickupLocationActivity.imageView3 = null;
            pickupLocationActivity.btnGps = null;
            this.gpsButtonView.setOnClickListener(null);
            this.gpsButtonView = null;
            this.manualLocationButtonView.setOnClickListener(null);
            this.manualLocationButtonView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
