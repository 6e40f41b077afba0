/*
 * Adapts the variant names to a spinner, using resource for the closed spinner and
 * dropDownResource for each open row. Prices and original prices are read at the same position as
 * the name; when a price list is shorter, that row's price is left blank and no discount is shown.
 */
package com.gartator.app.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gartator.app.R;

import java.util.List;

import studio.syrovia.utils.AppSettings;

/**
 * Variant spinner of a product row. The closed spinner shows the variant name (text1 of the given
 * layout); each drop-down row shows the name, the price charged and, when it differs, the struck
 * price before discount with the percentage off. The three lists are index-aligned.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    private final int dropDownResource;
    private final List<String> names;
    private final List<String> prices;
    private final List<String> originalPrices;

    public CustomSpinnerAdapter(Context context, int resource, List<String> names, int dropDownResource,
                                List<String> prices, List<String> originalPrices) {
        // ArrayAdapter fills the R.id.text1 view inside resource with the name for the closed
        // spinner.
        super(context, resource, R.id.text1, names);
        this.dropDownResource = dropDownResource;
        this.names = names;
        this.prices = prices;
        this.originalPrices = originalPrices;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as it is, so each branch below sets visibility explicitly to
        // clear the previous row's state.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(dropDownResource, parent, false);
        TextView tv_quantity = view.findViewById(R.id.tv_quantity);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_mrp = view.findViewById(R.id.tv_mrp);
        TextView tv_off = view.findViewById(R.id.tv_off);

        tv_quantity.setText(names.get(position));
        // The index checks let prices and originalPrices be shorter than names; missing entries
        // are treated as null.
        String price = position < prices.size() ? prices.get(position) : null;
        String mrp = position < originalPrices.size() ? originalPrices.get(position) : null;
        tv_price.setText(price == null ? "" : AppSettings.CURRENCY_SYMBOL + price);

        // Prices are compared as text, so only an exact string match hides the struck price.
        if (price != null && mrp != null && !mrp.equals(price)) {
            tv_mrp.setVisibility(View.VISIBLE);
            // Strike-through is added to the existing paint flags, keeping any flags already set.
            tv_mrp.setPaintFlags(tv_mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_mrp.setText(AppSettings.CURRENCY_SYMBOL + mrp);
            double mrpValue = Double.parseDouble(mrp);
            // A zero original price would mean dividing by zero, so the percentage is hidden
            // instead.
            if (mrpValue != 0) {
                tv_off.setVisibility(View.VISIBLE);
                // The percentage is truncated toward zero: mrp 120 and price 90 give 30/120*100 =
                // 25%, while mrp 150 and price 100 give 33.3, shown as 33%. abs keeps the value
                // positive when the price is above the mrp.
                tv_off.setText((int) Math.abs((mrpValue - Double.parseDouble(price)) / mrpValue * 100) + "%");
            } else
                tv_off.setVisibility(View.GONE);
        } else {
            tv_mrp.setVisibility(View.GONE);
            tv_off.setVisibility(View.GONE);
        }
        return view;
    }
}
