/*
 * Pairs a mesh gateway through AddDevice. With a good SSID the scan shows only the Wi-Fi node, the
 * bind page finishes the screen, and the gateway joins mesh0001 as node 0003. With an empty SSID
 * it ends on the EZ failure page with the cloud node unbound, and retry returns to the search
 * page. Timing uses MeshProviderTest.idle, and AddDevice.reset runs before and after each test.
 */
package unnamed;

import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.cloud.MeshCloud;
import com.tuya.smart.tuyaconfig.AddDevice;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceEZFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.MeshBindFragment;
import com.tuya.smart.tuyaconfig.base.fragment.MeshSearchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MeshProviderTest.idle;

/**
 * Adding a mesh gateway from the home menu: the scan finds the Wi-Fi node, the bind page gives it
 * the Wi-Fi (MeshBindPresenter → ProxyMeshActivator → ConfigWifiModel).
 */
@RunWith(RobolectricTestRunner.class)
public class MeshGatewayTest {

    @Before
    public void setUp() {
        AddDevice.reset();
    }

    @After
    public void tearDown() {
        AddDevice.reset();
    }

    @Test
    public void aGoodSsidBindsTheGatewayAndTheHomeListsIt() {
        AddDevice addDevice = new AddDevice().wifi("HomeWifi", "wifi-pass");
        addDevice.choose("Mesh gateway");
        // 11 s of looper time covers the scan, the same wait the light tests use before reading
        // the found list.
        idle(11);
        assertTrue(addDevice.page() instanceof MeshBindFragment);
        // Only the Wi-Fi node's MAC is found.
        assertEquals("[DC:23:4D:00:00:21]", addDevice.lines(R.id.lv_found_devices).toString());
        // A further 30 s lets the binding finish and close the screen.
        idle(30);

        assertTrue(addDevice.screen.isFinishing());
        // Index 2 is the first entry after the mesh's two existing sub devices.
        BlueMeshSubDevBean gateway = TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevList().get(2);
        assertEquals("0003", gateway.getNodeId());
        assertTrue(gateway.getModuleMap().getWifi().getIsOnline());
        // Entry 3 of the cloud's node list now carries the SSID typed on the first page.
        assertEquals("HomeWifi", MeshCloud.get().nodes().getJSONObject(3).getString("ssid"));
        List<String> rows = addDevice.homeRows();
        assertTrue(rows.toString(), rows.contains("Mesh gateway / Online"));
    }

    @Test
    public void anEmptySsidIsRefused() {
        AddDevice addDevice = new AddDevice().wifi("", "wifi-pass");
        addDevice.choose("Mesh gateway");
        idle(11);
        // After the 11 s scan, 120 s more lets the refused binding time out.
        idle(120);

        assertTrue(addDevice.page() instanceof BindDeviceEZFailureFragment);
        assertFalse(addDevice.screen.isFinishing());
        // The node keeps its out_of_mesh name and gets no ssid, so it was never bound.
        assertEquals("out_of_mesh", MeshCloud.get().nodes().getJSONObject(3).getString("name"));
        assertNull(MeshCloud.get().nodes().getJSONObject(3).getString("ssid"));
        // its retry goes back to the gateway's search
        addDevice.page().getView().findViewById(R.id.btn_retry).performClick();
        idle(1);
        assertTrue(addDevice.page() instanceof MeshSearchFragment);
        // The mesh still has only its two original sub devices.
        assertEquals(2, TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevList().size());
    }
}
