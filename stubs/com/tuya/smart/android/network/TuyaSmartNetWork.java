package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.cloud.Cloud;

/**
 * Stand-in for the cloud SDK's network set-up: the region the account is served from, the user's
 * "regionCode" in the cloud stand-in's data (AY when it names none).
 */
public class TuyaSmartNetWork {

    public enum RegionConfig {
        AY, AZ, EU
    }

    public static RegionConfig getRegion() {
        JSONObject user = Cloud.get().data().getJSONObject("user");
        String code = user == null ? null : user.getString("regionCode");
        return code == null ? RegionConfig.AY : RegionConfig.valueOf(code);
    }
}
