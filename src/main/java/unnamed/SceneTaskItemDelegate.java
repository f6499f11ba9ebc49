/*
 * Binds task-body rows of the scene task list for a multi-type RecyclerView adapter. It claims
 * items whose isTaskBody is true, inflates the task item layout, and fills in the title block, the
 * subtitle color and the icon. Because rows are recycled, each branch sets every view it touches
 * so that no state carries over from a previous item.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tuya.smart.scene.R;
import com.syteno.stencil.bean.scene.SceneTaskViewBean;
import com.syteno.stencil.global.PicassoManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SceneTaskItemDelegate implements ItemViewDelegate<SceneTaskViewBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.scene_task_list_item;
    }

    @Override
    public boolean isForViewType(SceneTaskViewBean item, int position) {
        return item.isTaskBody();
    }

    @Override
    public void convert(ViewHolder holder, SceneTaskViewBean sceneTaskViewBean, int position) {
        // With an empty subtitle only the centered title view is shown; otherwise the two-line
        // title and subtitle pair replaces it.
        if (TextUtils.isEmpty(sceneTaskViewBean.getSubTitle())) {
            ViewAnimationUtil.hide(holder.getView(R.id.tv_scene_task_name));
            ViewAnimationUtil.hide(holder.getView(R.id.tv_scene_task_subtitle));
            ViewAnimationUtil.show(holder.getView(R.id.tv_scene_task_name_center));
            holder.setText(R.id.tv_scene_task_name_center, sceneTaskViewBean.getTitle());
        } else {
            ViewAnimationUtil.hide(holder.getView(R.id.tv_scene_task_name_center));
            ViewAnimationUtil.show(holder.getView(R.id.tv_scene_task_name));
            ViewAnimationUtil.show(holder.getView(R.id.tv_scene_task_subtitle));
            holder.setText(R.id.tv_scene_task_name, sceneTaskViewBean.getTitle());
            holder.setText(R.id.tv_scene_task_subtitle, sceneTaskViewBean.getSubTitle());
        }

        // A value of -1 means no color was set and selects the gray fallback; any other value is
        // applied as an ARGB color.
        if (sceneTaskViewBean.getSubTitleColor() != -1) {
            holder.setTextColor(R.id.tv_scene_task_subtitle, sceneTaskViewBean.getSubTitleColor());
        } else {
            holder.setTextColor(R.id.tv_scene_task_subtitle, Color.parseColor("#77808a"));
        }

        ImageView imageView = holder.getView(R.id.iv_scene_icon);
        if (imageView != null) {
            String sceneUrlPath = sceneTaskViewBean.getIcon();
            // An empty URL falls back to the bundled default scene drawable, which also replaces
            // any image left by a recycled row.
            if (!TextUtils.isEmpty(sceneUrlPath)) {
                PicassoManager.getInstance()
                        .load(sceneUrlPath)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.icon_default_scene2);
            }
        }
    }
}
