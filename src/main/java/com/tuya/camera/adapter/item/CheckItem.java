/*
 * A NormaItem row with one checked flag. updateValues reads only values[0] and reports whether it
 * flipped the flag.
 */
package com.tuya.camera.adapter.item;

public class CheckItem extends NormaItem {

    boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private boolean updateCheckStatus(boolean isChecked){
        boolean result = false;
        if (this.isChecked != isChecked){
            this.isChecked = isChecked;
            result = true;
        }
        return result;
    }

    @Override
    public boolean updateValues(Object[] values) {
        // Extra elements are ignored. A missing or non-Boolean first element leaves the flag alone
        // and returns false.
        if (values != null && values.length>=1 && values[0] instanceof Boolean){
            return this.updateCheckStatus((Boolean) values[0]);
        }
        return false;
    }
}
