/*
 * Binds each SeekBarItem to a TouchSeekBar row and forwards every progress change to the listener
 * with the id of the item currently bound. Binding pushes the item's stored progress into the bar.
 * The item itself is not updated here, so keeping it in step with the bar is left to whatever
 * handles onProgressChanged.
 */
package com.tuya.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.camera.R;
import com.tuya.camera.adapter.OnItemOperateListener;
import com.tuya.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.SeekBarItem;
import com.tuya.camera.widget.seekbar.TouchSeekBar;
import com.tuya.smart.android.common.utils.L;

import java.util.List;

import unnamed.ItemViewDelegate;

public class SeekBarItemDelegate extends ItemViewDelegate<List<IDisplayableItem>> {
	private LayoutInflater mInflater;
	private OnItemOperateListener mOnItemOperateListener;

	public SeekBarItemDelegate(Context context, OnItemOperateListener listener) {
		mInflater = LayoutInflater.from(context);
		mOnItemOperateListener = listener;
	}

	@Override
	protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
		return items.get(position) instanceof SeekBarItem;
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new ViewHolder(mInflater.inflate(R.layout.item_seek_bar, parent, false), mOnItemOperateListener);
	}

	@Override
	protected void onBindViewHolder(@NonNull List<IDisplayableItem> idisplayableItems, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
		((ViewHolder)viewHolder).update((SeekBarItem)idisplayableItems.get(position));
	}

	static class ViewHolder extends RecyclerView.ViewHolder{
		OnItemOperateListener mOnItemOperateListener;
		TouchSeekBar mSeekBar;
		SeekBarItem mItem;
		public ViewHolder(View itemView, OnItemOperateListener listener) {
			super(itemView);
			mOnItemOperateListener = listener;
			// item_seek_bar must contain a TouchSeekBar with id camera_ring_volume_seekBar, or the
			// cast or the listener setup fails.
			mSeekBar = (TouchSeekBar) itemView.findViewById(R.id.camera_ring_volume_seekBar);
			mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
				@Override
				public void onProgressChanged(View v, int progress) {
					L.d("onProgressChanged", "progress " + progress);
					mOnItemOperateListener.onProgressChanged(mItem.getId(), progress);
				}
			});
		}

		public void update(SeekBarItem item){
			// mItem is stored before the progress is set, so any change reported from here on uses
			// this item's id.
			mItem = item;
			mSeekBar.setProgress(item.getProgress());
		}
	}
}
