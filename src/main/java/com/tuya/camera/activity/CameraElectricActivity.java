/*
 * Battery settings list screen. After BaseListActivity resolves mDevId, it creates a
 * CameraElectricPresenter with itself as context and view. Tapping the low-power tip item opens a
 * dialog whose number picker starts at the presenter's current level. Each picker change is stored
 * in the presenter, and the confirm button calls putElectricLowPowerLevelValue. hideLowPowerDialog
 * dismisses the dialog and drops the reference.
 */
package com.tuya.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.presenter.CameraElectricPresenter;
import com.tuya.camera.view.ICameraElectricView;
import com.tuya.camera.widget.dialog.BaseDialog;
import com.tuya.camera.widget.dialog.NormalDialog;
import com.tuya.camera.widget.dialog.ViewConvertListener;
import com.tuya.camera.widget.dialog.ViewHolder;
import com.tuya.smart.android.common.utils.L;

/**
 * 摄像机电池设置界面
 */

public class CameraElectricActivity extends BaseListActivity implements ICameraElectricView {
    private static final String TAG = "CameraElectricActivity";
    private BaseDialog mLowPowerDialog;

    private CameraElectricPresenter mPresenter;

    public static Intent getCameraElectricActivityIntent(String devid, Context activity) {
        Intent intent = new Intent(activity, CameraElectricActivity.class);
        intent.putExtra("extra_camera_uuid", devid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the base teardown, while this activity is still
        // registered with CameraConstant.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    private void initPresenter() {
        mPresenter = new CameraElectricPresenter(this, this, mDevId);
    }


    @Override
    public void onClick(String id) {
        Log.d(TAG, "onOperate " + id);
        // Item ids are compared with the enum constant's name, so the adapter item must use
        // exactly that name as its id.
        if (CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name().equals(id)) {
            showLowPowerDialog();
        }
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {

    }

    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    @Override
    public void showLowPowerDialog() {
        // Each call builds a new dialog and replaces mLowPowerDialog, so only the latest dialog
        // can be dismissed through hideLowPowerDialog.
        mLowPowerDialog = new NormalDialog().setmViewConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder viewHolder, BaseDialog dialog) {
                // The picker is given 20 and 50 as its start and end values. The current level is
                // set only after these bounds are applied.
                viewHolder.setNumberPickStartAndEndValue(R.id.np_electric_low_power, 20, 50);
                viewHolder.setNumberPickerCurValue(R.id.np_electric_low_power, mPresenter.getElectricLowPowerLevelValue());
                viewHolder.setOnValueChangeListener(R.id.np_electric_low_power, new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        L.d(TAG, "oldVal " + oldVal + "newVal " + newVal);
                        // Every step of the picker updates the presenter: scrolling from 30 to 32
                        // passes 31 and then 32. Only the confirm button calls
                        // putElectricLowPowerLevelValue.
                        mPresenter.setElectricLowPowerLevelValue(newVal);
                    }
                });
                viewHolder.setOnClickListener(R.id.btn_confirm_low_power_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.putElectricLowPowerLevelValue();
                    }
                });
            }
        }).setLayoutId(R.layout.dialog_electric_low_power_setting).setOutCancel(true);
        // The dialog was just created, so it is not yet added and is shown under the tag
        // lowPowerTipDialog.
        if (!mLowPowerDialog.isAdded()) {
            mLowPowerDialog.show(getSupportFragmentManager(), "lowPowerTipDialog");
        }
    }

    @Override
    public void hideLowPowerDialog() {
        // The null check makes repeated calls harmless. Clearing the field stops a second dismiss
        // on the same dialog.
        if (mLowPowerDialog != null) {
            mLowPowerDialog.dismiss();
            mLowPowerDialog = null;
        }
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_electric_title);
    }

}
