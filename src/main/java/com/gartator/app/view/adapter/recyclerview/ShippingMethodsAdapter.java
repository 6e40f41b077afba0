/*
 * Shows shipping methods as radio rows and reports the chosen one to the server. onBindViewHolder
 * fills each row and tags its radio button with the row position. Until the user has clicked a
 * row, it also selects row 0 automatically. ViewHolder.setClick records the checked position,
 * marks a method as selected and sends the setShippingMethod request built by getShippingMethod.
 * lastCheckedPosition is shared by all rows, so after a refresh at most one radio button is
 * checked.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.ShippingMethods;
import com.gartator.app.view.activity.ShippingActivity;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class ShippingMethodsAdapter extends RecyclerView.Adapter<ShippingMethodsAdapter.ViewHolder> {
    private Context context;
    private List<ShippingMethods.Data.ShippingMethod> shippingMethods;
    /**
     * Index of the row whose radio button is shown checked. -1 means none, so no row matches in
     * onBindViewHolder until setClick runs.
     */
    private int lastCheckedPosition = -1;
    private boolean shippingMethodSelected = false;

    public ShippingMethodsAdapter(ShippingActivity context, List<ShippingMethods.Data.ShippingMethod> shippingMethods) {
        this.context = context;
        this.shippingMethods = shippingMethods;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShippingMethodsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_radio_list_item, parent, false));
    }
    /**
     * Set by the first user click and never cleared here. While it is false, every bind of row 0
     * selects that row again and sends the request again.
     */
    boolean onclick=false;

    @Override
    public void onBindViewHolder(@NonNull ShippingMethodsAdapter.ViewHolder holder, int position) {
        holder.bind(shippingMethods.get(position));
        // The tag carries this row's position to setClick, which reads it back as the checked
        // index. A recycled row gets its new position here before any click can read it.
        holder.rd_btn.setTag(position);
        // Until the user picks a method, the first one is selected automatically
        if (!onclick){
        if (position == 0) {
            // A second ViewHolder is built around the same row view so that setClick acts on that
            // row's radio button. setClick(false) checks the button and sends the request for
            // position 0 without refreshing the list.
            ViewHolder viewHolder = new ViewHolder(holder.itemView);
            viewHolder.setClick(false);
        } }

        // Runs after the automatic selection above, so when row 0 is bound lastCheckedPosition is
        // already 0 and the check stays on.
        if (lastCheckedPosition == position)
            holder.rd_btn.setChecked(true);
        else
            holder.rd_btn.setChecked(false);
    }

    @Override
    public int getItemCount() {
        return shippingMethods.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rd_btn)
        RadioButton rd_btn;
        @BindView(R.id.label)
        TextView tvLabel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.rd_btn)
        public void onClick() {
            onclick=true;
            setClick(true);
        }
/**
 * Only the parameter decides whether rows refresh. shippingMethodSelected is always set to true.
 */
public void setClick(boolean refreshRows){
    // Unboxes the Integer tag set in onBindViewHolder, so the index is the position this row was
    // last bound to.
    lastCheckedPosition = (int) rd_btn.getTag();
    rd_btn.setChecked(true);
    shippingMethodSelected=true;

    // Rebinding every row lets onBindViewHolder uncheck the previously selected row, because each
    // position is compared with the new lastCheckedPosition.
    if (refreshRows)
    notifyDataSetChanged();
    // The request goes out on every call, whether the list was refreshed or not.
    callSetShippingMethod(lastCheckedPosition);
}
        public void bind(ShippingMethods.Data.ShippingMethod shippingMethods) {
            int cost = shippingMethods.getCost();

            // Title and text are joined with " - ". For example, title Flat and text 5.00 give
            // "Flat - 5.00".
            rd_btn.setText(shippingMethods.getTitle() + " - " + shippingMethods.getText());

            // The label is shown only for a zero cost.
            if (cost == 0) {
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(context.getString(R.string.no_delivery_charge_label));
            } else {
                // The explicit hide matters because a row may be recycled from a zero-cost entry.
                // GONE also stops a paid method's row from keeping space for the label.
                tvLabel.setVisibility(View.GONE);
            }

        }

        /**
         * Sends the method at index i asynchronously with Retrofit. Both callbacks hide the
         * loading dialog on the context cast to BaseActivity, and a successful result only logs.
         */
        public void callSetShippingMethod(final int i) {
            Log.v("responce","radio* set shipping method: route=rest/shipping_method/shippingmethods");
            new WebClient().getService().setShippingMethod(getShippingMethod(i)).enqueue(new Callback<BasePojo>() {
                @Override
                public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                    ((BaseActivity) context).hideLoadingDialog();
                    if (BasePojo.isSuccess(context, response.body())) {
                        Log.v("responce","set sucess");

                    }
                }

                @Override
                public void onFailure(Call<BasePojo> call, Throwable t) {
                    ((BaseActivity) context).hideLoadingDialog();
                }
            });
        }

        /**
         * Reads the adapter's list field, not the bind parameter of the same name. Builds
         * {shipping_method: code, comment: "", method: {code, title, cost, tax_class_id, text}}
         * from the entry at index i.
         */
        private JsonObject getShippingMethod(int i) {
            Log.v("responce","pos :"+i);
            JsonObject mainObject = new JsonObject();
            JsonObject jsonParams = new JsonObject();
            mainObject.addProperty("shipping_method",shippingMethods.get(i).getCode());
            mainObject.addProperty("comment","");
            // The nested object is attached before it is filled. Gson's JsonObject holds that same
            // instance, so the properties added below still appear under method.
            mainObject.add("method",jsonParams);

            jsonParams.addProperty("code",shippingMethods.get(i).getCode());
            jsonParams.addProperty("title",shippingMethods.get(i).getTitle());
            jsonParams.addProperty("cost",shippingMethods.get(i).getCost());
            jsonParams.addProperty("tax_class_id",shippingMethods.get(i).getTaxClassId());
            jsonParams.addProperty("text",shippingMethods.get(i).getText());
return mainObject;

        }
    }

    /**
     * Turns true on any selection, including the automatic one for row 0, so it does not on its
     * own show that the user clicked.
     */
    public boolean isShippingMethodSelected() {
        return shippingMethodSelected;
    }
}
