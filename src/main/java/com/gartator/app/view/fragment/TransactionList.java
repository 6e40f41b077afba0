/*
 * Shows the wallet transactions of the customer whose id is stored in preferences. onCreateView
 * reads the credit flag from the arguments and the customer id from preferences, then parses the
 * id into an int. callWebservice calls callTransList, which requests the transactions for that id.
 * A successful response builds a TransactionAdapter from the returned data, with the credit flag
 * passed along. An id of 0, whether stored that way or left by a failed parse, stops the request
 * and shows a toast instead.
 */
package com.gartator.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.Transaction;
import com.gartator.app.view.adapter.recyclerview.TransactionAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.fragment.BaseFragment;
import studio.syrovia.webservice.WebClient;

public class TransactionList extends BaseFragment {
    @BindView(R.id.rv_trans)
    RecyclerView rv_trans;
    TransactionAdapter adapter;
    String cust_id;
    /**
     * Stays 0 when cust_id is missing or not a number, and callTransList treats 0 as having no
     * customer.
     */
    int id;
    /**
     * Credit flag taken from the arguments and forwarded unchanged to TransactionAdapter.
     */
    boolean flag;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_list, container, false);
        // getArguments() must return a bundle here, or this line throws. A bundle without a
        // "credit" key reads as false.
        flag = getArguments().getBoolean("credit");
        PreferencesManager preferencesManager = new PreferencesManager(getContext());
        cust_id = preferencesManager.getString("cust_id");
        // A value such as "abc", or a null string, makes parseInt throw NumberFormatException. The
        // exception is logged and id is left at 0.
        try {
            id=Integer.parseInt(cust_id);
        }catch (NumberFormatException ne){
            ne.printStackTrace();
        }
        return view;
    }

    @Override
    public void setAdapter() {
        super.setAdapter();

    }

    @Override
    public void callWebservice() {
        super.callWebservice();
        callTransList();
    }

    public void callTransList() {
        // No request is sent for id 0, only a toast.
        if (id == 0)
            Toast.makeText(getContext(), "Error! Try again", Toast.LENGTH_SHORT).show();
        else {
            showLoadingView();
            new WebClient().getService().getWalletTransactions(id).enqueue(new Callback<Transaction>() {
                @Override
                public void onResponse(Call<Transaction> call, Response<Transaction> response) {
                    if (getContext() == null || getView() == null) {
                        return;
                    }
                    // hideLoadingView runs on both branches, so the loading view shown before the
                    // request is cleared on every accepted response.
                    if (Transaction.isSuccess(getContext(), response.body())) {
                        hideLoadingView();
                        setTransListAdapter(response.body().getData());
                    } else {
                        hideLoadingView();
                        Toast.makeText(getContext(), "Failed to get transaction details", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Transaction> call, Throwable t) {
                    // On failure the loading view is hidden and the throwable's message, if it has
                    // one, is shown. No retry is made.
                    if (getContext() == null || getView() == null) {
                        return;
                    }
                    hideLoadingView();
                    if (t != null && t.getMessage() != null)
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Each response gets a fresh adapter and layout manager. Nested scrolling is turned off so the
     * list does not scroll on its own inside a scrolling parent.
     */
    private void setTransListAdapter(Transaction.Data data) {
        adapter = new TransactionAdapter(getContext(), data, flag);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_trans.setLayoutManager(layoutManager);
        rv_trans.setAdapter(adapter);
        rv_trans.setNestedScrollingEnabled(false);
    }
}
