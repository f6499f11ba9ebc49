package com.tuya.camera.adapter.item;

/**
 * A settings row with an id, a title and its place in a group, which decides the dividers drawn.
 */
public abstract class NormaItem implements IDisplayableItem {

    /**
     * Rows in a group go START, MIDDLE..., END, and a row alone is SINGLE.
     */
    public enum LOCATE {
        START,
        MIDDLE,
        END,
        SINGLE
    }

    String id;
    String title;
    /**
     * Without setLocate a row counts as inside a group.
     */
    LOCATE locate = LOCATE.MIDDLE;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LOCATE getLocate() {
        return locate;
    }

    public void setLocate(LOCATE locate) {
        this.locate = locate;
    }
}
