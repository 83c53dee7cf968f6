package com.example.seknovacgmsdk.sdk.ble;

/**
 * Shared helper that the BLE classes use to log the packets they write.
 */
public class AESEncryptor {
    private static AESEncryptor instance = null;

    public static AESEncryptor getInstance() {
        if (instance == null) {
            instance = new AESEncryptor();
        }
        return instance;
    }

    /**
     * Two upper-case hex digits per byte, e.g. {0x05, 0x1D} gives "051D".
     */
    public String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
