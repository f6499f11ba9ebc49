package unnamed;

import com.inuker.bluetooth.library.connect.response.BleConnectStatusListener;

/**
 * A node's connection state: 16 (0x10) connected, 32 (0x20) disconnected.
 */
public abstract class ConnectStatusListener implements BleConnectStatusListener {
}
