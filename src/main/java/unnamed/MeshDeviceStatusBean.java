package unnamed;

/**
 * A status change of one mesh device, as BlueMeshDeviceStatusEvent subscribers receive it.
 */
public class MeshDeviceStatusBean {
}
