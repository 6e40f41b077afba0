/*
 * Holds the notification list parsed from JSON, with each entry's title, content, type, id and
 * banner image path all kept as text.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Notification list. type "product" or "category" decides where a tap leads, with id as the
 * target.
 */
public class NotificatonModel extends BasePojo {

    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data {
        /**
         * type and id are kept as raw text, with no check against a fixed set of values here.
         */
        String title, content, type, id;
        /**
         * Maps banner_image onto bannerImage; the other fields bind by matching key names.
         */
        @Expose
        @SerializedName("banner_image")
        String bannerImage;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBannerImage() {
            return bannerImage;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }
    }
}
