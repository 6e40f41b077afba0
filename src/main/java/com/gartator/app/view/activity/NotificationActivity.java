/*
 * Shows the list of notifications on a screen with a back-arrow toolbar. onCreate only sets up the
 * layout and the toolbar. The list is filled by callWebservice, which requests the notification
 * endpoint asynchronously and keeps a loading dialog up until a reply or a failure arrives. On a
 * successful body it hands the data to a NotificationAdapter in a vertical RecyclerView, and a
 * failed call only shows a short toast.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.Items;
import com.gartator.app.pojo.NotificatonModel;
import com.gartator.app.view.adapter.NotificationAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;

public class NotificationActivity extends BaseActivity {

    private NotificationAdapter notificationAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_msg)
    TextView tv_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4);
        // The navigation arrow closes the screen with finish() rather than navigating up to a
        // parent activity.
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(getString(R.string.notifications));

    }

    @Override
    public void callWebservice() {
        super.callWebservice();

        showLoadingDialog();
        WebClient webClient = new WebClient();
        // The relative endpoint path is passed to the service method as an argument.
        webClient.getService().viewNotification("feed/rest_api/viewNotifications")
                .enqueue(new Callback<NotificatonModel>() {
                    @Override
                    public void onResponse(@NonNull Call<NotificatonModel> call,
                                           @NonNull Response<NotificatonModel> response) {
                        hideLoadingDialog();
                        // Items.isSuccess decides whether the body is usable; when it returns
                        // false the list is left as it was, and the loading dialog is already
                        // hidden.
                        if (Items.isSuccess(NotificationActivity.this, response.body())) {
                            // The layout manager and adapter are created anew on each successful
                            // reply, so calling callWebservice again replaces the shown list
                            // instead of adding to it.
                            recyclerView.setLayoutManager(new LinearLayoutManager(NotificationActivity.this,
                                    LinearLayoutManager.VERTICAL, false));

                            notificationAdapter = new NotificationAdapter(NotificationActivity.this,
                                    response.body().getData());
                            recyclerView.setAdapter(notificationAdapter);


                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<NotificatonModel> call, @NonNull Throwable t) {
                        hideLoadingDialog();
                        Toast.makeText(NotificationActivity.this,
                                R.string.server_not_responding_please_try_later,
                                Toast.LENGTH_SHORT).show();
                    }
                });


    }


}
