/*
 * Holds one log record that Gson reads from JSON. The keys FromTime, ToTime, FromLocation,
 * ToLocation and TimeDuration map onto private string fields. Gson writes those fields directly
 * and bypasses the setters, so they keep the raw text. Each getter reshapes its value only when
 * read, handing it to CustomUtil with a placeholder literal. The setters store their argument
 * unchanged, and toString prints the raw fields, so its output can differ from what the getters
 * return.
 */
package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briraro.apexgpstracker.support.CustomUtil;

public class ACLogs {

    @SerializedName("FromTime")
    @Expose
    private String fromTime;
    @SerializedName("ToTime")
    @Expose
    private String toTime;
    @SerializedName("FromLocation")
    @Expose
    private String fromLocation;
    @SerializedName("ToLocation")
    @Expose
    private String toLocation;
    @SerializedName("TimeDuration")
    @Expose
    private String timeDuration;

    /**
     * The input pattern reads year-month-day, a literal T and 24-hour time; the output pattern
     * puts the day first and uses a space instead of the T. The formatted string, not the raw
     * field, is what CustomUtil.isEmpty receives along with the zeroed placeholder.
     */
    public String getFromTime() {
        return CustomUtil.isEmpty(CustomUtil.formatDateTime("yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy HH:mm:ss", fromTime),"00-00-0000 00:00:00 am");
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    /**
     * Uses the same pair of patterns and placeholder as getFromTime, so both ends of the record
     * come out in one shape.
     */
    public String getToTime() {
        return CustomUtil.isEmpty(CustomUtil.formatDateTime("yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy HH:mm:ss", toTime),"00-00-0000 00:00:00 am");
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getFromLocation() {
        return CustomUtil.isEmpty(fromLocation,"NA");
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getToLocation() {
        return CustomUtil.isEmpty(toLocation,"NA");
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    /**
     * The duration is not reparsed like the times; the raw text goes straight to
     * CustomUtil.isEmpty with a zero-duration placeholder.
     */
    public String getTimeDuration() {

        return CustomUtil.isEmpty(timeDuration,"00:00:00");
    }

    public void setTimeDuration(String timeDuration) {
        this.timeDuration = timeDuration;
    }

    @Override
    public String toString() {
        return "ACLogs{" +
                "fromTime='" + fromTime + '\'' +
                ", ToTime='" + toTime + '\'' +
                ", fromLocation='" + fromLocation + '\'' +
                ", toLocation='" + toLocation + '\'' +
                ", timeDuration='" + timeDuration + '\'' +
                '}';
    }
}
