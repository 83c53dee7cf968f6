/*
 * Lists the Bluetooth LE identifiers the SDK uses to find its service, characteristics and
 * notification descriptor. The standard-form entries sit on the Bluetooth base UUID, while the two
 * OTAP entries share a separate 128-bit base. Every entry is a plain string except the descriptor
 * constant, which is already a UUID.
 */
package com.example.seknovacgmsdk.sdk.ble;

import java.util.UUID;

public class GattAttributes {

    /**
     * Holds the same 0x2902 value as uuid_descrptor_CCCD below, but as a UUID object, so it needs
     * no parsing where it is used.
     */
    public static final UUID SED1_CGM_SetParam_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    //All Service UUID
    public static final String CGM_Service = "0000181f-0000-1000-8000-00805f9b34fb";
    public static final String CGM_OTAP_Service = "01ff5550-ba5e-f4ee-5ca1-eb1e5e4b1ce0";

    /**
     * These strings are lowercase, which is the form java.util.UUID.toString produces, so they can
     * be compared as strings against a parsed UUID without case folding.
     */
    public static final String sk360_CGM_Chars_QueryInfo = "00002aa8-0000-1000-8000-00805f9b34fb";
    public static final String sk360_CGM_Chars_TimeInfo = "0000fff5-0000-1000-8000-00805f9b34fb";
    public static final String sk360_CGM_Chars_StatusData = "00002aa9-0000-1000-8000-00805f9b34fb";
    public static final String sk360_CGM_Chars_SensorData = "00002aaa-0000-1000-8000-00805f9b34fb";
    public static final String sk360_CGM_Chars_SensorData2AAB  = "00002aab-0000-1000-8000-00805f9b34fb";
    public static final String sk360_CGM_Chars_ChangeParams = "00002cca-0000-1000-8000-00805f9b34fb";

    public static final String sk360_CGM_Chars_QuerySyncData = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String sk360_CGM_Chars_GetSyncData = "0000fff3-0000-1000-8000-00805f9b34fb";
    public static final String sk360_CGM_Chars_GetRecords = "0000fff4-0000-1000-8000-00805f9b34fb";

    public static final String sk360_CGM_Chars_RFCmd = "0000fff6-0000-1000-8000-00805f9b34fb";
    public static final String sk360_CGM_Chars_RFCmd_Response = "0000fff7-0000-1000-8000-00805f9b34fb";

    public static final String sk360_CGM_Chars_RFCmd_OTA_FFF8 = "01ff5551-ba5e-f4ee-5ca1-eb1e5e4b1ce0";
    public static final String sk360_CGM_Chars_RFCmd_OTA_FFF9 = "01ff5552-ba5e-f4ee-5ca1-eb1e5e4b1ce0";

    public static final String uuid_descrptor_CCCD = "00002902-0000-1000-8000-00805f9b34fb";

}
