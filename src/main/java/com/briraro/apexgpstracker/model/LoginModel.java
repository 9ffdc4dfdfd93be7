/*
 * Holds a Gson-parsed login response made of a status, a message, an API URL string, a version
 * message and 22 boolean flags. Each flag reads a short JSON key: nine top-level keys, five
 * numbered LS keys and eight numbered VM keys. Because the flags are primitive booleans, any key
 * missing from the JSON leaves its flag false. Every flag has a plain setter and an is-prefixed
 * getter that return or store the field without change. toString shows only the status and
 * message.
 */
package com.briraro.apexgpstracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * The field name differs from the JSON key APIUrl; the annotation, not the name, decides which
     * key fills it.
     */
    @SerializedName("APIUrl")
    @Expose
    private String API_URL;
    /**
     * Kept as raw text like the status and message; no getter here applies a placeholder.
     */
    @SerializedName("VersionMessage")
    @Expose
    private String VERSION_MESSAGE;

    /**
     * The first group of nine flags reads the keys LS, VM, RR, RP, AL, CP, ST, LO and NO. Each key
     * maps to exactly one field, so adding or renaming a flag means keeping its SerializedName
     * value unique.
     */
    @SerializedName("LS")
    @Expose
    private boolean INDICATOR_LIVE_STATUS;
    @SerializedName("VM")
    @Expose
    private boolean INDICATOR_VIEW_MAP;
    @SerializedName("RR")
    @Expose
    private boolean INDICATOR_ROUTE_REPLAY;
    @SerializedName("RP")
    @Expose
    private boolean INDICATOR_REPORTS;
    @SerializedName("AL")
    @Expose
    private boolean INDICATOR_ALERTS;
    @SerializedName("CP")
    @Expose
    private boolean INDICATOR_COMPLAINTS;
    @SerializedName("ST")
    @Expose
    private boolean INDICATOR_SETTING;
    @SerializedName("LO")
    @Expose
    private boolean INDICATOR_LOGOUT;
    @SerializedName("NO")
    @Expose
    private boolean INDICATOR_NOTIFICATION;


    /**
     * The second group of five flags reads LS1 through LS5; each is independent of the LS flag
     * above and can be true while that flag is false.
     */
    @SerializedName("LS1")
    @Expose
    private boolean INDICATOR_LS_MAX_SPEED;
    @SerializedName("LS2")
    @Expose
    private boolean INDICATOR_LS_DISTANCE;
    @SerializedName("LS3")
    @Expose
    private boolean INDICATOR_LS_IDLE_TIME;
    @SerializedName("LS4")
    @Expose
    private boolean INDICATOR_LS_RUNNING_TIME;
    @SerializedName("LS5")
    @Expose
    private boolean INDICATOR_LS_STATUS;

    /**
     * The third group of eight flags reads VM1 through VM8; like the numbered LS group, each is
     * stored separately from the VM flag, and nothing in this class links them.
     */
    @SerializedName("VM1")
    @Expose
    private boolean INDICATOR_VM_MAX_SPEED;
    @SerializedName("VM2")
    @Expose
    private boolean INDICATOR_VM_AVG_SPEED;
    @SerializedName("VM3")
    @Expose
    private boolean INDICATOR_VM_RUNNING_TIME;
    @SerializedName("VM4")
    @Expose
    private boolean INDICATOR_VM_IDLE_TIME;
    @SerializedName("VM5")
    @Expose
    private boolean INDICATOR_VM_TODAY_KM;
    @SerializedName("VM6")
    @Expose
    private boolean INDICATOR_VM_ALERT;
    @SerializedName("VM7")
    @Expose
    private boolean INDICATOR_VM_PLAYBACK;
    @SerializedName("VM8")
    @Expose
    private boolean INDICATOR_VM_DRIVER;

    /**
     * Returns the string from "APIUrl"; null when the key is absent.
     */
    public String getAPI_URL() {
        return API_URL;
    }

    /**
     * Stores the value as given, with no check for null or empty text.
     */
    public void setAPI_URL(String API_URL) {
        this.API_URL = API_URL;
    }

    /**
     * These 22 setters are plain assignments in the same group order as the fields. Code that
     * builds a LoginModel by hand has to call each one it needs, since unset flags stay false.
     */
    public void setINDICATOR_LIVE_STATUS(boolean INDICATOR_LIVE_STATUS) {
        this.INDICATOR_LIVE_STATUS = INDICATOR_LIVE_STATUS;
    }

    public void setINDICATOR_VIEW_MAP(boolean INDICATOR_VIEW_MAP) {
        this.INDICATOR_VIEW_MAP = INDICATOR_VIEW_MAP;
    }

    public void setINDICATOR_ROUTE_REPLAY(boolean INDICATOR_ROUTE_REPLAY) {
        this.INDICATOR_ROUTE_REPLAY = INDICATOR_ROUTE_REPLAY;
    }

    public void setINDICATOR_REPORTS(boolean INDICATOR_REPORTS) {
        this.INDICATOR_REPORTS = INDICATOR_REPORTS;
    }

    public void setINDICATOR_ALERTS(boolean INDICATOR_ALERTS) {
        this.INDICATOR_ALERTS = INDICATOR_ALERTS;
    }

    public void setINDICATOR_COMPLAINTS(boolean INDICATOR_COMPLAINTS) {
        this.INDICATOR_COMPLAINTS = INDICATOR_COMPLAINTS;
    }

    public void setINDICATOR_SETTING(boolean INDICATOR_SETTING) {
        this.INDICATOR_SETTING = INDICATOR_SETTING;
    }

    public void setINDICATOR_LOGOUT(boolean INDICATOR_LOGOUT) {
        this.INDICATOR_LOGOUT = INDICATOR_LOGOUT;
    }

    public void setINDICATOR_NOTIFICATION(boolean INDICATOR_NOTIFICATION) {
        this.INDICATOR_NOTIFICATION = INDICATOR_NOTIFICATION;
    }

    public void setINDICATOR_LS_MAX_SPEED(boolean INDICATOR_LS_MAX_SPEED) {
        this.INDICATOR_LS_MAX_SPEED = INDICATOR_LS_MAX_SPEED;
    }

    public void setINDICATOR_LS_DISTANCE(boolean INDICATOR_LS_DISTANCE) {
        this.INDICATOR_LS_DISTANCE = INDICATOR_LS_DISTANCE;
    }

    public void setINDICATOR_LS_IDLE_TIME(boolean INDICATOR_LS_IDLE_TIME) {
        this.INDICATOR_LS_IDLE_TIME = INDICATOR_LS_IDLE_TIME;
    }

    public void setINDICATOR_LS_RUNNING_TIME(boolean INDICATOR_LS_RUNNING_TIME) {
        this.INDICATOR_LS_RUNNING_TIME = INDICATOR_LS_RUNNING_TIME;
    }

    public void setINDICATOR_LS_STATUS(boolean INDICATOR_LS_STATUS) {
        this.INDICATOR_LS_STATUS = INDICATOR_LS_STATUS;
    }

    public void setINDICATOR_VM_MAX_SPEED(boolean INDICATOR_VM_MAX_SPEED) {
        this.INDICATOR_VM_MAX_SPEED = INDICATOR_VM_MAX_SPEED;
    }

    public void setINDICATOR_VM_AVG_SPEED(boolean INDICATOR_VM_AVG_SPEED) {
        this.INDICATOR_VM_AVG_SPEED = INDICATOR_VM_AVG_SPEED;
    }

    public void setINDICATOR_VM_RUNNING_TIME(boolean INDICATOR_VM_RUNNING_TIME) {
        this.INDICATOR_VM_RUNNING_TIME = INDICATOR_VM_RUNNING_TIME;
    }

    public void setINDICATOR_VM_IDLE_TIME(boolean INDICATOR_VM_IDLE_TIME) {
        this.INDICATOR_VM_IDLE_TIME = INDICATOR_VM_IDLE_TIME;
    }

    public void setINDICATOR_VM_TODAY_KM(boolean INDICATOR_VM_TODAY_KM) {
        this.INDICATOR_VM_TODAY_KM = INDICATOR_VM_TODAY_KM;
    }

    public void setINDICATOR_VM_ALERT(boolean INDICATOR_VM_ALERT) {
        this.INDICATOR_VM_ALERT = INDICATOR_VM_ALERT;
    }

    public void setINDICATOR_VM_PLAYBACK(boolean INDICATOR_VM_PLAYBACK) {
        this.INDICATOR_VM_PLAYBACK = INDICATOR_VM_PLAYBACK;
    }

    public void setINDICATOR_VM_DRIVER(boolean INDICATOR_VM_DRIVER) {
        this.INDICATOR_VM_DRIVER = INDICATOR_VM_DRIVER;
    }

    /**
     * Each getter uses the is prefix because the fields are primitive booleans, and it returns
     * false for any key the response lacked.
     */
    public boolean isINDICATOR_LIVE_STATUS() {
        return INDICATOR_LIVE_STATUS;
    }

    public boolean isINDICATOR_VIEW_MAP() {
        return INDICATOR_VIEW_MAP;
    }

    public boolean isINDICATOR_ROUTE_REPLAY() {
        return INDICATOR_ROUTE_REPLAY;
    }

    public boolean isINDICATOR_REPORTS() {
        return INDICATOR_REPORTS;
    }

    public boolean isINDICATOR_ALERTS() {
        return INDICATOR_ALERTS;
    }

    public boolean isINDICATOR_COMPLAINTS() {
        return INDICATOR_COMPLAINTS;
    }

    public boolean isINDICATOR_SETTING() {
        return INDICATOR_SETTING;
    }

    public boolean isINDICATOR_LOGOUT() {
        return INDICATOR_LOGOUT;
    }

    public boolean isINDICATOR_NOTIFICATION() {
        return INDICATOR_NOTIFICATION;
    }

    public boolean isINDICATOR_LS_MAX_SPEED() {
        return INDICATOR_LS_MAX_SPEED;
    }

    public boolean isINDICATOR_LS_DISTANCE() {
        return INDICATOR_LS_DISTANCE;
    }

    public boolean isINDICATOR_LS_IDLE_TIME() {
        return INDICATOR_LS_IDLE_TIME;
    }

    public boolean isINDICATOR_LS_RUNNING_TIME() {
        return INDICATOR_LS_RUNNING_TIME;
    }

    public boolean isINDICATOR_LS_STATUS() {
        return INDICATOR_LS_STATUS;
    }

    public boolean isINDICATOR_VM_MAX_SPEED() {
        return INDICATOR_VM_MAX_SPEED;
    }

    public boolean isINDICATOR_VM_AVG_SPEED() {
        return INDICATOR_VM_AVG_SPEED;
    }

    public boolean isINDICATOR_VM_RUNNING_TIME() {
        return INDICATOR_VM_RUNNING_TIME;
    }

    public boolean isINDICATOR_VM_IDLE_TIME() {
        return INDICATOR_VM_IDLE_TIME;
    }

    public boolean isINDICATOR_VM_TODAY_KM() {
        return INDICATOR_VM_TODAY_KM;
    }

    public boolean isINDICATOR_VM_ALERT() {
        return INDICATOR_VM_ALERT;
    }

    public boolean isINDICATOR_VM_PLAYBACK() {
        return INDICATOR_VM_PLAYBACK;
    }

    public boolean isINDICATOR_VM_DRIVER() {
        return INDICATOR_VM_DRIVER;
    }

    /**
     * Returns the raw VersionMessage text, or null when that key is absent.
     */
    public String getVERSION_MESSAGE() {
        return VERSION_MESSAGE;
    }

    public void setVERSION_MESSAGE(String VERSION_MESSAGE) {
        this.VERSION_MESSAGE = VERSION_MESSAGE;
    }

    /**
     * Both status and message are returned raw and may be null if the response omits them.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Leaves out the URL, version message and every flag, so the logged form of a login shows only
     * status and message.
     */
    @Override
    public String toString() {
        return "LoginModel{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
