/*
 * Delivery-slot response in which data holds a list of dates, each with a title, a date string and
 * a list of TimeSlot entries. Gson maps each field through its @SerializedName key. Date also
 * offers setters for title and date.
 */
package com.gartator.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import studio.syrovia.webservice.pojo.BasePojo;

public class DeliverySlot extends BasePojo {
    @Expose
    @SerializedName("data")
    private Data data = null;


    public Data getData() {
        return data;
    }

/**
 * Declared at the top level of DeliverySlot and used as the element type of Date's time_slot list.
 */
public class TimeSlot{
    @Expose
    @SerializedName("time_slot")
    private String time_slot;

    public String getTime_slot() {
        return time_slot;
    }

}

public class Data{

    @Expose
    @SerializedName("delivery_date")
    private List<Date> delivery_date;

    /**
     * Returns the list stored under the JSON key delivery_date.
     */
    public List<Date> getDates() {
        return delivery_date;
    }

    /**
     * Despite its name this holds strings, not a java.util.Date.
     */
    public class Date{

        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("date")
        private String date;
        @Expose
        @SerializedName("time_slot")
        private List<TimeSlot> time_slot;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public List<TimeSlot> getTime_slot() {
            return time_slot;
        }

    }

    /**
     * Holds a plain time_slot string with no Gson annotations, unlike TimeSlot.
     */
    public class Time {

        private String time_slot;

        public String getTime_slot() {
            return time_slot;
        }
    }

}
}
