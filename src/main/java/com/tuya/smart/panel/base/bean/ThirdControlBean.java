package com.tuya.smart.panel.base.bean;

/**
 * A third-party service that can control the device: its name, icon, whether it can be tapped
 * ("1") and the menu id a tap selects.
 */
public class ThirdControlBean {

    private String controlName;
    private int resId;
    /**
     * "1" makes the row tappable. Any other value, including null, leaves it inert.
     */
    private String click;
    /**
     * The menu id a tap selects. 0 also leaves the row's view id unset.
     */
    private int target;

    public String getControlName() {
        return controlName;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
