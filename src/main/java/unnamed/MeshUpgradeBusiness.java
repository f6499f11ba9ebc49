/*
 * Two asynchronous cloud requests about a mesh sub-device's firmware, each answered through the
 * ResultListener it is given.
 */
package unnamed;

import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.bluemesh.bean.BLEUpgradeBean;

import java.util.ArrayList;

/**
 * Cloud calls of the firmware of a mesh sub-device.
 */
public class MeshUpgradeBusiness extends Business {

    /**
     * Posts the device id; the listener gets the answer as a list of BLEUpgradeBean.
     */
    public void queryUpgradeInfo(String devId, ResultListener<ArrayList<BLEUpgradeBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.device.ble.mesh.upgrade.info", "1.0");
        params.putPostData("devId", devId);
        asyncArrayList(params, BLEUpgradeBean.class, listener);
    }

    /**
     * Posts the mesh id, device id and version string together; the listener gets the boolean
     * result of the call.
     */
    public void updateVersion(String meshId, String devId, String version, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.ble.mesh.upgrade.version.update", "1.0");
        params.putPostData("meshId", meshId);
        params.putPostData("devId", devId);
        params.putPostData("version", version);
        asyncRequestBoolean(params, listener);
    }
}
