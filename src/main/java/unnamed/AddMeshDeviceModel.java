/*
 * Drives adding a batch of scanned mesh devices. startTimeoutTimer builds an activator from the
 * first stored mesh's id, password and code plus the scanned devices, then starts it. The
 * activator's listener collects each added sub-device in successList and calls resultSuccess with
 * 19 for each device and with 22 when activation ends. stop and onDestroy both halt the OTA
 * manager and the activator, but only stop drops the activator reference.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.bluemesh.mesh.config.ITuyaBlueMeshActivator;
import com.tuya.smart.bluemesh.mesh.config.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.bluemesh.model.IAddMeshModel;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;

import java.util.ArrayList;

public class AddMeshDeviceModel extends BaseModel implements IAddMeshModel {

    /**
     * Grows by one on each onSuccess callback and is emptied only by onDestroy; retryNextDevice
     * returns this same list object.
     */
    private ArrayList<BlueMeshSubDevBean> successList = new ArrayList<>();

    private ITuyaBlueMeshActivator activator;
    /**
     * foundDevices and searchResults are two separate lists filled from the same constructor
     * argument. foundDevices feeds the activator builder and searchResults is what getFoundDevices
     * returns, so a caller editing the returned list does not change the builder's input.
     */
    private ArrayList<SearchDeviceBean> foundDevices = new ArrayList<>();
    private ArrayList<SearchDeviceBean> searchResults = new ArrayList<>();

    private String meshName = "yp_mesh_1";

    public AddMeshDeviceModel(Context context, SafeHandler handler, ArrayList<SearchDeviceBean> foundDevice) {
        super(context, handler);
        foundDevices.addAll(foundDevice);
        searchResults.addAll(foundDevice);

    }

    @Override
    public void onDestroy() {
        // Unlike stop, this keeps the activator reference, so a later stop call would halt the
        // activator again.
        successList.clear();
        if (activator != null) {
            OtaManager.getInstance().stop();
            activator.stopActivator();
        }
    }

    public void stop() {
        if (activator != null) {
            OtaManager.getInstance().stop();
            activator.stopActivator();
            // Nulling the reference makes repeated stop calls do nothing.
            activator = null;
        }
    }

    public BlueMeshBean getMeshBean() {
        // Takes the first mesh in the SDK's list, so at least one mesh must exist or get(0)
        // throws.
        return TuyaBlueMesh.getMeshInstance().getBlueMeshList().get(0);
    }

    public void startTimeoutTimer() {
        L.d("AddMeshDeviceModel momo", "addMeshDevice :" + getMeshBean().getCode() + "  pw:" + getMeshBean().getMeshId());
        // The timeout starts at 100 and adds 15 for each device beyond five. For example, 8
        // devices give 100 + 3 × 15 = 145.
        int timeOut = 100;
        if (foundDevices.size() > 5) {
            timeOut = timeOut + (foundDevices.size() - 5) * 15;
        }

        ActivatorBuilder tuyaBlueMeshActivatorBuilder = new ActivatorBuilder()
                .setMeshId(getMeshBean().getMeshId())
                .setPassword(getMeshBean().getPassword())
                .setToken("1234234")
                .setSearchDeviceBeans(this.foundDevices)
                .setVersion("1.0")
                .setCode(getMeshBean().getCode())
                .setTimeOut(timeOut)
                .setListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(BlueMeshSubDevBean subDevBean) {
                        L.d("AddMeshDeviceModel momo", "subDevBean onSuccess: " + subDevBean.getName());

                        successList.add(subDevBean);
                        resultSuccess(19, null);

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Errors are only logged; the caller learns that the run ended only
                        // through onFinish's code 22.
                        L.d("AddMeshDeviceModel momo", "config mesh error" + errorCode + " " + errorMsg);


                    }

                    @Override
                    public void onFinish() {
                        L.d("AddMeshDeviceModel momo", "config mesh onFinish： ");
                        resultSuccess(22, null);

                    }
                });

        // The activator is kept so that stop and onDestroy can halt it later.
        activator = MeshActivatorFactory.getInstance().createActivator(tuyaBlueMeshActivatorBuilder);
        activator.startActivator();
    }


    public ArrayList<BlueMeshSubDevBean> retryNextDevice() {
        return successList;
    }


    public ArrayList<SearchDeviceBean> getFoundDevices() {
        return searchResults;
    }

    public String getMeshCode() {
        Log.e("AddMeshDeviceModel momo", "code:" + getMeshBean().getCode());
        return getMeshBean().getCode();
    }
}
