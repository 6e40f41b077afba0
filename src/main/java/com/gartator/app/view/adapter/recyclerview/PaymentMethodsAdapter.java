/*
 * Lists payment methods as radio buttons, keeps one checked, and sends the chosen method to the
 * server with setPaymentMethod on each selection. lastCheckedPosition is shared by all holders and
 * marks the checked row. Each button's tag stores its position so a clicked holder can recover it.
 * Until the user taps, binding position 0 selects the first method automatically. The context must
 * be a BaseActivity, which shows a loading dialog during each request and hides it when the
 * request completes.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.PaymentMethods;
import com.gartator.app.view.activity.ShippingActivity;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class PaymentMethodsAdapter extends RecyclerView.Adapter<PaymentMethodsAdapter.ViewHolder> {

    private Context context;
    private PaymentMethods.Data paymentMethods;
    /**
     * Starts at 0, so the first method is shown checked before any tap.
     */
    private int lastCheckedPosition = 0;
    private boolean paymentMethodSelected = false;
    /**
     * Becomes true on the first tap and never goes back. After that, binding no longer
     * auto-selects row 0.
     */
    private boolean onclick = false;
    /**
     * Code of the chosen method; null until a selection is made.
     */
    private String selectedPaymentMethod;

    public PaymentMethodsAdapter(ShippingActivity context, PaymentMethods.Data paymentMethods) {
        this.context = context;
        this.paymentMethods = paymentMethods;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_radio_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bind(paymentMethods.getPaymentMethods().get(position));
        // setClick reads the position back from this tag. It is reset on each bind because holders
        // are reused for other rows.
        holder.rd_btn.setTag(position);

        // Before any tap, every bind of position 0 wraps the row in a fresh holder and selects it
        // without a refresh. Each such bind therefore sends the request again, for example when
        // row 0 scrolls back into view.
        if (!onclick) {
            if (position == 0) {
                new ViewHolder(holder.itemView).setClick(false);
            }

        }

        // The checked state is set explicitly both ways so a recycled button does not keep the
        // state of the row it showed before.
        if (lastCheckedPosition == position){
            holder.rd_btn.setChecked(true);
        } else {
            holder.rd_btn.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return paymentMethods.getPaymentMethods().size();
    }

    /**
     * True once a method has been chosen. Only a failed request sets it back to false.
     */
    public boolean isPaymentMethodSelected() {
        return paymentMethodSelected;
    }

    public String getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rd_btn)
        RadioButton rd_btn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.rd_btn)
        public void onClick() {
            onclick = true;
            setClick(onclick);
        }

        /**
         * refreshRows is true only for a user tap, which redraws the list so the old row unchecks. It
         * stays false during binding because RecyclerView rejects a data change while it is
         * computing a layout.
         */
        public void setClick(boolean refreshRows) {
            // The int cast needs the tag that onBindViewHolder set on this button.
            lastCheckedPosition = (int) rd_btn.getTag();
            rd_btn.setChecked(true);

            // Once the user chooses a payment method (radio button) store the code name of that particular payment method
            selectedPaymentMethod =  paymentMethods.getPaymentMethods().get(lastCheckedPosition).getCode();

            paymentMethodSelected = true;

            // Runs on every selection, including the automatic one during binding.
            callSetPaymentMethod(lastCheckedPosition);

            if (refreshRows) {
                notifyDataSetChanged();
            }
        }

        public void bind(PaymentMethods.Data.PaymentMethod paymentMethod) {
            rd_btn.setText(paymentMethod.getTitle());
        }

        public void callSetPaymentMethod(int lastCheckedPosition) {
            Log.v("responce", "radio* set payment method: route=rest/payment_method/payments");

            ((BaseActivity) context).showLoadingDialog();
            // The body is built from the row at lastCheckedPosition. The reply arrives
            // asynchronously, after the radio state has already changed.
            new WebClient().getService().setPaymentMethod(getPaymentMethod(lastCheckedPosition)).enqueue(new Callback<BasePojo>() {
                @Override
                public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                    ((BaseActivity) context).hideLoadingDialog();
                    if (BasePojo.isSuccess(context, response.body())) {
                        Log.v("responce", "set p success");
                    } else if (response.body() != null && response.body().getError() != null && !response.body().getError().isEmpty()) {
                        Toast.makeText(context, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BasePojo> call, Throwable t) {
                    ((BaseActivity) context).hideLoadingDialog();
                    // Only a transport failure clears the selected flag. An error reply from the
                    // server leaves it true.
                    paymentMethodSelected = false;
                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Sends the row's code as payment_method along with the shared agree and comment values. A
         * nested method object repeats that row's code, title, terms and sort_order.
         */
        private JsonObject getPaymentMethod(int pos) {
            Log.v("responce", "pos :" + pos);
            JsonObject json = new JsonObject();
            JsonObject method = new JsonObject();
            json.addProperty("payment_method", paymentMethods.getPaymentMethods().get(pos).getCode());

            json.addProperty("agree", paymentMethods.getAgree());
            json.addProperty("comment", paymentMethods.getComment());
            // add keeps a reference to method, so the properties set below still appear in the
            // sent JSON.
            json.add("method", method);

            method.addProperty("code",paymentMethods.getPaymentMethods().get(pos).getCode());
            method.addProperty("title", paymentMethods.getPaymentMethods().get(pos).getTitle());
            method.addProperty("terms", paymentMethods.getPaymentMethods().get(pos).getTerms());
            method.addProperty("sort_order", paymentMethods.getPaymentMethods().get(pos).getSortOrder());
            return json;
        }
    }


}
