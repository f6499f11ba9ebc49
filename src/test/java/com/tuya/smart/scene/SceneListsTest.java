package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.scene.base.adapter.SceneAdapter;
import com.tuya.smart.sdk.cloud.Cloud;
import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.bean.scene.SceneTaskViewBean;
import com.syteno.stencil.event.type.SceneListModifyEventModel;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeSceneModel;
import unnamed.SceneDisplayBean;
import unnamed.SceneListModel;
import unnamed.SceneListModel2;
import unnamed.SceneTaskItemDelegate;
import unnamed.SceneTitleItemDelegate;

@RunWith(RobolectricTestRunner.class)
public class SceneListsTest extends SceneTestBase {

    private static final int RED = Color.parseColor("#FF4A37");

    @Test
    public void classicListShowsScenesWithTheirMarksAndDeletes() {
        SceneListModel model = new SceneListModel(mContext, mHandler);
        model.requestSceneList();
        idle();
        assertEquals(List.of(1235), whats());

        List<SceneDisplayBean> menu = model.getSceneMenuList();
        assertEquals(4, menu.size());
        assertEquals("Back home", menu.get(0).getTitle());
        assertEquals(0, menu.get(0).getSceneResId());
        assertNull(menu.get(0).getTitleDescribe());
        assertEquals("Device offline", menu.get(1).getTitleDescribe());
        assertEquals(RED, menu.get(1).getDescribeColor());
        // a scene of mesh nodes only is neither removed nor offline
        assertEquals(R.drawable.ty_scene_custom, menu.get(2).getSceneResId());
        assertNull(menu.get(2).getTitleDescribe());
        assertEquals("Device removed", menu.get(3).getTitleDescribe());
        assertEquals(0, model.getSceneStatus(menu.get(0)));
        assertEquals("scene0002", model.getScene(menu.get(1)).getId());

        // the rows: title, red mark, a run button that hands its scene on
        SceneAdapter adapter = new SceneAdapter(mContext);
        adapter.updateData(menu);
        final List<SceneDisplayBean> executed = new ArrayList<>();
        adapter.setOnSceneOperateListener(new SceneAdapter.OnSceneOperateListener() {
            @Override
            public void onSceneExecute(SceneDisplayBean bean) {
                executed.add(bean);
            }

            @Override
            public void onSceneItemClick(SceneDisplayBean bean) {
            }
        });
        FrameLayout parent = new FrameLayout(mContext);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Leave home", ((TextView) holder.itemView.findViewById(R.id.tv_scene_title)).getText().toString());
        TextView describe = holder.itemView.findViewById(R.id.tv_scene_describe);
        assertEquals("Device offline", describe.getText().toString());
        assertEquals(RED, describe.getCurrentTextColor());
        holder.itemView.findViewById(R.id.tv_scene_function).performClick();
        assertEquals(menu.get(1), executed.get(0));

        model.deleteScene(menu.get(1));
        model.deleteScene(menu.get(1));
        idle();
        assertEquals(List.of(1235, 1236, 1236), whats());
        assertEquals(Boolean.TRUE, mMessages.get(1).obj);
        assertEquals("scene not exist", error(mMessages.get(2)));
        assertEquals(3, Cloud.get().data().getJSONObject("scenes").getJSONArray("list").size());
    }

    @Test
    public void classicListLoadFailureGivesTheMessageAndAnEmptyRow() throws Exception {
        logOut();
        SceneListModel model = new SceneListModel(mContext, mHandler);
        model.requestSceneList();
        idle();
        assertEquals(List.of(1234), whats());
        assertEquals("session invalid", error(mMessages.get(0)));
        assertTrue(model.getSceneMenuList().isEmpty());

        SceneAdapter adapter = new SceneAdapter(mContext);
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(mContext), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_empty).getVisibility());
    }

    private static List<String> titles(List<SceneTaskViewBean> rows) {
        List<String> titles = new ArrayList<>();
        for (SceneTaskViewBean row : rows) {
            titles.add((row.isTaskTitle() ? "# " : "") + row.getTitle());
        }
        return titles;
    }

    @Test
    public void newStyleListRowsInTheirOrderWithMarks() {
        SceneListModel2 model = new SceneListModel2(mContext, mHandler);
        model.loadScenes();
        idle();
        assertEquals(List.of(1), whats());
        assertEquals(4, ((List<?>) ((Result) mMessages.get(0).obj).getObj()).size());

        List<SceneTaskViewBean> rows = model.getSceneTaskViews();
        assertEquals(List.of("Custom scene", "# Recommended", "Back home", "Leave home", "# Custom scene", "Movie night", "Old plug"),
                titles(rows));
        assertEquals("Make a scene of your own", rows.get(0).getSubTitle());
        assertEquals("Light on, camera light off", rows.get(2).getSubTitle());
        assertEquals("Device offline", rows.get(3).getSubTitle());
        assertNull(rows.get(5).getSubTitle());
        assertEquals("Device removed", rows.get(6).getSubTitle());

        // the delegates render a body row and a title row
        SceneTaskItemDelegate body = new SceneTaskItemDelegate();
        ViewHolder holder = ViewHolder.createViewHolder(mContext, new FrameLayout(mContext), body.getItemViewLayoutId());
        assertTrue(body.isForViewType(rows.get(3), 3));
        body.convert(holder, rows.get(3), 3);
        TextView subTitle = holder.getView(R.id.tv_scene_task_subtitle);
        assertEquals("Device offline", subTitle.getText().toString());
        assertEquals(Color.RED, subTitle.getCurrentTextColor());
        body.convert(holder, rows.get(5), 5);
        assertEquals(View.VISIBLE, holder.getView(R.id.tv_scene_task_name_center).getVisibility());
        assertEquals("Movie night", ((TextView) holder.getView(R.id.tv_scene_task_name_center)).getText().toString());
        SceneTitleItemDelegate title = new SceneTitleItemDelegate();
        ViewHolder titleHolder = ViewHolder.createViewHolder(mContext, new FrameLayout(mContext), title.getItemViewLayoutId());
        title.convert(titleHolder, rows.get(1), 1);
        assertEquals("Recommended", ((TextView) titleHolder.getView(R.id.tv_scene_title)).getText().toString());
    }

    @Test
    public void listChangesElsewhereAreAppliedInPlace() {
        HomeSceneModel model = new HomeSceneModel(mContext, mHandler);
        model.executeScene();
        idle();
        SceneReqBean renamed = scene("scene0003");
        renamed.setName("Film night");
        SceneReqBean recommended = scene("scene0001");
        recommended.setName("Home again");
        SceneReqBean added = JSON.parseObject("{\"id\":\"scene0009\",\"code\":\"\",\"name\":\"Reading\"}", SceneReqBean.class);

        model.onSceneListModified(new SceneListModifyEventModel(3, renamed));
        model.onSceneListModified(new SceneListModifyEventModel(1, recommended));
        model.onSceneListModified(new SceneListModifyEventModel(1, added));
        model.onSceneListModified(new SceneListModifyEventModel(2, scene("scene0004")));
        idle();
        assertEquals(List.of(1, 1, 1, 1, 1), whats());
        List<String> names = new ArrayList<>();
        for (Object bean : (List<?>) ((Result) last(1).obj).getObj()) {
            names.add(((SceneReqBean) bean).getName());
        }
        assertEquals(List.of("Home again", "Leave home", "Film night", "Reading"), names);
    }
}
