/*
 * Configures and queries the sensor's RF command mode over Bluetooth LE through one shared
 * instance. After service discovery has cached the characteristics, setRfCmdData writes a 20-byte
 * command packet. The write-complete callback then reads the response characteristic, and the read
 * callback decodes it into an RFCMDData and notifies the registered RFCallback. The gatt handle,
 * the cached characteristics and the last decoded data all live on the singleton. Discovery must
 * therefore come before any command, and the callback must be registered before a response is
 * read.
 */
package com.example.seknovacgmsdk.sdk.rfmode;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.example.seknovacgmsdk.sdk.ble.AESEncryptor;
import com.example.seknovacgmsdk.sdk.ble.GattAttributes;
import com.example.seknovacgmsdk.sdk.mgr.LogSdkMgr;
import com.example.seknovacgmsdk.sdk.pojo.RFCMDData;

import java.nio.ByteBuffer;
import java.util.List;

public class GetRFCMDInfo {
    private final String TAG = "[GetRFCMDInfo]";
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static GetRFCMDInfo instance;

    /**
     * Static and shared; called with (0, 0) after each decoded response, so it must be set before
     * any response is read.
     */
    private static RFCallback mCallback;
    private BluetoothGatt bleGatt;
    /**
     * Most recent decoded response; null until the first successful read of the response
     * characteristic.
     */
    private RFCMDData data;
    /**
     * Holds the characteristic list of whichever matching service was scanned last.
     */
    List<BluetoothGattCharacteristic> cgmCharacteristics = null;
    private static BluetoothGattCharacteristic cgmCharRFCmd = null;
    private BluetoothGattCharacteristic cgmCharRFCmdResponse = null;
    private BluetoothGattCharacteristic cgmCharSetSyncDataIdx = null;
    private BluetoothGattCharacteristic cgmCharGetSyncData = null;
    private BluetoothGattCharacteristic cgmCharDeviceInfo = null;
    private BluetoothGattCharacteristic cgmCharOTAFFF8 = null;
    private BluetoothGattCharacteristic cgmCharOTAFFF9 = null;

    /**
     * Length in bytes of every command packet written by setRfCmdData.
     */
    private final static int SYNC_CMD_IDX = 20; //20byte
    public static GetRFCMDInfo getInstance (){
        if(instance == null){
            instance = new GetRFCMDInfo();
        }
        return instance;
    }
    public void SetEventDoneCallback(RFCallback alert) {
        mCallback = alert;
    }


    /**
     * Returns the latest decoded response, or null before the first one.
     */
    public RFCMDData GetRFCMDData(){
        return data;
    }
    /**
     * Stores the gatt handle for later writes even when discovery failed, but caches
     * characteristics only on GATT_SUCCESS.
     */
    public void HandleonServicesDiscovered(BluetoothGatt bleGatt, int status) {
        this.bleGatt = bleGatt;
        if (status == BluetoothGatt.GATT_SUCCESS){
            List<BluetoothGattService> gattServices = bleGatt.getServices();
            if(!findSeknovaCGMService(gattServices))
                return;
        } else {
            LogSdkMgr.getInstance().addLogE(TAG,  "!!!!! onServicesDiscovered Received:" + status);
        }
    }


    /**
     * Only successful reads of the response characteristic are decoded; other reads and failed
     * reads are ignored.
     */
    public void HandleonCharacteristicRead(final BluetoothGatt gatt,
                                           final BluetoothGattCharacteristic characteristic, final int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd_Response)){
                LogSdkMgr.getInstance().addLogE(TAG, "HandleonCharacteristicRead FFF7: ");
                cmdResponseByte2Response(characteristic.getValue());
            }
        }
    }

    /**
     * A successful write to the command characteristic chains straight into reading its response,
     * so each command leads to one decode.
     */
    public void HandleonCharacteristicWrite(final BluetoothGatt gatt,
                                            final BluetoothGattCharacteristic characteristic,
                                            final int status) {
        this.bleGatt = gatt;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if(characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd)){
                getRFCmdResponse(gatt);
            }
        } else{
            LogSdkMgr.getInstance().addLogE(TAG, "[WRITE BLE] Fail: " + characteristic.getUuid().toString());
        }
    }
    /**
     * Returns false without reading if discovery did not find the response characteristic.
     */
    private boolean getRFCmdResponse(final BluetoothGatt gatt) {
        LogSdkMgr.getInstance().addLogE(TAG, "[READ BLE]: FFF7  getSensorInfo");

        if (cgmCharRFCmdResponse != null) {
            gatt.readCharacteristic(cgmCharRFCmdResponse);
            return true;
        } else{
            return false;
        }
    }
    /**
     * Matches services and characteristics by UUID string and caches them in fields. Returns false
     * only for a null list and true even when no expected service is present. Characteristics that
     * are not found keep their earlier values, since nothing is cleared.
     */
    private boolean findSeknovaCGMService(List<BluetoothGattService> gattServices){
        boolean ret = true;

        if(gattServices == null)
            return false;

        String uuid = null;

        for (BluetoothGattService gattService : gattServices) {
            uuid = gattService.getUuid().toString();

            if(uuid.equals(GattAttributes.CGM_Service)){
                cgmCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : cgmCharacteristics) {
                    if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd)){
                        LogSdkMgr.getInstance().addLogE(TAG, "[BLE]Find UUID[0xFFF6]: RFCmd");
                        cgmCharRFCmd = gattCharacteristic;
                    } else if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd_Response)){
                        LogSdkMgr.getInstance().addLogE(TAG, "[BLE]Find UUID[0xFFF7]: RFCmd_Response");
                        cgmCharRFCmdResponse = gattCharacteristic;

                    } else if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_QuerySyncData)){
                        LogSdkMgr.getInstance().addLogE(TAG, "[BLE]Find UUID[0xFFF2]: QuerySyncData");
                        cgmCharSetSyncDataIdx = gattCharacteristic;

                    } else if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_GetSyncData)){
                        LogSdkMgr.getInstance().addLogE(TAG, "[BLE]Find UUID[0xFFF3]: GetSyncData");
                        cgmCharGetSyncData = gattCharacteristic;

                    } else if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_QueryInfo)){
                        LogSdkMgr.getInstance().addLogE(TAG, "[BLE]Find UUID[0x2AA8]: QueryInfo");
                        cgmCharDeviceInfo = gattCharacteristic;

                    }
                }
            }else if(uuid.equals(GattAttributes.CGM_OTAP_Service)) {
                cgmCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : cgmCharacteristics) {
                    if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF8)){
                        LogSdkMgr.getInstance().addLogE(TAG, "findSeknovaCGMService: sk360_CGM_Chars_RFCmd_OTA_FFF8");
                        cgmCharOTAFFF8 = gattCharacteristic;
                    } else if(gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF9)) {
                        LogSdkMgr.getInstance().addLogE(TAG, "findSeknovaCGMService: sk360_CGM_Chars_RFCmd_OTA_FFF9");
                        cgmCharOTAFFF9 = gattCharacteristic;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Needs at least 23 bytes, or indexing throws ArrayIndexOutOfBoundsException. Bytes 2-13 hold
     * three 32-bit values, bytes 14-18 hold single-byte settings, and bytes 19-22 hold a fourth
     * 32-bit value.
     */
    private void cmdResponseByte2Response(byte[] input) {
        LogSdkMgr.getInstance().addLogE(TAG, "getTimeInfoFromGATT");

        int cmd = (input[0] & 0x000000ff);
        int subCmd = (input[1] & 0x000000ff);

        int preConditionTime = 0;
        // The shift distances here are 56, 48, 40 and 32, but Java uses only the low five bits of
        // an int shift, so they act as 24, 16, 8 and 0. The four bytes therefore combine
        // big-endian: 00 00 01 2C gives 300. A first byte of 0x80 or more yields a negative int.
        for (int i = 2; i < 6; ++i) {
            preConditionTime += ((input[i] & 0x000000ff) << (8 * (10 - i - 1)));
        }
        int advertisingTime = 0;
        // Same big-endian decoding, over bytes 6-9.
        for (int i = 6; i < 10; ++i) {
            advertisingTime += ((input[i] & 0x000000ff) << (8 * (14 - i - 1)));
        }
        int sleepTime = 0;
        // Same big-endian decoding, over bytes 10-13.
        for (int i = 10; i < 14; ++i) {
            sleepTime += ((input[i] & 0x000000ff) << (8 * (18 - i - 1)));
        }
        int adcBits = (input[14] & 0x000000ff);

        int dacAmp = (input[15] & 0x000000ff);

        int dacOff = (input[16] & 0x000000ff);

        int dacPreCondition = (input[17] & 0x000000ff);

        int dacAdvertising = (input[18] & 0x000000ff);

        int dac_mode2_T = 0;
        // Same big-endian decoding, over bytes 19-22.
        for (int i = 19; i < 23; ++i) {
            dac_mode2_T += ((input[i] & 0x000000ff) << (8 * (27 - i - 1)));
        }

        // Each value is stored as a decimal string; dacOff is passed last, after dac_mode2_T,
        // although it comes from byte 16.
        data = new RFCMDData(String.valueOf(preConditionTime),String.valueOf(advertisingTime),String.valueOf(sleepTime),String.valueOf(adcBits),String.valueOf(dacAmp),String.valueOf(dacPreCondition),String.valueOf(dacAdvertising),String.valueOf(dac_mode2_T),String.valueOf(dacOff));
        // Reports completion with status 0 and message 0; throws NullPointerException if no
        // callback was registered.
        mCallback.RFCallback(0, 0);
    }

    /**
     * Does nothing until discovery has found the command characteristic, and writes through the
     * gatt handle stored by the last discovery or write callback.
     */
    public void setRfCmdData(int rfCmd, int subCmd){
        if(cgmCharRFCmd != null) {
            byte[] bytes = ByteBuffer.allocate(SYNC_CMD_IDX).array();

            // Byte.decode accepts only -128..127, so rfCmd and subCmd must be 0..127. For example,
            // 5 becomes "0x05" and byte 5, while 200 becomes "0xc8", which decodes to 200 and
            // throws NumberFormatException.
            String rfCmdStr = int2Hex16(rfCmd);
            String subCmdStr = int2Hex16(subCmd);
            bytes[0] = Byte.decode(rfCmdStr);
            bytes[1] = Byte.decode(subCmdStr);

            // Bytes 2-19 carry only zero padding.
            for (int i=2; i<SYNC_CMD_IDX; i++){
                bytes[i] = 0;
            }
            LogSdkMgr.getInstance().addLogE(TAG,"setRfCmdData rfCmd " + rfCmd + " subCmd" + subCmd);
            writePacket(bleGatt, cgmCharRFCmd, bytes, SYNC_CMD_IDX);
        }
    }

    /**
     * Copies the first size bytes when the lengths differ; a size larger than buffer.length makes
     * arraycopy throw. The write is only queued here, and its outcome arrives in
     * HandleonCharacteristicWrite.
     */
    private boolean writePacket(final BluetoothGatt gatt, final BluetoothGattCharacteristic chars,
                                final byte[] buffer, final int size){
        byte[] locBuffer = buffer;
        if (buffer.length != size) {
            locBuffer = new byte[size];
            System.arraycopy(buffer, 0, locBuffer, 0, size);
        }

        LogSdkMgr.getInstance().addLogE(TAG,"writePacket:" + AESEncryptor.getInstance().bytesToHex(locBuffer));

        chars.setValue(locBuffer);
        gatt.writeCharacteristic(chars);
        return true;
    }

    /**
     * Prefixes "0x" and left-pads to at least two lowercase hex digits: 10 gives "0x0a" and 300
     * gives "0x12c". Negative input gives eight digits.
     */
    public static String int2Hex16(Integer num){
        return "0x"+ String.format("%2s",Integer.toHexString(num)).replace(' ','0');
    }
}
