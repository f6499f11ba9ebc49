/*
 * Backs the settings panel for a single mesh sub-device: it builds the list of supported
 * third-party integrations and turns menu selections into rename, remove, unshare, factory reset,
 * firmware check, grouping, sharing and device-info actions. Destructive actions go through a
 * confirm dialog and end in removeDevice, which on success broadcasts list and device events and
 * sends message 1013 to the handler; rename results also come back as handler messages. The
 * presenter is registered on the SDK event bus from construction until onDestroy and reacts to
 * page-close and relink events. Category and productId, read once in the constructor, are reused
 * by removal and grouping.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;

import com.tuya.smart.android.device.event.GwUpdateEventModel;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.bluemesh.callback.IMeshGetEnableGroupCallback;
import com.tuya.smart.bluemesh.mesh.device.ITuyaBlueMeshDevice;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.DevInfoActivity;
import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.panel.base.view.IPanelMoreExtensionView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IGetMeshRoomAndGroupListCallback;
import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshRoomBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.event.DeviceRelinkEvent;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.DevRelinkEventModel;
import com.syteno.stencil.event.type.MeshDeviceInfoModel;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.extra.DevShareEditExtra;
import com.syteno.stencil.firmware.presenter.IFirmwareUpgrade;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class MeshDevicePresenter extends BaseMorePresenter implements DeviceRelinkEvent, PageCloseEvent {

    private ITuyaBlueMeshDevice meshDevice;
    private BlueMeshSubDevBean subDevBean;
    private IFirmwareUpgrade firmwareUpgrade;
    private List<ThirdControlBean> thirdControls = new ArrayList<>();
    private String category;
    private String productId;

    private IPanelMoreExtensionView extensionView;

    public MeshDevicePresenter(Context context, Intent intent,
                               IPanelMoreView iPanelMoreView,
                               String mMeshId) {
        // mMeshId must be set before initDependencies and buildThirdControls, which both look up
        // the sub-device through it.
        super(context, intent, iPanelMoreView);

        this.mMeshId = mMeshId;
        // The view passed in must also implement IPanelMoreExtensionView, otherwise this cast
        // throws ClassCastException.
        extensionView = (IPanelMoreExtensionView) iPanelMoreView;
        initDependencies();
        TuyaSdk.getEventBus().register(this);
        BlueMeshSubDevBean subDevBean = TuyaBlueMesh.newBlueMeshInstance(mMeshId).getMeshSubDevBean(mDevId);
        // If the sub-device is not found, category and productId stay null and are passed as null
        // to removal and group selection.
        if (subDevBean != null) {
            category = subDevBean.getCategory();
            productId = subDevBean.getProductId();
        }
        thirdControls = buildThirdControls(context, mDevId);

        showThirdControls();
    }


    /**
     * Looks the sub-device up again and runs three independent support checks, each adding one
     * clickable entry; the order of the checks fixes the order of the entries shown, and a device
     * supporting none yields an empty list.
     */
    private List<ThirdControlBean> buildThirdControls(Context context, String mDevId) {
        List<ThirdControlBean> thirdControls = new ArrayList<>();
        BlueMeshSubDevBean subDevBean = TuyaBlueMesh.newBlueMeshInstance(mMeshId).getMeshSubDevBean(mDevId);
        if (ThirdPartyChecker.isEchoSupported(context, subDevBean)) {
            ThirdControlBean bean = new ThirdControlBean();
            bean.setControlName("Amazon Echo");
            bean.setResId(R.drawable.echo);
            bean.setClick("1");
            bean.setTarget(R.id.action_echo);
            thirdControls.add(bean);
        }

        if (ThirdPartyChecker.isGoogleHomeSupported(context, subDevBean)) {
            ThirdControlBean bean = new ThirdControlBean();
            bean.setControlName("Google Home");
            bean.setResId(R.drawable.google);
            bean.setClick("1");
            bean.setTarget(R.id.action_google_home);
            thirdControls.add(bean);
        }

        if (ThirdPartyChecker.isIftttSupported(context, subDevBean)){
            ThirdControlBean bean = new ThirdControlBean();
            bean.setControlName("IFTTT");
            bean.setResId(R.drawable.ifttt);
            bean.setClick("1");

            thirdControls.add(bean);
        }
        return thirdControls;
    }

    private void showThirdControls() {
        extensionView.showAvailableThirdControl(thirdControls);
    }

    private void initDependencies() {
        // The meshDevice created here serves removal, renaming and the bean lookup;
        // fetchAvailableGroup builds its own instance for the mesh id it is given.
        this.meshDevice = new MeshDevice(mMeshId);
        this.subDevBean = meshDevice.getMeshSubDevBean(mDevId);
        this.firmwareUpgrade = new FirmwareBleUpgradePresenter(mContext, mDevId, mMeshId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // For 1007 a dialog is shown and 1013 is sent only when its button is clicked; the message
        // is still handed to the base handler afterwards, whatever its code.
        switch (msg.what) {
            case 1007:
                //删除成功，关闭本页面
                DialogUtil.a(mContext, com.syteno.stencil.R.string.device_has_unbinded, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.sendEmptyMessage(1013);
                    }
                });
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onMenuItemSelected(int menuItemId) {
        // The base class sees every menu id first; the chain below then acts on at most one
        // matching id and ignores the rest.
        super.onMenuItemSelected(menuItemId);
        //重命名设备
        if (menuItemId == com.syteno.stencil.R.id.action_rename) {
            renameDevice();
        }

        // 关闭设备
        else if (menuItemId == com.syteno.stencil.R.id.action_close) {
            mHandler.sendEmptyMessage(1013);
        }

        // 固件升级
        else if (menuItemId == com.syteno.stencil.R.id.action_check_update) {
            if (firmwareUpgrade != null) {
                firmwareUpgrade.upgradeCheck();
            }
        }

        // 推出设备
        else if (menuItemId == com.syteno.stencil.R.id.action_unconnect) {
            confirmRemoveDevice();
        } else if (menuItemId == com.syteno.stencil.R.id.action_add_group) {
            addToGroup();
        }

        //恢复出厂设置
        else if (menuItemId == com.syteno.stencil.R.id.action_resume_factory_reset) {
            confirmFactoryReset();
        }

        //吐槽sdk
        else if (menuItemId == com.syteno.stencil.R.id.action_feedback) {
            FeedbackLauncher.start(mContext, mDevId);
        }

        //分享设备
        else if (menuItemId == com.syteno.stencil.R.id.action_share) {
            shareDevice();
        } else if (menuItemId == com.syteno.stencil.R.id.action_dev_info) {
            gotoDevInfo();
        }

        //取消分享
        else if (menuItemId == com.syteno.stencil.R.id.action_remove_share) {
            confirmRemoveShare();
        }
    }

    private void gotoDevInfo() {
        // mContext must be an Activity here, as it must for the rename dialog, since both cast it.
        DevInfoActivity.gotoMeshDevInfoActivity((Activity) mContext, mDevId, mMeshId);
    }


    /**
     * Removing a share takes the same path as removing the device.
     */
    private void onShareRemoved() {
        removeDevice();
    }

    /**
     * Uses the category read in the constructor. Both outcomes dismiss the loading dialog; on
     * success the device list is refreshed, two events announce the removal, and 1013 is sent to
     * the handler.
     */
    private void removeDevice() {
        meshDevice.removeMeshSubDev(mDevId, category, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialogHelper.dismiss();
                ToastHelper.showToast(mContext, mContext.getString(com.syteno.stencil.R.string.fail) + " " + errorMessage);
            }

            @Override
            public void onSuccess() {
                LoadingDialogHelper.dismiss();
                EventSender.updateDeviceList();
                TuyaSdk.getEventBus().post(new GwUpdateEventModel(mDevId, false, 1));
                // The removal event carries true and the device id, whereas a rename posts the
                // same model type with false.
                TuyaSdk.getEventBus().post(new MeshDeviceInfoModel(true, mDevId));
                mHandler.sendEmptyMessage(1013);
            }
        });
    }

    private void confirmRemoveShare() {
        DialogUtil.b(mContext, mContext.getString(com.syteno.stencil.R.string.device_confirm_removeshare), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button proceeds; any other button does nothing here.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    onShareRemoved();
                }
            }
        });
    }

    private void confirmRemoveDevice() {
        DialogUtil.b(mContext, mContext.getString(com.syteno.stencil.R.string.device_confirm_remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    removeDevice();
                }
            }
        });
    }

    private void addToGroup() {
        // The loading dialog shown here is dismissed in both callbacks of fetchAvailableGroup.
        LoadingDialogHelper.show(mContext, "");
        fetchAvailableGroup(mMeshId, new IMeshGetEnableGroupCallback() {
            @Override
            public void onSuccess(String s) {
                LoadingDialogHelper.dismiss();
                // The free local group id found by fetchAvailableGroup is passed on as the last
                // argument.
                MeshGroupListActivity.startAdd(mContext, productId, mDevId, mMeshId, category, s);
            }

            @Override
            public void onError(String s) {
                LoadingDialogHelper.dismiss();
                MeshDevicePresenter.showMessageDialog(mContext, s);
            }
        });
    }

    /**
     * Picks the first unused local group id from 8001 to 8008 for the given mesh. Example:
     * existing groups use 8001 and 8003, so both are struck from the list and 8002 is returned; if
     * all eight are taken, the group-full message goes to onError. Room lists are ignored, and
     * group ids outside the range have no effect.
     */
    public void fetchAvailableGroup(String meshId, IMeshGetEnableGroupCallback callback) {
        MeshDevice meshDevice = new MeshDevice(meshId);
        meshDevice.getRoomAndGroupList(new IGetMeshRoomAndGroupListCallback() {
            @Override
            public void onError(String s, String s1) {
                // Only the message part of the error reaches the callback; the code is dropped.
                callback.onError(s1);
            }

            @Override
            public void onSuccess(List<BlueMeshRoomBean> blueMeshRoomBeans, List<BlueMeshGroupBean> blueMeshGroupBeans) {
                //分组ID最多8个，范围是8001-8008
                if (blueMeshGroupBeans == null || blueMeshGroupBeans.size() == 0) {
                    //未创建分组，则默认分配8001的分组ID
                    callback.onSuccess("8001");
                } else {
                    String[] localIds = {"8001", "8002", "8003", "8004", "8005", "8006", "8007", "8008"};
                    List<String> localIdList = new ArrayList<>();
                    for (String id : localIds) {
                        localIdList.add(id);
                    }
                    for (BlueMeshGroupBean groupBean : blueMeshGroupBeans) {
                        // A local id shared by several groups is removed on its first match and
                        // ignored afterwards.
                        if (localIdList.contains(groupBean.getLocalId())) {
                            localIdList.remove(groupBean.getLocalId());
                        }
                    }
                    if (localIdList.size() == 0) {
                        callback.onError(mContext.getString(com.tuya.smart.bluemesh.R.string.mesh_group_full_tip));
                    } else {
                        callback.onSuccess(localIdList.get(0));
                    }
                }
            }
        });
    }

    protected void shareDevice() {
        DevShareEditExtra.gotoDevShareEditActivity(mContext, mDevId, "dev");
    }

    private void confirmFactoryReset() {
        DialogUtil.b(mContext, mContext.getString(com.syteno.stencil.R.string.ty_control_panel_factory_reset_info), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // A mesh node resets itself when it is removed from the mesh; the removal
                    // dismisses the resetting dialog.
                    LoadingDialogHelper.show(mContext, com.syteno.stencil.R.string.ty_control_panel_factory_reseting);
                    removeDevice();
                }
            }
        });
    }

    private void renameDevice() {

        DialogUtil.a((Activity) mContext, mContext.getString(com.syteno.stencil.R.string.rename), mDevName, false, new DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onPositive(DialogInterface dialogInterface, final String titleName) {
                // The name length is checked against a resource integer; a name over the limit
                // sends 1011 with the limit text id to the handler instead of renaming, while an
                // empty name passes this check.
                int maxCount = mContext.getResources().getInteger(com.syteno.stencil.R.integer.change_device_name_limit);
                int maxMessageId = com.syteno.stencil.R.string.ty_modify_device_name_length_limit;
                if (titleName.length() > maxCount) {
                    mHandler.sendMessage(MessageUtil.getMessage(1011, maxMessageId));
                } else {
                    applyDeviceName(titleName);
                }
            }

            @Override
            public void onNegative(DialogInterface dialogInterface) {

            }
        });
    }


    private void applyDeviceName(final String titleName) {

        // On success the cached sub-device bean's name is updated in place, the device list is
        // told of a local change, and a Result holding the new name goes to the handler as message
        // 1012.
        meshDevice.renameMeshSubDev(mDevId, titleName, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                // Failure shows a toast with the SDK message and leaves the cached name unchanged.
                ToastHelper.showToast(mContext, mContext.getString(com.syteno.stencil.R.string.fail) + " " + s1);
            }

            @Override
            public void onSuccess() {
                ToastHelper.showToast(mContext, mContext.getString(com.syteno.stencil.R.string.success));
                Result result = new Result(titleName);
                meshDevice.getMeshSubDevBean(mDevId).setName(titleName);
                EventSender.deviceListLocalChanged();
                TuyaSdk.getEventBus().post(new MeshDeviceInfoModel(false));
                mHandler.sendMessage(MessageUtil.getMessage(1012, result));
            }
        });
    }


    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        // Finishes this screen for any page-close event, with no check on the event's contents.
        mView.finishActivity();
    }

    @Override
    public void onEvent(DevRelinkEventModel eventModel) {
        // The loading dialog is dismissed for every relink event, but onDeviceRelinked runs only
        // when the event's id matches this device.
        LoadingDialogHelper.dismiss();
        if (eventModel.getId().equals(mDevId)) {
            onDeviceRelinked();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bus registration made in the constructor; the firmware presenter is then
        // released if one was created.
        TuyaSdk.getEventBus().unregister(this);

        if (firmwareUpgrade != null) {
            firmwareUpgrade.onDestroy();
        }
    }

    /**
     * Shows a non-cancelable dialog with one positive button and no listener, so that button is
     * the only way to close it.
     */
    public static void showMessageDialog(final Context context, final CharSequence message) {
        AlertDialog.Builder dialog = AlertDialogFactory.createBuilder(context);

        dialog.setPositiveButton(com.tuya.smart.base.R.string.cancel_tip, null);

        dialog.setTitle(context.getString(com.tuya.smart.base.R.string.ty_simple_confirm_title));

        dialog.setMessage(message);

        dialog.setCancelable(false);

        dialog.create().show();
    }

}
