/*
 * Holds one row of the share device picker: a device's id, name and icon URL, plus a checked flag
 * that the picker reads and sets.
 */
package com.syteno.stencil.bean.share;

/**
 * One device of the share device picker: the device and whether it is checked.
 */
public class ShareDevsFacadeBean {

    private String id;
    private String name;
    private String iconUrl;
    /**
     * Starts false, so a new bean is unchecked until setChecked is called.
     */
    private boolean checked;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
