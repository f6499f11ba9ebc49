/*
 * Each operation answers the screen by posting a Message to the handler it was given. Ids are
 * moved between the two fields at the edges: the list and add copy the cloud id into groupId as
 * text, and update parses groupId back into id before sending. Switching and removing never reach
 * the cloud and fail at once with the alarm_group_edit_only text. onDestroy releases the
 * GroupAlarmModel.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.panel.alarm.model.IAlarmModel;
import com.tuya.smart.panel.alarm.model.IAlarmSettingModel;
import com.tuya.smart.sdk.api.ICreateGroupAlarmCallback;
import com.tuya.smart.sdk.api.IGetGroupAlarmCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;

/**
 * The alarms the cloud keeps for a group (GroupAlarmModel) as the alarm list and setting screens'
 * model: list 99/100, add 12/13, update 14/15. As on the other timer screens, an alarm's id travels
 * in its groupId. The cloud neither switches nor removes a group alarm: those answer 96/98.
 */
public class GroupAlarmTaskModel extends BaseModel implements IAlarmModel, IAlarmSettingModel {

    private GroupAlarmModel mGroupAlarmModel = new GroupAlarmModel();
    /**
     * The group every alarm call addresses, whatever devId getTimerList is given.
     */
    private long mGroupId;

    public GroupAlarmTaskModel(Context context, SafeHandler handler, long groupId) {
        super(context, handler);
        mGroupId = groupId;
    }

    @Override
    public void getTimerList(String devId) {
        mGroupAlarmModel.getGroupAlarmTimers(mGroupId, new IGetGroupAlarmCallback() {
            @Override
            public void onSuccess(ArrayList<AlarmTimerBean> alarmTimerBeans) {
                for (AlarmTimerBean alarmTimerBean : alarmTimerBeans) {
                    // An alarm with id 42 leaves with groupId "42", which is what update reads
                    // back.
                    alarmTimerBean.setGroupId(String.valueOf(alarmTimerBean.getId()));
                }
                Message msg = new Message();
                msg.what = 99;
                Bundle bundle = new Bundle();
                // The list travels in the message's data bundle under "key_refresh_data".
                bundle.putParcelableArrayList("key_refresh_data", alarmTimerBeans);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(100, errorCode, errorMsg));
            }
        });
    }

    @Override
    public void removeTimer(AlarmTimerBean alarmTimerBean) {
        mHandler.sendMessage(MessageUtil.getCallFailMessage(98, null, mContext.getString(R.string.alarm_group_edit_only)));
    }

    @Override
    public void setTimerStatus(AlarmTimerBean alarmTimerBean, int status) {
        // Fails at once without an error code, and carries the alarm in the message, unlike the
        // removal failure.
        mHandler.sendMessage(MessageUtil.getCallFailMessage(96, null, mContext.getString(R.string.alarm_group_edit_only), alarmTimerBean));
    }

    @Override
    public void addDpAlarm(AlarmTimerWrapperBean alarmTimerWrapperBean) {
        final AlarmTimerBean alarmTimerBean = alarmTimerWrapperBean.getAlarmTimerBean();
        mGroupAlarmModel.addGroupAlarm(mGroupId, alarmTimerBean, new ICreateGroupAlarmCallback() {
            @Override
            public void onSuccess(int id) {
                // The new id becomes groupId as text, e.g. 7 gives "7", and the bean itself is the
                // payload.
                alarmTimerBean.setGroupId(String.valueOf(id));
                mHandler.sendMessage(MessageUtil.getMessage(12, alarmTimerBean));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(13, errorCode, errorMsg));
            }
        });
    }

    @Override
    public void updateDpAlarm(AlarmTimerWrapperBean alarmTimerWrapperBean) {
        final AlarmTimerBean alarmTimerBean = alarmTimerWrapperBean.getAlarmTimerBean();
        // groupId must be decimal text: "7" sets id 7; anything else makes parseLong throw before
        // the cloud is called.
        alarmTimerBean.setId(Long.parseLong(alarmTimerBean.getGroupId()));
        mGroupAlarmModel.updateGroupAlarm(mGroupId, alarmTimerBean, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                // The success message carries the same bean, now with its id set.
                mHandler.sendMessage(MessageUtil.getMessage(14, alarmTimerBean));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(15, errorCode, errorMsg));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the group model is released; nothing else is held here.
        mGroupAlarmModel.destroy();
    }
}
