/*
 * Base fragment that runs a fixed setup sequence once its activity is created, and shows or hides
 * loading and error views found by id in its root view. onActivityCreated calls initUi,
 * callWebservice, initActionbar, setData, setAdapter and registerUiEvents in that order, so a
 * subclass's request starts before its data and adapters are set. getViewWithErrorView wraps a
 * subclass layout in a shared retry layout; its retry button hides the error view and passes the
 * error view's tag to onRetryClicked, which by default calls callWebservice again.
 */
package studio.syrovia.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gartator.app.R;

import studio.syrovia.webservice.WebClient;

public class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUi();
        callWebservice();
        initActionbar();
        setData();
        setAdapter();
        registerUiEvents();
    }

    public void initUi() {
        // Needs a non-null view, so onCreateView must have returned one.
        ButterKnife.bind(this, getView());
    }

    public void showErrorView() {
        if (getErrorView() != null)
            getErrorView().setVisibility(View.VISIBLE);
    }

    private View getErrorView() {
        // Null before the view exists or after it is destroyed; the public show and hide methods
        // check for this.
        return getView() == null ? null : getView().findViewById(R.id.rl_error_view);
    }

    private View getLoadingView() {
        return getView() == null ? null : getView().findViewById(R.id.rl_loading_view);
    }

    /**
     * Only stores the tag that the retry button later passes on; visibility is left unchanged.
     */
    private void showErrorView(String tag) {
        getErrorView().setTag(tag);
    }

    public View getViewWithErrorView(int layoutID, LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_retry_view, container, false);
        FrameLayout frameLayout = rootView.findViewById(R.id.fl_container);
        View inflated = LayoutInflater.from(getActivity()).inflate(layoutID, null);
        rootView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getErrorView().setVisibility(View.GONE);
                // The tag is cast to String and is null if none was stored.
                onRetryClicked((String) getErrorView().getTag());
            }
        });
        frameLayout.addView(inflated);
        return rootView;
    }

    public void onRetryClicked(String tag) {
        //put your logic here
        callWebservice();
    }

    public void showLoadingView() {
        if (getLoadingView() != null)
            getLoadingView().setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        if (getLoadingView() != null)
            getLoadingView().setVisibility(View.GONE);
    }

    public void hideLoadingView(boolean error) {
        // A loading failure swaps the loading view for the error view.
        hideLoadingView();
        if (error)
            showErrorView();
    }

    public void callWebservice() {

    }

    public void callWebservice(boolean showProgress) {
        // Only shows the loading view; the request itself is up to the subclass.
        if (showProgress) {
            showLoadingView();
        }
    }

    public WebClient.WebServiceAPI getWebservice() {
        // Builds a new WebClient on every call.
        return new WebClient().getService();
    }

    public void initActionbar() {

    }

    public void setData() {

    }

    public void setAdapter() {

    }

    public void registerUiEvents() {

    }

}
