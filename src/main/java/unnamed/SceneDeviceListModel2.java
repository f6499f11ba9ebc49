/*
 * Loads scene devices by handing the inherited resultListener to the inherited requestManager's
 * fetchDevices.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.scene.base.model.ISceneDeviceListModel;

public class SceneDeviceListModel2 extends SceneDeviceBaseModel implements ISceneDeviceListModel {

    public SceneDeviceListModel2(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    @Override
    public void loadDevices() {
        requestManager.fetchDevices(resultListener);
    }

}
