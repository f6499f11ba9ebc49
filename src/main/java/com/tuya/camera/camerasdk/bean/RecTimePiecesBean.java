package com.tuya.camera.camerasdk.bean;

/**
 * One clip of a TOCO camera's day: start "HHmmss", length in seconds, type (0 normal, 1 doorbell,
 * 2 motion).
 */
public class RecTimePiecesBean {

    /**
     * The start time within the day folder, e.g. "083000".
     */
    private String file;

    private int type;

    /**
     * Length in seconds. "083000" with last 90 ends at 08:31:30.
     */
    private int last;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }
}
