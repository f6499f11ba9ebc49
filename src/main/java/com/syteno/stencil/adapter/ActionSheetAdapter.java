/*
 * Feeds an action sheet list: each PanelMenuBean becomes one row of the platform's one-line list
 * layout showing its string resource, and the bean's id serves as the row id.
 */
package com.syteno.stencil.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteno.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

/**
 * The rows of a bottom action sheet, one text per menu bean.
 */
public class ActionSheetAdapter extends BaseAdapter {

    private ArrayList<PanelMenuBean> mMenus;
    private Activity mActivity;

    public ActionSheetAdapter(ArrayList<PanelMenuBean> menus, Activity activity) {
        mMenus = menus;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mMenus.size();
    }

    @Override
    public PanelMenuBean getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the menu's own id, not the position, so a handler that receives an id gets
        // the PanelMenuBean id.
        return mMenus.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one; the cast below relies on
        // simple_list_item_1 having a TextView as its root.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getStringId());
        return convertView;
    }
}
