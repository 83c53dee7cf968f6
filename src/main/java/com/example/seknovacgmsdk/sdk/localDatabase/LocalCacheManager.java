/*
 * Stores and reads SDK settings and sensor state as typed key-value entries through the inherited
 * save and get methods. Each property has a getter and a setter. The getter calls get with a Type
 * tag and its key, then casts the Object result. The setter calls save with the same tag and key,
 * and every pair in this class uses one shared tag for both calls. One shared instance is handed
 * out by getInstance, though the public constructor also allows separate instances. getClassName
 * overrides an inherited method and reports SP_FILE_NAME.
 */
package com.example.seknovacgmsdk.sdk.localDatabase;

import android.content.Context;

public class LocalCacheManager extends SdfPreferenceHelper implements SdkPreferenceProvider {
    /**
     * Holds the fully qualified name of SdfPreferenceHelper, the parent class, not the name of
     * LocalCacheManager; getClassName returns this string.
     */
    private final String SP_FILE_NAME = SdfPreferenceHelper.class.getName();
    /**
     * Each SP_ constant below is the key that one getter/setter pair passes to get and save.
     * Renaming a string makes the getter look under a key that earlier saves never wrote, so
     * values already stored would no longer be read back.
     */
    private final String SP_DefaultADC = "SP_DefaultADC";
    private final String SP_UserName = "SP_UserName";
    private final String SP_SensorID = "SP_SensorID";
    private final String SP_DeviceID = "SP_DeviceID";
    private final String SP_Password = "SP_Password";
    private final String SP_SensorDate = "SP_SensorDate";
    private final String SP_SensorBindingTimeStamp = "SP_SensorBindingTimeStamp";
    private final String SP_LastRecordCount = "SP_LastRecordCount";
    private final String SP_FirstRecordCount = "SP_FirstRecordCount";
    private final String SP_IsWarmUpBool = "SP_IsWarmUpBool";
    private final String SP_IsWarmUpTimeStamp = "SP_IsWarmUpTimeStamp";
    private final String SP_FinishWarmUpTimeStamp = "SP_FinishWarmUpTimeStamp";
    private final String SP_FwVersion = "SP_FwVersion";
    private final String SP_IsCalibrated = "SP_IsCalibrated";
    private final String SP_CalibrateValue = "SP_CalibrateValue";
    private final String SP_LastTimeZoneNumber = "SP_LastTimeZoneNumber";
    private final String SP_ResetCount = "SP_ResetCount";
    private final String SP_IsFirstLogin = "SP_IsFirstLogin";
    private final String SP_IsSensorOverride = "SP_IsSensorOverride";
    private final String SP_IsCgmCanWriteCalibrate = "SP_IsCgmCanWriteCalibrate";
    private final String SP_WarmUpTime = "SP_WarmUpTime";
    private final String SP_IsFirstCalibration = "SP_IsFirstCalibration";
    private final String SP_FinishCalibrateTimeStamp = "SP_FinishCalibrateTimeStamp";
    private final String SP_NextCalibrateInterval = "SP_NextCalibrateInterval";
    private final String SP_ReaderHex = "SP_ReaderHex";
    private final String SP_RawData2BGBias = "SP_RawData2BGBias";
    private final String SP_BGBias = "SP_BGBias";
    private final String SP_BGLow = "SP_BGLow";
    private final String SP_BGHigh = "SP_BGHigh";
    private final String SP_MapRate = "SP_MapRate";
    private final String SP_ThresholdRise = "SP_ThresholdRise";
    private final String SP_ThresholdFall = "SP_ThresholdFall";
    private final String SP_RiseRate = "SP_RiseRate";
    private final String SP_FallenRate = "SP_FallenRate";
    private final String SP_Sync = "SP_Sync";
    private final String SP_LowGlucoseKey = "SP_LowGlucoseKey";
    private final String SP_HighGlucoseKey = "SP_HighGlucoseKey";

    /**
     * Shared instance created lazily by getInstance; it stays null until the first call.
     */
    private static LocalCacheManager instance = null;
    /**
     * Creates the instance on the first call using that call's context. Every later call returns
     * the same object and ignores its context argument, so the context of the first caller is the
     * one kept.
     */
    public static LocalCacheManager getInstance(Context context){
        if (instance == null){
            instance = new LocalCacheManager(context);
        }
        return instance;
    }

    /**
     * Public, so code can still build instances besides the shared one; the context goes straight
     * to the helper's constructor.
     */
    public LocalCacheManager(Context _context) {
        super(_context);
    }

    /**
     * Returns the same fixed string for every instance, taken from SP_FILE_NAME.
     */
    @Override
    public String getClassName() {
        return SP_FILE_NAME;
    }

    /**
     * The Integer cast is unboxed to int. If get returned null here this line would throw
     * NullPointerException, and a stored value of another type would throw ClassCastException. The
     * same holds for every int getter below.
     */
    public int getDefaultADC() {
        return (Integer) get(Type.INT, SP_DefaultADC);
    }
    public void setDefaultADC(int defaultADC) {
        save(Type.INT, SP_DefaultADC, defaultADC);
    }

    /**
     * String getters cast without unboxing, so a null from get reaches the caller unchanged.
     */
    public String getUserName() {
        return (String)get(Type.STRING, SP_UserName);
    }
    /**
     * The parameter is named UserID but it is stored under SP_UserName, the key that getUserName
     * reads.
     */
    public void setUserName(String UserID) {
        save(Type.STRING, SP_UserName, UserID);
    }

    public String getSensorID() {
        return (String)get(Type.STRING, SP_SensorID);
    }
    public void setSensorID(String SensorID) {
        save(Type.STRING, SP_SensorID, SensorID);
    }

    public String getDeviceID() {
        return (String)get(Type.STRING, SP_DeviceID);
    }
    public void setDeviceID(String DeviceID) {
        save(Type.STRING, SP_DeviceID, DeviceID);
    }

    public String getPassword() {
        return (String)get(Type.STRING, SP_Password);
    }
    public void setPassword(String password) {
        save(Type.STRING, SP_Password, password);
    }



    public int getFirstRecordCount() {
        return (Integer)get(Type.INT, SP_FirstRecordCount);
    }
    public void setFirstRecordCount(int firstRecordCount) {
        save(Type.INT, SP_FirstRecordCount, firstRecordCount);
    }

    /**
     * Returns the boxed Boolean, so unlike the int getters a null from get is returned instead of
     * throwing.
     */
    public Boolean getIsWarmUpBool() {
        return (Boolean)get(Type.BOOLEAN, SP_IsWarmUpBool);
    }
    public void setIsWarmUpBool(boolean isWarmUpBool) {
        save(Type.BOOLEAN, SP_IsWarmUpBool, isWarmUpBool);
    }

    /**
     * Pairs with setSensorDate; both methods use the SP_SensorDate key and the INT tag.
     */
    public int gerSensorDate() {
        return (Integer)get(Type.INT, SP_SensorDate);
    }
    public void setSensorDate(int sensorDate) {
        save(Type.INT, SP_SensorDate, sensorDate);
    }

    /**
     * Timestamps in this class are stored as int under their tag, so a caller holding a long
     * value, such as epoch milliseconds, must narrow it to 32 bits before calling the setter.
     */
    public int getSensorBindingTimeStamp() {
        return (Integer)get(Type.INT, SP_SensorBindingTimeStamp);
    }
    public void setSensorBindingTimeStamp(int sensorBindingTimeStamp) {
        save(Type.INT, SP_SensorBindingTimeStamp, sensorBindingTimeStamp);
    }

    public int getLastRecordCount() {
        return (Integer)get(Type.INT, SP_LastRecordCount);
    }
    public void setLastRecordCount(int lastRecordCount) {
        save(Type.INT, SP_LastRecordCount, lastRecordCount);
    }

    public int getIsWarmUpTimeStamp() {
        return (Integer) get(Type.INT, SP_IsWarmUpTimeStamp);
    }
    public void setIsWarmUpTimeStamp(int isWarmUpTimeStamp) {
        save(Type.INT, SP_IsWarmUpTimeStamp, isWarmUpTimeStamp);
    }

    public int getFinishWarmUpTimeStamp() {
        return (Integer) get(Type.INT, SP_FinishWarmUpTimeStamp);
    }
    public void setFinishWarmUpTimeStamp(int finishWarmUpTimeStamp) {
        save(Type.INT, SP_FinishWarmUpTimeStamp, finishWarmUpTimeStamp);
    }

    public int getFwVersion() {
        return (Integer) get(Type.INT, SP_FwVersion);
    }
    public void setFwVersion(int fwVersion) {
        save(Type.INT, SP_FwVersion, fwVersion);
    }

    public Boolean getIsCalibrated() {
        return (Boolean)get(Type.BOOLEAN, SP_IsCalibrated);
    }
    public void setIsCalibrated(boolean isCalibrated) {
        save(Type.BOOLEAN, SP_IsCalibrated, isCalibrated);
    }

    public int getCalibrateValue() {
        return (Integer)get(Type.INT, SP_CalibrateValue);
    }
    public void setCalibrateValue(int calibrateValue) {
        save(Type.INT, SP_CalibrateValue, calibrateValue);
    }

    public int getLastTimeZoneNumber() {
        return (Integer)get(Type.INT, SP_LastTimeZoneNumber);
    }
    public void setLastTimeZoneNumber(int lastTimeZoneNumber) {
        save(Type.INT, SP_LastTimeZoneNumber, lastTimeZoneNumber);
    }

    public int getResetCount() {
        return (Integer)get(Type.INT, SP_ResetCount);
    }
    public void setResetCount(int resetCount) {
        save(Type.INT, SP_ResetCount, resetCount);
    }

    public Boolean getIsFirstLogin() {
        return (Boolean)get(Type.BOOLEAN, SP_IsFirstLogin);
    }
    /**
     * Takes a boxed Boolean, unlike setIsWarmUpBool and setIsCalibrated, so a null argument can be
     * passed on to save.
     */
    public void setIsFirstLogin(Boolean isFirstLogin) {
        save(Type.BOOLEAN, SP_IsFirstLogin, isFirstLogin);
    }

    public Boolean getIsSensorOverride() {
        return (Boolean)get(Type.BOOLEAN, SP_IsSensorOverride);
    }
    public void setIsSensorOverride(Boolean isSensorOverride) {
        save(Type.BOOLEAN, SP_IsSensorOverride, isSensorOverride);
    }

    public Boolean getIsCgmCanWriteCalibrate() {
        return (Boolean)get(Type.BOOLEAN, SP_IsCgmCanWriteCalibrate);
    }
    public void setIsCgmCanWriteCalibrate(Boolean isCgmCanWriteCalibrate) {
        save(Type.BOOLEAN, SP_IsCgmCanWriteCalibrate, isCgmCanWriteCalibrate);
    }

    public int getWarmUpTime() {
        return (Integer)get(Type.INT, SP_WarmUpTime);
    }
    public void setWarmUpTime(int warmUpTime) {
        save(Type.INT, SP_WarmUpTime, warmUpTime);
    }

    public Boolean getIsFirstCalibration() {
        return (Boolean)get(Type.BOOLEAN, SP_IsFirstCalibration);
    }
    public void setIsFirstCalibration(Boolean isFirstCalibration) {
        save(Type.BOOLEAN, SP_IsFirstCalibration, isFirstCalibration);
    }

    public int getFinishCalibrateTimeStamp() {
        return (Integer)get(Type.INT, SP_FinishCalibrateTimeStamp);
    }
    public void setFinishCalibrateTimeStamp(int finishCalibrateTimeStamp) {
        save(Type.INT, SP_FinishCalibrateTimeStamp, finishCalibrateTimeStamp);
    }

    public int getNextCalibrateInterval() {
        return (Integer)get(Type.INT, SP_NextCalibrateInterval);
    }
    public void setNextCalibrateInterval(int nextCalibrateInterval) {
        save(Type.INT, SP_NextCalibrateInterval, nextCalibrateInterval);
    }

    /**
     * From here through getSync, each pair passes its own Type member instead of Type.INT or
     * Type.BOOLEAN. The getter and setter of a pair always share that member, so a change to one
     * must be mirrored in the other.
     */
    public int getRawData2BGBias() {
        return (Integer)get(Type.RawData2BGBias, SP_RawData2BGBias);
    }
    public void setRawData2BGBias(int rawData2BGBias) {
        save(Type.RawData2BGBias, SP_RawData2BGBias, rawData2BGBias);
    }

    public int getBGBias() {
        return (Integer)get(Type.BGBias, SP_BGBias);
    }
    public void setBGBias(int bgBias) {
        save(Type.BGBias, SP_BGBias, bgBias);
    }

    public int getBGLow() {
        return (Integer)get(Type.BGLow, SP_BGLow);
    }
    public void setBGLow(int bgLow) {
        save(Type.BGLow, SP_BGLow, bgLow);
    }

    public int getBGHigh() {
        return (Integer)get(Type.BGHigh, SP_BGHigh);
    }
    public void setBGHigh(int bgHigh) {
        save(Type.BGHigh, SP_BGHigh, bgHigh);
    }

    public int getMapRate() {
        return (Integer)get(Type.MapRate, SP_MapRate);
    }
    public void setMapRate(int mapRate) {
        save(Type.MapRate, SP_MapRate, mapRate);
    }

    public int getThresholdRise() {
        return (Integer)get(Type.ThresholdRise, SP_ThresholdRise);
    }
    public void setThresholdRise(int thresholdRise) {
        save(Type.ThresholdRise, SP_ThresholdRise, thresholdRise);
    }

    public int getThresholdFall() {
        return (Integer)get(Type.ThresholdFall, SP_ThresholdFall);
    }
    public void setThresholdFall(int thresholdFall) {
        save(Type.ThresholdFall, SP_ThresholdFall, thresholdFall);
    }

    public int getRiseRate() {
        return (Integer)get(Type.RiseRate, SP_RiseRate);
    }
    public void setRiseRate(int riseRate) {
        save(Type.RiseRate, SP_RiseRate, riseRate);
    }

    public int getFallenRate() {
        return (Integer)get(Type.FallenRate, SP_FallenRate);
    }
    public void setFallenRate(int fallenRate) {
        save(Type.FallenRate, SP_FallenRate, fallenRate);
    }

    /**
     * The Boolean cast requires that get under Type.Sync yields a Boolean, matching the boolean
     * that setSync hands to save.
     */
    public Boolean getSync() {
        return (Boolean)get(Type.Sync, SP_Sync);
    }
    public void setSync(boolean sync) {
        save(Type.Sync, SP_Sync, sync);
    }

    /**
     * The low and high glucose limits go back to the plain Type.INT tag, keyed by SP_LowGlucoseKey
     * and SP_HighGlucoseKey. Nothing here checks that the low value is below the high one.
     */
    public int getLowGlucose() {
        return (Integer)get(Type.INT, SP_LowGlucoseKey);
    }
    public void setLowGlucose(int lowGlucose) {
        save(Type.INT, SP_LowGlucoseKey, lowGlucose);
    }

    public int getHighGlucose() {
        return (Integer)get(Type.INT, SP_HighGlucoseKey);
    }
    public void setHighGlucose(int highGlucose) {
        save(Type.INT, SP_HighGlucoseKey, highGlucose);
    }

    /**
     * The reader hex pair puts the setter before the getter, uses capitalized method names and
     * uses the plain STRING tag.
     */
    public void SetReaderHex(String hexStr) {
        save(Type.STRING, SP_ReaderHex, hexStr);
    }
    public String GetReaderHex() {
        return (String)get(Type.STRING, SP_ReaderHex);
    }
}
