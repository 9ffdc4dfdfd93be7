/*
 * Maps the drive-history JSON reply through Gson. Vehicle and driver names come back as "NA"
 * whenever CustomUtil.isEmpty rejects the stored text, so screens can print them without checks.
 */
package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briraro.apexgpstracker.support.CustomUtil;

import java.util.List;

/**
 * Server reply for a vehicle's drive summary: vehicle and driver, and one row per driving span in
 * drivingLogs.
 */
public class DriveHistoryModel {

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
     * A reply without DrivingLogs leaves this null, and the getter returns that null as it is.
     */
    @SerializedName("DrivingLogs")
    @Expose
    private List<DriveLogs> drivingLogs = null;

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

    public List<DriveLogs> getDrivingLogs() {
        return drivingLogs;
    }
}
