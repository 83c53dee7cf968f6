package com.amazonaws.services.s3;

import com.amazonaws.mobile.client.AWSMobileClient;

/**
 * Stand-in for the S3 client: the stand-in's TransferUtility copies into the local bucket folder
 * itself, so this client has no work of its own.
 */
public class AmazonS3Client {

    public AmazonS3Client(AWSMobileClient credentials) {
    }
}
