/*
 * Sound-detection row. It is shown when the camera supports sound sensitivity. The subtitle reads
 * open or close from the camera's sound-check state. A click posts the stored message code to the
 * caller's Handler.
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

public class FuncBaseSoundCheck extends DpFunc {

    private int mMsgWhat;

    public FuncBaseSoundCheck(int what, ISyteNoCamera iTuyaCamera) {
        super(iTuyaCamera);
        mMsgWhat = what;
    }

    @Override
    public String getId() {
        // Uses a fixed string id instead of the name resource id that most other rows use.
        return "FuncBaseSoundCheck";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detect_settings;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSoundSensitivity();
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
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // Only clicks reach the handler.
        if (type == OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    Object getCurrentValue() {
        // The boolean is boxed into an Object here.
        return mISyteNoCamera.isSoundCheckOpen();
    }

    @Override
    public String getDescribe(Context context) {
        // The cast unboxes getCurrentValue, so the result must be a Boolean. true shows the open
        // text and false the close text.
        return ((boolean) getCurrentValue()) ? context.getString(R.string.open) : context.getString(R.string.close);
    }
}
