/*
 * Holds a seek bar row's id and its progress value.
 */
package com.tuya.camera.adapter.item;

/**
 * A row with a seek bar; an Integer at values[0] moves it.
 */
public class SeekBarItem implements IDisplayableItem {

    String id;
    int progress;

    public SeekBarItem(String id, int progress) {
        this.id = id;
        this.progress = progress;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public boolean updateValues(Object[] values) {
        // Only a differing Integer at index 0 is taken; the return value tells the caller whether
        // the progress really changed.
        if (values != null && values.length >= 1 && values[0] instanceof Integer && (Integer) values[0] != progress) {
            progress = (Integer) values[0];
            return true;
        }
        return false;
    }
}
