/*
 * Holds string constants shared across the app: preference keys and values, placeholders,
 * indicator codes, report titles and port keys. The nested Holder keeps static data that any code
 * in the process can read or replace.
 */
package com.briraro.apexgpstracker.constant;

import com.briraro.apexgpstracker.model.RouteReplayModel;
import com.briraro.apexgpstracker.model.TrackModel;
import com.briraro.apexgpstracker.model.VehicleModel;

import java.util.ArrayList;
import java.util.List;

public class Key {

    /**
     * NOTIFICATION equals ALERT_NOTIFICATION and REGISTERED_TOKEN equals NOTIFICATION_REGISTERED,
     * so either name reaches the same stored entry.
     */
    public static final String SOUND = "alert_sound";
    public static final String VIBRATE = "alert_vibrate";
    public static final String NOTIFICATION = "alert_notification";
    public static final String REGISTERED_TOKEN = "REGISTERED_FOR_NOTIFICATION";

    // Shared Preference keys and values
    public static final String ALERT_NOTIFICATION = "alert_notification";
    public static final String AUTH_TOKEN = "auth_token";
    public static final String NOTIFICATION_REGISTERED = "REGISTERED_FOR_NOTIFICATION";
    public static final String USER_PREF = "userpref";
    public static final String USER_NAME = "username";
    public static final String PASSWORD = "password";
    public static final String API_URL = "APIUrl";
    public static final String VERSION_MESSAGE = "VersionMessage";
    public static final String SETTING_FRAG_ALERT = "fragment_alert";
    public static final String SETTING_FRAG_MAP = "fragment_map_settings";
    public static final String SETTING_FRAG_STARTUP = "fragment_start_screen";
    public static final String SETTING_FRAG_PASSWORD = "fragment_password";
    public static final String SETTING_FRAG_PORT = "fragment_port";
    public static final String START_UP_SCREEN = "start_screen";
    public static final String START_TRACK = "Track";
    public static final String START_VEHICLE = "Vehicle";
    public static final String START_DASHBOARD = "Dashboard";

    /**
     * String forms of true and false, for settings stored or compared as text.
     */
    public static final String FALSE = "false";
    public static final String TRUE = "true";

    /**
     * Placeholders shown when a value is absent; the date ones are fixed zero patterns, not real
     * dates.
     */
    public static final String DEFAULT_SPEED_UNIT = "km/hr";
    public static final String DEFAULT_DISTANCE_UNIT = "km";
    public static final String DEFAULT_TEXT = "NA";
    public static final String DEFAULT_DATE = "00-00-0000";
    public static final String DEFAULT_DATE_TIME = "00-00-0000 00:00:00 am";
    public static final String DEFAULT_TIMER = "00:00:00";

    /**
     * Indicator codes are a two-letter group code with a digit suffix per item, e.g. VM5 is the
     * today-km item under VM.
     */
    public static final String INDICATOR_VIEW_MAP = "VM";
    public static final String INDICATOR_VM_MAX_SPEED = "VM1";
    public static final String INDICATOR_VM_AVG_SPEED = "VM2";
    public static final String INDICATOR_VM_RUNNING_TIME = "VM3";
    public static final String INDICATOR_VM_IDLE_TIME = "VM4";
    public static final String INDICATOR_VM_TODAY_KM = "VM5";
    public static final String INDICATOR_VM_ALERT = "VM6";
    public static final String INDICATOR_VM_PLAYBACK = "VM7";
    public static final String INDICATOR_VM_DRIVER = "VM8";


    public static final String INDICATOR_LIVE_STATUS = "LS";
    public static final String INDICATOR_LS_MAX_SPEED = "LS1";
    public static final String INDICATOR_LS_DISTANCE = "LS2";
    public static final String INDICATOR_LS_IDLE_TIME = "LS3";
    public static final String INDICATOR_LS_RUNNING_TIME = "LS4";
    public static final String INDICATOR_LS_STATUS = "LS5";

    public static final String INDICATOR_REPORTS = "RP";
    public static final String INDICATOR_NOTIFICATION = "NO";
    public static final String INDICATOR_ROUTE_REPLAY = "RR";
    public static final String INDICATOR_SETTING = "ST";
    public static final String INDICATOR_COMPLAINTS = "CP";
    public static final String INDICATOR_LOGOUT = "LO";
    public static final String INDICATOR_ALERTS = "AL";

    // Intent keys
    public static String REPORT_KM_LOGS = "KM Logs";
    /**
     * These report strings are not final, so an assignment anywhere changes them for every reader.
     * REPORT_ROUTE_REPLAY and ROUTE_REPLAY are both "Route Replay", so a comparison by value
     * cannot tell them apart.
     */
    public static String REPORT_DAILY_KM = "Daily KM";
    public static String REPORT_MONTHLY_KM = "Monthly KM";
    public static String REPORT_EVENT_HISTORY = "Event History";
    public static String REPORT_ROUTE_REPLAY = "Route Replay";
    public static String REPORT_DRIVE_HISTORY = "Drive Summary";
    public static String REPORT_Mileage_History = "Mileage History";
    public static String REPORT_MAP = "Route Map";
    public static String REPORT_AC = "AC Reports";
    public static String REPORT = "REPORT";
    public static String SINGLE_TRACK_RR = "Single Vehicle Track Route Replay";
    public static String ROUTE_REPLAY = "Route Replay";

    /**
     * Process-wide holder: both lists start empty and replayModel starts null, so readers must
     * handle both until something fills them, and a write from one screen is seen by all.
     */
    public static class Holder {
        public static List<VehicleModel> vehicleModelList = new ArrayList<>();
        public static List<TrackModel> vehicleTrackList = new ArrayList<>();
        public static RouteReplayModel replayModel = null;
        public static String ALERT_TOKEN = "";
    }

    public static final String GPS_TRACKER = "gps_tracker";
    public static final String TRAFFIC_LAYER = "traffic_layer";
    public static final String ACTION_START = "Start";
    public static final String ACTION_STOP = "Stop";
    //port details
    public static final String IGNITION = "port_ignition";
    /**
     * Port keys all share the port_ prefix and, unlike the indicator codes, are lowercase words.
     */
    public static final String GMS = "port_gms";
    public static final String AC = "port_ac";
    public static final String DOOR = "port_door";
    public static final String GPS = "port_gps";
    public static final String POWER = "port_power";
    public static final String FUEL = "port_fuel";
}
