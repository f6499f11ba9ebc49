package com.tuya.smart.sdk.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshRoomBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

import com.tuya.smart.android.network.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the cloud stand-in: the "mesh" section of the data file (the home's Bluetooth meshes,
 * their sub-devices, groups and rooms; "nodes" are the radios the BLE stand-in acts as). Read
 * again whenever the cloud state is reset.
 */
public class MeshCloud {

    private static final int MAX_NODE_ADDRESS = 255;

    private static Cloud sCloud;
    private static MeshCloud sInstance;

    private final JSONObject mSection;
    private final List<BlueMeshBean> mMeshes;
    private final List<BlueMeshSubDevBean> mSubDevs;
    private final List<BlueMeshGroupBean> mGroups;
    private final List<BlueMeshRoomBean> mRooms;
    private final Map<String, Set<String>> mGroupNodes = new HashMap<>();
    private final Set<String> mAllocated = new HashSet<>();
    private final Map<String, JSONObject> mTokens = new HashMap<>();
    private final Map<String, String> mAuthKeys = new HashMap<>();
    private int mTokenCount;

    public static synchronized MeshCloud get() {
        Cloud cloud = Cloud.get();
        if (sCloud != cloud) {
            sCloud = cloud;
            sInstance = new MeshCloud(cloud.data());
        }
        return sInstance;
    }

    private MeshCloud(JSONObject data) {
        JSONObject section = data.getJSONObject("mesh");
        mSection = section == null ? new JSONObject() : section;
        mMeshes = list("meshes", BlueMeshBean.class);
        mSubDevs = list("subDevices", BlueMeshSubDevBean.class);
        mGroups = list("groups", BlueMeshGroupBean.class);
        mRooms = list("rooms", BlueMeshRoomBean.class);
        JSONArray groups = mSection.getJSONArray("groups");
        for (int i = 0; groups != null && i < groups.size(); i++) {
            JSONObject group = groups.getJSONObject(i);
            JSONArray nodeIds = group.getJSONArray("nodeIds");
            Set<String> members = new LinkedHashSet<>();
            for (int j = 0; nodeIds != null && j < nodeIds.size(); j++) {
                members.add(nodeIds.getString(j));
            }
            mGroupNodes.put(group.getString("meshId") + "/" + group.getString("localId"), members);
        }
    }

    /**
     * The API handlers of the mesh, read and change this state.
     */
    static void register(Cloud cloud) {
        cloud.register("tuya.m.device.ble.mesh.node.id.allocate", params -> get().allocate(mesh(params)));
        cloud.register("tuya.m.device.ble.mesh.sub.remove", params -> {
            String meshId = mesh(params);
            BlueMeshSubDevBean bean = get().getSubDev(meshId, params.getString("devId"));
            if (bean == null) {
                throw new CloudException("DEVICE_NOT_EXIST", "device not exist");
            }
            // the gateway sends the node back to its factory state
            JSONObject node = get().node(meshId, bean.getNodeId());
            if (node != null) {
                node.put("name", "out_of_mesh");
                node.put("password", "123456");
            }
            get().removeSubDev(meshId, bean.getDevId());
            return true;
        });
        cloud.register("tuya.m.device.ble.mesh.sub.rename", params -> {
            BlueMeshSubDevBean bean = get().getSubDev(mesh(params), params.getString("devId"));
            if (bean == null) {
                throw new CloudException("DEVICE_NOT_EXIST", "device not exist");
            }
            bean.setName(params.getString("name"));
            return true;
        });
        cloud.register("tuya.m.device.ble.mesh.dps.publish", params -> {
            String meshId = mesh(params);
            JSONObject dps = JSON.parseObject(params.getString("dps"));
            JSONArray nodeIds = new JSONArray();
            for (String nodeId : get().targets(meshId, params.getString("nodeId"))) {
                BlueMeshSubDevBean bean = get().getSubDevByNodeId(meshId, nodeId);
                if (bean != null) {
                    // the gateway relays the data points to the node over the mesh
                    JSONObject node = get().node(meshId, nodeId);
                    if (node != null) {
                        node.getJSONObject("dps").putAll(dps);
                    }
                    bean.getDps().putAll(dps);
                    nodeIds.add(nodeId);
                }
            }
            JSONObject result = new JSONObject();
            result.put("nodeIds", nodeIds);
            return result;
        });
        cloud.register("tuya.m.device.ble.mesh.authkey.get", params -> {
            String uuid = params.getString("uuid");
            if (uuid == null || uuid.isEmpty()) {
                throw new CloudException("PARAM_ILLEGAL", "uuid is empty");
            }
            JSONObject result = new JSONObject();
            result.put("uuid", uuid);
            result.put("authKey", get().authKey(uuid));
            return result;
        });
        cloud.register("tuya.m.device.ble.mesh.token.create", params -> {
            JSONObject pending = new JSONObject();
            pending.put("meshId", mesh(params));
            pending.put("nodeId", params.getString("nodeId"));
            pending.put("uuid", params.getString("uuid"));
            pending.put("version", params.getString("version"));
            String token = "meshtk" + (++get().mTokenCount);
            get().mTokens.put(token, pending);
            return token;
        });
        cloud.register("tuya.m.device.ble.mesh.token.dev", params -> {
            JSONObject pending = get().mTokens.get(params.getString("token"));
            if (pending == null) {
                throw new CloudException("TOKEN_INVALID", "token invalid");
            }
            String devId = pending.getString("devId");
            if (devId == null) {
                throw new CloudException("DEVICE_NOT_ACTIVATED", "device not activated");
            }
            return get().getSubDev(pending.getString("meshId"), devId);
        });
        cloud.register("tuya.m.device.location.update", params -> {
            String devId = params.getString("devId");
            for (BlueMeshSubDevBean bean : get().mSubDevs) {
                if (bean.getDevId().equals(devId)) {
                    return true;
                }
            }
            throw new CloudException("DEVICE_NOT_EXIST", "device not exist");
        });
        cloud.register("tuya.m.device.ble.mesh.group.add", params -> get().addGroup(mesh(params), params.getString("name"),
                params.getString("pcc"), params.getString("localId")));
        cloud.register("tuya.m.device.ble.mesh.group.dev.add", params -> {
            String meshId = mesh(params);
            BlueMeshGroupBean group = get().getGroup(meshId, Long.parseLong(params.getString("groupId")));
            BlueMeshSubDevBean bean = get().getSubDev(meshId, params.getString("devId"));
            if (group == null || bean == null) {
                throw new CloudException(group == null ? "GROUP_NOT_EXIST" : "DEVICE_NOT_EXIST", "group or device not exist");
            }
            get().mGroupNodes.get(meshId + "/" + group.getLocalId()).add(bean.getNodeId());
            // the gateway gives the node the group's address over the mesh
            JSONObject node = get().node(meshId, bean.getNodeId());
            if (node != null && !node.getJSONArray("groups").contains(group.getLocalId())) {
                node.getJSONArray("groups").add(group.getLocalId());
            }
            return true;
        });
        cloud.register("tuya.m.device.ble.mesh.room.group.list", params -> {
            String meshId = mesh(params);
            JSONObject result = new JSONObject();
            result.put("rooms", get().getRooms());
            result.put("groups", get().getGroups(meshId));
            return result;
        });
    }

    private static String mesh(ApiParams params) throws CloudException {
        String meshId = params.getString("meshId");
        if (meshId == null || get().getMesh(meshId) == null) {
            throw new CloudException("MESH_NOT_EXIST", "mesh not exist");
        }
        return meshId;
    }

    /**
     * The auth key the cloud gave the device of this uuid (made the first time it is asked for).
     */
    public String authKey(String uuid) {
        String authKey = mAuthKeys.get(uuid);
        if (authKey == null) {
            authKey = Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 12) + String.format("%04x", mAuthKeys.size());
            mAuthKeys.put(uuid, authKey);
        }
        return authKey;
    }

    /**
     * A gateway that got its Wi-Fi activates with the token of its pairing: it becomes a sub-device
     * of the token's mesh under the token's node id. An unknown token activates nothing.
     */
    public void activateGateway(String token, String productId, String uuid) {
        JSONObject pending = mTokens.get(token);
        if (pending == null) {
            return;
        }
        BlueMeshSubDevBean bean = addSubDev(pending.getString("meshId"), uuid, pending.getString("nodeId"), productId,
                pending.getString("version"));
        if (bean != null) {
            pending.put("devId", bean.getDevId());
        }
    }

    /**
     * A node id, or the node ids of the group whose local id it is.
     */
    public Set<String> targets(String meshId, String id) {
        Set<String> members = mGroupNodes.get(meshId + "/" + id);
        if (members != null) {
            return members;
        }
        Set<String> one = new HashSet<>();
        one.add(id);
        return one;
    }

    private <T> List<T> list(String key, Class<T> clazz) {
        JSONArray array = mSection.getJSONArray(key);
        return array == null ? new ArrayList<T>() : new ArrayList<>(JSON.parseArray(array.toJSONString(), clazz));
    }

    /**
     * The radios of the data file (the BLE stand-in's nodes), as plain JSON objects it changes in place.
     */
    public JSONArray nodes() {
        JSONArray nodes = mSection.getJSONArray("nodes");
        if (nodes == null) {
            nodes = new JSONArray();
            mSection.put("nodes", nodes);
        }
        return nodes;
    }

    /**
     * The radio of a mesh's node (same mesh name, the node id's address), or null.
     */
    public JSONObject node(String meshId, String nodeId) {
        BlueMeshBean mesh = getMesh(meshId);
        JSONArray nodes = nodes();
        for (int i = 0; i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            if (node.getString("name").equals(mesh.getCode()) && node.getIntValue("meshAddress") == Integer.parseInt(nodeId, 16)) {
                return node;
            }
        }
        return null;
    }

    public List<BlueMeshBean> getMeshes() {
        return mMeshes;
    }

    public BlueMeshBean getMesh(String meshId) {
        for (BlueMeshBean bean : mMeshes) {
            if (bean.getMeshId().equals(meshId)) {
                return bean;
            }
        }
        return null;
    }

    public List<BlueMeshSubDevBean> getSubDevs(String meshId) {
        List<BlueMeshSubDevBean> list = new ArrayList<>();
        for (BlueMeshSubDevBean bean : mSubDevs) {
            if (bean.getMeshId().equals(meshId)) {
                list.add(bean);
            }
        }
        return list;
    }

    public BlueMeshSubDevBean getSubDev(String meshId, String devId) {
        for (BlueMeshSubDevBean bean : getSubDevs(meshId)) {
            if (bean.getDevId().equals(devId)) {
                return bean;
            }
        }
        return null;
    }

    public BlueMeshSubDevBean getSubDevByNodeId(String meshId, String nodeId) {
        for (BlueMeshSubDevBean bean : getSubDevs(meshId)) {
            if (bean.getNodeId().equalsIgnoreCase(nodeId)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Adds a paired node as a sub-device of the mesh (a node id already in use is taken over); the
     * product of the "products" section gives its name, category, schema and first values.
     */
    public BlueMeshSubDevBean addSubDev(String meshId, String uuid, String nodeId, String productKey, String version) {
        JSONObject products = mSection.getJSONObject("products");
        JSONObject product = products == null ? null : products.getJSONObject(productKey);
        if (product == null) {
            return null;
        }
        BlueMeshSubDevBean bean = JSON.parseObject(product.toJSONString(), BlueMeshSubDevBean.class);
        bean.setDevId("sub" + uuid);
        bean.setMeshId(meshId);
        bean.setNodeId(nodeId);
        bean.setUuid(uuid);
        bean.setProductId(productKey);
        bean.setVerSw(version);
        bean.setActiveTime(System.currentTimeMillis() / 1000);
        BlueMeshSubDevBean.Module bluetooth = new BlueMeshSubDevBean.Module();
        bluetooth.setIsOnline(true);
        bean.getModuleMap().setBluetooth(bluetooth);
        mSubDevs.remove(getSubDevByNodeId(meshId, nodeId));
        mSubDevs.remove(getSubDev(meshId, bean.getDevId()));
        mSubDevs.add(bean);
        return bean;
    }

    public boolean removeSubDev(String meshId, String devId) {
        return mSubDevs.remove(getSubDev(meshId, devId));
    }

    public List<BlueMeshGroupBean> getGroups(String meshId) {
        List<BlueMeshGroupBean> list = new ArrayList<>();
        for (BlueMeshGroupBean bean : mGroups) {
            if (bean.getMeshId().equals(meshId)) {
                list.add(bean);
            }
        }
        return list;
    }

    private BlueMeshGroupBean getGroup(String meshId, long groupId) {
        for (BlueMeshGroupBean bean : getGroups(meshId)) {
            if (bean.getId() == groupId) {
                return bean;
            }
        }
        return null;
    }

    /**
     * A new group of the mesh, without nodes; its id follows the highest group id.
     */
    private long addGroup(String meshId, String name, String category, String localId) {
        BlueMeshGroupBean bean = new BlueMeshGroupBean();
        for (BlueMeshGroupBean group : mGroups) {
            bean.setId(Math.max(bean.getId(), group.getId()));
        }
        bean.setId(bean.getId() + 1);
        bean.setMeshId(meshId);
        bean.setName(name);
        bean.setCategory(category);
        bean.setLocalId(localId);
        bean.setTime(System.currentTimeMillis() / 1000);
        mGroups.add(bean);
        mGroupNodes.put(meshId + "/" + localId, new LinkedHashSet<String>());
        return bean.getId();
    }

    public List<BlueMeshRoomBean> getRooms() {
        return mRooms;
    }

    /**
     * The lowest mesh address (1..255) that no sub-device has and that was not handed out before.
     */
    public int allocate(String meshId) throws CloudException {
        for (int address = 1; address <= MAX_NODE_ADDRESS; address++) {
            String nodeId = String.format("%04x", address);
            if (getSubDevByNodeId(meshId, nodeId) == null && mAllocated.add(meshId + "/" + nodeId)) {
                return address;
            }
        }
        throw new CloudException("NO_AVAILABLE_NODE_ID", "NO_AVAILABLE_NODE_ID");
    }
}
