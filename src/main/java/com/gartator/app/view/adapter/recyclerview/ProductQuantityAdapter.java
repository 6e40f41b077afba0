/*
 * Lists the option values of a product's first option group in a dialog, one row per value with
 * its name and a computed price, and reopens the details screen for the value the user taps.
 * onBindViewHolder derives each row's price from the product's base and special prices plus the
 * option value's price and special price. It formats that price with a two-decimal pattern and
 * shows a struck-through original price and a percent-off badge only when a discount applies.
 * getOff turns the two prices into that percentage. Tapping a row starts DetailsActivity, finishes
 * the host activity and dismisses the dialog passed to the constructor.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartator.app.R;
import com.gartator.app.pojo.DetailedItem;
import com.gartator.app.view.activity.DetailsActivity;

import java.text.DecimalFormat;

import studio.syrovia.utils.AppSettings;

public class ProductQuantityAdapter extends RecyclerView.Adapter<ProductQuantityAdapter.ViewHolder> {

    /**
     * Host used both to inflate rows and to start and finish the details screen.
     */
    private final Activity activity;
    /**
     * Dialog holding this list; dismissed once a row is chosen.
     */
    private final Dialog dialog;

    private DetailedItem.Data products = null;
    private int position_list = 0;
    /**
     * The pattern always gives two decimals, so 120 formats as "120.00", but digits and separator
     * follow the default locale, which is why every formatted price below goes through the replace
     * chain.
     */
    DecimalFormat dfn = new DecimalFormat("0.00");

    ChangeProductByPosition obj;

    public ProductQuantityAdapter(FragmentActivity activity, DetailedItem.Data products,Dialog dialog) {
        this.activity = activity;
        this.products = products;
        this.dialog=dialog;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.quantity_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Rows map one-to-one onto the option values of the first option group, the same list
        // getItemCount sizes.
        holder.quantity.setText(products.getOptions().get(0).getOptionValue().get(position).getName());

        DetailedItem.Data.Option.OptionValue optionValue = products.getOptions().get(0).getOptionValue().get(position);

        double price = products.getPrice();
        double special_price = 0;

        boolean issp = false;

        // The special field carries the text "false" when there is no product-level special; any
        // other value must parse as a number or parseDouble throws NumberFormatException.
        if (products.getSpecial() != null && !products.getSpecial().equals("false")) {
            special_price = Double.parseDouble(products.getSpecial());
            issp = true;
        }

        double opt_price = 0;
        double opt_special_price = 0;

        String var_price, opt_sp_pr;

        var_price = products.getOptions().get(0).getOptionValue().get(position).getPrice();
        opt_sp_pr = products.getOptions().get(0).getOptionValue().get(position).getSpecial_price();

        // Three cases follow: the option value has its own special price, it has only a price
        // add-on, or it has neither, in which case the base price shows alone.
        if (opt_sp_pr != null && !opt_sp_pr.equals("false")) {
            // Example: base 100, option price "20", option special "10" and no product special
            // give opt_price 120 and special_price 100 + 10 = 110; a product special of "90" would
            // give 90 + 10 = 100 instead.
            opt_price = price + Double.parseDouble(var_price);
            opt_special_price = Double.parseDouble(opt_sp_pr);

            if (!issp) {
                special_price = price + opt_special_price;
            }
            else {
                special_price += opt_special_price;
            }

            // Maps Arabic-Indic digits and the Arabic decimal separator, which DecimalFormat emits
            // under an Arabic default locale, back to ASCII digits and a period.
            holder.price.setText(AppSettings.CURRENCY_SYMBOL+dfn.format(special_price)
                .replace("٠","0")
                .replace("١","1")
                .replace("٢","2")
                .replace("٣","3")
                .replace("٤","4")
                .replace("٥","5")
                .replace("٦","6")
                .replace("٧","7")
                .replace("٨","8")
                .replace("٩","9")
                .replace("٫","."));
            holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mrp.setText(AppSettings.CURRENCY_SYMBOL+dfn.format(opt_price)
                .replace("٠","0")
                .replace("١","1")
                .replace("٢","2")
                .replace("٣","3")
                .replace("٤","4")
                .replace("٥","5")
                .replace("٦","6")
                .replace("٧","7")
                .replace("٨","8")
                .replace("٩","9")
                .replace("٫","."));

            // Exact double comparison; when the discounted and original totals match, the
            // strike-through price and the badge are hidden.
            if (opt_price == special_price) {
                holder.mrp.setVisibility(View.GONE);
                holder.off.setVisibility(View.GONE);
            }
            else {
                holder.mrp.setVisibility(View.VISIBLE);
                holder.off.setVisibility(View.VISIBLE);
                // Both totals are truncated to int before the percentage, so 120 against 110 gives
                // (120 - 110) / 120 * 100 = 8.33, shown as "8%".
                holder.off.setText(getOff((int)opt_price,(int)special_price)+"%");
            }
        }
        else if (var_price != null && !var_price.equals("false")) {
            opt_price = price + Double.parseDouble(var_price);

            // Drops the fraction of the original total, so the struck-through price and the badge
            // use the truncated value while the discounted total keeps its fraction.
            opt_price = (int)opt_price;

            if (!issp) {
                holder.mrp.setVisibility(View.GONE);
                holder.off.setVisibility(View.GONE);
                // Without a product special the row shows the untruncated sum of base price and
                // add-on.
                holder.price.setText(AppSettings.CURRENCY_SYMBOL+dfn.format(price + Double.parseDouble(var_price))
                        .replace("٠","0")
                        .replace("١","1")
                        .replace("٢","2")
                        .replace("٣","3")
                        .replace("٤","4")
                        .replace("٥","5")
                        .replace("٦","6")
                        .replace("٧","7")
                        .replace("٨","8")
                        .replace("٩","9")
                        .replace("٫","."));
            }
            else {
                // Example: base 100, add-on "25.5", special "80" give opt_price 125 and
                // special_price 105.5, and the badge shows (125 - 105) / 125 * 100 = 16%.
                special_price += Double.parseDouble(var_price);

                holder.mrp.setVisibility(View.VISIBLE);
                holder.off.setVisibility(View.VISIBLE);
                holder.off.setText(getOff((int)opt_price,(int)special_price)+"%");
                holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mrp.setText(AppSettings.CURRENCY_SYMBOL+dfn.format(opt_price)
                        .replace("٠","0")
                        .replace("١","1")
                        .replace("٢","2")
                        .replace("٣","3")
                        .replace("٤","4")
                        .replace("٥","5")
                        .replace("٦","6")
                        .replace("٧","7")
                        .replace("٨","8")
                        .replace("٩","9")
                        .replace("٫","."));
                holder.price.setText(AppSettings.CURRENCY_SYMBOL+dfn.format(special_price)
                        .replace("٠","0")
                        .replace("١","1")
                        .replace("٢","2")
                        .replace("٣","3")
                        .replace("٤","4")
                        .replace("٥","5")
                        .replace("٦","6")
                        .replace("٧","7")
                        .replace("٨","8")
                        .replace("٩","9")
                        .replace("٫","."));
            }

        }
        else {
            holder.mrp.setVisibility(View.GONE);
            holder.off.setVisibility(View.GONE);
            holder.price.setText(AppSettings.CURRENCY_SYMBOL+dfn.format(price)
                    .replace("٠","0")
                    .replace("١","1")
                    .replace("٢","2")
                    .replace("٣","3")
                    .replace("٤","4")
                    .replace("٥","5")
                    .replace("٦","6")
                    .replace("٧","7")
                    .replace("٨","8")
                    .replace("٩","9")
                    .replace("٫","."));
        }


        // The listener captures the position from this bind, so the extras describe the option
        // value that was shown when the row was bound.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent details_activity = new Intent(activity , DetailsActivity.class).putExtra("product_id", products.getId());
                details_activity.putExtra("position",position);
                details_activity.putExtra("adapter","true");

                // Passes the chosen option value's quantity and name so the details screen can
                // open on that selection.
                details_activity.putExtra("product_qty",products.getOptions().get(0).getOptionValue().get(position).getQuantity());
                details_activity.putExtra("product_qty_name",products.getOptions().get(0).getOptionValue().get(position).getName());

                // The host activity is finished and the dialog dismissed right after the launch,
                // so the details screen takes the place of the current one.
                activity.startActivity(details_activity);
                activity.finish();
                dialog.dismiss();


            }
        });

    }

    /**
     * Percentage of mrp by which price falls below it, truncated toward zero; the absolute value
     * makes a price above mrp also give a positive figure, e.g. mrp 100 and price 120 give 20.
     * With mrp 0 the double division yields NaN or infinity, which the cast turns into 0 or
     * Integer.MAX_VALUE.
     */
    private int getOff(int mrp,int price)
    {
        int off=0;
        off= (int) Math.abs(((double)(mrp-price)/mrp)*100);

        return off;
    }

    @Override
    public int getItemCount() {
        // Assumes at least one option group; an empty options list makes get(0) throw
        // IndexOutOfBoundsException here and in onBindViewHolder.
        return products.getOptions().get(0).getOptionValue().size();
    }

    /**
     * Looks up the row's views from quantity_list once, so binding only sets text and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView quantity,price,off,mrp;
        private LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);

            quantity=itemView.findViewById(R.id.tv_quantity);
            price=itemView.findViewById(R.id.tv_price);
            mrp=itemView.findViewById(R.id.tv_mrp);
            item=itemView.findViewById(R.id.ll_item);
            off=itemView.findViewById(R.id.tv_off);

        }
    }

    public interface ChangeProductByPosition {
        void changeProduct(int position,int quantity);
    }

    public interface dialogDismiss {
        void dismissDialog(int position,boolean isDismissed);
    }

}
