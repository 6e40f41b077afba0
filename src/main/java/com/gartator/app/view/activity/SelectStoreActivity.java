/*
 * Lists the available stores and saves the user's choice on the server. callWebservice requests
 * the list with this activity as the callback, and onResponse builds the adapter with the server's
 * current selection marked. Continue sends the chosen id through updateProfile; on success the
 * choice is flagged in preferences, home opens, the local cart table is dropped and the task's
 * activities close. Failures pass an API tag to hideLoadingDialog, and onRetryWebservice maps that
 * tag back to the call to repeat.
 */
package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.pojo.StoreList;
import com.gartator.app.view.adapter.recyclerview.StoreListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.ApiManager;
import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class SelectStoreActivity extends BaseActivity implements Callback<StoreList> {

    /**
     * These tags pair each failure with the call that onRetryWebservice should repeat.
     */
    public static String API_GET_STORE_LIST = "store_list";
    public static String API_UPDATE_STORE_ID = "update_store_id";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private StoreListAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
    }

    @Override
    public void callWebservice() {
        super.callWebservice(true);
        Call<StoreList> call = getWebservice().getStoreList();
        call.enqueue(this);
    }


    @OnClick(R.id.btn_continue)
    public void onClickSubmit() {
        // There are three outcomes: no list or no selection shows a prompt; picking the store
        // given in the "store_id" extra shows a refusal; anything else submits. The int extra is
        // compared as a string, e.g. extra 5 matches "5", and a missing extra becomes "-1".
        if (adapter == null || adapter.getSelectedStoreId() == null) {
            Toast.makeText(this, R.string.please_select_your_store, Toast.LENGTH_SHORT).show();
        } else if (adapter.getSelectedStoreId().equalsIgnoreCase("" + getIntent().getIntExtra("store_id", -1))) {
            Toast.makeText(this, R.string.sorry_no_store_available, Toast.LENGTH_LONG).show();
        } else {
            showLoadingDialog();
            WebClient webClient = new WebClient();
            // Only the third argument, the selected store id, is filled in; the other two are
            // passed as null.
            Call<BasePojo> call = webClient.getService().updateProfile(null, null, adapter.getSelectedStoreId());
            call.enqueue(new Callback<BasePojo>() {
                @Override
                public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {

                    // Runs only on a successful update. It marks the store as
                    // chosen, opens home, and empties the local cart table. finishAffinity then
                    // closes this activity and those below it in the task, so Back cannot return
                    // here.
                    if (!BasePojo.isSuccess(SelectStoreActivity.this, response.body())) {
                        hideLoadingDialog(true, API_UPDATE_STORE_ID);
                        return;
                    }
                    new PreferencesManager(getApplicationContext()).setBoolean("is_store_selected", true);

                    Intent result = new Intent(SelectStoreActivity.this, HomeNavActivity.class);
                    startActivity(result);
                    new CartDb(SelectStoreActivity.this).dropTable();
                    ActivityCompat.finishAffinity(SelectStoreActivity.this);
                }

                @Override
                public void onFailure(Call<BasePojo> call, Throwable t) {
                    hideLoadingDialog(true, API_UPDATE_STORE_ID);
                }
            });
        }
    }

    @Override
    public void onResponse(Call<StoreList> call, Response<StoreList> response) {
        // The dialog flag is the inverse of success, so it is true exactly when the response
        // failed.
        hideLoadingDialog(!BasePojo.isSuccess(this, response.body()));
        if (BasePojo.isSuccess(this, response.body())) {
            // A successful list is handed to ApiManager.putApi together with its call. onFailure
            // later gives the same call to ApiManager.getApi.
            if (call != null) {
                ApiManager<StoreList> apiManager = new ApiManager<>();
                apiManager.putApi(call, response);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The server's selected id goes through getCurrentId, so 0 reaches the adapter as -1.
            adapter = new StoreListAdapter(this, response.body(), getCurrentId(response.body().getCommon_data().getSelected_store_id()));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onRetryWebservice(String apiTag) {
        if (apiTag.equalsIgnoreCase(API_GET_STORE_LIST)) {
            callWebservice();
        } else if (apiTag.equalsIgnoreCase(API_UPDATE_STORE_ID)) {
            onClickSubmit();
        }
    }

    @Override
    public void onFailure(Call<StoreList> call, Throwable t) {
        ApiManager<StoreList> apiManager = new ApiManager<>();
        apiManager.getApi(call, StoreList.class, this);
        hideLoadingDialog(true, API_GET_STORE_LIST);
    }

    // A store id of 0 means no store is selected yet
    private int getCurrentId(int currentId) {
        if (currentId == 0)
            return -1;
        else
            return currentId;
    }
}
