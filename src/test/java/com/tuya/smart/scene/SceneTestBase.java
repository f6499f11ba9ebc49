package com.tuya.smart.scene;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.sdk.cloud.Cloud;
import com.syteno.stencil.bean.SceneReqBean;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The cloud from its data file, a handler that keeps what the models send, and the app's list theme. */
public abstract class SceneTestBase {

    protected final List<Message> mMessages = new ArrayList<>();
    protected SafeHandler mHandler;
    protected Context mContext;

    @Before
    public void setUpCloud() {
        Cloud.reset();
        mContext = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Stencil_List);
        mHandler = new SafeHandler(msg -> {
            mMessages.add(Message.obtain(msg));
            return onMessage(msg);
        });
    }

    @After
    public void tearDownCloud() {
        System.clearProperty("cloud.data");
        Cloud.reset();
    }

    protected boolean onMessage(Message msg) {
        return true;
    }

    /** The same home with nobody logged in: calls that need a session fail. */
    protected void logOut() throws Exception {
        JSONObject data;
        try (InputStream in = Cloud.class.getResourceAsStream("/home.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        data.remove("user");
        File file = File.createTempFile("home", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("cloud.data", file.getAbsolutePath());
        Cloud.reset();
    }

    protected static SceneReqBean scene(String id) {
        for (Object scene : Cloud.get().data().getJSONObject("scenes").getJSONArray("list")) {
            if (id.equals(((JSONObject) scene).getString("id"))) {
                return JSON.parseObject(((JSONObject) scene).toJSONString(), SceneReqBean.class);
            }
        }
        return null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected List<Integer> whats() {
        List<Integer> whats = new ArrayList<>();
        for (Message msg : mMessages) {
            whats.add(msg.what);
        }
        return whats;
    }

    protected Message last(int what) {
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (mMessages.get(i).what == what) {
                return mMessages.get(i);
            }
        }
        return null;
    }

    protected static String error(Message msg) {
        return ((Result) msg.obj).getError();
    }
}
