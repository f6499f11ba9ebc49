/*
 * Adds a help link to the shared failure page, hides it when the is_ap_mode_support boolean
 * resource is false, and routes its taps apart from the base class's own buttons.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.EventSender;

/**
 * Failure page for the EZ flow; on retry it sends page code 5 through EventSender, its help line
 * (while the AP mode is supported) page code 6, the hotspot (AP) page.
 */
public class BindDeviceEZFailureFragment extends BindDeviceFailureFragment implements View.OnClickListener {

    private static final String TAG = "BindDeviceAPFailureFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // There is nothing to adjust if the base class built no view.
        if (view == null) {
            return null;
        }
        // Uses the container's resources, so container must be non-null here.
        Resources resources = container.getResources();
        boolean isSupportAPMode = resources.getBoolean(R.bool.is_ap_mode_support);
        if (!isSupportAPMode) {
            BaseActivity.setViewGone(view.findViewById(R.id.tv_add_device_help));
        }
        // The listener is set even when the link is hidden; a GONE view receives no taps, so it
        // stays inert.
        view.findViewById(R.id.tv_add_device_help).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_device_help) {
            EventSender.sendDevConfigChangePage(6);
        } else {
            // Every other id falls back to the base handler.
            super.onClick(v);
        }
    }

    @Override
    protected void tryConfigDev() {
        EventSender.sendDevConfigChangePage(5);
    }

}
