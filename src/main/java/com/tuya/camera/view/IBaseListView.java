/*
 * Contract a list screen implements so a presenter can push displayable setting rows, show or hide
 * loading, and launch intents.
 */
package com.tuya.camera.view;

import android.content.Intent;

import com.tuya.camera.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {
    void updateSettingList(List<IDisplayableItem> settingItems);

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent in);
}
