package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Stand-in for the S3 transfer states: the stand-in reports a finished upload only.
 */
public enum TransferState {
    COMPLETED
}
