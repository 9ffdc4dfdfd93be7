/*
 * Holds one vehicle's latest tracking snapshot as read from JSON by Gson, and turns some raw
 * fields into display text. Every field is a String bound to a JSON key by @SerializedName and
 * @Expose. Identity, driver, status and location getters pass the stored value with the default
 * "NA" to CustomUtil.isEmpty and return its result. Distance and speed getters append a unit, and
 * the signal time getter reformats between two date patterns. Other getters return the raw value,
 * and toString always prints raw fields. Sorting by colour needs the static COMPARE_VEHICLE_COLOR;
 * the natural order treats every pair as equal.
 */
package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briraro.apexgpstracker.support.CustomUtil;

import java.util.Comparator;

/**
 * Declares Comparable, but compareTo treats every pair as equal, so any real ordering must come
 * from COMPARE_VEHICLE_COLOR.
 */
public class TrackModel implements Comparable<TrackModel> {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("VehicleID")
    private String vehicleID;

    @Expose
    @SerializedName("VehicleNumber")
    private String vehicleNumber;

    @Expose
    @SerializedName("VehicleModel")
    private String vehicleModel;

    /**
     * Has a getter but no setter, so only Gson fills it; COMPARE_VEHICLE_COLOR reads it through
     * getVehicleColor.
     */
    @Expose
    @SerializedName("VehicleColor")
    private String vehicleColor;

    @Expose
    @SerializedName("DriverMobNo")
    private String driverMobNo;

    @Expose
    @SerializedName("DriverName")
    private String driverName;

    @Expose
    @SerializedName("DeviceStatus")
    private String deviceStatus;

    @Expose
    @SerializedName("SignalDateTime")
    private String signalDateTime;

    @Expose
    @SerializedName("ServerDateTime")
    private String serverDateTime;

    @Expose
    @SerializedName("Latitude")
    private String latitude;

    @Expose
    @SerializedName("Longitude")
    private String longitude;

    @Expose
    @SerializedName("Speed")
    private String speed;

    @Expose
    @SerializedName("Ignition")
    private String ignition;

    @Expose
    @SerializedName("AC")
    private String ac;

    @Expose
    @SerializedName("DevicePower")
    private String devicePower;

    @Expose
    @SerializedName("VehicleStatus")
    private String vehicleStatus;

    @Expose
    @SerializedName("TodayKM")
    private String todayKM;

    @Expose
    @SerializedName("TodayRunningTime")
    private String todayRunningTime;

    @Expose
    @SerializedName("TodayIdleTime")
    private String todayIdleTime;

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("Location")
    private String location;

    @Expose
    @SerializedName("LocationAccuracy")
    private String locationAccuracy;

    @Expose
    @SerializedName("Satelite")
    private String satellite;

    @Expose
    @SerializedName("Angle")
    private String angle;

    @Expose
    @SerializedName("GPSTrackingStatus")
    private String gpsTrackingStatus;

    @Expose
    @SerializedName("ChargeStatus")
    private String chargeStatus;

    @Expose
    @SerializedName("VoltageLevel")
    private String voltageLevel;

    @Expose
    @SerializedName("GSMStrength")
    private String gsmStrength;

    @Expose
    @SerializedName("AvgSpeed")
    private String avgSpeed;

    @Expose
    @SerializedName("MaxSpeed")
    private String maxSpeed;

    /**
     * Gson creates instances through this constructor and then sets the fields by reflection.
     */
    public TrackModel() {
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the CustomUtil.isEmpty result with "NA" as the default, so this getter and toString
     * can show different text for the same object; the getters below that use "NA" follow the same
     * pattern.
     */
    public String getVehicleID() {
        return CustomUtil.isEmpty(vehicleID, "NA");
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getVehicleNumber() {
        return CustomUtil.isEmpty(vehicleNumber, "NA");
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getVehicleModel() {
        return CustomUtil.isEmpty(vehicleModel, "NA");
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getDriverMobNo() {
        return CustomUtil.isEmpty(driverMobNo, "NA");
    }

    public void setDriverMobNo(String driverMobNo) {
        this.driverMobNo = driverMobNo;
    }

    public String getDriverName() {
        return CustomUtil.isEmpty(driverName, "NA");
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
     * Reformats on every call from the input pattern yyyy-MM-dd'T'HH:mm:ss to dd-MM-yyyy HH:mm:ss
     * a. The formatted result then goes through CustomUtil.isEmpty with an all-zero placeholder as
     * the default, so reading this value never gives back the text that was set.
     */
    public String getSignalDateTime() {
        return CustomUtil.isEmpty(
                CustomUtil.formatDateTime("yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy HH:mm:ss a", signalDateTime),
                "00-00-0000 00:00:00 am"
        );
    }

    /**
     * Stores the text as given, and getSignalDateTime parses it with the pattern
     * yyyy-MM-dd'T'HH:mm:ss. A value stored in the display pattern would not match that input
     * pattern when read back.
     */
    public void setSignalDateTime(String signalDateTime) {
        this.signalDateTime = signalDateTime;
    }

    /**
     * Returned raw, with no reformatting or default, unlike getSignalDateTime.
     */
    public String getServerDateTime() {
        return serverDateTime;
    }

    public void setServerDateTime(String serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getIgnition() {
        return ignition;
    }

    public void setIgnition(String ignition) {
        this.ignition = ignition;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getDevicePower() {
        return devicePower;
    }

    public void setDevicePower(String devicePower) {
        this.devicePower = devicePower;
    }

    public String getVehicleStatus() {
        return CustomUtil.isEmpty(vehicleStatus, "NA");
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    /**
     * Always appends " km" to the CustomUtil.isEmpty result, which uses "0" as the default. For
     * example, if that call returns "12.5", the caller sees "12.5 km", so this output cannot be
     * parsed as a number without stripping the suffix.
     */
    public String getTodayKM() {
        return CustomUtil.isEmpty(todayKM, "0") + " km";
    }

    public void setTodayKM(String todayKM) {
        this.todayKM = todayKM;
    }

    /**
     * The default is a zero duration written as 00:00:00, with no unit suffix, unlike the distance
     * and speed getters.
     */
    public String getTodayRunningTime() {
        return CustomUtil.isEmpty(todayRunningTime, "00:00:00");
    }

    public void setTodayRunningTime(String todayRunningTime) {
        this.todayRunningTime = todayRunningTime;
    }

    public String getTodayIdleTime() {
        return CustomUtil.isEmpty(todayIdleTime, "00:00:00");
    }

    public void setTodayIdleTime(String todayIdleTime) {
        this.todayIdleTime = todayIdleTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLocation() {
        return CustomUtil.isEmpty(location, "NA");
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationAccuracy() {
        return locationAccuracy;
    }

    public void setLocationAccuracy(String locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    public String getSatellite() {
        return satellite;
    }

    public void setSatellite(String satellite) {
        this.satellite = satellite;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getGpsTrackingStatus() {
        return gpsTrackingStatus;
    }

    public void setGpsTrackingStatus(String gpsTrackingStatus) {
        this.gpsTrackingStatus = gpsTrackingStatus;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getVoltageLevel() {
        return voltageLevel;
    }

    public void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }

    public String getGsmStrength() {
        return gsmStrength;
    }

    public void setGsmStrength(String gsmStrength) {
        this.gsmStrength = gsmStrength;
    }

    /**
     * Same pattern as getTodayKM but with the suffix " km/hr", so a default of "0" yields "0
     * km/hr". getMaxSpeed below behaves the same way.
     */
    public String getAvgSpeed() {
        return CustomUtil.isEmpty(avgSpeed, "0") + " km/hr";
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getMaxSpeed() {
        return CustomUtil.isEmpty(maxSpeed, "0") + " km/hr";
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    @Override
    public String toString() {
        // Prints stored values, not getter output, so nulls appear as null and the signal time
        // appears in its input pattern; this is useful for comparing what the JSON held with what
        // the UI shows.
        return "TrackModel{" +
                "status='" + status + '\'' +
                ", vehicleID='" + vehicleID + '\'' +
                ", vehicleNumber='" + vehicleNumber + '\'' +
                ", vehicleModel='" + vehicleModel + '\'' +
                ", driverMobNo='" + driverMobNo + '\'' +
                ", driverName='" + driverName + '\'' +
                ", deviceStatus='" + deviceStatus + '\'' +
                ", signalDateTime='" + signalDateTime + '\'' +
                ", serverDateTime='" + serverDateTime + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", speed='" + speed + '\'' +
                ", ignition='" + ignition + '\'' +
                ", ac='" + ac + '\'' +
                ", devicePower='" + devicePower + '\'' +
                ", vehicleStatus='" + vehicleStatus + '\'' +
                ", todayKM='" + todayKM + '\'' +
                ", todayRunningTime='" + todayRunningTime + '\'' +
                ", todayIdleTime='" + todayIdleTime + '\'' +
                ", message='" + message + '\'' +
                ", location='" + location + '\'' +
                ", locationAccuracy='" + locationAccuracy + '\'' +
                ", satellite='" + satellite + '\'' +
                ", angle='" + angle + '\'' +
                ", gpsTrackingStatus='" + gpsTrackingStatus + '\'' +
                ", chargeStatus='" + chargeStatus + '\'' +
                ", voltageLevel='" + voltageLevel + '\'' +
                ", gsmStrength='" + gsmStrength + '\'' +
                ", avgSpeed='" + avgSpeed + '\'' +
                ", maxSpeed='" + maxSpeed + '\'' +
                '}';
    }

    /**
     * Orders snapshots by vehicle colour: green, then yellow, red, grey, and every other value
     * last. Equal ranks compare as 0, so a stable sort such as Collections.sort keeps the incoming
     * order within each colour group.
     */
    public static Comparator<TrackModel> COMPARE_VEHICLE_COLOR = new Comparator<TrackModel>() {
        @Override
        public int compare(TrackModel trackModel1, TrackModel trackModel2) {
            // Integer.compare returns the sign of the rank difference, so green (0) against red
            // (2) gives a negative result and green sorts first.
            return Integer.compare(getColorRank(trackModel1), getColorRank(trackModel2));
        }

        // Maps a colour name to its sort rank 0 to 4; unknown or missing names all share rank 4.
        private int getColorRank(TrackModel trackModel) {
            // String.valueOf turns a null colour into the text "null", which falls through to the
            // default rank instead of throwing. toLowerCase makes "Green" and "GREEN" match the
            // same case label.
            switch (String.valueOf(trackModel.getVehicleColor()).toLowerCase()) {
                case "green":
                    return 0;
                case "yellow":
                    return 1;
                case "red":
                    return 2;
                case "grey":
                    return 3;
                default:
                    return 4;
            }
        }
    };

    /**
     * Returning 0 for every pair makes sorts that rely on natural ordering leave the list in its
     * input order, and sorted collections that rely on it treat all elements as duplicates.
     */
    @Override
    public int compareTo(TrackModel trackModel) {
        return 0;
    }
}
