/*
 * Runs GetRFCMDInfo and GetOtapInfo against TransmitterStandIn, which is connected with app as its
 * GATT callback, so each GATT event reaches the handlers the way app routes it. Each handler's
 * done callback appends "status,message" to events, and the tests judge outcomes by that list.
 * Both handlers come from getInstance, so each test sets the done callback and the EnableSetRFOTAP
 * flag itself before connecting, rather than relying on earlier tests. events is a field, so
 * within one test it keeps the entries of every run.
 */
package com.example.seknovacgmsdk.sdk.rfmode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Looper;

import com.example.seknovacgmsdk.sdk.ble.GattAttributes;
import com.example.seknovacgmsdk.sdk.localDatabase.LocalCacheManager;
import com.example.seknovacgmsdk.sdk.pojo.RFCMDData;
import com.example.seknovacgmsdk.standin.TransmitterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RfAndOtapTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    /** The radio reports the next FFF9 chunk write as failed. */
    private boolean failNextChunk = false;

    /** The app's callback: GATT events go to GetRFCMDInfo and GetOtapInfo. */
    private final BluetoothGattCallback app = new BluetoothGattCallback() {
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            GetRFCMDInfo.getInstance().HandleonServicesDiscovered(gatt, status);
            GetOtapInfo.getInstance().HandleonServicesDiscovered(gatt, status, context);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            GetOtapInfo.getInstance().HandleonMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            GetRFCMDInfo.getInstance().HandleonCharacteristicRead(gatt, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            // Only a write to the FFF9 characteristic is turned into GATT_FAILURE, and the flag
            // clears on that first use, so exactly one write fails each time it is set; both
            // handlers then see the failed status.
            if (failNextChunk && c.getUuid().toString().equals(GattAttributes.sk360_CGM_Chars_RFCmd_OTA_FFF9)) {
                failNextChunk = false;
                status = BluetoothGatt.GATT_FAILURE;
            }
            GetRFCMDInfo.getInstance().HandleonCharacteristicWrite(gatt, c, status);
            GetOtapInfo.getInstance().HandleonCharacteristicWrite(gatt, c, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
            GetOtapInfo.getInstance().HandleonCharacteristicChanged(gatt, c);
        }
    };

    @Test
    public void rfCommandReadsTheTransmitterParameters() {
        GetRFCMDInfo rf = GetRFCMDInfo.getInstance();
        rf.SetEventDoneCallback((status, message) -> events.add(status + "," + message));
        GetOtapInfo.getInstance().EnableSetRFOTAP(false);
        TransmitterStandIn transmitter = new TransmitterStandIn();
        transmitter.connect(context, app).discoverServices();

        rf.setRfCmdData(0x11, 0x02);

        assertEquals(Arrays.asList("0,0"), events);
        RFCMDData data = rf.GetRFCMDData();
        List<String> expected = Arrays.asList("300", "60", "600", "12", "5", "7", "8", "90", "6");
        assertEquals(expected, Arrays.asList(data.getPreT(), data.getAdvT(), data.getSleepT(), data.getAdcBit(),
                data.getAmp(), data.getPreDin(), data.getAdvDin(), data.getMode2T(), data.getOffSet()));
    }

    /**
     * Fills byte i with the low eight bits of i * 7 (byte 100 holds 700 & 0xFF = 188, stored as
     * -68). It then overwrites, big-endian as ByteBuffer writes by default, a short 0x0A0B at
     * offsets 12 to 13, a long whose bytes are 1 to 8 at 14 to 21, and the int 600 at 54 to 57.
     * The image is saved through SetReaderHex as lowercase hex, two digits a byte, giving 1200
     * characters. The raw bytes are returned for comparison.
     */
    private byte[] firmwareImage() {
        ByteBuffer image = ByteBuffer.allocate(600);
        for (int i = 0; i < 600; i++) {
            image.put(i, (byte) (i * 7));
        }
        image.putShort(12, (short) 0x0A0B).putLong(14, 0x0102030405060708L).putInt(54, 600);
        StringBuilder hex = new StringBuilder();
        for (byte b : image.array()) {
            hex.append(String.format("%02x", b));
        }
        LocalCacheManager.getInstance(context).SetReaderHex(hex.toString());
        return image.array();
    }

    /**
     * Advancing the main looper by three seconds of fake time runs the tasks posted to it in that
     * span, so whatever the update schedules there has happened before the caller checks events.
     */
    private TransmitterStandIn update(TransmitterStandIn transmitter) {
        GetOtapInfo otap = GetOtapInfo.getInstance();
        otap.SetEventDoneCallback((status, message) -> events.add(status + "," + message));
        otap.EnableSetRFOTAP(true);
        transmitter.connect(context, app).discoverServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return transmitter;
    }

    @Test
    public void firmwareUpdateStopsOnAFailureThenARetrySendsHeaderAndChunks() {
        byte[] image = firmwareImage();
        TransmitterStandIn failing = new TransmitterStandIn();
        failing.failOtap = true;
        update(failing);
        // The run with failOtap set adds only "0,1", and no image bytes arrive.
        assertEquals(Arrays.asList("0,1"), events);
        assertEquals(0, failing.image.size());
        failNextChunk = true;
        update(new TransmitterStandIn());
        // With one chunk write failed, the run adds "1,40" and then "0,1".
        assertEquals(Arrays.asList("0,1", "1,40", "0,1"), events);

        TransmitterStandIn transmitter = update(new TransmitterStandIn());

        // A run with no failure adds "1,40", "1,80" and "0,0", and the transmitter holds the
        // values written at offsets 12, 14 and 54 plus all 600 bytes.
        assertEquals(Arrays.asList("0,1", "1,40", "0,1", "1,40", "1,80", "0,0"), events);
        assertEquals(0x0A0B, transmitter.imageId);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, transmitter.imageVersion);
        assertEquals(600, transmitter.imageSize);
        assertArrayEquals(image, transmitter.image.toByteArray());
    }

    @Test
    public void responseCodeIsByteOneThenByteZero() {
        GetOtapInfo otap = GetOtapInfo.getInstance();
        // Each byte here becomes one digit: {0x02, 0x00} gives "0" then "2", and {0x07, 0x05}
        // gives "5" then "7"; both cases keep every byte below 0x10.
        assertEquals("02", otap.getOTAData(new byte[]{0x02, 0x00}).getResponseCode());
        assertEquals("57", otap.getOTAData(new byte[]{0x07, 0x05}).getResponseCode());
    }
}
