/*
 * Mutable holder for one event record: an index, a timestamp in a primitive long, a cloud ID, an
 * event ID, an event value and a list of string attributes, each exposed through an unchecked
 * getter and setter.
 */
package com.example.seknovacgmsdk.sdk.database;

import java.util.ArrayList;
import java.util.List;

public class EventTable {

    private int Index;
    private long Timestamp;
    private int CloudID;
    private int EventID;
    private int EventValue;
    private List<String> EventAttribute;

    /**
     * The zero defaults and the fresh empty list are replaced at once, so the record keeps the
     * caller's own list object, null included, and later edits through either reference show in
     * both.
     */
    public EventTable(int index, long timestamp, int CloudID, int EventID, int EventValue, List<String> EventAttribute) {
        this.Index = 0;
        this.Timestamp = 0;
        this.CloudID = 0;
        this.EventID = 0;
        this.EventValue = 0;
        this.EventAttribute = new ArrayList<>();
        this.Index = index;
        this.Timestamp = timestamp;
        this.CloudID = CloudID;
        this.EventID = EventID;
        this.EventValue = EventValue;
        this.EventAttribute = EventAttribute;
    }

    public int getIndex() {
        return this.Index;
    }

    public void setIndex(int index) {
        this.Index = index;
    }

    public long getTimestamp() {
        return this.Timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.Timestamp = timestamp;
    }

    public int getCloudID() {
        return this.CloudID;
    }

    public void setCloudID(int cloudID) {
        CloudID = cloudID;
    }

    public int getEventID() {
        return this.EventID;
    }

    public void setEventID(int EventID) {
        this.EventID = EventID;
    }

    public int getEventValue() {
        return this.EventValue;
    }

    public void setEventValue(int EventValue) {
        this.EventValue = EventValue;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this record.
     */
    public List<String> getEventAttribute() {
        return this.EventAttribute;
    }

    public void setEventAttribute(List<String> EventAttribute) {
        this.EventAttribute = EventAttribute;
    }
}
