/*
 * Backs a camera settings screen for one device. It builds the list of setting functions, turns
 * them into displayable rows, and passes rename, removal, PIR, firmware and cloud-storage requests
 * to the camera and network helpers, reporting outcomes to the screen as handler messages. The
 * constructor resolves the device bean and camera wrappers from the device id, fills the function
 * list once and registers on the SDK event bus; onDestroy undoes that registration. Row clicks are
 * routed back to the matching function by id, while firmware and PIR results arrive asynchronously
 * through onEventMainThread. onPause and onResume control firmware-progress updates through a
 * shared flag and the last seen percent.
 */
package com.tuya.camera.model;

import android.content.Context;

import com.tuya.camera.camerasdk.bussiness.CameraBusiness;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.SpaceItem;
import com.tuya.camera.bean.ShareInfoBean;
import com.tuya.camera.business.PanelShareBusiness;
import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.mode.PIRMode;
import com.tuya.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.camera.camerasdk.tocoding.TOCOCameraManager;
import com.tuya.camera.func.FuncBaseMotionMonitor;
import com.tuya.camera.func.FuncBaseSetting;
import com.tuya.camera.func.FuncBaseSoundCheck;
import com.tuya.camera.func.FuncCloudStorage;
import com.tuya.camera.func.FuncDevElectric;
import com.tuya.camera.func.FuncDevFrom;
import com.tuya.camera.func.FuncDevInfo;
import com.tuya.camera.func.FuncDevShareRemove;
import com.tuya.camera.func.FuncDoorBellRingSetting;
import com.tuya.camera.func.FuncEcho;
import com.tuya.camera.func.FuncFeedback;
import com.tuya.camera.func.FuncFirmwareUpgrade;
import com.tuya.camera.func.FuncModifyDevName;
import com.tuya.camera.func.FuncPIRSetting;
import com.tuya.camera.func.FuncRemoveDev;
import com.tuya.camera.func.FuncSDSetting;
import com.tuya.camera.func.FuncShare;
import com.tuya.camera.func.ICameraFunc;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingModel extends BaseModel implements CameraNotifyEvent, ICameraSettingModel {
    private static final String TAG = "CameraSettingMode";
    /**
     * Result codes for the screen's handler, sent either with sendEmptyMessage or through the base
     * class result helpers.
     */
    public static final int MSG_REMOVE_SUCC = 0x04B0;
    public static final int MSG_REMOVE_FAIL = 0x04B1;
    public static final int MSG_PIR_NOCHANGE = 0x04B2;
    public static final int MSG_UPDATE_LIST = 0x04B3;
    public static final int MSG_RENAME_SUCC = 0x04B4;
    public static final int MSG_RENAME_FAIL = 0x04B5;

    /**
     * Click codes, each handed to one function object when it is built in initAllFuncList, so the
     * screen can tell which row was acted on.
     */
    public static final int MSG_CLICK_RENAME = 0x04B6;
    public static final int MSG_CLICK_SHARE = 0x04B7;
    public static final int MSG_CLICK_DEV_INFO = 0x04B8;
    public static final int MSG_CLICK_ECHO = 0x04B9;
    public static final int MSG_CLICK_BASE = 0x04BA;
    public static final int MSG_CLICK_MOTION_MONITOR = 0x04BB;
    public static final int MSG_CLICK_CLOUD_STORAGE = 0x04BC;
    public static final int MSG_CLICK_SD_STORAGE = 0x04BD;
    public static final int MSG_CLICK_FEEDBACK = 0x04BE;
    public static final int MSG_CLICK_FIRMWARE_UGRADE = 0x04BF;
    public static final int MSG_CLICK_REMOVE = 0x04C0;
    public static final int MSG_CLICK_REMOVE_SHARE = 0x04C1;
    public static final int MSG_CLICK_SOUND_CHECK = 0x04C2;
    public static final int MSG_CLICK_PIR = 0x04C4;
    public static final int MSG_CLICK_ELECTRIC = 0x04C3;
    public static final int MSG_CLICK_DOOR_BELL_RING = 0x04C5;
    /**
     * Rows actually shown; rebuilt from mAllFuncList on every getListShowData call, so it is a
     * derived view and not a place to keep state.
     */
    private List<IDisplayableItem> mShowData = new ArrayList<>();
    /**
     * Every function that may appear, in display order; filled once in the constructor and never
     * rebuilt, so hardware functions left out because the camera was offline at construction stay
     * absent for the life of this model.
     */
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();
    private PanelShareBusiness mShareBusiness;
    private CameraBusiness mCloudBusiness = new CameraBusiness();
    private String mDevId;
    private ISyteNoCamera mTuyaCamera;
    private DeviceBean mDeviceBean;
    /**
     * True between onPause and onResume; while set, progress notifications are neither stored nor
     * forwarded and progress polling is skipped.
     */
    private boolean isActivityPause = false;
    /**
     * Last firmware progress percent seen while resumed; -1 means none. onResume replays it only
     * when it lies in 0..99, so a finished (100) or unset value is not resent.
     */
    private int upgradeValue = -1;
    /**
     * Pending PIR choice from setPIRValue; null means the user changed nothing, which publishPIR
     * reports as MSG_PIR_NOCHANGE.
     */
    private PIRMode mPIRMode = null;

    /**
     * Created only when the device's UI name is "TOSEECamera", otherwise null, so only that branch
     * of initAllFuncList may use it.
     */
    private ITOCOCamera mTOCOCamera;

    /**
     * The device must already be in the SDK's device cache, because the bean from getDev is
     * dereferenced at once. The order matters: mTOCOCamera and mShareBusiness must exist before
     * initAllFuncList reads them, and bus registration comes last, after the lists exist.
     */
    public CameraSettingModel(Context context, SafeHandler mHandler, String devId) {
        super(context, mHandler);

        mDevId = devId;
        mDeviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        mTuyaCamera = SyteNoCameraFactory.generateSyteNoCamera(mDeviceBean);

        if("TOSEECamera".equals(mDeviceBean.getUiName())){
            mTOCOCamera = TOCOCameraManager.generateTOCOCamera(context,mDeviceBean);
        }

        mShareBusiness = new PanelShareBusiness();
        initAllFuncList();
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    /**
     * Shared devices get a fixed short list: origin, echo, feedback and share removal. The
     * sharer's name is fetched asynchronously to fill the origin row, and a failed lookup is
     * ignored, leaving that row without a name. Owned devices get rename, share, info and echo.
     * The seven hardware settings follow only if the camera is online and connected at this
     * moment. Cloud storage, feedback, firmware and removal come last.
     */
    private void initAllFuncList() {
        if (mDeviceBean.getIsShare()) {
            mAllFuncList.add(new FuncDevFrom());
            mAllFuncList.add(new FuncEcho(MSG_CLICK_ECHO,mDeviceBean));
            mAllFuncList.add(new FuncFeedback(MSG_CLICK_FEEDBACK));
            mAllFuncList.add(new FuncDevShareRemove(MSG_CLICK_REMOVE_SHARE));
            mShareBusiness.getShareDevFromInfo(mDevId, new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {
                    updateShareFrom(shareInfoBean);
                }
            });
        } else {
            mAllFuncList.add(new FuncModifyDevName(mDeviceBean, MSG_CLICK_RENAME));
            mAllFuncList.add(new FuncShare(MSG_CLICK_SHARE));
            mAllFuncList.add(new FuncDevInfo(MSG_CLICK_DEV_INFO));
            mAllFuncList.add(new FuncEcho(MSG_CLICK_ECHO, mDeviceBean));

            // The two camera types test connectivity differently: the common camera checks its P2P
            // state, while "TOSEECamera" asks its own wrapper. Any other UI name gets no hardware
            // setting rows.
            if ("commonCamera".equals(mDeviceBean.getUiName())){
                // 5: P2P connection established
                if (mDeviceBean.getIsOnline()
                        && 5 == mTuyaCamera.currentP2pState()) {
                    mAllFuncList.add(new FuncDevElectric(mTuyaCamera, MSG_CLICK_ELECTRIC));
                    mAllFuncList.add(new FuncBaseSetting(mTuyaCamera, MSG_CLICK_BASE));
                    mAllFuncList.add(new FuncPIRSetting(MSG_CLICK_PIR, mTuyaCamera));
                    mAllFuncList.add(new FuncBaseSoundCheck(MSG_CLICK_SOUND_CHECK, mTuyaCamera));
                    mAllFuncList.add(new FuncBaseMotionMonitor(MSG_CLICK_MOTION_MONITOR, mTuyaCamera));
                    mAllFuncList.add(new FuncSDSetting(MSG_CLICK_SD_STORAGE, mTuyaCamera));
                    mAllFuncList.add(new FuncDoorBellRingSetting(MSG_CLICK_DOOR_BELL_RING, mTuyaCamera));
                }
            }else if("TOSEECamera".equals(mDeviceBean.getUiName())){
                if (mDeviceBean.getIsOnline() && mTOCOCamera.isConnect()) {
                    mAllFuncList.add(new FuncDevElectric(mTuyaCamera, MSG_CLICK_ELECTRIC));
                    mAllFuncList.add(new FuncBaseSetting(mTuyaCamera, MSG_CLICK_BASE));
                    mAllFuncList.add(new FuncPIRSetting(MSG_CLICK_PIR, mTuyaCamera));
                    mAllFuncList.add(new FuncBaseSoundCheck(MSG_CLICK_SOUND_CHECK, mTuyaCamera));
                    mAllFuncList.add(new FuncBaseMotionMonitor(MSG_CLICK_MOTION_MONITOR, mTuyaCamera));
                    mAllFuncList.add(new FuncSDSetting(MSG_CLICK_SD_STORAGE, mTuyaCamera));
                    mAllFuncList.add(new FuncDoorBellRingSetting(MSG_CLICK_DOOR_BELL_RING, mTuyaCamera));
                }
            }

            mAllFuncList.add(new FuncCloudStorage(MSG_CLICK_CLOUD_STORAGE, mTuyaCamera));
            mAllFuncList.add(new FuncFeedback(MSG_CLICK_FEEDBACK));
            mAllFuncList.add(new FuncFirmwareUpgrade(MSG_CLICK_FIRMWARE_UGRADE));
            mAllFuncList.add(new FuncRemoveDev(MSG_CLICK_REMOVE));
        }
    }

    /**
     * Sets the sharer's name on the first origin function and asks the screen to refresh with
     * MSG_UPDATE_LIST. The break stops after one match, and nothing is sent if the list holds no
     * origin function.
     */
    private void updateShareFrom(ShareInfoBean shareInfoBean) {
        for (ICameraFunc cameraFunc : mAllFuncList) {
            if (cameraFunc instanceof FuncDevFrom) {
                ((FuncDevFrom) cameraFunc).setShareFrom(shareInfoBean.getShareName());
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                break;
            }
        }
    }

    /**
     * Starts with a spacer row, then appends the rows of each function whose isSupport is true. A
     * function may add several rows, since it returns a list.
     */
    private void initShowData() {
        mShowData.clear();
        mShowData.add(new SpaceItem());
        for (ICameraFunc iDisplayableItem : mAllFuncList) {
            if (iDisplayableItem.isSupport()) {
                mShowData.addAll(iDisplayableItem.getDisplayableItemClassType(mContext));
            }
        }
    }

    /**
     * Matches by function id rather than position and keeps scanning after a match, so every
     * function with that id receives the click along with the handler.
     */
    @Override
    public void onOperateClickItem(String msgType) {
        for (ICameraFunc iDisplayableItem : mAllFuncList) {
            if (iDisplayableItem.getId().equals(msgType)) {
                iDisplayableItem.onOperate(msgType, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    /**
     * The cached name changes only after the device confirms, so getDeviceName returns the old
     * name until MSG_RENAME_SUCC. A failure reports the code and text under MSG_RENAME_FAIL.
     */
    @Override
    public void renameTitle(final String titleName) {
        mTuyaCamera.getTuyaDevice().renameDevice(titleName, new IControlCallback() {

            @Override
            public void onError(String code, String error) {
                resultError(MSG_RENAME_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                mDeviceBean.setName(titleName);
                resultSuccess(MSG_RENAME_SUCC, null);
            }
        });

    }

    /**
     * Rebuilds before returning and returns the same list instance each time, so a caller holding
     * an earlier result sees it cleared and refilled.
     */
    @Override
    public List<IDisplayableItem> getListShowData() {
        initShowData();
        return mShowData;
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    @Override
    public String getUUId() {
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    @Override
    public int getPIRValue() {
        // Expects the camera to report PIR as a numeric string: "2" gives 2. A non-numeric value
        // throws NumberFormatException, and a non-String value throws ClassCastException.
        return Integer.parseInt((String) mTuyaCamera.getPIR());
    }

    @Override
    public void setPIRValue(PIRMode pirValue) {
        mPIRMode = pirValue;
    }

    /**
     * The outcome comes back later as a PIR notification handled in pirDeal. The pending value is
     * not cleared afterwards, so a second call sends it again.
     */
    @Override
    public void publishPIR() {
        if (mPIRMode != null) {
            mTuyaCamera.setPIR(mPIRMode);
        } else {
            mHandler.sendEmptyMessage(MSG_PIR_NOCHANGE);
        }
    }

    @Override
    public void firmwareUpgrade() {
        mTuyaCamera.requestFirmwareUpgrade();
    }


    /**
     * On success, other screens learn of the removal through the device-removed event and the list
     * refresh before this screen gets MSG_REMOVE_SUCC.
     */
    @Override
    public void removeDevice() {
        mTuyaCamera.getTuyaDevice().removeDevice(new IControlCallback() {
            @Override
            public void onError(String code, String errorMsg) {
                resultError(MSG_REMOVE_FAIL, code, errorMsg);
            }

            @Override
            public void onSuccess() {
                EventSender.sendDeviceRemovedEvent(mDevId, mDevId);
                EventSender.updateDeviceList();
                mHandler.sendEmptyMessage(MSG_REMOVE_SUCC);
            }
        });
    }

    @Override
    public void checkVersion() {
        mTuyaCamera.checkFirmwareVersionUpdate();
    }

    /**
     * No device id is compared here, so any firmware or PIR notification posted on the bus is
     * handled; other actions are dropped.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {
            firmwareVersionDeal(cameraNotifyModel);
        } else if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.PIR) {
            pirDeal(cameraNotifyModel);
        }
    }

    /**
     * Any status other than STATUS_FAIL counts as success.
     */
    private void pirDeal(CameraNotifyModel cameraNotifyModel) {
        if (cameraNotifyModel.getStatus() == CameraNotifyModel.STATUS_FAIL) {
            mHandler.sendEmptyMessage(MSG_PIR_ERROR);
        } else {
            mHandler.sendEmptyMessage(MSG_PIR_SUC);
        }
    }

    /**
     * The REQUEST_STATUS payload is passed through unchanged. A failed START is reported with the
     * fixed code "101" and the notification's error text, and OVER always counts as success.
     */
    private void firmwareVersionDeal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(MSG_FIRMWARE_VERSION_CHECK_SUCC, cameraNotifyModel.getObj());
                break;
            case PROGRESS:
                // The PROGRESS payload must be an Integer, since it is cast and unboxed. While
                // paused, progress is neither stored nor forwarded, so onResume replays the last
                // value seen before the pause.
                if (!isActivityPause) {
                    upgradeValue = (int) cameraNotifyModel.getObj();
                    L.d(TAG, "get a firmwareVersionDeal PROGRESS" + cameraNotifyModel.getObj());
                    resultSuccess(MSG_FIRMWARE_GRADE_PERCENT_UPDATE, cameraNotifyModel.getObj());
                }

                break;
            case START:
                L.d(TAG, "get a firmwareVersionDeal UPGRADE");
                if (cameraNotifyModel.getStatus() == CameraNotifyModel.STATUS_FAIL) {
                    resultError(MSG_FIRMWARE_UPGRADE_FAIL, "101", cameraNotifyModel.getErrorMsg());
                } else {
                    resultSuccess(MSG_FIRMWARE_UPGRADE_BEGIN, null);
                }
                break;
            case OVER:
                resultSuccess(MSG_FIRMWARE_UPGRADE_SUCCESS, null);
                break;
            default:
                break;
        }

    }

    /**
     * The answer arrives later as a PROGRESS notification, which updates upgradeValue.
     */
    @Override
    public void requestFirmwareUpgradeProcess() {
        if (!isActivityPause) {
            mTuyaCamera.requestFirmwareUpgradePercent();
        }
    }

    /**
     * Asks the cloud for the camera's cloud storage service; its status ("running", "release",
     * ...) comes back as 2087, a failure as 2088.
     */
    @Override
    public void getCloudServied(String token, String userName) {
        mCloudBusiness.getCloudStorageStatus(token, userName, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String status, String s) {
                resultError(MSG_GO_CLOUD_SERVIED_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String status, String s) {
                resultSuccess(MSG_GO_CLOUD_SERVIED_SUCC, status);
            }
        });
    }

    /**
     * Unlike removeDevice, this sends no device-removed event, only a list refresh. Both paths
     * report through MSG_REMOVE_SUCC and MSG_REMOVE_FAIL.
     */
    @Override
    public void removeShareDevice() {
        mShareBusiness.removeShareDev(mDevId, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                resultError(MSG_REMOVE_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                EventSender.updateDeviceList();
                mHandler.sendEmptyMessage(MSG_REMOVE_SUCC);
            }
        });

    }

    @Override
    public void onPause() {
        isActivityPause = true;
    }

    /**
     * Example: progress 40 arrives, the screen pauses, and onResume sends 40 again so the progress
     * display is restored. After 100, or before any progress, nothing is sent.
     */
    @Override
    public void onResume() {
        isActivityPause = false;
        if (upgradeValue < 100 && upgradeValue >= 0) {
            resultSuccess(MSG_FIRMWARE_GRADE_PERCENT_UPDATE, upgradeValue);
        }
    }

    /**
     * Resetting the progress to -1 keeps any later onResume from replaying it. Both network
     * helpers are released, and the model is removed from the bus so it receives no further
     * notifications.
     */
    @Override
    public void onDestroy() {
        upgradeValue = -1;
        mShareBusiness.onDestroy();
        mCloudBusiness.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}
