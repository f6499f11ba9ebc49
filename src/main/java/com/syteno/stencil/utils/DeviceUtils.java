package com.syteno.stencil.utils;

import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Devices of a group.
 */
public class DeviceUtils {

    /**
     * The first device of the group that the home still has, which stands for the group's dps.
     */
    public static DeviceBean getDeviceFromGroup(GroupBean groupBean) {
        // Ids the home no longer has are skipped; null when none of them is left.
        for (String devId : groupBean.getDevIds()) {
            DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
            if (deviceBean != null) {
                return deviceBean;
            }
        }
        return null;
    }

    /**
     * A group is online while one of its devices is.
     */
    public static boolean isGroupOnline(GroupBean groupBean) {
        // false for a group with no devices or none the home still has.
        for (String devId : groupBean.getDevIds()) {
            DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
            // A null online flag counts as offline.
            if (deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsOnline())) {
                return true;
            }
        }
        return false;
    }
}
