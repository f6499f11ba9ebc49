package com.tuya.smart.android.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cloud SDK's API call: its name and post data.
 */
public class ApiParams {

    private final String mApiName;
    private final Map<String, Object> mPostData = new HashMap<>();
    private boolean mSessionRequire = true;

    /**
     * The API version is dropped here, unlike the cloud SDK, whose requests send it along with the
     * API name.
     */
    public ApiParams(String apiName, String apiVersion) {
        mApiName = apiName;
    }

    public void putPostData(String key, Object value) {
        mPostData.put(key, value);
    }

    public void setSessionRequire(boolean sessionRequire) {
        mSessionRequire = sessionRequire;
    }

    public boolean isSessionRequire() {
        return mSessionRequire;
    }

    public String getApiName() {
        return mApiName;
    }

    public Object get(String key) {
        return mPostData.get(key);
    }

    public String getString(String key) {
        Object value = mPostData.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
