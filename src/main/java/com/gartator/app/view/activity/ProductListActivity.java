package com.gartator.app.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.gartator.app.db.adapter.CartDbAdapter;

import studio.syrovia.view.activity.CountMenuActivity;

/**
 * A list of products whose rows show quantities from the local cart, with the cart count in the
 * menu: BrandedProductListActivity and SearchActivity. The subclass sets the list's adapter.
 */
public abstract class ProductListActivity extends CountMenuActivity {

    RecyclerView.Adapter<?> adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Quantities shown in the rows come from the local cart, which other screens change.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public int getCartItemCount() {
        return new CartDbAdapter(this).getCartItemCount();
    }

    public void onItemAdded() {
        invalidateOptionsMenu();
    }

    public void onLoadMore() {
    }
}
