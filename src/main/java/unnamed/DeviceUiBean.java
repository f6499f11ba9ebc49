/*
 * Holds, through setters only, the icon, name, state, online flag and dp of one control; status is
 * a plain Object so a dp value of any type fits, next to the int switchStatus.
 */
package unnamed;

/**
 * One quick-operate dp of a home row.
 */
public class DeviceUiBean {

    private String iconFont;
    private int switchStatus;
    private Object status;
    private String name;
    private String uiId;
    private boolean online;
    private String dpId;
    private int index;

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
