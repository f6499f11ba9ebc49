package com.tuya.camera.camerasdk.bean;

/**
 * One day folder ("yyyyMMdd") of a TOCO camera's recordings.
 */
public class DatePiece {

    /**
     * Constants.parseDate splits this into month and day.
     */
    private String folder;

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }
}
