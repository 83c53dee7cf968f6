/*
 * Gson model for an event-list reply from the cloud. The outer object carries the reply's command
 * response and result code, and holds a list of EventsBean entries, one per event. Gson maps each
 * field by its exact name, so the capitalised field names are the JSON keys, except id, which the
 * annotation binds to "ID". Both classes are Serializable, and the nested one must be too for the
 * list to serialize with its owner.
 */
package com.example.seknovacgmsdk.sdk.cloud;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApiGetEventResponse implements Serializable {

    private String CmdRsp;
    private Integer Code;
    /**
     * This field has no initializer, so it is null when the reply has no Events key, and callers
     * must check before iterating.
     */
    private List<EventsBean> Events;

    public String getCmdRsp() {
        return CmdRsp;
    }

    public void setCmdRsp(String CmdRsp) {
        this.CmdRsp = CmdRsp;
    }

    public Integer getCode() {
        return Code;
    }

    public void setCode(Integer Code) {
        this.Code = Code;
    }

    public List<EventsBean> getEvents() {
        return Events;
    }

    public void setEvents(List<EventsBean> Events) {
        this.Events = Events;
    }

    public static class EventsBean implements Serializable {
        /**
         * The annotation applies to id below despite the blank line. Because of it, renaming id
         * keeps the JSON key, while renaming any other field changes its key.
         */
        @SerializedName("ID")

        private Integer id;
        private String DateTime;
        private Integer EventID;
        private Integer EventValue;
        private String Note;
        private String DeviceID;
        /**
         * The list starts empty, so an absent key gives an empty list rather than null, because
         * Gson builds this class through its implicit no-argument constructor. An explicit JSON
         * null still replaces it.
         */
        private List<String> EventAttribute = new ArrayList<>();

        public Integer getId() {
            return id;
        }

        public void setId(Integer ID) {
            this.id = ID;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }

        public Integer getEventID() {
            return EventID;
        }

        public void setEventID(Integer EventID) {
            this.EventID = EventID;
        }

        public Integer getEventValue() {
            return EventValue;
        }

        public void setEventValue(Integer EventValue) {
            this.EventValue = EventValue;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String Note) {
            this.Note = Note;
        }

        public String getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(String DeviceID) {
            this.DeviceID = DeviceID;
        }

        public List<String> getEventAttribute() {
            return EventAttribute;
        }

        public void setEventAttribute(List<String> EventAttribute) {
            this.EventAttribute = EventAttribute;
        }
    }
}
