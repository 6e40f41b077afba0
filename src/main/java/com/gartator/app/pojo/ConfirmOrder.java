/*
 * Order-confirmation response whose data object, mapped from the JSON key data, carries the
 * amount, a bank reference number, the order id and a list of totals.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

public class ConfirmOrder extends BasePojo {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data{
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("bank_refno")
        private String  bank_refno;
        /**
         * The JSON key order_id maps to the camel-case field orderId.
         */
        @Expose
        @SerializedName("order_id")
        private String orderId;

        public String getAmount() {
            return amount;
        }

        public String getBank_refno() {
            return bank_refno;
        }

        public String getOrderId() {
            return orderId;
        }

        List<Totals> totals;

        public List<Totals> getTotals() {
            return totals;
        }

        public class Totals{
            double amount;

            /**
             * Boxes the primitive amount into a Double, so an unset amount reads as 0.0, not null.
             */
            public Double getTotal_amount() {
                return amount;
            }
        }

    }
}
