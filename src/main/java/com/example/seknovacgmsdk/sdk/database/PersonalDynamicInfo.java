/*
 * Mutable holder for one user's time-stamped health measurements, keyed by a user ID string, with
 * one getter and one setter per value and no validation of any of them.
 */
package com.example.seknovacgmsdk.sdk.database;

public class PersonalDynamicInfo {

    /**
     * The only constructor assigns every field, so these initial values are always replaced during
     * construction.
     */
    private String UserID = "";
    private Long Timestamp = 0L;
    private int BodyFatPercentage = 0;
    /**
     * HbA1c and CRE are floats and keep fractional values; the other measurements are ints, so any
     * fraction must be dropped by the caller before passing them in.
     */
    private float HbA1c = 0;
    private int SYS = 0;
    private int DIA = 0;
    private int TC = 0;
    private int HDLC = 0;
    private int LDL = 0;
    private int Diabletes = 0;
    private float CRE = 0;

    /**
     * Arguments are stored unchanged, so UserID may hold null, and so may Timestamp because it is
     * a boxed Long.
     */
    public PersonalDynamicInfo(String UserID, Long Timestamp, int BodyFatPercentage, float HbA1c, int SYS, int DIA, int TC,
                               int HDLC, int LDL, int Diabletes, float CRE) {
        this.UserID = UserID;
        this.Timestamp = Timestamp;
        this.BodyFatPercentage = BodyFatPercentage;
        this.HbA1c = HbA1c;
        this.SYS = SYS;
        this.DIA = DIA;
        this.TC = TC;
        this.HDLC = HDLC;
        this.LDL = LDL;
        this.Diabletes = Diabletes;
        this.CRE = CRE;
    }


    public String getUserID() {
        return this.UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    /**
     * May return null; unboxing the result into a long then throws NullPointerException.
     */
    public Long getTimestamp() {
        return this.Timestamp;
    }

    public void setTimestamp(Long Timestamp) {
        this.Timestamp = Timestamp;
    }

    public int getBodyFatPercentage() {
        return this.BodyFatPercentage;
    }

    public void setBodyFatPercentage(int BodyFatPercentage) {
        this.BodyFatPercentage = BodyFatPercentage;
    }

    public float getHbA1c() {
        return this.HbA1c;
    }

    public void setHbA1c(float HbA1c) {
        this.HbA1c = HbA1c;
    }

    public int getSYS() {
        return this.SYS;
    }

    public void setSYS(int SYS) {
        this.SYS = SYS;
    }

    public int getDIA() {
        return this.DIA;
    }

    public void setDIA(int DIA) {
        this.DIA = DIA;
    }

    public int getTC() {
        return this.TC;
    }

    public void setTC(int TC) {
        this.TC = TC;
    }

    public int getHDLC() {
        return this.HDLC;
    }

    public void setHDLC(int HDLC) {
        this.HDLC = HDLC;
    }

    public int getLDL() {
        return this.LDL;
    }

    public void setLDL(int LDL) {
        this.LDL = LDL;
    }

    public int getDiabletes() {
        return this.Diabletes;
    }

    public void setDiabletes(int Diabletes) {
        this.Diabletes = Diabletes;
    }

    public float getCRE() {
        return this.CRE;
    }

    public void setCRE(float CRE) {
        this.CRE = CRE;
    }
}
