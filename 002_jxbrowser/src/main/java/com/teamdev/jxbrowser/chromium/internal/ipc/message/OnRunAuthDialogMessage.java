/*
 * Describes an authentication prompt for a uid: the browser context and dialog ids, the target
 * URL, host, port, scheme and realm, whether the request comes through a proxy, and a username and
 * password. Every field is set only by the full constructor. The class itself offers no setter, so
 * it gives no way to change a value once the message is built.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRunAuthDialogMessage extends DataMessage {

    @MessageField
    private int browserContextId;
    @MessageField
    private int dialogId;
    @MessageField
    private String url;
    @MessageField
    private int port;
    @MessageField
    private String host;
    @MessageField
    private String scheme;
    @MessageField
    private String realm;
    @MessageField
    private boolean isProxy;
    @MessageField
    private String username;
    @MessageField
    private String password;

    /**
     * Leaves both ids and the port at 0 and isProxy false. All six strings, the username and
     * password included, stay null.
     */
    public OnRunAuthDialogMessage(int uid) {
        super(uid);
    }

    /**
     * url and port share one line of the parameter list. Java matches arguments only by position,
     * so passing the host, scheme or realm strings in the wrong order still compiles and fills the
     * wrong fields.
     */
    public OnRunAuthDialogMessage(int uid,
                                  int browserContextId,
                                  int dialogId,
                                  String url, int port,
                                  String host,
                                  String scheme,
                                  String realm,
                                  boolean isProxy,
                                  String username,
                                  String password) {
        super(uid);
        this.browserContextId = browserContextId;
        this.dialogId = dialogId;
        this.url = url;
        this.port = port;
        this.host = host;
        this.scheme = scheme;
        this.realm = realm;
        this.isProxy = isProxy;
        this.username = username;
        this.password = password;
    }

    public int getBrowserContextId() {
        return browserContextId;
    }

    public int getDialogID() {
        return dialogId;
    }

    public String getURL() {
        return url;
    }

    public int getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }

    public String getScheme() {
        return scheme;
    }

    public String getRealm() {
        return realm;
    }

    public boolean isProxy() {
        return isProxy;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the password as stored; only toString hides it.
     */
    public String getPassword() {
        return password;
    }

    /**
     * The text includes the username as stored; the password is masked.
     */
    @Override
    public String toString() {
        // The mask is a fixed '***' printed the same when the password is null or empty, so the
        // text never shows whether a password was set.
        return "OnRunAuthDialogMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", browserContextId=" + browserContextId +
                ", dialogId=" + dialogId +
                ", url='" + url + '\'' +
                ", port=" + port +
                ", host='" + host + '\'' +
                ", scheme='" + scheme + '\'' +
                ", realm='" + realm + '\'' +
                ", isProxy=" + isProxy +
                ", username='" + username + '\'' +
                ", password='***'" +
                '}';
    }
}
