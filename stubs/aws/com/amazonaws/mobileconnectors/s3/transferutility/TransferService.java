package com.amazonaws.mobileconnectors.s3.transferutility;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the S3 transfer service: the stand-in's uploads run in TransferUtility, so this
 * service has no work of its own.
 */
public class TransferService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
