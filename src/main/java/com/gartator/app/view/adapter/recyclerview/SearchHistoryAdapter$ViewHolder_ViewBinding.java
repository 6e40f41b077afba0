/*
 * Wires a SearchHistoryAdapter.ViewHolder to its inflated row. The constructor looks up the name
 * TextView and puts a debounced click listener on the row root that calls the holder's onClick;
 * unbind undoes both.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class SearchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.ViewHolder target;

  /**
   * Keeps the row root so unbind can detach its click listener without looking the view up again.
   */
  private View view2131362299;

  public SearchHistoryAdapter$ViewHolder_ViewBinding(
      final SearchHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tv_search_name = Utils.findRequiredViewAsType(source, R.id.tv_search_name, "field 'tv_search_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_root, "method 'onClick'");
    view2131362299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchHistoryAdapter.ViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_name = null;

    view2131362299.setOnClickListener(null);
    view2131362299 = null;
  }
}
