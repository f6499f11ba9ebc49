/*
 * Builds the motion alarm interval choices from the camera's range list and sends the chosen value
 * back. Row ids are getId() plus the value text. onOperate strips that prefix to get the value to
 * write.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionMonitorSeparation extends DpFunc {

    public FuncMotionMonitorSeparation(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return FuncMotionMonitorSeparation.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitorSeparation();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        String minute = context.getString(R.string.ipc_motion_time_unit);
        String minetes = context.getString(R.string.ipc_motion_time_unit_mins);
        // Range entries may be of any type; each one is turned into text with String.valueOf.
        ArrayList<Object> rangeList = mISyteNoCamera.getMotionMonitorSeparationRangeList();
        for (Object range : rangeList) {
            String value = String.valueOf(range);

            String minuteString = minute;
            // Only exactly "1" takes the singular unit. For example, "5" is labelled 5 followed by
            // the plural unit string.
            if (!value.equals("1")) {
                minuteString = minetes;
            }
            // A row is checked only when the current value equals this text, so getCurrentValue
            // must return a String: "5" matches, but the number 5 would not.
            IDisplayableItem item = DelegateUtil.generateCheckItem(getId()+value, value+minuteString, NormaItem.LOCATE.MIDDLE, value.equals(getCurrentValue()));
            dataList.add(item);
        }
        return dataList;
    }

    @Override public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // For example, FuncMotionMonitorSeparation10 yields "10", which is passed on as a string.
        String value = id.substring(getId().length(),id.length());
        mISyteNoCamera.setMotionMonitorSeparation(value);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_time_interval);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getMotionMonitorSeparationValue();
    }
}
