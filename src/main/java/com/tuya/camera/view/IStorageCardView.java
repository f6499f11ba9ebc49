/*
 * Storage card screen contract that adds dialogs for format confirmation, timeout and a missing
 * card.
 */
package com.tuya.camera.view;

public interface IStorageCardView extends IBaseListView {
    void confirmSDCardFormatDialog();
    void showTimeOutDialog();
    void showSDCardNoneDialog();
    void dismissSDCardNoneDialog();
}
