package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncElectricMode extends DpFunc {

    public FuncElectricMode(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_power_source;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportElectricMode();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // Converting through String.valueOf accepts a number or a numeric string, e.g. Integer 1
        // or "1" both give 1. Anything non-numeric, including null (which becomes "null"), throws
        // NumberFormatException.
        int mode = Integer.parseInt(String.valueOf(mISyteNoCamera.getElectricModeValue()));
        // Stays null for any mode other than 0 or 1, and is then passed on as null.
        String modeStr = null;
        // 0 selects the battery label; 1 selects the wired label.
        if(mode == 0){
            modeStr = context.getString(R.string.ipc_electric_power_source_batt);
        } else if(mode == 1){
            modeStr = context.getString(R.string.ipc_electric_power_source_wire);
        }
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(
                getId(),
                getDescribe(context),
                modeStr,
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                false);
        dataList.add(item);
        return dataList;
    }

    @Override
    Object getCurrentValue() {
        // Returns the raw mode value, unparsed.
        return mISyteNoCamera.getElectricModeValue();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {

    }
}
