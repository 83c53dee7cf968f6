/*
 * Bundles the string fields of one command record. Nine values are supplied together through the
 * constructor, and cmd, subCmd and time are filled in later through their setters. Every value is
 * kept as a String and stored without parsing or validation.
 */
package com.example.seknovacgmsdk.sdk.pojo;

public class RFCMDData {

    /**
     * A null argument is stored as null and replaces the empty-string default, so the matching
     * getter will then return null.
     */
    public RFCMDData(String preT, String advT, String sleepT, String adcBit, String amp, String preDin, String advDin, String mode2T, String offSet) {
        this.preT = preT;
        this.advT = advT;
        this.sleepT = sleepT;
        this.adcBit = adcBit;
        this.amp = amp;
        this.preDin = preDin;
        this.advDin = advDin;
        this.mode2T = mode2T;
        this.offSet = offSet;
    }

    /**
     * These fields appear after the constructor, but their initializers still run before its body.
     * The constructor's values therefore replace these empty strings. Only cmd, subCmd and time
     * keep "" until their setters are called.
     */
    private String preT = "";
    private String advT = "";
    private String sleepT = "";
    private String adcBit = "";
    private String amp = "";
    private String preDin = "";
    private String advDin = "";
    private String mode2T = "";
    private String offSet = "";
    private String cmd = "";
    private String subCmd = "";
    private String time = "";


    public String getPreT() {
        return preT;
    }

    public void setPreT(String preT) {
        this.preT = preT;
    }

    public String getAdvT() {
        return advT;
    }

    public void setAdvT(String advT) {
        this.advT = advT;
    }

    public String getSleepT() {
        return sleepT;
    }

    public void setSleepT(String sleepT) {
        this.sleepT = sleepT;
    }

    public String getAdcBit() {
        return adcBit;
    }

    public void setAdcBit(String adcBit) {
        this.adcBit = adcBit;
    }

    public String getAmp() {
        return amp;
    }

    public void setAmp(String amp) {
        this.amp = amp;
    }

    public String getPreDin() {
        return preDin;
    }

    public void setPreDin(String preDin) {
        this.preDin = preDin;
    }

    public String getAdvDin() {
        return advDin;
    }

    public void setAdvDin(String advDin) {
        this.advDin = advDin;
    }

    public String getMode2T() {
        return mode2T;
    }

    public void setMode2T(String mode2T) {
        this.mode2T = mode2T;
    }

    public String getOffSet() {
        return offSet;
    }

    public void setOffSet(String offSet) {
        this.offSet = offSet;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getSubCmd() {
        return subCmd;
    }

    public void setSubCmd(String subCmd) {
        this.subCmd = subCmd;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
