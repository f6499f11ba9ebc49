package unnamed;

import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.bluemesh.mesh.model.BleSearchDevSingle;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;
import com.tuya.smart.tuyamesh.blemesh.action.LoginAction;

/**
 * Finds one node of a mesh by its mesh address, connects and logs in with the mesh's name and
 * password. Posts 246 with the node (session key set) when logged in; 241 when the node is not
 * found, 244 when it does not connect, 245 when the login fails.
 */
public class MeshConnector extends BaseModel {

    private final BlueMeshBean meshBean;
    private final int meshAddress;
    private final BleSearchDevSingle search = new BleSearchDevSingle();
    private final BleClient client = BleClientProvider.getInstance().getClient();
    private LoginAction loginAction;
    private SearchDeviceBean device;

    public MeshConnector(BlueMeshBean meshBean, int meshAddress, SafeHandler handler) {
        super(TuyaSdk.getApplication(), handler);
        this.meshBean = meshBean;
        this.meshAddress = meshAddress;
    }

    public void start() {
        search.startSearch(meshBean, meshAddress, new BleSearchDevSingle.BleDevSearchResult() {
            @Override
            public void onSearchFailed() {
                resultError(241, "mesh_search_fail", "node not found");
            }

            @Override
            public void onDeviceFound(SearchDeviceBean found) {
                connect(found);
            }
        });
    }

    private void connect(final SearchDeviceBean found) {
        device = found;
        client.connect(found.getMacAdress(), new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                if (code != 0) {
                    resultError(244, "mesh_connect_fail", "connect error " + code);
                    return;
                }
                loginAction = new LoginAction(MeshByteUtils.toPaddedBytes(meshBean.getCode(), 16),
                        MeshByteUtils.toPaddedBytes(meshBean.getPassword(), 16), new LoginAction.ILoginAction() {
                    @Override
                    public void onSuccess(byte[] sessionKey) {
                        found.setSessionKey(sessionKey);
                        resultSuccess(246, found);
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        resultError(245, code, error);
                    }
                });
                loginAction.start(found.getMacAdress());
            }
        });
    }

    public void stop() {
        search.cancelSearch();
        if (loginAction != null) {
            loginAction.stop();
            loginAction = null;
        }
        if (device != null) {
            client.disconnect(device.getMacAdress());
            device = null;
        }
    }

    @Override
    public void onDestroy() {
        stop();
    }
}
