package com.example.seknovacgmsdk.sdk.localDatabase;

import static org.junit.Assert.assertEquals;

import com.example.seknovacgmsdk.sdk.pojo.GlucoseCorrectParam;
import com.example.seknovacgmsdk.sdk.pojo.SensingRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataCorrectionAlgoTest {
    private final DataCorrectionAlgo algo = DataCorrectionAlgo.getInstance();

    @Before
    public void setUp() {
        // raw 200 maps to 40; every 10 raw is 1 mg/dL, kept within 40..400
        algo.UpdateAlgoParam(new GlucoseCorrectParam(200, 40, 40, 400, 10, 20, 20, 25, 25));
    }

    /** The current record's raw value, then the earlier records' corrected values, newest first. */
    private double correct(double raw, double... history) {
        List<SensingRecord> records = new ArrayList<>();
        records.add(record(raw, 0));
        for (double value : history) {
            records.add(record(raw, value));
        }
        return algo.GlucoseCorrect(records).getCalibrationData().get(0);
    }

    private static SensingRecord record(double raw, double calibrated) {
        return new SensingRecord(0L, 0, new ArrayList<>(Arrays.asList(raw)), new ArrayList<>(Arrays.asList(calibrated)),
                25f, 0f, "", "", 0f, 0f, true);
    }

    @Test
    public void mappingIsClampedToTheLowAndHighLimits() {
        assertEquals(140.0, correct(1200), 1e-9);
        assertEquals(400.0, correct(10000), 1e-9);
        assertEquals(40.0, correct(0), 1e-9);
    }

    @Test
    public void thresholdStepLimitsTheRiseAndFallFromThePreviousValue() {
        // 170 mapped, 70 above the previous 100: held at 100 + 20
        assertEquals(120.0, correct(1500, 100, 110), 1e-9);
        // 150 mapped, 50 below the previous 200: held at 200 - 20
        assertEquals(180.0, correct(1300, 200, 190), 1e-9);
    }

    @Test
    public void rateStepLimitsTheChangeFromTheHistorysMinimumOrMaximum() {
        // 118 mapped: 28 above the lowest earlier value 90, held at 90 + 25
        assertEquals(115.0, correct(980, 100, 90, 95), 1e-9);
        // 112 mapped: 28 below the highest earlier value 140, held at 140 - 25
        assertEquals(115.0, correct(920, 120, 140, 130), 1e-9);
    }
}
