/*
 * Wraps GroupAlarmBusiness requests for a group's alarm timers, listing, adding and updating them,
 * and relays each response to an SDK callback. A null callback is allowed and its result is
 * dropped; failures pass on the response's error code and message. Adding and updating set the
 * bean's status to 1 before sending, and adding writes the id returned by the request back into
 * the bean. destroy hands teardown to the business object.
 */
package unnamed;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.ICreateGroupAlarmCallback;
import com.tuya.smart.sdk.api.IGetGroupAlarmCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.syteno.stencil.business.GroupAlarmBusiness;

import java.util.ArrayList;

public class GroupAlarmModel {
    private GroupAlarmBusiness groupAlarmBusiness;

    public GroupAlarmModel() {
        groupAlarmBusiness = new GroupAlarmBusiness();
    }

    public void getGroupAlarmTimers(long groupId, final IGetGroupAlarmCallback callback) {
        groupAlarmBusiness.getGroupAlarmTimerList(groupId, new Business.ResultListener<ArrayList<AlarmTimerBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AlarmTimerBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AlarmTimerBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    public void addGroupAlarm(long groupId, final AlarmTimerBean bean, final ICreateGroupAlarmCallback callback) {
        // Status 1 is set on the caller's bean before sending, so a new alarm goes out with status
        // 1 whatever it held.
        bean.setStatus(1);
        groupAlarmBusiness.addAlarmTimer(groupId, bean, new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Integer bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Integer bizResult, String apiName) {
                // The bean receives the returned id even when callback is null, so the caller's
                // object matches the created alarm.
                bean.setId(bizResult);
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    public void updateGroupAlarm(long groupId, AlarmTimerBean bean, final IResultStatusCallback callback) {
        // A null bean is still forwarded to updateAlarmTimer; only the status step is skipped.
        if (bean != null) {
            bean.setStatus(1);
        }

        groupAlarmBusiness.updateAlarmTimer(groupId, bean, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    // A response delivered as success but carrying false is reported through
                    // onError with the response's code and message.
                    if (bizResult) {
                        callback.onSuccess();
                    } else {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }
            }
        });
    }

    public void destroy() {
        if (groupAlarmBusiness != null) {
            groupAlarmBusiness.onDestroy();
        }
    }
}
