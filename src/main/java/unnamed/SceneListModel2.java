/*
 * Keeps the scene list loaded from the server, edits it in place as scenes are added, replaced or
 * removed, and turns it into rows for display. Load results go through BaseModel's resultSuccess
 * and resultError as code 1 and error 2. getSceneTaskViews puts scenes that have a code ahead of
 * custom ones, and updateSubTitle adds a warning subtitle from the regular and mesh device lists.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.base.model.ISceneModel;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.bean.ConditionReqBean;
import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.bean.SceneTaskReqBean;
import com.syteno.stencil.bean.scene.SceneTaskViewBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneListModel2 extends BaseModel implements ISceneModel {
    /**
     * A single list that is never replaced: loads refill it, the edit methods change it, and
     * getSceneList hands out this same instance.
     */
    private ArrayList<SceneReqBean> sceneList = new ArrayList();
    private SceneBusiness business;

    public SceneListModel2(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        business = new SceneBusiness();
    }

    public void loadScenes() {
        // The fetch result is cast to a raw ArrayList and passed on as scene beans without
        // checking its elements.
        business.fetchScenes(new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                handleLoadError(businessResponse, (ArrayList) o, s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                handleLoadSuccess(businessResponse, (ArrayList) o, s);
            }

            public void handleLoadError(BusinessResponse businessResponse, ArrayList<SceneReqBean> sceneReqBeen, String s) {
                resultError(2,  businessResponse.getErrorCode(),  businessResponse.getErrorMsg());
            }

            public void handleLoadSuccess(BusinessResponse businessResponse, ArrayList<SceneReqBean> sceneReqBeen, String s) {
                // A null result leaves the cached list as it was, but success 1 is still posted
                // with null.
                if (sceneReqBeen != null) {
                    sceneList.clear();
                    sceneList.addAll(sceneReqBeen);
                }
                resultSuccess(1, sceneReqBeen);
            }
        });
    }

    /**
     * Row order is the two default rows, then scenes with a code, then one custom title and the
     * scenes without a code. For a list [A with code, B without, C with code] the rows are default
     * body, recommend title, A, C, custom title, B. The custom title is added only if at least one
     * scene lacks a code.
     */
    public List<SceneTaskViewBean> getSceneTaskViews() {
        List mDatas = new ArrayList();
        addDefaultTasks(mDatas);
        Iterator sceneIterator = sceneList.iterator();

        SceneTaskViewBean taskViewBean;
        while(sceneIterator.hasNext()) {
            SceneReqBean sceneReqBean = (SceneReqBean)sceneIterator.next();
            String code = sceneReqBean.getCode();
            if (!TextUtils.isEmpty(code)) {
                taskViewBean = SceneTaskViewBean.addSceneTaskBody(sceneReqBean.getName(), sceneReqBean.getSubTitle(), sceneReqBean.getDisplayIcon(), sceneReqBean);
                // A coded scene keeps the subtitle from its bean, and is checked for device
                // warnings only when it has a non-empty id.
                if (!TextUtils.isEmpty(sceneReqBean.getId())) {
                    this.updateSubTitle(taskViewBean, sceneReqBean);
                }

                mDatas.add(taskViewBean);
            }
        }

        boolean isAddTitle = false;
        sceneIterator = sceneList.iterator();

        while(sceneIterator.hasNext()) {
            SceneReqBean sceneReqBean = (SceneReqBean)sceneIterator.next();
            if (TextUtils.isEmpty(sceneReqBean.getCode())) {
                if (!isAddTitle) {
                    isAddTitle = true;
                    mDatas.add(SceneTaskViewBean.addSceneTaskTitle(mContext.getString(R.string.myscene_custom_title)));
                }

                // Custom scenes get a null subtitle, so only a device warning can fill it.
                taskViewBean = SceneTaskViewBean.addSceneTaskBody(sceneReqBean.getName(), null, sceneReqBean.getDisplayIcon(), sceneReqBean);
                this.updateSubTitle(taskViewBean, sceneReqBean);
                mDatas.add(taskViewBean);
            }
        }

        return mDatas;
    }

    /**
     * mIsAllRemove starts true and is cleared when any action's entity is found as a regular
     * device or mesh node, so a scene with no actions counts as all removed. Conditions can only
     * raise mIsOffLine. The all-removed warning wins over the offline one, and with neither flag
     * the subtitle is left untouched.
     */
    private void updateSubTitle(SceneTaskViewBean menuBean, SceneReqBean sceneReqBean) {
        boolean mIsOffLine = false;
        boolean mIsAllRemove = true;
        List<SceneTaskReqBean> actions = sceneReqBean.getActions();
        Iterator itemIterator;
        DeviceBean deviceBean;
        BlueMeshSubDevBean subDevBean;
        boolean isOnline;
        if (actions != null) {
            itemIterator = actions.iterator();

            while(itemIterator.hasNext()) {
                SceneTaskReqBean sceneTaskReqBean = (SceneTaskReqBean)itemIterator.next();
                deviceBean = TuyaUser.getDeviceInstance().getDev(sceneTaskReqBean.getEntityId());
                if (deviceBean != null) {
                    mIsAllRemove = false;
                    if (!deviceBean.getIsOnline()) {
                        mIsOffLine = true;
                    }
                } else  {
                    subDevBean = BlueMeshDeviceUtil.getSubDevBean(sceneTaskReqBean.getEntityId());
                    if (subDevBean != null) {
                        mIsAllRemove = false;
                        isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDevBean);
                        if (!isOnline) {
                            mIsOffLine = true;
                        }
                    }
                }

            }
        }

        List<ConditionReqBean> conditions = sceneReqBean.getConditions();
        if (conditions != null) {
            itemIterator = conditions.iterator();

            while(itemIterator.hasNext()) {
                ConditionReqBean reqBean = (ConditionReqBean)itemIterator.next();
                deviceBean = TuyaUser.getDeviceInstance().getDev(reqBean.getEntityId());
                // The else branch also runs for a regular device that is online, which then looks
                // up the mesh list with the same id.
                if (deviceBean != null && !deviceBean.getIsOnline()) {
                    mIsOffLine = true;
                } else {
                    subDevBean = BlueMeshDeviceUtil.getSubDevBean(reqBean.getEntityId());
                    if (subDevBean != null) {
                        isOnline = BlueMeshDeviceUtil.isSubDevOnline(subDevBean);
                        if (!isOnline) {
                            mIsOffLine = true;
                        }
                    }
                }
            }
        }

        if (mIsAllRemove) {
            menuBean.setSubTitle(mContext.getString(R.string.ty_smart_scene_device_null));
            // Both warnings use this same color value.
            menuBean.setSubTitleColor(-65536);
        } else if (mIsOffLine) {
            menuBean.setSubTitle(mContext.getString(R.string.ty_smart_scene_device_error));
            menuBean.setSubTitleColor(-65536);
        }

    }

    /**
     * Removes the first scene whose id equals delId. The search ends before the removal, so the
     * iterator is not used after the list changes. TextUtils.equals treats two nulls as equal, so
     * a null delId removes the first scene with a null id. No match leaves the list unchanged.
     */
    public void removeScene(String delId) {
        if (sceneList != null) {
            Iterator sceneIterator = sceneList.iterator();

            SceneReqBean sceneReqBean;
            do {
                if (!sceneIterator.hasNext()) {
                    return;
                }

                sceneReqBean = (SceneReqBean)sceneIterator.next();
            } while(!TextUtils.equals(sceneReqBean.getId(), delId));

            sceneList.remove(sceneReqBean);
        }

    }

    @Override
    public void onDestroy() {
        // Stops only the fetch; the cached list is kept.
        business.onDestroy();
    }

    public void addDefaultTasks(List<SceneTaskViewBean> mDatas) {
        // Uses the application context, not mContext. The first row is built with the
        // three-argument overload and has no scene bean.
        mDatas.add(SceneTaskViewBean.addSceneTaskBody(StencilApp.context.getString(R.string.myscene_custom_title), StencilApp.context.getString(R.string.myscene_custom_describe), null));
        mDatas.add(SceneTaskViewBean.addSceneTaskTitle(StencilApp.context.getString(R.string.myscene_recommend)));
    }

    /**
     * Replaces the first scene with the same id at its position. If none matches, the list is
     * unchanged and the new scene is not added.
     */
    public void replaceSceneById(SceneReqBean sceneReqBean) {
        int size = sceneList.size();
        for(int i = 0; i < size; ++i) {
            SceneReqBean sceneReqBean1 = sceneList.get(i);
            if(TextUtils.equals(sceneReqBean1.getId(), sceneReqBean.getId())) {
                sceneList.set(i, sceneReqBean);
                break;
            }
        }
    }

    /**
     * Matching by code works the same way; two null codes count as equal under TextUtils.equals.
     */
    public void replaceSceneByCode(SceneReqBean sceneReqBean) {
        int size = sceneList.size();
        for(int i = 0; i < size; ++i) {
            SceneReqBean sceneReqBean1 = sceneList.get(i);
            if(TextUtils.equals(sceneReqBean1.getCode(), sceneReqBean.getCode())) {
                sceneList.set(i, sceneReqBean);
                break;
            }
        }
    }

    public void addScene(SceneReqBean sceneReqBean) {
        // Appends at the end with no duplicate check.
        sceneList.add(sceneReqBean);
    }
    public ArrayList<SceneReqBean> getSceneList() {
        return sceneList;
    }
}
