/*
 * Checks the JSON that CloudParseManager builds for each cloud command and the objects it parses
 * from cloud replies. Each builder sets a CmdType number plus its own fields, and writes times as
 * UTC text in the form dd/MM/yyyy'T'HH:mm:ss. setUp saves device, sensor and user IDs through
 * LocalCacheManager and loads them with LoadAllPreference; that is where DeviceID and SensorID in
 * reports, and UserID in parsed records, come from. Times here are small multiples of DAY after
 * the epoch, so each expected string can be worked out by hand.
 */
package com.example.seknovacgmsdk.sdk.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import com.example.seknovacgmsdk.sdk.database.AlertTable;
import com.example.seknovacgmsdk.sdk.database.EventTable;
import com.example.seknovacgmsdk.sdk.database.PersonalDynamicInfo;
import com.example.seknovacgmsdk.sdk.database.PersonalInfo;
import com.example.seknovacgmsdk.sdk.localDatabase.LocalCacheManager;
import com.example.seknovacgmsdk.sdk.pojo.SensingRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudParseManagerTest {
    /**
     * One day in milliseconds is 24*60*60*1000. DAY after the epoch formats as
     * 02/01/1970T00:00:00, with the day first.
     */
    private static final long DAY = 86_400_000L;
    private final CloudParseManager cloud = CloudParseManager.getInstance();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        LocalCacheManager.getInstance(context).setDeviceID("TX-9");
        LocalCacheManager.getInstance(context).setSensorID("SN-9");
        LocalCacheManager.getInstance(context).setUserName("amy@example.com");
        cloud.LoadAllPreference(context);
    }

    private static SensingRecord record(long time, List<Double> raw, List<Double> cali, boolean display) {
        return new SensingRecord(time, 7, raw, cali, 25.5f, 0f, "SN-9", "amy@example.com", -60f, 80f, display);
    }

    @Test
    public void dataReportSortsRecordsOldestFirst() throws Exception {
        // The records are passed newest first, so the order in the report shows they were sorted.
        JSONObject report = cloud.GetJsonDataReport(Arrays.asList(
                record(2 * DAY + 3_600_000L, Arrays.asList(1234.9), Arrays.asList(140.7), true),
                record(DAY, Arrays.asList(1111.0), new ArrayList<>(), false)));

        assertEquals(1, report.getInt("CmdType"));
        assertEquals("TX-9", report.getString("DeviceID"));
        assertEquals("SN-9", report.getString("SensorID"));
        // The first record time is the oldest record, DAY, which is 2 January 1970 at midnight
        // UTC.
        assertEquals("02/01/1970T00:00:00", report.getString("FirstRecordDatetime"));
        JSONArray records = report.getJSONArray("Records");
        assertEquals(2, records.length());
        JSONObject first = records.getJSONObject(0);
        // Values are truncated to whole numbers and padded with a second 0: raw 1111.0 gives
        // [1111,0], and an empty calibrated list gives [0,0].
        assertEquals("[1111,0]", first.getJSONArray("Value1").toString());
        assertEquals("[0,0]", first.getJSONArray("Value2").toString());
        assertEquals(0, first.getInt("Calibrated"));
        JSONObject second = records.getJSONObject(1);
        // 2*DAY plus one hour gives 03/01/1970T01:00:00.
        assertEquals("03/01/1970T01:00:00", second.getString("RecordTime"));
        // 1234.9 becomes 1234 and 140.7 becomes 140, so values are truncated, not rounded.
        assertEquals("[1234,0]", second.getJSONArray("Value1").toString());
        assertEquals("[140,0]", second.getJSONArray("Value2").toString());
        assertEquals(1, second.getInt("Calibrated"));
        assertEquals(-60, second.getInt("RSSI"));
        assertEquals(80, second.getInt("Battery"));
        assertEquals(7, second.getInt("IndexID"));
    }

    @Test
    public void eventDeleteAndAlertPayloads() throws Exception {
        EventTable event = new EventTable(5, 3_600_000L, 5, 3, 70, Arrays.asList("meal", "rice"));
        JSONObject report = cloud.GetJsonEventReport(event);
        assertEquals(2, report.getInt("CmdType"));
        assertEquals(5, report.getInt("ID"));
        assertEquals("TX-9", report.getString("DeviceID"));
        assertEquals(3, report.getInt("EventID"));
        assertEquals(70, report.getInt("EventValue"));
        assertEquals("01/01/1970T01:00:00", report.getString("EventRecordTime"));
        // Note is the last attribute in the list, and an empty list gives an empty Note.
        assertEquals("rice", report.getString("Note"));
        assertEquals("[\"meal\",\"rice\"]", report.getJSONArray("EventAttribute").toString());
        assertEquals("", cloud.GetJsonEventReport(new EventTable(6, 0L, 6, 1, 1, new ArrayList<>())).getString("Note"));

        // The delete command (CmdType 8) carries the ID and time but no DeviceID.
        JSONObject delete = cloud.GetJsonDeleteEvent(event);
        assertEquals(8, delete.getInt("CmdType"));
        assertEquals(5, delete.getInt("ID"));
        assertEquals("01/01/1970T01:00:00", delete.getString("EventRecordTime"));
        assertFalse(delete.has("DeviceID"));

        // An alert is CmdType 0. Its third and fourth arguments become EventCode 4 and EventValue
        // 55.
        JSONObject alert = cloud.GetJsonAlertReport(new AlertTable(1, DAY, 4, 55));
        assertEquals(0, alert.getInt("CmdType"));
        assertEquals("TX-9", alert.getString("DeviceID"));
        assertEquals(4, alert.getInt("EventCode"));
        assertEquals(55, alert.getInt("EventValue"));
        assertEquals("02/01/1970T00:00:00", alert.getString("EventRecordTime"));
    }

    @Test
    public void userInfoTakesOnlyCheckedValues() throws Exception {
        // Starts from empty text, -1 numbers and false flags. Each setter returns whether the
        // value passed its check, so an address without '@', an empty first name and a negative
        // height are refused.
        PersonalInfo info = new PersonalInfo("", "", "", "", "", false, "", -1, -1, -1, -1, -1, false, "");
        assertFalse(info.setEmail("amy.example.com"));
        assertFalse(info.setFname(""));
        assertFalse(info.setHeight(-1));
        assertTrue(info.setUserID("amy@example.com"));
        assertTrue(info.setEmail("amy@example.com"));
        assertTrue(info.setFname("Amy"));
        assertTrue(info.setHeight(165));
        assertTrue(info.setDrink(2));
        info.setPhoneBinding(true);

        JSONObject json = cloud.GetJsonAddUserInfo(info);
        assertEquals(11, json.getInt("CmdType"));
        assertEquals("amy@example.com", json.getString("UserID"));
        assertEquals("amy@example.com", json.getString("Email"));
        assertEquals("Amy", json.getString("FirstName"));
        assertEquals(165, json.getInt("Height"));
        // Weight was never set, so its initial -1 goes out as it is.
        assertEquals(-1, json.getInt("Weight"));
        // The drink setting is sent under the key Liquor.
        assertEquals(2, json.getInt("Liquor"));
        // The boolean phone binding is sent as the integer 1.
        assertEquals(1, json.getInt("PhoneVerified"));

        JSONObject dynamic = cloud.GetJsonAddUserDynamicInfo(
                new PersonalDynamicInfo("amy@example.com", DAY, 22, 5.5f, 120, 80, 180, 50, 100, 1, 0.9f));
        assertEquals(12, dynamic.getInt("CmdType"));
        assertEquals(22, dynamic.getInt("BodyFatPercentage"));
        // HbA1c is stored as a float, so it is compared with a small tolerance.
        assertEquals(5.5, dynamic.getDouble("HbA1c"), 1e-6);
        assertEquals(120, dynamic.getInt("SYS"));
        assertEquals(1, dynamic.getInt("Diabetes"));
        // The dynamic payload has no UserID, even though the object was built with one.
        assertFalse(dynamic.has("UserID"));
    }

    @Test
    public void dataOutGivesRecordsAndEvents() {
        String reply = "{\"Records\":[{\"Value1\":[1200,0],\"Value2\":[140,0],\"RSSI\":-60,\"Temperature\":25.5,"
                + "\"DeviceID\":\"TX-7\",\"Battery\":80,\"SystemTime\":\"02/01/1970T00:00:00\",\"IndexID\":3,"
                + "\"Calibrated\":1,\"TrendRate\":1.5}],"
                + "\"Events\":[{\"EventID\":2,\"EventValue\":9,\"DeviceID\":\"TX-7\",\"DateTime\":\"03/01/1970T00:00:00\","
                + "\"Note\":\"n\",\"ID\":11,\"EventAttribute\":[\"a\"]}]}";
        Pair<List<SensingRecord>, List<EventTable>> out = cloud.ParseDataOut(reply);

        SensingRecord record = out.first.get(0);
        // SystemTime is parsed back to milliseconds, the reverse of the report format:
        // 02/01/1970T00:00:00 gives DAY.
        assertEquals(DAY, (long) record.getTimestamp());
        assertEquals(3, record.getIndexID());
        assertEquals(Arrays.asList(1200.0, 0.0), record.getRawData());
        assertEquals(Arrays.asList(140.0, 0.0), record.getCalibrationData());
        // A parsed record takes its sensor ID from the reply's DeviceID and its user ID from the
        // loaded preferences, since the reply has none.
        assertEquals("TX-7", record.getSensorID());
        assertEquals("amy@example.com", record.getUserID());
        assertTrue(record.getDisplay());
        EventTable event = out.second.get(0);
        assertEquals(2 * DAY, event.getTimestamp());
        // In this reply the event's ID is stored as its cloud ID.
        assertEquals(11, event.getCloudID());
        assertEquals(2, event.getEventID());
        assertEquals(Collections.singletonList("a"), event.getEventAttribute());

        // A reply with no Events key still parses and gives an empty event list.
        Pair<List<SensingRecord>, List<EventTable>> noEvents = cloud.ParseDataOut("{\"Records\":[]}");
        assertTrue(noEvents.first.isEmpty() && noEvents.second.isEmpty());
    }

    @Test
    public void eventsReportReplyGivesEventTables() throws Exception {
        List<EventTable> events = cloud.ParseRspGetEventsReport("{\"CmdRsp\":\"GetEvent\",\"Code\":0,\"Events\":["
                + "{\"ID\":4,\"DateTime\":\"02/01/1970T00:00:00\",\"EventID\":2,\"EventValue\":9,\"EventAttribute\":[\"x\",\"y\"]}]}");

        assertEquals(1, events.size());
        // In this reply the ID is read as the event's index, not as its cloud ID as in
        // ParseDataOut.
        assertEquals(4, events.get(0).getIndex());
        assertEquals(DAY, events.get(0).getTimestamp());
        assertEquals(9, events.get(0).getEventValue());
        assertEquals(Arrays.asList("x", "y"), events.get(0).getEventAttribute());
    }

    @Test
    public void cmdTypeMapsErrorsToTheirSuccessCodeAndUnknownToMinusOne() {
        // Reply names map to the CmdType of the request they answer. An error reply such as
        // SendEventError gives 2, the same as a successful event report, and an unknown name gives
        // -1.
        assertEquals(1, cloud.GetCmdType("RegulateReport"));
        assertEquals(2, cloud.GetCmdType("SendEventError"));
        assertEquals(8, cloud.GetCmdType("EventDelete"));
        assertEquals(-1, cloud.GetCmdType("NoSuchCommand"));
    }
}
