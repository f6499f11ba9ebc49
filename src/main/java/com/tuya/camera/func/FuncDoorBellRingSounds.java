package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.model.ICameraDoorBellRingModel;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncDoorBellRingSounds extends DpFunc {

    public FuncDoorBellRingSounds(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }


    @Override
    public String getId() {
        return "FuncDoorBellRingSounds";
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mData = new ArrayList<>();
        mData.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        String[] item_ids = new String[]{
                context.getString(R.string.ipc_doorbell_bell_1),
                context.getString(R.string.ipc_doorbell_bell_2),
                context.getString(R.string.ipc_doorbell_bell_3),
                context.getString(R.string.ipc_doorbell_bell_4)
        };
        // The camera value is cast to String and parsed as a 1-based tone number, then reduced by
        // one to get the array index, e.g. "3" gives 2, so bell 3 is checked. A non-String value
        // throws ClassCastException and a non-numeric one NumberFormatException. A number outside
        // 1 to 4 leaves every row unchecked.
        int value = Integer.parseInt((String) mISyteNoCamera.getDoorBellRingSounds()) - 1;
        for (int i = 0; i < item_ids.length; i++) {
            if (i == value) {
                // Row ids append the 1-based number to getId(), e.g. "FuncDoorBellRingSounds2" for
                // the second bell; onOperate depends on this layout.
                mData.add(DelegateUtil.generateCheckItem(getId() + (i + 1), item_ids[i], NormaItem.LOCATE.MIDDLE, true));
            } else {
                mData.add(DelegateUtil.generateCheckItem(getId() + (i + 1), item_ids[i], NormaItem.LOCATE.MIDDLE, false));
            }
        }
        return mData;
    }

    @Override
    Object getCurrentValue() {
        // Returns null; the selected tone is read from the camera directly when the rows are
        // built.
        return null;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        Message msg = new Message();
        msg.what = ICameraDoorBellRingModel.MSG_RING_CLICK_SELECT;
        // Strips the getId() prefix so the message carries only the tone number as a String, e.g.
        // "FuncDoorBellRingSounds2" yields "2".
        msg.obj = id.substring(getId().length());
        handler.sendMessage(msg);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring_tune_select;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportDoorBellRingSounds();
    }
}
