package unnamed;

import android.content.Context;

/**
 * The shared BLE client under the name the mesh search uses (see BleClient).
 */
public class MeshBleClient extends BluetoothClient {

    public MeshBleClient(Context context) {
        super(context);
    }
}
