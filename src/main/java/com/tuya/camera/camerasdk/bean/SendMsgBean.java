/*
 * Describes one datapoint command sent to a device: its send time, main DP, optional DP array,
 * optional sub-action and command code. isTimeout lets a caller check whether the reply window has
 * run out since the send time; that window is 5000 ms by default.
 */
package com.tuya.camera.camerasdk.bean;

import android.util.Log;

import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

public class SendMsgBean implements Serializable {

    private static final int DEFAULT_DEVICE_TIMEOUT = 5000;

    private long datatime;

    /**
     * Starts empty rather than null; only the four-argument constructor or the setter changes it.
     */
    private String commandCode = "";

    private int DP;

    /**
     * Defaults to an empty array so toString prints "[]"; the array constructor or the setter can
     * still store null.
     */
    private int[] DPS = new int[0];

    /**
     * Stays null unless a constructor or setSubAction supplies it.
     */
    private CameraNotifyModel.SUB_ACTION action;

    private int mTimeoutLimit = DEFAULT_DEVICE_TIMEOUT;

    public SendMsgBean(long dataTime, int DP) {
        this.datatime = dataTime;
        this.DP = DP;
    }

    public SendMsgBean(long dataTime, int DP, CameraNotifyModel.SUB_ACTION action) {
        this.datatime = dataTime;
        this.DP = DP;
        this.action = action;
    }

    public SendMsgBean(long dataTime, int DP, CameraNotifyModel.SUB_ACTION action, String commandCode) {
        this.datatime = dataTime;
        this.DP = DP;
        this.commandCode = commandCode;
        this.action = action;
    }

    public SendMsgBean(long dataTime, int DP, int[] DPS) {
        this.datatime = dataTime;
        this.DPS = DPS;
        this.DP = DP;
    }

    public int getDP() {
        return DP;
    }

    public void setDP(int DP) {
        this.DP = DP;
    }

    public void setTimeoutLimit(int mTimeoutLimit) {
        this.mTimeoutLimit = mTimeoutLimit;
    }

    /**
     * Unlike OperatorMsgBean, this check gives a limit of 0 no special case, so any elapsed time
     * above 0 ms counts as timed out. Example: datatime 1000, now 6500 and the default limit 5000
     * give 5500 > 5000, so the result is true. Each call logs its result at error level under the
     * camlog tag.
     */
    public boolean isTimeout() {
        long current = new Date().getTime();
        if (current - datatime > mTimeoutLimit) {
            Log.e("camlog","isTimeout:" + DP + " true");
            return true;
        }
        Log.e("camlog","isTimeout:" + DP + " false");
        return false;
    }

    public long getDatatime() {
        return datatime;
    }

    public void setDatatime(long datatime) {
        this.datatime = datatime;
    }

    public int[] getDPS() {
        return DPS;
    }

    public void setDPS(int[] DPS) {
        this.DPS = DPS;
    }

    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return action;
    }

    public void setSubAction(CameraNotifyModel.SUB_ACTION action) {
        this.action = action;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    @Override
    public String toString() {
        return "SendMsgBean{" +
                ", datatime=" + datatime +
                ", DP=" + DP +
                ", DPS=" + Arrays.toString(DPS) +
                '}';
    }
}
