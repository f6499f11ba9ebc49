/*
 * Presenter of the share result screen. showDetail opens UserShareEditActivity for the relation id
 * in the given bean, with INTENT_SENT_ID set to true. The constructor does not keep the view, and
 * onDestroy has nothing to release.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.personal.base.activity.share.UserShareEditActivity;
import com.tuya.smart.personal.base.bean.SharedDeviceStatusBean;
import com.tuya.smart.personal.base.view.share.IShowSharedStatusView;

/**
 * Share result screen: its detail opens the receiver's edit screen.
 */
public class SharedDevsStatusPresenter {

    private final Activity mActivity;

    public SharedDevsStatusPresenter(Activity activity, IShowSharedStatusView view) {
        mActivity = activity;
    }

    public void showDetail(SharedDeviceStatusBean bean) {
        Intent intent = new Intent(mActivity, UserShareEditActivity.class);
        intent.putExtra(UserShareEditActivity.INTENT_RELATION_ID, bean.getId());
        intent.putExtra(UserShareEditActivity.INTENT_SENT_ID, true);
        mActivity.startActivity(intent);
    }

    public void onDestroy() {
    }
}
