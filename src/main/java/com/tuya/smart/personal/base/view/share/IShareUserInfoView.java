package com.tuya.smart.personal.base.view.share;

/**
 * The share receiver's edit screen: the receiver's phone and name.
 */
public interface IShareUserInfoView extends ISelectShareDevsView {

    /**
     * Phone and name arrive in one call, so both fields fill together.
     */
    void setMobileAndNickname(String mobile, String name);
}
