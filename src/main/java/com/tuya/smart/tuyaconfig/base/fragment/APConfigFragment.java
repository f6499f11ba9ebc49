package com.tuya.smart.tuyaconfig.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.EventSender;

import unnamed.QRCodePresenter;

/**
 * Hotspot (AP) pairing page: asks the user to join the device's hotspot in the phone's Wi-Fi
 * settings; confirm goes on to the binding page.
 */
public class APConfigFragment extends BaseFragment {

    private static final String TAG = "APConfigFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ap_config, container, false);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity has mType at TYPE_AP here, so its binding page runs
                // DeviceBindPresenter in AP mode, since no gateways are passed.
                EventSender.sendDevConfigChangePage(QRCodePresenter.PAGE_QC_BINDING);
            }
        });
        return view;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
