/*
 * Describes a JavaScript dialog request for a uid: a dialog id, the origin URL, an accept-language
 * string, an integer message type, the message text, a default prompt text and a reload flag. All
 * values come from the full constructor and are read through getters. Nothing in the class changes
 * them afterwards.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRunJavaScriptDialogMessage extends DataMessage {

    @MessageField
    private int dialogId;
    @MessageField
    private String originURL;
    @MessageField
    private String acceptLang;
    @MessageField
    private int messageType;
    @MessageField
    private String messageText;
    @MessageField
    private String defaultPromptText;
    @MessageField
    private boolean isReload;

    /**
     * Leaves dialogId and messageType at 0, isReload false and the four strings null.
     */
    public OnRunJavaScriptDialogMessage(int uid) {
        super(uid);
    }

    /**
     * The String parameters sit around two ints and are matched only by position, so passing
     * messageText where defaultPromptText belongs compiles without warning.
     */
    public OnRunJavaScriptDialogMessage(int uid,
                                        int dialogId,
                                        String originURL,
                                        String acceptLang,
                                        int messageType,
                                        String messageText,
                                        String defaultPromptText,
                                        boolean isReload) {
        super(uid);
        this.dialogId = dialogId;
        this.originURL = originURL;
        this.acceptLang = acceptLang;
        this.messageType = messageType;
        this.messageText = messageText;
        this.defaultPromptText = defaultPromptText;
        this.isReload = isReload;
    }

    public int getDialogID() {
        return dialogId;
    }

    public String getOriginURL() {
        return originURL;
    }

    public String getAcceptLang() {
        return acceptLang;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getDefaultPromptText() {
        return defaultPromptText;
    }

    public boolean isReload() {
        return isReload;
    }

    @Override
    public String toString() {
        // Quotes each string field, so an empty text prints as '' and a null one as 'null', which
        // keeps the two apart in the output.
        return "OnRunJavaScriptDialogMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", dialogId=" + dialogId +
                ", originURL='" + originURL + '\'' +
                ", acceptLang='" + acceptLang + '\'' +
                ", messageType=" + messageType +
                ", messageText='" + messageText + '\'' +
                ", defaultPromptText='" + defaultPromptText + '\'' +
                ", isReload=" + isReload +
                '}';
    }
}
