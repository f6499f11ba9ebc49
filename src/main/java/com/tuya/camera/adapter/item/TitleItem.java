/*
 * Holds a header row's id and text, which can be replaced through updateValues.
 */
package com.tuya.camera.adapter.item;

/**
 * A header text above a group of rows.
 */
public class TitleItem implements IDisplayableItem {

    String id;
    String title;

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

    @Override
    public boolean updateValues(Object[] values) {
        // While title is null, any String is taken, because equals(null) is false; an equal string
        // returns false.
        if (values != null && values.length >= 1 && values[0] instanceof String && !values[0].equals(title)) {
            title = (String) values[0];
            return true;
        }
        return false;
    }
}
