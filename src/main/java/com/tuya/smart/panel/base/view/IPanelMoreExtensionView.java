package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.List;

/**
 * The part of the "more" menu that lists the third-party services controlling the device.
 */
public interface IPanelMoreExtensionView {

    /**
     * Replaces any rows shown before with the given list.
     */
    void showAvailableThirdControl(List<ThirdControlBean> thirdControlBeans);
}
