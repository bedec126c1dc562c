/*
 * Describes one download: its id, source URL, MIME type, target file, pause and completion state,
 * speed, byte counts and percentage. It also has a cancel flag. Only cancel and destinationFile
 * have setters, so these are the two values a holder of the message can change after it is built.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnBeforeDownloadMessage extends DataMessage {

    /**
     * This download id is a separate number from the message UID passed to super.
     */
    @MessageField
    private int id;
    @MessageField
    private String url;
    @MessageField
    private String mimeType;
    @MessageField
    private String destinationFile;
    @MessageField
    private boolean isPaused;
    @MessageField
    private boolean isCompleted;
    @MessageField
    private long currentSpeed;
    @MessageField
    private long totalBytes;
    @MessageField
    private long receivedBytes;
    /**
     * Stored as received. Nothing here derives it from receivedBytes and totalBytes, so the three
     * values need not agree.
     */
    @MessageField
    private int percentComplete;
    /**
     * Starts false under the UID-only constructor and can be changed with setCancel.
     */
    @MessageField
    private boolean cancel;

    /**
     * This constructor leaves every string field null and every number and flag at 0 or false.
     */
    public OnBeforeDownloadMessage(int uid) {
        super(uid);
    }

    public OnBeforeDownloadMessage(int uid, int id, String url, String mimeType,
                                   String destinationFile, boolean isPaused,
                                   boolean isCompleted, long currentSpeed, long totalBytes,
                                   long receivedBytes, int percentComplete,
                                   boolean cancel) {
        super(uid);
        this.id = id;
        this.url = url;
        this.mimeType = mimeType;
        this.destinationFile = destinationFile;
        this.isPaused = isPaused;
        this.isCompleted = isCompleted;
        this.currentSpeed = currentSpeed;
        this.totalBytes = totalBytes;
        this.receivedBytes = receivedBytes;
        this.percentComplete = percentComplete;
        this.cancel = cancel;
    }

    public int getID() {
        return id;
    }

    public String getURL() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getDestinationFile() {
        return destinationFile;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public long getCurrentSpeed() {
        return currentSpeed;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getReceivedBytes() {
        return receivedBytes;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public boolean isCancel() {
        return cancel;
    }

    /**
     * Changes only this object's field; no other state is touched.
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * Replaces the target path in place; the value is not checked here, and null is stored as
     * given.
     */
    public void setDestinationFile(String destinationFile) {
        this.destinationFile = destinationFile;
    }

    /**
     * Wraps string fields in single quotes, so a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "OnBeforeDownloadMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", id=" + id +
                ", url='" + url + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", destinationFile='" + destinationFile + '\'' +
                ", isPaused=" + isPaused +
                ", isCompleted=" + isCompleted +
                ", currentSpeed=" + currentSpeed +
                ", totalBytes=" + totalBytes +
                ", receivedBytes=" + receivedBytes +
                ", percentComplete=" + percentComplete +
                ", cancel=" + cancel +
                '}';
    }
}
