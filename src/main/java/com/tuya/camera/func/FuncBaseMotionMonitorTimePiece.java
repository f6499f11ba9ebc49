/*
 * Edits a motion-monitoring time window. The start and end times are kept as four hour and minute
 * fields in which -1 means unset. getDisplayableItemClassType builds a title and a clickable row
 * for each end of the window. onOperate posts that row's id with a message code, and updateTime
 * later routes a chosen hour and minute back by the same id. executeDps checks the window and,
 * only when it is valid, writes it to the camera in zero-padded HH:MM form.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.utils.DelegateUtil;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseMotionMonitorTimePiece extends DpFunc {

    /**
     * Every time field starts at -1. getShowTime, getDpsTime and executeDps treat -1 in either
     * part as "not set".
     */
    private int mStartTimeHour = -1;
    private int mStartTimeMinute = -1;
    private int mEndTimeHour = -1;
    private int mEndTimeMinute = -1;
    private int mMsgStartClick = -1;
    private int mMsgEndClick = -1;

    /**
     * Error codes returned by executeDps; success is 0.
     */
    public final static int ERROR_SEGMENT_FAULT = -1;
    public final static int ERROR_TIME_ILLEGAL = -2;

    /**
     * Ids for the start and end rows. They tie the generated items, onOperate and updateTime
     * together.
     */
    private static final String ID_START_ITEM = "id_start_item";
    private static final String ID_END_ITEM = "id_end_item";

    public FuncBaseMotionMonitorTimePiece(ISyteNoCamera iSyteNoCamera, int startMsg, int endMsg) {
        super(iSyteNoCamera);
        mMsgStartClick = startMsg;
        mMsgEndClick = endMsg;
    }

    public void updateTime(String id, int hour, int minute) {
        // An id that matches neither row id changes nothing.
        if (ID_START_ITEM.equals(id)) {
            setStartTime(hour, minute);
        } else if (ID_END_ITEM.equals(id)) {
            setEndTime(hour, minute);
        }
    }

    public void setStartTime(String time) {
        // Expects "H:M", e.g. "8:05" gives hour 8 and minute 5. A string without ':' throws when
        // reading timeStr[1], and non-numeric parts throw NumberFormatException. There is no range
        // check.
        String timeStr[] = time.split(":");
        mStartTimeHour = Integer.valueOf(timeStr[0]);
        mStartTimeMinute = Integer.valueOf(timeStr[1]);
    }

    public void setEndTime(String time) {
        // Same parsing and failure cases as setStartTime(String), applied to the end fields.
        String timeStr[] = time.split(":");
        mEndTimeHour = Integer.valueOf(timeStr[0]);
        mEndTimeMinute = Integer.valueOf(timeStr[1]);
    }

    public void setStartTime(int hour, int minute) {
        // Values are stored unchecked; passing -1 marks the start as unset again.
        mStartTimeHour = hour;
        mStartTimeMinute = minute;
    }

    public void setEndTime(int hour, int minute) {
        mEndTimeHour = hour;
        mEndTimeMinute = minute;
    }

    public String getShowStartTime() {
        // Display form with an unpadded hour, e.g. 8:05; it is empty while unset.
        return getShowTime(mStartTimeHour, mStartTimeMinute);
    }

    public String getDpsStartTime(){
        // Camera form with both parts padded, e.g. 08:05.
        return getDpsTime(mStartTimeHour, mStartTimeMinute);
    }

    private String getShowTime(int hour, int minute) {
        if (hour != -1 && minute != -1) {
            // Only the minute is padded: hour 8, minute 5 gives "8:05".
            return hour + ":" + getTimeString(minute);
        }
        return "";
    }

    private String getDpsTime(int hour, int minute){
        if (hour != -1 && minute != -1) {
            // Both parts are padded: hour 8, minute 5 gives "08:05".
            return  getTimeString(hour) + ":" + getTimeString(minute);
        }
        return "";
    }

    public String getEndTime() {
        // Returns the display form, not the padded camera form that executeDps uses for the end
        // time.
        return getShowTime(mEndTimeHour, mEndTimeMinute);
    }

    private String getTimeString(int time) {
        StringBuilder sb = new StringBuilder();
        // Adds a leading 0 below 10: 7 becomes "07", 12 stays "12".
        if (time < 10) {
            sb.append(0);
        }
        sb.append(time);
        return sb.toString();
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        // Returns 0, so getId yields "0".
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportFPSSet();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();

        // Item order is title, start row, title, end row. Only the two check-click rows carry ids
        // that onOperate recognises.
        IDisplayableItem titleOn = DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_motion_mode_schedule_ontext));
        dataList.add(titleOn);

        IDisplayableItem startItem = DelegateUtil.generateCheckClickItem(ID_START_ITEM, context.getString(R.string.ipc_motion_mode_schedule_on)
                , getShowStartTime()
                , NormaItem.LOCATE.START
                , CheckClickItem.CHECK_STATUS.NONE
                , true);
        dataList.add(startItem);

        IDisplayableItem titleOff = DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_motion_mode_schedule_offtext));
        dataList.add(titleOff);

        IDisplayableItem endItem = DelegateUtil.generateCheckClickItem(ID_END_ITEM, context.getString(R.string.ipc_motion_mode_schedule_off)
                , getEndTime()
                , NormaItem.LOCATE.START
                , CheckClickItem.CHECK_STATUS.NONE
                , true);
        dataList.add(endItem);

        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
        // The row id travels as the message payload, letting the handler tell start from end. type
        // and status are ignored, and any other id sends nothing.
        if (ID_END_ITEM.equals(id)) {
            handler.sendMessage(MessageUtil.getMessage(mMsgEndClick, id));
        } else if (ID_START_ITEM.equals(id)) {
            handler.sendMessage(MessageUtil.getMessage(mMsgStartClick, id));
        }
    }

    /**
     * 返回值 0表示开始结束时间片段合法，设置成功， -1表示时间片段错误，一个为空或者都为空，-2表示开始结束时间不符合条件
     */
    public int executeDps() {
        // Returns -1 if any of the four parts is unset.
        if (mStartTimeHour == -1 || mStartTimeMinute == -1 || mEndTimeHour == -1 || mEndTimeMinute == -1) {
            return ERROR_SEGMENT_FAULT;
        }
        // Compares hours first and then minutes on equal hours, so the end must be strictly later
        // on the same day. For example, 08:00–08:00 gives -2, 22:00–06:00 gives -2, and
        // 08:00–17:30 passes.
        if (mEndTimeHour < mStartTimeHour) {
            return ERROR_TIME_ILLEGAL;
        } else if (mEndTimeHour == mStartTimeHour && mEndTimeMinute <= mStartTimeMinute) {
            return ERROR_TIME_ILLEGAL;
        }
        // On success it first calls setMotionMonitorAllTime(true), then writes "start|end" in
        // padded form, e.g. "08:00|17:30".
        mISyteNoCamera.setMotionMonitorAllTime(true); //全天状态
        mISyteNoCamera.setMotionMonitorTimePiece(getDpsStartTime() + "|" + getDpsTime(mEndTimeHour, mEndTimeMinute));
        return 0;
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getFPSValue();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

}
