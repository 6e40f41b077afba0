/*
 * Lists orders page by page. The adapter starts empty, addOrders appends each page and redraws,
 * and binding the last row asks the listener for the next page. removeOrders empties the list
 * before a fresh load. Each row shows the order id, total, product name, status in its own color,
 * date and item count. Tapping a row opens OrderActivity with that order's id and status.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.MyOrders;
import com.gartator.app.pojo.Orders;
import com.gartator.app.view.activity.OrderActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.ViewHolder> {

    /**
     * May be null, in which case reaching the end of the list requests nothing.
     */
    MyOrderListListener listListener;
    private Context context;
    private List<Orders.Data> myOrders;
    private MyOrders metaInfo;

    public MyOrdersAdapter(Context context, MyOrderListListener listener) {

        this.context = context;
        this.listListener = listener;
        myOrders = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_order,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyOrdersAdapter.ViewHolder holder, int position) {

        holder.bind(myOrders.get(position));

        // callback when the last item is bound
        if(position == getItemCount() - 1) {
            if(listListener != null)
                listListener.onLoadMore();
        }

    }

    @Override
    public int getItemCount() {

        return myOrders.size();
    }

    // Add more items to existing
    public void addOrders(List<Orders.Data> orders) {

        // New orders go after the existing ones, and the whole list is redrawn, not just the added
        // range.
        myOrders.addAll(orders);
        notifyDataSetChanged();
    }


    public void setMetaInfo(MyOrders metaInfo) {

        this.metaInfo = metaInfo;
    }

    public void removeOrders() {

        // After clearing, getItemCount is 0, so no row binds and onLoadMore is not called until
        // orders are added again.
        myOrders.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_id)
        TextView tv_order_id;
        @BindView(R.id.tv_products)
        TextView tv_products;
        @BindView(R.id.tv_payment)
        TextView tv_payment;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_qty)
        TextView tv_qty;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Orders.Data data) {

            tv_order_id.setText(context.getString(R.string.order_id_no) + data.getOrderId());
            tv_payment.setText(context.getString(R.string.totla)+ data.getTotal());
            tv_products.setText(data.getName());
            tv_status.setText(data.getStatus());
            tv_date.setText(data.getDateAdded());
            // The item count comes first and the localized "items" label is appended directly
            // after it.
            tv_qty.setText(data.getProducts() + context.getString(R.string.items));

            // status color
            tv_status.setTextColor(data.getStatusColor());

        }

        @OnClick(R.id.rl_root)
        public void onClickOrder() {

            int position = getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or laid out. The size check also
            // covers a click landing after removeOrders has emptied the list.
            if (position == RecyclerView.NO_POSITION || position >= myOrders.size())
                return;
            Intent orderIntent = new Intent(context, OrderActivity.class);
            orderIntent.putExtra("order_id", myOrders.get(position).getOrderId());
            orderIntent.putExtra("order_status", myOrders.get(position).getStatus());
            context.startActivity(orderIntent);
        }
    }

    /**
     * Implemented by the list's owner, which fetches the next page and passes it to addOrders.
     */
    public interface MyOrderListListener {
        void onLoadMore();
    }
}
