package com.tuya.smart.sdk.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud stand-in: an in-memory home (user, devices with their schemas and values, groups and
 * the other sections the areas read) loaded from one data file, home.json beside this stand-in,
 * or the file that the system property "cloud.data" names. API calls read and change this state
 * through the handlers registered by name; nothing is answered from a canned reply.
 */
public class Cloud {

    public interface Api {
        Object call(ApiParams params) throws CloudException;
    }

    private static Cloud sInstance;

    private final JSONObject mData;
    private final User mUser;
    private final List<DeviceBean> mDevices;
    private final List<GroupBean> mGroups;
    private final Map<String, Api> mApis = new HashMap<>();

    public static synchronized Cloud get() {
        if (sInstance == null) {
            sInstance = new Cloud(read());
        }
        return sInstance;
    }

    /**
     * Drops the state: the next get() reads the data file again.
     */
    public static synchronized void reset() {
        sInstance = null;
    }

    private static String read() {
        String path = System.getProperty("cloud.data");
        try (InputStream in = path != null && !path.isEmpty()
                ? new FileInputStream(path) : Cloud.class.getResourceAsStream("/home.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cloud data file: " + e.getMessage(), e);
        }
    }

    private Cloud(String json) {
        mData = JSON.parseObject(json);
        mUser = mData.getObject("user", User.class);
        mDevices = new ArrayList<>(JSON.parseArray(String.valueOf(mData.getJSONArray("devices")), DeviceBean.class));
        mGroups = new ArrayList<>(JSON.parseArray(String.valueOf(mData.getJSONArray("groups")), GroupBean.class));
        CloudApis.register(this);
    }

    /**
     * The whole data file, for the sections that one area reads.
     */
    public JSONObject data() {
        return mData;
    }

    public User getUser() {
        return mUser;
    }

    public List<DeviceBean> getDevices() {
        return mDevices;
    }

    public DeviceBean getDev(String devId) {
        for (DeviceBean bean : mDevices) {
            if (bean.getDevId().equals(devId)) {
                return bean;
            }
        }
        return null;
    }

    public boolean removeDev(String devId) {
        return mDevices.remove(getDev(devId));
    }

    /**
     * A waiting Wi-Fi device that joined its network activates with a pairing token of the home: it
     * leaves "waitingDevices" and becomes a device of the home. A token the home did not give
     * activates nothing (null).
     */
    public DeviceBean activate(String token, JSONObject device) {
        JSONArray tokens = mData.getJSONArray("activatorTokens");
        if (tokens == null || !tokens.contains(token)) {
            return null;
        }
        mData.getJSONArray("waitingDevices").remove(device);
        DeviceBean bean = JSON.parseObject(device.toJSONString(), DeviceBean.class);
        bean.time = System.currentTimeMillis() / 1000;
        mDevices.add(bean);
        return bean;
    }

    public List<GroupBean> getGroups() {
        return mGroups;
    }

    public GroupBean getGroup(long groupId) {
        for (GroupBean bean : mGroups) {
            if (bean.getId() == groupId) {
                return bean;
            }
        }
        return null;
    }

    public void register(String apiName, Api api) {
        mApis.put(apiName, api);
    }

    public Api api(String apiName) {
        return mApis.get(apiName);
    }

    public Object call(ApiParams params) throws CloudException {
        if (mUser == null && params.isSessionRequire()) {
            throw new CloudException("USER_SESSION_INVALID", "session invalid");
        }
        Api api = mApis.get(params.getApiName());
        if (api == null) {
            throw new CloudException("API_NOT_FOUND", "unknown api " + params.getApiName());
        }
        return api.call(params);
    }
}
