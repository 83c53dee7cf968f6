/*
 * Holds an event-list response deserialised by Gson: a response name, a numeric code and a list of
 * events. Field names double as JSON keys, except that an event's id is read from "ID". Wrapper
 * Integer types leave a value null when its key is absent.
 */
package com.example.seknovacgmsdk.sdk.cloud;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventResponse implements Serializable {

    private String CmdRsp;
    /**
     * A boxed Integer, so a response without Code yields null rather than 0.
     */
    private Integer Code;
    private List<EventsBean> Events;

    public String getCmdRsp() {
        return CmdRsp;
    }

    public void setCmdRsp(String cmdRsp) {
        CmdRsp = cmdRsp;
    }

    public Integer getCode() {
        return Code;
    }

    public void setCode(Integer code) {
        Code = code;
    }

    public List<EventsBean> getEvents() {
        return Events;
    }

    public void setEvents(List<EventsBean> events) {
        Events = events;
    }

    /**
     * One event entry. Gson fills it through its implicit no-argument constructor, so the field
     * initialisers run before JSON values are applied.
     */
    public static class EventsBean implements Serializable {
        /**
         * DeviceID : 112233445566
         * DateTime : 16:08:30
         * EventID : 3
         * EventValue : 901
         */
        @SerializedName("ID")
        private Integer id;
        private String DateTime;
        private Integer EventID;
        private Integer EventValue;
        private String Note;
        private String DeviceID;
        /**
         * Starts as an empty list, so an event whose JSON has no EventAttribute key still returns
         * a usable list.
         */
        private List<String> EventAttribute = new ArrayList<>();

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String dateTime) {
            DateTime = dateTime;
        }

        public Integer getEventID() {
            return EventID;
        }

        public void setEventID(Integer eventID) {
            EventID = eventID;
        }

        public Integer getEventValue() {
            return EventValue;
        }

        public void setEventValue(Integer eventValue) {
            EventValue = eventValue;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }

        public String getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(String deviceID) {
            DeviceID = deviceID;
        }

        public List<String> getEventAttribute() {
            return EventAttribute;
        }

        public void setEventAttribute(List<String> eventAttribute) {
            EventAttribute = eventAttribute;
        }
    }
}
