/*
 * Holds the checkout payment options parsed from JSON under one Data object: the list of methods,
 * each with code, title, terms and sort order, plus the agree and comment texts.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Payment methods offered at checkout, with the agree/comment values sent back on selection.
 */
public class PaymentMethods extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * Maps payment_methods onto paymentMethods; the list keeps the JSON array order, and
         * sortOrder is stored as text without being used to reorder it.
         */
        @Expose
        @SerializedName("payment_methods")
        List<PaymentMethod> paymentMethods;
        String agree, comment;

        public List<PaymentMethod> getPaymentMethods() {
            return paymentMethods;
        }

        public String getAgree() {
            return agree;
        }

        public String getComment() {
            return comment;
        }

        public class PaymentMethod {
            /**
             * Each method's code, title and terms bind by matching key names and stay as the text
             * that was sent.
             */
            String code, title, terms;
            @Expose
            @SerializedName("sort_order")
            String sortOrder;

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public String getTerms() {
                return terms;
            }

            public String getSortOrder() {
                return sortOrder;
            }
        }
    }
}
