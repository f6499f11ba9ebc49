/*
 * Presents the camera's status indicator light as a single switch row and passes switch changes to
 * the camera. The row's checked state and getCurrentValue both read the camera's indicator-light
 * flag, so no state is held here.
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

/**
 * Status light switch. Its id is the INDICATOR_LIGHT action name, so camera notifications can be matched to this row.
 */
public class FuncStatusLight extends DpFunc {

    public FuncStatusLight(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.INDICATOR_LIGHT.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_status_indicator;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportIndicatorLight();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // Built fresh on each call, so the row mirrors the camera's flag at the time the list is
        // made.
        IDisplayableItem item = DelegateUtil.generateSwitchItem(
                getId(),
                context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE,
                mISyteNoCamera.isIndicatorLightOpen());
        dataList.add(item);
        return dataList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // Other operation types are ignored; status is the requested light state, and the row id
        // is not examined.
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            mISyteNoCamera.enableIndicatorLight(status);
        }
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isIndicatorLightOpen();
    }

    @Override
    public String getDescribe(Context context) {
        // Returns no description; the row text is the name string passed above.
        return "";
    }
}
