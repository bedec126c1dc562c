/*
 * Carries a URL, load type, load policy and redirect flag that stay fixed after construction, plus
 * a cancel flag. cancel is the only field with a setter, so it is the one value a holder of the
 * message can change.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * The field name loadPpolicy, with its doubled letter, is used as it stands in toString.
 */
public class OnHandleLoadMessage extends DataMessage {
    @MessageField
    private String url;
    @MessageField
    private int loadType;
    @MessageField
    private int loadPpolicy;
    @MessageField
    private boolean isRedirect;
    @MessageField
    private boolean cancel;

    /**
     * All fields keep their Java defaults, so cancel starts as false.
     */
    public OnHandleLoadMessage(int uid) {
        super(uid);
    }

    /**
     * The loadPolicy argument is stored in the loadPpolicy field, which getLoadPolicy returns.
     */
    public OnHandleLoadMessage(int uid, String url, int loadType,
                               int loadPolicy, boolean isRedirect, boolean cancel) {
        super(uid);
        this.url = url;
        this.loadType = loadType;
        this.loadPpolicy = loadPolicy;
        this.isRedirect = isRedirect;
        this.cancel = cancel;
    }

    public String getURL() {
        return url;
    }

    public int getLoadType() {
        return loadType;
    }

    public int getLoadPolicy() {
        return loadPpolicy;
    }

    public boolean isRedirect() {
        return isRedirect;
    }

    public boolean isCancel() {
        return cancel;
    }

    /**
     * Overwrites the cancel value given at construction, and isCancel then returns the new value.
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public String toString() {
        return "OnHandleLoadMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", url='" + url + '\'' +
                ", loadType=" + loadType +
                ", loadPpolicy=" + loadPpolicy +
                ", isRedirect=" + isRedirect +
                ", cancel=" + cancel +
                '}';
    }
}
