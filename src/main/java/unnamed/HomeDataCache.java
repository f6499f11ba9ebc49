/*
 * Keeps the home screen's list of UiBean rows in step with device, group, mesh sub-device and mesh
 * group data. Callers push new data through updateDevices, updateDpStatus,
 * updateDeviceOnlineStatus or the two mesh update methods. The plain-device paths end in
 * rebuildUiBeans, which lays out rows in a fixed order (mesh groups, mesh sub-devices, groups,
 * then devices) and then drops rows whose ids no longer match any cached item. Each row is keyed
 * by "dev-" plus a device id or "group-" plus a group id, and the same keys index a map of
 * DeviceOperateBean objects built with each non-mesh device row. findDataForBean turns a row back
 * into the bean it came from.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.DeviceOperateBean;
import com.syteno.stencil.bean.DpOperateBean;
import com.syteno.stencil.utils.DeviceUtils;
import com.syteno.stencil.utils.EnvUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDataCache {

    // 显示背景
    protected int[] sceneBackgrounds = {
            R.drawable.ty_list_home,
            R.drawable.ty_list_go_out,
            R.drawable.ty_list_morning,
            R.drawable.ty_list_sleep,
            R.drawable.ty_list_default_scene
    };

    // 场景图标
    protected int[] sceneIcons = {
            R.drawable.ty_list_icon_home,
            R.drawable.ty_list_icon_goout,
            R.drawable.ty_list_icon_getup,
            R.drawable.ty_list_icon_sleep,
            R.drawable.ty_list_icon_custom
    };

    // 所有设备列表
    protected List<DeviceBean> devices = new ArrayList<>();
    // 群组列表
    protected List<GroupBean> groups = new ArrayList<>();
    // 子设备列表
    protected List<BlueMeshSubDevBean> meshSubDevs = new ArrayList<>();
    // 子设备群组列表
    protected List<BlueMeshGroupBean> meshGroups = new ArrayList<>();
    // 设备UiBean列表
    protected List<UiBean> uiBeans = new ArrayList<>();
    // 设备ID群组ID与DeviceOperateBean的映射
    private Map<String, DeviceOperateBean> operateBeans = new HashMap<>();
    // MeshDevice
    protected MeshDevice meshDevice;

    /**
     * Primes the meshDevice field from the first Bluetooth mesh the SDK reports; it stays null
     * when the SDK lists no mesh.
     */
    public HomeDataCache() {
        getMeshDevice();
    }

    /**
     * Returns the live list field itself, so a caller holding it sees later rebuilds through the
     * same reference.
     */
    public List<UiBean> getUiBeans() {
        return uiBeans;
    }

    /**
     * Only the first cached device with a matching id is changed, and rows are rebuilt only when
     * such a device exists; an unknown id just logs.
     */
    public void updateDeviceOnlineStatus(String id, boolean online) {
        Log.e("zorvi", "updateDeviceOnlineStatus");
        // 更新设备缓存
        boolean findDev = false;
        for (DeviceBean deviceBean : devices) {
            if (deviceBean.getDevId().equals(id)) {
                findDev = true;
                deviceBean.setIsOnline(online);
                break;
            }
        }
        if (findDev) {
            rebuildUiBeans();
        } else {
            Log.d("HomeDataTransferzorvi", "cache not found..");
        }
    }

    public void updateDpStatus(String id) {
        Log.e("zorvi", "updateDpStatus:" + id);
        int index = -1;
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getDevId().equals(id)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // The cached entry is replaced in place with a fresh bean from the SDK, which keeps
            // its position in the list, or dropped when the SDK no longer holds that device. If
            // the id is not cached, only the rebuild runs.
            DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(id);
            devices.remove(index);
            if (deviceBean != null) {
                devices.add(index, deviceBean);
            }
        }
        // The rebuild runs whether or not the id was cached, which also refreshes group rows whose
        // online state is read from the SDK.
        rebuildUiBeans();
    }

    /**
     * When this returns true, rebuildUiBeans starts placing rows at position 1, so slot 0 stays
     * ahead of all mesh and device rows, and removeStaleUiBeans keeps a row with id "scene-".
     */
    protected boolean hasSceneHeader() {
        return false;
    }

    /**
     * Rows are placed by a running position. With no scene header, two mesh groups, one mesh
     * sub-device and one group take positions 0 to 3, and the devices take 4, 5 and on. Each add
     * method takes its row out and reinserts it at that position, so the list order follows these
     * four loops. Stale rows are pruned last, after every live row is in place.
     */
    private void rebuildUiBeans() {
        L.e("zorvi", "updateDevGroupCacheData");
        int resortIndex, group_i, meshsub_i, dev_i;
        resortIndex = hasSceneHeader() ? 1 : 0;
        for (group_i = 0; group_i < meshGroups.size(); ++group_i, ++resortIndex) {
            addMeshGroupUiBean(meshGroups.get(group_i), resortIndex);
        }
        for (meshsub_i = 0; meshsub_i < meshSubDevs.size(); ++meshsub_i, ++resortIndex) {
            addMeshSubDevUiBean(meshSubDevs.get(meshsub_i), resortIndex);
        }
        for (group_i = 0; group_i < groups.size(); ++group_i, ++resortIndex) {
            addGroupUiBean(groups.get(group_i), resortIndex);
        }
        // resortIndex is not advanced here; the device's offset dev_i is added instead, and
        // groupId -1 marks a plain device.
        for (dev_i = 0; dev_i < devices.size(); ++dev_i) {
            DeviceBean deviceBean = devices.get(dev_i);
            addDeviceUiBean(
                    deviceBean,
                    deviceBean.getName(),
                    devUiId(deviceBean),
                    -1,
                    resortIndex + dev_i
            );
        }
        removeStaleUiBeans();
    }

    /**
     * 更新所有设备
     */
    public void updateDevices(List<Object> objects) {
        // All four caches are cleared, so mesh sub-devices and mesh groups stay empty until the
        // mesh update methods run again. The rebuild then prunes rows whose ids match no remaining
        // cached item.
        devices.clear();
        groups.clear();
        meshSubDevs.clear();
        meshGroups.clear();
        // Anything that is not a GroupBean is cast to DeviceBean, so any other element type throws
        // ClassCastException and leaves the caches partly filled.
        for (Object object : objects) {
            if (object instanceof GroupBean) {
                groups.add((GroupBean) object);
            } else {
                devices.add((DeviceBean) object);
            }
        }

        // Both lists are ordered by getTime, largest first. Equal times compare as 0, and
        // Collections.sort is stable, so ties keep their input order. For times 5, 9, 7 the order
        // becomes 9, 7, 5.
        Collections.sort(devices, new Comparator<DeviceBean>() {
            public int compareByTime(DeviceBean lhs, DeviceBean rhs) {
                return lhs.getTime() > rhs.getTime() ? -1 : (lhs.getTime() == rhs.getTime() ? 0 : 1);
            }

            @Override
            public int compare(DeviceBean lhs, DeviceBean rhs) {
                return compareByTime(lhs, rhs);
            }
        });

        Collections.sort(groups, new Comparator<GroupBean>() {
            public int compareByTime(GroupBean lhs, GroupBean rhs) {
                return lhs.getTime() > rhs.getTime() ? -1 : (lhs.getTime() == rhs.getTime() ? 0 : 1);
            }

            @Override
            public int compare(GroupBean lhs, GroupBean rhs) {
                return compareByTime(lhs, rhs);
            }
        });

        rebuildUiBeans();
    }

    // 移除多余的uibean
    protected void removeStaleUiBeans() {
        // The id list holds every id that should survive: "scene-" for a header row, then one id
        // per group, mesh group, device and mesh sub-device. A plain group and a mesh group with
        // the same id give the same "group-" key, as do a device and a mesh sub-device under
        // "dev-".
        List<String> newIdList = new ArrayList<>();
        newIdList.add("scene-");
        for (GroupBean bean : groups) {
            newIdList.add(groupUiId(bean));
        }
        for (BlueMeshGroupBean meshGroupBean : meshGroups) {
            newIdList.add("group-" + meshGroupBean.getId());
        }
        for (DeviceBean bean : devices) {
            newIdList.add(devUiId(bean));
        }
        for (BlueMeshSubDevBean meshBean : meshSubDevs) {
            newIdList.add("dev-" + meshBean.getDevId());
        }
        // Matches are gathered first and removed afterwards, because removing from uiBeans while
        // iterating it would throw ConcurrentModificationException.
        List<UiBean> removeBeanList = new ArrayList<>();
        for (UiBean UiBean : uiBeans) {
            if (!newIdList.contains(UiBean.getId())) {
                removeBeanList.add(UiBean);
            }
        }

        if (!removeBeanList.isEmpty()) {
            uiBeans.removeAll(removeBeanList);
        }
        // Operate beans are pruned against the same id list, so the map keeps entries only for
        // rows that still have a cached source.
        List<String> removeIdList = new ArrayList<>();
        for (String oid : operateBeans.keySet()) {
            if (!newIdList.contains(oid)) {
                removeIdList.add(oid);
            }
        }
        if (!removeIdList.isEmpty()) {
            for (String removeId : removeIdList) {
                operateBeans.remove(removeId);
            }
        }
    }

    private String devUiId(DeviceBean bean) {
        return "dev-" + bean.getDevId();
    }

    private String groupUiId(GroupBean groupBean) {
        return "group-" + groupBean.getId();
    }

    /**
     * Returns the cached DeviceBean or GroupBean behind a non-mesh row, found by the id after the
     * prefix; for example, "dev-abc" gives devId "abc". A mesh row gets a new DeviceBean carrying
     * only the id, the row name and a supportGroup flag, which is false for a sub-device and true
     * for a mesh group. An id with neither prefix, or with no cached match, gives null.
     */
    public Object findDataForBean(UiBean uiBean) {
        if (uiBean.getId().startsWith("dev-")) {
            String devId = uiBean.getId().substring("dev-".length(), uiBean.getId().length());
            if (!uiBean.isMesh()) {
                for (DeviceBean deviceBean : devices) {
                    if (TextUtils.equals(devId, deviceBean.getDevId())) {
                        return deviceBean;
                    }
                }
            } else {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setSupportGroup(false);
                deviceBean.setDevId(devId);
                deviceBean.setName(uiBean.getName());
                return deviceBean;
            }
        } else if (uiBean.getId().startsWith("group-")) {
            String groupId = uiBean.getId().substring("group-".length(), uiBean.getId().length());
            if (!uiBean.isMesh()) {
                for (GroupBean groupBean : groups) {
                    // Group ids are numbers, so they are compared as text against the suffix taken
                    // from the row id.
                    if (TextUtils.equals(groupId, String.valueOf(groupBean.getId()))) {
                        return groupBean;
                    }
                }
            } else {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setSupportGroup(true);
                deviceBean.setDevId(groupId);
                deviceBean.setName(uiBean.getName());
                return deviceBean;
            }
        }
        return null;
    }

    /**
     * Linear scan by id; returns the first match or null.
     */
    public UiBean findUiBean(String uiId) {
        for (UiBean uiBean : uiBeans) {
            if (uiBean.getId().equals(uiId)) {
                return uiBean;
            }
        }
        return null;
    }

    /**
     * A new row is appended at the end of the list; callers that need it at a given position move
     * it afterwards.
     */
    protected UiBean getOrCreateUiBean(String uiId) {
        UiBean UiBean = findUiBean(uiId);
        if (UiBean == null) {
            UiBean = new UiBean();
            UiBean.setId(uiId);
            uiBeans.add(UiBean);
        }
        return UiBean;
    }

    /**
     * When DeviceUtils yields a DeviceBean for the group, the row is built as a device row with
     * the group id, so its online state comes from the SDK group. Otherwise any old row is dropped
     * and a bare offline row holding only the name is inserted at index, with no operate bean.
     */
    private UiBean addGroupUiBean(GroupBean groupBean, int index) {
        UiBean UiBean;
        DeviceBean deviceBean = DeviceUtils.getDeviceFromGroup(groupBean);
        String uid = groupUiId(groupBean);
        if (deviceBean != null) {
            UiBean = addDeviceUiBean(deviceBean, groupBean.getName(), uid, groupBean.getId(), index);
        } else {
            removeUiBean(uid);
            UiBean = new UiBean();
            UiBean.setId(uid);
            UiBean.setName(groupBean.getName());
            UiBean.setOnline(false);
            uiBeans.add(index, UiBean);
        }
        return UiBean;
    }

    /**
     * Mesh group rows are always rebuilt fresh and shown online, with no icon, status text or
     * operate bean.
     */
    public UiBean addMeshGroupUiBean(BlueMeshGroupBean meshGroupBean, int index) {
        UiBean UiBean;
        String uiId = "group-" + String.valueOf(meshGroupBean.getId());
        removeUiBean(uiId);
        UiBean = new UiBean();
        UiBean.setId(uiId);
        UiBean.setName(meshGroupBean.getName());
        UiBean.setOnline(true);
        UiBean.setMesh(true);
        boolean has = false;
        // After the removal above, a row with this id remains only if the list held it more than
        // once; such a row gets the new name and online state instead of a second insert.
        for (UiBean oldUibean : uiBeans) {
            if (oldUibean.getId().equals(UiBean.getId())) {
                has = true;
                oldUibean.setName(UiBean.getName());
                oldUibean.setOnline(UiBean.isOnline());
            }
        }
        if (!has) {
            uiBeans.add(index, UiBean);
        }
        return UiBean;
    }

    /**
     * Without a wifi module, a mesh is needed: the sub-device is online when locally online, or
     * when the mesh is cloud online and its Bluetooth module reports online, and a status text
     * names which case holds. With a wifi module, it is online when locally online or wifi online,
     * and no status text is set. If getMeshDevice returns null, a Bluetooth-only row keeps
     * UiBean's default online state and gets no status text.
     */
    public UiBean addMeshSubDevUiBean(BlueMeshSubDevBean meshSubDevBean, int index) {
        UiBean UiBean;
        String uiId = "dev-" + meshSubDevBean.getDevId();
        removeUiBean(uiId);
        UiBean = new UiBean();
        UiBean.setId(uiId);
        UiBean.setName(meshSubDevBean.getName());
        UiBean.setIconUrl(meshSubDevBean.getIconUrl());
        if (meshSubDevBean.getModuleMap().getWifi() == null) {
            // getMeshDevice also sets the meshDevice field, which the lines below read directly.
            if (getMeshDevice() != null) {
                UiBean.setOnline(meshSubDevBean.isLocalOnline() || (meshDevice.isCloudOnline()
                        && meshSubDevBean.getModuleMap().getBluetooth().getIsOnline()));
                if (meshSubDevBean.isLocalOnline()) {
                    UiBean.setStatusText(TuyaSdk.getApplication().getText(R.string.ty_mesh_ble_status_local_online).toString());
                } else if (meshDevice.isCloudOnline() && meshSubDevBean.getModuleMap().getBluetooth().getIsOnline()) {
                    UiBean.setStatusText(TuyaSdk.getApplication().getText(R.string.ty_mesh_ble_status_cloud_online).toString());
                } else {
                    UiBean.setStatusText(TuyaSdk.getApplication().getText(R.string.ty_mesh_ble_status_offline).toString());
                }
                // A category ending in "04" overrides the checks above: the row is marked online
                // with the low-power status text.
                if (meshSubDevBean.getCategory().endsWith("04")) {
                    UiBean.setStatusText(TuyaSdk.getApplication().getText(R.string.ty_mesh_ble_lowpower_state).toString());
                    UiBean.setOnline(true);
                }
            }
        } else {
            boolean clondOnLine = meshSubDevBean.getModuleMap().getWifi().getIsOnline();
            UiBean.setOnline(meshSubDevBean.isLocalOnline() || clondOnLine);
        }
        UiBean.setMesh(true);
        boolean has = false;
        for (UiBean oldUibean : uiBeans) {
            if (oldUibean.getId().equals(UiBean.getId())) {
                has = true;
                oldUibean.setName(UiBean.getName());
                oldUibean.setOnline(UiBean.isOnline());
            }
        }
        if (!has) {
            uiBeans.add(index, UiBean);
        }
        return UiBean;
    }

    /**
     * Replaces the sub-device cache, then builds each row as addMeshSubDevUiBean does. Here cloud
     * state is read from the passed mMeshDevice, while getMeshDevice only decides whether the
     * Bluetooth branch runs. Rows are inserted at their sorted positions from 0, ahead of other
     * rows, and no rebuild or pruning follows. A null list changes nothing.
     */
    public void updateMeshSubDevUiBeans(List<BlueMeshSubDevBean> meshSubDevList, MeshDevice mMeshDevice) {
        if (meshSubDevList != null) {
            setMeshSubDevs(meshSubDevList);
            for (int index = 0; index < meshSubDevs.size(); index++) {
                BlueMeshSubDevBean meshSubDevBean = meshSubDevs.get(index);
                String uiId = "dev-" + meshSubDevBean.getDevId();
                removeUiBean(uiId);
                UiBean uiBean = new UiBean();
                uiBean.setId(uiId);
                uiBean.setName(meshSubDevBean.getName());
                uiBean.setIconUrl(meshSubDevBean.getIconUrl());
                if (meshSubDevBean.getModuleMap().getWifi() == null) {
                    if (getMeshDevice() != null) {
                        uiBean.setOnline(meshSubDevBean.isLocalOnline() || (mMeshDevice.isCloudOnline() && meshSubDevBean.getModuleMap().getBluetooth().getIsOnline()));
                        if (meshSubDevBean.isLocalOnline()) {
                            uiBean.setStatusText(TuyaSdk.getApplication().getString(R.string.ty_mesh_ble_status_local_online));
                        } else if (mMeshDevice.isCloudOnline() && meshSubDevBean.getModuleMap().getBluetooth().getIsOnline()) {
                            uiBean.setStatusText(TuyaSdk.getApplication().getString(R.string.ty_mesh_ble_status_cloud_online));
                        } else {
                            uiBean.setStatusText(TuyaSdk.getApplication().getString(R.string.ty_mesh_ble_status_offline));
                        }
                        if (meshSubDevBean.getCategory().endsWith("04")) {
                            uiBean.setStatusText(TuyaSdk.getApplication().getString(com.tuya.smart.base.R.string.ty_mesh_ble_lowpower_state));
                            uiBean.setOnline(true);
                        }
                    }
                } else {
                    boolean clondOnLine = meshSubDevBean.getModuleMap().getWifi().getIsOnline();
                    uiBean.setOnline(meshSubDevBean.isLocalOnline() || clondOnLine);
                }
                uiBean.setMesh(true);
                boolean has = false;
                for (UiBean oldUibean : uiBeans) {
                    if (oldUibean.getId().equals(uiBean.getId())) {
                        has = true;
                        oldUibean.setName(uiBean.getName());
                        oldUibean.setOnline(uiBean.isOnline());
                    }
                }

                if (!has) {
                    uiBeans.add(index, uiBean);
                }
            }
        }
    }

    /**
     * Runs setMeshGroups, then builds each row as addMeshGroupUiBean does and inserts it at its
     * sorted position from 0; a null list changes nothing.
     */
    public void updateMeshGroupUiBeans(List<BlueMeshGroupBean> meshGroupList) {
        if (meshGroupList != null) {
            setMeshGroups(meshGroupList);
            for (int index = 0; index < meshGroups.size(); index++) {
                BlueMeshGroupBean meshGroupBean = meshGroups.get(index);
                String uiId = "group-" + String.valueOf(meshGroupBean.getId());
                removeUiBean(uiId);
                UiBean UiBean = new UiBean();
                UiBean.setId(uiId);
                UiBean.setName(meshGroupBean.getName());
                UiBean.setOnline(true);
                UiBean.setMesh(true);
                boolean has = false;
                for (UiBean oldUibean : uiBeans) {
                    if (oldUibean.getId().equals(UiBean.getId())) {
                        has = true;
                        oldUibean.setName(UiBean.getName());
                        oldUibean.setOnline(UiBean.isOnline());
                    }
                }
                if (!has) {
                    uiBeans.add(index, UiBean);
                }
            }
        }
    }

    /**
     * Removes at most one row, the first whose id matches.
     */
    private void removeUiBean(String uiId) {
        UiBean desBean = null;
        for (UiBean uiBean : uiBeans) {
            if (uiId.equals(uiBean.getId())) {
                desBean = uiBean;
                break;
            }
        }
        if (desBean != null) {
            uiBeans.remove(desBean);
        }
    }

    public DeviceOperateBean getOperateBean(String uiId) {
        return operateBeans.get(uiId);
    }

    /**
     * Linear search of the operate bean's dp list by dp id; a null operate bean or no match gives
     * null.
     */
    public DpOperateBean findDpOperateBean(DeviceOperateBean operateBean, String dpId) {
        if (operateBean != null) {
            List<DpOperateBean> dpOperateBeans = operateBean.getDpOperateBeanList();
            for (DpOperateBean dpOperateBean : dpOperateBeans) {
                if (dpOperateBean.getDpId().equals(dpId)) {
                    return dpOperateBean;
                }
            }
        }
        return null;
    }

    /**
     * Builds up to four dp rows in the operate bean's list order, each tagged with the row id, the
     * row's online state and its position 0 to 3, and stores the group id on each dp operate bean.
     * A switch status of 0, 1 or 2 is copied to the row; any other value leaves the row's earlier
     * switch status as it was.
     */
    private DeviceOperateBean buildDpUiBeans(DeviceBean deviceBean, String uiId, long groupId, UiBean uiBean) {
        DeviceOperateBean operateBean = new DeviceOperateBean(deviceBean, groupId);
        if (operateBean.hasDpOperate()) {
            List<DeviceUiBean> dpUiBeans = new ArrayList<>();
            int count = operateBean.getDpOperateBeanList().size();
            // Only the first four dps get rows; with six dps, for example, indexes 0 to 3 are
            // built.
            if (count > 4) {
                count = 4;
            }
            for (int i = 0; i < count; ++i) {
                DpOperateBean dpOperateBean = operateBean.getDpOperateBeanList().get(i);
                dpOperateBean.setGroupId(groupId);
                DeviceUiBean dpUiBean = new DeviceUiBean();
                String iconFont = EnvUtils.getIconFontContent(dpOperateBean.getIconFont());
                dpUiBean.setIconFont(iconFont);
                dpUiBean.setSwitchStatus(operateBean.getSwitchStatus());
                dpUiBean.setStatus(dpOperateBean.getStatus());
                dpUiBean.setName(dpOperateBean.getName());
                dpUiBean.setUiId(uiId);
                dpUiBean.setOnline(uiBean.isOnline());
                dpUiBean.setDpId(dpOperateBean.getDpId());
                dpUiBean.setIndex(i);
                dpUiBeans.add(dpUiBean);
            }
            uiBean.setDpUiBeans(dpUiBeans);
        } else {
            uiBean.setDpUiBeans((List<DeviceUiBean>) null);
        }
        switch (operateBean.getSwitchStatus()) {
            case 0:
                uiBean.setSwitchStatus(0);
                break;
            case 1:
                uiBean.setSwitchStatus(1);
                break;
            case 2:
                uiBean.setSwitchStatus(2);
                break;
            default:
                break;
        }
        return operateBean;
    }

    /**
     * Fills or creates the row for uiId, then moves it to index. Index must not exceed the list
     * size once the row is taken out, as ArrayList.add requires. groupId -1 means a plain device
     * whose online state is read from the bean; any other value is looked up as a group in the
     * SDK.
     */
    protected UiBean addDeviceUiBean(DeviceBean deviceBean, String name, String uiId, long groupId, int index) {
        UiBean uiBean = getOrCreateUiBean(uiId);
        uiBean.setIconUrl(deviceBean.getIconUrl());
        uiBean.setName(name);
        if (groupId != -1) {
            uiBean.setOnline(isGroupOnline(groupId));
        } else {
            uiBean.setOnline(deviceBean.getIsOnline());
        }
        uiBean.setShare(deviceBean.getIsShare());

        // Online state must be set before this call, since each dp row copies it.
        DeviceOperateBean operateBean = buildDpUiBeans(deviceBean, uiId, groupId, uiBean);
        // An offline row whose switch status is not 0 is shown as -1: an offline row reporting 1
        // becomes -1, while 0 stays 0.
        if (!uiBean.isOnline() && operateBean.getSwitchStatus() != 0) {
            uiBean.setSwitchStatus(-1);
        }
        // The map is keyed by row id, so the new operate bean replaces the one stored by the
        // previous rebuild.
        if (operateBeans.containsKey(uiId)) {
            operateBeans.remove(uiId);
        }
        operateBeans.put(uiId, operateBean);
        uiBeans.remove(uiBean);
        uiBeans.add(index, uiBean);

        return uiBean;
    }

    /**
     * A group the SDK no longer returns is treated as offline.
     */
    private static boolean isGroupOnline(long groupId) {
        GroupBean groupBean = TuyaUser.getDeviceInstance().getGroupBean(groupId);
        if (groupBean != null) {
            return DeviceUtils.isGroupOnline(groupBean);
        }
        return false;
    }

    /**
     * Does nothing in this class; the method is public and not final, so a subclass can override
     * it.
     */
    public void onUiBeanBound(final UiBean uiBean) {
    }

    /**
     * The row of every previously cached sub-device is removed before the cache is swapped, so the
     * caller builds rows for the new list fresh. The new list is then sorted by active time, most
     * recent first, with ties kept in input order.
     */
    public void setMeshSubDevs(List<BlueMeshSubDevBean> meshSubDevs) {
        List<BlueMeshSubDevBean> newSubDevList = meshSubDevs;
        for (BlueMeshSubDevBean oldData : this.meshSubDevs) {
            for (BlueMeshSubDevBean newData : newSubDevList) {
                if (oldData.getDevId().equals(newData.getDevId())) {
                    break;
                }
            }
            removeUiBean("dev-" + oldData.getDevId());
        }

        this.meshSubDevs.clear();
        this.meshSubDevs.addAll(newSubDevList);

        Collections.sort(this.meshSubDevs, new Comparator<BlueMeshSubDevBean>() {
            public int compareByActiveTime(BlueMeshSubDevBean lhs, BlueMeshSubDevBean rhs) {
                return lhs.getActiveTime() > rhs.getActiveTime() ? -1 : (lhs.getActiveTime() == rhs.getActiveTime() ? 0 : 1);
            }

            @Override
            public int compare(BlueMeshSubDevBean lhs, BlueMeshSubDevBean rhs) {
                return compareByActiveTime(lhs, rhs);
            }
        });
    }

    /**
     * Follows the same steps for mesh groups: old rows are removed, the cache is replaced, and the
     * new list is sorted by time, most recent first.
     */
    public void setMeshGroups(List<BlueMeshGroupBean> meshGroups) {
        List<BlueMeshGroupBean> newGroupList = meshGroups;
        for (BlueMeshGroupBean oldData : this.meshGroups) {
            for (BlueMeshGroupBean newData : newGroupList) {
                if (oldData.getId() == newData.getId()) {
                    break;
                }
            }
            removeUiBean("group-" + oldData.getId());
        }

        this.meshGroups.clear();
        this.meshGroups.addAll(newGroupList);

        Collections.sort(this.meshGroups, new Comparator<BlueMeshGroupBean>() {
            public int compareByTime(BlueMeshGroupBean lhs, BlueMeshGroupBean rhs) {
                return lhs.getTime() > rhs.getTime() ? -1 : (lhs.getTime() == rhs.getTime() ? 0 : 1);
            }

            @Override
            public int compare(BlueMeshGroupBean lhs, BlueMeshGroupBean rhs) {
                return compareByTime(lhs, rhs);
            }
        });
    }

    public void onCacheCleared() {
    }

    /**
     * Only the first mesh in the SDK list is used, and its MeshDevice is created once and reused
     * even if that list changes later. When the list is empty, this returns null but leaves any
     * earlier meshDevice in the field.
     */
    public MeshDevice getMeshDevice() {
        List<BlueMeshBean> meshBeans = TuyaBlueMesh.getMeshInstance().getBlueMeshList();
        if (meshBeans.isEmpty()) {
            return null;
        } else {
            if (meshDevice == null) {
                meshDevice = new MeshDevice(meshBeans.get(0).getMeshId());
            }
            return meshDevice;
        }
    }

}
