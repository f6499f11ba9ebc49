/*
 * Recording panel button: the constructor chooses a video folder, the status follows the camera's
 * isRecording on each refresh unless marked UN_ENABLE, and a click posts MSG_RECORD_CLICK with the
 * folder path as the message object.
 */
package com.tuya.camera.func.panel;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.bean.ControlFuncBean.STATUS;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.model.ControlBoardModel;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;

/**
 * RecordFunc
 * Operate record
 */
public class RecordFunc extends BasePanelFunc {
    private STATUS status = STATUS.UN_SELECT;

    public RecordFunc(ISyteNoCamera tuyaCamera) {
        super(tuyaCamera);
        // On API level 19 and up the Camera folder at the external storage root is created once
        // here with mkdir, which does not create parent folders; older levels use StorageUtil's
        // system video path without creating it.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            mVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera";
            File folder = new File(mVideoPath);
            if (!folder.exists()) {
                folder.mkdir();
            }
        } else {
            mVideoPath = StorageUtil.getSystemVedioPath();
        }
    }


    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // UN_ENABLE stays until setStatus changes it; otherwise SELECT while recording and
        // UN_SELECT when not.
        if (status!= STATUS.UN_ENABLE) {
            status = mTuyaCamera.isRecording()? STATUS.SELECT : STATUS.UN_SELECT;
        }
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(STATUS status) {
        this.status = status;
    }

    private String mVideoPath;


    @Override
    public void onOperate(String id, Handler handler) {
        Message msg = new Message();
        msg.what = ControlBoardModel.MSG_RECORD_CLICK;
        // The receiver gets the folder path through msg.obj.
        msg.obj = mVideoPath;
        handler.sendMessage(msg);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ty_icon_record_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_record;
    }

}
