/*
 * Shows the user's reward points. onCreate sets up the layout and a back-arrow toolbar. When the
 * network is available, callWebservice fetches the profile through WebClient and fills the screen
 * in the Retrofit callback. A successful response sets tv_amount to the sum of the listed points
 * and gives the RecyclerView a RewardsAdapter over the same list; otherwise a toast shows the
 * first error entry or a generic message. The loading dialog is shown before the request and
 * hidden in both callbacks.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.Profile;
import com.gartator.app.view.adapter.recyclerview.RewardsAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;

public class RewardsActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.ll_no_products)
    LinearLayout ll_no_products;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);

        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(getString(R.string.my_rewards));

    }

    @Override
    public void callWebservice() {
        super.callWebservice();

        // With no connection this branch shows the toast and displayDetails is not reached.
        if (isNetworkAvailable()) {
            displayDetails();
        } else {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
    private void displayDetails() {

        // Checked again here, so a direct call without a connection shows the same toast and sends
        // no request.
        if (isNetworkAvailable()) {
            showLoadingDialog();

            // enqueue runs the request asynchronously, and Retrofit on Android delivers the
            // callbacks on the main thread, so the views can be updated inside them.
            new WebClient().getService().getProfile().enqueue(new Callback<Profile>() {
                @Override
                public void onResponse(Call<Profile> call, Response<Profile> response) {
                    // Hidden first so the dialog closes on every response, successful or not.
                    hideLoadingDialog();
                    if(Profile.isSuccess(RewardsActivity.this,response.body())){
                        // sum up the reward points

                        if (!response.body().getData().getReward_total().equals("0") && response.body().getData().getRewards() != null){int total_reward = 0;
                            // The shown total is summed from the list, and reward_total only
                            // decides whether to sum. For points "10" and "25" the loop gives 35
                            // and the text becomes "  35  ". Each points value must be an integer
                            // string for parseInt.
                            for (int i = 0; i<response.body().getData().getRewards().size();i++){
                                total_reward += Integer.parseInt(response.body().getData().getRewards().get(i).getPoints());
                            }
                            tv_amount.setText("  "+String.valueOf(total_reward)+"  ");
                        }else {
                            // Reached when reward_total is "0" or the rewards list is null.
                            tv_amount.setText("  0  ");
                        }
                        //recyclerview
                        if (response.body().getData().getRewards() != null) {
                            // Only a null list shows ll_no_products; an empty list still gets an
                            // adapter and leaves ll_no_products as it was.
                            recyclerView.setLayoutManager(new LinearLayoutManager(RewardsActivity.this, LinearLayoutManager.VERTICAL, false));
                            recyclerView.setAdapter(new RewardsAdapter(RewardsActivity.this, response.body().getData().getRewards()));
                        } else {
                            ll_no_products.setVisibility(View.VISIBLE);
                        }


                    }else{
                        if (response.body() != null) {
                            // Only the first entry of the error list is shown.
                            Toast.makeText(RewardsActivity.this,""+response.body().getError().get(0).toString(),Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RewardsActivity.this, R.string.error_unable_to_process, Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<Profile> call, Throwable t) {

                    hideLoadingDialog(true);
                    Toast.makeText(RewardsActivity.this, R.string.error_unable_to_process, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

}
