/*
 * Sends SDK log messages to Android logcat at error or debug level, through one shared instance
 * that is created on first use.
 */
package com.example.seknovacgmsdk.sdk.mgr;

import android.util.Log;

public class LogSdkMgr {
    public static LogSdkMgr instance = null;

    public static LogSdkMgr getInstance() {
        if(instance == null){
            instance = new LogSdkMgr();
        }
        return instance;
    }

    public void addLogE(String Tag, String Msg){
        Log.e(Tag, Msg);
    }

    public void addLogD(String Tag, String Msg){
        Log.d(Tag, Msg);
    }

}
