/*
 * Holds one product-list response parsed from JSON under a single Datum: products with their
 * options and option values, banners placed between products, and inner banners. Banners extends
 * Banner, which implements BannerPogo.Datum, so a single list element satisfies both element types
 * that callers use; InnerBanner stands apart from both. All product prices are text, and
 * getProductOffer parses them to compute a whole-percent discount.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Product list response (category, search, brand and filter lists): products, banners mixed into
 * the list, and the category's inner banners for the top pager. Prices are text; special is
 * "false" when there is none.
 */
public class Items extends BasePojo {

    Datum data;

    public Datum getData() {
        return data;
    }

    public class Datum {
        List<Product> products;
        /**
         * Declared with the concrete Banners type so the JSON elements parse into Banners objects,
         * which lets getBanners hand the same list out under its supertypes.
         */
        List<Banners> banners;
        /**
         * Mapped from the inner_banners key; its elements are InnerBanner, which is not a Banner.
         */
        @Expose
        @SerializedName("inner_banners")
        List<InnerBanner> innerBanners;

        public List<Product> getProducts() {
            return products;
        }

        /**
         * Raw list, because the callers read it as List<Banner>, List<BannerPogo.Datum> or a raw
         * List. The elements are Banners, which is both of those.
         */
        public List getBanners() {
            // Returns the field itself under an unchecked raw type; a caller that assumes an
            // element type other than Banners, Banner or BannerPogo.Datum gets a
            // ClassCastException only when it reads an element.
            return banners;
        }

        public List<InnerBanner> getInnerBanners() {
            return innerBanners;
        }

        public class Product {
            /**
             * Every value is text, including price and special, unlike DetailedItem.Data, where
             * price is a Double; weight_class_id and the other snake_case fields keep the JSON key
             * as their name.
             */
            String id, name, image, price, special, price_formated, quantity, stock_status;
            String food_category, manufacturer, weight, weight_class, weight_class_id;
            List<Option> options;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getSpecial() {
                return special;
            }

            public String getPrice_formated() {
                return price_formated;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getStock_status() {
                return stock_status;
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

            public String getWeight_class_id() {
                return weight_class_id;
            }

            public List<Option> getOptions() {
                return options;
            }

            // discount of the special price against the regular price, in whole percent
            public int getProductOffer() {
                // Returns 0 when price is null or "false", or when special is null or "false";
                // otherwise both texts are parsed with Double.valueOf. Example: price "250" with
                // special "200" gives 20000 / 250 = 80, and 100 - 80 = 20. Price "120" with
                // special "100" gives 83.33, and 16.67 rounds to 17. Non-numeric text throws
                // NumberFormatException.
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
                String product_option_id, value;
                /**
                 * Choices bound from the option_value key by field name.
                 */
                List<OptionValue> option_value;

                public String getProduct_option_id() {
                    return product_option_id;
                }

                public String getValue() {
                    return value;
                }

                public List<OptionValue> getOption_value() {
                    return option_value;
                }

                public class OptionValue {
                    String name, price, special_price, quantity, product_option_value_id;

                    public String getName() {
                        return name;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getSpecial_price() {
                        return special_price;
                    }

                    public String getQuantity() {
                        return quantity;
                    }

                    public String getProduct_option_value_id() {
                        return product_option_value_id;
                    }
                }
            }
        }

        /**
         * Declared element type of getBanners() in ItemsActivity and SecondLevelSubCategoryActivity.
         */
        public class Banner implements BannerPogo.Datum {
        }

        /**
         * A banner shown between the products.
         */
        public class Banners extends Banner {
            /**
             * Each banner carries an id, name and type as text next to its image path, with names
             * that match the JSON keys.
             */
            String banner_image, type, name, id;

            public String getBanner_image() {
                return banner_image;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }

        /**
         * Has the same four fields as Banners but no supertype, so it cannot go into the banners
         * list or be read as BannerPogo.Datum.
         */
        public class InnerBanner {
            String banner_image, type, name, id;

            public String getBanner_image() {
                return banner_image;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }
    }
}
