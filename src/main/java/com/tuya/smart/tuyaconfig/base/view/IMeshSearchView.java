package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;

import java.util.ArrayList;

/**
 * The mesh search page: the nodes found out of the mesh, then the pairing's progress or the
 * gateway's bind page.
 */
public interface IMeshSearchView {

    void showFoundDevice(SearchDeviceBean bean);

    /**
     * This is the number of nodes added so far, shown next to the found count.
     */
    void showAddedCount(int count);

    void showBindPage(ArrayList<SearchDeviceBean> gateways);
}
