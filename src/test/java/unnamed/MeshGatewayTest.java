package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syteno.stencil.event.type.DevConfigChangePageEventModel;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.sdk.cloud.MeshCloud;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MeshProviderTest.idle;

/**
 * Pairing a mesh gateway over Wi-Fi: MeshBindPresenter → ProxyMeshActivator → ConfigWifiModel.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshGatewayTest {

    private final List<DevConfigChangePageEventModel> pages = new ArrayList<>();

    public void onEvent(DevConfigChangePageEventModel event) {
        pages.add(event);
    }

    @Before
    public void setUp() {
        Cloud.reset();
        TuyaBlueMeshConnect.getInstance().release();
        TuyaSdk.getEventBus().register(this);
    }

    @After
    public void tearDown() {
        TuyaSdk.getEventBus().unregister(this);
    }

    private MeshBindPresenter presenter(String ssid) {
        ArrayList<SearchDeviceBean> gateway = new ArrayList<>();
        for (SearchDeviceBean bean : MeshPairingTest.scan(new ArrayList<String>())) {
            if (bean.isWifi()) {
                gateway.add(bean);
            }
        }
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE", gateway);
        arguments.putString("INTENT_CONFIG_MESH_NAME", "tymesh01");
        arguments.putString(QRCodePresenter.EXTRA_SSID, ssid);
        arguments.putString(QRCodePresenter.EXTRA_PASSWORD, "wifi-pass");
        Fragment fragment = new Fragment();
        fragment.setArguments(arguments);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        return new MeshBindPresenter(activity, fragment, new IBindDeviceView() {
        });
    }

    @Test
    public void aGoodSsidEndsWithTheGatewayBound() {
        MeshBindPresenter presenter = presenter("HomeWifi");
        presenter.startConfig();
        idle(30);

        assertEquals(1, pages.size());
        assertEquals(1, pages.get(0).getPage());
        ArrayList<MeshUiBean> added = pages.get(0).getData().getParcelableArrayList("INTENT_CONFIG_ADD_DEVICE");
        assertEquals(1, added.size());
        BlueMeshSubDevBean gateway = TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean(added.get(0).getDeviceId());
        assertNotNull(gateway);
        assertEquals("0003", gateway.getNodeId());
        assertTrue(gateway.getModuleMap().getWifi().getIsOnline());
        assertEquals("HomeWifi", MeshCloud.get().nodes().getJSONObject(3).getString("ssid"));
        presenter.onDestroy();
    }

    @Test
    public void anEmptySsidIsRefused() {
        MeshBindPresenter presenter = presenter("");
        presenter.startConfig();
        idle(120);

        assertEquals(1, pages.size());
        assertEquals(2, pages.get(0).getPage());
        assertEquals("out_of_mesh", MeshCloud.get().nodes().getJSONObject(3).getString("name"));
        assertNull(MeshCloud.get().nodes().getJSONObject(3).getString("ssid"));
        presenter.onDestroy();
    }
}
