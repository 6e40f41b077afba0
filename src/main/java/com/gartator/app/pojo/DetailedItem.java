/*
 * Holds one product's full record parsed from JSON under a single data object. The record carries
 * its identity and text fields, price, stock, images, selectable options with their values, and
 * related products. @SerializedName maps snake_case keys onto camelCase fields, while fields such
 * as food_category keep the key as their own name. getProductOffer is the only method that
 * computes anything: it turns the regular price and the special text into a whole-percent
 * discount.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Product detail response (also returned by the barcode scan). price is a number; special is a
 * number as text, or "false" when there is none.
 */
public class DetailedItem extends BasePojo implements Serializable {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {
        /**
         * All of these are plain text as sent, including special and quantity; special holds
         * either a number as text or "false", which getProductOffer checks for.
         */
        String id, name, food_category, weight, description, special, reward, image, manufacturer, quantity;
        /**
         * Boxed Double, so a missing or null price stays null rather than 0, and getProductOffer
         * guards against that.
         */
        Double price;
        @Expose
        @SerializedName("weight_class")
        String weightClass;
        @Expose
        @SerializedName("stock_status")
        String stockStatus;
        @Expose
        @SerializedName("original_image")
        String originalImage;
        /**
         * Filled from the images key; originalImages below comes from original_images and is read
         * separately.
         */
        List<String> images;
        @Expose
        @SerializedName("original_images")
        List<String> originalImages;
        List<Option> options;
        List<Related> related;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Option> getOptions() {
            return options;
        }

        public List<Related> getRelated() {
            return related;
        }

        public String getFood_category() {
            return food_category;
        }

        public String getWeight() {
            return weight;
        }

        public String getWeightClass() {
            return weightClass;
        }

        public String getDescription() {
            return description;
        }

        public String getSpecial() {
            return special;
        }

        public Double getPrice() {
            return price;
        }

        public String getReward() {
            return reward;
        }

        public List<String> getImages() {
            return images;
        }

        public List<String> getOriginalImages() {
            return originalImages;
        }

        public String getImage() {
            return image;
        }

        public String getOriginalImage() {
            return originalImage;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getStockStatus() {
            return stockStatus;
        }

        // discount of the special price against the regular price, in whole percent; 0 without a special
        public int getProductOffer() {
            // Skips the formula when price is null or 0, which would divide by zero, and when
            // special is null or "false". Example: price 200.0 with special "150" gives 150 * 100
            // / 200 = 75, and 100 - 75 = 25. Price 300.0 with special "199" gives 66.33, and 100 -
            // 66.33 = 33.67 rounds to 34. Math.round returns a long, which is cast to int, and
            // Double.valueOf throws NumberFormatException for any other non-numeric special text.
            if (price != null && price != 0 && special != null && !special.equals("false"))
                return (int) Math.round(100 - (Double.valueOf(special) * 100) / price);
            else
                return 0;
        }

        /**
         * A product option mapped from option_id and product_option_id, with its choices listed
         * under the option_value key.
         */
        public class Option implements Serializable {
            @Expose
            @SerializedName("option_id")
            String optionId;
            @Expose
            @SerializedName("product_option_id")
            String productOptionId;
            String value;
            @Expose
            @SerializedName("option_value")
            List<OptionValue> optionValue;

            public String getOptionId() {
                return optionId;
            }

            public String getProductOptionId() {
                return productOptionId;
            }

            public String getValue() {
                return value;
            }

            public List<OptionValue> getOptionValue() {
                return optionValue;
            }

            public class OptionValue implements Serializable {
                /**
                 * Prices here are text, unlike the Double price on Data, and no method in this
                 * class computes from them.
                 */
                String name, quantity, price, special_price, image;
                @Expose
                @SerializedName("product_option_value_id")
                String productOptionValueId;

                public String getName() {
                    return name;
                }

                public String getQuantity() {
                    return quantity;
                }

                public String getPrice() {
                    return price;
                }

                public String getSpecial_price() {
                    return special_price;
                }

                public String getProductOptionValueId() {
                    return productOptionValueId;
                }

                public String getImage() {
                    return image;
                }
            }
        }

        /**
         * A related product as a short card: id, name, image and special, plus prices already
         * formatted as text, taken from price_formated and special_formated.
         */
        public class Related implements Serializable {
            @Expose
            @SerializedName("product_id")
            String productId;
            String name, image, special;
            @Expose
            @SerializedName("price_formated")
            String priceFormated;
            @Expose
            @SerializedName("special_formated")
            String specialFormated;

            public String getProductId() {
                return productId;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getSpecial() {
                return special;
            }

            public String getPriceFormated() {
                return priceFormated;
            }

            public String getSpecialFormated() {
                return specialFormated;
            }
        }
    }
}
