/*
 * Backs a doorbell ring settings screen by building a camera object for the given device and
 * wrapping it in three feature objects: ring sounds, ring volume and ring removal. Each call to
 * getListShowData rebuilds the display list from the features that report support. The onOperate*
 * callbacks route a UI action to the feature whose id matches, passing the shared handler along.
 * Camera notify events from the SDK event bus are turned into empty handler messages. The
 * constructor registers on the bus, so onDestroy must be called to unregister.
 */
package com.tuya.camera.model;

import android.content.Context;

import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.DoorBellRingMode;
import com.tuya.camera.camerasdk.mode.DoorBellRingSoundsMode;
import com.tuya.camera.func.FuncDoorBellRingRemove;
import com.tuya.camera.func.FuncDoorBellRingSounds;
import com.tuya.camera.func.FuncDoorBellRingVolume;
import com.tuya.camera.func.ICameraFunc;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraDoorBellRingModel extends BaseModel implements CameraNotifyEvent, ICameraDoorBellRingModel {
    /**
     * Handler message codes; the first three are sent from onEventMainThread, while the removal
     * code is only handed to the removal feature.
     */
    private static final int MSG_NOTIFY_DOOR_BELL_EXIST_STATUS = 10001;
    private static final int MSG_NOTIFY_DOOR_BELL_SIGNTONE_SELECT = 10002;
    private static final int MSG_NOTIFY_DOOR_BELL_RING_VOLUME = 10003;
    private static final int MSG_NOTIFY_DOOR_BELL_RING_REMOVED = 10004;


    private ISyteNoCamera mSyteNoCamera;
    private List<IDisplayableItem> mShowData = new ArrayList<>();
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();

    /**
     * Last progress from onOpreateProgressChanged, returned by getVolumeProgress; it stays 0 until
     * a matching progress call arrives.
     */
    private int mProgress;

    public CameraDoorBellRingModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);
        initAllFuncList();
        TuyaSdk.getEventBus().register(this);
    }

    private void initAllFuncList() {
        mAllFuncList.add(new FuncDoorBellRingSounds(mSyteNoCamera));
        mAllFuncList.add(new FuncDoorBellRingVolume(mSyteNoCamera));
        mAllFuncList.add(new FuncDoorBellRingRemove(MSG_NOTIFY_DOOR_BELL_RING_REMOVED, mSyteNoCamera));
    }

    @Override
    public int getRingExistStatus() {
        // The camera value must be a String holding a decimal integer, otherwise the cast or
        // parseInt throws.
        return Integer.parseInt((String) mSyteNoCamera.getDoorBellRingStatus());
    }

    private void showData() {
        // Clearing first keeps repeated calls from duplicating items; callers always get the same
        // list instance, refilled in place.
        mShowData.clear();
        for (ICameraFunc cameraFunc : mAllFuncList) {
            if (!cameraFunc.isSupport()) {
                continue;
            }
            mShowData.addAll(cameraFunc.getDisplayableItemClassType(mContext));
        }
    }
    @Override
    public List<IDisplayableItem> getListShowData() {
        showData();
        return mShowData;
    }

    @Override
    public void addRing(DoorBellRingMode mode){
        // Adding and removing both go through the same setter, so the passed mode alone decides
        // which one happens.
        mSyteNoCamera.setDoorBellRingExistStatus(mode);
    }
    @Override
    public void removeRing(DoorBellRingMode mode){
        mSyteNoCamera.setDoorBellRingExistStatus(mode);
    }

    @Override
    public void choiceRingSongs(DoorBellRingSoundsMode value) {
        mSyteNoCamera.setDoorBellRingSounds(value);
    }

    @Override
    public void controlRingVolume(int value) {
        mSyteNoCamera.setDoorBellRingVolume(value);
    }

    @Override
    public int getVolumeProgress() {
        return mProgress;
    }

    @Override
    public void onOpreateProgressChanged(String id, int progress) {
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(id)) {
                // Stored only when a feature id matches, and before that feature's onOperate runs;
                // an unmatched id leaves the value unchanged.
                mProgress = progress;
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.SEEK, false, mHandler);
            }
        }
    }

    @Override
    public void onOperateCheck(String id, boolean isChecked) {
        for (ICameraFunc func : mAllFuncList) {
            // Prefix matching lets item ids built on a feature id reach it, e.g. "x_2" reaches
            // feature "x"; more than one feature can be called if their ids share a prefix.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, false, mHandler);
            }
        }
    }

    @Override
    public void onOperateClick(String id) {
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // Messages carry no payload, and any other action is ignored.
        if (CameraNotifyModel.ACTION.DOOE_BELL_RING_EXIST_STATUS == event.getAction()) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_DOOR_BELL_EXIST_STATUS);
        } else if (CameraNotifyModel.ACTION.DOOR_BELL_RING_SOUNDS_SELECT == event.getAction()) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_DOOR_BELL_SIGNTONE_SELECT);
        } else if (CameraNotifyModel.ACTION.DOOR_BELL_RING_VOLUME == event.getAction()) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_DOOR_BELL_RING_VOLUME);
        }
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
    }
}
