/*
 * Runs on the add-member screen that SelectShareDevsPresenter.submitShareDevs opens. It reads back
 * the device ids, group ids and share-future flag that method put in the intent. addMember checks
 * the account from the view and calls the SDK's addShare. On either outcome it builds a
 * SharedDeviceStatusBean and opens SharedDevsStatusActivity through showStatus. The bean travels
 * as a JSON string, with the receiver name and relation id as separate extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.share.SelectSharedMemberAddActivity;
import com.tuya.smart.personal.base.activity.share.SharedDevsStatusActivity;
import com.tuya.smart.personal.base.activity.share.UserShareEditActivity;
import com.tuya.smart.personal.base.bean.SharedDeviceStatusBean;
import com.tuya.smart.personal.base.view.share.ISharedMemberAddView;
import com.tuya.smart.sdk.TuyaDeviceShare;
import com.tuya.smart.sdk.api.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the devices chosen on the picker (intent extras) to the account typed in, then opens the
 * result screen with the outcome. An empty account is refused here.
 */
public class SelectSharedMemberAddPresenter extends SharedMemberAddPresenter {

    public SelectSharedMemberAddPresenter(Activity activity, ISharedMemberAddView view) {
        super(activity, view);
    }

    @Override
    public void addMember() {
        final String account = mView.getAccount();
        // TextUtils.isEmpty covers both null and an empty string, so neither reaches the share
        // call.
        if (TextUtils.isEmpty(account)) {
            mView.showError(mActivity.getString(R.string.ty_share_account_empty));
            return;
        }
        Intent intent = mActivity.getIntent();
        List<String> devIds = intent.getStringArrayListExtra(SelectSharedMemberAddActivity.INTENT_DEVIDS);
        List<Long> groupIds = new ArrayList<>();
        // getLongArrayExtra returns null when the extra is absent; the null check then leaves
        // groupIds empty. The loop boxes the primitive ids into the list that addShare takes.
        long[] groups = intent.getLongArrayExtra(SelectSharedMemberAddActivity.INTENT_GROUPIDS);
        if (groups != null) {
            for (long id : groups) {
                groupIds.add(id);
            }
        }
        // Defaults to false if the extra is missing.
        boolean shareFuture = intent.getBooleanExtra(SelectSharedMemberAddActivity.INTENT_SHARE_FUTURE, false);
        TuyaDeviceShare.getInstance().addShare(account, devIds, groupIds, shareFuture, new ITuyaResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject relation) {
                SharedDeviceStatusBean bean = new SharedDeviceStatusBean();
                bean.setSuccess(true);
                // fastjson's getLongValue gives 0 when "id" is absent. This id becomes the
                // relation id the result screen later opens for editing.
                bean.setId(relation.getLongValue("id"));
                showStatus(bean, relation.getString("receiverName"));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                SharedDeviceStatusBean bean = new SharedDeviceStatusBean();
                bean.setErrorMessage(errorMessage);
                // No relation comes back on failure, so the typed account is passed as the
                // receiver name and only the error message is set.
                showStatus(bean, account);
            }
        });
    }

    private void showStatus(SharedDeviceStatusBean bean, String receiverName) {
        Intent intent = new Intent(mActivity, SharedDevsStatusActivity.class);
        // The bean goes in as a JSON string under a literal key, and the result screen must read
        // that same key.
        intent.putExtra("SharedDeviceStatusBean", JSONObject.toJSONString(bean));
        intent.putExtra(UserShareEditActivity.INTENT_RECEIVER_NAME, receiverName);
        intent.putExtra(UserShareEditActivity.INTENT_RELATION_ID, bean.getId());
        intent.putExtra("pageId", "personalcenter");
        mActivity.startActivity(intent);
    }
}
