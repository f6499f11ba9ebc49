/*
 * startConfig() runs the base presenter's start, then hands the activator the base presenter's
 * ssid and password along with the token, and chooses AP mode when the page's config type equals
 * AP's. A bound device first goes through onDeviceBound and then onConfigSuccess, which runs the
 * base success handling before switching pages. onDestroy() stops the activator after the base
 * teardown.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.sdk.TuyaActivator;
import com.tuya.smart.sdk.api.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.EventSender;

/**
 * Binding step of a Wi-Fi device in QC or AP mode (the page's argument "config_type"): the
 * activator hands the device the Wi-Fi and the token of the page's arguments; the device added to
 * the home goes to page 1, the activator's error to page 2.
 */
public class DeviceBindPresenter extends BaseMeshPresenter implements DeviceConfigStatusEvent {

    public static final String EXTRA_CONFIG_TYPE = "config_type";
    /**
     * Passed unchanged to startActivator as its timeout.
     */
    private static final int TIMEOUT = 100;

    private final String mToken;
    private final int mConfigType;

    public DeviceBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
        // Read once from the fragment's arguments, which must be set; a missing config type reads
        // as 0.
        mToken = fragment.getArguments().getString(QRCodePresenter.EXTRA_TOKEN);
        mConfigType = fragment.getArguments().getInt(EXTRA_CONFIG_TYPE);
    }

    @Override
    public void startConfig() {
        super.startConfig();
        // Any config type other than AP's, QC included, starts the non-AP activation.
        TuyaActivator.getInstance().startActivator(mActivity, mConfigType == TuyaConfigTypeEnum.AP.getType(), mSsid,
                mPassword, mToken, TIMEOUT, new ITuyaResultCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean bean) {
                        onDeviceBound(bean.getDevId());
                        onConfigSuccess(bean.getDevId());
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        onConfigFailure(errorCode, errorMessage);
                    }
                });
    }

    @Override
    protected void onConfigSuccess(String devId) {
        super.onConfigSuccess(devId);
        EventSender.sendDevConfigChangePage(1);
    }

    @Override
    protected void onConfigFailure(String errorCode, String error) {
        // Only switches the page; unlike success, the base handling is not called.
        EventSender.sendDevConfigChangePage(2);
    }

    @Override
    public int getConfigType() {
        return mConfigType;
    }

    @Override
    protected void changeConfigPage() {
        // Page 6 for AP mode, 15 for any other type.
        EventSender.sendDevConfigChangePage(mConfigType == TuyaConfigTypeEnum.AP.getType() ? 6 : 15);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaActivator.getInstance().stopActivator();
    }
}
