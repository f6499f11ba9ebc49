package unnamed;

import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.telink.crypto.Manufacture;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.sdk.cloud.MeshCloud;
import com.tuya.smart.tuyamesh.bean.CommandBean;
import com.tuya.smart.tuyamesh.blemesh.action.LoginAction;
import com.tuya.smart.tuyamesh.blemesh.action.NotificationAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MeshProviderTest.idle;

/**
 * The mesh connection, the local caches, the status events and the GATT actions, with the BLE
 * stand-in acting as the nodes of the data file.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshRadioTest {

    /**
     * Address the mesh connection is expected to report for mesh0001, and the node login() links
     * to directly; it has to match a node record, because the BLE client stub fails a connect to
     * an unknown address with -1.
     */
    private static final String MAC = "DC:23:4D:00:00:01";
    /**
     * JUnit builds a new test instance per test, so this list starts empty each time; short forms
     * such as "connect 0" or a bare error code keep the expected strings compact.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // TuyaBlueMeshConnect and BlueMeshCache are reached through getInstance and keep their
        // state from test to test, so each test first restores the cloud data, drops any mesh
        // connection and marks no node online.
        Cloud.reset();
        TuyaBlueMeshConnect.getInstance().release();
        BlueMeshCache.getInstance().clearAllOnline();
    }

    @After
    public void tearDown() {
        TuyaBlueMeshConnect.getInstance().release();
        // login() links to MAC directly on the BLE client, outside TuyaBlueMeshConnect, so that
        // link is dropped here as well.
        BleClientProvider.getInstance().getClient().disconnect(MAC);
    }

    /**
     * Records "connected <mac>" on success or only the error code on failure;
     * anUnknownMeshOrPasswordFails compares those bare codes.
     */
    private TuyaBlueMeshConnect.ITuyaBlueMeshConnectCallback callback() {
        return new TuyaBlueMeshConnect.ITuyaBlueMeshConnectCallback() {
            @Override
            public void onSuccess(BlueMeshBean2 bean) {
                events.add("connected " + bean.getMac());
            }

            @Override
            public void onError(String code, String error) {
                events.add(code);
            }
        };
    }

    @Test
    public void connectsToTheHomesMeshAndReportsItsNodes() {
        MeshDevice device = new MeshDevice("mesh0001");
        device.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String nodeId, String dps) {
            }

            @Override
            public void onStatusChanged(List<String> online, List<String> offline) {
                events.add("online " + online + " offline " + offline);
            }

            @Override
            public void onNetworkStatusChanged(String meshId, boolean online) {
            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {
            }
        });
        // Connects to the first mesh of the home's list; the listener above records status changes
        // and nothing else.
        TuyaBlueMeshConnect.getInstance().connect(TuyaBlueMesh.getMeshInstance().getBlueMeshList().get(0), callback());
        idle(8);
        // The status event listing nodes 0001 and 0002 online arrives before the connect success,
        // and no node is offline.
        assertEquals("[online [0001, 0002] offline [], connected " + MAC + "]", events.toString());
        assertEquals(MAC, BlueMeshCache.getInstance().getBean("mesh0001").getMac());

        // pause takes both nodes offline without a looper turn: the third event is read straight
        // after the call, with no idle in between.
        TuyaBlueMeshConnect.getInstance().pause();
        assertEquals("online [] offline [0001, 0002]", events.get(2));
        // pause keeps the mesh id; release, below, clears it along with the cached bean.
        assertEquals("mesh0001", TuyaBlueMeshConnect.getInstance().getMeshId());
        TuyaBlueMeshConnect.getInstance().resume();
        idle(8);
        // After resume and a looper turn, node 0002 is online in the cache again.
        assertTrue(BlueMeshCache.getInstance().isOnline("mesh0001", "0002"));

        TuyaBlueMeshConnect.getInstance().release();
        assertNull(TuyaBlueMeshConnect.getInstance().getMeshId());
        assertNull(BlueMeshCache.getInstance().getBean("mesh0001"));
        device.onDestroy();
    }

    @Test
    public void meshDeviceSendsThroughTheGatewayAndRemoves() {
        MeshDevice device = new MeshDevice("mesh0001");
        device.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String nodeId, String dps) {
                events.add(nodeId + " " + dps);
            }

            @Override
            public void onStatusChanged(List<String> online, List<String> offline) {
            }

            @Override
            public void onNetworkStatusChanged(String meshId, boolean online) {
            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {
            }
        });
        IControlCallback callback = new IControlCallback() {
            @Override
            public void onError(String code, String error) {
                events.add(code);
            }

            @Override
            public void onSuccess() {
                events.add("sent");
            }
        };
        // Dp 1 goes to node 0002 alone; the node merges it into its stored data points and reports
        // all of them, so the update also carries dp 2 at 100, a value already in its record.
        device.publishDps("0002", "0101", "{\"1\":true}", callback);
        idle(1);
        device.multicastDps("8001", "0101", "{\"2\":30}", callback);
        idle(1);
        // Each send reports success before its nodes' data point updates; the group send to 8001
        // reaches both nodes, 0001 then 0002, and each keeps its own dp 1.
        assertEquals("[sent, 0002 {\"1\":true,\"2\":100}, sent, 0001 {\"1\":true,\"2\":30}, 0002 {\"1\":true,\"2\":30}]",
                events.toString());
        // The group write reached the stored node data: the cloud's second node record now holds
        // 30 for dp 2.
        assertEquals(30, MeshCloud.get().nodes().getJSONObject(1).getJSONObject("dps").getIntValue("2"));

        // without the gateway online the Bluetooth-only light is out of reach
        device.getMeshSubDevBean("meshlight01").getModuleMap().getWifi().setIsOnline(false);
        // Only the events after the gateway goes offline are compared.
        events.clear();
        // This publish fails with 13002 once the gateway is offline, yet the removal below still
        // succeeds, and its result comes after the failure.
        device.publishDps("0002", "0101", "{\"1\":false}", callback);
        device.removeMeshSubDev("meshlight02", "0101", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                events.add(code);
            }

            @Override
            public void onSuccess() {
                events.add("removed");
            }
        });
        idle(1);
        assertEquals("[13002, removed]", events.toString());
        // The removed sub-device is gone from the device, and the cloud's second node record is
        // renamed out_of_mesh.
        assertNull(device.getMeshSubDevBean("meshlight02"));
        assertEquals("out_of_mesh", MeshCloud.get().nodes().getJSONObject(1).getString("name"));
        device.onDestroy();
    }

    @Test
    public void anUnknownMeshOrPasswordFails() {
        // A mesh id absent from the mesh data ends the connect with mesh_not_found.
        BlueMeshBean unknown = new BlueMeshBean();
        unknown.setMeshId("mesh9999");
        unknown.setCode("nomesh");
        unknown.setPassword("x");
        TuyaBlueMeshConnect.getInstance().connect(unknown, callback());
        idle(8);
        // A known mesh id and code with a wrong password ends with login_fail instead, and node
        // 0001 is not marked online.
        BlueMeshBean wrong = new BlueMeshBean();
        wrong.setMeshId("mesh0001");
        wrong.setCode("tymesh01");
        wrong.setPassword("wrong");
        TuyaBlueMeshConnect.getInstance().connect(wrong, callback());
        idle(8);
        assertEquals("[mesh_not_found, login_fail]", events.toString());
        assertFalse(BlueMeshCache.getInstance().isOnline("mesh0001", "0001"));
    }

    /**
     * Connects to the first light and logs in; the session key is returned.
     */
    private byte[] login(String password) {
        // A one-slot array lets the anonymous callback hand the key back; it stays null when the
        // login fails, and the failure code goes to events instead.
        final byte[][] key = new byte[1][];
        BleClientProvider.getInstance().getClient().connect(MAC, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                events.add("connect " + code);
            }
        });
        // The client stub creates the link on a later looper turn, and a write with no link fails
        // with -1, so the looper runs before the login starts.
        idle(1);
        // Mesh name and password are each padded to 16 bytes for the login exchange.
        new LoginAction(MeshByteUtils.toPaddedBytes("tymesh01", 16), MeshByteUtils.toPaddedBytes(password, 16),
                new LoginAction.ILoginAction() {
                    @Override
                    public void onSuccess(byte[] sessionKey) {
                        key[0] = sessionKey;
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        events.add(code);
                    }
                }).start(MAC);
        idle(1);
        return key[0];
    }

    /**
     * Data packets go to the given list; onDisabled records "notify 0" and onError "notify
     * <code>", the forms the last two tests expect.
     */
    private NotificationAction notification(byte[] key, final List<byte[]> packets) {
        return new NotificationAction(MAC, key, new NotificationAction.INotificationAction() {
            @Override
            public void onData(byte[] packet) {
                packets.add(packet);
            }

            @Override
            public void onDisabled() {
                events.add("notify 0");
            }

            @Override
            public void onError(String code, String error) {
                events.add("notify " + code);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Test
    public void gattWriteReadNotifyWithTheSessionKey() {
        // The login gives a 16-byte session key, used below both to build commands and to read the
        // notifications.
        byte[] key = login("mp3k9d2x");
        assertEquals(16, key.length);

        CommandBean pair = CommandBean.create();
        pair.mac = MAC;
        pair.serviceUUID = Manufacture.a().a(Manufacture.UUIDType.SERVICE);
        pair.characteristicUUID = Manufacture.a().a(Manufacture.UUIDType.PAIR);
        // A NotificationAction with no callback is enough for a read; the pair characteristic
        // still holds the node's login answer 0x0d, which is the 13 in "read 0 13".
        new NotificationAction(MAC, key, null).readCharacteristic(pair, new BleReadResponse() {
            @Override
            public void a(int code, byte[] value) {
                events.add("read " + code + " " + value[0]);
            }
        });

        List<byte[]> packets = new ArrayList<>();
        NotificationAction notification = notification(key, packets);
        // Notifications are enabled before the write so the answers to the status command are
        // caught.
        notification.enableNotification();
        CommandBean status = CommandBean.create();
        status.mac = MAC;
        status.serviceUUID = pair.serviceUUID;
        status.characteristicUUID = Manufacture.a().a(Manufacture.UUIDType.COMMAND);
        // Destination 0xffff reaches every node of the mesh, so both nodes answer.
        status.data = MeshPacket.command(MAC, key, 0xffff, MeshPacket.OP_STATUS, 4354, new byte[0]);
        notification.writeCommandData(status, new BleWriteResponse() {
            @Override
            public void a(int code) {
                events.add("write " + code);
            }
        });
        idle(1);
        assertEquals("[connect 0, read 0 13, notify 0, write 0]", events.toString());
        // One packet per node, addresses 1 and 2; each answers OP_STATUS + 2 with its address in
        // two little-endian bytes followed by 1, so node 1's parameters are {1, 0, 1}.
        assertEquals(2, packets.size());
        assertEquals(MeshPacket.OP_STATUS + 2, MeshPacket.opcode(packets.get(0)));
        assertEquals(1, MeshPacket.source(packets.get(0)));
        assertEquals(2, MeshPacket.source(packets.get(1)));
        assertArrayEquals(new byte[]{1, 0, 1}, MeshPacket.params(packets.get(0)));

        // a notification read with another key does not decrypt
        List<byte[]> wrong = new ArrayList<>();
        // other is given a key that is not the session key; the client stub keeps one notify
        // callback per link, so other now receives the packets.
        NotificationAction other = notification(new byte[16], wrong);
        other.enableNotification();
        // Destination 1 reaches only node 0001, so exactly one packet arrives, and it comes
        // through as null because the wrong key cannot decrypt it.
        status.data = MeshPacket.command(MAC, key, 1, MeshPacket.OP_STATUS, 4354, new byte[0]);
        other.writeCommandData(status, new BleWriteResponse() {
            @Override
            public void a(int code) {
            }
        });
        idle(1);
        assertEquals(1, wrong.size());
        assertNull(wrong.get(0));
    }

    @Test
    public void loginWithAWrongPasswordFailsAndNotifyNeedsAConnection() {
        // With a wrong password the login returns null and records login_fail.
        assertNull(login("wrong"));
        // Once the link is dropped, enabling notifications fails with -1.
        BleClientProvider.getInstance().getClient().disconnect(MAC);
        notification(new byte[16], new ArrayList<byte[]>()).enableNotification();
        idle(1);
        assertEquals("[connect 0, login_fail, notify -1]", events.toString());
    }
}
