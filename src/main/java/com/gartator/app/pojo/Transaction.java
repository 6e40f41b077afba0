/*
 * Maps a customer's wallet history. data holds two separate lists, credits and debits. Entries in
 * both carry an order id, an amount and a date as text, and only credits also carry a status.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Wallet transactions of a customer, split into credits and debits. order_id is "N/A" for entries
 * without an order.
 */
public class Transaction extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        List<Credit> credits;
        List<Debit> debits;

        public List<Credit> getCredits() {
            return credits;
        }

        public List<Debit> getDebits() {
            return debits;
        }

        public class Credit {
            /**
             * The JSON key order_id is bound to this camel-case field, and Debit binds it the same
             * way.
             */
            @Expose
            @SerializedName("order_id")
            String orderId;
            /**
             * Amounts stay text as sent, so any sum over the list must parse each entry first.
             */
            String amount, date, status;

            public String getOrderId() {
                return orderId;
            }

            public String getAmount() {
                return amount;
            }

            public String getDate() {
                return date;
            }

            public String getStatus() {
                return status;
            }
        }

        public class Debit {
            @Expose
            @SerializedName("order_id")
            String orderId;
            String amount, date;

            public String getOrderId() {
                return orderId;
            }

            public String getAmount() {
                return amount;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
