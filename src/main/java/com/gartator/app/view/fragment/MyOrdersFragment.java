/*
 * Lists the user's orders and reloads them on every resume. setAdapter creates the
 * MyOrdersAdapter, and onResume depends on it: it clears the adapter and then enqueues the orders
 * request with this fragment as the callback. onResponse first hands the call to ApiManager. Then,
 * while the view exists, it replaces the orders and shows the empty panel only for an empty
 * result. onFailure gives the call to ApiManager and shows the error view.
 */
package com.gartator.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.Orders;
import com.gartator.app.view.activity.TrackOrderActivity;
import com.gartator.app.view.adapter.recyclerview.MyOrdersAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.ApiManager;
import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.fragment.BaseFragment;

public class MyOrdersFragment extends BaseFragment implements Callback<Orders>, MyOrdersAdapter.MyOrderListListener {

    private MyOrdersAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_products)
    LinearLayout ll_no_products;
    @BindView(R.id.ll_not_logged_in)
    LinearLayout ll_not_logged_in;

    /**
     * Static, so every instance shares the flag; creating a view resets it to false.
     */
    public static boolean canceled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        canceled = false;
        return super.getViewWithErrorView(R.layout.activity_my_orders, inflater, container, savedInstanceState);
    }

    /**
     * Requests are sent from onResume instead, so the base class trigger does nothing here.
     */
    @Override
    public void callWebservice() {
    }


    @Override
    public void setAdapter() {
        super.setAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // onResume and onResponse both use this adapter, so setAdapter must run before either of
        // them.
        adapter = new MyOrdersAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.btn_goto_login})
    public void btn_goto_login() {
        // Opens TrackOrderActivity.
        startActivity(new Intent(getContext(), TrackOrderActivity.class));
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A token other than "1" shows the panel and sends no request.
        if (!new PreferencesManager(getActivity()).getString(PreferencesManager.KEY_LOGIN_TOKEN).equalsIgnoreCase("1")) {
            ll_not_logged_in.setVisibility(View.VISIBLE);
        } else {
            ll_not_logged_in.setVisibility(View.GONE);

            super.callWebservice(true);
            // The list is cleared before each request and again when a response arrives, so
            // repeated resumes do not duplicate orders.
            adapter.removeOrders();
            getWebservice().getMyOrders("rest/order/orders").enqueue (this);
        }
    }

    @Override
    public void onResponse(Call<Orders> call, Response<Orders> response) {
        // Hidden first, so the panel reappears only when a successful result is empty.
        ll_no_products.setVisibility(View.GONE);
        if(call != null){
            // This runs before the view check, so the call and response reach ApiManager even when
            // the fragment is detached.
            new ApiManager<Orders>().putApi(call, response);
        }
        if (getContext() == null || getView() == null) {
            return;
        }

        if (Orders.isSuccess(getActivity(), response.body())) {
            adapter.removeOrders();
            adapter.addOrders(response.body().getData());

            if (adapter.getItemCount() == 0)
                ll_no_products.setVisibility(View.VISIBLE);
        }

        // The token is checked again, showing the panel if it is no longer "1".
        if (getActivity() != null && !new PreferencesManager(getActivity()).getString(PreferencesManager.KEY_LOGIN_TOKEN).equalsIgnoreCase("1")) {
            ll_not_logged_in.setVisibility(View.VISIBLE);
        }
        hideLoadingView();
    }

    @Override
    public void onFailure(Call<Orders> call, Throwable t) {
        // ApiManager gets the failed call, the response type and this fragment as callback before
        // the error view shows.
        new ApiManager<Orders>().getApi(call, Orders.class, this);
        showErrorView();
    }
}
