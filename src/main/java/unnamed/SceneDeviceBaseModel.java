/*
 * Holds the device list used when building a scene, together with the shared listener that fills
 * it. Subclasses pass resultListener to a request on requestManager. On success the stored list is
 * replaced by the response and message 909 is posted to the handler; on failure, message 910 built
 * from the response is posted. getSceneDevices returns the live list itself, so callers see later
 * refreshes and any change they make to it.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.base.model.ISceneDeviceListModel;
import com.syteno.stencil.bean.SceneDevBean;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class SceneDeviceBaseModel extends BaseModel implements ISceneDeviceListModel {
    private List<SceneDevBean> devices = new ArrayList<>();
    protected SceneBusiness requestManager = new SceneBusiness();

    protected Business.ResultListener<ArrayList<SceneDevBean>> resultListener = new Business.ResultListener<ArrayList<SceneDevBean>>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, ArrayList<SceneDevBean> response, String apiName) {
            handleFailure(bizResponse, response, apiName);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneDevBean> response, String apiName) {
            storeDevices(bizResponse, response, apiName);
        }

        public void handleFailure(BusinessResponse bizResponse, ArrayList<SceneDevBean> response, String apiName) {
            mHandler.sendMessage(MessageUtil.getCallFailMessage(910, bizResponse));
        }

        public void storeDevices(BusinessResponse bizResponse, ArrayList<SceneDevBean> response, String apiName) {
            // Clearing first makes each successful response replace the previous contents, so
            // repeated requests do not duplicate entries.
            devices.clear();
            devices.addAll(response);
            mHandler.sendEmptyMessage(909);
        }
    };
    public SceneDeviceBaseModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        requestManager.onDestroy();
    }

    @Override
    public List<SceneDevBean> getSceneDevices() {
        return devices;
    }
}
