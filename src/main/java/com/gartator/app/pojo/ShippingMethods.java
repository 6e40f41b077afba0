/*
 * Maps the checkout shipping options. data holds a list of ShippingMethod entries, each with a
 * code, a title, display text, a numeric cost and a tax class id, all read through plain getters.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Shipping methods offered at checkout. cost is a whole number.
 */
public class ShippingMethods extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @Expose
        @SerializedName("shipping_methods")
        List<ShippingMethod> shippingMethods;

        public List<ShippingMethod> getShippingMethods() {
            return shippingMethods;
        }

        public class ShippingMethod {
            String code, title, text;
            /**
             * Parsed as an int. A missing cost reads as 0, and a value with a fractional part
             * cannot be read into this field.
             */
            int cost;
            @Expose
            @SerializedName("tax_class_id")
            String taxClassId;

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public int getCost() {
                return cost;
            }

            public String getTaxClassId() {
                return taxClassId;
            }

            public String getText() {
                return text;
            }
        }
    }
}
