/*
 * Carries a client certificate selection request for a uid: a dialog id, a proxy flag, a
 * host-and-port string, and the authorities and the certificates each packed into one string. All
 * five values are set at construction only and read through getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnSelectClientCertificateMessage extends DataMessage {

    @MessageField
    private int dialogId;
    @MessageField
    private boolean isProxy;
    @MessageField
    private String hostPort;
    @MessageField
    private String authorities;
    @MessageField
    private String certificates;

    /**
     * Leaves dialogId at 0, isProxy false and the three strings null.
     */
    public OnSelectClientCertificateMessage(int uid) {
        super(uid);
    }

    public OnSelectClientCertificateMessage(int uid,
                                            int dialogId,
                                            boolean isProxy,
                                            String hostPort,
                                            String authorities,
                                            String certificates) {
        super(uid);
        this.dialogId = dialogId;
        this.isProxy = isProxy;
        this.hostPort = hostPort;
        this.authorities = authorities;
        this.certificates = certificates;
    }

    public int getDialogID() {
        return dialogId;
    }

    public boolean isProxy() {
        return isProxy;
    }

    public String getHostPort() {
        return hostPort;
    }

    public String getAuthorities() {
        return authorities;
    }

    public String getCertificates() {
        return certificates;
    }

    @Override
    public String toString() {
        // Prints the certificates and authorities strings in full after the inherited type and
        // uid, so the length of the text grows with those fields.
        return "OnSelectClientCertificateMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", dialogId=" + dialogId +
                ", isProxy=" + isProxy +
                ", hostPort='" + hostPort + '\'' +
                ", authorities='" + authorities + '\'' +
                ", certificates='" + certificates + '\'' +
                '}';
    }
}
