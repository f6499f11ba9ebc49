package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * Base of the "more" menu presenters: the device the menu is for (from the intent), and the
 * messages every menu shares: 1011 a tip (its string resource in arg1), 1012 the device's new name,
 * 1013 close the menu.
 */
public class BaseMorePresenter extends BasePresenter {

    protected Context mContext;
    protected IPanelMoreView mView;
    protected String mDevId;
    protected String mDevName;
    protected String mMeshId;

    public BaseMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context);
        mContext = context;
        mView = view;
        // Missing extras leave the id and the name null.
        mDevId = intent.getStringExtra(PanelMoreActivity.EXTRA_DEV_ID);
        mDevName = intent.getStringExtra(PanelMoreActivity.EXTRA_TITLE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1011:
                // arg1 must be a string resource id.
                mView.showToast(mContext.getString(msg.arg1));
                break;
            case 1012:
                // The Result of message 1012 must hold a String. The name is kept so later uses
                // see the new title.
                mDevName = (String) ((Result) msg.obj).getObj();
                mView.updateTitle(mDevName);
                break;
            case 1013:
                mView.finishActivity();
                break;
        }
        return super.handleMessage(msg);
    }

    public void onMenuItemSelected(int menuItemId) {
    }

    /**
     * The device was linked again; the menu stays as it is.
     */
    protected void onDeviceRelinked() {
    }
}
