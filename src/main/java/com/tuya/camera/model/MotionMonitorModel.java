/*
 * Builds the motion detection settings list for one device and relays user actions and device
 * results. The constructor looks up the device, wraps it in one camera object shared by four
 * function handlers, and registers for camera events, which onDestroy unregisters. getListShowData
 * rebuilds the list from the handlers on each call and shows only the switch's items while
 * detection is off. onOperate passes an action to the first handler whose id matches, and
 * motion-detection events become handler messages for the screen.
 */
package com.tuya.camera.model;

import android.content.Context;

import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.SpaceItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.func.FuncMotionMonitorOpenTime;
import com.tuya.camera.func.FuncMotionMonitorSensitivity;
import com.tuya.camera.func.FuncMotionMonitorSeparation;
import com.tuya.camera.func.FuncMotionMonitorSwitch;
import com.tuya.camera.func.ICameraFunc;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动侦测界面数据管理
 */
public class MotionMonitorModel extends BaseModel implements CameraNotifyEvent, IMotionMonitorModel {
    /**
     * The derived codes are 1679 for success, 1680 for failure and 1681 for the time piece config;
     * 1678 and the next two also match SoundCheckModel's codes.
     */
    public static final int MSG_UPDATE_LIST = 1678;
    public static final int MSG_OPERATE_SUCC = MSG_UPDATE_LIST + 1;
    public static final int MSG_OPERATE_FAIL = MSG_UPDATE_LIST + 2;
    public static final int MSG_GOTO_TIME_PIECE_CONFIG = MSG_UPDATE_LIST + 3;

    private String mDevId = "";


    /**
     * 支持的功能列表
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    /**
     * 最终显示在页面上的数据列表
     */
    private List<IDisplayableItem> mData = new ArrayList<>();

    /**
     * Created once in initAllFuncList and shared by every function handler and by initList's open
     * check.
     */
    private ISyteNoCamera mSyteNoCamera;

    public MotionMonitorModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, handler);

        mDevId = devId;
        initAllFuncList(devId);
        // Registration comes after the handler list is built, so events never reach a model
        // without handlers; onDestroy must unregister, or the bus keeps delivering events to this
        // model.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    private void initAllFuncList(String devId) {
        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);
        // Order matters: initList treats index 0 as the master switch.
        mFuncList.add(new FuncMotionMonitorSwitch(mSyteNoCamera));
        mFuncList.add(new FuncMotionMonitorOpenTime(mSyteNoCamera, MSG_GOTO_TIME_PIECE_CONFIG));
        mFuncList.add(new FuncMotionMonitorSensitivity(mSyteNoCamera));
        mFuncList.add(new FuncMotionMonitorSeparation(mSyteNoCamera));
    }

    private void initList() {
        mData.clear();
        mData.add(new SpaceItem());

        // Relies on the switch being added first in initAllFuncList.
        ICameraFunc movmentCheckSwitch = mFuncList.get(0);

        // If the switch is unsupported, the list holds only the leading SpaceItem.
        if (movmentCheckSwitch.isSupport()) {
            //开关开启
            if (mSyteNoCamera.isMotionMonitorOpen()) {
                // The loop includes the switch itself, so its items come first; unsupported
                // handlers add nothing.
                for (ICameraFunc item : mFuncList) {
                    if (item.isSupport()) {
                        mData.addAll(item.getDisplayableItemClassType(mContext));
                    }
                }
            } else {
                mData.addAll(movmentCheckSwitch.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void onOperate(String id,ICameraFunc.OPERATE_TYPE operate_type, boolean state) {
        for (ICameraFunc item : mFuncList) {
            // startsWith also covers equality, so an id "X_1" reaches a handler with id "X" unless
            // an earlier handler matched. The first match wins and break stops the search. The id
            // must not be null, or startsWith throws.
            if (item.getId().equals(id) || id.startsWith(item.getId())) {
                item.onOperate(id, operate_type,state, mHandler);
                break;
            }
        }
    }


    /**
     * 更新UI并且将消息传递到主页面
     */
    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getAction()) {
            case MOTION_MONITOR:
                // The refresh is queued before the result message, so the screen rebuilds its list
                // before it reports the outcome. Any other action falls to default and sends
                // nothing.
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                if (cameraNotifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilds on every call and returns the same field, so a list obtained earlier changes
        // with the next call.
        initList();
        return mData;
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
    }
}
