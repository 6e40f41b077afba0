package studio.syrovia.view.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment with the same loading dialog handling as BaseActivity: one LoadingDialog is
 * reused, hide() keeps it for the next show, and onDestroy dismisses it.
 */
public class BaseDialogFragment extends DialogFragment {

    LoadingDialog loadingDialog;

    public void showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
