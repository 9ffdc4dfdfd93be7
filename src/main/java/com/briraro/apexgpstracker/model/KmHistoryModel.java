/*
 * Holds one Gson-parsed response. It combines a status and message, vehicle and driver details,
 * one day's summary figures, and a list of per-day KMLogs entries under DeviceKMLogs. The
 * top-level summary repeats the key names used in KMLogs, but here most getters return the raw
 * field. Only the vehicle number and driver name pass through CustomUtil with a placeholder.
 * Formatting of dates, durations and speeds is therefore applied only when reading the list
 * entries, not the top-level values.
 */
package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briraro.apexgpstracker.support.CustomUtil;

import java.util.List;

public class KmHistoryModel {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("VehicleID")
    @Expose
    private String vehicleId;
    @SerializedName("VehicleNumber")
    @Expose
    private String vehicleNumber;
    @SerializedName("VehicleModel")
    @Expose
    private String vehicleModel;
    @SerializedName("DriverMobNo")
    @Expose
    private String driverMobileNo;
    @SerializedName("DriverName")
    @Expose
    private String driverName;
    @SerializedName("DeviceStatus")
    @Expose
    private String deviceStatus;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("TodayRunningTime")
    @Expose
    private String todayRunningTime;
    @SerializedName("TodayIdleTime")
    @Expose
    private String todayIdleTime;
    @SerializedName("TodayKM")
    @Expose
    private String totalKM;
    @SerializedName("AvgSpeed")
    @Expose
    private String avgSpeed;
    @SerializedName("MaxSpeed")
    @Expose
    private String maxSpeed;
    /**
     * Starts as null, and Gson leaves it null when the DeviceKMLogs key is absent, so callers must
     * check for null before iterating.
     */
    @SerializedName("DeviceKMLogs")
    @Expose
    private List<KMLogs> deviceKMLogs = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Only this getter and getDriverName get the "NA" placeholder; every other getter in this
     * class can return null.
     */
    public String getVehicleNumber() {
        return CustomUtil.isEmpty(vehicleNumber,"NA");
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getDriverMobileNo() {
        return driverMobileNo;
    }

    public void setDriverMobileNo(String driverMobileNo) {
        this.driverMobileNo = driverMobileNo;
    }

    public String getDriverName() {
        return CustomUtil.isEmpty(driverName,"NA");
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * Unlike KMLogs.getDate, no reformatting happens here, so the date comes back in whatever
     * pattern the JSON held.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTodayRunningTime() {
        return todayRunningTime;
    }

    public void setTodayRunningTime(String todayRunningTime) {
        this.todayRunningTime = todayRunningTime;
    }

    public String getTodayIdleTime() {
        return todayIdleTime;
    }

    public void setTodayIdleTime(String todayIdleTime) {
        this.todayIdleTime = todayIdleTime;
    }

    public String getTotalKM() {
        return totalKM;
    }

    public void setTotalKM(String totalKM) {
        this.totalKM = totalKM;
    }

    /**
     * Returned without the " km/hr" suffix that KMLogs adds, so top-level and per-day speeds come
     * out in different shapes.
     */
    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    /**
     * Hands back the stored list reference itself, so changes a caller makes to the returned list
     * change this model's contents.
     */
    public List<KMLogs> getDeviceKMLogs() {
        return deviceKMLogs;
    }

    public void setDeviceKMLogs(List<KMLogs> deviceKMLogs) {
        this.deviceKMLogs = deviceKMLogs;
    }

    /**
     * Prints the status, identity and driver fields plus the list, but omits the date and the five
     * summary figures. The list prints through each KMLogs.toString, which shows raw values.
     */
    @Override
    public String toString() {
        return "KmHistoryModel{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", vehicleId='" + vehicleId + '\'' +
                ", vehicleNumber='" + vehicleNumber + '\'' +
                ", vehicleModel='" + vehicleModel + '\'' +
                ", driverMobileNo='" + driverMobileNo + '\'' +
                ", driverName='" + driverName + '\'' +
                ", deviceStatus='" + deviceStatus + '\'' +
                ", deviceKMLogs=" + deviceKMLogs +
                '}';
    }
}
