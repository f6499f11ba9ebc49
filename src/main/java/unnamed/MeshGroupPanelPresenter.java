/*
 * Backs a React Native panel for a mesh group, using one member sub-device (devId) for schema, dps
 * and node id while commands are multicast to the group's local id. Construction resolves the
 * member bean, registers a listener, looks the group up in TuyaMeshGroupCache, then queries the
 * member's dps. pendingDpReply lets only the first dp report after a query reach the view; later
 * view updates come from updateLocalDps after each successful send. When the group is missing from
 * the cache, groupInfo stays null and every send only marks the panel offline.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.bluemesh.mesh.cache.TuyaMeshGroupCache;
import com.tuya.smart.bluemesh.mesh.device.ITuyaBlueMeshDevice;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.syteno.stencil.event.type.MeshDeviceInfoModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeshGroupPanelPresenter extends BasePanelPresenter {

    private String category;
    private final String meshId;
    private final String devId;
    /**
     * Set by requestDpStatus and cleared by the first dp report for the member node, so at most
     * one report per query reaches the view.
     */
    boolean pendingDpReply;

    public static String logTag = "BlueMeshRNGroup lumen";
    private ITuyaBlueMeshDevice meshDevice;
    private BlueMeshSubDevBean subDevBean;
    /**
     * Non-null only when the group was found in the cache at construction; send uses it as its
     * readiness check.
     */
    private MeshGroupInfo groupInfo;
    private long groupId;
    /**
     * Looked up once at construction and not refreshed; supplies the multicast local id and the
     * title.
     */
    private BlueMeshGroupBean groupBean;

    public MeshGroupPanelPresenter(Activity mActivity, String meshId, String devId, long groupId ) {
        super(mActivity);
        this.meshId = meshId;
        this.devId = devId;
        this.groupId = groupId;
        meshDevice = new MeshDevice(this.meshId);
        subDevBean = meshDevice.getMeshSubDevBean(this.devId);
        category = subDevBean.getCategory();

        L.d(logTag, "BlueMeshGroupPanelPresenter  groupId:" + groupId + "  mVendorId:" + category);

        meshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String nodeId, String dps) {
                L.d(logTag, "nodeId:" + nodeId + "  dps:" + dps);
                // Reports from other nodes, and any report after the first one per query, are
                // dropped.
                if (nodeId.equals(subDevBean.getNodeId())) {
                    if (pendingDpReply) {
                        pendingDpReply = false;
                        mView.updateDps(dps);
                    }
                }
            }

            @Override
            public void onStatusChanged(List<String> online, List<String> offline) {
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean online) {
            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {
            }
        });

        loadGroupInfo();
        requestDpStatus();

    }

    private void requestDpStatus () {
        // The flag is raised before the query so a reply arriving during the call is still
        // accepted.
        pendingDpReply = true;
        meshDevice.querySubDevStatus(category, subDevBean.getNodeId(),null);
    }

    private void loadGroupInfo() {

        // The cache is keyed by the group id as a string; a miss leaves both groupBean and
        // groupInfo null.
        groupBean = TuyaMeshGroupCache.getInstance().getTuyaMeshGroup(meshId, String.valueOf(groupId));
        if (groupBean != null) {
            groupInfo = new MeshGroupInfo(meshId,groupId,groupBean.getLocalId());
        }
    }


    @Override
    public void gotoMoreActivity() {
        Log.e(logTag,"rn gotoMoreActivity");
        // Passes groupId where the device panel passes -1.
        PanelMoreActivity.gotMeshPanelMoreActivity(mContext, getMenuType(),devId, getTitle(), groupId,meshId);
    }

    @Override
    public void applyParams(String params) {

    }

    @Override
    public void getDp(String dpId, IControlCallback callback) {
        Log.e(logTag,"rn getDp:" + dpId);
    }

    @Override
    public void getDevProperty(IPropertyCallback<Map> callback) {

    }

    @Override
    public void send(final String command, final IControlCallback callback) {
        Log.e(logTag,"rn send:" + command);
        // When the group is not ready the method returns without calling the callback, after
        // isGroupReady has marked the panel offline.
        if (!isGroupReady()) {
            return;
        }
        // Sends to the group's local id rather than a node id, and unlike the device panel does
        // not react to error 13002.
        meshDevice.multicastDps(groupBean.getLocalId(), category, command, new IControlCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(logTag,"rn send onError :" + code + "  " + error);
                callback.onError(code, error );
            }

            @Override
            public void onSuccess() {
                L.d(logTag,"rn send onSuccess ");
                callback.onSuccess();
                updateLocalDps(command);
            }
        });
    }

    @Override
    public void sendByIntranet(String command, IControlCallback callback) {
        Log.e(logTag,"rn sendByIntranet:" + command);
    }

    @Override
    public void sendRawCommand(String command, IControlCallback callback) {

    }

    @Override
    public void setDevProperty(String code, String value, IControlCallback callback) {

    }

    /**
     * Also marks the panel offline whenever it returns false.
     */
    public boolean isGroupReady() {
        if (groupInfo == null) {
            mView.setOnline(false);
            return false;
        }
        return true;
    }

    /**
     * No dp ids are filtered here: every sent dp is echoed to the view and merged into the member
     * sub-device's dps, so group state lives in that one bean; {"1":true} is echoed as {"1":true}.
     */
    private void updateLocalDps(String command) {
        LinkedHashMap<String,Object> dps = JSONObject.parseObject(command, new TypeReference<LinkedHashMap<String, Object>>() {});
        Map<String,Object> localDps = subDevBean.getDps();
        JSONObject param = new JSONObject(dps);
        mView.updateDps(param.toJSONString());
        if (localDps != null) {
            localDps.putAll(dps);
        }

    }


    /**
     * Adds the group id extra and, unlike the device panel, no online extra.
     */
    @Override
    public void gotoAlarmActivity(String params, String taskName, int repeat, int background) {
        Intent intent = new Intent(mContext, MeshAlarmActivity.class);
        intent.putExtra("extra_gwid", devId);
        intent.putExtra("extra_devid", devId);
        intent.putExtra("extra_dp", params);
        intent.putExtra("extra_task_name", taskName);
        intent.putExtra("extra_repeat_mode", repeat);
        intent.putExtra(MeshAlarmActivity.EXTRA_GROUP_ID, groupId);
        intent.putExtra("extra_title_background_color",background);
        ActivityUtils.startActivity(mContext,intent, 0,false);
    }

    public void onEvent(MeshDeviceInfoModel model) {

                L.d(logTag,"MeshDeviceInfoModel ");
        // Removal is matched against the group id, not devId; any other event refreshes device
        // info.
        if (model.isRemove && String.valueOf(groupId).equals(model.getDeviceId())) {
            mView.setOnline(false);
        }else {
            mView.refreshDeviceInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (meshDevice != null)
            meshDevice.unRegisterMeshDevListener();

        if (meshDevice != null) {
            meshDevice.onDestroy();
        }
    }

    public int getMenuType() {
        Log.e(logTag,"rn getMenuType");
        return 7;
    }

    @Override
    public String getTitle() {
        // Empty when the group was not found at construction.
        return groupBean != null ?groupBean.getName():"";
    }

    /**
     * Returns null when no member bean exists. The name comes from a fresh cache lookup, held in a
     * local that shadows the field, and is left out when the group is absent; isOnline reports the
     * member device's state by the device panel's rule.
     */
    @Override
    public Object getDevInfo() {
        L.d(logTag,"rn getDevInfo");
        if (subDevBean == null) {
            return null;
        }
        WritableMap devInfo = Arguments.createMap();
        devInfo.putArray("schema", ReactMapConverter.toWritableArray(subDevBean.getSchemaMap()));
        devInfo.putMap("dps", ReactMapConverter.toWritableMap(subDevBean.getDps()));
        devInfo.putString("icon", subDevBean.getIconUrl());
        devInfo.putString("devId", subDevBean.getDevId());
        devInfo.putString("gwId", subDevBean.getDevId());
        BlueMeshGroupBean groupBean = TuyaMeshGroupCache.getInstance().getTuyaMeshGroup(meshId,String.valueOf(groupId));
        if (groupBean != null) {
            devInfo.putString("name", groupBean.getName());
        }
        devInfo.putString("ui", subDevBean.getUi());
        devInfo.putMap("uiConfig", ReactMapConverter.toWritableMap(subDevBean.getUiConfig()));
        devInfo.putBoolean("isVDevice",false);
        devInfo.putString("uiId",subDevBean.getUi().split("_")[0]);
        devInfo.putString("uiPhase",subDevBean.getUiPhase());
        devInfo.putString("productId", subDevBean.getProductId());
        devInfo.putMap("panelConfig", ReactMapConverter.toPanelConfigMap(subDevBean.getPanelConfig()));
        devInfo.putBoolean("isLocalOnline", subDevBean.isLocalOnline());
        devInfo.putString("pcc", subDevBean.getCategory());
        devInfo.putString("nodeId", subDevBean.getNodeId());

        boolean status = true;
        if (subDevBean.getModuleMap().getWifi() == null) {
            status = subDevBean.isLocalOnline() || (meshDevice.isCloudOnline() && subDevBean.getModuleMap().getBluetooth().getIsOnline());
        } else {
            boolean cloudStatus = subDevBean.getModuleMap().getWifi().getIsOnline();
            status = subDevBean.isLocalOnline()||cloudStatus;
        }
        devInfo.putBoolean("isOnline",status);
        return devInfo;
    }

}
