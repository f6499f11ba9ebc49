/*
 * Drives mesh device activation for the bind screen: found devices and the mesh name come from the
 * fragment arguments, and startConfig feeds them, the Wi-Fi credentials and the first mesh's id
 * and password into an activator. Each device the activator reports as bound is appended to a
 * shared list and passed through the bound and added hooks. When the activator finishes, an empty
 * list counts as failure and a non-empty one as success, and the outcome is announced to the
 * config pages as page-change events. onDestroy stops an activator that was started.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.bluemesh.mesh.config.ITuyaBlueMeshActivator;
import com.tuya.smart.bluemesh.mesh.config.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.EventSender;

import java.util.ArrayList;

public class MeshBindPresenter extends BaseMeshPresenter implements DeviceConfigStatusEvent {

    private ArrayList<MeshUiBean> meshUiList = new ArrayList<>();

    private ArrayList<SearchDeviceBean> foundDevices;
    private ITuyaBlueMeshActivator activator;
    private String meshName;

    /**
     * The fragment must have arguments; both values are read once here and reused by every
     * startConfig call.
     */
    public MeshBindPresenter(Activity activity, Fragment fragment, IBindDeviceView iBindDeviceView) {
        super(activity, fragment, iBindDeviceView);
        foundDevices = fragment.getArguments().getParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE");
        meshName = fragment.getArguments().getString("INTENT_CONFIG_MESH_NAME");
    }

    @Override
    public void startConfig() {
        super.startConfig();

        L.e("MeshBindDevicePresenter tarlo", "startConfig:" + mSsid + " " + foundDevices.size());
        L.e("MeshBindDevicePresenter tarlo", JSONObject.toJSONString(foundDevices));
        L.e("MeshBindDevicePresenter tarlo", "meshName: " + meshName);

        // The mesh id and password come from getBlueMesh, so a mesh must already exist when
        // configuration starts.
        ActivatorBuilder tuyaBlueMeshActivatorBuilder = new ActivatorBuilder()
                .setMeshId(getBlueMesh().getMeshId())
                .setMeshPassword(getBlueMesh().getPassword())
                .setWifiSsid(mSsid)
                .setWifiPassword(mPassword)
                .setToken("1234234")
                .setSearchDeviceBeans(foundDevices)
                .setVersion("2.2")
                .setMeshName(meshName)
                .setActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(BlueMeshSubDevBean subDevBean) {
                        L.d("MeshBindDevicePresenter tarlo", "startConfig  success");
                        MeshUiBean bean = new MeshUiBean(subDevBean.getName(), subDevBean.getDevId(), subDevBean.getIconUrl(), subDevBean.getNodeId());
                        meshUiList.add(bean);
                        onDeviceBound(subDevBean.getDevId());
                        onDeviceAdded(subDevBean.getDevId());
                    }

                    // Errors are only logged; whether the run failed is decided in onFinish from
                    // whether any device was bound.
                    @Override
                    public void onError(String s, String s1) {
                        L.d("MeshBindDevicePresenter tarlo", "errorCode: " + s + " errorMsg: " + s1);
                    }

                    @Override
                    public void onFinish() {
                        L.d("MeshBindDevicePresenter tarlo", "subDevBean onFinish: ");
                        // With nothing bound, failure is reported with empty codes, which takes
                        // the immediate page-2 branch in onConfigFailure; otherwise the first
                        // bound device's id is reported as the success.
                        if (meshUiList.size() == 0) {
                            onConfigFailure("", "");
                        } else {
                            onConfigSuccess(meshUiList.get(0).getDeviceId());
                        }
                    }
                });

        activator = MeshActivatorFactory.getInstance().createLegacyActivator(tuyaBlueMeshActivatorBuilder);
        activator.startActivator();
    }

    @Override
    protected void onDeviceBound(String devId) {
        super.onDeviceBound(devId);
    }

    @Override
    protected void onDeviceAdded(String devId) {
        super.onDeviceAdded(devId);
    }

    @Override
    protected void onConfigSuccess(String devId) {
        super.onConfigSuccess(devId);
        // After 2.5 seconds the whole list of bound devices, not only the first, is sent with the
        // page-1 event.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putParcelableArrayList("INTENT_CONFIG_ADD_DEVICE", meshUiList);
                EventSender.sendDevConfigChangePage(1, data);
            }
        }, 2500);

    }

    @Override
    protected void onConfigFailure(String errorCode, String error) {
        L.d("MeshBindDevicePresenter tarlo", "onConfigFailure");
        // Only the error code "1007" waits 2.5 seconds and moves to page 1; any other code,
        // including the empty one from onFinish, moves to page 2 at once. The base onConfigFailure
        // is not called.
        if ("1007".equals(errorCode)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventSender.sendDevConfigChangePage(1);
                }
            }, 2500);
        } else {
            EventSender.sendDevConfigChangePage(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // activator stays null until startConfig runs, so this check covers a screen closed before
        // configuration began.
        if (activator != null) {
            activator.stopActivator();
        }
    }

    @Override
    public int getConfigType() {
        return TuyaConfigTypeEnum.EZ.getType();
    }

    @Override
    protected void changeConfigPage() {
        EventSender.sendDevConfigChangePage(5);
    }

    public BlueMeshBean getBlueMesh() {
        // Uses the first mesh in the SDK's list; an empty list throws IndexOutOfBoundsException.
        return TuyaBlueMesh.getMeshInstance().getBlueMeshList().get(0);
    }

}
