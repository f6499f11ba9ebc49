/*
 * Sends three 17-byte writes in a chain, each started from the previous write's success callback,
 * then reads the pair characteristic once. The first non-zero write code, or a read without 0x07
 * first, ends the chain through onError. stop only detaches the callback.
 */
package unnamed;

import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.telink.crypto.AES;
import com.telink.crypto.Manufacture;
import com.tuya.smart.tuyamesh.bean.CommandBean;
import com.tuya.smart.tuyamesh.blemesh.action.BlueMeshAction;

/**
 * Gives a logged-in node a new mesh name, password and key (each encrypted with the session key,
 * written to the pair characteristic), then reads the node's answer: 0x07 is done.
 */
public class ResetMeshNameAction extends BlueMeshAction {

    private final String mac;
    /**
     * Index equals step number: 0 name, 1 password, 2 key.
     */
    private final byte[][] steps;
    private final byte[] sessionKey;
    private IAction callback;

    public ResetMeshNameAction(String mac, byte[] meshName, byte[] password, byte[] ltk, byte[] sessionKey, IAction callback) {
        this.mac = mac;
        this.sessionKey = sessionKey;
        this.callback = callback;
        // A null key is replaced by a 16-byte array so the third write still has data to encrypt.
        steps = new byte[][]{meshName, password, ltk == null ? new byte[16] : ltk};
    }

    public void start() {
        write(0);
    }

    private void write(final int step) {
        final CommandBean bean = CommandBean.create();
        bean.mac = mac;
        bean.serviceUUID = Manufacture.a().a(Manufacture.UUIDType.SERVICE);
        bean.characteristicUUID = Manufacture.a().a(Manufacture.UUIDType.PAIR);
        bean.type = CommandBean.CommandType.WRITE;
        bean.data = new byte[17];
        // The header byte tells the node which value follows: 0x04, 0x05 and 0x06 for steps 0, 1
        // and 2.
        bean.data[0] = (byte) (0x04 + step);
        // Bytes 1 to 16 take the first 16 bytes of the encrypted value.
        System.arraycopy(AES.a(sessionKey, steps[step]), 0, bean.data, 1, 16);
        writeCommand(bean, new BleWriteResponse() {
            @Override
            public void a(int code) {
                if (code != 0) {
                    error("reset_mesh_name_fail", "write error " + code);
                } else if (step < 2) {
                    write(step + 1);
                } else {
                    // After the third write, the same characteristic is read to get the node's
                    // verdict.
                    readCharacteristic(bean, new BleReadResponse() {
                        @Override
                        public void a(int code, byte[] value) {
                            if (code == 0 && value != null && value.length > 0 && value[0] == 0x07) {
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            } else {
                                error("reset_mesh_name_fail", "node refused the new name");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Errors reach the caller only while a callback is still attached.
     */
    private void error(String code, String error) {
        if (callback != null) {
            callback.onError(code, error);
        }
    }

    /**
     * Writes or reads already sent are not cancelled; their results are simply dropped.
     */
    public void stop() {
        callback = null;
    }
}
