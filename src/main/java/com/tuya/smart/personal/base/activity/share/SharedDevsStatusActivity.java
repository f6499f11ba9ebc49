/*
 * Shows the result of a share, success or failure, for one receiver. The result comes in the
 * intent as a SharedDeviceStatusBean JSON string. The bean, receiver name and pageId are read
 * first, and they then drive the menu, the icon and texts, and whether the share-new-devices row
 * is shown. Its switch calls setShareFuture with the bean's id. The complete button closes the
 * screen and, unless the intent says not to, also sends a close event for the screen before it.
 */
package com.tuya.smart.personal.base.activity.share;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.SharedDeviceStatusBean;
import com.tuya.smart.personal.base.view.share.IShowSharedStatusView;
import com.tuya.smart.sdk.TuyaDeviceShare;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.ShareNewEventModel;

import unnamed.SharedDevsStatusPresenter;
import unnamed.ViewAnimationUtil;

public class SharedDevsStatusActivity extends BaseActivity implements IShowSharedStatusView {

    public static final String TAG = "SharedDevsStatusActivity";
    private SharedDeviceStatusBean mShareDeviceModel;
    private ImageView mIconView;
    private TextView mSharedStatusText;
    private View mAddNewSharedDeviceView;
    private View mLineView;
    private TextView mSharedDevStatusText;
    private Long mRelationId;
    private SharedDevsStatusPresenter mSharedDevsStatusPresenter;
    private String mReceiverName;

    private SwitchButton mSwitchButton;
    private TextView mBtnSubmit;

    private String pageId;
    private boolean mNotFinishActivity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_status);
        // initPresenter must run first: it parses mShareDeviceModel and pageId, which initMenu and
        // initView read.
        initPresenter();
        initToolbar();
        initMenu(mShareDeviceModel.isSuccess(), pageId);
        initView();
        // Resets the share-new state to false each time this screen is created.
        EventSender.sendShareNewEvent(false);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    protected void initMenu(boolean isShow, String pageId) {
        // The detail menu appears only for a successful share opened with pageId "personalcenter".
        // The up arrow is enabled only in that case too.
        if (isShow && "personalcenter".equals(pageId)) {
            setMenu(R.menu.dev_status_menu, new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean b = true;
                    if (item.getItemId() == R.id.action_detail) {
                        mSharedDevsStatusPresenter.showDetail(mShareDeviceModel);
                        // Returns false for the detail item after handling it, and true for every
                        // other item.
                        b = false;
                    }
                    return b;
                }
            });
            setDisplayHomeAsUpEnabled();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSharedDevsStatusPresenter.onDestroy();
    }

    private void initView() {
        mIconView = (ImageView) findViewById(R.id.iv_share_icon);
        mSharedStatusText = (TextView) findViewById(R.id.tv_shared_error);
        mAddNewSharedDeviceView = findViewById(R.id.fl_share_new_user);
        mSharedDevStatusText = (TextView) findViewById(R.id.shared_status);
        mLineView = findViewById(R.id.v_title_down_line);
        showShareStatusView(mShareDeviceModel);
        // This extra defaults to false, so by default the complete button also sends
        // closeBeforeActivity.
        mNotFinishActivity = getIntent().getBooleanExtra("not finish before activity", false);
        mSwitchButton = (SwitchButton) findViewById(R.id.sb_button);
        mBtnSubmit = (TextView) findViewById(R.id.btn_complete);

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mNotFinishActivity) {
                    EventSender.closeBeforeActivity();
                }
                finish();
            }
        });

        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                operationWithServer(isChecked);
            }
        });
    }

    private void operationWithServer(final boolean isChecked) {
        // Uses the bean's id as the relation id. The mRelationId read from the intent is not used
        // here.
        TuyaDeviceShare.getInstance().setShareFuture(mShareDeviceModel.getId(), isChecked, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                // Quietly restores the previous switch state on error. Success leaves the switch
                // as the user set it.
                mSwitchButton.setCheckedImmediatelyNoEvent(!isChecked);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    private void initPresenter() {
        mSharedDevsStatusPresenter = new SharedDevsStatusPresenter(this, this);
        mRelationId = getIntent().getLongExtra(UserShareEditActivity.INTENT_RELATION_ID, -1);
        mReceiverName = getIntent().getStringExtra(UserShareEditActivity.INTENT_RECEIVER_NAME);
        // pageId may be null, and showShareStatusView checks for empty before comparing it.
        pageId = getIntent().getStringExtra("pageId");
        mShareDeviceModel = JSONObject.parseObject(getIntent().getStringExtra("SharedDeviceStatusBean"), SharedDeviceStatusBean.class);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void showShareStatusView(SharedDeviceStatusBean sharedDeviceStatusModel) {
        // The order of these steps decides the share-new row. The success view shows the row, the
        // pageId check may then show or hide it, and the failure branch hides it last. For
        // example, no error with pageId "devShare" ends hidden, while an error with pageId
        // "personalcenter" also ends hidden.
        if (TextUtils.isEmpty(sharedDeviceStatusModel.getErrorMessage())) {
            showSharedSuccessView();
        }
        if (!TextUtils.isEmpty(pageId)) {
            if (pageId.equals("devShare")) {
                ViewAnimationUtil.hide(mAddNewSharedDeviceView);
            } else {
                ViewAnimationUtil.show(mAddNewSharedDeviceView);
            }
        }
        if (TextUtils.isEmpty(sharedDeviceStatusModel.getErrorMessage())) {
            // The receiver name from the intent fills the placeholder in the success string.
            mSharedStatusText.setText(String.format(getString(R.string.ty_share_add_succeed), mReceiverName));
            mSharedDevStatusText.setText(getString(R.string.ty_share_succeed));
        } else {
            showSharedFailView();
            mSharedStatusText.setText(sharedDeviceStatusModel.getErrorMessage());
            mSharedDevStatusText.setText(getString(R.string.ty_share_fail));
        }

    }

    public void addNewDeviceSetChecked(ShareNewEventModel model) {
        // Unlike the quiet setter, setChecked goes through the checked-change listener, so this
        // also calls operationWithServer.
        mSwitchButton.setChecked(model.isShareNew());
    }

    private void showSharedSuccessView() {
        mIconView.setImageResource(R.drawable.btn_share_success);
        ViewAnimationUtil.show(mAddNewSharedDeviceView);
    }

    private void showSharedFailView() {
        mIconView.setImageResource(R.drawable.btn_share_fail);
        ViewAnimationUtil.hide(mAddNewSharedDeviceView);
    }
}
