/*
 * Builds the night vision mode rows: three check rows with ids "0", "1" and "2", matched to
 * NightStatusMode AUTO, OPEN and CLOSE. The current mode is read from the camera as text. Each row
 * is checked when its mode's dp value equals that text exactly. The section id is the name of
 * IR_NIGHT_VISION_MODE.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.NightStatusMode;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncNightMode extends DpFunc {
    public FuncNightMode(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE.name();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportNightMode();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // Checked states here come from getCurrentValue(), compared with the modes' dp values.
        String current = String.valueOf(getCurrentValue());
        // All three rows use the START placement, and their labels are literal strings rather than
        // string resources.
        dataList.add(DelegateUtil.generateCheckItem("0", "自动", NormaItem.LOCATE.START, NightStatusMode.AUTO.getDpValue().equals(current)));
        dataList.add(DelegateUtil.generateCheckItem("1", "开启", NormaItem.LOCATE.START, NightStatusMode.OPEN.getDpValue().equals(current)));
        dataList.add(DelegateUtil.generateCheckItem("2", "关闭", NormaItem.LOCATE.START, NightStatusMode.CLOSE.getDpValue().equals(current)));
        return dataList;
    }

    @Override public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.CHECK) {
        }
    }

    @Override
    Object getCurrentValue() {
        // The list build passes this through String.valueOf, so a null becomes "null", which
        // matches no mode and leaves every row unchecked.
        return mISyteNoCamera.getNightModeValue();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_basic_night_vision);
    }
}
