/*
 * Carries a certificate error for one URL. It holds a callback id, numeric codes for the error and
 * the resource type, and the certificate as a string. All values are set by a constructor and read
 * through getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnAllowCertificateErrorMessage extends DataMessage {

    /**
     * Kept separate from the message UID passed to the superclass; getCallbackID returns this
     * value.
     */
    @MessageField
    private int callbackId;
    @MessageField
    private String url;
    /**
     * Raw int code. The class gives it no enum or range check.
     */
    @MessageField
    private int certError;
    @MessageField
    private int resourceType;
    @MessageField
    private String cert;

    public OnAllowCertificateErrorMessage(int uid) {
        super(uid);
    }

    public OnAllowCertificateErrorMessage(int uid, int callbackId, String url,
                                          int certError, int resourceType, String cert) {
        super(uid);
        this.callbackId = callbackId;
        this.url = url;
        this.certError = certError;
        this.resourceType = resourceType;
        this.cert = cert;
    }

    public int getCallbackID() {
        return callbackId;
    }

    public String getURL() {
        return url;
    }

    public int getCertError() {
        return certError;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getCert() {
        return cert;
    }

    /**
     * Prints the full cert string along with the URL.
     */
    @Override
    public String toString() {
        return "OnAllowCertificateErrorMessage{"
                + "type=" + getType()
                + ", uid=" + getUID()
                + ", callbackId=" + callbackId
                + ", url='" + url + '\''
                + ", certError=" + certError
                + ", resourceType=" + resourceType
                + ", cert='" + cert + '\''
                + '}';
    }
}
