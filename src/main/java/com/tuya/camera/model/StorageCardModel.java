/*
 * Builds the storage-card settings list for one camera device and turns camera events into handler
 * messages. The constructor resolves the device and wraps it in one camera object. That object is
 * shared by a fixed, ordered list of six function objects. The constructor also registers on the
 * SDK event bus, and onDestroy must unregister it. User actions are routed by id to the first
 * matching function, which receives the model's handler. Camera replies arrive through
 * onEventMainThread and become message codes for that same handler, while the request methods only
 * forward to the camera object.
 */
package com.tuya.camera.model;

import android.content.Context;

import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.func.FuncMotionMonitorRecord;
import com.tuya.camera.func.FuncRecordModel;
import com.tuya.camera.func.FuncSDCardFormat;
import com.tuya.camera.func.FuncSDCardRecordSwitch;
import com.tuya.camera.func.FuncSDCardStorage;
import com.tuya.camera.func.FuncSDCardUmount;
import com.tuya.camera.func.ICameraFunc;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class StorageCardModel extends BaseModel implements CameraNotifyEvent, IStorageCardModel {

    /**
     * Used for RECORD_MODEL and SDCARD_RECORD_SWITCH events, where the list refresh is always
     * posted before the success or failure code.
     */
    public static final int MSG_UPDATE_LIST = 1678;//刷新列表
    public static final int MSG_OPERATE_SUCC = 1679;//设置
    public static final int MSG_OPERATE_FAIL = 1680;//设置

    /**
     * Reported for a MOTION_MONITOR event only when its sub-action is RECORD_NATIVE.
     */
    public static final int MSG_MOTION_MONITOR_RECORD_SUCC = 111; // 录像
    public static final int MSG_MOTION_MONITOR_RECORD_FAIL = 112; // 录像

    /**
     * Result codes for the UMOUNT sub-action of SDCARD events.
     */
    public static final int MSG_UMOUNT_SUCC = 113;//卸载SDcard成功
    public static final int MSG_UMOUNT_FAIL = 114;//卸载SDcard失败
    public static final int MSG_FORMAT_SUCC = 115;//格式化成功
    public static final int MSG_FORMAT_FAIL = 116;//格式化失败

    public static final int MSG_SDCARD_IS_NONE = 117; //SDcard无数据

    /**
     * Built once from the device bean and shared by every function object, so all requests and
     * list items refer to the same camera.
     */
    private ISyteNoCamera mSyteNoCamera;

    /**
     * Rebuilt in place by initList, and getListShowData returns this same instance, so a list held
     * by a caller is cleared and refilled on the next call.
     */
    private List<IDisplayableItem> mData = new ArrayList<>();

    /**
     * The order set in initData decides both the display order of the settings list and which
     * function wins when several ids match in the routing loops.
     */
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();

    public StorageCardModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, handler);
        initData(devId);
        // Registration makes this object receive CameraNotifyModel events until onDestroy
        // unregisters it; without that call the bus keeps delivering events to it.
        TuyaSdk.getEventBus().register(this);
    }

    private void initData(String devId) {
        DeviceBean bean = TuyaUser.getDeviceInstance().getDev(devId);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(bean);
        mAllFuncList.add(new FuncSDCardStorage(mSyteNoCamera));
        mAllFuncList.add(new FuncSDCardRecordSwitch(mSyteNoCamera));
        mAllFuncList.add(new FuncRecordModel(mSyteNoCamera));
        mAllFuncList.add(new FuncMotionMonitorRecord(mSyteNoCamera));
        mAllFuncList.add(new FuncSDCardFormat(mSyteNoCamera));
        mAllFuncList.add(new FuncSDCardUmount(mSyteNoCamera));
    }

    /**
     * Only functions reporting isSupport contribute items, each possibly several, appended in
     * mAllFuncList order; e.g. if format is unsupported, motion-monitor items are followed
     * directly by unmount items.
     */
    private void initList() {
        mData.clear();
        for (ICameraFunc func : mAllFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void isExistSDCard() {
        // When the camera does not support SD status queries, nothing is requested and this call
        // posts no message.
        if(mSyteNoCamera.isSupportSDcardStatus()){
            mSyteNoCamera.requestSDStatus();
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilt on every call, so the result follows the current isSupport answers.
        initList();
        return mData;
    }

    @Override
    public void onOperateClick(String id) {
        // Exact id match only; the first function with that id handles the click and the loop
        // stops, so a duplicate id reaches only the earlier function.
        for (ICameraFunc basePresenter : mAllFuncList) {
            if (basePresenter.getId().equals(id)) {
                basePresenter.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateSwitch(String code, boolean isOn) {
        for (ICameraFunc basePresenter : mAllFuncList) {
            if (basePresenter.getId().equals(code)) {
                basePresenter.onOperate(code, ICameraFunc.OPERATE_TYPE.SWITCH, isOn, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateCheck(String code, boolean isOn) {
        for (ICameraFunc basePresenter : mAllFuncList) {
            // Besides an exact match, a code that begins with a function's id is routed to it;
            // e.g. a function with id "ab" would receive check code "ab2". Because the first hit
            // wins, a shorter id earlier in the list takes codes meant for longer ids sharing its
            // prefix.
            if (basePresenter.getId().equals(code) || code.startsWith(basePresenter.getId())) {
                basePresenter.onOperate(code, ICameraFunc.OPERATE_TYPE.CHECK, isOn, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getAction()) {
            case MOTION_MONITOR:
                // Other sub-actions of MOTION_MONITOR are ignored.
                if (CameraNotifyModel.SUB_ACTION.RECORD_NATIVE == cameraNotifyModel.getSubAction()) {
                    if (cameraNotifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                        resultSuccess(MSG_MOTION_MONITOR_RECORD_SUCC, null);
                    } else {
                        // Failure carries the event's error code and its obj cast to String, which
                        // throws if obj holds another type.
                        resultError(MSG_MOTION_MONITOR_RECORD_FAIL, cameraNotifyModel.getErrorCode(), (String) cameraNotifyModel.getObj());
                    }
                }
                break;
            case SDCARD:
                sdcardEventDeal(cameraNotifyModel);
                break;
            case RECORD_MODEL:
            case SDCARD_RECORD_SWITCH:
                // Both event kinds post a list refresh first, then exactly one outcome code, so
                // the receiver gets two messages per event.
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                if (CameraNotifyModel.STATUS_SUCCESS == cameraNotifyModel.getStatus()) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                break;
            default:
                break;
        }
    }

    private void sdcardEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Each sub-action posts its own message; in the inner switches, statuses other than
        // success or fail post nothing.
        switch (cameraNotifyModel.getSubAction()) {
            case UMOUNT:
                if (cameraNotifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    resultSuccess(MSG_UMOUNT_SUCC, null);
                } else {
                    resultError(MSG_UMOUNT_FAIL, cameraNotifyModel.getErrorCode(), (String) cameraNotifyModel.getObj());
                }
                break;
            case FORMAT:
                switch (cameraNotifyModel.getStatus()){
                    case CameraNotifyModel.STATUS_SUCCESS: // format succ
                        // Format and progress outcomes each use a single what code with the result
                        // flag in arg1; the payload is obj on success or the error message on
                        // failure.
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_SD_FORMAT, ARG1_OPERATE_SUCCESS ));
                        break;
                    case CameraNotifyModel.STATUS_FAIL://format failed
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_SD_FORMAT,ARG1_OPERATE_FAIL,cameraNotifyModel.getErrorMsg()));
                        break;
                }
                break;
            case PROGRESS:
                switch (cameraNotifyModel.getStatus()){
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_SD_FROMAT_PERCENT_UPDATE, ARG1_OPERATE_SUCCESS ,cameraNotifyModel.getObj()));
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_SD_FROMAT_PERCENT_UPDATE, ARG1_OPERATE_FAIL , cameraNotifyModel.getErrorMsg()));
                        break;
                }
                break;
            case REQUEST_STORAGE:
                switch (cameraNotifyModel.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_SD_STATUS, ARG1_OPERATE_SUCCESS , cameraNotifyModel.getObj()));
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_SD_STATUS, ARG1_OPERATE_FAIL ,cameraNotifyModel.getErrorMsg()));
                        break;
                }
                break;
            case SDCARD_STATUS:
                // Status pushes are always posted with the success flag, whatever their status;
                // failures are covered by the switch below.
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SDCARD_STATUS, ARG1_OPERATE_SUCCESS, cameraNotifyModel.getObj()));
                break;
        }

        // Runs after the sub-action switch for every SDCARD event, so any failed event, including
        // a failed unmount or format, also posts MSG_SDCARD_STATUS with the fail flag and the
        // event's obj.
        switch (cameraNotifyModel.getStatus()){
            case CameraNotifyModel.STATUS_FAIL:
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SDCARD_STATUS, ARG1_OPERATE_FAIL, cameraNotifyModel.getObj()));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in the constructor.
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void requestSDFormatPercent() {
        // These request methods return nothing and post no message themselves; they only forward
        // to the camera object.
        mSyteNoCamera.requestFormatStatus();
    }

    @Override
    public void requestSDStorage() {
        mSyteNoCamera.requestSDStorage();
    }

    @Override
    public void formatSDCard() {
        mSyteNoCamera.formatSdcard();
    }
}
