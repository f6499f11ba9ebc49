/*
 * Screenshot panel button: the constructor picks a folder for pictures, and each click makes sure
 * it exists, then posts MSG_SNAP_CLICK with that path as the message object.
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
 * CutFunc
 * Cut screen
 */
public class CutFunc extends BasePanelFunc {
    private STATUS status=STATUS.UN_SELECT;

    public CutFunc(ISyteNoCamera tuyaCamera) {
        super(tuyaCamera);
        // API level 19 and up saves under a Camera folder at the external storage root; older
        // levels use the system album path from StorageUtil.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            mPicturePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera";
        } else {
            mPicturePath = StorageUtil.getSystemAblumPath();
        }
    }


    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // Status comes only from setStatus, UN_SELECT at first.
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(STATUS status) {
        this.status=status;
    }

    private String mPicturePath;

    @Override
    public void onOperate(String id, Handler handler) {
        File folder = new File(mPicturePath);
        // The folder is checked on each click rather than once, so it is made again if it was
        // removed; mkdirs also creates any missing parent folders.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        Message msg = new Message();
        msg.what = ControlBoardModel.MSG_SNAP_CLICK;
        msg.obj = mPicturePath;
        handler.sendMessage(msg);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ty_icon_photo_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_screenshot;
    }
}
