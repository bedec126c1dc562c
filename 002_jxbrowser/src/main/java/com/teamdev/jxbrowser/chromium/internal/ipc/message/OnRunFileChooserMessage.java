/*
 * Carries a file chooser request for a uid: an integer mode, a title, a default file name, the
 * accepted types and the selected files, the last two each as a single string. selectedFiles is
 * the only field that can change after construction, through setSelectedFile, so the same object
 * can carry a different selection later.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

public class OnRunFileChooserMessage extends DataMessage {

    @MessageField
    private int mode;
    @MessageField
    private String title;
    @MessageField
    private String defaultFileName;
    @MessageField
    private String acceptTypes;
    @MessageField
    private String selectedFiles;

    /**
     * Leaves mode at 0 and all four strings null.
     */
    public OnRunFileChooserMessage(int uid) {
        super(uid);
    }

    public OnRunFileChooserMessage(int uid,
                                   int mode,
                                   String title,
                                   String defaultFileName,
                                   String acceptTypes,
                                   String selectedFiles) {
        super(uid);
        this.mode = mode;
        this.title = title;
        this.defaultFileName = defaultFileName;
        this.acceptTypes = acceptTypes;
        this.selectedFiles = selectedFiles;
    }

    public int getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultFileName() {
        return defaultFileName;
    }

    public String getAcceptTypes() {
        return acceptTypes;
    }

    public String getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Despite the singular name, this replaces the whole selectedFiles string, which
     * getSelectedFiles and toString then return. Passing null clears it.
     */
    public void setSelectedFile(String selectedFiles) {
        this.selectedFiles = selectedFiles;
    }

    @Override
    public String toString() {
        // Prints selectedFiles as it stands at the moment of the call, so output taken before and
        // after setSelectedFile can differ.
        return "OnRunFileChooserMessage{" +
                "type=" + getType() +
                ", uid=" + getUID() +
                ", mode=" + mode +
                ", title='" + title + '\'' +
                ", defaultFileName='" + defaultFileName + '\'' +
                ", acceptTypes='" + acceptTypes + '\'' +
                ", selectedFiles='" + selectedFiles + '\'' +
                '}';
    }
}
