/*
 * Runs the camera-function settings screen: it loads the list from a model built for the device
 * and routes taps and switches to the function object the model returns for a code. It also
 * handles result messages posted to its handler. A night-mode click message opens a bottom action
 * sheet, and the choice made there is sent back to the model. Success, failure and data-change
 * messages all refresh the list and hide loading, with a toast for success or failure.
 */
package com.tuya.camera.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.mode.NightStatusMode;
import com.tuya.camera.func.ICameraFunc;
import com.tuya.camera.model.CameraFuncModel;
import com.tuya.camera.model.ICameraFuncModel;
import com.tuya.camera.utils.WidgetUtil;
import com.tuya.camera.view.IBaseListView;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.syteno.stencil.adapter.ActionSheetAdapter;
import com.syteno.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

import unnamed.DialogHelper;
import unnamed.ToastHelper;

public class CameraFunctionPresenter extends BasePresenter{

    private Context mContext;

    private ICameraFuncModel mModel;

    private IBaseListView mView;

    public CameraFunctionPresenter(Context activity, IBaseListView baseListView, String devId) {
        super(activity);
        mContext = activity;
        mView = baseListView;
        mModel = new CameraFuncModel(activity, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onClick(String code) {
        // Unknown codes are ignored without showing loading; a known code shows loading until a
        // result message hides it.
        ICameraFunc basePresenter = mModel.getCameraFuncById(code);
        if (basePresenter != null) {
            mView.showLoading();
            basePresenter.onOperate(code, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    public void onSwitched(String code, boolean isOn) {
        ICameraFunc basePresenter = mModel.getCameraFuncById(code);
        if (basePresenter != null) {
            // Switches show no loading, unlike clicks.
            basePresenter.onOperate(code, ICameraFunc.OPERATE_TYPE.SWITCH, isOn, mHandler);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case CameraFuncModel.MSG_ON_NIGHT_MODE_CLICK:
                mView.hideLoading();
                // The stored context must be an Activity, since it is cast here to inflate the
                // dialog.
                chooseNightMode((Activity) mContext);
                break;
            case CameraFuncModel.MSG_ON_FPS_CLICK:
                // Consumed with no action, so the base handler never receives it.
                break;
            case CameraFuncModel.MSG_NOTIFY_DATA_CHANGED:
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case CameraFuncModel.MSG_NOTIFY_OPERATE_FAIL:
                ToastHelper.show(mContext, R.string.fail);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case CameraFuncModel.MSG_NOTIFY_OPERATE_SUCC:
                ToastHelper.show(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            default:
                // Only unrecognised messages reach the base handler; the handled cases return true
                // directly.
                return super.handleMessage(msg);
        }

        return true;
    }



    private void chooseNightMode(final Activity activity){
        final ArrayList<PanelMenuBean> menus = WidgetUtil.getCameraSetNightModeMenu();

        LinearLayout dialogView = (LinearLayout) activity.getLayoutInflater()
                .inflate(R.layout.dialog_action_sheet, null);
        final ListView listView = (ListView) dialogView.findViewById(R.id.dialog_action_sheet);
        TextView closeBtn = (TextView)dialogView.findViewById(R.id.dialog_action_sheet_cancel);
        final ActionSheetAdapter adapter = new ActionSheetAdapter(menus, activity);
        listView.setAdapter(adapter);
        final Dialog dialog = DialogHelper.createBottomDialog(mContext, dialogView,
                R.style.Theme_BottomDialog);
        final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Menu ids come from WidgetUtil's night-mode menu and map to the three modes; an
                // id outside those three sends no request, though loading has already been shown.
                int actionid = adapter.getItem(position).getId();
                mView.showLoading();
                NightStatusMode modeValue=null;
                switch (actionid) {
                    case WidgetUtil.SET_NIGHT_MODE_AUTO:
                        modeValue = NightStatusMode.AUTO;
                        break;
                    case WidgetUtil.SET_NIGHT_MODE_CLOSE:
                        modeValue = NightStatusMode.CLOSE;
                        break;
                    case WidgetUtil.SET_NIGHT_MODE_OPEN:
                        modeValue = NightStatusMode.OPEN;
                        break;
                }
                if (modeValue != null)
                    mModel.chooseNightMode(modeValue);

            }
        };

        // Wraps the choice handler so the sheet always closes after an item is picked, once the
        // mode request has been made.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickListener.onItemClick(parent,view,position,id);

                dialog.dismiss();
            }
        });

        // Cancel closes the sheet without sending a mode.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onDestroy() {
        ((BaseModel)mModel).onDestroy();
        super.onDestroy();
    }
}
