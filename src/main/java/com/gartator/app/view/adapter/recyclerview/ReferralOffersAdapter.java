/*
 * Shows referral reward offers, one row per offer with its statement text and, when the offer
 * carries a code, a voucher field. Tapping that field copies the offer's code to the clipboard and
 * confirms with a toast. ButterKnife binds the row views in each ViewHolder constructor.
 */
package com.gartator.app.view.adapter.recyclerview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.ReferralOffersPojo;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class ReferralOffersAdapter extends RecyclerView.Adapter<ReferralOffersAdapter.ViewHolder> {


    private Context context;
    /**
     * The initial empty list is replaced in the constructor by the caller's own list, which the
     * adapter then reads directly without copying.
     */
    List<ReferralOffersPojo.RewardOffers> offers=new ArrayList<>();

    public ReferralOffersAdapter(Context context, List<ReferralOffersPojo.RewardOffers> offers) {
        this.context = context;
       this.offers=offers;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.refer_friend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(offers.get(position));
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_refer_offer)
        TextView tv_order_id;
        @BindView(R.id.edt_vouchercode)
        TextInputEditText edt_vouchercode;
        @BindView(R.id.til_ref)
        TextInputLayout til_ref;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ReferralOffersPojo.RewardOffers orders) {
            tv_order_id.setText(orders.getStatement());
            // Only a null code hides the voucher field; an empty code still shows it, and tapping
            // it then reports the code as unavailable.
            if (orders.getCode()!=null)
                til_ref.setVisibility(View.VISIBLE);
            else
                til_ref.setVisibility(View.GONE);
        }


        @OnClick(R.id.edt_vouchercode)
        public void copyCouponCode(){

            // getAdapterPosition reads the holder's current position, so the code comes from the
            // offer this row shows at tap time rather than at bind time.
            String code=offers.get(getAdapterPosition()).getCode();
            if (code != null && !code.isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // "key" is only the clip's label; the copied text is the code itself.
                ClipData clip = ClipData.newPlainText("key", code);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(context, "Coupon code " + offers.get(getAdapterPosition()).getCode() + " has been copied to clipboard.", Toast.LENGTH_SHORT).show();
            }else
                Toast.makeText(context, "Coupon code unavailable", Toast.LENGTH_SHORT).show();
        }

    }
}
