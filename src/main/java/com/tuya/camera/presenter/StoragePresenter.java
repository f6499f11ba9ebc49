/*
 * Drives the storage-card settings list and the SD card format flow. User actions show a loading
 * state and go to the model, and the model replies through mHandler into handleMessage. Formatting
 * is a polling loop on that same handler: once a format starts, the presenter posts
 * MSG_REQUEST_SD_FORMAT_PERCENT after one second. Each percent reply updates a progress dialog and
 * schedules the next poll until the format finishes, and a final delayed message then asks for the
 * storage figures again. mProgressView is the state shared between these steps; it is created when
 * a format starts and destroyed on failure or when the format completes.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.bean.CameraSDInfoBean;
import com.tuya.camera.model.IStorageCardModel;
import com.tuya.camera.model.StorageCardModel;
import com.tuya.camera.view.IBaseListView;
import com.tuya.camera.view.IStorageCardView;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.syteno.stencil.widget.ProgressView;

import unnamed.ToastHelper;

public class StoragePresenter extends BasePresenter {
    private static final String TAG = "StoragePresenter huohuo";
    private Context mContext;
    private IStorageCardModel mModel;
    private IStorageCardView mView;
    /**
     * Non-null only while a format dialog is on screen; every use checks for null first.
     */
    private ProgressView mProgressView;

    /**
     * Becomes true when a percent reply outside 0 to 99 ends the polling.
     */
    private boolean mHasFormatSdcard = false;

    /**
     * Private codes that the presenter posts to its own handler; they come back through the same
     * switch that handles the model's codes.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    private static final int MSG_REQUEST_SD_STORGE = 1026;

    public StoragePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        // The caller must pass a view that also implements IStorageCardView, or this cast throws.
        mView = (IStorageCardView) view;
        mModel = new StorageCardModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onClick(String id) {
        mView.showLoading();
        mModel.onOperateClick(id);
    }

    public void onSwitch(String id, boolean target) {
        mView.showLoading();
        mModel.onOperateSwitch(id, target);

    }

    public void onChecked(String id, boolean target) {
        mView.showLoading();
        mModel.onOperateCheck(id, target);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case StorageCardModel.MSG_MOTION_MONITOR_RECORD_SUCC: {
                mView.hideLoading();
                ToastHelper.show(mContext,  R.string.success);
                // Refreshed on failure as well, so the row goes back to the model's state instead
                // of the user's attempted change.
                mView.updateSettingList(mModel.getListShowData());
            }
            break;
            case StorageCardModel.MSG_MOTION_MONITOR_RECORD_FAIL: {
                mView.hideLoading();
                ToastHelper.show(mContext,  R.string.fail);
                mView.updateSettingList(mModel.getListShowData());
            }
            break;
            case StorageCardModel.MSG_UMOUNT_SUCC: {
                mView.hideLoading();
                ToastHelper.show(mContext,  R.string.success);
            }
            break;
            case StorageCardModel.MSG_UMOUNT_FAIL: {
                mView.hideLoading();
                ToastHelper.show(mContext,  R.string.fail);
            }
            break;
            case StorageCardModel.MSG_FORMAT_SUCC: {
                mView.hideLoading();
                ToastHelper.show(mContext,  R.string.success);
            }
            break;
            case StorageCardModel.MSG_FORMAT_FAIL: {
                mView.hideLoading();
                ToastHelper.show(mContext,  R.string.fail);
            }
            break;
            // 2070 carries a CameraSDInfoBean in obj; a total space of "0" is treated as no card.
            // arg1 == 1 means the query failed and obj holds the message text.
            case IStorageCardModel.MSG_SD_STATUS:
                if (msg.arg1 == IStorageCardModel.ARG1_OPERATE_FAIL) {
                    ToastHelper.show(mContext, (String) msg.obj);
                } else {
                    handleSDcardStatus(msg);
                }
                break;
            // Posted by handleSDcardStatus when the reported total space is "0".
            case StorageCardModel.MSG_SDCARD_IS_NONE:
                mView.showSDCardNoneDialog();
                break;
            // Reply to requestIsExistSDcard; handleSDStatus hides the loading shown there.
            case IStorageCardModel.MSG_SDCARD_STATUS:
                handleSDStatus(msg);
                break;
            //格式化SD卡确认
            case IStorageCardModel.MSG_CONFIRM_FORMAT: {
                mView.hideLoading();
                mView.confirmSDCardFormatDialog();
            }
            break;
            case IStorageCardModel.MSG_SD_FORMAT:
                mView.hideLoading();
                // On failure the dialog from formatSDcard is torn down and the text in obj is
                // shown; on success polling begins after one second.
                if (msg.arg1 == IStorageCardModel.ARG1_OPERATE_FAIL) {
                    if (mProgressView != null) {
                        mProgressView.onDestroy();
                        mProgressView = null;
                    }
                    ToastHelper.show(mContext, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 1000);
                }
                break;
            //SD卡百分比更新
            case IStorageCardModel.MSG_SD_FROMAT_PERCENT_UPDATE:
                updateSDFormatCallback(msg);
                break;
            //SD卡格式化开始
            case IStorageCardModel.MSG_FORMAT_SDCARD_SUCC:
                // Any earlier dialog is destroyed first, so at most one is open; on success a new
                // non-cancelable dialog replaces it and polling starts.
                if (mProgressView != null) {
                    mProgressView.onDestroy();
                    mProgressView = null;
                }
                if (msg.arg1 == IStorageCardModel.ARG1_OPERATE_FAIL) {
                    ToastHelper.show(mContext, (String) msg.obj);
                } else {
                    mProgressView = new ProgressView(mContext);
                    mProgressView.setDialogCannotCancel();
                    mProgressView.showTip(this.mContext.getString(R.string.pps_formate_sd));
                    mProgressView.showDialog();
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 1000);
                }
                break;
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                // A poll tick; the model's answer comes back as MSG_SD_FROMAT_PERCENT_UPDATE.
                mModel.requestSDFormatPercent();
                break;
            case MSG_REQUEST_SD_STORGE:
                // Scheduled one second after formatting completes, so the capacity rows show the
                // new figures.
                mModel.requestSDStorage();
                break;

            case StorageCardModel.MSG_UPDATE_LIST:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case StorageCardModel.MSG_OPERATE_SUCC:
                ToastHelper.show(mContext,  R.string.success);
                mView.hideLoading();
                break;
            case StorageCardModel.MSG_OPERATE_FAIL:
                mView.hideLoading();
                ToastHelper.show(mContext,  R.string.fail);
                break;

        }
        return super.handleMessage(msg);
    }


    public void requestIsExistSDcard() {
        // Loading is hidden in handleSDStatus when the existence reply arrives.
        mView.showLoading();
        mModel.isExistSDCard();
    }

    //请求SD卡的存储
    public void requestSDStorage() {
        mModel.requestSDStorage();
    }

    //格式化SD卡
    public void formatSDcard() {
        // The dialog is shown before the request so it is already present when the first percent
        // reply arrives; updateSDFormatCallback uses it and clears it.
        mProgressView = new ProgressView(mContext);
        mProgressView.setDialogCannotCancel();
        mProgressView.showTip(this.mContext.getString(R.string.pps_formate_sd));
        mProgressView.showDialog();
        mModel.formatSDCard();
    }

    //处理SD卡状态
    private void handleSDStatus(Message msg) {
        mView.hideLoading();
        // Other arg1 values leave only the loading indicator hidden.
        switch (msg.arg1) {
            case IStorageCardModel.ARG1_OPERATE_SUCCESS:
                // On success obj must hold a boxed Integer; only EXIST_SDCARD counts as a card
                // being present.
                int result = (int) msg.obj;
                if (IStorageCardModel.EXIST_SDCARD != result) {
                    mView.showSDCardNoneDialog();
                } else {
                    mView.dismissSDCardNoneDialog();
                }
                break;
            case IStorageCardModel.ARG1_OPERATE_FAIL:
                mView.showTimeOutDialog();

                break;
        }
    }

    //处理更新SD卡容量
    private void handleSDcardStatus(Message msg) {
        final String totalSpace = ((CameraSDInfoBean)msg.obj).getTotalSpace();
        // For example, "0" posts MSG_SDCARD_IS_NONE and leads to the no-card dialog, while "32000"
        // just refreshes the list.
        if ("0".equals(totalSpace)) {
            mHandler.sendEmptyMessage(StorageCardModel.MSG_SDCARD_IS_NONE);
        } else {
            mView.updateSettingList(mModel.getListShowData());
        }
    }

    //更新SD卡格式化的进度条，返回值（%）
    private void updateSDFormatCallback(Message msg) {

        if (msg.arg1 == IStorageCardModel.ARG1_OPERATE_SUCCESS) {
            // The value is parsed from obj's string form, so either the Integer 40 or the String
            // "40" gives 40.
            int percent = Integer
                    .valueOf(String.valueOf(msg.obj));

            if (mProgressView !=  null) {
                // For example: 40 draws 40% and polls again after one second; 100 draws 100% and
                // ends the format; 120 or -1 draws nothing but also ends it, because only 0 to 99
                // keep polling.
                if (percent >= 0 && percent <= 100)
                    mProgressView.showProgress(percent, 150);

                if (percent >= 0 && percent < 100)
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 1000);
                else {
                    mHasFormatSdcard = true;
                    ToastHelper.show(mContext, R.string.pps_format_succeed);
                    mProgressView.onDestroy();
                    mProgressView = null;
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_STORGE, 1000);
                }
            } else {
                // With no dialog, nothing is rescheduled, so polling stops here.
                Log.e(TAG, "mProgressView is null..");
            }
        } else {
            // A failed percent read is retried after two seconds instead of one.
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 2000);
        }
    }



    /**
     * The base presenter drops the delayed polling messages still queued on mHandler.
     */
    @Override
    public void onDestroy() {
        ((BaseModel)mModel).onDestroy();
        // The model is released before the base presenter's own teardown.
        super.onDestroy();
    }
}
