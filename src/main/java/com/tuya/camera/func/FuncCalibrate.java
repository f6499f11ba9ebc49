/*
 * Calibration row. It is shown when the camera supports calibration and has an empty subtitle.
 * Unlike the other rows, a click starts calibration directly on the camera handle and does not
 * post anything to the Handler.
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

import java.util.ArrayList;
import java.util.List;

public class FuncCalibrate extends DpFunc {

    public FuncCalibrate(ISyteNoCamera module) {
        super(module);
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_calibration;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportCalibration();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId())
                , getDescribe(context)
                , NormaItem.LOCATE.MIDDLE
                , CheckClickItem.CHECK_STATUS.NONE
                , true);
        dataList.add(item);
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler handler) {
        if (type == OPERATE_TYPE.CLICK) {
            // The Handler is not used; the camera call is made on whatever thread calls onOperate.
            mISyteNoCamera.startCalibrate();
        }
    }

    @Override
    Object getCurrentValue() {
        // Returns an empty string because this row has no value to show.
        return "";
    }

    @Override
    public String getDescribe(Context context) {
        // An empty subtitle, so the row shows only its title.
        return "";
    }
}
