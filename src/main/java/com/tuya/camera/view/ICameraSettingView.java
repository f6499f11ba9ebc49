/*
 * Settings screen contract that extends the list view with toasts, launches that return a result,
 * cloud storage navigation, and the dialogs of the firmware upgrade flow from prompt through
 * progress to success.
 */
package com.tuya.camera.view;

import android.content.Intent;

public interface ICameraSettingView extends IBaseListView {
    void showToast(int msg);

    void gotoActivity(Intent intent, int request_code);

    void gotoCloudListActivity();

    void gotoBuildCloudActivity();

    void showPIRDialog();

    void showUpgradeDialog();

    void showUpgradeProgressDialog(int i);

    void dismissUpgradeProgressDialog();

    void showUpgradeSuccessDialog();

    void exit(int code);

    /**
     * Redeclares the inherited single-argument launch so it sits next to the request-code
     * overload.
     */
    @Override
    void gotoActivity(Intent it);
}
