/*
 * Binds header rows of the scene task list: it claims items whose isTaskTitle is true, uses the
 * title layout, and sets only their title text.
 */
package unnamed;

import com.tuya.smart.scene.R;
import com.syteno.stencil.bean.scene.SceneTaskViewBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SceneTitleItemDelegate implements ItemViewDelegate<SceneTaskViewBean> {
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.scene_task_list_item_title;
    }
    
    @Override
    public boolean isForViewType(SceneTaskViewBean item, int position) {
        // Counterpart of SceneTaskItemDelegate, which claims isTaskBody items.
        return item.isTaskTitle();
    }
    
    @Override
    public void convert(ViewHolder holder, SceneTaskViewBean sceneTaskViewBean, int position) {
        holder.setText(R.id.tv_scene_title, sceneTaskViewBean.getTitle());
    }
}
