/*
 * Shows scene cards in a RecyclerView, or a single empty-state row when there is no data.
 * getItemCount and getItemViewType agree on this: an empty list reports one item of TYPE_EMPTY,
 * whose picture and text show or hide with setShowEmpty. Scene rows bind a SceneDisplayBean and
 * store it as the tag of the row and of its execute button; three shared listeners read that tag
 * back to call OnSceneOperateListener. A row at a position past the furthest one bound so far
 * grows from half to full size, so each new position animates once. updateData, add and remove
 * change only the list and make no notify call.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.syteno.stencil.global.PicassoManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.SceneDisplayBean;

public class SceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Length in milliseconds of the grow-in animation played when a new position is first bound.
     */
    public static final int mDuration = 300;
    /**
     * View type of the placeholder row. It differs from the default 0 that super.getItemViewType
     * returns for scene rows.
     */
    private static final int TYPE_EMPTY = -1;
    private final LayoutInflater mLayoutInflater;
    private Interpolator mInterpolator = new LinearInterpolator();
    private Context mContext;
    private List<SceneDisplayBean> mDataList;
    private int mTitleColor = Color.BLACK;
    /**
     * Highest position already animated. Starting at 5 means positions 0 to 5 bind without the
     * grow-in, and only position 6 onward animates.
     */
    private int mLastPosition = 5;
    private boolean isShowEmpty = true;
    private OnSceneOperateListener mOnSceneOperateListener;

    public SceneAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.mDataList = new ArrayList<SceneDisplayBean>();
        int[] attrsArray = new int[]{
                R.attr.list_primary_color
        };
        // Reads the theme's list_primary_color for titles and falls back to black if the theme
        // does not set it. The TypedArray must be recycled after use.
        TypedArray typedArray = context.obtainStyledAttributes(attrsArray);
        mTitleColor = typedArray.getColor(0, Color.BLACK);
        typedArray.recycle();
    }

    /**
     * Replaces the contents in place and treats null as empty. No notify call is made here.
     */
    public void updateData(List<SceneDisplayBean> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
    }

    /**
     * Removes the first entry equal to bean by equals, and does nothing if none matches.
     */
    public void remove(SceneDisplayBean bean) {
        int index = mDataList.indexOf(bean);
        mDataList.remove(bean);
    }

    public void add(SceneDisplayBean bean) {
        mDataList.add(bean);
    }

    public void setOnSceneOperateListener(OnSceneOperateListener listener) {
        this.mOnSceneOperateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_EMPTY ?
                new EmptyViewHolder(mLayoutInflater.inflate(R.layout.item_scene_empty, parent, false))
                : new SceneViewHolder(mLayoutInflater.inflate(R.layout.scene_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the same view type as onCreateViewHolder, so the cast below matches the
        // holder that was created.
        if (getItemViewType(position) != TYPE_EMPTY) {
            SceneViewHolder viewHolder = (SceneViewHolder) holder;
            viewHolder.update(mDataList.get(position));
            // Example: with mLastPosition at 5, binding position 6 animates and sets mLastPosition
            // to 6. Rebinding 6 later, or binding any lower row, goes to clearAnimation instead.
            if (position > mLastPosition) {
                ViewCompat.setScaleX(viewHolder.itemView, 0.5f);
                ViewCompat.setScaleY(viewHolder.itemView, 0.5f);
                ViewCompat.animate(viewHolder.itemView)
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(mDuration)
                        .setInterpolator(mInterpolator)
                        .start();
                mLastPosition = position;
            } else {
                // A recycled view may still carry the half scale of a row animated earlier, so its
                // scale is reset to 1.
                clearAnimation(viewHolder.itemView);
            }
        } else {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // The placeholder row stays in the list either way; only its picture and text are
            // hidden.
            emptyViewHolder.iv_empty.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
            emptyViewHolder.tv_empty.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
        }
    }


    public void setShowEmpty(boolean isShowEmpty) {
        this.isShowEmpty = isShowEmpty;
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the empty-state row has a slot at position 0.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList != null && mDataList.size() > 0 ? super.getItemViewType(position) : TYPE_EMPTY;
    }

    /**
     * One instance serves every execute button. The bean comes from the tag set in update, so a
     * tap passes the bean most recently bound to that row.
     */
    private View.OnClickListener mOnExecuteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null != mOnSceneOperateListener) {
                mOnSceneOperateListener.onSceneExecute((SceneDisplayBean) view.getTag());
            }
        }
    };

    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SceneDisplayBean bean = (SceneDisplayBean) view.getTag();
            // Item taps are dropped for beans whose layout mode is 0.
            if (null != mOnSceneOperateListener && bean.getLayoutMode() != 0) {
                mOnSceneOperateListener.onSceneItemClick(bean);
            }
        }
    };

    private View.OnLongClickListener mOnItemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (null != mOnSceneOperateListener) {
                mOnSceneOperateListener.onSceneItemLongClick((SceneDisplayBean) view.getTag());
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    };


    /**
     * Inner class, so holders can use the adapter's shared listeners and its theme title color.
     * Both are wired once at creation rather than on each bind.
     */
    public class SceneViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvDescribe;
        private TextView tvFunc;
        private TextView tvIcon;
        private ImageView ivIcon;
        private View content;

        public SceneViewHolder(View itemView) {
            super(itemView);
            content = itemView;
            content.setOnClickListener(mOnItemClickListener);
            content.setOnLongClickListener(mOnItemLongClickListener);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_scene_title);
            tvTitle.setTextColor(mTitleColor);
            tvDescribe = (TextView) itemView.findViewById(R.id.tv_scene_describe);
            tvFunc = (TextView) itemView.findViewById(R.id.tv_scene_function);
            tvFunc.setOnClickListener(mOnExecuteClickListener);
            tvIcon = (TextView) itemView.findViewById(R.id.tv_icon_text);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_scene_icon);
        }

        public void update(SceneDisplayBean bean) {
            tvTitle.setText(bean.getTitle());
            String summary = bean.getTitleDescribe();
            // Visibility is set on both branches because a recycled row may keep GONE or VISIBLE
            // from its previous bean.
            if (TextUtils.isEmpty(summary)) {
                tvDescribe.setVisibility(View.GONE);
            } else {
                tvDescribe.setVisibility(View.VISIBLE);
                tvDescribe.setText(summary);
                tvDescribe.setTextColor(bean.getDescribeColor());
            }
            tvFunc.setTag(bean);
            content.setTag(bean);
            // A nonzero local resource id takes priority. Otherwise the icon is loaded from the
            // scene URL through PicassoManager.
            if (bean.getSceneResId() != 0) {
                ivIcon.setImageResource(bean.getSceneResId());
            } else {
                PicassoManager.getInstance().load(bean.getSceneUrl()).into(ivIcon);
            }
            // Beans with a nonempty id get one execute-button style and beans without get the
            // other. The click still reaches onSceneExecute in both cases.
            if (!TextUtils.isEmpty(bean.getId())) {
                tvFunc.setTextColor(Color.parseColor("#21CE3F"));
                tvFunc.setBackgroundResource(R.drawable.shape_scene_execute);
            } else {
                tvFunc.setTextColor(Color.parseColor("#668A8E91"));
                tvFunc.setBackgroundResource(R.drawable.shape_scene_execute_grey);
            }

            // The text icon is hidden on every bind; only the image icon is shown.
            tvIcon.setVisibility(View.GONE);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_empty;
        private TextView tv_empty;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            iv_empty = (ImageView) itemView.findViewById(R.id.iv_empty);
            tv_empty = (TextView) itemView.findViewById(R.id.tv_empty);
        }

    }

    /**
     * Sets the scale directly rather than animating it, and clears the interpolator that was set
     * for the grow-in.
     */
    public static void clearAnimation(View v) {
        ViewCompat.setScaleY(v, 1);
        ViewCompat.setScaleX(v, 1);
        ViewCompat.animate(v).setInterpolator(null);
    }

    public interface OnSceneOperateListener {

        void onSceneExecute(SceneDisplayBean bean);

        void onSceneItemClick(SceneDisplayBean bean);

        void onSceneItemLongClick(SceneDisplayBean bean);
    }
}
