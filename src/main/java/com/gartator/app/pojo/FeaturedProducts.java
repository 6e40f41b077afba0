package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Featured products: a list of groups, each with its product list. Travels whole as the Intent
 * extra "data" to TodaysBestOfferActivity. price is a number; special is a number as text, or
 * "false" when there is none.
 */
public class FeaturedProducts extends BasePojo implements Serializable {

    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data implements Serializable {

        List<Product> products;

        public List<Product> getProducts() {
            return products;
        }

        public class Product implements Serializable {
            @Expose
            @SerializedName("product_id")
            String productId;
            String name, thumb, special, quantity, food_category, manufacturer;
            Double price;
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

            public Double getPrice() {
                return price;
            }

            public String getSpecial() {
                return special;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getFood_category() {
                return food_category;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public List<OptionDetails> getOption_data() {
                return option_data;
            }

            // discount of the special price against the regular price, in whole percent; 0 without a special
            public int getProductOffer() {
                if (price != null && price != 0 && special != null && !special.equals("false"))
                    return (int) Math.round(100 - (Double.valueOf(special) * 100) / price);
                else
                    return 0;
            }

            public class OptionDetails implements Serializable {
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
}
