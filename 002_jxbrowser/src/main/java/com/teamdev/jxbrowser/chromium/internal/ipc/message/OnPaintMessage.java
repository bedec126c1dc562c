/*
 * Holds the data for one paint event as a DataMessage: the process id, a shared memory handle and
 * its capacity, a memory file path, the client width and height, the changed regions packed into
 * one string, and the device scale factor. Values enter only through the full constructor. No
 * field has a setter, so each value stays as constructed and is read back through a plain getter.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnPaintMessage extends DataMessage {

    @MessageField
    private long pid;
    @MessageField
    private long sharedMemoryHandle;
    @MessageField
    private int sharedMemoryCapacity;
    @MessageField
    private int clientWidth;
    @MessageField
    private int clientHeight;
    @MessageField
    private String rects;
    @MessageField
    private String memoryFilePath;
    @MessageField
    private double deviceScaleFactor;

    /**
     * Leaves every numeric field at its Java default (pid, handle, capacity, width and height 0,
     * scale factor 0.0), and leaves rects and memoryFilePath null.
     */
    public OnPaintMessage(int uid) {
        super(uid);
    }

    public OnPaintMessage(int uid,
                          long pid,
                          long sharedMemoryHandle,
                          int sharedMemoryCapacity,
                          int clientWidth,
                          int clientHeight,
                          String rects,
                          String memoryFilePath,
                          double deviceScaleFactor) {
        super(uid);
        this.pid = pid;
        this.sharedMemoryHandle = sharedMemoryHandle;
        this.sharedMemoryCapacity = sharedMemoryCapacity;
        this.clientWidth = clientWidth;
        this.clientHeight = clientHeight;
        this.rects = rects;
        this.memoryFilePath = memoryFilePath;
        this.deviceScaleFactor = deviceScaleFactor;
    }

    public long getPid() {
        return pid;
    }

    public long getSharedMemoryHandle() {
        return sharedMemoryHandle;
    }

    public int getSharedMemoryCapacity() {
        return sharedMemoryCapacity;
    }

    public int getClientWidth() {
        return clientWidth;
    }

    public int getClientHeight() {
        return clientHeight;
    }

    public String getRects() {
        return rects;
    }

    public String getMemoryFilePath() {
        return memoryFilePath;
    }

    public double getDeviceScaleFactor() {
        return deviceScaleFactor;
    }

    @Override
    public String toString() {
        // Unlike the other messages here, the text leaves out the inherited type and uid. The two
        // string fields are wrapped in single quotes, so a null one prints as 'null'.
        return "OnPaintMessage{" +
                "pid=" + pid +
                ", sharedMemoryHandle=" + sharedMemoryHandle +
                ", sharedMemoryCapacity=" + sharedMemoryCapacity +
                ", clientWidth=" + clientWidth +
                ", clientHeight=" + clientHeight +
                ", rects='" + rects + '\'' +
                ", memoryFilePath='" + memoryFilePath + '\'' +
                ", deviceScaleFactor=" + deviceScaleFactor +
                '}';
    }
}
