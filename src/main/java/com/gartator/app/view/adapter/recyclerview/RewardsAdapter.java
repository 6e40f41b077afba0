/*
 * Lists a profile's reward history, one row per entry with its description, date and points. The
 * adapter reads the caller's list directly, and each ViewHolder binds its text views through
 * ButterKnife in its constructor and fills them in bind.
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
import com.gartator.app.pojo.Profile;

import java.util.ArrayList;
import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.ViewHolder> {


    private Context context;
    /**
     * Overwritten in the constructor by the caller's list, which is used without copying.
     */
    List<Profile.Data.Reward> rewards=new ArrayList<>();

    public RewardsAdapter(Context context, List<Profile.Data.Reward> rewards) {
        this.context = context;
       this.rewards=rewards;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_rewards, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each value goes straight into its view; tv_order_id receives the reward description.
         */
        public void bind(Profile.Data.Reward orders) {
            tv_order_id.setText(orders.getDescription());
            tv_date.setText(orders.getDateAdded());
            tv_point.setText(orders.getPoints());

        }

    }
}
