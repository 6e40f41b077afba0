/*
 * Three-level response: a list of Data, each with a banner image, its original image and a list of
 * Banner entries. Each Banner carries image, link, title, type and base URL strings. Every level
 * is Serializable and read-only through getters.
 */
package com.gartator.app.pojo;

import java.io.Serializable;
import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

public class CategoryBannerModel extends BasePojo implements Serializable {

    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data implements Serializable{
        String banner_image;
        String original_banner_image;
        List<Banner> category_banners;

        public List<Banner> getCategory_banners() {
            return category_banners;
        }

        public String getBanner_image() {
            return banner_image;
        }

        public String getOriginal_banner_image() {
            return original_banner_image;
        }

        /**
         * As an inner class of Data, each Banner instance belongs to an enclosing Data instance,
         * and Data in turn belongs to the outer model.
         */
        public class Banner implements Serializable{
            String image;
            String link;
            String title;
            String type;
            String baseurl;

            public String getImage() {
                return image;
            }

            public String getLink() {
                return link;
            }

            public String getBaseurl() {
                return baseurl;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
