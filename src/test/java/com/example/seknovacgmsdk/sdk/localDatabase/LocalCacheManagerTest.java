/*
 * Checks that LocalCacheManager keeps each setting, so that a second instance built on the same
 * Robolectric application reads it back, and that keys never written give fixed defaults. The all
 * helper reads every getter in one fixed order into a list. Both tests compare whole lists, so the
 * expected lists must keep that order, and a new setting needs its getter added there and its
 * value added to both expected lists.
 */
package com.example.seknovacgmsdk.sdk.localDatabase;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalCacheManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each value is boxed by its getter's return type, and list equality uses equals, so an
     * expected literal must have the same type: Integer 0 never equals Long 0 or Double 0.0.
     */
    private static List<Object> all(LocalCacheManager c) {
        return Arrays.asList(c.getDefaultADC(), c.getUserName(), c.getSensorID(), c.getDeviceID(), c.getPassword(),
                c.gerSensorDate(), c.getSensorBindingTimeStamp(), c.getLastRecordCount(), c.getFirstRecordCount(),
                c.getIsWarmUpBool(), c.getIsWarmUpTimeStamp(), c.getFinishWarmUpTimeStamp(), c.getFwVersion(),
                c.getIsCalibrated(), c.getCalibrateValue(), c.getLastTimeZoneNumber(), c.getResetCount(),
                c.getIsFirstLogin(), c.getIsSensorOverride(), c.getIsCgmCanWriteCalibrate(), c.getWarmUpTime(),
                c.getIsFirstCalibration(), c.getFinishCalibrateTimeStamp(), c.getNextCalibrateInterval(),
                c.getRawData2BGBias(), c.getBGBias(), c.getBGLow(), c.getBGHigh(), c.getMapRate(),
                c.getThresholdRise(), c.getThresholdFall(), c.getRiseRate(), c.getFallenRate(), c.getSync(),
                c.getLowGlucose(), c.getHighGlucose(), c.GetReaderHex());
    }

    @Test
    public void unsavedKeysGiveTheirDefaults() {
        // Robolectric gives each test a fresh application, so nothing saved by the other test is
        // read here; the nine values from 200 to 25 are the defaults of getRawData2BGBias through
        // getFallenRate.
        assertEquals(Arrays.asList(0, "", "", "", "", 0, 0, 0, 0, false, 0, 0, 0, false, 0, 0, 0, false, false, false,
                0, false, 0, 0, 200, 40, 40, 400, 10, 20, 20, 25, 25, false, 0, 0, ""), all(new LocalCacheManager(context)));
    }

    @Test
    public void everySavedValueIsReadBackThroughANewInstance() {
        // Every numeric setter gets its own value from 1 to 25, so a getter that read another
        // numeric key would show a wrong number in the list.
        LocalCacheManager c = new LocalCacheManager(context);
        c.setDefaultADC(1);
        c.setUserName("amy@example.com");
        c.setSensorID("SN-1");
        c.setDeviceID("TX-1");
        c.setPassword("Secret1x");
        c.setSensorDate(2);
        c.setSensorBindingTimeStamp(3);
        c.setLastRecordCount(4);
        c.setFirstRecordCount(5);
        c.setIsWarmUpBool(true);
        c.setIsWarmUpTimeStamp(6);
        c.setFinishWarmUpTimeStamp(7);
        c.setFwVersion(8);
        c.setIsCalibrated(true);
        c.setCalibrateValue(9);
        c.setLastTimeZoneNumber(10);
        c.setResetCount(11);
        c.setIsFirstLogin(true);
        c.setIsSensorOverride(true);
        c.setIsCgmCanWriteCalibrate(true);
        c.setWarmUpTime(12);
        c.setIsFirstCalibration(true);
        c.setFinishCalibrateTimeStamp(13);
        c.setNextCalibrateInterval(14);
        c.setRawData2BGBias(15);
        c.setBGBias(16);
        c.setBGLow(17);
        c.setBGHigh(18);
        c.setMapRate(19);
        c.setThresholdRise(20);
        c.setThresholdFall(21);
        c.setRiseRate(22);
        c.setFallenRate(23);
        c.setSync(true);
        c.setLowGlucose(24);
        c.setHighGlucose(25);
        c.SetReaderHex("0a0b");

        // A new instance is read rather than c, so the values must come back from storage and not
        // from fields of the object that saved them.
        assertEquals(Arrays.asList(1, "amy@example.com", "SN-1", "TX-1", "Secret1x", 2, 3, 4, 5, true, 6, 7, 8, true,
                9, 10, 11, true, true, true, 12, true, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, true, 24, 25, "0a0b"),
                all(new LocalCacheManager(context)));
    }
}
