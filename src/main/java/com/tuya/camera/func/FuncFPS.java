package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.mode.FPSMode;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncFPS extends DpFunc {

    public FuncFPS(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        // getNameResId returns 0, so the id is always "0".
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportFPSSet();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // Using the enum names as ids lets onOperate map a clicked id straight back to a mode.
        dataList.add(DelegateUtil.generateCheckItem(FPSMode.FPS_60.name(), "60/s", NormaItem.LOCATE.START, false));
        dataList.add(DelegateUtil.generateCheckItem(FPSMode.FPS_45.name(), "45/s", NormaItem.LOCATE.MIDDLE, false));
        dataList.add(DelegateUtil.generateCheckItem(FPSMode.FPS_30.name(), "30/s", NormaItem.LOCATE.END, false));
        return dataList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // Only CHECK operations change the rate; other types are ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CHECK) {
            // Defaults to 60 fps, so any id other than the FPS_45 and FPS_30 names, including
            // FPS_60's, selects FPS_60.
            FPSMode mode = FPSMode.FPS_60;
            if (id.equals(FPSMode.FPS_45.name())) {
                mode = FPSMode.FPS_45;
            } else if (id.equals(FPSMode.FPS_30.name())) {
                mode = FPSMode.FPS_30;
            }
            mISyteNoCamera.setFPS(mode);
        }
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
