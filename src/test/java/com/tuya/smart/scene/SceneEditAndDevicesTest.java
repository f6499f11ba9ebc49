package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.scene.base.adapter.SceneDeviceAdapter;
import com.tuya.smart.scene.base.model.ISceneDeviceListModel;
import com.syteno.stencil.bean.SceneDevBean;
import com.syteno.stencil.bean.SceneDeviceConditionBean;
import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.BlankSceneEditModel;
import unnamed.SceneDeviceListModel;
import unnamed.SceneDeviceListModel2;
import unnamed.SceneEditModel;

@RunWith(RobolectricTestRunner.class)
public class SceneEditAndDevicesTest extends SceneTestBase {

    @Test
    public void editDataFromTheScenesJsonAndForABlankScene() {
        Intent intent = new Intent().putExtra("scene_data", JSON.toJSONString(scene("scene0002")));
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        SceneEditModel model = new SceneEditModel(activity, mHandler);

        assertEquals("Leave home", model.getSceneReqBean().getName());
        SceneDeviceConditionBean condition = model.getConditions().get(0).getDeviceTaskBean();
        assertEquals("Living room camera", condition.getTitle());
        assertEquals("Indicator: off", condition.getSubTitle());
        assertEquals("cond0001", condition.getTaskId());
        assertNull(condition.getStatus());
        List<SceneDeviceTaskWapperBean> tasks = model.getTasks();
        assertEquals(2, tasks.size());
        SceneDeviceTaskBean plug = tasks.get(1).getDeviceTaskBean();
        assertEquals("Plug", plug.getTitle());
        assertEquals("Switch: off", plug.getSubTitle());
        assertEquals("Offline", plug.getStatus());
        assertEquals("act0004", tasks.get(1).getExecutorReqBean().getId());
        assertNull(tasks.get(0).getDeviceTaskBean().getStatus());

        BlankSceneEditModel blank = new BlankSceneEditModel(activity, mHandler);
        assertTrue(blank.getConditions().isEmpty() && blank.getTasks().isEmpty());
        assertTrue(blank.getSceneReqBean().getActions().isEmpty());
    }

    private View row(SceneDeviceAdapter adapter, int position) {
        return adapter.getView(position, null, new FrameLayout(mContext));
    }

    private static int dot(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_device_list_dot)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void devicePickerListsSceneDevicesWithNameAndDot() {
        SceneDeviceListModel model = new SceneDeviceListModel(mContext, mHandler);
        model.requestSceneDevices();
        idle();
        assertEquals(List.of(909), whats());
        List<SceneDevBean> devices = model.getSceneDevices();
        assertEquals(3, devices.size());

        SceneDeviceAdapter adapter = new SceneDeviceAdapter(mContext, R.layout.item_scene_device, devices);
        View camera = row(adapter, 0);
        assertEquals("Living room camera", ((TextView) camera.findViewById(R.id.tv_device)).getText().toString());
        assertEquals(R.drawable.ty_devicelist_dot_green, dot(camera));
        assertEquals(R.drawable.ty_devicelist_dot_gray, dot(row(adapter, 1)));
        assertEquals(R.drawable.ty_devicelist_dot_green, dot(row(adapter, 2)));

        // the second model loads the same list under its other name
        ISceneDeviceListModel other = new SceneDeviceListModel2(mContext, mHandler);
        other.loadDevices();
        idle();
        assertEquals(List.of(909, 909), whats());
        assertEquals(3, other.getSceneDevices().size());
    }

    @Test
    public void devicePickerLoadFailureGivesItsMessage() throws Exception {
        logOut();
        SceneDeviceListModel model = new SceneDeviceListModel(mContext, mHandler);
        model.requestSceneDevices();
        idle();
        assertEquals(List.of(910), whats());
        assertEquals("session invalid", error(mMessages.get(0)));
        assertTrue(model.getSceneDevices().isEmpty());
    }
}
