/*
 * Shows the signed-in user's wishlist. callWebservice runs on every resume and checks the stored
 * login token. Without a valid token it reveals the not-logged-in panel; otherwise it starts
 * loading and requests the wishlist. The response builds a new WishlistAdapter from the returned
 * data and toggles the empty panel by its size, and the login button opens LoginActivity.
 */
package com.gartator.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.Offers;
import com.gartator.app.view.activity.LoginActivity;
import com.gartator.app.view.adapter.recyclerview.WishlistAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.fragment.BaseFragment;
import studio.syrovia.webservice.WebClient;

public class MyListFragment extends BaseFragment {

    private WishlistAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_products)
    LinearLayout ll_no_products;
    @BindView(R.id.ll_not_logged_in)
    LinearLayout ll_not_logged_in;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.getViewWithErrorView(R.layout.fragment_my_list, inflater, container, savedInstanceState);
    }

    @Override
    public void callWebservice() {
        // Only a stored token equal to "1", ignoring case, counts as signed in; any other value
        // skips the request and shows the panel.
        if (!new PreferencesManager(getContext()).getString(PreferencesManager.KEY_LOGIN_TOKEN).equalsIgnoreCase("1")) {
            ll_not_logged_in.setVisibility(View.VISIBLE);
        } else {
            ll_not_logged_in.setVisibility(View.GONE);
            super.callWebservice(true);
            callGetWishlist();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list when the user returns from login or another
        // screen.
        callWebservice();
    }

    private void callGetWishlist() {
        new WebClient().getService().viewWishlist("rest/wishlist/wishlist").enqueue(new Callback<Offers>() {
            @Override
            public void onResponse(Call<Offers> call, Response<Offers> response) {
                // A response that arrives after the view is gone is ignored before loading is
                // hidden.
                if (getContext() == null || getView() == null) {
                    return;
                }
                hideLoadingView();
                // An unsuccessful status shows the empty panel and keeps the existing adapter.
                if (Offers.isSuccess(getActivity(), response.body())) {
                    adapter = new WishlistAdapter(getContext(), response.body().getData());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                    // The token is checked again when the response arrives, and the panel is shown
                    // if it is no longer "1".
                    if (getActivity() != null && !new PreferencesManager(getActivity()).getString(PreferencesManager.KEY_LOGIN_TOKEN).equalsIgnoreCase("1")) {
                        ll_not_logged_in.setVisibility(View.VISIBLE);
                    }
                    if (adapter.getItemCount() == 0) {
                        ll_no_products.setVisibility(View.VISIBLE);
                    } else
                        ll_no_products.setVisibility(View.GONE);
                } else
                    ll_no_products.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<Offers> call, Throwable t) {
                // Loading is hidden with true on failure; errors without a message are not logged.
                hideLoadingView(true);
                if (t == null || t.getMessage() == null)
                    return;

                Log.v("shoot", "err " + t.getMessage());
            }
        });
    }

    @OnClick(R.id.btn_goto_login)
    public void btn_goto_login() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }
}
