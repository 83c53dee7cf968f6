/*
 * Connects the GetDeviceInfo singleton to a GATT session in three steps: saved preferences are
 * loaded, an event callback is registered, and then a connection is opened and service discovery
 * started. After that, each GATT event the transmitter raises goes back into the SDK through App,
 * which is how the SDK gets the replies it handles. The test prints the transmitter info and the
 * current record the SDK has parsed when the SensingRecordInfoCallBack event arrives.
 * GetDeviceInfoTest reuses App, so both run the same event path.
 */
package com.example.seknovacgmsdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import com.example.seknovacgmsdk.sdk.ble.GetDeviceInfo;
import com.example.seknovacgmsdk.sdk.pojo.SensingRecord;
import com.example.seknovacgmsdk.sdk.pojo.TransmitterInfo;
import com.example.seknovacgmsdk.standin.TransmitterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the app under Robolectric: connects to the transmitter stand-in and prints what the SDK
 * read. Run it with: mvn -B test -Dtest=CgmSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class CgmSdkExample {

    /**
     * The app's GATT callback: it hands each event to GetDeviceInfo.
     */
    public static class App extends BluetoothGattCallback {
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Every handler fetches GetDeviceInfo.getInstance(), the same object run configures,
            // so the callback registered there is the one that reports these events.
            GetDeviceInfo.getInstance().HandleOnServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            GetDeviceInfo.getInstance().HandleOnDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            GetDeviceInfo.getInstance().HandleonCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            GetDeviceInfo.getInstance().HandleOnCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Android delivers both notifications and indications here. GetDeviceInfoTest's
            // indication case shows the SDK accepts an answer either way.
            GetDeviceInfo.getInstance().HandleonCharacteristicChanged(gatt, characteristic);
        }
    }

    @Test
    public void run() {
        // Robolectric supplies the application Context that both the preference load and the
        // connection need.
        Context context = RuntimeEnvironment.getApplication();
        GetDeviceInfo sdk = GetDeviceInfo.getInstance();
        // This must run before connecting: only then do the device, user and sensor IDs saved
        // through LocalCacheManager appear in the info and record printed below.
        sdk.LoadAllPreference(context);
        // The callback gets an event code and a sub value. In GetDeviceInfoTest, a plain connect
        // gives (1, 0) then (2, 0). A refused write gives sub 1, and a finished sync gives the
        // number of records fetched.
        sdk.SetEventDoneCallback((event, subFunction) -> {
            System.out.println("EventCallback(" + event + ", " + subFunction + ")");
            // Printing waits for this event, so both getters return what this connection read.
            if (event == GetDeviceInfo.SensingRecordInfoCallBack) {
                TransmitterInfo info = sdk.GetTransmitterInfo();
                System.out.println("Transmitter: firmware " + info.getFWVersion() + ", battery " + info.getBatteryLevel()
                        + "%, started at " + info.getTransmitterTime() + ", reset count " + info.getResetCount()
                        + ", charge count " + info.getChargeCount() + ", warm-up left " + info.getRemainWarmUpTime()
                        + ", calibration left " + info.getRemainCalibrationTime());
                SensingRecord record = sdk.GetSensingRecordInfo();
                System.out.println("Current record #" + record.getIndexID() + ": raw ADC " + record.getRawData()
                        + ", temperature " + record.getTemperature() + ", RTC " + record.getTimestamp());
            }
        });
        // connect makes App the GATT callback, and discoverServices raises onServicesDiscovered,
        // from which the whole connect-time exchange runs through App. It is done by the time this
        // call returns, so nothing after it needs to wait.
        new TransmitterStandIn().connect(context, new App()).discoverServices();
    }
}
