/*
 * Drives the share device picker. loadShareDevs reads the SDK's device list, turns each device not
 * flagged as shared into an unchecked facade row and hands the list to the view. The row objects
 * the view holds are the shared state: updateShareDevChecked changes a row in place, and
 * hasCheckedDevs and submitShareDevs read those same rows back. The constructor registers the
 * presenter on the SDK event bus so that onEventMainThread receives the share-future value chosen
 * on the setting screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.personal.base.activity.share.SelectSharedMemberAddActivity;
import com.tuya.smart.personal.base.activity.share.ShareSettingActivity;
import com.tuya.smart.personal.base.view.share.ISelectShareDevsView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.share.ShareDevsFacadeBean;
import com.syteno.stencil.event.type.ShareNewEventModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Share device picker: lists the home's own devices (not those shared to the user), keeps their
 * checks, opens the share-future setting and hands the checked devices to the add-member screen.
 */
public class SelectShareDevsPresenter {

    protected final Activity mActivity;
    protected final ISelectShareDevsView mView;

    public SelectShareDevsPresenter(Activity activity, ISelectShareDevsView view) {
        mActivity = activity;
        mView = view;
        // This registration is what routes ShareNewEventModel posts to onEventMainThread,
        // including for subclasses.
        TuyaSdk.getEventBus().register(this);
    }

    public void loadShareDevs() {
        List<ShareDevsFacadeBean> list = new ArrayList<>();
        for (DeviceBean deviceBean : TuyaUser.getDeviceInstance().getDevList()) {
            // Boolean.TRUE.equals treats a null share flag as false, so a device with no flag is
            // listed.
            if (!Boolean.TRUE.equals(deviceBean.getIsShare())) {
                list.add(toFacade(deviceBean, false));
            }
        }
        mView.updateShareDevsList(list);
    }

    /**
     * Also used by UserShareEditPresenter, which builds its rows with checked set to true.
     */
    protected static ShareDevsFacadeBean toFacade(DeviceBean deviceBean, boolean checked) {
        ShareDevsFacadeBean bean = new ShareDevsFacadeBean();
        bean.setId(deviceBean.getDevId());
        bean.setName(deviceBean.getName());
        bean.setIconUrl(deviceBean.getIconUrl());
        bean.setChecked(checked);
        return bean;
    }

    /**
     * Changes the row object itself, so the list the view holds shows the new state without a
     * reload.
     */
    public void updateShareDevChecked(ShareDevsFacadeBean bean, boolean checked) {
        bean.setChecked(checked);
    }

    /**
     * Stops at the first checked row; an empty list returns false.
     */
    public boolean hasCheckedDevs(List<ShareDevsFacadeBean> list) {
        for (ShareDevsFacadeBean bean : list) {
            if (bean.isChecked()) {
                return true;
            }
        }
        return false;
    }

    public void submitShareDevs(List<ShareDevsFacadeBean> list, boolean shareFuture) {
        // Collects only the checked rows' ids, in list order; with none checked, an empty list is
        // sent.
        ArrayList<String> devIds = new ArrayList<>();
        for (ShareDevsFacadeBean bean : list) {
            if (bean.isChecked()) {
                devIds.add(bean.getId());
            }
        }
        Intent intent = new Intent(mActivity, SelectSharedMemberAddActivity.class);
        intent.putExtra(SelectSharedMemberAddActivity.INTENT_SELECT_ADD, true);
        intent.putStringArrayListExtra(SelectSharedMemberAddActivity.INTENT_DEVIDS, devIds);
        // The picker never shares groups, so it sends an empty group id array;
        // SelectSharedMemberAddPresenter reads this extra back.
        intent.putExtra(SelectSharedMemberAddActivity.INTENT_GROUPIDS, new long[0]);
        intent.putExtra(SelectSharedMemberAddActivity.INTENT_SHARE_FUTURE, shareFuture);
        mActivity.startActivity(intent);
    }

    /**
     * Opens the share-future setting with the current value; its change comes back as a
     * ShareNewEventModel.
     */
    public void toggleShareNew(boolean current) {
        Intent intent = new Intent(mActivity, ShareSettingActivity.class);
        intent.putExtra(ShareSettingActivity.INTENT_SHARE_NEW_SHARE, current);
        mActivity.startActivity(intent);
    }

    /**
     * Called by the event bus with the value chosen on ShareSettingActivity; it updates only the
     * view.
     */
    public void onEventMainThread(ShareNewEventModel model) {
        mView.setShareNew(model.isShareNew());
    }
}
