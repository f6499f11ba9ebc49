package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.base.adapter.HomeSceneAdapter;
import com.tuya.smart.scene.base.adapter.SceneExecuteAdapter;
import com.tuya.smart.sdk.cloud.Cloud;
import com.syteno.stencil.bean.SceneTaskExecuteWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeItemSceneUiBean;
import unnamed.HomeSceneModel;
import unnamed.SceneBusiness;
import unnamed.SceneExecuteModel;

@RunWith(RobolectricTestRunner.class)
public class SceneExecuteTest extends SceneTestBase {

    private HomeSceneModel mHomeModel;

    /** What the home presenter does with the model's answers: spin on, then the tick. */
    @Override
    protected boolean onMessage(Message msg) {
        if (msg.what == 17) {
            mHomeModel.playRotateAnimation((HomeSceneAdapter.ViewHolder) ((com.tuya.smart.android.mvp.bean.Result) msg.obj).getObj());
        } else if (msg.what == 18) {
            mHomeModel.playCompleteAnimation((HomeSceneAdapter.ViewHolder) ((com.tuya.smart.android.mvp.bean.Result) msg.obj).getObj());
        }
        return true;
    }

    private HomeSceneAdapter.ViewHolder tapScene(String sceneId) {
        HomeSceneAdapter adapter = new HomeSceneAdapter(mContext);
        HomeItemSceneUiBean bean = new HomeItemSceneUiBean();
        bean.setTitle(scene(sceneId).getName());
        bean.setIconId(R.drawable.ty_scene_custom);
        bean.setSceneReqBean(scene(sceneId));
        ArrayList<HomeItemSceneUiBean> beans = new ArrayList<>();
        beans.add(bean);
        adapter.resetData(beans);
        final HomeSceneAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(mContext), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.setOnItemClickListener(new HomeSceneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomeSceneAdapter.ViewHolder viewHolder, HomeItemSceneUiBean item) {
                mHomeModel.startExecute(item.getSceneReqBean());
                mHomeModel.playEnlargeAnimation(viewHolder);
            }
        });
        holder.itemView.performClick();
        return holder;
    }

    /** The name the execute list shows in a row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private String row(List<SceneTaskExecuteWrapper> wrappers, int position) {
        SceneExecuteAdapter adapter = new SceneExecuteAdapter(mContext);
        adapter.updateData(wrappers);
        RecyclerView.Adapter raw = adapter;
        RecyclerView.ViewHolder holder = raw.onCreateViewHolder(new FrameLayout(mContext), 0);
        raw.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_dev_name)).getText().toString();
    }

    private void runFor(long ms) {
        for (long t = 0; t < ms; t += 500) {
            idleFor(500);
        }
    }

    @Test
    public void oneTapRunsTheSceneOnItsDevicesAndFinishes() {
        mHomeModel = new HomeSceneModel(mContext, mHandler);
        HomeSceneAdapter.ViewHolder holder = tapScene("scene0001");
        assertEquals("Back home", holder.tvName.getText().toString());
        // cells leave half a cell showing at the row's end
        DisplayMetrics dm = TuyaUtil.getDisplayMetrics(mContext);
        int width = dm.widthPixels - TuyaUtil.dip2px(mContext, 27);
        float cells = width / (float) holder.itemView.getLayoutParams().width;
        assertEquals(0.5f, cells - (int) cells, 0.1f);

        assertTrue(mHomeModel.isExecuting());
        runFor(4000);
        assertEquals(List.of(17, 18, 19), whats());
        assertFalse(mHomeModel.isExecuting());
        assertEquals(View.VISIBLE, holder.completeView.getVisibility());
        // the camera got the action's data point and reported it
        assertEquals(false, Cloud.get().getDev("cam0001").getDps().get("101"));
    }

    @Test
    public void anOfflineDevicesActionEndsInTheErrorList() {
        mHomeModel = new HomeSceneModel(mContext, mHandler);
        tapScene("scene0002");
        runFor(12000);
        assertEquals(22, (int) whats().get(whats().size() - 1));
        assertFalse(whats().contains(18));
        Object[] answer = (Object[]) ((com.tuya.smart.android.mvp.bean.Result) last(22).obj).getObj();
        @SuppressWarnings("unchecked")
        List<SceneTaskExecuteWrapper> errors = (List<SceneTaskExecuteWrapper>) answer[1];
        assertEquals(1, errors.size());
        assertEquals("plug0001", errors.get(0).getEntityId());

        // the failed action's row names the device by its own name
        assertEquals("Desk plug", row(errors, 0));
    }

    @Test
    public void aRefusedRunEndsWithTheRequestError() {
        mHomeModel = new HomeSceneModel(mContext, mHandler);
        com.syteno.stencil.bean.SceneReqBean gone = scene("scene0001");
        gone.setId("scene9999");
        mHomeModel.startExecute(gone);
        HomeSceneAdapter.ViewHolder holder = new HomeSceneAdapter(mContext).onCreateViewHolder(new FrameLayout(mContext), 0);
        mHomeModel.playEnlargeAnimation(holder);
        runFor(1000);
        assertEquals(List.of(21), whats());
        assertEquals("scene not exist", error(mMessages.get(0)));
    }

    @Test
    public void classicProgressMarksConfirmedActionsByIndexAndTimesOutTheRest() {
        SceneExecuteModel model = new SceneExecuteModel(mContext, mHandler, scene("scene0001"));
        List<SceneTaskExecuteWrapper> wrappers = model.getExecuteWrappers();
        assertEquals("Back home", model.getSceneName());
        assertFalse(wrappers.get(0).isExecuteSuccess());
        // the mesh light is online: counted at once
        assertTrue(wrappers.get(1).isExecuteSuccess());

        assertEquals("Living room light", row(wrappers, 1));

        new SceneBusiness().executeSceneById("scene0001", new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean ok, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String apiName) {
            }
        });
        idle();
        assertEquals(List.of(909), whats());
        assertEquals(0, mMessages.get(0).arg1);
        assertTrue(wrappers.get(0).isExecuteSuccess());
        model.checkTimeout();
        assertFalse(wrappers.get(0).isTimeOut());
        model.onDestroy();

        SceneExecuteModel waiting = new SceneExecuteModel(mContext, mHandler, scene("scene0002"));
        List<SceneTaskExecuteWrapper> pending = waiting.getExecuteWrappers();
        assertTrue(waiting.checkTimeout());
        assertTrue(pending.get(0).isTimeOut());
        // the offline plug never ran: it is not counted as timed out
        assertFalse(pending.get(1).isTimeOut());
        waiting.onDestroy();
    }
}
