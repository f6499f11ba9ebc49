/*
 * Invokes MeshProvider actions through ActionRouter and checks the connection's mesh id, the
 * online flags in BlueMeshCache and the local sub device storage. setUp resets the cloud, releases
 * the connection and clears every online flag, so each test starts disconnected; tearDown releases
 * the connection again. Its static idle helper is also used by the mesh pairing and gateway tests.
 */
package unnamed;

import android.os.Looper;

import com.tuya.smart.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.smart.bluemesh.mesh.cache.TuyaMeshDataStorage;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.cloud.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MeshProvider's actions through the router: init/destroy the mesh, the client and its search,
 * and the managers it hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshProviderTest {

    @Before
    public void setUp() {
        Cloud.reset();
        TuyaBlueMeshConnect.getInstance().release();
        BlueMeshCache.getInstance().clearAllOnline();
    }

    @After
    public void tearDown() {
        TuyaBlueMeshConnect.getInstance().release();
    }

    static void invoke(String action) {
        // The router finds the action by provider name and action name; the application context is
        // passed as the "context" extra.
        ActionParams params = new ActionParams("MeshProvider", action);
        params.putExtra("context", RuntimeEnvironment.getApplication());
        ActionRouter.getInstance().invokeAction(params);
    }

    static void idle(int seconds) {
        // Moves the main looper's clock forward by whole seconds and runs the delayed tasks that
        // fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void initConnectsTheMeshAndDestroyDropsIt() {
        invoke("initMesh");
        // 8 s of looper time lets the connection come up and the nodes report online.
        idle(8);
        assertEquals("mesh0001", TuyaBlueMeshConnect.getInstance().getMeshId());
        assertTrue(BlueMeshCache.getInstance().isOnline("mesh0001", "0001"));
        assertTrue(BlueMeshCache.getInstance().isOnline("mesh0001", "0002"));
        assertTrue(TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean("meshlight02").isLocalOnline());
        // Both sub devices of mesh0001 are saved locally once connected.
        assertEquals(2, TuyaMeshDataStorage.getInstance().getLocalData().getMeshSubDeviceBean().get("mesh0001").size());

        invoke("destroyMesh");
        // These asserts follow destroyMesh without idling, so the mesh id, the online flags and
        // the stored sub devices are gone as soon as the action returns.
        assertNull(TuyaBlueMeshConnect.getInstance().getMeshId());
        assertFalse(BlueMeshCache.getInstance().isOnline("mesh0001", "0001"));
        assertNull(TuyaMeshDataStorage.getInstance().getLocalData().getMeshSubDeviceBean());
    }

    @Test
    public void clientAndSearchStartAndStop() {
        invoke("startMeshClient");
        idle(8);
        assertTrue(BlueMeshCache.getInstance().isOnline("mesh0001", "0001"));

        invoke("stopMeshSearch");
        // Stopping the search clears the online flag at once.
        assertFalse(BlueMeshCache.getInstance().isOnline("mesh0001", "0001"));
        invoke("startMeshSearch");
        idle(8);
        // Starting the search again brings the node back online after 8 s.
        assertTrue(BlueMeshCache.getInstance().isOnline("mesh0001", "0001"));

        invoke("stopMeshClient");
        // Stopping the client also drops the mesh id and every device's local online state.
        assertNull(TuyaBlueMeshConnect.getInstance().getMeshId());
        assertFalse(TuyaBlueMesh.newBlueMeshInstance("mesh0001").getMeshSubDevBean("meshlight01").isLocalOnline());
    }
}
