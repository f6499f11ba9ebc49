/*
 * A single switch for the "share new devices" setting. Without the server flag, a toggle only
 * broadcasts a share-new event. With the flag, setShareFuture is called on the SDK first, and only
 * success broadcasts the event. Failure flips the switch back.
 */
package com.tuya.smart.personal.base.activity.share;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.personal.R;
import com.tuya.smart.sdk.TuyaDeviceShare;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.EventSender;

public class ShareSettingActivity extends BaseActivity {

    private static final String TAG = "ShareSettingActivity";
    private SwitchButton mSwitchButton;
    public static final String INTENT_SHARE_NEW_SHARE_WITH_SERVER = "intent_share_new_share_with_server";
    public static String INTENT_SHARE_NEW_SHARE = "intent_share_new_share";
    private boolean mServer;
    private long mRelationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_setting);
        initToolbar();
        initView();
        initTitle();
        // The server flag defaults to false and the relation id defaults to -1 when the extras are
        // missing.
        mServer = getIntent().getBooleanExtra(INTENT_SHARE_NEW_SHARE_WITH_SERVER, false);
        mRelationId = getIntent().getLongExtra(UserShareEditActivity.INTENT_RELATION_ID, -1);

        // Sets the starting state without firing the listener, so opening the screen sends no
        // event and no server call.
        mSwitchButton.setCheckedImmediatelyNoEvent(getIntent().getBooleanExtra(ShareSettingActivity.INTENT_SHARE_NEW_SHARE,
                false));
    }

    private void initView() {
        mSwitchButton = (SwitchButton) findViewById(R.id.sb_button);
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // mServer was read in onCreate, before any user toggle, so this branch sees its
                // final value.
                if (!mServer) {
                    shareNewEvent(isChecked);
                } else {
                    operationWithServer(isChecked);
                }

            }
        });
    }

    private void shareNewEvent(boolean isChecked) {
        EventSender.sendShareNewEvent(isChecked);
    }

    private void operationWithServer(final boolean isChecked) {
        TuyaDeviceShare.getInstance().setShareFuture(mRelationId, isChecked, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                // Puts the switch back to its previous state quietly, so the revert does not fire
                // the listener and call the server again.
                mSwitchButton.setCheckedImmediatelyNoEvent(!isChecked);
            }


            @Override
            public void onSuccess() {
                // The event goes out only after the server confirms the change.
                shareNewEvent(isChecked);
            }
        });
    }

    private void initTitle() {
        setTitle(R.string.menu_title_share);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
