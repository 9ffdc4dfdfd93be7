package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server reply for sharing the device id and push token.
 */
public class KeyModel {

    /**
     * Only Status is mapped from the reply.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
