/*
 * Declares the settings the SDK keeps between runs: user, sensor and device identity, warm-up and
 * calibration state, glucose correction parameters, alert thresholds and a reader hex string.
 * Every value has a matching getter and setter pair, so an implementation decides where each one
 * is stored and callers never see how. The nine values from RawData2BGBias to FallenRate use the
 * same names as the fields of GlucoseCorrectParam, so one full set of those values can be kept
 * here.
 */
package com.example.seknovacgmsdk.sdk.localDatabase;

public interface SdkPreferenceProvider {

    public int getDefaultADC();

    public void setDefaultADC(int defaultADC);

    public String getUserName();

    public void setUserName(String userName);

    public String getSensorID();

    public void setSensorID(String sensorID);

    public String getDeviceID();

    public void setDeviceID(String deviceID);

    public String getPassword ();

    public void setPassword (String password);

    /**
     * The sensor date, the timestamps and the counters below are ints, so each value must fit in
     * the int range (at most 2,147,483,647). A raw System.currentTimeMillis() value is far larger
     * and would need converting before it is stored.
     */
    public int  gerSensorDate();

    public void setSensorDate(int sensorDate);

    public int  getSensorBindingTimeStamp();

    public  void setSensorBindingTimeStamp(int sensorBindingTimeStamp);

    public int  getLastRecordCount();

    public  void setLastRecordCount(int lastRecordCount);

    public int  getFirstRecordCount();

    public  void setFirstRecordCount(int firstRecordCount);

    /**
     * Flags come back as boxed Boolean, and that type allows null, so unboxing a result straight
     * into a boolean can throw NullPointerException. This setter and those for isCalibrated and
     * sync take a primitive boolean; the other flag setters take Boolean.
     */
    public Boolean  getIsWarmUpBool();

    public  void setIsWarmUpBool(boolean isWarmUp);

    public int  getIsWarmUpTimeStamp();

    public  void setIsWarmUpTimeStamp(int isWarmUpTimeStamp);

    public int  getFinishWarmUpTimeStamp();

    public  void setFinishWarmUpTimeStamp(int finishWarmUpTimeStamp);

    public int  getFwVersion();

    public  void setFwVersion(int fwVersion);

    public Boolean  getIsCalibrated();

    public  void setIsCalibrated(boolean isCalibrated);

    public int  getCalibrateValue();

    public  void setCalibrateValue(int calibrateValue);

    public int  getLastTimeZoneNumber();

    public  void setLastTimeZoneNumber(int lastTimeZoneNumber);

    public int getResetCount();

    public void setResetCount(int resetCount);

    public Boolean getIsFirstLogin();

    public  void setIsFirstLogin(Boolean isFirstLogin);

    public Boolean getIsSensorOverride();

    public  void setIsSensorOverride(Boolean isSensorOverride);

    public Boolean getIsCgmCanWriteCalibrate();

    public  void setIsCgmCanWriteCalibrate(Boolean isCgmCanWriteCalibrate);

    public int  getWarmUpTime();

    public  void setWarmUpTime(int warmUpTime);

    public Boolean  getIsFirstCalibration();

    public  void setIsFirstCalibration(Boolean isFirstCalibration);

    public int  getFinishCalibrateTimeStamp();

    public  void setFinishCalibrateTimeStamp(int finishCalibrateTimeStamp);

    public int  getNextCalibrateInterval();

    public  void setNextCalibrateInterval(int nextCalibrateInterval);

    /**
     * These nine getter and setter pairs carry the same values, under the same names, as
     * GlucoseCorrectParam.
     */
    public int  getRawData2BGBias();

    public  void setRawData2BGBias(int rawData2BGBias);

    public int  getBGBias();

    public  void setBGBias(int bgBias);

    public int  getBGLow();
    public  void setBGLow(int bgLow);

    public int  getBGHigh();
    public  void setBGHigh(int bgHigh);

    public int  getMapRate();
    public  void setMapRate(int mapRate);

    public int  getThresholdRise();
    public  void setThresholdRise(int thresholdRise);

    public int  getThresholdFall();
    public  void setThresholdFall(int thresholdFall);

    public int  getRiseRate();
    public  void setRiseRate(int riseRate);

    public int  getFallenRate();
    public  void setFallenRate(int fallenRate);

    public Boolean  getSync();
    public  void setSync(boolean isSync);


    public int  getLowGlucose();
    public  void setLowGlucose(int lowGlucose);

    public int  getHighGlucose();
    public  void setHighGlucose(int highGlucose);


    public  void SetReaderHex(String readerHex);
    public String GetReaderHex();
}
