package com.example.seknovacgmsdk.sdk.cloud;

import java.text.ParseException;
import java.util.Date;

/**
 * Converts between Date and epoch milliseconds, and parses the cloud's UTC time text.
 */
public class SDKDateConverter {

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    /**
     * Parses UTC text in the form dd/MM/yyyy'T'HH:mm:ss, as CloudParseManager does.
     */
    public static Date string2DateUTC0ContainT(String dT) throws ParseException {
        return CloudParseManager.getInstance().string2DateUTC0ContainT(dT);
    }
}
