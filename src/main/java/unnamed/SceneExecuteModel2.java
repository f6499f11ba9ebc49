/*
 * Follows a single scene run from request to outcome. prepareWrappers builds one wrapper per scene
 * action with a starting status from the device's online state, and registers for data point
 * events before the execute request is sent. Successful events and the request reply both lead to
 * checkSuccess, which marks the run finished once every wrapper is SUCCESS. A 10-second timeout
 * re-checks device state and records the wrappers that failed. Callers poll the outcome from
 * ExecuteStatus, and releaseResources ends the request, the timeout and event listening.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.event.DpUpdateEvent;
import com.tuya.smart.android.device.event.DpUpdateEventModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.bean.SceneTaskExecuteWrapper;
import com.syteno.stencil.bean.SceneTaskReqBean;

import java.util.ArrayList;
import java.util.List;

public class SceneExecuteModel2 implements DpUpdateEvent {
    private static final String TAG = "WhiteSceneExecuteModel ggg";
    /**
     * The message what value posted for the timeout. Only this value does any work in the handler
     * callback.
     */
    private static final int EXECUTE_TIMEOUT = 1;
    /**
     * 10000 ms, so a run that has not finished or failed is judged 10 seconds after the request is
     * sent.
     */
    private static final long EXECUTE_TIMEOUT_TIME = 10000L;

    // wrapper status values
    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_FAIL = 1;
    private static final int STATUS_UN_MATCH = 2;
    /**
     * RUNNING is given only to online devices found in the regular device list, which then wait
     * for a data point report to become SUCCESS.
     */
    private static final int STATUS_RUNNING = 3;

    /**
     * One wrapper per action of the scene, in action order, cleared and rebuilt by each
     * prepareWrappers call.
     */
    private List<SceneTaskExecuteWrapper> wrappers;
    /**
     * Created with the no-looper Handler constructor, so it posts to the looper of the thread that
     * builds this object, and that thread must have one.
     */
    private Handler timeoutHandler;
    private SceneReqBean scene;
    private SceneBusiness business;
    private ExecuteStatus executeStatus;

    public SceneExecuteModel2(SceneReqBean sceneReqBean) {
        timeoutHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // On timeout, statuses are downgraded first so checkFailure sees the latest device
                // state, then everything is released. Returning false only lets the Handler's own
                // handleMessage run afterwards.
                switch (msg.what) {
                    case EXECUTE_TIMEOUT:
                        L.d(TAG, "SCENE_EXCUTE_TIME_OUT");
                        refreshWrapperStatus();
                        checkFailure();
                        releaseResources();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        wrappers = new ArrayList<>();
        business = new SceneBusiness();

        scene = sceneReqBean;
        executeStatus = new ExecuteStatus();
    }

    /**
     * Records a wrapper failure when any wrapper is judged bad or any is not SUCCESS. For example,
     * with one mesh wrapper at SUCCESS and one online regular device still RUNNING, the refresh
     * turns the RUNNING one into UN_MATCH, so the failure list has one entry. With zero wrappers,
     * nothing is recorded.
     */
    private void checkFailure() {
        List<SceneTaskExecuteWrapper> errorSceneTaskList = collectErrorWrappers();
        if (errorSceneTaskList.size() > 0 || !allWrappersReady()) {
            executeStatus.markWrapperFailure(errorSceneTaskList);
        }
        L.d(TAG, "checkSceneFailure" + errorSceneTaskList.size());
    }

    /**
     * Any wrapper not yet SUCCESS becomes UN_MATCH, and so does a SUCCESS wrapper whose device is
     * offline or gone. A mesh match is checked first, so the regular device's online state only
     * counts when the id has no mesh node.
     */
    private void refreshWrapperStatus() {
        for (SceneTaskExecuteWrapper wrapper : wrappers) {
            DeviceBean devBean = TuyaUser.getDeviceInstance().getDev(wrapper.getEntityId());
            BlueMeshSubDevBean subDevBean = BlueMeshDeviceUtil.getSubDevBean(wrapper.getEntityId());
            boolean isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDevBean);
            if (subDevBean != null) {
                if (!isOnline || wrapper.getStatus() != STATUS_SUCCESS) {
                    wrapper.setStatus(STATUS_UN_MATCH);
                }
            } else {
                if (devBean == null || !devBean.getIsOnline() || !(wrapper.getStatus() == STATUS_SUCCESS)) {
                    wrapper.setStatus(STATUS_UN_MATCH);
                }
            }
        }
    }

    public void executeScene() {
        L.d(TAG, "executeScene");

        // Wrappers and event registration are set up before the request, so a data point event
        // that arrives early still finds its wrapper.
        prepareWrappers();

        business.executeSceneById(scene.getId(), new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                // On failure the Boolean payload is not used; the code and message come from the
                // response.
                handleExecuteError(businessResponse, (Boolean) o, s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                handleExecuteSuccess(businessResponse, (Boolean) o, s);
            }

            public void handleExecuteError(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                executeStatus.markFailed( businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                releaseResources();
            }

            public void handleExecuteSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // A reply that succeeds at the transport level but carries false is treated the
                // same as a failure.
                if (!aBoolean) {
                    executeStatus.markFailed( businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    releaseResources();
                } else {
                    // Finishes at once only if every wrapper is already SUCCESS, for example a
                    // scene made only of online mesh nodes, or one with no actions. Otherwise it
                    // waits for events or the timeout.
                    checkSuccess();
                }
            }
        });

        // Armed after the request call; releaseResources removes it, so a run that has already
        // ended is not judged again.
        timeoutHandler.sendEmptyMessageDelayed(EXECUTE_TIMEOUT, EXECUTE_TIMEOUT_TIME);
    }

    /**
     * Starting statuses: regular device online gives RUNNING and offline gives FAIL; mesh node
     * online gives SUCCESS and offline gives FAIL; an id found in neither gives UN_MATCH with an
     * empty icon url. A null action list leaves no wrappers, but event registration still happens.
     */
    private void prepareWrappers() {
        wrappers.clear();
        List<SceneTaskReqBean> actList = scene.getActions();
        if (actList != null) {
            for (SceneTaskReqBean taskBean : actList) {
                SceneTaskExecuteWrapper wrapper = new SceneTaskExecuteWrapper(taskBean);

                DeviceBean devBean = TuyaUser.getDeviceInstance().getDev(wrapper.getEntityId());
                if (devBean != null) {
                    wrapper.setDevIconUrl(devBean.getIconUrl());
                    if (devBean.getIsOnline()) {
                        wrapper.setStatus(STATUS_RUNNING);
                    } else {
                        wrapper.setStatus(STATUS_FAIL);
                    }
                    // The device's name is used only when the action has no entity name of its
                    // own.
                    if (TextUtils.isEmpty(wrapper.getEntityName())) {
                        wrapper.setEntityName(devBean.getName());
                    }
                } else {
                    BlueMeshSubDevBean subDevBean = BlueMeshDeviceUtil.getSubDevBean(wrapper.getEntityId());
                    if (subDevBean != null) {
                        boolean isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDevBean);
                        wrapper.setDevIconUrl(subDevBean.getIconUrl());
                        // Mesh nodes send no data point report here, so an online one counts as
                        // done at once.
                        if (isOnline) {
                            wrapper.setStatus(STATUS_SUCCESS);
                        } else {
                            wrapper.setStatus(STATUS_FAIL);
                        }
                        if (TextUtils.isEmpty(wrapper.getEntityName())) {
                            wrapper.setEntityName(subDevBean.getName());
                        }
                    } else {
                        wrapper.setStatus(STATUS_UN_MATCH);
                        wrapper.setDevIconUrl("");
                    }
                }
                wrappers.add(wrapper);
            }
        }

        registerEventBus();
    }

    private void registerEventBus() {
        // Registration routes DpUpdateEventModel posts to onEventMainThread until releaseResources
        // unregisters.
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * A wrapper whose regular device or mesh node is offline is set to FAIL and listed. Any other
     * wrapper is listed only if it is UN_MATCH, so a FAIL wrapper whose device is now online is
     * not listed.
     */
    private List<SceneTaskExecuteWrapper> collectErrorWrappers() {
        List<SceneTaskExecuteWrapper> errorSceneTaskList = new ArrayList<>();
        for (SceneTaskExecuteWrapper sceneTaskExecuteWrapper : wrappers) {
            DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(sceneTaskExecuteWrapper.getEntityId());
            if (deviceBean != null) {
                if (!deviceBean.getIsOnline()) {
                    sceneTaskExecuteWrapper.setStatus(STATUS_FAIL);
                    errorSceneTaskList.add(sceneTaskExecuteWrapper);
                    continue;
                }
            } else {
                BlueMeshSubDevBean subDevBean = BlueMeshDeviceUtil.getSubDevBean(sceneTaskExecuteWrapper.getEntityId());
                if (subDevBean != null) {
                    boolean isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDevBean);
                    if (!isOnline) {
                        sceneTaskExecuteWrapper.setStatus(STATUS_FAIL);
                        errorSceneTaskList.add(sceneTaskExecuteWrapper);
                        continue;
                    }
                }
            }

            if (sceneTaskExecuteWrapper.getStatus() == STATUS_UN_MATCH) {
                errorSceneTaskList.add(sceneTaskExecuteWrapper);
            }
        }

        return errorSceneTaskList;
    }

    public ExecuteStatus getExecuteStatus() {
        return executeStatus;
    }

    @Override
    public void onEventMainThread(DpUpdateEventModel event) {
        for (SceneTaskExecuteWrapper executeWrapper : wrappers) {
            if (executeWrapper.getEntityId().equals(event.getDevId())) {
                if (executeWrapper.isActionsContain(event.getDp())) {
                    executeWrapper.setStatus(STATUS_SUCCESS);
                }
            }

            L.d(TAG, executeWrapper.getEntityId());
        }

        L.d(TAG, "onEventMainThread: " + event.getDp());

        checkSuccess();

        L.d(TAG, "checkSceneSuccess");
    }

    /**
     * With zero wrappers allWrappersReady is true, so such a run finishes as soon as this is
     * called.
     */
    private void checkSuccess() {
        if (allWrappersReady()) {
            executeStatus.markFinished();
            releaseResources();
        }
    }

    /**
     * Returns true only when no wrapper has a status other than SUCCESS.
     */
    private boolean allWrappersReady() {
        for (SceneTaskExecuteWrapper executeWrapper : wrappers) {
            if (executeWrapper.getStatus() != STATUS_SUCCESS) {
                return false;
            }
        }
        return true;
    }

    public void stopExecute() {
        // Releases without touching the status, so a run stopped midway still reads as executing.
        releaseResources();
    }

    // release the resources
    private void releaseResources() {
        L.d(TAG, "finishSceneExcute");
        business.onDestroy();
        timeoutHandler.removeMessages(EXECUTE_TIMEOUT);
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Starts in the executing state. Each mark method overwrites the state, so the last call wins.
     * hasError covers both error states, while isFailed covers only the request failure set by
     * markFailed.
     */
    public static class ExecuteStatus {
        private static final int STATE_ERROR = 1;
        private static final int STATE_FINISHED = 3;
        private static final int STATE_EXECUTING = 4;
        private static final int STATE_WRAPPER_ERROR = 5;

        /**
         * Set only by markWrapperFailure, so it stays null after markFailed or markFinished.
         */
        private List<SceneTaskExecuteWrapper> errorWrappers;
        private int state;
        /**
         * errorCode and errorMessage are set only by markFailed, from the server response.
         */
        private String errorCode;
        private String errorMessage;

        public String getErrorMessage() {
            return errorMessage;
        }

        public ExecuteStatus() {
            state = STATE_EXECUTING;
        }

        public void markFinished() {
            state = STATE_FINISHED;
        }

        public void markFailed( String errorCode, String errorMessage) {
            state = STATE_ERROR;
            ExecuteStatus.this.errorCode = errorCode;
            ExecuteStatus.this.errorMessage = errorMessage;
        }

        public void markWrapperFailure(List<SceneTaskExecuteWrapper> sceneTaskExecuteWrappers) {
            state = STATE_WRAPPER_ERROR;
            errorWrappers = sceneTaskExecuteWrappers;
        }

        public List<SceneTaskExecuteWrapper> getErrorWrappers() {
            return errorWrappers;
        }

        public boolean isFinished() {
            return state == STATE_FINISHED;
        }

        public boolean isFailed() {
            return state == STATE_ERROR;
        }

        public boolean hasError() {
            return state == STATE_WRAPPER_ERROR || state == STATE_ERROR;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }
}
