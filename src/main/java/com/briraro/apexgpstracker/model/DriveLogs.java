/*
 * Holds one drive record that Gson reads from JSON, mapping FromTime, ToTime, FromLocation,
 * ToLocation, TimeDuration and TotalKM onto private strings. The stored values stay raw, and the
 * time and location getters reshape them on read through CustomUtil. The duration and total
 * getters return the fields untouched, so they give null when the key was absent from the JSON.
 * The setters store their argument as given, and toString prints the raw fields.
 */
package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briraro.apexgpstracker.support.CustomUtil;

public class DriveLogs {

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
    @SerializedName("TotalKM")
    @Expose
    private String totalKM;

    /**
     * Converts from the year-first pattern with a T separator to a day-first pattern with a space.
     * The result is then passed to CustomUtil.isEmpty with the zeroed placeholder.
     */
    public String getFromTime() {
        return CustomUtil.isEmpty(CustomUtil.formatDateTime("yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy HH:mm:ss", fromTime),"00-00-0000 00:00:00 am");
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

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
     * No placeholder applies here, unlike ACLogs.getTimeDuration, so a missing TimeDuration key
     * reaches callers as null.
     */
    public String getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(String timeDuration) {
        this.timeDuration = timeDuration;
    }

    /**
     * The distance is kept as text, not as a number, so any arithmetic on it needs the caller to
     * parse it first, and the result may be null.
     */
    public String getTotalKM() {
        return totalKM;
    }

    public void setTotalKM(String totalKM) {
        this.totalKM = totalKM;
    }

    @Override
    public String toString() {
        return "DriveLogs{" +
                "fromTime='" + fromTime + '\'' +
                ", toTime='" + toTime + '\'' +
                ", fromLocation='" + fromLocation + '\'' +
                ", toLocation='" + toLocation + '\'' +
                ", timeDuration='" + timeDuration + '\'' +
                ", totalKM='" + totalKM + '\'' +
                '}';
    }
}
