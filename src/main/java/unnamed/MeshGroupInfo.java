package unnamed;

/**
 * A mesh group as a panel controls it: its mesh, its cloud id and the local id it is multicast to.
 */
public class MeshGroupInfo {

    private final String meshId;
    private final long groupId;
    private final String localId;

    public MeshGroupInfo(String meshId, long groupId, String localId) {
        this.meshId = meshId;
        this.groupId = groupId;
        this.localId = localId;
    }
}
