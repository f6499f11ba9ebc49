/*
 * Moves the connected node to a new mesh address. start() first enables notifications with a
 * listener, then writes the set-address command. The action counts as done only when a
 * notification with the reply opcode (OP_SET_ADDRESS + 1) comes from the new address. The write
 * result itself is not used, so onSuccess is the sole outcome, and stop() drops the callback and
 * the listener.
 */
package com.tuya.smart.tuyamesh.blemesh.action;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.telink.crypto.Manufacture;
import com.tuya.smart.tuyamesh.bean.CommandBean;

import unnamed.MeshPacket;

/**
 * Gives the connected node a new mesh address: the command goes to the node itself (destination 0)
 * and the node confirms with its new address as a notification.
 */
public class ResetMeshAddressAction extends BlueMeshAction {

    public interface IResetMeshAction {
        void onSuccess();
    }

    private final String mac;
    private final int meshAddress;
    private final int vendorId;
    private final byte[] sessionKey;
    private IResetMeshAction callback;
    private NotificationAction notification;

    public ResetMeshAddressAction(String mac, int meshAddress, int vendorId, byte[] sessionKey, IResetMeshAction callback) {
        this.mac = mac;
        this.meshAddress = meshAddress;
        this.vendorId = vendorId;
        this.sessionKey = sessionKey;
        this.callback = callback;
    }

    public void start() {
        // The listener is set up before the command is written, so a reply that follows the write
        // at once already has a receiver.
        notification = new NotificationAction(mac, sessionKey, new NotificationAction.INotificationAction() {
            @Override
            public void onData(byte[] packet) {
                if (MeshPacket.opcode(packet) == MeshPacket.OP_SET_ADDRESS + 1 && MeshPacket.source(packet) == meshAddress) {
                    // Clearing first means later packets from the node no longer reach this action
                    // once it has confirmed.
                    notification.clearListener();
                    if (callback != null) {
                        callback.onSuccess();
                    }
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
        bean.mac = mac;
        bean.serviceUUID = Manufacture.a().a(Manufacture.UUIDType.SERVICE);
        bean.characteristicUUID = Manufacture.a().a(Manufacture.UUIDType.COMMAND);
        bean.type = CommandBean.CommandType.WRITE_NO_RESPONSE;
        // The address goes low byte first and only its low 16 bits are sent: 0x0102 becomes {0x02,
        // 0x01}.
        bean.data = MeshPacket.command(mac, sessionKey, 0, MeshPacket.OP_SET_ADDRESS, vendorId,
                new byte[]{(byte) meshAddress, (byte) (meshAddress >> 8)});
        writeCommandData(bean, new BleWriteResponse() {
            @Override
            public void a(int code) {
            }
        });
    }

    public void stop() {
        // A reply arriving after stop() finds no callback and calls nothing.
        callback = null;
        if (notification != null) {
            notification.clearListener();
        }
    }
}
