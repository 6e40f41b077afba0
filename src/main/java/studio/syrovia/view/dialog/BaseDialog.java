/*
 * Base for dialogs that bind views with ButterKnife and run a fixed setup sequence as soon as a
 * layout resource is set. setContentView(int) triggers init, which calls initUi, setData,
 * setAdapter and registerUiEvents in that order, and subclasses override the empty hooks.
 */
package studio.syrovia.view.dialog;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public static int pxFromDp(final float dp, Context ctx) {
        // Multiplies by the display density and truncates; for example, 32 dp at density 2.75
        // gives 88 px.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

    public void initUi() {
        ButterKnife.bind(this);
    }

    public void init() {
        initUi();
        setData();
        setAdapter();
        registerUiEvents();
    }

    public void setData() {

    }

    public void setAdapter() {

    }

    public void registerUiEvents() {

    }
}
