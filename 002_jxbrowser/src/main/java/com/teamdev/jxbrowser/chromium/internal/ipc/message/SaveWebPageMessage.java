/*
 * Carries a file path, a directory path and an int saveType, plus a boolean result, with a uid
 * kept in DataMessage.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class SaveWebPageMessage extends DataMessage {

    @MessageField
    private String filePath;

    @MessageField
    private String dirPath;

    @MessageField
    private int saveType;

    @MessageField
    private boolean result;

    public SaveWebPageMessage(int uid) {
        super(uid);
    }

    /**
     * Takes no result argument and sets result to false, so an instance built here starts with
     * result false, the same as the uid-only form.
     */
    public SaveWebPageMessage(int uid, String filePath, String dirPath, int saveType) {
        super(uid);
        this.filePath = filePath;
        this.dirPath = dirPath;
        this.saveType = saveType;
        this.result = false;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDirPath() {
        return dirPath;
    }

    /**
     * Returns saveType as a raw int, and no mapping to named values appears in this class.
     */
    public int getSaveTypeValue() {
        return saveType;
    }

    public boolean getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "SaveWebPageMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", filePath='" + filePath +
                ", dirPath='" + dirPath +
                ", result='" + result +
                '}';
    }
}
