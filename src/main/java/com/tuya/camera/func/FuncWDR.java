/*
 * Presents wide dynamic range as a single switch row and sends switch changes to the camera. The
 * row's checked state and getCurrentValue both come from the camera's WDR flag, so nothing is
 * cached here.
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
 * Wide dynamic range switch. Its id is the WDR action name, so camera notifications can be matched to this row.
 */
public class FuncWDR extends DpFunc {

    public FuncWDR(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.WDR.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_wdr;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportWDR();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // Read from the camera on every build, so the row reflects the WDR state when the list is
        // made.
        IDisplayableItem item = DelegateUtil.generateSwitchItem(
                getId(),
                context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE,
                mISyteNoCamera.isWDROpen());
        dataList.add(item);
        return dataList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // Acts only on switch operations; status is the requested WDR state, and the row id is not
        // checked.
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            mISyteNoCamera.enableWDR(status);
        }
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isWDROpen();
    }

    @Override
    public String getDescribe(Context context) {
        // Empty description; the row's text is the name string given above.
        return "";
    }
}
