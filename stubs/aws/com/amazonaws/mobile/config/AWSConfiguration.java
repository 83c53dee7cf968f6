package com.amazonaws.mobile.config;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the AWS Mobile SDK's configuration. Here it names only the local folder that
 * stands in for S3: s3-bucket under the app's files folder, with a folder for each bucket.
 */
public class AWSConfiguration {
    private final File bucketFolder;

    public AWSConfiguration(Context context) {
        bucketFolder = new File(context.getFilesDir(), "s3-bucket");
    }

    public File getBucketFolder() {
        return bucketFolder;
    }
}
