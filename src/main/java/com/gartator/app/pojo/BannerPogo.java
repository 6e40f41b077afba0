package com.gartator.app.pojo;

import java.io.Serializable;
import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Home banner response: a flat list of banners, the first of which is the static bottom banner.
 */
public class BannerPogo extends BasePojo implements Serializable {

    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data implements Serializable {
        String image, baseurl, type, title, link;

        public String getImage() {
            return image;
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

        public String getLink() {
            return link;
        }
    }

    /**
     * Element type under which ItemsFragment reads Items.Datum.getBanners(); the elements there are
     * Items.Datum.Banners, which implement it.
     */
    public interface Datum {
    }
}
