/*
 * Gson model for an upload report sent to the cloud. Its header fields identify the device and
 * sensor and describe the batch, and Records holds one RecordsBean per entry. Field names double
 * as JSON keys, except rssi, which is written as "RSSI". All fields are boxed, so any left unset
 * stay null and, under Gson's default settings, are left out of the JSON rather than sent as zero.
 * Nothing here links RecordCount or FirstRecordDatetime to the contents of Records, so whoever
 * fills the object must keep them consistent.
 */
package com.example.seknovacgmsdk.sdk.cloud;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ApiRegReportGson implements Serializable {

    private Integer CmdType;
    private Integer Status;
    private String DeviceID;
    private String SensorID;
    /**
     * Date-times are plain strings, and this class applies no format or check to them, so the
     * caller decides the exact text sent.
     */
    private String FirstRecordDatetime;
    private String UploadDatetime;
    private Integer RecordCount;
    private Integer AdcNumber;
    private Integer CheckBit;
    /**
     * The setter stores the caller's list by reference without copying it, so later changes to
     * that list show up in the report.
     */
    private List<RecordsBean> Records;

    public Integer getCmdType() {
        return CmdType;
    }

    public void setCmdType(Integer CmdType) {
        this.CmdType = CmdType;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getSensorID() {
        return SensorID;
    }

    public void setSensorID(String sensorID) {
        SensorID = sensorID;
    }

    public String getFirstRecordDatetime() {
        return FirstRecordDatetime;
    }

    public void setFirstRecordDatetime(String firstRecordDatetime) {
        FirstRecordDatetime = firstRecordDatetime;
    }

    public String getUploadDatetime() {
        return UploadDatetime;
    }

    public void setUploadDatetime(String uploadDatetime) {
        UploadDatetime = uploadDatetime;
    }

    public Integer getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(Integer recordCount) {
        RecordCount = recordCount;
    }

    public Integer getAdcNumber() {
        return AdcNumber;
    }

    public void setAdcNumber(Integer AdcNumber) {
        this.AdcNumber = AdcNumber;
    }

    public Integer getCheckBit() {
        return CheckBit;
    }

    public void setCheckBit(Integer CheckBit) {
        this.CheckBit = CheckBit;
    }

    public List<RecordsBean> getRecords() {
        return Records;
    }

    public void setRecords(List<RecordsBean> Records) {
        this.Records = Records;
    }

    public static class RecordsBean implements Serializable {

        private String RecordTime;
        /**
         * Only this field is renamed: the JSON key is "RSSI", while the Java name and its
         * accessors use rssi.
         */
        @SerializedName("RSSI")
        private Integer rssi;
        private Integer Battery;
        /**
         * Temperature is a boxed Float, so a missing value stays null instead of becoming 0.0.
         */
        private Float Temperature;
        private Integer IndexID;
        private Integer Calibrated;
        /**
         * Value1 and Value2 are separate integer lists for each record, and nothing here requires
         * them to have the same length.
         */
        private List<Integer> Value1;
        private List<Integer> Value2;

        public String getRecordTime() {
            return RecordTime;
        }

        public void setRecordTime(String RecordTime) {
            this.RecordTime = RecordTime;
        }

        public Integer getRssi() {
            return rssi;
        }

        public void setRssi(Integer rssi) {
            this.rssi = rssi;
        }

        public Integer getBattery() {
            return Battery;
        }

        public void setBattery(Integer Battery) {
            this.Battery = Battery;
        }

        public Float getTemperature() {
            return Temperature;
        }

        public void setTemperature(Float Temperature) {
            this.Temperature = Temperature;
        }

        public Integer getIndexID() {
            return IndexID;
        }

        public void setIndexID(Integer IndexID) {
            this.IndexID = IndexID;
        }

        public Integer getCalibrated() {
            return Calibrated;
        }

        public void setCalibrated(Integer Calibrated) {
            this.Calibrated = Calibrated;
        }

        public List<Integer> getValue1() {
            return Value1;
        }

        public void setValue1(List<Integer> Value1) {
            this.Value1 = Value1;
        }

        public List<Integer> getValue2() {
            return Value2;
        }


        public void setValue2(List<Integer> Value2) {
            this.Value2 = Value2;
        }
    }
}
