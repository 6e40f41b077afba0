/*
 * Maps the server cart response. data holds the product lines, the bill rows as title/text pairs
 * and display totals as text. It also holds a few typed figures: the raw total, the product count,
 * the reward points and the shipping flag. Each Product computes its own discount percentage from
 * its price and special text, and lists its chosen options.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Server cart: its lines, the bill rows (totals), and the cart figures. Prices are text; special
 * is "false" when there is none. Also parsed from error bodies, for error only.
 */
public class ViewCart extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        List<Product> products;
        List<Total> totals;
        /**
         * These are kept as text. totalRaw and totalProductCount below are the typed numeric
         * fields.
         */
        String total, you_save, count_products;
        @Expose
        @SerializedName("total_raw")
        double totalRaw;
        @Expose
        @SerializedName("total_product_count")
        int totalProductCount;
        /**
         * This is a boxed Integer, so a response without reward_total_points leaves it null.
         * Unboxing it into an int without a null check throws.
         */
        @Expose
        @SerializedName("reward_total_points")
        Integer rewardTotalPoints;
        /**
         * This is a primitive boolean, so an absent has_shipping reads as false.
         */
        @Expose
        @SerializedName("has_shipping")
        boolean hasShipping;

        public List<Product> getProducts() {
            return products;
        }

        public List<Total> getTotals() {
            return totals;
        }

        public String getTotal() {
            return total;
        }

        public double getTotalRaw() {
            return totalRaw;
        }

        public String getYou_save() {
            return you_save;
        }

        public String getCount_products() {
            return count_products;
        }

        public int getTotalProductCount() {
            return totalProductCount;
        }

        public Integer getRewardRotalPoints() {
            return rewardTotalPoints;
        }

        public boolean has_Shipping() {
            return hasShipping;
        }

        /**
         * One cart line. key is kept alongside productId, and quantity, price and total are text.
         */
        public class Product {
            @Expose
            @SerializedName("product_id")
            String productId;
            @Expose
            @SerializedName("stock_quantity")
            String stockQuantity;
            String key, name, thumb, quantity, price, special, total;
            String food_category, manufacturer, weight, weight_class;
            boolean stock;
            List<Option> option;

            public String getProductId() {
                return productId;
            }

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getThumb() {
                return thumb;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getPrice() {
                return price;
            }

            public String getSpecial() {
                return special;
            }

            public String getTotal() {
                return total;
            }

            public String getFood_category() {
                return food_category;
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

            public boolean getStock() {
                return stock;
            }

            public String getStockQuantity() {
                return stockQuantity;
            }

            public List<Option> getOption() {
                return option;
            }

            // discount of the special price against the regular price, in whole percent
            public int getProductOffer() {
                // Both texts must be non-null and not "false" before anything is parsed; otherwise
                // the offer is 0. Example: price "50.00" and special "40.00" give 100 - 4000/50 =
                // 100 - 80 = 20. Price "50" and special "45.50" give 100 - 91 = 9. Text that is
                // not a plain number makes Double.valueOf throw NumberFormatException.
                if (price != null && !price.equals("false")) {
                    if (special != null && !special.equals("false"))
                        return (int) Math.round(100 - (Double.valueOf(special) * 100) / Double.valueOf(price));
                    else
                        return 0;
                } else {
                    return 0;
                }
            }

            public class Option {
                /**
                 * Per-option prices are kept as text, like the line's own price and special.
                 */
                String value, option_price, special_price;

                public String getValue() {
                    return value;
                }

                public String getOption_price() {
                    return option_price;
                }

                public String getSpecial_price() {
                    return special_price;
                }
            }
        }

        public class Total {
            /**
             * One bill row, held as a title and text pair that are shown as sent.
             */
            String title, text;

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }
        }
    }
}
