/*
 * Holds the category tree parsed from JSON as three nested levels: a top list of Datum, each
 * holding Category entries, each holding Category_ entries. Every level keeps an id, a name and a
 * child list, and the top two levels also keep an image. Fields whose names match the JSON keys
 * bind directly, and @SerializedName maps the category_id key onto categoryId at each level.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Category tree: top categories, each with its sub categories, each with a third level.
 */
public class Categories extends BasePojo implements Serializable {

    List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public class Datum implements Serializable {
        @Expose
        @SerializedName("category_id")
        String categoryId;
        String name, image;
        /**
         * Second level of the tree; it stays null when the key is absent from the JSON.
         */
        List<Category> categories;

        public String getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public List<Category> getCategories() {
            return categories;
        }

        public class Category implements Serializable {
            @Expose
            @SerializedName("category_id")
            String categoryId;
            String name, image;
            List<Category_> categories;

            public String getCategoryId() {
                return categoryId;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public List<Category_> getCategories() {
                return categories;
            }

            public class Category_ implements Serializable {
                @Expose
                @SerializedName("category_id")
                String categoryId;
                String name;
                /**
                 * Typed as its own class, so any level below the third parses into Category_ again
                 * and needs no further type.
                 */
                List<Category_> categories;

                public String getCategoryId() {
                    return categoryId;
                }

                public String getName() {
                    return name;
                }

                public List<Category_> getCategories() {
                    return categories;
                }
            }
        }
    }
}
