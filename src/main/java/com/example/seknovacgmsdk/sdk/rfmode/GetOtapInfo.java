/*
 * Runs an over-the-air image update of a CGM device over BLE, driven by GATT callbacks that other
 * code forwards to this class. After service discovery it caches the CGM and OTAP characteristics
 * and asks for a 247-byte MTU; once the MTU changes and updates are enabled, it turns on
 * indications for FFF8. An FFF8 indication with code "02" sends a 15-byte header, built from the
 * cached reader hex, to FFF8. A confirmed header write starts a Handler loop that sends the same
 * hex in 242-byte chunks over FFF9, one write at a time. Codes "57" and "16" end the update and
 * report through the shared static callback.
 */
package com.example.seknovacgmsdk.sdk.rfmode;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;

import com.example.seknovacgmsdk.sdk.ble.AESEncryptor;
import com.example.seknovacgmsdk.sdk.ble.GattAttributes;
import com.example.seknovacgmsdk.sdk.localDatabase.LocalCacheManager;
import com.example.seknovacgmsdk.sdk.mgr.LogSdkMgr;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * A single lazily created instance holds all update state, so every forwarded callback must reach
 * the object returned by getInstance.
 */
public class GetOtapInfo {

    private final String TAG = "[GetOtapInfo]";
    private static GetOtapInfo instance;

    public static GetOtapInfo getInstance() {
        if (instance == null) {
            instance = new GetOtapInfo();
        }
        return instance;
    }

    private Context mContext;
    List<BluetoothGattCharacteristic> cgmCharacteristics = null;

    private BluetoothGattCharacteristic cgmCharRFCmd = null;    //sk360_CGM_Chars_RFCmd
    private BluetoothGattCharacteristic cgmCharRFCmdResponse = null;    //sk360_CGM_Chars_RFCmdResponse
    private BluetoothGattCharacteristic cgmCharSetSyncDataIdx = null;   //sk360_CGM_Chars_SetSyncDataIdx
    private BluetoothGattCharacteristic cgmCharGetSyncData = null;  //sk360_CGM_Chars_GetSyncData
    private BluetoothGattCharacteristic cgmCharDeviceInfo = null;   //sk360_CGM_Chars_CGMDeviceInfo
    private BluetoothGattCharacteristic cgmCharOTAFFF8 = null;  //sk360_CGM_Chars_RFCmd_OTA_FFF8
    private BluetoothGattCharacteristic cgmCharOTAFFF9 = null;  //sk360_CGM_Chars_RFCmd_OTA_FFF9

    private BluetoothGatt bleGatt;

    /**
     * Only gates the indication setup in HandleonMtuChanged; while false, this class never enables
     * FFF8 indications.
     */
    private boolean enableOtap = false;
    /**
     * Static, so each SetEventDoneCallback call replaces the one callback that every report goes
     * to.
     */
    private static OTAPCallback mCallback;

    /**
     * Index of the next chunk: it gives the chunk's offset in the hex string (index times 484
     * characters) and its sequence number.
     */
    private int otaDataChunkLoopIndex = 0;
    /**
     * Bytes per chunk; with the command and sequence bytes a packet is 244 bytes, the ATT payload
     * that a 247-byte MTU allows (MTU minus 3).
     */
    private int bleChunkCount = 242;
    private int otaDataChunkCount = 0;
    /**
     * Stops OTAPScan from sending or reposting; only a "02" response clears it.
     */
    private boolean exitLoop = false;
    /**
     * True while no FFF9 write is outstanding.
     */
    private boolean otapFFF9End = true;

    /**
     * Replaced on every setUUID9 call by the length of that chunk packet.
     */
    private int SYNC_UUID9 = 0xf4;
    private int seqNo = 0x00;

    /**
     * Built in the constructor with no Looper argument, so it posts to the looper of the thread
     * that first calls getInstance.
     */
    private Handler OTAPHandler = new Handler();
    /**
     * Header length: 1 command byte, 2 image id bytes, 8 version bytes and 4 size bytes.
     */
    private final int SYNC_UUID8 = 15;

    public void SetEventDoneCallback(OTAPCallback callback) {
        mCallback = callback;
    }

    /**
     * Must be set before the MTU exchange completes, because HandleonMtuChanged reads it then.
     */
    public void EnableSetRFOTAP(boolean enable) {
        enableOtap = enable;
    }

    /**
     * The descriptor write waits until the MTU exchange has finished, since the Android GATT
     * client handles one request at a time.
     */
    public void HandleonMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (enableOtap) {
            registerParamUUID(gatt);
        }
    }

    public void HandleonCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // A confirmed header write starts the chunk loop at once; a confirmed chunk write lets
            // OTAPScan send the next chunk.
            if (characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF8)) {
                LogSdkMgr.getInstance().addLogE(TAG, "[WRITE BLE] GATT_SUCCESS sk360_CGM_Chars_RFCmd_OTA_FFF8");
                OTAPHandler.postDelayed(OTAPScan, 0);

            } else if (characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF9)) {
                LogSdkMgr.getInstance().addLogE(TAG, "[WRITE BLE] GATT_SUCCESS sk360_CGM_Chars_RFCmd_OTA_FFF9");
                otapFFF9End = true;
            }
        } else {
            LogSdkMgr.getInstance().addLogE(TAG, "[WRITE BLE] Fail: " + characteristic.getUuid().toString());
            // Compared by reference with the characteristics cached in findSeknovaCGMService;
            // failed writes to other characteristics are only logged.
            if (characteristic == cgmCharOTAFFF8 || characteristic == cgmCharOTAFFF9) {
                // A failed header or chunk write ends the update as a failure
                exitLoop = true;
                mCallback.OTAPCallback(0, 1);
            }
        }
    }

    public void HandleonServicesDiscovered(BluetoothGatt gatt, int status, Context context) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Kept for the LocalCacheManager lookups made when an update starts.
            mContext = context;
            List<BluetoothGattService> gattServices = gatt.getServices();
            if (findSeknovaCGMService(gattServices)) {
                // A 247-byte MTU lets each 244-byte chunk packet go in one write.
                gatt.requestMtu(247);
            }
        } else {
            LogSdkMgr.getInstance().addLogE(TAG, "[BLE]!!!!! onServicesDiscovered Received: " + status);
        }
    }

    public void HandleonCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void HandleonCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Kept for the later header and chunk writes, so those writes go to the connection that
        // sent the last notification.
        this.bleGatt = gatt;
        if (characteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF8)) {
            // Codes come from getOTAData; for example, the bytes {0x02, 0x00} give "02".
            OTAFFF8Response otafff8Response = getOTAData(characteristic.getValue());
            switch (otafff8Response.getResponseCode()) {
                case "02":   //start OTAP
                    // A new update starts from the first chunk, also after a failed write
                    exitLoop = false;
                    otapFFF9End = true;
                    otaDataChunkLoopIndex = 0;
                    loadFile(mContext);
                    // The reader hex has fixed slots: characters 24-27 hold the 2-byte image id,
                    // 28-43 the 8-byte version, 44-107 a 32-byte name and 108-115 the 4-byte size.
                    String imgId = LocalCacheManager.getInstance(mContext).GetReaderHex().substring(24, 28);
                    String imgVer = LocalCacheManager.getInstance(mContext).GetReaderHex().substring(28, 44);
                    String imgName = LocalCacheManager.getInstance(mContext).GetReaderHex().substring(44, 108);
                    String imgSize = LocalCacheManager.getInstance(mContext).GetReaderHex().substring(108, 116);
                    // The success callback for this header write is what starts OTAPScan.
                    setUUID8(imgId, imgVer, imgSize);
                    break;

                case "57": //otap done
                    exitLoop = true;
                    seqNo = 0x00;
                    otaDataChunkLoopIndex = 0;
                    otaDataChunkCount = 0;
                    // Callback codes are (0, 0) for done, (0, 1) for multi-copy failure or a
                    // failed write and (1, percent) for progress. mCallback must be set before any
                    // OTAP response arrives.
                    mCallback.OTAPCallback(0, 0);
                    break;
                case "16": //otap multiCopy fail.
                    exitLoop = true;
                    seqNo = 0x00;
                    otaDataChunkLoopIndex = 0;
                    otaDataChunkCount = 0;
                    // Unlike "57", this also removes a pending OTAPScan post at once instead of
                    // waiting for it to see exitLoop.
                    OTAPHandler.removeCallbacks(OTAPScan);
                    mCallback.OTAPCallback(0, 1);
                    break;
            }
        }
    }

    private void loadFile(Context context) {//Count the data chunks of the cached image
        // Half the hex length gives the byte count, and the cast rounds down; the next step adds
        // one chunk for any remainder. For example, 1000 characters are 500 bytes, which is 2 full
        // chunks plus 16 bytes, so 3 chunks.
        otaDataChunkCount = (int) ((LocalCacheManager.getInstance(context).GetReaderHex().length() * 0.5) / bleChunkCount);
        if (((LocalCacheManager.getInstance(context).GetReaderHex().length() * 0.5) % bleChunkCount) != 0D) {
            otaDataChunkCount = otaDataChunkCount + 1;
        }
    }

    private final Runnable OTAPScan = new Runnable() {
        public void run() {
            // The next chunk is sent only after the previous FFF9 write is confirmed, because
            // otapFFF9End goes back to true only in HandleonCharacteristicWrite or when a new
            // update starts.
            if (!exitLoop && otapFFF9End) {
                otapFFF9End = false;
                otaLoop();
            }
            // The runnable reposts itself every 300 ms until the loop exits: after the last chunk,
            // on "57" or "16", or on a failed write.
            if (!exitLoop) {
                OTAPHandler.postDelayed(this, 300);
            }
        }
    };

    /**
     * Sends one chunk per call and advances the index, so a caller must wait for the previous FFF9
     * write to be confirmed first, as OTAPScan does.
     */
    public void otaLoop() {
        String DataStr = "";
        // (length * 0.5) * 2 is just the hex length as a double. A chunk is sent as full only when
        // its end falls strictly before the end of the string, so a chunk ending exactly at the
        // end goes through the last-chunk branch.
        if ((otaDataChunkLoopIndex * (bleChunkCount * 2) + (bleChunkCount * 2)) < ((LocalCacheManager.getInstance(mContext).GetReaderHex().length() * 0.5) * 2)) {
            DataStr = LocalCacheManager.getInstance(mContext).GetReaderHex().substring(otaDataChunkLoopIndex * (bleChunkCount * 2), (otaDataChunkLoopIndex * (bleChunkCount * 2) + (bleChunkCount * 2)));
            // The chunk's end offset as a percent of the hex length, truncated to an int: with
            // 4840 characters, chunk 0 reports 10 and chunk 8 reports 90, while chunk 9 ends at
            // 4840 and is sent as the last chunk with no progress call.
            int progress = (int) (((otaDataChunkLoopIndex * (bleChunkCount * 2) + (bleChunkCount * 2)) * 100 / ((LocalCacheManager.getInstance(mContext).GetReaderHex().length() * 0.5) * 2)));
            mCallback.OTAPCallback(1, progress);
            LogSdkMgr.getInstance().addLogE(TAG, "otaLoop:  progress:" + progress);
        } else {
            // The loop stops after this write, and no done callback is made here; completion is
            // reported only by a "57" response.
            exitLoop = true;
            DataStr = LocalCacheManager.getInstance(mContext).GetReaderHex().substring(otaDataChunkLoopIndex * (bleChunkCount * 2));
        }
        // Wraps at 256 so the number fits in one byte: chunk 256 is sent as 0.
        seqNo = otaDataChunkLoopIndex % 256;
        setUUID9(seqNo, DataStr);
        otaDataChunkLoopIndex++;
    }

    public boolean setUUID9(int seqNo, String DataStr) {
        // Data bytes plus the command and sequence bytes, which is 244 for a full 484-character
        // chunk.
        SYNC_UUID9 = (DataStr.length() / 2) + 2;
        int value;
        byte[] chunkPacket;
        int nowStartFir = 2;
        LogSdkMgr.getInstance().addLogE(TAG, "setUUID9:  seqNo: " + seqNo + " SYNC_UUID9: " + SYNC_UUID9 + " DataStr: " + DataStr);
        if (cgmCharOTAFFF9 != null) {
            chunkPacket = ByteBuffer.allocate(SYNC_UUID9).array();
            chunkPacket[0] = 0x05; //RFCmd
            // Converting to hex text and back yields seqNo itself; the byte cast keeps its low 8
            // bits.
            chunkPacket[1] = (byte) Integer.parseInt(Integer.toHexString(seqNo), 16); //SeqNo
            // Each pair of hex characters becomes one byte; an odd length makes substring throw,
            // and a non-hex pair makes parseInt throw.
            for (int i = 0; i < DataStr.length(); i += 2) {
                value = (byte) Integer.parseInt(DataStr.substring(i, i + 2), 16);
                chunkPacket[nowStartFir++] = (byte) value;
            }
            // Only queues the write; its result arrives in HandleonCharacteristicWrite.
            writePacket(bleGatt, cgmCharOTAFFF9, chunkPacket, SYNC_UUID9);
            return true;
        }
        // Nothing is sent when FFF9 was not cached, and otapFFF9End then stays false, so OTAPScan
        // keeps reposting without sending.
        return false;
    }

    public boolean setUUID8(String imgId, String imgVer, String imgSize) {
        byte[] header;
        // Write positions: the id starts at index 1, the version at 3 and the size at 11, which
        // fills bytes 1-14 from the fixed-width substrings of the "02" case.
        int nowStartFir = 1;
        int value = 0x03;
        int nowStart = 3;
        int nowStartEnd = 11;
        LogSdkMgr.getInstance().addLogE(TAG, "setUUID8:  imgId" + imgId + " imgVer: " + imgVer + " imgSize: " + imgSize);
        if (cgmCharOTAFFF8 != null) {
            header = ByteBuffer.allocate(SYNC_UUID8).array();
            header[0] = (byte) value;
            for (int i = 0; i <= imgId.length() - 1; i += 2) {
                value = (byte) Integer.parseInt(imgId.substring(i, i + 2), 16);
                header[nowStartFir++] = (byte) value;
            }
            for (int i = 0; i <= imgVer.length() - 1; i += 2) {
                value = (byte) Integer.parseInt(imgVer.substring(i, i + 2), 16);
                header[nowStart++] = (byte) value;
            }
            for (int i = 0; i <= imgSize.length() - 1; i += 2) {
                value = (byte) Integer.parseInt(imgSize.substring(i, i + 2), 16);
                header[nowStartEnd++] = (byte) value;
            }
            writePacket(bleGatt, cgmCharOTAFFF8, header, SYNC_UUID8);
            return true;
        }
        return false;
    }

    /*
     * Find Seknova CGM Service
     */
    private boolean findSeknovaCGMService(List<BluetoothGattService> gattServices) {
        // With a null list no MTU request follows.
        if (gattServices == null)
            return false;

        String uuid = null;
        for (BluetoothGattService gattService : gattServices) {
            uuid = gattService.getUuid().toString();
            // Characteristics are matched by their UUID strings; those of the CGM service are
            // cached, but the update itself writes only to the two OTAP ones.
            if (uuid.equals(GattAttributes.CGM_Service)) {
                cgmCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : cgmCharacteristics) {
                    LogSdkMgr.getInstance().addLogE(TAG, "findSeknovaCGMService: cgmCharacteristics" + gattCharacteristic.getUuid());
                    if (gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd)) {
                        cgmCharRFCmd = gattCharacteristic;
                    } else if (gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd_Response)) {
                        cgmCharRFCmdResponse = gattCharacteristic;
                    } else if (gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_QuerySyncData)) {
                        cgmCharSetSyncDataIdx = gattCharacteristic;
                    } else if (gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_GetSyncData)) {
                        cgmCharGetSyncData = gattCharacteristic;
                    } else if (gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_QueryInfo)) {
                        cgmCharDeviceInfo = gattCharacteristic;
                    }
                }
            }else if (uuid.equals(GattAttributes.CGM_OTAP_Service)){
                cgmCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : cgmCharacteristics) {
                    if (gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF8)) {
                        LogSdkMgr.getInstance().addLogE(TAG, "findSeknovaCGMService: sk360_CGM_Chars_RFCmd_OTA_FFF8");
                        cgmCharOTAFFF8 = gattCharacteristic;
                    }else if (gattCharacteristic.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF9)) {
                        LogSdkMgr.getInstance().addLogE(TAG, "findSeknovaCGMService: sk360_CGM_Chars_RFCmd_OTA_FFF9");
                        cgmCharOTAFFF9 = gattCharacteristic;
                    }
                }

            }
        }
        // Returns true for any non-null list, whether or not a matching service was found.
        return true;
    }

    /*
     * Enable indications on cgmCharOTAFFF8
     */
    public boolean registerParamUUID(final BluetoothGatt gatt) {
        LogSdkMgr.getInstance().addLogE(TAG, "[BLE DESC]: cgmCharOTAFFF8 registerParamUUID");
        // Returns false and writes nothing when discovery did not cache FFF8.
        if (cgmCharOTAFFF8 != null) {
            LogSdkMgr.getInstance().addLogE(TAG, "[BLE DESC]: cgmCharOTAFFF8 != null");
            // Setting the notification locally only lets Android deliver the values; the
            // descriptor write below is what asks the device to send indications.
            gatt.setCharacteristicNotification(cgmCharOTAFFF8, true);
            BluetoothGattDescriptor desc = cgmCharOTAFFF8.getDescriptor(GattAttributes.SED1_CGM_SetParam_DESCRIPTOR);
            desc.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            gatt.writeDescriptor(desc);
            return true;
        }
        return false;
    }

    /*
     * Write Data
     */
    private boolean writePacket(final BluetoothGatt gatt, final BluetoothGattCharacteristic chars, byte[] buffer, int size) {
        byte locBuffer[] = buffer;
        // A longer buffer is trimmed to its first size bytes; a shorter one makes arraycopy throw.
        if (buffer.length != size) {
            locBuffer = new byte[size];
            System.arraycopy(buffer, 0, locBuffer, 0, size);
        }
        LogSdkMgr.getInstance().addLogE(TAG, "writePacket:" + AESEncryptor.getInstance().bytesToHex(locBuffer));
        chars.setValue(locBuffer);
        gatt.writeCharacteristic(chars);

        // The result of writeCharacteristic is not checked; callers learn the outcome only from
        // HandleonCharacteristicWrite.
        return true;
    }

    /*
     * Parse the OTA FFF8 response code
     */
    public OTAFFF8Response getOTAData(byte[] input) {
        OTAFFF8Response response = new OTAFFF8Response();

        // Each of the first two bytes is written as an unsigned decimal, byte 1 first, so {0x07,
        // 0x05} gives "57" and {0x06, 0x01} gives "16"; a byte of 10 or more adds digits, and an
        // input of fewer than two bytes throws.
        String responseCode = String.valueOf((input[1] & 0xFF)) + String.valueOf((input[0] & 0xFF));
        response.setResponseCode(responseCode);

        return response;
    }

}
