/*
 * Fills a device list from the SDK's devices and groups on every resume, draws each row from the
 * UiBean the cache made, and maps taps back to the cache's underlying bean. The toolbar menu opens
 * sharing, scenes or the add-device screen. A HomeScenePresenter owns the scene strip and is
 * released in onDestroy. Rows are redrawn only by notifyDataSetChanged in onResume, so the adapter
 * and the cache must share one list.
 */
package com.tuya.smart.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.bluemesh.activity.DpAlarmActivity;
import com.tuya.smart.personal.base.activity.share.SelectShareDevsActivity;
import com.tuya.smart.personal.base.activity.share.UserShareEditActivity;
import com.tuya.smart.scene.base.activity.SceneListActivity;
import com.tuya.smart.scene.base.presenter.HomeScenePresenter;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMesh;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.tuyaconfig.base.activity.DeviceConfigActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionParams;
import unnamed.ActionRouter;
import unnamed.HomeDataCache;
import unnamed.MeshPanelManager;
import unnamed.UiBean;

/**
 * The launcher and home (route "match"): the home's devices and groups as HomeDataCache holds them;
 * a tapped camera opens its panel by the route its area registers, a mesh device or group its mesh panel.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Holds the rows the adapter shows, and maps each UiBean back to its device or group bean for
     * openDevice.
     */
    private final HomeDataCache mDataCache = new HomeDataCache();
    private ArrayAdapter<UiBean> mAdapter;
    private HomeScenePresenter mScenePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initToolbar();
        setMenu(R.menu.home_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A handled item returns true; any other id returns false, which marks the click
                // as not handled.
                if (item.getItemId() == R.id.action_share) {
                    startActivity(new Intent(HomeActivity.this, SelectShareDevsActivity.class)
                            .putExtra(UserShareEditActivity.INTENT_SENT_ID, true));
                    return true;
                }
                if (item.getItemId() == R.id.action_scenes) {
                    startActivity(new Intent(HomeActivity.this, SceneListActivity.class));
                    return true;
                }
                if (item.getItemId() == R.id.action_add_device) {
                    startActivity(new Intent(HomeActivity.this, DeviceConfigActivity.class));
                    return true;
                }
                return false;
            }
        });
        mScenePresenter = new HomeScenePresenter(this, (RecyclerView) findViewById(R.id.rv_home_scenes));
        ListView listView = (ListView) findViewById(R.id.lv_home_devices);
        // ArrayAdapter keeps the cache's list itself, not a copy, so changes the cache makes in
        // onResume show up after notifyDataSetChanged; a cache that swapped in a new list would
        // leave the screen stale.
        mAdapter = new ArrayAdapter<UiBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mDataCache.getUiBeans()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView binds the item's toString to text1, the textViewResourceId given
                // above; both lines are then overwritten.
                View view = super.getView(position, convertView, parent);
                UiBean uiBean = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(uiBean.getName());
                // A non-null status text from the bean wins; otherwise the second line falls back
                // to online or offline.
                String status = getString(uiBean.isOnline() ? R.string.home_online : R.string.home_offline);
                ((TextView) view.findViewById(android.R.id.text2)).setText(uiBean.getStatusText() != null ? uiBean.getStatusText() : status);
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDevice(mAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Devices and groups go into one untyped list, devices first, so the cache gets both kinds
        // in one call.
        List<Object> objects = new ArrayList<>();
        objects.addAll(TuyaUser.getDeviceInstance().getDevList());
        objects.addAll(TuyaUser.getDeviceInstance().getGroupList());
        mDataCache.updateDevices(objects);
        // Mesh rows are refreshed only when the cache holds a mesh device, which
        // updateMeshSubDevUiBeans also receives; the first mesh in the SDK's list is the one read.
        if (mDataCache.getMeshDevice() != null) {
            ITuyaBlueMesh blueMesh = TuyaBlueMesh.newBlueMeshInstance(TuyaBlueMesh.getMeshInstance().getBlueMeshList().get(0).getMeshId());
            mDataCache.updateMeshSubDevUiBeans(blueMesh.getMeshSubDevList(), mDataCache.getMeshDevice());
            mDataCache.updateMeshGroupUiBeans(blueMesh.getMeshGroupList());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The scene presenter is released before the base class tears down.
        mScenePresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Resolves the tapped row to its bean and opens one screen, checked in this order: a group, a
     * mesh device or group, a camera with a registered panel, then any other device's alarm
     * screen.
     */
    private void openDevice(UiBean uiBean) {
        Object data = mDataCache.findDataForBean(uiBean);
        if (data instanceof GroupBean) {
            // a cloud group opens its alarms
            DpAlarmActivity.start(this, (GroupBean) data);
            return;
        }
        // Also covers a null lookup, since instanceof is false for null, so an unknown row opens
        // nothing.
        if (!(data instanceof DeviceBean)) {
            return;
        }
        DeviceBean deviceBean = (DeviceBean) data;
        if (uiBean.isMesh()) {
            ActionParams params = new ActionParams("MeshProvider", "newMeshPanelManager");
            params.setContext(this);
            MeshPanelManager manager = (MeshPanelManager) ActionRouter.getInstance().getProviderInstance(params);
            String meshId = TuyaBlueMesh.getMeshInstance().getBlueMeshList().get(0).getMeshId();
            // Group-capable mesh entries need a numeric devId to parse as a long; a non-numeric
            // one makes Long.parseLong throw NumberFormatException here.
            if (deviceBean.isSupportGroup()) {
                manager.gotoGroupPanel(meshId, Long.parseLong(deviceBean.getDevId()));
            } else {
                manager.gotoDevicePanel(meshId, deviceBean.getDevId());
            }
            return;
        }
        // Example: uiName "TOSEECamera" gives toco_camera_panel whatever the category; otherwise
        // category "sp" gives camera_panel; any other device gets null.
        String route = "TOSEECamera".equals(deviceBean.getUiName()) ? "toco_camera_panel"
                : "sp".equals(deviceBean.getCategory()) ? "camera_panel" : null;
        if (route == null) {
            // a Wi-Fi device without a panel (a plug) opens its timers
            DpAlarmActivity.start(this, deviceBean);
            return;
        }
        // When no activity is registered for the route, the tap does nothing and does not fall
        // back to the alarm screen.
        if (ActionRouter.getInstance().getActivityClass(route) == null) {
            return;
        }
        Intent intent = new Intent(this, ActionRouter.getInstance().getActivityClass(route));
        // The panel receives the device id as the camera uuid and the product id as the camera
        // type.
        intent.putExtra("extra_camera_uuid", deviceBean.getDevId());
        intent.putExtra("extra_camera_type", deviceBean.getProductId());
        startActivity(intent);
    }
}
