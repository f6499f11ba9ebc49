/*
 * Lists recorded pieces for playback, one row each with a type icon and label, a start time and a
 * duration. A tap marks that row as the only selected one, redraws the old and new rows and passes
 * the view id and the piece to the listener. setItems swaps the list and clears the selection.
 */
package com.tuya.camera.toco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.adapter.CommonRecycleAdapter;
import com.tuya.camera.adapter.OnItemOperateListener1;
import com.tuya.camera.camerasdk.bean.RecTimePiecesBean;
import com.tuya.camera.widget.CalendarManager2;

import java.util.List;

public class PlaybackTimeAdapter extends CommonRecycleAdapter<PlaybackTimeAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private OnItemOperateListener1 mListener;
    /**
     * -5 matches no adapter position, so no row starts out highlighted.
     */
    private int selectedPosition = -5;

    /**
     * Codes compared with the piece's getType(); any other value leaves the icon and label from
     * the row's previous binding.
     */
    private static final int CUSTOM_VIDEO = 0;
    private static final int DOOR_BELL_VIDEO = 1;
    private static final int MOVE_VIDEO = 2;

    public PlaybackTimeAdapter(Context context,
                               OnItemOperateListener1 listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;

    }


    @Override
    public void setItems(List items) {
        // Clears the selection because positions now refer to the new list; it does not notify, so
        // the caller must refresh.
        selectedPosition = -5;
        mItems = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                R.layout.playback_timer_item, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RecTimePiecesBean ipcVideoBean = (RecTimePiecesBean) mItems.get(position);
        holder.itemView.setSelected(selectedPosition == position);
        holder.update(ipcVideoBean);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView mImgTimerType;
        TextView mTvStartTime;
        TextView mTvTimerType;
        TextView mTvTimer;

        public MyViewHolder(View view) {
            super(view);
            mImgTimerType = (ImageView) view.findViewById(R.id.iv_timer_type);
            mTvStartTime  = (TextView) view.findViewById(R.id.tv_start_time);
            mTvTimerType = (TextView) view.findViewById(R.id.tv_timer_type);
            mTvTimer = (TextView) view.findViewById(R.id.tv_timer);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws the old row to clear its highlight, then the new one to show it.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(selectedPosition);
                    RecTimePiecesBean timePiecesBean = (RecTimePiecesBean) mItems.get(getAdapterPosition());
                    // The id passed is that of the row's root view, not of a child.
                    mListener.onClick(view.getId(), timePiecesBean);
                }
            });

        }

        public void update(RecTimePiecesBean pieceBean) {
            if (pieceBean.getType() == CUSTOM_VIDEO) {
                mImgTimerType.setImageResource(R.drawable.camera_playback_type_custom);
                mTvTimerType.setText("普通视频");
            } else if (pieceBean.getType() == DOOR_BELL_VIDEO) {
                mImgTimerType.setImageResource(R.drawable.camera_playback_type_doorbell);
                mTvTimerType.setText(R.string.ipc_doorbell_active);
            } else if (pieceBean.getType() == MOVE_VIDEO) {
                mImgTimerType.setImageResource(R.drawable.camera_playback_type_move);
                mTvTimerType.setText(R.string.ipc_record_type_motion_detected_txt);
            }
            // Splits a digit string with colons: "123045" becomes "1230:45" and then "12:30:45".
            // Inserting at 4 first keeps index 2 unchanged. A string shorter than 4 characters
            // throws StringIndexOutOfBoundsException.
            String time = pieceBean.getFile();
            StringBuilder newTimeStr = new StringBuilder(time);
            newTimeStr.insert(4,":");
            newTimeStr.insert(2,":");
            mTvStartTime.setText(newTimeStr.toString());
            // The duration comes from the piece's getLast value, formatted by
            // CalendarManager2.changeSecond.
            mTvTimer.setText("时长: " + CalendarManager2.changeSecond(pieceBean.getLast()));
        }
    }
}
