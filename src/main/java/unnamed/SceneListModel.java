/*
 * Loads the user's scene list, turns it into menu entries and rates each scene's device health.
 * requestSceneList replaces the cached scenes on success and posts 1235, or posts 1234 with the
 * error code and message on failure. getSceneMenuList, getScene and getSceneStatus all read that
 * cache, so they see scenes only after a successful load. Menu entries carry the scene's id and
 * code so getScene can find the source bean again. deleteScene posts 1236 whether the call
 * succeeds or fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.model.ISceneListModel;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.ConditionReqBean;
import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.bean.SceneTaskReqBean;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneListModel extends BaseModel implements ISceneListModel {

    private SceneBusiness requestManager;
    /**
     * Cache of the last successful load; it is never null and stays empty until the first success.
     */
    private ArrayList<SceneReqBean> scenes;

    public SceneListModel(Context context, SafeHandler handler) {
        super(context, handler);
        requestManager = new SceneBusiness();
        scenes = new ArrayList<>();
    }

    @Override
    public void requestSceneList() {
        requestManager.getSceneList(new Business.ResultListener<ArrayList<SceneReqBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SceneReqBean> response, String apiName) {
                handleLoadFailure(bizResponse, response, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneReqBean> response, String apiName) {
                handleLoadSuccess(bizResponse, response, apiName);
            }

            public void handleLoadFailure(BusinessResponse bizResponse, ArrayList<SceneReqBean> response, String apiName) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(1234, bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            public void handleLoadSuccess(BusinessResponse bizResponse, ArrayList<SceneReqBean> response, String apiName) {
                // A null success response keeps the previous scenes, but 1235 is still posted, so
                // the caller refreshes from the old cache.
                if (response != null) {
                    scenes.clear();
                    scenes.addAll(response);
                }
                mHandler.sendMessage(MessageUtil.getMessage(1235, null));
            }
        });
    }

    @Override
    public List<SceneDisplayBean> getSceneMenuList() {
        // Builds a fresh list on each call, with one entry per cached scene in the same order; an
        // empty cache gives an empty menu.
        List<SceneDisplayBean> menuList = new ArrayList<>();
        for (SceneReqBean sceneReqBean : scenes) {
            // Apply base properties
            SceneDisplayBean menuBean = new SceneDisplayBean();
            menuBean.setTitle(sceneReqBean.getName());
            menuBean.setLocationMode(1);
            menuBean.setCode(sceneReqBean.getCode());
            menuBean.setId(sceneReqBean.getId());
            // Apply menu icon
            applyMenuIcon(menuBean, sceneReqBean);
            // Apply menu state
            applyMenuState(menuBean, sceneReqBean);

            menuList.add(menuBean);
        }
        return menuList;
    }

    private void applyMenuIcon(SceneDisplayBean menuBean, SceneReqBean sceneReqBean) {
        // TextUtils.isEmpty treats null and empty codes alike, so both get the bundled drawable
        // and no icon URL.
        if (TextUtils.isEmpty(sceneReqBean.getCode())) {
            // Scene without a code: use the custom scene icon
            menuBean.setSceneResId(R.drawable.ty_scene_custom);
        } else {
            // Otherwise use the scene's display icon
            menuBean.setSceneUrl(sceneReqBean.getDisplayIcon());
        }
    }

    private void applyMenuState(SceneDisplayBean menuBean, SceneReqBean sceneReqBean) {
        // mIsAllRemove starts true and is cleared by any action whose device is found in either
        // registry, while mIsOffLine is set by any offline device among the actions or conditions.
        // Conditions can mark a scene offline but never clear mIsAllRemove, so a scene whose
        // actions all reference missing devices shows the removed text even when its condition
        // devices exist.
        boolean mIsOffLine = false;
        boolean mIsAllRemove = true;
        List<SceneTaskReqBean> actions = sceneReqBean.getActions();
        // A scene with null or no actions keeps mIsAllRemove true, so a scene with an id but no
        // actions is labelled as having no devices.
        if (actions != null) {
            for (SceneTaskReqBean sceneTaskReqBean : actions) {
                DeviceBean normalDev = TuyaUser.getDeviceInstance().getDev(sceneTaskReqBean.getEntityId());
                if (normalDev != null) {
                    mIsAllRemove = false;
                    if (!normalDev.getIsOnline()) {
                        mIsOffLine = true;
                    }
                } else {
                    BlueMeshSubDevBean subDev = BlueMeshDeviceUtil.getSubDevBean(sceneTaskReqBean.getEntityId());
                    if (subDev != null) {
                        mIsAllRemove = false;
                        boolean isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDev);
                        if (!isOnline) {
                            mIsOffLine = true;
                        }
                    }
                }
            }
        }
        List<ConditionReqBean> conditions = sceneReqBean.getConditions();
        if (conditions != null) {
            for (ConditionReqBean conditionReqBean : conditions) {
                DeviceBean normalDev = TuyaUser.getDeviceInstance().getDev(conditionReqBean.getEntityId());
                // An online regular device still falls through to the mesh lookup here, unlike in
                // the actions loop, so a condition id found in both registries is also checked as
                // a mesh sub-device.
                if (normalDev != null && !normalDev.getIsOnline()) {
                    mIsOffLine = true;
                } else {
                    BlueMeshSubDevBean subDev = BlueMeshDeviceUtil.getSubDevBean(conditionReqBean.getEntityId());
                    if (subDev != null) {
                        boolean isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDev);
                        if (!isOnline) {
                            mIsOffLine = true;
                        }
                    }
                }
            }
        }

        // Scenes without an id get no description at all. Removal outranks offline: with
        // mIsAllRemove true the removed text shows even if a device is offline. Scenes with
        // neither flag set get no describe text.
        if (!TextUtils.isEmpty(sceneReqBean.getId())) {
            if (mIsAllRemove) {
                menuBean.setTitleDescribe(mContext.getString(R.string.ty_smart_scene_device_null));
                // Both warning states use the same color.
                menuBean.setDescribeColor(Color.parseColor("#FF4A37"));
            } else if (mIsOffLine) {
                menuBean.setTitleDescribe(mContext.getString(R.string.ty_smart_scene_device_error));
                menuBean.setDescribeColor(Color.parseColor("#FF4A37"));
            }
        }
    }

    @Override
    public SceneReqBean getScene(SceneDisplayBean dataModel) {
        // Matches on both id and code using null-safe TextUtils.equals, and returns the first
        // match, or null when the cache lacks the scene.
        for (SceneReqBean scene : scenes) {
            if (TextUtils.equals(scene.getId(), dataModel.getId()) &&
                    TextUtils.equals(scene.getCode(), dataModel.getCode())) {
                return scene;
            }
        }
        return null;
    }

    /**
     * The status is calculated from the devices of the scene's actions:
     * -1 without scene or actions, 0 if any device is online, 1 if devices are offline and none removed,
     * 2 if all devices are removed, otherwise 3.
     */
    public static int computeStatus(SceneReqBean info) {
        int status = 3;
        if (info != null && info.getActions() != null) {
            boolean mIsOffLine = false;
            // mIsAllRemove is set by any single missing device, not only when all devices are
            // missing.
            boolean mIsAllRemove = false;
            boolean mIsAllOnline = false;
            for (SceneTaskReqBean sceneTaskReqBean : info.getActions()) {
                DeviceBean dev = TuyaUser.getDeviceInstance().getDev(sceneTaskReqBean.getEntityId());
                BlueMeshSubDevBean subDev = BlueMeshDeviceUtil.getSubDevBean(sceneTaskReqBean.getEntityId());
                boolean isOnline = false;
                if (dev != null) {
                    isOnline = dev.getIsOnline();
                } else if (subDev != null) {
                    isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDev);
                }

                // Each action sets exactly one flag: removed when neither registry knows the
                // device, offline when it is found but offline, and online otherwise; when both
                // registries have the id, the regular device's state is used.
                if (dev == null && subDev == null) {
                    mIsAllRemove = true;
                } else if (!isOnline) {
                    mIsOffLine = true;
                } else {
                    mIsAllOnline = true;
                }
            }

            // Priority is online, then offline, then removed. Worked cases: one online plus one
            // removed gives 0; one offline plus one removed leaves 3; two removed gives 2; an
            // empty action list sets no flag and gives 3.
            if (mIsAllOnline) {
                status = 0;
            } else if (mIsOffLine) {
                if (!mIsAllRemove) {
                    status = 1;
                }
            } else if (mIsAllRemove) {
                status = 2;
            }
        } else {
            status = -1;
        }
        return status;
    }

    @Override
    public int getSceneStatus(SceneDisplayBean dataModel) {
        // A scene missing from the cache yields null here, which computeStatus maps to -1.
        SceneReqBean info = getScene(dataModel);
        return computeStatus(info);
    }

    @Override
    public void onDestroy() {
        requestManager.onDestroy();
    }

    @Override
    public void deleteScene(SceneDisplayBean data) {
        // Only the id is sent, and the cached scenes list is not changed here, so a caller must
        // reload to drop the deleted scene.
        requestManager.deleteScene(data.getId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean response, String apiName) {
                handleDeleteFailure(bizResponse, response, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean response, String apiName) {
                handleDeleteSuccess(bizResponse, response, apiName);
            }

            public void handleDeleteFailure(BusinessResponse bizResponse, Boolean response, String apiName) {
                // Both outcomes post message 1236: failure builds it from the response, while
                // success carries the Boolean result, so the message code alone does not tell them
                // apart.
                mHandler.sendMessage(MessageUtil.getCallFailMessage(1236, bizResponse));

            }

            public void handleDeleteSuccess(BusinessResponse bizResponse, Boolean response, String apiName) {
                mHandler.sendMessage(MessageUtil.getMessage(1236, response));
            }
        });
    }
}
