/*
 * requestAuthKey resets the state and posts the start message; the caller then calls proceed()
 * twice, first to ask the node for its uuid over a notification listener, then to ask the cloud
 * for that uuid's key through MeshBusiness. The step never moves past STEP_UUID, so each proceed()
 * after the first asks the cloud again with the uuid then held. Results reach the handler through
 * BaseModel's resultSuccess and resultError; a success also keeps the key's UTF-8 bytes in
 * authData.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.telink.crypto.Manufacture;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.tuyamesh.bean.CommandBean;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;
import com.tuya.smart.tuyamesh.blemesh.action.NotificationAction;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Gets the auth key of a logged-in node, one step per proceed(): 0x41 started, then the node tells
 * its uuid (0x43), then the cloud gives the key of that uuid (0x42 with an AuthKeyStore.AuthKeyInfo).
 * A failed step posts 0x40.
 */
public class MeshAuthenticator extends BaseModel {

    private static final int STEP_START = 0;
    private static final int STEP_UUID = 1;

    private final MeshBusiness business = new MeshBusiness();
    private SearchDeviceBean device;
    private NotificationAction notification;
    private String uuid;
    private byte[] authData;
    private int step;

    public MeshAuthenticator(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Clearing uuid and authData keeps one node's values from carrying over to the next.
     */
    public void requestAuthKey(SearchDeviceBean device) {
        this.device = device;
        uuid = null;
        authData = null;
        step = STEP_START;
        resultSuccess(0x41, device);
    }

    public void proceed() {
        if (step == STEP_START) {
            // The step changes before the read, so the next proceed() goes to the cloud whether or
            // not the uuid has arrived.
            step = STEP_UUID;
            readUuid();
        } else {
            requestKey();
        }
    }

    private void readUuid() {
        notification = new NotificationAction(device.getMacAdress(), device.getSessionKey(), new NotificationAction.INotificationAction() {
            @Override
            public void onData(byte[] packet) {
                // The reply opcode is the request opcode plus one; the listener is cleared at the
                // first reply, so later packets are ignored.
                if (MeshPacket.opcode(packet) == MeshPacket.OP_READ_UUID + 1) {
                    notification.clearListener();
                    // The reply's parameters, decoded as UTF-8, are the uuid.
                    uuid = new String(MeshPacket.params(packet), StandardCharsets.UTF_8);
                    resultSuccess(0x43, uuid);
                }
            }

            @Override
            public void onDisabled() {
            }

            @Override
            public void onError(String code, String error) {
                resultError(0x40, code, error);
            }

            @Override
            public void onComplete() {
            }
        });
        // Enabled before the write so the listener is in place for the reply.
        notification.enableNotification();
        CommandBean bean = CommandBean.create();
        bean.mac = device.getMacAdress();
        bean.serviceUUID = Manufacture.a().a(Manufacture.UUIDType.SERVICE);
        bean.characteristicUUID = Manufacture.a().a(Manufacture.UUIDType.COMMAND);
        // A read-uuid command with mesh address 0 and no parameters.
        bean.data = MeshPacket.command(device.getMacAdress(), device.getSessionKey(), 0, MeshPacket.OP_READ_UUID,
                device.getVendorId(), new byte[0]);
        notification.writeCommandData(bean, new BleWriteResponse() {
            @Override
            public void a(int code) {
                if (code != 0) {
                    resultError(0x40, "auth_uuid_error", "write error " + code);
                }
            }
        });
    }

    private void requestKey() {
        business.getAuthKey(uuid, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                resultError(0x40, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                // The key is the "authKey" field of the cloud's answer.
                String authKey = result.getString("authKey");
                authData = authKey.getBytes(StandardCharsets.UTF_8);
                // The info holds the uuid, the key and the key's MD5 in hex.
                resultSuccess(0x42, new AuthKeyStore.AuthKeyInfo(uuid, authKey, md5(authKey)));
            }
        });
    }

    /**
     * Lower-case hex of the MD5 digest, 32 characters: "abc" gives
     * 900150983cd24fb0d6963f7d28e17f72.
     */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return ByteArrayUtils.toHexString(digest, "").toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is only rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The node being authenticated (kept after stop, for the next pairing step).
     */
    public SearchDeviceBean getDevice() {
        return device;
    }

    public byte[] getAuthData() {
        return authData;
    }

    /**
     * Only detaches the listener; device, uuid and authData stay as they were.
     */
    public void stop() {
        if (notification != null) {
            notification.clearListener();
        }
    }

    @Override
    public void onDestroy() {
        stop();
        business.onDestroy();
    }
}
