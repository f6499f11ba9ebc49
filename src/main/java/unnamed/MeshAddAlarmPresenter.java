package unnamed;

import android.app.Activity;

import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

/**
 * Alarm screen presenter that backs its alarms with the mesh alarm model.
 */
public class MeshAddAlarmPresenter extends AlarmPresenterBase {

    public MeshAddAlarmPresenter(Activity activity, IAddAlarmView view, AlarmTimerWrapperBean wrapperBean, String taskName) {
        super(activity, view, wrapperBean, taskName);
    }

    @Override
    protected void initModel() {
        // Runs when the base class needs its model; taskName and mHandler must already be set by
        // then.
        alarmModel = new MeshAlarmPresenter(activity, mHandler, taskName);
    }
}
