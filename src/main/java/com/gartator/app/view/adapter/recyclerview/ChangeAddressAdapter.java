/*
 * Lists the user's saved addresses as radio rows, each row with delete and edit icons. A radio tap
 * sends the chosen address_id to the billing or shipping endpoint, depending on type. On success
 * it finishes the host activity with RESULT_OK. A delete call removes the row locally and then
 * calls the reloadAdapter listener. Every handler casts context to BaseActivity or Activity, and
 * shows or hides its loading dialog around each request.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.Generic;
import com.gartator.app.pojo.Shipping;
import com.gartator.app.view.activity.AddAddressActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class ChangeAddressAdapter extends RecyclerView.Adapter<ChangeAddressAdapter.ViewHolder> {

    /**
     * This holds both the address list and the main address id. Rows read it by position, and a
     * delete changes its list in place.
     */
    public Shipping address;
    public reloadAdapter reloadAdapter;
    /**
     * -1 means no row is checked yet. Only the row at this position is shown as checked.
     */
    private int lastCheckedPosition = -1;
    private Context context;
    /**
     * "1" selects the billing call and "2" selects the shipping call when a radio button is
     * tapped.
     */
    private String type = "0";
    private static final int EDIT_BILLING = 1;
    private static final int EDIT_SHIPPING = 2;
    /**
     * This is used as the request code for the edit screen, so the activity that gets the result
     * must check for 2.
     */
    private static final int EDIT_ADDRESS = 2;
    /**
     * The RecyclerView parent is kept here as the anchor view for error Snackbars in all request
     * callbacks.
     */
    private View v;
    /**
     * Makes sure the main address is preselected only once, so later binds follow
     * lastCheckedPosition and not the server's main id.
     */
    private boolean isFirstTime = true;

    public ChangeAddressAdapter(Context context, Shipping address, String type, ChangeAddressAdapter.reloadAdapter listener) {
        this.context = context;
        this.address = address;
        this.type = type;
        this.reloadAdapter = listener;
    }

    @NonNull
    @Override
    public ChangeAddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // v is set only here, so a Snackbar needs at least one row to have been created first.
        v = parent;
        return new ChangeAddressAdapter.ViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.row_change_address_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeAddressAdapter.ViewHolder holder, int position) {
        // The delete icon hides when only one address is left, so the user cannot remove the last
        // one. INVISIBLE keeps the space the icon takes up in the layout.
        holder.img_delete_item.setVisibility(address.getData().getAddresses().size()>1?View.VISIBLE:View.INVISIBLE);
        holder.bind(address.getData().getAddresses().get(position));
        // Every bind resets the checked state, because recycled holders would otherwise keep a
        // stale check from another address.
        holder.rd_btn.setChecked(position == lastCheckedPosition);


       // Preselect the main address on the first bind
       if(address.getData().getAddressId().equals(address.getData().getAddresses().get(position).getAddressId()) && isFirstTime){
           Log.d("tag","mainAddressId: "+address.getData().getAddressId()+" curAddresId: "+address.getData().getAddresses().get(position).getAddressId());


           lastCheckedPosition = position;
           holder.rd_btn.setChecked(true);
           isFirstTime = false;
       }


    }

    @Override
    public int getItemCount() {
        return address.getData().getAddresses().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The id comes from the last bind and is what callDeleteAddress sends.
         */
        String address_id;
        @BindView(R.id.rd_btn)
        RadioButton rd_btn;

        @BindView(R.id.img_delete_item)
        ImageView img_delete_item;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        Shipping.Data.Address data;

        @OnClick(R.id.rd_btn)
        public void onClick() {
            ((BaseActivity) context).showLoadingDialog();

            // Both checks compare strings, so a type other than "1" or "2" shows the loading
            // dialog but starts no request.
            if (type.equalsIgnoreCase(String.valueOf(EDIT_BILLING))) {
                callSetBillingAddress(getAdapterPosition());
            }
            if (type.equalsIgnoreCase(String.valueOf(EDIT_SHIPPING))) {
                callSetShippingAddress(getAdapterPosition());
            }
        }

        @OnClick(R.id.img_edit_item)
        public void onClickEdit() {

            // The address is passed as a Serializable together with the current type and a screen
            // title. The result comes back to the host activity's onActivityResult.
            Intent intent = new Intent(context, AddAddressActivity.class);
            intent.putExtra("address", (Serializable) address.getData().getAddresses().get(getAdapterPosition()));
            intent.putExtra("type", type);
            intent.putExtra("type_name", "Edit Address");
            ((Activity) context).startActivityForResult(intent, EDIT_ADDRESS);

        }

        @OnClick(R.id.img_delete_item)
        public void onClickDelete() {
            ((BaseActivity) context).showLoadingDialog();
            callDeleteAddress();
        }

        public void bind(Shipping.Data.Address data) {
            this.data = data;
            rd_btn.setText(getAddress(data));
            address_id = data.getAddressId();
        }

        public String getAddress(Shipping.Data.Address address) {

            // Builds text such as name, then street, then company if it is not empty, then city,
            // then "zone, country", one per line.
            StringBuilder addressWithNewLines = new StringBuilder("");
            Log.d("tag", "getAddress: " + address.getAddressId());
            addressWithNewLines.append(address.getFirstname());
            addressWithNewLines.append(" ");
            addressWithNewLines.append(address.getLastname());
            addressWithNewLines.append("\n");
            addressWithNewLines.append(address.getAddress1());
            addressWithNewLines.append("\n");
            if (!address.getCompany().equals(""))
            {
                addressWithNewLines.append(address.getCompany());
                addressWithNewLines.append("\n");
            }

            addressWithNewLines.append(address.getCity());
            addressWithNewLines.append("\n");
            addressWithNewLines.append(address.getZone());
            addressWithNewLines.append(", ");
            addressWithNewLines.append(address.getCountry());

            return addressWithNewLines.toString();
        }

        public void callSetBillingAddress(int pos) {

            Log.v("responce", "2 set payment address: route=rest/payment_address/paymentaddress&existing=1");

            // The request body is the JSON object from getAddressID for the tapped position.
            Call<BasePojo> cart = new WebClient().getService().setPaymentAddress(getAddressID(pos));
            cart.enqueue(new Callback<BasePojo>() {

                @Override
                public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                    ((BaseActivity) context).hideLoadingDialog();
                    // On success the check moves to this row and the host activity closes with
                    // RESULT_OK, so its caller knows to reload the checkout data.
                    if (BasePojo.isSuccess(context, response.body())) {
                        Log.v("responce", "billing set");
                        lastCheckedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                        ((BaseActivity) context).setResult(Activity.RESULT_OK);
                        ((BaseActivity) context).finish();


                    } else {
                        // Shows the first server error message when a body exists, or the HTTP
                        // status message when there is none.
                        Snackbar.make(

                                v, "" + (response.body() != null ? response.body().getError().get(0) : response.message()), Snackbar.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(Call<BasePojo> call, Throwable t) {
                    ((BaseActivity) context).hideLoadingDialog(true, "2");
                }
            });
        }

        public void callSetShippingAddress(int pos) {

            Log.v("responce", "4* set shipping address: route=rest/cart/shippingquotes");

            Call<BasePojo> cart = new WebClient().getService().setShippingAddress(getAddressID(pos));
            cart.enqueue(new Callback<BasePojo>() {

                @Override
                public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                    ((BaseActivity) context).hideLoadingDialog();
                    if (BasePojo.isSuccess(context, response.body())) {
                        Log.v("responce", "shipping set");
                        // The position is read again inside the callback, because rows may have
                        // moved while the request was running.
                        lastCheckedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                        ((BaseActivity) context).setResult(Activity.RESULT_OK);
                        ((BaseActivity) context).finish();

                    } else {
                        Snackbar.make(

                                v, "" + (response.body() != null ? response.body().getError().get(0) : response.message()), Snackbar.LENGTH_LONG
                        ).show();

                    }
                }

                @Override
                public void onFailure(Call<BasePojo> call, Throwable t) {
                    ((BaseActivity) context).hideLoadingDialog(true, "4");
                }
            });
        }


        /**
         * For a position, this returns {"address_id": "<id of that address>"}, which is the
         * request body for both set calls.
         */
        private JsonObject getAddressID(int pos) {
            Log.d("tagg", "getAddressIDpos: " + pos);

            JsonObject obj = new JsonObject();
            obj.addProperty("address_id", address.getData().getAddresses().get(pos).getAddressId());

            return obj;

        }

        public void callDeleteAddress() {

            // Deletes by the address_id stored at bind time, not by the current position.
            Call<BasePojo> cart = new WebClient().getService().deleteAddress(address_id);
            cart.enqueue(new Callback<BasePojo>() {

                @Override
                public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                    ((BaseActivity) context).hideLoadingDialog();

                    if (Generic.isSuccess(context, response.body())) {
                        // The row is removed from the address list and animated out before
                        // isReloaded is called.
                        int pos = getAdapterPosition();
                        // The holder may have been recycled or detached during the request. In
                        // that case the list is left as it is, but the listener is still called.
                        if (pos != RecyclerView.NO_POSITION) {
                            address.getData().getAddresses().remove(pos);
                            notifyItemRemoved(pos);
                        }
                        // The listener lets the host refresh its data, for example so the delete
                        // icon is hidden once one address is left.
                        reloadAdapter.isReloaded();

                    } else {
                        Snackbar.make(

                                v, "" + (response.body() != null ? response.body().getError().get(0) : response.message()), Snackbar.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(Call<BasePojo> call, Throwable t) {
                    // The message is logged only when there is one, and the loading dialog is
                    // hidden in either case.
                    if (t != null && t.getMessage() != null) {
                        Log.d("tagg", "eroror:  " + t.getMessage());
                    }
                    ((BaseActivity) context).hideLoadingDialog(true, "1");
                }
            });
        }



    }

    /**
     * The host implements this to learn that a delete succeeded.
     */
    public interface reloadAdapter {
        void isReloaded();
    }


}
