/*
 * Shows one order as a list with one row per product followed by a single totals row, so the list
 * is one longer than the product list. Positions before the last are type 1 and are bound from the
 * product at that index. The last position is type 2 and fills subtotal, shipping, coupon,
 * voucher, credit, reward and total from the order's totals, formatted to two decimals. Both row
 * kinds read the OrderHistory given to the constructor.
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
import com.gartator.app.pojo.OrderHistory;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.AppSettings;

public class OrderDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * The order being shown. totals starts as the same object and is replaced by MetaInfo.
     */
    private OrderHistory products;
    private OrderHistory totals;

    public OrderDetailsAdapter(Context context, OrderHistory products) {
        this.context = context;
        this.products = products;
        this.totals = products;
    }


    @Override
    public int getItemViewType(int position) {

        // The index just past the last product is the totals row. For example, with 3 products,
        // positions 0 to 2 are type 1 and position 3 is type 2.
        if (position == products.getData().getProducts().size()) {
            return 2;
        }
        return 1;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Inflated with no parent, so the root's layout attributes are not applied. The
            // explicit params make the row full width with its height wrapping the content.
            View view = LayoutInflater.from(context).inflate(R.layout.row_order_history_items, null, false);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            return new ViewHolder(view);
        } else {

            // Any view type other than 1 gets the totals row, which is inflated without a parent
            // and without explicit params.
            return new TotalViewHolder(LayoutInflater.from(context).inflate(R.layout.row_order_total, null, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class picks the path. A TotalViewHolder is only created for the last
        // position, so get(position) stays within the product list.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(products.getData().getProducts().get(position));
        } else {
            ((TotalViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the totals row; with no products the list shows only that row.
        return products.getData().getProducts().size() + 1;
    }

    /**
     * Replaces totals with a later response without notifying the list.
     */
    public void MetaInfo(OrderHistory response) {
        this.totals = response;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sl_no)
        TextView tv_sl_no;
        @BindView(R.id.tv_item_name)
        TextView tv_item_name;
        @BindView(R.id.tv_qty)
        TextView tv_qty;
        @BindView(R.id.tv_rate)
        TextView tv_rate;
        @BindView(R.id.tv_amount)
        TextView tv_amount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        public void bind(OrderHistory.Data.Product product) {
            // The serial number is 1-based, so adapter position 0 shows "1".
            tv_sl_no.setText("" + (getAdapterPosition() + 1));
            // With options, only the first option's value is appended after a space. The replace
            // turns the entity &amp; back into &.
            if (product.getOption().size() > 0) {
                tv_item_name.setText(product.getName().replaceAll("&amp;","&")+" "+product.getOption().get(0).getValue());
            } else {
                tv_item_name.setText(product.getName().replaceAll("&amp;","&"));
            }

            tv_rate.setText(product.getPrice());
            PreferencesManager pref=new PreferencesManager(context);
            // The stored language preference decides where the quantity goes. "1" gives "2 x ",
            // and any other value gives " x 2".
            if(pref.getString("language ").equals("1")){
                tv_qty.setText(product.getQuantity()+" x ");
            }else{
                tv_qty.setText(" x "+product.getQuantity());
            }
            tv_amount.setText(product.getTotal());
        }
    }

    public class TotalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_total)
        TextView tv_total;
        @BindView(R.id.tv_sub_total)
        TextView tv_sub_total;
        @BindView(R.id.tv_voucher)
        TextView tv_voucher;
        @BindView(R.id.tv_store_credit)
        TextView tv_store_credit;
        @BindView(R.id.tv_shipping)
        TextView tv_shipping;
        @BindView(R.id.textViewReward)
        TextView tv_reward_label;
        @BindView(R.id.tv_reward)
        TextView tv_reward;
        @BindView(R.id.tv_coupon)
        TextView tv_coupon;
        @BindView(R.id.tv_note)
        TextView tv_note;


        public TotalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        public void bind() {
            // Locale.ENGLISH keeps a dot as decimal separator whatever the device locale. The
            // pattern always prints two decimals, so 12.5 becomes 12.50 and 3 becomes 3.00.
            DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.ENGLISH);
            df.applyPattern("0.00");

            List<OrderHistory.Total> totals = products.getData().getTotals();
            int i = 0;
            String total="";
            if (totals.size() > 0) {
                // Each entry is matched separately against every check, so an entry can fill
                // several views. A later entry matching the same check overwrites the earlier
                // text. Values are parsed with Double.valueOf, which throws on non-numeric text.
                // sub_total and total need an exact code match, while coupon, shipping and voucher
                // only need to appear inside the code.
                for (i = 0; i < totals.size(); i++) {
                    if (totals.get(i).getCode().equals("credit")) {
                        tv_store_credit.setText(AppSettings.CURRENCY_SYMBOL + df.format(Double.valueOf(products.getData().getTotals().get(i).getValue())));
                    }
                    if (totals.get(i).getCode().equals("sub_total")) {
                        tv_sub_total.setText(AppSettings.CURRENCY_SYMBOL + df.format(Double.valueOf(products.getData().getTotals().get(i).getValue())));
                    }
                    if (totals.get(i).getCode().contains("coupon")) {

                        tv_coupon.setText(AppSettings.CURRENCY_SYMBOL + df.format(Double.valueOf(products.getData().getTotals().get(i).getValue())));
                    }
                    // Reward entries are matched by title rather than code. Only a match makes the
                    // reward label and value visible; otherwise they keep the layout's visibility.
                    if (totals.get(i).getTitle().contains("Reward Points")) {
                        tv_reward_label.setVisibility(View.VISIBLE);
                        tv_reward.setVisibility(View.VISIBLE);
                        tv_reward.setText(AppSettings.CURRENCY_SYMBOL + df.format(Double.valueOf(products.getData().getTotals().get(i).getValue())));
                    }
                    if (totals.get(i).getCode().contains("shipping")) {
                        tv_shipping.setText(AppSettings.CURRENCY_SYMBOL + df.format(Double.valueOf(products.getData().getTotals().get(i).getValue())));
                    }
                    if (totals.get(i).getCode().contains("voucher")) {
                        tv_voucher.setText(AppSettings.CURRENCY_SYMBOL + df.format(Double.valueOf(products.getData().getTotals().get(i).getValue())));
                    }
                    if (totals.get(i).getCode().equals("total")) {
                        tv_total.setText(AppSettings.CURRENCY_SYMBOL + df.format(Double.valueOf(products.getData().getTotals().get(i).getValue())));
                        // Keeps the formatted total without the currency symbol for the wallet
                        // case below.
                        total=df.format(Double.valueOf(products.getData().getTotals().get(i).getValue()));
                    }

                }
                // For wallet payment the whole total is shown as a store-credit deduction and the
                // payable total as zero. For example, a total of 25 gives "- " + symbol + "25.00"
                // and symbol + "0". If no "total" entry was seen, the deduction shows an empty
                // amount.
                if(products.getData().getPaymentMethod().equals("Wallet System")) {
                    tv_store_credit.setText("- "+ AppSettings.CURRENCY_SYMBOL + total);
                    tv_total.setText(AppSettings.CURRENCY_SYMBOL + "0");
                }
            }
            // An empty comment hides the note. The text is set either way, prefixed with the
            // comments string.
            tv_note.setVisibility(products.getData().getComment().equals("") ? View.GONE : View.VISIBLE);
            tv_note.setText(context.getString(R.string.comments)+"" + products.getData().getComment());

        }
    }
}
