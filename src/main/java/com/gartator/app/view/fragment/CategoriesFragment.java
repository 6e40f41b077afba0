/*
 * Shows the category tree in an expandable list loaded by one web-service call. callWebservice,
 * entered through the base fragment, shows the loading view and starts the request. The callback
 * either fills the list and wires child clicks, or shows an error message, the error view or the
 * empty-state layout. A child tap opens SubCategoriesActivity when that category has its own
 * subcategories and SingleLevelCategoryActivity when it has none. Both get the category object,
 * its id and its name under the same extras.
 */
package com.gartator.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.Categories;
import com.gartator.app.view.activity.SingleLevelCategoryActivity;
import com.gartator.app.view.activity.SubCategoriesActivity;
import com.gartator.app.view.adapter.expandableview.CategoryExpAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.analytics.AnalyticsManager;
import studio.syrovia.view.fragment.BaseFragment;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class CategoriesFragment extends BaseFragment {
    @BindView(R.id.ev_categories)
    ExpandableListView ev_categories;
    /**
     * Kept from the last successful response so the child click listener can map list positions
     * back to category objects.
     */
    private Categories categories;
@BindView(R.id.ll_no_products)
LinearLayout ll_no_products;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return getViewWithErrorView(R.layout.fragment_categories, inflater, container, savedInstanceState);
    }

    @Override
    public void callWebservice() {
        super.callWebservice(true);
        callCategories();
    }

    private void callCategories() {
        showLoadingView();

        new WebClient().getService().getCategories("feed/rest_api/categories").enqueue(new Callback<Categories>() {
            @Override
            public void onResponse(Call<Categories> call, final Response<Categories> response) {
                // A reply that arrives after the fragment has lost its context or view is dropped,
                // so no views are touched.
                if (getContext() == null || getView() == null) {
                    return;
                }
                hideLoadingView();
                if (BasePojo.isSuccess(getActivity(), response.body())) {
                    Toast.makeText(getContext(), "responded", Toast.LENGTH_SHORT).show();
                    categories = response.body();
                    ev_categories.setAdapter(new CategoryExpAdapter(getActivity(), categories));
                    // Divider and group indicator are both removed, so the list draws only the
                    // adapter's rows.
                    ev_categories.setDivider(null);

                    ev_categories.setGroupIndicator(null);
                    ev_categories.setOnChildClickListener( new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            // groupPosition indexes getData() and childPosition that group's
                            // getCategories(); for example, the first child of the second group is
                            // getData().get(1).getCategories().get(0).
                            Categories.Datum.Category data = categories.getData().get(groupPosition).getCategories().get(childPosition);

                            // A non-empty nested list means there is a deeper level to browse.
                            // Both branches log the same analytics event and return true to mark
                            // the click handled.
                            if(categories.getData().get(groupPosition).getCategories().get(childPosition).getCategories().size()>0)
                            {
                                Intent i = new Intent(getActivity(), SubCategoriesActivity.class);
                                AnalyticsManager.countAnalytcis("Category","Select",data.getName());
                                // putExtra only accepts this object because
                                // Categories.Datum.Category is Serializable or Parcelable.
                                i.putExtra("category", data);
                                i.putExtra("category_id", data.getCategoryId());
                                i.putExtra("category_name", data.getName());
                                startActivity(i);
                                return true;
                            }
                            else
                            {
                                Intent i = new Intent(getActivity(), SingleLevelCategoryActivity.class);
                                AnalyticsManager.countAnalytcis("Category","Select",data.getName());
                                i.putExtra("category", data);
                                i.putExtra("category_id", data.getCategoryId());
                                i.putExtra("category_name", data.getName());
                                startActivity(i);
                            }


                            return true;
                        }
                    });

                    hideLoadingView();
                }
                else{
                    // Reading the first error throws when the body is null or its error list is
                    // empty, and the error view is shown instead. The empty-state layout is made
                    // visible in both cases.
                    try {
                        Toast.makeText(getActivity(), "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        showErrorView();
                        e.printStackTrace();
                    }
                    ll_no_products.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Categories> call, Throwable t) {
                // Network or conversion failures leave the list without an adapter and show the
                // error view.
                showErrorView();
            }
        });
    }
}
