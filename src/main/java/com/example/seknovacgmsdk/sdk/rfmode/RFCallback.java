/*
 * Callback that GetRFCMDInfo invokes with status 0 and message 0 after decoding.
 */
package com.example.seknovacgmsdk.sdk.rfmode;

public interface RFCallback {
    void RFCallback(int status, int message);
}
