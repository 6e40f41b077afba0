/*
 * Response in which data holds a flat list of TimeSlot entries, each a single time_slot string
 * mapped by @SerializedName. Unlike in DeliverySlot, these slots are not grouped under dates.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

public class EditTimeSlotPojo extends BasePojo{
    @Expose
    @SerializedName("data")
    private Data data = null;

    public Data getData() {
        return data;
    }

    public class Data {

        @Expose
        @SerializedName("time_slot")
        private List<TimeSlot> time_slot;

        public List<TimeSlot> getTime_slot() {
            return time_slot;
        }

    }

    public class TimeSlot {

        @Expose
        @SerializedName("time_slot")
        private String time_slot;

        public String getTime_slot() {
            return time_slot;
        }

    }

    /**
     * Carries the same kind of string as TimeSlot but has no Gson annotations.
     */
    public class Time {
        private String time_slot;

        public String getTime_slot() {
            return time_slot;
        }
    }
}
