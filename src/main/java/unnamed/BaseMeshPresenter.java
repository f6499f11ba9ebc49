package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.EventSender;

/**
 * Base of a pairing page's presenter: the Wi-Fi chosen for the pairing (the page's arguments
 * "ssid" and "password") and the steps a pairing reports.
 */
public abstract class BaseMeshPresenter extends BasePresenter {

    private static final String TAG = "BaseMeshPresenter";

    protected final Activity mActivity;
    protected final Fragment mFragment;
    protected final IBindDeviceView mView;
    protected String mSsid;
    protected String mPassword;

    public BaseMeshPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity);
        mActivity = activity;
        mFragment = fragment;
        mView = view;
        // Without arguments, the ssid and password stay null.
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            mSsid = arguments.getString(QRCodePresenter.EXTRA_SSID);
            mPassword = arguments.getString(QRCodePresenter.EXTRA_PASSWORD);
        }
    }

    /**
     * The base class only logs. Subclasses start the actual pairing.
     */
    public void startConfig() {
        L.d(TAG, "startConfig type " + getConfigType());
    }

    /**
     * A device is bound to the home: the home's device list changed.
     */
    protected void onDeviceBound(String devId) {
        // Binding changes the home's device list, so listeners of that list refresh.
        EventSender.updateDeviceList();
    }

    protected void onDeviceAdded(String devId) {
        L.d(TAG, "device added " + devId);
    }

    protected void onConfigSuccess(String devId) {
        L.d(TAG, "config success " + devId);
    }

    protected abstract void onConfigFailure(String errorCode, String error);

    public abstract int getConfigType();

    protected abstract void changeConfigPage();
}
