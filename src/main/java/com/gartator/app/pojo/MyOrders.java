/*
 * Paged list of orders in which data holds the order items plus pagination links, and
 * getNextPageUrl gives the next page's href. Each Order carries strings for its reference, status
 * code, total, checkout date, product name and comment. Order turns its numeric status code into a
 * label and into a display color.
 */
package com.gartator.app.pojo;

import android.graphics.Color;

import java.io.Serializable;
import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

public class MyOrders extends BasePojo{

    Data data;

    public Data getData() {
        return data;
    }

    public class Data{
        List<Order> items;
        Links _links;

        public List<Order> getItems() {
            return items;
        }

        public Links get_links() {
            return _links;
        }

        /**
         * Returns null when _links or its next entry is absent, and otherwise returns the href of
         * next.
         */
        public String getNextPageUrl() {
            return get_links() != null && get_links().getNext() != null ? get_links().getNext().getHref() : null;
        }
    }

    public class Order implements Serializable{


        String order_ref,order_status, calculated_total, checkout_date, pr_name,comment;

        public String getComment() {
            return comment;
        }

        public String getCheckout_date() {
            return checkout_date;
        }

        public String getOrder_ref() {
            return order_ref;
        }

        /**
         * Maps codes 1 to 4, compared ignoring case, to PENDING, INITIATED, DISPATCHED and
         * DELIVERED. Any other code is returned unchanged, so "5" stays "5". order_status must be
         * non-null.
         */
        public String getOrder_status() {
            if (order_status.equalsIgnoreCase("1")){
                return "PENDING";
            }else if (order_status.equalsIgnoreCase("2")){
                return "INITIATED";
            }else if (order_status.equalsIgnoreCase("3")){
                return "DISPATCHED";
            }else if (order_status.equalsIgnoreCase("4")){
                return "DELIVERED";
            }
            return order_status;
        }

        public String getPr_name() {
            return pr_name;
        }

        public String getCalculated_total() {
            return calculated_total;
        }

        /**
         * Uses the same four codes as getOrder_status and returns an Android color int from
         * Color.parseColor; codes outside 1 to 4 get the same color as code 1.
         */
        public int getStatusColor(){
            if (order_status.equalsIgnoreCase("1")){
                //PENDING
                return Color.parseColor("#191919");
            }else if (order_status.equalsIgnoreCase("2")){
                //INITIATED
                return Color.parseColor("#f15b25");
            }else if (order_status.equalsIgnoreCase("3")){
                //DISPATCHED
                return Color.parseColor("#2874F0");
            }else if (order_status.equalsIgnoreCase("4")){
                //DELIVERED
                return Color.parseColor("#4CAF50");
            }
                return Color.parseColor("#191919");
        }
    }
}
