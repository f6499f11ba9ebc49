/*
 * Builds the motion-detection schedule section of a camera settings list and routes taps on it.
 * getDisplayableItemClassType reads the camera's all-day flag and time-piece string into fields.
 * It builds up to two check-click rows whose ids are getId() plus a SUB_ACTION name, and puts a
 * title row first. onOperate later dispatches on those ids and acts on the fields cached by the
 * last list build, which hold false and an empty string until a build runs. The time-piece row can
 * pass the cached schedule to another screen through the Handler, using the message code given at
 * construction.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.utils.DelegateUtil;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionMonitorOpenTime extends DpFunc {
    /**
     * Schedule string last read from the camera. It is refreshed only when the time-piece row is
     * built, and it is sent as the payload of the click message.
     */
    private String mCurTimePiece = "";
    /**
     * All-day flag cached at list build. onClick toggles from this cached value rather than
     * reading the camera again.
     */
    private boolean mIsCurrentAllTimeChecked = false;
    /**
     * Handler message code used both to open the schedule screen with the cached string and to
     * open it with no payload.
     */
    private int mMsgWhat2TimeActivity;

    public FuncMotionMonitorOpenTime(ISyteNoCamera iSyteNoCamera,int msgWhat) {
        super(iSyteNoCamera);
        mMsgWhat2TimeActivity = msgWhat;
    }

    @Override
    public String getId() {
        return FuncMotionMonitorOpenTime.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitor();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        if (mISyteNoCamera.isSupportMotionMonitorAllTimeOpen()) {
            mIsCurrentAllTimeChecked = mISyteNoCamera.isMotionMonitorAllTimeOpen();
            // The row id is getId() plus ALL_TIME, which onClick and onCheck detect with contains.
            // If this row is unsupported, the cached flag keeps whatever value it had before.
            IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId()+ CameraNotifyModel.SUB_ACTION.ALL_TIME.name(), context.getString(R.string.ipc_motion_mode_allday), "", NormaItem.LOCATE.START, mIsCurrentAllTimeChecked ? CheckClickItem.CHECK_STATUS.OFF : CheckClickItem.CHECK_STATUS.ON, true, false);
            dataList.add(item);
        }
        if (mISyteNoCamera.isSupportMotionMonitorTimePiece()) {
            mCurTimePiece = mISyteNoCamera.getMotionMonitorTimePieceValue();
            // Shows the schedule with every '|' replaced by '-', so '08:00|18:00' is displayed as
            // '08:00-18:00'.
            IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId()+CameraNotifyModel.SUB_ACTION.TIME_PIECE.name(), context.getString(R.string.ipc_motion_mode_schedule), generateShowTime(mCurTimePiece), NormaItem.LOCATE.MIDDLE, mIsCurrentAllTimeChecked ? CheckClickItem.CHECK_STATUS.ON : CheckClickItem.CHECK_STATUS.OFF, true);
            dataList.add(item);
        }
        // When neither row is supported, a blank title is the only item. Otherwise the described
        // title is inserted at index 0, above the rows.
        if (dataList.size() == 0) {
            dataList.add(DelegateUtil.generateTitleItem("", ""));
        } else {
            dataList.add(0, DelegateUtil.generateTitleItem("", getDescribe(context)));
        }
        return dataList;
    }

    private String generateShowTime(String timeData) {
        return timeData.replace("|", "-");
    }

    private void onClick(String id,Handler handler) {
        // Ids are matched by substring, so any id without ALL_TIME, such as the time-piece row,
        // takes the else branch.
        if (id.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            // Flips the all-day mode relative to the flag cached at the last build.
            mISyteNoCamera.setMotionMonitorAllTime(!mIsCurrentAllTimeChecked);
        } else {
            // Opens the schedule screen, carrying the cached schedule string as the message
            // payload.
            handler.sendMessage(MessageUtil.getMessage(mMsgWhat2TimeActivity, mCurTimePiece));
        }
    }

    private void onCheck(String id,boolean isChecked,Handler handler) {
        if (id.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            mISyteNoCamera.setMotionMonitorAllTime(!isChecked);
        } else {
            // Unchecking the row, or checking it with a schedule already cached, writes to the
            // camera directly. Checking it with no schedule cached sends a bare message instead,
            // so that a schedule can be set first.
            if (!TextUtils.isEmpty(mCurTimePiece) || !isChecked) {
                mISyteNoCamera.setMotionMonitorAllTime(isChecked);
            } else {
                handler.sendEmptyMessage(mMsgWhat2TimeActivity);
            }
        }
    }

    @Override public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // Only CLICK and CHECK are handled; any other type does nothing.
        switch (type) {
            case CLICK:
                onClick(id,handler);
                break;
            case CHECK:
                onCheck(id,status,handler);
                break;
        }
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_mode_select);
    }

    @Override
    Object getCurrentValue() {
        return "";
    }
}
