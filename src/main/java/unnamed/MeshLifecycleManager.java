package unnamed;

import android.content.Context;

import com.tuya.smart.bluemesh.mesh.cache.TuyaMeshDataStorage;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshBean;

/**
 * The mesh part of a logged-in session: init keeps each mesh's sub-devices and groups locally and
 * starts the mesh client; destroy stops it and drops what was kept.
 */
public class MeshLifecycleManager {

    private static final MeshLifecycleManager INSTANCE = new MeshLifecycleManager();

    public static MeshLifecycleManager getInstance() {
        return INSTANCE;
    }

    private MeshLifecycleManager() {
    }

    public void init(Context context) {
        for (BlueMeshBean mesh : TuyaBlueMesh.getMeshInstance().getBlueMeshList()) {
            ITuyaBlueMesh blueMesh = TuyaBlueMesh.newBlueMeshInstance(mesh.getMeshId());
            TuyaMeshDataStorage.getInstance().saveDeviceLocalData(mesh.getMeshId(), blueMesh.getMeshSubDevList());
            TuyaMeshDataStorage.getInstance().saveGroupLocalData(mesh.getMeshId(), blueMesh.getMeshGroupList());
        }
        OtaManager.getInstance().startClient();
    }

    public void destroy(Context context) {
        OtaManager.getInstance().stopClient();
        BlueMeshCache.getInstance().clearAllOnline();
        TuyaMeshDataStorage.getInstance().clearData();
    }
}
