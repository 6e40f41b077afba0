/*
 * Holds the order list parsed from JSON, with each entry's id, date, name, status name, total and
 * item count as text. getStatusColor derives a display color from the status name using Android's
 * Color.parseColor.
 */
package com.gartator.app.pojo;

import android.graphics.Color;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * My orders list. status is the status name; products is the item count.
 */
public class Orders extends BasePojo {

    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data {
        @Expose
        @SerializedName("order_id")
        String orderId;
        @Expose
        @SerializedName("date_added")
        String dateAdded;
        String name, status, total, products;

        public String getOrderId() {
            return orderId;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getDateAdded() {
            return dateAdded;
        }

        public String getTotal() {
            return total;
        }

        public String getProducts() {
            return products;
        }

        /**
         * Same colors as MyOrders.Order, chosen by status name. Unknown or null status gives the
         * pending color.
         */
        public int getStatusColor() {
            // Null becomes an empty string, so the contains checks below never throw, and such a
            // status falls through to the last color.
            String s = status == null ? "" : status.toLowerCase();
            // The checks run in this order and match by substring. For example, "Order Shipped"
            // lower-cased matches "shipped" and returns #2874F0, while a status that contains both
            // "processing" and "delivered" gets #f15b25 from the first branch.
            if (s.contains("processing") || s.contains("processed")) {
                return Color.parseColor("#f15b25");
            } else if (s.contains("dispatched") || s.contains("shipped")) {
                return Color.parseColor("#2874F0");
            } else if (s.contains("delivered") || s.contains("complete")) {
                return Color.parseColor("#4CAF50");
            }
            return Color.parseColor("#191919");
        }
    }
}
