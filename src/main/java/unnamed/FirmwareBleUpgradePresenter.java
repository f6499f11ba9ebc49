/*
 * Runs the firmware upgrade for one device in a Bluetooth mesh: an upgrade check, a confirm
 * dialog, then either a direct OTA start or a firmware download followed by an upgrade from the
 * downloaded file. The upgrade model reports back by posting messages to mHandler, which
 * handleMessage routes by code, while otaListener receives progress, success and failure of the
 * transfer itself. upgradeInfo is stored when the check result arrives and is read again on the
 * download path, so code 1001 must be handled before 1004 can work.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bluemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.bluemesh.model.IFirmwareUpgradeMeshModel;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.syteno.stencil.R;
import com.syteno.stencil.firmware.presenter.FirmwareUpgradeBasePresenter;

public class FirmwareBleUpgradePresenter extends FirmwareUpgradeBasePresenter {

    private IFirmwareUpgradeMeshModel upgradeModel;
    private String meshId;
    private BlueMeshBean2 meshModel;
    private BLEUpgradeInfoBean upgradeInfo;
    private BlueMeshSubDevBean subDevBean;

    public FirmwareBleUpgradePresenter(Context context, String devId, String meshId) {
        super(context, devId);
        this.meshId = meshId;
        meshModel = BlueMeshCache.getInstance().getBean(this.meshId);
        subDevBean =  TuyaBlueMesh.newBlueMeshInstance(this.meshId).getMeshSubDevBean(devId);
        // The model is handed mHandler, so its results come back into handleMessage as the codes
        // handled there.
        upgradeModel = new FirmwareMeshUpgrader(context,mHandler,this.mDevId, this.meshId);
        // otaListener is already assigned here, because field initializers run after super() and
        // before the rest of the constructor body.
        upgradeModel.setOtaListener(otaListener);
    }

    /**
     * Every message, including codes not listed, is passed on to super.handleMessage after the
     * switch, so the base class sees the same codes. Each case except 1005 first closes the
     * loading dialog.
     */
    @Override
    public boolean handleMessage(Message msg) {
        L.d("FirmwareBLELumen","handleMessage:" + msg.what);
        switch (msg.what) {
            case 1001:
                LoadingDialogHelper.dismissLoading();
                handleUpgradeCheckResult(msg);
                break;
            // Sent by upgradeCheck when mDevId is null, so the loading dialog it opened is closed
            // without any check running.
            case 1002:
                LoadingDialogHelper.dismissLoading();
                break;
            case 1003:
                LoadingDialogHelper.dismissLoading();
                ToastHelper.showToast(mContext,"下载升级包失败");
                break;
            case 1004:
                LoadingDialogHelper.dismissLoading();
                startDownloadedUpgrade(msg);
                break;
            // Posted by otaListener.onFailure; the OTA state is reset at once, but the loading
            // dialog stays up and the failure view appears only 5000 ms later.
            case 1005:
                OtaManager.getInstance().reset();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogHelper.dismissLoading();
                        mView.showFailureView();
                    }
                }, 5000);
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * msg.obj is a Result whose payload is the path of the downloaded package; the upgrade pairs
     * that path with upgradeInfo from the earlier check.
     */
    private void startDownloadedUpgrade(Message msg) {
        mView.showDialog();
        Result result = (Result) msg.obj;
        String path = (String)result.getObj();
        L.e("FirmwareBLELumen","downloadOverRequestFirmwareUpgrade path:" +path);

        upgradeModel.downloadOverRequestFirmwareUpgrade(upgradeInfo, path);
    }

    /**
     * Stores the check result in upgradeInfo. When an upgrade is needed, only the positive button
     * acts: getGw() type 0 starts the upgrade at once behind the progress dialog, type 1 downloads
     * the package first, and any other type does nothing. Otherwise the current-version dialog is
     * shown.
     */
    private void handleUpgradeCheckResult(Message msg) {
        Result result = (Result) msg.obj;
        upgradeInfo = (BLEUpgradeInfoBean) result.getObj();
        if (upgradeInfo.isNeedUpgrade()) {
            showUpgradeConfimDiaolg(upgradeInfo.getGw().getDesc(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            if (upgradeInfo.getGw().getType() == 0) {
                                mView.showDialog();
                                upgradeModel.startUpgrade();
                            } else if (upgradeInfo.getGw().getType() == 1) {
                                // Downloading needs a local Bluetooth connection to the
                                // sub-device; without it a toast asks for one and nothing starts.
                                if (subDevBean.isLocalOnline()) {
                                    LoadingDialogHelper.showLoading(mContext,mContext.getString(R.string.update_downloading,upgradeInfo.getGw().getVersion()));
                                    upgradeModel.downloadFirmware(upgradeInfo);
                                }else {
                                    ToastHelper.showToast(mContext, com.tuya.smart.bluemesh.R.string.ty_mesh_ble_please_ble_connect);
                                }
                            }
                            break;
                    }
                }
            });
        } else {
            showCurrentVersionDialog(mContext.getString(R.string.firmware_no_update_one) + upgradeInfo.getVersionHintMessage());
        }
    }


    @Override
    public void autoCheck() {

    }

    @Override
    public void upgradeCheck() {
        LoadingDialogHelper.showLoading(mContext, mContext.getString(R.string.upgrade_get_infoing));
        if (mDevId != null) {
            upgradeModel.upgradeCheck();
        }else {
            mHandler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        upgradeModel.onDestroy();
    }

    /**
     * otaType 1 success keeps a reconnection loading dialog up. Any other success hides the
     * progress dialog and resets progress to 0; type 3 also resets OtaManager and, after 5000 ms,
     * shows the success toast and closes loading, while other types post a firmware-success toast.
     */
    private IOtaListener otaListener = new IOtaListener() {
        @Override
        public void onSuccess(int otaType) {
            Log.d("FirmwareBLELumen","onUpgrade onSuccess:" + otaType);
            if (otaType == 1) {
                mView.hideDialog();
                LoadingDialogHelper.showLoading(mContext, mContext.getString(R.string.bluetooth_reconnection));
            } else {
                mView.hideDialog();
                if (otaType == 3) {
                    OtaManager.getInstance().reset();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.showSuccessToast(mContext,mContext.getString(com.tuya.smart.bluemesh.R.string.upgrade_success));
                            LoadingDialogHelper.dismissLoading();
                        }
                    }, 5000);
                }else {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            ToastHelper.showToast(mContext,mContext.getString(com.tuya.smart.bluemesh.R.string.firmware_upgrade_success));
                        }
                    });
                }
                mView.showProgress(0);

            }

        }

        @Override
        public void onFailure(int otaType, String code, String msg) {
            Log.d("FirmwareBLELumen","onUpgrade otaType:" + otaType+ "   onFailure:" + code + "  " + msg);
            mHandler.sendEmptyMessage(1005);
            mView.showProgress(0);
        }

        @Override
        public void onProgress(int otaType, final int percent) {
            Log.d("FirmwareBLELumen","onUpgrade otaType:" + otaType+ "   percent:" + percent);
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mView.showProgress(percent,50);
                }
            });
        }
    };
}
