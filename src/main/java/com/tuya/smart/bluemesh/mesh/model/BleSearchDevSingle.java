/*
 * Searches over BLE for a single mesh device, identified by the mesh bean's code and a mesh
 * address. It uses a MeshSearchManager built on the client from BleClientProvider. The first
 * searched result stops the search and goes to the caller's callback. A search finish reports
 * failure. cancelSearch detaches the callback before stopping, while release only stops the
 * search.
 */
package com.tuya.smart.bluemesh.mesh.model;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;
import com.tuya.smart.tuyamesh.blemesh.response.BlueMeshSearchRespone;

import unnamed.BleClientProvider;
import unnamed.MeshBleClient;
import unnamed.MeshSearchManager;

public class BleSearchDevSingle {

    /**
     * Read once when this object is built, so the search manager below is tied to that client.
     */
    private MeshBleClient meshClient = BleClientProvider.getInstance().getClient();

    private final MeshSearchManager searchManager = new MeshSearchManager(meshClient);

    private BleDevSearchResult resultCallback;

    public void startSearch(BlueMeshBean blueMeshBean, int meshAddress, BleDevSearchResult resultCallback) {
        L.d("BleSearchDevSingle", "code: " + blueMeshBean.getCode());
        // Stored in a field rather than captured, so cancelSearch can detach it. A later
        // startSearch replaces the earlier callback.
        this.resultCallback = resultCallback;
        searchManager.startSearch(blueMeshBean.getCode(), meshAddress, new BlueMeshSearchRespone() {
            @Override
            public void onSearched(SearchDeviceBean searchDeviceBean) {
                L.d("BleSearchDevSingle", "name: " + searchDeviceBean.getMeshName());
                // Stops before reporting, so only the first result found is delivered.
                searchManager.stopSearch();
                if (BleSearchDevSingle.this.resultCallback != null) {
                    BleSearchDevSingle.this.resultCallback.onDeviceFound(searchDeviceBean);
                }
            }

            @Override
            public void onSearchFinish() {
                if (BleSearchDevSingle.this.resultCallback != null) {
                    BleSearchDevSingle.this.resultCallback.onSearchFailed();
                }
            }
        });
    }

    public void cancelSearch() {
        L.d("BleSearchDevSingle", "cancel");
        // Cleared before stopping so that any callback the stop triggers finds null and reports
        // nothing.
        resultCallback = null;
        searchManager.stopSearch();
    }

    public void release() {
        if (searchManager != null) {
            searchManager.stopSearch();
        }
    }

    public interface BleDevSearchResult {
        void onSearchFailed();

        void onDeviceFound(SearchDeviceBean device);
    }
}
