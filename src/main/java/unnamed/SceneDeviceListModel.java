/*
 * Fetches scene devices by handing the inherited result listener to the request manager, so
 * results land in the base class's device list and trigger its handler messages.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.scene.base.model.ISceneDeviceListModel;

public class SceneDeviceListModel extends SceneDeviceBaseModel implements ISceneDeviceListModel {

    public SceneDeviceListModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void requestSceneDevices() {
        requestManager.getSceneDevList(resultListener);
    }
}
