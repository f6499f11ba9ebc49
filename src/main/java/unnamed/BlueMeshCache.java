/*
 * Process-wide singleton that holds mesh beans keyed by mesh id and per-node online flags keyed by
 * mesh id joined with node id. Nodes with no recorded flag read as offline.
 */
package unnamed;

import java.util.HashMap;

public class BlueMeshCache {

    private final static BlueMeshCache INSTANCE = new BlueMeshCache();

    public static BlueMeshCache getInstance() {
        return INSTANCE;
    }

    private HashMap<String, BlueMeshBean2> beans = new HashMap<>(15);
    private HashMap<String, Boolean> onlineStates = new HashMap<>(15);

    public void putBean(String meshId, BlueMeshBean2 blueMeshBean) {
        beans.put(meshId, blueMeshBean);
    }

    public void removeBean(String meshId) {
        beans.remove(meshId);
    }

    public BlueMeshBean2 getBean(String meshId) {
        return beans.get(meshId);
    }

    public void markOnline(String meshId, String nodeId) {
        // The key is plain concatenation with no separator, so mesh "a1" with node "2" and mesh
        // "a" with node "12" both map to the key "a12".
        String key = meshId + nodeId;
        onlineStates.put(key, true);
    }

    public void markOffline(String meshId, String nodeId) {
        String key = meshId + nodeId;
        onlineStates.put(key, false);
    }

    public boolean isOnline(String meshId, String nodeId) {
        String key = meshId + nodeId;
        Boolean status = onlineStates.get(key);
        // A node that was never marked, or was cleared, has no entry and counts as offline.
        if (status == null) {
            return false;
        }
        return status;
    }

    public void clearOnline(String meshId, String nodeId) {
        String key = meshId + nodeId;
        onlineStates.remove(key);
    }

    public void clearAllOnline() {
        onlineStates.clear();
    }

    private BlueMeshCache() {
    }

}
