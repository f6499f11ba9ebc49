package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.smart.bluemesh.mesh.config.ITuyaBlueMeshActivator;
import com.tuya.smart.bluemesh.mesh.config.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.bluemesh.mesh.model.BleSearchDevSingle;
import com.tuya.smart.bluemesh.mesh.search.ITuyaBlueMeshSearch;
import com.tuya.smart.bluemesh.mesh.search.ITuyaBlueMeshSearchListener;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.sdk.cloud.MeshCloud;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MeshProviderTest.idle;

/**
 * Scanning for nodes and pairing them into the home's mesh, with the BLE stand-in acting as the
 * nodes of the data file.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshPairingTest {

    private final List<Integer> messages = new ArrayList<>();
    private SafeHandler handler;

    @Before
    public void setUp() {
        Cloud.reset();
        TuyaBlueMeshConnect.getInstance().release();
        handler = new SafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                messages.add(msg.what);
                return true;
            }
        });
    }

    /**
     * Scans for nodes that are not in a mesh yet, for 3 s.
     */
    static List<SearchDeviceBean> scan(final List<String> events) {
        final List<SearchDeviceBean> found = new ArrayList<>();
        ITuyaBlueMeshSearch search = new BlueMeshSearchBuilder.Builder()
                .setSearchId("out_of_mesh")
                .setTimeOut(3000)
                .setListener(new ITuyaBlueMeshSearchListener() {
                    @Override
                    public void a(SearchDeviceBean bean) {
                        found.add(bean);
                        events.add(bean.getMacAdress());
                    }

                    @Override
                    public void a() {
                        events.add("end");
                    }
                }).build();
        search.a();
        idle(4);
        return found;
    }

    @Test
    public void scanReportsEachFreeNodeOnceThenEnds() {
        List<String> events = new ArrayList<>();
        List<SearchDeviceBean> found = scan(events);
        assertEquals(3, found.size());
        assertEquals("[DC:23:4D:00:00:11, DC:23:4D:00:00:21, DC:23:4D:00:00:31, end]", events.toString());
        SearchDeviceBean gateway = found.get(1);
        assertEquals(33, gateway.getMeshAddress());
        assertEquals("0102", gateway.getProductId());
        assertEquals("2.2", gateway.getVersion());
        assertTrue(gateway.isWifi());
    }

    @Test
    public void singleSearchStopsAtTheFirstHit() {
        final List<SearchDeviceBean> hits = new ArrayList<>();
        final List<String> failures = new ArrayList<>();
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
        single.startSearch(TuyaBlueMesh.getMeshInstance().getBlueMeshList().get(0), 2, result);
        idle(12);
        assertEquals(1, hits.size());
        assertEquals("DC:23:4D:00:00:02", hits.get(0).getMacAdress());
        assertTrue(failures.isEmpty());

        single.startSearch(TuyaBlueMesh.getMeshInstance().getBlueMeshList().get(0), 9, result);
        idle(12);
        assertEquals(1, hits.size());
        assertEquals(1, failures.size());
    }

    @Test
    public void pairsAFoundNodeIntoTheMesh() {
        List<SearchDeviceBean> found = scan(new ArrayList<String>());
        ArrayList<SearchDeviceBean> light = new ArrayList<>(found.subList(0, 1));
        AddMeshDeviceModel model = new AddMeshDeviceModel(RuntimeEnvironment.getApplication(), handler, light);
        model.startTimeoutTimer();
        idle(10);

        assertEquals("[19, 22]", messages.toString());
        BlueMeshSubDevBean added = model.retryNextDevice().get(0);
        assertEquals("0003", added.getNodeId());
        assertEquals("Mesh light", added.getName());
        assertNotNull(TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean(added.getDevId()));
        // the node itself now belongs to the mesh under its new address
        assertEquals("tymesh01", MeshCloud.get().nodes().getJSONObject(2).getString("name"));
        assertEquals(3, MeshCloud.get().nodes().getJSONObject(2).getIntValue("meshAddress"));
        model.onDestroy();
    }

    @Test
    public void aNodeThatNeverAnswersTimesOut() {
        List<SearchDeviceBean> found = scan(new ArrayList<String>());
        final List<String> events = new ArrayList<>();
        ITuyaBlueMeshActivator activator = MeshActivatorFactory.getInstance().createActivator(new ActivatorBuilder()
                .setMeshId("mesh0001")
                .setCode("tymesh01")
                .setPassword("mp3k9d2x")
                .setSearchDeviceBeans(new ArrayList<>(found.subList(2, 3)))
                .setVersion("1.0")
                .setTimeOut(30)
                .setListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void a(BlueMeshSubDevBean subDevBean) {
                        events.add("added");
                    }

                    @Override
                    public void a(String errorCode, String errorMsg) {
                        events.add(errorCode);
                    }

                    @Override
                    public void a() {
                        events.add("finish");
                    }
                }));
        activator.a();
        idle(29);
        assertTrue(events.isEmpty());
        idle(2);
        assertEquals("[13011, finish]", events.toString());
        assertNull(TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean("subml31uuid0000031"));
    }
}
