package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server reply for a vehicle start or stop command.
 */
public class ActionModel {

    /**
     * Only Status and Message are mapped; Gson ignores any other keys.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
