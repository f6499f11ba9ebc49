/*
 * Template for scene-edit models. The constructor calls the three abstract builders in a fixed
 * order: request first, then conditions, then tasks. This lets buildConditions and buildTasks read
 * the sceneReqBean that is already set. The getters only return what the constructor stored, so
 * each list is built once per model. The builders run inside the super constructor, so fields that
 * a subclass sets in its own constructor or initializers are not yet assigned when the builders
 * run.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.bean.SceneReqBean;

import java.util.List;

/**
 * Data of the scene edit screen: the scene is built first, then its condition and task rows from
 * it.
 */
public abstract class SceneEditBaseModel extends BaseModel implements IBaseSceneModel {

    /**
     * Protected so subclass builders can read the request that buildRequest produced.
     */
    protected SceneReqBean sceneReqBean;
    private List<SceneDeviceConditionWapperBean> conditions;
    private List<SceneDeviceTaskWapperBean> tasks;

    public SceneEditBaseModel(Context context, SafeHandler handler) {
        super(context, handler);
        sceneReqBean = buildRequest();
        conditions = buildConditions();
        tasks = buildTasks();
    }

    protected abstract List<SceneDeviceConditionWapperBean> buildConditions();

    protected abstract List<SceneDeviceTaskWapperBean> buildTasks();

    protected abstract SceneReqBean buildRequest();

    @Override
    public SceneReqBean getSceneReqBean() {
        return sceneReqBean;
    }

    @Override
    public List<SceneDeviceConditionWapperBean> getConditions() {
        return conditions;
    }

    @Override
    public List<SceneDeviceTaskWapperBean> getTasks() {
        return tasks;
    }

    @Override
    public void onDestroy() {
    }
}
