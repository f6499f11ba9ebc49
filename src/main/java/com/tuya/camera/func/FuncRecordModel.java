/*
 * Lists the SD card recording modes, continuous and event, as check rows and writes the chosen
 * RecordMode to the camera. Row ids are getId() plus the enum name. onOperate strips the prefix
 * back off and calls RecordMode.valueOf on what remains.
 */
package com.tuya.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.mode.RecordMode;
import com.tuya.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncRecordModel extends DpFunc {

    public FuncRecordModel(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return FuncRecordModel.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        // True only when the camera supports the record mode and also supports an SD card record
        // switch that is currently on. If the record mode is unsupported, the result is false.
        return mISyteNoCamera.isSupportRecordModel() ? (mISyteNoCamera.isSupportSdCardRecordSwitch() && mISyteNoCamera.isSDCardRecordSwitch()) :mISyteNoCamera.isSupportRecordModel();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        String[] showStrings = new String[] {context.getString(R.string.ipc_sdcard_record_mode_ctns), context.getString(R.string.ipc_sdcard_record_mode_event)};
        RecordMode[] modes = new RecordMode[] { RecordMode.CONTINUOUS_RECORD, RecordMode.EVENT };
        // Parallel to showStrings and modes: the continuous row is START and the event row is END.
        NormaItem.LOCATE [] locates =new NormaItem.LOCATE[]{NormaItem.LOCATE.START,NormaItem.LOCATE.END};
        String value = (String)getCurrentValue();
        // The reverse loop adds EVENT first and then CONTINUOUS_RECORD, under the title.
        for (int i = showStrings.length - 1; i >= 0; --i) {
            // A mode is checked when its dp value ends with the current value.
            IDisplayableItem item = DelegateUtil.generateCheckItem(getId()+modes[i].name(), showStrings[i], locates[i], modes[i].getDpValue().endsWith(value));
            dataList.add(item);
        }
        return dataList;
    }

    @Override public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // For example, FuncRecordModelEVENT gives EVENT. An unknown name makes valueOf throw
        // IllegalArgumentException.
        String name = id.substring(getId().length(),id.length());
        mISyteNoCamera.setRecodeMode(RecordMode.valueOf(name));
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sdcard_record_mode_txt);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getRecordModelValue();
    }
}
