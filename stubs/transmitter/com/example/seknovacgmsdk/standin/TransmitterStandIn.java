package com.example.seknovacgmsdk.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.example.seknovacgmsdk.sdk.ble.GattAttributes;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the glucose-monitor transmitter, a device that is not here: it holds the values and
 * stored records that it is given and answers the SDK's reads and writes from that state, laid out
 * as the SDK parses them (numbers big-endian). Robolectric's BluetoothGatt shadow is the radio:
 * the stand-in wraps the app's callback, and on a write it updates its own state and values first,
 * then hands the callback on. Test code only.
 */
public class TransmitterStandIn {
    public static final String ADDRESS = "00:11:22:33:44:55";

    // 2AA8 device info
    public int sensorType = 1;
    public int location = 2;
    public int versionMajor = 3;
    public int versionMinor = 1;
    public int versionDebug = 4;
    public int sleep = 600;
    public int precondition = 300;
    public int advertising = 60;
    public int dacTime = 30;
    // FFF5 time info (start time 0: never started)
    public long startTime = 1_700_000_000L;
    public long rtc = 1_700_000_600L;
    public int rtcIndex = 10;
    // 2AA9 status, warm-up and calibration
    public int state = 0x0102;
    public int remainingWarmUp = 0;
    public int remainingCalibration = 5;
    // FFF4 current record
    public int recordNumber = 10;
    public int adc = 1234;
    public int temperatureX100 = 2550;
    public int status = 0;
    public int rssi = 70;
    public int battery = 88;
    public int mac = 0x4455;
    public long recordRtc = 1_700_000_600L;
    public int resetCount = 1;
    public int chargeCount = 3;
    // FFF6/FFF7 RF parameters
    public int rfPrecondition = 300;
    public int rfAdvertising = 60;
    public int rfSleep = 600;
    public int adcBits = 12;
    public int dacAmp = 5;
    public int dacOffset = 6;
    public int dacPrecondition = 7;
    public int dacAdvertising = 8;
    public int mode2Time = 90;
    /** 2CCA: refuse calibration and sensor id requests. */
    public boolean refuseParams = false;
    /** 2CCA: leave the written request in the value and send the answer as an indication instead. */
    public boolean answerByIndication = false;
    /** OTAP: answer the image header with "16" (multi-copy failure) instead of taking the image. */
    public boolean failOtap = false;

    /** Stored records by index: {ADC, temperature x100, RTC}. */
    public final TreeMap<Integer, long[]> records = new TreeMap<>();

    // What the SDK wrote
    public int calibration = -1;
    public String sensorId = null;
    public byte[] startPacket = new byte[12];
    public int imageId = -1;
    public byte[] imageVersion = null;
    public int imageSize = -1;
    public final ByteArrayOutputStream image = new ByteArrayOutputStream();

    private final Map<String, BluetoothGattCharacteristic> chars = new HashMap<>();
    private final BluetoothGattService cgmService;
    private final BluetoothGattService otapService;

    public TransmitterStandIn() {
        cgmService = new BluetoothGattService(UUID.fromString(GattAttributes.CGM_Service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        otapService = new BluetoothGattService(UUID.fromString(GattAttributes.CGM_OTAP_Service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String uuid : new String[]{GattAttributes.sk360_CGM_Chars_QueryInfo, GattAttributes.sk360_CGM_Chars_TimeInfo,
                GattAttributes.sk360_CGM_Chars_StatusData, GattAttributes.sk360_CGM_Chars_SensorData,
                GattAttributes.sk360_CGM_Chars_ChangeParams, GattAttributes.sk360_CGM_Chars_QuerySyncData,
                GattAttributes.sk360_CGM_Chars_GetSyncData, GattAttributes.sk360_CGM_Chars_GetRecords,
                GattAttributes.sk360_CGM_Chars_RFCmd, GattAttributes.sk360_CGM_Chars_RFCmd_Response}) {
            cgmService.addCharacteristic(characteristic(uuid));
        }
        otapService.addCharacteristic(characteristic(GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF8));
        otapService.addCharacteristic(characteristic(GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF9));
        for (String uuid : new String[]{GattAttributes.sk360_CGM_Chars_ChangeParams, GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF8}) {
            chars.get(uuid).addDescriptor(new BluetoothGattDescriptor(GattAttributes.SED1_CGM_SetParam_DESCRIPTOR,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        chars.get(GattAttributes.sk360_CGM_Chars_SensorData).setValue(startPacket);
    }

    private BluetoothGattCharacteristic characteristic(String uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        chars.put(uuid, c);
        return c;
    }

    /**
     * Connects the app's callback to this transmitter; the app then calls discoverServices.
     */
    public BluetoothGatt connect(Context context, BluetoothGattCallback app) {
        refresh();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        BluetoothGatt gatt = device.connectGatt(context, false, wrap(app));
        shadowOf(gatt).addDiscoverableService(cgmService);
        shadowOf(gatt).addDiscoverableService(otapService);
        shadowOf(gatt).notifyConnection(ADDRESS);
        return gatt;
    }

    /**
     * Puts the state into the values the SDK reads.
     */
    public void refresh() {
        chars.get(GattAttributes.sk360_CGM_Chars_QueryInfo).setValue(ByteBuffer.allocate(20)
                .put(5, (byte) sensorType).put(6, (byte) location)
                .put(7, (byte) versionMajor).put(8, (byte) versionMinor).put(9, (byte) versionDebug)
                .putInt(10, sleep).putShort(14, (short) precondition).putShort(16, (short) advertising)
                .putShort(18, (short) dacTime).array());
        chars.get(GattAttributes.sk360_CGM_Chars_TimeInfo).setValue(ByteBuffer.allocate(12)
                .putInt(0, (int) startTime).putInt(4, (int) rtc).putInt(8, rtcIndex).array());
        chars.get(GattAttributes.sk360_CGM_Chars_StatusData).setValue(ByteBuffer.allocate(12)
                .putShort(3, (short) state).put(5, (byte) sensorType)
                .putShort(8, (short) remainingWarmUp).putShort(10, (short) remainingCalibration).array());
        chars.get(GattAttributes.sk360_CGM_Chars_GetRecords).setValue(ByteBuffer.allocate(25)
                .putInt(0, recordNumber).putInt(4, adc).putShort(8, (short) temperatureX100).put(10, (byte) status)
                .putInt(11, rssi).put(15, (byte) battery).putShort(16, (short) mac).putInt(18, (int) recordRtc)
                .put(22, (byte) resetCount).putShort(23, (short) chargeCount).array());
    }

    public BluetoothGattCallback wrap(BluetoothGattCallback app) {
        return new BluetoothGattCallback() {
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                app.onMtuChanged(gatt, mtu, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
                if (descriptor.getCharacteristic() == chars.get(GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF8)) {
                    indicate(gatt, app, descriptor.getCharacteristic(), new byte[]{0x02, 0x00});
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(gatt, c, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
                app.onCharacteristicChanged(gatt, c);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                byte[] answer = take(c.getUuid().toString(), c.getValue());
                app.onCharacteristicWrite(gatt, c, status);
                // The answer reaches the app's onCharacteristicChanged synchronously, on the same
                // thread and right after its onCharacteristicWrite returns; on a real Android
                // BluetoothGatt an indication arrives as a separate callback from the stack,
                // later.
                if (answer != null) {
                    indicate(gatt, app, c == chars.get(GattAttributes.sk360_CGM_Chars_ChangeParams)
                            ? c : chars.get(GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF8), answer);
                }
            }
        };
    }

    private void indicate(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic c, byte[] value) {
        c.setValue(value);
        app.onCharacteristicChanged(gatt, c);
    }

    /**
     * Takes one write into the state; gives the 2CCA or FFF8 indication it causes, if any.
     */
    private byte[] take(String uuid, byte[] v) {
        ByteBuffer in = ByteBuffer.wrap(v);
        switch (uuid) {
            case GattAttributes.sk360_CGM_Chars_TimeInfo:
                startTime = in.getInt(0) & 0xFFFFFFFFL;
                rtc = in.getInt(4) & 0xFFFFFFFFL;
                rtcIndex = in.getInt(8);
                break;
            case GattAttributes.sk360_CGM_Chars_ChangeParams:
                if (v[1] == 0x04) {
                    calibration = in.getShort(3) & 0xFFFF;
                } else if (v[1] == 0x1D) {
                    sensorId = String.format("%02x%02x%02x", v[4], v[5], v[6]);
                }
                byte[] answer = {0x04, 0x1C, v[1], (byte) (refuseParams ? 0x02 : 0x01)};
                if (answerByIndication) {
                    return answer;
                }
                chars.get(uuid).setValue(answer);
                break;
            case GattAttributes.sk360_CGM_Chars_SensorData:
                startPacket = v.clone();
                break;
            case GattAttributes.sk360_CGM_Chars_QuerySyncData:
                chars.get(GattAttributes.sk360_CGM_Chars_GetSyncData).setValue(syncReply(in.getInt(0), v[5] & 0xFF));
                break;
            case GattAttributes.sk360_CGM_Chars_RFCmd:
                chars.get(GattAttributes.sk360_CGM_Chars_RFCmd_Response).setValue(ByteBuffer.allocate(23)
                        .put(0, v[0]).put(1, v[1]).putInt(2, rfPrecondition).putInt(6, rfAdvertising).putInt(10, rfSleep)
                        .put(14, (byte) adcBits).put(15, (byte) dacAmp).put(16, (byte) dacOffset)
                        .put(17, (byte) dacPrecondition).put(18, (byte) dacAdvertising).putInt(19, mode2Time).array());
                break;
            case GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF8:
                if (failOtap) {
                    return new byte[]{0x06, 0x01};
                }
                imageId = in.getShort(1) & 0xFFFF;
                imageVersion = Arrays.copyOfRange(v, 3, 11);
                imageSize = in.getInt(11);
                image.reset();
                break;
            case GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF9:
                image.write(v, 2, v.length - 2);
                if (image.size() >= imageSize) {
                    return new byte[]{0x07, 0x05};
                }
                break;
        }
        return null;
    }

    private byte[] syncReply(int index, int count) {
        Map<Integer, long[]> found = records.tailMap(index);
        int n = Math.min(count, found.size());
        ByteBuffer out = ByteBuffer.allocate(6 + 11 * n).putInt(index).putShort((short) n);
        for (long[] r : found.values()) {
            if (out.remaining() == 0) {
                break;
            }
            out.putInt((int) r[0]).putShort((short) r[1]).put((byte) 0).putInt((int) r[2]);
        }
        return out.array();
    }
}
