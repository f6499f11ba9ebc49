/*
 * Reuses the search layout with a binding status, lists the addresses of any gateways handed in,
 * and starts one presenter as soon as the view exists. Whether the found-device list is present in
 * the arguments decides which presenter runs. The presenter is released together with the view.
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

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;

import unnamed.BaseMeshPresenter;
import unnamed.DeviceBindPresenter;
import unnamed.MeshBindPresenter;

/**
 * Bind page: MeshBindPresenter gives the found gateways the Wi-Fi of the arguments, without found
 * gateways DeviceBindPresenter pairs a Wi-Fi device in QC or AP mode; each reports the result as a
 * page change.
 */
public class MeshBindFragment extends BaseFragment implements IBindDeviceView {

    private static final String TAG = "MeshBindFragment";
    /**
     * Either presenter, created in onViewCreated; onDestroyView relies on it having been set.
     */
    private BaseMeshPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mesh_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_config_status)).setText(R.string.ty_config_binding);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        // Only MeshSearchFragment.showBindPage puts this list; the binding event in
        // DeviceConfigActivity builds arguments without it.
        ArrayList<SearchDeviceBean> gateways = getArguments().getParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE");
        // An empty list is not null, so a gateway search that found no Wi-Fi node still starts
        // MeshBindPresenter, with no addresses shown.
        if (gateways == null) {
            mPresenter = new DeviceBindPresenter(getActivity(), this, this);
        } else {
            for (SearchDeviceBean bean : gateways) {
                adapter.add(bean.getMacAdress());
            }
            mPresenter = new MeshBindPresenter(getActivity(), this, this);
        }
        ((ListView) view.findViewById(R.id.lv_found_devices)).setAdapter(adapter);
        mPresenter.startConfig();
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
