/*
 * Checks the scene list models directly, without screens. Each model is built on the base class's
 * context and handler, and its results are read back from the messages it posts. whats() gives the
 * what codes in order, and the remaining helpers pull a message's object or error. One test covers
 * loading, icons, status and deleting; the other applies list-change events and reads the
 * resulting list.
 */
package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.sdk.cloud.Cloud;
import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.event.type.SceneListModifyEventModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeSceneModel;
import unnamed.SceneDisplayBean;
import unnamed.SceneListModel;

/** Rules of the scene list models: icons, status and delete; list changes made elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class SceneListsTest extends SceneTestBase {

    @Test
    public void classicListIconsStatusAndDelete() {
        SceneListModel model = new SceneListModel(mContext, mHandler);
        model.requestSceneList();
        idle();
        // Loading the list posts one message with what 1235.
        assertEquals(List.of(1235), whats());

        List<SceneDisplayBean> menu = model.getSceneMenuList();
        // a scene without a code has the custom scene icon, the others their display icon
        assertEquals(0, menu.get(0).getSceneResId());
        assertEquals(R.drawable.ty_scene_custom, menu.get(2).getSceneResId());
        assertEquals(0, model.getSceneStatus(menu.get(0)));
        assertEquals("scene0002", model.getScene(menu.get(1)).getId());

        model.deleteScene(menu.get(1));
        // The same scene is deleted twice. The first delete succeeds with TRUE and the second gets
        // the Cloud's "scene not exist" error, both under 1236.
        model.deleteScene(menu.get(1));
        idle();
        assertEquals(List.of(1235, 1236, 1236), whats());
        assertEquals(Boolean.TRUE, mMessages.get(1).obj);
        assertEquals("scene not exist", error(mMessages.get(2)));
        // Only one scene is removed, leaving three in the Cloud data.
        assertEquals(3, Cloud.get().data().getJSONObject("scenes").getJSONArray("list").size());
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

        // Four events are applied to the loaded list. Types 3 and 1 on existing ids rename those
        // scenes in place, type 1 on a new id appends it, and type 2 removes scene0004.
        model.onSceneListModified(new SceneListModifyEventModel(3, renamed));
        model.onSceneListModified(new SceneListModifyEventModel(1, recommended));
        model.onSceneListModified(new SceneListModifyEventModel(1, added));
        model.onSceneListModified(new SceneListModifyEventModel(2, scene("scene0004")));
        idle();
        // One message from executeScene plus one for each of the four events, all with what 1.
        assertEquals(List.of(1, 1, 1, 1, 1), whats());
        List<String> names = new ArrayList<>();
        for (Object bean : (List<?>) ((Result) last(1).obj).getObj()) {
            names.add(((SceneReqBean) bean).getName());
        }
        // The renamed scenes keep their places, "Reading" is added at the end, and scene0004 is
        // gone.
        assertEquals(List.of("Home again", "Leave home", "Film night", "Reading"), names);
    }
}
