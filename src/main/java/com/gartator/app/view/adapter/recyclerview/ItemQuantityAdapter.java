/*
 * Lists the option values of a product's first option, each with its name and a price. The price
 * is the product's special price when one is set, otherwise its regular price. When the option
 * value has a price, that price is added on top. The ViewHolder looks up its views with
 * findViewById and has no click handling.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartator.app.R;
import com.gartator.app.pojo.Items;

import studio.syrovia.utils.AppSettings;

public class ItemQuantityAdapter extends RecyclerView.Adapter<ItemQuantityAdapter.ViewHolder> {
    private final Items.Datum.Product products;
    private final Context activity;
    private final Dialog dialog;
    private double actual_price;

    public ItemQuantityAdapter(Context activity, Items.Datum.Product products, Dialog dialog) {
        this.activity = activity;
        this.products = products;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public ItemQuantityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(activity).inflate(R.layout.quantity_list, viewGroup, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index) {
        // Rows always come from the first option, and the row index picks the option value.
        holder.quantity.setText(products.getOptions().get(0).getOption_value().get(index).getName());

        // The API sends the text "false" when there is no special price, so any other value is
        // parsed as a number.
        if (!products.getSpecial().equals("false")) {

            double special_price = Double.parseDouble(products.getSpecial());
            String prefix_name = products.getOptions().get(0).getOption_value().get(index).getPrice();

            // Here "false" again means no extra price, so the row shows the base price alone.
            if (prefix_name.equals("false")) {
                holder.price.setText(AppSettings.CURRENCY_SYMBOL +special_price);

            } else {
                // For example, a special price of "10.5" and an option price of "2" give 12.5. The
                // sum is cast to float before it is joined to the currency symbol.
                float option_price = (float) (special_price + Float.parseFloat(prefix_name));
                holder.price.setText(AppSettings.CURRENCY_SYMBOL +option_price);
            }


        } else {

            // The regular price is used with the same option rules as the special price above.
            double special_price = Double.parseDouble(products.getPrice());
            String prefix_name = products.getOptions().get(0).getOption_value().get(index).getPrice();

            if (prefix_name.equals("false")) {
                holder.price.setText(AppSettings.CURRENCY_SYMBOL +special_price);

            } else {
                float option_price = (float) (special_price + Float.parseFloat(prefix_name));
                holder.price.setText(AppSettings.CURRENCY_SYMBOL +option_price);
            }
        }


    }

    @Override
    public int getItemCount() {
        // The row count is the number of values of the first option, so it matches the indexes
        // used in onBindViewHolder.
        return products.getOptions().get(0).getOption_value().size();
    }

    public interface dialogDismiss {
        void dismissDialog(int postion, boolean isDismiss);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder, and onBindViewHolder fills them again on every
         * bind.
         */
        private TextView quantity, price;
        private LinearLayout item;

        public ViewHolder(View view) {
            super(view);

            quantity = view.findViewById(R.id.tv_quantity);
            price = view.findViewById(R.id.tv_price);

            item = view.findViewById(R.id.ll_item);
        }
    }

}
