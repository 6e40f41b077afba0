/*
 * Lists delivery dates as radio rows, at most one of them checked, and reports the checked row's
 * date. A click stores the row's position in lastChecked and rebinds every row. During that rebind
 * the checked row writes its date into selected_slot, and every row's checked state is reset from
 * lastChecked. So getSelectedSlot reflects a date only after a click has been followed by binding.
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
import com.gartator.app.view.activity.DeliverySlotActivity;

import java.util.ArrayList;

public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.ViewHolder> {


    private Context context;
    private ArrayList<DeliverySlot.Data.Date> deliverySlots;
    private String selected_slot;


    public DeliveryAdapter(DeliverySlotActivity context, ArrayList<DeliverySlot.Data.Date> deliverySlots) {
        this.context =context;
        this.deliverySlots=deliverySlots;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_delivery_slot, parent,false));
    }

    /**
     * -1 means no row is checked; any other value is the adapter position of the last clicked row,
     * shared by all holders.
     */
    private int lastChecked = -1;
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.bind(deliverySlots);
        holder.txt_time_slot.setChecked(lastChecked == position);
    }

    /**
     * Returns null until a row is clicked, then the date cached by bind. For example, clicking row
     * 2 sets lastChecked to 2, the rebind stores row 2's date in selected_slot, and this returns
     * it.
     */
    public String getSelectedSlot(){
        if( lastChecked == -1){
            return null;
        }else {
           return selected_slot;
        }
    }

    // Fixed number of delivery days shown
    @Override
    public int getItemCount() {
        return 3;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_time_slot)
        RadioButton txt_time_slot;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @OnClick(R.id.txt_time_slot)
        public void OnClick(){
            lastChecked = getAdapterPosition();
            notifyDataSetChanged();
        }

        /**
         * Reads its own adapter position instead of taking one as an argument, so it must run once
         * the holder is attached at a position.
         */
        public void bind(ArrayList<DeliverySlot.Data.Date> deliverySlots) {
            int position = getAdapterPosition();
            txt_time_slot.setText(deliverySlots.get(position).getDate());
            // Remember the date of the checked row only
            if (position == lastChecked) {
                selected_slot = deliverySlots.get(position).getDate();
            }

        }
    }
}
