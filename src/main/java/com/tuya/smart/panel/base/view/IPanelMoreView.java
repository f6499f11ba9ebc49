package com.tuya.smart.panel.base.view;

/**
 * The "more" menu of a panel.
 */
public interface IPanelMoreView {

    void finishActivity();

    /**
     * name is shown both as the title and in the rename row.
     */
    void updateTitle(String name);

    void showToast(String msg);
}
