/*
 * Generic form of the list-screen contract, where the implementer chooses the row type.
 */
package com.tuya.camera.view;

import android.content.Intent;

import java.util.List;

public interface IBaseListView1<T> {
    void updateSettingList(List<T> settingItems);

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent in);
}
