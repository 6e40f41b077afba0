/*
 * Binds ItemsFragment's list, empty panel, banner pager and dots indicator to their view ids on
 * construction, and clears those fields in unbind.
 */
package com.gartator.app.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;
import com.google.android.material.tabs.TabLayout;

public class ItemsFragment_ViewBinding implements Unbinder {
    private ItemsFragment target;

    public ItemsFragment_ViewBinding(ItemsFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the view is absent from the layout or has a
        // different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_no_products = Utils.findRequiredViewAsType(source, R.id.ll_no_products, "field 'll_no_products'", LinearLayout.class);
        target.BannerImage = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'BannerImage'", ViewPager.class);
        target.tabDots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabDots'", TabLayout.class);
    }

    @Override
    public void unbind() {
        ItemsFragment target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ll_no_products = null;
        target.BannerImage = null;
        target.tabDots = null;
    }
}
