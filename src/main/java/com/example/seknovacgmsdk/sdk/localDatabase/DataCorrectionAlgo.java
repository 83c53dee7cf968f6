/*
 * Turns a window of sensing records into one corrected glucose value using parameters kept on a
 * shared instance, so UpdateAlgoParam must run before GlucoseCorrect. The first raw reading of
 * each record is averaged, mapped linearly into a clamped range and written to record 0's first
 * calibration slot. That value's step from record 1 is then capped by thresholds, and its distance
 * from the extremes of the older records by rates. Each stage edits the caller's record 0 in
 * place, and that object is returned.
 */
package com.example.seknovacgmsdk.sdk.localDatabase;

import com.example.seknovacgmsdk.sdk.mgr.LogSdkMgr;
import com.example.seknovacgmsdk.sdk.pojo.GlucoseCorrectParam;
import com.example.seknovacgmsdk.sdk.pojo.SensingRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 數據補正類
 */
public class DataCorrectionAlgo {

    private static final String TAG = "[LocalDataBase] DataCorrectionAlgo";

    private static DataCorrectionAlgo ourInstance;

    /**
     * Null until UpdateAlgoParam is called; GlucoseCorrect dereferences it on its first line.
     */
    private GlucoseCorrectParam calibrateParamTable;

    public static DataCorrectionAlgo getInstance() {
        if (ourInstance == null) ourInstance = new DataCorrectionAlgo();
        return ourInstance;
    }

    /**
     * Keeps the reference as given, so each later correction reads whatever the object holds at
     * that moment.
     */
    public void UpdateAlgoParam(GlucoseCorrectParam param){
        calibrateParamTable = param;
    }

    /**
     * 計算補正後的值
     */
    public SensingRecord GlucoseCorrect(List<SensingRecord> DeviceDataList) {
        double finalValue;
        LogSdkMgr.getInstance().addLogE(TAG,
                "getRawData2BGBias: " + calibrateParamTable.getRawData2BGBias() + "getBGBias: " + calibrateParamTable.getBGBias() +
                "getMapRate: " + calibrateParamTable.getMapRate() + "getBGLow: " + calibrateParamTable.getBGLow() +
                "getBGHigh: " + calibrateParamTable.getBGHigh() + "getThresholdRise: " + calibrateParamTable.getThresholdRise() +
                "getThresholdFall: " + calibrateParamTable.getThresholdFall() + "getRiseRate: " + calibrateParamTable.getRiseRate() +
                "getFallenRate: " + calibrateParamTable.getFallenRate()
        );
        List<SensingRecord> localArray = DeviceDataList;

        // Needs at least one record whose raw list is non-empty; an empty list throws
        // IndexOutOfBoundsException here.
        LogSdkMgr.getInstance().addLogE(TAG,"getCalibrationData-----1010101: " + localArray.get(0).getRawData().get(0));

        //Moving Average
        finalValue = movingAverage(localArray);
        LogSdkMgr.getInstance().addLogE(TAG,"getCalibrationData111111: " + finalValue);

        //Value Mapping
        double smoothValue = valueMapping(finalValue, calibrateParamTable.getRawData2BGBias(), calibrateParamTable.getBGBias(), calibrateParamTable.getMapRate(),
                calibrateParamTable.getBGLow(), calibrateParamTable.getBGHigh());
        // set() replaces an existing element, so record 0's calibration list must already hold one
        // entry or this throws.
        localArray.get(0).getCalibrationData().set(0,smoothValue);
        LogSdkMgr.getInstance().addLogE(TAG,"getCalibrationData2222: " + localArray.get(0).getCalibrationData().get(0));

        //Adjust Threshold
        localArray = adjustThreshold(localArray, calibrateParamTable.getThresholdRise(), calibrateParamTable.getThresholdFall());
        LogSdkMgr.getInstance().addLogE(TAG, "getCalibrationData33311111: " + localArray.get(0).getCalibrationData().get(0));
        //Adjust Rate
        return adjustRate(localArray, calibrateParamTable.getRiseRate(), calibrateParamTable.getFallenRate());
    }

    /**
     * 計算原始數據的平均值
     */
    private Double movingAverage(List<SensingRecord> deviceDataList) {
        // Only the first raw value of each record counts. Example: raw values 100, 110 and 120
        // give 330 / 3 = 110. An empty list would give 0 / 0, which is NaN for doubles.
        double count = 0;
        for (SensingRecord data : deviceDataList) {
            LogSdkMgr.getInstance().addLogE(TAG, "movingAverage: " + data.getRawData().get(0) + " cali1: " + data.getCalibrationData().get(0)
                   + " timestamp:" + data.getTimestamp() + " size: " + deviceDataList.size());
            count += data.getRawData().get(0);
        }
        return count / deviceDataList.size();
    }

    /**
     * 把Value映射成血糖值，並限制在上下限之間
     */
    private Double valueMapping(double finalValue, int rawDataMappingBG_Bias, int BG_Bias, int mappingRate, int bgLow, int bgHigh) {
        // Example: finalValue 1100, raw bias 100, mapping rate 10 and BG bias 20 give (1100 - 100)
        // / 10 + 20 = 120 before clamping. A rate of 0 gives infinity, which is clamped, or NaN if
        // the numerator is also 0, which passes through.
        double orgData = (finalValue - rawDataMappingBG_Bias) / mappingRate + BG_Bias;
        if (orgData > bgHigh) {
            return (double) bgHigh;
        } else if (orgData < bgLow) {
            return (double) bgLow;
        }
        return orgData;
    }

    private List<SensingRecord> adjustThreshold(List<SensingRecord> dataList, int threshold_Rise, int threshold_Fallen) {
        // Copies only the list; records are shared, so the cap lands on the caller's record 0.
        List<SensingRecord> newDataList = new ArrayList<>(dataList);
        // 數據不足3個
        if (newDataList.size() <= 2)
            return newDataList;
        // 大於0為上升
        if (newDataList.get(0).getCalibrationData().get(0) - newDataList.get(1).getCalibrationData().get(0) > 0) {
            // Example: record 0 at 150, record 1 at 120 and a rise threshold of 20 give Tr 30 >
            // 20, so record 0 becomes 120 + 20 = 140. Equal values take neither branch.
            double Tr = newDataList.get(0).getCalibrationData().get(0) - newDataList.get(1).getCalibrationData().get(0);
            if (Tr > threshold_Rise) {
                LogSdkMgr.getInstance().addLogE(TAG,"adjustThreshold: now: " + newDataList.get(0).getCalibrationData().get(0)
                        + " old: " + newDataList.get(1).getCalibrationData().get(0)
                        + " Tr: " + Tr + " threshold_Rise: " + threshold_Rise);
                newDataList.get(0).getCalibrationData().set(0,newDataList.get(1).getCalibrationData().get(0) + threshold_Rise);
            }
        }
        // 下降
        else if (newDataList.get(0).getCalibrationData().get(0) - newDataList.get(1).getCalibrationData().get(0) < 0) {
            // Example: record 1 at 120, record 0 at 90 and a fall threshold of 20 give Tf 30 > 20,
            // so record 0 becomes 120 - 20 = 100.
            double Tf = newDataList.get(1).getCalibrationData().get(0) - newDataList.get(0).getCalibrationData().get(0);
            // 符合補正條件，則以前一個數據減去閾值作為補正值
            if (Tf > threshold_Fallen) {
                LogSdkMgr.getInstance().addLogE(TAG,"adjustThreshold: now: " + newDataList.get(0).getCalibrationData().get(0)
                        + " old: " + newDataList.get(1).getCalibrationData().get(0)
                        + " Tf: " + Tf + " threshold_Fallen: " + threshold_Fallen);
                newDataList.get(0).getCalibrationData().set(0,newDataList.get(1).getCalibrationData().get(0) - threshold_Fallen);
            }
        }
        return newDataList;
    }

    /**
     * 監測上升或下降幅度過大，則假設連續的生理值不可能與前次差別十分大，依情況補正
     *
     * @return 補正後的Value
     */
    private SensingRecord adjustRate(List<SensingRecord> dataList, int riseRate, int fallenRate) {
        List<SensingRecord> newDataList = new ArrayList<>(dataList);
        // Two or fewer records skip rate limiting and return record 0 unchanged; an empty list
        // throws IndexOutOfBoundsException.
        if (newDataList.size() <= 2)
            return newDataList.get(0);

        // min and max range over records 1 onward and exclude record 0; the direction is chosen by
        // record 0 against record 1 alone.
        Double min = newDataList.get(1).getCalibrationData().get(0);
        Double max = newDataList.get(1).getCalibrationData().get(0);
        for (int u = 2; u < newDataList.size(); u++) {
            if (newDataList.get(u).getCalibrationData().get(0) < min)
                min = newDataList.get(u).getCalibrationData().get(0);
            if (newDataList.get(u).getCalibrationData().get(0) > max)
                max = newDataList.get(u).getCalibrationData().get(0);
        }
        // rising
        if (newDataList.get(0).getCalibrationData().get(0) - newDataList.get(1).getCalibrationData().get(0) > 0) {
            // The int cast truncates toward zero, so a gap of 25.9 counts as 25. Example: record 0
            // at 140, record 1 at 130, record 2 at 110 and a rise rate of 25 give min 110 and Tr
            // 30 > 25, so record 0 becomes 135.
            int Tr = (int) (newDataList.get(0).getCalibrationData().get(0) - min);
            LogSdkMgr.getInstance().addLogE(TAG,"getCalibrationData 0000: min " + min + " Tr: " + Tr + " riseRate: " + riseRate);
            if (Tr > riseRate) {
                newDataList.get(0).getCalibrationData().set(0,min + riseRate);
            }
        }
        // fallen
        else if (newDataList.get(0).getCalibrationData().get(0) - newDataList.get(1).getCalibrationData().get(0) < 0) {
            // Mirror of the rise case: the gap is measured from the largest older value, and
            // record 0 is raised to max minus fallenRate.
            int Tf = (int) (max - newDataList.get(0).getCalibrationData().get(0));
            LogSdkMgr.getInstance().addLogE(TAG,"getCalibrationData 1111: max: " + max + " Tf: " + Tf + " fallenRate: " + fallenRate);
            if (Tf > fallenRate) {
                newDataList.get(0).getCalibrationData().set(0,max - fallenRate);
            }
        }
        return newDataList.get(0);
    }
}
