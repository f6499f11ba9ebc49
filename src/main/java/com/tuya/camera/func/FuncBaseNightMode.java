/*
 * Night-vision row. It is shown when the camera supports a night mode. The subtitle maps the
 * camera's current night-mode value to auto, open or close text, or "None" when nothing matches. A
 * click posts the stored message code to the caller's Handler.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.CheckClickItem;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.NightStatusMode;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseNightMode extends DpFunc {

    private int mMsgWhat;

    public FuncBaseNightMode(ISyteNoCamera iTuyaCamera, int clickMsgWhat) {
        super(iTuyaCamera);
        mMsgWhat = clickMsgWhat;
    }

    @Override
    public String getId() {
        // The row id is the name of the IR_NIGHT_VISION_MODE action rather than a resource id.
        return CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_night_vision;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportNightMode();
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
        // Only clicks reach the handler.
        if (type == OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getNightModeValue();
    }

    @Override
    String getDescribe(Context context) {
        // String.valueOf turns a null value into "null", which matches no mode and so ends at
        // "None".
        String value = String.valueOf(getCurrentValue());
        // Each NightStatusMode dp value is tested in turn: AUTO, then OPEN, then CLOSE. The first
        // exact match picks the text.
        return NightStatusMode.AUTO.getDpValue().equals(value) ? context.getString(R.string.ipc_basic_night_vision_auto) :
                NightStatusMode.OPEN.getDpValue().equals(value) ? context.getString(R.string.open) :
                        NightStatusMode.CLOSE.getDpValue().equals(value) ? context.getString(R.string.close) : "None";
    }
}
