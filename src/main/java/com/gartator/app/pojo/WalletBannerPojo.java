package com.gartator.app.pojo;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Wallet screen banners: a list of banner image urls.
 */
public class WalletBannerPojo extends BasePojo {

    List<BannerImage> data;

    public List<BannerImage> getData() {
        return data;
    }

    public class BannerImage {
        String banner_image;

        public String getBanner_image() {
            return banner_image;
        }
    }
}
