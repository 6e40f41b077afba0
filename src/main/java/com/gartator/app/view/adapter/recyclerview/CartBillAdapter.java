/*
 * Shows the lines of a cart bill, one row_cart_bill row for each ViewCart.Data.Total in the list.
 * onBindViewHolder passes each entry to BillVH.bind, which writes the entry's title and text into
 * two TextViews bound by ButterKnife.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartator.app.R;
import com.gartator.app.pojo.ViewCart;

import java.util.List;

public class CartBillAdapter extends RecyclerView.Adapter<CartBillAdapter.BillVH> {
    private Context context;
    private List<ViewCart.Data.Total> list;

    public CartBillAdapter(Context context, List<ViewCart.Data.Total> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BillVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every row uses the same layout; viewType is ignored.
        View view = inflater.inflate(R.layout.row_cart_bill, parent, false);
        return new BillVH(view);
    }

    @Override
    public void onBindViewHolder(BillVH holder, int position) {
        // The holder does the binding itself, so the adapter only chooses the entry by position.
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        // One row per entry with no cap; an empty list shows no rows.
        return list.size();
    }

    public class BillVH extends RecyclerView.ViewHolder {
        @BindView(R.id.bill_title)
        TextView title;
        @BindView(R.id.bill_value)
        TextView value;
        public BillVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The value column shows getText as it is, with no formatting added here.
         */
        public void bind(ViewCart.Data.Total total) {
            title.setText(total.getTitle());
            value.setText(total.getText());
        }
    }
}
