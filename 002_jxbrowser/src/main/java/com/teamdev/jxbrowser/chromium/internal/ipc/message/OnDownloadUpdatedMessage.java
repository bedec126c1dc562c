/*
 * Takes a snapshot of one download's state: int id, URL, MIME type and destination file, paused
 * and completed flags, current speed, total and received byte counts, and percent complete. The
 * eleven-argument constructor stores each value as given, and getters return them with no setters.
 * Nothing here derives percentComplete from receivedBytes and totalBytes, so the class never
 * checks that the three agree.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnDownloadUpdatedMessage extends DataMessage {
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
    @MessageField
    private int percentComplete;

    /**
     * All numeric fields stay 0, both flags false and the three strings null.
     */
    public OnDownloadUpdatedMessage(int uid) {
        super(uid);
    }

    /**
     * Speed and byte counts are long while percentComplete is an int, so a count such as
     * 3000000000 received bytes is held exactly even though it exceeds Integer.MAX_VALUE
     * (2147483647).
     */
    public OnDownloadUpdatedMessage(int uid, int id, String url, String mimeType,
                                    String destinationFile, boolean isPaused, boolean isCompleted,
                                    long currentSpeed, long totalBytes,
                                    long receivedBytes, int percentComplete) {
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

    @Override
    public String toString() {
        return "OnDownloadUpdatedMessage{" +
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
                '}';
    }
}
