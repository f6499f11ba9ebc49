/*
 * Shows the "more" menu from a fixed layout. onCreate hides each direct child of panel_more_items
 * whose id is not in the list for the menu type, keeping the third-party container, then wires
 * each listed id to the presenter's onMenuItemSelected(). It creates the presenter last, with the
 * intent, and the presenter then calls back through updateTitle(), showAvailableThirdControl() and
 * the other view methods. Third-party rows are added later, and a tappable one selects its target
 * id the same way.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.panel.base.view.IPanelMoreExtensionView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

import unnamed.MeshDevicePresenter;

/**
 * The "more" menu of a mesh panel. Menu type 6 is a sub-device that can join groups, 8 one that
 * cannot, 7 a group (shown through one of its sub-devices): each item is a menu id its presenter
 * acts on.
 */
public class PanelMoreActivity extends BaseActivity implements IPanelMoreView, IPanelMoreExtensionView {

    public static final String EXTRA_MENU_TYPE = "extra_menu_type";
    public static final String EXTRA_DEV_ID = "extra_dev_id";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_MESH_ID = "extra_mesh_id";

    /**
     * Device menu; type 8 uses it without add group.
     */
    private static final int[] DEVICE_ITEMS = {R.id.action_rename, R.id.action_dev_info, R.id.action_check_update,
            R.id.action_add_group, R.id.action_share, R.id.action_feedback, R.id.action_resume_factory_reset,
            R.id.action_unconnect, R.id.action_remove_share, R.id.action_close};
    /**
     * A group only gets info and close.
     */
    private static final int[] GROUP_ITEMS = {R.id.action_dev_info, R.id.action_close};

    private MeshDevicePresenter mPresenter;
    private TextView mNameView;

    public static void gotMeshPanelMoreActivity(Context context, int menuType, String devId, String title, long groupId, String meshId) {
        Intent intent = new Intent(context, PanelMoreActivity.class);
        intent.putExtra(EXTRA_MENU_TYPE, menuType);
        intent.putExtra(EXTRA_DEV_ID, devId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_MESH_ID, meshId);
        ActivityUtils.startActivity(context, intent, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_more);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // The rename row also shows the current name; updateTitle() sets it together with the
        // screen title.
        mNameView = (TextView) findViewById(R.id.action_rename);
        updateTitle(getIntent().getStringExtra(EXTRA_TITLE));

        // A missing extra reads as 6; any type other than 7 takes the device list.
        int menuType = getIntent().getIntExtra(EXTRA_MENU_TYPE, 6);
        int[] items = menuType == 7 ? GROUP_ITEMS : DEVICE_ITEMS;
        LinearLayout itemsView = (LinearLayout) findViewById(R.id.panel_more_items);
        for (int i = 0; i < itemsView.getChildCount(); i++) {
            View item = itemsView.getChildAt(i);
            // Only direct children are checked; the third-party container stays visible because it
            // is filled later.
            if (item.getId() != R.id.panel_more_third && !contains(items, item.getId())) {
                setViewGone(item);
            }
        }
        // The loop left add group visible, as it is in the device list, so type 8 hides it here.
        if (menuType == 8) {
            setViewGone(findViewById(R.id.action_add_group));
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onMenuItemSelected(v.getId());
            }
        };
        for (int id : items) {
            // Each listed id must exist in this layout, since findViewById() is used without a
            // null check.
            findViewById(id).setOnClickListener(listener);
        }
        // Made after the views and listeners; it gets the whole intent and the mesh id.
        mPresenter = new MeshDevicePresenter(this, getIntent(), this, getIntent().getStringExtra(EXTRA_MESH_ID));
    }

    /**
     * Linear scan over at most ten ids.
     */
    private static boolean contains(int[] ids, int id) {
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateTitle(String name) {
        setTitle(name);
        mNameView.setText(name);
    }

    @Override
    public void showAvailableThirdControl(List<ThirdControlBean> thirdControlBeans) {
        LinearLayout thirdView = (LinearLayout) findViewById(R.id.panel_more_third);
        thirdView.removeAllViews();
        for (final ThirdControlBean bean : thirdControlBeans) {
            TextView item = new TextView(this);
            item.setText(bean.getControlName());
            item.setCompoundDrawablesWithIntrinsicBounds(bean.getResId(), 0, 0, 0);
            item.setPadding(36, 28, 36, 28);
            // Target 0 leaves the row's id unset.
            if (bean.getTarget() != 0) {
                item.setId(bean.getTarget());
            }
            // Only a click value of "1" makes a row tappable; any other value gives a plain label.
            if ("1".equals(bean.getClick())) {
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.onMenuItemSelected(bean.getTarget());
                    }
                });
            }
            thirdView.addView(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the activity is destroyed before onCreate reached the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
