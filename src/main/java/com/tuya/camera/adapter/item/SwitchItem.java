/*
 * A NormaItem row with an open flag, updated the same way as CheckItem. Only a Boolean in
 * values[0] is read, and true is returned just when it changes the flag.
 */
package com.tuya.camera.adapter.item;

public class SwitchItem extends NormaItem {

    boolean isOpen;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public boolean updateValues(Object[] values) {
        if (values != null && values.length>=1 && values[0] instanceof Boolean){
            return this.updateCheckStatus((Boolean) values[0]);
        }
        return false;
    }

    /**
     * Returns false when the value already matches the stored flag.
     */
    private boolean updateCheckStatus(boolean isOpen){
        boolean result = false;
        if (this.isOpen != isOpen){
            this.isOpen = isOpen;
            result = true;
        }
        return result;
    }
}
