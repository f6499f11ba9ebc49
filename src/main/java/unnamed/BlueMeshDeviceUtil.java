package unnamed;

import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

/**
 * Looks up mesh sub-devices and tells whether one can be reached: over Bluetooth nearby, through its
 * own Wi-Fi module, or through an online gateway of its mesh.
 */
public class BlueMeshDeviceUtil {

    /**
     * Searches every mesh in list order and returns the first node with this devId; null when
     * devId is null or no mesh has it.
     */
    public static BlueMeshSubDevBean getSubDevBean(String devId) {
        if (devId == null) {
            return null;
        }
        for (BlueMeshBean mesh : TuyaBlueMesh.getMeshInstance().getBlueMeshList()) {
            BlueMeshSubDevBean bean = TuyaBlueMesh.newBlueMeshInstance(mesh.getMeshId()).getMeshSubDevBean(devId);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Nearby Bluetooth wins. A node with a Wi-Fi module follows that module alone. A
     * Bluetooth-only node counts only while its mesh is cloud-online too.
     */
    public static boolean isSubDevOnline(BlueMeshSubDevBean bean) {
        if (bean == null) {
            return false;
        }
        if (bean.isLocalOnline()) {
            return true;
        }
        BlueMeshSubDevBean.ModuleMap moduleMap = bean.getModuleMap();
        if (moduleMap.getWifi() != null) {
            return moduleMap.getWifi().getIsOnline();
        }
        return moduleMap.getBluetooth() != null && moduleMap.getBluetooth().getIsOnline()
                && new MeshDevice(bean.getMeshId()).isCloudOnline();
    }
}
