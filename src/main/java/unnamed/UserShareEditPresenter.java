/*
 * Reuses the share picker presenter for one existing share relation, whose id comes from the
 * intent (-1 when absent). loadShareDevs asks the SDK for that relation and fills in the
 * receiver's phone, name and share-future flag. It then lists, as checked rows, the shared device
 * ids that the local device list still knows. toggleShareNew opens the setting screen in server
 * mode with the relation id. editName renames the receiver through the SDK and updates the text
 * view only on success. Checking rows and submitting are inherited from the parent.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.share.ShareSettingActivity;
import com.tuya.smart.personal.base.activity.share.UserShareEditActivity;
import com.tuya.smart.personal.base.view.share.IShareUserInfoView;
import com.tuya.smart.sdk.TuyaDeviceShare;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.share.ShareDevsFacadeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen of one share receiver (the relation in the intent): the receiver's name and phone,
 * the devices shared to it, renaming, and its share-future option on the server.
 */
public class UserShareEditPresenter extends SelectShareDevsPresenter {

    private final IShareUserInfoView mUserView;
    private final long mRelationId;

    public UserShareEditPresenter(Activity activity, IShareUserInfoView view) {
        // The parent constructor registers this presenter on the SDK event bus, so share-future
        // changes still reach the view through the inherited onEventMainThread.
        super(activity, view);
        // The same object as mView, kept under the IShareUserInfoView type so that
        // setMobileAndNickname can be called on it.
        mUserView = view;
        // Falls back to -1 when the intent carries no relation id.
        mRelationId = activity.getIntent().getLongExtra(UserShareEditActivity.INTENT_RELATION_ID, -1);
    }

    @Override
    public void loadShareDevs() {
        TuyaDeviceShare.getInstance().getShareRelation(mRelationId, new ITuyaResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject relation) {
                mUserView.setMobileAndNickname(relation.getString("mobile"), relation.getString("receiverName"));
                // getBooleanValue gives false when the key is missing.
                mView.setShareNew(relation.getBooleanValue("shareFuture"));
                List<ShareDevsFacadeBean> list = new ArrayList<>();
                JSONArray devIds = relation.getJSONArray("devIds");
                for (int i = 0; i < devIds.size(); i++) {
                    // Ids that the local device list no longer has are skipped, so the list can be
                    // shorter than devIds.
                    DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devIds.getString(i));
                    if (deviceBean != null) {
                        // Every row starts checked, because all these devices are already shared
                        // to this receiver.
                        list.add(toFacade(deviceBean, true));
                    }
                }
                mView.updateShareDevsList(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Only a toast is shown; the list the view holds is left unchanged.
                Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void toggleShareNew(boolean current) {
        Intent intent = new Intent(mActivity, ShareSettingActivity.class);
        intent.putExtra(ShareSettingActivity.INTENT_SHARE_NEW_SHARE, current);
        // Unlike the parent version, these two extras make the setting screen store the change on
        // the server for this relation.
        intent.putExtra(ShareSettingActivity.INTENT_SHARE_NEW_SHARE_WITH_SERVER, true);
        intent.putExtra(UserShareEditActivity.INTENT_RELATION_ID, mRelationId);
        mActivity.startActivity(intent);
    }

    /**
     * Asks for the new name and stores it in the cloud; the text view shows it once stored.
     */
    public void editName(final TextView nameView, String name) {
        final EditText input = new EditText(mActivity);
        input.setText(name);
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.ty_share_edit_name)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entry is trimmed, and a blank entry closes the dialog without any
                        // cloud call.
                        final String newName = input.getText().toString().trim();
                        if (newName.isEmpty()) {
                            return;
                        }
                        TuyaDeviceShare.getInstance().renameShareReceiver(mRelationId, newName, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess() {
                                // The label changes only after the cloud confirms the rename; on
                                // error the old text stays and the error is shown as a toast.
                                nameView.setText(newName);
                            }
                        });
                    }
                })
                .show();
    }
}
