/*
 * Shows an about or terms page whose HTML comes from the server in a WebView. onCreate sets up the
 * toolbar with a back arrow that finishes the activity. setData matches the "type_name" extra
 * against string resources to choose page type 4 or 5. setupView fetches that page when a network
 * is available and otherwise shows the no-internet text. A title that matches neither string loads
 * nothing.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.StaticPages;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;

/**
 *
 * <h2>StaticPageActivity</h2>
 *
 * StaticPageActivity displays static pages
 * such as about and terms&condition
 *
 */
public class StaticPageActivity extends BaseActivity {
  @BindView(R.id.web_view)
    WebView text_view;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_no_internet)
    TextView tv_no_internet;
    String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_page);
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        // View.setElevation takes pixels, so this is 4 px rather than 4 dp.
        toolbar.setElevation(4);
        toolbar.setNavigationOnClickListener(view -> finish());

    }

    @Override
    public void setData() {
        super.setData();
        title =  getIntent().getStringExtra("type_name");

        // The extra is compared with localized string resources, so the caller must pass exactly
        // the same text. The about page's title is replaced by the daily_fresh string, while the
        // terms page keeps the text that was passed in.
        if(title.equals(getString(R.string.action_about))){
            setupView(4);
            setTitle(getString(R.string.daily_fresh));
        }else if(title.equals(getString(R.string.action_terms_condition))) {
            setupView(5);
            setTitle(title);
        }
    }

    public void setupView(int pageType) {
        // TODO: pass this type from the bundle
        if (isNetworkAvailable()) {
            callSaticPagesAPI(pageType);
        } else {
            tv_no_internet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the static page of the given type into the web view.
     *
     * @param pageType static page type
     */
    private void  callSaticPagesAPI(int pageType) {
        showLoadingDialog();
        WebClient webClient = new WebClient();
        webClient.getService().staticPages(pageType).enqueue(new Callback<StaticPages>() {
            @Override
            public void onResponse(Call<StaticPages> call, Response<StaticPages> response) {
                hideLoadingDialog();
                if (StaticPages.isSuccess(StaticPageActivity.this, response.body())) {
                    // Html.fromHtml is used only to make plain text for this log line; the WebView
                    // gets the raw markup.
                    Log.v("The html content is",String.valueOf(Html.fromHtml(response.body().getData().getDescription())));
                    // The description's HTML is passed to the web view with its markup kept.
                    String data = response.body().getData().getDescription();
                    // With a null base URL, relative links in the HTML have no base to resolve
                    // against; the content is read as UTF-8 HTML.
                    text_view.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

                } else {
                    // The no-internet text is shown for any unsuccessful response, not only a
                    // missing network. The first server error, if there is one, also appears as a
                    // toast.
                    tv_no_internet.setVisibility(View.VISIBLE);
                    if (response.body() != null && response.body().getError() != null
                            && !response.body().getError().isEmpty()) {
                        Toast.makeText(StaticPageActivity.this, ""+response.body().getError().get(0).toString(), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<StaticPages> call, Throwable t) {
                // On a failed request only the loading dialog is hidden; no message is shown and
                // the page stays blank.
                hideLoadingDialog(true);
            }
        });
    }

}
