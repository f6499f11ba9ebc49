/*
 * Builds and sends the cloud requests behind the scene screens. Each method makes an ApiParams for
 * one API name at version 1.0 and marks it as needing a session. It then passes it to an async
 * helper of Business, which delivers the reply to the given listener. The list calls parse the
 * reply into an ArrayList of the named bean class. Execute and delete send the scene id as post
 * data and expect a boolean reply. The methods share no state, so they can be called in any order.
 */
package unnamed;

import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;
import com.syteno.stencil.bean.SceneDevBean;
import com.syteno.stencil.bean.SceneReqBean;

import java.util.ArrayList;

/**
 * Cloud calls of the scenes: the scene list, the devices scenes can use, running and deleting a
 * scene. fetchScenes and fetchDevices are the same calls as getSceneList and getSceneDevList.
 */
public class SceneBusiness extends Business {

    public void getSceneList(ResultListener<ArrayList<SceneReqBean>> listener) {
        ApiParams params = new ApiParams("scene.list", "1.0");
        params.setSessionRequire(true);
        // The bean class tells asyncArrayList what each element of the reply array is parsed into.
        asyncArrayList(params, SceneReqBean.class, listener);
    }

    /**
     * The raw listener is handed on to the typed getSceneList, which is why the unchecked warning
     * is suppressed.
     */
    @SuppressWarnings("unchecked")
    public void fetchScenes(ResultListener listener) {
        getSceneList(listener);
    }

    public void getSceneDevList(ResultListener<ArrayList<SceneDevBean>> listener) {
        ApiParams params = new ApiParams("scene.devices", "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, SceneDevBean.class, listener);
    }

    public void fetchDevices(ResultListener<ArrayList<SceneDevBean>> listener) {
        getSceneDevList(listener);
    }

    @SuppressWarnings("unchecked")
    public void executeSceneById(String sceneId, ResultListener listener) {
        ApiParams params = new ApiParams("scene.execute", "1.0");
        params.setSessionRequire(true);
        params.putPostData("sceneId", sceneId);
        // The reply is read as a boolean and delivered to the raw listener.
        asyncRequestBoolean(params, listener);
    }

    public void deleteScene(String sceneId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("scene.delete", "1.0");
        params.setSessionRequire(true);
        params.putPostData("sceneId", sceneId);
        asyncRequestBoolean(params, listener);
    }
}
