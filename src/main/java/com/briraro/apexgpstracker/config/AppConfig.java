/*
 * Holds fixed app settings: the service base URL, network timeouts, refresh periods, map zoom and
 * bearing offset, and car colour names.
 */
package com.briraro.apexgpstracker.config;

public class AppConfig {

    public static final String APP_NAME = "APEX_SECURE";

    public static final String BASE_URL = "https://gps.vehicle-service.example/gpsservice/api/";

    public static final int CONNECTION_TIMEOUT = 1;
    public static final int WRITE_TIMEOUT = 15;
    public static final int READ_TIMEOUT = 30;
    /**
     * 10 * 1000 gives 10000 and 15 * 1000 gives 15000, so the list period is 5000 units longer
     * than the single period.
     */
    public static final int TIMER_PERIOD = 10 * 1000;
    public static final int TIMER_PERIOD_LIST = 15 * 1000;
    public static final float ZOOM = 15.5f;
    public static final int BEARING_OFFSET = 20;

    public static final String CAR_COLOR_RED = "red";
    public static final String CAR_COLOR_GREEN = "green";
    public static final String CAR_COLOR_YELLOW = "yellow";
    public static final String CAR_COLOR_GREY = "grey";

    public static final boolean IS_LOG_DISPLAY = true;

    /**
     * Private constructor: the class holds only static constants, so no instance can be made.
     */
    private AppConfig() {
    }
}
