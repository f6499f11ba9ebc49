/*
 * Reuses the member-add screen but plugs in SelectSharedMemberAddPresenter, and declares the
 * intent extra keys that this screen works with.
 */
package com.tuya.smart.personal.base.activity.share;

import unnamed.SelectSharedMemberAddPresenter;

public class SelectSharedMemberAddActivity extends SharedMemberAddActivity {
    public static String INTENT_SELECT_ADD = "intent_select_add";
    public static final String INTENT_DEVIDS = "intent_devids";
    public static final String INTENT_GROUPIDS = "intent_groupids";
    public static final String INTENT_SHARE_FUTURE = "intent_share_future";

    @Override
    protected void initPresenter() {
        mPresenter = new SelectSharedMemberAddPresenter(this, this);
    }
}
