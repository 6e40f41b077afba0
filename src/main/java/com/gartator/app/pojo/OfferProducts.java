/*
 * Offer listing response: data is a list of groups, each holding products with prices, specials,
 * ratings, stock and weight details as strings, plus a list of options. getProductOffer is the
 * only computed value, deriving a whole-percent discount from the price and special strings. All
 * classes are Serializable and are read only through getters.
 */
package com.gartator.app.pojo;

import java.io.Serializable;
import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

public class OfferProducts extends BasePojo implements Serializable {
private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data implements Serializable{

        private List<Product> products;

        public List<Product> getProducts() {
            return products;
        }

        /**
         * Product is an inner class of Data, and OptionDetails is an inner class of Product, so
         * each instance belongs to an enclosing instance of the level above.
         */
        public class Product implements Serializable{

            /**
             * Prices arrive as strings; getProductOffer treats the literal text "false" in price
             * or special as having no value.
             */
            private String product_id, thumb, name, price_excluding_tax, price, price_formated;
            private String special, special_excluding_tax, special_formated, rating, special_start_date, special_end_date, description;
            private List<OptionDetails> option_data;
            /**
             * Quantity and weight are strings here, whereas Products.Product keeps its quantity as
             * a float.
             */
            private String quantity, food_category, manufacturer, weight, weight_class, stock_status;

            public String getStock_status() {
                return stock_status;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public String getWeight() {
                return weight;
            }

            public String getWeight_class() {
                return weight_class;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getFood_category() {
                return food_category;
            }

            public List<OptionDetails> getOption_data() {
                return option_data;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getName() {
                return name;
            }

            public String getPrice_excluding_tax() {
                return price_excluding_tax;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice_formated() {
                return price_formated;
            }

            public String getSpecial() {
                return special;
            }

            public String getSpecial_excluding_tax() {
                return special_excluding_tax;
            }

            public String getSpecial_formated() {
                return special_formated;
            }

            public String getRating() {
                return rating;
            }

            public String getSpecial_start_date() {
                return special_start_date;
            }

            public String getSpecial_end_date() {
                return special_end_date;
            }

            public String getDescription() {
                return description;
            }

            // discount of the special price against the regular price, in whole percent
            public int getProductOffer(){
                // A price of "false" yields 0. price must be non-null, since equals is called on
                // it.
                if(!price.equals("false")){
                    // A null or "false" special yields 0. Otherwise both strings go through
                    // Double.valueOf, so any other non-numeric text throws NumberFormatException.
                    // For example, price "200" and special "150" give 100 - 15000/200 = 25.
                    // Math.round then rounds half up, so 12.5 becomes 13. A special of 220 against
                    // 200 gives -10.
                    if(special!=null && !special.equals("false"))
                        return (int) Math.round(100-(Double.valueOf(special)*100)/Double.valueOf(price));
                    else
                        return 0;
                }else{
                    return 0;
                }
            }

            /**
             * Each option carries its own price, special price and weight, each with a prefix
             * string beside it; all values are strings with getters only.
             */
            public class OptionDetails implements Serializable{

                private String name;
                private String product_option_value_id;
                private String quantity;
                private String subtract;
                private String price;
                private String price_prefix;
                private String special_price,special_price_prefix;
                private String weight;
                private String weight_prefix;


                public String getName() {
                    return name;
                }

                public String getProduct_option_value_id() {
                    return product_option_value_id;
                }

                public String getQuantity() {
                    return quantity;
                }

                public String getSubtract() {
                    return subtract;
                }

                public String getPrice() {
                    return price;
                }

                public String getPrice_prefix() {
                    return price_prefix;
                }

                public String getSpecial_price() {
                    return special_price;
                }

                public String getSpecial_price_prefix() {
                    return special_price_prefix;
                }

                public String getWeight() {
                    return weight;
                }

                public String getWeight_prefix() {
                    return weight_prefix;
                }
            }
        }
    }
}
