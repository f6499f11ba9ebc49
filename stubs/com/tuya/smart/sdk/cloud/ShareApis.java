package com.tuya.smart.sdk.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.ApiParams;

import java.util.Collection;

/**
 * Part of the cloud stand-in: the "shares" section of the data file, the accounts that can
 * receive a share ("accounts") and the owner's share relations ("relations": receiver, devices,
 * share-future option).
 */
class ShareApis {

    static void register(final Cloud cloud) {
        cloud.register("share.add", params -> {
            String account = params.getString("account");
            JSONObject receiver = find(section(cloud).getJSONArray("accounts"), "account", account);
            if (receiver == null) {
                throw new CloudException("USER_NOT_EXIST", "the account does not exist");
            }
            JSONArray relations = section(cloud).getJSONArray("relations");
            JSONObject relation = find(relations, "account", account);
            if (relation == null) {
                long id = 2001;
                for (int i = 0; i < relations.size(); i++) {
                    id = Math.max(id, relations.getJSONObject(i).getLongValue("id") + 1);
                }
                relation = new JSONObject(true);
                relation.put("id", id);
                relation.put("account", account);
                relation.put("receiverName", receiver.getString("name"));
                relation.put("mobile", receiver.getString("mobile"));
                relation.put("devIds", new JSONArray());
                relation.put("groupIds", new JSONArray());
                relations.add(relation);
            }
            addAll(relation.getJSONArray("devIds"), (Collection<?>) params.get("devIds"));
            addAll(relation.getJSONArray("groupIds"), (Collection<?>) params.get("groupIds"));
            relation.put("shareFuture", Boolean.TRUE.equals(params.get("shareFuture")));
            return relation;
        });
        cloud.register("share.relation.get", params -> relation(cloud, params));
        cloud.register("share.relation.rename", params -> {
            relation(cloud, params).put("receiverName", params.getString("name"));
            return true;
        });
        cloud.register("share.future.set", params -> {
            relation(cloud, params).put("shareFuture", params.get("shareFuture"));
            return true;
        });
    }

    private static JSONObject section(Cloud cloud) {
        return cloud.data().getJSONObject("shares");
    }

    private static JSONObject relation(Cloud cloud, ApiParams params) throws CloudException {
        JSONObject relation = find(section(cloud).getJSONArray("relations"), "id", params.get("relationId"));
        if (relation == null) {
            throw new CloudException("RELATION_NOT_EXIST", "share relation not exist");
        }
        return relation;
    }

    private static JSONObject find(JSONArray array, String key, Object value) {
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (String.valueOf(value).equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    private static void addAll(JSONArray target, Collection<?> ids) {
        if (ids == null) {
            return;
        }
        for (Object id : ids) {
            if (!target.contains(id)) {
                target.add(id);
            }
        }
    }
}
