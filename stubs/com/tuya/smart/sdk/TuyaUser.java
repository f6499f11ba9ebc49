package com.tuya.smart.sdk;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.cloud.Cloud;

import java.util.List;

/**
 * Stand-in for the cloud SDK's user entry: the logged-in user and the home's devices and groups,
 * as the cloud stand-in holds them.
 */
public class TuyaUser {

    private static final DeviceInstance DEVICE_INSTANCE = new DeviceInstance();
    private static final UserInstance USER_INSTANCE = new UserInstance();

    public static DeviceInstance getDeviceInstance() {
        return DEVICE_INSTANCE;
    }

    public static UserInstance getUserInstance() {
        return USER_INSTANCE;
    }

    public static class DeviceInstance {

        public DeviceBean getDev(String devId) {
            return Cloud.get().getDev(devId);
        }

        public List<DeviceBean> getDevList() {
            return Cloud.get().getDevices();
        }

        public GroupBean getGroupBean(long groupId) {
            return Cloud.get().getGroup(groupId);
        }

        public List<GroupBean> getGroupList() {
            return Cloud.get().getGroups();
        }
    }

    public static class UserInstance {

        public boolean isLogin() {
            return Cloud.get().getUser() != null;
        }

        public User getUser() {
            return Cloud.get().getUser();
        }
    }
}
