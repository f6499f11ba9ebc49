/*
 * Backs a React Native panel for a single mesh sub-device: the device bean is resolved from the
 * mesh at construction, a mesh listener forwards this node's dp reports and online changes to
 * mView, and a status query is sent. Commands from the panel go out with publishDps to the node
 * id; on success the sent dps are echoed to the view and merged into the bean's dps unless the
 * command holds a guarded dp id. getDevInfo builds the map the panel reads, using the same online
 * rule as onStatusChanged. onDestroy unregisters the listener and releases the mesh device.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.bluemesh.mesh.device.ITuyaBlueMeshDevice;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.router.TuyaProxy;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.syteno.stencil.event.type.MeshDeviceInfoModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeshDevicePanelPresenter extends BasePanelPresenter implements TuyaProxy {

    private String category;
    private final String meshId;
    private final String devId;

    public static String logTag = "BlueMeshRN lumen";
    private ITuyaBlueMeshDevice meshDevice;
    private BlueMeshSubDevBean subDevBean;

    /**
     * devId must name a sub-device of this mesh: the bean is used right away without a null check,
     * and its category and node id are reused by every query and command.
     */
    public MeshDevicePanelPresenter(Activity mActivity, String meshId, String devId) {
        super(mActivity);
        this.meshId = meshId;
        this.devId = devId;
        meshDevice = new MeshDevice(this.meshId);
        subDevBean = meshDevice.getMeshSubDevBean(this.devId);
        category = subDevBean.getCategory();

        L.d(logTag, "devId:" + this.devId +"  mMeshId:" + this.meshId + " " +subDevBean.getDevId()  + " mVendorId:" + category);

        // The listener is mesh-wide, so each callback filters by node id or re-reads this device's
        // bean; it is registered before the status query below.
        meshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String nodeId, String dps) {
                L.d(logTag, "nodeId:" + nodeId + " now nodeId:" + subDevBean.getNodeId()+ "  dps:" + dps);
                if (subDevBean.getNodeId().equals(nodeId)) {
                    mView.updateDps(dps);
                }
            }

            @Override
            public void onStatusChanged(List<String> online, List<String> offline) {
                // Online state is re-read from the bean, not taken from the online and offline
                // lists. Without a Wi-Fi module the device is online when locally online, or when
                // the mesh is cloud-online and the Bluetooth module reports online; e.g. local
                // false, cloud true, Bluetooth true gives true. With a Wi-Fi module, its flag
                // replaces the cloud-and-Bluetooth check.
                boolean status = true;
                if (subDevBean.getModuleMap().getWifi() == null) {
                    status = subDevBean.isLocalOnline() || (meshDevice.isCloudOnline() && subDevBean.getModuleMap().getBluetooth().getIsOnline());
                } else {
                    boolean cloudStatus = subDevBean.getModuleMap().getWifi().getIsOnline();
                    status = subDevBean.isLocalOnline()||cloudStatus;
                }
                mView.setOnline(status);
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean online) {
            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {
                L.d(logTag,"onRawDataUpdate:" + ByteArrayUtils.bytesToString(bytes,":"));
            }
        });

        requestDpStatus();
    }

    private void requestDpStatus () {
        // No callback is passed, so reported dps can only reach the view through onDpUpdate.
        meshDevice.querySubDevStatus(category, subDevBean.getNodeId(),null);
    }


    @Override
    public void gotoMoreActivity() {
        Log.e(logTag,"rn gotoMoreActivity");
        // -1 fills the slot where the group presenter passes its group id.
        PanelMoreActivity.gotMeshPanelMoreActivity(mContext, getMenuType(),devId, getTitle(), -1,meshId);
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

    /**
     * On success the caller's callback runs first and then the sent dps are echoed locally; on
     * failure nothing is echoed.
     */
    @Override
    public void send(final String command, final IControlCallback callback) {
        L.d(logTag,"rn sendCommand:" + command + "  nodeId" + subDevBean.getNodeId());
        meshDevice.publishDps(subDevBean.getNodeId(), category, command, new IControlCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(logTag,"rn send onError :" + code + "  " + error);
                callback.onError(code, error);
                // Only error code 13002 also marks the panel offline; other errors are just passed
                // on.
                if (code.equals("13002")) {
                    mView.setOnline(false);
                }
            }

            @Override
            public void onSuccess() {
                L.e(logTag,"rn send onSuccess ");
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
     * command must be a JSON object keyed by dp id, and every key other than "1" must parse as a
     * decimal integer. For {"20":5,"22":10} the view receives the same two dps and they are merged
     * into the bean's dps.
     */
    private void updateLocalDps(String command) {
        LinkedHashMap<String,Object> dps = JSONObject.parseObject(command, new TypeReference<LinkedHashMap<String, Object>>() {});

        Map<String,Object> localDps = subDevBean.getDps();

        // dp "1" and dps 42..47 are not echoed back to the panel
        Set<Map.Entry<String, Object>> entrySet = dps.entrySet();
        for (Map.Entry<String,Object> entry: entrySet) {
            String dpId = entry.getKey();
            if (TextUtils.equals(dpId, "1") || (Integer.parseInt(dpId) >= Integer.parseInt("42") && Integer.parseInt(dpId) <= Integer.parseInt("47"))) {
                // Returning here drops the whole command, so other dps sent together with a
                // guarded one are neither echoed nor merged; {"1":true,"20":5} changes nothing.
                return;
            }
        }
        JSONObject param = new JSONObject(dps);
        mView.updateDps(param.toJSONString());
        // With no local dps map, only the view is updated.
        if (localDps != null) {
            localDps.putAll(dps);
        }

    }

    /**
     * devId fills both the gateway and device extras. The online extra is added only when a
     * Bluetooth module exists and, unlike isOnline in getDevInfo, ignores the local online state.
     */
    @Override
    public void gotoAlarmActivity(String params, String taskName, int repeat, int background) {

        Intent intent = new Intent(mContext, MeshAlarmActivity.class);
        intent.putExtra("extra_gwid", devId);
        intent.putExtra("extra_devid", devId);
        intent.putExtra("extra_dp", params);
        intent.putExtra("extra_task_name", taskName);
        intent.putExtra("extra_repeat_mode", repeat);

        intent.putExtra("extra_title_background_color",background);

        if (subDevBean.getModuleMap().getBluetooth() != null) {
            boolean status = (meshDevice.isCloudOnline() && subDevBean.getModuleMap().getBluetooth().getIsOnline());
            intent.putExtra(MeshAlarmActivity.EXTRA_WIFI_ONLINE, status);
        }
        ActivityUtils.startActivity(mContext,intent, 0,false);

    }

    /**
     * Only a removal of this very device marks it offline; any other event, including removal of
     * another device, refreshes the panel's device info.
     */
    public void onEvent(MeshDeviceInfoModel model) {

                L.d(logTag,"MeshDeviceInfoModel ");
        if (model.isRemove && devId.equals(model.getDeviceId())) {
            mView.setOnline(false);
        }else {
            mView.refreshDeviceInfo();
        }
    }

    /**
     * The listener is unregistered before the mesh device is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (meshDevice != null)
            meshDevice.unRegisterMeshDevListener();

        if (meshDevice != null) {
            meshDevice.onDestroy();
        }
    }

    @Override
    public void invoke(String s, Object... objects) {

    }

    @Override
    public Object invokeWithResult(String s, Object... objects) {
        return null;
    }

    /**
     * Returns 6 when the sub-device supports groups and 8 otherwise; the group panel returns 7.
     */
    public int getMenuType() {
        L.d(logTag,"rn getMenuType");
        return subDevBean.isSupportGroup() ? 6 : 8;
    }

    @Override
    public String getTitle() {
        L.d(logTag,"getTitle:" + subDevBean.getName());
        return subDevBean != null ? subDevBean.getName():"";
    }

    /**
     * gwId repeats devId, and uiId is the part of ui before the first underscore, so ui "abc_1"
     * gives "abc" and a ui without an underscore is used whole. isOnline follows the same rule as
     * onStatusChanged.
     */
    @Override
    public Object getDevInfo() {
        L.d(logTag,"rn getDevInfo");
        WritableMap devInfo;

        devInfo = Arguments.createMap();
        devInfo.putArray("schema", ReactMapConverter.toWritableArray(subDevBean.getSchemaMap()));
        devInfo.putMap("dps", ReactMapConverter.toWritableMap(subDevBean.getDps()));
        devInfo.putString("icon", subDevBean.getIconUrl());
        devInfo.putString("devId", subDevBean.getDevId());
        devInfo.putString("gwId", subDevBean.getDevId());
        devInfo.putString("name", subDevBean.getName());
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
