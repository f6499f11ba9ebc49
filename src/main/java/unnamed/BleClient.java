/*
 * Wraps the BLE library's BluetoothClient: every method passes its arguments straight to the
 * library call of the same purpose, so results and errors come back only through the given
 * response objects. Devices are addressed by MAC, and GATT operations by service and
 * characteristic UUID.
 */
package unnamed;

import android.content.Context;

import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchResponse;

import java.util.UUID;

/**
 * The shared BLE client of the mesh: scan, connect, GATT read/write/notify, over the BLE library.
 * Also known as BluetoothClient and MeshBleClient (BleClientProvider hands out one of those).
 */
public class BleClient {

    /**
     * Each BleClient has one library client, built with the context given to the constructor.
     */
    private final com.inuker.bluetooth.library.BluetoothClient client;

    public BleClient(Context context) {
        client = new com.inuker.bluetooth.library.BluetoothClient(context);
    }

    /**
     * Scan length is in milliseconds; results arrive through the SearchResponse.
     */
    public void search(int durationMillis, SearchResponse response) {
        client.search(durationMillis, response);
    }

    public void stopSearch() {
        client.stopSearch();
    }

    public void connect(String mac, BleConnectResponse response) {
        client.connect(mac, response);
    }

    public void disconnect(String mac) {
        client.disconnect(mac);
    }

    public void registerConnectStatusListener(String mac, ConnectStatusListener listener) {
        client.registerConnectStatusListener(mac, listener);
    }

    public void unregisterConnectStatusListener(String mac, ConnectStatusListener listener) {
        client.unregisterConnectStatusListener(mac, listener);
    }

    /**
     * Waits for the node's answer to the write, unlike writeData.
     */
    public void write(String mac, UUID service, UUID character, byte[] data, BleWriteResponse response) {
        client.write(mac, service, character, data, response);
    }

    /**
     * Writes without waiting for the node's write answer (mesh commands).
     */
    public void writeData(String mac, UUID service, UUID character, byte[] data, BleWriteResponse response) {
        client.writeNoRsp(mac, service, character, data, response);
    }

    public void read(String mac, UUID service, UUID character, BleReadResponse response) {
        client.read(mac, service, character, response);
    }

    /**
     * Turns on notifications of the characteristic; incoming values arrive through the
     * BleNotifyResponse.
     */
    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        client.notify(mac, service, character, response);
    }
}
