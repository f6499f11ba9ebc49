/*
 * A NormaItem row with a three-state check status, an optional subtitle, and arrow and clickable
 * flags. updateValues scans a mixed array and sends each CHECK_STATUS or String element to its
 * private updater, OR-ing together whether anything changed.
 */
package com.tuya.camera.adapter.item;

public class CheckClickItem extends NormaItem {

    public enum CHECK_STATUS {
        NONE,
        ON,
        OFF
    }

    /**
     * Null until set, so the first status passed through updateValues always counts as a change.
     */
    CHECK_STATUS checkboxStatus;

    String subTitle;

    /**
     * Defaults to true, so the arrow shows unless it is turned off.
     */
    boolean isShowArrow = true;
    boolean isClickable;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public CHECK_STATUS getCheckStatus() {
        return checkboxStatus;
    }

    public void setCheckStatus(CHECK_STATUS isChecked) {
        this.checkboxStatus = isChecked;
    }

    /**
     * Compares enum identity and returns true only when the stored status differed and was
     * replaced.
     */
    private boolean updateCheckBoxStatus(CHECK_STATUS isChecked){
        boolean result = false;
        if (checkboxStatus!= isChecked){
            this.setCheckStatus(isChecked);
            result = true;
            return result;
        }
        return  result;
    }

    /**
     * A non-null subtitle replaced by null or by a different string returns true; an equal string
     * leaves the field untouched and returns false.
     */
    private boolean updateSubTitle(String subTitle){
        boolean result = false;
        // A subtitle that was never set counts as changed;
        // passing null as the new value just gives false.
        if (this.subTitle == null || !this.subTitle.equals(subTitle)){
            this.subTitle = subTitle;
            result = true;
        }
        return result;
    }

    @Override
    public boolean updateValues(Object[] values) {
        boolean needUpdateUi = false;

        if (values != null && values.length > 0) {
            // Elements of other types are skipped. With two Strings, for example, the second is
            // stored last and wins.
            for (Object value : values) {
                // any handled value that changed makes the return value true
                if (value instanceof CHECK_STATUS) {
                    needUpdateUi |= updateCheckBoxStatus((CHECK_STATUS) value);
                } else if (value instanceof String) {
                    needUpdateUi |= updateSubTitle((String) value);
                }
            }
        }

        return needUpdateUi;
    }

}
