package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the S3 transfer utility: an upload copies the file to its key in the bucket's
 * folder, under the local S3 folder that the AWSConfiguration names. No network.
 */
public class TransferUtility {
    private static int nextId = 1;
    private final File bucketFolder;

    private TransferUtility(File bucketFolder) {
        this.bucketFolder = bucketFolder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The copy ends before upload returns, so the observer already holds the outcome; AWS queues
     * the transfer and returns at once.
     */
    public TransferObserver upload(String bucket, String key, File file) {
        int id = nextId++;
        try {
            File target = new File(new File(bucketFolder, bucket), key);
            target.getParentFile().mkdirs();
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new TransferObserver(id, target.length(), null);
        } catch (IOException e) {
            return new TransferObserver(id, 0, e);
        }
    }

    public static class Builder {
        private AWSConfiguration configuration;

        /**
         * The context is ignored here, as is the S3 client below.
         */
        public Builder context(Context context) {
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(configuration.getBucketFolder());
        }
    }
}
