/*
 * Turns the device-selection screen into a share editor for one member. It adds name and phone
 * fields and swaps in UserShareEditPresenter. It keeps the parent's onCreate order, so these
 * overrides run inside the parent's initView, showView, initPresenter and data-loading steps. The
 * empty-list background is never shown. The INTENT_SENT_FRIENT extra decides whether the share
 * button is hidden.
 */
package com.tuya.smart.personal.base.activity.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.share.IShareUserInfoView;

import unnamed.UserShareEditPresenter;
import unnamed.ViewAnimationUtil;

public class UserShareEditActivity extends SelectShareDevsActivity implements IShareUserInfoView {

    public static final String INTENT_USERNAME = "intent_username";
    public static final String INTENT_RECEIVER_NAME = "intent_receivername";
    public static final String INTENT_RELATION_ID = "intent_relation_id";
    public static final String INTENT_SENT_FRIENT = "intent_send_friend";
    public static final String INTENT_SENT_ID = "intent_sent_id";

    private static final String TAG = "UserShareEditActivity ggg";
    private TextView mNameET;
    private EditText mInputNumberET;
    private View mUserFLView;
    private View mMG44;
    private View mShareBtn;
    protected boolean mShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra defaults to true.
        mShow = getIntent().getBooleanExtra(INTENT_SENT_FRIENT, true);
        mUserFLView = findViewById(R.id.mode_shared_member_edit);
        mNameET = (TextView) findViewById(R.id.et_name);
        mInputNumberET = (EditText) findViewById(R.id.et_phone_number);
        findViewById(R.id.fl_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UserShareEditPresenter) mPresenter).editName(mNameET, mNameET.getText().toString());
            }
        });
    }

    @Override
    protected void backgroundView(int size) {
        // Ignores size. hideBackGroundView first makes the share button visible, and then it is
        // hidden again when mShow is true.
        hideBackGroundView();
        if (mShow) {
            ViewAnimationUtil.hide(mAddShare);
        } else {
            ViewAnimationUtil.show(mAddShare);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UserShareEditPresenter(this, this);
    }

    @Override
    protected void showView() {
        // Runs after initView in the parent's onCreate, so mUserFLView is already set.
        setViewVisible(mUserFLView);
        setViewVisible(mShareNewUserView);
        setViewGone(mAddShare);
    }

    @Override
    public void setMobileAndNickname(String mobile, String name) {
        L.d(TAG, "name: " + name);
        // Empty values leave the current field text as it is.
        if (!TextUtils.isEmpty(name)) {
            mNameET.setText(name);
        }
        if (!TextUtils.isEmpty(mobile)) {
            mInputNumberET.setText(mobile);
        }
        // The phone field stays read-only even when no number was supplied.
        mInputNumberET.setEnabled(false);
    }
}
