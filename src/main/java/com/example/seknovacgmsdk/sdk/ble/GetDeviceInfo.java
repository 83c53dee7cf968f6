/*
 * Drives the Bluetooth LE conversation with a glucose transmitter through one shared singleton.
 * The app's GATT callbacks are forwarded to the Handle* methods, which parse each characteristic
 * value into fields and then issue the next read or write, so each response starts the next step.
 * On connect the chain enables 2CCA indications, then reads device info (2AA8), time info (FFF5)
 * and warm-up/calibration status (2AA9), may write a sensor ID or calibration to 2CCA, and ends
 * with the current record (FFF4) and EventCallback notifications. Missing records are grouped into
 * (start, count) pairs and queued, and a background thread writes one pair at a time to FFF2, with
 * mWaitingCommandResponse holding it back until the FFF3 read returns. Parsed values stay in
 * instance fields, so the getters report whatever was parsed last.
 */
package com.example.seknovacgmsdk.sdk.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.example.seknovacgmsdk.sdk.localDatabase.LocalCacheManager;
import com.example.seknovacgmsdk.sdk.mgr.LogSdkMgr;
import com.example.seknovacgmsdk.sdk.pojo.SensingRecord;
import com.example.seknovacgmsdk.sdk.pojo.StartTimeConfigure;
import com.example.seknovacgmsdk.sdk.pojo.TransmitterInfo;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Purpose: cgm get device info class
 * Details: cgm get device info class
 */
public class GetDeviceInfo {
    private final String TAG = "[SDK BLE]";
    private static GetDeviceInfo instance = null;
    public final static int MAX_DEVICE_LIFE_HOURS = 14 * 48;

    /**
     * Static, so one callback is shared by the whole class. It must be set through
     * SetEventDoneCallback before the chain reaches a callback point, because every call site
     * dereferences it directly.
     */
    private static EventCallback mCallback;
    /**
     * Filled by findSeknovaCGMService with the characteristics of the matched service, and each
     * cgmChar field below is picked from it by UUID. A field stays null when the device lacks that
     * characteristic; most read/write helpers then do nothing and return false, which stops the
     * chain at that step.
     */
    private List<BluetoothGattCharacteristic> cgmCharacteristics = null;//存词BLE特性的接口;
    private BluetoothGattCharacteristic cgmCharDeviceInfo = null;//device info 特性
    private BluetoothGattCharacteristic cgmCharGetRecord = null;//sensor info (fff4)
    private BluetoothGattCharacteristic cgmCharSetSyncDataIdx = null;//set offline data
    private BluetoothGattCharacteristic cgmCharGetSyncData = null; //get offline data
    private BluetoothGattCharacteristic cgmCharTimeInfo = null; //get time info
    private BluetoothGattCharacteristic cgmCharWarmCaliInfo = null; //get 2AA9
    private BluetoothGattCharacteristic cgmCharSensorInfo = null; //get 2AAA
    private BluetoothGattCharacteristic cgmCharSensorInfo2AAB = null; //get 2AAB
    private BluetoothGattCharacteristic cgmCharParamsInfo2CCA = null;//set param
    /**
     * These sizes set the outgoing packet lengths: FFF2 index request 6, FFF5 time write 12, 2CCA
     * calibration 5, 2CCA sensor ID 7 and 2AAA start time 12. Each is passed both to
     * ByteBuffer.allocate and to writePacket.
     */
    private final int SYNC_DATA_IDX = 6;//写入同步数据的起始索引和数量
    private final int SYNC_TIMEINFO_IDX = 12;//写入RTC时间戳的数值
    private final int SYNC_CALI_IDX = 5;
    private final int SYNC_SENSOR_IDX = 7;
    private final int SYNC_2AAA = 12;

    private final int TIMEOUT_COUNTS = 20;
    private final int ADDR_IDX_START = 14;
    private final int ADDR_IDX_END = 25;
    /**
     * Offsets into the 2AA8 device-info value parsed by getDeviceInfoFromGATT. Sleep time is in
     * bytes 10-13, precondition in 14-15, advertising in 16-17 and DAC in 18-19, all big-endian;
     * sensor type is byte 5 and location byte 6.
     */
    private final static int INDEX_SLEEP_START = 10;
    private final static int INDEX_SLEEP_END = INDEX_SLEEP_START + 4;
    private final static int INDEX_PRECON_START = INDEX_SLEEP_END;
    private final static int INDEX_PRECON_END = INDEX_PRECON_START + 2;
    private final static int INDEX_SENSOR_LOCATION = 6;
    private final static int INDEX_SENSOR_TYPE = 5;
    private final static int INDEX_ADV_START = INDEX_PRECON_END;
    private final static int INDEX_ADV_END = INDEX_ADV_START + 2;
    private final static int INDEX_DAC_START = INDEX_ADV_END;
    private final static int INDEX_DAC_END = INDEX_DAC_START + 2;

    /**
     * Firmware version bytes 7, 8 and 9 of 2AA8.
     */
    private final static int INDEX_VER_MAJOR =7;
    private final static int INDEX_VER_MINOR = 8;
    private final static int INDEX_VER_DEBUG = 9;

    /**
     * FFF5 layout: start time in bytes 0-3, RTC time in 4-7 and RTC index in 8-11. It matches the
     * 12-byte packet that setTimeInfo writes back.
     */
    private final static int INDEX_TINFO_STARTTIME = 0;
    private final static int INDEX_TINFO_RTCTime = INDEX_TINFO_STARTTIME + 4;
    private final static int INDEX_TINFO_RTCIndex = INDEX_TINFO_RTCTime + 4;

    /**
     * Offsets into the 2AA9 value used by getStatusWarmCaliTime: status in bytes 3-5, sensor type
     * in byte 5, remaining warm-up in bytes 8-9 and remaining calibration in bytes 10-11.
     */
    private final static int INDEX_TINFO_REMAIN_STATUS_START = INDEX_TINFO_STARTTIME + 3;
    private final static int INDEX_TINFO_REMAIN_STATUS_END = INDEX_TINFO_STARTTIME + 6;
    private final static int INDEX_TINFO_REMAIN_WARM_UP_START = INDEX_TINFO_STARTTIME + 8;
    private final static int INDEX_TINFO_REMAIN_WARM_UP_END = INDEX_TINFO_REMAIN_WARM_UP_START + 2;
    private final static int INDEX_TINFO_REMAIN_CALI_START = INDEX_TINFO_REMAIN_WARM_UP_END;
    private final static int INDEX_TINFO_REMAIN_CALI_END = INDEX_TINFO_REMAIN_CALI_START + 2;
    private final static int INDEX_TINFO_SENSOR_TYPE = INDEX_TINFO_STARTTIME + 5;


    /**
     * Offsets into the FFF4 record parsed by getDeviceRecordFromBLE: record number 0-3, ADC 4-7
     * (version 3) or 6-7 (version 2), temperature 8-9, status 10, battery 15, MAC part 16-17, RTC
     * 18-21, reset count 22 and charge count 23-24.
     */
    private int INDEX_PAIR_RECORDNUM = 0; //offset
    private final int INDEX_PAIR_RECORDNUM_END = 4; //end pos
    private final int INDEX_PAIR_ADC_START = 4;
    private final int INDEX_PAIR_ADC = 6;
    private final int INDEX_PAIR_ADC_END = 8;

    private final int INDEX_PAIR_TMP = 8;
    private final int INDEX_PAIR_STATUS = 10;
    private final int INDEX_PAIR_RSSI = 11;
    private final int INDEX_PAIR_BATTERY = 15;
    private final int INDEX_PAIR_MAC = 16;
    private final int INDEX_PAIR_RTC = 18;
    private final int INDEX_PAIR_RESET = 22;
    private final int INDEX_CHARGE_START = 23;
    private final int INDEX_CHARGE_END = 25;



    private final static int INDEX_SENSOR_START = 7;

    /**
     * FFF3 layout: a header with the first record number in bytes 0-3 and the record count in
     * bytes 4-5, then 11-byte records. The ADC, temperature and RTC offsets here are those of
     * record 0; record k is shifted by k*11.
     */
    private final static int INDEX_SYNCDATA_RECORDNUM = 0; //offset
    private final static int INDEX_SYNCDATA_COUNT = 4;      //end pos
    private final static int INDEX_SYNCDATA_ADC = 6;
    private final static int INDEX_SYNCDATA_ADC_END = 10;
    private final static int INDEX_SYNCDATA_TMP = 10;
    private final static int INDEX_SYNCDATA_RTC = 13;
    private final static int INDEX_SYNCDATA_END = 17;
    private final static int INDEX_SYNCDATA_RECORD = 11;

    /**
     * Cache of the last value computed by getVersionInt.
     */
    private int version = 0; //reading version
    /**
     * The connection that every write helper passes to writePacket. It is set on service discovery
     * and on every characteristic read, so writes go to the most recent connection.
     */
    private BluetoothGatt bleGatt = null;

    // callback function
    public static final int SensingTransmitterInfoCallBack = 1;
    /**
     * Event codes passed as the first EventCallback argument. The second argument is
     * CallbackSuccess or CallbackError, except for SensingRecordInfoMoreCallBack, which carries
     * the synced record count when records arrived.
     */
    public static final int SensingRecordInfoCallBack = 2;
    public static final int SensingRecordInfoMoreCallBack = 3;
    public static final int SetSensorIdCallBack = 4;
    public static final int SetSensorIdCaliBack = 5;
    public static final int SetSensorStatusCaliBack = 6;

    public static final int CallbackSuccess = 0;
    public static final int CallbackError = 1;
    /**
     * -1 means no calibration is pending. SetCalibration stores a value and checkCali writes it to
     * 2CCA; the 2CCA answer for request code 4 resets it to -1 whatever the outcome, so it is sent
     * once.
     */
    private int calibrateValue = -1;
    /**
     * When true, checkCali skips the calibration write even with a value pending and goes straight
     * to the FFF4 read.
     */
    private boolean isBlueToothCannotCali = false;
    /**
     * False while a sensor ID set by SetSensorID still has to be written; checkSensorWrite then
     * sends sensorIdWrite instead of moving on to calibration. The 2CCA answer for request code 29
     * sets it back to true, on success or error.
     */
    private boolean isCgmCanWriteCalibrate = true;
    public void SetEventDoneCallback(EventCallback callback) {
        mCallback = callback;
    }
    /**
     * Passing true makes checkCali skip calibration writes.
     */
    public void EnableSetCalibration(boolean bEnable) {
        isBlueToothCannotCali = bEnable;
    }
    /**
     * Resets the sync state: fresh queues, no outstanding command and a zero count. A sync thread
     * still running reads the new, empty queue and leaves its loop. With false, SetSyncRecordIndex
     * ignores later index lists.
     */
    public void EnableSyncRecords(boolean bEnable) {
        isSyncRecords = bEnable;
        syncDataQueue = new LinkedList<>();
        syncDataQueuePair = new ConcurrentLinkedQueue<>();
        mWaitingCommandResponse =false;
        syncCount = 0;
    }
    /**
     * Ignored unless EnableSyncRecords(true) came first. Otherwise it rebuilds the pair list from
     * the given indices, and idList2Pair queues the pairs and starts the sync thread.
     */
    public void SetSyncRecordIndex(List<Integer> arrayList) {
        LogSdkMgr.getInstance().addLogE(TAG, "SetSyncRecordIndex: isSyncRecords "+isSyncRecords);
        if(isSyncRecords) {
            syncIdxListPair = new ArrayList<>();
            idList2Pair(arrayList);
        }
    }

    /**
     * Nothing is written here; the value goes out at the next checkCali, which runs after the next
     * 2AA9 or 2AAA read in the chain.
     */
    public void SetCalibration(int value) {
        calibrateValue = value;
    }

    /**
     * sensorId supplies the last six hex characters sent by sensorIdWrite and is stamped on
     * records from GetSensingRecordInfo.
     */
    private String sensorId = ""; // refresh sensor id from local
    private String deviceId = ""; // refresh transmitter id from local
    private String userId = ""; // refresh users id form local
    private boolean isSyncRecords = false;
    private static Queue<Integer> syncDataQueue;
    /**
     * _sensingRecordList gathers records across the FFF3 reads of one sync. sensingRecordList is
     * the snapshot that GetSyncRecords hands out once the queue has drained.
     */
    private List<SensingRecord> _sensingRecordList= new ArrayList<>(); // initialie _sensingRecordList
    private List<SensingRecord> sensingRecordList = new ArrayList<>(); // initialie sensingRecordList

    /**
     * Pending (start index, count) sync requests. The background thread polls it while
     * HandleonCharacteristicRead checks whether it is empty, so it is a concurrent queue.
     */
    private static Queue<Pair<Integer, Integer>> syncDataQueuePair;
    /**
     * Read by the sync thread after each 100 ms sleep; clearing it through startSyncData(false)
     * ends the loop.
     */
    private volatile boolean syncDataEnable = true;
    private Object syncDataLock = new Object();

    //true: data is sending
    private volatile boolean mWaitingCommandResponse = false;
    public static final int MAX_DEVICE_LIFE_DAYS = 14;
    /**
     * Number of records gathered in the current sync. It is reported through
     * SensingRecordInfoMoreCallBack and reset to 0 once delivered.
     */
    private static int syncCount = 0;

    /// set CGM Instane
    // create intance
    public static GetDeviceInfo getInstance(){
        // Lazy creation also builds the static queues, so they exist before any handler touches
        // them.
        if(instance == null){
            instance = new GetDeviceInfo();
            syncDataQueue = new LinkedList<>();
            syncDataQueuePair = new ConcurrentLinkedQueue<>();
            syncCount = 0;
        }
        return instance;
    }

    //transmitter info
    public TransmitterInfo GetTransmitterInfo(){
        // remainLifeTime is 14 minus the whole days since the start time. A start 3.5 days ago is
        // 302400 s, which integer division turns into 3 days, giving 11. The sensor count is the
        // constant 3, and the MAC part is the decimal form of addr.
        return new TransmitterInfo(
                deviceId, // String tranmitterId
                userId, // userId
                timeinfoStartTime, // Timestamp
                MAX_DEVICE_LIFE_DAYS - (int) ((System.currentTimeMillis() / 1000 - timeinfoStartTime) / 60 / 60 / 24) , // int remainLifeTime
                gBattery, // int batteryLevel 0-100
                getVersionStr(), // string version
                String.valueOf(addr),// deviceMac
                resetCount, // Device reset count
                chargeCount,
                3, //Transmitter sensor numbers
                sensorState, //byte[]
                type,
                location,
                warmUpTime,
                caliUpTime,
                advertingTime,
                sleepTime,
                preconditionTime,
                devStartIndex,
                devStartRTC
        );
    }

    /**
     * True once the 2AA9 warm-up time has run out while calibration time still remains.
     */
    private boolean isDisplayChange() {
        if(warmUpTime == 0 && caliUpTime > 0){
            return true;
        }
        return false;
    }

    //sensing Recode info
    public SensingRecord GetSensingRecordInfo(){
        // Built from the fields last parsed by getDeviceRecordFromBLE, so it reflects a record
        // only after an FFF4 read. rawData is filled for firmware major version 3 and caliData for
        // version 2.
        SensingRecord sensingRecord = new SensingRecord(
                rtc,// long rtc
                recordNum,
                rawData, // raw_value
                caliData, // cali_value
                temp, //int tempData
                0.0f, //float tempType
                sensorId, // sensorId
                userId, //userId
                0f, //float preGlucose
                gBattery, // batteryLevel
                isDisplayChange() // isDisplayChange
        );
        LogSdkMgr.getInstance().addLogE(TAG, "GetSensingRecordInfo Timestamp : " + sensingRecord.getTimestamp());
        return sensingRecord;
    }

    /**
     * Returns the last delivered sync snapshot. A new completed sync replaces it rather than
     * clearing it.
     */
    public List<SensingRecord> GetSyncRecords(){
        return sensingRecordList;
    }


    /**
     * Restores the IDs from the local cache, so records carry them without a new SetSensorID call.
     */
    public void LoadAllPreference(Context mContext) {
        sensorId = LocalCacheManager.getInstance(mContext).getSensorID();
        deviceId = LocalCacheManager.getInstance(mContext).getDeviceID();
        userId = LocalCacheManager.getInstance(mContext).getUserName();
        LogSdkMgr.getInstance().addLogE(TAG, "LoadAllPreference: sensorId: " + sensorId +
                " deviceId: " + deviceId + " userId: " + userId);
    }

    /**
     * Besides storing the ID, this arms the sensor-ID write that checkSensorWrite performs after
     * the next 2AA9 read.
     */
    public void SetSensorID(String SensorID) {
        sensorId = SensorID;
        isCgmCanWriteCalibrate = false;
    }

    private static boolean isCurrentTime = false;
    private static StartTimeConfigure startTimeConfigure;
    /**
     * With isCurrent false, sensorStart builds the start time from startTime. A configuration must
     * therefore be supplied before a sensor-ID answer triggers sensorStart.
     */
    public void SetSensorStartTime(boolean isCurrent, StartTimeConfigure startTime) {
        isCurrentTime = isCurrent;
        startTimeConfigure = startTime;
    }
    private List<Pair<Integer, Integer>> syncIdxListPair;
    // device SOC connect service condition step2 : this will be step1  on ble discove services
    public void HandleOnServicesDiscovered(BluetoothGatt gatt, int status) {
        // On success it clears pending sync work and records the connection. Only when the CGM
        // service is present does it enable 2CCA indications, and that descriptor write continues
        // the chain in HandleOnDescriptorWrite.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            LogSdkMgr.getInstance().addLogE(TAG, "HandleOnServicesDiscovered() mWaitingCommandResponse: " + mWaitingCommandResponse);
            // Clearing both queues and the waiting flag makes a sync thread from an earlier
            // connection leave its loop instead of sending requests on this one.
            mWaitingCommandResponse = false;
            bleGatt = null;
            syncDataQueue.clear();
            syncDataQueuePair.clear();
            bleGatt = gatt;
            List<BluetoothGattService> services = gatt.getServices();
            // If the service or 2CCA is missing, no descriptor is written and
            // HandleOnDescriptorWrite never fires, so the read chain never starts.
            if (findSeknovaCGMService(services)) {
                registerParamUUID(gatt);
            }
        }else{
            LogSdkMgr.getInstance().addLogE(TAG, "[BLE]!!!!! onServicesDiscovered Received: " + status);
        }
    }
    // device SOC connect service condition step3: this will be step2  on write describtor
    public void HandleOnDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Runs whatever the status is, so the read chain starts even when enabling 2CCA
        // indications failed.
        StartGetDevInfo(gatt);
    }

    /**
     * Each successful write is followed by the matching read: FFF2 (sync request) by an FFF3 read,
     * FFF5 (time set) by a fresh FFF5 read, and 2AAA (start time) by a 2AAA read. A 2CCA write is
     * checked in case its value already holds the answer. A failed write is only logged, and the
     * chain stops there.
     */
    public void HandleOnCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        LogSdkMgr.getInstance().addLogE(TAG, "HandleOnCharacteristicWrite: GetDeviceInfo");

        if (status == BluetoothGatt.GATT_SUCCESS) {
            LogSdkMgr.getInstance().addLogE(TAG, "[WRITE BLE] " + characteristic.getUuid().toString());

            if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_QuerySyncData)){
                LogSdkMgr.getInstance().addLogE(TAG, "[WRITE BLE] QuerySyncData FFF2" );
                getSyncData(bleGatt);
            }
            else if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_TimeInfo)){
                LogSdkMgr.getInstance().addLogE(TAG, "[WRITE BLE] Time Info FFF5" );
                // Re-reading FFF5 after the time is set runs getTimeInfoFromGATT again, and
                // through it the 2AA9 and FFF4 steps. The final callbacks fire once an FFF4 read
                // no longer asks for a time update.
                getTimeInfo(bleGatt);
            }else if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_SensorData)){
                LogSdkMgr.getInstance().addLogE(TAG, "[WRITE BLE] SENSOR 2AAA" );
                // The parse of this 2AAA read leads to checkCali.
                get2AAASensorInfo(bleGatt);
            }else if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_ChangeParams)){
                LogSdkMgr.getInstance().addLogE(TAG, "[WRITE BLE] SENSOR 2CCA" );
                if (characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_ChangeParams)) {
                    LogSdkMgr.getInstance().addLogE(TAG, "HandleOnCharacteristicWrite: 2CCA rspCode: " + rspCode);
                    get2CCAResult(characteristic.getValue());
                    if (socpCode != 0x1C) {
                        // Still the written request: the answer comes as the 2CCA indication
                        return;
                    }
                    // rspCode 1 counts as success and any other value as an error. Request code 4
                    // is the value calibrateWrite puts at index 1, and 29 (0x1D) is the value
                    // sensorIdWrite puts there.
                    if (rspCode == 1) {

                        // calibrateValue goes back to -1 so checkCali will not resend it, and the
                        // chain moves on to reading FFF4.
                        if (socpReqCode == 4) {
                            LogSdkMgr.getInstance().addLogE(TAG, "HandleOnCharacteristicWrite: SetCalibrateValue -1");
                            LogSdkMgr.getInstance().addLogE(TAG, "HandleOnCharacteristicWrite: socpReqCode: " + socpReqCode);
                            calibrateValue = -1;
                            mCallback.EventCallback(SetSensorIdCaliBack, CallbackSuccess);
                            checkRecord(gatt); //get sensor data
                        } else if (socpReqCode == 29) {
                            LogSdkMgr.getInstance().addLogE(TAG, "HandleOnCharacteristicWrite: socpReqCode: " + socpReqCode);
                            // The flag is restored, and sensorStart writes the start time to 2AAA;
                            // that write's confirmation leads to reading 2AAA.
                            isCgmCanWriteCalibrate = true;
                            sensorStart();
                            mCallback.EventCallback(SetSensorIdCallBack, CallbackSuccess);
                        }
                    } else {
                        if (socpReqCode == 4) {
                            calibrateValue = -1;
                            mCallback.EventCallback(SetSensorIdCaliBack, CallbackError);
                        } else if (socpReqCode == 29) {
                            isCgmCanWriteCalibrate = true;
                            mCallback.EventCallback(SetSensorIdCallBack, CallbackError);
                        }
                    }

                }
            }
        }else{
            LogSdkMgr.getInstance().addLogE(TAG, "[WRITE BLE] Fail: " + characteristic.getUuid().toString());
        }

    }

    /**
     * Handles the 2CCA indication. get2CCAResult splits the value, and the request code picks
     * which pending command the answer belongs to. A calibration answer moves on to FFF4 whatever
     * rspCode is; a sensor-ID answer starts the sensor only when rspCode is 1. Other request codes
     * are ignored.
     */
    public void HandleonCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_ChangeParams)) {
            LogSdkMgr.getInstance().addLogE(TAG,"HandleonCharacteristicChanged: 2CCA");
            get2CCAResult(characteristic.getValue());
            if (socpReqCode == 4) {
                calibrateValue = -1;
                LogSdkMgr.getInstance().addLogE(TAG,"HandleonCharacteristicChanged: SetCalibrateValue -1");
                mCallback.EventCallback(SetSensorIdCaliBack, rspCode == 1 ? CallbackSuccess : CallbackError);
                checkRecord(gatt);
            } else if (socpReqCode == 29) {
                LogSdkMgr.getInstance().addLogE(TAG,"HandleonCharacteristicChanged: SetCgmCanWriteCalibrate true");
                isCgmCanWriteCalibrate = true;
                if (rspCode == 1) {
                    sensorStart();
                }
                mCallback.EventCallback(SetSensorIdCallBack, rspCode == 1 ? CallbackSuccess : CallbackError);
            }
        }
    }

    /**
     * Main step of the read chain: each successful read is parsed and triggers the next, in the
     * order 2AA8, FFF5, 2AA9, then an optional 2CCA write or 2AAA, then FFF4. A failed read status
     * ends the chain without any callback.
     */
    public void HandleonCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        bleGatt = gatt;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_QueryInfo)){
                LogSdkMgr.getInstance().addLogE(TAG, "HandleonCharacteristicRead 2AA8");
                getDeviceInfoFromGATT(characteristic.getValue());
                getTimeInfo(gatt);
            }else if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_TimeInfo)){
                LogSdkMgr.getInstance().addLogE(TAG, "HandleonCharacteristicRead FFF5");
                getTimeInfoFromGATT(characteristic.getValue());
                getWarmCaliStatus(gatt);
            }
            else if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_StatusData)){
                LogSdkMgr.getInstance().addLogE(TAG, "HandleonCharacteristicRead  warm & caliTime 2AA9");
                getStatusWarmCaliTime(characteristic.getValue());
                checkSensorWrite(gatt);
            }
            else if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_SensorData)){
                LogSdkMgr.getInstance().addLogE(TAG, "HandleonCharacteristicRead 2AAA");
                getSensorData(characteristic.getValue());
                checkCali(gatt);
            }else if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_SensorData2AAB)){
                // 2AAB reads are ignored
            }else if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_ChangeParams)){
                LogSdkMgr.getInstance().addLogE(TAG, "HandleonCharacteristicRead 2CCA");
            }
            else if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_GetRecords)) {
                LogSdkMgr.getInstance().addLogE(TAG, "HandleonCharacteristicRead FFF4");
                // This parse decides bNeedRTCTime from the reset count, while the earlier FFF5
                // parse decided bNeedStartTime.
                getDeviceRecordFromBLE(characteristic.getValue(),0);
                // When the time needs updating, the callbacks are postponed. setTimeInfo writes
                // FFF5 with the current epoch seconds and this record number. With bNeedStartTime
                // the current time also becomes the start time; otherwise the stored start time is
                // written back and only the RTC and index change.
                if (bNeedRTCTime) {
                    if(bNeedStartTime){
                        LogSdkMgr.getInstance().addLogE(TAG, "[FLOW] Update Start Time");
                        setTimeInfo(System.currentTimeMillis()/1000, recordNum, true);
                    }else{
                        LogSdkMgr.getInstance().addLogE(TAG, "[FLOW] Update RTC Time");
                        setTimeInfo(System.currentTimeMillis()/1000, recordNum, false);

                    }
                }else{
                    // Transmitter info and then record info are reported as success; this ends a
                    // normal connection cycle.
                    mCallback.EventCallback(SensingTransmitterInfoCallBack, CallbackSuccess);
                    mCallback.EventCallback(SensingRecordInfoCallBack, CallbackSuccess);
                }
            }else if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_GetSyncData)){
                // A count of 0, or a value shorter than 6 bytes, reports
                // SensingRecordInfoMoreCallBack with CallbackSuccess, which is 0, and frees the
                // thread for the next request.
                int Count = getSyncDataCount(characteristic.getValue());
                LogSdkMgr.getInstance().addLogE(TAG, "HandleonCharacteristicRead FFF3");
                 if (Count > 0) {
                    _sensingRecordList.addAll(getSyncDataList(characteristic.getValue()));
                    syncCount = _sensingRecordList.size();
                    // The queue is empty as soon as the last pair has been polled, which happens
                    // before its answer arrives. So the answer to the last request delivers
                    // everything gathered: the list is copied for GetSyncRecords and the count is
                    // passed as the callback's second argument.
                    if (isSyncDataQueueEmpty()) {
                        LogSdkMgr.getInstance().addLogE(TAG, "HandleonCharacteristicRead FFF3 [SYNC] isSyncDataQueueEmpty: " + mWaitingCommandResponse);
                        sensingRecordList = new ArrayList<>(_sensingRecordList);
                        mCallback.EventCallback(SensingRecordInfoMoreCallBack, syncCount);
                        _sensingRecordList.clear();
                        syncCount = 0;
                    }
                    // Clearing the flag lets the sync thread send the next queued pair on its next
                    // 100 ms pass.
                    mWaitingCommandResponse =false;
                } else {
                     mWaitingCommandResponse =false;
                     mCallback.EventCallback(SensingRecordInfoMoreCallBack, CallbackSuccess);
                }
            }

        }
    }

    /**
     * A version of 0 means 2AA8 has not been parsed, or held 0 or 0xFF in all three version bytes,
     * so 2AA8 is read first. The singleton keeps the version across connections, so later
     * connections start at FFF5.
     */
    private void StartGetDevInfo(BluetoothGatt gatt){
        if(getVersionInt() == 0){
            getDeviceInfo(gatt);
        }else{
            getTimeInfo(gatt);
        }
    }

    /**
     * get version
     *
     * @return versionMajor, versionMinor, versionDebug
     */
    public int getVersionInt() {
        // Packs the parts as decimal digit groups: 3.1.5 gives 30105. Minor and debug parts up to
        // 99 keep their own two digits.
        version = versionMajor * 10000 + versionMinor * 100 + versionDebug;
        return version;
    }

    /**
     * get version str
     *
     * @return versionMajor, versionMinor, versionDebug
     */
    public String getVersionStr() {
        return versionMajor + "." + versionMinor + "." + versionDebug;
    }


    /**
     * get device info
     *
     * @return true if the read of 2AA8 was requested
     */
    private boolean getDeviceInfo(final BluetoothGatt gatt){
        LogSdkMgr.getInstance().addLogE(TAG, "(2AA8)getDeviceInfo");
        // Returns false without a read when the device lacked 2AA8, which leaves the chain
        // stopped.
        if( cgmCharDeviceInfo != null ) {
            gatt.readCharacteristic(cgmCharDeviceInfo);
            return true;
        }else{
            LogSdkMgr.getInstance().addLogE(TAG, "(2AA8)getDeviceInfo Null!!!!!!!");
        }
        return false;
    }


    /**
     * get time info
     *
     * @return true if the read of FFF5 was requested
     */
    private boolean getTimeInfo(final BluetoothGatt gatt){
        LogSdkMgr.getInstance().addLogE(TAG, "(FFF5)getTimeInfo");
        Log.e(TAG, "[READ BLE]:(FFF5)getTimeInfo");
        if( cgmCharTimeInfo != null ) {
            gatt.readCharacteristic(cgmCharTimeInfo);
            return true;
        }else{
            LogSdkMgr.getInstance().addLogE(TAG, "(FFF7)getTimeInfo Null!!!!!!!");
        }
        return false;
    }

    /**
     * Branches after the 2AA9 read. A pending sensor ID is written first, and its 2CCA answer
     * later leads through sensorStart and the 2AAA read to checkCali; otherwise calibration is
     * checked now.
     */
    private void checkSensorWrite(BluetoothGatt gatt) {
        if(!isCgmCanWriteCalibrate){
            sensorIdWrite();
        }else{
            checkCali(gatt);
        }
    }


    /**
     * Parse GATT SampleGattAttributes
     *
     * @param gattServices GATT
     * @return find the SDK CGM GATT, return true
     */
    private boolean findSeknovaCGMService(List<BluetoothGattService> gattServices){
        // Caches the characteristics of the first service whose UUID equals CGM_Service and
        // returns true even if some of them are absent. Fields cached on an earlier connection are
        // overwritten only when their UUID is found again.
        if (gattServices == null) return false;
        String uuid = null;
        for (BluetoothGattService gattService : gattServices) {
            uuid = gattService.getUuid().toString();
            if(uuid.equals(GattAttributes.CGM_Service)){
                cgmCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : cgmCharacteristics) {
                    if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_QueryInfo)){
                        LogSdkMgr.getInstance().addLogE(TAG,"Find UUID[0x2AA8]: DeviceInfo");
                        cgmCharDeviceInfo = gattCharacteristic;
                    }else if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_QuerySyncData)){
                        LogSdkMgr.getInstance().addLogE(TAG,"Find UUID[0xFFF2]: QuerySyncData");
                        cgmCharSetSyncDataIdx = gattCharacteristic;
                    }else if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_GetSyncData)){
                        LogSdkMgr.getInstance().addLogE(TAG,"Find UUID[0xFFF3]: GetSyncData");
                        cgmCharGetSyncData = gattCharacteristic;
                    }else  if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_GetRecords)){
                        LogSdkMgr.getInstance().addLogE(TAG,"Find UUID[0xFFF4]: GerRecord");
                        cgmCharGetRecord = gattCharacteristic;
                    }else if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_TimeInfo)){
                        LogSdkMgr.getInstance().addLogE(TAG,"Find UUID[0xFFF5]: Time Info");
                        cgmCharTimeInfo = gattCharacteristic;
                    }else if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_StatusData)){
                        LogSdkMgr.getInstance().addLogE(TAG,"Find UUID[0x2AA9]: Time Info");
                        cgmCharWarmCaliInfo = gattCharacteristic;
                    }else  if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_SensorData)){
                        LogSdkMgr.getInstance().addLogE(TAG,"Find UUID[0x2AAA]: Sensor Info");
                        cgmCharSensorInfo = gattCharacteristic;
                    }else if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_SensorData2AAB)){
                        LogSdkMgr.getInstance().addLogE(TAG,"Find UUID[0x2AAB]: Sensor Info");
                        cgmCharSensorInfo2AAB = gattCharacteristic;
                    }else if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_ChangeParams)){
                        LogSdkMgr.getInstance().addLogE(TAG,"Find UUID[0x2CCA]: ChangeParams");
                        cgmCharParamsInfo2CCA = gattCharacteristic;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Enables local notifications for 2CCA and writes ENABLE_INDICATION_VALUE to its configuration
     * descriptor. The descriptor-write callback then starts the read chain.
     */
    private boolean registerParamUUID(final BluetoothGatt gatt)
    {
        LogSdkMgr.getInstance().addLogE(TAG,"2CCA registerParamUUID");
        if( cgmCharParamsInfo2CCA != null ) {
            gatt.setCharacteristicNotification(cgmCharParamsInfo2CCA, true);

            BluetoothGattDescriptor desc = cgmCharParamsInfo2CCA.getDescriptor(GattAttributes.SED1_CGM_SetParam_DESCRIPTOR);
            desc.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            gatt.writeDescriptor(desc);
            return true;
        }
        return false;
    }


    /**
     * Writes 5 bytes to 2CCA: length 0x05, request code 0x04, payload length 0x02, then the value
     * big-endian. For example, 120 becomes 00 78, and only the low 16 bits are sent. The answer is
     * handled by the 2CCA write or indication handler.
     */
    public boolean calibrateWrite(int caliGB){
        LogSdkMgr.getInstance().addLogE(TAG, "[WRITE BLE]: 2CCA registerParamUUID calibrateWrite" + caliGB);
        if( cgmCharParamsInfo2CCA != null ) {
            byte[] bytes = ByteBuffer.allocate(SYNC_CALI_IDX).array();
            bytes[0] = 0x05; //len
            bytes[1] = 0x04; //cali
            bytes[2] = 0x02; //len
            bytes[3] = (byte) (caliGB >> 8);
            bytes[4] = (byte) (caliGB >> 0);
            writePacket(bleGatt, cgmCharParamsInfo2CCA, bytes, SYNC_CALI_IDX);
            return true;
        }
        LogSdkMgr.getInstance().addLogE(TAG, "[WRITE BLE]: 2CCA registerParamUUID Null!!!!!!!!!!");
        return false;
    }

    /**
     * Calibration is sent only when a value is pending and not disabled. In that case the FFF4
     * read waits until the 2CCA answer arrives.
     */
    private void checkCali(final BluetoothGatt gatt) {
        if(calibrateValue != -1 && !isBlueToothCannotCali){ // Cali GB IS VALUE
            LogSdkMgr.getInstance().addLogE(TAG,"Ready To Write 2CCA: calibrateWrite");
            calibrateWrite(calibrateValue);
            LogSdkMgr.getInstance().addLogE(TAG, "Ready To Write 2CCA: onComplete");
        }else{
            checkRecord(gatt);
        }
    }

    private void checkRecord(final BluetoothGatt gatt) {
        getDeviceRecord(gatt);
    }

    /**
     * Reading FFF4 is the last step of the chain; its parse leads either to a time update or to
     * the final callbacks.
     */
    private boolean getDeviceRecord(final BluetoothGatt gatt){
        LogSdkMgr.getInstance().addLogE(TAG,"[READ BLE]: FFF4 getDeviceRecord");
        if(cgmCharGetRecord != null) {
            gatt.readCharacteristic(cgmCharGetRecord);
            return true;
        }
        return false;
    }


    private boolean getWarmCaliStatus(final BluetoothGatt gatt){
        LogSdkMgr.getInstance().addLogE(TAG,  "[BLE]: (2AA9)  getWarm&Cali");
        if(cgmCharWarmCaliInfo != null) {
            gatt.readCharacteristic(cgmCharWarmCaliInfo);
            return true;
        }
        return false;
    }

    /**
     * Called after the 2AAA start-time write succeeds; its parse then continues to checkCali.
     */
    private boolean get2AAASensorInfo(final BluetoothGatt gatt){
        LogSdkMgr.getInstance().addLogE(TAG,  "[READ BLE]: 2AAA getSensorInfo");
        if(cgmCharSensorInfo != null) {
            gatt.readCharacteristic(cgmCharSensorInfo);
            return true;
        }else{
            LogSdkMgr.getInstance().addLogE(TAG,  "[READ BLE]: 2AAA getSensorInfo NULL!!!!!");
        }
        return false;
    }

    /**
     * set time info
     *
     * @return write the value to cgmCharTimeInfo
     */
    public boolean setTimeInfo(Long rtcTime, int index, boolean updateStart){
        // entry
        if (cgmCharTimeInfo != null) {
            // Builds 12 big-endian bytes: start time, RTC time and record index, four bytes each,
            // with the long values cut to their low 32 bits. For example, rtcTime 0x12345678 fills
            // bytes 4-7 with 12 34 56 78.
            byte[] bytes = ByteBuffer.allocate(SYNC_TIMEINFO_IDX).array();
            //start time
            if(updateStart){
                bytes[0] = (byte)(rtcTime >> 24);
                bytes[1] = (byte)(rtcTime >> 16);
                bytes[2] = (byte)(rtcTime >> 8);
                bytes[3] = (byte)(rtcTime >> 0);
            }else{
                bytes[0] = (byte) ( timeinfoStartTime  >> 24);
                bytes[1] = (byte) (timeinfoStartTime  >> 16);
                bytes[2] = (byte) (timeinfoStartTime  >> 8);
                bytes[3] = (byte) (timeinfoStartTime  >> 0);
            }
            bytes[4] = (byte)(rtcTime >> 24);
            bytes[5] = (byte)(rtcTime >> 16);
            bytes[6] = (byte)(rtcTime >> 8);
            bytes[7] = (byte)(rtcTime >> 0);
            bytes[8] = (byte)(index >> 24);
            bytes[9] = (byte)(index >> 16);
            bytes[10] = (byte)(index >> 8);
            bytes[11] = (byte)(index >> 0);
            writePacket(bleGatt, cgmCharTimeInfo, bytes, SYNC_TIMEINFO_IDX);
            return true;
        }
        return false;
    }



    /**
     * Groups record indices into runs of consecutive indices, each at most 10 long, as (first
     * index, count) pairs. For [5, 6, 7, 10] the scan runs from 5 to 10: 5-7 form a run, the gap
     * before 10 closes it as (5, 3), and the leftover gives (10, 1). Duplicates collapse in the
     * map, and an empty list yields no pairs and no sync.
     */
    private void idList2Pair(List<Integer> arrayList) {
        LogSdkMgr.getInstance().addLogE(TAG, "[SYNC]GetMissIdxAsyncTask start: " + devStartIndex +
                " Result Size: " + arrayList.size());
        // The map gives constant-time membership checks while every index from the smallest to the
        // largest is scanned.
        HashMap<Integer, Boolean> hm = new HashMap<>();
        int maxIdx = 0;
        for(int i = 0; i < arrayList.size(); i++){
            LogSdkMgr.getInstance().addLogE(TAG, "[SYNC]Query: " + arrayList.get(i));
            if(arrayList.get(i) > maxIdx){
                maxIdx = arrayList.get(i);
            }
            hm.put(arrayList.get(i), true);
        }
        // temp ends as the smallest index, where the scan starts; an empty list leaves it at 0.
        int temp = 0;
        for(int i = 0; i < arrayList.size(); i++){
            if(i == 0) {
                temp = arrayList.get(i);
            }else{
                if( temp >= arrayList.get(i)){
                    temp = arrayList.get(i);
                }
            }
        }
        int preIdx = temp;
        // Counts the current run; this local shadows the static syncCount.
        int syncCount = 0;
        for(int j = temp; j <= maxIdx; j++) {
            LogSdkMgr.getInstance().addLogE(TAG, "idList2Pair: j " + j);
            if(hm.containsKey(j)) {
                syncCount++;
                if(syncCount == 1){
                    temp = j; //update start
                }else {
                    Log.e(TAG, "idList2Pair: syncCount " + syncCount);
                    // A gap since the previous hit closes the run without the current index (count
                    // - 1) and opens a new run at j with a count of 1.
                    if ((j - preIdx) != 1) {
                        synchronized (syncIdxListPair) {
                            syncIdxListPair.add(new Pair<Integer, Integer>(temp, syncCount - 1));
                            temp = j;
                            syncCount = 1;
                        }
                    } else if (syncCount >= 10) {
                        synchronized (syncIdxListPair) {
                            LogSdkMgr.getInstance().addLogE(TAG, "DEBUG: add pair syncCount:"+ syncCount);
                            syncIdxListPair.add(new Pair<Integer, Integer>(temp, syncCount));
                            syncCount = 0;
                        }
                    }
                }
                preIdx = j;
            }
        }
        // Emits the run still open when the scan ends.
        if(syncCount > 0){
            LogSdkMgr.getInstance().addLogE(TAG, "DEBUG: add pair countxxxxxxxxxxx:"+ syncCount);
            syncIdxListPair.add(new Pair<Integer, Integer>(temp, syncCount));
            syncCount = 0;
        }

        synchronized (syncIdxListPair) {
            for (Pair<Integer, Integer> idx : syncIdxListPair){
                LogSdkMgr.getInstance().addLogE(TAG, "SyncLists:"+idx.first + " Count" + idx.second);
            }
        }
        // Queues the pairs and starts the sync thread only when at least one pair was built.
        if(syncIdxListPair.size() > 0){
            LogSdkMgr.getInstance().addLogE(TAG, "syncIdxListPair.size() : " + syncIdxListPair.size());
            addSyncDataRequestPair(syncIdxListPair);
            startSyncData(true); //start sync data
        }
    }

    /**
     * Enabling launches a sync thread. Disabling only clears the flag, which a running thread sees
     * after its next sleep.
     */
    public void startSyncData(boolean bEnable) {
        synchronized (syncDataLock) {
            if (bEnable) {
                syncDataEnable = true;
                syncDataTaskPair();
            } else {
                syncDataEnable = false;
            }
        }
    }

    /**
     * Starts a new thread on each call. It sends one queued request whenever no answer is
     * outstanding, polls every 100 ms, and ends when the queue is empty or syncing is disabled.
     * Exceptions inside the loop are printed and the loop continues.
     */
    private boolean syncDataTaskPair() {
        LogSdkMgr.getInstance().addLogE(TAG, "[SYNC]syncDataTask: syncDataEnable:" + syncDataEnable +
                " Size:"+syncDataQueuePair.size()+" mWaitingCommandResponse:"+
                mWaitingCommandResponse + " syncDataEnable:" + syncDataEnable);
        if (!syncDataEnable) return false;
        new Thread(() -> {
            while (syncDataQueuePair.size() > 0) {
                try {
                    if (!mWaitingCommandResponse) {
                        dequeSyncDataPair();
                    }
                    Thread.sleep(100);
                    if(!syncDataEnable){
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return true;
    }




    // 同步数据
    private boolean setSyncDataIdx(int idx, int size){

        LogSdkMgr.getInstance().addLogE(TAG, "setSyncDataIdx");
        if(cgmCharSetSyncDataIdx != null){
            // Builds the 6-byte FFF2 request: start index big-endian in bytes 0-3, byte 4 zero and
            // the count in byte 5, so only the count's low 8 bits are sent. For example, index 300
            // with 10 records gives 00 00 01 2C 00 0A.
            byte[] bytes = ByteBuffer.allocate(SYNC_DATA_IDX).array();
            bytes[0] = (byte) (idx >> 24);
            bytes[1] = (byte) (idx >> 16);
            bytes[2] = (byte) (idx >> 8);
            bytes[3] = (byte) (idx >> 0);
            bytes[4] = (byte) (0);
            bytes[5] = (byte) (size);
            writePacket(bleGatt, cgmCharSetSyncDataIdx, bytes, SYNC_DATA_IDX);
            return true;
        }
        return false;
    }
    /**
     * Empty as soon as the last pair has been polled, even while its answer is still pending.
     */
    private boolean isSyncDataQueueEmpty(){
        return syncDataQueuePair.size() == 0;
    }
    /**
     * Sets the waiting flag before writing, so the thread sends nothing more until
     * HandleonCharacteristicRead clears it after the FFF3 read.
     */
    private void dequeSyncDataPair(){
        if(syncDataQueuePair.size() > 0) {
            Pair<Integer, Integer> idx = syncDataQueuePair.poll();
            LogSdkMgr.getInstance().addLogE(TAG, "[SYNC]dequeSyncDataPair: " + idx.first + " " + idx.second);
            mWaitingCommandResponse = true;
            setSyncDataIdx(idx.first, idx.second);
        }
    }
    public void addSyncDataRequestPair(List<Pair<Integer, Integer>> idxList){
        // Offers the pairs from last to first, so the pair with the highest start index is
        // requested first.
        for(int i = idxList.size(); i-- > 0; ){
            syncDataQueuePair.offer(idxList.get(i));
        }
        LogSdkMgr.getInstance().addLogE(TAG, "[SYNC]add SyncDataListPair: " + idxList.size() + " query size:" + syncDataQueuePair.size());
    }

    /**
     * Called after the FFF2 write succeeds; the value read holds the requested records.
     */
    private boolean getSyncData(final BluetoothGatt gatt){
        if(cgmCharGetSyncData != null) {
            gatt.readCharacteristic(cgmCharGetSyncData);
            return true;
        }
        return false;
    }
    /**
     * Reads the record count from bytes 4-5 as an unsigned big-endian 16-bit value. Null or input
     * shorter than 6 bytes gives 0. For example, bytes 00 03 give (0 << 8) + 3 = 3.
     */
    public int getSyncDataCount(byte[] input) {
        int recordCount = 0;
        if (input == null || input.length < INDEX_SYNCDATA_COUNT + 2) {
            return recordCount;
        }
        //calculate the total number of offline record
        for(int j = INDEX_SYNCDATA_COUNT; j < INDEX_SYNCDATA_COUNT + 2; j++){
            recordCount = recordCount + (input[j] & 0xFF) << (6 - j -1) * 8;
        }
        LogSdkMgr.getInstance().addLogE(TAG, "SyncData Records Count:" + recordCount);
        return recordCount;
    }

    /**
     * sensor id write
     *
     * writes the sensor id command to the 2CCA characteristic
     */
    public void sensorIdWrite(){
        // Sends the last six characters of the stored ID as three hex bytes: an ID ending "0A1B2C"
        // sends 0A 1B 2C. An ID shorter than six characters, or with non-hex characters there,
        // makes substring or parseInt throw. The header carries 0x07 as length and 0x1D, the
        // request code 29 that the 2CCA handlers check.
        String sensorId = getInstance().sensorId;
        LogSdkMgr.getInstance().addLogE(TAG, "sensorIdWrite: sensorId:" +sensorId);
        String a1 = sensorId.substring(sensorId.length()-6,sensorId.length()-4);
        LogSdkMgr.getInstance().addLogE(TAG, "a1: "+(byte) Integer.parseInt(a1, 16));
        String a2 = sensorId.substring(sensorId.length()-4,sensorId.length()-2);
        LogSdkMgr.getInstance().addLogE(TAG, " a2: "+(byte) Integer.parseInt(a2, 16));
        String a3 = sensorId.substring(sensorId.length()-2,sensorId.length());
        LogSdkMgr.getInstance().addLogE(TAG, "a3:"+(byte) Integer.parseInt(a3, 16));
        byte[] bytes = ByteBuffer.allocate(SYNC_SENSOR_IDX).array();
        bytes[0] = 0x07;
        bytes[1] = 0x1D;
        bytes[2] = 0x04;
        bytes[3] = 0x00;

        bytes[4] = (byte)Integer.parseInt(a1, 16);
        bytes[5] =  (byte)Integer.parseInt(a2, 16);
        bytes[6] =  (byte)Integer.parseInt(a3, 16);
        writePacket(bleGatt, cgmCharParamsInfo2CCA, bytes, SYNC_SENSOR_IDX);
    }

    /**
     * write Pocket to Gatt
     *
     * @param gatt, GATT connection
     * @param chars, characteristic
     * @param buffer, buffer byte array
     * @param size, buffer size
     * @return always true
     */
    private boolean writePacket(final BluetoothGatt gatt, final BluetoothGattCharacteristic chars, final byte buffer[], final int size){
        // Copies the first size bytes when the buffer length differs. Every caller here passes an
        // array of exactly size, so no copy is made. Returns true whatever writeCharacteristic
        // reports; the outcome arrives later in HandleOnCharacteristicWrite.
        byte locBuffer[] = buffer;
        if( buffer.length != size ){
            locBuffer = new byte[size];
            System.arraycopy(buffer, 0, locBuffer, 0, size);
        }
        LogSdkMgr.getInstance().addLogE(TAG, "writePacket:" + AESEncryptor.getInstance().bytesToHex(locBuffer));
        chars.setValue(locBuffer);
        gatt.writeCharacteristic(chars);
        return true;
    }


    /**
     * Reset count from the last FFF4 record. A change, or a zero, sets bNeedRTCTime.
     */
    private int devResetCount = 0;
    /**
     * bNeedRTCTime comes from FFF4's reset count and is also set when FFF5 has no start time.
     * bNeedStartTime is set when FFF5's start time is 0 or -1 and cleared once it holds a value.
     * Together they decide whether the FFF4 step writes FFF5 and which start time it sends.
     */
    private  boolean bNeedRTCTime = false;
    private  boolean bNeedStartTime = false;
    /**
     * Status value built by adding 0x0001 (start over 28 days ago), 0x0040 (warm-up remaining),
     * 0x0200 (calibration remaining) or else 0x0100, 0x0002 (battery below 30) and 0x100000
     * (temperature outside 18-30).
     */
    private int cgmStatus = 0;
    private long sleepTime = 0;
    private long advertingTime =0;
    private long preconditionTime =0;
    private long dacTime =0;


    private int versionMajor = 0;
    private int versionMinor = 0;
    private int versionDebug = 0;
    private byte type = 0;
    private byte location = 0;
    /**
     * Parses 2AA8 as big-endian fields at fixed offsets, so the value needs at least 20 bytes.
     * Sleep time uses four bytes and the other times two each; bytes 14-15 of 01 2C, for example,
     * give a precondition time of 300.
     */
    private void getDeviceInfoFromGATT(byte[] input) {
        sleepTime = 0;
        advertingTime =0;
        preconditionTime =0;
        dacTime =0;
        type = 0;
        location = 0;
        for (int i = INDEX_SLEEP_START; i < INDEX_SLEEP_END; i++) {
            sleepTime += (((input[i] & 0xFF) << (14 - i - 1) * 8));
        }
        for (int i = INDEX_PRECON_START; i < INDEX_PRECON_END; i++) {
            preconditionTime += (((input[i] & 0xFF) << (16 - i - 1) * 8));
        }
        for (int i = INDEX_ADV_START; i < INDEX_ADV_END; i++) {
            advertingTime += (((input[i] & 0xFF) << (18 - i - 1) * 8));
        }
        for (int i = INDEX_DAC_START; i < INDEX_DAC_END; i++) {
            dacTime += (((input[i] & 0xFF) << (20 - i - 1) * 8));
        }

        type = input[INDEX_SENSOR_TYPE];
        location = input[INDEX_SENSOR_LOCATION];
        /*fw version*/
        versionMajor = (input[INDEX_VER_MAJOR] & 0xFF);
        versionMinor = (input[INDEX_VER_MINOR] & 0xFF);
        versionDebug = (input[INDEX_VER_DEBUG] & 0xFF);

        // A version byte of 0xFF counts as 0, so an all-0xFF answer leaves getVersionInt at 0 and
        // 2AA8 is read again on the next connection.
        versionMajor = (versionMajor == 255) ? 0 : versionMajor;
        versionMinor = (versionMinor == 255) ? 0 : versionMinor;
        versionDebug = (versionDebug == 255) ? 0 : versionDebug;
        LogSdkMgr.getInstance().addLogE(TAG, "getDeviceInfoFromGATT: preconditionTime:"+
                preconditionTime + " advertingTime:" + advertingTime +
                " dacTime:" + dacTime +
                " versionMajor: "+ versionMajor +
                (" versionMinor: "+ versionMinor) +
                (" versionDebug: "+ versionDebug)
        );
    }


    private long timeinfoStartTime = 0;
    private int devStartRTC = 0;
    private int devStartIndex = 0;
    //获取传感器的RTC初始时间、RTC时间戳和RTC索引
    private void getTimeInfoFromGATT(byte[] input){
        timeinfoStartTime = 0;
        devStartRTC = 0;
        devStartIndex = 0;

        int tempStartTime = 0;
        int tempRTC = 0;
        int tempIndex = 0;
        for( int i = INDEX_TINFO_STARTTIME; i < (INDEX_TINFO_STARTTIME + 4); i++){
            tempStartTime += (((input[i] & 0xFF) << (4 -i - 1) * 8));
        }
        for( int i = INDEX_TINFO_RTCTime; i < (INDEX_TINFO_RTCTime + 4); i++){
            tempRTC += (((input[i] & 0xFF) << (8 -i - 1 ) * 8 ));
        }
        for( int i = INDEX_TINFO_RTCIndex; i < (INDEX_TINFO_RTCIndex + 4); i++){
            tempIndex += (((input[i] & 0xFF) << (12 - i - 1) * 8));
        }
        timeinfoStartTime = tempStartTime;
        devStartRTC = tempRTC;
        devStartIndex = tempIndex;

        if((timeinfoStartTime == 0) |(timeinfoStartTime == -1 )) {
            bNeedRTCTime = true;
            bNeedStartTime = true;
            LogSdkMgr.getInstance().addLogE(TAG, "[BLE] bNeedStartTime & bNeedRTCTime ");
        }else {
            if(bNeedStartTime){
                bNeedStartTime = false;
            }
        }
        //flag the device as expired when it started more than 28 days ago
        int statusInt = cgmStatus;
        // 2419200 s is 28 days of 86400 s each.
        Long currentTimeStamp = System.currentTimeMillis() / 1000;
        Long secFromDeviceStart = currentTimeStamp - timeinfoStartTime;
        if ( secFromDeviceStart > 2419200) { // 4 weeks
            statusInt += 0x0001;
        }

        cgmStatus = statusInt;
        LogSdkMgr.getInstance().addLogE(TAG, "getTimeInfoFromGATT: StartTime:"+
                tempStartTime+
                " RTCTime:" + tempRTC +
                " RTCIndex:" + tempIndex
        );

    }
    int status = 0;
    int warmUpTime = 0;
    int caliUpTime = 0;
    boolean isBLEScan = true;
    int sensorType = 0;
    byte transmitterState = 0;
    byte[] sensorState = new byte[3];
    /**
     * Parses 2AA9, which needs 12 bytes. Status is bytes 3-5 as a 24-bit big-endian value, and the
     * same raw bytes are kept in sensorState for TransmitterInfo. Warm-up is bytes 8-9 and
     * calibration bytes 10-11; for example, 00 3C in bytes 8-9 gives a warmUpTime of 60.
     */
    private void getStatusWarmCaliTime(byte[] input) {
        status = 0;
        warmUpTime = 0;
        caliUpTime = 0;
        sensorState = new byte[3];

        sensorType = (input[INDEX_TINFO_SENSOR_TYPE] & 0xFF);
        int byteIndex = 0;
        for (int i = INDEX_TINFO_REMAIN_STATUS_START;i < INDEX_TINFO_REMAIN_STATUS_END; i ++) {
            sensorState[byteIndex++] = input[i];
            status += (((input[i] & 0xFF) << (6 - i - 1) * 8));
        }

        for (int i = INDEX_TINFO_REMAIN_WARM_UP_START; i < (INDEX_TINFO_REMAIN_WARM_UP_END); i++) {
            warmUpTime += ((input[i] & 0xFF) << (10 - i - 1) * 8);
        }

        for (int i = INDEX_TINFO_REMAIN_CALI_START; i < (INDEX_TINFO_REMAIN_CALI_END); i++) {
            caliUpTime += ((input[i] & 0xFF) << (12 - i - 1) * 8);
        }

        isBLEScan = false;
        //set warm-up and calibration status flags
        int statusInt = cgmStatus;
        if (warmUpTime > 0) {
            statusInt += 0x0040;
        }
        // A remaining calibration time of 0 adds 0x0100 instead of 0x0200.
        if (caliUpTime > 0) {
            statusInt += 0x0200;
        }  else {
                statusInt += 0x0100;
        }
        cgmStatus = statusInt;
        LogSdkMgr.getInstance().addLogE(TAG, "getStatusWarmCaliTime status: " +
                status + " warmUpTime: " + warmUpTime + "caliUpTime: " + caliUpTime);
    }

    int sensorStartTime = 0;
    /**
     * Sums bytes 1-7, each shifted by a decreasing multiple of 8, into an int and logs the result.
     * Nothing shown reads sensorStartTime; the caller proceeds to checkCali.
     */
    public void getSensorData(byte[] input){
        sensorStartTime = 0;
        for( int i = 1; i < 8; i++){
            sensorStartTime += (((input[i] & 0xFF) << (8-i - 1) * 8));
        }
        LogSdkMgr.getInstance().addLogE(TAG, "getSensorData: " + sensorStartTime);
    }

    int recordNum = 0;
    int adc1 = 0;
    int temp = 0;
    int FFF4status = 0;
    int rssi = 0;
    int addr = 0;
    long rtc = 0;
    long tempRtc = 0;
    int resetCount = 0;
    int gBattery = 0;

    int indexId = 0;
    int chargeCount =0;

    List<Double> rawData = new ArrayList<>();
    List<Double> caliData = new ArrayList<>();
    /**
     * Parses FFF4, which needs 25 bytes. The ADC field depends on the firmware major version:
     * version 3 puts bytes 4-7 into slot 0 of rawData, version 2 puts bytes 6-7 into slot 0 of
     * caliData, and other versions set neither. The same pass decides bNeedRTCTime from the reset
     * count.
     */
    public void getDeviceRecordFromBLE(byte[] input, int _rssi){
        indexId = 1; // turn to 0 later
        recordNum = 0;
        adc1 = 0;
        temp = 0;
        FFF4status = 0;
        rssi = 0;
        addr = 0;

        rtc = 0;
        tempRtc = 0;
        resetCount = 0;
        gBattery = 0;
        indexId = 0;
        chargeCount = 0;
        //calc record num
        for(int j = INDEX_PAIR_RECORDNUM; j < INDEX_PAIR_RECORDNUM_END; j++){
            recordNum += (input[j] & 0xFF) << (4-j-1) * 8;
        }
        // Charge count is bytes 23-24 big-endian; for example, 00 05 gives 5.
        for(int j = INDEX_CHARGE_START; j < INDEX_CHARGE_END; j++){
            chargeCount += (input[j] & 0xFF) << (25-j-1) * 8;
        }
        if (versionMajor == 3) {
            // calc raw
            for(int j = INDEX_PAIR_ADC_START; j < INDEX_PAIR_ADC_END; j++){
                adc1 += (input[j] & 0xFF) << (8-j-1)*8;
            }
            if(rawData.size() > 0) {
                rawData.set(0, (double) adc1);
            }else {
                rawData.add((double) adc1);
            }
        } else if (versionMajor == 2) {
            // calc raw
            for(int j = INDEX_PAIR_ADC; j < INDEX_PAIR_ADC_END; j++){
                adc1 += (input[j] & 0xFF) << (8-j-1)*8;
            }
            if(caliData.size() > 0) {
                caliData.set(0, (double) adc1);
            }else {
                caliData.add((double) adc1);
            }
        }

        // Temperature is a signed big-endian short divided by 100 with integer division. For
        // example, 0x0A28 (2600) gives 26, and negative values truncate toward zero.
        byte[] tempByte = {0,0};
        // Temp
        tempByte[0] = input[INDEX_PAIR_TMP];
        tempByte[1] = input[INDEX_PAIR_TMP+1];
        ByteBuffer wrappedTemp = ByteBuffer.wrap(tempByte);
        temp = wrappedTemp.getShort();
        temp /= 100;

        FFF4status = input[INDEX_PAIR_STATUS] & 0xFF;

        //RSSI
        for(int j=INDEX_PAIR_RSSI; j < INDEX_PAIR_RSSI + 4; j++){
            rssi = rssi + (input[j] & 0xFF) << (15-j-1) * 8;
        }
        gBattery = (input[INDEX_PAIR_BATTERY] & 0xFF);
        // MAC1
        for(int j = INDEX_PAIR_MAC; j < INDEX_PAIR_MAC + 2; j++){
            addr = addr + (input[j] & 0xFF) << (18-j-1) * 8;
        }
        // RTC
        for(int j = INDEX_PAIR_RTC; j < INDEX_PAIR_RTC + 4; j++){
            tempRtc += ((input[j] & 0xFF) << (22 - j - 1) * 8);
        }
        rtc = tempRtc;
        resetCount = (input[INDEX_PAIR_RESET] & 0xFF);

        //check Device first boot && reset Count is changed
        if ((resetCount == 0) | (resetCount != devResetCount)) {
            LogSdkMgr.getInstance().addLogE(TAG, "getDeviceRecordFromBLE bNeedRTCTime true" +
                    " resetCount:"+ resetCount +
                    " devResetCount:"+ devResetCount);
            devResetCount = resetCount;
            bNeedRTCTime = true;
        }else{
            LogSdkMgr.getInstance().addLogE(TAG, "getDeviceRecordFromBLE bNeedRTCTime false" +
                    " resetCount:"+ resetCount +
                    " devResetCount:"+ devResetCount);
            bNeedRTCTime = false;
        }

        int statusInt = cgmStatus;
        //check sensor condition
        if(temp < 18 || temp > 30){
            statusInt += 0x100000;
        }

        if (gBattery < 30) {
            statusInt += 0x0002;
        }
        cgmStatus = statusInt;

    }


    int size = 0;
    int socpCode = 0;
    int socpReqCode = 0;
    int rspCode = 0;

    /**
     * Splits a 2CCA value into its first four unsigned bytes: size, op code, request code and
     * response code, so it needs at least 4 bytes. These are shared fields, so the last 2CCA value
     * parsed wins.
     */
    public void get2CCAResult(byte[] input) {

        size = 0;
        socpCode = 0;
            socpReqCode = 0;
            rspCode = 0;
            size = (input[0] & 0xFF);
            socpCode = (input[1] & 0xFF);
            socpReqCode = (input[2] & 0xFF);
            rspCode = (input[3] & 0xFF);

    }

    /**
     * Writes a 12-byte start time to 2AAA: length 0x0C, the year big-endian in two bytes, then
     * month, day, hour, minute and second one byte each, then 0x08 and three zero bytes. For 2024
     * the hex year "7e8" is padded to "07e8", giving 07 E8. 2AAA must have been found.
     */
    public boolean sensorStart() {
        LogSdkMgr.getInstance().addLogE(TAG, " (2AAA) sensorStart()");
        byte[] bytes = ByteBuffer.allocate(SYNC_2AAA).array();
        bytes[0] = 0x0C; //len
        // The current time is formatted in the fixed GMT+08:00 zone as yyyyMMddHHmmss, and each
        // field is then parsed back from its character positions.
        if(isCurrentTime) {
            SimpleDateFormat dfDate = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm:ss");
            dfDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            dfTime.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            String formattedDate = dfDate.format(new Date());
            String formattedTime = dfTime.format(new Date());
            formattedDate = formattedDate.replace("\\", "");
            formattedDate = formattedDate.replace("/", "");
            formattedTime = formattedTime.replace(":", "");
            String dateTime = formattedDate + formattedTime;
            // "%2s" pads only to two characters; the loop below pads the year to four.
            String year = String.format("%2s", Integer.toHexString(Integer.valueOf(dateTime.substring(0,4)))).replace(' ', '0');
            if (year.length() < 4) {
                while (year.length() < 4) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("0").append(year);
                    year = sb.toString();
                }
            }
            LogSdkMgr.getInstance().addLogE(TAG, "(2AAA) sensorStart() year: " + year);
            String year1 = year.substring(0, 2);
            String year2 = year.substring(2, 4);
            // int2Hex16 renders each part as two-digit hex with a "0x" prefix, which Byte.decode
            // reads back: 9 becomes "0x09" and then 9.
            String m1 = int2Hex16(Integer.valueOf(dateTime.substring(4, 5) + dateTime.substring(5, 6)));
            String d1 = int2Hex16(Integer.valueOf(dateTime.substring(6, 7) + dateTime.substring(7, 8)));
            String h1 = int2Hex16(Integer.valueOf(dateTime.substring(8, 9) + dateTime.substring(9, 10)));
            String mi1 = int2Hex16(Integer.valueOf(dateTime.substring(10, 11) + dateTime.substring(11, 12)));
            String sec1 = int2Hex16(Integer.valueOf(dateTime.substring(12, 13) + dateTime.substring(13, 14)));
            LogSdkMgr.getInstance().addLogE(TAG, "(2AAA) sensorStart: " + dateTime + " " + year1 + "  " + year2 + "  " + m1 + "  " + d1 + "  " + h1 +
                    "  " + mi1 + "  " + sec1);

            bytes[1] = (byte) Integer.parseInt(year1, 16);
            bytes[2] = (byte) Integer.parseInt(year2, 16);
            bytes[3] = Byte.decode(m1);
            bytes[4] = Byte.decode(d1);
            bytes[5] = Byte.decode(h1);
            bytes[6] = Byte.decode(mi1);
            bytes[7] = Byte.decode(sec1);
            bytes[8] = 0x08;
            bytes[9] = 0x00;
            bytes[10] = 0x00;
            bytes[11] = 0x00;
            writePacket(bleGatt, cgmCharSensorInfo, bytes, SYNC_2AAA);
        }else{

            // pad the hex year to four digits
            String year = String.format("%4s", Integer.toHexString(startTimeConfigure.getYear())).replace(' ', '0');
            String year1 = year.substring(0, 2);
            String year2 = year.substring(2, 4);
            String m1 = int2Hex16(startTimeConfigure.getMonth());
            String d1 = int2Hex16(startTimeConfigure.getDay());
            String h1 = int2Hex16(startTimeConfigure.getHour());
            String mi1 = int2Hex16(startTimeConfigure.getMinutes());
            String sec1 = int2Hex16(startTimeConfigure.getSeconds());

            bytes[1] = (byte) Integer.parseInt(year1, 16);
            bytes[2] = (byte) Integer.parseInt(year2, 16);
            bytes[3] = Byte.decode(m1);
            bytes[4] =  Byte.decode(d1);
            bytes[5] =  Byte.decode(h1);
            bytes[6] =  Byte.decode(mi1);
            bytes[7] =  Byte.decode(sec1);
            bytes[8] = 0x08;
            bytes[9] = 0x00;
            bytes[10] = 0x00;
            bytes[11] = 0x00;
            writePacket(bleGatt, cgmCharSensorInfo, bytes, SYNC_2AAA);
        }
        return true;
    }

    /**
     * Returns "0x" plus at least two lowercase hex digits: 5 gives "0x05", 45 gives "0x2d".
     */
    public String int2Hex16(Integer num){
        return "0x"+String.format("%2s", Integer.toHexString(num)).replace(' ', '0');
    }



    /**
     * Parses an FFF3 value into records numbered recordNum, recordNum+1, and so on. Each 11-byte
     * record after the 6-byte header holds a 4-byte big-endian ADC, a signed 2-byte temperature
     * divided by 100, one skipped byte and a 4-byte RTC. Records carry empty sensor and user IDs
     * and the current battery level.
     */
    public List<SensingRecord> getSyncDataList(byte[] input) {
        List<SensingRecord> resList = new ArrayList<>();
        int recordNum = 0;
        int recordCount = 0;
        if (input == null || input.length < INDEX_SYNCDATA_COUNT + 2) {
            return resList;
        }
        //calculate the total number of offline record
        for(int j = INDEX_SYNCDATA_RECORDNUM; j < INDEX_SYNCDATA_RECORDNUM + 4; j++){
           recordNum += (input[j] & 0xFF) << (4-j-1) * 8;
        }
        for(int j = INDEX_SYNCDATA_COUNT; j < INDEX_SYNCDATA_COUNT + 2; j++){
            recordCount = recordCount + (input[j] & 0xFF) << (6-j-1) * 8;
        }
        LogSdkMgr.getInstance().addLogE(TAG, "getSyncData Start" + recordNum + " Count:" + recordCount);
        for(int k = 0; k < recordCount; k++) {
            int adcValue = 0;
            int tempValue = 0;
            long rtc = 0;
            // Record k starts k*11 bytes later. A record is read only if its whole 17-byte window
            // fits, so a 39-byte value yields at most 3 records even if the header counts more.
            int startIdx = k*INDEX_SYNCDATA_RECORD;
            if (startIdx + INDEX_SYNCDATA_END > input.length) {
                LogSdkMgr.getInstance().addLogE(TAG, "getSyncData records in payload: " + k);
                break;
            }
            // get raw value
            for(int j = INDEX_SYNCDATA_ADC + startIdx; j < INDEX_SYNCDATA_ADC_END + startIdx; j++){
                adcValue += (input[j] & 0xFF) << (10+startIdx-j-1) * 8;
            }
            List<Double> recordRaw = new ArrayList<>();
            List<Double> recordCali = new ArrayList<>();
            // As for FFF4, version 3 puts the ADC in the raw list and version 2 in the calibrated
            // list; other versions leave both empty.
            if (versionMajor == 3) {
                recordRaw.add((double)adcValue);
            } else if (versionMajor == 2) {
                recordCali.add((double)adcValue);
            }

            byte[] tempByte = {0,0};
            // Temp
            tempByte[0] = input[INDEX_SYNCDATA_TMP + startIdx];
            tempByte[1] = input[INDEX_SYNCDATA_TMP +startIdx + 1];
            ByteBuffer wrappedTemp = ByteBuffer.wrap(tempByte);
            tempValue = wrappedTemp.getShort();
            tempValue /= 100;
            // RTC
            for(int j = INDEX_SYNCDATA_RTC + startIdx; j < INDEX_SYNCDATA_END + startIdx; j++){
                rtc += ((input[j] & 0x00FF) << (17+startIdx-j-1) * 8);
            }
            SensingRecord addRecord = new SensingRecord(
                    rtc,// long rtc
                    recordNum+k,
                    recordRaw, // raw_value
                    recordCali, // cali_value
                    tempValue, //int tempData
                    0.0f, //float tempType
                    "", // sensorId
                    "", //userId
                    0.0f, //float preGlucose
                    gBattery, // batteryLevel
                    true // isDisplayChange
            );
            resList.add(addRecord);
       }
      return resList;
    }
}
