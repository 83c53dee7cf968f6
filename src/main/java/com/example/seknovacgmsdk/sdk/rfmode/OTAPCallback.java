/*
 * Callback contract that receives an integer status and message pair.
 */
package com.example.seknovacgmsdk.sdk.rfmode;

public interface OTAPCallback {
    void OTAPCallback(int status, int message);
}
