/*
 * Asks, for a uid, whether web contents should be created for a frame name and a target URL.
 * frameName and targetURL are fixed at construction, while shouldCreate also has a setter, so the
 * answer can be written into the same object.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnShouldCreateWebContentsMessage extends DataMessage {

    @MessageField
    private String frameName;
    @MessageField
    private String targetURL;
    @MessageField
    private boolean shouldCreate;

    /**
     * shouldCreate starts false here, and both strings start null.
     */
    public OnShouldCreateWebContentsMessage(int uid) {
        super(uid);
    }

    public OnShouldCreateWebContentsMessage(int uid,
                                            String frameName,
                                            String targetURL,
                                            boolean shouldCreate) {
        super(uid);
        this.frameName = frameName;
        this.targetURL = targetURL;
        this.shouldCreate = shouldCreate;
    }

    public String getFrameName() {
        return frameName;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public boolean isShouldCreate() {
        return shouldCreate;
    }

    /**
     * The only mutator in the class. toString and isShouldCreate report whatever value it last
     * stored.
     */
    public void setShouldCreate(boolean shouldCreate) {
        this.shouldCreate = shouldCreate;
    }

    @Override
    public String toString() {
        return "OnShouldCreateWebContentsMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", frameName='" + frameName + '\'' +
                ", targetURL='" + targetURL + '\'' +
                ", shouldCreate=" + shouldCreate +
                '}';
    }

}
