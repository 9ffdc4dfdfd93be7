/*
 * Holds one daily summary, used as the element type of KmHistoryModel's DeviceKMLogs list. A
 * no-argument constructor leaves every field null for Gson to fill, and a six-argument constructor
 * builds an entry directly. Either way the fields keep raw text. The getters reshape them on read:
 * the date is reformatted, the durations get zero placeholders, and the speeds get a unit suffix.
 * The total getter does none of this.
 */
package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briraro.apexgpstracker.support.CustomUtil;

public class KMLogs {

    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("TodayRunningTime")
    @Expose
    private String todayRunningTime;
    @SerializedName("TodayIdleTime")
    @Expose
    private String todayIdleTime;
    /**
     * The field is named totalKM but reads the JSON key TodayKM, so renaming either the field or
     * the annotation value must keep this mapping.
     */
    @SerializedName("TodayKM")
    @Expose
    private String totalKM;
    @SerializedName("AvgSpeed")
    @Expose
    private String avgSpeed;
    @SerializedName("MaxSpeed")
    @Expose
    private String maxSpeed;

    public KMLogs() {
    }

    /**
     * Stores the six values in field order (date, running time, idle time, total, average speed,
     * max speed) without any checking. The getters then format them exactly as they would
     * Gson-filled values.
     */
    public KMLogs(String date, String todayRunningTime, String todayIdleTime, String totalKM, String avgSpeed, String maxSpeed) {
        this.date = date;
        this.todayRunningTime = todayRunningTime;
        this.todayIdleTime = todayIdleTime;
        this.totalKM = totalKM;
        this.avgSpeed = avgSpeed;
        this.maxSpeed = maxSpeed;
    }

    /**
     * Formats with the a am/pm marker, the same way as EventLogs.getDateTime, and falls back to
     * the same zeroed placeholder.
     */
    public String getDate() {
        return CustomUtil.isEmpty(CustomUtil.formatDateTime("yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy HH:mm:ss a", date),"00-00-0000 00:00:00 am");
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTodayRunningTime() {

        return CustomUtil.isEmpty(todayRunningTime,"00:00:00");
    }

    public void setTodayRunningTime(String todayRunningTime) {
        this.todayRunningTime = todayRunningTime;
    }

    public String getTodayIdleTime() {
        return CustomUtil.isEmpty(todayIdleTime,"00:00:00");
    }

    public void setTodayIdleTime(String todayIdleTime) {
        this.todayIdleTime = todayIdleTime;
    }

    /**
     * Returned raw with no placeholder, so a missing TodayKM key gives null.
     */
    public String getTotalKM() {
        return totalKM;
    }

    public void setTotalKM(String totalKM) {
        this.totalKM = totalKM;
    }

    /**
     * The suffix is appended to whatever CustomUtil.isEmpty returns, so the result always ends in
     * " km/hr", for example "42 km/hr" from a stored "42".
     */
    public String getAvgSpeed() {
        return CustomUtil.isEmpty(avgSpeed,"0")+" km/hr";
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getMaxSpeed() {
        return CustomUtil.isEmpty(maxSpeed,"0")+" km/hr";
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    @Override
    public String toString() {
        return "KMLogs{" +
                "date='" + date + '\'' +
                ", todayRunningTime='" + todayRunningTime + '\'' +
                ", todayIdleTime='" + todayIdleTime + '\'' +
                ", totalKM='" + totalKM + '\'' +
                ", avgSpeed='" + avgSpeed + '\'' +
                ", maxSpeed='" + maxSpeed + '\'' +
                '}';
    }
}
