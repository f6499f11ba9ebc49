/*
 * Carries the alarm list's choice to the alarm setting screen inside an Intent. Fields are written
 * to a Parcel in a fixed order and read back by the protected constructor in that same order. The
 * dp list travels as one JSON string, since AlarmDpBean itself is not Parcelable.
 */
package com.syteno.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the alarm list hands to the alarm setting screen: the timer (null for a new one), the
 * device it belongs to, the group (0 for a single device) and the dps it can set.
 */
public class AlarmTimerWrapperBean implements Parcelable {

    private String devId;
    private String gwId;
    private long groupId;
    private AlarmTimerBean alarmTimerBean;
    private ArrayList<AlarmDpBean> dpList = new ArrayList<>();

    public AlarmTimerWrapperBean() {
    }

    /**
     * Reads must match writeToParcel exactly: devId, gwId, groupId, timer, then the dp JSON;
     * swapping any two would shift every later value.
     */
    protected AlarmTimerWrapperBean(Parcel in) {
        devId = in.readString();
        gwId = in.readString();
        groupId = in.readLong();
        alarmTimerBean = in.readParcelable(AlarmTimerBean.class.getClassLoader());
        // The list is rebuilt as a fresh ArrayList of AlarmDpBean parsed by fastjson, so the
        // bean's getters and setters decide which fields survive the trip.
        dpList = new ArrayList<>(JSON.parseArray(in.readString(), AlarmDpBean.class));
    }

    public static final Creator<AlarmTimerWrapperBean> CREATOR = new Creator<AlarmTimerWrapperBean>() {
        @Override
        public AlarmTimerWrapperBean createFromParcel(Parcel in) {
            return new AlarmTimerWrapperBean(in);
        }

        @Override
        public AlarmTimerWrapperBean[] newArray(int size) {
            return new AlarmTimerWrapperBean[size];
        }
    };

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public AlarmTimerBean getAlarmTimerBean() {
        return alarmTimerBean;
    }

    public void setAlarmTimerBean(AlarmTimerBean alarmTimerBean) {
        this.alarmTimerBean = alarmTimerBean;
    }

    public ArrayList<AlarmDpBean> getDpList() {
        return dpList;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach this bean; a null
     * argument makes the ArrayList constructor throw.
     */
    public void setDpList(List<AlarmDpBean> dpList) {
        this.dpList = new ArrayList<>(dpList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devId);
        dest.writeString(gwId);
        dest.writeLong(groupId);
        // The timer may be null for a new alarm; writeParcelable records the null and
        // readParcelable returns it.
        dest.writeParcelable(alarmTimerBean, flags);
        dest.writeString(JSON.toJSONString(dpList));
    }
}
