/*
 * Presenter for a camera settings screen: it builds a CameraSettingModel that posts its results to
 * the shared mHandler, and handleMessage turns each message into a list refresh, a dialog, a toast
 * or the launch of another activity. Row clicks go to the model through onClick, and the model
 * answers with MSG_CLICK_* codes, so navigation is decided here rather than in the view. A
 * firmware upgrade runs as a polling loop: the begin message queues a progress request, each
 * progress report queues the next one a second later, and completion queues an exit. onPause,
 * onResume and onDestroy are forwarded to the model.
 */
package com.tuya.camera.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.tuya.camera.R;
import com.tuya.camera.activity.CameraDoorBellRingActivity;
import com.tuya.camera.activity.CameraElectricActivity;
import com.tuya.camera.activity.CameraFunctionActivity;
import com.tuya.camera.activity.CameraInfoActivity;
import com.tuya.camera.activity.MotionMonitorActivity;
import com.tuya.camera.activity.SoundCheckActivity;
import com.tuya.camera.activity.StorageCardActivity;
import com.tuya.camera.business.PanelActionBusiness;
import com.tuya.camera.camerasdk.mode.PIRMode;
import com.tuya.camera.model.CameraSettingModel;
import com.tuya.camera.model.ICameraSettingModel;
import com.tuya.camera.utils.CameraConstant;
import com.tuya.camera.utils.Constants;
import com.tuya.camera.view.ICameraSettingView;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.extra.AddFeedbackExtra;
import com.syteno.stencil.extra.DevShareEditExtra;
import com.syteno.stencil.utils.MessageUtil;
import com.syteno.stencil.utils.UrlParser;

import unnamed.ToastHelper;

public class CameraSettingPresenter extends BasePresenter {

    /**
     * Passed to gotoActivity with the motion monitor intent, keeping that screen's result apart
     * from the sound check screen, which uses 30002.
     */
    public static final int BACK_COD_FOR_MONITOR = 30001;
    public static final int BACK_CODE_FOR_SOUND_CHECK = 30002;

    /**
     * Codes this presenter posts to itself; they share one switch with the model's codes, so their
     * values must stay distinct from those.
     */
    public static final int MSG_REQUEST_UPGRADE_PERCENT = 1024;
    public static final int MSG_REQUEST_UPGRADE_SUCC_EXIT = 1026;

    /**
     * Toast request whose string resource id travels in arg1; the rename dialog posts it when a
     * name is too long.
     */
    private static final int MSG_TOASTE = 2034;

    private ICameraSettingView mView;

    private ICameraSettingModel mModel;

    private String mDevId;

    private Context mContext;

    /**
     * Reported to the caller by exitNormal under the extra_has_formart_sdcard key.
     */
    private boolean mHasFormatSdcard = false;

    /**
     * The model receives mHandler, so its callbacks arrive in handleMessage; the list is filled at
     * once from the model's current data.
     */
    public CameraSettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context);
        this.mDevId = devId;
        // Construction does not stop here; the model is still created with the same id afterwards.
        if (mDevId == null) {
            CameraConstant.finishCamera();
        }
        mContext = context;
        mView = view;
        mModel = new CameraSettingModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    public String getDevId() {
        return mDevId;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each branch breaks out of the switch to super.handleMessage, so the base class also sees
        // every message, handled here or not.
        switch (msg.what) {
            // The delayed upgrade-progress polling messages land here.
            case MSG_REQUEST_UPGRADE_PERCENT:
                mModel.requestFirmwareUpgradeProcess();
                break;
            case MSG_REQUEST_UPGRADE_SUCC_EXIT:
                mView.exit(Constants.RESULT_UPGRADE_SUCC);
                break;
            // Hides the loading indicator shown before the removal request and closes the screen
            // with RESULT_REMOVE_DEVICE.
            case CameraSettingModel.MSG_REMOVE_SUCC:
                mView.hideLoading();
                mView.exit(Constants.RESULT_REMOVE_DEVICE);
                break;
            case CameraSettingModel.MSG_REMOVE_FAIL:
                removeDevFail(msg);
                break;
            case CameraSettingModel.MSG_PIR_NOCHANGE:
                mView.hideLoading();
                break;
            case CameraSettingModel.MSG_UPDATE_LIST:
                mView.updateSettingList(mModel.getListShowData());
                break;
            // The list is refreshed so the new name appears, then the loading shown by renameTitle
            // is dismissed.
            case CameraSettingModel.MSG_RENAME_SUCC:

                ToastHelper.show(mContext,R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case CameraSettingModel.MSG_RENAME_FAIL:
                mView.hideLoading();
                break;
            // The MSG_CLICK_* codes come back from the model after onClick(id); each one maps a
            // settings row to a dialog, a model request or a screen.
            case CameraSettingModel.MSG_CLICK_RENAME:
                showRenameDialog();
                break;
            case CameraSettingModel.MSG_CLICK_SHARE:
                gotoDevShareUserActivity();
                break;
            case CameraSettingModel.MSG_CLICK_DEV_INFO:
                mView.gotoActivity(CameraInfoActivity.getGotoCameraInfoActivityIntent(mModel.getDevId(), mContext));
                break;
            case CameraSettingModel.MSG_CLICK_ECHO:
                // The echo row opens a URL that PanelActionBusiness builds from the localized menu
                // title; UrlParser starts the activity for it.
                UrlParser urlParser = new UrlParser(new PanelActionBusiness().getEchoUrl(mContext.getString(R.string.menu_title_echo)));
                urlParser.startActivity(mContext);
                break;
            case CameraSettingModel.MSG_CLICK_BASE:
                mView.gotoActivity(CameraFunctionActivity.getGotoFunctionActivityIntent(mModel.getDevId(), mContext));
                break;
            case CameraSettingModel.MSG_CLICK_MOTION_MONITOR://movement check
                // Started with BACK_COD_FOR_MONITOR so its result can be matched by request code.
                mView.gotoActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(mModel.getDevId(), mContext), BACK_COD_FOR_MONITOR);
                break;
            case CameraSettingModel.MSG_CLICK_CLOUD_STORAGE:
                // Asks the model for the cloud service status of this device's UUID and the
                // current user's uid; the answer arrives as MSG_GO_CLOUD_SERVIED_SUCC or
                // MSG_GO_CLOUD_SERVIED_FAIL.
                mModel.getCloudServied(mModel.getUUId(), TuyaUser.getUserInstance().getUser().getUid());
                break;
            case ICameraSettingModel.MSG_GO_CLOUD_SERVIED_SUCC:
                handleProxyCloudActivity(msg);
                break;
            case CameraSettingModel.MSG_CLICK_SD_STORAGE:
                mView.gotoActivity(StorageCardActivity.getStorageCardActivityIntent(mDevId, mContext));
                break;
            case CameraSettingModel.MSG_CLICK_FEEDBACK:
                AddFeedbackExtra.gotFeedbackActivity(mContext,mDevId,"choose_feedback");
                break;
            case CameraSettingModel.MSG_CLICK_FIRMWARE_UGRADE:
                // Only starts a version check; any upgrade dialog is shown later by
                // versionCheckSuccCallback.
                mModel.checkVersion();
                break;
            case CameraSettingModel.MSG_CLICK_REMOVE:
                showUnBindDialog();
                break;
            case CameraSettingModel.MSG_CLICK_REMOVE_SHARE:
                showUnBindShareDeviceDialog();
                break;
            case CameraSettingModel.MSG_CLICK_SOUND_CHECK:
                mView.gotoActivity(SoundCheckActivity.getGotoSoundCheckActivityIntent(mDevId, mContext), BACK_CODE_FOR_SOUND_CHECK);
                break;
            case CameraSettingModel.MSG_CLICK_ELECTRIC:
                mView.gotoActivity(CameraElectricActivity.getCameraElectricActivityIntent(mDevId, mContext));
                break;
            case CameraSettingModel.MSG_CLICK_PIR:
                // Only opens the dialog; the chosen level comes back through setPIRValue and
                // publishPIR.
                mView.showPIRDialog();
                break;
            case CameraSettingModel.MSG_CLICK_DOOR_BELL_RING:
                mView.gotoActivity(CameraDoorBellRingActivity.gotoCameraDoorBellRingActivity(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_GO_CLOUD_SERVIED_FAIL:
                mView.showToast(R.string.ty_network_error);
                break;
            // arg1 holds a string resource id here, not text.
            case MSG_TOASTE:
                ToastHelper.show(mContext,msg.arg1);
                break;
            case ICameraSettingModel.MSG_FIRMWARE_VERSION_CHECK_SUCC:
                versionCheckSuccCallback(msg);
                break;
            // Starts the polling loop: the first progress request goes out one second later, and
            // updateUpgradeCallback queues each following one.
            case ICameraSettingModel.MSG_FIRMWARE_UPGRADE_BEGIN:
                mView.showUpgradeDialog();
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_PERCENT, 1000);
                break;
            // Version check and upgrade failures share one handler that toasts the error text.
            case ICameraSettingModel.MSG_FIRMWARE_VERSION_CHECK_FAIL:
            case ICameraSettingModel.MSG_FIRMWARE_UPGRADE_FAIL:
                resultFailCallback(msg);
                break;
            case ICameraSettingModel.MSG_FIRMWARE_GRADE_PERCENT_UPDATE:
                updateUpgradeCallback(msg);
                break;
            // Shows the success dialog and closes the screen one second later with
            // RESULT_UPGRADE_SUCC through MSG_REQUEST_UPGRADE_SUCC_EXIT.
            case ICameraSettingModel.MSG_FIRMWARE_UPGRADE_SUCCESS:
                mView.showUpgradeSuccessDialog();
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_SUCC_EXIT, 1000);
                break;
            case ICameraSettingModel.MSG_PIR_ERROR:
                mView.hideLoading();
                mView.showToast(R.string.fail);
                break;
            // Hides the loading shown by publishPIR and reloads the list so the new level is
            // displayed.
            case ICameraSettingModel.MSG_PIR_SUC:
                mView.hideLoading();
                updateSettingData();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * A running service opens the cloud recordings, any other status the purchase page.
     */
    public void handleProxyCloudActivity(Message msg) {
        // msg.obj must be a Result whose obj is the status string; any other string, or null,
        // opens the purchase page because "running".equals(null) is false.
        Result result = (Result) msg.obj;
        String serviedStatus = (String) result.getObj();
        if ("running".equals(serviedStatus)) {
            mView.gotoCloudListActivity();
        } else {
            mView.gotoBuildCloudActivity();
        }
    }

    /**
     * Public refresh hook, also used once a PIR change is confirmed.
     */
    public void updateSettingData() {
        mView.updateSettingList(mModel.getListShowData());
    }

    /**
     * Only BUTTON_POSITIVE in the listener goes on to the shared-device removal request.
     */
    private void showUnBindShareDeviceDialog() {

        DialogUtil.b(mContext, mContext.getString(R.string.device_confirm_removeshare), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    unBindShareDevice();
                }
            }
        });
    }

    private void unBindShareDevice() {
        // The loading stays visible until the model answers with a removal message.
        mView.showLoading();
        mModel.removeShareDevice();
    }

    /**
     * The error code is concatenated directly with the error text, e.g. code 1001 and text
     * "timeout" give "1001timeout"; without a Result the generic fail string is shown.
     */
    private void removeDevFail(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null) {
            ToastHelper.show(mContext,result.getErrorCode() + result.getError());
        } else {
            ToastHelper.show(mContext,R.string.fail);
        }
    }

    /**
     * An upgrade status of 1 shows the new version and description, and only the positive button
     * calls firmwareUpgrade. Any other status toasts the no-update text followed by the current
     * version, or by nothing when the bean is null.
     */
    private void versionCheckSuccCallback(Message msg) {
        Result result = (Result) msg.obj;
        UpgradeInfoBean bean = (UpgradeInfoBean) result.obj;
        if (bean != null && bean.getUpgradeStatus() == 1) {
            DialogUtil.a(mContext,
                    mContext.getString(R.string.firmware_has_upgrade_title),
                    mContext.getString(R.string.new_version_title, bean.getVersion()) + "\n" + bean.getDesc(),
                    mContext.getString(R.string.firmware_upgrade_now),
                    mContext.getString(R.string.cancel),
                    "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                mModel.firmwareUpgrade();
                            }
                        }
                    }).show();
        } else {
            ToastHelper.show(mContext,mContext.getResources().getString(R.string.firmware_no_update_title) + (bean != null ? bean.getCurrentVersion() : ""));
        }
    }

    /**
     * Each report redraws the progress dialog and picks the next step: a percent from 0 to 99,
     * such as 42, queues another request after one second; 100 or any value outside that range,
     * such as -1, is handled as completion and queues the exit.
     */
    private void updateUpgradeCallback(Message msg) {
        Result result = (Result) msg.obj;
        // The Result's obj must be an Integer; unboxing null here would throw a
        // NullPointerException.
        int percent = (int) result.getObj();
        mView.showUpgradeProgressDialog(percent);
        if (percent < 100 && percent >= 0) {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_PERCENT, 1000);
        } else {
            mView.showUpgradeSuccessDialog();
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_SUCC_EXIT, 1000);
        }
    }

    private void resultFailCallback(Message msg) {
        Result result = (Result) msg.obj;
        ToastHelper.show(mContext,result.getError());
    }

    public int getPIRValue() {
        return mModel.getPIRValue();
    }

    /**
     * Maps the dialog index to PIRMode: 0 close, 1 low, 2 mid, 3 high; any other index is ignored
     * and the model value stays as it was. No loading is shown here, only in publishPIR.
     */
    public void setPIRValue(int value) {
        switch (value) {
            case 0://close
                mModel.setPIRValue(PIRMode.CLOSE);
                break;
            case 1://low
                mModel.setPIRValue(PIRMode.LOW);
                break;
            case 2://mid
                mModel.setPIRValue(PIRMode.MID);
                break;
            case 3://high
                mModel.setPIRValue(PIRMode.HIGH);
                break;
            default:
                break;
        }
    }

    public void publishPIR() {
        // The loading is hidden again by MSG_PIR_SUC, MSG_PIR_ERROR or MSG_PIR_NOCHANGE.
        mView.showLoading();
        mModel.publishPIR();
    }

    /**
     * The row id goes to the model, which answers with one of the MSG_CLICK_* codes handled above.
     */
    public void onClick(String id) {
        mModel.onOperateClickItem(id);
    }

    protected void gotoDevShareUserActivity() {
        DevShareEditExtra.gotoDevShareEditActivity(mContext, mDevId, "dev");
    }

    /**
     * Only sets the result; the caller still has to finish the activity. The name is read from the
     * model at this moment, so a completed rename is included.
     */
    public void exitNormal(Activity activity){
        Intent intent = new Intent();
        intent.putExtra("extra_camera_name",mModel.getDeviceName());
        intent.putExtra("extra_has_formart_sdcard",mHasFormatSdcard);
        activity.setResult(Activity.RESULT_OK,intent);
    }

    private void showRenameDialog() {
        // The typed name is checked against the change_device_name_limit integer resource: with a
        // limit of 20, a 21-character name posts MSG_TOASTE with the limit tip instead of
        // renaming. An empty name passes the check and is sent as is.
        DialogUtil.a(mContext, mContext.getString(R.string.rename), mModel.getDeviceName(), false, new DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onNegative(DialogInterface dialog) {

            }

            @Override
            public void onPositive(DialogInterface dialog, String titleName) {
                int limitCount = mContext.getResources().getInteger(R.integer.change_device_name_limit);
                int limitTip = R.string.ty_modify_device_name_length_limit;
                if (titleName.length() > limitCount) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, limitTip));
                } else {
                    renameTitle(titleName);
                }
            }
        });
    }

    private void renameTitle(String titleName) {
        // The loading is hidden by MSG_RENAME_SUCC or MSG_RENAME_FAIL.
        mView.showLoading();
        mModel.renameTitle(titleName);
    }

    public String getUuid() {
        return mModel.getUUId();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    private void showUnBindDialog() {
        // Only BUTTON_POSITIVE in the listener goes on to removing the device itself.
        DialogUtil.b(mContext, mContext.getString(R.string.device_confirm_remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    unBindDevice();
                }
            }
        });
    }

    private void unBindDevice() {
        mView.showLoading();
        mModel.removeDevice();
    }

    public void onPause() {
        mModel.onPause();
    }

    public void onResume() {
        mModel.onResume();
    }

    /**
     * The cast requires the model instance to extend BaseModel and throws ClassCastException
     * otherwise; the model is destroyed before the base presenter.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
