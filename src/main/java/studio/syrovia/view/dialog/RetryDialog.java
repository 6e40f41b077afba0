/*
 * Dialog with retry and cancel buttons that reports the user's choice, together with the stored
 * tag, to a RetryEvents listener and then dismisses itself. The tag lets one listener tell which
 * request the dialog is about. The buttons reach onClickCancel and onClickRetry through the
 * ButterKnife binding that BaseDialog runs inside setContentView.
 */
package studio.syrovia.view.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.gartator.app.R;

public class RetryDialog extends BaseDialog {

    RetryEvents retryEvents;
    String tag;

    public RetryDialog(Context context, RetryEvents retryEvents) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.retryEvents = retryEvents;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.base_dialog_retry);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width is the display width minus 32 dp; at 1080 px and density 3 that is 1080 - 96 = 984
        // px.
        getWindow().setLayout(wm.getDefaultDisplay().getWidth() - pxFromDp(32, getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Without this constructor or setTag, the listener receives a null tag.
     */
    public RetryDialog(Context context, RetryEvents retryEvents, String tag) {
        this(context, retryEvents);
        this.tag = tag;
    }

    @OnClick(R.id.btn_cancel)
    public void onClickCancel() {
        this.retryEvents.onCancelWebservice(tag);
        dismiss();
    }

    @OnClick(R.id.btn_retry)
    public void onClickRetry() {
        this.retryEvents.onRetryWebservice(tag);
        dismiss();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public interface RetryEvents {
        void onCancelWebservice(String tag);

        void onRetryWebservice(String tag);
    }

}
