/*
 * Drives the doorbell-ring settings screen, passing calls between a view and a model created for
 * the given device id. The model reports back through this presenter's handler. Construction
 * immediately reads the ring-binding status and shows either the matched view with its settings
 * list or the not-matched view. User actions show loading and call into the model. Every handler
 * message hides loading before dispatch, and some messages trigger further model calls for
 * unbinding, sound selection or volume.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.camera.camerasdk.mode.DoorBellRingMode;
import com.tuya.camera.camerasdk.mode.DoorBellRingSoundsMode;
import com.tuya.camera.model.CameraDoorBellRingModel;
import com.tuya.camera.model.ICameraDoorBellRingModel;
import com.tuya.camera.view.ICameraDoorBellRingView;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

public class CameraDoorBellRingPresenter extends BasePresenter
{

    private ICameraDoorBellRingModel mModel;
    private ICameraDoorBellRingView mView;

    public CameraDoorBellRingPresenter(Context context, String id, ICameraDoorBellRingView view)
    {
        super(context);
        mView = view;
        mModel = new CameraDoorBellRingModel(context, id, mHandler);
        getRingStatus();
    }

    private void getRingStatus()
    {
        // Status 1 means a bound ring and 0 an unbound one; any other value only hides loading and
        // leaves the current view as is.
        int status = mModel.getRingExistStatus();
        mView.hideLoading();
        if (1 == status) {
            mView.updateSettingList(mModel.getListShowData());
            mView.showMatchRingView();
        } else if (0 == status) {
            mView.showNoMatchRingView();
        }
    }

    public void addRing()
    {
        mView.showLoading();
        mModel.addRing(DoorBellRingMode.MATCH);
    }

    public void removeRing()
    {
        // Also reached from the MSG_CLICK_REMOVE message, where loading is shown again right after
        // handleMessage hid it.
        mView.showLoading();
        mModel.removeRing(DoorBellRingMode.REMOVE);

    }

    public void onClicked(String id)
    {
        // Unlike the other actions, a click shows no loading.
        mModel.onOperateClick(id);
    }

    public void onChecked(String id, boolean isChecked)
    {
        mView.showLoading();
        mModel.onOperateCheck(id, isChecked);
    }

    public void onProgressChanged(String id, int progress)
    {
        mView.showLoading();
        mModel.onOpreateProgressChanged(id, progress);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // Hidden for every message, including ones this class does not handle, before the base
        // handler also receives it.
        mView.hideLoading();
        switch (msg.what) {
            case ICameraDoorBellRingModel.MSG_RING_STATUS:
                //门铃绑定状态
                getRingStatus();
                break;
            case ICameraDoorBellRingModel.MSG_RING_SOUNDS_SELECT:
            case ICameraDoorBellRingModel.MSG_RING_VOLUMES:
                //功能列表更新
                mView.updateSettingList(mModel.getListShowData());
                break;
            case ICameraDoorBellRingModel.MSG_CLICK_REMOVE:
                //门铃解绑
                removeRing();
                break;
            case ICameraDoorBellRingModel.MSG_RING_CLICK_SELECT:
                //选择默认铃声
                handleSoundsSelect(msg);
                break;
            case ICameraDoorBellRingModel.MSG_RING_CLICK_VOLUMES:
                //音量控制
                handleRingVolume(msg);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleRingVolume(Message msg)
    {
        // The message contents are ignored; the volume sent is whatever progress value the model
        // currently holds.
        mModel.controlRingVolume(mModel.getVolumeProgress());
    }

    private void handleSoundsSelect(Message msg)
    {
        // msg.obj must be a String or the cast throws; any value other than "1" to "4", including
        // null, selects no sound.
        String str = (String) msg.obj;
        if ("1".equals(str)) {
            mModel.choiceRingSongs(DoorBellRingSoundsMode.RING_1);
        } else if ("2".equals(str)) {
            mModel.choiceRingSongs(DoorBellRingSoundsMode.RING_2);
        } else if ("3".equals(str)) {
            mModel.choiceRingSongs(DoorBellRingSoundsMode.RING_3);
        } else if ("4".equals(str)) {
            mModel.choiceRingSongs(DoorBellRingSoundsMode.RING_4);
        }
    }

}
