/*
 * Holds a from date and time and a to date and time as four plain strings. It has no Gson
 * annotations, so values come only through the setters. The accessors spell the prefix RR in
 * capitals while the fields use rr, and they store or return each value unchanged.
 */
package com.briraro.apexgpstracker.model;

public class RouteReplay {

    private String rrFromDate;
    private String rrFromTime;
    private String rrToDate;
    private String rrToTime;

    public String getRRFromDate() {
        return rrFromDate;
    }

    public void setRRFromDate(String rrFromDate) {
        this.rrFromDate = rrFromDate;
    }

    public String getRRFromTime() {
        return rrFromTime;
    }

    public void setRRFromTime(String rrFromTime) {
        this.rrFromTime = rrFromTime;
    }

    public String getRRToDate() {
        return rrToDate;
    }

    public void setRRToDate(String rrToDate) {
        this.rrToDate = rrToDate;
    }

    public String getRRToTime() {
        return rrToTime;
    }

    public void setRRToTime(String rrToTime) {
        this.rrToTime = rrToTime;
    }
}
