/*
 * startSearch must run first; the search then feeds onSearched and ends in onSearchFinish, which
 * takes the gateway path or the light path. In the light path AddMeshDeviceModel posts to the
 * handler from BasePresenter. handleMessage turns those messages into progress or into a final
 * page event: 1 with the added nodes, or 2 when none were added. onDestroy stops whichever of the
 * search and the model was started.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.bluemesh.mesh.search.ITuyaBlueMeshSearch;
import com.tuya.smart.bluemesh.mesh.search.ITuyaBlueMeshSearchListener;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.tuyaconfig.base.view.IMeshSearchView;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;
import com.syteno.stencil.event.EventSender;

import java.util.ArrayList;

import unnamed.AddMeshDeviceModel;
import unnamed.BlueMeshSearchBuilder;

/**
 * Scans for nodes out of the mesh; then a light search pairs what it found (AddMeshDeviceModel:
 * 19 for each node, 22 at the end) and a gateway search hands the Wi-Fi nodes to the bind page.
 */
public class MeshSearchPresenter extends BasePresenter implements ITuyaBlueMeshSearchListener {

    /**
     * Passed to setTimeOut of the search builder.
     */
    private static final int SEARCH_TIME = 10000;
    private static final int MSG_DEVICE_ADDED = 19;
    private static final int MSG_CONFIG_FINISH = 22;

    private final Context mContext;
    private final IMeshSearchView mView;
    private final boolean mGateway;
    /**
     * Every node that onSearched reports, in arrival order; nothing here removes duplicates.
     */
    private final ArrayList<SearchDeviceBean> mFoundDevices = new ArrayList<>();
    /**
     * Created by startSearch and null before it.
     */
    private ITuyaBlueMeshSearch mSearch;
    /**
     * Created only by a light search once scanning ends; handleMessage reads it.
     */
    private AddMeshDeviceModel mModel;

    public MeshSearchPresenter(Context context, IMeshSearchView view, boolean gateway) {
        super(context);
        mContext = context;
        mView = view;
        mGateway = gateway;
    }

    public void startSearch() {
        mSearch = new BlueMeshSearchBuilder.Builder()
                .setSearchId("out_of_mesh")
                .setTimeOut(SEARCH_TIME)
                .setListener(this)
                .build();
        mSearch.startSearch();
    }

    @Override
    public void onSearched(SearchDeviceBean bean) {
        mFoundDevices.add(bean);
        mView.showFoundDevice(bean);
    }

    @Override
    public void onSearchFinish() {
        mSearch.stopSearch();
        if (mGateway) {
            ArrayList<SearchDeviceBean> gateways = new ArrayList<>();
            for (SearchDeviceBean bean : mFoundDevices) {
                // Only nodes flagged as Wi-Fi count as gateways; the list goes to the bind page
                // even when it is empty.
                if (bean.isWifi()) {
                    gateways.add(bean);
                }
            }
            mView.showBindPage(gateways);
            return;
        }
        // The model receives every found node, Wi-Fi ones included.
        mModel = new AddMeshDeviceModel(mContext, mHandler, mFoundDevices);
        mModel.startTimeoutTimer();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DEVICE_ADDED:
                // The count shown is the size of the list that retryNextDevice returns.
                mView.showAddedCount(mModel.retryNextDevice().size());
                break;
            case MSG_CONFIG_FINISH:
                ArrayList<MeshUiBean> added = new ArrayList<>();
                // Each entry becomes a MeshUiBean built from its name, device id, icon URL and
                // node id.
                for (BlueMeshSubDevBean bean : mModel.retryNextDevice()) {
                    added.add(new MeshUiBean(bean.getName(), bean.getDevId(), bean.getIconUrl(), bean.getNodeId()));
                }
                // Example: an empty list sends page 2, the failure page; three entries send page 1
                // with those three under INTENT_CONFIG_ADD_DEVICE.
                if (added.isEmpty()) {
                    EventSender.sendDevConfigChangePage(2);
                } else {
                    Bundle data = new Bundle();
                    data.putParcelableArrayList("INTENT_CONFIG_ADD_DEVICE", added);
                    EventSender.sendDevConfigChangePage(1, data);
                }
                break;
            default:
                // Other codes go to the base class; handled ones return true.
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null-checked because onDestroy can come before the search starts, and the model
        // exists only after a light search has finished.
        if (mSearch != null) {
            mSearch.stopSearch();
        }
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
