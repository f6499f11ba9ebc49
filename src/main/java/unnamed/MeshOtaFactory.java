package unnamed;

import com.tuya.smart.bluemesh.mesh.ota.ITuyaBlueMeshOta;

/**
 * Makes the mesh OTA session a builder describes.
 */
public class MeshOtaFactory {

    /**
     * Every call builds a new MeshOta; nothing is cached or shared between calls.
     */
    public static ITuyaBlueMeshOta newMeshOta(MeshUpgradeBuilder builder) {
        return new MeshOta(builder);
    }
}
