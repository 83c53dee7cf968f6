/*
 * Holds a sensor start time as six integers that are set once in the constructor and read back
 * through getters. In GetDeviceInfoTest, year 2026 goes out as the two bytes 0x07 0xEA, so the
 * year is the full four-digit value.
 */
package com.example.seknovacgmsdk.sdk.pojo;

/**
 * The sensor start time that GetDeviceInfo writes to 2AAA when the current time is not used.
 */
public class StartTimeConfigure {
    /**
     * Every field starts at zero, but the only constructor sets all six, so the getters never
     * return those zeros.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private int hour = 0;
    private int minutes = 0;
    private int seconds = 0;

    public StartTimeConfigure(int year, int month, int day, int hour, int minutes, int seconds) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }
}
