/*
 * Shows each found node's address as it arrives, then either the added count or the bind page,
 * which takes this page's place in its container. The presenter does the search and calls back
 * through IMeshSearchView; this page only draws and moves on. The arguments from
 * DeviceConfigActivity carry the Wi-Fi data and the gateway flag, and pass on to the bind page.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.presenter.MeshSearchPresenter;
import com.tuya.smart.tuyaconfig.base.view.IMeshSearchView;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Mesh search page of the light and the gateway: lists the nodes found out of the mesh, then shows
 * the light pairing's progress or moves on to the gateway's bind page (the same arguments, with
 * the found gateways and the mesh name).
 */
public class MeshSearchFragment extends BaseFragment implements IMeshSearchView {

    private static final String TAG = "MeshSearchFragment";
    /**
     * Argument key for the gateway flag that DeviceConfigActivity sets.
     */
    public static final String EXTRA_GATEWAY = "gateway";

    private TextView mStatusView;
    private ArrayAdapter<String> mAdapter;
    private MeshSearchPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mesh_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusView = (TextView) view.findViewById(R.id.tv_config_status);
        mStatusView.setText(R.string.ty_config_searching);
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.lv_found_devices)).setAdapter(mAdapter);
        // A missing flag reads as false, which runs a light search.
        mPresenter = new MeshSearchPresenter(getContext(), this, getArguments().getBoolean(EXTRA_GATEWAY));
        mPresenter.startSearch();
    }

    @Override
    public void showFoundDevice(SearchDeviceBean bean) {
        mAdapter.add(bean.getMacAdress());
    }

    @Override
    public void showAddedCount(int count) {
        // The string gets two numbers, added nodes then listed nodes; for example, 3 added of 5
        // found addresses.
        mStatusView.setText(getString(R.string.ty_config_adding, count, mAdapter.getCount()));
    }

    @Override
    public void showBindPage(ArrayList<SearchDeviceBean> gateways) {
        // Copying the arguments carries the SSID, password, token and gateway flag over to the
        // bind page.
        Bundle arguments = new Bundle(getArguments());
        arguments.putParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE", gateways);
        arguments.putString("INTENT_CONFIG_MESH_NAME", TuyaBlueMesh.getMeshInstance().getBlueMeshList().get(0).getCode());
        MeshBindFragment bindFragment = new MeshBindFragment();
        bindFragment.setArguments(arguments);
        // getId is this page's container, so the bind page takes its place without any page event
        // reaching DeviceConfigActivity, and mType there stays as it was.
        getFragmentManager().beginTransaction().replace(getId(), bindFragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
