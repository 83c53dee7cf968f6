/*
 * Runs GetDeviceInfo through full GATT exchanges with TransmitterStandIn objects, connecting
 * through CgmSdkExample.App as the app does. The tests check what the SDK reads, what it writes
 * back and which callbacks it raises. Callbacks are recorded as "event,sub" strings. Because every
 * test shares one SDK instance, setUp clears any pending calibration and registers a fresh
 * callback. Settings such as calibration, sensor ID and start time are made before connecting and
 * take effect during that connection's exchange. Record sync completes asynchronously, so its test
 * waits on a latch.
 */
package com.example.seknovacgmsdk.sdk.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.seknovacgmsdk.CgmSdkExample;
import com.example.seknovacgmsdk.sdk.localDatabase.LocalCacheManager;
import com.example.seknovacgmsdk.sdk.pojo.SensingRecord;
import com.example.seknovacgmsdk.sdk.pojo.StartTimeConfigure;
import com.example.seknovacgmsdk.sdk.pojo.TransmitterInfo;
import com.example.seknovacgmsdk.standin.TransmitterStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GetDeviceInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GetDeviceInfo sdk = GetDeviceInfo.getInstance();
    /**
     * Synchronized because the sync callbacks can arrive while the test thread is still running.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Released by the first SensingRecordInfoMoreCallBack, which marks the end of a sync.
     */
    private final CountDownLatch synced = new CountDownLatch(1);

    @Before
    public void setUp() {
        // Clears any calibration an earlier test queued on the shared SDK. With it cleared, a
        // plain connect raises only events 1 and 2.
        sdk.SetCalibration(-1);
        sdk.EnableSetCalibration(false);
        sdk.SetEventDoneCallback((event, sub) -> {
            events.add(event + "," + sub);
            if (event == GetDeviceInfo.SensingRecordInfoMoreCallBack) {
                synced.countDown();
            }
        });
    }

    private TransmitterStandIn connect(TransmitterStandIn transmitter) {
        // Discovery starts the connect-time exchange, which has finished by the time this returns,
        // so tests can assert straight after.
        transmitter.connect(context, new CgmSdkExample.App()).discoverServices();
        return transmitter;
    }

    @Test
    public void connectReadsTransmitterInfoAndCurrentRecord() {
        TransmitterStandIn transmitter = connect(new TransmitterStandIn());

        // A plain connect raises exactly two callbacks, in this order, each with sub 0.
        assertEquals(Arrays.asList("1,0", "2,0"), events);
        TransmitterInfo info = sdk.GetTransmitterInfo();
        assertEquals("3.1.4", sdk.getVersionStr());
        // The number fits major*10000 + minor*100 + patch: 3*10000 + 1*100 + 4 = 30104.
        assertEquals(30104, sdk.getVersionInt());
        assertEquals(transmitter.battery, info.getBatteryLevel());
        assertEquals(transmitter.resetCount, info.getResetCount());
        assertEquals(transmitter.chargeCount, info.getChargeCount());
        assertEquals(transmitter.startTime, (long) info.getTransmitterTime());
        assertEquals(transmitter.remainingCalibration, info.getRemainCalibrationTime());
        assertEquals(transmitter.sleep, (long) info.getSleepingTime());
        assertEquals(transmitter.precondition, (long) info.getSensingTime());
        assertEquals(transmitter.advertising, (long) info.getAdvertingTime());
        SensingRecord record = sdk.GetSensingRecordInfo();
        assertEquals(transmitter.recordNumber, record.getIndexID());
        assertEquals(transmitter.recordRtc, (long) record.getTimestamp());
        // The current record carries a single raw value, the ADC reading as a double. The
        // temperature arrives in hundredths, so temperatureX100 / 100 is compared with the
        // truncated float.
        assertEquals(Collections.singletonList((double) transmitter.adc), record.getRawData());
        assertEquals(transmitter.temperatureX100 / 100, (int) record.getTemperature());
    }

    @Test
    public void clockIsSetWhenResetCountChangesAndStartTimeWhenNeverStarted() {
        TransmitterStandIn restarted = new TransmitterStandIn();
        // A reset count of 41 makes the SDK set the transmitter's RTC to the current time in
        // seconds, tagged with the current record number. The start time is already set, so it
        // keeps 1_700_000_000.
        restarted.resetCount = 41;
        long before = System.currentTimeMillis() / 1000;
        connect(restarted);
        assertEquals(1_700_000_000L, restarted.startTime);
        assertTrue(restarted.rtc >= before && restarted.rtc <= System.currentTimeMillis() / 1000);
        assertEquals(restarted.recordNumber, restarted.rtcIndex);

        TransmitterStandIn neverStarted = new TransmitterStandIn();
        neverStarted.resetCount = 42;
        // A start time of 0 marks a sensor that was never started. The SDK then writes a start
        // time equal to the RTC it has just set and reports that value in the transmitter info.
        neverStarted.startTime = 0;
        connect(neverStarted);
        assertTrue(neverStarted.startTime >= before);
        assertEquals(neverStarted.rtc, neverStarted.startTime);
        assertEquals(neverStarted.startTime, (long) sdk.GetTransmitterInfo().getTransmitterTime());
        // The clock and start-time writes raise no callbacks of their own; each connect still
        // gives just 1,0 and 2,0.
        assertEquals(Arrays.asList("1,0", "2,0", "1,0", "2,0"), events);
    }

    @Test
    public void calibrationIsWrittenOnTheNextReadCycleUnlessRefused() {
        TransmitterStandIn refusing = new TransmitterStandIn();
        // When a pending calibration is refused, the only callback is SetSensorIdCaliBack with sub
        // 1, and the usual events 1 and 2 do not follow.
        refusing.refuseParams = true;
        sdk.SetCalibration(150);
        connect(refusing);
        assertEquals(Collections.singletonList(GetDeviceInfo.SetSensorIdCaliBack + ",1"), events);

        events.clear();
        // The new value replaces the refused 150, and the next connection writes it. Sub 0 marks
        // success, and event 2 still follows.
        sdk.SetCalibration(152);
        TransmitterStandIn transmitter = connect(new TransmitterStandIn());

        assertEquals(152, transmitter.calibration);
        assertTrue(events.contains(GetDeviceInfo.SetSensorIdCaliBack + ",0"));
        assertTrue(events.contains("2,0"));
    }

    @Test
    public void sensorIdAndStartTimeAreWrittenUnlessRefused() {
        // A start time is queued, yet the start packet stays as twelve zero bytes, because
        // refusing the sensor ID write stops the start time from being written.
        sdk.SetSensorStartTime(false, new StartTimeConfigure(2026, 12, 17, 9, 30, 15));
        TransmitterStandIn refusing = new TransmitterStandIn();
        refusing.refuseParams = true;
        sdk.SetSensorID("SN-000001");
        connect(refusing);
        assertEquals(Collections.singletonList(GetDeviceInfo.SetSensorIdCallBack + ",1"), events);
        assertArrayEquals(new byte[12], refusing.startPacket);

        sdk.SetSensorID("SN-1A2B3C");
        TransmitterStandIn transmitter = connect(new TransmitterStandIn());

        // Only the part after "SN-" is written, in lower case: SN-1A2B3C gives 1a2b3c.
        assertEquals("1a2b3c", transmitter.sensorId);
        // The packet has twelve bytes: 0x0C, then the year 2026 as two big-endian bytes 0x07 0xEA,
        // then month, day, hour, minute and second as single bytes, then 0x08 and three zeros.
        assertArrayEquals(new byte[]{0x0C, 0x07, (byte) 0xEA, 12, 17, 9, 30, 15, 0x08, 0, 0, 0}, transmitter.startPacket);
        assertTrue(events.contains(GetDeviceInfo.SetSensorIdCallBack + ",0"));
    }

    @Test
    public void answersThatComeAsIndicationsAreTaken() {
        TransmitterStandIn calibrated = new TransmitterStandIn();
        // Here the transmitter answers by indication. Calibration success, a refusal and a full
        // start must all still be recognised.
        calibrated.answerByIndication = true;
        sdk.SetCalibration(152);
        connect(calibrated);
        assertEquals(152, calibrated.calibration);
        assertTrue(events.contains(GetDeviceInfo.SetSensorIdCaliBack + ",0"));

        sdk.SetSensorStartTime(false, new StartTimeConfigure(2026, 12, 17, 9, 30, 15));
        TransmitterStandIn refusing = new TransmitterStandIn();
        refusing.answerByIndication = true;
        refusing.refuseParams = true;
        sdk.SetSensorID("SN-000001");
        connect(refusing);
        assertTrue(events.contains(GetDeviceInfo.SetSensorIdCallBack + ",1"));
        assertArrayEquals(new byte[12], refusing.startPacket);

        TransmitterStandIn started = new TransmitterStandIn();
        started.answerByIndication = true;
        sdk.SetSensorID("SN-1A2B3C");
        connect(started);
        assertEquals("1a2b3c", started.sensorId);
        assertEquals(0x0C, started.startPacket[0]);
        assertTrue(events.contains(GetDeviceInfo.SetSensorIdCallBack + ",0"));
    }

    @Test
    public void missingRecordsAreSyncedRunByRun() throws Exception {
        TransmitterStandIn transmitter = new TransmitterStandIn();
        // Each record is {raw, temperature x100, RTC}. Record i has raw 1000+i, a temperature of
        // 25+i degrees after dividing 2500+100*i by 100, and RTC 1_700_000_000 + 300*i.
        for (int i = 1; i <= 8; i++) {
            transmitter.records.put(i, new long[]{1000 + i, 2500 + 100 * i, 1_700_000_000L + 300 * i});
        }
        connect(transmitter);

        // Sync is switched on before the indexes are given. Indexes 1 to 3 and 7 to 8 form two
        // runs of consecutive numbers, and the completion event carries 5, the total fetched.
        sdk.EnableSyncRecords(true);
        sdk.SetSyncRecordIndex(Arrays.asList(1, 2, 3, 7, 8));
        // Sync completes asynchronously, so the test waits up to ten seconds for its completion
        // event.
        assertTrue(synced.await(10, TimeUnit.SECONDS));

        assertTrue(events.contains(GetDeviceInfo.SensingRecordInfoMoreCallBack + ",5"));
        // Keying by index keeps the checks independent of the order the records arrived in.
        Map<Integer, SensingRecord> byIndex = new HashMap<>();
        for (SensingRecord record : sdk.GetSyncRecords()) {
            byIndex.put(record.getIndexID(), record);
        }
        assertEquals(Arrays.asList(1, 2, 3, 7, 8), new ArrayList<>(new java.util.TreeSet<>(byIndex.keySet())));
        for (int i : byIndex.keySet()) {
            SensingRecord record = byIndex.get(i);
            assertEquals(Collections.singletonList(1000.0 + i), record.getRawData());
            assertEquals(25 + i, (int) record.getTemperature());
            assertEquals(1_700_000_000L + 300 * i, (long) record.getTimestamp());
        }
    }

    @Test
    public void shortSyncPayloadGivesNoRecords() {
        // A payload that is cut short must not throw: the count and the list both come back empty.
        assertEquals(0, sdk.getSyncDataCount(new byte[]{0, 0, 0, 1, 0}));
        assertTrue(sdk.getSyncDataList(new byte[]{0, 0, 0, 1, 0}).isEmpty());
        // The header promises two records, but only one record's bytes came
        byte[] oneOfTwo = {0, 0, 0, 1, 0, 2, 0, 0, 0x03, (byte) 0xE8, 0x09, (byte) 0xC4, 0, 0x65, 0x53, (byte) 0xF1, 0x00};
        // The list holds only the records whose bytes fully arrived, so it can be shorter than the
        // count the header states.
        assertEquals(2, sdk.getSyncDataCount(oneOfTwo));
        assertEquals(1, sdk.getSyncDataList(oneOfTwo).size());
    }

    @Test
    public void loadAllPreferenceTakesTheSavedIds() {
        LocalCacheManager cache = LocalCacheManager.getInstance(context);
        // Saved values reach the SDK only when LoadAllPreference runs. The device ID becomes the
        // transmitter ID, the user name becomes the user ID, and the sensor ID becomes the
        // record's sensor ID.
        cache.setSensorID("SN-ABCDEF");
        cache.setDeviceID("TX-0042");
        cache.setUserName("amy@example.com");

        sdk.LoadAllPreference(context);

        assertEquals("TX-0042", sdk.GetTransmitterInfo().getTransmitterID());
        assertEquals("amy@example.com", sdk.GetTransmitterInfo().getUserID());
        assertEquals("SN-ABCDEF", sdk.GetSensingRecordInfo().getSensorID());
    }
}
