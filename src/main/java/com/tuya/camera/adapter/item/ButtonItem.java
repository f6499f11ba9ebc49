/*
 * A display item whose id and button label are set only in the constructor; updateValues always
 * returns false, so it never reports a change.
 */
package com.tuya.camera.adapter.item;

public class ButtonItem implements IDisplayableItem {

    String id;
    String btText;

    public ButtonItem(String id, String text) {
        this.id = id;
        btText = text;
    }

    public String getBtText() {
        return btText;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
