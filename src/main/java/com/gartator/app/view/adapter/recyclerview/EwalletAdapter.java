/*
 * Shows e-wallet transactions in a list, one row_rewards row for each transaction. The adapter
 * keeps the list it is given. onBindViewHolder hands each entry to ViewHolder.bind, which writes
 * the description, date and amount into the row.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartator.app.R;
import com.gartator.app.pojo.EwalletTransactions;

import java.util.ArrayList;
import java.util.List;

public class EwalletAdapter extends RecyclerView.Adapter<EwalletAdapter.ViewHolder> {

    /**
     * The constructor replaces the empty default list with the caller's list, so getItemCount
     * follows that list.
     */
    List<EwalletTransactions.Data.Transaction> rewards = new ArrayList<>();
    private Context context;


    public EwalletAdapter(Context context, List<EwalletTransactions.Data.Transaction> rewards) {
        this.context = context;
        this.rewards = rewards;
    }


    @NonNull
    @Override
    public EwalletAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new EwalletAdapter.ViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.row_rewards, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EwalletAdapter.ViewHolder holder, int position) {
        holder.bind(rewards.get(position));
    }

    @Override
    public int getItemCount() {


        return rewards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_id)
        TextView tv_order_id;

        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_point)
        TextView tv_point;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The description fills the field named tv_order_id, and the amount fills tv_point.
         */
        public void bind(EwalletTransactions.Data.Transaction rewards) {

            tv_order_id.setText(rewards.getDescription());
            tv_date.setText(rewards.getDateAdded());
            tv_point.setText(rewards.getAmount());


        }
    }
}
