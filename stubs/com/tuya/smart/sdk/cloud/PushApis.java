package com.tuya.smart.sdk.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the cloud stand-in: the push area's APIs. The "push" section of the data holds the push
 * tokens bound to the user, one per channel type ("umeng", "gcm").
 */
class PushApis {

    static void register(final Cloud cloud) {
        cloud.register("tuya.m.push.token.register", params -> {
            String token = params.getString("token");
            String type = params.getString("type");
            if (token == null || token.isEmpty() || type == null) {
                throw new CloudException("PARAM_ILLEGAL", "token and type are required");
            }
            JSONArray tokens = tokens(cloud);
            tokens.removeIf(o -> type.equals(((JSONObject) o).getString("type")));
            JSONObject entry = new JSONObject();
            entry.put("token", token);
            entry.put("type", type);
            entry.put("isZh", params.get("isZh"));
            tokens.add(entry);
            return true;
        });
        cloud.register("tuya.m.push.token.unregister", params -> {
            String token = params.getString("token");
            String type = params.getString("type");
            return tokens(cloud).removeIf(o -> type != null && type.equals(((JSONObject) o).getString("type"))
                    && token != null && token.equals(((JSONObject) o).getString("token")));
        });
    }

    private static JSONArray tokens(Cloud cloud) {
        JSONObject push = cloud.data().getJSONObject("push");
        if (push == null) {
            push = new JSONObject();
            cloud.data().put("push", push);
        }
        JSONArray tokens = push.getJSONArray("tokens");
        if (tokens == null) {
            tokens = new JSONArray();
            push.put("tokens", tokens);
        }
        return tokens;
    }
}
