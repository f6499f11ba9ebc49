/*
 * Supplies an empty starting point for the scene editor: no conditions, no tasks, and a request
 * bean whose action and condition lists are set to empty lists rather than left unset.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.syteno.stencil.bean.ConditionReqBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.bean.SceneTaskReqBean;

import java.util.ArrayList;
import java.util.List;

public class BlankSceneEditModel extends SceneEditBaseModel {

    public BlankSceneEditModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    protected List<SceneDeviceConditionWapperBean> buildConditions() {
        return new ArrayList<>();
    }

    @Override
    protected List<SceneDeviceTaskWapperBean> buildTasks() {
        return new ArrayList<>();
    }

    @Override
    protected SceneReqBean buildRequest() {
        SceneReqBean bean = new SceneReqBean();
        // Both lists are set here so code that reads actions or conditions from the new bean finds
        // empty lists to work with.
        bean.setActions(new ArrayList<SceneTaskReqBean>());
        bean.setConditions(new ArrayList<ConditionReqBean>());
        return bean;
    }
}
