/*
 * start() first opens a notification listener on the node, then writes one command whose
 * parameters are the ssid, password and token as UTF-8 JSON, built by MeshPacket.command with the
 * node's mac, session key, mesh address and vendor id. The outcome reaches the callback from two
 * places: a failed write reports onError at once, while the node's reply, read by the listener,
 * reports onComplete or onError. stop() drops the callback and the listener, so answers after it
 * are ignored.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.telink.crypto.Manufacture;
import com.tuya.smart.tuyamesh.bean.CommandBean;
import com.tuya.smart.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.smart.tuyamesh.blemesh.action.NotificationAction;

import java.nio.charset.StandardCharsets;

/**
 * Sends a gateway node its Wi-Fi (ssid, password) and the pairing token as one mesh command; the
 * node answers with a notification, 0 for taken.
 */
public class ConfigWifiAction extends BlueMeshAction {

    private final int vendorId;
    private final int meshAddress;
    private final String mac;
    private final String ssid;
    private final String password;
    private final String token;
    private final byte[] sessionKey;
    /**
     * Not final because stop() clears it; each use checks it for null first.
     */
    private IAction callback;
    private NotificationAction notification;

    public ConfigWifiAction(int vendorId, int meshAddress, String mac, String ssid, String password, String token,
                            byte[] sessionKey, IAction callback) {
        this.vendorId = vendorId;
        this.meshAddress = meshAddress;
        this.mac = mac;
        this.ssid = ssid;
        this.password = password;
        this.token = token;
        this.sessionKey = sessionKey;
        this.callback = callback;
    }

    public void start() {
        notification = new NotificationAction(mac, sessionKey, new NotificationAction.INotificationAction() {
            @Override
            public void onData(byte[] packet) {
                // The reply opcode is the request opcode plus one; other packets, and any reply
                // after stop(), are ignored.
                if (MeshPacket.opcode(packet) != MeshPacket.OP_WIFI + 1 || callback == null) {
                    return;
                }
                if (MeshPacket.params(packet)[0] == 0) {
                    callback.onComplete();
                } else {
                    callback.onError("config_wifi_error", "node refused the Wi-Fi");
                }
            }

            // The listener's own state and error events report nothing; only the reply packet ends
            // the action.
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
        // Enabled before the write so the listener is in place when the reply comes back.
        notification.enableNotification();
        JSONObject wifi = new JSONObject();
        wifi.put("ssid", ssid);
        wifi.put("pwd", password);
        wifi.put("token", token);
        CommandBean bean = CommandBean.create();
        bean.mac = mac;
        bean.serviceUUID = Manufacture.a().a(Manufacture.UUIDType.SERVICE);
        bean.characteristicUUID = Manufacture.a().a(Manufacture.UUIDType.COMMAND);
        bean.type = CommandBean.CommandType.WRITE_NO_RESPONSE;
        bean.data = MeshPacket.command(mac, sessionKey, meshAddress, MeshPacket.OP_WIFI, vendorId,
                wifi.toJSONString().getBytes(StandardCharsets.UTF_8));
        writeCommandData(bean, new BleWriteResponse() {
            @Override
            public void a(int code) {
                // A zero code only means the write went out; success is reported from the reply
                // instead.
                if (code != 0 && callback != null) {
                    callback.onError("config_wifi_error", "write error " + code);
                }
            }
        });
    }

    public void stop() {
        callback = null;
        if (notification != null) {
            notification.clearListener();
        }
    }
}
