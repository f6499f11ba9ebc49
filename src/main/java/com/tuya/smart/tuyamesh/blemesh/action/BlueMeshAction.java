/*
 * Wraps Bluetooth client calls for mesh commands. Each public method unpacks a CommandBean's mac,
 * service UUID, characteristic UUID and, for writes, its data, then forwards them with the
 * caller's response to the client. The class holds no state; every call fetches the client afresh
 * from the BleClientProvider singleton. Subclasses use these helpers and report outcomes through
 * IAction.
 */
package com.tuya.smart.tuyamesh.blemesh.action;

import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.tuya.smart.tuyamesh.bean.CommandBean;

import java.util.UUID;

import unnamed.BleClientProvider;
import unnamed.BluetoothClient;

public class BlueMeshAction {
    private void writeCharacteristic(String mac, UUID serviceId, UUID characterId, byte[] data, BleWriteResponse response) {
        getClient().write(mac, serviceId, characterId, data, response);
    }

    public void readCharacteristic(CommandBean bean, BleReadResponse response) {
        getClient().read(bean.mac, bean.serviceUUID, bean.characteristicUUID, response);
    }

    /**
     * Goes to the client's write, while writeCommandData below goes to its writeData; both take
     * the same bean fields.
     */
    public void writeCommand(CommandBean bean, BleWriteResponse response) {
        writeCharacteristic(bean.mac, bean.serviceUUID, bean.characteristicUUID, bean.data, response);
    }

    private void enableNotify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        getClient().notify(mac, service, character, response);
    }

    public void writeCommandData(CommandBean bean, BleWriteResponse bleWriteResponse) {
        writeData(bean.mac, bean.serviceUUID, bean.characteristicUUID, bean.data, bleWriteResponse);
    }

    private void writeData(String mac, UUID serviceId, UUID characterId, byte[] data, BleWriteResponse response) {
        getClient().writeData(mac, serviceId, characterId, data, response);
    }

    public void enableNotifyCommand(CommandBean bean, BleNotifyResponse response) {
        enableNotify(bean.mac, bean.serviceUUID, bean.characteristicUUID, response);
    }

    private BluetoothClient getClient() {
        return BleClientProvider.getInstance().getClient();
    }

    /**
     * Base callback for actions: onError carries the result code as text plus a message, and
     * onComplete marks success.
     */
    public interface IAction {
        /**
         * genericError
         */
        void onError(String code, String error);

        /**
         * success
         */
        void onComplete();

    }
}
