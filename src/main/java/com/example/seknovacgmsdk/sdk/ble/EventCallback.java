package com.example.seknovacgmsdk.sdk.ble;

/**
 * Receives BLE events. The second argument carries either a sub-function ID or an error code.
 */
public interface EventCallback {
    /**
     * BLE Events Callback;
     * @param event 事件ID
     * @param subFunction 子功能ID或者错误码
     */
    public void EventCallback(int event,int subFunction);
}
