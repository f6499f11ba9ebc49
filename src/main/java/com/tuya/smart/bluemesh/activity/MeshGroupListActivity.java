package com.tuya.smart.bluemesh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

/**
 * The groups of a mesh that a sub-device (of the given product and category) can join.
 */
public class MeshGroupListActivity extends BaseActivity {

    public static final String EXTRA_PRODUCT_ID = "extra_product_id";
    public static final String EXTRA_DEV_ID = "extra_dev_id";
    public static final String EXTRA_MESH_ID = "extra_mesh_id";
    public static final String EXTRA_CATEGORY = "extra_category";

    public static void startAdd(Context context, String productId, String devId, String meshId, String category) {
        Intent intent = new Intent(context, MeshGroupListActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_DEV_ID, devId);
        intent.putExtra(EXTRA_MESH_ID, meshId);
        intent.putExtra(EXTRA_CATEGORY, category);
        ActivityUtils.startActivity(context, intent, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesh_group_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.mesh_group_title);
        String category = getIntent().getStringExtra(EXTRA_CATEGORY);
        LinearLayout list = (LinearLayout) findViewById(R.id.mesh_group_list);
        for (BlueMeshGroupBean bean : TuyaBlueMesh.newBlueMeshInstance(getIntent().getStringExtra(EXTRA_MESH_ID)).getMeshGroupList()) {
            if (category == null || category.equals(bean.getCategory())) {
                TextView row = new TextView(this);
                row.setPadding(36, 24, 36, 24);
                row.setText(bean.getName() + " (" + bean.getLocalId() + ")");
                list.addView(row);
            }
        }
    }
}
