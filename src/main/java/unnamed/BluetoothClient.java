package unnamed;

import android.content.Context;

/**
 * The shared BLE client under the name the GATT actions use (see BleClient).
 */
public class BluetoothClient extends BleClient {

    /**
     * Adds nothing to BleClient; the context goes straight to its constructor.
     */
    public BluetoothClient(Context context) {
        super(context);
    }
}
