/*
 * Holds one order's detail parsed from JSON under a single Data object: identifiers, status,
 * payment and shipping methods, delivery details, the ordered products with their options, and the
 * totals list. @SerializedName maps the snake_case keys order_id, date_added, order_status_id,
 * payment_method and shipping_method onto camelCase fields, while the remaining fields use the
 * JSON key as their own name. Every value is text, so amounts and dates are not parsed here.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Order detail response (also returned by the guest order tracking). Total sits directly under
 * OrderHistory but is listed in data.totals.
 */
public class OrderHistory extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @Expose
        @SerializedName("order_id")
        String orderId;
        @Expose
        @SerializedName("date_added")
        String dateAdded;
        @Expose
        @SerializedName("order_status_id")
        String orderStatusId;
        @Expose
        @SerializedName("payment_method")
        String paymentMethod;
        @Expose
        @SerializedName("shipping_method")
        String shippingMethod;
        String order_status_final, delivery_date, time_slot, delivery_address, bank_refno, comment;
        List<Product> products;
        /**
         * Each entry holds code, title and value as text, and the list keeps the order of the JSON
         * array.
         */
        List<Total> totals;

        public String getOrderId() {
            return orderId;
        }

        public String getDateAdded() {
            return dateAdded;
        }

        public String getOrderStatusId() {
            return orderStatusId;
        }

        public String getOrder_status_final() {
            return order_status_final;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getShippingMethod() {
            return shippingMethod;
        }

        public String getDelivery_date() {
            return delivery_date;
        }

        public String getTime_slot() {
            return time_slot;
        }

        public String getDelivery_address() {
            return delivery_address;
        }

        public String getBank_refno() {
            return bank_refno;
        }

        public String getComment() {
            return comment;
        }

        public List<Product> getProducts() {
            return products;
        }

        public List<Total> getTotals() {
            return totals;
        }

        public class Product {
            /**
             * price and total are separate texts for each line; nothing here multiplies price by
             * quantity.
             */
            String name, price, total, quantity;
            /**
             * Bound from the option key; each element carries only its value text.
             */
            List<Option> option;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getTotal() {
                return total;
            }

            public String getQuantity() {
                return quantity;
            }

            public List<Option> getOption() {
                return option;
            }

            public class Option {
                String value;

                public String getValue() {
                    return value;
                }
            }
        }
    }

    public class Total {
        /**
         * Three texts per total line, bound by matching key names.
         */
        String code, title, value;

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
