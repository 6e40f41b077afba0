/*
 * Maps a category's sub-category response in two levels. data holds SubCategories entries, and
 * each of those holds its own SubCategoryCategories list; both levels keep name, image and
 * category_id as text. The two entry types implement Serializable so they can be passed in an
 * Intent. Banner is a separate shape, and nothing in this class links it to data.
 */
package com.gartator.app.pojo;

import java.io.Serializable;
import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Sub categories of one category, each with its own child categories. A SubCategories entry
 * travels as the Intent extra "sub_category" to SecondLevelSubCategoryActivity.
 */
public class SubCategory extends BasePojo {

    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * The field name is the JSON key, so it keeps its underscore. A response without this key
         * leaves the getter returning null, not an empty list.
         */
        List<SubCategories> sub_categories;

        public List<SubCategories> getSub_categories() {
            return sub_categories;
        }
    }

    public class SubCategories implements Serializable {
        String name, image, category_id;
        List<SubCategoryCategories> categories;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getCategory_id() {
            return category_id;
        }

        public List<SubCategoryCategories> getCategories() {
            return categories;
        }
    }

    public class SubCategoryCategories implements Serializable {
        String name, image, category_id;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getCategory_id() {
            return category_id;
        }
    }

    /**
     * Element type of CategoryBannerAdapter; same shape as BannerPogo.Data.
     */
    public class Banner {
        String image, type, title, link;

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
