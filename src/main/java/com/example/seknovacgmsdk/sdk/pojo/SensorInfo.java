/*
 * Holds the identity and lifetime figures of one sensor. A package-private helper reports how long
 * the sensor has been in use.
 */
package com.example.seknovacgmsdk.sdk.pojo;

public class SensorInfo {

    private String SensorID = "";
    private String TransmitterID = "";
    private String UserID = "";
    private long SensorStartTime = 0;
    private long SensorTotalLife = 0;


    /**
     * Divides the current millisecond clock by 1000, dropping any remainder, and subtracts the
     * start time, so SensorStartTime must be in seconds. For example, with the clock at
     * 1,700,000,600,000 ms and a start of 1,700,000,000, the result is 600.
     */
    Long GetUsedTime() {
        return System.currentTimeMillis() / 1000 - SensorStartTime;
    }


    public String getSensorID() {
        return SensorID;
    }

    public void setSensorID(String sensorID) {
        this.SensorID = sensorID;
    }

    public String getTransmitterID() {
        return TransmitterID;
    }

    public void setTransmitterID(String transmitterID) {
        this.TransmitterID = transmitterID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public long getSensorStartTime() {
        return SensorStartTime;
    }

    public void setSensorStartTime(long sensorStartTime) {
        this.SensorStartTime = sensorStartTime;
    }

    public long getSensorTotalLife() {
        return SensorTotalLife;
    }

    public void setSensorTotalLife(long sensorTotalLife) {
        this.SensorTotalLife = sensorTotalLife;
    }

}
