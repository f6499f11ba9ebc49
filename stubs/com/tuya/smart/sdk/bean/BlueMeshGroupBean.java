package com.tuya.smart.sdk.bean;

/**
 * Stand-in for the cloud SDK's mesh group bean: a group of mesh nodes, addressed in the mesh by
 * its local id (8001..8008).
 */
public class BlueMeshGroupBean {

    public long id;
    public String meshId;
    public String localId;
    public String name;
    public String category;
    public long time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
