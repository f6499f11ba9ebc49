package com.tuya.smart.tuyaconfig.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.base.fragment.BaseFragment;

/**
 * Failure page of a pairing flow: shows the help text and a retry button; retry goes back to the
 * flow's own page through tryConfigDev.
 */
public abstract class BindDeviceFailureFragment extends BaseFragment implements View.OnClickListener {

    /**
     * All subclasses report this name, since none of them override getPageName.
     */
    private static final String TAG = "BindDeviceFailureFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_device_failure, container, false);
        view.findViewById(R.id.btn_retry).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_retry) {
            // Each mode's subclass sends the page code that returns to its own flow.
            tryConfigDev();
        }
    }

    protected abstract void tryConfigDev();

    @Override
    protected String getPageName() {
        return TAG;
    }
}
