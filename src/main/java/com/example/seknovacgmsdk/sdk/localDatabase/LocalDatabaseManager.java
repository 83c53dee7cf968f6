/*
 * Declares the storage operations for sensing records, events, alerts, personal static and dynamic
 * info, and glucose correction parameters. Add and Update methods take a whole entity and return
 * an int whose meaning each implementation defines. Time-range queries take a user ID plus start
 * and end timestamps as long values.
 */
package com.example.seknovacgmsdk.sdk.localDatabase;

import com.example.seknovacgmsdk.sdk.database.AlertTable;
import com.example.seknovacgmsdk.sdk.database.EventTable;
import com.example.seknovacgmsdk.sdk.database.PersonalDynamicInfo;
import com.example.seknovacgmsdk.sdk.database.PersonalInfo;
import com.example.seknovacgmsdk.sdk.pojo.GlucoseCorrectParam;
import com.example.seknovacgmsdk.sdk.pojo.SensingRecord;

import java.util.List;

public interface LocalDatabaseManager {
    public int AddRecord(SensingRecord record);
    public int UpdateRecord(SensingRecord record);
    public List<SensingRecord> GetRecords(String userID, long startTimeStamp, long endTimeStamp);
    /**
     * This overload returns one record for a single system timestamp, instead of a list for a
     * range.
     */
    public SensingRecord GetRecords(String userID, long systemTimeStamp);

    public int AddEvent(EventTable eventTable);
    public int UpdateEvent(EventTable eventTable);
    public List<EventTable> GetEvents(String userID, long startTimeStamp, long endTimeStamp);

    public int AddAlert(AlertTable alertTable);
    public List<AlertTable> GetAlerts(String userID, long startTimeStamp, long endTimeStamp);

    public int AddPersonalInfo(PersonalInfo personalInfo);
    public int UpdatePersonalInfo(PersonalInfo personalInfo);
    /**
     * Personal info is looked up by user name, not by user ID like the time-range queries.
     */
    public PersonalInfo GetPersonalInfo(String userName);

    public int AddPersonDynamicInfo(PersonalDynamicInfo personDynamicInfo);
    public int UpdatePersonDynamicInfo(PersonalDynamicInfo personDynamicInfo);
    /**
     * Returns an array rather than the List used by the other multi-result queries.
     */
    public PersonalDynamicInfo[] GetPersonDynamicInfo(String userName);

    public int UpdateGlucoseCorrectParam(GlucoseCorrectParam param);
    /**
     * Correction parameters are read by device ID rather than by user.
     */
    public GlucoseCorrectParam GetGlucoseCorrectParam(String deviceID);
}
