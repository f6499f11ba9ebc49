package unnamed;

public class MeshAddressUtils {

    /**
     * A node's id in the cloud: its mesh address as 4 hex digits (address 1 is "0001").
     */
    public static String toNodeId(int meshAddress) {
        return MeshUtils.formatInt(meshAddress);
    }
}
