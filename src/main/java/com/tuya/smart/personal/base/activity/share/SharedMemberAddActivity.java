/*
 * Abstract add-share-member screen: onCreate builds the views, calls the subclass's
 * initPresenter() to set mPresenter, and registers with the SDK event bus. The submit button calls
 * the presenter's addMember(); getAccount() and showError() are the view methods this screen gives
 * it. A CloseBeforeActivityEventModel on the bus finishes the screen, and onDestroy unregisters.
 */
package com.tuya.smart.personal.base.activity.share;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.share.ISharedMemberAddView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.type.CloseBeforeActivityEventModel;

import unnamed.SharedMemberAddPresenter;

/**
 * Add-share-member screen: the receiver's account and a submit button; the presenter shares to it.
 * Closes when the result screen after it completes.
 */
public abstract class SharedMemberAddActivity extends BaseActivity implements ISharedMemberAddView {

    private static final String TAG = "SharedMemberAddActivity";
    protected SharedMemberAddPresenter mPresenter;
    private EditText mAccountView;
    private TextView mErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_member_add);
        initToolbar();
        setTitle(R.string.ty_share_add_member);
        setDisplayHomeAsUpEnabled();
        mAccountView = (EditText) findViewById(R.id.et_account);
        mErrorView = (TextView) findViewById(R.id.tv_share_error);
        findViewById(R.id.btn_share_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only on a tap, after initPresenter() in onCreate has set mPresenter.
                mPresenter.addMember();
            }
        });
        initPresenter();
        TuyaSdk.getEventBus().register(this);
    }

    protected abstract void initPresenter();

    @Override
    public String getAccount() {
        // Trimmed, so leading and trailing spaces are dropped and a blank field gives "".
        return mAccountView.getText().toString().trim();
    }

    @Override
    public void showError(String message) {
        mErrorView.setText(message);
        // The error stays visible until the screen closes; nothing here hides it again.
        setViewVisible(mErrorView);
    }

    /**
     * The event bus finds this method by its name and calls it on the main thread.
     */
    public void onEventMainThread(CloseBeforeActivityEventModel model) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so the bus holds no reference to a destroyed activity.
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
