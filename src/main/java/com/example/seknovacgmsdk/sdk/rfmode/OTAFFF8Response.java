/*
 * Mutable holder for the fields of one response, each with a plain getter and setter and no
 * validation. The response code is kept as a string and starts empty. The image fields and
 * transfer parameters are ints that start at zero, so an unset field cannot be told apart from an
 * explicit zero.
 */
package com.example.seknovacgmsdk.sdk.rfmode;

public class OTAFFF8Response {
    /**
     * Starts as an empty string rather than null, so getResponseCode returns null only after null
     * is set.
     */
    private String responseCode = "";
    private int imgId = 0;
    private int imgVer = 0;
    private int imgName = 0;
    private int imgSize = 0;

    /**
     * Transfer parameters are kept apart from the image description fields above and share the
     * same zero defaults.
     */
    private int startPosition = 0;
    private int blockSize = 0;
    private int chunkSize = 0;
    private int transferMethod = 0;
    private int channel = 0;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getImgVer() {
        return imgVer;
    }

    public void setImgVer(int imgVer) {
        this.imgVer = imgVer;
    }

    public int getImgName() {
        return imgName;
    }

    public void setImgName(int imgName) {
        this.imgName = imgName;
    }

    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public int getTransferMethod() {
        return transferMethod;
    }

    public void setTransferMethod(int transferMethod) {
        this.transferMethod = transferMethod;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
