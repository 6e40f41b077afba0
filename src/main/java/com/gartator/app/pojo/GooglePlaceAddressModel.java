package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Google Geocoding response (not the shop API, so no BasePojo): only the formatted address of
 * each result is read.
 */
public class GooglePlaceAddressModel {

    List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public class Result {
        @Expose
        @SerializedName("formatted_address")
        String formattedAddress;

        public String getFormattedAddress() {
            return formattedAddress;
        }
    }
}
