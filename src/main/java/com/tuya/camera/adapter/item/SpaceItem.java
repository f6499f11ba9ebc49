/*
 * A spacer display item: every instance returns the same constant id, and updateValues always
 * returns false.
 */
package com.tuya.camera.adapter.item;

/**
 * SPACE
 */

public class SpaceItem implements IDisplayableItem {

    private static final String ID_SPACE_ITEM = "ID_SPACE_ITEM";

    @Override
    public String getId() {
        return ID_SPACE_ITEM;
    }

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
