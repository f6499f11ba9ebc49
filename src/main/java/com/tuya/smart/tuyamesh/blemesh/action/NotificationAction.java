/*
 * Subscribes to notifications from one mesh node and writes to the same characteristic, both
 * chosen through Manufacture for the SERVICE and NOTIFY UUID types. Incoming packets pass through
 * handleNotifyData, which builds a nonce from the node's mac and the packet's head, feeds it with
 * the session key to AES.b, and hands the result to onData. Write and subscription outcomes go to
 * the listener. clearListener drops the listener so later callbacks are ignored, and each callback
 * checks for null first.
 */
package com.tuya.smart.tuyamesh.blemesh.action;

import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.telink.crypto.AES;
import com.telink.crypto.Manufacture;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyamesh.bean.CommandBean;

import java.util.UUID;

import unnamed.ByteArrayUtils;
import unnamed.NonceGenerator;

public class NotificationAction extends BlueMeshAction {
    private INotificationAction listener;
    private String mac;
    /**
     * Key passed to AES.b with each incoming packet; it is fixed for the action's life.
     */
    private final byte[] sessionKey;

    public NotificationAction(String mac, byte[] sessionKey, INotificationAction iAction) {
        this.listener = iAction;
        this.mac = mac;
        this.sessionKey = sessionKey;
    }

    public void enableNotification() {
        //tell which notification characteristic
        Manufacture m = Manufacture.a();
        UUID serviceID = m.a(Manufacture.UUIDType.SERVICE);
        UUID NotificationID = m.a(Manufacture.UUIDType.NOTIFY);

        CommandBean notificationCommand = CommandBean.create();
        notificationCommand.serviceUUID = serviceID;
        notificationCommand.mac = mac;
        notificationCommand.characteristicUUID = NotificationID;
        // No command type is set here; the bean goes to enableNotifyCommand, which uses only its
        // mac and UUIDs.
        enableNotifyCommand(notificationCommand, notifyCallback);
    }

    /**
     * A field initializer, so it exists before any constructor body runs and before
     * enableNotification can pass it on. It reads listener each time a callback fires, so
     * clearListener takes effect even after subscribing.
     */
    private final BleNotifyResponse notifyCallback = new BleNotifyResponse() {
        @Override
        public void a(UUID service, UUID character, byte[] value) {
            L.d("NotificationAction", "service: " + service.toString() + "character: " + character.toString() + ByteArrayUtils.toHexString(value, ":"));
            handleNotifyData(service, character, value);
        }

        @Override
        public void a(int code) {
            L.d("NotificationAction", "code: " + code);
            if (listener == null) {
                return;
            }
            // Code 0 is reported as onDisabled, not onComplete; any other code becomes onError
            // with the code as text.
            if (code == 0) {
                listener.onDisabled();
            } else {
                listener.onError(String.valueOf(code), "onNotify unEnable");
            }
        }
    };

    private void handleNotifyData(UUID service, UUID character, byte[] value) {
        // the nonce is built from the mac and the first five bytes of the packet
        byte[] nonce = NonceGenerator.generate(mac);
        // Overwrites nonce bytes 3 to 7 with the packet's bytes 0 to 4, so the nonce must hold at
        // least eight bytes and value at least five, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(value, 0, nonce, 3, 5);
        byte[] result = AES.b(sessionKey, nonce, value);

        L.d("NotificationAction", "Notify Data --> " + ByteArrayUtils.toHexString(result, ","));
        if (listener != null) {
            listener.onData(result);
        }
    }

    /**
     * Writes the data to the notify characteristic. onComplete fires for result code 0, and any
     * other code is reported as an error.
     */
    public void sendNotifyConfig(byte[] data) {
        Manufacture m = Manufacture.a();
        UUID serviceID = m.a(Manufacture.UUIDType.SERVICE);
        UUID notificationID = m.a(Manufacture.UUIDType.NOTIFY);
        CommandBean command = CommandBean.create();
        command.type = CommandBean.CommandType.WRITE;
        command.data = data;
        command.mac = mac;
        command.serviceUUID = serviceID;
        command.characteristicUUID = notificationID;

        writeCommand(command, new BleWriteResponse() {
            @Override
            public void a(int code) {
                if (listener == null) {
                    return;
                }
                if (code == 0) {
                    listener.onComplete();
                } else {
                    listener.onError(String.valueOf(code), "write notify config failed");
                }
            }
        });
    }

    public void clearListener() {
        listener = null;
    }


    public void enableDefaultNotify() {
        // A one-byte payload of 0x01 sent through sendNotifyConfig, so its outcome arrives as
        // onComplete or onError.
        byte[] data = new byte[1];
        data[0] = 0x01;
        sendNotifyConfig(data);
    }

    public interface INotificationAction extends IAction {
        /**
         * after notification enable,BLE received data from slave
         */
        void onData(byte[] packet);

        void onDisabled();

    }
}
