/*
 * Drives a horizontal scene row from HomeSceneModel's handler messages. Code 1 turns the loaded
 * SceneReqBean list into UI beans, each with the custom icon and the scene's name, and codes 17
 * and 18 hand a view holder back to the model for its next animation. A tap starts a run and the
 * enlarge animation unless a run is already going. The presenter registers on the SDK event bus
 * when built, so onDestroy must be called to unregister it.
 */
package com.tuya.smart.scene.base.presenter;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.adapter.HomeSceneAdapter;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.SceneReqBean;
import com.syteno.stencil.bean.SceneTaskExecuteWrapper;
import com.syteno.stencil.event.type.SceneListModifyEventModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeItemSceneUiBean;
import unnamed.HomeSceneModel;

/**
 * The home's one-tap scene row: HomeSceneModel loads the scenes and runs a tapped one; its codes
 * move the row's animations on (17 spin, 18 tick, 19 done) or end the run with a toast (21, 22).
 * Scene list changes made elsewhere come on the event bus and are applied to the row in place.
 */
public class HomeScenePresenter extends BasePresenter implements HomeSceneAdapter.OnItemClickListener {

    private final Context mContext;
    private final HomeSceneModel mModel;
    private final HomeSceneAdapter mAdapter;

    public HomeScenePresenter(Context context, RecyclerView recyclerView) {
        super(context);
        mContext = context;
        // The model gets the presenter's handler, so its results come back through handleMessage
        // below.
        mModel = new HomeSceneModel(context, mHandler);
        mAdapter = new HomeSceneAdapter(context);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
        mModel.executeScene();
        // This registration is paired with the unregister in onDestroy.
        TuyaSdk.getEventBus().register(this);
    }

    public void onEventMainThread(SceneListModifyEventModel event) {
        // The event goes straight to the model, and this presenter does not touch the adapter for
        // it.
        mModel.onSceneListModified(event);
    }

    @Override
    public void onItemClick(HomeSceneAdapter.ViewHolder holder, HomeItemSceneUiBean bean) {
        // One run at a time.
        if (mModel.isExecuting()) {
            return;
        }
        mModel.startExecute(bean.getSceneReqBean());
        mModel.playEnlargeAnimation(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        // Every code expects msg.obj to be a Result. The cast happens before the switch, so an obj
        // of any other type fails even for codes that are not handled.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case 1:
                ArrayList<HomeItemSceneUiBean> beans = new ArrayList<>();
                for (SceneReqBean scene : (List<SceneReqBean>) result.getObj()) {
                    HomeItemSceneUiBean bean = new HomeItemSceneUiBean();
                    bean.setTitle(scene.getName());
                    bean.setIconId(R.drawable.ty_list_icon_custom);
                    bean.setSceneReqBean(scene);
                    beans.add(bean);
                }
                // The whole row is replaced on each load, not merged.
                mAdapter.resetData(beans);
                break;
            case 17:
                mModel.playRotateAnimation((HomeSceneAdapter.ViewHolder) result.getObj());
                break;
            case 18:
                mModel.playCompleteAnimation((HomeSceneAdapter.ViewHolder) result.getObj());
                break;
            case 19:
                Toast.makeText(mContext, R.string.ty_scene_execute_finished, Toast.LENGTH_SHORT).show();
                break;
            // Codes 2 and 21 both show the Result's error text.
            case 2:
            case 21:
                Toast.makeText(mContext, result.getError(), Toast.LENGTH_SHORT).show();
                break;
            case 22:
                List<String> names = new ArrayList<>();
                // For 22, the Result's obj is an Object[] whose second element lists the failed
                // actions. Their entity names are joined with ", ", for example "Lamp, Fan".
                for (SceneTaskExecuteWrapper wrapper : (List<SceneTaskExecuteWrapper>) ((Object[]) result.getObj())[1]) {
                    names.add(wrapper.getEntityName());
                }
                Toast.makeText(mContext, mContext.getString(R.string.ty_scene_execute_failed, TextUtils.join(", ", names)),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        mModel.onDestroy();
        super.onDestroy();
    }
}
