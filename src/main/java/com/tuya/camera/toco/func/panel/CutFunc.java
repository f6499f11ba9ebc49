/*
 * Screenshot button. The constructor picks a picture folder. Each press makes sure the folder
 * exists and then posts MSG_SNAP_CLICK to the caller's handler, with the folder path as the
 * message object; the capture itself is left to whoever handles that message.
 */
package com.tuya.camera.toco.func.panel;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.camera.bean.ControlFuncBean;
import com.tuya.camera.toco.model.ControlBoardModel;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;

public class CutFunc extends BasePanelFunc {

    /**
     * Starts unselected. Only setStatus changes this value, and getControlBean copies it into the
     * cached bean on each call.
     */
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;
    private String mPicturePath;

    public CutFunc(ITOCOCamera tuyaCamera) {
        super(tuyaCamera);
        //获取图片的路径：
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above the folder is Camera at the root of external storage. mkdir
            // creates only this last level, and its result is not checked.
            mPicturePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Camera";
            File file = new File(mPicturePath);
            if (!file.exists()){
                file.mkdir();
            }
        } else {
            // Below API 19 the path comes from StorageUtil and is not created here; onOperate
            // creates it on the first press.
            mPicturePath = StorageUtil.getSystemAblumPath();
        }
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status){
        this.status = status;
    }

    @Override
    public void onOperate(String devId, Handler handler) {

        // The folder is checked again on every press, and mkdirs also creates any missing parent
        // folders. This covers a folder that was never created or was deleted after construction.
        File file = new File(mPicturePath);
        if (!file.exists()){
            file.mkdirs();
        }
        Message message = new Message();
        message.what = ControlBoardModel.MSG_SNAP_CLICK;
        message.obj = mPicturePath;
        handler.sendMessage(message);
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
