/*
 * Lists offer products vertically and fetches them again every time the fragment resumes. onResume
 * calls callWebservice, which enqueues the offers request with this fragment as its own Retrofit
 * callback. onResponse passes the products of the first data entry to setAdapter. When the data
 * list is empty, it shows the no-products layout instead. setAdapter keeps a single OffersAdapter
 * across responses and hands later product lists to its addProducts method.
 */
package com.gartator.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.OfferProducts;
import com.gartator.app.pojo.Offers;
import com.gartator.app.view.adapter.recyclerview.OffersAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.fragment.BaseFragment;
import studio.syrovia.webservice.WebClient;

public class OfferFragment extends BaseFragment implements Callback<OfferProducts> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rl_banner)
    RelativeLayout rl_banner;

    @BindView(R.id.ll_no_products)
    LinearLayout ll_no_products;
    private OffersAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Retaining the instance keeps the adapter field, and with it the reuse in setAdapter,
        // across configuration changes.
        setHasOptionsMenu(true);
        setRetainInstance(true);

        return super.getViewWithErrorView(R.layout.fragment_items, inflater, container,
                savedInstanceState);
    }

    @Override
    public void callWebservice() {
        super.callWebservice(true);
        // call offer web-service
        WebClient client = new WebClient();
        Call<OfferProducts> call = client.getService().getOffers();
        call.enqueue(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        callWebservice();
    }

    /**
     * The first call creates the adapter from the given list. Later calls pass the list to
     * addProducts on that same adapter instead of building a new one. A new layout manager is
     * still set on every call.
     */
    public void setAdapter(List<OfferProducts.Data.Product> productsArrayList) {
        // The banner is hidden whenever products arrive.
        rl_banner.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (this.adapter == null) {
            this.adapter = new OffersAdapter(getActivity(), productsArrayList);
            adapter.notifyDataSetChanged();
        } else {
            this.adapter.addProducts(productsArrayList);
        }
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onResponse(Call<OfferProducts> call, Response<OfferProducts> response) {
        // Drops a response that arrives after the fragment is detached or its view is gone,
        // because the views below would be unusable.
        if (getContext() == null || getView() == null) {
            return;
        }
        //  normal response
        hideLoadingView();
        // Only data entry 0 is read, and any further entries are ignored. This method does nothing
        // more when isSuccess returns false.
        if (Offers.isSuccess(getActivity(), response.body())) {
            //  success
            if (response.body().getData().size()!=0)
            setAdapter(response.body().getData().get(0).getProducts());
            else

                ll_no_products.setVisibility(View.VISIBLE);


        }


    }

    /**
     * On failure the code only passes true to hideLoadingView and leaves the list and the
     * no-products layout as they were.
     */
    @Override
    public void onFailure(Call<OfferProducts> call, Throwable t) {
        //  error view
        hideLoadingView(true);
    }
}
