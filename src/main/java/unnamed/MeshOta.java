package unnamed;

import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.telink.crypto.Manufacture;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.bluemesh.mesh.ota.ITuyaBlueMeshOta;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.tuyamesh.blemesh.action.LoginAction;

import java.util.zip.CRC32;

/**
 * A mesh OTA session: connects to the node and logs in with the mesh's name and password, then
 * writes the firmware to its OTA characteristic in packets of PACKET_SIZE bytes, each after the
 * answer to the previous one (progress in percent), and the end packet. The node checks the
 * package and restarts with it (listener onSendSuccess()); once the new version is reported to the cloud the
 * session is done (onUpgradeSuccess()). A node out of reach, one that refuses a packet or the package, or an
 * empty package fails.
 */
public class MeshOta implements ITuyaBlueMeshOta {

    static final int PACKET_SIZE = 16;

    private final MeshUpgradeBuilder mBuilder;
    private final BleClient mClient = BleClientProvider.getInstance().getClient();
    private final MeshUpgradeBusiness mBusiness = new MeshUpgradeBusiness();
    private String mMac;
    private LoginAction mLogin;
    private int mIndex;
    private int mProgress = -1;
    private boolean mDestroyed;

    public MeshOta(MeshUpgradeBuilder builder) {
        mBuilder = builder;
    }

    @Override
    public void startOta() {
        byte[] data = mBuilder.getFirmwareData();
        if (data == null || data.length == 0) {
            mBuilder.getListener().onFailure("-1", "firmware is empty");
            return;
        }
        BlueMeshBean mesh = null;
        for (BlueMeshBean bean : TuyaBlueMesh.getMeshInstance().getBlueMeshList()) {
            if (bean.getMeshId().equals(mBuilder.getMeshId())) {
                mesh = bean;
            }
        }
        final BlueMeshBean meshBean = mesh;
        for (BlueMeshSubDevBean node : TuyaBlueMesh.newBlueMeshInstance(mBuilder.getMeshId()).getMeshSubDevList()) {
            if (node.getNodeId().equalsIgnoreCase(mBuilder.getNodeId())) {
                mMac = node.getMac();
            }
        }
        mIndex = 0;
        mClient.connect(mMac, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                if (mDestroyed) {
                    return;
                }
                if (code != 0) {
                    fail("ota_connect_fail", "connect error " + code);
                    return;
                }
                mLogin = new LoginAction(MeshByteUtils.toPaddedBytes(meshBean.getCode(), 16),
                        MeshByteUtils.toPaddedBytes(meshBean.getPassword(), 16), new LoginAction.ILoginAction() {
                    @Override
                    public void onSuccess(byte[] sessionKey) {
                        sendNext();
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        fail(code, error);
                    }
                });
                mLogin.start(mMac);
            }
        });
    }

    /**
     * Packet mIndex: index (2 bytes, little endian), up to PACKET_SIZE bytes of the firmware, the
     * low 16 bits of the CRC-32 of both; after the last one the end packet: 0xffff and the number
     * of packets.
     */
    private void sendNext() {
        final byte[] data = mBuilder.getFirmwareData();
        int offset = mIndex * PACKET_SIZE;
        final boolean end = offset >= data.length;
        byte[] packet;
        if (end) {
            packet = new byte[]{(byte) 0xff, (byte) 0xff, (byte) mIndex, (byte) (mIndex >> 8)};
        } else {
            int length = Math.min(PACKET_SIZE, data.length - offset);
            packet = new byte[length + 4];
            packet[0] = (byte) mIndex;
            packet[1] = (byte) (mIndex >> 8);
            System.arraycopy(data, offset, packet, 2, length);
            CRC32 crc = new CRC32();
            crc.update(packet, 0, length + 2);
            packet[length + 2] = (byte) crc.getValue();
            packet[length + 3] = (byte) (crc.getValue() >> 8);
        }
        Manufacture m = Manufacture.a();
        mClient.write(mMac, m.a(Manufacture.UUIDType.SERVICE), m.a(Manufacture.UUIDType.OTA), packet, new BleWriteResponse() {
            @Override
            public void a(int code) {
                if (mDestroyed) {
                    return;
                }
                if (code != 0) {
                    fail(String.valueOf(code), end ? "the node refused the firmware" : "the node refused packet " + mIndex);
                } else if (end) {
                    disconnect();
                    mBuilder.getListener().onSendSuccess();
                    reportVersion();
                } else {
                    mIndex++;
                    int progress = (int) (Math.min(data.length, mIndex * PACKET_SIZE) * 100L / data.length);
                    if (progress != mProgress) {
                        mProgress = progress;
                        mBuilder.getListener().onProgress(progress);
                    }
                    sendNext();
                }
            }
        });
    }

    private void fail(String code, String msg) {
        disconnect();
        mBuilder.getListener().onFailure(code, msg);
    }

    private void disconnect() {
        if (mMac != null) {
            mClient.disconnect(mMac);
            mMac = null;
        }
    }

    private void reportVersion() {
        mBusiness.updateVersion(mBuilder.getMeshId(), mBuilder.getDevId(), mBuilder.getVersion(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                mBuilder.getListener().onFailure(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                mBuilder.getListener().onUpgradeSuccess();
            }
        });
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        if (mLogin != null) {
            mLogin.stop();
        }
        disconnect();
        mBusiness.onDestroy();
    }
}
