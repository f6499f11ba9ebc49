/*
 * Builds two-line rows from the model's conditions and then its tasks, each subtitle formatted
 * through its own string resource, and shows them in a plain ArrayAdapter. Whether the scene extra
 * is present is the only thing that picks the model.
 */
package com.tuya.smart.scene.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.SceneDeviceConditionBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlankSceneEditModel;
import unnamed.SceneEditModel;

/**
 * A scene's edit data, read only: SceneEditModel from "scene_data" (BlankSceneEditModel without it),
 * its condition rows, then its task rows. The toolbar "+" opens the scene device picker.
 */
public class SceneEditActivity extends BaseActivity {

    public static final String EXTRA_SCENE_DATA = "scene_data";

    private IBaseSceneModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_rows);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.scene_add_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The picker is started without extras, and nothing reads a result from it.
                startActivity(new Intent(SceneEditActivity.this, SceneDeviceListActivity.class));
                return true;
            }
        });
        // The edit models send no messages.
        mModel = getIntent().hasExtra(EXTRA_SCENE_DATA) ? new SceneEditModel(this, null) : new BlankSceneEditModel(this, null);
        String name = mModel.getSceneReqBean().getName();
        // A null scene name falls back to the generic custom scene title.
        setTitle(name != null ? name : getString(R.string.myscene_custom_title));
        // rows is final so the anonymous adapter below can read it. The order of the two loops
        // puts conditions above tasks.
        final List<String[]> rows = new ArrayList<>();
        for (SceneDeviceConditionWapperBean wapperBean : mModel.getConditions()) {
            SceneDeviceConditionBean bean = wapperBean.getDeviceTaskBean();
            rows.add(row(bean.getTitle(), getString(R.string.ty_scene_condition_row, bean.getSubTitle()), bean.getStatus()));
        }
        for (SceneDeviceTaskWapperBean wapperBean : mModel.getTasks()) {
            SceneDeviceTaskBean bean = wapperBean.getDeviceTaskBean();
            rows.add(row(bean.getTitle(), getString(R.string.ty_scene_task_row, bean.getSubTitle()), bean.getStatus()));
        }
        ((ListView) findViewById(R.id.lv_scene_rows)).setAdapter(new ArrayAdapter<String[]>(this,
                android.R.layout.simple_list_item_2, android.R.id.text1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or recycles simple_list_item_2 and would put the array's
                // toString() in text1, so both lines are then overwritten from the row pair.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(rows.get(position)[0]);
                ((TextView) view.findViewById(android.R.id.text2)).setText(rows.get(position)[1]);
                return view;
            }
        });
    }

    /** Title, and the subtitle with the device's status when it cannot run the row. */
    private static String[] row(String title, String subTitle, String status) {
        // Example: title "Lamp", subTitle "On", status "Offline" gives {"Lamp", "On (Offline)"},
        // and with a null status the pair is {"Lamp", "On"}.
        return new String[]{title, status != null ? subTitle + " (" + status + ")" : subTitle};
    }

    @Override
    protected void onDestroy() {
        // onCreate creates a model on either branch, so there is always one to release here.
        mModel.onDestroy();
        super.onDestroy();
    }
}
