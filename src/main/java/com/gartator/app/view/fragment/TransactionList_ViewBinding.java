/*
 * Attaches TransactionList's rv_trans from the inflated view, failing if that RecyclerView id is
 * absent, and nulls it on unbind. A second unbind throws because target is already null.
 */
package com.gartator.app.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class TransactionList_ViewBinding implements Unbinder {
  private TransactionList target;

  public TransactionList_ViewBinding(TransactionList target, View source) {
    this.target = target;

    target.rv_trans = Utils.findRequiredViewAsType(source, R.id.rv_trans, "field 'rv_trans'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransactionList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_trans = null;
  }
}
