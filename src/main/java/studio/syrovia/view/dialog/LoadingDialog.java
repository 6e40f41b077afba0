/*
 * Loading indicator dialog with no title and a transparent window background that the user can't
 * dismiss by tapping outside or pressing back, so it closes only when code dismisses it.
 */
package studio.syrovia.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.gartator.app.R;

public class LoadingDialog extends BaseDialog {

    private String tag;

    public LoadingDialog(Context context) {
        super(context);
        // Window features must be requested before content is added, so this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_loading_indicator);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
