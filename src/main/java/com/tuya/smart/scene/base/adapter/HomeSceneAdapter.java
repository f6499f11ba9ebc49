/*
 * Adapts a list of HomeItemSceneUiBean items for a RecyclerView and gives every item view the same
 * width, computed once from the screen width in the constructor. resetData replaces the whole list
 * and redraws it. onBindViewHolder fills each holder's small icon and title, then attaches a click
 * handler that passes the holder and its bean to the OnItemClickListener if one is set. The
 * listener is read when the click happens, not when the row is bound, so it may be set at any
 * time.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.scene.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeItemSceneUiBean;

public class HomeSceneAdapter extends RecyclerView.Adapter<HomeSceneAdapter.ViewHolder> {

    private final Context mContext;
    private final int mWidth;
    public OnItemClickListener mItemClickListener;
    /**
     * Backing list. resetData locks on this same object while refilling it, and binding reads it
     * without a lock.
     */
    private List<HomeItemSceneUiBean> mHomeSceneBeen;

    public HomeSceneAdapter(Context context) {
        mContext = context;
        mHomeSceneBeen = new ArrayList();


        DisplayMetrics dm = TuyaUtil.getDisplayMetrics(mContext);
        // Usable width is the screen width minus 27 dp, with the dp value converted to pixels by
        // TuyaUtil.dip2px.
        int width = dm.widthPixels - TuyaUtil.dip2px(mContext, 27);
        int count = countItemNums(context, width);
        // Splits the usable width into count + 0.5 equal slots. For example, 1000 px usable with a
        // 200 px minimum gives count 5 and mWidth 1000 / 5.5 = 181 px. If the width is under one
        // minimum, count is 0 and mWidth becomes twice the width.
        mWidth = (int) (width / (count + 0.5));

    }

    private static int countItemNums(Context context, int width) {

        // Number of whole 76 dp slots that fit in the width; integer division drops the remainder.
        int itemMinWidth = TuyaUtil.dip2px(context, 76);
        return width / itemMinWidth;

    }

    @Override
    public HomeSceneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.white_item_home_scene, parent, false);
        // Passing parent with attachToRoot false gives the root layout params from the parent. The
        // width is then forced to the computed slot so every item matches.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = mWidth;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeSceneAdapter.ViewHolder holder, final int position) {
        final HomeItemSceneUiBean homeItemSceneUiBean = mHomeSceneBeen.get(position);
        holder.updateUi(homeItemSceneUiBean);
        // A new listener is made on each bind and captures this bean, so a recycled holder reports
        // the bean it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder, homeItemSceneUiBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHomeSceneBeen.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }


    public void resetData(ArrayList<HomeItemSceneUiBean> scenes) {
        // Clears and refills the list under its lock. scenes must be non-null: otherwise addAll
        // throws after the clear and leaves the list empty.
        synchronized (mHomeSceneBeen) {
            mHomeSceneBeen.clear();
            mHomeSceneBeen.addAll(scenes);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final ImageView littleIcon;
        public final TextView tvName;
        public final ImageView loadingView;
        public final ImageView completeView;
        public final FrameLayout button;

        public ViewHolder(View itemView) {
            super(itemView);

            ivIcon = (ImageView) itemView.findViewById(R.id.iv_bg);
            littleIcon = (ImageView) itemView.findViewById(R.id.iv_little_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            loadingView = (ImageView) itemView.findViewById(R.id.iv_loading);
            completeView = (ImageView) itemView.findViewById(R.id.iv_right_icon);
            button = (FrameLayout) itemView.findViewById(R.id.button);
        }

        /**
         * Only the small icon and the title are set here. The other views are exposed as public
         * fields and keep their inflated state.
         */
        void updateUi(HomeItemSceneUiBean homeItemSceneUiBean) {
            littleIcon.setImageResource(homeItemSceneUiBean.getIconId());
            tvName.setText(homeItemSceneUiBean.getTitle());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, HomeItemSceneUiBean bean);
    }
}
