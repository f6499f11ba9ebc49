package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.List;

/**
 * Runs the phone's local mesh client: the connection to the home's mesh (start/stopClient) and its
 * search for the mesh in range (start/stopSearch pause and resume it). After a firmware upgrade or
 * a pairing the radio is handed back with reset()/stop().
 */
public class OtaManager {

    private static final String TAG = "OtaManager";
    /**
     * One instance, so every caller drives the same mesh connection.
     */
    private static final OtaManager INSTANCE = new OtaManager();

    public static OtaManager getInstance() {
        return INSTANCE;
    }

    private OtaManager() {
    }

    /**
     * Connects to the home's first mesh; nothing when the home has none.
     */
    public void startClient() {
        // Only the first mesh of the list is connected; any others are ignored.
        List<BlueMeshBean> meshes = TuyaBlueMesh.getMeshInstance().getBlueMeshList();
        if (meshes.isEmpty()) {
            return;
        }
        // The outcome is only logged; callers get no callback.
        TuyaBlueMeshConnect.getInstance().connect(meshes.get(0), new TuyaBlueMeshConnect.ITuyaBlueMeshConnectCallback() {
            @Override
            public void onSuccess(BlueMeshBean2 blueMeshBean) {
                L.d(TAG, "mesh connected through " + blueMeshBean.getMac());
            }

            @Override
            public void onError(String code, String error) {
                L.d(TAG, "mesh connect error " + code + " " + error);
            }
        });
    }

    public void stopClient() {
        TuyaBlueMeshConnect.getInstance().release();
    }

    public void startSearch() {
        TuyaBlueMeshConnect.getInstance().resume();
    }

    public void stopSearch() {
        TuyaBlueMeshConnect.getInstance().pause();
    }

    /**
     * The radio is free again (pairing over): the mesh client stops until it is started again.
     */
    public void stop() {
        // Unlike reset(), this does not connect again.
        stopClient();
    }

    /**
     * The nodes restarted (firmware upgrade over): the client connects anew.
     */
    public void reset() {
        // Released first, so the new connection starts from a released client.
        stopClient();
        startClient();
    }
}
