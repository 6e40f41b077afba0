/*
 * Holds a list of banner entries, each with a title, image, base URL, link, type and full image
 * path, all as strings.
 */
package com.gartator.app.pojo;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

public class InnerCategoryBanner extends BasePojo {

    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data{
        /**
         * All six fields share one declaration and have getters only; image and image_full_path
         * are kept as separate values.
         */
        String title, image, baseurl, link, type, image_full_path;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getLink() {
            return link;
        }

        public String getBaseurl() {
            return baseurl;
        }

        public String getImage() {
            return image;
        }

        public String getImage_full_path() {
            return image_full_path;
        }
    }
}
