package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.panel.base.view.IPanelView;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.Map;

/**
 * Base of the panel presenters: what a panel renderer asks of its device. The panel screen is the
 * view; the presenter hears device events on the SDK bus until onDestroy.
 */
public abstract class BasePanelPresenter {

    protected Context mContext;
    protected IPanelView mView;

    public BasePanelPresenter(Activity activity) {
        mContext = activity;
        // The activity must implement IPanelView, or the constructor throws ClassCastException.
        mView = (IPanelView) activity;
        // This registration in the constructor must be paired with onDestroy, or the bus keeps
        // delivering events to a finished screen.
        TuyaSdk.getEventBus().register(this);
    }

    public abstract void gotoMoreActivity();

    public abstract void applyParams(String params);

    public abstract void getDp(String dpId, IControlCallback callback);

    public abstract void getDevProperty(IPropertyCallback<Map> callback);

    public abstract void send(String command, IControlCallback callback);

    public abstract void sendByIntranet(String command, IControlCallback callback);

    public abstract void sendRawCommand(String command, IControlCallback callback);

    public abstract void setDevProperty(String code, String value, IControlCallback callback);

    public abstract void gotoAlarmActivity(String params, String taskName, int repeat, int background);

    public abstract String getTitle();

    public abstract Object getDevInfo();

    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
    }
}
