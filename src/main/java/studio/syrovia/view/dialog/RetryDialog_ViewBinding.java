/*
 * ButterKnife binding that finds the two buttons in a RetryDialog's view tree and routes their
 * clicks to the dialog's click methods through debouncing listeners. unbind detaches both
 * listeners and drops every reference, and it may be called only once.
 */
package studio.syrovia.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class RetryDialog_ViewBinding implements Unbinder {
  private RetryDialog target;

  private View btnCancel;

  private View btnRetry;

  public RetryDialog_ViewBinding(RetryDialog target) {
    // Uses the window's decor view as the search root, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RetryDialog_ViewBinding(final RetryDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description string names the method in that error.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClickRetry'");
    btnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetry();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnRetry.setOnClickListener(null);
    btnRetry = null;
  }
}
