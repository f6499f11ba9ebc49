/*
 * Fetches a mesh sub-device's details from the cloud and turns them into menu rows for display,
 * reporting through resultSuccess code 2 or resultError code 1. The mesh id is fixed at
 * construction, while the device id comes with each queryDevInfo call.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.base.model.IDevInfoModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.DevInfoBean;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.business.StencilHomeBusiness;
import com.syteno.stencil.utils.MenuUtils;

import java.util.ArrayList;

public class MeshSubDevInfoModel extends BaseModel implements IDevInfoModel {
    private String devId;
    private String meshId;
    private StencilHomeBusiness devInfoBusiness;

    public MeshSubDevInfoModel(Context context, SafeHandler handler, String meshId, String devId) {
        super(context, handler);
        this.meshId = meshId;
        this.devId = devId;
        devInfoBusiness = new StencilHomeBusiness();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void queryDevInfo(final String devId) {
        devInfoBusiness.queryMeshSubDevInfo(meshId, devId, new Business.ResultListener<DevInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DevInfoBean bizResult, String apiName) {
                // Failure forwards the cloud error code and message under code 1.
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DevInfoBean bizResult, String apiName) {
                //填充数据
                ArrayList<IMenuBean> menuBeen = new ArrayList<>();
                // The first row always shows the devId argument of this call, not the one given to
                // the constructor.
                menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_device_id), devId));
                // Each of the four optional rows appears only when its value is non-null, in fixed
                // order: a result with only a MAC yields two rows, the id and then the MAC.
                if (null != bizResult.getDevNetName()) {
                    menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_wifi_name), bizResult.getDevNetName().toString()));
                }
                if (null != bizResult.getDevStrength()) {
                    menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_wifi_strength), bizResult.getDevStrength().toString()));
                }
                if (null != bizResult.getDevIp()) {
                    menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_ip_addr), bizResult.getDevIp().toString()));
                }
                if (null != bizResult.getMac()) {
                    menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_mac_addr), bizResult.getMac().toString()));
                }
                // Rows are converted by MenuUtils before being sent, so the receiver gets that
                // converted list under code 2.
                resultSuccess(2, MenuUtils.IMenuBeansChangeToMenuBeen(menuBeen));
            }
        });

    }
}
