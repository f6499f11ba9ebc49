/*
 * Runs the connection as a chain of callbacks. connect resets state and scans; the scan's end
 * picks a node and connects; a good connect starts the login; the login's session key starts the
 * status request; and a main-thread timer then finishes the connection. The fields best,
 * loginAction and notification hold the current step's objects. disconnect tears down each one
 * that exists, so connect, pause and release can be called at any stage.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.telink.crypto.Manufacture;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.tuyamesh.bean.CommandBean;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;
import com.tuya.smart.tuyamesh.blemesh.action.LoginAction;
import com.tuya.smart.tuyamesh.blemesh.action.NotificationAction;
import com.tuya.smart.tuyamesh.blemesh.response.BlueMeshSearchRespone;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's local connection to one mesh: scans for the mesh's nodes (by its name), connects to
 * the strongest and logs in with the mesh's name and password, then asks the mesh which nodes are
 * online. Online nodes are marked in BlueMeshCache and on their sub-device beans, and sent as a
 * MeshOnlineStatusEvent. Data points go to a node or group over the connection (publishDps), and
 * the nodes' reports of them reach their sub-device beans and the panels (MeshDeviceStatusBean).
 * pause() drops the connection and keeps the mesh; resume() connects again.
 */
public class BlueMeshConnector {

    /**
     * How long one scan for the mesh's nodes runs, in milliseconds.
     */
    private static final long SEARCH_MILLIS = 5000;
    /**
     * How long status answers are gathered before the connection counts as made.
     */
    private static final int STATUS_MILLIS = 1000;

    private final BleClient client = BleClientProvider.getInstance().getClient();
    private final MeshSearchManager search = new MeshSearchManager(client);
    /**
     * Posts to the main thread; disconnect removes every pending post, so the status timer cannot
     * finish a dropped connection.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BlueMeshBean mesh;
    private TuyaBlueMeshConnect.ITuyaBlueMeshConnectCallback callback;
    /**
     * The strongest node of the last scan: the node connected through, the MAC that disconnect
     * closes and the vendor id that publishDps uses.
     */
    private SearchDeviceBean best;
    private LoginAction loginAction;
    private NotificationAction notification;
    private final List<String> onlineNodes = new ArrayList<>();
    /**
     * Set by pause and cleared by connect or resume, so resume acts only after a pause.
     */
    private boolean paused;

    public void connect(BlueMeshBean blueMeshBean, TuyaBlueMeshConnect.ITuyaBlueMeshConnectCallback callback) {
        // Drops any earlier connection first, which also marks that mesh's nodes offline if it was
        // connected.
        disconnect();
        this.mesh = blueMeshBean;
        this.callback = callback;
        paused = false;
        scan();
    }

    private void scan() {
        // Cleared so that a node from an earlier scan is never picked.
        best = null;
        search.startSearch(mesh.getCode(), SEARCH_MILLIS, new BlueMeshSearchRespone() {
            @Override
            public void onSearched(SearchDeviceBean bean) {
                // Keeps the higher RSSI: -60 beats -75, and on a tie the node seen first stays.
                if (best == null || bean.getRssi() > best.getRssi()) {
                    best = bean;
                }
            }

            @Override
            public void onSearchFinish() {
                if (best == null) {
                    error("mesh_not_found", "no node of the mesh in range");
                } else {
                    connectNode(best);
                }
            }
        });
    }

    private void connectNode(final SearchDeviceBean node) {
        client.connect(node.getMacAdress(), new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                if (code != 0) {
                    error("mesh_connect_fail", "connect error " + code);
                    return;
                }
                // Mesh name and password are turned into 16-byte values before the login.
                loginAction = new LoginAction(MeshByteUtils.toPaddedBytes(mesh.getCode(), 16),
                        MeshByteUtils.toPaddedBytes(mesh.getPassword(), 16), new LoginAction.ILoginAction() {
                    @Override
                    public void onSuccess(byte[] sessionKey) {
                        // The session key is kept on the node bean; the status request and
                        // connected read it from there.
                        node.setSessionKey(sessionKey);
                        requestStatus(node);
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        // A failed login closes the link again before the error is reported.
                        client.disconnect(node.getMacAdress());
                        error(code, error);
                    }
                });
                loginAction.start(node.getMacAdress());
            }
        });
    }

    /**
     * Every online node of the mesh answers the status request; the answers gathered in a second
     * make the online list.
     */
    private void requestStatus(final SearchDeviceBean node) {
        onlineNodes.clear();
        notification = new NotificationAction(node.getMacAdress(), node.getSessionKey(), new NotificationAction.INotificationAction() {
            @Override
            public void onData(byte[] packet) {
                if (MeshPacket.opcode(packet) == MeshPacket.OP_STATUS + 2) {
                    String nodeId = MeshAddressUtils.toNodeId(MeshPacket.source(packet));
                    // A node answering more than once is listed once.
                    if (!onlineNodes.contains(nodeId)) {
                        onlineNodes.add(nodeId);
                    }
                } else if (MeshPacket.opcode(packet) == MeshPacket.OP_DPS + 1) {
                    // Data point reports reach report even after the connection is made, as long
                    // as this listener stays set.
                    report(MeshAddressUtils.toNodeId(MeshPacket.source(packet)), MeshPacket.params(packet));
                }
            }

            @Override
            public void onDisabled() {
            }

            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onComplete() {
            }
        });
        notification.enableNotification();
        CommandBean bean = CommandBean.create();
        bean.mac = node.getMacAdress();
        bean.serviceUUID = Manufacture.a().a(Manufacture.UUIDType.SERVICE);
        bean.characteristicUUID = Manufacture.a().a(Manufacture.UUIDType.COMMAND);
        // The status request goes to address 0xffff with no parameters, using the session key of
        // this connection.
        bean.data = MeshPacket.command(node.getMacAdress(), node.getSessionKey(), 0xffff, MeshPacket.OP_STATUS,
                node.getVendorId(), new byte[0]);
        notification.writeCommandData(bean, new BleWriteResponse() {
            @Override
            public void a(int code) {
            }
        });
        // The answers that came in during STATUS_MILLIS decide the online list; answers after that
        // still enter onlineNodes but are not marked.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connected(node);
            }
        }, STATUS_MILLIS);
    }

    private void connected(SearchDeviceBean node) {
        BlueMeshBean2 bean = new BlueMeshBean2(mesh);
        bean.setMac(node.getMacAdress());
        bean.setMeshAddress(node.getMeshAddress());
        bean.setSessionKey(node.getSessionKey());
        // Cached under the mesh id: publishDps finds the link here, and disconnect only marks
        // nodes offline when this entry exists.
        BlueMeshCache.getInstance().putBean(mesh.getMeshId(), bean);
        // A copy, so later changes to onlineNodes do not alter the list that was marked and sent.
        markOnline(new ArrayList<>(onlineNodes));
        if (callback != null) {
            callback.onSuccess(bean);
        }
    }

    /**
     * Sends data points (raw data of the node's parser) to a node id or a group's local id; false
     * when there is no local connection to that mesh.
     */
    public boolean publishDps(String meshId, String id, String rawDps, final IControlCallback callback) {
        BlueMeshBean2 link = BlueMeshCache.getInstance().getBean(meshId);
        // Needs both the cached link and a live listener; after pause or release both are gone and
        // nothing is written.
        if (link == null || notification == null) {
            return false;
        }
        CommandBean bean = CommandBean.create();
        bean.mac = link.getMac();
        bean.serviceUUID = Manufacture.a().a(Manufacture.UUIDType.SERVICE);
        bean.characteristicUUID = Manufacture.a().a(Manufacture.UUIDType.COMMAND);
        // The id is read as hex, so "1a" addresses 26; text that is not hex throws
        // NumberFormatException.
        bean.data = MeshPacket.command(link.getMac(), link.getSessionKey(), Integer.parseInt(id, 16),
                MeshPacket.OP_DPS, best.getVendorId(), MeshDataParser.bytes(rawDps));
        notification.writeCommandData(bean, new BleWriteResponse() {
            @Override
            public void a(int code) {
                // Code 0 means the write went out; any other code reaches onError as its number in
                // text.
                if (callback != null && code == 0) {
                    callback.onSuccess();
                } else if (callback != null) {
                    callback.onError(String.valueOf(code), "write error");
                }
            }
        });
        return true;
    }

    /**
     * A node's data points, read by its product's parser, go into its sub-device bean; the bean's
     * data points are then sent to the panels.
     */
    private void report(String nodeId, byte[] raw) {
        for (BlueMeshSubDevBean subDev : TuyaBlueMesh.newBlueMeshInstance(mesh.getMeshId()).getMeshSubDevList()) {
            // Node ids are compared ignoring case, and every matching sub-device is updated.
            if (subDev.getNodeId().equalsIgnoreCase(nodeId)) {
                // putAll merges: stored {1: true, 2: 50} with a report of {2: 60} becomes {1:
                // true, 2: 60}.
                subDev.getDps().putAll(MeshDpsParser.parseDps(ByteArrayUtils.toHexString(raw, ""), subDev.getCategory()).getDps());
                MeshStatusEventSender.notifyDeviceStatus(mesh.getMeshId(), subDev.getNodeId(), JSON.toJSONString(subDev.getDps()));
            }
        }
    }

    private void markOnline(List<String> online) {
        List<String> offline = new ArrayList<>();
        for (BlueMeshSubDevBean subDev : TuyaBlueMesh.newBlueMeshInstance(mesh.getMeshId()).getMeshSubDevList()) {
            // Every sub-device ends up either online or offline; with an empty list all of them
            // are offline.
            boolean isOnline = online.contains(subDev.getNodeId());
            subDev.setIsLocalOnline(isOnline);
            if (isOnline) {
                BlueMeshCache.getInstance().markOnline(mesh.getMeshId(), subDev.getNodeId());
            } else {
                BlueMeshCache.getInstance().markOffline(mesh.getMeshId(), subDev.getNodeId());
                offline.add(subDev.getNodeId());
            }
        }
        MeshStatusEventSender.notifyMeshStatus(mesh.getMeshId(), online, offline);
    }

    private void error(String code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    /**
     * Drops the connection; every node of the mesh is then locally offline.
     */
    private void disconnect() {
        // Cancels the pending status timer first, so connected cannot run after this.
        handler.removeCallbacksAndMessages(null);
        search.stopSearch();
        if (loginAction != null) {
            loginAction.stop();
            loginAction = null;
        }
        if (notification != null) {
            notification.clearListener();
            notification = null;
        }
        if (best != null) {
            client.disconnect(best.getMacAdress());
            best = null;
        }
        // The nodes are marked offline only when connected had cached the link, so a drop during
        // scan or login sends no status event.
        if (mesh != null && BlueMeshCache.getInstance().getBean(mesh.getMeshId()) != null) {
            BlueMeshCache.getInstance().removeBean(mesh.getMeshId());
            markOnline(new ArrayList<String>());
        }
    }

    public void release() {
        disconnect();
        // With mesh cleared, resume does nothing until connect is called again.
        mesh = null;
        callback = null;
    }

    public void pause() {
        // Unlike release, mesh and callback stay, so resume can scan for the same mesh.
        paused = true;
        disconnect();
    }

    public void resume() {
        if (paused && mesh != null) {
            paused = false;
            // Starts again from the scan and reports to the callback given to connect.
            scan();
        }
    }

    public String getMeshId() {
        return mesh == null ? null : mesh.getMeshId();
    }
}
