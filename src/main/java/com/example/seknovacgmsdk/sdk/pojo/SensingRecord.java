/*
 * Holds one sensing reading: a timestamp, an index, lists of raw and calibration values,
 * temperature, trend, RSSI, battery, the sensor and user it belongs to, and a display flag. The
 * constructor fills every field at once. After that, each getter or setter reads or replaces one
 * field directly.
 */
package com.example.seknovacgmsdk.sdk.pojo;

import java.util.ArrayList;
import java.util.List;

public class SensingRecord {

    private Long Timestamp = (long) 0;
    private int IndexID = 0;
    /**
     * These empty lists are only defaults. The constructor and the setters store the caller's own
     * list object, so later changes to that list show through getRawData and getCalibrationData.
     * Passing null leaves the field null.
     */
    private List<Double> RawData = new ArrayList<>();
    private List<Double> CalibrationData = new ArrayList<>();
    private float Temperature = 0;
    private float Trend = 0;
    private float RSSI = 0;
    private float Battery = 0;
    private String SensorID = "";
    private String UserID = "";

    private Boolean IsDisplay = false;

    public float getRSSI() {
        return RSSI;
    }

    public void setRSSI(float RSSI) {
        this.RSSI = RSSI;
    }

    public float getBattery() {
        return Battery;
    }

    public void setBattery(float battery) {
        Battery = battery;
    }

    /**
     * Returns the boxed flag, which is null if null was passed in; unboxing that result into a
     * boolean would throw.
     */
    public Boolean getDisplay() {
        return IsDisplay;
    }

    public void setDisplay(Boolean display) {
        IsDisplay = display;
    }

    /**
     * The parameter order differs from the field order: RSSI and Battery come after sensorID and
     * userID, and IsDisplay comes last. Check every argument position when calling this or
     * changing it.
     */
    public SensingRecord( Long timestamp, int indexID, List<Double> rawData, List<Double> calibrationData, float temperature, float trend, String sensorID, String userID, float RSSI, float Battery,Boolean IsDisplay ) {

        this.Timestamp = timestamp;
        this.IndexID = indexID;
        this.RawData = rawData;
        this.CalibrationData = calibrationData;
        this.Temperature = temperature;
        this.Trend = trend;
        this.SensorID = sensorID;
        this.UserID = userID;
        this.RSSI = RSSI;
        this.Battery = Battery;
        this.IsDisplay = IsDisplay;
    }

    public Long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.Timestamp = timestamp;
    }

    public int getIndexID() {
        return IndexID;
    }

    public void setIndexID(int indexID) {
        this.IndexID = indexID;
    }

    public List<Double> getRawData() {
        return RawData;
    }

    public void setRawData(List<Double> rawData) {
        this.RawData = rawData;
    }

    public List<Double> getCalibrationData() {
        return CalibrationData;
    }

    public void setCalibrationData(List<Double> calibrationData) {
        this.CalibrationData = calibrationData;
    }

    public float getTemperature() {
        return Temperature;
    }

    public void setTemperature(float temperature) {
        this.Temperature = temperature;
    }

    public float getTrend() {
        return Trend;
    }

    public void setTrend(float trend) {
        this.Trend = trend;
    }

    public String getSensorID() {
        return SensorID;
    }

    public void setSensorID(String sensorID) {
        this.SensorID = sensorID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }


}
