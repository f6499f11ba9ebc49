/*
 * Doorbell ring screen contract: the presenter shows either the matched or the unmatched ring
 * state, refreshes the settings rows and toggles loading.
 */
package com.tuya.camera.view;

import com.tuya.camera.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * 门铃匹配响铃状态
 * 铃铛查询与匹配
 */

public interface ICameraDoorBellRingView {
    void showNoMatchRingView();

    void showMatchRingView();

    void updateSettingList(List<IDisplayableItem> settingItems);

    void showLoading();

    /**
     * Variant that takes an integer message id for the loading text.
     */
    void showLoading(int msgId);

    void hideLoading();
}
