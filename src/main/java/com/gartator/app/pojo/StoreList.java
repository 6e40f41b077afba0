package com.gartator.app.pojo;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Store list: the stores in data.items, the customer's selected store in common_data, and the
 * base url that each store's image path is appended to.
 */
public class StoreList extends BasePojo {

    Data data;
    CommonData common_data;
    String _base_image_url;

    public Data getData() {
        return data;
    }

    public CommonData getCommon_data() {
        return common_data;
    }

    public String get_base_image_url() {
        return _base_image_url;
    }

    public class Data {
        List<Store> items;

        public List<Store> getItems() {
            return items;
        }
    }

    public class CommonData {
        int selected_store_id;

        public int getSelected_store_id() {
            return selected_store_id;
        }
    }

    public class Store {
        int store_id;
        String str_name, str_name_ml, str_image;

        public int getStore_id() {
            return store_id;
        }

        public String getStr_name() {
            return str_name;
        }

        public String getStr_name_ml() {
            return str_name_ml;
        }

        public String getStr_image() {
            return str_image;
        }
    }
}
