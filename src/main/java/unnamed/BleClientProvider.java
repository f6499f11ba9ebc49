/*
 * Keeps one lazily built MeshBleClient for the whole app.
 */
package unnamed;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Hands out the one BLE client of the app.
 */
public class BleClientProvider {

    private static final BleClientProvider INSTANCE = new BleClientProvider();

    private MeshBleClient client;

    public static BleClientProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first calls at once still build a single client, made from the
     * application context.
     */
    public synchronized MeshBleClient getClient() {
        if (client == null) {
            client = new MeshBleClient(TuyaSdk.getApplication());
        }
        return client;
    }
}
