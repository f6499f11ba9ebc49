package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.model.ICameraDoorBellRingModel;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncDoorBellRingVolume extends DpFunc {

    public FuncDoorBellRingVolume(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingVolume";
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mData = new ArrayList<>();
        // The camera returns an Object that is unboxed to int here, so it must be an Integer. Any
        // other type throws ClassCastException, and null throws NullPointerException.
        int progress = (int) mISyteNoCamera.getDoorBellRingVolume();

        mData.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        mData.add(DelegateUtil.generateSeekBarItem(getId(), progress));
        return mData;
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // id, type and status are ignored, and every call sends the same empty message.
        handler.sendEmptyMessage(ICameraDoorBellRingModel.MSG_RING_CLICK_VOLUMES);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_volume;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportDoorBellRingVolume();
    }

}
