/*
 * Shows the camera's settings list and acts as the view for a presenter that makes the decisions.
 * Row clicks and lifecycle steps are forwarded to the presenter. The presenter calls back through
 * the view methods to open the PIR sensitivity dialog, start the cloud or other screens, show
 * firmware upgrade progress, or close with a result code. When a screen started with the monitor
 * or sound-check request code returns, the list reloads.
 */
package com.tuya.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.NumberPicker;

import com.tuya.camera.R;
import com.tuya.camera.presenter.CameraSettingPresenter;
import com.tuya.camera.view.ICameraSettingView;
import com.tuya.camera.widget.dialog.BaseDialog;
import com.tuya.camera.widget.dialog.NormalDialog;
import com.tuya.camera.widget.dialog.ViewConvertListener;
import com.tuya.camera.widget.dialog.ViewHolder;
import com.tuya.smart.android.common.utils.L;
import com.syteno.stencil.firmware.presenter.FirmwareUpgradeProgressView;
import com.syteno.stencil.utils.ActivityUtils;

public class CameraSettingActivity extends BaseListActivity implements ICameraSettingView {
    private static final String TAG = "CameraSettingActivity";

    /**
     * 启动相机设置界面
     *
     * @param devId 要操作的设备
     */
    public static void gotoCameraSettingActivity(String devId, String devName, String productId, Activity activity, int requestCode) {
        Intent settingIntent = new Intent(activity, CameraSettingActivity.class);
        settingIntent.putExtra("extra_camera_uuid", devId);
        settingIntent.putExtra("extra_camera_name", devName);
        settingIntent.putExtra("extra_camera_product_id", productId);
        ActivityUtils.startActivityForResult(activity, settingIntent, requestCode, 0, false);
    }

    private CameraSettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; the click, back and lifecycle handlers below all depend on
        // it.
        mPresenter = new CameraSettingPresenter(this, this, mDevId);
        mFirmwareUpgradeProgressView = new FirmwareUpgradeProgressView(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Only the device id is saved, under the key "devId".
        outState.putString("devId",mPresenter.getDevId());
    }

    @Override
    public void onBackPressed() {
        // While the upgrade view is showing, back only hides it and the screen stays open.
        // Otherwise the presenter's exit runs before the default back handling.
        if (mFirmwareUpgradeProgressView.isShow()) {
            mFirmwareUpgradeProgressView.hideDialog();
        } else {
            mPresenter.exitNormal(this);
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored, so the list refreshes only after the monitor or
        // sound-check screens return.
        if (requestCode == CameraSettingPresenter.BACK_COD_FOR_MONITOR || requestCode == CameraSettingPresenter.BACK_CODE_FOR_SOUND_CHECK) {
            mPresenter.updateSettingData();
        }
    }

    @Override
    protected void onResume() {
        // The presenter is notified before the framework's own resume work; onPause follows the
        // same order.
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {

    }

    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    /**
     * Built anew on each showPIRDialog call and dismissed by its own button.
     */
    private BaseDialog mPIRDialog;

    @Override
    public void showPIRDialog() {
        //弹窗显示选择器
        mPIRDialog = new NormalDialog()
                .setmViewConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, final BaseDialog dialog) {


                        // Labels are indexed by picker value, so 0 is off and 3 is high. The 0–3
                        // range set below must keep matching these four entries.
                        String[] showStringIDS = {
                                getResources().getString(R.string.ipc_settings_status_off),
                                getResources().getString(R.string.ipc_settings_status_low),
                                getResources().getString(R.string.ipc_settings_status_mid),
                                getResources().getString(R.string.ipc_settings_status_high)
                        };
                        viewHolder.setNumberPickDisplay(R.id.np_pir, showStringIDS);
                        viewHolder.setNumberPickStartAndEndValue(R.id.np_pir, 0, 3);
                        viewHolder.setNumberPickerCurValue(R.id.np_pir, mPresenter.getPIRValue());
                        // Each scroll step is stored in the presenter at once, but nothing is sent
                        // until the button below is pressed.
                        viewHolder.setOnValueChangeListener(R.id.np_pir, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                L.d(TAG, "oldVal " + oldVal + "newVal " + newVal);
                                mPresenter.setPIRValue(newVal);
                            }
                        });


                        viewHolder.setOnClickListener(R.id.btn_cancel_pir, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Publishes the last stored value, then closes the dialog.
                                mPresenter.publishPIR();
                                mPIRDialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutId(R.layout.dialog_pir_setting)
                .setOutCancel(true);

        // The tag "pir_dialog" names the fragment in the support fragment manager.
        if (!mPIRDialog.isAdded()) {
            mPIRDialog.show(getSupportFragmentManager(), "pir_dialog");
        }
    }

    @Override
    public void gotoCloudListActivity() {
        // Differs from gotoBuildCloudActivity only in the boolean, which is true here and false
        // there.
        CameraCloudActivity.gotoCameraCloudActivity(this, mDevId, true);
    }

    @Override
    public void gotoBuildCloudActivity() {
        CameraCloudActivity.gotoCameraCloudActivity(this, mDevId, false);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.action_more);
    }

    @Override
    public void exit(int exitCode) {
        // The caller receives this code as the resultCode in its onActivityResult.
        setResult(exitCode);
        finish();
    }

    @Override
    public void gotoActivity(Intent intent, int backCode) {
        // Uses backCode as the request code, so the result comes back to onActivityResult above.
        ActivityUtils.startActivityForResult(this, intent, backCode, 0, false);
    }

    /**
     * Created in onCreate and used by onBackPressed and by the upgrade callbacks.
     */
    private FirmwareUpgradeProgressView mFirmwareUpgradeProgressView;

    @Override
    public void showUpgradeDialog() {
        mFirmwareUpgradeProgressView.showDialog();
    }

    @Override
    public void showUpgradeProgressDialog(int progress) {
        mFirmwareUpgradeProgressView.showProgress(progress);
    }

    @Override
    public void dismissUpgradeProgressDialog() {
    }

    @Override
    public void showUpgradeSuccessDialog() {
        mFirmwareUpgradeProgressView.showSuccessView();
    }
}
