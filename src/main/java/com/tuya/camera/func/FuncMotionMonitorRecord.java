/*
 * Provides the motion-triggered recording switch row of the camera settings list and writes its
 * toggle to the camera. The switch id is the MOTION_MONITOR action name. Its initial state comes
 * from isMotionMonitorRecordOpen, and a hint title row follows the switch.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionMonitorRecord extends DpFunc {
    /**
     * Reuses the CameraNotifyModel action name, so the row id is the same text as that action.
     */
    private static final String ID = CameraNotifyModel.ACTION.MOTION_MONITOR.name();

    public FuncMotionMonitorRecord(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitorRecord();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();

        IDisplayableItem item = DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.MIDDLE, mISyteNoCamera.isMotionMonitorRecordOpen());
        dataList.add(item);


        // The explanatory title is added after the switch, so it sits below it rather than above
        // it.
        dataList.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_sdcard_motion_record_text)));
        return dataList;
    }

    @Override public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // Every operation forwards its status to the camera, whatever the id or type.
        mISyteNoCamera.enableMovementCheckRecord(status);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isMotionMonitorRecordOpen();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sdcard_motion_record);
    }
}
