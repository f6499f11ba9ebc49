/*
 * Frame-rate settings row. It is shown only when the camera reports that it supports setting the
 * FPS. It builds one clickable item whose id is the name resource id as a string and whose
 * subtitle comes from getDescribe. On a click it posts the message code given at construction to
 * the caller's Handler.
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

public class FuncBaseFPS extends DpFunc {

    private int mMsgWhat;

    public FuncBaseFPS(ISyteNoCamera iSyteNoCamera, int clickMsgWhat) {
        super(iSyteNoCamera);
        mMsgWhat = clickMsgWhat;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_fps;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportFPSSet();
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
        // Other operation types are ignored, so only a click reaches the handler.
        if (type == OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    Object getCurrentValue() {
        // Reads the frame rate straight from the camera handle each time it is called.
        return mISyteNoCamera.getFPSValue();
    }

    @Override
    public String getDescribe(Context context) {
        // Returns the constant "None", so the subtitle does not depend on getCurrentValue.
        return "None";
    }
}
