/*
 * Holds one event record parsed by Gson from the DateTime, KM, Location and EventType keys. The
 * date, location and event-type getters route the raw field through CustomUtil with a placeholder.
 * The KM getter returns the stored value untouched.
 */
package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briraro.apexgpstracker.support.CustomUtil;

public class EventLogs {

    @SerializedName("DateTime")
    @Expose
    private String dateTime;
    @SerializedName("KM")
    @Expose
    private String km;
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("EventType")
    @Expose
    private String eventType;

    /**
     * The output pattern here ends with the a am/pm marker after the 24-hour HH field. The ACLogs
     * and DriveLogs time getters use no such marker.
     */
    public String getDateTime() {
        return CustomUtil.isEmpty(CustomUtil.formatDateTime("yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy HH:mm:ss a", dateTime),"00-00-0000 00:00:00 am");
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Returned raw with no placeholder, so it is null when the KM key is missing.
     */
    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getLocation() {
        return CustomUtil.isEmpty(location,"NA");
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getEventType() {
        return CustomUtil.isEmpty(eventType,"NA");
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "EventLogs{" +
                "dateTime='" + dateTime + '\'' +
                ", km='" + km + '\'' +
                ", location='" + location + '\'' +
                ", eventType='" + eventType + '\'' +
                '}';
    }
}
