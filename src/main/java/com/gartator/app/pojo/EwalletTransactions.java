/*
 * Binds JSON into one Data object whose transactions list holds each entry's text fields; both the
 * amount and the date stay as the text that was sent.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * E-wallet history: data.transactions, each with its description, date and amount.
 */
public class EwalletTransactions extends BasePojo {

    Data data;

    public class Data {
        List<Transaction> transactions;

        public class Transaction {
            /**
             * The amount is text, not a number, so no arithmetic happens on it here.
             */
            String description, amount;
            @Expose
            @SerializedName("date_added")
            String dateAdded;

            public String getDescription() {
                return description;
            }

            public String getDateAdded() {
                return dateAdded;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
