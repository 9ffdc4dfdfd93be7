/*
 * Fixed user-facing texts for connection failures, empty results, login, password, complaint and
 * command outcomes.
 */
package com.briraro.apexgpstracker.constant;

public class Message {

    public final static String CONNECTION_ERROR = "Unable to connect server. Please try again!";
    /**
     * The 50m appears only in the text; nothing here enforces that distance.
     */
    public static final String SHORT_DISTANCE = "No route found/traveled less than 50m";

    public static final String EMPTY_RECORD = "No Records Found";
    public static final String EMPTY_VEHICLE = "No Vehicle Found";

    public static final String LOGIN_FAILURE = "Authentication Error! Kindly re-login with valid username/password";

    /**
     * The success text also tells the user to log in again.
     */
    public static final String PASSWORD_SUCCESS = "Password changed successfully. Kinldy re-login!";
    public static final String PASSWORD_ERROR = "Password update failed.";

    public static final String COMPLAINT_SUCCESS = "Your complaint is recorded in our system";
    public static final String COMPLAINT_ERROR = "Unable to process your request";

    public static final String UNKNOWN_ERROR = "Unknown error. Contact system administrator";
    public static final String ACTION_SUCCESS = "Command triggered successfully";


}
