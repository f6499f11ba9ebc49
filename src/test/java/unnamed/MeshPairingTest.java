/*
 * Pairs mesh lights through AddDevice, with freeNodes choosing which out_of_mesh nodes remain to
 * be found. The cases are two nodes that answer and pair, one that never answers and ends on the
 * EZ failure page, and BleSearchDevSingle used directly. The checks read the found list, the
 * mesh's sub devices, the cloud's node entries and the home rows. tearDown clears the cloud.data
 * file that freeNodes set and resets again.
 */
package unnamed;

import com.tuya.smart.bluemesh.mesh.model.BleSearchDevSingle;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.cloud.MeshCloud;
import com.tuya.smart.tuyaconfig.AddDevice;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceEZFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.MeshSearchFragment;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MeshProviderTest.idle;

/**
 * Adding mesh lights from the home menu: the scan for nodes out of the mesh and their pairing,
 * with the BLE stand-in acting as the nodes of the data file.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshPairingTest {

    @Before
    public void setUp() {
        AddDevice.reset();
    }

    @After
    public void tearDown() {
        System.clearProperty("cloud.data");
        AddDevice.reset();
    }

    @Test
    public void lightScanFindsEachFreeNodeOnceAndPairsThem() throws Exception {
        // Keeps these two free nodes and removes every other out_of_mesh node from the data.
        AddDevice.freeNodes("DC:23:4D:00:00:11", "DC:23:4D:00:00:21");
        AddDevice addDevice = new AddDevice();
        addDevice.choose("Mesh light");
        // 11 s of looper time for the scan before the found list is read.
        idle(11);
        assertTrue(addDevice.page() instanceof MeshSearchFragment);
        // Each free node appears once, in data order.
        assertEquals("[DC:23:4D:00:00:11, DC:23:4D:00:00:21]", addDevice.lines(R.id.lv_found_devices).toString());

        // 30 s more lets both nodes pair and the screen finish.
        idle(30);
        assertTrue(addDevice.screen.isFinishing());
        List<String> names = new ArrayList<>();
        for (BlueMeshSubDevBean bean : TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevList()) {
            names.add(bean.getNodeId() + " " + bean.getName());
        }
        // The new nodes get ids 0003 and 0004 after the existing 0001 and 0002, named by their
        // type.
        assertEquals("[0001 Living room light, 0002 Bedroom light, 0003 Mesh light, 0004 Mesh gateway]", names.toString());
        // the nodes themselves now belong to the mesh under their new addresses
        assertEquals("tymesh01", MeshCloud.get().nodes().getJSONObject(2).getString("name"));
        // The mesh address 3 matches the node id 0003 given to the first new node.
        assertEquals(3, MeshCloud.get().nodes().getJSONObject(2).getIntValue("meshAddress"));
        List<String> rows = addDevice.homeRows();
        // The light is reached through the gateway paired beside it.
        assertTrue(rows.toString(), rows.contains("Mesh light / Online (gateway)"));
        assertTrue(rows.toString(), rows.contains("Mesh gateway / Online"));
    }

    @Test
    public void aNodeThatNeverAnswersEndsOnTheFailurePage() throws Exception {
        // Keeps only this free node, which the test name says never answers.
        AddDevice.freeNodes("DC:23:4D:00:00:31");
        AddDevice addDevice = new AddDevice();
        addDevice.choose("Mesh light");
        idle(11);
        assertEquals("[DC:23:4D:00:00:31]", addDevice.lines(R.id.lv_found_devices).toString());
        // At 11 + 95 = 106 s of looper time the pairing is still on the search page.
        idle(95);
        assertTrue(addDevice.page() instanceof MeshSearchFragment);
        // By 116 s it has given up, so the timeout lies between 106 and 116 s.
        idle(10);

        // the pairing times out with nothing added: the mesh (EZ) failure page, its retry searches again
        assertTrue(addDevice.page() instanceof BindDeviceEZFailureFragment);
        View failure = addDevice.page().getView();
        // The help line is shown; PairingPagesTest follows it into hotspot pairing.
        assertEquals(View.VISIBLE, failure.findViewById(R.id.tv_add_device_help).getVisibility());
        assertFalse(addDevice.screen.isFinishing());
        // The node never became a sub device of mesh0001.
        assertNull(TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean("subml31uuid0000031"));
        failure.findViewById(R.id.btn_retry).performClick();
        idle(1);
        assertTrue(addDevice.page() instanceof MeshSearchFragment);
        // Retry restarts the search, so the status is back to its searching text.
        assertEquals("Searching for devices…", ((TextView) addDevice.page().getView().findViewById(R.id.tv_config_status)).getText().toString());
    }

    @Test
    public void singleSearchStopsAtTheFirstHit() {
        final List<SearchDeviceBean> hits = new ArrayList<>();
        final List<String> failures = new ArrayList<>();
        // Collects every found device and every failure, so a second hit or a stray failure shows
        // in the counts.
        BleSearchDevSingle.BleDevSearchResult result = new BleSearchDevSingle.BleDevSearchResult() {
            @Override
            public void onSearchFailed() {
                failures.add("failed");
            }

            @Override
            public void onDeviceFound(SearchDeviceBean device) {
                hits.add(device);
            }
        };
        BleSearchDevSingle single = new BleSearchDevSingle();
        // Searches the first mesh for node address 2.
        single.startSearch(TuyaBlueMesh.getMeshInstance().getBlueMeshList().get(0), 2, result);
        idle(12);
        // Although 12 s pass, only one hit arrives, so the search stops at its first match.
        assertEquals(1, hits.size());
        assertEquals("DC:23:4D:00:00:02", hits.get(0).getMacAdress());
        assertTrue(failures.isEmpty());

        // Searching for 9, which no node answers, adds no hit and reports one failure within 12 s.
        single.startSearch(TuyaBlueMesh.getMeshInstance().getBlueMeshList().get(0), 9, result);
        idle(12);
        assertEquals(1, hits.size());
        assertEquals(1, failures.size());
    }
}
