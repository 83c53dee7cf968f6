/*
 * Package-private holder for one record's values inside the cloud package: a timestamp, the four
 * ADC integers adcCali1, adcCali2, adc1 and adc2, temperature, rssi, battery, index and calibrated
 * flag. The single constructor fills every field, and getters and setters expose each field
 * individually.
 */
package com.example.seknovacgmsdk.sdk.cloud;

import java.util.Date;

class CloudApiInnerRegReportData {
    /**
     * The date is stored by reference: the constructor and setDate keep the caller's Date, and
     * getDate returns that same object, so changing it elsewhere changes this record.
     */
    Date date;

    public CloudApiInnerRegReportData(Date date, int adcCali1, int adcCali2, int adc1, int adc2, float tmp, int rssi, int battery, int indexID, int calibrated) {
        this.date = date;
        this.adcCali1 = adcCali1;
        this.adcCali2 = adcCali2;
        this.adc1 = adc1;
        this.adc2 = adc2;
        this.tmp = tmp;
        this.rssi = rssi;
        this.battery = battery;
        this.indexId = indexID;
        this.calibrated = calibrated;
    }

    public int getCalibrated() {
        return calibrated;
    }

    public void setCalibrated(int calibrated) {
        this.calibrated = calibrated;
    }

    /**
     * The field initializer runs before the constructor body, which then assigns the constructor
     * argument, so the argument always wins.
     */
    int calibrated = 0;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getAdcCali1() {
        return adcCali1;
    }

    public void setAdcCali1(int adcCali1) {
        this.adcCali1 = adcCali1;
    }

    public int getAdcCali2() {
        return adcCali2;
    }

    public void setAdcCali2(int adcCali2) {
        this.adcCali2 = adcCali2;
    }

    public int getAdc1() {
        return adc1;
    }

    public void setAdc1(int adc1) {
        this.adc1 = adc1;
    }

    public int getAdc2() {
        return adc2;
    }

    public void setAdc2(int adc2) {
        this.adc2 = adc2;
    }

    public float getTmp() {
        return tmp;
    }

    public void setTmp(float tmp) {
        this.tmp = tmp;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    /**
     * These fields are declared after the methods, which Java allows. As primitives they can never
     * be null, so a value that was never set reads as 0.
     */
    int adcCali1, adcCali2, adc1, adc2, rssi, battery, indexId;
    float tmp;
}
