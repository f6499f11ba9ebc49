/*
 * Tracks the execution of a scene's actions for display, turning each action into a wrapper that
 * records the device icon, online state, success and timeout. The constructor registers the model
 * on the SDK event bus. Data-point updates arriving there mark matching wrappers successful and
 * post message 909 with the wrapper's position. onDestroy must be called to unregister. Wrappers
 * are built lazily on the first getExecuteWrappers call, so events that arrive before that find an
 * empty list and have no effect.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.event.DpUpdateEvent;
import com.tuya.smart.android.device.event.DpUpdateEventModel;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.scene.base.model.ISceneExecuteModel;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.security.device.mesh.TuyaBlueMeshDevice;
import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.bean.SceneTaskExecuteWrapper;
import com.syteno.stencil.bean.SceneTaskReqBean;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneExecuteModel extends BaseModel implements DpUpdateEvent, ISceneExecuteModel {
    private List<SceneTaskExecuteWrapper> executeWrappers;
    private SceneReqBean scene;
    private TuyaBlueMeshDevice meshDevice;

    public SceneExecuteModel(Context context, SafeHandler handler, SceneReqBean scene) {
        super(context, handler);
        this.scene = scene;
        executeWrappers = new ArrayList<>();
        TuyaSmartSdk.getEventBus().register(this);
    }

    @Override
    public void setScene(SceneReqBean scene) {

    }

    @Override
    public List<SceneTaskExecuteWrapper> getExecuteWrappers() {
        // The result is cached after the first build, but a scene with no actions leaves the list
        // empty, so every call rebuilds and again returns an empty list.
        if (!executeWrappers.isEmpty()) {
            return executeWrappers;
        }
        List<SceneTaskReqBean> taskReqBeen = scene.getActions();
        if (taskReqBeen != null) {
            for (SceneTaskReqBean taskReqBean : taskReqBeen) {
                SceneTaskExecuteWrapper wrapper = new SceneTaskExecuteWrapper(taskReqBean);
                // Every wrapper starts unsuccessful; only an online mesh sub-device is marked
                // successful up front, while regular devices wait for a data-point update.
                wrapper.setExecuteSuccess(false);

                DeviceBean normalDev = TuyaUser.getDeviceInstance().getDev(wrapper.getEntityId());
                if (normalDev != null) {
                    wrapper.setDevIconUrl(normalDev.getIconUrl());
                    wrapper.setOnline(normalDev.getIsOnline());
                } else {
                    BlueMeshSubDevBean subDev = BlueMeshDeviceUtil.getSubDevBean(wrapper.getEntityId());
                    if (subDev != null) {
                        boolean isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDev);
                        wrapper.setDevIconUrl(subDev.getIconUrl());
                        wrapper.setOnline(isOnline);
                        if (isOnline) {
                            wrapper.setExecuteSuccess(true);
                        }
                    } else {
                        // A device found in neither registry gets its icon URL cleared and no
                        // online value set here.
                        wrapper.setDevIconUrl("");
                    }
                }
                executeWrappers.add(wrapper);
            }
        }
        return executeWrappers;
    }

    @Override
    public String getSceneName() {
        return scene.getName();
    }


    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        if (meshDevice != null) {
            meshDevice.unRegisterMeshDevListener();
        }

    }

    @Override
    public void onEventMainThread(DpUpdateEventModel event) {
        for (SceneTaskExecuteWrapper executeWrapper : executeWrappers) {
            // A wrapper succeeds only when its entity id equals the event's device id and its
            // actions include the reported data point, so several wrappers for the same device can
            // each succeed from one event.
            if (executeWrapper.getEntityId().equals(event.getDevId())) {
                if (executeWrapper.isActionsContain(event.getDp())) {
                    executeWrapper.setExecuteSuccess(true);
                    mHandler.sendMessage(MessageUtil.getMessage(909, executeWrappers.indexOf(executeWrapper)));
                }
            }
        }

    }

    @Override
    public boolean checkTimeout() {
        // A timeout is set only for wrappers whose regular device is online and not yet
        // successful. Any other wrapper whose id also names a mesh sub-device sets needUpdate, and
        // its online result is discarded. For example, one pending wrapper on an online regular
        // device plus one offline regular device gives true, and only the first is marked timed
        // out.
        boolean needUpdate = false;
        if (executeWrappers != null) {
            for (SceneTaskExecuteWrapper executeWrapper : executeWrappers) {
                DeviceBean normalDev = TuyaUser.getDeviceInstance().getDev(executeWrapper.getEntityId());
                if (normalDev == null || (!normalDev.getIsOnline() || executeWrapper.isExecuteSuccess())) {
                    BlueMeshSubDevBean subDev = BlueMeshDeviceUtil.getSubDevBean(executeWrapper.getEntityId());
                    if (subDev != null) {
                        BlueMeshDeviceUtil.isSubDevOnline(subDev);
                        needUpdate = true;
                    }
                } else {
                    needUpdate = true;
                    executeWrapper.setTimeOut(true);
                }
            }
        }
        return needUpdate;
    }

}
