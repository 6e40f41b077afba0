/*
 * Lists either the credits or the debits of one Transaction.Data, chosen by the toggle flag given
 * to the constructor. getItemCount and onBindViewHolder read the same flag, so the row count and
 * the bound list match. Each TransVH fills the id, amount, date and status texts. An order id
 * containing n/a, in any case, is treated as having no order: credit rows show a fixed label and
 * debit rows hide the id.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartator.app.R;
import com.gartator.app.pojo.Transaction;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransVH> {
    Context context;
    /**
     * true selects getCredits and false selects getDebits. It is set only in the constructor.
     */
    boolean toggle;
    Transaction.Data list;

    public TransactionAdapter(Context context, Transaction.Data list, boolean toggle) {
        this.context = context;
        this.list = list;
        this.toggle = toggle;
    }

    @NonNull
    @Override
    public TransactionAdapter.TransVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_transactions, parent, false);
        return new TransVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionAdapter.TransVH holder, int position) {
        // Only the whole list is passed, because the holder indexes it with getAdapterPosition
        // itself.
        if (toggle)
            holder.bindCredit(list.getCredits());
        else
            holder.bindDebit(list.getDebits());
    }

    @Override
    public int getItemCount() {
        if (toggle)
            return list.getCredits().size();
        else
            return list.getDebits().size();
    }

    public class TransVH extends RecyclerView.ViewHolder {
        @BindView(R.id.trans_id)
        TextView trans_id;
        @BindView(R.id.trans_amt)
        TextView trans_amt;
        @BindView(R.id.trans_date)
        TextView trans_date;
        @BindView(R.id.trans_status)
        TextView trans_status;
        /**
         * Saved when the holder is created so that a recycled row, whose id was turned black for
         * an n/a credit, can get the layout's colours back.
         */
        private ColorStateList defaultIdColors;

        public TransVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultIdColors = trans_id.getTextColors();
        }

        public void bindCredit(List<Transaction.Data.Credit> list) {
            trans_date.setText(list.get(getAdapterPosition()).getDate());
            trans_status.setText(list.get(getAdapterPosition()).getStatus());
            // Lower-casing first makes the match ignore case. For example, "N/A" and "n/a-12" both
            // count as having no order.
            if (list.get(getAdapterPosition()).getOrderId().toLowerCase().contains("n/a")) {
                trans_id.setTextColor(Color.BLACK);
                trans_id.setText(context.getString(R.string.amount));
            } else {
                trans_id.setTextColor(defaultIdColors);
                trans_id.setText("#" + list.get(getAdapterPosition()).getOrderId());
            }
            trans_amt.setText(list.get(getAdapterPosition()).getAmount());
        }

        public void bindDebit(List<Transaction.Data.Debit> list) {
            trans_date.setText(list.get(getAdapterPosition()).getDate());
            if (list.get(getAdapterPosition()).getOrderId().toLowerCase().contains("n/a")) {
                // INVISIBLE keeps the id's space in the row, and the else branch makes the id
                // visible again on recycled rows.
                trans_id.setVisibility(View.INVISIBLE);
            } else {
                trans_id.setVisibility(View.VISIBLE);
            }
            // The id text is set even when it is hidden, so such a row holds "#N/A".
            trans_id.setText("#" + list.get(getAdapterPosition()).getOrderId());
            trans_amt.setText(list.get(getAdapterPosition()).getAmount());
            // Debit rows never show a status. toggle is fixed per adapter, so a holder only ever
            // binds debits here and the status stays hidden.
            trans_status.setVisibility(View.GONE);
        }
    }
}
