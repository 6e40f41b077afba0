/*
 * Shows a list of delivery time slots as radio buttons with a single selection. Each click records
 * the row's adapter position in lastCheckedPosition and rebinds all rows, so onBindViewHolder
 * checks only that row and unchecks the rest. getTimeSlot then looks up the chosen slot's text in
 * the list by that position.
 */
package com.gartator.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.DeliverySlot;

import java.util.List;

public class DeliveryTimeSlotAdapter extends RecyclerView.Adapter<DeliveryTimeSlotAdapter.ViewHolder>
{
    private Context context;
    private List<DeliverySlot.TimeSlot>list;

    public DeliveryTimeSlotAdapter(Context context, List<DeliverySlot.TimeSlot> list) {
        this.context = context;
        this.list = list;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_timeslot,parent,false));
    }
    /**
     * -1 means nothing is chosen; any other value indexes list, so it is tied to the list's
     * current order.
     */
    private int lastCheckedPosition = -1;
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.bind(list.get(position));
    // The checked state is set on every bind, true or false, because holders are recycled and
    // would otherwise keep a stale check from an earlier row.
    holder.rd_time_slot.setChecked(lastCheckedPosition == position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public String getTimeSlot(){
        if( lastCheckedPosition == -1){
            return null;
        }else {
            return  list.get(lastCheckedPosition).getTime_slot();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.time_slot)
        RadioButton rd_time_slot;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.time_slot)
        public void onClick(){

                lastCheckedPosition = getAdapterPosition();
                notifyDataSetChanged();

        }

        public void bind(DeliverySlot.TimeSlot timeSlot) {
            rd_time_slot.setText(timeSlot.getTime_slot());
        }
    }
}
