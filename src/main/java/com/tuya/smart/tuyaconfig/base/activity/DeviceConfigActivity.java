/*
 * Shows the Wi-Fi fields and the type list, then swaps pairing pages into one container while the
 * list is hidden. A chosen list position becomes mType, which later page events read to pick the
 * failure page, the next mode and the binding type. Mesh pages open at once, while the QR and
 * hotspot pages first fetch an activator token that later pages carry in their arguments. Page
 * events arrive over the SDK event bus between onCreate and onDestroy.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.tuya.smart.sdk.TuyaActivator;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.DevTypeAdapter;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.fragment.APConfigFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceAPFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceEZFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceQCFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.MeshBindFragment;
import com.tuya.smart.tuyaconfig.base.fragment.MeshSearchFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRCodeConfigFragment;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.DeviceTypeBeanWrapper;
import com.syteno.stencil.event.type.DevConfigChangePageEventModel;

import java.util.Arrays;

import unnamed.DeviceBindPresenter;
import unnamed.QRCodePresenter;

/**
 * Add-device screen (home menu "Add device"): the Wi-Fi for the gateway and the camera and the
 * device types the app pairs. A type opens its pairing page; the pages move on by the page codes
 * they send: 1 success (the screen closes), 2 failure of the mode in use, 5, 6 and 15 the mesh (EZ),
 * hotspot (AP) and QR (QC) pages, 16 the binding page after the QR or hotspot page; any other code
 * goes back to the type list.
 */
public class DeviceConfigActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "DeviceConfigActivity";
    /**
     * The first three values equal the list positions set up in onCreate; TYPE_AP has no list row
     * and is reached only through page code 6.
     */
    private static final int TYPE_MESH_LIGHT = 0;
    private static final int TYPE_MESH_GATEWAY = 1;
    private static final int TYPE_CAMERA_QC = 2;
    private static final int TYPE_AP = 3;

    private View mTypePage;
    private EditText mSsidView;
    private EditText mPasswordView;
    /**
     * Holds -1 until a type is chosen; with -1, page code 2 picks the EZ failure page and the
     * binding code picks the AP type.
     */
    private int mType = -1;
    /**
     * Set only by a successful token fetch and kept afterwards, so mesh pages get null before any
     * fetch and the last token after one.
     */
    private String mToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_config);
        initToolbar();
        setTitle(R.string.menu_title_add_device);
        setDisplayHomeAsUpEnabled();
        mTypePage = findViewById(R.id.ll_dev_type);
        mSsidView = (EditText) findViewById(R.id.et_wifi_ssid);
        mPasswordView = (EditText) findViewById(R.id.et_wifi_password);
        DevTypeAdapter adapter = new DevTypeAdapter(this);
        adapter.setData(Arrays.asList(
                new DeviceTypeBeanWrapper(getString(R.string.ty_config_type_mesh_light), icon(R.drawable.ty_config_type_light)),
                new DeviceTypeBeanWrapper(getString(R.string.ty_config_type_mesh_gateway), icon(R.drawable.ty_config_type_gateway)),
                new DeviceTypeBeanWrapper(getString(R.string.ty_config_type_camera_qc), icon(R.drawable.ty_config_type_camera))));
        ListView listView = (ListView) findViewById(R.id.lv_dev_type);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Registered here and unregistered in onDestroy, so page events reach onEventMainThread
        // only while the screen exists.
        TuyaSdk.getEventBus().register(this);
    }

    private String icon(int drawable) {
        return "android.resource://" + getPackageName() + "/" + drawable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used as the type directly, so the list order must match
        // TYPE_MESH_LIGHT, TYPE_MESH_GATEWAY and TYPE_CAMERA_QC.
        mType = position;
        showModePage();
    }

    private void showModePage() {
        if (mType == TYPE_MESH_LIGHT || mType == TYPE_MESH_GATEWAY) {
            Bundle arguments = wifiArguments();
            // The search page reads this flag to choose between a light search and a gateway
            // search.
            arguments.putBoolean(MeshSearchFragment.EXTRA_GATEWAY, mType == TYPE_MESH_GATEWAY);
            showPage(new MeshSearchFragment(), arguments);
            return;
        }
        // A new token is requested each time the QR or hotspot page is shown, retries included; on
        // failure the current page stays and only the message appears.
        TuyaActivator.getInstance().getActivatorToken(new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                mToken = token;
                // mType is read when the token arrives: the camera gets the QR page and every
                // other non-mesh type gets the hotspot page.
                showPage(mType == TYPE_CAMERA_QC ? new QRCodeConfigFragment() : new APConfigFragment(), wifiArguments());
            }

            @Override
            public void onFailure(String code, String msg) {
                showToast(msg);
            }
        });
    }

    private Bundle wifiArguments() {
        Bundle arguments = new Bundle();
        // The fields are read each time arguments are built, so edits made before a retry reach
        // the next page.
        arguments.putString(QRCodePresenter.EXTRA_SSID, mSsidView.getText().toString());
        arguments.putString(QRCodePresenter.EXTRA_PASSWORD, mPasswordView.getText().toString());
        arguments.putString(QRCodePresenter.EXTRA_TOKEN, mToken);
        return arguments;
    }

    private void showPage(Fragment page, Bundle arguments) {
        page.setArguments(arguments);
        BaseActivity.setViewGone(mTypePage);
        // replace drops the previous page; commitAllowingStateLoss lets the swap run even after
        // the activity state was saved, and such a page is then not restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_config_page, page).commitAllowingStateLoss();
    }

    private void showTypePage() {
        // Removes the page in the container, if there is one, before the type list is shown again.
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fl_config_page);
        if (page != null) {
            getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
        }
        BaseActivity.setViewVisible(mTypePage);
    }

    public void onEventMainThread(DevConfigChangePageEventModel model) {
        switch (model.getPage()) {
            case 1:
                finish();
                break;
            case 2:
                // Example: mType 2 gives the QC failure page, 3 the AP one, and 0, 1 or -1 the EZ
                // one; failure pages get no arguments.
                showPage(mType == TYPE_CAMERA_QC ? new BindDeviceQCFailureFragment()
                        : mType == TYPE_AP ? new BindDeviceAPFailureFragment() : new BindDeviceEZFailureFragment(), null);
                break;
            case 5:
                // For a mesh type the search starts over; any other type goes back to the list.
                if (mType == TYPE_MESH_LIGHT || mType == TYPE_MESH_GATEWAY) {
                    showModePage();
                } else {
                    showTypePage();
                }
                break;
            case 6:
                // Switching to hotspot or QR mode sets mType first, so later failure and binding
                // events follow the new mode.
                mType = TYPE_AP;
                showModePage();
                break;
            case 15:
                mType = TYPE_CAMERA_QC;
                showModePage();
                break;
            case QRCodePresenter.PAGE_QC_BINDING:
                Bundle arguments = wifiArguments();
                // Example: after the camera QR page the binding type is QC's getType, after the
                // hotspot page AP's; the mesh gateway reaches binding through the search page, not
                // through this event.
                arguments.putInt(DeviceBindPresenter.EXTRA_CONFIG_TYPE,
                        (mType == TYPE_CAMERA_QC ? TuyaConfigTypeEnum.QC : TuyaConfigTypeEnum.AP).getType());
                showPage(new MeshBindFragment(), arguments);
                break;
            default:
                showTypePage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
