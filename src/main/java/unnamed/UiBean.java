/*
 * Plain data holder for one home-list row, filled through setters by the code that builds the
 * list. Only id, name, status text, online and mesh can be read back through getters. No value is
 * checked or converted on the way in.
 */
package unnamed;

import java.util.List;

/**
 * One row of the home list: a device or group ("dev-" or "group-" id) with its quick-operate dps.
 */
public class UiBean {

    private String id;
    private String name;
    private String iconUrl;
    private String statusText;
    /**
     * Stays false until setOnline is called.
     */
    private boolean online;
    /**
     * Stays false until setMesh is called.
     */
    private boolean mesh;
    private boolean share;
    /**
     * Stored as given; no range is checked here.
     */
    private int switchStatus;
    private List<DeviceUiBean> dpUiBeans;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isMesh() {
        return mesh;
    }

    public void setMesh(boolean mesh) {
        this.mesh = mesh;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setDpUiBeans(List<DeviceUiBean> dpUiBeans) {
        this.dpUiBeans = dpUiBeans;
    }
}
