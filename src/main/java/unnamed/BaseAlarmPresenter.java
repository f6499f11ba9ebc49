/*
 * Drives an alarm list screen. initPresenter stores the device, gateway and data point list and
 * lets the subclass build mModel; after that, loadData, removeAlarm and switchAlarm pass requests
 * to that model. Answers come back as handler messages, which update the presenter's own copy of
 * the list and redraw the view with it.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.alarm.model.IAlarmModel;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the alarm list presenters: holds the list the model answers (99 list, 97 removed,
 * 95 switched; 100/98/96 failed) and shows it. The timer id of a listed timer is its groupId.
 */
public abstract class BaseAlarmPresenter extends BasePresenter {

    protected Activity mActivity;
    protected IAlarmListView mView;
    protected IAlarmModel mModel;
    protected String mDevId;
    protected String mGwId;
    /**
     * Starts empty and is replaced only by a non-null list from initPresenter; the same list goes
     * into every wrapper, not a copy.
     */
    protected List<AlarmDpBean> mAlarmDpBeans = new ArrayList<>();
    private final List<AlarmTimerBean> mAlarms = new ArrayList<>();

    public BaseAlarmPresenter() {
        super();
    }

    public void initPresenter(Activity activity, IAlarmListView view, String devId, String gwId, List<AlarmDpBean> alarmDpBeans) {
        mActivity = activity;
        mView = view;
        mDevId = devId;
        mGwId = gwId;
        if (alarmDpBeans != null) {
            mAlarmDpBeans = alarmDpBeans;
        }
        // mModel exists only after this call, so loadData, removeAlarm and switchAlarm need
        // initPresenter first.
        createModel();
    }

    protected abstract void createModel();

    public abstract void gotoAlarmSetting(AlarmTimerBean alarmTimerBean);

    public void loadData() {
        mModel.getTimerList(mDevId);
    }

    public void removeAlarm(AlarmTimerBean alarmTimerBean) {
        mModel.removeTimer(alarmTimerBean);
    }

    public void switchAlarm(AlarmTimerBean alarmTimerBean, boolean open) {
        // Status 1 switches the timer on, 0 switches it off.
        mModel.setTimerStatus(alarmTimerBean, open ? 1 : 0);
    }

    public List<AlarmDpBean> getAlarmDpBeans() {
        return mAlarmDpBeans;
    }

    protected AlarmTimerWrapperBean wrapAlarmTimer(AlarmTimerBean alarmTimerBean) {
        AlarmTimerWrapperBean wrapperBean = new AlarmTimerWrapperBean();
        wrapperBean.setDevId(mDevId);
        wrapperBean.setGwId(mGwId);
        wrapperBean.setAlarmTimerBean(alarmTimerBean);
        wrapperBean.setDpList(mAlarmDpBeans);
        return wrapperBean;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 99:
                ArrayList<AlarmTimerBean> list = msg.getData().getParcelableArrayList("key_refresh_data");
                // The list is rebuilt from the bundle each time; a missing list leaves it empty.
                mAlarms.clear();
                if (list != null) {
                    mAlarms.addAll(list);
                }
                mView.updateAlarmList(mAlarms);
                break;
            case 97:
                AlarmTimerBean removed = (AlarmTimerBean) msg.obj;
                // Walks backwards so that removing an entry does not shift the ones still to
                // check. Every entry with the removed groupId goes, and each listed timer needs a
                // non-null groupId.
                for (int i = mAlarms.size() - 1; i >= 0; i--) {
                    if (mAlarms.get(i).getGroupId().equals(removed.getGroupId())) {
                        mAlarms.remove(i);
                    }
                }
                mView.updateAlarmList(mAlarms);
                break;
            case 95:
                // Redraws the list as held; this message does not change it.
                mView.updateAlarmList(mAlarms);
                break;
            case 96:
                // Redraws the held list, then shows the failure text from the Result in msg.obj.
                mView.updateAlarmList(mAlarms);
                mView.showToast(((Result) msg.obj).getError());
                break;
            case 100:
            case 98:
                mView.showToast(((Result) msg.obj).getError());
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Guards the case where initPresenter never ran and no model was made.
        if (mModel != null) {
            mModel.onDestroy();
        }
        super.onDestroy();
    }
}
