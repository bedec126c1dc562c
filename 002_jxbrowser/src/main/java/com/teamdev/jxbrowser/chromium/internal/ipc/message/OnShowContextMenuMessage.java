/*
 * Carries the details of a context menu request for a uid: the media type and flags, the x and y
 * point, the link URL and text, the source URL, whether an image is blocked, the page, keyword and
 * frame URLs, the frame id and content state, the selected text, a misspelled word and the frame
 * charset. The sixteen fields are set only by the full constructor, in the order its parameters
 * list them. Each is read through its own getter, and none has a setter.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnShowContextMenuMessage extends DataMessage {

    @MessageField
    private int mediaType;
    @MessageField
    private int x;
    @MessageField
    private int y;
    @MessageField
    private String linkURL;
    @MessageField
    private String linkText;
    @MessageField
    private String srcURL;
    @MessageField
    private boolean isImageBlocked;
    @MessageField
    private String pageURL;
    @MessageField
    private String keywordURL;
    @MessageField
    private String frameURL;
    /**
     * Held as a long, the only 64-bit field of this message.
     */
    @MessageField
    private long frameId;
    @MessageField
    private String frameContentState;
    @MessageField
    private int mediaFlags;
    @MessageField
    private String selectionText;
    @MessageField
    private String misspelledWord;
    @MessageField
    private String frameCharset;

    /**
     * Leaves mediaType, x, y, mediaFlags and frameId at 0 and isImageBlocked false. All ten
     * strings stay null.
     */
    public OnShowContextMenuMessage(int uid) {
        super(uid);
    }

    /**
     * The ten String parameters are matched only by position, and misspelledWord and frameCharset
     * share the last line. Any reordering at a call site therefore compiles and puts text into the
     * wrong field.
     */
    public OnShowContextMenuMessage(int uid,
                                    int mediaType,
                                    int x,
                                    int y,
                                    String linkURL,
                                    String linkText,
                                    String srcURL,
                                    boolean isImageBlocked,
                                    String pageURL,
                                    String keywordURL,
                                    String frameURL,
                                    long frameId,
                                    String frameContentState,
                                    int mediaFlags,
                                    String selectionText,
                                    String misspelledWord, String frameCharset) {
        super(uid);
        this.mediaType = mediaType;
        this.x = x;
        this.y = y;
        this.linkURL = linkURL;
        this.linkText = linkText;
        this.srcURL = srcURL;
        this.isImageBlocked = isImageBlocked;
        this.pageURL = pageURL;
        this.keywordURL = keywordURL;
        this.frameURL = frameURL;
        this.frameId = frameId;
        this.frameContentState = frameContentState;
        this.mediaFlags = mediaFlags;
        this.selectionText = selectionText;
        this.misspelledWord = misspelledWord;
        this.frameCharset = frameCharset;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * x and y are returned exactly as given; this class does no translation to any other
     * coordinate space.
     */
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getSrcURL() {
        return srcURL;
    }

    public boolean isImageBlocked() {
        return isImageBlocked;
    }

    public String getPageURL() {
        return pageURL;
    }

    public String getKeywordURL() {
        return keywordURL;
    }

    public String getFrameURL() {
        return frameURL;
    }

    public long getFrameId() {
        return frameId;
    }

    public String getFrameContentState() {
        return frameContentState;
    }

    public int getMediaFlags() {
        return mediaFlags;
    }

    public String getSelectionText() {
        return selectionText;
    }

    public String getMisspelledWord() {
        return misspelledWord;
    }

    public String getFrameCharset() {
        return frameCharset;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields after the inherited type and uid, quoting each string.
        // selectionText and frameContentState are printed in full, so the line can get long.
        return "OnShowContextMenuMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", mediaType=" + mediaType +
                ", x=" + x +
                ", y=" + y +
                ", linkURL='" + linkURL + '\'' +
                ", linkText='" + linkText + '\'' +
                ", srcURL='" + srcURL + '\'' +
                ", isImageBlocked=" + isImageBlocked +
                ", pageURL='" + pageURL + '\'' +
                ", keywordURL='" + keywordURL + '\'' +
                ", frameURL='" + frameURL + '\'' +
                ", frameId=" + frameId +
                ", frameContentState='" + frameContentState + '\'' +
                ", mediaFlags=" + mediaFlags +
                ", selectionText='" + selectionText + '\'' +
                ", misspelledWord='" + misspelledWord + '\'' +
                ", frameCharset='" + frameCharset + '\'' +
                '}';
    }
}
