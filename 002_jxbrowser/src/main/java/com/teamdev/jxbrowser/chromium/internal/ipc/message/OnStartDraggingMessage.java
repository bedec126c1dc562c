/*
 * Describes the data of a drag that is starting, for a uid: a URL with its title, plain text, HTML
 * with its base URL, a file description file name and an integer mask of allowed drag operations.
 * Everything is set once by the full constructor and read through getters.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnStartDraggingMessage extends DataMessage {

    @MessageField
    private String url;
    @MessageField
    private String urlTitle;
    @MessageField
    private String text;
    @MessageField
    private String html;
    @MessageField
    private String htmlBaseURL;
    @MessageField
    private String fileDescriptionFileName;
    @MessageField
    private int dragOperationMask;

    /**
     * Leaves all six strings null and dragOperationMask at 0.
     */
    public OnStartDraggingMessage(int uid) {
        super(uid);
    }

    /**
     * The six String parameters come before the mask and are matched only by position, so swapping
     * text and html at a call site still compiles.
     */
    public OnStartDraggingMessage(int uid,
                                  String url,
                                  String urlTitle,
                                  String text,
                                  String html,
                                  String htmlBaseURL,
                                  String fileDescriptionFileName,
                                  int dragOperationMask) {
        super(uid);
        this.url = url;
        this.urlTitle = urlTitle;
        this.text = text;
        this.html = html;
        this.htmlBaseURL = htmlBaseURL;
        this.fileDescriptionFileName = fileDescriptionFileName;
        this.dragOperationMask = dragOperationMask;
    }

    public String getURL() {
        return url;
    }

    public String getURLTitle() {
        return urlTitle;
    }

    public String getText() {
        return text;
    }

    public String getHTML() {
        return html;
    }

    public String getHTMLBaseURL() {
        return htmlBaseURL;
    }

    public String getFileDescriptionFileName() {
        return fileDescriptionFileName;
    }

    public int getDragOperationMask() {
        return dragOperationMask;
    }

    @Override
    public String toString() {
        // Prints html and text in full and quoted, so a large drag payload gives a long line.
        return "OnStartDraggingMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", url='" + url + '\'' +
                ", urlTitle='" + urlTitle + '\'' +
                ", text='" + text + '\'' +
                ", html='" + html + '\'' +
                ", htmlBaseURL='" + htmlBaseURL + '\'' +
                ", fileDescriptionFileName='" + fileDescriptionFileName + '\'' +
                ", dragOperationMask=" + dragOperationMask +
                '}';
    }
}
