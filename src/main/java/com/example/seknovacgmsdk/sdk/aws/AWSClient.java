/*
 * Uploads a batch of local files to an S3 bucket one file at a time, keeping the batch state in a
 * single shared instance. AWSInitial starts the transfer service and initializes the mobile
 * client; once that succeeds it stores the list and its size, then calls
 * uploadWithTransferUtility. Each COMPLETED transfer advances the shared counter and starts the
 * next file, until the last one triggers onSuccess. An error on any file resets the counter and
 * reports onFailure, so the remaining files are not uploaded. Because totalSize is set only in
 * AWSInitial, that method must start each batch.
 */
package com.example.seknovacgmsdk.sdk.aws;

import android.content.Context;
import android.content.Intent;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.example.seknovacgmsdk.sdk.localDatabase.LocalCacheManager;
import com.example.seknovacgmsdk.sdk.mgr.LogSdkMgr;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * One instance is created lazily by getInstance, so the counter and batch state are shared by
 * every caller.
 */
public class AWSClient {
    private final String TAG = getClass().getName();
    private static AWSClient instance;
    /**
     * Index of the file currently being uploaded, also used as the key suffix; it returns to 0
     * after the batch finishes or fails.
     */
    private int count = 0;
    /**
     * Number of files in the batch, compared with count to detect the last upload.
     */
    private int totalSize = 0;
    private ArrayList<File> upLoadFiles = new ArrayList<>();
    /**
     * Overwritten before each file, so every file's key carries its own timestamp.
     */
    private Long nowTime;
    public void AWSInitial(String bucketName, String folderName, Context context, ArrayList<File> files, AccountManager.UpLoadS3CallBack callBack)
    {

        // Add a call to initialize AWSMobileClient
        context.startService(new Intent(context, TransferService.class));
        // Files are stored and uploading begins only once initialization succeeds; an error is
        // logged and reported to the callback.
        AWSMobileClient.getInstance().initialize(context, new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails userStateDetails) {
                LogSdkMgr.getInstance().addLogE(TAG, "AWSMobileClient initialized. User State is " + userStateDetails.getUserState());
                upLoadFiles = files;
                totalSize = upLoadFiles.size();
                uploadWithTransferUtility(bucketName, folderName, context,upLoadFiles,callBack);
            }

            @Override
            public void onError(Exception e) {
                LogSdkMgr.getInstance().addLogE(TAG, "Initialization error." + e);
                callBack.onFailure(e);
            }
        });


    }
    /**
     * Expects count to be a valid index into uploadS3File, and is re-entered from the listener for
     * each following file.
     */
    public void uploadWithTransferUtility(String bucketName, String folderName, Context context,ArrayList<File> uploadS3File,AccountManager.UpLoadS3CallBack callBack) {
            nowTime = System.currentTimeMillis();
        TransferUtility transferUtility =
                TransferUtility.builder()
                        .context(context)
                        .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                        .s3Client(new AmazonS3Client(AWSMobileClient.getInstance()))
                        .build();
        LogSdkMgr.getInstance().addLogE(TAG, "uploadWithTransferUtility: "+context.getFilesDir());
        LogSdkMgr.getInstance().addLogE(TAG, "uploadWithTransferUtility: nowTime :" + getCurrentUTC8Date(nowTime));
        LogSdkMgr.getInstance().addLogE(TAG, "uploadWithTransferUtility: nowTime" + nowTime);
        // Each file gets its own key in the given bucket: folder, user name, a GMT+8 timestamp
        // taken just before the upload, the file's index in the batch, and ".db".
        TransferObserver uploadObserver =
                transferUtility.upload(bucketName,
                        folderName+"/"+LocalCacheManager.getInstance(context).getUserName()+"/"+getCurrentUTC8Date(nowTime)+"_"+count+".db",
                        uploadS3File.get(count));

        // Attach a listener to get state updates
        LogSdkMgr.getInstance().addLogE(TAG, "Bytes Transferred: " + uploadObserver.getBytesTransferred());
        LogSdkMgr.getInstance().addLogE(TAG, "Bytes Total: " + uploadObserver.getBytesTotal());

        uploadObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                LogSdkMgr.getInstance().addLogE(TAG, "onStateChanged: " + state);
                LogSdkMgr.getInstance().addLogE(TAG, "onStateChanged: count:"+count+", totalSize: "+totalSize);
                // Only COMPLETED moves the batch forward; all other states are just logged.
                if (TransferState.COMPLETED == state) {
                    // Handle a completed upload.

                    count++;
                    // With 3 files, completing index 0 makes count 1 and uploads index 1;
                    // completing index 2 makes count 3, which equals totalSize, so the batch ends.
                    if(count != totalSize) {
                        LogSdkMgr.getInstance().addLogE(TAG, "onStateChanged: 上傳count:"+count+", totalSize: "+totalSize);
                        uploadWithTransferUtility(bucketName, folderName, context, uploadS3File,callBack);

                    } else {

                        LogSdkMgr.getInstance().addLogE(TAG, "onStateChanged: count:"+count+", totalSize: "+totalSize);
                        // Reset before onSuccess so a new batch starts from index 0.
                        count = 0;
                        callBack.onSuccess();
                    }

                }
            }



            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Float division avoids integer truncation: 512 of 2048 bytes gives 0.25 * 100 =
                // 25.
                int percentDone = (int) (((float) bytesCurrent / bytesTotal) * 100);

               LogSdkMgr.getInstance().addLogD(TAG, "ID:" + id + " bytesCurrent: " + bytesCurrent
                        + " bytesTotal: " + bytesTotal + " " + percentDone + "%");
            }

            @Override
            public void onError(int id, Exception ex) {
                // Handle errors
                LogSdkMgr.getInstance().addLogE(TAG, "onStateChanged: Error:" + ex.getMessage());
                // Resetting here abandons the rest of the batch and lets the next AWSInitial start
                // from the first file.
                count=0;
                callBack.onFailure(ex);
                LogSdkMgr.getInstance().addLogE(TAG, "[Send EVENT_CLOUD_RESPONSE] UPLOADS3_BROADCAST");
            }

        });



    }
    /**
     * Formats the time in GMT+8 regardless of device zone; timestamp 0 gives
     * "1970-01-01_08:00:00".
     */
    public String getCurrentUTC8Date(Long rtc)
    {
        Date currentUtcTime = fromTimestamp(rtc);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(currentUtcTime);
    }
    /**
     * A null timestamp maps to a null Date instead of a Date built from it.
     */
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
    public static AWSClient getInstance() {
        if(instance == null) {
            instance = new AWSClient();
        }
        return instance;
    }

}
