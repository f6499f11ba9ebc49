package com.tuya.smart.personal.base.view.share;

/**
 * The add-share-member screen: the account typed in, and the errors it answers.
 */
public interface ISharedMemberAddView {

    /**
     * Read at the moment of adding, so it returns whatever is typed then.
     */
    String getAccount();

    void showError(String message);
}
