/*
 * Shows product categories as a two-column grid that is fetched each time the view is created.
 * onViewCreated calls callCategories, which enqueues an asynchronous request to the categories
 * endpoint. The callback, not the caller, fills the RecyclerView, so the grid stays empty until a
 * response arrives. On success the response is kept in categories and handed to a
 * CategoriesAdapter. Otherwise the first server error is shown as a toast, and the error view
 * appears when that message cannot be read or the request fails outright.
 */
package com.gartator.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.Categories;
import com.gartator.app.view.adapter.recyclerview.CategoriesAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.utils.ItemOffsetDecoration;
import studio.syrovia.view.fragment.BaseFragment;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class NewCategoryFragment extends BaseFragment {

    /**
     * Assigned by NewCategoryFragment_ViewBinding and cleared again on unbind.
     */
    @BindView(R.id.rvCategoryGrid)
    RecyclerView rvCategoryGrid;
    /**
     * Holds the last successful response and is used only to build the adapter.
     */
    private Categories categories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a recreated view fetches the categories again.
        callCategories();
    }

    private void callCategories() {
        new WebClient().getService().getCategories("feed/rest_api/categories")
                .enqueue(new Callback<Categories>() {
                    @Override
                    public void onResponse(Call<Categories> call,
                            Response<Categories> response) {
                        // The response can arrive after the fragment is detached or its view is
                        // destroyed. Touching the context or views then would fail, so the result
                        // is dropped.
                        if (getContext() == null || getView() == null) {
                            return;
                        }
                        hideLoadingView();
                        if (BasePojo.isSuccess(getActivity(), response.body())) {
                            categories = response.body();
                            // Layout, spacing and adapter are all set per successful response.
                            // addItemDecoration appends to the existing decorations, so the code
                            // relies on one successful response per created view.
                            rvCategoryGrid.setLayoutManager(
                                    new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL,
                                            false));
                            rvCategoryGrid
                                    .addItemDecoration(new ItemOffsetDecoration(getContext(),
                                            R.dimen.dimen_8dp));
                            rvCategoryGrid.setAdapter(
                                    new CategoriesAdapter(getActivity(), categories, false, false));
                            ViewCompat.setNestedScrollingEnabled(rvCategoryGrid, true);
                        } else {
                            try {
                                // Reads body().getError().get(0). A null body, a null list or an
                                // empty list throws, and that case falls through to the error view
                                // instead of a toast.
                                Toast.makeText(getActivity(),
                                        "" + response.body().getError().get(0),
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                showErrorView();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Categories> call, Throwable t) {
                        // Network or conversion failures show only the error view, with no toast.
                        showErrorView();
                    }
                });
    }


}
