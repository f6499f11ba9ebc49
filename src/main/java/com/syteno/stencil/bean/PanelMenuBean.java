package com.syteno.stencil.bean;

/**
 * One choice of a panel's action sheet: an id the caller acts on and the text shown.
 */
public class PanelMenuBean {

    private int id;
    /**
     * A string resource id, passed to TextView.setText by ActionSheetAdapter; id is what the click
     * handler receives.
     */
    private int stringId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStringId() {
        return stringId;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }
}
