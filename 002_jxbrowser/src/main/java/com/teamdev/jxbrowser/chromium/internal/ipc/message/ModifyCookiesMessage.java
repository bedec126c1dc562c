/*
 * Carries one cookie operation together with its outcome. It holds a numeric operation code, a
 * host and a time range, the attributes of one cookie, and result fields for success and the
 * number deleted. The operation is stored as a plain int whose codes come from the nested
 * FlagType. The class itself declares only getters, so its values are fixed by the constructor
 * that builds it.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class ModifyCookiesMessage extends DataMessage {

    /**
     * Raw operation code, not a FlagType. For example, FlagType.SetCookie.getValue() gives 5, and
     * that 5 is what gets stored here.
     */
    @MessageField
    private int flag;
    @MessageField
    private String host;
    @MessageField
    private long beginTime;
    @MessageField
    private long endTime;
    @MessageField
    private String cookieName;
    @MessageField
    private String cookieValue;
    @MessageField
    private String cookieDomain;
    @MessageField
    private String cookiePath;
    @MessageField
    private long cookieCreationTime;
    @MessageField
    private long cookieExpirationTime;
    @MessageField
    private boolean cookieSecure;
    @MessageField
    private boolean cookieHttpOnly;
    /**
     * The result fields sit in the same class as the request fields, so one message type can carry
     * both the request and its reply.
     */
    @MessageField
    private boolean success;
    @MessageField
    private int numDeleted;

    /**
     * This constructor fills in only the UID; every other field keeps its Java default of 0, null
     * or false.
     */
    public ModifyCookiesMessage(int UID) {
        super(UID);
    }

    /**
     * Takes every field in declaration order. Strings are stored as passed, including null.
     */
    public ModifyCookiesMessage(int UID, int flag, String host, long beginTime, long endTime,
                                String cookieName, String cookieValue, String cookieDomain,
                                String cookiePath, long cookieCreationTime,
                                long cookieExpirationTime, boolean cookieSecure,
                                boolean cookieHttpOnly, boolean success, int numDeleted) {
        super(UID);
        this.flag = flag;
        this.host = host;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.cookieName = cookieName;
        this.cookieValue = cookieValue;
        this.cookieDomain = cookieDomain;
        this.cookiePath = cookiePath;
        this.cookieCreationTime = cookieCreationTime;
        this.cookieExpirationTime = cookieExpirationTime;
        this.cookieSecure = cookieSecure;
        this.cookieHttpOnly = cookieHttpOnly;
        this.success = success;
        this.numDeleted = numDeleted;
    }

    /**
     * Gives each cookie operation a fixed code from 0 to 5 through getValue. There is no method
     * here that turns a code back into a constant, so callers that read getFlag compare it against
     * getValue themselves.
     */
    public enum FlagType {
        DeleteAll(0),
        DeleteAllHost(1),
        DeleteAllRange(2),
        DeleteAllSession(3),
        DeleteCookie(4),
        SetCookie(5),;

        FlagType(int type) {
            this.type = type;
        }

        private final int type;

        public final int getValue() {
            return type;
        }
    }

    /**
     * Returns the stored int unchanged. A value outside 0 to 5 is passed through as is.
     */
    public int getFlag() {
        return flag;
    }

    public String getHost() {
        return host;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCookieName() {
        return cookieName;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public String getCookieDomain() {
        return cookieDomain;
    }

    public String getCookiePath() {
        return cookiePath;
    }

    public long getCookieCreationTime() {
        return cookieCreationTime;
    }

    public long getCookieExpirationTime() {
        return cookieExpirationTime;
    }

    public boolean isCookieSecure() {
        return cookieSecure;
    }

    public boolean isCookieHttpOnly() {
        return cookieHttpOnly;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getNumDeleted() {
        return numDeleted;
    }

    /**
     * Wraps string fields in single quotes, so a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "ModifyCookiesMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", flag=" + flag +
                ", host='" + host + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", cookieName='" + cookieName + '\'' +
                ", cookieValue='" + cookieValue + '\'' +
                ", cookieDomain='" + cookieDomain + '\'' +
                ", cookiePath='" + cookiePath + '\'' +
                ", cookieCreationTime=" + cookieCreationTime +
                ", cookieExpirationTime=" + cookieExpirationTime +
                ", cookieSecure=" + cookieSecure +
                ", cookieHttpOnly=" + cookieHttpOnly +
                ", success=" + success +
                ", numDeleted=" + numDeleted +
                '}';
    }
}
