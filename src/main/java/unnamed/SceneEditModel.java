/*
 * Rebuilds an existing scene for editing from JSON in the hosting activity's intent and turns its
 * conditions and actions into display wrappers. buildRequest parses the scene_data extra into a
 * SceneReqBean. buildConditions and buildTasks read the inherited sceneReqBean field, so it must
 * be set before they run. Each entry takes its title, subtitle and ids from its request bean. It
 * then takes an icon and an offline status from the device registry, falling back to a mesh
 * sub-device lookup when no regular device matches.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.ConditionReqBean;
import com.syteno.stencil.bean.SceneDeviceConditionBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.bean.SceneTaskReqBean;

import java.util.ArrayList;
import java.util.List;

public class SceneEditModel extends SceneEditBaseModel implements IBaseSceneModel {

    public SceneEditModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    protected List<SceneDeviceConditionWapperBean> buildConditions() {
        List<SceneDeviceConditionWapperBean> list = new ArrayList<>();
        // A null condition list yields an empty result, the same as an empty list.
        List<ConditionReqBean> beanList = sceneReqBean.getConditions();
        if (beanList != null) {
            for (ConditionReqBean conditionReqBean : beanList) {
                SceneDeviceConditionWapperBean wapperBean = new SceneDeviceConditionWapperBean();
                SceneDeviceConditionBean bean = new SceneDeviceConditionBean();
                bean.setDevId(conditionReqBean.getEntityId());
                bean.setTitle(conditionReqBean.getEntityName());
                String exprDis = conditionReqBean.getExprDisplay();
                bean.setSubTitle(exprDis);
                bean.setTaskId(conditionReqBean.getId());
                wapperBean.setDeviceTaskBean(bean);
                // The wrapper holds both the display bean and the original request bean, so each
                // displayed row stays paired with the condition it came from.
                wapperBean.setConditionReqBean(conditionReqBean);

                // A regular device takes priority: the mesh lookup runs only when the registry has
                // no device with this id, and if neither lookup matches, the entry keeps no icon
                // and no status.
                DeviceBean normalDev = TuyaUser.getDeviceInstance().getDev(bean.getDevId());

                if (normalDev != null) {
                    bean.setDevId(bean.getDevId());
                    if (!normalDev.getIsOnline()) {
                        // Status is set only for an offline device; an online device leaves it
                        // unset.
                        bean.setStatus(mContext.getString(R.string.ty_smart_scene_device_offline));
                    }
                    bean.setIconUrl(normalDev.getIconUrl());

                } else {
                    BlueMeshSubDevBean subDev = BlueMeshDeviceUtil.getSubDevBean(bean.getDevId());
                    if (subDev != null) {
                        boolean isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDev);
                        if (!isOnline) {
                            bean.setStatus(mContext.getString(com.tuya.smart.scene.R.string.ty_mesh_ble_not_cnnct_gw));
                        }
                        bean.setIconUrl(subDev.getIconUrl());

                    }
                }

                list.add(wapperBean);
            }

        }
        return list;
    }

    @Override
    protected List<SceneDeviceTaskWapperBean> buildTasks() {
        // Mirrors buildConditions for the scene's actions: the action display text becomes the
        // subtitle, and each wrapper keeps its executor request bean.
        List<SceneDeviceTaskWapperBean> list = new ArrayList<>();
        List<SceneTaskReqBean> beanList = sceneReqBean.getActions();
        if (beanList != null) {
            for (SceneTaskReqBean sceneTaskReqBean : beanList) {
                SceneDeviceTaskWapperBean wapperBean = new SceneDeviceTaskWapperBean();
                SceneDeviceTaskBean bean = new SceneDeviceTaskBean();
                bean.setDevId(sceneTaskReqBean.getEntityId());
                bean.setTitle(sceneTaskReqBean.getEntityName());
                String actionDis = sceneTaskReqBean.getActionDisplay();
                bean.setSubTitle(actionDis);
                bean.setTaskId(sceneTaskReqBean.getId());
                wapperBean.setDeviceTaskBean(bean);
                wapperBean.setExecutorReqBean(sceneTaskReqBean);

                DeviceBean normalDev = TuyaUser.getDeviceInstance().getDev(bean.getDevId());

                if (normalDev != null) {
                    bean.setDevId(bean.getDevId());
                    if (!normalDev.getIsOnline()) {
                        bean.setStatus(mContext.getString(com.tuya.smart.scene.R.string.ty_smart_scene_device_offline));
                    }
                    bean.setIconUrl(normalDev.getIconUrl());

                } else {
                    BlueMeshSubDevBean subDev = BlueMeshDeviceUtil.getSubDevBean(bean.getDevId());
                    if (subDev != null) {
                        boolean isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDev);
                        if (!isOnline) {
                            bean.setStatus(mContext.getString(com.tuya.smart.scene.R.string.ty_mesh_ble_not_cnnct_gw));
                        }
                        bean.setIconUrl(subDev.getIconUrl());

                    }
                }
                list.add(wapperBean);
            }

        }
        return list;
    }

    @Override
    protected SceneReqBean buildRequest() {
        // The cast requires that the model was created with an Activity context; a missing extra
        // passes null to the parser.
        String json = ((Activity) mContext).getIntent().getStringExtra("scene_data");
        L.d("SceneEditModel", json);
        return JSONObject.parseObject(json, SceneReqBean.class);
    }
}
