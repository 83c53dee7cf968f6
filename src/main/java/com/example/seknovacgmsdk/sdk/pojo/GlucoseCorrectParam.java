/*
 * Carries nine integer parameters as one object, with the same names as the values
 * SdkPreferenceProvider stores. Its only constructor sets them all at once, and the setters can
 * change them later. Nothing is computed or checked here.
 */
package com.example.seknovacgmsdk.sdk.pojo;

public class GlucoseCorrectParam {
    /**
     * These zero defaults never survive construction: Java runs field initializers first, and then
     * the only constructor assigns every field.
     */
    private int RawData2BGBias = 0;
    private int BGBias = 0;
    private int BGLow = 0;
    private int BGHigh = 0;
    private int MapRate = 0;
    private int ThresholdRise = 0;
    private int ThresholdFall = 0;
    private int RiseRate = 0;
    private int FallenRate = 0;

    /**
     * All nine arguments are ints given by position, so swapping two of them (for example
     * thresholdRise and thresholdFall) still compiles. Keep each call in the same order as this
     * signature. No range check is applied, so negative or out-of-range values are stored as
     * given.
     */
    public GlucoseCorrectParam(int rawData2BGBias, int BGBias, int BGLow, int BGHigh, int mapRate, int thresholdRise, int thresholdFall, int riseRate, int fallenRate) {
        RawData2BGBias = rawData2BGBias;
        this.BGBias = BGBias;
        this.BGLow = BGLow;
        this.BGHigh = BGHigh;
        MapRate = mapRate;
        ThresholdRise = thresholdRise;
        ThresholdFall = thresholdFall;
        RiseRate = riseRate;
        FallenRate = fallenRate;
    }

    public int getRawData2BGBias() {
        return RawData2BGBias;
    }

    public void setRawData2BGBias(int rawData2BGBias) {
        RawData2BGBias = rawData2BGBias;
    }

    public int getBGBias() {
        return BGBias;
    }

    public void setBGBias(int BGBias) {
        this.BGBias = BGBias;
    }

    public int getBGLow() {
        return BGLow;
    }

    public void setBGLow(int BGLow) {
        this.BGLow = BGLow;
    }

    public int getBGHigh() {
        return BGHigh;
    }

    public void setBGHigh(int BGHigh) {
        this.BGHigh = BGHigh;
    }

    public int getMapRate() {
        return MapRate;
    }

    public void setMapRate(int mapRate) {
        MapRate = mapRate;
    }

    public int getThresholdRise() {
        return ThresholdRise;
    }

    public void setThresholdRise(int thresholdRise) {
        ThresholdRise = thresholdRise;
    }

    public int getThresholdFall() {
        return ThresholdFall;
    }

    public void setThresholdFall(int thresholdFall) {
        ThresholdFall = thresholdFall;
    }

    public int getRiseRate() {
        return RiseRate;
    }

    public void setRiseRate(int riseRate) {
        RiseRate = riseRate;
    }

    public int getFallenRate() {
        return FallenRate;
    }

    public void setFallenRate(int fallenRate) {
        FallenRate = fallenRate;
    }
}
