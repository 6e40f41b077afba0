/*
 * Binds MyOrdersFragment's list and both panels by view id and sends login button clicks to
 * btn_goto_login. unbind undoes both.
 */
package com.gartator.app.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class MyOrdersFragment_ViewBinding implements Unbinder {
    private MyOrdersFragment target;

    /**
     * Holds the button so that unbind can detach its click listener.
     */
    private View view7f0a009f;

    public MyOrdersFragment_ViewBinding(final MyOrdersFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_no_products = Utils.findRequiredViewAsType(source, R.id.ll_no_products, "field 'll_no_products'", LinearLayout.class);
        target.ll_not_logged_in = Utils.findRequiredViewAsType(source, R.id.ll_not_logged_in, "field 'll_not_logged_in'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_goto_login, "method 'btn_goto_login'");
        view7f0a009f = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap opens
        // one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_goto_login();
            }
        });
    }

    @Override
    public void unbind() {
        MyOrdersFragment target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ll_no_products = null;
        target.ll_not_logged_in = null;

        // Detaching the listener releases the fragment reference held by the anonymous click
        // handler.
        view7f0a009f.setOnClickListener(null);
        view7f0a009f = null;
    }
}
