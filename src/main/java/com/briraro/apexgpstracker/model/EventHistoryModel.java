/*
 * Maps the event-history JSON reply through Gson. The getters put "NA" in place of a vehicle or
 * driver name that CustomUtil.isEmpty rejects, so screens can print them without checks.
 */
package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briraro.apexgpstracker.support.CustomUtil;

import java.util.List;

/**
 * Server reply for a vehicle's event history: vehicle and driver, and one row per event in
 * eventLogs.
 */
public class EventHistoryModel {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("VehicleNumber")
    @Expose
    private String vehicleNumber;
    @SerializedName("DriverName")
    @Expose
    private String driverName;
    /**
     * Stays null when the reply has no EventLogs key, and getEventLogs returns that null
     * unchanged.
     */
    @SerializedName("EventLogs")
    @Expose
    private List<EventLogs> eventLogs = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getVehicleNumber() {
        return CustomUtil.isEmpty(vehicleNumber, "NA");
    }

    public String getDriverName() {
        return CustomUtil.isEmpty(driverName, "NA");
    }

    public List<EventLogs> getEventLogs() {
        return eventLogs;
    }
}
