/*
 * Fills the fragment's ButterKnife fields for the category list and the empty-state layout by id,
 * and clears them on unbind. A missing id or wrong view type throws during lookup, and a second
 * unbind throws IllegalStateException because target is nulled first.
 */
package com.gartator.app.view.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class CategoriesFragment_ViewBinding implements Unbinder {
    private CategoriesFragment target;

    public CategoriesFragment_ViewBinding(CategoriesFragment target, View source) {
        this.target = target;

        target.ev_categories = Utils.findRequiredViewAsType(source, R.id.ev_categories, "field 'ev_categories'", ExpandableListView.class);
        target.ll_no_products = Utils.findRequiredViewAsType(source, R.id.ll_no_products, "field 'll_no_products'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CategoriesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ev_categories = null;
        target.ll_no_products = null;
    }
}
