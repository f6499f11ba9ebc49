package com.tuya.camera.camerasdk.bean;

/**
 * One recording on the SD card: start and end in epoch seconds, and the second playback starts
 * from.
 */
public class TimePieceBean {

    /**
     * Epoch seconds as int. The length is endtime - starttime, e.g. 1000 and 1060 give a 60 s
     * recording.
     */
    private int starttime;

    private int endtime;

    /**
     * Playback starts here, on the same epoch-second scale as starttime.
     */
    private int playtime;

    public int getStarttime() {
        return starttime;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public int getEndtime() {
        return endtime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public int getPlaytime() {
        return playtime;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    @Override
    public String toString() {
        return "TimePieceBean{" +
                "starttime=" + starttime +
                ", endtime=" + endtime +
                ", playtime=" + playtime +
                '}';
    }
}
