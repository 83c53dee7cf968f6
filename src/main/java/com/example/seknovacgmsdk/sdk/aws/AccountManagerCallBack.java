/*
 * Receives every AccountManager outcome as a numeric code plus message text.
 */
package com.example.seknovacgmsdk.sdk.aws;

public interface AccountManagerCallBack {
    void AccountCallBack(int callbackCode, String callbackMsg);
}
