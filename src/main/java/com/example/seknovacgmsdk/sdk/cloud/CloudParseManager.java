/*
 * Builds the JSON request bodies this SDK sends to the cloud and parses cloud responses back into
 * local record types. Device, sensor and user identifiers are cached in the shared singleton by
 * LoadAllPreference and then stamped into the outgoing payloads, so that method must run first.
 * Sensor readings go in order through GetJsonDataReport, then getCmd_SendADCNewData, then
 * getRecordJsonFormat. Event, alert, delete and profile payloads are each built by a single
 * method. Every timestamp is written and read as UTC text in the form dd/MM/yyyy'T'HH:mm:ss, or as
 * date only for profile RecordDate values.
 */
package com.example.seknovacgmsdk.sdk.cloud;

import android.content.Context;
import android.util.Pair;

import com.example.seknovacgmsdk.sdk.database.AlertTable;
import com.example.seknovacgmsdk.sdk.database.EventTable;
import com.example.seknovacgmsdk.sdk.database.PersonalDynamicInfo;
import com.example.seknovacgmsdk.sdk.database.PersonalInfo;
import com.example.seknovacgmsdk.sdk.localDatabase.LocalCacheManager;
import com.example.seknovacgmsdk.sdk.mgr.LogSdkMgr;
import com.example.seknovacgmsdk.sdk.pojo.SensingRecord;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudParseManager {
    private final String TAG = "[CloudParseManager]";

    //region Status
    //=== Status ===
    public static final int status_success = 0;
    //endregion

    //region CMD Type
    //=== Start CMD type ===
    public static final int cmdType_ReulateReport = 1;
    public static final int cmdType_DeleteEvent = 8;
    //endregion

    //region json format
    //=== Json Format ===
    public static final String attr_cmdType = "CmdType";
    public static final String attr_status = "Status";
    public static final String attr_deviceId = "DeviceID";
    public static final String attr_userId = "UserID";
    public static final String attr_sensorId = "SensorID";
    public static final String attr_mode = "Mode";
    public static final String attr_firstRecordTime = "FirstRecordDatetime";
    public static final String attr_records = "Records";
    public static final String attr_uploadDatetime = "UploadDatetime";
    public static final String attr_recordCount = "RecordCount";
    public static final String attr_adcNumber = "AdcNumber";
    public static final String attr_checkBit = "CheckBit";
    public static final String attr_cmdRsp = "CmdRsp";
    public static final String attr_EventValue = "EventValue";
    public static final String attr_errorCode = "ErrorCode";
    public static final String attr_errorValue = "ErrorValue";
    public static final String attr_eventRecordsTime = "EventRecordTime";
    public static final String attr_time = "RecordDate";
    public static final String attr_EventCode = "EventCode";
    public static final String attr_id = "ID";
    public static final String attr_value2 = "Value2";
    public static final String attr_value1 = "Value1";
    public static final String attr_temperature = "Temperature";
    public static final String attr_calibrated = "Calibrated";
    public static final String attr_index_id = "IndexID";
    public static final String attr_dateTime = "DateTime";
    public static final String attr_systemTime = "SystemTime";
    public static final String attr_battery = "Battery";
    public static final String attr_rssi = "RSSI";
    public static final String attr_events = "Events";
    public static final String attr_eventId = "EventID";
    public static final String attr_note = "Note";
    public static final String attr_TrendRate = "TrendRate";
    public static final String attr_eventAttribute = "EventAttribute";
    //endregion

    public static final String attr_ID = "ID";
    public static final String attr_fname = "FirstName";
    public static final String attr_lname = "LastName";
    public static final String attr_birth = "Birthday";
    public static final String attr_email = "Email";
    public static final String attr_phone = "Phone";
    public static final String attr_address = "Address";
    public static final String attr_gender = "Gender";
    public static final String attr_height = "Height";
    public static final String attr_weight = "Weight";
    public static final String attr_race = "Race";
    public static final String attr_liquor = "Liquor";
    public static final String attr_smoke = "Smoke";
    public static final String attr_check = "Check";
    public static final String attr_phone_verified = "PhoneVerified";


    /**
     * Empty until LoadAllPreference runs. Reports built before that call carry "" for DeviceID and
     * SensorID, and records parsed before it get "" as their user.
     */
    private String sensorId = "";
    private String deviceId = "";
    private String userId = "";

    /**
     * Created lazily on first use. Every later caller shares this one instance and therefore its
     * cached identifiers.
     */
    private static CloudParseManager instance = null;
    public static CloudParseManager getInstance(){
        if(instance ==null){
            instance = new CloudParseManager();
        }
        return instance;
    }

    /**
     * Copies the sensor ID, device ID and user name from the local cache into the instance fields
     * that later payload builders and parsers read.
     */
    public void LoadAllPreference(Context mContext){
        sensorId = LocalCacheManager.getInstance(mContext).getSensorID();
        deviceId = LocalCacheManager.getInstance(mContext).getDeviceID();
        userId = LocalCacheManager.getInstance(mContext).getUserName();

        LogSdkMgr.getInstance().addLogE(TAG,"LoadAllPreference: sensorId: "+sensorId+" deviceId: "+deviceId+ " userId: "+userId);
    }


    /**
     * Maps a response command name to its numeric command code. An error variant shares its base
     * code, so "Alert" and "AlertError" both give 0. Names with spaces must match exactly, and any
     * unknown name gives -1.
     */
    public int GetCmdType(String jsonRsp){
        switch (jsonRsp){
            case "Alert":return 0;
            case "AlertError":return 0;
            case "RegulateReport":return 1;
            case "SendEvent":return 2;
            case "SendEventError":return 2;
            case "GetRegulateData":return 3;
            case "SetupGlucoseHighLow":return 4;
            case "VerifyCode":return 5;
            case "BindingDevice":return 6;
            case "ShareMail":return 7;
            case "EventDelete":return 8;
            case "GetUserList":return 9;
            case "AddUserProfileP":return 11;
            case "AddUserProfileD":return 12;
            case "GetUserProfile":return 13;
            case "SetDoctorInfo":return 14;
            case "GetDoctorInfo":return 15;
            case "Insert User's Doctor":return 17;
            case "Insert Doctor's Patients":return 18;
            case "GetDoctorPatient":return 19;
            case "Dismiss Doctor Patient Relationship":return 20;
            case "Add Calibration Mode":return 23;
            case "Get Calibration Mode List":return 24;
            case "Set User Calibration Mode":return 25;
            case "Get User Calibration Mode":return 26;
            case "GetEvent":return 27;
            case "Get User Device State":return 28;
            case "VerifySensor":return 31;
            case "BindingSensor":return 32;
            case "Privacy Consent":return 33;

            default:
                return -1;

        }
    }

    /**
     * Converts sensing records into one upload payload. Each record supplies only the first
     * element of its calibration list and of its raw list, converted with intValue, which
     * truncates toward zero (123.9 becomes 123). RSSI and battery are cast to int the same way.
     * The display flag becomes 1 or 0.
     */
    public JSONObject GetJsonDataReport(List<SensingRecord> input)throws JSONException {
        List<CloudApiInnerRegReportData> cloudApiInnerRegReportData = new ArrayList<>();

        for (SensingRecord sensingRecord: input) {
            int displayNum = 0;
            if(sensingRecord.getDisplay()) displayNum = 1;
            else displayNum = 0;

            CloudApiInnerRegReportData innerRegReportData;
            // When both lists have data, both first values are sent. When only raw data exists, 0
            // is used in place of the calibration value.
            if(sensingRecord.getCalibrationData().size() > 0 && sensingRecord.getRawData().size() >0){
                innerRegReportData = new CloudApiInnerRegReportData(SDKDateConverter.fromTimestamp(sensingRecord.getTimestamp()),
                        sensingRecord.getCalibrationData().get(0).intValue(),
                        0,
                        sensingRecord.getRawData().get(0).intValue(),
                        0,
                        sensingRecord.getTemperature(),
                        (int)sensingRecord.getRSSI(),
                        (int)sensingRecord.getBattery(),
                        sensingRecord.getIndexID(),
                        displayNum);
            }else if(sensingRecord.getRawData().size() > 0){
                innerRegReportData = new CloudApiInnerRegReportData(SDKDateConverter.fromTimestamp(sensingRecord.getTimestamp()),
                        0,
                        0,
                        sensingRecord.getRawData().get(0).intValue(),
                        0,
                        sensingRecord.getTemperature(),
                        (int)sensingRecord.getRSSI(),
                        (int)sensingRecord.getBattery(),
                        sensingRecord.getIndexID(),
                        displayNum);
            }else{
                // Reached when the raw list is empty. It reads the first calibration value, so at
                // least one must exist. If both lists are empty, get(0) throws and the whole
                // report fails.
                innerRegReportData = new CloudApiInnerRegReportData(SDKDateConverter.fromTimestamp(sensingRecord.getTimestamp()),
                        sensingRecord.getCalibrationData().get(0).intValue(),
                        0,
                        0,
                        0,
                        sensingRecord.getTemperature(),
                        (int)sensingRecord.getRSSI(),
                        (int)sensingRecord.getBattery(),
                        sensingRecord.getIndexID(),
                        displayNum);
            }
            cloudApiInnerRegReportData.add(innerRegReportData);

        }

        // Sorts ascending by date so element 0 is the earliest reading. getCmd_SendADCNewData
        // reports that element as FirstRecordDatetime.
        cloudApiInnerRegReportData.sort(new Comparator<CloudApiInnerRegReportData>() {
            @Override
            public int compare(CloudApiInnerRegReportData o1, CloudApiInnerRegReportData o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });

        // The current device time becomes the header's UploadDatetime.
        return getCmd_SendADCNewData(cloudApiInnerRegReportData,getNowDateTime());
    }


    /**
     * Builds an event upload with CmdType 2, the code GetCmdType gives "SendEvent". It uses the
     * cached deviceId and the event time in UTC text.
     */
    public JSONObject GetJsonEventReport(EventTable input)throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject();
        data.put(attr_cmdType,2);
        data.put(attr_id,input.getIndex());
        data.put(attr_deviceId,deviceId);
        data.put(attr_eventId,input.getEventID());
        data.put(attr_EventValue,input.getEventValue());
        data.put(attr_eventRecordsTime,transformRTCTime(input.getTimestamp()));

        // With 1 to 3 attributes, all of them go into EventAttribute and the last one is copied to
        // Note, so ["a","b"] gives Note "b". With none, Note is "" and the array is empty. With
        // more than 3, Note is omitted and the array is sent empty.
        if(input.getEventAttribute().size() == 2){
            jsonArray.put(input.getEventAttribute().get(0));
            jsonArray.put(input.getEventAttribute().get(1));
            data.put(attr_note,input.getEventAttribute().get(1));
        }else if(input.getEventAttribute().size() == 3){
            jsonArray.put(input.getEventAttribute().get(0));
            jsonArray.put(input.getEventAttribute().get(1));
            jsonArray.put(input.getEventAttribute().get(2));
            data.put(attr_note,input.getEventAttribute().get(2));
        }else if(input.getEventAttribute().size() == 1){
            data.put(attr_note,input.getEventAttribute().get(0));
            jsonArray.put(input.getEventAttribute().get(0));
        }else if(input.getEventAttribute().size() == 0){
            data.put(attr_note,"");
        }

        data.put(attr_eventAttribute,jsonArray);

        return data;
    }

    /**
     * Formats epoch milliseconds as UTC date and time joined by a literal 'T'. This is the same
     * pattern string2DateUTC0ContainT parses, so values round-trip. New formatters are created per
     * call because SimpleDateFormat instances are not thread-safe.
     */
    private String transformRTCTime(long _recordTime){
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm:ss");
        dfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        dfTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        // SimpleDateFormat.format accepts a boxed Long because Format.format takes any Number as a
        // millisecond count.
        String formattedDate = dfDate.format(_recordTime);
        String formattedTime = dfTime.format(_recordTime);
        formattedDate = formattedDate.replace("\\","");

        return formattedDate + "T" + formattedTime;
    }

    /**
     * Alert upload with CmdType 0, the code GetCmdType gives "Alert". It carries the alert ID
     * under EventCode and the alert value under EventValue.
     */
    public JSONObject GetJsonAlertReport(AlertTable input)throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject alertData = new JSONObject();
        alertData.put(attr_cmdType,0);
        alertData.put(attr_deviceId,deviceId);
        alertData.put(attr_EventCode,input.getAlertID());
        alertData.put(attr_EventValue,input.getAlertValue());
        alertData.put(attr_eventRecordsTime,transformRTCTime(input.getTimestamp()));

        return alertData;
    }

    /**
     * Parses a data-download response into sensing records and events. Any missing key, type
     * mismatch or bad date throws into the single catch. Records and events already parsed are
     * still returned, and nothing after the failure point is added.
     */
    public Pair<List<SensingRecord>, List<EventTable>> ParseDataOut(String jsonRsp){
        List<SensingRecord> SensingRecordList=new ArrayList<>();
        List<EventTable> eventTableList=new ArrayList<>();
        try {
            JSONObject resJson = new JSONObject(jsonRsp);
            // Both "Records" and "Events" are required. If either is absent, both lists come back
            // empty.
            JSONArray records = resJson.getJSONArray(attr_records);
            JSONArray events = resJson.getJSONArray(attr_events);

                for (int i=0;i<records.length();i++){
                    JSONObject record = (JSONObject)records.get(i);
                    JSONArray caliArr=record.getJSONArray(attr_value2);
                    JSONArray bloodArr=record.getJSONArray(attr_value1);
                    int rssi=record.getInt(attr_rssi);
                    Double temp=record.getDouble(attr_temperature);
                    // This local shadows the field, so each record keeps the device ID from the
                    // response rather than the cached one. The cached userId is still applied.
                    String deviceId=record.getString(attr_deviceId);
                    int battery=record.getInt(attr_battery);
                    String dateTime=record.getString(attr_systemTime);
                    int indexID=record.getInt(attr_index_id);
                    int calibrated=record.getInt(attr_calibrated);
                    float trend=(float) record.getDouble(attr_TrendRate);

                    boolean display;
                    // Calibrated equal to 1 marks the record for display. Any other value hides
                    // it.
                    if(calibrated == 1) display = true;
                    else display = false;

                    List<Double> bloodArrs=new ArrayList<>();
                    if(bloodArr != null){
                        for (int j = 0; j < bloodArr.length();j++){
                            bloodArrs.add((double)bloodArr.getInt(j));
                        }
                    }

                    List<Double> calibrateArrs=new ArrayList<>();
                    if(caliArr != null){
                        for (int j = 0; j < caliArr.length();j++){
                            calibrateArrs.add((double)caliArr.getInt(j));
                        }
                    }

                    // Integers in Value1 and Value2 become doubles. SystemTime is parsed as UTC to
                    // give the record timestamp.
                    SensingRecord table = new SensingRecord(SDKDateConverter.dateToTimestamp(string2DateUTC0ContainT(dateTime)),indexID,
                            bloodArrs,calibrateArrs,temp.floatValue(),trend,deviceId,userId,rssi,battery,display);
                    SensingRecordList.add(table);
                }

                for (int x=0;x<events.length();x++){
                    JSONObject event = (JSONObject)events.get(x);
                    int eventId=event.getInt(attr_eventId);
                    int eventValue=event.getInt(attr_EventValue);
                    String eventDeviceId=event.getString(attr_deviceId);
                    String dateTime = event.getString(attr_dateTime);
                    String note=event.getString(attr_note);
                    int id=event.getInt(attr_id);
                    JSONArray array=event.getJSONArray(attr_eventAttribute);
                    List<String> attrList=new ArrayList<>();
                    for (int i=0;i<array.length();i++){
                       attrList.add(array.getString(i));
                    }

                    LogSdkMgr.getInstance().addLogE(TAG,"saveDBCloudRsp: cmdType_GetData events"+string2DateUTC0ContainT(dateTime));
                    // The response ID fills both the first and third constructor arguments.
                    EventTable table=new EventTable(id,
                            SDKDateConverter.dateToTimestamp(string2DateUTC0ContainT(dateTime)),id,eventId,eventValue,attrList);
                    eventTableList.add(table);
                }

        }catch (Exception e){
            // Failures are only logged and never rethrown. Callers cannot tell a partial parse
            // from a complete one.
            LogSdkMgr.getInstance().addLogE(TAG,"ParseDataOut: "+e.getMessage());
        }
        return new Pair<>(SensingRecordList,eventTableList);

    }

    /**
     * Delete request identified by the event's index and its UTC record time. Unlike the other
     * payloads, it carries no DeviceID.
     */
    public JSONObject GetJsonDeleteEvent(EventTable input) throws JSONException{
        JSONObject object = new JSONObject();
        object.put(attr_id, input.getIndex());
        object.put(attr_cmdType, cmdType_DeleteEvent);
        object.put(attr_eventRecordsTime, transformRTCTime(input.getTimestamp()));
        return object;
    }

    /**
     * Profile upload with CmdType 11, which matches "AddUserProfileP". The phone-binding flag is
     * sent as 1 or 0 under PhoneVerified, while Smoke stays a boolean.
     */
    public JSONObject GetJsonAddUserInfo(PersonalInfo input) throws JSONException{
        int PhoneVerified = 0;
        if(input.isPhoneBinding()) PhoneVerified = 1;
        else PhoneVerified = 0;

        JSONObject alertData = new JSONObject();
        alertData.put(attr_cmdType,11);
        alertData.put(attr_userId,input.getUserID());
        // RecordDate holds only the current UTC date, with no time part.
        alertData.put(attr_time,transformTime());
        alertData.put(attr_fname,input.getFname());
        alertData.put(attr_lname,input.getLname());
        alertData.put(attr_email,input.getEmail());
        alertData.put(attr_address,input.getAddress());
        alertData.put(attr_phone,input.getPhone());
        alertData.put(attr_height,input.getHeight());
        alertData.put(attr_weight,input.getWeight());
        alertData.put(attr_gender,input.getGender());
        alertData.put(attr_race,input.getEthnic());
        alertData.put(attr_birth,input.getBirth());
        alertData.put(attr_smoke,input.isSmoke());
        alertData.put(attr_liquor,input.getDrink());
        alertData.put(attr_phone_verified,PhoneVerified);

        return alertData;
    }

    /**
     * Returns the current instant as a UTC date string in dd/MM/yyyy form. The time formatter does
     * not contribute to the result.
     */
    private String transformTime(){
        Calendar c = Calendar.getInstance();

        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm:ss");
        dfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        dfTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = dfDate.format(c.getTime());
        formattedDate = formattedDate.replace("\\","");
        return formattedDate;
    }
    /**
     * Health-measurement upload with CmdType 12, which matches "AddUserProfileD". It includes no
     * UserID or DeviceID, only the current UTC date and the measurement values.
     */
    public JSONObject GetJsonAddUserDynamicInfo(PersonalDynamicInfo input)throws JSONException{
        JSONObject alertData = new JSONObject();
        alertData.put(attr_cmdType,12);
        alertData.put(attr_time,transformTime());
        alertData.put("BodyFatPercentage",input.getBodyFatPercentage());
        alertData.put("HbA1c",input.getHbA1c());
        alertData.put("SYS",input.getSYS());
        alertData.put("DIA",input.getDIA());
        alertData.put("TC",input.getTC());
        alertData.put("HDLC",input.getHDLC());
        alertData.put("LDL",input.getLDL());
        alertData.put("Diabetes",input.getDiabletes());
        alertData.put("CRE",input.getCRE());

        return alertData;
    }


    /**
     * Gson maps the response keys onto PersonalInfo fields by matching names.
     */
    PersonalInfo ParseRspUserInfo(String jsonRsp){
            Gson gson = new Gson();
            return gson.fromJson(jsonRsp,PersonalInfo.class);
    }

    /**
     * Unlike ParseDataOut, this does not catch errors, so parse and date exceptions reach the
     * caller. The response's Events list must be non-null for the loop to start.
     */
    public List<EventTable> ParseRspGetEventsReport(String jsonRsp) throws JSONException, ParseException {
        Gson gson = new Gson();
        ApiGetEventResponse eventResponse = gson.fromJson(jsonRsp,ApiGetEventResponse.class);
        List<EventTable> eventTables = new ArrayList<>();
        // Each event's ID serves as both the first and third EventTable argument, matching how
        // ParseDataOut builds events.
        for(ApiGetEventResponse.EventsBean apiGetEventResponse : eventResponse.getEvents()){
            EventTable eventTable = new EventTable(apiGetEventResponse.getId(),
                    SDKDateConverter.dateToTimestamp(SDKDateConverter.string2DateUTC0ContainT(apiGetEventResponse.getDateTime())),
                    apiGetEventResponse.getId(),
                    apiGetEventResponse.getEventID(),
                    apiGetEventResponse.getEventValue(),
                    apiGetEventResponse.getEventAttribute());
            eventTables.add(eventTable);
        }

        return eventTables;
    }

    /**
     * Wraps the records in the report header. record must be non-empty, because element 0 supplies
     * FirstRecordDatetime and an empty list makes get(0) throw. GetJsonDataReport passes the list
     * sorted, so element 0 is the earliest reading.
     */
    public JSONObject getCmd_SendADCNewData(List<CloudApiInnerRegReportData> record, Date timestamp) throws JSONException
    {
        JSONObject object = new JSONObject();

        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm:ss");
        dfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        dfTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = dfDate.format(timestamp);
        String formattedTime = dfTime.format(timestamp);
        formattedDate = formattedDate.replace("\\","");

        object.put(attr_cmdType, cmdType_ReulateReport);
        object.put(attr_status, status_success);
        object.put(attr_deviceId, deviceId);
        object.put(attr_sensorId, sensorId);
        object.put(attr_uploadDatetime, formattedDate + "T" + formattedTime);

        // The header always carries these constant values. RecordCount stays 1 whatever the list
        // size.
        object.put(attr_recordCount, 1);
        object.put(attr_adcNumber, 2);
        object.put(attr_checkBit, 0);
        object.put(attr_records, getRecordJsonFormat(record));
        object.put(attr_firstRecordTime, getFirstTime(record.get(0)));


        return object;
    }

    /**
     * Builds one RecordsBean per entry with the same UTC time text. Value1 holds the two ADC
     * values and Value2 holds the two calibration values, in that order.
     */
    private JSONArray getRecordJsonFormat(List<CloudApiInnerRegReportData> innerRegReportDataList) throws JSONException {
        List<ApiRegReportGson.RecordsBean> Records = new ArrayList<>();
        boolean isFirst = false;

        for(CloudApiInnerRegReportData innerRegReportData : innerRegReportDataList){
            ApiRegReportGson.RecordsBean recordsBean = new ApiRegReportGson.RecordsBean();

            SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm:ss");
            dfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            dfTime.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedDate = dfDate.format(innerRegReportData.getDate().getTime());
            String formattedTime = dfTime.format(innerRegReportData.getDate().getTime());
            formattedDate = formattedDate.replace("\\","");

            recordsBean.setRecordTime(formattedDate + "T" + formattedTime);
            List<Integer> value1Array = new ArrayList<>();
            List<Integer> value2Array = new ArrayList<>();
            value1Array.add(innerRegReportData.getAdc1());
            value1Array.add(innerRegReportData.getAdc2());
            value2Array.add(innerRegReportData.getAdcCali1());
            value2Array.add(innerRegReportData.getAdcCali2());
            recordsBean.setValue1(value1Array);
            recordsBean.setValue2(value2Array);
            recordsBean.setRssi(innerRegReportData.getRssi());
            recordsBean.setBattery(innerRegReportData.getBattery());
            recordsBean.setTemperature(innerRegReportData.getTmp());
            recordsBean.setIndexID(innerRegReportData.getIndexId());
            recordsBean.setCalibrated(innerRegReportData.getCalibrated());

            if(!isFirst)
            {
                isFirst = true;
            }
            Records.add(recordsBean);
        }

        // Gson serialises the bean list, and the text is re-parsed into an org.json array so it
        // can be embedded in the JSONObject. The JSON key names therefore follow the bean's Gson
        // mapping.
        return new JSONArray(new Gson().toJson(Records));
    }

    /**
     * Returns the device's current instant. UTC conversion happens only when it is formatted.
     */
    public Date getNowDateTime(){
        return Calendar.getInstance().getTime();
    }

    /**
     * Formats one entry's date in the shared UTC date'T'time layout used for FirstRecordDatetime.
     */
    private String getFirstTime(CloudApiInnerRegReportData recordsBean){
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm:ss");
        dfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        dfTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = dfDate.format(recordsBean.getDate().getTime());
        String formattedTime = dfTime.format(recordsBean.getDate().getTime());
        formattedDate = formattedDate.replace("\\","");
        return formattedDate + "T" + formattedTime;
    }

    /**
     * Parses the same UTC layout transformRTCTime writes. Text that does not fit throws
     * ParseException. The formatter is lenient by default, so an out-of-range field such as day 32
     * rolls forward instead of failing.
     */
    public Date string2DateUTC0ContainT(String dT)throws ParseException {
        SimpleDateFormat dataFormat = new SimpleDateFormat("dd/MM/yyyy'T'HH:mm:ss");
        dataFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dataFormat.parse(dT);
    }
}
