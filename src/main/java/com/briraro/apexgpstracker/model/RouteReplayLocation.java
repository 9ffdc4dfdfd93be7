/*
 * Holds one location sample that Gson reads from JSON. Each private field is bound to a JSON key
 * by @SerializedName and marked @Expose, so Gson still reads and writes it when set to skip fields
 * without that annotation. Every value stays a String exactly as received. Nothing here parses,
 * defaults or validates, so callers get null for an absent key and must convert numbers, flags and
 * timestamps themselves. Gson creates the object through the no-argument constructor, then fills
 * it; toString lists every field for logs.
 */
package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Carries sixteen String fields, each with a plain getter and setter and no derived values, so the
 * object is only as complete as the JSON it came from.
 */
public class RouteReplayLocation {

    /**
     * Kept in whatever text form the JSON holds; unlike TrackModel.getSignalDateTime, nothing here
     * reformats it, so callers see the raw timestamp.
     */
    @Expose
    @SerializedName("SignalDateTime")
    private String signalDateTime;

    /**
     * Latitude and longitude stay strings, so plotting a point means parsing both, and the caller
     * must handle a null or non-numeric value.
     */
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
    @SerializedName("Location")
    private String location;

    @Expose
    @SerializedName("LocationAccuracy")
    private String locationAccuracy;

    @Expose
    @SerializedName("KMRun")
    private String kmRun;

    @Expose
    @SerializedName("Angle")
    private String angle;

    @Expose
    @SerializedName("Satelite")
    private String satelite;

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

    /**
     * Gson uses this constructor to create the object before it sets the fields by reflection.
     */
    public RouteReplayLocation() {
    }

    /**
     * Like every getter in this class, it returns the stored value unchanged, including null when
     * the key was missing from the JSON.
     */
    public String getSignalDateTime() {
        return signalDateTime;
    }

    public void setSignalDateTime(String signalDateTime) {
        this.signalDateTime = signalDateTime;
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

    public String getLocation() {
        return location;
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

    public String getKmRun() {
        return kmRun;
    }

    public void setKmRun(String kmRun) {
        this.kmRun = kmRun;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getSatelite() {
        return satelite;
    }

    public void setSatelite(String satelite) {
        this.satelite = satelite;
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

    @Override
    public String toString() {
        // Prints raw field values under the label RouteReplayLocationModel, so a missing key shows
        // up as the text null, which makes gaps in the received data visible in logs.
        return "RouteReplayLocationModel{" +
                "signalDateTime='" + signalDateTime + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", speed='" + speed + '\'' +
                ", ignition='" + ignition + '\'' +
                ", ac='" + ac + '\'' +
                ", devicePower='" + devicePower + '\'' +
                ", location='" + location + '\'' +
                ", locationAccuracy='" + locationAccuracy + '\'' +
                ", kmRun='" + kmRun + '\'' +
                ", angle='" + angle + '\'' +
                ", satelite='" + satelite + '\'' +
                ", gpsTrackingStatus='" + gpsTrackingStatus + '\'' +
                ", chargeStatus='" + chargeStatus + '\'' +
                ", voltageLevel='" + voltageLevel + '\'' +
                ", gsmStrength='" + gsmStrength + '\'' +
                '}';
    }
}
