/*
 * Product list or order detail response: data holds a page of Product items with pagination links,
 * and common_data holds order-level fields such as address, mobile, name, date, id, comment and
 * status. Product carries names, image, units, prices per default unit, quantity, status flags and
 * nested variants. CartItem.getAmount reads the unit type and offer price from a Product.
 * CommonData turns its numeric status code into a label and a color, using the same mapping as
 * MyOrders.Order.
 */
package com.gartator.app.pojo;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

public class Products extends BasePojo implements Serializable {

    Data data;
    CommonData common_data;

    public Data getData() {
        return data;
    }

    public CommonData getCommon_data() {
        return common_data;
    }

    public class Product implements Serializable {
        String id, pr_name, pr_image, pr_name_ml, default_unit, unit_list, unit;
        /**
         * offer_price_per_default_unit is the value CartItem.getAmount multiplies by the cart
         * quantity; all three values default to 0 when unset.
         */
        float price_per_default_unit, offer_price_per_default_unit, quantity;
        String calculated_total,unit_type,pr_status;
        //true = Shipped & false NOT Shipped
        boolean product_status;
        /**
         * Stored as an int; isOffer_availability reports true only for exactly 1, so 0, 2 or any
         * other value gives false.
         */
        int offer_availability;
        /**
         * Variants are Products themselves, so a variant can hold its own variants and labels.
         */
        List<Product> variants;
        String variant_label;

        public boolean getPr_status() {
            // Returns true only when pr_status equals "false" ignoring case, so "FALSE" gives true
            // while "TRUE", any other text or null gives false.
            return pr_status != null ? pr_status.equalsIgnoreCase("FALSE") : false;
        }

        public boolean isOffer_availability() {
            return offer_availability == 1;
        }

        public List<Product> getVariants() {
            return variants;
        }
        /**
         * Builds one label per variant in list order. A null variant list gives an empty list, and
         * a null label becomes the text "null" through the string concatenation.
         */
        public List<String> getVariantsNames(){
            List<String> names = new ArrayList<>();
            if (variants == null)
                return names;
            for (Product p: variants){
                names.add(""+p.getVariant_label());
            }
            return names;
        }

        public String getVariant_label() {
            return variant_label;
        }

        public String getUnit() {
            return unit;
        }

        public String getCalculated_total() {
            return calculated_total;
        }

        public boolean isProduct_status() {
            return product_status;
        }

        /**
         * Returns the same flag as isProduct_status.
         */
        public boolean isItemShipped() {
            return product_status;
        }

        public String getUnit_list() {
            return unit_list;
        }

        public float getQuantity() {
            return quantity;
        }

        public String getId() {
            return id;
        }

        public String getPr_name() {
            return pr_name;
        }

        public String getPr_name_ml() {
            return pr_name_ml;
        }

        public String getPr_image() {
            return pr_image;
        }

        public String getDefault_unit() {
            return default_unit;
        }

        public float getPrice_per_default_unit() {
            return price_per_default_unit;
        }

        public String getUnit_type() {
            return unit_type;
        }

        public float getOffer_price_per_default_unit() {
            return offer_price_per_default_unit;
        }

        public String[] getUnits(){
            // A null unit_list gives an empty array rather than null.
            if (unit_list == null)
                return new String[0];
            // Splits on commas with no trimming, so "gm,kg" gives gm and kg, "gm, kg" keeps the
            // leading space in " kg", and an empty unit_list gives one empty string.
            String[] list = unit_list.split(",");
            return list == null ? new String[0] : list;
        }
    }

    public class Data implements Serializable {
        List<Product> items;
        Links _links;

        public List<Product> getItems() {
            return items;
        }

        public Links get_links() {
            return _links;
        }

        /**
         * Returns null when _links or its next entry is absent, and otherwise returns the next
         * page's href.
         */
        public String getNextPageUrl() {
            return get_links() != null && get_links().getNext() != null ? get_links().getNext().getHref() : null;
        }
    }

    public class CommonData implements Serializable {
        String address;
        String mobile;
        String name;
        String order_comment;


        String order_date;
        String order_id;
        String order_status;

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_comment() {
            return order_comment;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getOrder_date() {
            return order_date;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrderStatusText() {
            // Codes 1 to 4 become labels, and any other code passes through unchanged;
            // order_status must be non-null.
            if (order_status.equalsIgnoreCase("1")) {
                return "PENDING";
            } else if (order_status.equalsIgnoreCase("2")) {
                return "INITIATED";
            } else if (order_status.equalsIgnoreCase("3")) {
                return "DISPATCHED";
            } else if (order_status.equalsIgnoreCase("4")) {
                return "DELIVERED";
            }
            return order_status;
        }

        /**
         * Unknown codes fall back to the same color as code 1.
         */
        public int getStatusColor() {
            if (order_status.equalsIgnoreCase("1")) {
                //PENDING
                return Color.parseColor("#191919");
            } else if (order_status.equalsIgnoreCase("2")) {
                //INITIATED
                return Color.parseColor("#f15b25");
            } else if (order_status.equalsIgnoreCase("3")) {
                //DISPATCHED
                return Color.parseColor("#2874F0");
            } else if (order_status.equalsIgnoreCase("4")) {
                //DELIVERED
                return Color.parseColor("#4CAF50");
            }
            return Color.parseColor("#191919");
        }
    }
}
