package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server reply for a vehicle's AC usage over a range: the AC-on time while idling, while running,
 * and in total.
 */
public class ACReportModel {

    /**
     * Gson leaves any field null whose key is absent from the reply.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * All three times are kept as the strings received; nothing here parses them.
     */
    @SerializedName("IdleTime")
    @Expose
    private String idleTime;
    @SerializedName("RunningTime")
    @Expose
    private String runningTime;
    @SerializedName("TotalTime")
    @Expose
    private String totalTime;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getIdleTime() {
        return idleTime;
    }

    public String getRunningTime() {
        return runningTime;
    }

    public String getTotalTime() {
        return totalTime;
    }
}
