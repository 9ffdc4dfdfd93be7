package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Server reply for a route replay: the vehicle's recorded points over the asked range, oldest
 * first.
 */
public class RouteReplayModel {

    /**
     * Gson leaves this null when the reply has no "Status" key.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Stays null rather than empty when the reply has no "Locations" key, so callers must check
     * before iterating.
     */
    @SerializedName("Locations")
    @Expose
    private List<RouteReplayLocation> locations = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<RouteReplayLocation> getLocations() {
        return locations;
    }
}
