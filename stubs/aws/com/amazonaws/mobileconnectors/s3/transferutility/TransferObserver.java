package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Stand-in for the S3 transfer observer: the upload is already done when it is made, so the
 * listener hears the outcome, progress then COMPLETED or the error, as soon as it is set.
 */
public class TransferObserver {
    private final int id;
    private final long bytesTotal;
    private final Exception error;

    TransferObserver(int id, long bytesTotal, Exception error) {
        this.id = id;
        this.bytesTotal = bytesTotal;
        this.error = error;
    }

    public long getBytesTransferred() {
        return error == null ? bytesTotal : 0;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    public void setTransferListener(TransferListener listener) {
        if (error != null) {
            listener.onError(id, error);
            return;
        }
        listener.onProgressChanged(id, bytesTotal, bytesTotal);
        listener.onStateChanged(id, TransferState.COMPLETED);
    }
}
