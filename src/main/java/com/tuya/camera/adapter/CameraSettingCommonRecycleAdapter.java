/*
 * A RecyclerView adapter for a settings list of IDisplayableItem rows, built on the
 * adapterdelegates library. The list is set through the inherited setItems, and each row is drawn
 * by the registered delegate that accepts its item.
 */
package com.tuya.camera.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.camera.adapter.delegate.ButtonItemDelegate;
import com.tuya.camera.adapter.delegate.CheckItemDelegate;
import com.tuya.camera.adapter.delegate.ClickStatusItemDelegate;
import com.tuya.camera.adapter.delegate.SeekBarItemDelegate;
import com.tuya.camera.adapter.delegate.SpaceItemDelegate;
import com.tuya.camera.adapter.delegate.SwitchItemDelegate;
import com.tuya.camera.adapter.delegate.TitleItemDelegate;
import com.tuya.camera.adapter.item.IDisplayableItem;

import java.util.List;

public class CameraSettingCommonRecycleAdapter extends ListDelegationAdapter<List<IDisplayableItem>> {

    /**
     * Five delegates get the row listener for clicks, switches, checks and seek-bar progress,
     * while space and title rows need only the context; view types follow the order of
     * registration.
     */
    public CameraSettingCommonRecycleAdapter(Context context, OnItemOperateListener onItemOperateListener) {
        delegatesManager.addDelegate(new ClickStatusItemDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new CheckItemDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new SpaceItemDelegate(context));
        delegatesManager.addDelegate(new SwitchItemDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new TitleItemDelegate(context));
        delegatesManager.addDelegate(new ButtonItemDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new SeekBarItemDelegate(context, onItemOperateListener));
    }
}
