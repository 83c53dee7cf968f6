/*
 * Mutable holder for one alert record: an index, a boxed timestamp, an alert ID and an alert
 * value, each read and written through an unchecked getter and setter.
 */
package com.example.seknovacgmsdk.sdk.database;

public class AlertTable {

    private int Index;
    private Long Timestamp;
    private int AlertID;
    private int AlertValue;

    /**
     * The zero defaults are replaced at once by the arguments, so every field ends up as passed
     * in, and a null timestamp stays null because Timestamp is a boxed Long.
     */
    public AlertTable(int index, Long timestamp, int AlertID, int AlertValue) {
        this.Index = 0;
        this.Timestamp = 0L;
        this.AlertID = 0;
        this.AlertValue = 0;
        this.Index = index;
        this.Timestamp = timestamp;
        this.AlertID = AlertID;
        this.AlertValue = AlertValue;
    }

    public int getIndex() {
        return this.Index;
    }

    public void setIndex(int index) {
        this.Index = index;
    }

    public Long getTimestamp() {
        return this.Timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.Timestamp = timestamp;
    }

    public int getAlertID() {
        return this.AlertID;
    }

    public void setAlertID(int AlertID) {
        this.AlertID = AlertID;
    }

    public int getAlertValue() {
        return this.AlertValue;
    }

    public void setAlertValue(int AlertValue) {
        this.AlertValue = AlertValue;
    }
}
