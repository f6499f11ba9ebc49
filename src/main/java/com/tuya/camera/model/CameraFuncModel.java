/*
 * Backs the camera's general function settings list, with eight features created in a fixed order
 * that sets the display order. Unlike a list rebuilt on each request, the display list is built
 * once in the constructor and rebuilt only when certain camera events arrive, with the first and
 * last normal items marked for position. Successful toggle-style results update the matching item
 * in place and post a data-changed message only if its values changed. A failed toggle rebuilds
 * the list from camera state before reporting the error. getCameraFuncById lets a caller route
 * actions to a feature.
 */
package com.tuya.camera.model;

import android.content.Context;
import android.util.Log;

import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.NormaItem;
import com.tuya.camera.adapter.item.SpaceItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.NightStatusMode;
import com.tuya.camera.func.FuncBaseNightMode;
import com.tuya.camera.func.FuncCalibrate;
import com.tuya.camera.func.FuncElectricLock;
import com.tuya.camera.func.FuncMirror;
import com.tuya.camera.func.FuncSleep;
import com.tuya.camera.func.FuncStatusLight;
import com.tuya.camera.func.FuncWDR;
import com.tuya.camera.func.FuncWaterMark;
import com.tuya.camera.func.ICameraFunc;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机功能设置列表的数据模型
 */
public class CameraFuncModel extends BaseModel implements CameraNotifyEvent, ICameraFuncModel {

    /**
     * 点击了具体的夜视功能
     */
    public static final int MSG_ON_NIGHT_MODE_CLICK = 109;
    /**
     * 点击了FPS
     */
    public static final int MSG_ON_FPS_CLICK = 110;
    /**
     * 展示列表的数据更新了
     */
    public static final int MSG_NOTIFY_DATA_CHANGED = 112;
    /**
     * 请求失败了
     */
    public static final int MSG_NOTIFY_OPERATE_FAIL = 119;
    /**
     * 请求成功了
     */
    public static final int MSG_NOTIFY_OPERATE_SUCC = 120;

    private List<IDisplayableItem> mShowData = new ArrayList<>();
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private ISyteNoCamera mSyteNoCamera;
    /**
     * Kept only so getDevId can return it.
     */
    private String mDevId;

    public CameraFuncModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        mDevId = devId;
        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);
        initAllFuncList();
        // Features must exist before the list is built from them, so this order is required.
        initCommonFuncList();
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * 初始化所有的功能
     */
    private void initAllFuncList() {
        mFuncList.add(new FuncElectricLock(mSyteNoCamera));
        mFuncList.add(new FuncSleep(mSyteNoCamera));
        mFuncList.add(new FuncStatusLight(mSyteNoCamera));
        mFuncList.add(new FuncMirror(mSyteNoCamera));
        mFuncList.add(new FuncWaterMark(mSyteNoCamera));
        mFuncList.add(new FuncWDR(mSyteNoCamera));
        mFuncList.add(new FuncBaseNightMode(mSyteNoCamera, MSG_ON_NIGHT_MODE_CLICK));
        mFuncList.add(new FuncCalibrate(mSyteNoCamera));
    }

    /**
     * 初始化通用的item
     */
    private void initCommonFuncList() {
        mShowData.clear();
        // A spacer always leads the list.
        mShowData.add(new SpaceItem());
        for (ICameraFunc cameraFunc : mFuncList) {
            if (!cameraFunc.isSupport()) {
                continue;
            }
            mShowData.addAll(cameraFunc.getDisplayableItemClassType(mContext));
        }

        // Positions are recomputed on every rebuild, after all items are in place.
        analysisItems();
    }

    /**
     * 设置对应的角标
     */
    private void analysisItems() {
        // Only NormaItem entries take part; spacers and other item types are skipped.
        List<NormaItem> normalList = new ArrayList<>();
        for (IDisplayableItem item : mShowData) {
            if (item instanceof NormaItem) {
                normalList.add((NormaItem) item);
            }
        }
        // For normal items A, B, C, A gets START and C gets END, while B is left as it is; a lone
        // item gets SINGLE; with none nothing is set.
        switch (normalList.size()) {
            case 0:
                break;
            case 1:
                normalList.get(0).setLocate(NormaItem.LOCATE.SINGLE);
                break;
            default:
                normalList.get(0).setLocate(NormaItem.LOCATE.START);
                normalList.get(normalList.size() - 1).setLocate(NormaItem.LOCATE.END);
                break;
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Returns the list from the constructor or the last rebuild; nothing is recomputed here.
        return mShowData;
    }

    @Override
    public ICameraFunc getCameraFuncById(String id) {
        // Returns the first feature with an equal id, or null when none matches.
        ICameraFunc actionFunc = null;
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(id)) {
                actionFunc = func;
                break;
            }
        }
        return actionFunc;
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * 更新本地的展示数据，并刷新界面
     */
    private void updateShowData(String type, Object[] value) {
        boolean isDataChanged = false;
        for (IDisplayableItem item : mShowData) {
            // Only the first item whose id equals the type is updated, and its updateValues result
            // decides whether a refresh message is sent; with no match, no message goes out.
            if (type.equals(item.getId())) {
                isDataChanged = item.updateValues(value);
                break;
            }
        }
        if (isDataChanged) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
        }
    }


    @Override
    public void chooseNightMode(NightStatusMode mode) {
        mSyteNoCamera.setIRNightMode(mode);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        Log.d("CameraFuncModel", "CameraFuncModel onEventMainThread " + event);
        switch (event.getAction()) {
            case SLEEP:
            case INDICATOR_LIGHT:
            case FRAME_DIRECTION:
            case WATERMARK:
            case WDR:
                if (event.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {//成功，更新UI或显示通知
                    // The key is the enum constant's name, e.g. action WDR gives "WDR", so an item
                    // is updated only if its id equals that name. The payload is wrapped in a
                    // one-element array.
                    String key = event.getAction().name();
                    Object[] objects = {event.getObj()};
                    updateShowData(key, objects);
                } else if (event.getStatus() == CameraNotifyModel.STATUS_FAIL) {//失败
                    // Rebuilding from camera state puts the item back to its current camera value
                    // before the error is reported, with getObj cast to String as the message.
                    initCommonFuncList();
                    resultError(MSG_NOTIFY_OPERATE_FAIL, event.getErrorCode(), (String) event.getObj());
                }
                break;
            case IR_NIGHT_VISION_MODE:
                // The list is rebuilt before the status check, so it happens for any status, but
                // no data-changed message is posted here.
                initCommonFuncList();
                if (event.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {//成功，更新UI或显示通知
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (event.getStatus() == CameraNotifyModel.STATUS_FAIL) {//失败
                    resultError(MSG_NOTIFY_OPERATE_FAIL, event.getErrorCode(), (String) event.getObj());
                }
                break;
            case CALIBRATION:
                // Calibration results never touch the list and are only reported.
                if (event.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {//成功，更新UI或显示通知
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (event.getStatus() == CameraNotifyModel.STATUS_FAIL) {//失败
                    resultError(MSG_NOTIFY_OPERATE_FAIL, event.getErrorCode(), (String) event.getObj());
                }
                break;
            default:
                // Any other action is ignored.
                break;
        }
    }
}
