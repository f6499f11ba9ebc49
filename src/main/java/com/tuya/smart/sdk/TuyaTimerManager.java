/*
 * Sends timer requests for a device or device group to a NewTimerBusiness, and turns its listener
 * results into the caller's callbacks: adding, listing, switching, updating and removing timers.
 * Several overloads that take no TimerTypeEnum work out the type themselves. They look devId up
 * first as a known device, then as a numeric group id through getGroupBean. If neither lookup
 * matches, they return without calling anything. Requests with a Boolean result go through
 * ResultBooleanListener; list results are converted by ResposeMapper. All calls share one
 * NewTimerBusiness, which onDestroy releases.
 */
package com.tuya.smart.sdk;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.timer.TimerTypeEnum;
import com.tuya.smart.android.timer.business.NewTimerBusiness;
import com.tuya.smart.android.timer.response.CategoryStatusBean;
import com.tuya.smart.android.timer.response.DpTimerListBean;
import com.tuya.smart.android.timer.response.DpTimerPointBean;
import com.tuya.smart.android.timer.response.ResposeMapper;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IGetDeviceTimerStatusCallback;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Map;

public class TuyaTimerManager {

    /**
     * The single request object that every method here uses; it is created with the manager and
     * released only by onDestroy.
     */
    private NewTimerBusiness mBusiness = new NewTimerBusiness();

    /**
     * Skips the device/group lookup and passes no timer type. Note that devId comes before
     * taskName in the business call. The Boolean result is reported through ResultBooleanListener,
     * so a false result reaches the callback as an error.
     */
    public void addTimer(String taskName, String devId, String loops,
                         String insturct, IResultStatusCallback callback) {
        mBusiness.addTimer(devId, taskName, loops, insturct, new ResultBooleanListener(callback));
    }

    @Deprecated
    public void addTimerWithTask(String taskName, String devId, String loops,
                                 String dpId, String time, final IResultStatusCallback callback) {
        // A known device wins. Otherwise devId is read as a numeric group id; a non-numeric id
        // names no group. If neither lookup matches, the method returns without calling the
        // callback.
        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        TimerTypeEnum timerTypeEnum = null;
        if (deviceBean != null) {
            timerTypeEnum = TimerTypeEnum.DEVICE;
        } else {
            GroupBean groupBean = getGroupBean(devId);
            if (groupBean == null)
                return;
            timerTypeEnum = TimerTypeEnum.DEVICE_GROUP;
        }

        // Both outcomes call the callback with no null check, so a callback must be passed. The
        // literal true is handed through unchanged.
        mBusiness.addTimer(devId, taskName, loops, dpId, time, true, timerTypeEnum, new
                Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String
                            apiName) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String
                            apiName) {
                        callback.onSuccess();
                    }
                });
    }

    /**
     * Builds the instruction string itself: the time and the dps map become one DpTimerPointBean
     * in a one-element list. fastjson serialises that list to a JSON array, which goes to the
     * explicit-type addTimer below.
     */
    public void addTimerWithTask(String taskName, String devId, String loops,
                                 Map<String, Object> dps, String time, IResultStatusCallback callback) {

        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        TimerTypeEnum timerTypeEnum = null;
        if (deviceBean != null) {
            timerTypeEnum = TimerTypeEnum.DEVICE;
        } else {
            GroupBean groupBean = getGroupBean(devId);
            // Neither a device nor a numeric group id matched, so no request is sent and the
            // callback is never called.
            if (groupBean == null)
                return;
            timerTypeEnum = TimerTypeEnum.DEVICE_GROUP;
        }

        ArrayList<DpTimerPointBean> instruct = new ArrayList<>();
        instruct.add(new DpTimerPointBean(time, dps));
        // The serialised list has the same form as the instruct strings that addTimer and
        // updateTimerStatus accept. A caller building several time points would pass a longer
        // array to those methods directly.
        addTimer(taskName, devId, loops, JSONObject.toJSONString(instruct), timerTypeEnum, callback);
    }

    /**
     * The caller supplies the timer type, so no lookup is done and ids unknown to both registries
     * still reach the server. The callback must not be null, because both outcomes call it
     * directly.
     */
    public void addTimer(String taskName, String devId, String loops,
                         String insturct, TimerTypeEnum timerTypeEnum, IResultStatusCallback callback) {
        mBusiness.addTimer(devId, taskName, loops, insturct, timerTypeEnum, new
                Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String
                            apiName) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String
                            apiName) {
                        callback.onSuccess();
                    }
                });
    }

    /**
     * Fetches the status of each timer task for devId without working out a timer type.
     * ResposeMapper.timerTaskList converts the list. The request is sent even with a null
     * callback, but its result is then dropped.
     */
    public void getTimerTaskStatusWithDeviceId(String devId, final IGetDeviceTimerStatusCallback callback) {
        mBusiness.getCategoryTimerTaskStatus(devId, new Business.ResultListener<ArrayList<CategoryStatusBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CategoryStatusBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CategoryStatusBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(ResposeMapper.timerTaskList(bizResult));
                }
            }
        });
    }

    /**
     * Switches a whole task, named by taskName, on or off rather than a single timer. It passes
     * the boolean straight to the business layer.
     */
    @Deprecated
    public void operateTimerInTask(String taskName, String devId, boolean isOpen,
                                   IResultStatusCallback callback) {
        mBusiness.updateCategoryTimerTaskStatus(taskName, devId, isOpen, new ResultBooleanListener(callback));
    }

    /**
     * Same task-wide switch as above, but the status is an int passed through as given.
     */
    public void operateTimerInTask(String taskName, String devId, int status,
                                   IResultStatusCallback callback) {
        mBusiness.updateCategoryTimerTaskStatus(taskName, devId, status, new ResultBooleanListener(callback));
    }

    /**
     * Switches one timer, named by timerId inside taskName, after working out whether devId is a
     * device or a group.
     */
    public void operateTimer(String taskName, String devId, String timerId, boolean isOpen,
                             IResultStatusCallback callback) {
        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        TimerTypeEnum timerTypeEnum = null;
        if (deviceBean != null) {
            timerTypeEnum = TimerTypeEnum.DEVICE;
        } else {
            GroupBean groupBean = getGroupBean(devId);
            if (groupBean == null)
                return;
            timerTypeEnum = TimerTypeEnum.DEVICE_GROUP;
        }
        mBusiness.updateTimerTaskStatus(devId, taskName, timerId, isOpen, timerTypeEnum, new ResultBooleanListener(callback));
    }

    /**
     * Removes one timer after the same device-then-group lookup. An id matching neither is ignored
     * without any callback.
     */
    public void removeTimer(String taskName, String devId, String timerId, IResultStatusCallback callback) {
        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        TimerTypeEnum timerTypeEnum = null;
        if (deviceBean != null) {
            timerTypeEnum = TimerTypeEnum.DEVICE;
        } else {
            GroupBean groupBean = getGroupBean(devId);
            if (groupBean == null)
                return;
            timerTypeEnum = TimerTypeEnum.DEVICE_GROUP;
        }
        mBusiness.removeTimerTask(devId, taskName, timerId, timerTypeEnum, new ResultBooleanListener(callback));
    }

    /**
     * Rewrites one timer from a single dpId, loops and time plus an open flag. Both outcomes call
     * the callback with no null check.
     */
    @Deprecated
    public void updateTimerStatus(String taskName, String devId, String timerId,
                                  String dpId, String loops, String time, boolean isOpen, final IResultStatusCallback callback) {

        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        TimerTypeEnum timerTypeEnum = null;
        if (deviceBean != null) {
            timerTypeEnum = TimerTypeEnum.DEVICE;
        } else {
            GroupBean groupBean = getGroupBean(devId);
            if (groupBean == null)
                return;
            timerTypeEnum = TimerTypeEnum.DEVICE_GROUP;
        }

        mBusiness.updateTimerTask(devId, taskName, timerId, dpId, loops, time, isOpen, timerTypeEnum, new
                Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                        callback.onSuccess();
                    }
                });
    }

    /**
     * Replaces a timer's loops and instruction string, after the device-then-group lookup. The
     * instruct argument has the JSON array form built in addTimerWithTask.
     */
    public void updateTimerStatus(String taskName, String devId, String timerId,
                                  String loops, String instruct, final IResultStatusCallback callback) {

        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        TimerTypeEnum timerTypeEnum = null;
        if (deviceBean != null) {
            timerTypeEnum = TimerTypeEnum.DEVICE;
        } else {
            GroupBean groupBean = getGroupBean(devId);
            if (groupBean == null)
                return;
            timerTypeEnum = TimerTypeEnum.DEVICE_GROUP;
        }

        mBusiness.updateTimerTask(devId, taskName, timerId, loops, instruct, timerTypeEnum, new
                Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                        callback.onSuccess();
                    }
                });
    }

    /**
     * Lists the timers of one task. The timer type is resolved first; ResposeMapper.timerTask
     * converts the single DpTimerListBean for the callback.
     */
    public void getTimerWithTask(String taskName, String devId, final IGetTimerWithTaskCallback callback) {
        DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
        TimerTypeEnum timerTypeEnum = null;
        if (deviceBean != null) {
            timerTypeEnum = TimerTypeEnum.DEVICE;
        } else {
            GroupBean groupBean = getGroupBean(devId);
            if (groupBean == null)
                return;
            timerTypeEnum = TimerTypeEnum.DEVICE_GROUP;
        }
        mBusiness.getCategoryTimerList(devId, taskName, timerTypeEnum, new Business.ResultListener<DpTimerListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DpTimerListBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DpTimerListBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(ResposeMapper.timerTask(bizResult));
                }
            }
        });
    }

    /**
     * Fetches every task and its timers for devId in one request, with no timer type.
     * ResposeMapper.timerTaskArrayList converts the list of DpTimerListBean.
     */
    public void getAllTimerWithDeviceId(String devId, final IGetAllTimerWithDevIdCallback callback) {
        mBusiness.getAllTimerTask(devId, new Business.ResultListener<ArrayList<DpTimerListBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DpTimerListBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DpTimerListBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(ResposeMapper.timerTaskArrayList(bizResult));
                }
            }
        });
    }

    /**
     * Explicit-type version of getTimerWithTask: no lookup is done, so it works for ids that
     * neither registry holds.
     */
    public void getTimerWithTask(String taskName, String devId, TimerTypeEnum timerTypeEnum,
                                 final IGetTimerWithTaskCallback callback) {
        mBusiness.getCategoryTimerList(devId, taskName, timerTypeEnum, new Business.ResultListener<DpTimerListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DpTimerListBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DpTimerListBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(ResposeMapper.timerTask(bizResult));
                }
            }
        });
    }

    /**
     * Explicit-type remove; the request is always sent, whatever devId names.
     */
    public void removeTimer(String taskName, String devId, String timerId, TimerTypeEnum timerTypeEnum,
                            IResultStatusCallback callback) {
        mBusiness.removeTimerTask(devId, taskName, timerId, timerTypeEnum, new ResultBooleanListener(callback));
    }

    /**
     * Explicit-type switch for a single timer; the result is handled by ResultBooleanListener as
     * in the other switch calls.
     */
    public void operateTimer(String taskName, String devId, String timerId, boolean isOpen,
                             TimerTypeEnum timerTypeEnum, IResultStatusCallback callback) {
        mBusiness.updateTimerTaskStatus(devId, taskName, timerId, isOpen, timerTypeEnum, new ResultBooleanListener(callback));
    }

    /**
     * Explicit-type update with an instruction string; both outcomes call the callback directly,
     * so it must not be null.
     */
    public void updateTimerStatus(String taskName, String devId, String timerId, String loops, String instruct,
                                  TimerTypeEnum timerTypeEnum, final IResultStatusCallback callback) {
        mBusiness.updateTimerTask(devId, taskName, timerId, loops, instruct, timerTypeEnum, new
                Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                        callback.onSuccess();
                    }
                });
    }

    /**
     * matches needs the whole string to be digits: "123" looks up group 123, while "12a" and ""
     * give null. A digit string outside the long range, such as twenty nines, passes the check but
     * makes Long.parseLong throw NumberFormatException.
     */
    private static GroupBean getGroupBean(String devId) {
        // An id that is not a number names no group.
        return devId != null && devId.matches("\\d+") ? TuyaUser.getDeviceInstance().getGroupBean(Long.parseLong(devId)) : null;
    }

    /**
     * Releases the shared NewTimerBusiness. Call it after the last request, because every method
     * here goes through that one instance and the field is not cleared.
     */
    public void onDestroy() {
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }

    /**
     * Turns a Boolean business result into an IResultStatusCallback result. A null callback drops
     * both outcomes. As an inner class, each instance also holds a reference to its manager.
     */
    public class ResultBooleanListener implements Business.ResultListener<Boolean> {
        IResultStatusCallback callback;

        ResultBooleanListener(IResultStatusCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
            if (callback != null)
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
            if (callback != null) {
                // The request can succeed while the server answers false. That case is reported as
                // an error, using the response's own code and message.
                if (bizResult) {
                    callback.onSuccess();
                } else {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        }
    }

}
