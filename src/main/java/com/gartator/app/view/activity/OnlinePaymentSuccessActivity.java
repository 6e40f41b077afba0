/*
 * Displays the order id, bank reference number and amount of a completed online payment, taken
 * from the string extras of the launching intent, and closes with RESULT_OK when the done button
 * is pressed.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartator.app.R;

import studio.syrovia.view.activity.BaseActivity;

public class OnlinePaymentSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_orderid)
    TextView tv_order_id;

    @BindView(R.id.tv_reference_no)
    TextView tv_reference_no;

    @BindView(R.id.tv_amount)
    TextView tv_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment_success);
        // Binding must come after setContentView so the annotated views exist in the inflated
        // layout before setText is called below.
        ButterKnife.bind(this);
        setTitle("Payment Details");
        tv_order_id.setText(getIntent().getStringExtra("order_id"));
        tv_reference_no.setText(getIntent().getStringExtra("bankref_no"));
        tv_amount.setText(getIntent().getStringExtra("amount"));
    }

    @OnClick(R.id.btn_done)
    public void done() {
        setResult(RESULT_OK);
        finish();
    }
}
