/*
 * Record button. The constructor picks a video folder. A press posts MSG_RECORD_CLICK with that
 * folder path to the handler. The status it reports mostly mirrors the camera's recording state,
 * read fresh on each getControlBean call.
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

public class RecordFunc extends BasePanelFunc {

    /**
     * Status starts as UN_SELECT. getControlBean can overwrite it unless it has been set to
     * UN_ENABLE.
     */
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;
    private String mVideoPath;

    public RecordFunc(ITOCOCamera tuyaCamera) {
        super(tuyaCamera);

        //获取视频的路径：
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above this is the same Camera folder that the screenshot button uses.
            // mkdir creates only the last level, and its result is not checked.
            mVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Camera";
            File file = new File(mVideoPath);
            if (!file.exists()){
                file.mkdir();
            }
        } else {
            // Below API 19 the path comes from StorageUtil's video path. onOperate never creates
            // this folder.
            mVideoPath = StorageUtil.getSystemVedioPath();
        }
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // UN_ENABLE stays in place: while it is set, the camera is not asked, until setStatus sets
        // something else. Otherwise the status is recomputed on every fetch, SELECT while
        // isRecording is true and UN_SELECT while it is false. This overrides any SELECT or
        // UN_SELECT passed to setStatus.
        if(status!=ControlFuncBean.STATUS.UN_ENABLE){
            status = (mTuyaCamera.isRecording() ? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_SELECT);
        }
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status){
        this.status = status;
    }

    @Override
    public void onOperate(String devId, Handler handler) {
        // The handler receives the folder path, not the device ID.
        Message message = new Message();
        message.what = ControlBoardModel.MSG_RECORD_CLICK;
        message.obj = mVideoPath;
        handler.sendMessage(message);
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
