/*
 * Lazily created singleton that turns an ActivatorBuilder into a mesh activator: createActivator
 * returns a LanMeshActivator and createLegacyActivator returns a ProxyMeshActivator.
 */
package unnamed;

import com.tuya.smart.bluemesh.mesh.config.ITuyaBlueMeshActivator;

public class MeshActivatorFactory {

    public static MeshActivatorFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private MeshActivatorFactory() {
    }

    public ITuyaBlueMeshActivator createActivator(ActivatorBuilder activatorBuilder) {
        return new LanMeshActivator(activatorBuilder);
    }

    public ITuyaBlueMeshActivator createLegacyActivator(ActivatorBuilder activatorBuilder) {
        return new ProxyMeshActivator(activatorBuilder);
    }

    /**
     * The holder class loads on the first getInstance call, so the factory is built then, with no
     * explicit locking.
     */
    static class InstanceHolder {
        private static MeshActivatorFactory INSTANCE = new MeshActivatorFactory();
    }
}
