/*
 * The constructor folds the name and password into one 16-byte secret. start writes the request,
 * and only a write result of 0 leads to reading the answer from the same characteristic.
 * checkAnswer verifies the node's reply and hands the session key to the callback, while every
 * error goes to onFailure with a code. stop drops the callback, so any response that arrives after
 * it reaches no one.
 */
package com.tuya.smart.tuyamesh.blemesh.action;

import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.telink.crypto.AES;
import com.telink.crypto.Manufacture;
import com.tuya.smart.tuyamesh.bean.CommandBean;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Logs in to a connected node with a mesh name and password (16 bytes each): sends a random and
 * its check on the pair characteristic, reads the node's random and check, and makes the session
 * key from both randoms.
 */
public class LoginAction extends BlueMeshAction {

    public interface ILoginAction {
        void onSuccess(byte[] sessionKey);

        void onFailure(String code, String error);
    }

    /**
     * Byte-wise XOR of name and password; both arrays must hold at least 16 bytes.
     */
    private final byte[] secret = new byte[16];
    private ILoginAction callback;

    public LoginAction(byte[] meshName, byte[] password, ILoginAction callback) {
        for (int i = 0; i < 16; i++) {
            secret[i] = (byte) (meshName[i] ^ password[i]);
        }
        this.callback = callback;
    }

    public void start(String mac) {
        final byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        // Request layout: byte 0 is 0x0c, bytes 1 to 8 hold our random, and bytes 9 to 16 hold the
        // first 8 bytes of AES.a over the secret and that random.
        byte[] data = new byte[17];
        data[0] = 0x0c;
        System.arraycopy(random, 0, data, 1, 8);
        System.arraycopy(AES.a(secret, random), 0, data, 9, 8);
        final CommandBean bean = CommandBean.create();
        bean.mac = mac;
        bean.serviceUUID = Manufacture.a().a(Manufacture.UUIDType.SERVICE);
        bean.characteristicUUID = Manufacture.a().a(Manufacture.UUIDType.PAIR);
        bean.type = CommandBean.CommandType.WRITE;
        bean.data = data;
        writeCommand(bean, new BleWriteResponse() {
            @Override
            public void a(int code) {
                // A non-zero write result fails at once and nothing is read.
                if (code != 0) {
                    fail("login_write_error", "write error " + code);
                    return;
                }
                // The same bean is reused, so the read targets the pair characteristic that was
                // just written.
                readCharacteristic(bean, new BleReadResponse() {
                    @Override
                    public void a(int code, byte[] value) {
                        checkAnswer(random, code, value);
                    }
                });
            }
        });
    }

    private void checkAnswer(byte[] random, int code, byte[] value) {
        // A failed read, a reply shorter than 17 bytes or a first byte other than 0x0d all count
        // as a wrong name or password.
        if (code != 0 || value == null || value.length < 17 || value[0] != 0x0d) {
            fail("login_fail", "mesh name or password wrong");
            return;
        }
        byte[] nodeRandom = Arrays.copyOfRange(value, 1, 9);
        // Bytes 9 to 16 of the reply must equal the first 8 bytes of AES.a over the secret and the
        // node's random.
        if (!Arrays.equals(Arrays.copyOf(AES.a(secret, nodeRandom), 8), Arrays.copyOfRange(value, 9, 17))) {
            fail("login_fail", "node check wrong");
            return;
        }
        // The key input is our random followed by the node's, 16 bytes in all; swapping the two
        // halves gives a different key.
        byte[] both = new byte[16];
        System.arraycopy(random, 0, both, 0, 8);
        System.arraycopy(nodeRandom, 0, both, 8, 8);
        if (callback != null) {
            callback.onSuccess(AES.a(secret, both));
        }
    }

    private void fail(String code, String error) {
        if (callback != null) {
            callback.onFailure(code, error);
        }
    }

    /**
     * Later responses still run checkAnswer or fail, but with the callback null they report
     * nothing.
     */
    public void stop() {
        callback = null;
    }
}
