/*
 * Shows one list of delivery time slots, supplied through the constructor, and swaps in an error
 * text when that list is empty. setData builds a DeliveryTimeSlotAdapter over the list and toggles
 * tv_error and tv_tt by the adapter's item count. No request is made here.
 */
package com.gartator.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.DeliverySlot;
import com.gartator.app.view.adapter.DeliveryTimeSlotAdapter;

import java.util.ArrayList;
import java.util.List;

import studio.syrovia.view.fragment.BaseFragment;

public class TimeSlotFragment extends BaseFragment {
    String day;
    Context context;
    @BindView(R.id.rv_timeslot)
    RecyclerView rv_timeslot;
    private List<DeliverySlot.TimeSlot> list;
    /**
     * Public so the adapter can be reached from outside. It stays null until setData runs.
     */
    public DeliveryTimeSlotAdapter deliveryTimeSlotAdapter;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_tt)
    TextView tv_tt;

    /**
     * With this constructor, day and list stay null, and setData then falls back to an empty list.
     */
    public TimeSlotFragment() {

    }

    /**
     * Stores day and list as given. The list is read only later, in setData.
     */
    public TimeSlotFragment(Context context,String day,List<DeliverySlot.TimeSlot> list){

        this.day=day;
        this.list=list;


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_time_slot,container,false);
    }

    @Override
    public void setData() {
        super.setData();
        rv_timeslot.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // A null list becomes an empty one, so the adapter reports 0 items and the error text is
        // shown.
        if(list==null){
            list=new ArrayList<>();
        }
        deliveryTimeSlotAdapter=new DeliveryTimeSlotAdapter(getContext(),list);
        rv_timeslot.setAdapter(deliveryTimeSlotAdapter);
        // For example, 3 slots hide tv_error and show tv_tt, while 0 slots do the reverse.
        if(deliveryTimeSlotAdapter.getItemCount()==0){
            tvError.setVisibility(View.VISIBLE);
            tv_tt.setVisibility(View.GONE);


        }else{
            tvError.setVisibility(View.GONE);
            tv_tt.setVisibility(View.VISIBLE);


        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
