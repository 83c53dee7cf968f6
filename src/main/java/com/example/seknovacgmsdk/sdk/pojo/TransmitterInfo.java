/*
 * Holds the state reported for one transmitter: identity, clock, lifetime, battery level,
 * FWVersion, MacAddr, reset and charge counts, sensor state bytes and location, remaining warm-up
 * and calibration times, advertising, sleeping and sensing times, and a DevStartIndex and
 * DevStartRTC pair. The constructor sets all twenty fields in one call. After that, each getter or
 * setter reads or replaces a single field, without validation.
 */
package com.example.seknovacgmsdk.sdk.pojo;

public class TransmitterInfo {


    private String TransmitterID = "";
    private String UserID = "";
    private Long TransmitterTime = (long) 0;
    private int TransmitterTotalLife = 0;
    private int BatteryLevel = 0;
    private String FWVersion = "";
    private String MacAddr = "";
    private int ResetCount = 0;
    private int ChargeCount = 0;

    private int TransmitterState = 0;
    /**
     * This three-byte array is only a default. The constructor and setSensorState store the
     * caller's array object, so its length is whatever was passed. Writes made by either side are
     * seen by the other, and getSensorState returns that same array.
     */
    private byte [] SensorState = new byte[3];
    /**
     * Java bytes are signed and range from -128 to 127, so a status byte above 127 shows up here
     * as a negative number. Mask it with 0xFF before comparing it with unsigned values.
     */
    private byte SensorStateByte;
    private byte SensorLocation;
    private int RemainWarmUpTime = 0;
    private int RemainCalibrationTime = 0;

    /**
     * These times, like TransmitterTime, are boxed Long, so the constructor and setters accept
     * null and the getters then return null. Unboxing such a null value throws
     * NullPointerException.
     */
    private Long AdvertingTime = (long) 0;
    private Long SleepingTime = (long) 0;
    private Long SensingTime = (long) 0;
    private int DevStartIndex = 0;
    /**
     * The field is a long, but the constructor takes devStartRTC as an int and widens it. A value
     * set through the constructor therefore stays within int range; only setDevStartRTC can store
     * a larger one.
     */
    private long DevStartRTC = 0;

    public long getDevStartRTC() {
        return DevStartRTC;
    }

    public void setDevStartRTC(long devStartRTC) {
        DevStartRTC = devStartRTC;
    }

    public int getDevStartIndex() {
        return DevStartIndex;
    }

    public void setDevStartIndex(int devStartIndex) {
        DevStartIndex = devStartIndex;
    }

    /**
     * Takes twenty positional arguments, with runs of the same type next to each other (the int
     * counts, the three Long times), so a swapped pair still compiles. Pass the arguments in
     * exactly this order.
     */
    public TransmitterInfo(String transmitterID, String userID, Long transmitterTime, int transmitterTotalLife, int batteryLevel, String FWVersion, String macAddr, int resetCount, int chargeCount, int transmitterState, byte[] sensorState, byte sensorStateByte, byte sensorLocation, int remainWarmUpTime, int remainCalibrationTime, Long advertingTime, Long sleepingTime, Long sensingTime, int devStartIndex, int devStartRTC) {
        TransmitterID = transmitterID;
        UserID = userID;
        TransmitterTime = transmitterTime;
        TransmitterTotalLife = transmitterTotalLife;
        BatteryLevel = batteryLevel;
        this.FWVersion = FWVersion;
        MacAddr = macAddr;
        ResetCount = resetCount;
        ChargeCount = chargeCount;
        TransmitterState = transmitterState;
        SensorState = sensorState;
        SensorStateByte = sensorStateByte;
        SensorLocation = sensorLocation;
        RemainWarmUpTime = remainWarmUpTime;
        RemainCalibrationTime = remainCalibrationTime;
        AdvertingTime = advertingTime;
        SleepingTime = sleepingTime;
        SensingTime = sensingTime;
        DevStartIndex = devStartIndex;
        DevStartRTC = devStartRTC;
    }

    public Integer GetUsedTime() {
        return 0;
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

    public Long getTransmitterTime() {
        return TransmitterTime;
    }

    public void setTransmitterTime(Long transmitterTime) {
        this.TransmitterTime = transmitterTime;
    }

    public int getTransmitterTotalLife() {
        return TransmitterTotalLife;
    }

    public void setTransmitterTotalLife(int transmitterTotalLife) {
        this.TransmitterTotalLife = transmitterTotalLife;
    }

    public int getBatteryLevel() {
        return BatteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.BatteryLevel = batteryLevel;
    }

    public String getFWVersion() {
        return FWVersion;
    }

    public void setFWVersion(String FWVersion) {
        this.FWVersion = FWVersion;
    }

    public String getMacAddr() {
        return MacAddr;
    }

    public void setMacAddr(String macAddr) {
        this.MacAddr = macAddr;
    }

    public int getResetCount() {
        return ResetCount;
    }

    public void setResetCount(int resetCount) {
        this.ResetCount = resetCount;
    }

    public int getChargeCount() {
        return ChargeCount;
    }

    public void setChargeCount(int chargeCount) {
        this.ChargeCount = chargeCount;
    }

    public int getTransmitterState() {
        return TransmitterState;
    }

    public void setTransmitterState(int transmitterState) {
        this.TransmitterState = transmitterState;
    }

    public byte[] getSensorState() {
        return SensorState;
    }

    public void setSensorState(byte [] sensorState) {
        this.SensorState = sensorState;
    }

    public byte getSensorStateByte() {
        return SensorStateByte;
    }

    public void setSensorStateByte(byte sensorStateByte) {
        this.SensorStateByte = sensorStateByte;
    }

    public byte getSensorLocation() {
        return SensorLocation;
    }

    public void setSensorLocation(byte sensorLocation) {
        this.SensorLocation = sensorLocation;
    }

    public int getRemainWarmUpTime() {
        return RemainWarmUpTime;
    }

    public void setRemainWarmUpTime(int remainWarmUpTime) {
        this.RemainWarmUpTime = remainWarmUpTime;
    }

    public int getRemainCalibrationTime() {
        return RemainCalibrationTime;
    }

    public void setRemainCalibrationTime(int remainCalibrationTime) {
        this.RemainCalibrationTime = remainCalibrationTime;
    }

    public Long getAdvertingTime() {
        return AdvertingTime;
    }

    public void setAdvertingTime(Long advertingTime) {
        this.AdvertingTime = advertingTime;
    }

    public Long getSleepingTime() {
        return SleepingTime;
    }

    public void setSleepingTime(Long sleepingTime) {
        this.SleepingTime = sleepingTime;
    }

    public Long getSensingTime() {
        return SensingTime;
    }

    public void setSensingTime(Long sensingTime) {
        this.SensingTime = sensingTime;
    }
}
