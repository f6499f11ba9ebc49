/*
 * startAdd packs the product, device, mesh, category and free local id into the intent, and
 * onCreate lists the mesh's groups as text rows ending with a create row. Choosing a group adds
 * the device at once. Creating one first asks for a name, makes the group, then adds the device
 * under the id that comes back. One MeshDevice serves every call and is released in onDestroy, and
 * the screen closes only after the device joins a group.
 */
package com.tuya.smart.bluemesh.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.MeshDevice;

/**
 * The groups of a mesh that a sub-device (of the given product and category) can join: a chosen
 * group takes the device, or a new group on the free local id the caller found.
 */
public class MeshGroupListActivity extends BaseActivity {

    public static final String EXTRA_PRODUCT_ID = "extra_product_id";
    public static final String EXTRA_DEV_ID = "extra_dev_id";
    public static final String EXTRA_MESH_ID = "extra_mesh_id";
    public static final String EXTRA_CATEGORY = "extra_category";
    public static final String EXTRA_LOCAL_ID = "extra_local_id";

    /**
     * Built in onCreate from the mesh id and used both to create groups and to add the device.
     */
    private MeshDevice mMeshDevice;

    public static void startAdd(Context context, String productId, String devId, String meshId, String category,
                                String localId) {
        Intent intent = new Intent(context, MeshGroupListActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_DEV_ID, devId);
        intent.putExtra(EXTRA_MESH_ID, meshId);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_LOCAL_ID, localId);
        ActivityUtils.startActivity(context, intent, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesh_group_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.mesh_group_title);
        String meshId = getIntent().getStringExtra(EXTRA_MESH_ID);
        mMeshDevice = new MeshDevice(meshId);
        String category = getIntent().getStringExtra(EXTRA_CATEGORY);
        LinearLayout list = (LinearLayout) findViewById(R.id.mesh_group_list);
        for (final BlueMeshGroupBean bean : TuyaBlueMesh.newBlueMeshInstance(meshId).getMeshGroupList()) {
            // A null category shows every group; otherwise only groups of exactly that category
            // are listed.
            if (category == null || category.equals(bean.getCategory())) {
                // Rows read "name (local id)", so groups with the same name can be told apart.
                addRow(list, bean.getName() + " (" + bean.getLocalId() + ")").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToGroup(bean.getId());
                    }
                });
            }
        }
        addRow(list, getString(R.string.mesh_group_create)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup();
            }
        });
    }

    private TextView addRow(LinearLayout list, String text) {
        TextView row = new TextView(this);
        // setPadding takes pixels, so the row padding does not scale with screen density.
        row.setPadding(36, 24, 36, 24);
        row.setText(text);
        list.addView(row);
        return row;
    }

    /**
     * Asks for the new group's name, creates the group on the free local id and adds the device.
     */
    private void createGroup() {
        DialogUtil.a(this, getString(R.string.mesh_group_name), "", false, new DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onPositive(DialogInterface dialog, String name) {
                // Category and local id are read again from the intent; the local id is the free
                // one the caller found before opening this screen.
                mMeshDevice.addGroup(name, getIntent().getStringExtra(EXTRA_CATEGORY),
                        getIntent().getStringExtra(EXTRA_LOCAL_ID), new ITuyaResultCallback<Long>() {
                    @Override
                    public void onSuccess(Long groupId) {
                        // The device is added only once the group exists, under the id the create
                        // call returned.
                        addToGroup(groupId);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // On failure the error is shown and the screen stays open for another try.
                        showToast(getString(R.string.fail) + " " + errorMessage);
                    }
                });
            }

            @Override
            public void onNegative(DialogInterface dialog) {
            }
        });
    }

    private void addToGroup(long groupId) {
        // The device id is read from the intent on each call.
        mMeshDevice.addSubDevToGroup(groupId, getIntent().getStringExtra(EXTRA_DEV_ID), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                showToast(getString(R.string.fail) + " " + errorMessage);
            }

            @Override
            public void onSuccess() {
                showToast(R.string.success);
                // Closing only after success keeps the list open for a retry after an error.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMeshDevice.onDestroy();
    }
}
