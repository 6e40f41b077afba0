/*
 * Holds the latest-products list parsed from JSON as a flat list of Data entries, each with its
 * id, name, thumbnail, prices, food category and per-option price pairs; @SerializedName maps
 * product_id onto productId.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Latest products: a flat product list. Prices are text; special is "false" when there is none.
 */
public class LatestProducts extends BasePojo {

    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data {
        @Expose
        @SerializedName("product_id")
        String productId;
        /**
         * Price and special are both text here, unlike FeaturedProducts.Product, where price is a
         * Double; this type defines no discount method.
         */
        String name, thumb, price, special, food_category;
        List<OptionDetails> option_data;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getPrice() {
            return price;
        }

        public String getSpecial() {
            return special;
        }

        public String getFood_category() {
            return food_category;
        }

        public List<OptionDetails> getOption_data() {
            return option_data;
        }

        /**
         * One option's regular and special price, both as text.
         */
        public class OptionDetails {
            String price, special_price;

            public String getPrice() {
                return price;
            }

            public String getSpecial_price() {
                return special_price;
            }
        }
    }
}
