/*
 * Response wrapper holding a list of Data entries, each giving an image, the original image, a
 * name and a manufacturer id as strings. Both classes are Serializable and offer getters only, so
 * nothing in this class sets the values.
 */
package com.gartator.app.pojo;

import java.io.Serializable;
import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

public class BrandCategoryModel  extends BasePojo implements Serializable {

    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data implements Serializable{


        String image;
        String name;
        String manufacturer_id;
        String original_image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getOriginal_image() {
            return original_image;
        }

        public String getManufacturer_id() {
            return manufacturer_id;
        }
    }
}
